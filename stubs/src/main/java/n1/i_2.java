// Stand-in for the transport runtime's TransportContext: the backend name.
package n1;

public final class i_2 {
    public final String a;

    public i_2(String name) {
        a = name;
    }
}

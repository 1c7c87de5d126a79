// Stand-in for Firebase transport's TransportContext: backend name, priority and extras of stored events.
package transport;

public record EventContext(String backendName, int priority, byte[] extras) {
}

// Stand-in for Kotlin's Function0: a function of no arguments.
package b5;

public interface a_2 {
    Object invoke();
}

// Stand-in for Kotlin's kotlin.jvm.internal.Lambda: a function object with its arity.
package c5;

public abstract class g_2 {
    public final int arity;

    protected g_2(int arity) {
        this.arity = arity;
    }
}

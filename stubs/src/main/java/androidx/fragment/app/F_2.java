// Stand-in for AndroidX's ActivityResultContracts: kind 2 starts an activity for its result.
package androidx.fragment.app;

public final class F_2 {
    public final int kind;

    public F_2(int kind) {
        this.kind = kind;
    }
}

// Stand-in for Fragment's pre-attach registration of an activity-result call.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class p_2 {
    public final Fragment fragment;
    public final BiFunction registryProvider;
    public final AtomicReference ref;
    public final F_2 contract;
    public final ActivityResultCallback callback;

    public p_2(Fragment fragment, BiFunction registryProvider, AtomicReference ref, F_2 contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.ref = ref;
        this.contract = contract;
        this.callback = callback;
    }

    /** Registers the callback and keeps the launcher it gives in ref. */
    public void a() {
        ref.set(registryProvider.apply(contract, callback));
    }
}

// Stand-in for Fragment's activity-result launcher: launches through the registered launcher.
package androidx.fragment.app;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class m_2 {
    public final AtomicReference ref;

    public m_2(AtomicReference ref) {
        this.ref = ref;
    }

    public void a(Intent intent) {
        Consumer<Intent> launcher = (Consumer<Intent>) ref.get();
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        launcher.accept(intent);
    }
}

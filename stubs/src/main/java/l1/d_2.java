// Stand-in for the CCT transport backend: decorates events with device metadata.
package l1;

import android.os.Build;

public class d_2 {
    public n1.h a(n1.h event) {
        n1.h decorated = new n1.h();
        decorated.a.putAll(event.a);
        // Only sdk-version and model are added, while the CCT backend also adds device, locale,
        // network and other fields.
        decorated.a.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.a.put("model", Build.MODEL);
        return decorated;
    }
}

// Stand-in for Play services' Wrappers/PackageManagerWrapper: wraps a context.
package K1;

import android.content.Context;

public final class c_2 {
    public final Context i;

    private c_2(Context context) {
        i = context;
    }

    public static c_2 a(Context context) {
        Context app = context.getApplicationContext();
        return new c_2(app != null ? app : context);
    }
}

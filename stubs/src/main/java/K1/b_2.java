// Stand-in for emoji2's background metadata loader: holds the app context.
package K1;

import android.content.Context;

public final class b_2 {
    public final Context i;

    public b_2(Context context) {
        i = context.getApplicationContext();
    }
}

// Stand-in for androidx's ViewCompat.performReceiveContent: offers a payload to a view, returns what it left.
package content;

import android.view.ContentInfo;
import android.view.View;

public final class ViewSupport {
    public static ContentInfo performReceiveContent(View view, ContentInfo payload) {
        // This calls the API 31 framework method directly, while ViewCompat also serves older
        // releases.
        return view.performReceiveContent(payload);
    }
}

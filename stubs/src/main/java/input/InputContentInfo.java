// Stand-in for androidx's InputContentInfoCompat: wraps the framework InputContentInfo an IME commits.
package input;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentInfo {
    private final android.view.inputmethod.InputContentInfo info;

    public InputContentInfo(android.view.inputmethod.InputContentInfo info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object unwrap() {
        return info;
    }
}

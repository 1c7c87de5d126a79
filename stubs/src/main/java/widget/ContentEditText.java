// Stand-in for the app's rich-content EditText (AppCompat's), the view IME content is committed into.
package widget;

import android.content.Context;
import android.widget.EditText;

public class ContentEditText extends EditText {
    public ContentEditText(Context context) {
        super(context);
    }
}

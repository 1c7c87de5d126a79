/*
 * Wraps a platform AlertDialog in two forms. showMessage builds and shows a one-button dialog at
 * once, while the five-argument constructor only builds a two-button dialog, which the caller
 * shows through the dialog field. With the short constructor, dialog stays null until showMessage
 * runs.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An Info message, or a dialog with a confirm and a cancel button; an empty button text shows no
 * button. Confirm runs onConfirm, then closes the dialog unless autoDismiss is off.
 */
public final class MessageDialog {
    public final Context context;
    /**
     * Typed Object, so callers cast it to Dialog before showing it.
     */
    public Object dialog;
    public View.OnClickListener onConfirm;
    public boolean autoDismiss = true;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog(Context context, String title, String text, String confirm, String cancel) {
        this.context = context;
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        // The positive button exists only after the dialog is shown, so its listener is replaced
        // here. Replacing it stops the platform's own dismiss-on-click, which is why autoDismiss
        // decides instead.
        alert.setOnShowListener(shown -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> {
            // onConfirm is read at click time, so it may be set after construction, as
            // ShareFragment does.
            if (onConfirm != null) {
                onConfirm.onClick(button);
            }
            if (autoDismiss) {
                alert.dismiss();
            }
        }));
        this.dialog = alert;
    }

    public void showMessage(String title, String text) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("OK", null).show();
    }
}

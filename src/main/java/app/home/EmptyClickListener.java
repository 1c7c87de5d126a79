/*
 * A click listener that does nothing. It is installed on the share icon so taps are consumed
 * without any effect.
 */
package app.home;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}

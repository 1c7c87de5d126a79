// Stand-in for AndroidX's SwipeRefreshLayout: a downward pull from the top tells the listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.refresh.ErrorCallback;

public class SwipeRefreshLayout extends FrameLayout {
    public ErrorCallback listener;
    public boolean refreshing;
    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(ErrorCallback listener) {
        this.listener = listener;
    }

    /**
     * Only records the flag, while the library's SwipeRefreshLayout also shows or hides its
     * spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0
                && event.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            downY = -1;
            // Fires as soon as the pull passes the distance, while the library waits for release.
            if (!refreshing && listener != null) {
                setRefreshing(true);
                listener.onRefreshed();
            }
            return true;
        }
        return false;
    }
}

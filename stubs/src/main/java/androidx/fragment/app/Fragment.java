// Stand-in for AndroidX's Fragment: the members this app's fragments use; HomeActivity hosts it.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.ui.BaseCompatActivity;

public abstract class Fragment {
    /** -1 initializing, 0 attached, 2 view created. */
    public int mState = -1;
    public boolean mCalled;
    public final ArrayList<p_2> mOnPreAttachedListeners = new ArrayList<>();
    public BaseCompatActivity mHost;

    /** Attaches the fragment to its activity and runs the registrations made before. */
    public final void attach(BaseCompatActivity activity) {
        mHost = activity;
        mState = 0;
        for (p_2 listener : mOnPreAttachedListeners) {
            listener.a();
        }
        mOnPreAttachedListeners.clear();
    }

    public final BaseCompatActivity getActivity() {
        return mHost;
    }

    /** getContext */
    public final Context i() {
        return mHost;
    }

    /** requireContext */
    public final Context G() {
        // Unlike AndroidX, whose requireContext reports a fragment not attached to a context, this
        // goes through F, so a detached fragment fails with the activity message.
        return F();
    }

    /** requireActivity */
    public final BaseCompatActivity F() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    /** onCreateView */
    public abstract View u(LayoutInflater inflater, ViewGroup container);

    /** onResume */
    public abstract void z();

    public void startActivity(Intent intent) {
        F().startActivity(intent);
    }
}

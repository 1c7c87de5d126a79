// Stand-in for Play services' internal ServiceConnection (bound untracked): keeps the binder.
package E1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class A_2 implements ServiceConnection {
    public IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}

// Stand-in for Firebase Messaging's intent handler (the service's handleIntent).
package R2;

import android.content.Intent;

public interface g_2 {
    void b(Intent intent);
}

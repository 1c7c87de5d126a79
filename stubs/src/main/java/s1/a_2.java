// Stand-in for the transport runtime's DefaultScheduler: backends, guard and scheduled events.
package s1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class a_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public final Registry c = new Registry();
    public final u1.h e = new u1.h();
    /** Scheduled work: {transport context, event, attempt}. */
    public final List<Object[]> d = new CopyOnWriteArrayList<>();

    /** Backends by transport name. */
    public static final class Registry {
        public final Map<String, l1.d_2> backends = new HashMap<>();

        public synchronized l1.d_2 a(String name) {
            return backends.get(name);
        }
    }
}

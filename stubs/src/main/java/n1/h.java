// Stand-in for the transport runtime's EventInternal: an event's metadata.
package n1;

import java.util.HashMap;
import java.util.Map;

public final class h {
    public final Map<String, String> a = new HashMap<>();
}

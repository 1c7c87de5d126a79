// Stand-in for Firebase's ComponentContainer: instances registered under a class or a qualified key.
package messaging;

import components.QualifiedKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class ComponentLookup {
    private final Map<Object, List<Object>> components = new HashMap<>();

    public ComponentLookup add(Object key, Object instance) {
        // Registering one key twice keeps both, and get returns the first, while Firebase's
        // runtime rejects two providers of one type.
        components.computeIfAbsent(key, k -> new ArrayList<>()).add(instance);
        return this;
    }

    public <T> T get(Class<T> type) {
        List<Object> found = components.get(type);
        return found == null ? null : type.cast(found.get(0));
    }

    public Object getQualified(QualifiedKey key) {
        List<Object> found = components.get(key);
        return found == null ? null : found.get(0);
    }

    public <T> Set<T> setOf(Class<T> type) {
        Set<T> set = new HashSet<>();
        for (Object o : components.getOrDefault(type, List.of())) {
            set.add(type.cast(o));
        }
        return set;
    }

    public <T> Supplier<T> getProvider(Class<T> type) {
        return () -> get(type);
    }
}

// Stand-in for Firebase's ComponentFactory: creates a component from the container's other components.
package components;

import messaging.ComponentLookup;

public interface ComponentFactory {
    Object createInstance(ComponentLookup lookup);
}

// Stand-in for Forge 1.5.2's event bus: calls each registered @ForgeSubscribe method whose parameter type takes the event.
package net.minecraftforge.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    public void register(Object listener) {
        listeners.add(listener);
    }

    public boolean post(Event event) {
        for (Object listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                if (m.isAnnotationPresent(ForgeSubscribe.class) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(listener, event);
                    } catch (Exception e) {
                        throw new RuntimeException("Event handler " + m + " failed", e);
                    }
                }
            }
        }
        // Always false here; Forge returns whether a cancelable event was canceled.
        return false;
    }
}

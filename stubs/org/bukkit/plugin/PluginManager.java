// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /**
     * Returns the event for chaining; Bukkit's callEvent returns void.
     */
    public <T> T callEvent(T event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler == null || handler.priority() != priority || !method.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // Handler failures propagate here; Bukkit logs them and moves on.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
        return event;
    }
}

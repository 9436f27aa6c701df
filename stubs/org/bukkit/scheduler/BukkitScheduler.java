// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { tasks.computeIfAbsent(delay, d -> new ArrayList<>()).add(task); }
    /**
     * Runs all tasks now, shortest delay first; Bukkit waits for the ticks.
     */
    public void runDueTasks() { while (!tasks.isEmpty()) tasks.pollFirstEntry().getValue().forEach(Runnable::run); }
}

// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the calling thread as ticks advance (the console's tick, and tests). A delay of 0
 * or 1 means the next tick.
 */
public final class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period)).getTaskId();
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }

    /** Stand-in internal: runs the tasks due at this tick, in the order they were scheduled. */
    public void tick(long tick) {
        currentTick = tick;
        List<BukkitTask> due = new ArrayList<>();
        for (BukkitTask t : tasks) if (!t.isCancelled() && t.nextTick <= tick) due.add(t);
        for (BukkitTask t : due) {
            if (t.isCancelled()) continue;
            if (t.period > 0) t.nextTick = tick + t.period; else t.cancel();
            t.run();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}

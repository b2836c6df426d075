// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.scheduler;

/** A task the scheduler holds: it runs on the tick it is due, and again each period if it repeats. */
public final class BukkitTask {
    private final int taskId;
    private final Runnable task;
    final long period;
    long nextTick;
    private boolean cancelled;

    BukkitTask(int taskId, Runnable task, long nextTick, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() { return taskId; }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }

    void run() { task.run(); }
}

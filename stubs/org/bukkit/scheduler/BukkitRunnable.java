// Stand-in for the Bukkit API: a task run on the server's ticks until it is cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long nextRun;
    private long period;
    private boolean cancelled;

    /** First run after delay ticks (at the next tick for 0), then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.nextRun = Bukkit.currentTick + Math.max(1, delay);
        this.period = period;
        Bukkit.tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** True when the task is to run at this tick; its next run is then one period later. */
    public boolean isDue(long tick) {
        if (cancelled || tick < nextRun)
            return false;
        nextRun = tick + period;
        return true;
    }
}

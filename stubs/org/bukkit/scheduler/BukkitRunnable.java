// Stand-in for Bukkit 1.8's org.bukkit.scheduler.BukkitRunnable: tasks the stand-in Server runs by the tick.
// A real server runs the asynchronous ones on other threads; the stand-in runs them on the tick too.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private JavaPlugin plugin;
    private boolean cancelled;
    public long next;
    public long period;

    private void schedule(JavaPlugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.next = Bukkit.getServer().currentTick + Math.max(1, delay);
        this.period = period;
        Bukkit.getServer().tasks.add(this);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        schedule(plugin, delay, 0);
    }

    public void runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
        schedule(plugin, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        schedule(plugin, delay, Math.max(1, period));
    }

    public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        schedule(plugin, delay, Math.max(1, period));
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }
}

// Stand-in for the Bukkit API's BukkitRunnable: a task the stand-in server runs on its tick thread.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;

    /** Runs the task after delay ticks, then every period ticks (20 ticks a second). */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    /** Called by the stand-in server once a tick. */
    public void tick() {
        if (--wait <= 0) {
            wait = period;
            run();
        }
    }
}

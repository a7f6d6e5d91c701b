/*
 * Starts a repeating main-thread task that, every Settings.time seconds, picks a random configured
 * message, plays a sound to each online player, and broadcasts the message with the prefix. The
 * config is read on every run, so messages added by command take effect without a restart.
 */
package dev.bukkit.com.stringdeveloper.sbroadcast.listener;

import dev.bukkit.com.stringdeveloper.sbroadcast.SBroadcast;
import dev.bukkit.com.stringdeveloper.sbroadcast.configurations.Settings;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SBroadcastListener {

    public static void messageListener() {
        // Settings.time is in seconds and is multiplied by 20 ticks per second, e.g. 30 gives 600
        // ticks for both the first delay and the period.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Nothing to broadcast when no messages are configured
                if (SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages").isEmpty()) {
                    return;
                }

                Random rand = new Random();
                // nextInt(size) yields 0 to size-1, e.g. 3 messages give 0, 1 or 2; the empty
                // check above prevents nextInt(0) from throwing.
                int r = rand.nextInt(SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages").size());

                String message = SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages").get(r);

                for(Player player : Bukkit.getOnlinePlayers()) {
                    player.playSound(player.getLocation(), Sound.ARROW_HIT, 1, 1);
                }

                Bukkit.broadcastMessage(Settings.prefix + " " + message.replace("&", "§"));
            }
        }.runTaskTimer(SBroadcast.getInstance(), Settings.time * 20, Settings.time * 20);
    }

}

/*
 * Copies the chat prefix, with "&" turned into "§", and the broadcast delay in seconds from config
 * into statics; a missing prefix key makes getString return null and replace throw.
 */
package dev.bukkit.com.stringdeveloper.sbroadcast.configurations;

import dev.bukkit.com.stringdeveloper.sbroadcast.SBroadcast;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {

    public static String prefix;
    public static int time;

    /**
     * This method loads the data from the config.yml
     */
    public static void load() {
        FileConfiguration config = SBroadcast.getInstance().getConfig();

        prefix = config.getString("Settings.Prefix").replace("&", "§");
        time = config.getInt("Settings.Time-Delay");
    }
}

/*
 * Bukkit plugin entry point: on enable it writes the default config if absent, loads the message
 * and setting statics, registers the command executor under two names and starts the repeating
 * broadcast task. The order matters: Messages and Settings read the config, and the broadcast
 * timer reads Settings.time, so both loads must come before it.
 */
package dev.bukkit.com.stringdeveloper.sbroadcast;

import dev.bukkit.com.stringdeveloper.sbroadcast.commands.SBroadcastCommand;
import dev.bukkit.com.stringdeveloper.sbroadcast.configurations.Settings;
import dev.bukkit.com.stringdeveloper.sbroadcast.listener.SBroadcastListener;
import dev.bukkit.com.stringdeveloper.sbroadcast.types.Messages;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SBroadcast extends JavaPlugin {
    @Override
    public void onEnable() {
        init();
    }

    /**
     * This method loads the all plugin data
     */
    private void init() {
        log("Initializing plugin...");

        log("Creating a §bconfig.yml §7file...");
        // Must precede Messages.load and Settings.load, which read keys from this config.
        saveDefaultConfig();
        log("File §bconfig.yml§7 created/loaded successfully.");

        log("Loading general messages and settings...");
        Messages.load();
        Settings.load();
        log("General messages and settings successfully loaded.");

        log("Loading commands...");
        // Each command name gets its own executor instance, and both route to the same logic.
        getCommand("sb").setExecutor(new SBroadcastCommand());
        getCommand("sbroadcast").setExecutor(new SBroadcastCommand());
        log("Commands loaded successfully.");

        SBroadcastListener.messageListener();

        log("§aPlugin started successfully.");
    }

    /**
     * Displays a message in the console
     *
     * @param message The message you want to send to the console
     */
    public static void log(String message) {
        Bukkit.getConsoleSender().sendMessage("§b[S_Broadcast] §7" + message);
    }

    /**
     * @return This returns the main (this) class
     */
    public static SBroadcast getInstance() {
        // Static lookup of the running plugin instance lets helper classes reach the config
        // without being passed a reference.
        return SBroadcast.getPlugin(SBroadcast.class);
    }

}

// Stand-in for the Bukkit API's static gateway to the server: only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** Sends the message to the console and every online player; returns how many players got it. */
    public static int broadcastMessage(String message) {
        server.console.sendMessage(message);
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return server.players.size();
    }
}

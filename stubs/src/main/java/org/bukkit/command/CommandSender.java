// Stand-in for the Bukkit API's CommandSender: only the member the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}

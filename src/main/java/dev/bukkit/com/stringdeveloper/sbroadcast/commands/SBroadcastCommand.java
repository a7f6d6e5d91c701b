/*
 * Handles /sb and /sbroadcast with two subcommands: "create" appends the remaining arguments as a
 * new broadcast message and persists the config, and "list" prints every stored message. The
 * console and player branches run the same logic, but only players are checked for the
 * sbroadcast.command permission. Messages added here are read again by the broadcast task on its
 * next run, because that task queries the config each time.
 */
package dev.bukkit.com.stringdeveloper.sbroadcast.commands;

import dev.bukkit.com.stringdeveloper.sbroadcast.SBroadcast;
import dev.bukkit.com.stringdeveloper.sbroadcast.configurations.Settings;
import dev.bukkit.com.stringdeveloper.sbroadcast.types.Messages;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SBroadcastCommand implements CommandExecutor {

    /**
     * Gets the message from the arguments
     *
     * @param args the command arguments; the first one is skipped
     * @return the remaining arguments, each followed by a space
     */
    public String getMessage(String[] args) {
        // Starting at index 1 skips the subcommand word, and each word gets a trailing space, e.g.
        // ["create","Hello","world"] gives "Hello world " with the final space kept.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            sb.append(args[i]);
            sb.append(" ");
        }
        return sb.toString();
    }

    FileConfiguration config = SBroadcast.getInstance().getConfig();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {
        // Console senders skip the permission check that players get below.
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                sender.sendMessage(Settings.prefix + " §7Use one of the following arguments: create, list.");
                return true;
            }
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("create")) {
                    if (args.length == 1) {
                        sender.sendMessage(Settings.prefix + " §7Use the following argument: §b/sb create <message>.");
                        return true;
                    }
                    if (args.length > 1) {
                        String message = getMessage(args);

                        // Works on the list from the in-memory config, then writes the whole list
                        // back under the same key.
                        List<String> list = SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages");

                        // Exact, case-sensitive match that includes the trailing space added by
                        // getMessage, so differently spaced or cased text counts as new.
                        if (list.contains(message)) {
                            sender.sendMessage(Settings.prefix + " " + Messages.message_already_exists);
                            return true;
                        }

                        list.add(message);

                        // Sets the list, writes it to disk, then reloads from disk, so getConfig
                        // reflects the saved file for later reads.
                        SBroadcast.getInstance().getConfig().set("Broadcast-Messages", list);
                        SBroadcast.getInstance().saveConfig();
                        SBroadcast.getInstance().reloadConfig();

                        sender.sendMessage(Settings.prefix + " " + Messages.message_created);
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("list")) {
                    sender.sendMessage(Settings.prefix + " §7All messages:");
                    for (String message : SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages")) {
                        // Stored text keeps "&" codes, which are converted to "§" only for
                        // display.
                        sender.sendMessage("§b- §7" + message.replace("&", "§"));
                    }
                    return true;
                }
            }
            // A console subcommand other than create or list is silently accepted with no reply.
            return true;
        } else {
            Player p = (Player) sender;
            // Matches the registered command name rather than the alias typed, so both
            // registrations pass this check.
            if (cmd.getName().equalsIgnoreCase("sb") || cmd.getName().equalsIgnoreCase("sbroadcast")) {
                if (!p.hasPermission("sbroadcast.command")) {
                    p.sendMessage(Settings.prefix + " " + Messages.no_permission);
                    return true;
                }
                if (args.length == 0) {
                    p.sendMessage(Settings.prefix + " §7Use one of the following arguments: create, list.");
                    return true;
                }
                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("create")) {
                        if (args.length == 1) {
                            p.sendMessage(Settings.prefix + " §7Use the following argument: §b/sb create <message>.");
                            return true;
                        }
                        if (args.length > 1) {
                            String message = getMessage(args);

                            List<String> list = SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages");

                            if (list.contains(message)) {
                                p.sendMessage(Settings.prefix + " " + Messages.message_already_exists);
                                return true;
                            }

                            list.add(message);

                            SBroadcast.getInstance().getConfig().set("Broadcast-Messages", list);
                            SBroadcast.getInstance().saveConfig();
                            SBroadcast.getInstance().reloadConfig();

                            p.sendMessage(Settings.prefix + " " + Messages.message_created);
                            return true;
                        }
                    }
                    if (args[0].equalsIgnoreCase("list")) {
                        p.sendMessage(Settings.prefix + " §7All messages:");
                        for (String message : SBroadcast.getInstance().getConfig().getStringList("Broadcast-Messages")) {
                            // Same display conversion as the console branch, with messages listed
                            // in stored order.
                            p.sendMessage("§b- §7" + message.replace("&", "§"));
                        }
                        return true;
                    }
                }
            }
        }
        // Reached when a player gives a subcommand other than create or list; returning false
        // makes Bukkit show the command's usage text.
        return false;
    }
}

// Stand-in for the Minecraft server that loads a plug-in: it loads the plug-in jars in plugins/,
// runs 20 ticks a second on one thread, and takes console lines from standard input until it ends:
// a command without its slash (sb list), "join NAME [PERMISSION...]" to bring a player online, and
// "NAME: /sb list" for a command typed by that player.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface implemented by the server software, this is a class
 * the test constructs itself, and each new instance becomes the one Bukkit.getServer returns.
 */
public class Server {

    final CommandSender console = message -> System.out.println(message);
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();

    public Server() {
        Bukkit.server = this;
    }

    /** Reads plugin.yml through the loader, creates the main class with plugins/NAME as its data folder and enables it. */
    @SuppressWarnings("unchecked")
    public void enable(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        // Only each command's usage is taken from plugin.yml; unlike Bukkit, no aliases are
        // registered and no command permission is checked before the executor runs.
        declared.forEach((name, command) -> commands.put(name, new Command(name, command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(loader, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (BukkitRunnable task : tasks) {
            task.tick();
        }
    }

    /** Runs one console line. */
    public void dispatch(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
            console.sendMessage(words[1] + " joined the game");
            return;
        }
        CommandSender sender = console;
        if (words[0].endsWith(":")) {
            sender = players.get(words[0].substring(0, words[0].length() - 1));
            if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
                console.sendMessage("No such player online, or no /command after the name.");
                return;
            }
            words = Arrays.copyOfRange(words, 1, words.length);
            words[0] = words[0].substring(1);
        }
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File pluginsFolder = new File("plugins");
        File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), pluginsFolder);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
        });
        reader.start();
        while (reader.isAlive() || !lines.isEmpty()) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                server.dispatch(line);
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}

// Stand-in for the Bukkit API's JavaPlugin: the plug-in's side of loading, its config.yml and its
// commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

    private ClassLoader loader;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server once it has created the plug-in, before onEnable. */
    public final void init(ClassLoader loader, File dataFolder) {
        this.loader = loader;
        this.configFile = new File(dataFolder, "config.yml");
        plugins.put(getClass(), this);
    }

    public void onEnable() {
    }

    /** Copies the config.yml bundled in the plug-in into its data folder, when none is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream bundled = loader.getResourceAsStream("config.yml")) {
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        if (configFile.exists()) {
            config.load(configFile);
        }
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public Command getCommand(String name) {
        return Bukkit.getServer().getPluginCommand(name);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(plugins.get(type));
    }
}

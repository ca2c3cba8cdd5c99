// Stand-in for the Bukkit API: a plug-in, created from the main class that plugin.yml names,
// with its data folder plugins/<name>/, its config.yml and the commands that plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private FileConfiguration description;
    private FileConfiguration config;

    /** Reads plugin.yml from the class path, creates its main class and registers its commands. */
    public static JavaPlugin load() throws ReflectiveOperationException {
        FileConfiguration description = new FileConfiguration(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.description = description;
        if (description.get("commands") instanceof Map)
            for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
                Bukkit.commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        return plugin;
    }

    public String getName() {
        return description.getString("name");
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return new File("plugins", getName());
    }

    /** Copies the config.yml of the plug-in into its data folder when it is missing there. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) {
                getDataFolder().mkdirs();
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = Files.newInputStream(new File(getDataFolder(), "config.yml").toPath())) {
                config = new FileConfiguration(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** The command that plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        return Bukkit.commands.get(name.toLowerCase());
    }
}

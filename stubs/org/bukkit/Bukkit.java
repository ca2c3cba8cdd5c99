// Stand-in for the Bukkit API (no registry here serves it): the server's state, with only what
// the plug-in and the console use.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public final class Bukkit {

    public static final Map<String, World> worlds = new HashMap<>();
    public static final Map<String, Player> players = new HashMap<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    public static long currentTick;

    private static final PluginManager pluginManager = new PluginManager();

    private static final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public void sendMessage(String message) {
            print(getName(), message);
        }
    };

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    /** Prints a message with who received it, colour codes left out. */
    public static void print(String receiver, String message) {
        System.out.println("[" + receiver + "] " + message.replaceAll("§.", ""));
    }

    /** Runs a command line such as "ra give Recruit 3"; an executor's exception goes to the sender. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            print("CONSOLE", "Unhandled exception executing '" + commandLine + "': " + e);
            return false;
        }
    }

    /** Lets the given number of server ticks pass (20 a second), running the due tasks. */
    public static void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                try {
                    if (task.isDue(currentTick))
                        task.run();
                } catch (RuntimeException e) {
                    print("CONSOLE", "Task threw an exception: " + e);
                }
            }
            tasks.removeIf(BukkitRunnable::isCancelled);
        }
    }
}

// Stand-in for the Minecraft server: a console that creates the world "world", loads and enables
// the plug-in that plugin.yml names, then takes one step a line from standard input:
//   join NAME              NAME joins (offline-mode UUID), standing at 0 64 0 in "world"
//   op NAME                NAME gets every permission
//   move NAME X Y Z        NAME moves there
//   NAME /COMMAND ARGS     NAME types a command
//   click NAME             NAME right-clicks with the item in hand
//   /COMMAND ARGS          the console types a command
//   wait SECONDS           time passes, 20 ticks a second
//   inv NAME               prints NAME's inventory; slot 0 is the hand
//   stop                   the server stops
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                Bukkit.print("server", "Cannot do '" + line + "': " + e);
            }
        }
        System.exit(0);
    }

    /** Starts the server: an exception while enabling is logged, as a server does. */
    public static JavaPlugin start() throws ReflectiveOperationException {
        Bukkit.worlds.put("world", new World("world"));
        JavaPlugin plugin = JavaPlugin.load();
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            Bukkit.print("server", "Error occurred while enabling " + plugin.getName() + ": " + e);
        }
        return plugin;
    }

    public static void run(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substring(1));
        } else if (words[0].equals("join")) {
            Player player = new Player(words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)),
                    new Location(Bukkit.getWorld("world"), 0, 64, 0));
            Bukkit.players.put(words[1], player);
            Bukkit.print("server", words[1] + " joined the game");
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("move")) {
            player(words[1]).teleport(new Location(Bukkit.getWorld("world"),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else if (words[0].equals("click")) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1])));
        } else if (words[0].equals("wait")) {
            Bukkit.tick(20L * Integer.parseInt(words[1]));
        } else if (words[0].equals("inv")) {
            ItemStack[] contents = player(words[1]).getInventory().getContents();
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] != null && contents[slot].getType() != Material.AIR)
                    Bukkit.print(words[1] + "'s inventory", "slot " + slot + ": " + contents[slot]);
            }
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Bukkit.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
        } else {
            Bukkit.print("server", "Unknown step; see the top of stubs/org/bukkit/Console.java");
        }
    }

    private static Player player(String name) {
        Player player = Bukkit.players.get(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }
}

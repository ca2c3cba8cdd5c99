// Stand-in for the Bukkit API: who sends a command and receives messages.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}

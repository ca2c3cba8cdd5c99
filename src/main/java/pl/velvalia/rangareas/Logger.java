/*
 * Sends a message to the server console after turning & colour codes into section-sign codes.
 */
package pl.velvalia.rangareas;

import org.bukkit.Bukkit;

import pl.velvalia.rangareas.utils.ChatUtil;

public class Logger {

    public static void send(String message) {
        Bukkit.getConsoleSender().sendMessage(ChatUtil.fixColors(message));
    }
}

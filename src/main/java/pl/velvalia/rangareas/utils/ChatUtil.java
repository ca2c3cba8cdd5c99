/*
 * Converts & colour codes into Bukkit's section-sign codes, either for one string or into a new
 * list, leaving the given list as it was.
 */
package pl.velvalia.rangareas.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ChatUtil {

    public static String fixColors(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> fixColors(List<String> lines) {
        List<String> fixed = new ArrayList<>();
        for (String line : lines)
            fixed.add(fixColors(line));
        return fixed;
    }
}

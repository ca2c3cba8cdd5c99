/*
 * Static holder for values read from the plugin's config.yml. loadConfiguration must run after
 * Main has set its instance. It fills the message, rank and MySQL fields, then builds each rank's
 * drop items from the shared Drops section and registers one Area per rank with AreaManager. The
 * table and column names keep fixed defaults and are not read from config.
 */
package pl.velvalia.rangareas.config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

import pl.velvalia.rangareas.Logger;
import pl.velvalia.rangareas.Main;
import pl.velvalia.rangareas.managers.AreaManager;
import pl.velvalia.rangareas.utils.PlugUtil;

public class Cfg {

    public static String RANG_COMMAND_LIST_MESSAGE;
    public static String RANG_COMMAND_LIST_ROW_MESSAGE_FORMAT;
    public static String DEFAULT_RANG;
    public static List<String> RANG_NAME_LIST;

    public static String MYSQL_PASS;
    public static String MYSQL_HOST;
    public static String MYSQL_PORT;
    public static String MYSQL_USER;
    public static String MYSQL_BASE;

    /**
     * These names are not loaded from config; Main's CREATE TABLE and User's insert and update
     * queries use them.
     */
    public static String MYSQL_USER_NAME_TABLE = "RangAreas_Users";
    public static String MYSQL_USER_UUID = "UUID";
    public static String MYSQL_USER_NAME = "NAME";
    public static String MYSQL_USER_RANG = "RANG" ;

    public static ArrayList<ItemStack> DROPS;

    public static void loadConfiguration() {
        FileConfiguration cfg = Main.getInstance().getConfig();

        // getList returns null when "RangList" is absent, and the loop below would then throw a
        // NullPointerException.
        RANG_NAME_LIST = (List<String>) cfg.getList("RangList");

        RANG_COMMAND_LIST_MESSAGE = cfg.getString("Messages.rang_list_message");
        RANG_COMMAND_LIST_ROW_MESSAGE_FORMAT = cfg.getString("Messages.rang_list_row_message_format");
        DEFAULT_RANG = cfg.getString("Default_rang");

        MYSQL_HOST = cfg.getString("MySQL.Host");
        MYSQL_PORT = cfg.getString("MySQL.Port");
        MYSQL_BASE = cfg.getString("MySQL.Base");
        MYSQL_USER = cfg.getString("MySQL.User");
        MYSQL_PASS = cfg.getString("MySQL.Pass");

        // Incremented once per rank, so it ends equal to the size of RANG_NAME_LIST.
        int counter = 0;

        for (String rangName : RANG_NAME_LIST) {
            counter++;

            // A rank's drops are keys into the top-level Drops section. For example, drops: [gold]
            // reads Drops.gold.id, .name, .lore and .amout.
            ArrayList<String> dropNames = (ArrayList<String>) cfg.getList("RangOptions." + rangName + ".drops");
            ArrayList<ItemStack> drops = new ArrayList<>();

            for (String dropName : dropNames) {
                // The amount key is spelled "amout", so the config file must use that spelling.
                ItemStack drop = PlugUtil.getItemStackFromString(cfg.getString("Drops." + dropName + ".id"),
                        cfg.getString("Drops." + dropName + ".name"),
                        (ArrayList<String>) cfg.getList("Drops." + dropName + ".lore"),
                        cfg.getInt("Drops." + dropName + ".amout"));

                drops.add(drop);
            }


            // Arguments follow the Area constructor's order: name, color, center, squared, height,
            // distance, time, item, drops. A missing getInt key yields 0, and a missing getBoolean
            // key yields false.
            AreaManager.registerNewArea(
                    rangName,
                    cfg.getString("RangOptions." + rangName + ".name_color"),
                    PlugUtil.getLocationFromString(cfg.getString("RangOptions." + rangName + ".location_center")),
                    cfg.getBoolean("RangOptions." + rangName + ".area_square"),
                    cfg.getInt("RangOptions." + rangName + ".area_height"),
                    cfg.getInt("RangOptions." + rangName + ".area_distance"),
                    cfg.getInt("RangOptions." + rangName + ".time"),
                    PlugUtil.getItemStackFromString(cfg.getString("RangOptions." + rangName + ".item.id"),
                            cfg.getString("RangOptions." + rangName + ".item.name"),
                            (ArrayList<String>) cfg.getList("RangOptions." + rangName + ".item.lore")),
                    drops);
        }

        // Reports the number of ranks registered.
        Logger.send("&7[&3RangAreas&7]&a Loaded &7" + counter + " &arangs&7!");
    }


}

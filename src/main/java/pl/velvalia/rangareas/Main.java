/*
 * Bukkit plugin entry point that wires the plugin together when it is enabled. It stores the
 * singleton, writes the default config, loads the Cfg values, connects to MySQL and creates the
 * user table if needed, then loads users and registers the two listeners and the "ra" command
 * executor. The order matters: Cfg values must exist before loadMySQL reads them, and users are
 * read only after the connection attempt.
 */
package pl.velvalia.rangareas;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.velvalia.rangareas.commands.RangCommand;
import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.listeners.ItemClickListener;
import pl.velvalia.rangareas.listeners.PlayerJoinListener;
import pl.velvalia.rangareas.managers.UserManager;
import pl.velvalia.rangareas.storage.MySQL;
import pl.velvalia.rangareas.storage.MySQLDatabase;

public class Main extends JavaPlugin {

    /**
     * Set first in onEnable, because Cfg.loadConfiguration reads the config through getInstance().
     */
    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;

        // Writes the bundled config.yml only when none exists yet, so getConfig() has the keys Cfg
        // reads.
        saveDefaultConfig();
        Cfg.loadConfiguration();
        loadMySQL();
        try {
            // A failure here is only logged, so enabling carries on with whatever users were
            // loaded.
            UserManager.loadUsers();
        } catch (SQLException e) {
            Logger.send("&7[&3RankAreas&7][&3MySQL&7] &cAn error has occured while trying to load users: " + e.getMessage());
        }

        Bukkit.getPluginManager().registerEvents(new ItemClickListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);


        // getCommand returns null when "ra" is not declared in plugin.yml, which would make this
        // call throw.
        getCommand("ra").setExecutor(new RangCommand()); //ra = rangareas
    }

    private void loadMySQL() {
        try {

            Logger.send("&7[&3RankAreas&7][&3MySQL&7] &eTrying to connect to MySQL...");
            // Arguments go in the order host, user, port, pass, base.
            boolean isConnected = MySQL.initialize(MySQLDatabase.connect(Cfg.MYSQL_HOST, Cfg.MYSQL_USER, Cfg.MYSQL_PORT, Cfg.MYSQL_PASS, Cfg.MYSQL_BASE));
            if (isConnected) {
                Logger.send("&7[&3RankAreas&7][&3MySQL&7] &aConnected to MySQL...");
            }

            // This check runs whether or not isConnected was true, and any exception it throws
            // lands in the catch below.
            if (!MySQL.checkTable(Cfg.MYSQL_USER_NAME_TABLE)) {
                Logger.send("&7[&3RankAreas&7][&3MySQL&7] &cTable " + Cfg.MYSQL_USER_NAME_TABLE + " do not exists, started table creation.");
                // Column names come from the Cfg constants, and NAME is varchar(16).
                MySQL.createTable(
                        "CREATE TABLE " + Cfg.MYSQL_USER_NAME_TABLE + " (`ID` INT NOT NULL AUTO_INCREMENT," +
                                Cfg.MYSQL_USER_UUID + " text," +
                                Cfg.MYSQL_USER_NAME + " varchar(16)," +
                                Cfg.MYSQL_USER_RANG + " text, PRIMARY KEY (`ID`)" +
                                ") ENGINE = InnoDB;");
                Logger.send("&7[&3RankAreas&7][&3MySQL&7] &aTable " + Cfg.MYSQL_USER_NAME_TABLE + " created.");
            }

        } catch (Exception e) {
            // Every failure in this method, including a failed connection, is only logged, and
            // onEnable continues.
            Logger.send("&7[&3RankAreas&7][&3MySQL&7] &cAn error has occured while trying to connect MySQL: " + e.getMessage());
        }
    }

}

/*
 * Keeps the known users in one static in-memory list, filled from the database by loadUsers and by
 * registerUser when new players join. Lookups by name ignore case and scan the list linearly.
 */
package pl.velvalia.rangareas.managers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import pl.velvalia.rangareas.Logger;
import pl.velvalia.rangareas.basic.User;
import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.storage.MySQL;

public class UserManager {

    public static ArrayList<User> users = new ArrayList<>();

    public static void registerUser(UUID uuid, String name, String rangName) {

        User user = new User(uuid, name, rangName);
        users.add(user);
    }

    /**
     * Adds a user built from the given ResultSet without the duplicate-name check that loadUsers
     * applies.
     */
    public static void reigtserUser(ResultSet rs) throws SQLException {

        User user = new User(rs);
        users.add(user);
    }

    public static User getUserByName(String name) {

        for(User user : users) {
            if(user.getName().equalsIgnoreCase(name))
                return user;
        }

        return null;
    }

    public static boolean isUserExists(String name) {

        if(getUserByName(name) != null)
            return true;

        return false;
    }

    public static void loadUsers() throws SQLException {
        // The SELECT has no where, so every row of the user table is read, and the read runs on
        // the calling thread.
        ResultSet rs = MySQL.select().table(Cfg.MYSQL_USER_NAME_TABLE).execute();

        int sizeUsers = 0;
        while(rs.next()) {
            try {

                User user = new User(rs);
                // A name already in the list keeps its first entry; this row is logged and
                // skipped, and continue also skips the count below.
                if(isUserExists(user.getName())) {

                    Logger.send("&7[&3RankAreas&7] &cPlayer with UUID: " + user.getName() + " already exists! &7(&cERROR &7- send it to developer&7)");
                    continue;
                }

                users.add(user);

            } catch(Exception ex) {

                // A row that fails to build is logged by its name column, and the loop carries on
                // with the next row.
                Logger.send("&7[&3RankAreas&7] &cError occured while loading player &7" + rs.getString(Cfg.MYSQL_USER_NAME) + "(&cSend it to developer&7)");

            }

            sizeUsers++;
        }
        rs.close();

        Logger.send("&7[&3RankAreas&7] &aLoaded&7: " + sizeUsers + " &ausers");
    }
}

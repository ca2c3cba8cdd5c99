/*
 * Represents one player's row: UUID, name and rank name, plus a current quest area that lives only
 * in memory. The first constructor creates a brand-new player and inserts a row. The ResultSet
 * constructor rebuilds an existing player without writing anything. setRangName writes each rank
 * change back to the row matched by UUID.
 */
package pl.velvalia.rangareas.basic;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.storage.MySQL;

public class User {

    private UUID uuid;
    private String name;
    private String rangName;
    /**
     * Never persisted, and both constructors start it as null, so a reload clears every player's
     * quest.
     */
    private Area currentQuest;

    public User(UUID uuid, String name, String rangName) {
        this.uuid = uuid;
        this.name = name;
        this.rangName = rangName;
        currentQuest = null;

        // Every call inserts a new row, so this constructor is only for players not yet in the
        // table.
        MySQL.insert()
                .table(Cfg.MYSQL_USER_NAME_TABLE)
                .columns(Cfg.MYSQL_USER_UUID, Cfg.MYSQL_USER_NAME, Cfg.MYSQL_USER_RANG)
                .values(uuid.toString(), name, rangName)
                .execute();
    }


    public User(ResultSet rs) throws SQLException {
        // Columns are read by the Cfg names. UUID.fromString throws IllegalArgumentException when
        // the stored text is not a UUID.
        this.uuid = UUID.fromString(rs.getString(Cfg.MYSQL_USER_UUID));
        this.name = rs.getString(Cfg.MYSQL_USER_NAME);
        this.rangName = rs.getString(Cfg.MYSQL_USER_RANG);
        this.currentQuest = null;
    }


    public String getRangName() {
        return rangName;
    }

    public void setRangName(String rangName) {
        this.rangName = rangName;

        // The UPDATE matches on the UUID column, so every row holding that UUID gets the new rank.
        MySQL.update()
                .table(Cfg.MYSQL_USER_NAME_TABLE)
                .set(new String[][]{
                        {Cfg.MYSQL_USER_RANG, this.rangName}
                })
                .where(new String[][]{
                        {Cfg.MYSQL_USER_UUID, uuid.toString()}
                }).execute();
    }

    public String getName() {
        return name;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Boolean isQuested() {
        return currentQuest != null;
    }

    public Area getCurrentQuest() {
        return currentQuest;
    }

    public void setCurrentQuest(Area currentQuest) {
        this.currentQuest = currentQuest;
    }
}

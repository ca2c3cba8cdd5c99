/*
 * Drives the plug-in through console lines, captures everything printed to standard output, and
 * checks both the messages and the rows in the users table. start runs once for the class and
 * fixes the shared state. It drops the table, deletes the config file, redirects System.out, then
 * enables the plug-in and keeps the startup output. Every test shares that server, its online
 * players and the table, so each test joins its own player name to keep the tests apart. Database
 * reads go through a separate JDBC connection, so they see only what the plug-in actually wrote.
 */
package pl.velvalia.rangareas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.ExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.managers.UserManager;
import pl.velvalia.rangareas.storage.MySQL;
import pl.velvalia.rangareas.storage.MySQLDatabase;

/** What users do: the plug-in is enabled once by the Bukkit stand-in's console, against MariaDB. */
class PluginTest {

    /**
     * Collects all output; run resets it first, so each call returns only the lines of its own
     * steps.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The config file the plug-in writes on enable; start deletes it so that the first test can
     * check it was written again.
     */
    private static final File config = new File("plugins/RangAreas/config.yml");
    /**
     * A JDBC connection of the test's own, used to read and change the users table without going
     * through the plug-in.
     */
    private static Connection db;
    private static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        FileConfiguration cfg = new FileConfiguration(PluginTest.class.getResourceAsStream("/config.yml"));
        // The same URL shape that MySQLDatabase.connect builds, read from the config.yml resource
        // on the test classpath.
        db = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("MySQL.Host") + ":" + cfg.getString("MySQL.Port")
                + "/" + cfg.getString("MySQL.Base"), cfg.getString("MySQL.User"), cfg.getString("MySQL.Pass"));
        // Dropping the table makes start create it again and report 0 loaded users.
        db.createStatement().execute("DROP TABLE IF EXISTS RangAreas_Users");
        config.delete();
        // With autoflush on, every println lands in the buffer at once, before the assertions read
        // it.
        System.setOut(new PrintStream(out, true));
        Console.start();
        // Taken before any test calls run, because run resets the buffer.
        startOutput = out.toString();
    }

    /** Runs console lines and gives what they printed. */
    private static String run(String... lines) {
        out.reset();
        for (String line : lines)
            Console.run(line);
        return out.toString();
    }

    private static ExecutorService executor() throws Exception {
        // MySQL keeps its executor in a private static field, so it is read by reflection, and
        // get(null) works because the field is static.
        Field executor = MySQL.class.getDeclaredField("executor");
        executor.setAccessible(true);
        return (ExecutorService) executor.get(null);
    }

    /** Waits for the writes queued on MySQL's executor, then reads the rank of each row of that name. */
    private static String storedRanks(String name) throws Exception {
        executor().submit(() -> { }).get();
        return ranksInTable(name);
    }

    /**
     * Reads straight away without waiting, for use once the executor has stopped. Several rows
     * come back joined by commas, so two rows "Recruit" and "Veteran" would give
     * "Recruit,Veteran", which is how a duplicate insert would show.
     */
    private static String ranksInTable(String name) throws Exception {
        PreparedStatement select = db.prepareStatement("SELECT RANG FROM RangAreas_Users WHERE NAME = ?");
        select.setString(1, name);
        ResultSet rs = select.executeQuery();
        StringBuilder ranks = new StringBuilder();
        while (rs.next())
            ranks.append(ranks.length() == 0 ? "" : ",").append(rs.getString(1));
        return ranks.toString();
    }

    @Test
    void startWritesConfigCreatesTableAndRegisters() throws Exception {
        assertTrue(config.isFile());
        // Two ranks are configured, the same two that the list test prints, Recruit and Veteran.
        assertTrue(startOutput.contains("Loaded 2 rangs!"), startOutput);
        assertTrue(startOutput.contains("Table RangAreas_Users created."), startOutput);
        assertTrue(startOutput.contains("Loaded: 0 users"), startOutput);
        assertTrue(db.getMetaData().getTables(null, null, "RangAreas_Users", null).next());
        assertNotNull(Main.getInstance().getCommand("ra"));
    }

    @Test
    void listShowsRanksInOrder() {
        assertEquals("[Lister] Rangs:\n[Lister] 1. Recruit\n[Lister] 2. Veteran\n",
                run("join Lister", "op Lister", "Lister /ra list").replace("[server] Lister joined the game\n", ""));
    }

    @Test
    void giveHandsOutQuestItemsOrSaysWhatIsWrong() {
        String said = run("join Giver", "op Giver", "Giver /ra give Veteran 3", "inv Giver",
                "Giver /ra give Nobody 1", "Giver /ra give Veteran three", "Giver /ra give Veteran", "/ra give Veteran 1");
        assertTrue(said.contains("[Giver] Recived 3 items for Veteran"), said);
        // Slot 0 is the hand, so the three quest books were put into it.
        assertTrue(said.contains("slot 0: 3 x BOOK \"Veteran quest\" [Right-click inside the Veteran area]"), said);
        assertTrue(said.contains("Wrong rang name!"), said);
        assertTrue(said.contains("Wrong amout format!"), said);
        // A give with no amount falls back to the usage line.
        assertTrue(said.contains("[Giver] /ra give [RANG_NAME] [AMOUT]\n"), said);
        assertTrue(said.contains("[CONSOLE] Only a player can receive items!"), said);
    }

    @Test
    void checkShowsRankOrThatNobodyIsStored() {
        // Asking for "checked" in lower case still finds the player who joined as "Checked", and
        // the reply uses the stored spelling; the final step gives no name at all.
        String said = run("join Checked", "/ra check checked", "/ra check Ghost", "/ra check");
        assertTrue(said.contains("[CONSOLE] Checked\n[CONSOLE]   Rang - Recruit\n"), said);
        // Checked has started no quest, so no quest line is printed.
        assertFalse(said.contains("Current quest"), said);
        assertTrue(said.contains("[CONSOLE] Ghost do not exist in database!"), said);
        assertTrue(said.contains("[CONSOLE] /ra check [PLAYER_NAME]\n"), said);
    }

    @Test
    void usageForNoOrUnknownWordAndSilenceWithoutPermission() {
        // No word and an unknown word both print the same usage line.
        assertEquals("[CONSOLE] /ra [give/list]\n[CONSOLE] /ra [give/list]\n", run("/ra", "/ra what"));
        // Guest is not op, so the console gives no permission, and each command prints nothing at
        // all, not even a refusal.
        assertEquals("", run("join Guest", "Guest /ra list", "Guest /ra give Recruit 1", "Guest /ra check Guest")
                .replace("[server] Guest joined the game\n", ""));
    }

    @Test
    void firstJoinStoresDefaultRankOnce() throws Exception {
        // Joining twice must leave one row in the table and one user in memory.
        run("join Newcomer", "join Newcomer");
        assertEquals("Recruit", storedRanks("Newcomer"));
        assertEquals(1, UserManager.users.stream().filter(user -> user.getName().equals("Newcomer")).count());
    }

    @Test
    void questGivesDropsAndRankAfterItsTime() throws Exception {
        // Every player joins at 0 64 0, so this first click happens outside the area.
        String said = run("join Quester", "op Quester", "Quester /ra give Veteran 2", "Quester /ra give Veteran 3", "click Quester");
        assertTrue(said.contains("[Quester] You are not in a valid WarZone area to start quest!"), said);
        PlayerInteractEvent outside = new PlayerInteractEvent(Bukkit.players.get("Quester"));
        Bukkit.getPluginManager().callEvent(outside);
        // The refused click also cancels the event, so the item is not used.
        assertTrue(outside.isCancelled());

        // The wait of 10 seconds is 200 ticks; the second click must be refused while the first
        // quest runs.
        said = run("move Quester 100 64 115", "click Quester", "click Quester", "inv Quester", "wait 10", "/ra check Quester");
        // The quest lasts 30 seconds, and after the 10-second wait 20 are left.
        assertTrue(said.contains("[Quester] Quest started - Veteran\n[Quester] Time left: 30 seconds"), said);
        assertTrue(said.contains("You cannot start next Quest when you do an other one!"), said);
        assertTrue(said.contains("slot 0: 1 x BOOK"), said);
        assertTrue(said.contains("[Quester] Time left: 20 seconds"), said);
        assertTrue(said.contains("  Current quest - Veteran"), said);

        // Adding up the waits, 10 + 19 = 29 seconds have passed, so the quest must not have ended
        // yet.
        said = run("wait 19", "inv Quester");
        assertFalse(said.contains("completed"), said);
        // At 10 + 19 + 1 = 30 seconds the quest ends and its rewards are given.
        said = run("wait 1", "inv Quester");
        assertTrue(said.contains("You have completed quest!"), said);
        assertTrue(said.contains("slot 2: 5 x GOLD_INGOT\n"), said);
        assertTrue(said.contains("slot 3: 1 x DIAMOND \"Veteran diamond\""), said);
        // Waits for the queued write, then checks that the new rank reached the table.
        assertEquals("Veteran", storedRanks("Quester"));
    }

    @Test
    void leavingTheAreaCancelsTheQuest() throws Exception {
        // Moving to 11 64 0 leaves the area, and the 10-second wait gives the plug-in time to
        // notice.
        String said = run("join Leaver", "op Leaver", "Leaver /ra give Recruit 1", "click Leaver", "move Leaver 11 64 0", "wait 10");
        assertTrue(said.contains("[Leaver] Quest started - Recruit"), said);
        assertTrue(said.contains("[Leaver] Quest canceled you went out of WarZone area!"), said);
        assertFalse(said.contains("completed"), said);
        // Nothing is printed, because the quest item was spent and no reward was given.
        assertEquals("", run("inv Leaver"));
        assertFalse(UserManager.getUserByName("Leaver").isQuested());
    }

    @Test
    void storedUsersAndRanksAreLoadedAgain() throws Exception {
        run("join Returning");
        // As the plug-in's disable and enable would: the queued INSERT lands first and the thread ends.
        MySQL.close();
        assertEquals("Recruit", ranksInTable("Returning"));
        // Terminated shows that close waited for the queued tasks and stopped the thread, so the
        // row read above was already written.
        assertTrue(executor().isTerminated());
        // Starts the storage again with the values from the plug-in's config, as enable does.
        MySQL.initialize(MySQLDatabase.connect(Cfg.MYSQL_HOST, Cfg.MYSQL_USER, Cfg.MYSQL_PORT, Cfg.MYSQL_PASS, Cfg.MYSQL_BASE));
        assertEquals("Recruit", storedRanks("Returning"));
        // The rank is changed in the table behind the plug-in's back.
        PreparedStatement update = db.prepareStatement("UPDATE RangAreas_Users SET RANG = ? WHERE NAME = ?");
        update.setString(1, "Veteran");
        update.setString(2, "Returning");
        update.executeUpdate();
        // Emptying the in-memory users before loading proves that the Veteran shown next comes
        // from the table and not from memory.
        UserManager.users.clear();
        UserManager.loadUsers();
        assertTrue(run("/ra check Returning").contains("Rang - Veteran"));
    }
}

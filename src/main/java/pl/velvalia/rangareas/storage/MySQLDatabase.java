/*
 * Keeps the JDBC URL and credentials and, once open has run, one Connection that checkConnection,
 * createTable, checkTable, query and close all use. connect only builds the URL and nothing
 * reaches the server until open, so open must come before any other call. No method here reopens a
 * connection that checkConnection reports as dead.
 */
package pl.velvalia.rangareas.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pl.velvalia.rangareas.Logger;

/**
 * One JDBC connection to the MySQL server. Opening the connection and creating a table throw on
 * failure; a failed query is logged and gives null.
 */
public class MySQLDatabase {

    private final String url;
    private final String user;
    private final String pass;
    /**
     * Null until open succeeds; each call to open assigns it again without closing a connection
     * already held.
     */
    private Connection connection;

    private MySQLDatabase(String url, String user, String pass) {
        this.url = url;
        this.user = user;
        this.pass = pass;
    }

    public static MySQLDatabase connect(String host, String user, String port, String pass, String base) {
        return new MySQLDatabase("jdbc:mysql://" + host + ":" + port + "/" + base, user, pass);
    }

    public void open() {
        try {
            connection = DriverManager.getConnection(url, user, pass);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            // Call only after open, because the field is null before that.
            connection.close();
        } catch (SQLException e) {
            Logger.send("&7[&3RankAreas&7][&3MySQL&7] &cAn error has occured while closing MySQL: " + e.getMessage());
        }
    }

    public boolean checkConnection() {
        try {
            // The null test gives false before open instead of throwing; isValid waits at most
            // five seconds for the server to answer.
            return connection != null && connection.isValid(5);
        } catch (SQLException e) {
            return false;
        }
    }

    public void createTable(String query) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(query);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean checkTable(String tablename) {
        // The name is bound as a parameter, and DATABASE() limits the lookup to the schema named
        // in the URL, so a table of that name in another schema does not count.
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT 1 FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ?")) {
            statement.setString(1, tablename);
            // One row is enough, so next() is true exactly when the table exists.
            return statement.executeQuery().next();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The ResultSet of a SELECT, left open for the caller; null for a write.
     */
    public ResultSet query(String query) {
        try {
            Statement statement = connection.createStatement();
            // execute is true when the first result is a ResultSet; the statement stays open on
            // that path because closing it would also close the ResultSet handed back.
            if (statement.execute(query))
                return statement.getResultSet();
            statement.close();
        } catch (SQLException e) {
            Logger.send("&7[&3RankAreas&7][&3MySQL&7] &cAn error has occured while running a query: " + e.getMessage());
        }
        return null;
    }
}

/*
 * Static front for one MySQLDatabase connection, plus small builders that turn table, column and
 * value arrays into SQL strings. initialize must run first: it opens the connection, restarts the
 * writer executor after a close and starts a keep-alive query. INSERT, UPDATE and DELETE hand
 * their query to a single background thread, so writes run one at a time in the order submitted
 * and execute returns at once. SELECT runs on the caller's thread and returns the ResultSet. close
 * stops the timer, lets queued writes finish and closes the connection.
 */
package pl.velvalia.rangareas.storage;

import java.sql.ResultSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MySQL {

    /**
     * Replaced in initialize when an earlier close shut it down, since a shut-down executor
     * accepts no new tasks.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static MySQLDatabase mysql;

    /**
     * Created only when initialize's connection check passes; close cancels it, so close expects
     * that initialize succeeded.
     */
    private static Timer timer;

    //Database Initialization
    public static boolean initialize(MySQLDatabase mysql) {

        MySQL.mysql = mysql;
        MySQL.mysql.open();
        if (executor.isShutdown())
            executor = Executors.newSingleThreadExecutor();

        if (checkConnection()) {

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    query("SELECT CURTIME()");
                }
            };

            timer = new Timer(true);
            // Daemon timer whose first run is immediate and which then runs every 900000 ms, which
            // is 15 minutes; the keep-alive query's result is discarded.
            timer.scheduleAtFixedRate(task, 0, 900000L);

            return true;
        }

        return false;
    }

    public static void close() {
        timer.cancel();

        // Queued writes run before the connection closes, and the executor's thread ends.
        executor.shutdown();
        try {
            // The wait is capped at one minute; if interrupted, the thread's interrupt flag is set
            // again and the connection is still closed below.
            executor.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        mysql.close();
        mysql = null;
    }

    private static boolean checkConnection() {
        return mysql.checkConnection();
    }

    //Query from MySQLDatabase class
    public static void createTable(String query) {
        mysql.createTable(query);
    }

    public static boolean checkTable(String tablename) {
        return mysql.checkTable(tablename);
    }

    private static ResultSet query(String query) {
        return mysql.query(query);
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escape(String value) {
        // Backslashes and single quotes are doubled, so O'Brien becomes O''Brien; null comes back
        // as null, which StringBuilder appends as the text null inside the quotes. Table and
        // column names never pass through here and are inserted as given.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    //MySQL SQL query methods
    public static MySQL.INSERT insert() {
        return new MySQL.INSERT();
    }

    public static MySQL.UPDATE update() {
        return new MySQL.UPDATE();
    }

    public static MySQL.SELECT select() {
        return new MySQL.SELECT();
    }

    public static MySQL.DELETE delete() {
        return new MySQL.DELETE();
    }

    public static class DELETE {

        private String table;
        private String[][] where;

        public DELETE table(String table) {
            this.table = table;
            return this;
        }

        public DELETE where(String[]... where) {
            this.where = where;
            return this;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("DELETE FROM ");
            sb.append(this.table).append(" WHERE ");

            // Each array is [column, value], or flat pairs like {"name","Bob","rang","A"}, which
            // become name='Bob' AND rang='A' . Separate arrays are joined with AND as well. With an
            // odd length, the last element is ignored.
            // where must be set before this runs.
            for(String[] s : this.where) {
                // AND is added only when a condition already follows WHERE, so it goes between
                // conditions and never right after WHERE.
                if (!sb.toString().endsWith(" WHERE "))
                    sb.append(" AND ");
                if (s.length == 2)
                    sb.append(s[0]).append("='").append(escape(s[1])).append("'");
                else {
                    int x = 0;

                    for(int z = 0; z < s.length / 2; ++z) {
                        sb.append(s[x++]).append("='").append(escape(s[x++])).append("' AND ");
                    }

                    // Removes the last 4 characters, the trailing "AND ", which leaves a space
                    // after the last quoted value.
                    sb.delete(sb.length() - 4, sb.length());
                }
            }

            return sb.toString();
        }

        public void execute() {
            // toString builds the SQL text when the task runs on the executor thread, not when
            // execute is called, so this builder should not be changed after execute.
            MySQL.executor.execute(() -> {
                MySQL.query(this.toString());
            });
        }
    }

    public static class SELECT {

        private String table;
        private String[][] where;

        public SELECT table(String table) {
            this.table = table;
            return this;
        }

        public SELECT where(String[]... where) {
            this.where = where;
            return this;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("SELECT * FROM ");
            sb.append(this.table);

            // Unlike DELETE and UPDATE, where is optional here; without it every row of the table
            // is selected.
            if (where != null) {
                sb.append(" WHERE ");

                // Conditions follow the same [column, value] and flat-pair rules as DELETE.
                for (String[] s : where) {
                    if (!sb.toString().endsWith(" WHERE "))
                        sb.append(" AND ");
                    if (s.length == 2)
                        sb.append(s[0]).append("='").append(escape(s[1])).append("'");
                    else {
                        int x = 0;

                        for (int z = 0; z < s.length / 2; ++z) {
                            sb.append(s[x++]).append("='").append(escape(s[x++])).append("' AND ");
                        }

                        sb.delete(sb.length() - 4, sb.length());
                    }
                }

            }

            return sb.toString();
        }

        public ResultSet execute() {
            // Runs at once on the calling thread rather than on the write executor, so a write
            // submitted earlier may still be queued and not yet visible.
            return MySQL.query(this.toString());
        }
    }

    public static class INSERT {

        private String table;
        private String[] columns;
        private String[] values;

        public INSERT table(String table) {
            this.table = table;
            return this;
        }

        public INSERT columns(String... columns) {
            this.columns = columns;
            return this;
        }

        public INSERT values(String... values) {
            this.values = values;
            return this;
        }

        /**
         * For columns("uuid","name") and values("u1","Bob") this gives INSERT INTO t (uuid,name)
         * VALUES ('u1','Bob'), with each value quoted and escaped.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            sb.append(this.table).append(" (");

            for (String s : this.columns) {
                sb.append(s).append(",");
            }

            // Drops the comma after the last column; the same is done after the last value. The
            // counts of columns and values are not compared.
            sb.deleteCharAt(sb.length() - 1);
            sb.append(") VALUES (");

            for (String s : this.values) {
                sb.append("'").append(escape(s)).append("',");
            }

            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");

            return sb.toString();
        }

        public void execute() {
            MySQL.executor.execute(() -> {
                MySQL.query(this.toString());
            });
        }
    }

    public static class UPDATE {

        private String table;
        private String[][] set;
        private String[][] where;

        public UPDATE table(String table) {
            this.table = table;
            return this;
        }

        public UPDATE set(String[]... set) {
            this.set = set;
            return this;
        }

        public UPDATE where(String[]... where) {
            this.where = where;
            return this;
        }

        /**
         * For set({"rang","A"}) and where({"name","Bob"}) this gives UPDATE t SET rang='A' WHERE
         * name='Bob'.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder("UPDATE ");
            sb.append(this.table).append(" SET ");

            // Each set entry uses only its first two elements as column and value; any further
            // elements are ignored.
            for(String[] s : this.set) {
                sb.append(s[0]).append("='").append(escape(s[1])).append("',");
            }

            sb.deleteCharAt(sb.length() - 1);
            sb.append(" WHERE ");

            // where follows the same pair rules as DELETE and must be set before this runs.
            for(String[] s : this.where) {
                if (!sb.toString().endsWith(" WHERE "))
                    sb.append(" AND ");
                if (s.length == 2) {
                    sb.append(s[0]).append("='").append(escape(s[1])).append("'");
                } else {
                    int x = 0;

                    for(int z = 0; z < s.length / 2; ++z) {
                        sb.append(s[x++]).append("='").append(escape(s[x++])).append("' AND ");
                    }

                    sb.delete(sb.length() - 4, sb.length());
                }
            }

            return sb.toString();
        }

        public void execute() {
            MySQL.executor.execute(() -> {
                MySQL.query(this.toString());
            });
        }
    }
}

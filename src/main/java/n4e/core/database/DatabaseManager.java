package n4e.core.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import n4e.core.system.SystemService;

/**
 * Opens the database system of the program (SystemService.getClientPackageName()) from the settings
 * &lt;confDir&gt;/&lt;name&gt;.database (keys driver, url, user, password). When its tables are missing, the
 * statements of &lt;confDir&gt;/&lt;name&gt;.sql are run: comment lines start with "--", every statement
 * ends with ";" at the end of a line.
 */
public class DatabaseManager {

  /**
   * Keyed by the system name; constructing a manager for a name already present replaces the
   * entry.
   */
  private static HashMap<String, DatabaseConnectionSet> sets = new HashMap<String, DatabaseConnectionSet>();

  /**
   * @param confDir   folder of the settings and the SQL
   * @param logDir    folder of the log &lt;name&gt;.log
   * @param oldLogDir the log of the last run is moved there
   * @param trace     every SQL statement is written to the log
   */
  public DatabaseManager(String confDir, String logDir, String oldLogDir, boolean trace) throws Exception {
    String name = SystemService.getClientPackageName();
    Properties settings = new Properties();
    try ( InputStreamReader in = new InputStreamReader(new FileInputStream(new File(confDir, name + ".database")), StandardCharsets.UTF_8) ) {
      settings.load(in);
    }
    // Loads the JDBC driver so DriverManager can find it; without a "driver" key HSQLDB is used.
    Class.forName(settings.getProperty("driver", "org.hsqldb.jdbc.JDBCDriver"));
    // log of the last run into the old logs
    File log = new File(logDir, name + ".log");
    log.getParentFile().mkdirs();
    // length() is 0 for a missing file too, so an empty or missing log is not moved. The old log
    // is named <name>_yyyyMMddHHmmss.log after its last change time.
    if ( log.length() > 0 ) {
      File old = new File(oldLogDir, name + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(log.lastModified())) + ".log");
      old.getParentFile().mkdirs();
      log.renameTo(old);
    }
    DatabaseSystem system = new DatabaseSystem(name, settings.getProperty("url"), settings.getProperty("user", "SA"),
                                               settings.getProperty("password", ""), log, trace);
    DatabaseConnectionSet set = new DatabaseConnectionSet(system);
    DatabaseConnection c = set.conn();
    try {
      Statement s = c.createStatement();
      // readers must not wait for the writers of the same program
      s.execute("SET DATABASE TRANSACTION CONTROL MVCC");
      // An empty PUBLIC schema marks a new database. Only then is the script run, so later starts
      // do not run it again.
      ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC'");
      rs.next();
      if ( rs.getInt(1) == 0 ) runScript(s, new File(confDir, name + ".sql"));
      s.close();
    } finally {
      set.connClose(c);
    }
    sets.put(name, set);
  }

  // runs the statements of the SQL file
  private void runScript(Statement s, File file) throws Exception {
    StringBuilder sql = new StringBuilder();
    for ( String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) ) {
      // Only whole comment lines are skipped; a "--" after code on the same line stays in the
      // statement.
      if ( line.trim().startsWith("--") ) continue;
      sql.append(line).append('\n');
      // A statement may span lines and ends at a line whose trimmed text ends with ";". That ";"
      // is cut off before execute. Text after the last ";" is never run.
      if ( line.trim().endsWith(";") ) {
        String statement = sql.toString().trim();
        s.execute(statement.substring(0, statement.length() - 1));
        sql.setLength(0);
      }
    }
  }

  /**
   * @param name name of the database system, e.g. List4SysUser.getClientDbsystemforeclient()
   * @return the connections of the system, null if it is not open
   */
  public static synchronized DatabaseConnectionSet getDatabaseConnectionSet(String name) {
    return sets.get(name);
  }

  /**
   * Closes every connection and shuts the databases down.
   */
  public static synchronized void releaseAllConnections() throws Exception {
    // The map is cleared only after every set is released; an exception leaves all entries in it.
    for ( DatabaseConnectionSet set : sets.values() ) set.release();
    sets.clear();
  }
}

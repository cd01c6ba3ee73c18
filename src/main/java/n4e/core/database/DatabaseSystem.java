package n4e.core.database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import n4e.core.tool.Tool4Throwable;

/**
 * A database system: the JDBC access to one database and its log file (&lt;logDir&gt;/&lt;name&gt;.log).
 */
public class DatabaseSystem {

  private String      name;
  /**
   * Package-private for DatabaseConnectionSet.conn(), which opens every connection with url, user
   * and password.
   */
  String              url;
  String              user;
  String              password;
  private File        logFile;
  private boolean     trace;
  private PrintWriter log = null;

  /**
   * @param trace every SQL statement of connectionlog is written to the log
   */
  DatabaseSystem(String name, String url, String user, String password, File logFile, boolean trace) {
    this.name = name;
    this.url = url;
    this.user = user;
    this.password = password;
    this.logFile = logFile;
    this.trace = trace;
  }

  public String getSystemName(){ return name; }

  boolean isTrace(){ return trace; }

  /**
   * Writes a line into the log; the log file is opened with the first line.
   */
  public synchronized void writeLine2Log(String line) {
    try {
      // Opened in append mode at the first line. If opening fails, the line is reported on
      // System.out and lost; log stays null, so the next line tries again.
      if ( log == null ) log = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8));
      log.println(Tool4Throwable.getMessage4Log(line));
    } catch (Exception ex) {
      System.out.println(Tool4Throwable.getMessage4Log("log of database system " + name + " not writable: " + ex.getMessage()));
    }
  }

  public synchronized void flushLog() {
    // PrintWriter buffers, so lines reach the file only on flush or close.
    if ( log != null ) log.flush();
  }

  synchronized void closeLog() {
    if ( log != null ) log.close();
    // Reset to null, so a line written after close opens the file again.
    log = null;
  }
}

package n4e.core.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * One connection to a database system.
 */
public class DatabaseConnection {

  /**
   * Package-private so DatabaseConnectionSet and DatabaseSQLResultSet can use the JDBC connection
   * directly, for example to close it or to create a scrollable statement.
   */
  Connection             connection;
  private DatabaseSystem system;

  DatabaseConnection(Connection connection, DatabaseSystem system) {
    this.connection = connection;
    this.system = system;
  }

  public void setAutoCommit(boolean autoCommit) throws Exception { connection.setAutoCommit(autoCommit); }
  public void commit() throws Exception { connection.commit(); }
  public void rollback() throws Exception { connection.rollback(); }
  public PreparedStatement prepareStatement(String sql) throws Exception { return connection.prepareStatement(sql); }
  public Statement createStatement() throws Exception { return connection.createStatement(); }

  /**
   * The database system, which holds the log.
   */
  public DatabaseSystem getDatabaseSystem(){ return system; }

  /**
   * Writes a statement into the log of the database system when the trace is on.
   */
  public void connectionlog(String className, String title, String sql) {
    // The message is only built while the trace is on, so without the trace this call costs
    // nothing.
    if ( system.isTrace() ) system.writeLine2Log(className + " " + title + ": " + sql);
  }
}

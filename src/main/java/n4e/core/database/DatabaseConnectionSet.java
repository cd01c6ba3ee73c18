package n4e.core.database;

import java.sql.DriverManager;
import java.util.ArrayList;

/**
 * The connections of a database system: conn() opens one, connClose gives it back.
 */
public class DatabaseConnectionSet {

  private DatabaseSystem system;
  /**
   * Holds the connections handed out by conn() and not yet given back; release() closes whatever
   * is still in it.
   */
  private ArrayList<DatabaseConnection> open = new ArrayList<DatabaseConnection>();

  DatabaseConnectionSet(DatabaseSystem system) {
    this.system = system;
  }

  DatabaseSystem getDatabaseSystem(){ return system; }

  /**
   * @return a connection in auto-commit mode
   */
  public synchronized DatabaseConnection conn() throws Exception {
    DatabaseConnection c = new DatabaseConnection(DriverManager.getConnection(system.url, system.user, system.password), system);
    open.add(c);
    return c;
  }

  /**
   * Closes the connection; what is not committed is rolled back.
   */
  public synchronized void connClose(DatabaseConnection c) throws Exception {
    // The connection leaves the list first, so one already closed elsewhere is still dropped. The
    // rollback before close discards an open transaction.
    open.remove(c);
    if ( c.connection.isClosed() ) return;
    if ( !c.connection.getAutoCommit() ) c.connection.rollback();
    c.connection.close();
  }

  /**
   * Closes all connections and shuts the database down.
   */
  synchronized void release() throws Exception {
    while ( open.size() > 0 ) connClose(open.get(0));
    // SHUTDOWN runs on a fresh connection after all others are closed. That connection is only
    // taken off the list.
    DatabaseConnection c = conn();
    c.createStatement().execute("SHUTDOWN");
    open.remove(c);
    system.closeLog();
  }
}

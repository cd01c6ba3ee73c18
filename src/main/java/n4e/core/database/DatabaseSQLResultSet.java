package n4e.core.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * A query on a database system. The result set is scrollable (isFirst/isLast).
 * Without a connection the query takes its own, which closeResultSet gives back.
 */
public class DatabaseSQLResultSet {

  private DatabaseConnectionSet set  = null;
  private DatabaseConnection    conn;
  private Statement             stmt = null;
  private ResultSet             rs   = null;
  private boolean               debug = false;

  /**
   * @param dbsystem name of the database system
   * @param conn     connection to use, or null
   */
  public DatabaseSQLResultSet(String dbsystem, DatabaseConnection conn) throws Exception {
    if ( conn == null ) {
      set = DatabaseManager.getDatabaseConnectionSet(dbsystem);
      conn = set.conn();
    }
    this.conn = conn;
  }

  /**
   * @param debug the statements are written to System.out
   */
  public void setDebug(boolean debug){ this.debug = debug; }

  public ResultSet getResultSet(String sql) throws Exception {
    return getResultSet(sql, null);
  }

  /**
   * @param sql   query with one parameter (?) or none
   * @param param value of the parameter, or null if the query has none
   */
  public ResultSet getResultSet(String sql, String param) throws Exception {
    if ( debug ) System.out.println(sql);
    PreparedStatement ps = conn.connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    if ( param != null ) ps.setString(1, param);
    stmt = ps;
    rs = ps.executeQuery();
    return rs;
  }

  public void closeResultSet() throws Exception {
    if ( rs != null ) rs.close();
    if ( stmt != null ) stmt.close();
    if ( set != null ) set.connClose(conn);
    set = null;
  }
}

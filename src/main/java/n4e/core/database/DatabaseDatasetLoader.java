package n4e.core.database;

import java.sql.ResultSet;
import java.util.ArrayList;

import n4e.core.list.List4SysUser;

/**
 * Loads the records of a table as objects n4e.&lt;package&gt;.dbaccess.DbAccess&lt;table&gt; (getDataSet) or
 * DbAccessRead&lt;table&gt; (getDataSetRead), each loaded, in the order asked.
 * With a connection the query and all objects use it, and it stays open.
 */
public class DatabaseDatasetLoader {

  private DatabaseConnection conn = null;

  public DatabaseDatasetLoader() {
  }

  public DatabaseDatasetLoader(DatabaseConnection conn) {
    this.conn = conn;
  }

  /**
   * @param table    table name, e.g. "ExpCodomain"
   * @param fieldlist, privfkey, publfkey  what each object loads (see the constructors of the classes)
   * @param sqlWhere condition without WHERE, or null for all records of the client
   * @param orderBy  order without ORDER BY, or null
   * @param pkg      package under n4e, e.g. "expertanddecision" or "core"
   */
  public ArrayList getDataSet(List4SysUser pUser, String table, String fieldlist, String privfkey, String publfkey,
                              String sqlWhere, String orderBy, String pkg) throws Exception {
    ArrayList list = new ArrayList();
    // The class is found by name. For example, pkg "core" and table "Protocol" give
    // n4e.core.dbaccess.DbAccessProtocol. It needs a public no-argument constructor.
    Class<?> cls = Class.forName("n4e." + pkg + ".dbaccess.DbAccess" + table);
    // The prototype is never loaded. Through setSystemUser it only supplies databasename and
    // dbtablename for the key query.
    DbAccess proto = (DbAccess)cls.getDeclaredConstructor().newInstance();
    proto.setSystemUser(pUser);
    // One query fetches the keys, in the order asked; then each object is initiated with its
    // uniqueid. An empty result gives an empty list.
    for ( String uid : getKeys(pUser, proto.databasename, proto.dbtablename, sqlWhere, orderBy) ) {
      DbAccess dba = (DbAccess)cls.getDeclaredConstructor().newInstance();
      // A shared connection keeps every load in the caller's transaction; myconn false tells the
      // object not to close it.
      if ( conn != null ) {
        dba.conn = conn;
        dba.myconn = false;
      }
      dba.initiate(pUser, uid, fieldlist, privfkey, publfkey, sqlWhere, true);
      list.add(dba);
    }
    return list;
  }

  /**
   * As getDataSet, with the read classes DbAccessRead&lt;table&gt;.
   */
  public ArrayList getDataSetRead(List4SysUser pUser, String table, String fieldlist, String privfkey, String publfkey,
                                  String sqlWhere, String orderBy, String pkg) throws Exception {
    ArrayList list = new ArrayList();
    Class<?> cls = Class.forName("n4e." + pkg + ".dbaccess.DbAccessRead" + table);
    DbAccessRead proto = (DbAccessRead)cls.getDeclaredConstructor().newInstance();
    proto.setSystemUser(pUser);
    for ( String uid : getKeys(pUser, proto.databasename, proto.dbtablename, sqlWhere, orderBy) ) {
      DbAccessRead dba = (DbAccessRead)cls.getDeclaredConstructor().newInstance();
      if ( conn != null ) {
        dba.conn = conn;
        dba.myconn = false;
      }
      dba.initiate(pUser, uid, fieldlist, privfkey, publfkey, sqlWhere, true);
      list.add(dba);
    }
    return list;
  }

  // the uniqueids of the client's records that meet the condition, in order
  private ArrayList<String> getKeys(List4SysUser pUser, String databasename, String dbtablename, String sqlWhere,
                                    String orderBy) throws Exception {
    ArrayList<String> keys = new ArrayList<String>();
    // The client is always part of the condition, and quotes in its uniqueid are doubled. sqlWhere
    // is put in parentheses so an OR inside it cannot get past the client filter, e.g. client='c1'
    // AND (a=1 OR b=2).
    String sql = "SELECT uniqueid FROM " + dbtablename + " WHERE client='" + pUser.getClientUniqueid().replace("'", "''") + "'"
               + ( sqlWhere != null && sqlWhere.length() > 0 ? " AND (" + sqlWhere + ")" : "" )
               + ( orderBy != null && orderBy.length() > 0 ? " ORDER BY " + orderBy : "" );
    // With conn null the result set takes its own connection and gives it back on close; a given
    // conn stays open.
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, conn);
    try {
      ResultSet rs = resSet.getResultSet(sql);
      while ( rs.next() ) keys.add(rs.getString(1));
    } finally {
      // The statement, and any connection it took itself, is closed even when the query or the
      // reading fails.
      resSet.closeResultSet();
    }
    return keys;
  }
}

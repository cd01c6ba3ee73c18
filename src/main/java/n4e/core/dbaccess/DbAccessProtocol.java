/*
 * Writes one row into the table Protocol per call of putToSink and never reads rows back. A caller
 * fills the fields through the setters or setFieldAsString and then calls putToSink, with its own
 * connection or none. setWorkFields ties the object to the core's database system of the user, so
 * the connection set exists only after a user is set. initiate prepares a new record and
 * loadFromTable loads nothing, so errCode is -19 after every initiate and success stays false.
 */
package n4e.core.dbaccess;

import java.rmi.server.UID;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DatabaseConnection;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseManager;
import n4e.core.database.DbAccess;
import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 * Class to access the core's table Protocol: a row per deleted record (table name, type of the action as key word,
 * time, uniqueid of the record, user and a fingerprint). The rows are only written, never changed.
 */
public class DbAccessProtocol extends DbAccess {

  private String name         = "";
  private String protocoltype = "";
  private Date   actiondate   = null;
  private String tableuid     = "";
  private String shorttext    = "";
  private String text         = "";

  public void   setName(String input){ name = input; }
  public String getName(){ return name; }
  public void   setProtocoltype(String input){ protocoltype = input; }
  public String getProtocoltype(){ return protocoltype; }
  public void   setActiondate(Date input){ actiondate = input; }
  public Date   getActiondate(){ return actiondate; }
  public void   setTableuid(String input){ tableuid = input; }
  public String getTableuid(){ return tableuid; }
  public void   setShorttext(String input){ shorttext = input; }
  public String getShorttext(){ return shorttext; }
  public void   setText(String input){ text = input; }

  /**
   * Constructor: only the work fields are set.
   */
  public DbAccessProtocol() {
    // Without a user only the table name and field lists are set: databasename and
    // myDatabaseConnectionSet stay null, and putToSink with a null connection cannot run until a
    // user is set through initiate.
    setWorkFields();
  }

  /**
   * Prepares a new record (errCode -19); the callers pass uniqueid null.
   */
  public DbAccessProtocol(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
    // Example: new DbAccessProtocol(user, null, "all", null, null) runs initiate with no sqlAdd
    // and with the client condition on.
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }

  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
    this.read_with_client = read_with_client;
    setSystemUser(pUser);
    // The message tool follows the user's language code: de, fr, es and gr have their own class,
    // and any other code gets English. It is built after setSystemUser because it needs
    // dbtablename, which setWorkFields sets.
    if ( sysUser.getUserLanguageCode().equals("de") ) t4m = new Tool4DbMessages_de(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("fr") ) t4m = new Tool4DbMessages_fr(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("es") ) t4m = new Tool4DbMessages_es(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("gr") ) t4m = new Tool4DbMessages_gr(dbtablename);
    else t4m = new Tool4DbMessages_en(dbtablename);
    // loadFromTable here always returns false, so success is false after every initiate.
    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
  }

  /**
   * The protocol lies in the core's database system.
   */
  public void setWorkFields() {
    dbtablename = "Protocol";
    if ( sysUser != null ) {
      // The protocol lives in the database system that the user names for the core, not in the
      // client's own system.
      databasename = sysUser.getClientDbsystemforen4e();
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
      // With the table name "Protocol", protocol becomes false, so deleting protocol rows is not
      // itself written to the protocol.
      setProtocol(dbtablename);
    }
    tblnameofprivk = ",";
    tblnameofpublvk = ",";
    keynameofpublvk = ",";
    tblnameofownerfield = ",";
    // Only the fields listed here pass the check in getDefData; the standard fields such as
    // uniqueid do not.
    indivTableFields = ",name,protocoltype,actiondate,tableuid,shorttext,text,";
    privateforeignkey = ";";
    publicforeignkey = ";";
  }

  /**
   * Prepares a new record (errCode -19): the rows of the protocol are only written, never loaded.
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    hasdata = false;
    // Code -19 marks a new, empty record; the arguments above are kept so that getDataSet can
    // reuse them.
    errCode = -19;
    errMess = t4m.getMessage("msg0001",null);
    return false;
  }

  /**
   * Writes the record as a new row. If conn is null an own connection is used, committed and closed.
   */
  public boolean putToSink(DatabaseConnection conn) throws Exception {
    boolean ownconn = false;
    if ( conn == null ) {
      conn = myDatabaseConnectionSet.conn();
      // Auto-commit is switched off so that the insert is committed or rolled back below as one
      // unit.
      conn.setAutoCommit(false);
      ownconn = true;
    }
    // Must run before the statement is built: it fills uniqueid, created and creator, which the
    // parameters below read.
    initializeStandardFields();
    boolean ok = true;
    try {
      String sqlStatement = "INSERT INTO Protocol (uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
                          + "name,protocoltype,actiondate,tableuid,shorttext,text) VALUES (?,?,?,?,NULL,NULL,?,?,?,?,?,?,?,?)";
      conn.connectionlog("DbAccessProtocol", "sql statement", sqlStatement);
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      ps.setString(1, uniqueid);
      ps.setLong(2, version);
      // Dates are stored as milliseconds in a long column, not as SQL dates.
      ps.setLong(3, created.getTime());
      ps.setString(4, creator);
      ps.setInt(5, inuse);
      ps.setString(6, getClient());
      ps.setString(7, name);
      ps.setString(8, protocoltype);
      // A missing action date is stored as 0.
      ps.setLong(9, ( actiondate == null ? 0 : actiondate.getTime() ));
      ps.setString(10, tableuid);
      ps.setString(11, shorttext);
      ps.setString(12, text);
      ps.execute();
      ps.close();
      errCode = 100;
      errMess = t4m.getMessage("msg0006",null);
    } catch (Exception ex) {
      String message = ex.getMessage();
      // The match is on the database's message text. A duplicate uniqueid gives errCode -18 and
      // false without throwing, and the caller's connection is left as it is.
      if ( message != null && message.toLowerCase().indexOf("unique constraint or index violation") >= 0 ) {
        errCode = -18;
        errMess = t4m.getMessage("msg0104",null);
        ok = false;
      } else {
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        // On any other error the connection is rolled back, including one passed in by the caller,
        // so the caller's earlier work in that transaction is undone as well.
        conn.rollback();
        if ( ownconn ) myDatabaseConnectionSet.connClose(conn);
        throw new Exception(ex);
      }
    }
    // With a connection passed in, committing is left to the caller.
    if ( ownconn ) {
      if ( ok ) conn.commit();
      else conn.rollback();
      myDatabaseConnectionSet.connClose(conn);
    }
    return ok;
  }

  /**
   * Standard fields of a new row.
   */
  private void initializeStandardFields() {
    // A given uniqueid is kept; a null or blank one is replaced by a new java.rmi.server.UID
    // string.
    uniqueid = ( uniqueid == null || uniqueid.trim().length() == 0 ? (new UID()).toString() : uniqueid );
    version = 0;
    created = new Date();
    creator = sysUser.getUserUniqueid();
    changed = null;
    changedfrom = null;
    inuse = 0;
  }

  public String getDefData(String fieldname, String datatype) throws Exception {
    if ( indivTableFields.indexOf(","+fieldname+",") < 0 ) return "";
    if ( datatype.equals("label") ) return fieldname;
    if ( datatype.equals("type") ) return ( fieldname.equals("actiondate") ? "long" : "char" );
    // Example: "text" gives 255, "name" gives 30, and every other listed field gives 35.
    if ( datatype.equals("length") ) return ( fieldname.equals("name") ? "30" : fieldname.equals("text") ? "255" : "35" );
    if ( datatype.equals("needed") ) return "no";
    return "";
  }

  /**
   * getkey is not used: the protocol has no key words, so the stored value and the shown text are
   * the same.
   */
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
    if ( fieldname.equals("uniqueid") ) return ( uniqueid == null ? "" : uniqueid );
    else if ( fieldname.equals("name") ) return ( name == null ? "" : name );
    else if ( fieldname.equals("protocoltype") ) return ( protocoltype == null ? "" : protocoltype );
    else if ( fieldname.equals("actiondate") ) return ( actiondate == null ? "" : actiondate.toString() );
    else if ( fieldname.equals("tableuid") ) return ( tableuid == null ? "" : tableuid );
    else if ( fieldname.equals("shorttext") ) return ( shorttext == null ? "" : shorttext );
    else if ( fieldname.equals("text") ) return ( text == null ? "" : text );
    return "";
  }

  /**
   * The rows of the protocol are not changed.
   */
  public boolean hasChanged(String fieldname) throws Exception {
    return false;
  }

  public byte[] getBlobField(String fieldname) throws Exception {
    return null;
  }

  public void setFieldAsString(String fieldname, String value) throws Exception {
    if ( fieldname.equals("name") ) name = value;
    else if ( fieldname.equals("protocoltype") ) protocoltype = value;
    else if ( fieldname.equals("actiondate") ) actiondate = ( value == null ? null : new Date(Long.parseLong(value)) );
    else if ( fieldname.equals("tableuid") ) tableuid = value;
    else if ( fieldname.equals("shorttext") ) shorttext = value;
    else if ( fieldname.equals("text") ) text = value;
  }

  public ArrayList getDataSet(String addsqlorder) throws Exception {
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    // Reuses the condition and field arguments of the last initiate, loaded from the package
    // "core"; the loader builds each object through the no-argument constructor and initiate.
    return dbl.getDataSet(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "core");
  }
}

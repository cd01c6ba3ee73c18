/*
 * Reads a single row of the table ExpAttribute, whose one own field is name, for the current user.
 * initiate sets the user and the message language and then calls loadFromTable. loadFromTable
 * builds a SELECT from the client, the uniqueid and an extra condition, and it fills the fields
 * only if exactly one row matches. It takes and returns its own connection unless a loader has set
 * conn and cleared myconn.
 */
package n4e.core.dbaccess;

import java.sql.ResultSet;
import java.util.Date;
import java.util.StringTokenizer;

import n4e.core.database.DatabaseConnectionSet;
import n4e.core.database.DatabaseManager;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.database.DbAccessRead;
import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

/**
 * Reads an attribute of an expert system from the table ExpAttribute: its name.
 * Loaded through DatabaseDatasetLoader.getDataSetRead(..., "ExpAttribute", ..., "core").
 */
public class DbAccessReadExpAttribute extends DbAccessRead {

  private String name = "";

  public String getName(){ return name; }

  /**
   * Constructor: only the work fields are set.
   */
  public DbAccessReadExpAttribute() {
    // The database system is named only once a user is set, so an object built here needs initiate
    // before it can load.
    setWorkFields();
  }

  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
    this.read_with_client = read_with_client;
    setSystemUser(pUser);
    if ( sysUser.getUserLanguageCode().equals("de") ) t4m = new Tool4DbMessages_de(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("fr") ) t4m = new Tool4DbMessages_fr(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("es") ) t4m = new Tool4DbMessages_es(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("gr") ) t4m = new Tool4DbMessages_gr(dbtablename);
    else t4m = new Tool4DbMessages_en(dbtablename);
    // success is true only when exactly one row was found.
    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
  }

  public void setWorkFields() {
    dbtablename = "ExpAttribute";
    // The attributes are read from the core's database system of the user.
    if ( sysUser != null ) databasename = sysUser.getClientDbsystemforen4e();
    tblnameofprivk = ",";
    tblnameofpublvk = ",";
    keynameofpublvk = ",";
    tblnameofownerfield = ",";
    indivTableFields = ",name,";
    privateforeignkey = ";";
    publicforeignkey = ";";
  }

  /**
   * Loads the record by uniqueid and/or sqlAdd; exactly one record must be found.
   * @param fieldlist "all" or fields of indivTableFields
   * @param privfkey  not used: no foreign keys are read
   * @param publfkey  not used
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    errCode = 0;
    errMess = "";
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    hasdata = false;
    // client is not reset, because the client condition below still needs it.
    resetFields();
    // An empty uniqueid passes this check but adds no condition below, so only the client
    // condition remains and the load succeeds only if the client has exactly one attribute.
    if ( uniqueid == null && sqlAdd == null ) {
      errCode = -19;
      errMess = t4m.getMessage("msg0001",null);
      return false;
    }
    // Example: "all" becomes "name" once the outer commas are cut; null reads only the standard
    // fields; any other list is used as given.
    String sqlFieldlist = ( fieldlist == null ? "" : fieldlist.equals("all") ? indivTableFields.substring(1, indivTableFields.length()-1) : fieldlist );
    String where = "";
    // Quotes in the values are doubled; sqlAdd is inserted as it is.
    if ( read_with_client && client != null && client.length() > 0 ) where += " AND (client='"+client.replace("'", "''")+"')";
    if ( uniqueid != null && uniqueid.length() > 0 ) where += " AND (uniqueid='"+uniqueid.replace("'", "''")+"')";
    if ( sqlAdd != null && sqlAdd.length() > 0 ) where += " AND ("+sqlAdd+")";
    String sqlStatement = "SELECT uniqueid,version,created,creator,changed,changedfrom,inuse,client"
                        + ( sqlFieldlist.length() > 0 ? ","+sqlFieldlist : "" ) + " FROM ExpAttribute"
                        + ( where.length() > 0 ? " WHERE"+where.substring(4) : "" );
    DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
    // When myconn is false, conn was set by DatabaseDatasetLoader and is neither taken nor closed
    // here.
    if ( myconn ) conn = myDatabaseConnectionSet.conn();
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, conn);
    conn.connectionlog("DbAccessReadExpAttribute", "sql statement", sqlStatement);
    ResultSet result = resSet.getResultSet(sqlStatement);
    // The result set is scrollable, so isFirst and isLast together test that there is exactly one
    // row; zero or several rows give -17.
    if ( result.next() && result.isFirst() && result.isLast() ) {
      hasdata = true;
      setUniqueid(result.getString(1));
      setVersion(result.getLong(2));
      setCreated(new Date(result.getLong(3)));
      setCreator(result.getString(4));
      // A NULL in the changed column reads as 0 through getLong, giving the epoch date rather than
      // null.
      setChanged(new Date(result.getLong(5)));
      setChangedfrom(result.getString(6));
      setInuse(result.getInt(7));
      setClient(result.getString(8));
      // Column 9 onward follow the order of sqlFieldlist.
      int i = 9;
      StringTokenizer stok = new StringTokenizer(sqlFieldlist, ",");
      while ( stok.hasMoreTokens() ) {
        String xfield = stok.nextToken().trim();
        String value = ( result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)) );
        if ( xfield.equals("name") ) name = value;
        i++;
      }
    } else {
      errCode = -17;
      errMess = t4m.getMessage("msg0002",null);
    }
    resSet.closeResultSet();
    if ( myconn ) myDatabaseConnectionSet.connClose(conn);
    return hasdata;
  }

  private void resetFields() {
    uniqueid = null;
    version = 0;
    created = null;
    creator = null;
    changed = null;
    changedfrom = null;
    inuse = 0;
    name = "";
  }

  public String getDefData(String fieldname, String datatype) throws Exception {
    if ( indivTableFields.indexOf(","+fieldname+",") < 0 ) return "";
    // Only "name" passes the check above; its label is in the user's language.
    if ( datatype.equals("label") ) return getTranslationText(fieldname);
    if ( datatype.equals("type") ) return "char";
    if ( datatype.equals("length") ) return "30";
    if ( datatype.equals("needed") ) return "yes";
    return "";
  }

  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
    if ( fieldname.equals("uniqueid") ) return ( uniqueid == null ? "" : uniqueid );
    else if ( fieldname.equals("name") ) return name;
    return "";
  }

  public String getTranslationText(String fieldname) throws Exception {
    // The German label is given for the code de; any other language, and a missing user, get the
    // English one.
    return ( sysUser != null && sysUser.getUserLanguageCode().equals("de") ? "Name des Attributs" : "Attribute Name" );
  }
}

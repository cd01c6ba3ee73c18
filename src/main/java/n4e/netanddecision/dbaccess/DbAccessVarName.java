/*
 * Maps one row of the VarName table to a Java object and reads and writes it with SQL built as
 * strings. loadFromTable reads exactly one row by uniqueid and/or an extra condition, and can also
 * load the linked Project row (private foreign key idproject) and the VarValue rows that point
 * back through idvarname (public foreign key). Every loaded field keeps an old_ copy, and
 * hasChanged compares against it, so putCurrentDataToSink writes only changed columns. putToSink
 * inserts when no row was loaded and updates otherwise, cascading writes to the VarValue objects.
 * deleteInSink cascades deletes and may record protocol entries. Results and errors go through
 * errCode/errMess as well as exceptions.
 */
package n4e.netanddecision.dbaccess;

import java.rmi.server.UID;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import n4e.core.database.DatabaseConnection;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseManager;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.database.DbAccess;
import n4e.core.dbaccess.DbAccessProtocol;
import n4e.core.list.List4SysUser;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 *  This file <br>
 * <ul>
 *  <li>is a dbaccess class </li>
 * </ul>
 *
 */

public class DbAccessVarName extends DbAccess {
  private String name = "";
  /**
   * Value as last loaded, compared with name by hasChanged; resetFields sets it to null before
   * each load.
   */
  private String old_name = "";
  private String vartype = "";
  private String old_vartype = "";
  private int layer = 0;
  private int old_layer = 0;
  /**
   * VarValue rows that reference this row through idvarname, filled by loadFromTable only when
   * public keys are requested; resetFields makes it an empty list, so the put methods can always
   * iterate it.
   */
  private ArrayList myDbAccessVarValue = null;
  private ArrayList old_myDbAccessVarValue = null;
  /**
   * Linked Project; hasChanged compares it by reference with old_myDbAccessProject, so assigning a
   * different instance of the same row still counts as a change.
   */
  private DbAccessProject myDbAccessProject = null;
  private DbAccessProject old_myDbAccessProject = null;
  public void setName(String input) {
    name=input;
    return;
  }
  public String getName() {
    return name;
  }
  public void setVartype(String input) {
    vartype=input;
    return;
  }
  public String getVartype() {
    return vartype;
  }
  public void setLayer(int input) {
    layer=input;
    return;
  }
  public int getLayer() {
    return layer;
  }
  public void setMyDbAccessVarValue(ArrayList input) {
    myDbAccessVarValue=input;
    return;
  }
  public ArrayList getMyDbAccessVarValue() {
    return myDbAccessVarValue;
  }
  public void setMyDbAccessProject(DbAccessProject input) {
    myDbAccessProject=input;
    return;
  }
  public DbAccessProject getMyDbAccessProject() {
    return myDbAccessProject;
  }

  // constructors
  public DbAccessVarName() {
    // Only sets table metadata; setWorkFields reads database settings only if a system user is
    // already set.
    setWorkFields();
  }

  /**
   * Chooses the message translator by the user's language code; any code other than de, en, fr, es
   * or gr falls back to English. No row is loaded by this constructor.
   */
  public DbAccessVarName(List4SysUser sysUser) {
    // initialize with systemuser
    super();
    setSystemUser(sysUser);
    // set language translation
    if (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    } else if (sysUser.getUserLanguageCode().equals("en")) {
      t4m = new Tool4DbMessages_en(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("fr")) {
	  t4m = new Tool4DbMessages_fr(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("es")) {
	  t4m = new Tool4DbMessages_es(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("gr")) {
	  t4m = new Tool4DbMessages_gr(dbtablename);
    } else {
      t4m = new Tool4DbMessages_en(dbtablename);
    }
  }

  /**
   * Loads the row immediately on a connection opened and closed by loadFromTable; the outcome is
   * stored in success and errCode rather than thrown.
   */
  public DbAccessVarName(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
    throws Exception {

    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
    return;
  }

  public DbAccessVarName(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
    throws Exception {

    // test connection
    if (conn != null) {
      // A supplied connection makes myconn false, so loadFromTable neither opens nor closes it and
      // the caller keeps ownership; with null, the object's own connection handling applies.
      this.conn = conn;
      myconn = false;
    }

    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
    return;
  }


  /**
   * sqlAdd is an extra SQL condition placed in the WHERE clause, and may replace uniqueid as the
   * row selector.
   */
  public DbAccessVarName(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception {

    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
    return;
  }

  public DbAccessVarName(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception {

    // test connection
    if (conn != null) {
      this.conn = conn;
      myconn = false;
    }

    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
    return;
  }

  /**
   * Sets up translation, remembers the load parameters (reused by getDataSet and deleteInSink),
   * registers the foreign key maps as "Table|keycolumn" or "Table|null", and then loads.
   * read_with_client false drops the client filter for this load.
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client)
    throws Exception {

    this.read_with_client = read_with_client;
    setSystemUser(pUser);

    // initialize translation
    if (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    } else if (sysUser.getUserLanguageCode().equals("en")) {
      t4m = new Tool4DbMessages_en(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("fr")) {
	  t4m = new Tool4DbMessages_fr(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("es")) {
	  t4m = new Tool4DbMessages_es(dbtablename);
	} else if (sysUser.getUserLanguageCode().equals("gr")) {
	  t4m = new Tool4DbMessages_gr(dbtablename);
    } else {
      t4m = new Tool4DbMessages_en(dbtablename);
    }

    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    // Tables
    publicforeignkeytable.put("idvarvalue","VarValue|idvarname");

    // Privatekeys and Privatekeystables
    privateforeignkeytable.put("idproject","Project|null");

    // success equals loadFromTable's return value; the reason for failure is left in errCode and
    // errMess.
    success = loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
    return;
  }

  /**
   * Every list is wrapped in its delimiter at both ends; loadFromTable strips the first character
   * with substring(1), so for example ",name,vartype,layer," becomes "name,vartype,layer," and the
   * trailing comma is removed later.
   */
  public void setWorkFields() {
    dbtablename = "VarName";
    if (sysUser != null) {
      // The database name comes from the user's client settings and selects the connection set
      // from DatabaseManager; without a user these stay unset.
      databasename = sysUser.getClientDbsystemforeclient();
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
      // set standardfields, private foreign keys and indiv fields
      setProtocol(dbtablename);
    }
    tblnameofprivk = ","+"Project"+",";
    
      tblnameofpublvk = ","+"VarValue"+",";
    keynameofpublvk = ","+"idvarname"+",";
    tblnameofownerfield = ",";
    indivTableFields = ","+"name"
  +","+"vartype"
  +","+"layer"
  +",";
    privateforeignkey = ";"+"idproject"+";";
   publicforeignkey = ";"+"idvarvalue"+";";
  }

  /**
   * Builds a SELECT from the system columns, the requested fields and private key columns,
   * requires exactly one matching row, copies it into the fields and old_ copies, then optionally
   * loads the Project link and the VarValue list. Returns false with -19 when both uniqueid and
   * sqlAdd are null, and -17 when zero or several rows match.
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception {

    // initialize variables
    errCode = 0;
    errMess = "";
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    hasdata = false;

    // get db connection
    if (myconn) conn = myDatabaseConnectionSet.conn();
    // All reads in this method, including the linked objects, use this same connection.
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename,conn);

    // set fieldlist
    String sqlFieldlist = ""; // with comma separated
    String sqlPrivfkey = ""; // with comma separated

    // "all" expands to "name,vartype,layer," (trailing comma kept); null gives no individual
    // columns.
    if (fieldlist != null && fieldlist.equals("all")) {
      sqlFieldlist = indivTableFields.substring(1);
    } else {
      if ( fieldlist != null ) {
        sqlFieldlist = fieldlist;
      } else {
        sqlFieldlist = "";
      }
    }

    if (privfkey != null && privfkey.equals("all")) {
      sqlPrivfkey = privateforeignkey.substring(1);
    } else {
      int pos;
      if (privfkey != null) {
        // check if compound fields in privateforeignkeys exist
        pos = privfkey.indexOf("(");
        // Entries are ';'-separated and may carry the linked object's own field list in
        // parentheses; only the column name goes into the SELECT. Example:
        // "idproject(uniqueid,name)" gives ",idproject", then "idproject" after the leading comma
        // is cut.
        if (pos >= 0) {
          StringTokenizer stok = new StringTokenizer(privfkey,";");
          while (stok.hasMoreTokens()) {
            String xfield = stok.nextToken();
            pos = xfield.indexOf("(");
            if (pos >= 0) {
              sqlPrivfkey = sqlPrivfkey+","+xfield.substring(0,pos);
            } else {
              sqlPrivfkey = sqlPrivfkey+","+xfield;
            }
          } // while more tokens
          sqlPrivfkey = sqlPrivfkey.substring(1); // to get rid of 1. ","
        } else {
           sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
        } // if compound fields exist
      } else {
        sqlPrivfkey = "";
      } // if (privfkey != null)
    }

    // set SQL - INCLUDE SYSTEMFIELDS AND FOREIGN KEYS
    StringTokenizer stok = null;
    // The eight system columns always come first so they can be read by position 1 to 8; requested
    // fields start at position 9.
    String workingSqlFieldlist = ","+"uniqueid"
                  +","+"version"
                  +","+"created"
                  +","+"creator"
                  +","+"changed"
                  +","+"changedfrom"
                  +","+"inuse"
                  +","+"client"
                  +","+sqlFieldlist;

    // append private foreign keys
    if (workingSqlFieldlist.endsWith(",")) {
      // Joins the private key columns without doubling a comma. Example: fieldlist "name",
      // privfkey "idproject" gives ",uniqueid,...,client,name,idproject," before trimming.
      workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
    } else {
      workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "") + ",";
    }

    // cut leading and last comma
    int len = workingSqlFieldlist.length();
    // Removes the leading comma and the appended final comma.
    workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
    // A second trim is needed when sqlFieldlist already ended with a comma and no private keys
    // were added. Example: fieldlist null gives ",...,client,," which becomes "...,client," after
    // the first cut and "...,client" here.
    if (workingSqlFieldlist.endsWith(",")) {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    }

    // initialize variables
    resetFields();

    // criteria clause
    if ( uniqueid == null && sqlAdd == null ) {
      /* cannot find data
         since missing: uniqueid, sqlAdd
      */
      if (myconn) myDatabaseConnectionSet.connClose(conn);
      // Checked after resetFields, so even this failure leaves the object emptied. The Project
      // link loading below treats -19 from a linked object as "no key given" rather than as an
      // error.
      errCode = -19;
      errMess = t4m.getMessage("msg0001",null);
      return false;
    }

    // read with client
    String client_temp = client;
    if (!read_with_client) {
      client = null;
    }

    String where1;
    // Client filter, from the object's client value; empty means no filter.
    if ( (client != null) && (client.length() > 0) ) {
      where1 = "client="+"'"+client+"'";
    } else {
      where1 = "";
    }

    String where2;
    if ( (uniqueid != null) && (uniqueid.length() > 0) ) {
      where2 = "uniqueid="+"'"+uniqueid+"'";
    } else {
      where2 = "";
    }

    String where3;
    if ( (sqlAdd != null) && (sqlAdd.length() > 0) ) {
      where3 = sqlAdd;
    } else {
      where3 = "";
    }

    // Joins the non-empty conditions with AND, each in parentheses. Example: client "C1", uniqueid
    // "U1", no sqlAdd gives " WHERE (client='C1') AND (uniqueid='U1')". With all three empty there
    // is no WHERE, and the load succeeds only if the table holds one row.
    String where = "";
    if ( (where1.length() == 0) && (where2.length() == 0) && (where3.length() == 0)) {
      where = "";
    } else if ( (where1.length() > 0) && (where2.length() == 0) && (where3.length() == 0)) {
      where = " WHERE ("+where1+")";
    } else if ( (where1.length() == 0) && (where2.length() > 0) && (where3.length() == 0)) {
      where = " WHERE ("+where2+")";
    } else if ( (where1.length() > 0) && (where2.length() > 0) && (where3.length() == 0)) {
      where = " WHERE ("+where1+")"+" AND "+"("+where2+")";
    } else if ( (where1.length() == 0) && (where2.length() == 0) && (where3.length() > 0)) {
      where = " WHERE ("+where3+")";
    } else if ( (where1.length() > 0) && (where2.length() == 0) && (where3.length() > 0)) {
      where = " WHERE ("+where1+")"+" AND "+"("+where3+")";
    } else if ( (where1.length() == 0) && (where2.length() > 0) && (where3.length() > 0)) {
      where = " WHERE ("+where2+")"+" AND "+"("+where3+")";
    } else if ( (where1.length() > 0) && (where2.length() > 0) && (where3.length() > 0)) {
      where = " WHERE ("+where1+")"+" AND "+"("+where2+")"+" AND "+"("+where3+")";
    }


    String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM "+"VarName"+" "+where;

    // execute the SQL
    conn.connectionlog("DbAccessVarName", "sql statement", sqlStatement);
    ResultSet result = resSet.getResultSet(sqlStatement);

    // collect data if present
    if (result.next()) {
      // After the first next(), isFirst and isLast are both true only for a single-row result;
      // several matches are rejected like no match, with -17.
      if (result.isFirst() && result.isLast()) {
        hasdata = true;
      } else {
        // Closes the connection only if this method opened it.
        if (myconn) myDatabaseConnectionSet.connClose(conn);
        errCode = -17;
        errMess = t4m.getMessage("msg0002",null);
        return false;
      }
    } else {
      if (myconn) myDatabaseConnectionSet.connClose(conn);
      errCode = -17;
      errMess = t4m.getMessage("msg0002",null);
      return false;
    }

    // write data to class
    // Uniqueid, Version, Created, Creator, Changed, Changedfrom, Inuse, Client
    setUniqueid(result.getString(1));
    // Timestamps are stored as millisecond longs and rebuilt into Date objects; a SQL NULL reads
    // as 0 through getLong and becomes the 1970 epoch.
    setVersion(result.getLong(2));
    long temp_timestamp;
    Date temp_date;
    temp_timestamp = result.getLong(3);
    temp_date = new Date();
    temp_date.setTime(temp_timestamp);
    setCreated(temp_date);
    setCreator(result.getString(4));
    temp_timestamp = result.getLong(5);
    temp_date = new Date();
    temp_date.setTime(temp_timestamp);
    setChanged(temp_date);
    setChangedfrom(result.getString(6));
    setInuse(result.getInt(7));
    setClient(result.getString(8));

    // individual fieldValues
    int i = 9;
    String value;
    // Rebuilds the non-system part of the column list in SELECT order, so counter i matches the
    // result column. Example: "name" plus "idproject" puts name at 9 and idproject at 10.
    // StringTokenizer skips the empty token left by a trailing comma.
    workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "");
    stok=new StringTokenizer(workingSqlFieldlist,",");
    while (stok.hasMoreTokens()) {
      String xfield = stok.nextToken();

      // do according to fieldname
      if (xfield.equals("name")) {
		    // NULL becomes ""; other values go through t4st.replaceSQLWithChars, the counterpart
		    // of replaceCharsWithSQL used when writing name.
		    value=result.getString(i);
		    if (value == null) {
		        value = "";
		    } else {
			    value=t4st.replaceSQLWithChars(result.getString(i));
		    }
        setName(value);
        // The old_ copy records the loaded state that hasChanged compares against.
        old_name = value;
      } else if (xfield.equals("vartype")) {
        value=result.getString(i);
        setVartype(value);
        old_vartype = value;
      } else if (xfield.equals("layer")) {
        // getInt returns 0 for NULL, so a missing layer loads as 0.
        int tempvalue=result.getInt(i);
        setLayer(tempvalue);
        old_layer = tempvalue;
      } else if (xfield.equals("idproject")) {
        // loaded with the private foreignkeys
      } else {
        // do nothing
      }

      // Advances for every token, including idproject and unknown names, so later columns stay
      // aligned.
      i = i + 1;

    }


    // private foreignkeys
    String pffieldlist;
    // For each requested private key, loads the linked object on the same connection with its own
    // field list, or "all" when none is given in parentheses.
    if ( privfkey != null && privfkey.length() > 0 ) {
      pffieldlist = "";
      if (privfkey.equals("all")) {
        // "all" becomes "idproject;"; the tokenizer ignores the empty text after the last ';'.
        privfkey = privateforeignkey.substring(1);
      }
      stok = new StringTokenizer(privfkey,";");
      while (stok.hasMoreTokens()) {
        String xfield = stok.nextToken();

        // check empty field
        if ( xfield == null || xfield.length() == 0 ) continue;

        // if compound fields in privatekeys exist, then take this fieldlist else take all
        if (xfield.indexOf("(") > -1) {
          // Example: "idproject(name,x)" splits on "(" into "idproject" and "name,x)", and the
          // trailing ")" is removed, leaving "name,x".
          StringTokenizer stfield = new StringTokenizer(xfield,"(");
          if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
        } else {
          pffieldlist = "all";
        }

	// do according to foreignkeyfield
	if (xfield.equals("idproject")) {
          // The key value is read by column name from this row.
          DbAccessProject tempIdproject = new DbAccessProject(conn,sysUser,result.getString("idproject"),pffieldlist,null,null);
          // -17 (no single row found) leaves the link empty without error, 0 sets it, and -19 (no
          // key) leaves it unset. Any other code is copied into this object's errCode, but the
          // load still returns true.
          if (tempIdproject.errCode == -17) {
            setMyDbAccessProject(null);
            old_myDbAccessProject = null;
          } else if (tempIdproject.errCode == 0) {
            setMyDbAccessProject(tempIdproject);
            old_myDbAccessProject = tempIdproject;
          } else if (tempIdproject.errCode != -19) {
            // this is an functional error
            errCode = tempIdproject.errCode;
            errMess = tempIdproject.errMess;
          }
	} // if fieldname	
      }
    } else {
      // do nothing
    }


    // public foreignkeys
    if ( publfkey != null && publfkey.length() > 0 ) {
      // -------------------------------------------------
      // get all public foreign keys according to the schema
      // -------------------------------------------------
      pffieldlist = "";
      // "all" expands to "idvarvalue;".
      if (publfkey != null && publfkey.equals("all")) {
        publfkey = publicforeignkey.substring(1);
      }

      // The loader shares this object's connection.
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
      stok = new StringTokenizer(publfkey,";");
      while (stok.hasMoreTokens()) {
        String xfield = stok.nextToken();

        // check empty field
        if ( xfield == null || xfield.length() == 0 ) continue;

        // if compound fields in publickeys exist, then take this fieldlist else take all
        StringTokenizer stfield = null;

        // Entries may read "idvarvalue(fields|orderby)". Example: "idvarvalue(name|name)" gives
        // xfield "idvarvalue", then "name|name" after ")" is stripped, then field list "name" and
        // order "name".
        if (xfield.indexOf("(") > -1) {
          stfield = new StringTokenizer(xfield,"(");
          if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
        } else {
          pffieldlist = "all";
        }

        String orderby = null;
        if (pffieldlist.indexOf("|") > -1) {
          stfield = new StringTokenizer(pffieldlist,"|");
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
        }

        // The map entry "VarValue|idvarname" supplies the child table and its key column, giving
        // the condition idvarname = '<this uniqueid>'.
        String pfTableName = publicforeignkeytable.get(xfield);
        String pfkeyfield = "";
        StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
        if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
        if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
        String sql = pfkeyfield+" = "+"'"+result.getString("uniqueid")+"'";
        // Only the idvarvalue result is kept; lists for other names are fetched and dropped.
        ArrayList keyList = dsl.getDataSet(sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");

        // assign to variables
        if (xfield.equals("idvarvalue")) {
          setMyDbAccessVarValue(keyList);
        } else {
        // do nothing
        }

      } // loop through tokens

    } else {
      // nothing needed here
    }

    // Puts back the client value cleared for the unfiltered read.
    if (!read_with_client) {
      client = client_temp;
    }

    // Closes the result set first, then the connection if this method opened it.
    resSet.closeResultSet();
    resSet = null;

    // return connection if it was not open before
    if (myconn) myDatabaseConnectionSet.connClose(conn);

    return true;
  }
  /**
   * Passing null makes this call own the transaction: it opens a connection with autocommit off
   * and commits or rolls back at the end. It inserts when no row was loaded and updates otherwise.
   * A duplicate or unique constraint error returns false with -18; any other exception is logged
   * to the database system, rolled back on the connection in use (even a caller's), and rethrown
   * wrapped.
   */
  public boolean putToSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;

    // check if own connection has to be opened
    boolean ownconn = false;
    if (conn == null) {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    }

    // initialize data
    initializeStandardFields();

    // Standard fields are set first: a loaded row gets a version bump and change stamp, a new one
    // gets a uniqueid and creation stamp.
    try {
      if (this.hasdata) {
        // update from changed data
        ok = putCurrentDataToSink(conn);
      } else {
        // create new data
        ok = putNewDataToSink(conn);
      }
    } catch (Exception ex) {
      // check string for common things
      String message = ex.getMessage();
      // An exception without a message cannot be classified, so it is handled as unexpected.
      if (message == null) {
		    conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
		    conn.getDatabaseSystem().flushLog();
      	conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      }
      // Classification relies on the driver's message text, matched in lower case.
      if ( message.toLowerCase().indexOf("duplicate") >= 0 ||
           message.toLowerCase().indexOf("unique constraint or index violation") >= 0 ) {
        // constraints violated
        errCode = -18;
        errMess = t4m.getMessage("msg0104",null);
        ok = false;
      } else {
			  // all other messages to Log
		    conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
		    conn.getDatabaseSystem().flushLog();
      	conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
      	throw new Exception(ex);
      } 
    }

    // take over changed data
    if (ownconn) {
      // Rolling back also discards the VarValue writes made earlier on this connection.
      if (ok) {
        conn.commit();
      } else {
        conn.rollback();
      }
      // close connection
      myDatabaseConnectionSet.connClose(conn);
    }
    return ok;
  }
  public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
    // Delegates with dotrigger set to true.
    return putNewDataToSink(conn,new Boolean(true));
  }
  /**
   * Collects the columns to insert, writes the child VarValue objects, adds the Project key, runs
   * DbAccessCheckVarName, and then issues one INSERT with the system columns first. On success
   * errCode is 100; a failed check returns false with the checker's codes and inserts nothing.
   */
  public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger)
    throws Exception {
    boolean ok = true;

    // construct record to insert
    String insertFieldlist = "";
    String insertValuelist = "";

    // db fields
    if (name != null && name.length() > 0) {
      insertFieldlist = insertFieldlist + ","+"name";
      // name is escaped with replaceCharsWithSQL; vartype is inserted as given and also recorded
      // in key_words_used for setKeyWordsAsUsed.
      insertValuelist = insertValuelist +",'"+t4st.replaceCharsWithSQL(name)+"'";
    }
      
    if (vartype != null && vartype.length() > 0) {
      insertFieldlist = insertFieldlist + ","+"vartype";
      insertValuelist = insertValuelist +",'"+vartype+"'";
      key_words_used.add(vartype);
    }
      
    // layer is always included, so insertFieldlist is never empty and the INSERT below always
    // runs.
    if (true) {
      insertFieldlist = insertFieldlist + ","+"layer";
      insertValuelist = insertValuelist +","+Integer.toString(layer);
    }
           
    // inserts from public foreignkey, put data down to database
    if ( myDbAccessVarValue != null ) {
      int len = myDbAccessVarValue.size();
      for (int i=0; i<len; i++) {
        DbAccessVarValue updateClass = (DbAccessVarValue) myDbAccessVarValue.get(i);
        // Each child is pointed at this object before it is written.
        updateClass.setMyDbAccessVarName(this);
        updateClass.putToSink(conn);
      }
    } // loop through
      
    // if object exists -> insert keys
    if (myDbAccessProject != null) {
      insertFieldlist = insertFieldlist + "," + "idproject";
      insertValuelist = insertValuelist + ",'" + myDbAccessProject.getUniqueid() + "'";
    }

    // particular check from templateClass Check<table>
    DbAccessCheckVarName test = new DbAccessCheckVarName(t4m);
    // true marks an insert; the column list is passed with a trailing comma, for example
    // ",name,vartype,layer,idproject,".
    if (!test.checkData(this,true,insertFieldlist+",")) {
      errCode = test.errCode;
      errMess = test.errMess;
      return false;
    }

    // create sql string
    String temp_changed = "null";
    // New rows have changed null, which is written as the SQL literal null; changedfrom is quoted
    // when present.
    Date temp_changed_date = getChanged();
    if (temp_changed_date != null) {
      temp_changed = Long.toString(temp_changed_date.getTime());
    }

    String temp_changedfrom = getChangedfrom();
    if (temp_changedfrom == null) {
      temp_changedfrom = "null";
    } else {
      temp_changedfrom = "'"+temp_changedfrom+"'";
    }

    String sqlStatement = "";
    if (insertFieldlist.length() > 0) {
      String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client"
                        +(insertFieldlist.length() > 0 ? insertFieldlist : "");
      // created must already be set, as initializeStandardFields does within putToSink; otherwise
      // created.getTime() fails.
      String valueFields = "'"+uniqueid+"'"
                       +","+Long.toString(version)
                       +","+Long.toString(created.getTime())
                       +","+"'"+creator+"'"
                       +","+temp_changed
                       +","+temp_changedfrom
                       +","+Integer.toString(inuse)
                       +","+"'"+getClient()+"'"
                       +(insertValuelist.length() > 0 ? insertValuelist : "");
      sqlStatement = "INSERT INTO "+"VarName"+" "+"(" + insertFields + ")"
                       +" "+ "VALUES " + "(" + valueFields +")";

      // execute insert
      conn.connectionlog("DbAccessVarName", "sql statement", sqlStatement);
      // Marks the recorded keyword uids as used before the insert runs on this connection.
      setKeyWordsAsUsed(conn);
      // The statement is fully built as text and has no parameters to bind.
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;
      ps.execute();
      ps.close();

    } else {
        // do nothing
    }

    // postprocessing
    if (ok) {
      errCode = 100;
      errMess = t4m.getMessage("msg0006",null);
    }

    return ok;
  }
  /**
   * Always sets version, changed, changedfrom and inuse, then adds only the individual columns
   * that hasChanged reports. Example: only layer changed from 0 to 1 gives "... ,inuse=0,layer=1
   * WHERE uniqueid='U1'". If no individual column changed, no UPDATE is sent, so the incremented
   * version stays only in memory. Success sets errCode 101.
   */
  public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;

    // create sql string
    String sqlStatement = "UPDATE "+"VarName"+" SET "
                       +"version="+Long.toString(version)
                       +",changed="+Long.toString(changed.getTime())
                       +",changedfrom='"+changedfrom+"'"
                       +",inuse="+Integer.toString(inuse);

    // create the update string
    String updateFieldlist = "";
    if (hasChanged("name")) {
        updateFieldlist = updateFieldlist + "," + "name";
        sqlStatement = sqlStatement
              +(name == null ? ",name=null" : ","+"name"+"='"+t4st.replaceCharsWithSQL(name)+"'");
    }
    if (hasChanged("vartype")) {
        updateFieldlist = updateFieldlist + "," + "vartype";
        sqlStatement = sqlStatement
              +","+"vartype"+"='"+vartype+"'";
        key_words_used.add(vartype);
    }
    if (hasChanged("layer")) {
        updateFieldlist = updateFieldlist + "," + "layer";
        sqlStatement = sqlStatement
              +","+"layer"+"="+Integer.toString(layer);
    }

    // updates from publicforeignkey, put data down to database
    if ( myDbAccessVarValue != null ) {
      int len = myDbAccessVarValue.size();
      for (int i=0; i<len; i++) {
        DbAccessVarValue updateClass = (DbAccessVarValue) myDbAccessVarValue.get(i);
        // Every child is written through its own putToSink whether or not it changed; unlike on
        // insert, no back reference is set here.
        updateClass.putToSink(conn);
      }
    }

    if (hasChanged("idproject")) {
      updateFieldlist = updateFieldlist + "," + "idproject";
      sqlStatement = sqlStatement
        + ","+"idproject"+"="+(myDbAccessProject == null ? "null" : "'"+myDbAccessProject.getUniqueid()+"'");
    }
    // particular check from outside through Class DbAccessCheck<table>
    DbAccessCheckVarName test = new DbAccessCheckVarName(t4m);

    // false marks an update; only the changed columns are passed for checking.
    if (!test.checkData(this,false,updateFieldlist+",")) {
      errCode = test.errCode;
      errMess = test.errMess;
      return false;
    }

    // execute the SQL
    if (updateFieldlist.length() > 0) {
      sqlStatement = sqlStatement
        +" WHERE "+"uniqueid"+"="+"'"+uniqueid+"'";

      // prepare sql statement
      conn.connectionlog("DbAccessVarName", "sql statement", sqlStatement);
      setKeyWordsAsUsed(conn);
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;
      int count = ps.executeUpdate();
      ps.close();

      // post process update
      if (count == 0) {
        ok = false;
        errCode = -12;
        errMess = t4m.getMessage("msg0003",null);
      }

    } else {
      // nothing new to update
    }

    if (ok) {
      errCode = 101;
      errMess = t4m.getMessage("msg0007",null);
    }

    return ok;
  }

  /** This method deletes the number of occurances in the
   * database table with the primary key of uniqueid.
   * @param conn - DatabaseConnection
   * @return boolen - successful or not
   * @exception Exception
   */
  public boolean deleteInSink(DatabaseConnection conn) throws Exception{
    boolean ok = true;

    // test if there is data at all
    if (!hasdata) {
      // Only a loaded row can be deleted.
      errCode = -15;
      errMess = t4m.getMessage("msg0004",null);
      return false;
    }

    // make delete for table
    // test uniqueid
    if ((uniqueid != null) && (uniqueid == null || uniqueid.length() != 0)) {
    } else {
      // Reached unless uniqueid is non-null and non-empty.
      errCode = -16;
      errMess = t4m.getMessage("msg0005",null);
      return false;
    }

    // check if own connection has to be opened
    boolean ownconn = false;
    // With no connection given, this call owns the transaction, as in putToSink.
    if (conn == null) {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    }

    // delete intersecting public foreignkeyvalues and protocol
    ArrayList report_delete = new ArrayList();

    // deletes according to publicforeignkey, put data down to database
	  if (publfkey4load != null && publfkey4load.length() > 1) {

      String pffieldlist = "";
		  String publfkey = publfkey4load;

      // Cascades only over the public keys named in the list kept from the last load; each entry
      // is looked up in publicforeignkeytable to get the child table and key column.
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
      StringTokenizer stok = new StringTokenizer(publfkey,";");
      while (stok.hasMoreTokens()) {
        String xfield = stok.nextToken();
        String pfTableName = publicforeignkeytable.get(xfield);
        String pfkeyfield = "";
        StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
        if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
        if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
        String sql = pfkeyfield+" = "+"'"+uniqueid+"'";
        // Each child row is deleted through its own deleteInSink on this connection and noted as
        // "VarValue|uid" for the protocol.
        ArrayList keyList = dsl.getDataSet(sysUser,pfTableName,null,null,null,sql,null,"netanddecision");

        int daclen = keyList.size();
	      for (int dacndx=0; dacndx<daclen; dacndx++) {
		      // create object and making protocol for deletion from objects
		      if (xfield.equals("idvarvalue")) {
            DbAccessVarValue pfDbAccessVarValue = (DbAccessVarValue) keyList.get(dacndx);
            report_delete.add("VarValue"+"|"+pfDbAccessVarValue.getUniqueid());
            pfDbAccessVarValue.deleteInSink(conn);
		      }
	      }
      } // while there are tokens

    } // if publfkey4load != null

    // create sql string
    String sqlStatement = "DELETE FROM "+"VarName"+" WHERE "+"uniqueid"+"="+"'"+uniqueid+"'";

    // execute the SQL
    conn.connectionlog("DbAccessVarName", "sql statement", sqlStatement);
    // The parent row is deleted after its children.
    Statement s = conn.createStatement();
    s.execute(sqlStatement);
    s.close();

    // take over changed data
    if (ownconn) {
      // ok is not changed after the early checks, so with an own connection the protocol is
      // written and the transaction committed. With a caller's connection no protocol is written
      // here.
      if (ok) {
        reportDelete(report_delete);
        conn.commit();
      } else {
        conn.rollback();
      }
      // close connection
      myDatabaseConnectionSet.connClose(conn);
    }

    // 102 signals a completed delete, even when the caller still has to commit.
    errCode = 102;
    errMess = t4m.getMessage("msg0008",null);

    return ok;
  }

  /**
  * input: List of already deleted objects -> protokollieren
  */
  private void reportDelete(ArrayList report_delete)
    throws Exception {

      // Nothing is recorded when protocol is off. Otherwise one entry per deleted child is
      // written, then one for this row.
      if (!protocol) {
        return;
      }

      if (report_delete != null && report_delete.size() > 0) {
        int len = report_delete.size();
        for (int ndx=0;ndx<len;ndx++) {
          String sentence = (String) report_delete.get(ndx);
          String tablename = "";
          String tableuid = "";
          StringTokenizer st = new StringTokenizer(sentence,"|");
          if (st.hasMoreTokens()) tablename = st.nextToken();
          if (st.hasMoreTokens()) tableuid = st.nextToken();
          putProtocolToSink(tablename, tableuid);
        }
      }
      putProtocolToSink(dbtablename, uniqueid);
  }

  private void putProtocolToSink(String tablename, String tableuid)
    throws Exception {

    // Builds a protocol record for one deleted row, stamped with the current user, and gives it a
    // SHA digest fingerprint over its fields as text.
    DbAccessProtocol xprotocol = new DbAccessProtocol( new List4SysUser(null ,sysUser.getUserUniqueid() , sysUser.getUserUserid() , sysUser.getUserName() ,
                                                                            sysUser.getUserLanguageCode() , 1, null , null , null , sysUser.getClientUniqueid() ,
                                                                            null , null , null , sysUser.getClientDbsystemforen4e() , null), null ,"all", null, null);
    // Table name is cut to 30 characters and user id to 35 before they are stored and
    // fingerprinted.
    if (tablename.length() > 30) {
      tablename = tablename.substring(0,30);
    }
    xprotocol.setName(tablename);
    // Fixed protocol type string used for these delete entries.
    xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
    xprotocol.setActiondate(new Date());
    xprotocol.setTableuid(tableuid);
    String the_user = sysUser.getUserUserid();
    if (the_user.length() > 35) {
      the_user = the_user.substring(0,35);
    }
    xprotocol.setShorttext(the_user);

    // generate text for protocol 
    String pattern4fingerprint = xprotocol.getName()
                               + xprotocol.getProtocoltype()
                               + Long.toString(xprotocol.getActiondate().getTime())
                               + xprotocol.getShorttext()
                               + xprotocol.getTableuid();

    // The digest covers name, type, action time in milliseconds, user and table uid concatenated,
    // encoded with the platform default charset by getBytes().
    MessageDigest md = MessageDigest.getInstance("SHA");
    byte[] digest = md.digest(pattern4fingerprint.getBytes());

    String key = "";
    int len = digest.length;
    // & 0xff makes each byte unsigned before hex conversion, so -1 becomes 255 and then "ff". No
    // leading zero is added, so 0x0a gives "a" and the key length varies.
    for (int i=0;i<len;i++) {
      key = key + Integer.toHexString(digest[i] & 0xff);
    }

    xprotocol.setText(key);
    xprotocol.putToSink(null);

  }

  /**
   * For a loaded row, bumps version (3 becomes 4), stamps changed and changedfrom with now and the
   * current user, and resets inuse. For a new row, keeps a given uniqueid or creates one from
   * java.rmi.server.UID, and sets version 0, created and creator, with no change stamp.
   */
  private void initializeStandardFields() {
    if ( this.hasdata ) {
      version=version+1L;
      changed=new Date();
      changedfrom=sysUser.getUserUniqueid();
      inuse=0;
    } else {
      uniqueid = (uniqueid == null || uniqueid.trim().length() == 0 ? new UID().toString() : uniqueid);
      version=0L;
      created=new Date();
      creator=sysUser.getUserUniqueid();
      changed=null;
      changedfrom=null;
      inuse=0;
    }
  }

  /**
   * Clears every field and old_ copy so a failed or partial load leaves no values from an earlier
   * row.
   */
  private void resetFields()
    throws Exception {

    // Standard Fields
    uniqueid=null;
    version=0L;
    created=null;
    creator=null;
    changed=null;
    changedfrom=null;
    inuse=0;

    // Individual Standard Fields
    name = null;
    old_name = null;
    vartype = null;
    old_vartype = null;
    layer = 0;
    old_layer = 0;

    // public foreignkey list
    myDbAccessVarValue = new ArrayList();
    old_myDbAccessVarValue = null;

    // private foreignkeys with parent classes
    myDbAccessProject = null;
    old_myDbAccessProject = null;
  }

  // individual functions
  public String getDefData(String fieldname, String datatype)
    throws Exception {

    // labels
    if (datatype.equals("label")) {
      // Labels come from getTranslationText with indices 32 to 34; other names give "".
      if (fieldname.equals("name")) {
        return getTranslationText(32);
      } else if (fieldname.equals("vartype")) {
        return getTranslationText(33);
      } else if (fieldname.equals("layer")) {
        return getTranslationText(34);
      } else {
        return "";
      }

    // data types
    } else if (datatype.equals("type")) {
      // vartype holds a keyword uid ("key") and layer a 0/1 "flag"; the two foreign keys are typed
      // by their role.
      if (fieldname.equals("name")) {
        return "char";
      } else if (fieldname.equals("vartype")) {
        return "key";
      } else if (fieldname.equals("layer")) {
        return "flag";
      } else if (fieldname.equals("idvarvalue")) {
        return "publicforeignkey";
      } else if (fieldname.equals("idproject")) {
        return "privateforeignkey";
      } else {
        return "";
      }

    // length
    } else if (datatype.equals("length")) {
      // Lengths are returned as strings.
      if (fieldname.equals("name")) {
        return "40";
      } else if (fieldname.equals("vartype")) {
        return "35";
      } else if (fieldname.equals("layer")) {
        return "1";
      } else if (fieldname.equals("idvarvalue")) {
        return "35";
      } else if (fieldname.equals("idproject")) {
        return "35";
      } else {
        return "";
      }

    // needed field
    } else if (datatype.equals("needed")) {
      // No field of this table is required.
      if (fieldname.equals("name")) {
        return "no";
      } else if (fieldname.equals("vartype")) {
        return "no";
      } else if (fieldname.equals("layer")) {
        return "no";
      } else if (fieldname.equals("idvarvalue")) {
        return "no";
      } else if (fieldname.equals("idproject")) {
        return "no";
      } else {
        return "";
      }

    // return
    } else {
      return "";
    }
  }

  // this method if necessary has to be overwritten in derived class
  public void setFieldAsString(String fieldname, String value) throws Exception {
    // strip blanks from the string
    if (value != null) {
      // Trims the input; a blank value becomes null.
      value = value.trim();
      if (value.length() == 0) {
        value = null;
      }
    } 

    // assign
    try {

      // Standard Fields
      if (fieldname.equals("uniqueid")) {
        uniqueid = value;
      } else if (fieldname.equals("version")) {
        // Null gives 0; a non-numeric value raises NumberFormatException, which is not a
        // ParseException and is rethrown wrapped.
        version = Long.parseLong((value == null ? "0" : value));
      } else if (fieldname.equals("created")) {
        // created is parsed through t4n with the default locale, which can raise a ParseException,
        // whereas changed is read as raw milliseconds.
        created = new Date(t4n.getString2Long((value == null ? "0" : value),SystemService.getLocaleDef()));
      } else if (fieldname.equals("creator")) {
        creator = value;
      } else if (fieldname.equals("changed")) {
        changed = new Date(Long.parseLong((value == null ? "0" : value)));
      } else if (fieldname.equals("changedfrom")) {
        changedfrom = value;
      } else if (fieldname.equals("inuse")) {
        inuse = (value == null ? 0 : Integer.parseInt(value));
      } else if (fieldname.equals("client")) {
        client = value;

      // Individual Fields
      } else if (fieldname.equals("name")) {
        name = value;
      } else if (fieldname.equals("vartype")) {
        vartype = value;
      } else if (fieldname.equals("layer")) { // boolean
        // Accepts "0"/"1" or the translated texts msg0016/msg0015, the same texts
        // getFieldAsStringKey shows for 0 and 1; anything else gives 0.
        if (value == null) {
          layer = 0;
        } else if (value.equals("0")) {
          layer = 0;
        } else if (value.equals("1")) {
          layer = 1;
        } else if (value.equals(t4m.getMessage("msg0016",null))) {
          layer = 0;
        } else if (value.equals(t4m.getMessage("msg0015",null))) {
          layer = 1;
        } else { // anything else leads to 0
          layer = 0;
        }
      } else if (fieldname.equals("idproject")) {
        // Loads the Project on its own connection. On failure, including a null value (-19), the
        // previous link stays and the error code is copied.
        DbAccessProject temp = new DbAccessProject(sysUser,value,"all",null,null);
        if (temp.errCode == 0) {
          setMyDbAccessProject(temp);
        } else {
          errCode = temp.errCode;
          errMess = temp.errMess;
        }

        } else {
          // do not process if name in method param is not found as an attribute in this class.
        } // if fieldname

    } catch (ParseException ex) {
        errCode = -20;
        // The field's label is passed as the message argument.
        errMess = t4m.getMessage("msg0121",getDefData(fieldname,"label"));
    } catch (Exception ex) {
        throw new Exception(ex);
    }
  }

  public byte[] getBlobField(String fieldname) throws Exception {

    // The table has no blob columns.
    return null;
  }

  /**
   * getkey true returns stored values (vartype uid, layer 0/1); false returns display values,
   * resolving the vartype keyword name and translating layer. Dates use Date.toString().
   */
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
    // Standard Fields
    if (fieldname.equals("uniqueid")) {
      return (uniqueid == null ? "" : uniqueid);
    } else if (fieldname.equals("version")) {
      return Long.toString(version);
    } else if (fieldname.equals("created")) {
      return (created == null ? "" : created.toString());
    } else if (fieldname.equals("creator")) {
      return (creator == null ? "" : creator);
    } else if (fieldname.equals("changed")) {
      return (changed == null ? "" : changed.toString());
    } else if (fieldname.equals("changedfrom")) {
      return (changedfrom == null ? "" : changedfrom);
    } else if (fieldname.equals("inuse")) {
      return Integer.toString(inuse);
    } else if (fieldname.equals("client")) {
      return (client == null ? "" : client);
    } else if (fieldname.equals("name")) {
      return (name == null ? "" : name);
    } else if (fieldname.equals("vartype")) {
      if (getkey) {
        return (vartype == null ? "" : vartype);
      } else {
        return (vartype == null ? "" : getKeyWord(vartype));
      }
    } else if (fieldname.equals("layer")) {
      if (getkey) {
        return Integer.toString(layer);
      } else {
        return (layer == 1 ? t4m.getMessage("msg0015",null) : t4m.getMessage("msg0016",null));
      }
    } else if (fieldname.equals("idproject")) {
      // Returns the linked row's uniqueid, or "" when there is no link.
      return (getMyDbAccessProject() == null ? "" : getMyDbAccessProject().getUniqueid());
    } else {
      return "";
    }
  }

  /**
   * String fields use a null-aware comparison: old "A" and new null is a change, and both null is
   * not. layer compares numerically and idproject by reference. Unknown names give false.
   */
  public boolean hasChanged(String fieldname) throws Exception {
    if (fieldname.equals("name")) {
      if (name != null || old_name != null) {
        if ((name == null && old_name != null) || (name != null && old_name == null)) {
          return true;
        } else if (!name.equals(old_name)) {
          return true;
        }
      }
    } else if (fieldname.equals("vartype")) {
      if (vartype != null || old_vartype != null) {
        if ((vartype == null && old_vartype != null) || (vartype != null && old_vartype == null)) {
          return true;
        } else if (!vartype.equals(old_vartype)) {
          return true;
        }
      }
    } else if (fieldname.equals("layer")) {
      if (layer != old_layer) {
        return true;
      }
    } else if (fieldname.equals("idproject")) {
      if (myDbAccessProject != old_myDbAccessProject) {
        return true;
      }
    }
    return false;
  }

  public ArrayList getDataSet(String addsqlorder)
    throws Exception {

    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    // Runs the remembered load parameters through the dataset loader, with addsqlorder passed as
    // ordering.
    ArrayList dataSet = dbl.getDataSet(sysUser,dbtablename,fields4load,privfkey4load,publfkey4load,sqlAdd,addsqlorder,"netanddecision");
    return dataSet;
  }

  public String getTranslationText(int ndx)
    throws Exception {

    // Only German and English texts exist for indices 32 to 34; every other language or index
    // gives "no text available".
    if (sysUser.getUserLanguageCode().equals("de")) {
      if (ndx == 32) {
        return "Variablenname";
      } else if (ndx == 34) {
        return "Schicht";
      } else if (ndx == 33) {
        return "Variablentyp";
      }
    } else if (sysUser.getUserLanguageCode().equals("en")) {
      if (ndx == 32) {
        return "Variable Name";
      } else if (ndx == 34) {
        return "Layer";
      } else if (ndx == 33) {
        return "Variable Type";
      }
    }

    return "no text available";
  }

  public String getKeyWord(String uid)
    throws Exception {

    Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
    // Each call creates a Tool4DbDatabase for the current user to resolve the uid.
    return t4db.getKeyWordNameByUid(uid);
 
  }

  public ArrayList getKeyWordList(String keyset, String dontshowaskey)
    throws Exception {

    Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
    return t4db.getKeyWordNameList(keyset, dontshowaskey);
 
  }

}

/*
 * Loads one row of the KeyWord table into a read-only object holding five name variants, five
 * descriptions, five parameters and two integer flags, on top of the common columns handled by
 * DbAccessRead. The constructors that take an id choose a message tool by user language and call
 * initiate, which stores the requested field and foreign-key lists and calls loadFromTable. That
 * method builds a SELECT from those lists, the client and an optional SQL fragment, accepts only a
 * one-row result, copies columns to fields by position and can load the linked KeySet row.
 * getDefData, getFieldAsStringKey and getTranslationText then give field metadata, display strings
 * and labels for the loaded values.
 */
package n4e.expertanddecision.dbaccess;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import n4e.core.database.DatabaseConnection;
import n4e.core.database.DatabaseConnectionSet;
import n4e.core.database.DatabaseDatasetLoader;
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
 * Depends on inherited state such as conn, myconn, sysUser, client, t4m and t4st; loadFromTable
 * reads the table metadata strings that setWorkFields assigns, so those must be in place before a
 * load.
 */
public class DbAccessReadKeyWord extends DbAccessRead {

  // Fields

  private String name = "";
  /**
   * resetFields sets every text field to null before each query, so a field left out of the
   * requested field list, or any field after a failed load, reads as null from its getter rather
   * than the initial empty string.
   */
  private String name2 = "";
  private String name3 = "";
  private String name4 = "";
  private String name5 = "";
  /**
   * Integer flag: getFieldAsStringKey treats exactly 1 as set and any other value as not set when
   * it builds the display text.
   */
  private int canchangename = 0;
  private String description = "";
  private String description2 = "";
  private String description3 = "";
  private String description4 = "";
  private String description5 = "";
  /**
   * getDefData gives each parameter field its own label index, 19 through 23, unlike the name and
   * description groups, which share one label each.
   */
  private String parameter1 = "";
  private String parameter2 = "";
  private String parameter3 = "";
  private String parameter4 = "";
  private String parameter5 = "";
  /**
   * Same flag convention as canchangename; its label index is 24.
   */
  private int candelete = 0;

  // Assistant

  private DbAccessReadKeySet myDbAccessReadKeySet = null;

  // Properties

  public void setName(String input) {
    this.name = input;
  }

  public String getName() {
    return name;
  }

  public void setName2(String input) {
    this.name2 = input;
  }

  public String getName2() {
    return name2;
  }

  public void setName3(String input) {
    this.name3 = input;
  }

  public String getName3() {
    return name3;
  }

  public void setName4(String input) {
    this.name4 = input;
  }

  public String getName4() {
    return name4;
  }

  public void setName5(String input) {
    this.name5 = input;
  }

  public String getName5() {
    return name5;
  }

  public void setCanchangename(int input) {
    this.canchangename = input;
  }

  public int getCanchangename() {
    return canchangename;
  }

  public void setDescription(String input) {
    this.description = input;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription2(String input) {
    this.description2 = input;
  }

  public String getDescription2() {
    return description2;
  }

  public void setDescription3(String input) {
    this.description3 = input;
  }

  public String getDescription3() {
    return description3;
  }

  public void setDescription4(String input) {
    this.description4 = input;
  }

  public String getDescription4() {
    return description4;
  }

  public void setDescription5(String input) {
    this.description5 = input;
  }

  public String getDescription5() {
    return description5;
  }

  public void setParameter1(String input) {
    this.parameter1 = input;
  }

  public String getParameter1() {
    return parameter1;
  }

  public void setParameter2(String input) {
    this.parameter2 = input;
  }

  public String getParameter2() {
    return parameter2;
  }

  public void setParameter3(String input) {
    this.parameter3 = input;
  }

  public String getParameter3() {
    return parameter3;
  }

  public void setParameter4(String input) {
    this.parameter4 = input;
  }

  public String getParameter4() {
    return parameter4;
  }

  public void setParameter5(String input) {
    this.parameter5 = input;
  }

  public String getParameter5() {
    return parameter5;
  }

  public void setCandelete(int input) {
    this.candelete = input;
  }

  public int getCandelete() {
    return candelete;
  }

  // Assistant Properties

  public void setMyDbAccessReadKeySet(DbAccessReadKeySet input) {
    this.myDbAccessReadKeySet = input;
  }

  public DbAccessReadKeySet getMyDbAccessReadKeySet() {
    return myDbAccessReadKeySet;
  }

  /**
   * Normal Constructor
   **/
  public DbAccessReadKeyWord() {
    // setting the work fields
    this.setWorkFields();
  }

  /**
   * Constructor, which set the system user only
   **/
  public DbAccessReadKeyWord(List4SysUser sysUser) {
    // Only sets the user and the message tool; no row is loaded, and dbtablename is passed on as
    // it stands when the tool is built.
    this.setSystemUser(sysUser);
    // Language codes de, en, fr, es and gr each get their own message tool, and any other code
    // falls back to the English one; initiate makes the same choice.
    if (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    }
    else {
      if (sysUser.getUserLanguageCode().equals("en")) {
        t4m = new Tool4DbMessages_en(dbtablename);
      }
      else {
         if (sysUser.getUserLanguageCode().equals("fr")) {
          t4m = new Tool4DbMessages_fr(dbtablename);
        }
        else {
          if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
          }
          else {
            if (sysUser.getUserLanguageCode().equals("gr")) {
              t4m = new Tool4DbMessages_gr(dbtablename);
            }
            else {
              // default english
              t4m = new Tool4DbMessages_en(dbtablename);
            }
          }
        }
      }
    }
	}

  /**
   * Constructor using all fields and the unique id
   **/
  public DbAccessReadKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)  throws Exception {
    // Loads by unique id with no SQL fragment and with the client restriction on (read_with_client
    // true).
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey,null,true);
  }

  /**
   * Constructor using all fields and the unique id
   **/
  public DbAccessReadKeyWord(DatabaseConnection conn,List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)  throws Exception {
    // Transaction
    if (conn != null) {
      // A caller's connection lets the read run inside the caller's transaction; myconn false
      // tells loadFromTable neither to take a connection from the DatabaseConnectionSet nor to
      // close this one.
      this.conn = conn;
      myconn = false;
    }
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey,null,true);
  }


  /**
   * Constructor using all fields and the sql add-on
   **/
  public DbAccessReadKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    // Same as the id constructor, but sqlAdd is added to the WHERE clause; uniqueid may be null
    // here as long as sqlAdd is not, since loadFromTable stops when both are null.
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey,sqlAdd,true);
  }

  /**
   * Constructor using all fields and the sql add-on
   **/
  public DbAccessReadKeyWord(DatabaseConnection conn,List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    // Transaction
    if (conn != null) {
      this.conn = conn;
      myconn = false;
    }
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey,sqlAdd,true);
  }


  /**
   * Initiate the object.
   **/
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd,boolean read_with_client) throws Exception {
    // Eventually set read_with_client = false
    this.read_with_client = read_with_client;

    // The user must be set before the language check below reads sysUser.
    this.setSystemUser(pUser);

    if (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    }
    else {
      if (sysUser.getUserLanguageCode().equals("en")) {
        t4m = new Tool4DbMessages_en(dbtablename);
      }
      else {
         if (sysUser.getUserLanguageCode().equals("fr")) {
          t4m = new Tool4DbMessages_fr(dbtablename);
        }
        else {
          if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
          }
          else {
            if (sysUser.getUserLanguageCode().equals("gr")) {
              t4m = new Tool4DbMessages_gr(dbtablename);
            }
            else {
              // default english
              t4m = new Tool4DbMessages_en(dbtablename);
            }
          }
        }
      }
    }

    // Kept on the object so getDataSet can later repeat the same selection; loadFromTable stores
    // them again for direct calls.
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    // privat foreignkey table

    privateforeignkeytable.put("idkeyset","KeySet|null");

    // load from table

    // Database access
    success = loadFromTable(uniqueid, fieldlist, privfkey,publfkey,sqlAdd);
  }



  /**
   * Set the work fields
   **/
  public void setWorkFields() {
    // Setting the tablename
    dbtablename = "KeyWord";
    // Setting the databasename
    if (sysUser != null) {
      // databasename stays unchanged when no user is set yet; loadFromTable uses it to pick the
      // DatabaseConnectionSet.
      this.databasename = sysUser.getClientDbsystemforeclient();
    }
    // Setting the table metadata
    this.tblnameofprivk = ",KeySet,";
    this.tblnameofpublvk = ",";
    this.keynameofpublvk = ",";
    this.tblnameofownerfield = ",";
    // Names are wrapped in separators at both ends; loadFromTable removes only the leading one
    // with substring(1) for the keyword all, and its later comma trimming handles the trailing
    // one.
    this.indivTableFields = ",name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,parameter1,parameter2,parameter3,parameter4,parameter5,candelete,";
    // Semicolon-separated like the privfkey argument; the keyword all expands to this string minus
    // its first character.
    this.privateforeignkey = ";idkeyset;";
    this.publicforeignkey = ";";
  }


  /**
   * Database access using DatabaseSQLResultSet class
   **/
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    // initiate
    DatabaseSQLResultSet resSet;
    ResultSet result;
    // Errors from an earlier load are cleared so the caller sees only this call's outcome.
    errCode = 0;
    errMess = "";
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    // Set the data available flag
    hasdata = false;
    // Calling the connection
    String dbsystem = this.databasename;

    // Set the dataConnection, but only if no connection is set
    DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
    // A connection is taken only when the object owns its connection; with a caller's connection
    // the same one is reused and not closed here.
    if (myconn) {
        this.conn = myDatabaseConnectionSet.conn();
    }

    // The result-set helper is bound to the database name and to whichever connection was settled
    // above.
    resSet = new DatabaseSQLResultSet(dbsystem, this.conn);
    // Build the sql fieldlist
    String sqlFieldlist = "";
    String sqlPrivfkey = "";
    // The keyword all expands to every KeyWord-specific column from indivTableFields; any other
    // non-null text is used as given as a comma-separated column list, and null adds no extra
    // columns.
    if (fieldlist != null && fieldlist.equals("all")) {
        sqlFieldlist = this.indivTableFields.substring(1);
    }
    else {
      if (fieldlist != null) sqlFieldlist = fieldlist;
      else sqlFieldlist = "";
    }

    // Build the sql privatefkey list
    if (privfkey != null && privfkey.equals("all")) {
        sqlPrivfkey = this.privateforeignkey.substring(1);
    }
    else {
      if (privfkey != null) {
        // A list such as idkeyset(name,description) carries a field list for the linked table;
        // only the key names before the parenthesis are columns here. Example: idkeyset(name)
        // yields ,idkeyset and substring(1) leaves idkeyset.
        int pos = privfkey.indexOf("(");
        if (pos >= 0) {
          // Foreign keys with their own field list: keep only the key names
          StringTokenizer stok = new StringTokenizer(privfkey, ";");
          while (stok.hasMoreTokens()) {
            String xfield = stok.nextToken();
            pos = xfield.indexOf("(");        
            if (pos >= 0) { 
              sqlPrivfkey += ","+xfield.substring(0, pos);
            } else {
              sqlPrivfkey += ","+xfield;
            }
          }
          sqlPrivfkey = sqlPrivfkey.substring(1);
        } else {
          // Without parentheses the semicolon-separated key list goes through t4st.replaceToken
          // with ';' and ',' to become a column list.
          sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
        }
      } else {
        sqlPrivfkey = "";
      }
    }

    StringTokenizer stok = null;

    // Set up fieldlist
    String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;

    // Do not forget adding foreignkey into this list!!!
    if (workingSqlFieldlist.endsWith(",")) {
      // The eight common columns always come first, which is why the column mapping below starts
      // at index 9.
      workingSqlFieldlist += (sqlPrivfkey.length() > 0) ? sqlPrivfkey : "";
      workingSqlFieldlist += ",";
    }
    else {
        workingSqlFieldlist += (sqlPrivfkey.length() > 0) ? ","+sqlPrivfkey : "";
        workingSqlFieldlist += ",";
    }
    // The first and the last komma must be removed!
    int len = workingSqlFieldlist.length();
    // Trace for fieldlist name,description and privfkey idkeyset(name): the string is
    // ,uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,idkeyset,
    // and cutting one character from each end leaves the plain column list.
    workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
    // Case fieldlist all with no private keys: sqlFieldlist already ends in a comma and another is
    // appended, so one comma is still left after the cut above and is removed here.
    if (workingSqlFieldlist.endsWith(",")) {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
    }
    // Reset all fields
    resetFields();

    // With neither an id nor a fragment the load stops with error -19 and message msg0001, closing
    // only a connection this object owns; the fields have already been cleared by resetFields.
    if (uniqueid == null && sqlAdd == null ) {
      if (myconn) {
        myDatabaseConnectionSet.connClose(this.conn);
      }
      this.errCode = -19;
      this.errMess = t4m.getMessage("msg0001", null);
      return false;
    }

    // disconnect from client, if data has to be load from other client
    String client_temp = client;
    // When read_with_client is false the client filter is dropped so a row of another client can
    // be read; the saved value is put back after a successful read.
    if (!read_with_client) {
      client = null;
    }

    String where1 = (this.client != null && this.client.length() > 0) ? "client='" + this.client + "'" : "";
    // Single quotes in the id are doubled for the SQL literal, while sqlAdd is inserted as given.
    // Example: client c1 and id a'b give WHERE (client='c1') AND (uniqueid='a''b').
    String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
    String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";

    String where = "";
    // The eight branches cover every mix of empty and non-empty parts, joining the non-empty ones
    // with AND, each in its own parentheses; all empty gives no WHERE clause.
    if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) where = "";
    else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) where = " WHERE (" + where1 + ")";
    else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE (" + where2 + ")";
    else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE (" + where1 + ") AND (" + where2 + ")";
    else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" + where3 + ")";
    else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" + where1 + ") AND (" + where3 + ")";
    else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) where =" WHERE (" + where2 + ") AND (" + where3 + ")";
    else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";

    String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM KeyWord "+where;
    this.conn.connectionlog("DbAccessReadKeyWord","sql statement",sqlStatement);
    result = resSet.getResultSet(sqlStatement);
    // Accepts exactly one row: next() must find a first row that is also the last, so an empty
    // result and a result of two or more rows both end in error -17.
    if (result.next() && result.isFirst() && result.isLast()) {
      // Set the data available flag
      hasdata = true;
      setUniqueid(result.getString(1));
      setVersion(result.getLong(2));
      // created and changed are read as long values and turned into Date objects with setTime, so
      // they are treated as milliseconds since the epoch.
      long temp_timestamp = result.getLong(3);
      Date temp_date = new Date();
      temp_date.setTime(temp_timestamp);
      this.setCreated(temp_date);
      setCreator(result.getString(4));
      temp_timestamp = result.getLong(5);
      temp_date = new Date();
      temp_date.setTime(temp_timestamp);
      this.setChanged(temp_date);
      setChangedfrom(result.getString(6));
      setInuse(result.getInt(7));
      setClient(result.getString(8));
      // Columns after the common eight follow the order of sqlFieldlist and then sqlPrivfkey, so
      // that list is rebuilt from the same parts and walked with a running index.
      int i = 9;

      workingSqlFieldlist = sqlFieldlist+((sqlPrivfkey.length() > 0) ? ","+sqlPrivfkey : "");
      stok = new StringTokenizer(workingSqlFieldlist, ",");
      while (stok.hasMoreTokens()) {
        String xfield = stok.nextToken();
        if (xfield.equals("name")) {
          // SQL NULL becomes an empty string; other text goes through t4st.replaceSQLWithChars
          // before it is stored.
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setName(value);
        }
        else if (xfield.equals("name2")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setName2(value);
        }
        else if (xfield.equals("name3")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setName3(value);
        }
        else if (xfield.equals("name4")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setName4(value);
        }
        else if (xfield.equals("name5")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setName5(value);
        }
        else if (xfield.equals("canchangename")) {
          // JDBC getInt returns 0 for SQL NULL, so a missing flag reads as not set.
          int value = result.getInt(i);
          this.setCanchangename(value);
        }
        else if (xfield.equals("description")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setDescription(value);
        }
        else if (xfield.equals("description2")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setDescription2(value);
        }
        else if (xfield.equals("description3")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setDescription3(value);
        }
        else if (xfield.equals("description4")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setDescription4(value);
        }
        else if (xfield.equals("description5")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setDescription5(value);
        }
        else if (xfield.equals("parameter1")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setParameter1(value);
        }
        else if (xfield.equals("parameter2")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setParameter2(value);
        }
        else if (xfield.equals("parameter3")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setParameter3(value);
        }
        else if (xfield.equals("parameter4")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setParameter4(value);
        }
        else if (xfield.equals("parameter5")) {
          String value = result.getString(i)==null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          this.setParameter5(value);
        }
        else if (xfield.equals("candelete")) {
          int value = result.getInt(i);
          this.setCandelete(value);
        }
        else if (xfield.equals("idkeyset")) {
          //keine Aktion
        }
        else {
          // unknown field!!!
        }
        // The index advances for every token, including idkeyset and unknown names, so each later
        // column stays matched to its name.
        i++;
      }


      // The linked KeySet row is loaded only when a private key list was requested; its id is read
      // by column name, so its position in the select list does not matter.
      if (privfkey != null && privfkey.length() > 0) {
        String pffieldlist = "";
        if (privfkey.equals("all")) privfkey = this.privateforeignkey.substring(1);
        stok = new StringTokenizer(privfkey, ";");
        while (stok.hasMoreTokens()) {
          String xfield = stok.nextToken();
          if (xfield == null || xfield.length() == 0) continue;

          // A token such as idkeyset(name,description) splits into the key name and the field list
          // name,description once the closing parenthesis is removed; a bare key asks for all
          // fields of the linked row.
          if (xfield.indexOf("(") > -1) {
            StringTokenizer stfield = new StringTokenizer(xfield, "(");
            if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
            if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
            if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
          }
          else {
            pffieldlist = "all";
          }

          if (xfield.equals("idkeyset")) {
            // The linked row is read with the same connection and user, and with no further
            // foreign keys of its own.
            DbAccessReadKeySet tempIdkeyset = new DbAccessReadKeySet(conn, sysUser, result.getString("idkeyset"), pffieldlist, null, null);
            // -17 (linked row not found) leaves no linked object, 0 stores it, -19 (no id given)
            // is ignored, and any other code is copied into this object's errCode and errMess
            // while the method still returns true.
            if (tempIdkeyset.errCode == -17) {
              this.setMyDbAccessReadKeySet(null);
            }
            else if (tempIdkeyset.errCode == 0) {
              this.setMyDbAccessReadKeySet(tempIdkeyset);
            }
            else {
              if (tempIdkeyset.errCode != -19) {
                this.errCode = tempIdkeyset.errCode;
                this.errMess = tempIdkeyset.errMess;
              }
            }
          }
          else {
            // unknown field!!!
          }
        }
      }

      DatabaseDatasetLoader dsl;
      // publicforeignkey holds only a single ';', so the keyword all becomes an empty string and
      // the loop below runs zero times.
      if (publfkey != null && publfkey.length() > 0) {
        String pffieldlist = "";
        if (publfkey.equals("all")) publfkey = this.publicforeignkey.substring(1);

        dsl = new DatabaseDatasetLoader(conn);

        stok = new StringTokenizer(publfkey, ";");
        while (stok.hasMoreTokens()) {
          String xfield = stok.nextToken();
          if (xfield == null || xfield.length() == 0) continue;

          StringTokenizer stfield = null;
          if (xfield.indexOf("(") > -1) {
            stfield = new StringTokenizer(xfield, "(");
            if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
            if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
            if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
          }
          else {
            pffieldlist = "all";
          }

          // the fieldlist will be separated by orderby
          String orderby = null;
          // A field list may end in '|' plus an ORDER BY part; for example name,description|name
          // gives fields name,description and order name.
          if (pffieldlist.indexOf("|") > -1) {
            stfield = new StringTokenizer(pffieldlist, "|");
            if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
            if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
          }

          // Getfield for loading table and linking table
          String pfTableName = this.publicforeignkeytable.get(xfield);
          String pfkeyfield = "";
          // publicforeignkeytable entries have the form Table|keyfield; the linked rows are those
          // whose keyfield equals this row's uniqueid.
          StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
          if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
          if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();

          // Make SQL
          String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";

          // Load data only in the dataset
          dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");

        }
      }

      // reconnect to client, if data was not load from other client
      if (!read_with_client) {
        // Puts back the client saved before the query.
        client = client_temp;
      }

      // Result cursor close
      resSet.closeResultSet();
      resSet = null;

      // The result set is closed before an owned connection is closed; a caller's connection stays
      // open.
      if (myconn) {
          myDatabaseConnectionSet.connClose(this.conn);
      }
      // Return data flag
      return true;

    }
    else {
      // Reached for zero or several matching rows; the fields stay as resetFields left them.
      if (myconn) {
          myDatabaseConnectionSet.connClose(this.conn);
      }
      // Return error code and message
      this.errCode = -17;
      this.errMess = t4m.getMessage("msg0002", null);
      // Return data flag
      return false;
    }
  }

  /**
   * Reset all fields
   **/
  private void resetFields() throws Exception {
    // Clears the common and KeyWord fields before each query, so values from an earlier row never
    // survive a failed or partial load; client is left alone because the WHERE clause reads it
    // afterwards.
    this.uniqueid = null;
    this.version = 0;
    this.created = null;
    this.creator = null;
    this.changed = null;
    this.changedfrom = null;
    this.inuse = 0;
    this.name = null;
    this.name2 = null;
    this.name3 = null;
    this.name4 = null;
    this.name5 = null;
    this.canchangename = 0;
    this.description = null;
    this.description2 = null;
    this.description3 = null;
    this.description4 = null;
    this.description5 = null;
    this.parameter1 = null;
    this.parameter2 = null;
    this.parameter3 = null;
    this.parameter4 = null;
    this.parameter5 = null;
    this.candelete = 0;
    // Dropping the linked KeySet keeps it from pointing at the previous row's key.
    this.myDbAccessReadKeySet = null;
  }

  /**
   * Get field definition data (label, type, length, needed)
   **/
  @Override
  public String getDefData(String fieldname, String datatype) throws Exception {
    // datatype picks one of four tables: label (translated text), type, length and needed (yes
    // only for name); an unknown datatype or field name gives an empty string.
    if (datatype.equals("label")) {
      if (fieldname.equals("name")) {
        // All five name fields share label 6 and all five description fields share label 2, so the
        // variants are not told apart by their labels.
        return this.getTranslationText(6);
      }
      else if (fieldname.equals("name2")) {
        return this.getTranslationText(6);
      }
      else if (fieldname.equals("name3")) {
        return this.getTranslationText(6);
      }
      else if (fieldname.equals("name4")) {
        return this.getTranslationText(6);
      }
      else if (fieldname.equals("name5")) {
        return this.getTranslationText(6);
      }
      else if (fieldname.equals("canchangename")) {
        return this.getTranslationText(18);
      }
      else if (fieldname.equals("description")) {
        return this.getTranslationText(2);
      }
      else if (fieldname.equals("description2")) {
        return this.getTranslationText(2);
      }
      else if (fieldname.equals("description3")) {
        return this.getTranslationText(2);
      }
      else if (fieldname.equals("description4")) {
        return this.getTranslationText(2);
      }
      else if (fieldname.equals("description5")) {
        return this.getTranslationText(2);
      }
      else if (fieldname.equals("parameter1")) {
        return this.getTranslationText(19);
      }
      else if (fieldname.equals("parameter2")) {
        return this.getTranslationText(20);
      }
      else if (fieldname.equals("parameter3")) {
        return this.getTranslationText(21);
      }
      else if (fieldname.equals("parameter4")) {
        return this.getTranslationText(22);
      }
      else if (fieldname.equals("parameter5")) {
        return this.getTranslationText(23);
      }
      else if (fieldname.equals("candelete")) {
        return this.getTranslationText(24);
      }
      return "";
    }
    else if (datatype.equals("type")) {
      if (fieldname.equals("name")) {
        return "char";
      }
      else if (fieldname.equals("name2")) {
        return "char";
      }
      else if (fieldname.equals("name3")) {
        return "char";
      }
      else if (fieldname.equals("name4")) {
        return "char";
      }
      else if (fieldname.equals("name5")) {
        return "char";
      }
      else if (fieldname.equals("canchangename")) {
        return "flag";
      }
      else if (fieldname.equals("description")) {
        return "char";
      }
      else if (fieldname.equals("description2")) {
        return "char";
      }
      else if (fieldname.equals("description3")) {
        return "char";
      }
      else if (fieldname.equals("description4")) {
        return "char";
      }
      else if (fieldname.equals("description5")) {
        return "char";
      }
      else if (fieldname.equals("parameter1")) {
        return "char";
      }
      else if (fieldname.equals("parameter2")) {
        return "char";
      }
      else if (fieldname.equals("parameter3")) {
        return "char";
      }
      else if (fieldname.equals("parameter4")) {
        return "char";
      }
      else if (fieldname.equals("parameter5")) {
        return "char";
      }
      else if (fieldname.equals("candelete")) {
        return "flag";
      }
      else if (fieldname.equals("idkeyset")) {
        // idkeyset has type, length and needed entries but no label entry, so its label is an
        // empty string.
        return "privateforeignkey";
      }
      return "";
    }
    else if (datatype.equals("length")) {
      if (fieldname.equals("name")) {
        return "32";
      }
      else if (fieldname.equals("name2")) {
        return "32";
      }
      else if (fieldname.equals("name3")) {
        return "32";
      }
      else if (fieldname.equals("name4")) {
        return "32";
      }
      else if (fieldname.equals("name5")) {
        return "32";
      }
      else if (fieldname.equals("canchangename")) {
        return "1";
      }
      else if (fieldname.equals("description")) {
        return "100";
      }
      else if (fieldname.equals("description2")) {
        return "100";
      }
      else if (fieldname.equals("description3")) {
        return "100";
      }
      else if (fieldname.equals("description4")) {
        return "100";
      }
      else if (fieldname.equals("description5")) {
        return "100";
      }
      else if (fieldname.equals("parameter1")) {
        return "50";
      }
      else if (fieldname.equals("parameter2")) {
        return "50";
      }
      else if (fieldname.equals("parameter3")) {
        return "50";
      }
      else if (fieldname.equals("parameter4")) {
        return "50";
      }
      else if (fieldname.equals("parameter5")) {
        return "50";
      }
      else if (fieldname.equals("candelete")) {
        return "1";
      }
      else if (fieldname.equals("idkeyset")) {
        return "35";
      }
      return "";
    }
    else if (datatype.equals("needed")) {
      if (fieldname.equals("name")) {
        return "yes";
      }
      else if (fieldname.equals("name2")) {
        return "no";
      }
      else if (fieldname.equals("name3")) {
        return "no";
      }
      else if (fieldname.equals("name4")) {
        return "no";
      }
      else if (fieldname.equals("name5")) {
        return "no";
      }
      else if (fieldname.equals("canchangename")) {
        return "no";
      }
      else if (fieldname.equals("description")) {
        return "no";
      }
      else if (fieldname.equals("description2")) {
        return "no";
      }
      else if (fieldname.equals("description3")) {
        return "no";
      }
      else if (fieldname.equals("description4")) {
        return "no";
      }
      else if (fieldname.equals("description5")) {
        return "no";
      }
      else if (fieldname.equals("parameter1")) {
        return "no";
      }
      else if (fieldname.equals("parameter2")) {
        return "no";
      }
      else if (fieldname.equals("parameter3")) {
        return "no";
      }
      else if (fieldname.equals("parameter4")) {
        return "no";
      }
      else if (fieldname.equals("parameter5")) {
        return "no";
      }
      else if (fieldname.equals("candelete")) {
        return "no";
      }
      else if (fieldname.equals("idkeyset")) {
        return "no";
      }
      return "";
    }
    else return "";
  }


  /**
   * Get a Blob Field data as binary.
   **/
  public byte[] getBlobField(String fieldname) throws Exception {
    // None of the KeyWord fields is treated as a blob here, so the answer is null for every field
    // name.
    return null;
  }

  /**
   * Get field data as String (fieldname = PropertyName).
   **/
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
    // Null text fields and dates come back as an empty string, numbers as decimal text, and dates
    // through Date.toString.
    if (fieldname.equals("uniqueid")) {
      return uniqueid == null ? "" : uniqueid;
    }
    else if (fieldname.equals("version")) {
      return Long.toString(version);
    }
    else if (fieldname.equals("created")) {
      return created == null ? "" : created.toString();
    }
    else if (fieldname.equals("creator")) {
      return creator == null ? "" : creator;
    }
    else if (fieldname.equals("changed")) {
      return changed == null ? "" : changed.toString();
    }
    else if (fieldname.equals("changedfrom")) {
      return changedfrom == null ? "" : changedfrom;
    }
    else if (fieldname.equals("inuse")) {
      return Integer.toString(inuse);
    }
    else if (fieldname.equals("client")) {
      return client == null ? "" : client;
    }
    else if (fieldname.equals("name")) {
      return name == null ? "" : name;
    }
    else if (fieldname.equals("name2")) {
      return name2 == null ? "" : name2;
    }
    else if (fieldname.equals("name3")) {
      return name3 == null ? "" : name3;
    }
    else if (fieldname.equals("name4")) {
      return name4 == null ? "" : name4;
    }
    else if (fieldname.equals("name5")) {
      return name5 == null ? "" : name5;
    }
    else if (fieldname.equals("canchangename")) {
      // With getkey true the raw integer is returned; otherwise 1 maps to message msg0015 and any
      // other value to msg0016.
      if (getkey) {
        return Integer.toString(canchangename);
      }
      else {
        return (canchangename == 1) ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null);
      }
    }
    else if (fieldname.equals("description")) {
      return description == null ? "" : description;
    }
    else if (fieldname.equals("description2")) {
      return description2 == null ? "" : description2;
    }
    else if (fieldname.equals("description3")) {
      return description3 == null ? "" : description3;
    }
    else if (fieldname.equals("description4")) {
      return description4 == null ? "" : description4;
    }
    else if (fieldname.equals("description5")) {
      return description5 == null ? "" : description5;
    }
    else if (fieldname.equals("parameter1")) {
      return parameter1 == null ? "" : parameter1;
    }
    else if (fieldname.equals("parameter2")) {
      return parameter2 == null ? "" : parameter2;
    }
    else if (fieldname.equals("parameter3")) {
      return parameter3 == null ? "" : parameter3;
    }
    else if (fieldname.equals("parameter4")) {
      return parameter4 == null ? "" : parameter4;
    }
    else if (fieldname.equals("parameter5")) {
      return parameter5 == null ? "" : parameter5;
    }
    else if (fieldname.equals("candelete")) {
      if (getkey) {
        return Integer.toString(candelete);
      }
      else {
        return (candelete == 1) ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null);
      }
    }
    else if (fieldname.equals("idkeyset")) {
      // private from KeySet
      return this.getMyDbAccessReadKeySet() == null ? "" : this.getMyDbAccessReadKeySet().getUniqueid();
    }
    else return "";
  }

   /**
   * Get the data of the optional dataset, they have to be contained in the table.
   *
   * @param addsqlorder  sql construct to add to the order by construct part
   *
   * @return ArrayList   the dataset
   **/
  public ArrayList getDataSet(String addsqlorder) throws Exception {
    // Reuses the field list, key lists and SQL fragment stored by the last initiate or
    // loadFromTable call, so it is meant to follow a load; this loader is built without this
    // object's connection.
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    ArrayList dataSet = dbl.getDataSetRead(sysUser, this.dbtablename, this.fields4load, this.privfkey4load, this.publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
    return dataSet;
  }


  public String getTranslationText(int ndx) throws Exception {
    // Only German and English have texts; every other language, and any index other than 2, 6 and
    // 18 to 24, yields the fallback below.
    if (sysUser.getUserLanguageCode().equals("de")) {
      if (ndx == 22) return "Parameter 4";
      else if (ndx == 21) return "Parameter 3";
      else if (ndx == 20) return "Parameter 2";
      else if (ndx == 19) return "Parameter 1";
      else if (ndx == 18) return "Schl\u00fcsselname \u00e4nderbar";
      else if (ndx == 6) return "Schl\u00fcsselname";
      else if (ndx == 2) {
        return "Beschreibung";
        }
      else if (ndx == 24) return "vom Admin l\u00f6schbar";
      else if (ndx == 23) return "Parameter 5";
    }
    else {
      if (sysUser.getUserLanguageCode().equals("en")) {
        if (ndx == 22) return "Parameter 4";
        else if (ndx == 21) return "Parameter 3";
        else if (ndx == 20) return "Parameter 2";
        else if (ndx == 19) return "Parameter 1";
        else if (ndx == 18) return "Key Name changable";
        else if (ndx == 6) return "Key Name";
        else if (ndx == 2) return "Description";
        else if (ndx == 24) return "deletable through Admin";
        else if (ndx == 23) return "Parameter 5";
      }
    }
    // Reached for unsupported languages and unknown indexes alike.
    return "no text available";
  }

}

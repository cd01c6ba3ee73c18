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
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

/**
 * Database Class for Database Table: ExpCondition
 */
public class DbAccessReadExpCondition extends DbAccessRead {
  // table fields
  private long sort = 0;
  private String condition = "";
  private String operator = "";
  private String operand = "";
  private DbAccessReadExpAttribute myDbAccessReadExpAttribute = null;
  private DbAccessReadExpRule myDbAccessReadExpRule = null;

  public void setSort(long input) { sort = input; }
  public long getSort() { return sort; }

  public void setCondition(String input) { condition = input; }
  public String getCondition() { return condition; }

  public void setOperator(String input) { operator = input; }
  public String getOperator() { return operator; }

  public void setOperand(String input) { operand = input; }
  public String getOperand() { return operand; }

  public void setMyDbAccessReadExpAttribute(DbAccessReadExpAttribute input) { myDbAccessReadExpAttribute = input; }
  public DbAccessReadExpAttribute getMyDbAccessReadExpAttribute() { return myDbAccessReadExpAttribute; }

  public void setMyDbAccessReadExpRule(DbAccessReadExpRule input) { myDbAccessReadExpRule = input; }
  public DbAccessReadExpRule getMyDbAccessReadExpRule() { return myDbAccessReadExpRule; }

  // ##########################################################################

  /**
   * Database Access Class Constructor.<br>
   * Database Access Class for Database Table: ExpCondition
   */
  public DbAccessReadExpCondition() {
    setWorkFields();
  }

  /**
   * Database Access Class Constructor.<br>
   * Creates an empty Bean.
   * @param sysUser - information about system user who executes the action
   */
  public DbAccessReadExpCondition(List4SysUser sysUser) {
    setSystemUser(sysUser);

    // Language codes other than de, en, fr, es and gr fall back to English messages.
    if     (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("en")) {
      t4m = new Tool4DbMessages_en(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("fr")) {
      t4m = new Tool4DbMessages_fr(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("es")) {
      t4m = new Tool4DbMessages_es(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("gr")) {
      t4m = new Tool4DbMessages_gr(dbtablename);
    }
    else {
      t4m = new Tool4DbMessages_en(dbtablename);
    }
  }

  /**
   * Database Access Class Constructor.<br>
   * Loads the information about the table <code>ExpCondition</code> with existing data from
   * the database for the set <code>uniqueid</code> and <code>client</code>.
   * @param pUser - information about system user who executes the action
   * @param uniqueid - primary key for identification
   * @param fieldlist - list with fields that should be read
   * @param privfkey - list with fields of private foreign keys
   * @param publfkey - list with fields of public foreign keys
   * @throws Exception - allows cascading of the error
   */
  public DbAccessReadExpCondition (List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * Database Access Class Constructor.<br>
   * Loads the information about the table <code>ExpCondition</code> with existing data from
   * the database for the set <code>uniqueid</code> and <code>client</code>.<br>
   * Uses the given database connection.
   * @param conn - instance of a database connection
   * @param pUser - information about system user who executes the action
   * @param uniqueid - primary key for identification
   * @param fieldlist - list with fields that should be read
   * @param privfkey - list with fields of private foreign keys
   * @param publfkey - list with fields of public foreign keys
   * @throws Exception - allows cascading of the error
   */
  public DbAccessReadExpCondition (DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
    // A null conn leaves the connection fields untouched, so the load uses its own connection from
    // the connection set.
    if(conn != null) {
      this.conn = conn;
      myconn = false;
    }
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * Database Access Class Constructor.<br>
   * Loads the information about the table <code>ExpCondition</code> with existing data from
   * the database for the set <code>uniqueid</code> and <code>client</code>. The additional
   * SQL condition is appended with the logical <code>AND</code> to that SQL condition that is based
   * on the primary key.
   * @param pUser - information about system user who executes the action
   * @param uniqueid - primary key for identification
   * @param fieldlist - list with fields that should be read
   * @param privfkey - list with fields of private foreign keys
   * @param publfkey - list with fields of public foreign keys
   * @param sqlAdd - additional conditions that determines which lines will be loaded
   * @throws Exception - allows cascading of the error
   */
  public DbAccessReadExpCondition (List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  /**
   * Database Access Class Constructor.<br>
   * Loads the information about the table <code>ExpCondition</code> with existing data from
   * the database for the set <code>uniqueid</code> and <code>client</code>. The additional
   * SQL condition is appended with the logical <code>AND</code> to that SQL condition that is based
   * on the primary key.<br>
   * Uses the given database connection.
   * @param conn - instance of a database connection
   * @param pUser - information about system user who executes the action
   * @param uniqueid - primary key for identification
   * @param fieldlist - list with fields that should be read
   * @param privfkey - list with fields of private foreign keys
   * @param publfkey - list with fields of public foreign keys
   * @param sqlAdd - additional conditions that determines which lines will be loaded
   * @throws Exception - allows cascading of the error
   */
  public DbAccessReadExpCondition (DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    if(conn != null) {
      this.conn = conn;
      myconn = false;
    }
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  /**
   * Initiates an Instance of a Class
   * @param pUser - instance of <code>List4SysUser</code> - information about system user who executes the action
   * @param uniqueid - primary key for identification
   * @param fieldlist - list of fields that should be loaded
   * @param privfkey - list of fields of private foreign keys
   * @param publfkey - list of fields of public foreign keys
   * @param sqlAdd - additional sql for selection of elements
   * @param read_with_client - if true the client is used for the loading; otherwise not and the client is taken as it is in the bean variable <code>client</code>
   * @throws Exception - allows cascading of the error
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
    // This must be set before loadFromTable, which reads it to decide on the client condition.
    this.read_with_client = read_with_client;

    setSystemUser(pUser);

    if     (sysUser.getUserLanguageCode().equals("de")) {
      t4m = new Tool4DbMessages_de(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("en")) {
      t4m = new Tool4DbMessages_en(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("fr")) {
      t4m = new Tool4DbMessages_fr(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("es")) {
      t4m = new Tool4DbMessages_es(dbtablename);
    }
    else if(sysUser.getUserLanguageCode().equals("gr")) {
      t4m = new Tool4DbMessages_gr(dbtablename);
    }
    else {
      t4m = new Tool4DbMessages_en(dbtablename);
    }

    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    // Maps each private foreign key column to its related table, in the same "Table|..." form that
    // is split for public keys.
    privateforeignkeytable.put("idexpattribute","ExpAttribute|null");
    privateforeignkeytable.put("idexprule","ExpRule|null");
    success = loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
  }

  /**
    * Fills all working fields of the Bean with information.<br>
    */
  public void setWorkFields() {
    dbtablename = "ExpCondition";
    if(sysUser != null) {
      databasename = sysUser.getClientDbsystemforeclient();
    }
    tblnameofprivk = ",ExpAttribute,ExpRule,";
    tblnameofpublvk = ",";
    keynameofpublvk = ",";
    tblnameofownerfield = ",";
    // The lists start and end with their separator. substring(1) removes only the leading one, and
    // the SELECT builder strips what is left at the end.
    indivTableFields = ",sort,condition,operator,operand,";
    privateforeignkey = ";idexpattribute;idexprule;";
    publicforeignkey = ";";
  }

  /**
   * Loads data from the database table into the Bean's fields.<br>
   * If the SQL select statement is not executed within the method <code>loadFromTable(...)</code>
   * then the <code>hasdata</code> shows <code>false</code>.
   * The fields that are needed for that bean can be selected within <code>fieldlist</code>,
   * <code>privfkey</code> AND <code>publfkey</code>.
   * @param uniqueid - primary key that is used to identify the record; if <code>privfkey</code>
   *                   has a value <code>uniqueid</code> should not be null
   * @param fieldlist - list for the selected fields for that Bean
   *                      with <code>all</code> all fields will be returned.
   * @param privfkey - list of private foreign key fields; structure:
   *                   <code>&lt;field&gt;(&lt;subfield-list&gt;)&lt;seperator&gt;</code>
   *                   <br><code>&lt;field&gt;</code> is the foreign key field name
   *                   <br><code>&lt;subfield-list&gt;</code> is that list of fields
   *                       of foreign key object
   *                   <br><code>&lt;seperator&gt;</code> is <code>;</code>, if the foreign key has
   *                       no subfield list than <code>()</code> is not necessary, otherwise it is
   *                       <code>;</code> e. g. <code>classname()</code> means that the field <code>classname</code>
   *                       is a private foreign key
   *                   <br>Remark: It is not necessary to use for all private foreignkeys
   *                   subfield list. If only a part is used other foreign keys with their
   *                   fields can be loaded.
   * @param publfkey - list of public foreign key fields; structure:
   *                   <br><code>&lt;field&gt;(&lt;subfield-list&gt;)&lt;keysort&gt;&lt;seperator&gt;</code>
   *                   <br><code>&lt;field&gt;</code> is the foreign key field name
   *                   <br><code>&lt;subfield-list&gt;</code> is that list of fields
   *                       of foreign key object
   *                   <br><code>&lt;keysort&gt;</code> optional is &gt;|&lt;keyfieldname&gt;
   *                   <br><code>&lt;seperator&gt;</code> is <code>;</code>, if the foreign key has
   *                       no subfield list than <code>()</code> is not necessary, otherwise it is
   *                       <code>;</code> e. g. <code>xyplace()</code> means that the field <code>xplace</code>
   *                       is a public foreign key
   *                   <br>Remark1: It is not necessary to use for all public foreignkeys
   *                   subfield list. If only a part is used other foreign keys with their
   *                   fields can be loaded.<br>
   *                   <br>Remark2: Public foreign keys would be sorted with the sort key given in that field.
   * @param sqlAdd - additional conditions that determines which lines will be loaded
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    errCode = 0;
    errMess = "";

    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    hasdata = false;

    String dbsystem = databasename;

    DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);

    // When myconn is true, the bean takes its own connection from the set and must close it on
    // every exit path below. A connection passed into a constructor (myconn false) is never closed
    // here and stays with the caller.
    if(this.myconn) {
      conn = myDatabaseConnectionSet.conn();
    }

    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, this.conn);

    String sqlFieldlist = "";
    String sqlPrivfkey = "";
    // "all" expands to every own table field, and null reads only the fixed fields.
    if     (fieldlist != null && fieldlist.equals("all")) {
      sqlFieldlist = indivTableFields.substring(1);
    }
    else if(fieldlist != null) {
      sqlFieldlist = fieldlist;
    }
    else {
      sqlFieldlist = "";
    }

    if     (privfkey != null && privfkey.equals("all")) {
      sqlPrivfkey = privateforeignkey.substring(1);
    }
    else if(privfkey != null) {
      // A subfield list is cut off, so only the key column name goes into the SELECT. For example,
      // "idexpattribute(sort,name);idexprule" becomes "idexpattribute,idexprule".
      int pos = privfkey.indexOf("(");
      if(pos >= 0) {
        StringTokenizer stok = new StringTokenizer(privfkey,";");
        while(stok.hasMoreTokens()) {
          String xfield = stok.nextToken();
          pos = xfield.indexOf("(");
          if(pos>=0) {
            sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
          }
          else {
            sqlPrivfkey = sqlPrivfkey + "," + xfield;
          }
        }
        sqlPrivfkey = sqlPrivfkey.substring(1);
      }
      else {
        sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
      }
    }
    else {
      sqlPrivfkey = "";
    }

    StringTokenizer stok = null;
    String xfield = null;


    // Builds the SELECT list from the fixed fields, the requested fields and the private key
    // columns, then strips the leading comma and any trailing commas. Example: fieldlist
    // "sort,operand" and privfkey "idexprule(sort)" give
    // "uniqueid,version,created,creator,changed,changedfrom,inuse,client,sort,operand,idexprule".
    String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,";
    workingSqlFieldlist = workingSqlFieldlist + sqlFieldlist;
    if(workingSqlFieldlist.endsWith(",")) {
      workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length()>0 ? sqlPrivfkey : "") + ",";
    }
    else {
      workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "") + ",";
    }
    int len = workingSqlFieldlist.length();
    workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
    // A second strip is needed when sqlFieldlist already ended with a comma and no private keys
    // were added. For example, fieldlist "all" leaves ",," at the end after the append above.
    if(workingSqlFieldlist.endsWith(",")) {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    }

    resetFields();

    // With neither a key nor extra SQL there is nothing to select by, so the load is refused with
    // -19. Nested loads report this code when their key column is null. resetFields has already
    // cleared the earlier values at this point.
    if(uniqueid == null && sqlAdd == null) {
      if(this.myconn) {
        myDatabaseConnectionSet.connClose(conn);
      }
      errCode = -19;
      errMess = t4m.getMessage("msg0001",null);
      return false;
    }


    // When read_with_client is false, client is blanked so that no client condition is added. The
    // saved value is put back after a successful load.
    String client_temp = client;
    if(!read_with_client) {
      client = null;
    }

    // Doubling single quotes keeps client and uniqueid inside their SQL string literals. sqlAdd is
    // inserted as given.
    String where1 = (client != null && client.length() > 0) ? "client='" + client.replace("'", "''") + "'" : "";
    String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
    String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";
    String where = "";
    // Each non-empty part is wrapped in parentheses and the parts are joined with AND. An OR
    // inside sqlAdd therefore cannot widen the client or uniqueid filter. When all parts are
    // empty, no WHERE clause is added.
    if     ((where1.length() == 0) && (where2.length() == 0) && (where3.length() == 0)) {
      where = ""; }
    else if((where1.length() >  0) && (where2.length() == 0) && (where3.length() == 0)) {
      where = " WHERE (" + where1 + ")"; }
    else if((where1.length() == 0) && (where2.length() >  0) && (where3.length() == 0)) {
      where = " WHERE (" + where2 + ")"; }
    else if((where1.length() >  0) && (where2.length() >  0) && (where3.length() == 0)) {
      where = " WHERE (" + where1 + ") AND (" + where2 + ")"; }
    else if((where1.length() == 0) && (where2.length() == 0) && (where3.length() >  0)) {
      where = " WHERE (" + where3 + ")"; }
    else if((where1.length() >  0) && (where2.length() == 0) && (where3.length() >  0)) {
      where = " WHERE (" + where1 + ") AND (" + where3 + ")"; }
    else if((where1.length() == 0) && (where2.length() >  0) && (where3.length() >  0)) {
      where = " WHERE (" + where2 + ") AND (" + where3 + ")"; }
    else if((where1.length() >  0) && (where2.length() >  0) && (where3.length() >  0)) {
      where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")"; }

    String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM ExpCondition " + where;
    this.conn.connectionlog("DbAccessReadExpCondition", "sql statement", sqlStatement);
    ResultSet result = resSet.getResultSet(sqlStatement);

    // Only a result with exactly one row loads: next() must find a row, and isFirst() together
    // with isLast() rules out a second one. No row, or more than one, goes to the else branch and
    // ends with errCode -17.
    if(result.next() && result.isFirst() && result.isLast()) {

      hasdata = true;

      setUniqueid(result.getString(1));
      setVersion(result.getLong(2));
      // created and changed are held as milliseconds since the epoch and converted with
      // Date.setTime.
      long temp_timestamp = result.getLong(3);
      Date temp_date = new Date();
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

      // Columns 1 to 8 are the fixed fields in the order of workingSqlFieldlist (uniqueid,
      // version, created, creator, changed, changedfrom, inuse, client), so table fields start at
      // 9. For each later token, i must match that token's position in the SELECT list.
      int i = 9;

      // This must give the same names, in the same order, as the SELECT list built above. With
      // fieldlist "all" it holds "sort,condition,operator,operand,,idexprule". StringTokenizer
      // skips empty tokens, so the doubled comma does not shift i.
      workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "");

      stok = new StringTokenizer(workingSqlFieldlist,",");

      while(stok.hasMoreTokens()) {
        xfield = stok.nextToken();
        if     (xfield.equals("sort")) {
          long value = result.getLong(i);
          setSort(value);
        }
        else if(xfield.equals("condition")) {
          String value = result.getString(i);
          setCondition(value);
        }
        else if(xfield.equals("operator")) {
          String value = result.getString(i);
          setOperator(value);
        }
        else if(xfield.equals("operand")) {
          // Only operand maps a null column to "". The other text fields keep null when the column
          // is null.
          String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
          setOperand(value);
        }
        else if(xfield.equals("idexpattribute")) {
        }
        else if(xfield.equals("idexprule")) {
        }
        i++;
      }

      // private foreign keys

      if(privfkey != null && privfkey.length() > 0) {
        String pffieldlist = "";

        if(privfkey.equals("all")) {
          privfkey = privateforeignkey.substring(1);
        }
        stok = new StringTokenizer(privfkey,";");
        while(stok.hasMoreTokens()) {
          xfield = stok.nextToken();
          if(xfield != null && xfield.length() != 0) {
            if(xfield.indexOf("(") > -1) {
              // "idexprule(sort,condition)" splits into the field "idexprule" and the subfield
              // list "sort,condition". A name without parentheses loads all fields of the related
              // table.
              StringTokenizer stfield = new StringTokenizer(xfield,"(");
              if(stfield.hasMoreTokens()) {
                xfield = stfield.nextToken();
              }
              if(stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if(pffieldlist.endsWith(")")) {
                pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
              }
            }
            else {
              pffieldlist = "all";
            }


            if(xfield.equals("idexpattribute")) {
              // The related bean is read with this object's connection. This happens while result
              // is still open and before the connection is closed below, so it must stay ahead of
              // those steps. The column is present because the same privfkey put it into the
              // SELECT list.
              DbAccessReadExpAttribute tempIdexpattribute = new DbAccessReadExpAttribute (conn,sysUser,result.getString("idexpattribute"),pffieldlist,null,null);
              // -17 (no single matching row) leaves the relation empty. -19 is what a null key
              // column yields, because the nested load then has neither uniqueid nor sqlAdd, and
              // it is ignored. Any other code is copied to this bean, but loading goes on and
              // still returns true.
              if(tempIdexpattribute.errCode == -17) {
                setMyDbAccessReadExpAttribute(null);
              }
              else if(tempIdexpattribute.errCode == 0) {
                setMyDbAccessReadExpAttribute(tempIdexpattribute);
              }
              else if(tempIdexpattribute.errCode != -19) {
                errCode = tempIdexpattribute.errCode;
                errMess = tempIdexpattribute.errMess;
              }
            }

            else if(xfield.equals("idexprule")) {
              DbAccessReadExpRule tempIdexprule = new DbAccessReadExpRule (conn,sysUser,result.getString("idexprule"),pffieldlist,null,null);
              if(tempIdexprule.errCode == -17) {
                setMyDbAccessReadExpRule(null);
              }
              else if(tempIdexprule.errCode == 0) {
                setMyDbAccessReadExpRule(tempIdexprule);
              }
              else if(tempIdexprule.errCode != -19) {
                errCode = tempIdexprule.errCode;
                errMess = tempIdexprule.errMess;
              }
            }
          }
        }
      }

      if(publfkey != null && publfkey.length() > 0) {
        String pffieldlist = "";

        // "all" expands to an empty list here, because publicforeignkey holds no names for this
        // table.
        if(publfkey.equals("all")) {
          publfkey = publicforeignkey.substring(1);
        }

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);

        stok = new StringTokenizer(publfkey,";");
        while(stok.hasMoreTokens()) {
          xfield = stok.nextToken();
          if(xfield != null && xfield.length() != 0) {
            StringTokenizer stfield = null;
            if(xfield.indexOf("(") > -1) {
              stfield = new StringTokenizer(xfield,"(");
              if(stfield.hasMoreTokens()) {
                xfield = stfield.nextToken();
              }
              if(stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if(pffieldlist.endsWith(")")) {
                pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
              }
            }
            else {
              pffieldlist = "all";
            }

            String orderby = null;
            // An optional "|" inside the subfield list names the sort order. For example,
            // "a,b|name" loads fields "a,b" ordered by "name".
            if(pffieldlist.indexOf("|") > -1) {
              stfield = new StringTokenizer(pffieldlist,"|");
              if(stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if(stfield.hasMoreTokens()) {
                orderby = stfield.nextToken();
              }
            }

            // Entries of publicforeignkeytable have the form "Table|keyfield". The related rows
            // are selected where that key field equals this record's uniqueid.
            String pfTableName = publicforeignkeytable.get(xfield);
            String pfkeyfield = "";
            StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
            if(staccess.hasMoreTokens()) { pfTableName = staccess.nextToken(); }
            if(staccess.hasMoreTokens()) { pfkeyfield  = staccess.nextToken(); }

            String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
            dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
          }
        }
      }

      if(!read_with_client) {
        client = client_temp;
      }

      // The result set is closed only after the nested foreign key loads, which still read from
      // it.
      resSet.closeResultSet();
      resSet = null;

      if(this.myconn) {
        myDatabaseConnectionSet.connClose(conn);
      }

      return true;
    }
    else {
      if(this.myconn) {
        myDatabaseConnectionSet.connClose(conn);
      }

      // This code is also read by parent beans as "relation not found".
      errCode = -17;
      errMess = t4m.getMessage("msg0002",null);
      return false;
    }
  }

  /**
   * Resets the field contents of the Bean into default values.
   */
  private void resetFields()
                      throws Exception {
    // client is left unchanged because it is still needed for the WHERE clause of this load.
    uniqueid = null;
    version = 0;
    created = null;
    creator = null;
    changed = null;
    changedfrom = null;
    inuse = 0;

    sort = 0;
    condition = null;
    operator = null;
    operand = null;
    myDbAccessReadExpAttribute = null;
    myDbAccessReadExpRule = null;
  }

  // ######################################################################

  /**
   * Returns the attributes of the table's specific fields; labels are language specific<br>
   * 32 - Sorting Field<br>
   * 33 - Condition<br>
   * 34 - Operator<br>
   * 35 - Operand<br>
   * @param fieldname - field whose attribute should be returned
   * @param datatype - field attribute that should be returned, possible values are: label, type, length, needed
   * @return String with field attribute
   * @throws Exception - allows cascading of the error
   */
  @Override
  public String getDefData(String fieldname, String datatype) throws Exception {
    // An unknown field name or datatype yields "". Labels exist only for the four own fields, and
    // the key columns have a type, length and needed flag but no label.
    if(datatype.equals("label")) {
      if(fieldname.equals("sort")) {
        return getTranslationText(32); }
      else if(fieldname.equals("condition")) {
        return getTranslationText(33); }
      else if(fieldname.equals("operator")) {
        return getTranslationText(34); }
      else if(fieldname.equals("operand")) {
        return getTranslationText(35); }
    }
    else if(datatype.equals("type")) {
      if(fieldname.equals("sort")) {
        return "long"; }
      else if(fieldname.equals("condition")) {
        // Fields of type "key" hold a keyword uniqueid. getFieldAsStringKey turns that id into its
        // text through getKeyWord.
        return "key"; }
      else if(fieldname.equals("operator")) {
        return "key"; }
      else if(fieldname.equals("operand")) {
        return "char"; }
      else if(fieldname.equals("idexpattribute")) {
        return "privateforeignkey"; }
      else if(fieldname.equals("idexprule")) {
        return "privateforeignkey"; }
    }
    else if(datatype.equals("length")) {
      if(fieldname.equals("sort")) {
        return "20"; }
      else if(fieldname.equals("condition")) {
        return "35"; }
      else if(fieldname.equals("operator")) {
        return "35"; }
      else if(fieldname.equals("operand")) {
        return "35"; }
      else if(fieldname.equals("idexpattribute")) {
        return "35"; }
      else if(fieldname.equals("idexprule")) {
        return "35"; }
    }
    else if(datatype.equals("needed")) {
      if(fieldname.equals("sort")) {
        return "yes"; }
      else if(fieldname.equals("condition")) {
        return "yes"; }
      else if(fieldname.equals("operator")) {
        return "yes"; }
      else if(fieldname.equals("operand")) {
        return "yes"; }
      else if(fieldname.equals("idexpattribute")) {
        return "no"; }
      else if(fieldname.equals("idexprule")) {
        return "no"; }
    }

    return "";
  }

  // ######################################################################
  /**
   * Returns the field <code>fieldname</code> of type BLOB as byte-array
   * @param fieldname - fieldname of blob-field
   * @return byte-array
   * @throws Exception - allows cascading of the error
   */
  public byte[] getBlobField(String fieldname) throws Exception {
    // No field of this table has a BLOB type, so every name yields null.
    return null;
  }

  // ########################################################################
    /**
     * This function returns the value of the field 
     * for standard application depended on the returned type
     * @param fieldname - String - fieldname
     * @param getkey - Boolean - since some fields are keys
     *                               you can decide which value 
     *                               should be returned:
     *                               true - key
     *                               false - label
     *                               for fields that are 
     *                               not keys the parameter is not
     *                               regarded
     * @return String - returns the value of the field 
     *                  for standard application depended on the returned type
     * @throws Exception
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
      // null fields are returned as "". getkey is unboxed only for condition and operator, and a
      // null getkey throws NullPointerException there.
      if     (fieldname.equals("uniqueid"))    {
        return (uniqueid == null ? "" : uniqueid);
      }
      else if(fieldname.equals("version"))     {
        return Long.toString(version);
      }
      else if(fieldname.equals("created"))     {
        return (created == null ? "" : created.toString());
      }
      else if(fieldname.equals("creator"))    {
        return (creator == null ? "" : creator); 
      }
      else if(fieldname.equals("changed"))    {
        return (changed == null ? "" : changed.toString());
      }
      else if(fieldname.equals("changedfrom")) {
        return (changedfrom == null ? "" : changedfrom); 
      }
      else if(fieldname.equals("inuse"))        {
        return Integer.toString(inuse);
      }
      else if(fieldname.equals("client"))        {
        return (client == null ? "" : client);
      }
      else if(fieldname.equals("sort"))        {
        return Long.toString(sort);
      }
      else if(fieldname.equals("condition")) {
          // if getkey == true return condition otherwise the label
          if(getkey) {
            return (condition == null ? "" : condition);
          }
          else {
            return (condition == null ? "" : getKeyWord(condition));
          }
      }
      else if(fieldname.equals("operator")) {
          // if getkey == true return operator otherwise the label
          if(getkey) {
            return (operator == null ? "" : operator);
          }
          else {
            return (operator == null ? "" : getKeyWord(operator));
          }
      }
      else if(fieldname.equals("operand"))     {
        return (operand == null ? "" : operand);
      }
      else if(fieldname.equals("idexpattribute"))        {
        // Returns the uniqueid of the loaded related bean, not the raw column value. It is "" when
        // the key was not requested in privfkey or no single row was found.
        return getMyDbAccessReadExpAttribute() == null ? "" : getMyDbAccessReadExpAttribute().getUniqueid();
      }
      else if(fieldname.equals("idexprule"))        {
        return getMyDbAccessReadExpRule() == null ? "" : getMyDbAccessReadExpRule().getUniqueid();
      }
      return "";
    }

  /**
   * Returns a dataset of the database table this class is for.
   * @param addsqlorder - additional sql order for the dataset
   * @return ArrayList - ArrayList with Hashtable-elements
   * @throws Exception - allows cascading of the error
   */
  public ArrayList getDataSet(String addsqlorder) throws Exception {
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    // Reuses the field lists and sqlAdd from the last load. The uniqueid is not passed on.
    ArrayList dataSet = dbl.getDataSetRead(this.sysUser, this.dbtablename, this.fields4load, this.privfkey4load, this.publfkey4load, this.sqlAdd, addsqlorder, "expertanddecision");
    return dataSet;
  }

  /**
   * Returns language depended string for field names.<br>
   * 32 - Sorting field<br>
   * 33 - Condition<br>
   * 34 - Operator<br>
   * 35 - Operand<br>
   * @param ndx - number for the fields that should be translated
   * @return String with tranlated text for field
   * @throws Exception - allows cascading of the error
   */
  public String getTranslationText(int ndx) throws Exception {
    // Only German and English have texts. Every other language, and any index outside 32 to 35,
    // gets "no text available".
    if(sysUser.getUserLanguageCode().equals("de")) {
      if     (ndx == 32) { return "Sortierfeld"; }
      else if(ndx == 35) { return "Operand"; }
      else if(ndx == 34) { return "Operator"; }
      else if(ndx == 33) { return "Bedingung"; }
    }
    else if (sysUser.getUserLanguageCode().equals("en")) {
      if     (ndx == 32) { return "Sort Field"; }
      else if(ndx == 35) { return "Operand"; }
      else if(ndx == 34) { return "Operator"; }
      else if(ndx == 33) { return "Condition"; }
    }
    return "no text available";
  }

  /**
   * Returns the keyword text for an uniqueid given in parameter
   * depending on the login system user language.<br>
   * @param uid - String - unique id of the keyword
   * @return String with the keyword text for the given unique id
   * @throws Exception
   */
  public String getKeyWord(String uid) throws Exception {

    // A new Tool4DbDatabase is built for the current user on each call.
    Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
    return t4db.getKeyWordNameByUid(uid);
  }

  /**
   * Returns a keyword list for a keyword set name.<br>
   * @param keyset - String - keyword set name
   * @param dontshowaskey - String - Keys that should not be written as list;
   * @return ArrayList - with Hashtable: key = uniqueid / label = keyword text
   * @throws Exception
   */
  public ArrayList getKeyWordList(String keyset, String dontshowaskey) throws Exception {

    Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
    return t4db.getKeyWordNameList(keyset, dontshowaskey);
  }

}

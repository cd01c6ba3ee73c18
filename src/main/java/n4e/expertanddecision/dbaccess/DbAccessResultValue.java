package n4e.expertanddecision.dbaccess;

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
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 * Class to access the database table ResultValue.
 * After creating the object the data can be loaded by calling the method "loadFromTable".
 * For this, with the field privfkey and pubfkey the following syntax is allowed:
 * nameofprivatefield; to load all defined private dependent objects
 * nameofprivatefield(field1,field2,...,fieldn);nameofprivatefield(field1,field2,...,fieldn) to load specific private dependent objects
 */
public class DbAccessResultValue extends DbAccess {
  /**
   * all fields of this class with individual format
   */
  private String    value           = "";
  private String    old_value       = "";
  private long      ruleno          = 0;
  private long      old_ruleno      = 0;
  
  public  void        setValue(String input){ value = input; }
  public  String      getValue(){ return value; }
  
  public  void        setRuleno(long input){ ruleno = input; }
  public  long        getRuleno(){ return ruleno; }
  
  
  /**
   * private foreigen keys
   */
  private DbAccessResultAtt myDbAccessResultAtt  = null;
  private DbAccessResultAtt old_myDbAccessResultAtt = null;
  public void setMyDbAccessResultAtt(DbAccessResultAtt input){
    myDbAccessResultAtt = input;
  }
  public DbAccessResultAtt getMyDbAccessResultAtt(){ return myDbAccessResultAtt; }

  /**
   * Constructor.
   */
  public DbAccessResultValue(){
    // Without a user, no database name, connection set or protocol is configured.
    setWorkFields();
  }
  
  /**
   * Constructor with user as parameter
   */
  public DbAccessResultValue(List4SysUser sysUser){
    this.setSystemUser(sysUser);
    if ( sysUser.getUserLanguageCode().equals("de") ) t4m = new Tool4DbMessages_de(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("en") ) t4m = new Tool4DbMessages_en(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("fr") ) t4m = new Tool4DbMessages_fr(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("es") ) t4m = new Tool4DbMessages_es(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("gr") ) t4m = new Tool4DbMessages_gr(dbtablename);
    else t4m = new Tool4DbMessages_en(dbtablename);
  }

  /**
   * Constructor. With first parameter the uniqueid to identify the current instance in the dbsystem.
   * With other parameters the private, public dependend data and fields for output will be defined.
   * For this, with the field privfkey and pubfkey the following syntax is allowed:
   * nameofprivatefield; to get all defined private dependent objects
   * nameofprivatefield(field1,field2,...,fieldn);nameofprivatefield(field1,field2,...,fieldn) to get specific private dependent objects
   * The loadFromTable is inclusive.
   * @param uniqueid String.
   * @param pUser List4SysUser. Must not be null!
   */
  public DbAccessResultValue(
       List4SysUser pUser,
       String       uniqueid,
       String       fieldlist
       ,String       privfkey
       ,String       publfkey
       ) throws Exception {
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }
  public DbAccessResultValue(
       DatabaseConnection conn
       ,List4SysUser pUser
       ,String       uniqueid
       ,String       fieldlist
       ,String       privfkey
       ,String       publfkey
       ) throws Exception {
    // A supplied connection is marked as foreign, so loading never closes it. A null conn leaves
    // the own-connection setting in place.
    if ( conn != null ){
      this.conn     = conn;
      this.myconn = false;
    }
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }
 
  /**
   * See method loadFromTable.
   */
  public DbAccessResultValue(
       List4SysUser pUser,
       String       uniqueid
       ,String       fieldlist
       ,String       privfkey
       ,String       publfkey
       ,String sqlAdd
       ) throws Exception {
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd,  true);
  }
  public DbAccessResultValue(
       DatabaseConnection conn, 
       List4SysUser pUser,
       String       uniqueid
       ,String       fieldlist
       ,String       privfkey
       ,String       publfkey
       ,String sqlAdd
       ) throws Exception {
    if ( conn != null ){
      this.conn     = conn;
      this.myconn = false;
    }
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd,  true);
  }

  /**
   * See method for constructor
   * @param pUser List4SysUser
   * @param uniqueid String
   * @param fieldlist String
   * @param privfkey String
   * @param publfkey String
   * @param sqlAdd String
   * @param read_with_client boolean
   * @throws Exception
   */
  public void initiate(
       List4SysUser pUser,
       String       uniqueid,
       String       fieldlist
       ,String       privfkey
       ,String       publfkey
       ,String sqlAdd
       ,boolean read_with_client      
       ) throws Exception {
    this.read_with_client = read_with_client;
    setSystemUser(pUser);
    if ( sysUser.getUserLanguageCode().equals("de") ) t4m = new Tool4DbMessages_de(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("en") ) t4m = new Tool4DbMessages_en(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("fr") ) t4m = new Tool4DbMessages_fr(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("es") ) t4m = new Tool4DbMessages_es(dbtablename);
    else if ( sysUser.getUserLanguageCode().equals("gr") ) t4m = new Tool4DbMessages_gr(dbtablename);
    else t4m = new Tool4DbMessages_en(dbtablename);
    fields4load    = fieldlist;
    privfkey4load  = privfkey;
    publfkey4load  = publfkey;
    this.sqlAdd    = sqlAdd;
    // The private key is registered with its table before loading so dependent objects can be
    // resolved.
    privateforeignkeytable.put("idresultatt","ResultAtt|null");
    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
  }

  /**
   * Fill fields need for work with database.
   * @see n4e.core.database.DbAccess#setWorkFields()
   */
  public void setWorkFields(){
    dbtablename      = "ResultValue";
    if ( sysUser != null ){
      databasename = sysUser.getClientDbsystemforeclient();
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
      setProtocol(dbtablename);
    }
    // work with private foreign keys
    tblnameofprivk  = ",ResultAtt,";
    tblnameofpublvk = ",";
    keynameofpublvk = ",";
    tblnameofownerfield = ",";
    // The lists are delimited at both ends so names can be matched as ",name," or ";name;". The
    // order in indivTableFields is the column order used for "all".
    indivTableFields    = ",value,ruleno,";
    privateforeignkey   = ";idresultatt;";
    publicforeignkey    = ";";
  }

  /**
   * From database system a dataset will be loaded.<br>
   * <b>loadFromTable(<i>non duplicate key</i>)</b><br>
   * The corresponding data will be retrieved from the data sink.<br>
   * If neither uniqueid nor sqlAdd is given, errCode -19 is set.<br>
   * In case of an error:<br>
   * errCode &lt; 0: the own connection will be closed.<br>
   * Else exception: after the exception has occurred the connection remains open.
   * @param uniqueid java.lang.String
   * @param fieldlist java.lang.String: your data fields. Combination possible with privfkey. If defined
   * "all" all fields will be loaded.
   * @param privfkey java.lang.String private foreign keys. Combination possible with fieldlist. If defined
   * "all" all private foreign keys will be loaded. If not wanted must be null. If "all" defined the same result as
   * privateforeignkey.
   * @param publfkey String public foreign keys. Possible that the keys are private keys of the corresponding class
   * (1:1 relation). If not wanted must be null.
   * @param sqlAdd Add. SQL parts to find the correct data.
   * @return boolean Success of the loading. If this is false errCode and errMess will be defined accordingly.
   * @throws Exception In case of any other error. The caller should close the database connection!
   **/
  public boolean loadFromTable(
       String uniqueid, 
       String fieldlist, 
       String privfkey, 
       String publfkey,
       String sqlAdd
       ) throws Exception {
    errCode = 0;
    errMess = "";
    fields4load   = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    hasdata = false;
    // An own connection is taken for every load and closed on every normal return. After an
    // exception it remains open.
    if ( myconn ) conn = myDatabaseConnectionSet.conn();
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename,conn);
    String sqlFieldlist = "";
    String sqlPrivfkey = "";
    if ( fieldlist != null && fieldlist.equals("all") ) sqlFieldlist = indivTableFields.substring(1);
    else if ( fieldlist != null ) sqlFieldlist = fieldlist;
    else sqlFieldlist = "";
    if ( privfkey != null && privfkey.equals("all") ) sqlPrivfkey = privateforeignkey.substring(1);
    else if ( privfkey != null ){
      // more complicate: can be only field names or in case of class name then field list
      int pos = privfkey.indexOf("(");
      if ( pos >= 0 ){
        StringTokenizer stok = new StringTokenizer(privfkey,";");
        while ( stok.hasMoreTokens() ){
          String xfield = stok.nextToken();
          pos = xfield.indexOf("(");
          if ( pos >= 0 ) sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
          else sqlPrivfkey = sqlPrivfkey + "," + xfield;
        }
        sqlPrivfkey = sqlPrivfkey.substring(1);
      } else {
        sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
      }
    } else sqlPrivfkey = "";
    StringTokenizer stok = null;
    // The eight standard columns are always read first and at fixed positions 1 to 8. Example:
    // fieldlist "all" with no private keys gives ",uniqueid,...,client,value,ruleno," and then
    // ",,". The substring and trailing-comma checks below reduce it to
    // "uniqueid,...,client,value,ruleno".
    String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
    if ( workingSqlFieldlist.endsWith(",") ) workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "")+",";
    else workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "")+",";
    int len = workingSqlFieldlist.length();
    workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
    if ( workingSqlFieldlist.endsWith(",") ){
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    }
    resetFields();
    // This check comes after resetFields, so a call without uniqueid and sqlAdd still clears all
    // previously loaded values. It also releases an own connection before returning.
    if ( uniqueid == null 
        && sqlAdd == null
       ) {
      if ( myconn ) myDatabaseConnectionSet.connClose(conn);
      errCode = -19;
      errMess = t4m.getMessage("msg0001",null);
      return false;
    }
    // build the where clause
    String client_temp = client;
    // With read_with_client false, the client filter is dropped by nulling the field for the
    // query. The old value is restored on the success path just before returning true.
    if ( !read_with_client ) client = null;
    // Each non-empty part is wrapped in parentheses and joined with AND, so an sqlAdd containing
    // OR cannot widen the client or uniqueid filter. All eight combinations are listed.
    String where1 = (client != null && client.length() > 0  ? "client='"+client+"'" :   "");
    String where2 = (uniqueid != null && uniqueid.length() > 0  ? "uniqueid='"+uniqueid+"'" :   "");
    String where3 = (sqlAdd != null && sqlAdd.length() > 0  ? sqlAdd :   "");
    String where = "";
    if ( where1.length() == 0 && where2.length() == 0 && where3.length() == 0 ) where = "";
    else if ( where1.length() > 0 && where2.length() == 0 && where3.length() == 0 ) where = " WHERE ("+where1+")";
    else if ( where1.length() == 0 && where2.length() > 0 && where3.length() == 0 ) where = " WHERE ("+where2+")";
    else if ( where1.length() > 0 && where2.length() > 0 && where3.length() == 0 ) where = " WHERE ("+where1+") AND ("+where2+")";
    else if ( where1.length() == 0 && where2.length() == 0 && where3.length() > 0 ) where = " WHERE ("+where3+")";
    else if ( where1.length() > 0 && where2.length() == 0 && where3.length() > 0 ) where = " WHERE ("+where1+") AND ("+where3+")";
    else if ( where1.length() == 0 && where2.length() > 0 && where3.length() > 0 ) where = " WHERE ("+where2+") AND ("+where3+")";
    else if ( where1.length() > 0 && where2.length() > 0 && where3.length() > 0 ) where = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";   
    String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM ResultValue "+where;
    conn.connectionlog("DbAccessResultValue","sql statement",sqlStatement);
    ResultSet result = resSet.getResultSet(sqlStatement);
    if ( result.next() ){
      // Exactly one matching row is required. Zero rows and several rows both fall through to
      // errCode -17, and hasdata stays false.
      if (result.isFirst() && result.isLast() ){
        hasdata = true;
        // single data for this instance
        setUniqueid(result.getString(1));
        setVersion(result.getLong(2));
        // Timestamps are stored as epoch milliseconds. An SQL NULL reads as 0 through getLong,
        // which gives a Date at epoch zero rather than null.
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
        int i = 9;
        // Field names are re-tokenized here in the same order they were placed into the SELECT
        // after the eight standard columns, so i tracks the column index. StringTokenizer skips
        // empty tokens, so a doubled comma (e.g. "value,ruleno," + "," + key) does not advance i.
        // Adding a column to the SELECT without keeping this order shifts every later read.
        workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "");
        stok = new StringTokenizer(workingSqlFieldlist,",");
        while( stok.hasMoreTokens() ){
          String xfield = stok.nextToken();
          if ( xfield.equals("value") ){
            // A NULL column is read as "", and old_value gets the same value, so hasChanged stays
            // false after a load.
            String value = ( result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)) );
            this.setValue(value);
            this.old_value = value;
          }else if ( xfield.equals("ruleno") ){
            long value = result.getLong(i);
            this.setRuleno(value);
            this.old_ruleno = value;
          }else if ( xfield.equals("idresultatt") ){
            // not needed, this is determined by the corresponding dependend object
          }
          i++;
        } // end while
        // read the private dependend objects
        if ( privfkey != null && privfkey.length() > 0 ){
          String pffieldlist = "";
          // Private dependencies
          // this is a list of dependencies; multiple dependencies possible.
          if ( privfkey.equals("all") ) privfkey = privateforeignkey.substring(1);
          stok = new StringTokenizer(privfkey,";");
          while( stok.hasMoreTokens() ){
            String xfield = stok.nextToken();
            if( xfield == null || xfield.length() == 0 ) continue;
            if ( xfield.indexOf("(") > -1 ){
              StringTokenizer stfield = new StringTokenizer(xfield,"(");
              if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
              if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
              if ( pffieldlist.endsWith(")") ) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
            } else {
              pffieldlist = "all";
            }
            if ( xfield.equals("idresultatt") ){
              // The nested load gets this connection and reads idresultatt by name. That column is
              // present because sqlPrivfkey was added to the SELECT above.
              DbAccessResultAtt tempidresultatt = new DbAccessResultAtt(conn,sysUser,result.getString("idresultatt"),pffieldlist, null,  null );
              // -17 (row not found) silently clears the link. -19 comes from a null key and is
              // ignored. Any other code is copied into this object, but the load still returns
              // true.
              if ( tempidresultatt.errCode == -17 ){
                this.setMyDbAccessResultAtt(null);
                this.old_myDbAccessResultAtt = null;
              } else if ( tempidresultatt.errCode == 0 ){
                this.setMyDbAccessResultAtt(tempidresultatt);
                this.old_myDbAccessResultAtt = tempidresultatt;
              } else if ( tempidresultatt.errCode != -19 ){
                // it is possible that the foreign key field is null, then there is no error written!
                errCode = tempidresultatt.errCode;
                errMess = tempidresultatt.errMess;
              }
            } // end of this private foreign key table
          } // end of while privfkey
        } // end if of privateforeignkeys
        // read the public dependend objects
        if ( publfkey != null && publfkey.length() > 0 ){
          String pffieldlist = "";
          if ( publfkey.equals("all") ) publfkey = publicforeignkey.substring(1);
          DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
          stok = new StringTokenizer(publfkey,";");
          while( stok.hasMoreTokens() ){
            String xfield = stok.nextToken();
            if( xfield == null || xfield.length() == 0 ) continue;
            StringTokenizer stfield = null;
            if ( xfield.indexOf("(") > -1 ){
              stfield = new StringTokenizer(xfield,"(");
              if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
              if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
              if ( pffieldlist.endsWith(")") ) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
            } else {
              pffieldlist = "all";
            }
            String orderby = null;
            // A public key entry may carry an order clause after "|", e.g. "name(a,b|a)" loads
            // fields a,b ordered by a.
            if ( pffieldlist.indexOf("|") > -1 ){
              stfield = new StringTokenizer(pffieldlist,"|");
              if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
              if ( stfield.hasMoreTokens() ) orderby = stfield.nextToken();
            }
            // publicforeignkeytable entries have the form "TableName|keyfield", split below into
            // table and key column.
            String pfTableName = publicforeignkeytable.get(xfield);
            String pfkeyfield = "";
            StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
            if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken();
            if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken();
            String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
            dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby,"expertanddecision");
          } // end of public foreign keys loop
        } // end if of publicforeignkeys
        if ( !read_with_client ) client = client_temp;
        resSet.closeResultSet();
        resSet = null;
        if ( myconn ) myDatabaseConnectionSet.connClose(conn);
        return true;
      }
    }
    if ( myconn ) myDatabaseConnectionSet.connClose(conn);
    errCode = -17;
    errMess = t4m.getMessage("msg0002",null);
    return false;
  }

  /**
   * Writes the data into the sink: existing data will be updated, new data will be inserted.
   * For new data: if uniqueid is empty a new one is generated from UID, created is now and creator is the current user;
   * changed and changedfrom will be set to null, inuse to 0.
   * If conn is null an own connection is used, committed and closed.
   * @param conn DatabaseConnection
   * @return boolean
   * @throws Exception 
   */
  public boolean putToSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;
    boolean ownconn = false;
    // create a own connection whether there's no connection
    if ( conn == null ){
      conn = myDatabaseConnectionSet.conn();
      // prepare: no commit of data immediately
      conn.setAutoCommit(false);
      ownconn = true;
    }
    // This must run before either write path. It supplies uniqueid, created and creator for an
    // insert, and changed and changedfrom for an update. Calling putNewDataToSink or
    // putCurrentDataToSink directly without it can meet null dates.
    initializeStandardFields();
    try {
      if ( this.hasdata ) ok = putCurrentDataToSink(conn);
      else ok = putNewDataToSink(conn);
    } catch (Exception ex) {
      String message = ex.getMessage();
      if ( message == null ){
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      } else if ( message.toLowerCase().indexOf("duplicate") >= 0 
          || message.toLowerCase().indexOf("unique constraint or index violation") >= 0
         ){
        errCode = -18;
        errMess = t4m.getMessage("msg0104",null);        
        ok = false;
      } else {
        // Beginn of logging used in exception section: exception could be generated by SQL
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        // End of logging
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      }
    }
    // if new connection: write the data into the sink with conn.commit
    if ( ownconn ){
      if ( ok ) conn.commit();
      else conn.rollback();
      myDatabaseConnectionSet.connClose(conn);
    }
    return ok;
  }

  /**
   * See putToSink(DatabaseConnection cop).
   * @return boolean
   * @throws Exception 
   */
  public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
    return putNewDataToSink(conn, new Boolean(true));
  }
  public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
    boolean ok = true;
    // prepare insert statement
    String insertFieldlist = "";
    String insertValuelist = "";
    // An empty value is left out of the insert. ruleno is always included, so the insert field
    // list is never empty and the insert below always runs.
    if ( value != null && value.length() > 0 ){
      insertFieldlist += ",value";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(value)+"'";
    }
    // always written
    insertFieldlist += ",ruleno";
    insertValuelist += ","+Long.toString(ruleno);
    if ( myDbAccessResultAtt != null ){
      insertFieldlist += ",idresultatt";
      insertValuelist += ",'"+myDbAccessResultAtt.getUniqueid()+"'";
    }
    // checking data
    DbAccessCheckResultValue test = new DbAccessCheckResultValue(t4m);
    // The field list is passed with a trailing comma, e.g. ",value,ruleno,", so every name is
    // enclosed by commas.
    if ( !test.checkData(this,true,insertFieldlist+",") ){
      this.errCode = test.errCode;
      this.errMess = test.errMess;
      return false;
    }   
    String temp_changed = "null";
    Date temp_changed_date = getChanged();
    if ( temp_changed_date != null ) temp_changed = Long.toString(temp_changed_date.getTime());
    String temp_changedfrom = getChangedfrom();
    if ( temp_changedfrom == null ) temp_changedfrom = "null";
    else temp_changedfrom = "'"+temp_changedfrom+"'";
    // the insert statement
    if ( insertFieldlist.length() > 0 ) {
      String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client"+(insertFieldlist.length() > 0 ? insertFieldlist : "");
      String valueFields = "'"+uniqueid+"',"+Long.toString(version)+","+Long.toString(created.getTime())+",'"+creator
                          +"',"+ temp_changed+","+ temp_changedfrom+","+Integer.toString(inuse)+",'"+getClient()+"'"
                          +( insertValuelist.length() > 0 ? insertValuelist : "");
      String sqlStatement = "INSERT INTO ResultValue ("+insertFields+") VALUES ("+valueFields+")";
      conn.connectionlog("DbAccessResultValue","sql statement",sqlStatement);
      setKeyWordsAsUsed(conn);
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;
      ps.execute();
      ps.close();
    }
    if ( ok ){
      // Positive codes signal success: 100 insert, 101 update, 102 delete. Negative codes are
      // failures.
      errCode = 100;
      errMess = t4m.getMessage("msg0006",null);
    }
    return ok;
  }

  /**
   * See putToSink(DatabaseConnection cop).
   * @return boolean
   * @throws Exception 
   */
  public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;
    // prepare change statement
    String sqlStatement = "UPDATE ResultValue SET version="+Long.toString(version)
                         +",changed="+Long.toString(changed.getTime())+",changedfrom='"+changedfrom+"'"
                         +",inuse="+Integer.toString(inuse)
                         ;
    String updateFieldlist = "";
    if ( hasChanged("value") ){
      updateFieldlist += ",value";
      sqlStatement += ( value == null ? ",value=null" : ",value='"+t4st.replaceCharsWithSQL(value)+"'");
    }
    if ( hasChanged("ruleno") ){
      updateFieldlist += ",ruleno";
      sqlStatement += ",ruleno="+Long.toString(ruleno);
    }
    if ( hasChanged("idresultatt") ){
      updateFieldlist += ",idresultatt";
      sqlStatement += ",idresultatt="+( myDbAccessResultAtt == null ? "null" : "'"+myDbAccessResultAtt.getUniqueid()+"'");
    }
    DbAccessCheckResultValue test = new DbAccessCheckResultValue(t4m);
    if ( !test.checkData(this,false,updateFieldlist+",") ){
      this.errCode = test.errCode;
      this.errMess = test.errMess;
      return false;
    }
    // the update statement
    if ( updateFieldlist.length() > 0 ) {
      String updateWhere = " WHERE uniqueid='"+uniqueid+"'";
      sqlStatement += updateWhere;
      conn.connectionlog("DbAccessResultValue","sql statement",sqlStatement);
      setKeyWordsAsUsed(conn);
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;
      int count = ps.executeUpdate();
      ps.close();
      // Zero rows updated means no row with this uniqueid exists any more; that is reported as
      // -12.
      if ( count == 0 ){
        ok = false;
        errCode = -12;
        errMess = t4m.getMessage("msg0003",null);
      }
    }
    if ( ok ){
      errCode = 101;
      errMess = t4m.getMessage("msg0007",null);
    }
    return ok;
  }

  /**
   * See putToSink(DatabaseConnection cop).
   * @return boolean
   * @throws Exception 
   */
  public boolean deleteInSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;
    // Deleting requires a row loaded by loadFromTable and a non-empty uniqueid, otherwise -15 or
    // -16.
    if ( !this.hasdata ){
      errCode = -15;
      errMess = t4m.getMessage("msg0004",null);
      return false;
    }
    if ( this.uniqueid == null || this.uniqueid != null && this.uniqueid.length()==0 ){
      errCode = -16;
      errMess = t4m.getMessage("msg0005",null);
      return false;
    } else {
      boolean ownconn = false;
      if ( conn == null ){
        conn = myDatabaseConnectionSet.conn();
        // prepare: no commit of data immediately
        conn.setAutoCommit(false);
        ownconn = true;
      }
      // all public dependencies
      ArrayList report_delete = new ArrayList();
      // length() > 1 skips a key list of just ";". report_delete stays empty here, so reportDelete
      // records only this row.
      if ( publfkey4load != null && publfkey4load.length() > 1 ){
        String pffieldlist = "";
        String publfkey = publfkey4load;
        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
        StringTokenizer stok = new StringTokenizer(publfkey,";");
        while( stok.hasMoreTokens() ){
          String xfield = stok.nextToken();
          String pfTableName = publicforeignkeytable.get(xfield);
          String pfkeyfield = "";
          StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
          if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken();
          if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken();
          String sql = pfkeyfield+" = '"+uniqueid+"'";
          ArrayList keyList = dsl.getDataSet(sysUser, pfTableName, null, null, null, sql, null,"expertanddecision");
          int daclen = keyList.size();
          for ( int dacndx = 0; dacndx < daclen; dacndx++ ){
          } // end of all referencing records
        } // end of current public key field
      }
      String sqlStatement = "DELETE FROM ResultValue WHERE uniqueid='"+uniqueid+"'";
      conn.connectionlog("DbAccessResultValue","sql statement",sqlStatement);
      Statement s = conn.createStatement();
      s.execute(sqlStatement);
      s.close();
      // Commit, rollback, close and the delete protocol happen only with an own connection. With a
      // caller connection no protocol entry is written here.
      if ( ownconn ){
        if ( ok ){
          reportDelete(report_delete);
          conn.commit();
        }
        else conn.rollback();
        myDatabaseConnectionSet.connClose(conn);
      }
      errCode = 102;
      errMess = t4m.getMessage("msg0008",null);
    }
    return ok;
  }

  /**
   * Function to send data about objects deleted over the public foreign key links.
   * @param report_delete ArrayList of "tablename|uniqueid" entries
   * @throws Exception 
   */
  private void reportDelete(ArrayList report_delete) throws Exception {
    // When protocol is off, neither dependent rows nor this row are recorded.
    if ( protocol == false ) return;
    if ( report_delete != null && report_delete.size() > 0 ){
      int len = report_delete.size();
      for ( int ndx = 0; ndx < len; ndx++ ){
        String sentence = (String)report_delete.get(ndx);
        String tablename = "";
        String tableuid = "";
        StringTokenizer st = new StringTokenizer(sentence,"|");
        if ( st.hasMoreTokens() ) tablename = st.nextToken();
        if ( st.hasMoreTokens() ) tableuid = st.nextToken();
        putProtocolToSink(tablename,tableuid);
      }
    }
    putProtocolToSink(this.dbtablename,uniqueid);
  }

  /**
   * Get the other elements of database protocol and put it into the data sink
   * @param tablename String
   * @param tableuid String
   * @throws Exception 
   */
  private void putProtocolToSink(String tablename, String tableuid) throws Exception {
    DbAccessProtocol xprotocol = new DbAccessProtocol(new List4SysUser(null,sysUser.getUserUniqueid(),sysUser.getUserUserid(),sysUser.getUserName(),sysUser.getUserLanguageCode(),1,null,null,null,sysUser.getClientUniqueid(),null,null,null,sysUser.getClientDbsystemforen4e(),null),null,"all",null,null);
    // The table name is cut to 30 characters and the user id to 35 characters before they enter
    // the fingerprint.
    if ( tablename.length() > 30 ) tablename = tablename.substring(0,30);
    xprotocol.setName(tablename);
    xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
    xprotocol.setActiondate(new Date());
    xprotocol.setTableuid(tableuid);
    String the_user = sysUser.getUserUserid();
    if ( the_user.length() > 35 ) the_user = the_user.substring(0,35);
    xprotocol.setShorttext(the_user);
    // The fingerprint covers name, type, action time in milliseconds, user and row key, in this
    // order. Changing the order changes every key produced.
    String pattern4fingerprint = xprotocol.getName()
                               + xprotocol.getProtocoltype()
                               + Long.toString(xprotocol.getActiondate().getTime())
                               + xprotocol.getShorttext()
                               + xprotocol.getTableuid()
                               ;
    // Create fingerprint
    MessageDigest md = MessageDigest.getInstance("SHA");
    byte digest[] = md.digest( pattern4fingerprint.getBytes() );
    String key = "";
    int len = digest.length;
    for ( int i = 0; i < len; i++ ){
      // The hex digits are not zero-padded. Byte 0x0a yields "a", not "0a", so the 20-byte SHA
      // digest gives a key of 20 to 40 characters.
      key += Integer.toHexString(digest[i] & 0xff);
    }
    xprotocol.setText(key);
    xprotocol.putToSink(null);
  }

  /**
   * Set standard fields for update or insert.
   */
  private void initializeStandardFields(){
    if ( this.hasdata ){
      // On update the version grows by exactly 1 and inuse is reset to 0.
      version += (long) 1.;
      changed = new Date();
      changedfrom = sysUser.getUserUniqueid();
      inuse = 0;
    } else {
      // inserting value
      uniqueid = ( uniqueid == null || uniqueid.trim().length() == 0 ? (new UID()).toString() : uniqueid);
      version = 0;
      created = new Date();
      creator = sysUser.getUserUniqueid();
      changed = null;
      changedfrom = null;
      inuse = 0;
    }
  }

  /**
   * Reset all needed field values.
   * As standard all fields will be set to null, numbers to 0.
   */
  private void resetFields() throws Exception {
    // Unlike the initial "" of value, a reset leaves value null. A new load or setFieldAsString is
    // needed to fill it.
    uniqueid = null;
    version = 0;
    created = null;
    creator = null;
    changed = null;
    changedfrom = null;
    inuse = 0;
    value = null;
    old_value = null;
    ruleno = 0;
    old_ruleno = 0;
    myDbAccessResultAtt = null;
    old_myDbAccessResultAtt = null;
  }

  /**
   * Get some data for web requests related to this field.
   * @param fieldname java.lang.String Java fieldname
   * @param datatype java.lang.String Type of requested data
   * @return String requested data
   */
  public String getDefData(String fieldname,String datatype) throws Exception {
    // Label indices 39 and 40 correspond to the texts in getTranslationText. Unknown fields or
    // types give "".
    if ( datatype.equals("label") ){
      if ( fieldname.equals("value") ) return this.getTranslationText(39);
      if ( fieldname.equals("ruleno") ) return this.getTranslationText(40);
    } else if ( datatype.equals("type") ){
      if ( fieldname.equals("value") ) return "char";
      if ( fieldname.equals("ruleno") ) return "long";
      if ( fieldname.equals("idresultatt") ) return "privateforeignkey";
    } else if ( datatype.equals("length") ){
      if ( fieldname.equals("value") ) return "50";
      if ( fieldname.equals("ruleno") ) return "20";
      if ( fieldname.equals("idresultatt") ) return "35";
    } else if ( datatype.equals("needed") ){
      if ( fieldname.equals("value") ) return "no";
      if ( fieldname.equals("ruleno") ) return "no";
      if ( fieldname.equals("idresultatt") ) return "no";
    }
    return "";
  }

  /**
   * Access of a field by dynamic call (method invoke), the string value gets converted. For conversion
   * of a number format the defined locale will be used.<br>
   * An empty value is treated as null.
   * This overwrites an older value!
   * @param fieldname String Field to set
   * @param value String The value to set
   */
  public void setFieldAsString(String fieldname, String value) throws Exception {
    if ( value != null ){
      value = value.trim();
      if ( value.length() == 0 ) value = null;
    }
    try {
      if ( fieldname.equals("uniqueid") ) uniqueid = value;
      else if ( fieldname.equals("version") ) version = Long.parseLong((value == null ? "0" : value));
      else if ( fieldname.equals("created") ) created = new Date(t4n.getString2Long((value == null ? "0" : value),SystemService.getLocaleDef()));
      else if ( fieldname.equals("creator") ) creator = value;
      else if ( fieldname.equals("changed") ) changed = new Date(Long.parseLong((value == null ? "0" : value)));
      else if ( fieldname.equals("changedfrom") ) changedfrom = value;
      else if ( fieldname.equals("inuse") ) inuse = ( value == null ? 0 : Integer.parseInt(value));
      else if ( fieldname.equals("client") ) client = value;
      else if ( fieldname.equals("value") ) this.value = value;
      else if ( fieldname.equals("ruleno") ) ruleno = ( value == null ? 0 : t4n.getString2Long(value,SystemService.getLocaleDef()));
      else if ( fieldname.equals("idresultatt") ){
        DbAccessResultAtt temp = new DbAccessResultAtt(this.sysUser,value,"all", null,null);
        // On a failed load the current link is kept and only the error is copied. A null or blank
        // value does not clear the link.
        if ( temp.errCode == 0 ) this.setMyDbAccessResultAtt(temp);
        else {
          errCode = temp.errCode;
          errMess = temp.errMess;
        }
      }
    } catch( ParseException ex ){
      errCode = -20;
      errMess = t4m.getMessage("msg0121",this.getDefData(fieldname,"label"));
    } catch( Exception ex ){
      throw new Exception(ex);
    }
  }

  /**
   * Dummy method: this table has no blob field.
   * @see n4e.core.database.DbAccess#getBlobField(java.lang.String)
   * @param fieldname String
   * @return byte[] always null
   * @throws Exception 
   */
  public byte[] getBlobField(String fieldname) throws Exception {
    return null;
  }

  /**
   * Access of a field by dynamic call (method invoke), the values will be generated to a String. Especially
   * Date values will be formated standardized by Date.toString().<br>
   * null -> return value with length 0 
   * @param fieldname String  The field with this name will be read.
   * @param getkey Boolean
   * @throws Exception 
   * @return String
   */
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
    if ( fieldname.equals("uniqueid") ) return (uniqueid == null ? "" : uniqueid);
    else if ( fieldname.equals("version") ) return Long.toString(version);
    else if ( fieldname.equals("created") ) return (created == null ? "" : created.toString());
    else if ( fieldname.equals("creator") ) return (creator == null ? "" : creator);
    else if ( fieldname.equals("changed") ) return (changed == null ? "" : changed.toString());
    else if ( fieldname.equals("changedfrom") ) return (changedfrom == null ? "" : changedfrom);
    else if ( fieldname.equals("inuse") ) return Integer.toString(inuse);
    else if ( fieldname.equals("client") ) return (client == null ? "" : client);
    else if ( fieldname.equals("value") ) return (value == null ? "" : value);
    else if ( fieldname.equals("ruleno") ) return Long.toString(ruleno);
    else if ( fieldname.equals("idresultatt") ) return (this.getMyDbAccessResultAtt() == null ? "" : this.getMyDbAccessResultAtt().getUniqueid());
    return "";
  }

  /**
   * Test whether a data value has been changed since last read operation.
   * @see n4e.core.database.DbAccess#hasChanged(java.lang.String)
   * @param fieldname String
   * @return boolean
   */
  public boolean hasChanged(String fieldname) throws Exception {
    if ( fieldname.equals("value") ){
      if ( value == null && old_value == null ) return false; // no change
      if ( value == null && old_value != null || value != null && old_value == null ) return true;
      if ( !value.equals(old_value) ) return true;
    } else if ( fieldname.equals("ruleno") ){
      if ( ruleno != old_ruleno ) return true;
    } else if ( fieldname.equals("idresultatt") ){
      // This compares references, not keys. Setting the same instance back counts as unchanged,
      // but a freshly loaded object for the same row counts as a change and is written again.
      if ( myDbAccessResultAtt != old_myDbAccessResultAtt ) return true; // different object means value change
    }
    return false;
  }

  public ArrayList getDataSet(String addsqlorder) throws Exception {
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader(); 
    ArrayList dataSet = dbl.getDataSet(this.sysUser,this.dbtablename,this.fields4load,this.privfkey4load,this.publfkey4load,this.sqlAdd,addsqlorder,"expertanddecision");
    return dataSet;
  }

  public String getTranslationText(int ndx) throws Exception {
    // Only German and English texts exist. fr, es and gr users get "no text available" as labels.
    if ( sysUser.getUserLanguageCode().equals("de") ){
      if ( ndx == 40 ) return "Regelnummer";
      if ( ndx == 39 ) return "Wert";
    } else if ( sysUser.getUserLanguageCode().equals("en") ){
      if ( ndx == 40 ) return "Rule Number";
      if ( ndx == 39 ) return "Value";
    }
    return "no text available";
  }
}

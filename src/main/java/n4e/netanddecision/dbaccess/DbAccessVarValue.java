/*
 * Maps one row of the VarValue table onto an object and writes it back. loadFromTable builds a
 * SELECT from the requested columns and private foreign keys, then fills the standard and
 * individual fields. It keeps old_ copies of the loaded values so hasChanged can decide which
 * columns an UPDATE must include. putToSink prepares the standard fields and then runs an INSERT
 * (putNewDataToSink) or an UPDATE (putCurrentDataToSink), depending on hasdata. deleteInSink
 * removes the row and, when protocol is on, writes a protocol entry carrying a SHA fingerprint.
 * Results are reported through errCode/errMess, with message texts chosen by the user's language
 * code.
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
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 * <p>Title: Database access class for VarValue</p>
 * <p>Description: This class can be used for all database actions concerning the database table: VarValue</p>
 */

public class DbAccessVarValue extends DbAccess {

  /**
   * Each individual field has an old_ twin set at load time; hasChanged compares the pair, so a
   * freshly loaded row reports no change until a setter alters the working value.
   */
  private long sort=0;
  private long old_sort=0;
  private String value="";
  private String old_value="";
  /**
   * Referenced VarName row for the idvarname column; hasChanged compares these by reference, so
   * assigning an equal but different object still counts as a change.
   */
  private DbAccessVarName myDbAccessVarName=null;
  private DbAccessVarName old_myDbAccessVarName=null;

  /**
   * Without a user, setWorkFields sets only the table name and the delimited field lists; database
   * name and connection set stay unresolved because sysUser is null.
   */
  public DbAccessVarValue() {
    super();
    setWorkFields();
  }

  /**
   * Selects the message tool from the user's language code, falling back to English for any code
   * other than de, en, fr, es or gr; no data is loaded here.
   */
  public DbAccessVarValue(List4SysUser sysUser) {
    super();
    setSystemUser(sysUser);
    if (sysUser.getUserLanguageCode().equals("de")) t4m=new Tool4DbMessages_de(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("en")) t4m=new Tool4DbMessages_en(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("fr")) t4m=new Tool4DbMessages_fr(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("es")) t4m=new Tool4DbMessages_es(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("gr")) t4m=new Tool4DbMessages_gr(dbtablename);
    else t4m=new Tool4DbMessages_en(dbtablename);
  }

  /**
   * Loads the row at construction with read_with_client true, so the client filter is applied; the
   * outcome is kept in success, and details are in errCode/errMess.
   */
  public DbAccessVarValue(List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey)throws Exception{
    super();
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * A non-null caller connection sets myconn to false, so loadFromTable uses that connection and
   * never closes it; a null conn leaves the superclass default in place.
   */
  public DbAccessVarValue(DatabaseConnection conn,List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey)throws Exception{
    super();
    if (conn!=null){
      this.conn=conn;
      myconn=false;
    }
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * Same as the user-only loader, plus sqlAdd, which is ANDed into the WHERE clause as its own
   * parenthesised condition.
   */
  public DbAccessVarValue(List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey,String sqlAdd)throws Exception{
    super();
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  public DbAccessVarValue(DatabaseConnection conn,List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey,String sqlAdd)throws Exception{
    super();
    if (conn!=null){
      this.conn=conn;
      myconn=false;
    }
    initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  /**
   * The user must be set before the message tool, because the tool is chosen from the user's
   * language code. The load arguments are stored so getDataSet can reuse them later, and the
   * idvarname entry maps to "VarName|null" as table and key field.
   */
  public void initiate(List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey,String sqlAdd,boolean read_with_client)throws Exception{
    this.read_with_client=read_with_client;
    setSystemUser(pUser);
    if (sysUser.getUserLanguageCode().equals("de")) t4m=new Tool4DbMessages_de(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("en")) t4m=new Tool4DbMessages_en(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("fr")) t4m=new Tool4DbMessages_fr(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("es")) t4m=new Tool4DbMessages_es(dbtablename);
    else if (sysUser.getUserLanguageCode().equals("gr")) t4m=new Tool4DbMessages_gr(dbtablename);
    else t4m=new Tool4DbMessages_en(dbtablename);
    this.fields4load=fieldlist;
    this.privfkey4load=privfkey;
    this.publfkey4load=publfkey;
    this.sqlAdd=sqlAdd;
    // define table and key field of privateforeignkeys
    privateforeignkeytable.put("idvarname", "VarName|null");
    success=loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
  }

  /**
   * The list strings are wrapped in their delimiters so that membership tests such as ",sort,"
   * work; substring(1) strips the leading delimiter, e.g. indivTableFields becomes "sort,value,"
   * when fieldlist is "all".
   */
  public void setWorkFields(){
    dbtablename="VarValue";
    if (sysUser!=null){
      // The database name, and with it the connection set and the protocol setting, can only be
      // resolved once a user is known.
      databasename=sysUser.getClientDbsystemforeclient();
      myDatabaseConnectionSet=DatabaseManager.getDatabaseConnectionSet(databasename);
      setProtocol(dbtablename);
    }

    tblnameofprivk=",VarName,";
    tblnameofpublvk=",";
    keynameofpublvk=",";
    tblnameofownerfield=",";
    indivTableFields=",sort,value,";
    privateforeignkey=";idvarname;";
    publicforeignkey=";";
  }

  /**
   * Returns true only when exactly one row matches, filling all fields from it. Otherwise it
   * returns false with errCode -19 (neither uniqueid nor sqlAdd given) or -17 (no row or several
   * rows). Errors from loading the referenced VarName only set errCode/errMess and still return
   * true.
   */
  public boolean loadFromTable(String uniqueid,String fieldlist,String privfkey,String publfkey,String sqlAdd)throws Exception{
    boolean ok=true;
    long temp_timestamp;
    Date temp_date;
    errCode=0;
    errMess="";
    this.fields4load=fieldlist;
    this.privfkey4load=privfkey;
    this.publfkey4load=publfkey;
    this.sqlAdd=sqlAdd;
    hasdata=false;
    // initialize connection
    if (myconn) conn=myDatabaseConnectionSet.conn();
    DatabaseSQLResultSet resSet=new DatabaseSQLResultSet(databasename,conn);
    String sqlFieldlist="";
    String sqlPrivfkey="";
    // "all" expands to the individual columns with a trailing comma; the comma handling below
    // removes that extra comma.
    if (fieldlist!=null && fieldlist.equals("all")) sqlFieldlist=indivTableFields.substring(1);
    else if (fieldlist!=null) sqlFieldlist=fieldlist;
    else sqlFieldlist="";
    if (privfkey!=null && privfkey.equals("all")) sqlPrivfkey=privateforeignkey.substring(1);
    else if (privfkey!=null) {
      // A private key may carry a sub-field list in parentheses, e.g. "idvarname(name)"; only the
      // part before "(" is a column of this table. Without any parenthesis, the semicolons are
      // simply turned into commas.
      int pos=privfkey.indexOf("(");
      if (pos>=0){
        StringTokenizer stok=new StringTokenizer(privfkey,";");
        while (stok.hasMoreTokens()){
          String xfield=stok.nextToken();
          pos=xfield.indexOf("(");
          if (pos>=0) sqlPrivfkey=sqlPrivfkey+","+xfield.substring(0,pos);
          else sqlPrivfkey=sqlPrivfkey+","+xfield;
        }
        // Drops the leading comma that the loop put before the first column.
        sqlPrivfkey=sqlPrivfkey.substring(1);
      }
      else sqlPrivfkey=t4st.replaceToken(privfkey,";",",");
    }
    else sqlPrivfkey="";
    StringTokenizer stok=null;
    // The eight standard columns come first, so their result indices 1 to 8 are fixed and
    // individual columns start at 9.
    String workingSqlFieldlist=",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;

    // append private foreign keys and strip the surrounding commas
    if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist=workingSqlFieldlist+(sqlPrivfkey.length()>0?sqlPrivfkey:"")+",";
    else workingSqlFieldlist=workingSqlFieldlist+(sqlPrivfkey.length()>0?","+sqlPrivfkey:"")+",";
    // Example with fieldlist "all" and privfkey "all": ",uniqueid,...,client,sort,value," gets
    // "idvarname," appended, and cutting the first and last character yields
    // "uniqueid,...,client,sort,value,idvarname".
    int len=workingSqlFieldlist.length();
    workingSqlFieldlist=workingSqlFieldlist.substring(1,len-1);
    // Needed when there is no private key and the field list already ended in a comma:
    // ",...,value,," loses one comma above and the second one here.
    if (workingSqlFieldlist.endsWith(",")){
      len=workingSqlFieldlist.length();
      workingSqlFieldlist=workingSqlFieldlist.substring(0,len-1);
    }
    // reset all fields
    resetFields();
    // uniqueid or sqlAdd has to be set
    if (uniqueid==null && sqlAdd==null){
      // Every early return closes a self-opened connection first, so none is left open.
      if (myconn) myDatabaseConnectionSet.connClose(conn);
      errCode=-19;
      errMess=t4m.getMessage("msg0001",null);
      return false;
    }
    // With read_with_client false, client is cleared so that no client condition is built; it is
    // put back at the end of the found-row branch.
    String client_temp=client;
    if (read_with_client==false) client=null;
    // create where clause
    String where1=(client!=null && client.length()>0)?"client='"+client+"'":"";
    String where2=(uniqueid!=null && uniqueid.length()>0)?"uniqueid='"+uniqueid+"'":"";
    String where3=(sqlAdd!=null && sqlAdd.length()>0)?sqlAdd:"";
    String where="";
    if (where1.length()==0 && where2.length()==0 && where3.length()==0) where="";
    else if (where1.length()>0 && where2.length()==0 && where3.length()==0)
      where=" WHERE ("+where1+")";
    else if (where1.length()==0 && where2.length()>0 && where3.length()==0)
      where=" WHERE ("+where2+")";
    else if (where1.length()>0 && where2.length()>0 && where3.length()==0)
      where=" WHERE ("+where1+") AND ("+where2+")";
    else if (where1.length()==0 && where2.length()==0 && where3.length()>0)
      where=" WHERE ("+where3+")";
    else if (where1.length()>0 && where2.length()==0 && where3.length()>0)
      where=" WHERE ("+where1+") AND ("+where3+")";
    else if (where1.length()==0 && where2.length()>0 && where3.length()>0)
      where=" WHERE ("+where2+") AND ("+where3+")";
    else if (where1.length()>0 && where2.length()>0 && where3.length()>0)
      where=" WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
    // create sql statement
    String sqlStatement="SELECT "+workingSqlFieldlist+" FROM VarValue "+where;
    // Logs the statement through the connection before it runs.
    conn.connectionlog("DbAccessVarValue","sql statement",sqlStatement);
    ResultSet result=resSet.getResultSet(sqlStatement);
    // retrieve result set data
    if (result.next() && result.isFirst() && result.isLast()){
      hasdata=true;
      setUniqueid(result.getString(1));
      setVersion(result.getLong(2));
      // created timestamp in milliseconds
      temp_timestamp=result.getLong(3);
      temp_date=new Date();
      temp_date.setTime(temp_timestamp);
      setCreated(temp_date);
      setCreator(result.getString(4));
      // timestamp in milliseconds
      temp_timestamp=result.getLong(5);
      temp_date=new Date();
      temp_date.setTime(temp_timestamp);
      setChanged(temp_date);
      setChangedfrom(result.getString(6));
      setInuse(result.getInt(7));
      setClient(result.getString(8));
      // Result column cursor; it starts at 9 because columns 1 to 8 hold the standard fields read
      // above.
      int i=9;

      // add private foreign key
      workingSqlFieldlist=sqlFieldlist+(sqlPrivfkey.length()>0?","+sqlPrivfkey:"");
      stok=new StringTokenizer(workingSqlFieldlist,",");
      while (stok.hasMoreTokens()){
        String xfield=stok.nextToken();
        if (xfield.equals("sort")){
          long value=result.getLong(i);
          setSort(value);
          // Setting the old_ copy to the loaded value makes hasChanged report false for this field
          // after a load.
          old_sort=value;
        }
        else if (xfield.equals("value")){
          // A database null becomes an empty string; other values are converted back from their
          // SQL-escaped form by t4st.
          String value=(result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
          setValue(value);
          old_value=value;
        }
        else if (xfield.equals("idvarname")){
        }
        else {
        }
        // Advances once per column token, including idvarname and unknown names, so later columns
        // keep their correct index.
        i++;
      }
      // load privatefk objects
      if (privfkey!=null && privfkey.length()>0){
        String pffieldlist="";
        // Unlike the SELECT list above, the referenced objects are loaded from the semicolon form
        // of the keys, so "all" is expanded again here.
        if (privfkey.equals("all")) privfkey=privateforeignkey.substring(1);
        stok=new StringTokenizer(privfkey,";");
        while (stok.hasMoreTokens()){
          String xfield=stok.nextToken();
          if (xfield==null || xfield.length()==0) continue;
          // check if privatefk has a fieldlist
          if (xfield.indexOf("(")>-1){
            StringTokenizer stfield=new StringTokenizer(xfield,"(");
            if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
            if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
            if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
          }
          else pffieldlist="all";
          if (xfield.equals("idvarname")){
            // Loads the referenced VarName on the same connection, using this row's idvarname
            // value, without any of its own foreign keys.
            DbAccessVarName tempIdvarname=new DbAccessVarName(conn,sysUser,result.getString("idvarname"),pffieldlist,null,null);
            // -17 (not found) clears the reference without reporting an error, 0 stores the loaded
            // object, -19 is ignored, and any other code is copied into this object while ok stays
            // true.
            if (tempIdvarname.errCode==-17){
              setMyDbAccessVarName(null);
              old_myDbAccessVarName=null;
              // object not found = not an error
            }
            else if (tempIdvarname.errCode==0) {
              setMyDbAccessVarName(tempIdvarname);
              old_myDbAccessVarName=tempIdvarname;
            }
            else if (tempIdvarname.errCode==-19) {
            }
            else{
              errCode=tempIdvarname.errCode;
              errMess=tempIdvarname.errMess;
            }
          }
        }
      }
      // load publicfk objects
      if (publfkey!=null && publfkey.length()>0){
        String pffieldlist="";
        if (publfkey.equals("all")) publfkey=publicforeignkey.substring(1);
        DatabaseDatasetLoader dsl=new DatabaseDatasetLoader(conn);
        stok=new StringTokenizer(publfkey,";");
        while (stok.hasMoreTokens()){
          String xfield=stok.nextToken();
          if (xfield==null || xfield.length()==0) continue;
          // check if publicfk has a fieldlist
          StringTokenizer stfield=null;
          if (xfield.indexOf("(")>-1){
            stfield=new StringTokenizer(xfield,"(");
            if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
            if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
            if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
          }
          else pffieldlist="all";
          // check if publicfk has an orderby
          String orderby=null;
          // A field list may end in "|orderby", e.g. "name|sort" gives field list "name" and order
          // "sort".
          if (pffieldlist.indexOf("|")>-1){
            stfield=new StringTokenizer(pffieldlist,"|");
            if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
            if (stfield.hasMoreTokens()) orderby=stfield.nextToken();
          }
          // access dataset(s)
          String pfTableName=publicforeignkeytable.get(xfield);
          String pfkeyfield="";
          StringTokenizer staccess=new StringTokenizer(pfTableName,"|");
          if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
          if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();
          String sql=pfkeyfield+" = '"+result.getString("uniqueid")+"'";
          dsl.getDataSet(sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");
        }
      }
      // Puts back the client value that was cleared for a load without the client filter.
      if (read_with_client==false) client=client_temp;
      resSet.closeResultSet();
      resSet=null;
      // finalize connection
      if (myconn) myDatabaseConnectionSet.connClose(conn);
      // ok is never set to false in this branch, so callers must check errCode to see foreign-key
      // load errors.
      return ok;
    }
    else {
      if (myconn) myDatabaseConnectionSet.connClose(conn);
      errCode=-17;
      errMess=t4m.getMessage("msg0002",null);
      return false;
    }
  }

  /**
   * Without a caller connection it opens its own with autocommit off, then commits on success or
   * rolls back, and closes it. A caller's connection is neither committed nor closed here.
   * initializeStandardFields must run first, because it assigns uniqueid, version and the
   * timestamps used by both SQL paths.
   */
  public boolean putToSink(DatabaseConnection conn)throws Exception{
    boolean ok=true;
    boolean ownconn=false;
    if (conn==null){
      conn=myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn=true;
    }
    // initialize standard fields for both new and changed
    initializeStandardFields();
    try{
      // store changed data
      if (hasdata) ok=putCurrentDataToSink(conn);
      // store new data
      else ok=putNewDataToSink(conn);
    }
    catch (Exception ex){
      // A null message or any message other than a duplicate is written to the database system
      // log, rolled back, and rethrown wrapped, even on a caller's connection.
      String message=ex.getMessage();
      if (message==null){
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      }
      else if (message.toLowerCase().indexOf("duplicate")>-1 || message.toLowerCase().indexOf("unique constraint or index violation")>-1){
        errCode=-18;
        errMess=t4m.getMessage("msg0104",null);
        ok=false;
      }
      else{
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      }
    }
    if (ownconn){
      if (ok) conn.commit();
      else conn.rollback();
      myDatabaseConnectionSet.connClose(conn);
    }
    return ok;
  }

  public boolean putNewDataToSink(DatabaseConnection conn)throws Exception{
    return putNewDataToSink(conn,new Boolean(true));
  }

  public boolean putNewDataToSink(DatabaseConnection conn,Boolean dotrigger)throws Exception{
    boolean ok=true;
    String insertFieldlist="";
    String insertValuelist="";

    // check individual fields
    insertFieldlist=insertFieldlist+",sort";
    insertValuelist=insertValuelist+","+ Long.toString(this.sort) ;
    if (value!=null && value.length()>0){
      insertFieldlist=insertFieldlist+",value";
      insertValuelist=insertValuelist+",'"+t4st.replaceCharsWithSQL(value)+"'";
    }
    if (myDbAccessVarName!=null){
      insertFieldlist=insertFieldlist+",idvarname";
      insertValuelist=insertValuelist+",'"+myDbAccessVarName.getUniqueid()+"'";
    }

    // check data input errors
    DbAccessCheckVarValue test=new DbAccessCheckVarValue(t4m);
    if (test.checkData(this,true,insertFieldlist+",") == false){
      errCode=((DbAccessCheckVarValue)test).errCode;
      errMess=((DbAccessCheckVarValue)test).errMess;
      return false;
    }

    // add uid standard data to the fieldlist and the valuelist
    String temp_changed="null";
    Date temp_changed_date=getChanged();
    if (temp_changed_date!=null) temp_changed=Long.toString(temp_changed_date.getTime());
    String temp_changedfrom=getChangedfrom();
    if (temp_changedfrom==null) temp_changedfrom="null";
    else temp_changedfrom="'"+temp_changedfrom+"'";
    // Always true, because ",sort" is appended unconditionally above.
    if (insertFieldlist.length()>0){
      String insertFields="uniqueid,version,created,creator,changed,changedfrom,inuse,client"+(insertFieldlist.length()>0?insertFieldlist:"");
      // Example: ",sort,value" with values ",3,'x'" is appended after the eight standard values,
      // whose order matches insertFields.
      String valueFields="'"+uniqueid+"',"+Long.toString(version)+","+Long.toString(created.getTime())+",'"+creator+"',"+temp_changed+","+temp_changedfrom+","+Integer.toString(inuse)+",'"+this.getClient()+"'"+(insertValuelist.length()>0?insertValuelist:"");
      String sqlStatement="INSERT INTO VarValue ("+insertFields+") VALUES ("+valueFields+")";
      conn.connectionlog("DbAccessVarValue","sql statement",sqlStatement);
      // register keywords as used
      setKeyWordsAsUsed(conn);
      // store in database
      PreparedStatement ps=conn.prepareStatement(sqlStatement);
      int psndx=0;
      ps.execute();
      ps.close();
    }

    if (ok){
      // 100 reports a successful insert; the negative codes used elsewhere report failures.
      errCode=100;
      errMess=t4m.getMessage("msg0006",null);
    }
    return ok;
  }

  /**
   * The standard columns are always written. Individual columns are added only when hasChanged
   * reports them, so with no individual change no statement runs and the method still returns true
   * with code 101.
   */
  public boolean putCurrentDataToSink(DatabaseConnection conn)throws Exception{
    boolean ok=true;
    // standard fields
    String sqlStatement="UPDATE VarValue SET version=" + Long.toString(version)+",changed="+Long.toString(changed.getTime())+",changedfrom='"+changedfrom+"',inuse="+Integer.toString(inuse);
    String updateFieldlist="";
    // individual fields
    if (hasChanged("sort")){
      updateFieldlist=updateFieldlist+",sort";
      sqlStatement=sqlStatement+",sort="+Long.toString(sort);
    }
    if (hasChanged("value")){
      updateFieldlist=updateFieldlist+",value";
      // A null value is written as SQL null, not as an empty string.
      sqlStatement=sqlStatement+((value==null)?",value=null":",value='"+t4st.replaceCharsWithSQL(value)+"'");
    }
    if (hasChanged("idvarname")){
      updateFieldlist=updateFieldlist+",idvarname";
      // A cleared reference writes null; otherwise the referenced VarName's uniqueid is stored.
      sqlStatement=sqlStatement+",idvarname="+((myDbAccessVarName==null)?"null":"'"+myDbAccessVarName.getUniqueid()+"'");
    }

    // check data input errors
    DbAccessCheckVarValue test=new DbAccessCheckVarValue(t4m);
    if (test.checkData(this,false,updateFieldlist+",") == false){
      errCode=((DbAccessCheckVarValue)test).errCode;
      errMess=((DbAccessCheckVarValue)test).errMess;
      return false;
    }

    if (updateFieldlist.length()>0){
      // The WHERE clause is appended only here, after the checker has approved the column list.
      sqlStatement=sqlStatement+" WHERE uniqueid='"+uniqueid+"'";
      conn.connectionlog("DbAccessVarValue","sql statement",sqlStatement);
      // register keywords as used
      setKeyWordsAsUsed(conn);
      // store in database
      PreparedStatement ps =conn.prepareStatement(sqlStatement);
      int psndx=0;
      int count=ps.executeUpdate();
      ps.close();
      // A count of zero means no row with this uniqueid exists any more; the result is -12, which
      // makes putToSink roll back a connection it opened itself.
      if (count==0){
        ok=false;
        errCode=-12;
        errMess=t4m.getMessage("msg0003",null);
      }
    }

    if (ok){
      errCode=101;
      errMess=t4m.getMessage("msg0007",null);
    }
    return ok;
  }

  /**
   * Needs a loaded row (-15 otherwise) and a non-empty uniqueid (-16 otherwise); both checks run
   * before any connection is opened. A self-opened connection is committed and closed here,
   * together with the protocol entry.
   */
  public boolean deleteInSink(DatabaseConnection conn)throws Exception{
    boolean ok=true;
    // verify hasdata
    if (hasdata==false){
      errCode=-15;
      errMess=t4m.getMessage("msg0004",null);
      return false;
    }
    // verify uniqueid is set
    if (uniqueid==null || uniqueid!=null && uniqueid.length()==0){
      errCode=-16;
      errMess=t4m.getMessage("msg0005",null);
      return false;
    }
    boolean ownconn=false;
    if (conn==null){
      conn=myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn=true;
    }
    ArrayList report_delete=new ArrayList();
    // delete dependent publicfk objects
    if (publfkey4load!=null && publfkey4load.length()>1 && ok){
      String pffieldlist="";
      String publfkey=publfkey4load;
      DatabaseDatasetLoader dsl=new DatabaseDatasetLoader();
      StringTokenizer stok=new StringTokenizer(publfkey,";");
      while (stok.hasMoreTokens()){
        String xfield=stok.nextToken();
        // access dataset(s)
        String pfTableName=publicforeignkeytable.get(xfield);
        String pfkeyfield="";
        // A key missing from publicforeignkeytable would give a null pfTableName here, so every
        // listed key needs an entry.
        StringTokenizer staccess=new StringTokenizer(pfTableName,"|");
        if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
        if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();
        String sql=pfkeyfield+" = '"+uniqueid+"'";
        ArrayList keyList=dsl.getDataSet(sysUser,pfTableName,null,null,null,sql,null,"netanddecision");
        int daclen=keyList.size();
        for (int dacndx=0;dacndx<daclen;dacndx++){
        }
      }
    }
    // create sql statement
    String sqlStatement="DELETE FROM VarValue WHERE uniqueid='"+uniqueid+"'";
    conn.connectionlog("DbAccessVarValue","sql statement",sqlStatement);
    // delete in database
    Statement s=conn.createStatement();
    // Runs as a plain Statement; the connection log entry above records the exact SQL.
    s.execute(sqlStatement);
    s.close();

    // The protocol entries are written only on the self-opened path, before the commit, so they
    // are not written when a caller supplies the connection.
    if (ownconn){
      if (ok){
        reportDelete(report_delete);
        conn.commit();
      }
      else conn.rollback();
      myDatabaseConnectionSet.connClose(conn);
    }
    // 102 reports a successful delete.
    errCode=102;
    errMess=t4m.getMessage("msg0008",null);
    return ok;
  }

  /**
   * Does nothing when protocol is off. Each list entry has the form "table|uid", and the deleted
   * row itself is always protocolled last.
   */
  private void reportDelete(ArrayList report_delete)throws Exception{
    if (protocol==false) return;
    if (report_delete!=null && report_delete.size()>0){
      int len=report_delete.size();
      for (int ndx=0;ndx<len;ndx++){
        String sentence=(String)report_delete.get(ndx);
        String tablename="";
        String tableuid="";
        StringTokenizer st=new StringTokenizer(sentence,"|");
        if (st.hasMoreTokens()) tablename=st.nextToken();
        if (st.hasMoreTokens()) tableuid=st.nextToken();
        putProtocolToSink(tablename,tableuid);
      }
    }
    putProtocolToSink(dbtablename, uniqueid);
  }

  /**
   * Writes the protocol row under a reduced copy of the current user. The name is cut to 30
   * characters and the user id to 35 before they are stored. The text field gets a hex SHA digest
   * over name, type, action time, short text and table uid, all taken from the protocol object.
   */
  private void putProtocolToSink(String tablename, String tableuid)throws Exception{
    DbAccessProtocol xprotocol=new DbAccessProtocol(new List4SysUser(null,sysUser.getUserUniqueid(),sysUser.getUserUserid(),sysUser.getUserName(),
        sysUser.getUserLanguageCode(),1,null,null,null,sysUser.getClientUniqueid(),null,null,null,sysUser.getClientDbsystemforen4e(),null),null,"all",null,null);
    if (tablename.length()>30) tablename=tablename.substring(0,30);
    xprotocol.setName(tablename);
    xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
    xprotocol.setActiondate(new Date());
    xprotocol.setTableuid(tableuid);
    String the_user=sysUser.getUserUserid();
    if (the_user.length()>35) the_user=the_user.substring(0,35);
    xprotocol.setShorttext(the_user);
    String pattern4fingerprint=xprotocol.getName()+xprotocol.getProtocoltype()+Long.toString(xprotocol.getActiondate().getTime())+xprotocol.getShorttext()+xprotocol.getTableuid();
    MessageDigest md = MessageDigest.getInstance("SHA");
    byte[] digest = md.digest(pattern4fingerprint.getBytes());
    String key="";
    int len=digest.length;
    // Bytes below 0x10 give a single hex digit, e.g. 0x0a becomes "a", so the key length can vary.
    for (int i=0; i<len; i++) key=key+Integer.toHexString(digest[i] & 0xff); // 0xff masks the signed byte to its unsigned value
    xprotocol.setText(key);
    xprotocol.putToSink(null);
  }

  /**
   * For a loaded row it increments version and stamps changed and changedfrom. For a new row it
   * keeps a caller-set uniqueid unless it is blank, otherwise it generates one from
   * java.rmi.server.UID, and it resets version to 0.
   */
  private void initializeStandardFields(){
    if (hasdata){
      ++version;
      changed=new Date();
      changedfrom=sysUser.getUserUniqueid();
      inuse=0;
    }
    else{
      uniqueid=(uniqueid==null || uniqueid.trim().length()==0)?new UID().toString():uniqueid;
      version=0;
      created=new Date();
      creator=sysUser.getUserUniqueid();
      changed=null;
      changedfrom=null;
      inuse=0;
    }
  }

  /**
   * Clears the standard and individual fields before a load; client is not touched, and value
   * becomes null rather than the empty string it starts with.
   */
  private void resetFields()throws Exception{
    this.uniqueid=null;
    this.version=0;
    this.created=null;
    this.creator=null;
    this.changed=null;
    this.changedfrom=null;
    this.inuse=0;
    this.sort=0;
    this.old_sort=0;
    this.value=null;
    this.old_value=null;
    this.myDbAccessVarName=null;
    this.old_myDbAccessVarName=null;
  }

  /**
   * Returns column metadata by kind: label, type, length or needed. Labels come from
   * getTranslationText, and an unknown field or kind gives "".
   */
  public String getDefData(String fieldname,String datatype)throws Exception{
    if (datatype.equals("label")){
      if (fieldname.equals("sort")) return getTranslationText(36);
      if (fieldname.equals("value")) return getTranslationText(35);
    }
    else if (datatype.equals("type")){
      if (fieldname.equals("sort")) return "long";
      if (fieldname.equals("value")) return "char";
      if (fieldname.equals("idvarname")) return "privateforeignkey";
    }
    else if (datatype.equals("length")){
      if (fieldname.equals("sort")) return "20";
      if (fieldname.equals("value")) return "30";
      if (fieldname.equals("idvarname")) return "35";
    }
    else if (datatype.equals("needed")){
      if (fieldname.equals("sort")) return "no";
      if (fieldname.equals("value")) return "no";
      if (fieldname.equals("idvarname")) return "no";
    }
    return "";
  }

  /**
   * Trims input and treats blank input as null, which numeric fields turn into 0. created and sort
   * are parsed by t4n with the locale default; a ParseException there gives -20 with the field
   * label. Other parse errors are wrapped and rethrown. An idvarname value loads the full VarName,
   * and on failure the previous reference is kept and the error is copied.
   */
  public void setFieldAsString(String fieldname,String value)throws Exception{
    if (value!=null){
      value=value.trim();
      if (value.length()==0) value=null;
    }
    try{
      if (fieldname.equals("uniqueid")) this.uniqueid=value;
      else if (fieldname.equals("version")) this.version=Long.parseLong((value==null)?"0":value);
      else if (fieldname.equals("created")) this.created=new Date(t4n.getString2Long((value==null)?"0":value,SystemService.getLocaleDef()));
      else if (fieldname.equals("creator")) this.creator=value;
      else if (fieldname.equals("changed")) this.changed=new Date(Long.parseLong((value==null)?"0":value));
      else if (fieldname.equals("changedfrom")) this.changedfrom=value;
      else if (fieldname.equals("inuse")) this.inuse=(value==null)?0:Integer.parseInt(value);
      else if (fieldname.equals("client")) this.client=value;
      else if (fieldname.equals("sort")) this.sort=(value==null)?0:t4n.getString2Long(value,SystemService.getLocaleDef());
      else if (fieldname.equals("value")) this.value=value;
      else if (fieldname.equals("idvarname")){
        DbAccessVarName temp=new DbAccessVarName(sysUser,value,"all",null,null);
        if (temp.errCode==0) setMyDbAccessVarName(temp);
        else{
          errCode=temp.errCode;
          errMess=temp.errMess;
        }
      }
    }
    catch (ParseException ex) {
      errCode=-20;
      errMess=t4m.getMessage("msg0121",getDefData(fieldname,"label"));
    }
    catch (Exception ex) {
      throw new Exception(ex);
    }
  }

  /**
   * Has no binary columns, so it returns null for every field.
   */
  public byte[] getBlobField(String fieldname)throws Exception{
    return null;
  }

  /**
   * Null fields come back as "". Dates are returned through Date.toString, not as milliseconds, so
   * the result is not the format setFieldAsString expects for changed. idvarname yields the
   * referenced row's uniqueid.
   */
  public String getFieldAsStringKey(String fieldname,Boolean getkey)throws Exception{
    if (fieldname.equals("uniqueid")) return (uniqueid==null)?"":uniqueid;
    if (fieldname.equals("version")) return Long.toString(version);
    if (fieldname.equals("created")) return (created==null)?"":created.toString();
    if (fieldname.equals("creator")) return (creator==null)?"":creator;
    if (fieldname.equals("changed")) return (changed==null)?"":changed.toString();
    if (fieldname.equals("changedfrom")) return (changedfrom==null)?"":changedfrom;
    if (fieldname.equals("inuse")) return Integer.toString(inuse);
    if (fieldname.equals("client")) return (client==null)?"":client;
    if (fieldname.equals("sort")) return Long.toString(sort);
    if (fieldname.equals("value")) return (value==null)?"":value;
    if (fieldname.equals("idvarname")) return (getMyDbAccessVarName()==null)?"":getMyDbAccessVarName().getUniqueid();
    return "";
  }

  public boolean hasChanged(String fieldname)throws Exception{
    if (fieldname.equals("sort")){
      if (this.sort!=this.old_sort) return true;
    }
    else if (fieldname.equals("value")){
      // Null-aware comparison: null against "" counts as a change, and two nulls do not.
      if (value!=null || old_value!=null){
        if (value==null && old_value!=null || value!=null && old_value==null) return true;
        else if (value.equals(this.old_value)==false) return true;
      }
    }
    else if (fieldname.equals("idvarname")){
      if (this.myDbAccessVarName!=this.old_myDbAccessVarName) return true;
    }
    return false;
  }

  /**
   * Reuses the field list, keys and sqlAdd from the last load, adding only the given ordering.
   */
  public ArrayList getDataSet(String addsqlorder)throws Exception{
    DatabaseDatasetLoader dbl=new DatabaseDatasetLoader();
    ArrayList dataSet=dbl.getDataSet(sysUser,dbtablename,fields4load,privfkey4load,publfkey4load,sqlAdd,addsqlorder,"netanddecision");
    return dataSet;
  }

  public void setSort(long input){
    this.sort=input;
  }
  public long getSort(){
    return this.sort;
  }

  public void setValue(String input){
    this.value=input;
  }
  public String getValue(){
    return this.value;
  }

  public void setMyDbAccessVarName(DbAccessVarName input){
    this.myDbAccessVarName=input;
  }
  public DbAccessVarName getMyDbAccessVarName(){
    return this.myDbAccessVarName;
  }

  /**
   * Only de and en have texts for indices 35 and 36; every other language or index gets "no text
   * available".
   */
  public String getTranslationText(int ndx)throws Exception{
    if (sysUser.getUserLanguageCode().equals("de")){
      if (ndx==36) return "Sortierfeld";
      if (ndx==35) return "Wert";
    }
    else if (sysUser.getUserLanguageCode().equals("en")){
      if (ndx==36) return "Sort Field";
      if (ndx==35) return "Value";
    }
    return "no text available";
  }


}

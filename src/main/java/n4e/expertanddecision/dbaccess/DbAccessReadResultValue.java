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
 * <p><b>DbAccessReadResultValue.java - Use this class to read an instance from the DB table ResultValue.</b></p>
 * <p><font color="red"><b>This is code which is created by a program which uses a database table to generate java code.</b></font></p>
 * <p><b>General guideline:</b></p>
 * <p>There are three parameters which are used to read a data record:</p>
 * <p>1. uniqueid (String): The uniqueid of the data record which is to be read from the table.</p>
 * <p>2. fieldlist (String): This defines the fields which have to be read from the current table. In the list of private fk-fields
 *    you may write "fieldname(field list)". So you are able to control the read of data of this table and the fk-tables as well.</p>
 * <p>3. foreignkey lists: You may define a field list for each fk-field of the table.</p>
 * <p>To read the data of a table use the following constructors:</p>
 * <p>DbAccessReadResultValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
 * <p>DbAccessReadResultValue(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
 * Use this function if you need to read several tables together with the same connection.
 * </p>
 * <p>DbAccessReadResultValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
 * <p>DbAccessReadResultValue(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
 * With sqlAdd you define a where-condition (without WHERE)</p>
 * <p>In case of an error detected the return errCode is set to "Variable errCode". In case of success "Variable errCode" is set to zero.
 * In case of failure you may read the error message from "Variable errMess"</p>
 */
public class DbAccessReadResultValue extends DbAccessRead {

  private String value = "";

  private long ruleno = 0;

  /** This is the private forgein key element of this table.
   * With privfkey in the constructor a user defines all field which have(!) to be read from this table
   * and which field list will be set.
   * <p>setMyDbAccessReadResultAtt is called automatically during the processing of the constructor.</p>
   */
  private DbAccessReadResultAtt myDbAccessReadResultAtt = null;

  public void setValue(String pvalue) {
    value = pvalue;
  }

  public String getValue() {
    return value;
  }

  public void setRuleno(long pruleno) {
    ruleno = pruleno;
  }

  public long getRuleno() {
    return ruleno;
  }

  public void setMyDbAccessReadResultAtt(DbAccessReadResultAtt pDbAccessReadResultAtt) {
    myDbAccessReadResultAtt = pDbAccessReadResultAtt;
  }

  public DbAccessReadResultAtt getMyDbAccessReadResultAtt() {
    return myDbAccessReadResultAtt;
  }


  /** Use this constructor to get the working fields of the class.
   */
  public DbAccessReadResultValue() {
	setWorkFields();
  }

  /** Use this constructor to get the messages for insert or update, because this case there is no <i>uniqueid</i>.
   */
  public DbAccessReadResultValue(List4SysUser sysUser) {
	super();
	setSystemUser(sysUser);
	// sysUser must not be null. Codes other than de, en, fr, es and gr fall back to English
	// messages.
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

  /** This is the constructor which is used to read an instance of this table with given dataset information.
   * @param pUser The List4SysUser object of this user.
   * @param uniqueid The uniqueid of the dataset which should be read. With this constructor you have to give an <b>uniqueid</b>.
   * @param fieldlist This is a list of fields which have to be read from this table. Only the fields which are given here will be read. So this fields should
   * belong to the user to read. You have to include the privfkey names (or all if you want to read all fk-tables)
   * @param privfkey This are names of privateforeignkeys which are defined. If the field is given here, then also the data of the related table
   * will be read. This read follows the (controlled) setting of the fieldlist of this read. So it's up to the user what
   * will be transferred from table to client. If you want to read all private fk-tables read please set "all" instead
   * of a real privfkey.
   * @param publfkey These are the names publicforeignkeys which are defined. In the case of a publicforeignkey you want to get
   * a dataset from another table belonging to one or more entries of this table. If you want to read all public fk-tables
   * read please set "all" instead of a real privfkey.
   * @exception Exception
   */
  public DbAccessReadResultValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }

  /** This is the constructor which is used to read an instance of this table with given dataset information.
   * This is for details how to read a foreign key table. See the description of the other constructors.
   * @exception Exception
   */
  public DbAccessReadResultValue(DatabaseConnection pconn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
	// When pconn is null, conn and myconn stay as the superclass set them.
	if (pconn != null) {
	  conn = pconn;
	  myconn = false;
	}
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }

  /** Use this constructor if you want to read records based on an additional where-statement without WHERE.
   * This constructor is used to read an instance of this table with given dataset information..
   * @param pUser The List4SysUser object of this user.
   * @param uniqueid The uniqueid of the dataset which should be read. With this constructor you can give an <b>uniqueid</b>. If uniqueid is not
   * set, then the uniqueid will be neglected in the where statement. If you want to read the first dataset from a table
   * you may read with primary key without where statement for example acr004 and so on.
   * @param fieldlist This is a list of fields which have to be read from this table. Only the fields which are given here will be read. So this fields should
   * belong to the user to read. You have to include the privfkey names (or all if you want to read all fk-tables)
   * @param privfkey This are names of privateforeignkeys which are defined. If the field is given here, then also the data of the related table
   * will be read. This read follows the (controlled) setting of the fieldlist of this read. So it's up to the user what
   * will be transfered from table to client. If you want to read all private fk-tables read please set "all" instead
   * of a real privfkey.
   * @param publfkey These are the names publicforeignkeys which are defined. In the case of a publicforeignkey you want to get
   * a dataset from another table belonging to one or more entries of this table. If you want to read all public fk-tables
   * read please set "all" instead of a real privfkey.
   * @param sqlAdd String with an additional where-statement without the WHERE command. If uniqueid is set, then there will added uniqueid to this statement.
   * If in this case read is for example acr004 with sqlAdd the statement might be like "acr004 = 'acc001' AND acc005 = 'STF23'".
   * @exception Exception
   */
  public DbAccessReadResultValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
  }

  /** Use this constructor if you want to read records based on an additional where-statement without WHERE.
   *
   * This constructor is used to read an instance of this table with given dataset information.
   * This is for details how to read a foreign key table. See the description of the other constructor mit uniqueid, (fieldlist, ...).
   * @exception Exception
   */
  public DbAccessReadResultValue(DatabaseConnection pconn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
	if (pconn != null) {
	  conn = pconn;
	  myconn = false;
	}
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
  }

  /** Initializing function for a instance of this table.
   *
   * @param pUser The List4SysUser object of this user.
   * @param uniqueid The uniqueid of the dataset which should be read. With this constructor you can give an <b>uniqueid</b>. If uniqueid is not
   * set, then the uniqueid will be neglected in the where statement. If you want to read the first dataset from a table
   * you may read with primary key without where statement for example acr004 and so on.
   * @param fieldlist This is a list of fields which have to be read from this table. Only the fields which are given here will be read. So this fields should
   * belong to the user to read. You have to include the privfkey names (or all if you want to read all fk-tables)
   * @param privfkey This are names of privateforeignkeys which are defined. If the field is given here, then also the data of the related table
   * will be read. This read follows the (controlled) setting of the fieldlist of this read. So it's up to the user what
   * will be transfered from table to client. If you want to read all private fk-tables read please set "all" instead
   * of a real privfkey.
   * @param publfkey These are the names publicforeignkeys which are defined. In the case of a publicforeignkey you want to get
   * a dataset from another table belonging to one or more entries of this table. If you want to read all public fk-tables
   * read please set "all" instead of a real privfkey.
   * @param sqlAdd String with an additional where-statement without the WHERE command. If uniqueid is set, then there will added uniqueid to this statement.
   * If in this case read is for example acr004 with sqlAdd the statement might be like "acr004 = 'acc001' AND acc005 = 'STF23'".
   * @param read_with_client  With this boolean variable you can switch on/off the read wiht client.
   * @exception Exception
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
	this.read_with_client = read_with_client;
	setSystemUser(pUser);
  	// Same language choice as the constructor with sysUser only; an unknown code gives English.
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
    /*
	* This is for the private foreign key tables.
	*/
   	privateforeignkeytable.put("idresultatt","ResultAtt|null");
    /*
    * This is to read the current dataset of the table.
    */
    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
  }

  /** Use this function to set the working fields of the table */
  public void setWorkFields() {
    // Lists carry a leading separator so that substring(1) yields the bare list, e.g.
    // ",value,ruleno," gives "value,ruleno,".
    dbtablename = "ResultValue";
    if (sysUser != null) {
      // databasename is only set when a system user is already known; it selects the connection
      // set in loadFromTable.
      databasename = sysUser.getClientDbsystemforeclient();
    }
    tblnameofprivk = ",ResultAtt,";
    tblnameofpublvk = ",";
    keynameofpublvk = ",";
    tblnameofownerfield = ",";
    indivTableFields = ",value,ruleno,";
    privateforeignkey = ";idresultatt;";
    publicforeignkey = ";";
  }

  /** This is the central read function. This functions reads the data out of the DB table field by field. If a fk-table is set to be read then this
   * subtable data will be read as well.
   *
   * <p>This function returns true if exactly one dataset was read. Check errCode (errCode=0 --> everything gone right) for errors
   * while reading the fk-tables.</p>
   * <p>This function reads data either by uniqueid, some where statements or a combination of both possibilities.</p>
   * @param uniqueid The uniqueid of the dataset which should be read. With this constructor you can give an <b>uniqueid</b>. If uniqueid is not
   * set, then the uniqueid will be neglected in the where statement.
   * @param fieldlist This is a list of fields which have to be read from this table. Only the fields which are given here will be read. So this fields should
   * belong to the user to read. You have to include the privfkey names (or all if you want to read all fk-tables)
   * @param privfkey This are names of privateforeignkeys which are defined. If the field is given here, then also the data of the related table
   * will be read. This read follows the (controlled) setting of the fieldlist of this read. So it's up to the user what
   * will be transfered from table to client. If you want to read all private fk-tables read please set "all" instead
   * of a real privfkey.
   * @param publfkey These are the names publicforeignkeys which are defined. In the case of a publicforeignkey you want to get
   * a dataset from another table belonging to one or more entries of this table. If you want to read all public fk-tables
   * read please set "all" instead of a real privfkey.
   * @param sqlAdd String with an additional where-statement without the WHERE command. If uniqueid is set, then there will added uniqueid to this statement.
   * If in this case read is for example acr004 with sqlAdd the statement might be like "acr004 = 'acc001' AND acc005 = 'STF23'".
   * @return boolean Read success. errCode hast the information if everything has gone right or not.
   * @exception Exception
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
  	// Errors are reset on every call, so a reused instance does not keep an old error.
  	errCode = 0;
  	errMess = "";
  	
    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    /*
    * Vorbereiten der Variablen für die Ausführung des SQL-statements.
    */
    hasdata = false;
    String sqlFieldlist = "";
    String sqlPrivfkey = "";
    String dbsystem = databasename;
    DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
    /* 
     * If no connection was given, a connection is taken from the DatabaseConnectionSet.
     */
  	if (myconn) {
  	  // conn is only replaced when this object owns it; a connection given to the constructor is
  	  // used as it is.
  	  conn = myDatabaseConnectionSet.conn();
  	}
  	DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem,conn);
  	/*
  	* Aufbau des SQL-Strings für die Read-Befehle
  	*/
  	if ( fieldlist != null && fieldlist.equals("all")) sqlFieldlist = indivTableFields.substring(1);
  	else if (fieldlist != null) sqlFieldlist = fieldlist;
  	else sqlFieldlist = "";

  	if ( privfkey != null && privfkey.equals("all")) sqlPrivfkey = privateforeignkey.substring(1);
  	else if (privfkey != null) {
   	  // A token may carry a child field list, e.g. "idresultatt(value)". Only the part before "("
   	  // becomes a column of this table.
   	  int pos = privfkey.indexOf("(");
   	  if (pos >= 0) {
   	    // In privfkey sind Feldlisten enthalten.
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
   	    // Without field lists the keys only change separator, e.g. "a;b" becomes "a,b".
   	    sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
   	  }
  	} else sqlPrivfkey = "";

  	StringTokenizer stok = null;
  	// The list is built with a leading and trailing comma, and both are cut off next. With
  	// fieldlist "value,ruleno" and privfkey "idresultatt" the result is
  	// "uniqueid,version,created,creator,changed,changedfrom,inuse,client,value,ruleno,idresultatt".
  	String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
  	if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist += ((sqlPrivfkey.length()>0)?sqlPrivfkey:"") + ",";
  	else workingSqlFieldlist += ((sqlPrivfkey.length()>0)?","+sqlPrivfkey:"") + ",";
  	int len = workingSqlFieldlist.length();
  	workingSqlFieldlist = workingSqlFieldlist.substring(1, len-1);
  	// With fieldlist "all" and no privfkey, the list ends in "ruleno,,". Cutting the last char
  	// leaves "ruleno,", so a second trailing comma has to go too.
  	if (workingSqlFieldlist.endsWith(",")) { len = workingSqlFieldlist.length(); workingSqlFieldlist = workingSqlFieldlist.substring(0, len-1);}
  	// Fields are cleared before the query, so a failed read leaves null and zero rather than the
  	// values of an earlier read. value becomes null here, not "".
  	resetFields();
  	/*
  	* Prüfung, ob uniqueid bzw. where angegeben worden ist.
  	*/
  	if ( uniqueid == null && sqlAdd == null) {
  	  // The connection is closed only when it was taken from the connection set. A connection
  	  // passed in by the caller stays open and belongs to the caller.
  	  if (myconn) {
  		myDatabaseConnectionSet.connClose(conn);
  	  }
    	errCode = -19;
    	errMess = t4m.getMessage("msg0001",null);
    	return false;
  	}
  	// When reading without client, client is cleared so it drops out of the where clause. It is
  	// put back on both return paths below. This also overwrites the client value just read from
  	// the row with the one held before.
  	String client_temp = client;
    /* The switch if read with or without client condition.
     * If read_with_client is true, client will be added to the where statement.
     */
    if (!read_with_client) client = null;
  	// Single quotes in client and uniqueid are doubled. sqlAdd goes into the statement unchanged,
  	// only wrapped in parentheses.
  	String where1 = (client != null && client.length() > 0)?"client='"+client.replace("'", "''")+"'":"";
  	String where2 = (uniqueid != null && uniqueid.length() > 0)?"uniqueid='"+uniqueid.replace("'", "''")+"'":"";
  	String where3 = (sqlAdd != null && sqlAdd.length() > 0)?sqlAdd:"";
  	String where = "";
  	// Each non-empty part is put in parentheses and joined with AND. With client "C1" and uniqueid
  	// "U1" and no sqlAdd this gives " WHERE (client='C1') AND (uniqueid='U1')". With all three
  	// empty there is no WHERE at all.
  	if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) where = "";
  	else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) where = " WHERE ("+where1+")";
  	else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE ("+where2+")";
  	else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE ("+where1+") AND ("+where2+")";

  	else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE ("+where3+")";
  	else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE ("+where1+") AND ("+where3+")";

  	else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) where = " WHERE ("+where2+") AND ("+where3+")";

  	else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) where = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
  	/*
  	* Ausführung des SQL-statements
  	*/
  	String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM ResultValue "+where;
  	conn.connectionlog ("DbAccessReadResultValue", "sql statement", sqlStatement);
  	ResultSet result = resSet.getResultSet(sqlStatement);
  	// Only a query that yields exactly one row counts as found. No row, or two or more rows
  	// matching the where clause, both end below with errCode -17 rather than taking the first row.
  	if (result.next() && result.isFirst() && result.isLast()){
  	  hasdata = true;
  	  setUniqueid(result.getString(1));
  	  setVersion(result.getLong(2));
  	  // created and changed are read as long milliseconds. E.g. 0 gives the start of the epoch.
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
  	  // Columns 1 to 8 are the fixed fields in the order of the SELECT list, so the chosen fields
  	  // start at column 9. The token order at the next line must equal the order built for the
  	  // SELECT.
  	  int i = 9;
  	  workingSqlFieldlist = sqlFieldlist+((sqlPrivfkey.length()>0)?","+sqlPrivfkey:"");
  	  // StringTokenizer drops empty tokens. So the trailing comma of "value,ruleno," (fieldlist
  	  // "all") or ",," cannot make i run ahead of the columns.
  	  stok = new StringTokenizer(workingSqlFieldlist, ",");
  	  while (stok.hasMoreTokens()) {
  	    String xfield = stok.nextToken();
  	    if( xfield.equals("value") ){
          // A null column is stored as "". Other text first goes through t4st.replaceSQLWithChars.
          String value = (result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
          setValue(value); 
  	    } else if( xfield.equals("ruleno") ){
          long value = result.getLong(i);
          setRuleno(value);
  	    } else if( xfield.equals("idresultatt") ){
  	      // The foreign key dataset is read below with the private foreign keys.
  	    }
		// i advances for every token, idresultatt included, even though that column is not stored
		// here. Skipping it would shift every later column.
		i++;
  	  }
  	  /*
  	  * Hier wird über die privaten foreign keys geloopt, die in der übergebenen Variablen privfkey übergeben sind.
  	  */
	  if (privfkey != null && privfkey.length() > 0) {
	   	String pffieldlist = "";
	   	// "all" becomes "idresultatt;", which the tokenizer splits on ";".
	   	if (privfkey.equals("all")) privfkey = privateforeignkey.substring(1);
	   	stok = new StringTokenizer(privfkey, ";");
	   	// Check the stringtokens. If they contain "(" then it is a field list.
	   	while (stok.hasMoreTokens()) {
	   		String xfield = stok.nextToken();
	   		if (xfield == null || xfield.length() == 0) continue;
	   		// "idresultatt(value)" gives xfield "idresultatt" and pffieldlist "value". A token
	   		// without "(" reads all fields of the child.
	   		if (xfield.indexOf("(") > -1) {
	   			StringTokenizer stfield = new StringTokenizer(xfield, "(");
	   			if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
	   			if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
	   			if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
	   		} else {
	   			pffieldlist = "all";
	   		}
	   		if (xfield.equals("idresultatt")) {
	   			// The column is read by name, so idresultatt is in the SELECT only because
	   			// privfkey named it. The child read shares this connection and gets no foreign
	   			// keys of its own, so it goes no deeper.
	   			DbAccessReadResultAtt tempIdresultatt = new DbAccessReadResultAtt(conn, sysUser, result.getString("idresultatt"), pffieldlist, null, null);
	   			// A missing child (-17) leaves the attribute null without an error. A null key
	   			// column makes the child fail with -19, which is ignored. Any other child error is
	   			// copied here, but the method still returns true.
	   			if (tempIdresultatt.errCode==-17) {
	   				setMyDbAccessReadResultAtt(null);
	   			} else if (tempIdresultatt.errCode==0) {
	   				setMyDbAccessReadResultAtt(tempIdresultatt);
	   			} else if (tempIdresultatt.errCode != -19) {
	   				errCode = tempIdresultatt.errCode;
	   				errMess = tempIdresultatt.errMess;
	   			}
	   		}
	   	}
	  }
  	  /*
  	  * Hier wird über die öffentlichen foreign keys geloopt, die in der übergebenen Variablen publfkey übergeben sind.
  	  */
  	  if (publfkey != null && publfkey.length() > 0) {
  		String pffieldlist = "";
  		// publicforeignkey is ";", so "all" expands to an empty list and no public table is read.
  		if (publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
  		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
  		stok = new StringTokenizer(publfkey, ";");
		// Check the stringtokens. If they contain "(" then it is a field list.
		while (stok.hasMoreTokens()) {
		  	String xfield = stok.nextToken();
	  		if (xfield == null || xfield.length() == 0) continue;
	   		StringTokenizer stfield = null;
		  	if (xfield.indexOf("(") > -1) {
		  		stfield = new StringTokenizer(xfield, "(");
		   		if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
		   		if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
		   		if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
		  	} else {
		   		pffieldlist = "all";
		  	}
		  	// A field list may carry an order by clause after "|".
		  	String orderby = null;
		  	if (pffieldlist.indexOf("|") > -1) {
		  		stfield = new StringTokenizer(pffieldlist, "|");
		   		if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
		   		if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
		  	}
		  	// Each public key name must be a key of publicforeignkeytable, whose entry has the
		  	// form table|keyfield.
		  	String pfTableName = publicforeignkeytable.get(xfield);
		  	String pfkeyfield = "";
		   	StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
		   	if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
		   	if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
		   	String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
		   	dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
		}
  	  }
      if (!read_with_client) client = client_temp;
  	  resSet.closeResultSet();
  	  resSet = null;
  	  if (myconn) {
  	    myDatabaseConnectionSet.connClose(conn);
  	  }
  	
  	  // true means the row was found; the caller must still check errCode for errors from the
  	  // foreign key reads.
  	  return true;
  	}
  	if (!read_with_client) client = client_temp;
  	if (myconn) {
  	  myDatabaseConnectionSet.connClose(conn);
  	}
  	// -17 covers both no row and more than one row.
  	errCode = -17;
  	errMess = t4m.getMessage("msg0002",null);
  	return false;
  }

  private void resetFields() throws Exception {
  	uniqueid = null;
  	version = 0;
  	created = null;
  	creator = null;
  	changed = null;
  	changedfrom = null;
  	inuse = 0;
  	value = null;
  	ruleno = 0L;
  	
  	myDbAccessReadResultAtt = null;
  }

  /** This function returns a default by giving back a datatype to a given field of this table.
   * @param fieldname The name of the field.
   * @param datatype Kind of data that will be delivered. Possible: type, length, label, needed
   */
  @Override
  public String getDefData(String fieldname, String datatype) throws Exception {

	// Only value and ruleno have a label. An unknown field or datatype, and the label of
	// idresultatt, give "".
	if (datatype.equals("label")) {
	  if( fieldname.equals("value") ) {
	    // 39 and 40 are the keys used by getTranslationText.
	    return getTranslationText(39);
	  } else if( fieldname.equals("ruleno") ) {
	    return getTranslationText(40);
	  } 
	} else if (datatype.equals("type")) {
	  if( fieldname.equals("value") ) {
	    return "char";
	  } else if( fieldname.equals("ruleno") ) {
	    return "long";
	  } else if( fieldname.equals("idresultatt") ) {
	    return "privateforeignkey";
	  } 
	} else if (datatype.equals("length")) {
	  if( fieldname.equals("value") ) {
	    return "50";
	  } else if( fieldname.equals("ruleno") ) {
	    return "20";
	  } else if( fieldname.equals("idresultatt") ) {
	    return "35";
	  } 
	} else if (datatype.equals("needed")) {
	  if( fieldname.equals("value") ) {
	    return "no";
	  } else if( fieldname.equals("ruleno") ) {
	    return "no";
	  } else if( fieldname.equals("idresultatt") ) {
	    return "no";
	  } 
	}
  	return "";
  }

  /** This function returns the value of a blob field as byte array.
   * This table has no blob fields, so null is returned.
   * @param fieldname The name of the field.
   */
  public byte[] getBlobField(String fieldname) throws Exception {

	// null stands for no blob field in this table.
	return null;

  }

  /** This function returns the data of the field as a string. For the foreign key field
   * the uniqueid of the referenced dataset is returned.
   * @param fieldname The name of the field.
   * @param getkey Not used.
   */
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {

	if( fieldname.equals("uniqueid") ) {
	  return (uniqueid == null)?"":uniqueid;
	} else if( fieldname.equals("version") ) {
	  return Long.toString(version);
	} else if( fieldname.equals("created") ) {
	  return (created == null)?"":created.toString();
	} else if( fieldname.equals("creator") ) {
	  return (creator == null)?"":creator;
	} else if( fieldname.equals("changed") ) {
	  return (changed == null)?"":changed.toString();
	} else if( fieldname.equals("changedfrom") ) {
	  return (changedfrom == null)?"":changedfrom;
	} else if( fieldname.equals("inuse") ) {
	  return Integer.toString(inuse);
	} else if( fieldname.equals("client") ) {
	  return (client == null)?"":client;
	} 

	if( fieldname.equals("value") ){
      return (value==null)?"":value;
	} else if( fieldname.equals("ruleno") ){
      return Long.toString(ruleno);
	}
	
	if ( fieldname.equals("idresultatt") ) {
	  // This returns the key only when the child dataset was read. If idresultatt was not in
	  // privfkey, it returns "" even when the column holds a value.
	  return (getMyDbAccessReadResultAtt() == null)?"":getMyDbAccessReadResultAtt().getUniqueid();
	} 
    return "";  	

  }

  /** This function transfers all data of a given table to a arraylist. This is helpful e.g. to fill a combobox.
   * This functions will mostly be used to get the data for the drop down boxes. The data will be gotten from the current table
   * and following tables.
   * @param addsqlorder This is an additional orderby sql statement which you might need to add in addition to a given orderby in the dataloaders list4table.
   */
  public ArrayList getDataSet(String addsqlorder) throws Exception {

	DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
	// This reuses the field lists and sqlAdd of the last read, so it reflects whatever initiate or
	// loadFromTable set last.
	ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
	
	return dataSet;
	
  }

  /** Here you can insert translations.
   */
  public String getTranslationText(int ndx) throws Exception {
	  
  	if (sysUser.getUserLanguageCode().equals("de")) {
  	  // Only de and en have texts. For fr, es and gr labels come back as "no text available"
  	  // although their messages exist.
  	  if (ndx == 40) return "Regelnummer"; 
  	  if (ndx == 39) return "Wert"; 
    } else if (sysUser.getUserLanguageCode().equals("en")) {
      if (ndx == 40) return "Rule Number"; 
      if (ndx == 39) return "Value"; 
  	}
	  
  	return "no text available";
	    
  }
}

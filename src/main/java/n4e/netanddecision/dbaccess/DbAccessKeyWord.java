/*
 * Maps one row of the KeyWord table onto an object and reads, inserts, updates and deletes that
 * row with SQL built as text. loadFromTable fills the column fields and copies each loaded value
 * into a matching old_ field. hasChanged compares each field with its old_ copy, so
 * putCurrentDataToSink sends only the columns that differ. putToSink first stamps the standard
 * fields such as uniqueid, version and changed, then inserts or updates depending on hasdata. It
 * and deleteInSink commit, roll back and close only connections they opened themselves.
 * setFieldAsString, getFieldAsStringKey and getDefData give string access to every column by name.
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
 * Data access statements for table 'KeyWord'.
 */
public class DbAccessKeyWord extends DbAccess {

	/**
	 * Each column value has an old_ twin holding what loadFromTable read. hasChanged compares the
	 * pair, so calling a setter is enough to mark a column for the next update. Both halves start
	 * here as empty text, but resetFields sets them to null before every load.
	 */
	private String name="";
	private String old_name="";
	private String name2="";
	private String old_name2="";
	private String name3="";
	private String old_name3="";
	private String name4="";
	private String old_name4="";
	private String name5="";
	private String old_name5="";
	/**
	 * Flag column kept as an int. In setFieldAsString only "1" or the text under msg0015 give 1,
	 * and every other input gives 0.
	 */
	private int canchangename=0;
	private int old_canchangename=0;
	private String description="";
	private String old_description="";
	private String description2="";
	private String old_description2="";
	private String description3="";
	private String old_description3="";
	private String description4="";
	private String old_description4="";
	private String description5="";
	private String old_description5="";
	private String parameter1="";
	private String old_parameter1="";
	private String parameter2="";
	private String old_parameter2="";
	private String parameter3="";
	private String old_parameter3="";
	private String parameter4="";
	private String old_parameter4="";
	private String parameter5="";
	private String old_parameter5="";
	/**
	 * Same 0/1 handling as canchangename in setFieldAsString, getFieldAsStringKey and the SQL
	 * builders.
	 */
	private int candelete=0;
	private int old_candelete=0;
	/**
	 * The idkeyset column is held as a loaded DbAccessKeySet object, not as a key string. Its
	 * getUniqueid is what gets written to idkeyset. hasChanged compares it with
	 * old_myDbAccessKeySet by reference, so a different object for the same key row still counts
	 * as a change.
	 */
	private DbAccessKeySet myDbAccessKeySet=null;
	private DbAccessKeySet old_myDbAccessKeySet=null;
	
	/**
	 * set 'name'
	 * @param input the name
	 */
	public void setName(String input) {
		// Only assigns the field; the old_ twin stays, so the next putCurrentDataToSink includes
		// name when the text now differs.
		this.name = input;
	}
	
	/**
	 * get 'name'
	 * @return the name
	 */
	public String getName() {
		// Can return null after a load that did not select name, because resetFields nulls every
		// column first.
		return this.name;
	}
	
	/**
	 * set 'name2'
	 * @param input the name2
	 */
	public void setName2(String input) {
		this.name2 = input;
	}
	
	/**
	 * get 'name2'
	 * @return the name2
	 */
	public String getName2() {
		return this.name2;
	}
	
	/**
	 * set 'name3'
	 * @param input the name3
	 */
	public void setName3(String input) {
		this.name3 = input;
	}
	
	/**
	 * get 'name3'
	 * @return the name3
	 */
	public String getName3() {
		return this.name3;
	}
	
	/**
	 * set 'name4'
	 * @param input the name4
	 */
	public void setName4(String input) {
		this.name4 = input;
	}
	
	/**
	 * get 'name4'
	 * @return the name4
	 */
	public String getName4() {
		return this.name4;
	}
	
	/**
	 * set 'name5'
	 * @param input the name5
	 */
	public void setName5(String input) {
		this.name5 = input;
	}
	
	/**
	 * get 'name5'
	 * @return the name5
	 */
	public String getName5() {
		return this.name5;
	}
	
	/**
	 * set 'canchangename'
	 * @param input the canchangename
	 */
	public void setCanchangename(int input) {
		// Any int is stored, but getFieldAsStringKey shows only 1 as the msg0015 text, and every
		// other value as the msg0016 text.
		this.canchangename = input;
	}
	
	/**
	 * get 'canchangename'
	 * @return the canchangename
	 */
	public int getCanchangename() {
		return this.canchangename;
	}
	
	/**
	 * set 'description'
	 * @param input the description
	 */
	public void setDescription(String input) {
		this.description = input;
	}
	
	/**
	 * get 'description'
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * set 'description2'
	 * @param input the description2
	 */
	public void setDescription2(String input) {
		this.description2 = input;
	}
	
	/**
	 * get 'description2'
	 * @return the description2
	 */
	public String getDescription2() {
		return this.description2;
	}
	
	/**
	 * set 'description3'
	 * @param input the description3
	 */
	public void setDescription3(String input) {
		this.description3 = input;
	}
	
	/**
	 * get 'description3'
	 * @return the description3
	 */
	public String getDescription3() {
		return this.description3;
	}
	
	/**
	 * set 'description4'
	 * @param input the description4
	 */
	public void setDescription4(String input) {
		this.description4 = input;
	}
	
	/**
	 * get 'description4'
	 * @return the description4
	 */
	public String getDescription4() {
		return this.description4;
	}
	
	/**
	 * set 'description5'
	 * @param input the description5
	 */
	public void setDescription5(String input) {
		this.description5 = input;
	}
	
	/**
	 * get 'description5'
	 * @return the description5
	 */
	public String getDescription5() {
		return this.description5;
	}
	
	/**
	 * set 'parameter1'
	 * @param input the parameter1
	 */
	public void setParameter1(String input) {
		this.parameter1 = input;
	}
	
	/**
	 * get 'parameter1'
	 * @return the parameter1
	 */
	public String getParameter1() {
		return this.parameter1;
	}
	
	/**
	 * set 'parameter2'
	 * @param input the parameter2
	 */
	public void setParameter2(String input) {
		this.parameter2 = input;
	}
	
	/**
	 * get 'parameter2'
	 * @return the parameter2
	 */
	public String getParameter2() {
		return this.parameter2;
	}
	
	/**
	 * set 'parameter3'
	 * @param input the parameter3
	 */
	public void setParameter3(String input) {
		this.parameter3 = input;
	}
	
	/**
	 * get 'parameter3'
	 * @return the parameter3
	 */
	public String getParameter3() {
		return this.parameter3;
	}
	
	/**
	 * set 'parameter4'
	 * @param input the parameter4
	 */
	public void setParameter4(String input) {
		this.parameter4 = input;
	}
	
	/**
	 * get 'parameter4'
	 * @return the parameter4
	 */
	public String getParameter4() {
		return this.parameter4;
	}
	
	/**
	 * set 'parameter5'
	 * @param input the parameter5
	 */
	public void setParameter5(String input) {
		this.parameter5 = input;
	}
	
	/**
	 * get 'parameter5'
	 * @return the parameter5
	 */
	public String getParameter5() {
		return this.parameter5;
	}
	
	/**
	 * set 'candelete'
	 * @param input the candelete
	 */
	public void setCandelete(int input) {
		this.candelete = input;
	}
	
	/**
	 * get 'candelete'
	 * @return the candelete
	 */
	public int getCandelete() {
		return this.candelete;
	}
	
	/**
	 * set 'myDbAccessKeySet'
	 * @param input the myDbAccessKeySet
	 */
	public void setMyDbAccessKeySet(DbAccessKeySet input) {
		// Replaces the reference. putCurrentDataToSink rewrites idkeyset when this differs from
		// the loaded object, and writes SQL null when it is set to null.
		this.myDbAccessKeySet = input;
	}
	
	/**
	 * get 'myDbAccessKeySet'
	 * @return the myDbAccessKeySet
	 */
	public DbAccessKeySet getMyDbAccessKeySet() {
		return this.myDbAccessKeySet;
	}
	
// constructors section
	
	/**
	 * constructor
	 */
	public DbAccessKeyWord() {
		super();
		
		// setWorkFields resolves the database name and connection set only if a system user is
		// already present at this point.
		this.setWorkFields();
	}

	/**
	 * Sets up user and messages without reading any row, so hasdata is not set by this
	 * constructor.
	 */
	public DbAccessKeyWord(List4SysUser sysUser) {
		super();

		this.setSystemUser(sysUser);
		
		// The message tool follows the user's language code. Any code other than de, en, fr, es or
		// gr falls back to the English messages.
		if (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m = new Tool4DbMessages_es(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			this.t4m = new Tool4DbMessages_en(this.dbtablename);
		}
	}
	
	/**
	 * This is the constructor for database access .
	 * 
	 * @param pUser
	 *            the user who is logged on
	 * @param uniqueid
	 *            this is the unique id, the primary key of table KeyWord
	 * @param fieldlist
	 *            wildcard or comma delimited list of fields
	 * @param privfkey
	 *            wildcard or semicolon delimited list of private foreign keys
	 * @param publfkey
	 *            wildcard or semicolon delimited list of public foreign keys
	 * @throws Exception
	 */
	public DbAccessKeyWord(List4SysUser pUser, String uniqueid,
		String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		
		// Null sqlAdd and read_with_client true: the row is selected by uniqueid, plus client when
		// the user's client is non-empty.
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null,true);
	}

	public DbAccessKeyWord(DatabaseConnection conn, List4SysUser pUser,
		String uniqueid, String fieldlist, String privfkey, String publfkey)
		throws Exception {
		super();
		
		// A supplied connection is used as is, and myconn=false tells loadFromTable neither to
		// fetch a connection nor to close it. A null argument leaves the object fetching its own.
		if (conn!=null) {
			this.conn=conn;
			this.myconn=false;
		}

		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null,true);
	}

	public DbAccessKeyWord(List4SysUser pUser, String uniqueid,
		String fieldlist, String privfkey, String publfkey, String sqlAdd)
		throws Exception {
		super();
		
		// sqlAdd is raw SQL ANDed to the where clause. With a null uniqueid it can select the row
		// by other columns, but exactly one row must still match.
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd,true);
	}

	public DbAccessKeyWord(DatabaseConnection conn, List4SysUser pUser,
		String uniqueid, String fieldlist, String privfkey, String publfkey,
		String sqlAdd) throws Exception {
		super();
		
		// Same connection handling as the other connection-taking constructor: the caller keeps
		// ownership of conn.
		if (conn!=null) {
			this.conn=conn;
			this.myconn=false;
		}
		
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd,true);
	}
	
	// read_with_client false: the client name is not added to the where clause
    public void initiate(List4SysUser pUser,String uniqueid,String fieldlist,String privfkey,String publfkey,String sqlAdd,boolean read_with_client) throws Exception {
    	// The user is stored before the language switch because the switch reads sysUser. The load
    	// parameters are kept in fields so getDataSet and deleteInSink can reuse them later.
    	this.read_with_client=read_with_client;
		this.setSystemUser(pUser);
		
		if (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m = new Tool4DbMessages_es(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			this.t4m = new Tool4DbMessages_en(this.dbtablename);
		}
		this.fields4load=fieldlist;
	    this.privfkey4load=privfkey;
	    this.publfkey4load=publfkey;
	    this.sqlAdd=sqlAdd;
		// Registers idkeyset as pointing to table KeySet, in the "table|field" form that public
		// key entries are split by. The field part is the literal text null.
		this.privateforeignkeytable.put("idkeyset", "KeySet|null");
		

		// success mirrors the load result. When it is false, errCode holds the reason: -19 when
		// neither uniqueid nor sqlAdd was given, -17 when not exactly one row matched.
		this.success = this.loadFromTable(uniqueid, fieldlist, privfkey,publfkey, sqlAdd);
    }


	/**
	 * Sets the metadata the generic load and save code reads. Every list carries a leading
	 * separator: commas for tables and fields, semicolons for foreign keys. loadFromTable relies
	 * on it when it drops the first character for "all".
	 */
	public void setWorkFields() {

    	this.dbtablename = "KeyWord";
		// Database name, connection set and protocol setting depend on the user's client, so they
		// are resolved only once a system user exists.
		if (this.sysUser!=null) {
			this.databasename = this.sysUser.getClientDbsystemforeclient();
			this.myDatabaseConnectionSet=DatabaseManager.getDatabaseConnectionSet(this.databasename);
    		this.setProtocol(this.dbtablename);
    	}
    	this.tblnameofprivk=",KeySet,";
    	this.tblnameofpublvk=",";
    	this.keynameofpublvk=",";
    	this.tblnameofownerfield=",";
    	// This order is the order in which "all" selects the columns, and the order the read loop
    	// in loadFromTable walks them.
    	this.indivTableFields=",name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,parameter1,parameter2,parameter3,parameter4,parameter5,candelete,";
    	this.privateforeignkey=";idkeyset;";
    	this.publicforeignkey=";";
    	
	}
// end constructor section
	
	
// database access section	
	
	/**
	 * load data from table 'KeyWord' by uniqueid
	 * @param uniqueid primary key of table KeyWord
	 * @param fieldlist wildcard or comma delimited list of fields
	 * @param privfkey wildcard or semicolon delimited list of private foreign keys
	 * @param publfkey wildcard or semicolon delimited list of public foreign keys
	 * @param sqlAdd sql 
	 * @return load was succesful - data could be loaded
	 * @throws Exception
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey,
			String publfkey, String sqlAdd)
	throws Exception  {

		String sqlFieldlist="";
		String sqlPrivfkey="";

		int len;
		
		// Clears the error state and records the parameters first. getDataSet and deleteInSink
		// then see the latest request, even if this load fails.
		this.errCode=0;
		this.errMess="";
		this.fields4load=fieldlist;
	    this.privfkey4load=privfkey;
	    this.publfkey4load=publfkey;
	    this.sqlAdd=sqlAdd;
		// hasdata later decides whether putToSink updates or inserts. It becomes true only when
		// exactly one row was read.
		this.hasdata=false;

		// With an own connection (myconn), one is taken from the connection set here and released
		// on each return path below.
		if (myconn) {
			conn=this.myDatabaseConnectionSet.conn();
		}
		DatabaseSQLResultSet resSet=new DatabaseSQLResultSet(databasename,conn);

    	// Example: "all" gives indivTableFields without its leading comma,
    	// "name,name2,...,candelete," with a trailing comma that the trimming below removes. Null
    	// selects no individual columns, only the eight standard ones.
    	if (fieldlist!=null&&fieldlist.equals("all")) {
    		sqlFieldlist=this.indivTableFields.substring(1);
    	} else if (fieldlist!=null) {
    		sqlFieldlist=fieldlist;
    	} else {
    		sqlFieldlist="";
    	}

    	// A private key entry may carry a field list in parentheses for the nested load, as in
    	// "idkeyset(name,description)". Only the part before the parenthesis is a column of this
    	// table, so that entry contributes "idkeyset". Without any parenthesis, t4st.replaceToken
    	// swaps the semicolons for commas.
    	if (privfkey!=null&&privfkey.equals("all")) {
    		sqlPrivfkey=this.privateforeignkey.substring(1);
    	} else if (privfkey!=null) {
    		int pos=privfkey.indexOf("(");
    		if (pos>=0) {
    			StringTokenizer stok=new StringTokenizer(privfkey,";");
    			while (stok.hasMoreTokens()) {
    				String xfield=stok.nextToken();
    				pos=xfield.indexOf("(");
    				if (pos>=0) {
    					sqlPrivfkey+=","+xfield.substring(0,pos);
    				} else {
    					sqlPrivfkey+=","+xfield;
    				}
    			}
    			// Drops the comma that the first token added in front.
    			sqlPrivfkey=sqlPrivfkey.substring(1);
    		} else {
    			sqlPrivfkey=this.t4st.replaceToken(privfkey,";",",");
    		}
    	} else {
    		sqlPrivfkey="";
    	}
    	
		StringTokenizer stok=null;

		// The eight standard columns always come first so they can be read at positions 1 to 8.
		// Trace with fieldlist "all" and privfkey null: the list ends in ",candelete,", gets one
		// more comma, substring(1,len-1) removes the leading comma and one trailing one, and the
		// check below removes the last, giving "uniqueid,...,candelete".
		String workingSqlFieldlist=",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist+=(sqlPrivfkey.length()>0?sqlPrivfkey:"")+",";
		} else {
			// Example: fieldlist "name,description" and privfkey "idkeyset(name)" give
			// ",uniqueid,...,client,name,description,idkeyset," before the outer commas are cut.
			workingSqlFieldlist+=(sqlPrivfkey.length()>0?","+sqlPrivfkey:"")+",";
		}
		
		len=workingSqlFieldlist.length();
		workingSqlFieldlist=workingSqlFieldlist.substring(1,len-1);

		if (workingSqlFieldlist.endsWith(",")) {
			len=workingSqlFieldlist.length();
			workingSqlFieldlist=workingSqlFieldlist.substring(0,len-1);
		}

		// Clears every field and old_ twin before the query, so a failed or partial load keeps no
		// values from an earlier row. Columns not selected stay null.
		this.resetFields();
		
		// With neither uniqueid nor an extra condition there is nothing to select by. An own
		// connection is released and -19 is returned.
		if  (((uniqueid==null)&&(sqlAdd==null))) {
			if (myconn) {
				this.myDatabaseConnectionSet.connClose(conn);
			}
			this.errCode = -19;
			this.errMess = t4m.getMessage("msg0001",null);
			return false;
		}
		
		// The client is blanked only while the where clause is built. Both result branches below
		// put the saved value back.
		String client_temp = this.client;
		
		if (!this.read_with_client) {
			this.client=null;
		}

		String where=""; String where1=""; String where2=""; String where3="";

		// Each part is empty when its input is null or empty, and the chain below joins the
		// non-empty ones with AND. Example: client "c1", uniqueid "u1" and no sqlAdd give " WHERE
		// (client='c1') AND (uniqueid='u1')".
		where1=((this.client!=null)&&(this.client.length()>0))?"client='"+this.client+"'":"";

		where2=((uniqueid!=null)&&(uniqueid.length()>0))?"uniqueid='"+uniqueid+"'":"";
		
		where3=((sqlAdd!=null)&&(sqlAdd.length()>0))?sqlAdd:"";
		
		where="";
		// All eight combinations are spelled out. With uniqueid "" and no client or sqlAdd, all
		// parts are empty and the SELECT has no WHERE, so it succeeds only if the table holds
		// exactly one row.
		if ((where1.length()==0)&&(where2.length()==0)&&(where3.length()==0)) {
			where="";
		} else if ((where1.length()>0)&&(where2.length()==0)&&(where3.length()==0)) {
			where=" WHERE ("+where1+")";
		} else if ((where1.length()==0)&&(where2.length()>0)&&(where3.length()==0)) {
			where=" WHERE ("+where2+")";
		} else if ((where1.length()>0)&&(where2.length()>0)&&(where3.length()==0)) {
			where=" WHERE ("+where1+") AND ("+where2+")";
		} else if ((where1.length()==0)&&(where2.length()==0)&&(where3.length()>0)) {
			where=" WHERE ("+where3+")";
		} else if ((where1.length()>0)&&(where2.length()==0)&&(where3.length()>0)) {
			where=" WHERE ("+where1+") AND ("+where3+")";
		} else if ((where1.length()==0)&&(where2.length()>0)&&(where3.length()>0)) {
			where=" WHERE ("+where2+") AND ("+where3+")";
		} else if ((where1.length()>0)&&(where2.length()>0)&&(where3.length()>0)) {
			where=" WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
		}

		String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM KeyWord "+where;
		conn.connectionlog("DbAccessKeyWord","sql statement", sqlStatement);
		ResultSet result=resSet.getResultSet(sqlStatement);

		// After the first next(), isFirst and isLast both true mean exactly one row matched. No
		// row, or several rows, go to the else branch with -17.
		if (result.next()&&(result.isFirst()&&result.isLast())) {
			this.hasdata = true;
			long temp_timestamp; Date temp_date;
			
			// Columns 1 to 8 follow the fixed standard order. created and changed are stored as
			// millisecond longs; getLong returns 0 for SQL NULL, so a NULL changed becomes the
			// epoch date rather than null.
			this.setUniqueid(result.getString(1));
			this.setVersion(result.getLong(2));

			temp_timestamp=result.getLong(3);
			temp_date=new Date();
			temp_date.setTime(temp_timestamp);
			this.setCreated(temp_date);

			this.setCreator(result.getString(4));

			temp_timestamp=result.getLong(5);
			temp_date=new Date();
			temp_date.setTime(temp_timestamp);
			this.setChanged(temp_date);

			this.setChangedfrom(result.getString(6));

			this.setInuse(result.getInt(7));

			this.setClient(result.getString(8));



			// Individual columns start at position 9. The same list is tokenized again in SELECT
			// order so i stays aligned with the columns. StringTokenizer skips the empty token of
			// a trailing comma, and idkeyset, which has no branch of its own, still advances i.
			int i=9;
			workingSqlFieldlist=sqlFieldlist+(sqlPrivfkey.length()>0?","+sqlPrivfkey:"");
			stok=new StringTokenizer(workingSqlFieldlist,",");
			while (stok.hasMoreTokens()) {
				String xfield=stok.nextToken();
				if (xfield.equals("name")) {
					// SQL NULL becomes empty text. The same value goes into the old_ twin, so
					// hasChanged starts out false for every loaded column.
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setName(value);
					this.old_name=value;
				} else if (xfield.equals("name2")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setName2(value);
					this.old_name2=value;
				} else if (xfield.equals("name3")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setName3(value);
					this.old_name3=value;
				} else if (xfield.equals("name4")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setName4(value);
					this.old_name4=value;
				} else if (xfield.equals("name5")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setName5(value);
					this.old_name5=value;
				} else if (xfield.equals("canchangename")) {
					// getInt returns 0 for SQL NULL, so a NULL flag loads as 0.
					int value=result.getInt(i);
					this.setCanchangename(value);
					this.old_canchangename=value;
				} else if (xfield.equals("description")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setDescription(value);
					this.old_description=value;
				} else if (xfield.equals("description2")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setDescription2(value);
					this.old_description2=value;
				} else if (xfield.equals("description3")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setDescription3(value);
					this.old_description3=value;
				} else if (xfield.equals("description4")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setDescription4(value);
					this.old_description4=value;
				} else if (xfield.equals("description5")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setDescription5(value);
					this.old_description5=value;
				} else if (xfield.equals("parameter1")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setParameter1(value);
					this.old_parameter1=value;
				} else if (xfield.equals("parameter2")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setParameter2(value);
					this.old_parameter2=value;
				} else if (xfield.equals("parameter3")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setParameter3(value);
					this.old_parameter3=value;
				} else if (xfield.equals("parameter4")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setParameter4(value);
					this.old_parameter4=value;
				} else if (xfield.equals("parameter5")) {
					String value=result.getString(i)==null?"":t4st.replaceSQLWithChars(result.getString(i));
					this.setParameter5(value);
					this.old_parameter5=value;
				} else if (xfield.equals("candelete")) {
					int value=result.getInt(i);
					this.setCandelete(value);
					this.old_candelete=value;
				} else if (xfield.equals("idkeyset")) {
				}
				i=i+1;
			}
			// The key set object is loaded only when private keys were requested; "all" expands to
			// the semicolon list held in privateforeignkey.
			if ((privfkey!=null)&&(privfkey.length()>0)) {
				String pffieldlist="";
	
	    		if (privfkey.equals("all")) {
	    			privfkey=this.privateforeignkey.substring(1);
	    		}
				
				stok=new StringTokenizer(privfkey,";");
				while (stok.hasMoreTokens()) {
					String xfield=stok.nextToken();
					if ((xfield != null)&&(xfield.length()!=0)) {
						// Example: "idkeyset(name,description)" splits at "(" into "idkeyset" and
						// "name,description)", and the closing parenthesis is cut. The nested
						// object then loads only name and description, while a bare "idkeyset"
						// loads all its fields.
						if (xfield.indexOf("(")>-1) {
							StringTokenizer stfield = new StringTokenizer(xfield,"(");
							if (stfield.hasMoreTokens()) {
								xfield=stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist=stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")) {
								pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							}
						} else {
							pffieldlist="all";
						}
						if (xfield.equals("idkeyset")) {
							// The key set is read on this same connection, keyed by this row's
							// idkeyset value. Code -17 clears the reference and 0 stores the
							// object as both current and old value. Any code other than -17, 0 or
							// -19 is copied into this object, yet the load still returns true, so
							// callers must also check errCode.
							DbAccessKeySet tempIdkeyset=new DbAccessKeySet(conn, sysUser, result.getString("idkeyset"),pffieldlist,null,null);
							if (tempIdkeyset.errCode==-17) {
								this.setMyDbAccessKeySet(null);
								this.old_myDbAccessKeySet = null;
							} else if (tempIdkeyset.errCode==0) {
								this.setMyDbAccessKeySet(tempIdkeyset);
								this.old_myDbAccessKeySet = tempIdkeyset;
							} else if (tempIdkeyset.errCode==-19) {
								// nothing to do (no uid for pff)
							} else {
								this.errCode = tempIdkeyset.errCode;
								this.errMess = tempIdkeyset.errMess;
							}
						}
					}
				}
			}
			
			// Each public entry has the form "key(fields|orderby)". publicforeignkeytable gives
			// "table|field", and rows of that table whose field equals this uniqueid are
			// requested. With "all" the list is empty, because publicforeignkey holds only a
			// separator.
			if ((publfkey!=null)&&(publfkey.length()>0))
			{
				String pffieldlist="";
	    		if (publfkey.equals("all")) {
	    			publfkey=this.publicforeignkey.substring(1);
	    		}

				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
				
				stok=new StringTokenizer(publfkey,";");
				while (stok.hasMoreTokens()) {
					String xfield=stok.nextToken();
					if ((xfield != null)&&(xfield.length()!=0)) {
						StringTokenizer stfield = null;
						if (xfield.indexOf("(")>-1) {
							stfield = new StringTokenizer(xfield,"(");
							if (stfield.hasMoreTokens()) {
								xfield=stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist=stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")) {
								pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							}
						} else {
							pffieldlist="all";
						}

						String orderby = null;
						// A bar separates the field list from an order clause: "name|name desc"
						// gives fields "name" and order "name desc".
						if (pffieldlist.indexOf("|")>-1) {
							stfield = new StringTokenizer(pffieldlist,"|");
							if (stfield.hasMoreTokens()) {
								pffieldlist=stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								orderby=stfield.nextToken();
							}
						}

				    	String pfTableName = this.publicforeignkeytable.get(xfield);
				    	String pfkeyfield="";
				    	StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
				    	if (staccess.hasMoreTokens()) {
				    		pfTableName = staccess.nextToken();
				    	}
				    	if (staccess.hasMoreTokens()) {
				    		pfkeyfield = staccess.nextToken();
				    	}
				    	String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
				    	dsl.getDataSet(this.sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");
		    			
					}
				}
			}

			if (!this.read_with_client) {
				this.client=client_temp;
			}
			
		} else {
			if (!this.read_with_client) {
				this.client=client_temp;
			}
			if (myconn) {
				this.myDatabaseConnectionSet.connClose(conn);
			}
			// Zero or several rows leave hasdata false, so a later putToSink on this object
			// inserts a new row instead of updating.
			this.errCode = -17;
			this.errMess = t4m.getMessage("msg0002",null);
			return false;
		}
		// The result set is closed before an own connection is handed back.
		resSet.closeResultSet();
		resSet=null;
		
		if (myconn) {
			this.myDatabaseConnectionSet.connClose(conn);
		}
		return true;
	}

	/**
	 * A null conn means a new connection with autocommit off. It is committed when the result is
	 * true, rolled back when it is false, and closed here. A passed connection stays the caller's
	 * to commit, but it is still rolled back on unexpected errors.
	 */
	public boolean putToSink(DatabaseConnection conn) throws Exception {

		boolean ok=true;
		boolean ownconn=false;
		if (conn==null) {
			conn=this.myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn=true;
		}
	
		// Must run before either write. The SQL builders read the uniqueid, version, created,
		// changed and changedfrom values it sets.
		this.initializeStandardFields();
	
		try {
			if (this.hasdata) {
				ok=this.putCurrentDataToSink(conn);
			} else {
				ok=this.putNewDataToSink(conn);
			}
		} catch (Exception ex) {
			String message=ex.getMessage();
			if (message==null) {
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
				throw new Exception(ex);
			} else {
				// Duplicate-key failures are recognised only by their message text and become -18
				// with a false result. Any other error, or one without a message, is written to
				// the database system log, rolled back and rethrown wrapped.
				if ((message.toLowerCase().indexOf("duplicate")>=0)||(message.toLowerCase().indexOf("unique constraint or index violation")>=0)) {
					this.errCode = -18;
					this.errMess = t4m.getMessage("msg0104",null);
					ok=false;
				} else {
					conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
					conn.getDatabaseSystem().flushLog();
					conn.rollback();
					System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
					throw new Exception(ex);
				}
			}
		}
		if (ownconn) {
			if (ok) {
				conn.commit();
			} else {
				conn.rollback();
			}
			this.myDatabaseConnectionSet.connClose(conn);
		}
		return ok;
	}

	public boolean putNewDataToSink(DatabaseConnection conn)
		throws Exception {
		// Same as the two-argument form, called with Boolean true.
		return putNewDataToSink(conn,new Boolean(true));
	}		
	public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger)
	throws Exception  {
		
		boolean ok=true;
		
		// Column and value lists grow in parallel, each entry prefixed by a comma, so they stay in
		// matching order.
		String insertFieldlist="";
		String insertValuelist="";

		// Null or empty text columns are left out of the INSERT entirely, so the database supplies
		// its own value for them.
		if ((this.name!=null)&&(this.name.length()>0))
		{
			insertFieldlist+=","+"name";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.name)+"'";
		}

		if ((this.name2!=null)&&(this.name2.length()>0))
		{
			insertFieldlist+=","+"name2";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.name2)+"'";
		}

		if ((this.name3!=null)&&(this.name3.length()>0))
		{
			insertFieldlist+=","+"name3";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.name3)+"'";
		}

		if ((this.name4!=null)&&(this.name4.length()>0))
		{
			insertFieldlist+=","+"name4";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.name4)+"'";
		}

		if ((this.name5!=null)&&(this.name5.length()>0))
		{
			insertFieldlist+=","+"name5";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.name5)+"'";
		}


		// The two flags are always written, even when 0, so insertFieldlist is never empty at the
		// length check below.
		insertFieldlist+=","+"canchangename";
		insertValuelist+=","+Integer.toString(this.canchangename);

		if ((this.description!=null)&&(this.description.length()>0))
		{
			insertFieldlist+=","+"description";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.description)+"'";
		}

		if ((this.description2!=null)&&(this.description2.length()>0))
		{
			insertFieldlist+=","+"description2";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.description2)+"'";
		}

		if ((this.description3!=null)&&(this.description3.length()>0))
		{
			insertFieldlist+=","+"description3";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.description3)+"'";
		}

		if ((this.description4!=null)&&(this.description4.length()>0))
		{
			insertFieldlist+=","+"description4";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.description4)+"'";
		}

		if ((this.description5!=null)&&(this.description5.length()>0))
		{
			insertFieldlist+=","+"description5";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.description5)+"'";
		}

		if ((this.parameter1!=null)&&(this.parameter1.length()>0))
		{
			insertFieldlist+=","+"parameter1";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.parameter1)+"'";
		}

		if ((this.parameter2!=null)&&(this.parameter2.length()>0))
		{
			insertFieldlist+=","+"parameter2";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.parameter2)+"'";
		}

		if ((this.parameter3!=null)&&(this.parameter3.length()>0))
		{
			insertFieldlist+=","+"parameter3";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.parameter3)+"'";
		}

		if ((this.parameter4!=null)&&(this.parameter4.length()>0))
		{
			insertFieldlist+=","+"parameter4";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.parameter4)+"'";
		}

		if ((this.parameter5!=null)&&(this.parameter5.length()>0))
		{
			insertFieldlist+=","+"parameter5";
			insertValuelist+=",'"+t4st.replaceCharsWithSQL(this.parameter5)+"'";
		}


		insertFieldlist+=","+"candelete";
		insertValuelist+=","+Integer.toString(this.candelete);

		// idkeyset is written as the uniqueid of the attached key set, and omitted when none is
		// attached.
		if (this.myDbAccessKeySet!=null)
		{
			insertFieldlist+=","+"idkeyset";
			insertValuelist+=",'"+this.myDbAccessKeySet.getUniqueid()+"'";
		}

		// The check receives the inserted columns with a trailing comma, for example
		// ",name,canchangename,candelete,". If it fails, its errCode and errMess are copied and
		// nothing is written.
		DbAccessCheckKeyWord test = new DbAccessCheckKeyWord(t4m);
		ok=test.checkData(this,true,insertFieldlist+",");
		if (!ok) {
			this.errCode=test.errCode;
			this.errMess=test.errMess;
			return false;
		}
		
		// changed and changedfrom become SQL null unless set. Through putToSink,
		// initializeStandardFields has just set both to null for a new row.
		String temp_changed = "null";
		String temp_changedfrom="null";
		
		Date temp_changed_date = this.getChanged();
		if (temp_changed_date != null) {
			temp_changed = Long.toString(temp_changed_date.getTime());
		}
		temp_changedfrom = this.getChangedfrom();
		if (temp_changedfrom == null) {
			temp_changedfrom="null";
		} else {
			temp_changedfrom="'"+ temp_changedfrom +"'";
		}

		if (insertFieldlist.length() > 0) {

			String insertFields="uniqueid,version,created,creator,changed,changedfrom,inuse,client"+(insertFieldlist.length()>0?insertFieldlist:"");
			// created.getTime() needs created to be set. putToSink guarantees that, but a direct
			// call on an unprepared object does not.
			String valueFields="'"+this.uniqueid+"',"+Long.toString(this.version)+","+Long.toString(this.created.getTime())+",'"+this.creator+"',"+temp_changed+","+temp_changedfrom+","+Integer.toString(this.inuse)+",'"+this.getClient()+"'"+(insertValuelist.length()>0?insertValuelist:"");
			String sqlStatement = "INSERT INTO KeyWord ("+insertFields+") VALUES ("+valueFields+")";
			conn.connectionlog("DbAccessKeyWord","sql statement", sqlStatement);
		
			this.setKeyWordsAsUsed(conn);
			PreparedStatement ps= conn.prepareStatement(sqlStatement);
			int psndx=0;
		
			ps.execute();
		
			ps.close();
		}
		
		// Success is reported as errCode 100 with the text under msg0006.
		if (ok) {
			this.errCode = 100;
			this.errMess = t4m.getMessage("msg0006",null);
		}
		return ok;

	}

	/**
	 * Always sets version, changed, changedfrom and inuse, then appends only the columns for which
	 * hasChanged is true. changed must be non-null, which putToSink ensures through
	 * initializeStandardFields.
	 */
	public boolean putCurrentDataToSink(DatabaseConnection conn)
		throws Exception  {

		boolean ok=true;
		
		String sqlStatement = "UPDATE KeyWord SET version="+Long.toString(this.version)+",changed="+Long.toString(this.changed.getTime())+",changedfrom='"+this.changedfrom+"',inuse="+Integer.toString(this.inuse);
		String updateFieldlist = "";

		// Example: after loading name "A" and calling setName("B"), ",name=" plus "B" passed
		// through t4st.replaceCharsWithSQL and quoted is appended. A name set to null is written
		// as SQL null.
		if (this.hasChanged("name"))
		{
			updateFieldlist+=","+"name";
			sqlStatement+=(this.name==null?",name=null":",name='"+t4st.replaceCharsWithSQL(this.name)+"'");
		}

		if (this.hasChanged("name2"))
		{
			updateFieldlist+=","+"name2";
			sqlStatement+=(this.name2==null?",name2=null":",name2='"+t4st.replaceCharsWithSQL(this.name2)+"'");
		}

		if (this.hasChanged("name3"))
		{
			updateFieldlist+=","+"name3";
			sqlStatement+=(this.name3==null?",name3=null":",name3='"+t4st.replaceCharsWithSQL(this.name3)+"'");
		}

		if (this.hasChanged("name4"))
		{
			updateFieldlist+=","+"name4";
			sqlStatement+=(this.name4==null?",name4=null":",name4='"+t4st.replaceCharsWithSQL(this.name4)+"'");
		}

		if (this.hasChanged("name5"))
		{
			updateFieldlist+=","+"name5";
			sqlStatement+=(this.name5==null?",name5=null":",name5='"+t4st.replaceCharsWithSQL(this.name5)+"'");
		}

		if (this.hasChanged("canchangename"))
		{
			updateFieldlist+=","+"canchangename";
			sqlStatement+=","+"canchangename="+Integer.toString(this.canchangename);
		}

		if (this.hasChanged("description"))
		{
			updateFieldlist+=","+"description";
			sqlStatement+=(this.description==null?",description=null":",description='"+t4st.replaceCharsWithSQL(this.description)+"'");
		}

		if (this.hasChanged("description2"))
		{
			updateFieldlist+=","+"description2";
			sqlStatement+=(this.description2==null?",description2=null":",description2='"+t4st.replaceCharsWithSQL(this.description2)+"'");
		}

		if (this.hasChanged("description3"))
		{
			updateFieldlist+=","+"description3";
			sqlStatement+=(this.description3==null?",description3=null":",description3='"+t4st.replaceCharsWithSQL(this.description3)+"'");
		}

		if (this.hasChanged("description4"))
		{
			updateFieldlist+=","+"description4";
			sqlStatement+=(this.description4==null?",description4=null":",description4='"+t4st.replaceCharsWithSQL(this.description4)+"'");
		}

		if (this.hasChanged("description5"))
		{
			updateFieldlist+=","+"description5";
			sqlStatement+=(this.description5==null?",description5=null":",description5='"+t4st.replaceCharsWithSQL(this.description5)+"'");
		}

		if (this.hasChanged("parameter1"))
		{
			updateFieldlist+=","+"parameter1";
			sqlStatement+=(this.parameter1==null?",parameter1=null":",parameter1='"+t4st.replaceCharsWithSQL(this.parameter1)+"'");
		}

		if (this.hasChanged("parameter2"))
		{
			updateFieldlist+=","+"parameter2";
			sqlStatement+=(this.parameter2==null?",parameter2=null":",parameter2='"+t4st.replaceCharsWithSQL(this.parameter2)+"'");
		}

		if (this.hasChanged("parameter3"))
		{
			updateFieldlist+=","+"parameter3";
			sqlStatement+=(this.parameter3==null?",parameter3=null":",parameter3='"+t4st.replaceCharsWithSQL(this.parameter3)+"'");
		}

		if (this.hasChanged("parameter4"))
		{
			updateFieldlist+=","+"parameter4";
			sqlStatement+=(this.parameter4==null?",parameter4=null":",parameter4='"+t4st.replaceCharsWithSQL(this.parameter4)+"'");
		}

		if (this.hasChanged("parameter5"))
		{
			updateFieldlist+=","+"parameter5";
			sqlStatement+=(this.parameter5==null?",parameter5=null":",parameter5='"+t4st.replaceCharsWithSQL(this.parameter5)+"'");
		}

		if (this.hasChanged("candelete"))
		{
			updateFieldlist+=","+"candelete";
			sqlStatement+=","+"candelete="+Integer.toString(this.candelete);
		}

		// Reference comparison: attaching another object for the same key still rewrites idkeyset,
		// and detaching writes null.
		if (this.hasChanged("idkeyset"))
		{
			updateFieldlist+=","+"idkeyset";
			sqlStatement+=","+"idkeyset="+(this.myDbAccessKeySet==null?"null":"'"+this.myDbAccessKeySet.getUniqueid()+"'");
		}

		DbAccessCheckKeyWord test = new DbAccessCheckKeyWord(t4m);
		ok=test.checkData(this,false,updateFieldlist+",");
		if (!ok) {
			this.errCode=test.errCode;
			this.errMess=test.errMess;
			return false;
		}
		
		// With no changed column the UPDATE is skipped, yet success code 101 is still returned.
		// The version and changed values raised in memory are then not stored.
		if (updateFieldlist.length() > 0) {
			sqlStatement+=" WHERE uniqueid='"+this.uniqueid+"'";

			conn.connectionlog("DbAccessKeyWord","sql statement", sqlStatement);
			
			this.setKeyWordsAsUsed(conn);
			PreparedStatement ps= conn.prepareStatement(sqlStatement);
			int psndx=0;
			
			int count= ps.executeUpdate();
			
			ps.close();
			// Zero updated rows means no row with this uniqueid exists. The result is false with
			// -12.
			if (count==0) {
				ok = false;
				this.errCode = -12;
				this.errMess = t4m.getMessage("msg0003",null);
			}
		}
		if (ok){
			this.errCode = 101;
			this.errMess = t4m.getMessage("msg0007",null);
		}
		return ok;

	}

	/**
	 * Delete the record with data of myself from the database.
	 * 
	 * @param conn connection to use
	 * @return result - delete was successful
	 * @throws Exception
	 */
	public boolean deleteInSink(DatabaseConnection conn) throws Exception  {

		boolean ok=true;
		// Only a loaded row can be deleted. Missing data gives -15 and a null or empty uniqueid
		// gives -16, both before any connection is taken.
		if (!this.hasdata) { 
			this.errCode = -15;
			this.errMess = t4m.getMessage("msg0004",null);
			return false; 
		}
		if ((this.uniqueid == null)||((this.uniqueid != null)&&(this.uniqueid.length() == 0))) { 
			this.errCode = -16;
			this.errMess = t4m.getMessage("msg0005",null);
			return false; 
		}
		
		// Same ownership rule as putToSink: only a connection fetched here is committed and closed
		// here.
		boolean ownconn=false;
		if (conn==null) {
			conn=this.myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn=true;
		}
		
		ArrayList report_delete=new ArrayList();
		
		if ((this.publfkey4load!=null)&&(this.publfkey4load.length()>1)) {			
			String pffieldlist = "";				
	    	String publfkey = this.publfkey4load;	    						

			DatabaseDatasetLoader dsl=new DatabaseDatasetLoader();
				
			StringTokenizer stok=new StringTokenizer(publfkey,";");
			while (stok.hasMoreTokens()) {
				String xfield=stok.nextToken();
		    	String pfTableName = this.publicforeignkeytable.get(xfield);
		    	String pfkeyfield="";
		    	StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
		    	if (staccess.hasMoreTokens()) {
		    		pfTableName = staccess.nextToken();
		    	}
		    	if (staccess.hasMoreTokens()) {
		    		pfkeyfield = staccess.nextToken();
		    	}
		    	String sql = pfkeyfield+" = '"+this.uniqueid+"'";
		    	ArrayList keyList = dsl.getDataSet(this.sysUser,pfTableName,null,null,null,sql,null,"netanddecision");
		    	int daclen=keyList.size();
		    	for (int dacndx=0;dacndx<daclen;dacndx++) {
		    	}
	    	}
		}

		// The row is deleted by uniqueid alone, without a client condition.
		String sqlStatement = "DELETE FROM KeyWord WHERE uniqueid='"+this.uniqueid+"'";				
		conn.connectionlog("DbAccessKeyWord","sql statement", sqlStatement);
		
		Statement s = conn.createStatement();
		s.execute(sqlStatement);
		s.close();
		
		// Protocol rows are written only when the connection was opened here, right before the
		// commit. report_delete is still empty at this point, so only the row for this KeyWord
		// entry is logged.
		if (ownconn) {
			if (ok) {
				this.reportDelete(report_delete);
				conn.commit();
			} else {
				conn.rollback();
			}
			this.myDatabaseConnectionSet.connClose(conn);
		}
		
		// Code 102 and its message are set whenever execution reaches this point.
		this.errCode = 102;
		this.errMess = t4m.getMessage("msg0008",null);
		return ok;
		
	}

	/**
	 * Does nothing when the protocol flag is off. Otherwise it writes one protocol row per
	 * "table|uid" entry, then one for this row. An entry without a bar yields an empty uid.
	 */
	private void reportDelete(ArrayList report_delete) throws Exception {
		if (!this.protocol) {
			return;
		}
		if ((report_delete!=null)&&(report_delete.size()>0)){
			int len = report_delete.size();
			for (int ndx=0;ndx<len;ndx++) {
				String sentence=(String) report_delete.get(ndx);
				String tablename="";
				String tableuid="";
				StringTokenizer st=new StringTokenizer(sentence,"|");
				if (st.hasMoreTokens()) {
					tablename=st.nextToken();
				}
				if (st.hasMoreTokens()) {
					tableuid=st.nextToken();
				}
				this.putProtocolToSink(tablename, tableuid);
			}
		}
		this.putProtocolToSink(this.dbtablename, this.uniqueid);
	}
	
	/**
	 * Builds and saves one protocol row. It names the table and uniqueid, and is stamped with the
	 * current time, the user id as short text and a SHA digest of these values as its text.
	 */
	private void putProtocolToSink(String tablename,String tableuid) throws Exception {
		DbAccessProtocol xprotocol=new DbAccessProtocol(new List4SysUser(null,this.sysUser.getUserUniqueid(),this.sysUser.getUserUserid(),this.sysUser.getUserName(),this.sysUser.getUserLanguageCode(),1,null,null,null,this.sysUser.getClientUniqueid(),null,null,null,this.sysUser.getClientDbsystemforen4e(),null),null,"all",null,null);
		// Example: a 40-character table name keeps its first 30 characters. The user id is cut the
		// same way, to 35.
		if (tablename.length()>30) {
			tablename = tablename.substring(0,30);
		}
		xprotocol.setName(tablename);
		xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
		xprotocol.setActiondate(new Date());
		xprotocol.setTableuid(tableuid);
		String the_user = this.sysUser.getUserUserid();
		if (the_user.length()>35) {
			the_user = the_user.substring(0,35);
		}
		xprotocol.setShorttext(the_user);
		// Concatenates name, type, action time in milliseconds, short text and table uid, in that
		// order. Changing the order or any value changes the resulting key.
		String pattern4fingerprint = xprotocol.getName()+xprotocol.getProtocoltype()+Long.toString(xprotocol.getActiondate().getTime())+xprotocol.getShorttext()+xprotocol.getTableuid();
		// In the standard Java providers, "SHA" names SHA-1, which yields 20 bytes. getBytes uses
		// the platform default charset.
		MessageDigest md = MessageDigest.getInstance("SHA");
  		byte[] digest = md.digest(pattern4fingerprint.getBytes());
  		String key="";
		int len = digest.length;
		// Each byte becomes hex without zero padding, so 0x0a adds "a" rather than "0a". The key
		// is therefore between 20 and 40 characters long.
		for (int i = 0;i<len;i++) {
			key+=Integer.toHexString(digest[i] & 0xff);
  		}
  		xprotocol.setText(key);
		xprotocol.putToSink(null);
	}
	
	/**
	 * Get data from table to to list.
	 * @param addsqlorder string to order data with sql-order by
	 * @return ArrayList (dataList) with data from a table.
	 * @throws Exception
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		// Passes the field list, key lists and sqlAdd kept from the last initiate or
		// loadFromTable, together with the given order clause, to DatabaseDatasetLoader.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet=dbl.getDataSet(this.sysUser,this.dbtablename,this.fields4load,this.privfkey4load,this.publfkey4load,this.sqlAdd,addsqlorder,"netanddecision");
		return dataSet;
	}
	
	/**
	 * For a loaded row, version rises by one (3 becomes 4) and changed and changedfrom record now
	 * and the current user. For a new row, version starts at 0, creator is the current user and
	 * changed and changedfrom are cleared. inuse is reset to 0 in both cases.
	 */
	private void initializeStandardFields() {
		if (this.hasdata) {
			this.version=this.version+1;
			this.changed = new Date();
			this.changedfrom = this.sysUser.getUserUniqueid();
			this.inuse=0;
		} else {
			// A uniqueid set beforehand is kept, so callers can choose the key of a new row. A
			// null, empty or whitespace-only one is replaced by a java.rmi UID string.
			this.uniqueid=(this.uniqueid==null)?new UID().toString():(this.uniqueid.trim().length()==0)?new UID().toString():this.uniqueid;
			this.version=0;
			this.created=new Date();
			this.creator=this.sysUser.getUserUniqueid();
			this.changed=null;
			this.changedfrom=null;
			this.inuse=0;
		}
	}

	/**
	 * Clears every standard field, column and old_ twin to null or 0. client is not touched, so
	 * the where clause of the next load still uses it.
	 */
	private void resetFields() throws Exception {
		this.uniqueid=null;
		this.version=0;
		this.created=null;
		this.creator=null;
		this.changed=null;
		this.changedfrom=null;
		this.inuse=0;
		this.name=null;
		this.old_name=null;
		this.name2=null;
		this.old_name2=null;
		this.name3=null;
		this.old_name3=null;
		this.name4=null;
		this.old_name4=null;
		this.name5=null;
		this.old_name5=null;
		this.canchangename=0;
		this.old_canchangename=0;
		this.description=null;
		this.old_description=null;
		this.description2=null;
		this.old_description2=null;
		this.description3=null;
		this.old_description3=null;
		this.description4=null;
		this.old_description4=null;
		this.description5=null;
		this.old_description5=null;
		this.parameter1=null;
		this.old_parameter1=null;
		this.parameter2=null;
		this.old_parameter2=null;
		this.parameter3=null;
		this.old_parameter3=null;
		this.parameter4=null;
		this.old_parameter4=null;
		this.parameter5=null;
		this.old_parameter5=null;
		this.candelete=0;
		this.old_candelete=0;
		this.myDbAccessKeySet=null;
		this.old_myDbAccessKeySet=null;
	}

	/**
	 * Get field-specific data. Following data can be returned: label,type,length,needed.
	 * @param fieldname name of field
	 * @param datatype the type of information 
	 * @return String with the requested information, empty if unknown
	 * @throws Exception
	 */	
	public String getDefData(String fieldname,String datatype)
		throws Exception {
	
		// Several columns share one label: all five names use text 4 and all five descriptions
		// text 5. idkeyset has no label and falls through to empty text.
		if (datatype.equals("label")) {
			if (fieldname.equals("name")) {return this.getTranslationText(4);}
			if (fieldname.equals("name2")) {return this.getTranslationText(4);}
			if (fieldname.equals("name3")) {return this.getTranslationText(4);}
			if (fieldname.equals("name4")) {return this.getTranslationText(4);}
			if (fieldname.equals("name5")) {return this.getTranslationText(4);}
			if (fieldname.equals("canchangename")) {return this.getTranslationText(17);}
			if (fieldname.equals("description")) {return this.getTranslationText(5);}
			if (fieldname.equals("description2")) {return this.getTranslationText(5);}
			if (fieldname.equals("description3")) {return this.getTranslationText(5);}
			if (fieldname.equals("description4")) {return this.getTranslationText(5);}
			if (fieldname.equals("description5")) {return this.getTranslationText(5);}
			if (fieldname.equals("parameter1")) {return this.getTranslationText(18);}
			if (fieldname.equals("parameter2")) {return this.getTranslationText(19);}
			if (fieldname.equals("parameter3")) {return this.getTranslationText(20);}
			if (fieldname.equals("parameter4")) {return this.getTranslationText(21);}
			if (fieldname.equals("parameter5")) {return this.getTranslationText(22);}
			if (fieldname.equals("candelete")) {return this.getTranslationText(23);}
		} else if (datatype.equals("type")) {
			if (fieldname.equals("name")) {return "char";}
			if (fieldname.equals("name2")) {return "char";}
			if (fieldname.equals("name3")) {return "char";}
			if (fieldname.equals("name4")) {return "char";}
			if (fieldname.equals("name5")) {return "char";}
			if (fieldname.equals("canchangename")) {return "flag";}
			if (fieldname.equals("description")) {return "char";}
			if (fieldname.equals("description2")) {return "char";}
			if (fieldname.equals("description3")) {return "char";}
			if (fieldname.equals("description4")) {return "char";}
			if (fieldname.equals("description5")) {return "char";}
			if (fieldname.equals("parameter1")) {return "char";}
			if (fieldname.equals("parameter2")) {return "char";}
			if (fieldname.equals("parameter3")) {return "char";}
			if (fieldname.equals("parameter4")) {return "char";}
			if (fieldname.equals("parameter5")) {return "char";}
			if (fieldname.equals("candelete")) {return "flag";}
			if (fieldname.equals("idkeyset")) {return "privateforeignkey";}
		} else if (datatype.equals("length")) {
			// Lengths are returned as text, such as "32" for each name column and "35" for the
			// idkeyset key.
			if (fieldname.equals("name")) {return "32";}
			if (fieldname.equals("name2")) {return "32";}
			if (fieldname.equals("name3")) {return "32";}
			if (fieldname.equals("name4")) {return "32";}
			if (fieldname.equals("name5")) {return "32";}
			if (fieldname.equals("canchangename")) {return "1";}
			if (fieldname.equals("description")) {return "100";}
			if (fieldname.equals("description2")) {return "100";}
			if (fieldname.equals("description3")) {return "100";}
			if (fieldname.equals("description4")) {return "100";}
			if (fieldname.equals("description5")) {return "100";}
			if (fieldname.equals("parameter1")) {return "50";}
			if (fieldname.equals("parameter2")) {return "50";}
			if (fieldname.equals("parameter3")) {return "50";}
			if (fieldname.equals("parameter4")) {return "50";}
			if (fieldname.equals("parameter5")) {return "50";}
			if (fieldname.equals("candelete")) {return "1";}
			if (fieldname.equals("idkeyset")) {return "35";}
		} else if (datatype.equals("needed")) {
			// Only name is marked as needed.
			if (fieldname.equals("name")) {return "yes";}
			if (fieldname.equals("name2")) {return "no";}
			if (fieldname.equals("name3")) {return "no";}
			if (fieldname.equals("name4")) {return "no";}
			if (fieldname.equals("name5")) {return "no";}
			if (fieldname.equals("canchangename")) {return "no";}
			if (fieldname.equals("description")) {return "no";}
			if (fieldname.equals("description2")) {return "no";}
			if (fieldname.equals("description3")) {return "no";}
			if (fieldname.equals("description4")) {return "no";}
			if (fieldname.equals("description5")) {return "no";}
			if (fieldname.equals("parameter1")) {return "no";}
			if (fieldname.equals("parameter2")) {return "no";}
			if (fieldname.equals("parameter3")) {return "no";}
			if (fieldname.equals("parameter4")) {return "no";}
			if (fieldname.equals("parameter5")) {return "no";}
			if (fieldname.equals("candelete")) {return "no";}
			if (fieldname.equals("idkeyset")) {return "no";}
		}
		// An unknown field name or data type yields empty text.
		return "";
	}

	/**
	 * 
	 * sets the value of one field as String.
	 * 
	 * @throws Exception
	 */
	public void setFieldAsString(String fieldname, String value)
		throws Exception {
	
	    // Trims the input and turns blank input into null, so "  " clears a text column. Example:
	    // a name loaded from a NULL column holds "". Setting it to " " makes it null, so
	    // hasChanged reports a change and the update writes name=null.
	    if (value!=null) {
	    	value = value.trim();
	    	if (value.length()==0) {
	    		value=null;
	    	}
	    }		    
		try {
			if (fieldname.equals("uniqueid")) {
				this.uniqueid=value;
			}
			else {
			// Numeric fields treat null as 0. Invalid digits raise NumberFormatException, which is
			// not a ParseException and is rethrown wrapped.
			if (fieldname.equals("version")) { this.version=Long.parseLong(value==null?"0":value);}
			else {
			// created goes through the locale-aware t4n.getString2Long, while changed below
			// expects a plain millisecond number.
			if (fieldname.equals("created")) { this.created=new Date(this.t4n.getString2Long(value==null?"0":value, SystemService.getLocaleDef()));}
			else {
			if (fieldname.equals("creator")) { this.creator=value;}
			else {
			if (fieldname.equals("changed")) { this.changed=new Date(Long.parseLong(value==null?"0":value));}
			else {
			if (fieldname.equals("changedfrom")) { this.changedfrom=value;}
			else {
			if (fieldname.equals("inuse")) { this.inuse=value==null?0:Integer.parseInt(value);}
			else {
			if (fieldname.equals("client")) { this.client=value;}
			else {
	
			if (fieldname.equals("name")) { this.name=value;}
				else {
			if (fieldname.equals("name2")) { this.name2=value;}
				else {
			if (fieldname.equals("name3")) { this.name3=value;}
				else {
			if (fieldname.equals("name4")) { this.name4=value;}
				else {
			if (fieldname.equals("name5")) { this.name5=value;}
				else {
			// Accepts "0" and "1", or the texts under msg0016 and msg0015 as getFieldAsStringKey
			// shows them, so displayed values can be fed back. Anything else counts as 0.
			if (fieldname.equals("canchangename")) { 
				if (value==null) {this.canchangename=0;}
				else
				if (value.equals("0")) {this.canchangename=0;}
				else
				if (value.equals("1")) {this.canchangename=1;}
				else
				if (value.equals(t4m.getMessage("msg0016",null))) {this.canchangename=0;}
				else
				if (value.equals(t4m.getMessage("msg0015",null))) {this.canchangename=1;}
				else
				{this.canchangename=0;}
			}
				else {
			if (fieldname.equals("description")) { this.description=value;}
				else {
			if (fieldname.equals("description2")) { this.description2=value;}
				else {
			if (fieldname.equals("description3")) { this.description3=value;}
				else {
			if (fieldname.equals("description4")) { this.description4=value;}
				else {
			if (fieldname.equals("description5")) { this.description5=value;}
				else {
			if (fieldname.equals("parameter1")) { this.parameter1=value;}
				else {
			if (fieldname.equals("parameter2")) { this.parameter2=value;}
				else {
			if (fieldname.equals("parameter3")) { this.parameter3=value;}
				else {
			if (fieldname.equals("parameter4")) { this.parameter4=value;}
				else {
			if (fieldname.equals("parameter5")) { this.parameter5=value;}
				else {
			if (fieldname.equals("candelete")) { 
				if (value==null) {this.candelete=0;}
				else
				if (value.equals("0")) {this.candelete=0;}
				else
				if (value.equals("1")) {this.candelete=1;}
				else
				if (value.equals(t4m.getMessage("msg0016",null))) {this.candelete=0;}
				else
				if (value.equals(t4m.getMessage("msg0015",null))) {this.candelete=1;}
				else
				{this.candelete=0;}
			}
				else {
			// Loads the key set with all its fields by the given uniqueid. If that fails, the
			// previously attached object stays and the error is copied into this object.
			if (fieldname.equals("idkeyset")) {
				DbAccessKeySet temp = new DbAccessKeySet(this.sysUser,value,"all",null,null);
				if (temp.errCode==0) {
						this.setMyDbAccessKeySet(temp);
				}  else {
						this.errCode = temp.errCode;
						this.errMess = temp.errMess;
				}
			}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
			}
			}
			}
			}
			}
			}
			}
			}
		} catch (ParseException ex) {
			// Only parse errors become -20, with the field's label passed into the message; the
			// method then returns normally.
			this.errCode = -20;
			this.errMess = t4m.getMessage("msg0121", this.getDefData(fieldname,"label"));
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	
	}

	/**
	 * This table has no blob fields, so null is returned.
	 * 
	 * @return null
	 * @throws Exception
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
	
		return null;
	
	}

	/**
	 * gets the value of one field as String.
	 * @return value of one field (as String)
	 * @throws Exception
	 */
	public String getFieldAsStringKey(String fieldname,Boolean getkey) throws Exception { 
	
		// Nulls come back as empty text, dates through Date.toString and numbers as decimal text.
		// An unknown name gives empty text.
		if (fieldname.equals("uniqueid")) { return (this.uniqueid==null)?"":this.uniqueid;}
		else {
		if (fieldname.equals("version")) { return Long.toString(this.version);}
		else {
		if (fieldname.equals("created")) { return (this.created==null)?"":this.created.toString();}
		else {
		if (fieldname.equals("creator")) { return (this.creator==null)?"":this.creator;}
		else {
		if (fieldname.equals("changed")) { return (this.changed==null)?"":this.changed.toString();}
		else {
		if (fieldname.equals("changedfrom")) { return (this.changedfrom==null)?"":this.changedfrom;}
		else {
		if (fieldname.equals("inuse")) { return Integer.toString(this.inuse);}
		else {
		if (fieldname.equals("client")) { return (this.client==null)?"":this.client;}
		else {

		if (fieldname.equals("name")) { return (this.name==null)?"":this.name;}
		else {
		if (fieldname.equals("name2")) { return (this.name2==null)?"":this.name2;}
		else {
		if (fieldname.equals("name3")) { return (this.name3==null)?"":this.name3;}
		else {
		if (fieldname.equals("name4")) { return (this.name4==null)?"":this.name4;}
		else {
		if (fieldname.equals("name5")) { return (this.name5==null)?"":this.name5;}
		else {
		// getkey true returns "0" or "1". getkey false returns the msg0015 text only for 1, and
		// the msg0016 text for any other value. getkey is unboxed, so it must not be null.
		if (fieldname.equals("canchangename")) { if (getkey) {return Integer.toString(this.canchangename);} else {return (this.canchangename==1?this.t4m.getMessage("msg0015",null):this.t4m.getMessage("msg0016",null));}}
		else {
		if (fieldname.equals("description")) { return (this.description==null)?"":this.description;}
		else {
		if (fieldname.equals("description2")) { return (this.description2==null)?"":this.description2;}
		else {
		if (fieldname.equals("description3")) { return (this.description3==null)?"":this.description3;}
		else {
		if (fieldname.equals("description4")) { return (this.description4==null)?"":this.description4;}
		else {
		if (fieldname.equals("description5")) { return (this.description5==null)?"":this.description5;}
		else {
		if (fieldname.equals("parameter1")) { return (this.parameter1==null)?"":this.parameter1;}
		else {
		if (fieldname.equals("parameter2")) { return (this.parameter2==null)?"":this.parameter2;}
		else {
		if (fieldname.equals("parameter3")) { return (this.parameter3==null)?"":this.parameter3;}
		else {
		if (fieldname.equals("parameter4")) { return (this.parameter4==null)?"":this.parameter4;}
		else {
		if (fieldname.equals("parameter5")) { return (this.parameter5==null)?"":this.parameter5;}
		else {
		if (fieldname.equals("candelete")) { if (getkey) {return Integer.toString(this.candelete);} else {return (this.candelete==1?this.t4m.getMessage("msg0015",null):this.t4m.getMessage("msg0016",null));}}
		else {
		// The key column comes back as the uniqueid of the attached key set, or empty text when
		// none is attached.
		if (fieldname.equals("idkeyset")) {
			return this.getMyDbAccessKeySet()==null?"":this.getMyDbAccessKeySet().getUniqueid();
		}
		else {
			return "";
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}

	}

	/**
	 * 
	 * check if values of a single field has changed
	 * 
	 * @return true if the value differs from the loaded one
	 * @throws Exception
	 */
	public boolean hasChanged(String fieldname) throws Exception { 
	
		// Two nulls count as equal. One null against a value, or two different strings, count as a
		// change; "" and null differ.
		if (fieldname.equals("name")) {
			if (this.name==null&&this.old_name==null) return false;
			if ((this.name==null&&this.old_name!=null)||(this.name!=null&&this.old_name==null)||!(this.name.equals(this.old_name))) return true;
		} else {
		if (fieldname.equals("name2")) {
			if (this.name2==null&&this.old_name2==null) return false;
			if ((this.name2==null&&this.old_name2!=null)||(this.name2!=null&&this.old_name2==null)||!(this.name2.equals(this.old_name2))) return true;
		} else {
		if (fieldname.equals("name3")) {
			if (this.name3==null&&this.old_name3==null) return false;
			if ((this.name3==null&&this.old_name3!=null)||(this.name3!=null&&this.old_name3==null)||!(this.name3.equals(this.old_name3))) return true;
		} else {
		if (fieldname.equals("name4")) {
			if (this.name4==null&&this.old_name4==null) return false;
			if ((this.name4==null&&this.old_name4!=null)||(this.name4!=null&&this.old_name4==null)||!(this.name4.equals(this.old_name4))) return true;
		} else {
		if (fieldname.equals("name5")) {
			if (this.name5==null&&this.old_name5==null) return false;
			if ((this.name5==null&&this.old_name5!=null)||(this.name5!=null&&this.old_name5==null)||!(this.name5.equals(this.old_name5))) return true;
		} else {
		if (fieldname.equals("canchangename")) {
			// Int flags are compared directly, so for example 0 against 1 is a change.
			if (this.canchangename!=this.old_canchangename) return true;
		} else {
		if (fieldname.equals("description")) {
			if (this.description==null&&this.old_description==null) return false;
			if ((this.description==null&&this.old_description!=null)||(this.description!=null&&this.old_description==null)||!(this.description.equals(this.old_description))) return true;
		} else {
		if (fieldname.equals("description2")) {
			if (this.description2==null&&this.old_description2==null) return false;
			if ((this.description2==null&&this.old_description2!=null)||(this.description2!=null&&this.old_description2==null)||!(this.description2.equals(this.old_description2))) return true;
		} else {
		if (fieldname.equals("description3")) {
			if (this.description3==null&&this.old_description3==null) return false;
			if ((this.description3==null&&this.old_description3!=null)||(this.description3!=null&&this.old_description3==null)||!(this.description3.equals(this.old_description3))) return true;
		} else {
		if (fieldname.equals("description4")) {
			if (this.description4==null&&this.old_description4==null) return false;
			if ((this.description4==null&&this.old_description4!=null)||(this.description4!=null&&this.old_description4==null)||!(this.description4.equals(this.old_description4))) return true;
		} else {
		if (fieldname.equals("description5")) {
			if (this.description5==null&&this.old_description5==null) return false;
			if ((this.description5==null&&this.old_description5!=null)||(this.description5!=null&&this.old_description5==null)||!(this.description5.equals(this.old_description5))) return true;
		} else {
		if (fieldname.equals("parameter1")) {
			if (this.parameter1==null&&this.old_parameter1==null) return false;
			if ((this.parameter1==null&&this.old_parameter1!=null)||(this.parameter1!=null&&this.old_parameter1==null)||!(this.parameter1.equals(this.old_parameter1))) return true;
		} else {
		if (fieldname.equals("parameter2")) {
			if (this.parameter2==null&&this.old_parameter2==null) return false;
			if ((this.parameter2==null&&this.old_parameter2!=null)||(this.parameter2!=null&&this.old_parameter2==null)||!(this.parameter2.equals(this.old_parameter2))) return true;
		} else {
		if (fieldname.equals("parameter3")) {
			if (this.parameter3==null&&this.old_parameter3==null) return false;
			if ((this.parameter3==null&&this.old_parameter3!=null)||(this.parameter3!=null&&this.old_parameter3==null)||!(this.parameter3.equals(this.old_parameter3))) return true;
		} else {
		if (fieldname.equals("parameter4")) {
			if (this.parameter4==null&&this.old_parameter4==null) return false;
			if ((this.parameter4==null&&this.old_parameter4!=null)||(this.parameter4!=null&&this.old_parameter4==null)||!(this.parameter4.equals(this.old_parameter4))) return true;
		} else {
		if (fieldname.equals("parameter5")) {
			if (this.parameter5==null&&this.old_parameter5==null) return false;
			if ((this.parameter5==null&&this.old_parameter5!=null)||(this.parameter5!=null&&this.old_parameter5==null)||!(this.parameter5.equals(this.old_parameter5))) return true;
		} else {
		if (fieldname.equals("candelete")) {
			if (this.candelete!=this.old_candelete) return true;
		} else {
		if (fieldname.equals("idkeyset")) {
			// Object identity decides here, not equality of the key values.
			if (this.myDbAccessKeySet!=this.old_myDbAccessKeySet) return true;
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		// Unknown names, and known names whose values match, fall through to false.
		return false;

	}

	/**
	 * Returns the label text with the given index in German or English.
	 * Other languages and unknown indexes get "no text available".
	 * @param ndx index of entry to get 
	 * @return translation text
	 */
	public String getTranslationText(int ndx) throws Exception {
	
	    // The index numbers are those used by getDefData. Each language block returns on the first
	    // match, and an unlisted index falls through to the default text.
	    if (this.sysUser.getUserLanguageCode().equals("de")) {
	               if (ndx==22) {return "Parameter 5";}
	        else if (ndx==21) {return "Parameter 4";}
	        else if (ndx==20) {return "Parameter 3";}
	        else if (ndx==19) {return "Parameter 2";}
	        else if (ndx==18) {return "Parameter 1";}
	        else if (ndx==17) {return "Schl\u00fcsselname \u00e4nderbar";}
	        else if (ndx==5) {return "Beschreibung";}
	        else if (ndx==4) {return "Schl\u00fcsselname";}
	        else if (ndx==23) {return "vom Admin l\u00f6schbar";}
	    } else if (this.sysUser.getUserLanguageCode().equals("en")) {
	               if (ndx==22) {return "Parameter 5";}
	        else if (ndx==21) {return "Parameter 4";}
	        else if (ndx==20) {return "Parameter 3";}
	        else if (ndx==19) {return "Parameter 2";}
	        else if (ndx==18) {return "Parameter 1";}
	        else if (ndx==17) {return "Key Name changable";}
	        else if (ndx==5) {return "Description";}
	        else if (ndx==4) {return "Key Name";}
	        else if (ndx==23) {return "deletable by Admin";}
	    }
	    return "no text available";
	}

 
}

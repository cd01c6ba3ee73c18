/*
 * Reads one row of the KeyWord table into a value object and exposes it through getters, field
 * metadata and language-dependent labels. A loading constructor or initiate stores the requested
 * field list and foreign-key specs and picks a message tool from the user's language code. It then
 * calls loadFromTable, which builds a SELECT from eight fixed columns plus the requested fields,
 * runs it on a connection from DatabaseManager or one the caller supplied, and accepts exactly one
 * matching row. After the row is copied, a requested private key loads the linked
 * DbAccessReadKeySet and public keys are queried through DatabaseDatasetLoader. Results are
 * reported through success, errCode and errMess, and getDataSet later reuses the stored load
 * settings to list records.
 */
package n4e.netanddecision.dbaccess;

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
 * Database access class for member of keytable keyword to read database data (only)
 */
public class DbAccessReadKeyWord extends DbAccessRead {
 	
	//////////// private fields
	private String name = "";  
	private String name2 = "";  
	private String name3 = "";  
	private String name4 = "";  
	private String name5 = "";  
	/**
	 * Flag field: getDefData types it as flag with length 1, and getFieldAsStringKey shows 1 as
	 * the msg0015 text and any other value as msg0016.
	 */
	private int canchangename = 0;  
	private String description = "";  
	private String description2 = "";  
	private String description3 = "";  
	private String description4 = "";  
	private String description5 = "";  
	/**
	 * Five free text parameters, 50 characters each according to getDefData, each with its own
	 * label index from 18 to 22.
	 */
	private String parameter1 = "";  
	private String parameter2 = "";  
	private String parameter3 = "";  
	private String parameter4 = "";  
	private String parameter5 = "";  
	/**
	 * Second flag field, handled the same way as canchangename in getDefData and
	 * getFieldAsStringKey.
	 */
	private int candelete = 0;  
	/**
	 * Linked key set, filled by loadFromTable only when the private key idkeyset is requested and
	 * its load returns errCode 0; otherwise it stays null, as resetFields leaves it.
	 */
	private DbAccessReadKeySet myDbAccessReadKeySet = null;
	
	//////////// set/get methods
	public void setName(String input) {name = input;}
	
	public String getName() {return name;} 
	
	public void setName2(String input) {name2 = input;}
	
	public String getName2() {return name2;} 
	
	public void setName3(String input) {name3 = input;}
	
	public String getName3() {return name3;} 
	
	public void setName4(String input) {name4 = input;}
	
	public String getName4() {return name4;} 
	
	public void setName5(String input) {name5 = input;}
	
	public String getName5() {return name5;} 
	
	public void setCanchangename(int input) {canchangename = input;}
	
	public int getCanchangename() {return canchangename;} 
	
	public void setDescription(String input) {description = input;}
	
	public String getDescription() {return description;} 
	
	public void setDescription2(String input) {description2 = input;}
	
	public String getDescription2() {return description2;} 
	
	public void setDescription3(String input) {description3 = input;}
	
	public String getDescription3() {return description3;} 
	
	public void setDescription4(String input) {description4 = input;}
	
	public String getDescription4() {return description4;} 
	
	public void setDescription5(String input) {description5 = input;}
	
	public String getDescription5() {return description5;} 
	
	public void setParameter1(String input) {parameter1 = input;}
	
	public String getParameter1() {return parameter1;} 
	
	public void setParameter2(String input) {parameter2 = input;}
	
	public String getParameter2() {return parameter2;} 
	
	public void setParameter3(String input) {parameter3 = input;}
	
	public String getParameter3() {return parameter3;} 
	
	public void setParameter4(String input) {parameter4 = input;}
	
	public String getParameter4() {return parameter4;} 
	
	public void setParameter5(String input) {parameter5 = input;}
	
	public String getParameter5() {return parameter5;} 
	
	public void setCandelete(int input) {candelete = input;}
	
	public int getCandelete() {return candelete;} 
	
	public void setMyDbAccessReadKeySet(DbAccessReadKeySet input) {myDbAccessReadKeySet = input;}
	
	public DbAccessReadKeySet getMyDbAccessReadKeySet() {return myDbAccessReadKeySet;} 



	
	/**
	 * Sets only the table metadata through setWorkFields; no user or message tool is set and no
	 * row is read.
	 */
	public DbAccessReadKeyWord() { 
		setWorkFields();
	}

	
	/**
	 * Sets the user and chooses the message tool from the language codes de, en, fr, es and gr,
	 * falling back to English for any other code; nothing is read from the database.
	 */
	public DbAccessReadKeyWord(List4SysUser sysUser) { 
		setSystemUser(sysUser);
		if (sysUser.getUserLanguageCode().equals("de"))
			t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en")) 
			t4m = new Tool4DbMessages_en(dbtablename);
		else 
		if (sysUser.getUserLanguageCode().equals("fr"))
			t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es")) 
			t4m = new Tool4DbMessages_es(dbtablename);
		else 
		if (sysUser.getUserLanguageCode().equals("gr"))
			t4m = new Tool4DbMessages_gr(dbtablename);
		else { 
			t4m = new Tool4DbMessages_en(dbtablename);
		}
	}


	/**
	 * Loads the row right away on a connection obtained inside loadFromTable; a missing row does
	 * not throw, so callers check success or errCode afterwards.
	 */
	public DbAccessReadKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	
	/**
	 * A non-null conn is used as given and myconn is cleared, so loadFromTable neither swaps in a
	 * connection of its own nor closes this one; a null conn leaves conn and myconn as they were.
	 */
	public DbAccessReadKeyWord(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	
	/**
	 * Same as the id-based load but adds sqlAdd as an extra WHERE condition; uniqueid may be null
	 * here when sqlAdd alone selects the row.
	 */
	public DbAccessReadKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	
	/**
	 * Combines a caller-owned connection with an extra WHERE condition; as with the other conn
	 * constructor, the given connection stays open after loading.
	 */
	public DbAccessReadKeyWord(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	// initialize
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
		 // Every loading constructor passes true, so the client condition is only dropped when
		 // initiate is called directly with false.
		 this.read_with_client = read_with_client;
		 setSystemUser(pUser);
		// Same language selection as the user constructor, done here so the message tool exists
		// before loadFromTable needs msg0001 or msg0002.
		if (sysUser.getUserLanguageCode().equals("de"))
			t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en")) 
			t4m = new Tool4DbMessages_en(dbtablename);
		else 
		if (sysUser.getUserLanguageCode().equals("fr"))
			t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es")) 
			t4m = new Tool4DbMessages_es(dbtablename);
		else 
		if (sysUser.getUserLanguageCode().equals("gr"))
			t4m = new Tool4DbMessages_gr(dbtablename);
		else { 
			t4m = new Tool4DbMessages_en(dbtablename);
		}
		// Kept so getDataSet can repeat the same field and foreign-key selection later.
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		// Registers the private key field in the table|keyfield form used for foreign-key lookups.
		privateforeignkeytable.put("idkeyset", "KeySet|null");
		// success mirrors the boolean result, while errCode and errMess hold the details.
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}
		
	// set fields of database as work fields
	public void setWorkFields() {
		dbtablename = "KeyWord";
		// The database system name comes from the user's client settings and is only set when a
		// user is already present.
		if (sysUser != null) 
			databasename = sysUser.getClientDbsystemforeclient();
		// These lists start and end with a delimiter, comma or semicolon, so loadFromTable can
		// drop the first character with substring(1) to get a usable list.
		tblnameofprivk = ",KeySet,";
		tblnameofpublvk = ",";
		keynameofpublvk = ",";
		tblnameofownerfield = ",";
		indivTableFields = ",name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,parameter1,parameter2,parameter3,parameter4,parameter5,candelete,"; 
		privateforeignkey = ";idkeyset;";
		publicforeignkey = ";";
	}
	
	// load with keyword
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		// Status and hasdata are cleared first, so each call reports only its own outcome.
		errCode = 0;
		errMess = "";
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		hasdata = false;
		String dbsystem = databasename;
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		// Only an instance that owns its connection fetches one here; every return below closes it
		// again under the same myconn test.
		if (myconn) conn = myDatabaseConnectionSet.conn(); 
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);
		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		// With all, the table's own columns are used and the trailing comma of indivTableFields is
		// kept, e.g. name,...,candelete, which the list assembly below tolerates.
		if (fieldlist != null && fieldlist.equals("all")) sqlFieldlist = indivTableFields.substring(1);
		else if (fieldlist != null) sqlFieldlist = fieldlist;
		else sqlFieldlist = "";
		if (privfkey != null && privfkey.equals("all")) sqlPrivfkey = privateforeignkey.substring(1);
		else if (privfkey != null) {
			// A spec such as idkeyset(name,description) names a key column plus the fields to load
			// from the linked table; only the part before each ( goes into the SELECT, so this
			// example yields idkeyset.
			int pos = privfkey.indexOf("(");
			if (pos >= 0) {
				StringTokenizer stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0) sqlPrivfkey += "," + xfield.substring(0, pos);
					else sqlPrivfkey += "," + xfield;
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			}
			else sqlPrivfkey = t4st.replaceToken(privfkey, ";", ","); 
		}
		else sqlPrivfkey = "";
		StringTokenizer stok = null;
		// The eight fixed columns always come first because the row is read by position: columns 1
		// to 8 are uniqueid through client.
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist; 
		// Example with fieldlist name,description and privfkey idkeyset: the text does not end
		// with a comma, so ,idkeyset, is appended, and stripping the outer commas gives
		// uniqueid,...,client,name,description,idkeyset.
		if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0?sqlPrivfkey:"")+",";
		else workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0?","+sqlPrivfkey:"") + ","; 
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len-1);
		// Needed when the field list ended with a comma and no key was added: ...,candelete,,
		// loses its outer characters above and still keeps one trailing comma, removed here.
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len-1);
		}
		// Fields are cleared before the argument check, so even the -19 exit leaves this object
		// empty rather than holding the previous row.
		resetFields();
		// Without an id or extra SQL the call is refused with -19 before any SQL runs.
		if (uniqueid == null && sqlAdd == null) { 
			if (myconn) myDatabaseConnectionSet.connClose(conn);
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null); return false;
		}
		String client_temp = client;
		// For a read across clients the current client is parked in client_temp and cleared, which
		// drops the client condition from the WHERE clause; it is put back after a successful
		// read.
		if (!read_with_client) client = null;
		String where1 = (client != null && client.length() > 0) ? "client='"+client+"'" : "";
		// single quotes doubled so the id stays a string literal
		String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='"+uniqueid.replace("'", "''")+"'" : "";
		String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";
		String where = ""; 
		// The three optional conditions are joined with AND in the order client, uniqueid, sqlAdd,
		// each in parentheses; e.g. client C1 and id abc without sqlAdd give WHERE (client='C1')
		// AND (uniqueid='abc').
		if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) where = "";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) where = " WHERE (" + where1 + ")"; 
		else if (where1.length() == 0 && where2.length() > 0  && where3.length() == 0) where = " WHERE (" + where2 + ")";
		else if (where1.length() > 0 && where2.length() > 0  && where3.length() == 0) where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" + where3 + ")";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		else if (where1.length() == 0 && where2.length() > 0  && where3.length() > 0) where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		else if (where1.length() > 0 && where2.length() > 0  && where3.length() > 0) where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		String sqlStatement = "SELECT "+workingSqlFieldlist + " FROM " + "KeyWord " + where;
		conn.connectionlog("DbAccessReadKeyWord", "sql statement", sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);
		// Exactly one row is accepted: the else branches below turn both zero rows and more than
		// one row into -17 with msg0002.
		if (result.next()) {
			if (result.isFirst() && result.isLast()) {
				hasdata = true;
				setUniqueid(result.getString(1));
				setVersion(result.getLong(2));
				// created and changed are stored as milliseconds since the epoch and turned into
				// Date objects here.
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
				// Requested fields start at column 9, right after the fixed ones.
				int i = 9;
				// fetch fields
				workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0?","+sqlPrivfkey:""); 
				stok = new StringTokenizer(workingSqlFieldlist, ",");
				String xfield;
				while (stok.hasMoreTokens()) {
					xfield = stok.nextToken();
					if (xfield.equals("name")) {
						// SQL NULL becomes an empty string and other text passes through
						// t4st.replaceSQLWithChars before it is stored; the same pattern repeats
						// for every text field below.
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setName(value);
					}
					else if (xfield.equals("name2")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setName2(value);
					}
					else if (xfield.equals("name3")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setName3(value);
					}
					else if (xfield.equals("name4")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setName4(value);
					}
					else if (xfield.equals("name5")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setName5(value);
					}
					else if (xfield.equals("canchangename")) {
						// getInt yields 0 for SQL NULL, so a null flag reads as 0.
						int value = (result.getInt(i));
						setCanchangename(value);
					}
					else if (xfield.equals("description")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setDescription(value);
					}
					else if (xfield.equals("description2")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setDescription2(value);
					}
					else if (xfield.equals("description3")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setDescription3(value);
					}
					else if (xfield.equals("description4")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setDescription4(value);
					}
					else if (xfield.equals("description5")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setDescription5(value);
					}
					else if (xfield.equals("parameter1")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setParameter1(value);
					}
					else if (xfield.equals("parameter2")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setParameter2(value);
					}
					else if (xfield.equals("parameter3")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setParameter3(value);
					}
					else if (xfield.equals("parameter4")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setParameter4(value);
					}
					else if (xfield.equals("parameter5")) {
						String value = (result.getString(i) ==  null?"":t4st.replaceSQLWithChars(result.getString(i)));
						setParameter5(value);
					}
					else if (xfield.equals("candelete")) {
						int value = (result.getInt(i));
						setCandelete(value);
					}
					else if (xfield.equals("idkeyset")) { }
					// i advances for every token, including names that match no branch, which
					// keeps later fields on their own columns.
					i++;
				}
				// follow private foreign key
				if (privfkey != null && privfkey.length() > 0) {
					String pffieldlist = "";
					// With all, the table's semicolon list is used, which tokenizes to the single
					// key idkeyset.
					if (privfkey.equals("all")) privfkey = privateforeignkey.substring(1);
					stok = new StringTokenizer(privfkey, ";");
					DbAccessReadKeySet tempIdkeyset;
					while (stok.hasMoreTokens()) {
					  xfield = stok.nextToken();
						if (xfield == null || xfield.length() == 0) continue;
						// Example: idkeyset(name,description) splits on ( into idkeyset and
						// name,description), and the closing parenthesis is trimmed; without
						// parentheses the linked row is requested with all.
						if (xfield.indexOf("(") > -1) {
							StringTokenizer stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) xfield = stfield.nextToken(); 
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
							if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
						}
						else pffieldlist = "all";	 
						if (xfield.equals("idkeyset")) {
							// The key set is read on the same connection, with this row's idkeyset
							// column as its id and no further foreign keys.
							tempIdkeyset = new DbAccessReadKeySet(conn, sysUser, result.getString("idkeyset"), pffieldlist, null, null);
							// -17 and -19 from the key set leave the link null and keep this load
							// successful; any other nonzero code is copied into this object, yet
							// the method still returns true.
							if (tempIdkeyset.errCode == -17) setMyDbAccessReadKeySet(null);
							else if (tempIdkeyset.errCode == 0) setMyDbAccessReadKeySet(tempIdkeyset);
							else if (tempIdkeyset.errCode != -19) {errCode = tempIdkeyset.errCode; errMess = tempIdkeyset.errMess;}
						}
					}
				}
				// follow public foreign key
				if (publfkey != null && publfkey.length() > 0) {
					String pffieldlist = "";
					// publicforeignkey is a single semicolon for this table, so all gives an empty
					// list and no public lookup runs.
					if (publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
					DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
					stok = new StringTokenizer(publfkey, ";");
					while (stok.hasMoreTokens()) {
						xfield = stok.nextToken();
						if (xfield == null || xfield.length() == 0) continue;
						StringTokenizer stfield = null;
						if (xfield.indexOf("(") > -1) {
							stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) xfield = stfield.nextToken(); 
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
							if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
						}
						else pffieldlist = "all";
						String orderby = null;
						// A | inside the parentheses separates the field list from an ordering,
						// e.g. (a,b|name) gives fields a,b and order name.
						if (pffieldlist.indexOf("|") > -1) {
							stfield = new StringTokenizer(pffieldlist, "|");
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken(); 
							if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
						}
						// The map value has the form table|keyfield; the linked rows are those
						// whose key field equals this row's uniqueid.
						String pfTableName = publicforeignkeytable.get(xfield);
						String pfkeyfield = "";
						StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
						if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
						if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
						String sql = pfkeyfield + " = '"+result.getString("uniqueid")+"'";
						dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");
					}
				}
				// Restores the saved client, which also replaces the client value just read from
				// column 8.
				if (!read_with_client) client = client_temp;
			} // first and last
			else {
				if (myconn) myDatabaseConnectionSet.connClose(conn);
				errCode = -17;
				errMess = t4m.getMessage("msg0002", null); return false;
			}
		} // resultset
		else {
			if (myconn) myDatabaseConnectionSet.connClose(conn);
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null); return false;
		} 
		// Reached only on success: the result set is closed and an owned connection released.
		resSet.closeResultSet();
		resSet = null;
		if (myconn) myDatabaseConnectionSet.connClose(conn);
		return true;
	}
	
	// private reset
	private void resetFields() throws Exception {
		// Text fields become null rather than the initial empty strings, so getters return null
		// until a row is loaded; client is not cleared here.
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		name = null;
		name2 = null;
		name3 = null;
		name4 = null;
		name5 = null;
		canchangename = 0;
		description = null;
		description2 = null;
		description3 = null;
		description4 = null;
		description5 = null;
		parameter1 = null;
		parameter2 = null;
		parameter3 = null;
		parameter4 = null;
		parameter5 = null;
		candelete = 0;
		myDbAccessReadKeySet = null;
	}
	
	// get default data of table
	public String getDefData( String fieldname, String datatype) throws Exception {
		// Answers field metadata by kind: label, type, length or needed; any other kind or field
		// yields an empty string, and idkeyset has a type, length and needed entry but no label.
		if (datatype.equals("label")) {
			if (fieldname.equals("name")) return getTranslationText(4);  
			else if (fieldname.equals("name2")) return getTranslationText(4);  
			else if (fieldname.equals("name3")) return getTranslationText(4);  
			else if (fieldname.equals("name4")) return getTranslationText(4);  
			else if (fieldname.equals("name5")) return getTranslationText(4);  
			else if (fieldname.equals("canchangename")) return getTranslationText(17);  
			else if (fieldname.equals("description")) return getTranslationText(5);  
			else if (fieldname.equals("description2")) return getTranslationText(5);  
			else if (fieldname.equals("description3")) return getTranslationText(5);  
			else if (fieldname.equals("description4")) return getTranslationText(5);  
			else if (fieldname.equals("description5")) return getTranslationText(5);  
			else if (fieldname.equals("parameter1")) return getTranslationText(18);  
			else if (fieldname.equals("parameter2")) return getTranslationText(19);  
			else if (fieldname.equals("parameter3")) return getTranslationText(20);  
			else if (fieldname.equals("parameter4")) return getTranslationText(21);  
			else if (fieldname.equals("parameter5")) return getTranslationText(22);  
			else if (fieldname.equals("candelete")) return getTranslationText(23);  
		}
		else if (datatype.equals("type")) {
			if (fieldname.equals("name"))	return "char";
			else if (fieldname.equals("name2"))	return "char";
			else if (fieldname.equals("name3"))	return "char";
			else if (fieldname.equals("name4"))	return "char";
			else if (fieldname.equals("name5"))	return "char";
			else if (fieldname.equals("canchangename"))	return "flag";
			else if (fieldname.equals("description"))	return "char";
			else if (fieldname.equals("description2"))	return "char";
			else if (fieldname.equals("description3"))	return "char";
			else if (fieldname.equals("description4"))	return "char";
			else if (fieldname.equals("description5"))	return "char";
			else if (fieldname.equals("parameter1"))	return "char";
			else if (fieldname.equals("parameter2"))	return "char";
			else if (fieldname.equals("parameter3"))	return "char";
			else if (fieldname.equals("parameter4"))	return "char";
			else if (fieldname.equals("parameter5"))	return "char";
			else if (fieldname.equals("candelete"))	return "flag";
			else if (fieldname.equals("idkeyset")) return "privateforeignkey";
		}
		else if (datatype.equals("length")) {
			if (fieldname.equals("name"))	return "32";
			else if (fieldname.equals("name2"))	return "32";
			else if (fieldname.equals("name3"))	return "32";
			else if (fieldname.equals("name4"))	return "32";
			else if (fieldname.equals("name5"))	return "32";
			else if (fieldname.equals("canchangename"))	return "1";
			else if (fieldname.equals("description"))	return "100";
			else if (fieldname.equals("description2"))	return "100";
			else if (fieldname.equals("description3"))	return "100";
			else if (fieldname.equals("description4"))	return "100";
			else if (fieldname.equals("description5"))	return "100";
			else if (fieldname.equals("parameter1"))	return "50";
			else if (fieldname.equals("parameter2"))	return "50";
			else if (fieldname.equals("parameter3"))	return "50";
			else if (fieldname.equals("parameter4"))	return "50";
			else if (fieldname.equals("parameter5"))	return "50";
			else if (fieldname.equals("candelete"))	return "1";
			else if (fieldname.equals("idkeyset")) return "35";
		}
		else if (datatype.equals("needed")) {
			// name is the only field marked as required.
			if (fieldname.equals("name"))	return "yes";
			else if (fieldname.equals("name2"))	return "no";
			else if (fieldname.equals("name3"))	return "no";
			else if (fieldname.equals("name4"))	return "no";
			else if (fieldname.equals("name5"))	return "no";
			else if (fieldname.equals("canchangename"))	return "no";
			else if (fieldname.equals("description"))	return "no";
			else if (fieldname.equals("description2"))	return "no";
			else if (fieldname.equals("description3"))	return "no";
			else if (fieldname.equals("description4"))	return "no";
			else if (fieldname.equals("description5"))	return "no";
			else if (fieldname.equals("parameter1"))	return "no";
			else if (fieldname.equals("parameter2"))	return "no";
			else if (fieldname.equals("parameter3"))	return "no";
			else if (fieldname.equals("parameter4"))	return "no";
			else if (fieldname.equals("parameter5"))	return "no";
			else if (fieldname.equals("candelete"))	return "no";
			else if (fieldname.equals("idkeyset")) return "no";
		}
		return "";
	}
	
	// get blob fields as byte[]
	public byte[] getBlobField(String fieldname) throws Exception {
		// The table has no blob columns, so every field name yields null.
		return null;
	}

	// get fields as string description
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		// Maps each field to display text with null turned into an empty string; for the two flag
		// fields getkey true gives the raw digit and false gives msg0015 for 1 or msg0016
		// otherwise, and getkey is unboxed there, so it must not be null.
		if (fieldname.equals("uniqueid")) return (uniqueid == null?"":uniqueid);
		else if (fieldname.equals("version")) return Long.toString(version);
		else if (fieldname.equals("created")) return (created == null?"":created.toString());
		else if (fieldname.equals("creator")) return (creator == null?"":creator);
		else if (fieldname.equals("changed")) return (changed == null?"":changed.toString());
		else if (fieldname.equals("changedfrom")) return (changedfrom == null?"":changedfrom);
		else if (fieldname.equals("inuse")) return Integer.toString(inuse);
		else if (fieldname.equals("client")) return (client == null?"":client);
		else if (fieldname.equals("name")) return (name == null?"":name);
		else if (fieldname.equals("name2")) return (name2 == null?"":name2);
		else if (fieldname.equals("name3")) return (name3 == null?"":name3);
		else if (fieldname.equals("name4")) return (name4 == null?"":name4);
		else if (fieldname.equals("name5")) return (name5 == null?"":name5);
		else if (fieldname.equals("canchangename")) if (getkey) return Integer.toString(canchangename); else return (canchangename == 1?t4m.getMessage("msg0015", null):t4m.getMessage("msg0016", null));
		else if (fieldname.equals("description")) return (description == null?"":description);
		else if (fieldname.equals("description2")) return (description2 == null?"":description2);
		else if (fieldname.equals("description3")) return (description3 == null?"":description3);
		else if (fieldname.equals("description4")) return (description4 == null?"":description4);
		else if (fieldname.equals("description5")) return (description5 == null?"":description5);
		else if (fieldname.equals("parameter1")) return (parameter1 == null?"":parameter1);
		else if (fieldname.equals("parameter2")) return (parameter2 == null?"":parameter2);
		else if (fieldname.equals("parameter3")) return (parameter3 == null?"":parameter3);
		else if (fieldname.equals("parameter4")) return (parameter4 == null?"":parameter4);
		else if (fieldname.equals("parameter5")) return (parameter5 == null?"":parameter5);
		else if (fieldname.equals("candelete")) if (getkey) return Integer.toString(candelete); else return (candelete == 1?t4m.getMessage("msg0015", null):t4m.getMessage("msg0016", null));
		else if (fieldname.equals("idkeyset")) return getMyDbAccessReadKeySet() == null?"":getMyDbAccessReadKeySet().getUniqueid();
		// Unknown field names fall back to an empty string; idkeyset above gives the linked key
		// set's id or an empty string.
		return "";
	}
	
	// get a list of all records of database with free ordering 
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		// Reuses the field list, foreign-key specs and sqlAdd stored by the last initiate or
		// loadFromTable, but without the uniqueid condition; addsqlorder supplies the ordering,
		// and the loader is created without a connection.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(this.sysUser, this.dbtablename, fields4load, privfkey4load, publfkey4load, this.sqlAdd, addsqlorder, "netanddecision");
		return dataSet;
	}

	// get translation text (label)
	public String getTranslationText(int ndx) throws Exception {
		// Only de and en have labels; any other language, and any index not listed, returns no
		// text available. Indexes match getDefData: 4 name, 5 description, 17 and 23 the flags, 18
		// to 22 the parameters.
		if (this.sysUser.getUserLanguageCode().equals("de")) {
			if (ndx == 22) return "Parameter 5";
			if (ndx == 21) return "Parameter 4";
			if (ndx == 20) return "Parameter 3";
			if (ndx == 19) return "Parameter 2";
			if (ndx == 18) return "Parameter 1";
			if (ndx == 17) return "Schlüsselname änderbar";
			if (ndx == 5) return "Beschreibung";
			if (ndx == 4) return "Schlüsselname";
			if (ndx == 23) return "vom Admin löschbar";
		}
		else if (this.sysUser.getUserLanguageCode().equals("en")) {
			if (ndx == 22) return "Parameter 5";
			if (ndx == 21) return "Parameter 4";
			if (ndx == 20) return "Parameter 3";
			if (ndx == 19) return "Parameter 2";
			if (ndx == 18) return "Parameter 1";
			if (ndx == 17) return "Key Name changable";
			if (ndx == 5) return "Description";
			if (ndx == 4) return "Key Name";
			if (ndx == 23) return "deletable by Admin";
		}
	return "no text available";
	}

}

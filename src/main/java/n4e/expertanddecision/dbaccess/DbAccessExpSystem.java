/*
 * Maps one row of the ExpSystem table onto this object and writes it back. loadFromTable builds a
 * SELECT from the requested fields and filters, fills the eight standard fields and the four role
 * fields, and keeps old_ copies so hasChanged can tell which columns were edited; it can also load
 * the ExpAttribute, ExpRule and Project rows whose idexpsystem equals this row's uniqueid.
 * putToSink chooses INSERT or UPDATE by hasdata and writes the child lists first on the same
 * connection, while deleteInSink deletes listed children before the row. A connection handed in is
 * left open and uncommitted; one taken internally is committed or rolled back and closed by the
 * same method.
 */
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

public class DbAccessExpSystem extends DbAccess {
	// role fields
	private String name = "";
	/**
	 * Each old_ field holds the value as last read by loadFromTable. hasChanged compares the live
	 * field with it, and putCurrentDataToSink writes only the columns that differ. resetFields
	 * sets both copies to null or zero.
	 */
	private String old_name = "";
	private String description = "";
	private String old_description = "";
	private int type = 0;
	private int old_type = 0;
	private long resultnumber = 0L;
	private long old_resultnumber = 0L;

	// foreign key fields
	private ArrayList myDbAccessExpAttribute = null;
	/**
	 * Each child list (this one and the two below) is filled by loadFromTable from a public
	 * foreign table and written before this row by the put methods. After resetFields it is an
	 * empty list, not null.
	 */
	private ArrayList old_myDbAccessExpAttribute = null;
	private ArrayList myDbAccessExpRule = null;
	private ArrayList old_myDbAccessExpRule = null;
	private ArrayList myDbAccessProject = null;
	private ArrayList old_myDbAccessProject = null;

	// setter and getter
	/**
	 * setName
	 * @param input name = Name
	 */
	public void setName(String input) {
		name = input;
	}

	/**
	 * getName
	 * @return name = Name
	 */
	public String getName() {
		return name;
	}

	/**
	 * setDescription
	 * @param input description = Beschreibung
	 */
	public void setDescription(String input) {
		description = input;
	}

	/**
	 * getDescription
	 * @return description = Beschreibung
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * setType
	 * @param input type = Typ
	 */
	public void setType(int input) {
		type = input;
	}

	/**
	 * getType
	 * @return type = Typ
	 */
	public int getType() {
		return type;
	}

	/**
	 * setResultnumber
	 * @param input resultnumber = Anzahl Ergebnisse
	 */
	public void setResultnumber(long input) {
		resultnumber = input;
	}

	/**
	 * getResultnumber
	 * @return resultnumber = Anzahl Ergebnisse
	 */
	public long getResultnumber() {
		return resultnumber;
	}

	/**
	 * setMyDbAccessExpAttribute
	 * @param input myDbAccessExpAttribute = myDbAccessExpAttribute
	 */
	public void setMyDbAccessExpAttribute(ArrayList input) {
		// The caller's list is stored as given. putNewDataToSink and putCurrentDataToSink later
		// cast every element to DbAccessExpAttribute, so only such objects may be in it.
		myDbAccessExpAttribute = input;
	}

	/**
	 * getMyDbAccessExpAttribute
	 * @return myDbAccessExpAttribute = myDbAccessExpAttribute
	 */
	public ArrayList getMyDbAccessExpAttribute() {
		return myDbAccessExpAttribute;
	}

	/**
	 * setMyDbAccessExpRule
	 * @param input myDbAccessExpRule = myDbAccessExpRule
	 */
	public void setMyDbAccessExpRule(ArrayList input) {
		myDbAccessExpRule = input;
	}

	/**
	 * getMyDbAccessExpRule
	 * @return myDbAccessExpRule = myDbAccessExpRule
	 */
	public ArrayList getMyDbAccessExpRule() {
		return myDbAccessExpRule;
	}

	/**
	 * setMyDbAccessProject
	 * @param input myDbAccessProject = myDbAccessProject
	 */
	public void setMyDbAccessProject(ArrayList input) {
		myDbAccessProject = input;
	}

	/**
	 * getMyDbAccessProject
	 * @return myDbAccessProject = myDbAccessProject
	 */
	public ArrayList getMyDbAccessProject() {
		return myDbAccessProject;
	}

	/**
	 * setWorkFields fills the table metadata. It takes the database name and connection set only
	 * if sysUser is already non-null at this point.
	 */
	public DbAccessExpSystem() {
		super();
		setWorkFields();
	}

	/**
	 * Only the message tool is chosen here and nothing is loaded. Any language code other than de,
	 * en, fr, es or gr falls back to English.
	 */
	public DbAccessExpSystem(List4SysUser sysUser) {
		super();
		setSystemUser(sysUser);

		// message tool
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
	 * Loads the row with this uniqueid through initiate, with read_with_client true so the user's
	 * client is part of the filter.
	 */
	public DbAccessExpSystem(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	public DbAccessExpSystem(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		// A non-null conn replaces the owned one. With myconn false, loadFromTable neither opens
		// nor closes it, so the caller keeps ownership.
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * sqlAdd is an extra SQL condition that loadFromTable joins to the other filters with AND.
	 */
	public DbAccessExpSystem(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	public DbAccessExpSystem(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * Stores the load parameters so that getDataSet and deleteInSink can reuse them later. It then
	 * records the public key mapping and loads once; the outcome is kept in success.
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
		this.read_with_client = read_with_client;
		setSystemUser(pUser);

		// message tool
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

		// initialization of fields to load
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		// public table (foreign keys) / key names
		publicforeignkeytable.put("idexpattribute", "ExpAttribute|idexpsystem");
		publicforeignkeytable.put("idexprule", "ExpRule|idexpsystem");
		publicforeignkeytable.put("idproject", "Project|idexpsystem");

		// load
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}

	/**
	 * setWorkFields
	 */
	public void setWorkFields() {
		// Every list is wrapped in leading and trailing separators. loadFromTable drops the first
		// character with substring(1); for example ",name,description,type,resultnumber," becomes
		// "name,description,type,resultnumber,".
		dbtablename = "ExpSystem";

		// Without a user there is no database name, so the connection set and the protocol setting
		// stay as they were.
		if (sysUser != null) {
			databasename = sysUser.getClientDbsystemforeclient();
			// update database connection set
			myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
			// set protocol usage
			setProtocol(dbtablename);
		}

		// table names of private tables, table and key names of public tables
		tblnameofprivk = ",";
		tblnameofpublvk = ",ExpAttribute,ExpRule,Project,";
		keynameofpublvk = ",idexpsystem,idexpsystem,idexpsystem,";

		// all private tables to which this table can have a private foreign key which is not the uniqueid of this table
		tblnameofownerfield = ",";

		// individual table fields (for database retrieval (customized))
		indivTableFields = ",name,description,type,resultnumber,";

		// list of private foreign keys
		privateforeignkey = ";";

		// list of public foreign keys stored as string to save memory space
		publicforeignkey = ";idexpattribute;idexprule;idproject;";
	}

	/**
	 * loadFromTable
	 * Uses its own database connection unless one was given to the constructor.
	 * @param uniqueid String
	 * @param fieldlist String comma separated list / all (all = all fields from this table)
	 * @param privfkey String semicolon separated list / all (all = all tables) / '(filter and order by)' separated by semicolon
	 * @param publfkey String semicolon separated list / all (all = all tables) / '(filter and order by)' separated by semicolon
	 * @return boolean
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		// Clears the previous error. Each failure below leaves a negative errCode and a translated
		// errMess, and returns false.
		errCode = 0;
		errMess = "";

		// initialization
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		hasdata = false;

		// database connection
		if (myconn) {
			// An owned connection is taken anew for each call and closed on each of the three
			// return paths below.
			conn = myDatabaseConnectionSet.conn();
		}
		// select statement
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, conn);

		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		// "all" expands to every role column, and null becomes an empty list, so only the standard
		// columns are selected.
		if (fieldlist != null && fieldlist.equals("all")) {
			sqlFieldlist = indivTableFields.substring(1);
		} else {
			if (fieldlist != null) {
				sqlFieldlist = fieldlist;
			} else {
				sqlFieldlist = "";
			}
		}
		if (privfkey != null && privfkey.equals("all")) {
			// For this table privateforeignkey is ";", so "all" yields an empty string here.
			sqlPrivfkey = privateforeignkey.substring(1);
		} else {
			if (privfkey != null) {
// strip filter and order by from the private foreign key list
				int pos = privfkey.indexOf("(");
				if (pos >= 0) {
					StringTokenizer stok = new StringTokenizer(privfkey, ";");
					while (stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						pos = xfield.indexOf("(");
						if (pos >= 0) {
							sqlPrivfkey += "," + xfield.substring(0, pos);
						} else {
							sqlPrivfkey += "," + xfield;
						}
					}
					// - first position comma -
					sqlPrivfkey = sqlPrivfkey.substring(1);
				} else {
					// Without parentheses the semicolons only become commas, so "a;b" becomes
					// "a,b".
					sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
				}
			} else {
				sqlPrivfkey = "";
			}
		}

		StringTokenizer stok = null;

		// The eight standard columns always come first, at result positions 1 to 8. Role fields
		// follow, then private keys. Trace for fieldlist "all" and no keys:
		// ",uniqueid,…,client,name,…,resultnumber," ends with a comma, so "," is added, giving
		// "…resultnumber,,". substring(1, len-1) gives "uniqueid,…,resultnumber,", and the final
		// check removes the last comma.
		String workingSqlFieldlist = "," + "uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
				+ sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
		} else {
			workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
		}
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
		}

		// reset all fields
		resetFields();

		// With neither a uniqueid nor sqlAdd, nothing would identify a single row, so the call
		// returns -19 without querying.
		if (uniqueid == null && sqlAdd == null) {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null);
			return false;
		}

		// With read_with_client false the client is left out of the WHERE clause; the saved value
		// is put back after the row has been read.
		String client_temp = client;
		if (!read_with_client) client = null;

		// Each non-empty part is wrapped in parentheses and the parts are joined with AND. For
		// client "c1", uniqueid "u1" and no sqlAdd the result is " WHERE (client='c1') AND
		// (uniqueid='u1')".
		String where1 = (client   != null && client.length()   > 0 ? "client='"  + client   + "'" : "");;
		String where2 = (uniqueid != null && uniqueid.length() > 0 ? "uniqueid='" + uniqueid + "'" : "");;
		String where3 = (sqlAdd   != null && sqlAdd.length()   > 0 ? sqlAdd                       : "");
		String where  = "";
		// The eight branches cover every combination of empty and non-empty parts; with all three
		// empty there is no WHERE clause.
		if ((where1.length() == 0) && (where2.length() == 0) && (where3.length() == 0)) {
			where = "";
		} else if ((where1.length() > 0) && (where2.length() == 0) && (where3.length() == 0)) {
			where = " WHERE (" + where1 + ")";
		} else if ((where1.length() == 0) && (where2.length() > 0) && (where3.length() == 0)) {
			where = " WHERE (" + where2 + ")";
		} else if ((where1.length() > 0) && (where2.length() > 0) && (where3.length() == 0)) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		} else if ((where1.length() == 0) && (where2.length() == 0) && (where3.length() > 0)) {
			where = " WHERE (" + where3 + ")";
		} else if ((where1.length() > 0) && (where2.length() == 0) && (where3.length() > 0)) {
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		} else if ((where1.length() == 0) && (where2.length() > 0) && (where3.length() > 0)) {
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		} else if ((where1.length() > 0) && (where2.length() > 0) && (where3.length() > 0)) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		}
		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM ExpSystem " + where;
		conn.connectionlog("DbAccessExpSystem", "sql statement", sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);
		// A row is accepted only when the query returns exactly one row, that is, the first row is
		// also the last. Zero rows or several rows give -17.
		if (result.next() && result.isFirst() && result.isLast()) {
			hasdata = true;

			// general
			setUniqueid  (result.getString(1));
			setVersion   (result.getLong(2));
			long temp_timestamp = result.getLong(3);
			Date temp_date = new Date();
			temp_date.setTime(temp_timestamp);
			setCreated(temp_date);
			setCreator   (result.getString(4));
			temp_timestamp = result.getLong(5);
			temp_date = new Date();
			temp_date.setTime(temp_timestamp);
			setChanged(temp_date);
			setChangedfrom(result.getString(6));
			setInuse(result.getInt(7));
			setClient(result.getString(8));

			// role fields
			int i = 9;
			workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist, ",");
			while (stok.hasMoreTokens()) {
				String xfield = stok.nextToken();

				if (xfield.equals("name")) {
					// SQL NULL becomes "". The live field and its old_ copy receive the same
					// value, so hasChanged reports false right after loading.
					String value          = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
					setName(value);
					old_name = value;
				} else if (xfield.equals("description")) {
					String value          = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
					setDescription(value);
					old_description = value;
				} else if (xfield.equals("type")) {
					int value             = result.getInt(i);
					setType(value);
					old_type = value;
				} else if (xfield.equals("resultnumber")) {
					long value            = result.getLong(i);
					setResultnumber(value);
					old_resultnumber = value;
				}
				i++;
			}

			// private foreign tables/keys
			if (privfkey != null && privfkey.length() > 0) {
				String pffieldlist = "";
				if (privfkey.equals("all")) {
					privfkey = privateforeignkey.substring(1);
				}
				stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield != null && xfield.length() != 0) {
						if (xfield.indexOf("(") > -1) {
							StringTokenizer stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) {
								xfield = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")) {
								pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
							}
						} else {
							pffieldlist = "all";
						}
					}
				}
			}

			// public foreign tables/keys
			if (publfkey != null && publfkey.length() > 0) {
				String pffieldlist = "";
				if (publfkey.equals("all")) {
					publfkey = publicforeignkey.substring(1);
				}
				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
				stok = new StringTokenizer(publfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield != null && xfield.length() != 0) {
						StringTokenizer stfield = null;
						if (xfield.indexOf("(") > -1) {
							stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) {
								xfield = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")) {
								pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
							}
						} else {
							pffieldlist = "all";
						}
						String orderby = null;
						if (pffieldlist.indexOf("|") > -1) {
							// field list and order by are separated by '|'
							stfield = new StringTokenizer(pffieldlist, "|");
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								orderby = stfield.nextToken();
							}
						}

						// look up table name and key field of the public foreign table
						String pfTableName = publicforeignkeytable.get(xfield);
						String pfkeyfield = "";

						StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
						if (staccess.hasMoreTokens()) {
							pfTableName = staccess.nextToken();
						}
						if (staccess.hasMoreTokens()) {
							pfkeyfield = staccess.nextToken();
						}
						// uniqueid is read by column name; it is always in the select list, since
						// the standard columns are always prepended.
						String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
						// use database connection inside DatabaseDatasetLoader(conn) because it is from own database
						ArrayList keyList = dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");

						// The loaded list replaces the empty list that resetFields set. Keys that
						// were not requested keep their empty list.
						if (xfield.equals("idexpattribute")) {
							setMyDbAccessExpAttribute(keyList);
						} else if (xfield.equals("idexprule")) {
							setMyDbAccessExpRule(keyList);
						} else if (xfield.equals("idproject")) {
							setMyDbAccessProject(keyList);
						}
					}
				}
			}

			if (!read_with_client) {
				client = client_temp;
			}

			// The result set is closed before an owned connection is returned to the connection
			// set.
			resSet.closeResultSet();
			resSet = null;

			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}

			return true;
		} else {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null);
			return false;
		}
	}

	/**
	 * putToSink
	 * @param conn DatabaseConnection. If null then a new database connection will be used
	 * otherwise this method assumes that the connection is open and will not be closed.
	 * To commit the calling program MUST commit/rollback or close the connection.
	 * @return boolean
	 */
	public boolean putToSink(DatabaseConnection conn) throws Exception {
		// database access
		boolean ok = true;
		// An owned connection has autocommit switched off, so child writes and this row are
		// committed or rolled back together further down.
		boolean ownconn = false;
		if (conn == null) {
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		// prepare database access parameter
		initializeStandardFields();

		try {
			// database access
			if (hasdata) {
				ok = putCurrentDataToSink(conn);
			} else {
				ok = putNewDataToSink(conn);
			}
		} catch (Exception ex) {
			// A message containing "duplicate" or "unique constraint or index violation" is
			// reported as -18 with ok false. Any other exception, including one with no message,
			// is logged to the database system's log, rolled back even on a caller's connection,
			// and rethrown wrapped.
			String message = ex.getMessage();
			if (message == null) {
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
				throw new Exception(ex);
			} else if ((message.toLowerCase().indexOf("duplicate") >= 0) || (message.toLowerCase().indexOf("unique constraint or index violation") >= 0)) {
				errCode = -18;
				errMess = t4m.getMessage("msg0104", null);
				ok = false;
			} else {
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
				throw new Exception(ex);
			}
		}

		// close database connection
		if (ownconn) {
			// Commit or rollback happens only on a connection this method opened; a caller's
			// connection is left to the caller.
			if (ok) {
				conn.commit();
			} else {
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose(conn);
		}

		return ok;
	}

	/**
	 * putNewDataToSink
	 * @param conn DatabaseConnection
	 * @return boolean
	 */
	public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
		// Delegates with dotrigger set to true.
		return putNewDataToSink(conn, new Boolean(true));
	}

	/**
	 * putNewDataToSink
	 * @param conn DatabaseConnection
	 * @param dotrigger Boolean
	 * @return boolean
	 */
	public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
		boolean ok = true;

		// role fields
		String insertFieldlist = "";
		String insertValuelist = "";
		// Null or empty text fields are left out of the INSERT. type and resultnumber are always
		// written, so the field list is never empty.
		if (name != null && name.length() > 0) {
			insertFieldlist += ",name";
			insertValuelist += ",'" + t4st.replaceCharsWithSQL(name) + "'";
		}
		if (description != null && description.length() > 0) {
			insertFieldlist += ",description";
			insertValuelist += ",'" + t4st.replaceCharsWithSQL(description) + "'";
		}
		insertFieldlist += ",type";
		insertValuelist += "," + Integer.toString(type);
		insertFieldlist += ",resultnumber";
		insertValuelist += "," + Long.toString(resultnumber);

		// public foreign tables/keys (update write first)
		if (myDbAccessExpAttribute != null) {
			int len = myDbAccessExpAttribute.size();
			for (int i = 0; i < len; i++) {
				DbAccessExpAttribute updateClass = (DbAccessExpAttribute)myDbAccessExpAttribute.get(i);
				updateClass.setMyDbAccessExpSystem(this);
				// referential integrity
				// assigning key to public foreign key
				updateClass.putToSink(conn);
			}
		}
		if (myDbAccessExpRule != null) {
			int len = myDbAccessExpRule.size();
			for (int i = 0; i < len; i++) {
				DbAccessExpRule updateClass = (DbAccessExpRule)myDbAccessExpRule.get(i);
				updateClass.setMyDbAccessExpSystem(this);
				// referential integrity
				// assigning key to public foreign key
				updateClass.putToSink(conn);
			}
		}
		if (myDbAccessProject != null) {
			int len = myDbAccessProject.size();
			for (int i = 0; i < len; i++) {
				DbAccessProject updateClass = (DbAccessProject)myDbAccessProject.get(i);
				updateClass.setMyDbAccessExpSystem(this);
				// referential integrity
				// assigning key to public foreign key
				updateClass.putToSink(conn);
			}
		}

		// check data
		DbAccessCheckExpSystem test = new DbAccessCheckExpSystem(t4m);
		if (!test.checkData(this, true, insertFieldlist + ",")) {
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}

		// write to new database table record to sink

		// general standard fields
		String temp_changed = "null";
		Date temp_changed_date = getChanged();
		if (temp_changed_date != null) {
			temp_changed = Long.toString(temp_changed_date.getTime());
		}
		String temp_changedfrom = getChangedfrom();
		if (temp_changedfrom == null) {
			temp_changedfrom = "null";
		} else {
			temp_changedfrom = "'" + temp_changedfrom + "'";
		}

		// special table fields
		if (insertFieldlist.length() > 0) {
			String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + (insertFieldlist.length()>0 ? insertFieldlist                                     : "");
			// created must be non-null here. putToSink ensures this through
			// initializeStandardFields; a direct caller must set it first.
			String valueFields  = "'" + uniqueid + "',"+Long.toString(version)+","+Long.toString(created.getTime())+",'" + creator + "'," + temp_changed +","+temp_changedfrom+","+Integer.toString(inuse)+",'"+getClient()+"'" + (insertValuelist.length()>0 ? insertValuelist : "");
			String sqlStatement = "INSERT INTO ExpSystem (" + insertFields + ") VALUES (" + valueFields + ")";
			conn.connectionlog("DbAccessExpSystem", "sql statement", sqlStatement);
	    setKeyWordsAsUsed(conn);
	    PreparedStatement ps = conn.prepareStatement(sqlStatement);
	    int psndx = 0;
	    ps.execute();
			ps.close();
		}

		// Positive codes signal success: 100 after an insert.
		if (ok) {
			errCode = 100;
			errMess = t4m.getMessage("msg0006", null);
		}

		return ok;
	}

	/**
	 * putCurrentDataToSink
	 * @param conn DatabaseConnection
	 * @return boolean
	 */
	public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
		boolean ok = true;

		// standard fields
		String sqlStatement = "UPDATE ExpSystem SET version="+Long.toString(version)+",changed="+Long.toString(changed.getTime())+",changedfrom='"+changedfrom+"',inuse="+Integer.toString(inuse);

		// special table fields
		String updateFieldlist = "";
		// Only edited columns are appended. For name changed from "A" to "B", the clause gains
		// ",name='B'" and the list gains ",name".
		if (hasChanged("name")) {
			updateFieldlist += ",name";
			sqlStatement += (name == null ? ",name=null" : ",name='" + t4st.replaceCharsWithSQL(name) + "'");
		}
		if (hasChanged("description")) {
			updateFieldlist += ",description";
			sqlStatement += (description == null ? ",description=null" : ",description='" + t4st.replaceCharsWithSQL(description) + "'");
		}
		if (hasChanged("type")) {
			updateFieldlist += ",type";
			sqlStatement += ",type=" + Integer.toString(type);
		}
		if (hasChanged("resultnumber")) {
			updateFieldlist += ",resultnumber";
			sqlStatement += ",resultnumber=" + Long.toString(resultnumber);
		}

		// public foreign tables/keys (update write first)
		if (myDbAccessExpAttribute != null) {
			int len = myDbAccessExpAttribute.size();
			for (int i = 0; i < len; i++) {
				DbAccessExpAttribute updateClass = (DbAccessExpAttribute)myDbAccessExpAttribute.get(i);
				// referential integrity
				updateClass.putToSink(conn);
			}
		}
		if (myDbAccessExpRule != null) {
			int len = myDbAccessExpRule.size();
			for (int i = 0; i < len; i++) {
				DbAccessExpRule updateClass = (DbAccessExpRule)myDbAccessExpRule.get(i);
				// referential integrity
				updateClass.putToSink(conn);
			}
		}
		if (myDbAccessProject != null) {
			int len = myDbAccessProject.size();
			for (int i = 0; i < len; i++) {
				DbAccessProject updateClass = (DbAccessProject)myDbAccessProject.get(i);
				// referential integrity
				updateClass.putToSink(conn);
			}
		}

		// check data
		DbAccessCheckExpSystem test = new DbAccessCheckExpSystem(t4m);
		// The false flag together with the list of changed columns limits the check to this
		// update.
		if (!test.checkData(this, false, updateFieldlist + ",")) {
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}

		// write update database table record to sink
		if (updateFieldlist.length() > 0) {
			sqlStatement += " WHERE uniqueid='"+uniqueid+"'";
			conn.connectionlog("DbAccessExpSystem", "sql statement", sqlStatement);
	    setKeyWordsAsUsed(conn);
	    PreparedStatement ps = conn.prepareStatement(sqlStatement);
	    int psndx = 0;
	    int count = ps.executeUpdate(); // return value = number of records affected
	    ps.close();
			// Zero affected rows means no row with this uniqueid exists, which is reported as -12.
			if (count == 0) {
				ok = false;
				errCode = -12;
				errMess = t4m.getMessage("msg0003", null);
			}
		}

		if (ok) {
			errCode = 101;
			errMess = t4m.getMessage("msg0007", null);
		}

		return ok;
	}

	/**
	 * deleteInSink (if no conn, conn will be created and this method will commit / rollback)
	 * @param conn DatabaseConnection
	 * @return boolean
	 */
	public boolean deleteInSink(DatabaseConnection conn) throws Exception {
		boolean ok = true;

		// Only a successfully loaded object with a non-empty uniqueid can be deleted; otherwise
		// the call returns -15 or -16.
		if (!hasdata) {
			errCode = -15;
			errMess = t4m.getMessage("msg0004", null);
			return false;
		}
		if (uniqueid == null || (uniqueid != null && uniqueid.length() == 0)) {
			errCode = -16;
			errMess = t4m.getMessage("msg0005", null);
			return false;
		}

		// database access
		boolean ownconn = false;
		if (conn == null) {
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		// delete all records referring to this one by public foreign keys
		ArrayList report_delete = new ArrayList();
		// Children are found again through the public keys given at the last load, so only those
		// relations are deleted. Each child deletes its own dependants on the same connection, and
		// every deleted child is recorded as "Table|uniqueid" for the protocol.
		if (publfkey4load != null && publfkey4load.length() > 1) {
			String pffieldlist = "";
			String publfkey = publfkey4load;
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			StringTokenizer stok = new StringTokenizer(publfkey, ";");
			while (stok.hasMoreTokens()) {
				String xfield = stok.nextToken();
				String pfTableName = publicforeignkeytable.get(xfield);
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
				if (staccess.hasMoreTokens()) {
					pfTableName = staccess.nextToken();
				}
				if (staccess.hasMoreTokens()) {
					pfkeyfield = staccess.nextToken();
				}
				String sql = pfkeyfield + " = '" + uniqueid + "'";
				// key to table from foreign system with separate database access
				ArrayList keyList = dsl.getDataSet(sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");

				int daclen = keyList.size();
				for (int dacndx = 0; dacndx < daclen; dacndx++) {
					if (xfield.equals("idexpattribute")) {
						DbAccessExpAttribute pfDbAccessExpAttribute = (DbAccessExpAttribute)keyList.get(dacndx);
						report_delete.add("ExpAttribute|" + pfDbAccessExpAttribute.getUniqueid());
						// referential integrity
						pfDbAccessExpAttribute.deleteInSink(conn);
					} else if (xfield.equals("idexprule")) {
						DbAccessExpRule pfDbAccessExpRule = (DbAccessExpRule)keyList.get(dacndx);
						report_delete.add("ExpRule|" + pfDbAccessExpRule.getUniqueid());
						// referential integrity
						pfDbAccessExpRule.deleteInSink(conn);
					} else if (xfield.equals("idproject")) {
						DbAccessProject pfDbAccessProject = (DbAccessProject)keyList.get(dacndx);
						report_delete.add("Project|" + pfDbAccessProject.getUniqueid());
						// referential integrity
						pfDbAccessProject.deleteInSink(conn);
					}
				}
			}
		}

		// The row itself is deleted last, after every listed child.
		String sqlStatement = "DELETE FROM ExpSystem WHERE uniqueid='" + uniqueid + "'";
		conn.connectionlog("DbAccessExpSystem", "sql statement", sqlStatement);
    Statement s = conn.createStatement();
    s.execute(sqlStatement);
		s.close();

		// close database connection
		if (ownconn) {
			// Protocol entries are written only when this method owns the connection, just before
			// the commit.
			if (ok) {
				reportDelete(report_delete);
				conn.commit();
			} else {
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose(conn);
		}

		// 102 is the success code for a delete.
		if (ok) {
			errCode = 102;
			errMess = t4m.getMessage("msg0008", null);
		}

		return ok;
	}

	/*
	* report delete
	*/
	private void reportDelete(ArrayList report_delete) throws Exception {
		// protocol is set through setProtocol; when it is off, no protocol entries are written.
		if (!protocol) {
			return;
		}
		if (report_delete != null && report_delete.size() > 0) {
			int len = report_delete.size();
			String sentence = "";
			String tablename = "";
			String tableuid = "";
			// Each entry is split on '|'; for example "ExpRule|abc" logs table ExpRule and uid
			// abc. The deleted row itself is logged after all its children.
			for (int ndx = 0; ndx < len; ndx++) {
				sentence = (String)report_delete.get(ndx);
				tablename = "";
				tableuid = "";
				StringTokenizer st = new StringTokenizer(sentence, "|");
				if (st.hasMoreTokens()) {
					tablename = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					tableuid = st.nextToken();
				}
				putProtocolToSink(tablename, tableuid);
			}
		}
		// this class
		putProtocolToSink(dbtablename, uniqueid);
	}

	/*
	 * put protocol to sink
	 */
	private void putProtocolToSink(String tablename, String tableuid) throws Exception {
		// The protocol record uses a new user object that carries the current user's identity and
		// client, but the database from getClientDbsystemforen4e.
		DbAccessProtocol xprotocol = new DbAccessProtocol(
			new List4SysUser(
				null,
				sysUser.getUserUniqueid(),
				sysUser.getUserUserid(),
				sysUser.getUserName(),
				sysUser.getUserLanguageCode(),
				1,
				null, null, null,
				sysUser.getClientUniqueid(), null, null, null,
				sysUser.getClientDbsystemforen4e(), null),
				null, "all", null, null);

		// trim fields
		if (tablename.length() > 30) {
			tablename = tablename.substring(0, 30);
		}
		xprotocol.setName(tablename);

		// normal operation fields
		xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");

		xprotocol.setActiondate(new Date());

		xprotocol.setTableuid(tableuid);

		// user id
		String the_user = sysUser.getUserUserid();
		// User ids are cut to 35 characters before being stored as the short text.
		if (the_user.length() > 35) {
			the_user = the_user.substring(0,35);
		}
		xprotocol.setShorttext(the_user);
		// digital fingerprint of update
		String pattern4fingerprint =
			xprotocol.getName()+
			xprotocol.getProtocoltype()+
			Long.toString(xprotocol.getActiondate().getTime())+
			xprotocol.getShorttext()+
			xprotocol.getTableuid();
		// "SHA" gives a 20-byte digest. Each byte is written as hex without padding, so 0x0a
		// becomes "a" and 0xff becomes "ff", and the key is 20 to 40 characters long.
		MessageDigest md = MessageDigest.getInstance("SHA");
		byte[] digest = md.digest(pattern4fingerprint.getBytes());
		String key = "";
		int len = digest.length;
		for (int i = 0; i < len; i++) {
			key += Integer.toHexString(digest[i]&0xff);
		}
		xprotocol.setText(key);
		// A null connection is passed, so this write does not share the delete's connection or
		// transaction.
		xprotocol.putToSink(null);
	}

	/**
	 * initializeStandardFields (internal)
	 */
	private void initializeStandardFields() {
		// Update path: version goes up by one (3 becomes 4), changed is set to now, changedfrom to
		// the current user. Insert path: a non-blank uniqueid is kept, otherwise a new UID string
		// is used; version starts at 0.
		if (hasdata) {
			version++;
			changed = new Date();
			changedfrom = sysUser.getUserUniqueid();
			inuse = 0;
		} else {
			uniqueid = (uniqueid == null || uniqueid.trim().length()==0 ? new UID().toString() : uniqueid);
			version = 0;
			created = new Date();
			creator = sysUser.getUserUniqueid();
			changed = null;
			changedfrom = null;
			inuse = 0;
		}
	}

	/**
	 * resetFields (internal)
	 */
	private void resetFields() throws Exception {
		// Child lists become empty lists rather than null, so the put methods can iterate them
		// after any load.
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;

		name = null;
		old_name = null;
		description = null;
		old_description = null;
		type = 0;
		old_type = 0;
		resultnumber = 0L;
		old_resultnumber = 0L;
		myDbAccessExpAttribute = new ArrayList();
		old_myDbAccessExpAttribute = null;
		myDbAccessExpRule = new ArrayList();
		old_myDbAccessExpRule = null;
		myDbAccessProject = new ArrayList();
		old_myDbAccessProject = null;
	}

	/**
	 * getDefData
	 * @param fieldname String
	 * @param datatype String
	 * @return String
	 */
	public String getDefData(String fieldname, String datatype) throws Exception {
		// Field metadata is looked up by datatype: label, type, length or needed. Any unknown
		// combination returns "". Only the four role fields have labels, and name is the only
		// field with needed "yes". For example ("name", "length") gives "30".
		if (datatype.equals("label")) {
			if (fieldname.equals("name")) {
				return getTranslationText(1);
			} else if (fieldname.equals("description")) {
				return getTranslationText(2);
			} else if (fieldname.equals("type")) {
				return getTranslationText(41);
			} else if (fieldname.equals("resultnumber")) {
				return getTranslationText(43);
			}
		} else if (datatype.equals("type")) {
			if (fieldname.equals("name")) {
				return "char";
			} else if (fieldname.equals("description")) {
				return "char";
			} else if (fieldname.equals("type")) {
				return "flag";
			} else if (fieldname.equals("resultnumber")) {
				return "long";
			} else if (fieldname.equals("idexpattribute")) {
				return "publicforeignkey";
			} else if (fieldname.equals("idexprule")) {
				return "publicforeignkey";
			} else if (fieldname.equals("idproject")) {
				return "publicforeignkey";
			}
		} else if (datatype.equals("length")) {
			if (fieldname.equals("name")) {
				return "30";
			} else if (fieldname.equals("description")) {
				return "500";
			} else if (fieldname.equals("type")) {
				return "1";
			} else if (fieldname.equals("resultnumber")) {
				return "20";
			} else if (fieldname.equals("idexpattribute")) {
				return "35";
			} else if (fieldname.equals("idexprule")) {
				return "35";
			} else if (fieldname.equals("idproject")) {
				return "35";
			}
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("name")) {
				return "yes";
			} else if (fieldname.equals("description")) {
				return "no";
			} else if (fieldname.equals("type")) {
				return "no";
			} else if (fieldname.equals("resultnumber")) {
				return "no";
			} else if (fieldname.equals("idexpattribute")) {
				return "no";
			} else if (fieldname.equals("idexprule")) {
				return "no";
			} else if (fieldname.equals("idproject")) {
				return "no";
			}
		}
		return "";
	}

	/**
	 * setFieldAsString (by name)
	 * @param fieldname String
	 * @param value String
	 */
	public void setFieldAsString(String fieldname, String value) throws Exception {
		// Values are trimmed, and a blank value becomes null; null numbers become 0. An unknown
		// field name changes nothing.
		if (value != null) {
			value = value.trim();
			if (value.length() == 0) {
				value = null;
			}
		}

		try {
			if (fieldname.equals("uniqueid")) {
				uniqueid = value;
			} else if (fieldname.equals("version")) {
				version = Long.parseLong(value == null ? "0" : value);
			} else if (fieldname.equals("created")) {
				// created is parsed with the default locale, whereas changed below must be plain
				// milliseconds.
				created = new Date(t4n.getString2Long((value == null ? "0" : value), SystemService.getLocaleDef()));
			} else if (fieldname.equals("creator")) {
				creator = value;
			} else if (fieldname.equals("changed")) {
				changed = new Date(Long.parseLong(value == null ? "0" : value));
			} else if (fieldname.equals("changedfrom")) {
				changedfrom = value;
			} else if (fieldname.equals("inuse")) {
				inuse =  (value == null ? 0 : Integer.parseInt(value));
			} else if (fieldname.equals("client")) {
				client = value;
			} else if (fieldname.equals("name")) {
				name = value;
			} else if (fieldname.equals("description")) {
				description = value;
			} else if (fieldname.equals("type")) {
				// "1" or the msg0015 text gives 1. "0", the msg0016 text, null or anything else
				// gives 0.
				if (value == null) {
					type = 0;
				} else if (value.equals("0")) {
					type = 0;
				} else if (value.equals("1")) {
					type = 1;
				} else if (value.equals(t4m.getMessage("msg0016", null))) {
					type = 0;
				} else if (value.equals(t4m.getMessage("msg0015", null))) {
					type = 1;
				} else {
					type = 0;
				}
			} else if (fieldname.equals("resultnumber")) {
				resultnumber = (value == null ? 0 : t4n.getString2Long(value, SystemService.getLocaleDef()));
			}
		} catch (ParseException ex) {
			errCode = -20;
			errMess = t4m.getMessage("msg0121", getDefData(fieldname, "label"));
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * getBlobField
	 * This table has no blob fields, so null is always returned.
	 * @param fieldname String
	 * @return byte[]
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
		return null;
	}

	/**
	 * getFieldAsString (by name)
	 * @param fieldname String
	 * @param getkey Boolean true=get relevant key else translated text will be delivered
	 * @return String
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		// Null strings are returned as "". Dates come back in Date.toString form, whereas
		// setFieldAsString reads changed as milliseconds. An unknown field name gives "".
		if (fieldname.equals("uniqueid")) {
			return (uniqueid == null ? ""  : uniqueid);
		} else if (fieldname.equals("version")) {
			return Long.toString(version);
		} else if (fieldname.equals("created")) {
			return (created == null ? ""  : created.toString());
		} else if (fieldname.equals("creator")) {
			return (creator == null ? ""  : creator);
		} else if (fieldname.equals("changed")) {
			return (changed == null ? ""  : changed.toString());
		} else if (fieldname.equals("changedfrom")) {
			return (changedfrom == null ? ""  : changedfrom);
		} else if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);
		} else if (fieldname.equals("client")) {
			return (client == null ? ""  : client);
		} else if (fieldname.equals("name")) {
			return (name == null ? "" : name);
		} else if (fieldname.equals("description")) {
			return (description == null ? "" : description);
		} else if (fieldname.equals("type")) {
			// getkey is unboxed, so it must not be null. true gives "0" or "1"; false gives the
			// translated text.
			if (getkey) {
				return Integer.toString(type);
			} else {
				return ((type==1 ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null)));
			}
		} else if (fieldname.equals("resultnumber")) {
			return Long.toString(resultnumber);
		}
		return "";
	}
	/**
	 * hasChanged
	 * @param fieldname String
	 * @return boolean
	 */
	public boolean hasChanged(String fieldname) throws Exception {
		// The comparison handles null: both null means unchanged, exactly one null means changed,
		// otherwise equals decides. So old "" and a current null count as a change. Unknown names
		// give false.
		if (fieldname.equals("name")) {
			if (name != null || old_name != null) {
				if ((name == null && old_name != null)) {
					return true;
				} else if (name != null && old_name == null) {
					return true;
				} else {
					if (!name.equals(old_name)) {
						return true;
					}
				}
			}
		} else if (fieldname.equals("description")) {
			if (description != null || old_description != null) {
				if ((description == null && old_description != null)) {
					return true;
				} else if (description != null && old_description == null) {
					return true;
				} else {
					if (!description.equals(old_description)) {
						return true;
					}
				}
			}
		} else if (fieldname.equals("type")) {
			if (type != old_type) {
				return true;
			}
		} else if (fieldname.equals("resultnumber")) {
			if (resultnumber != old_resultnumber) {
				return true;
			}
		}
		return false;
	}

	/**
	 * getDataSet
	 * @param addsqlorder String
	 * @return ArrayList
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		// Reuses the field list, key lists and sqlAdd of the last load, with addsqlorder as the
		// ordering, through a loader that opens its own access.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSet(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
		return dataSet;
	}
	/**
	 * getTranslationText
	 * @param ndx int
	 * @return String
	 */
	public String getTranslationText(int ndx) throws Exception {
		// The ids 1, 2, 41 and 43 are the ones getDefData asks for. Only de and en have texts; any
		// other language or id returns "no text available".
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx == 43) {
				return "Anzahl Ergebnisse";
			} else if (ndx == 41) {
				return "Typ";
			} else if (ndx == 2) {
				return "Beschreibung";
			} else if (ndx == 1) {
				return "Name";
			}
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx == 43) {
				return "Anzahl Ergebnisse | not jet translated...";
			} else if (ndx == 41) {
				return "Typ | not jet translated...";
			} else if (ndx == 2) {
				return "Description";
			} else if (ndx == 1) {
				return "Name";
			}
		}
		return "no text available";
	}
}

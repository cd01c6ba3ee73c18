/*
 * Maps one row of table ExpCodomain, a text plus an optional reference to an ExpAttribute row
 * stored in column idexpattribute, onto this object, and reads, inserts, updates and deletes that
 * row. A constructor or initiate calls loadFromTable, which builds a SELECT from field lists,
 * fills the fields and the old_ snapshots, and sets hasdata. putToSink then uses hasdata to choose
 * putCurrentDataToSink (UPDATE of only the fields hasChanged reports) or putNewDataToSink
 * (INSERT). A deletion removes the row and, when it opens its own connection, writes protocol rows
 * fingerprinted with SHA. The myconn flag decides whether the load methods take and close their
 * own connection or use one the caller passed in.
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

/**
 * Class DbAccessExpCodomain is the database access
 * class for ExpCodomain.<br>
*/
public class DbAccessExpCodomain extends DbAccess {
	
	/**
	 * ofield variable
	*/
	private String text = "";
	/**
	 * Value of text as read by the last load. hasChanged compares text against it, and resetFields
	 * clears both to null.
	 */
	private String old_text = "";
	/**
	 * Referenced ExpAttribute row. It is written to the idexpattribute column as its uniqueid, or
	 * as null when unset.
	 */
	private DbAccessExpAttribute myDbAccessExpAttribute = null;
	/**
	 * Reference seen at load time. hasChanged compares it by object identity, so assigning a newly
	 * loaded object for the same uniqueid still counts as a change.
	 */
	private DbAccessExpAttribute old_myDbAccessExpAttribute = null;

	
	/**
	 * Setter und Getter Methods for ofield
	*/
	public void setText(String input) {
		text = input;
	}
	public String getText() {
		return text;
	}

	public void setMyDbAccessExpAttribute(DbAccessExpAttribute input) {
		myDbAccessExpAttribute = input;
	}
	public DbAccessExpAttribute getMyDbAccessExpAttribute() {
		return myDbAccessExpAttribute;
	}


	/**
	 * Constructor for empty object
	*/
	public DbAccessExpCodomain() {
		// Only sets the table metadata. The database name and connection set are taken only if
		// sysUser is already set at this point.
		setWorkFields();
	}
	
	/**
	 * Constructor for access but not possible to load data
	 * @param sysUser
	*/
	public DbAccessExpCodomain(List4SysUser sysUser) {
		// Sets the user and the message language only. Nothing is loaded, so hasdata stays false
		// and a later putToSink inserts.
		super();
		
		// Set basic variables
		setSystemUser(sysUser);

		// Set language
		if (sysUser.getUserLanguageCode().equals("de")){
			t4m = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")){
			t4m = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")){
			t4m = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")){
			t4m = new Tool4DbMessages_es(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")){
			t4m = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			t4m = new Tool4DbMessages_en(this.dbtablename);
		}

	}

	/**
	 * Constructor for loading specific object
	 * @param pUser
	 * @param uniqueid
	 * @param fieldlist
	 * @param privfkey
	 * @param publfkey
	 * @throws Exception
	*/
	public DbAccessExpCodomain(List4SysUser pUser,
								String uniqueid,
								String fieldlist,
								String privfkey,
								String publfkey
								) throws Exception {
		super();
		// read_with_client is true, so the SELECT is also limited to this object's client whenever
		// client is non-empty.
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * Constructor for loading specific object
	 * @param conn
	 * @param pUser
	 * @param uniqueid
	 * @param fieldlist
	 * @param privfkey
	 * @param publfkey
	 * @throws Exception
	*/
	public DbAccessExpCodomain(DatabaseConnection conn,
								List4SysUser pUser,
								String uniqueid,
								String fieldlist,
								String privfkey,
								String publfkey
								) throws Exception {
		super();
		// Set connection
		if (conn != null) {
			// A passed connection is borrowed: with myconn false, loadFromTable uses it and never
			// closes it. Without one, each load takes and closes its own connection.
			this.conn = conn;
			this.myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * Constructor for loading object
	 * @param pUser
	 * @param uniqueid
	 * @param fieldlist
	 * @param privfkey
	 * @param publfkey
	 * @param sqlAdd
	 * @throws Exception
	*/
	public DbAccessExpCodomain(List4SysUser pUser,
								String uniqueid,
								String fieldlist,
								String privfkey,
								String publfkey,
								String sqlAdd
								) throws Exception {
		super();
		// sqlAdd is ANDed into the WHERE clause as a raw SQL condition, so a load by condition
		// alone can pass a null uniqueid.
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * Constructor for loading object
	 * @param conn
	 * @param pUser
	 * @param uniqueid
	 * @param fieldlist
	 * @param privfkey
	 * @param publfkey
	 * @param sqlAdd
	 * @throws Exception
	*/
	public DbAccessExpCodomain(DatabaseConnection conn,
								List4SysUser pUser,
								String uniqueid,
								String fieldlist,
								String privfkey,
								String publfkey,
								String sqlAdd
								) throws Exception {
		super();
		if (conn != null) {
			this.conn = conn;
			this.myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * Stores the load parameters in fields4load, privfkey4load, publfkey4load and sqlAdd, which
	 * getDataSet and deleteInSink reuse later. It also registers ExpAttribute as the table behind
	 * key idexpattribute, then loads the row and keeps the boolean result in success. When
	 * read_with_client is false, the load ignores the client filter.
	 */
	public void initiate(List4SysUser pUser,
								String uniqueid,
								String fieldlist,
								String privfkey,
								String publfkey,
								String sqlAdd,
								boolean read_with_client) throws Exception {
		this.read_with_client = read_with_client;
		// Set basic variables
		setSystemUser(pUser);
		// Set language
		if (sysUser.getUserLanguageCode().equals("de")){
			t4m = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")){
			t4m = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")){
			t4m = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")){
			t4m = new Tool4DbMessages_es(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")){
			t4m = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			t4m = new Tool4DbMessages_en(this.dbtablename);
		}
		// Set variable
		this.fields4load = fieldlist;
		this.privfkey4load = privfkey;
		this.publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		// Set private foreign tables for loading data
		privateforeignkeytable.put("idexpattribute", "ExpAttribute|null");
		//	Load values from database
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}

	
	/**
	 * The metadata strings are wrapped in delimiters at both ends, so loadFromTable drops only the
	 * leading one with substring(1), for example ",text," becomes "text,". Other code can then
	 * match a whole name such as ",text," without hitting partial matches.
	 */
	public void setWorkFields() {
		dbtablename = "ExpCodomain";
		if (sysUser != null) {
			databasename = sysUser.getClientDbsystemforeclient();
			myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
			setProtocol(dbtablename);
		}
		// Tables of the private foreign keys
		tblnameofprivk = ",ExpAttribute,";
		// A lone delimiter means the list is empty. publicforeignkey ";" therefore turns "all"
		// public keys into nothing to load.
		tblnameofpublvk = ",";
		keynameofpublvk = ",";

		// super class has no owner field
		tblnameofownerfield = ",";

		// Individual table fields
		indivTableFields = ",text,";

		// Build string with aggregation fields
		privateforeignkey = ";idexpattribute;";

		// Build string with public tables aggregation fields
		publicforeignkey = ";";
	}
	

	/**
	 * load a single row from table ExpCodomain
	 * @param uniqueid - key of the row
	 * @param fieldlist - fields to load or "all"
	 * @param privfkey - private foreign keys to load or "all"
	 * @param publfkey - public foreign keys to load or "all"
	 * @param sqlAdd - additional sql condition
	 * @return true if exactly one row was found
	 * @throws Exception
	*/
	public boolean loadFromTable(String uniqueid,
									String fieldlist,
									String privfkey,
									String publfkey,
									String sqlAdd) throws Exception {
		// Clears the error state, so after a call errCode is 0 on success unless a nested
		// ExpAttribute load copied its own code in.
		this.errCode = 0;
		this.errMess = "";

		// Stored again here so that loads called directly, not only through initiate, also set
		// what getDataSet and deleteInSink reuse.
		this.fields4load = fieldlist;
		this.privfkey4load = privfkey;
		this.publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		// Stays false unless exactly one row is found, which makes a failed load followed by
		// putToSink do an INSERT.
		hasdata = false;
		
		if ( myconn ) {
			// Takes a connection from the set on each call. Each return in this method closes it
			// again when myconn is true.
			this.conn = myDatabaseConnectionSet.conn();
		}

		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, this.conn);

		// ***************************************************************
		// Build fieldlist
		// ***************************************************************
    	String sqlFieldlist = "";
    	String sqlPrivfkey = "";

		// Build fieldlist for getResultSet
		if (fieldlist != null && fieldlist.equals("all")) {
			// "all" gives "text," with a trailing comma, which the list assembly below tolerates.
			sqlFieldlist = indivTableFields.substring(1);
		} else if (fieldlist != null) {
			// An explicit list is used as given and must be comma separated.
			sqlFieldlist = fieldlist;
		} else {
			sqlFieldlist = "";
    	}

		// Build private foreign fieldlist for getResultSet
		if (privfkey != null && privfkey.equals("all")) {
			sqlPrivfkey = privateforeignkey.substring(1);
		} else if (privfkey != null) {
			// Entries may carry a sub-field list in parentheses for the referenced table. Only the
			// key name goes into the SELECT: "idexpattribute(name,text)" gives ",idexpattribute",
			// then "idexpattribute" after substring(1).
			int pos = privfkey.indexOf("(");
			if (pos >= 0) {
				StringTokenizer stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0) {
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
					} else {
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			} else {
				// Without parentheses the entries are separated by ";", and these are turned into
				// commas for the column list.
				sqlPrivfkey = this.t4st.replaceToken(privfkey, ";", ",");
			}
    	} else {
			sqlPrivfkey = "";
    	}
    
    	StringTokenizer stok = null;

    	// ***************************************************************
    	// Standard field first
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0) ? sqlPrivfkey : "") + ",";
    	} else {
    		workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "") + ",";
    	}
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);

		    	
    	// Only reached when sqlFieldlist itself ended with a comma, as with "all" or an empty
    	// list.
    	if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
    		workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
    	}

    	// Cleared before querying so a failed load leaves no data from an earlier row, including
    	// the old_ snapshots.
    	resetFields();

		// Without key and condition no query runs and errCode is -19. Empty strings pass this
		// check, though: uniqueid "" with sqlAdd "" builds no WHERE clause and selects the whole
		// table, which then fails the single-row test unless the table holds one row.
		if (uniqueid == null && sqlAdd == null) {
			if ( myconn ) {
				myDatabaseConnectionSet.connClose(conn);
			}
			this.errCode = -19;
			this.errMess = this.t4m.getMessage("msg0001", null);
			return false;
		}

		// When read_with_client is false, client is nulled so where1 stays empty, and it is put
		// back after a successful load.
		String client_temp = this.client;
		if ( ! read_with_client ) {
			this.client = null;
		}
		// Each non-empty part is wrapped in parentheses and joined with AND below. With client
		// "c1", uniqueid "u1" and no sqlAdd the result is " WHERE (client='c1') AND
		// (uniqueid='u1')".
		String where1 = (this.client != null && this.client.length() > 0) ? "client='" + this.client + "'" : "";
		String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='" + uniqueid + "'" : "";
		String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";

		String where = "";
		if (where1.length() == 0 && 
			where2.length() == 0 && 
			where3.length() == 0) {
			where = "";
		} else if (where1.length() > 0 && 
					where2.length() == 0 && 
					where3.length() == 0) {
			where = " WHERE (" + where1 + ")";
		} else if (where1.length() == 0 && 
					where2.length() > 0 && 
					where3.length() == 0) {
			where = " WHERE (" + where2 + ")";
		} else if (where1.length() > 0 && 
					where2.length() > 0 && 
					where3.length() == 0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		} else if (where1.length() == 0 && 
					where2.length() == 0 && 
					where3.length() > 0) {
			where = " WHERE (" + where3 + ")";
		} else if (where1.length() > 0 && 
					where2.length() == 0 && 
					where3.length() > 0) {
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		} else if (where1.length() == 0 && 
					where2.length() > 0 && 
					where3.length() > 0) {
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		} else if (where1.length() > 0 && 
					where2.length() > 0 && 
					where3.length() > 0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		}

		String sqlStatement = "SELECT " + workingSqlFieldlist +
		" FROM ExpCodomain " +
		where;

		conn.connectionlog("DbAccessExpCodomain", "sql statement", sqlStatement);

		ResultSet result = resSet.getResultSet(sqlStatement);

		String value = "";
		int i = 0;
		long temp_timestamp = 0;
		Date temp_date = null;
		// After the first next(), isFirst and isLast are both true only for a result with exactly
		// one row. Zero rows or several rows both end with errCode -17 and false.
		if (result.next()) {
			if (result.isFirst() && result.isLast()) {
				hasdata = true;
				// Fill standard fields
				setUniqueid(result.getString(1));
				setVersion(result.getLong(2));
				// created and changed are stored as millisecond numbers. JDBC getLong returns 0
				// for SQL NULL, which gives a Date at the epoch rather than null.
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
				// Next column index after the eight standard fields.
				i = 9;
				
				// fill fields
				workingSqlFieldlist = (sqlFieldlist + ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : ""));
				stok = new StringTokenizer(workingSqlFieldlist, ",");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield.equals("text")) {
						// Text and its old_text snapshot get the same value, so hasChanged("text")
						// is false right after a load. A SQL NULL becomes "".
						value = (result.getString(i) == null) ? "" : this.t4st.replaceSQLWithChars(result.getString(i));
						setText(value);
						old_text = value;
					} else if (xfield.equals("idexpattribute")) {
						// loaded below with the private foreign keys
					}
					i = i + 1;					
				}

				// load data from private table
				if (privfkey != null && privfkey.length() > 0) {
					String pffieldlist = "";
					if (privfkey.equals("all")){
						privfkey = privateforeignkey.substring(1);
					}
					stok = new StringTokenizer(privfkey, ";");
					while(stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						if (xfield == null || xfield.length() == 0) {
							continue;
						}
						// Example: "idexpattribute(name)" splits at "(" into "idexpattribute" and
						// "name)", and the closing parenthesis is then removed.
						if (xfield.indexOf("(") > -1) {
							StringTokenizer stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) {
								xfield = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")){
								pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
							}
						} else {
							pffieldlist = "all";
						}

						// read and set Idexpattribute
						if (xfield.equals("idexpattribute")) {
							// Reads the key by column name from the current row and shares this
							// object's connection for the nested load.
							DbAccessExpAttribute tempIdexpattribute = new DbAccessExpAttribute(this.conn, sysUser, result.getString("idexpattribute"), pffieldlist, null, null);
							// -17 leaves the reference null, and 0 sets both current and old
							// reference so no change is seen. -19 is ignored, and any other code
							// is copied into this object while the load still returns true.
							if (tempIdexpattribute.errCode == -17) {
								setMyDbAccessExpAttribute(null);
								old_myDbAccessExpAttribute = null;
							} else if (tempIdexpattribute.errCode == 0) {
								setMyDbAccessExpAttribute(tempIdexpattribute);
								old_myDbAccessExpAttribute = tempIdexpattribute;
							} else if (tempIdexpattribute.errCode != -19) {
								this.errCode = tempIdexpattribute.errCode;
								this.errMess = tempIdexpattribute.errMess;
							}						
						}
											
					}					
				}

				// load data of public tables that are depending on this system
				if (publfkey != null && publfkey.length() > 0) {
					String pffieldlist = "";
					if (publfkey.equals("all")){
						publfkey = publicforeignkey.substring(1);
					}

					DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
					stok = new StringTokenizer(publfkey, ";");
					while(stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						if (xfield == null || xfield.length() == 0) {
							continue;
						}

						StringTokenizer stfield = null;
						if (xfield.indexOf("(") > -1) {
							stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) {
								xfield = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (pffieldlist.endsWith(")")){
								pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
							}
						} else {
							pffieldlist = "all";
						}

						String orderby = null;
						if (pffieldlist.indexOf("|") > -1) {
							stfield = new StringTokenizer(pffieldlist, "|");
							if (stfield.hasMoreTokens()) {
								pffieldlist = stfield.nextToken();
							}
							if (stfield.hasMoreTokens()) {
								orderby = stfield.nextToken();
							}
						}

						String pfTableName = publicforeignkeytable.get(xfield);
						String pfkeyfield = "";

						StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
						if (staccess.hasMoreTokens()) {
							pfTableName = staccess.nextToken();
						}
						if (staccess.hasMoreTokens()) {
							pfkeyfield = staccess.nextToken();
						}
						String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";

						dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
					}				
				}
			} else {
				// Reached when the first row is not also the last, that is, the condition matched
				// several rows.
				if (myconn) {
					myDatabaseConnectionSet.connClose(conn);
				}
				this.errCode = -17;
				this.errMess = this.t4m.getMessage("msg0002", null);
				return false;
			}
		} else {
			// No row matched.
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			this.errCode = -17;
			this.errMess = this.t4m.getMessage("msg0002", null);
			return false;
		}
		
		if (! read_with_client) {
			this.client = client_temp;
		}
		resSet.closeResultSet();
		resSet = null;

		if (myconn) {
			myDatabaseConnectionSet.connClose(conn);
		}

		return true;
	}


			
	/**
	 * Method to put current db-bean into sink database
	 * @param conn - database connection
	 * @return boolean = successfully or not
	 * @throws Exception
	*/
	public boolean putToSink(DatabaseConnection conn) throws Exception  {
		
		// With a null connection it opens its own with auto-commit off, commits when ok and rolls
		// back otherwise, then closes it. With a caller's connection, commit and rollback are left
		// to the caller except on rethrown errors.
		boolean ok = true;
		boolean ownconn = false;
		if (conn == null) {
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		// Must run before the write: it sets version, changed and changedfrom for an update, or
		// uniqueid, created and creator for an insert.
		initializeStandardFields();
		try {
			if (hasdata) {
				ok = putCurrentDataToSink(conn);
			} else {
				ok = putNewDataToSink(conn);
			}
		} catch (Exception ex) {
			// Messages containing "duplicate" or "unique constraint or index violation", in any
			// case, become errCode -18 and false. All other exceptions, including those with a
			// null message, are logged to the database system's log, rolled back on the given
			// connection and rethrown wrapped.
			String message = ex.getMessage();
			if (message == null ) {
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
				throw new Exception(ex);
			} else {
				if (message.toLowerCase().indexOf("duplicate") >= 0 || message.toLowerCase().indexOf("unique constraint or index violation") >= 0 ) {
					errCode = -18;
					errMess = this.t4m.getMessage("msg0104", null);
					ok = false;
				} else {
					conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
					conn.getDatabaseSystem().flushLog();
					conn.rollback();
					System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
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
			myDatabaseConnectionSet.connClose(conn);
		}
		
		return ok;
	}


	/**
	 * insert data to sink database
	 * @param conn - database connection
	 * @return boolean = successfully or not
	 * @throws Exception
	*/
	public boolean putNewDataToSink(DatabaseConnection conn) throws Exception  {
		// Delegates with dotrigger true.
		return putNewDataToSink(conn, true);
	}
	
	
	/**
	 * insert data to sink database
	 * @param conn - database connection
	 * @param dotrigger - execute triggers
	 * @return boolean = successfully or not
	 * @throws Exception
	*/
	public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception  {
		boolean ok = true;

		String insertFieldlist = "";
		String insertValuelist = "";
		
		// Build sql insertFieldlist and insertValuelist for table
		if (text != null && text.length() > 0 ) {
			insertFieldlist = insertFieldlist + ",text";
			insertValuelist = insertValuelist + ",'" + this.t4st.replaceCharsWithSQL(text) + "'";
		}
		if (myDbAccessExpAttribute != null ) {
			insertFieldlist = insertFieldlist  + ",idexpattribute";
			insertValuelist = insertValuelist + ",'" + myDbAccessExpAttribute.getUniqueid() + "'";
		}

		// Check data (do not check key)
		DbAccessCheckExpCodomain test = new DbAccessCheckExpCodomain(this.t4m);

		// The field list gets a trailing comma, so every name is enclosed in commas, for example
		// ",text,". The check runs in insert mode (true).
		if (! test.checkData(this, true, insertFieldlist + ",")) {
			this.errCode = test.errCode;
			this.errMess = test.errMess;
			return false;
		}	 	

		// For a new row, initializeStandardFields leaves changed and changedfrom null, so both are
		// written as the SQL literal null.
		String temp_changed = "null";
		Date temp_changed_date = getChanged();
		if ( temp_changed_date != null ) {
			temp_changed = Long.toString(temp_changed_date.getTime());
		}

		String temp_changedfrom = getChangedfrom();
		if ( temp_changedfrom == null ) {
			temp_changedfrom = "null";
		} else {
			temp_changedfrom = "'" + temp_changedfrom + "'";
		}

		// Insert only when there is an individual field to write
		if (insertFieldlist.length() > 0) {
			// Add all standard fields
			String insertFields =  "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + ((insertFieldlist.length() > 0) ? insertFieldlist : "");

			// Values follow the column order of insertFields. With uniqueid "u1", version 0,
			// created at 1000 ms, creator "c", inuse 0, client "k" and text "abc", the result is
			// "'u1',0,1000,'c',null,null,0,'k','abc'".
			String valueFields = "'" + uniqueid + "'," + 
			Long.toString(version) + "," + 
			Long.toString(created.getTime()) + "," + 
			"'" + creator + "'," + 
			temp_changed + "," +
			temp_changedfrom + "," +
			Integer.toString(inuse) + ",'" + getClient() + "'" + ((insertValuelist.length() > 0) ? insertValuelist : "");

			String sqlStatement = "INSERT INTO ExpCodomain (" + insertFields + ") VALUES (" +  valueFields + ")";
			conn.connectionlog("DbAccessExpCodomain", "sql statement", sqlStatement);

			setKeyWordsAsUsed(conn);

			// The statement is fully built as text and has no parameters to bind.
			PreparedStatement ps = conn.prepareStatement(sqlStatement);
			int psndx = 0;
			
			ps.execute();
			ps.close();
		}

		// Code 100 is also set when no individual field was present and nothing was inserted.
		if (ok) {
			errCode = 100;
			errMess = t4m.getMessage("msg0006", null);
		}
		
		return ok;
	}
	
	
	/**
	 * update data to sink database
	 * @param conn - database connection
	 * @return boolean = successfully or not
	 * @throws Exception
	*/
	public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception  {

		// The UPDATE always sets version, changed, changedfrom and inuse. changed must be
		// non-null, which putToSink guarantees through initializeStandardFields. A direct call on
		// a bean with changed null throws NullPointerException.
		boolean ok = true;

		// Build update sqlstatement for table and add all standard fields
		String sqlStatement = "UPDATE ExpCodomain " +
		"SET version=" + Long.toString(version) +
		",changed=" + Long.toString(changed.getTime()) +
		",changedfrom='" + changedfrom + "'" +
		",inuse=" + Integer.toString(inuse);
		// Only fields that hasChanged reports are appended, each as ",name=value".
		String updateFieldlist = "";
		
		// Update all changed fields
		if (hasChanged("text")) {
			updateFieldlist = updateFieldlist + ",text";
			// A null text is written as SQL NULL, not as an empty string.
			sqlStatement = sqlStatement + (text == null ? ",text=null" : (",text='" + this.t4st.replaceCharsWithSQL(text) + "'"));
		}

		if (hasChanged("idexpattribute")) {
			updateFieldlist = updateFieldlist + ",idexpattribute";
			// Because hasChanged compares by identity, the key is rewritten whenever a different
			// object was assigned, even with the same uniqueid.
			sqlStatement = sqlStatement + ",idexpattribute=" + (myDbAccessExpAttribute == null ? "null" : ("'" + myDbAccessExpAttribute.getUniqueid() + "'"));
		}
			
		// Check data (do not check key)
		DbAccessCheckExpCodomain test = new DbAccessCheckExpCodomain(this.t4m);

		// Same check as for an insert, but in update mode (false), with only the changed fields.
		if (! test.checkData(this, false, updateFieldlist + ",")) {
			this.errCode = test.errCode;
			this.errMess = test.errMess;
			return false;
		}	 	

		// Execute sql only when there is something to change
		if (updateFieldlist.length() > 0) {
			// Executed only when at least one field changed. Otherwise no SQL runs and the method
			// still returns true with code 101.
			sqlStatement = sqlStatement + " WHERE uniqueid='" + uniqueid + "'";
			conn.connectionlog("DbAccessExpCodomain", "sql statement", sqlStatement);
			setKeyWordsAsUsed(conn);
			PreparedStatement ps = conn.prepareStatement(sqlStatement);
			int psndx = 0;
			// An update count of 0 means no row with this uniqueid exists any more, which gives
			// errCode -12 and false.
			int count = ps.executeUpdate();
			ps.close();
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
	 * delete data in sink database
	 * @param conn - database connection
	 * @return boolean = successfully or not
	 * @throws Exception
	*/
	public boolean deleteInSink(DatabaseConnection conn) throws Exception {

		// Requires a successful earlier load (-15 otherwise) and a non-empty uniqueid (-16
		// otherwise).
		boolean ok = true;
		DatabaseDatasetLoader dsl = null;

		if (!hasdata) {
			this.errCode = -15;
			this.errMess = this.t4m.getMessage("msg0004", null);
			return false;
		}

		if (uniqueid == null || uniqueid.length() == 0) {
			this.errCode = -16;
			this.errMess = this.t4m.getMessage("msg0005", null);
			return false;
		}

		// Connection handling matches putToSink: an own connection is committed or rolled back and
		// then closed here.
		boolean ownconn = false;
		if (conn == null) {
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		// vector for delete report
		ArrayList report_delete = new ArrayList();
		
		// look up data of public dependent tables
		if (publfkey4load != null && publfkey4load.length() > 1) {

			// Uses the public keys of the last load. A value of length 1, such as ";", is skipped.
			String pffieldlist = "";
			String publfkey = publfkey4load;
			dsl = new DatabaseDatasetLoader();
			StringTokenizer stok = new StringTokenizer(publfkey, ";");
			while(stok.hasMoreTokens()) {
				String xfield = stok.nextToken();

				// get table name and key field name
				String pfTableName = publicforeignkeytable.get(xfield);
				String pfkeyfield = "";

				StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
				if (staccess.hasMoreTokens()) {
					pfTableName = staccess.nextToken();
				}
				if (staccess.hasMoreTokens()) {
					pfkeyfield = staccess.nextToken();
				}
				// get all uniqueid's of depending database tables
				String sql = pfkeyfield + " = '" + uniqueid + "'";
				ArrayList keyList = dsl.getDataSet(sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");
				int daclen = keyList.size();
				for (int dacndx = 0; dacndx < daclen; dacndx++){
				}
			}
		}

		// Build sql deletestatement for table
		String sqlStatement = "DELETE FROM ExpCodomain WHERE uniqueid='" + uniqueid + "'";
		// The row is removed by uniqueid through a plain Statement.
		conn.connectionlog("DbAccessExpCodomain", "sql statement", sqlStatement);
		Statement s = conn.createStatement();
		s.execute(sqlStatement);
		s.close();

		// Protocol rows are written only on this own-connection path, before the commit. Deletes
		// on a caller's connection write none.
		if (ownconn) {
			if (ok) {
				reportDelete(report_delete);
				conn.commit();
			} else {
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose(conn);
		}
		
		// Set after the delete statement ran, whichever connection was used.
		errCode = 102;
		errMess = t4m.getMessage("msg0008", null);
		
		return ok;
	}

	// Report dependend tables
	private void reportDelete(ArrayList report_delete) throws Exception {
		// With protocol off nothing is written. Otherwise each entry of the form "table|uid" gets
		// a protocol row, followed by one row for this object.
		if (!protocol) {
			return;
		}
		if (report_delete != null && report_delete.size() > 0) {
			int len = report_delete.size();
			for (int ndx = 0; ndx < len; ndx++) {
				String sentence = (String) report_delete.get(ndx);
				String tablename = "";
				String tableuid = "";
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
		putProtocolToSink(this.dbtablename, this.uniqueid);
	}

	private void putProtocolToSink(String tablename, String tableuid) throws Exception {
		// Builds a user context from the current user's id, name, language and client, pointing at
		// the database from getClientDbsystemforen4e, and loads nothing (null uniqueid, "all"
		// fields).
		DbAccessProtocol xprotocol = new DbAccessProtocol(
		new List4SysUser(
			null,
			sysUser.getUserUniqueid(),
			sysUser.getUserUserid(),
			sysUser.getUserName(),
			sysUser.getUserLanguageCode(),
			1,
			null,
			null,
			null,
			sysUser.getClientUniqueid(),
			null,
			null,
			null,
			sysUser.getClientDbsystemforen4e(),
			null
		), null, "all", null, null);

		// Table name is cut to 30 characters and user id to 35 before storing.
		if (tablename.length() > 30) {
			tablename = tablename.substring(0, 30);
		}
		xprotocol.setName(tablename);
		xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
		xprotocol.setActiondate(new Date());

		xprotocol.setTableuid(tableuid);

		String the_user = sysUser.getUserUserid();
		if (the_user.length() > 35) {
			the_user = the_user.substring(0, 35);
		}
		xprotocol.setShorttext(the_user);

		// The fingerprint text joins name, protocol type, action time in milliseconds, short text
		// and table uid, in that order.
		String pattern4fingerprint = xprotocol.getName() + 
		xprotocol.getProtocoltype() + 
		Long.toString(xprotocol.getActiondate().getTime()) + 
		xprotocol.getShorttext() + 
		xprotocol.getTableuid();

		// "SHA" selects SHA-1, a 20-byte digest. getBytes uses the platform default charset, so
		// the key can differ between platforms for non-ASCII input.
		MessageDigest md = MessageDigest.getInstance("SHA");
		byte[] digest = md.digest(pattern4fingerprint.getBytes());
		String key = "";
		int len = digest.length;
		for (int i = 0; i < len; i++) {
			// toHexString does not pad, so a byte 0x0A adds "a" and not "0a". The key is therefore
			// up to 40 characters long and variable in length.
			key += Integer.toHexString(digest[i] & 0xFF);
		}
		xprotocol.setText(key);

		// Passes null, so the protocol object decides which connection to use and how to commit.
		xprotocol.putToSink(null);
	}

	/**
	 * Set timestamp and all necessary standard values
	*/
	private void initializeStandardFields() {
		// Update path: version goes up by one, for example 3 becomes 4, and changed is set to now
		// with the current user as changedfrom.
		if (hasdata) {
			this.version = this.version + 1;
			this.changed = new Date();
			this.changedfrom = sysUser.getUserUniqueid();
			this.inuse = 0;
		} else {
			// Insert path: a blank or null uniqueid gets a new java.rmi.server.UID string, while a
			// preset uniqueid is kept.
			this.uniqueid = (uniqueid == null || uniqueid.trim().length() == 0) ? new UID().toString() : uniqueid;
			this.version = 0;
			this.created = new Date();
			this.creator = sysUser.getUserUniqueid();
			this.changed = null;
			this.changedfrom = null;
			this.inuse = 0;
		}
	}
	
	/**
	 * reset all bean field to default values
	 * @throws Exception
	*/
	private void resetFields() throws Exception {
		// client is not cleared here, so a client set before a load is still there for the WHERE
		// clause.
		this.uniqueid = null;
		this.version = 0;
		this.created = null;
		this.creator = null;
		this.changed = null;
		this.changedfrom = null;
		this.inuse = 0;
		// clear all bean variables
		this.text = null;
		this.old_text = null;
		this.myDbAccessExpAttribute = null;
		this.old_myDbAccessExpAttribute = null;
	}
	
	/**
	 * get Default-Data for each variable
	 * @return
	 * @throws Exception
	*/
	public String getDefData(String fieldname, String datatype) throws Exception {

		// Unknown field and datatype pairs return "". For example ("idexpattribute","length")
		// gives "35", and the label of text comes from getTranslationText(36).
		if (datatype.equals("label")) {
			if (fieldname.equals("text")) return getTranslationText(36);
		} else if (datatype.equals("type")) {
			if (fieldname.equals("text")) return "char";
			if (fieldname.equals("idexpattribute")) return "privateforeignkey";
		} else if (datatype.equals("length")) {
			if (fieldname.equals("text")) return "50";
			if (fieldname.equals("idexpattribute")) return "35";
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("text")) return "no";
			if (fieldname.equals("idexpattribute")) return "no";
		}


		return "";
	}
	
	
	
	/**
	 * set a specific field with type String
	 * @param fieldname is the specific field in database
	 * @param value is a string-value for any field
	 * @throws Exception
	*/
	public void setFieldAsString(String fieldname, String value) throws Exception {

		// Input is trimmed, and a blank value is treated as null.
		if ( value != null ) {
			value = value.trim();
			if ( value.length() == 0 ) {
				value = null;
			}
		}
		try {
		
			// take local setMethods to set values inside own class
			if (fieldname.equals("uniqueid")) {
				this.uniqueid = value;
			} else if (fieldname.equals("version")) {
				// A null version, inuse or changed counts as 0. changed then becomes the epoch
				// date rather than null.
				this.version = Long.parseLong((value == null ? "0" : value));
			} else if (fieldname.equals("created")) {
				// created is parsed with the default locale through getString2Long. Its
				// ParseException is caught below as errCode -20. A non-number for version, changed
				// or inuse instead throws NumberFormatException, which is rethrown wrapped.
				this.created = new Date(t4n.getString2Long((value == null ? "0" : value), SystemService.getLocaleDef()));
			} else if (fieldname.equals("creator")) {
				this.creator = value;
			} else if (fieldname.equals("changed")) {
				this.changed = new Date(Long.parseLong((value == null ? "0" : value)));
			} else if (fieldname.equals("changedfrom")) {
				this.changedfrom = value;
			} else if (fieldname.equals("inuse")) {
				this.inuse = (value == null ? 0 : Integer.parseInt(value));
			} else if (fieldname.equals("client")) {
				this.client = value;
			} else if (fieldname.equals("text")) {
				setText(value);
			} else if (fieldname.equals("idexpattribute")) {
				// Loads the referenced row with all fields, using the constructor without a
				// connection. On any nonzero code the error is copied and the previous reference
				// stays.
				DbAccessExpAttribute temp = new DbAccessExpAttribute(sysUser, value, "all", null, null);
				if (temp.errCode == 0) {
					setMyDbAccessExpAttribute(temp);
				} else {
					this.errCode = temp.errCode;
					this.errMess = temp.errMess;
				}
			}
		} catch (ParseException ex) {
			this.errCode = -20;
			this.errMess = this.t4m.getMessage("msg0121", getDefData(fieldname, "label"));
		} catch ( Exception ex) {
			// Wraps every other exception.
			throw new Exception(ex);
		}
	}


	/**
	 * get a specific blob field; this table has none
	 * @param fieldname is the specific field in database
	 * @return
	 * @throws Exception
	*/
	public byte[] getBlobField(String fieldname) throws Exception {
		// No blob columns exist here, so this returns null for every field name.
		return null;
	}


	/**
	 * get a specific field with type String
	 * @param fieldname is the variable-name in Bean
	 * @return
	 * @throws Exception
	*/
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {

		// The getkey argument is not read. Null values return "", and dates return Date.toString
		// text rather than milliseconds.
		if (fieldname.equals("uniqueid")) return (this.uniqueid == null ? "" : this.uniqueid) ;
		if (fieldname.equals("version")) return Long.toString(this.version);
		if (fieldname.equals("created")) return (this.created == null ? "" : this.created.toString());
		if (fieldname.equals("creator")) return (this.creator == null ? "" : this.creator) ;
		if (fieldname.equals("changed")) return (this.changed == null ? "" : this.changed.toString());
		if (fieldname.equals("changedfrom")) return (this.changedfrom == null ? "" : this.changedfrom) ;
		if (fieldname.equals("inuse")) return Integer.toString(this.inuse);
		if (fieldname.equals("client")) return (this.client == null ? "" : this.client) ;
		if (fieldname.equals("text")) return (this.text == null ? "" : this.text) ;
		// The reference is returned as its uniqueid.
		if (fieldname.equals("idexpattribute")) return ((this.getMyDbAccessExpAttribute() == null ? "" : this.getMyDbAccessExpAttribute().getUniqueid())) ;

		return "";
	}
	
	
	/**
	 * if a field has changed it conatins true
	 * @param fieldname is the variable-name in Bean
	 * @return
	 * @throws Exception
	*/
	public boolean hasChanged(String fieldname) throws Exception {

		// Null-safe comparison: both null gives false, "a" against null gives true, and "a"
		// against "a" gives false.
		if (fieldname.equals("text")) {
			if (text != null || old_text != null) {
				if ((text == null && old_text != null) || 
					(text != null && old_text == null) ) {
					return true;
				} else if ( ! text.equals(old_text) ) {
					return true;
				}
			}
		} else if (fieldname.equals("idexpattribute")) {
			// Identity comparison, not equals.
			if (myDbAccessExpAttribute != old_myDbAccessExpAttribute) return true;
		}
		return false;

	}
	


	/**
	 * get dataset of all visible fields in table
	 * @param addsqlorder with information of orderby of fields
	 * @return dataset as a arraylist of all rows and of all fields
	 * @throws Exception
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {

		// Reuses the parameters of the last load, but returns every matching row as a list instead
		// of filling this object.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSet(
			sysUser, 
			this.dbtablename, 
			this.fields4load, 
			this.privfkey4load, 
			this.publfkey4load, 
			this.sqlAdd, 
			addsqlorder,
			"expertanddecision"
		);
		return dataSet;
	}

	public String getTranslationText(int ndx) throws Exception {
		// Only index 36 in German and English has a label. Every other index or language returns
		// "no text available".
		if (sysUser.getUserLanguageCode().equals("de")){
			switch (ndx) {
				case 36:
					return "Text";
			}
		} else if (sysUser.getUserLanguageCode().equals("en")){
			switch (ndx) {
				case 36:
					return "Text";
			}
		}
		return "no text available";
	}
	

}

//EOF

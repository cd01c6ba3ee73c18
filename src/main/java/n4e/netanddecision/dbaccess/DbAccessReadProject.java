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
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

public class DbAccessReadProject extends DbAccessRead {

	// data fields
	private String name = "";
	private Date projdate = null;
	private String remarks = "";
	private long xlayer = 0;
	private long ylayer = 0;
	private long hlayer = 0;
	private double epsilon = 0;
	private long learnsteps = 0;
	private int savelearn = 0;
	private ArrayList myDbAccessVarName = null;
	private ArrayList myDbAccessWeight = null;
	private ArrayList myDbAccessLearning = null;

	public void setName(String input) {
		name = input;
	}

	public String getName() {
		return name;
	}

	public void setProjdate(Date input) {
		projdate = input;
	}

	public Date getProjdate() {
		return projdate;
	}

	public void setRemarks(String input) {
		remarks = input;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setXlayer(long input) {
		xlayer = input;
	}

	public long getXlayer() {
		return xlayer;
	}

	public void setYlayer(long input) {
		ylayer = input;
	}

	public long getYlayer() {
		return ylayer;
	}

	public void setHlayer(long input) {
		hlayer = input;
	}

	public long getHlayer() {
		return hlayer;
	}

	public void setEpsilon(double input) {
		epsilon = input;
	}

	public double getEpsilon() {
		return epsilon;
	}

	public void setLearnsteps(long input) {
		learnsteps = input;
	}

	public long getLearnsteps() {
		return learnsteps;
	}

	public void setSavelearn(int input) {
		savelearn = input;
	}

	public int getSavelearn() {
		return savelearn;
	}

	public void setMyDbAccessVarName(ArrayList input) {
		myDbAccessVarName = input;
	}

	/**
	 * gets the ArrayList of the loaded VarName datasets
	 * 
	 * @return ArrayList of VarName datasets
	 */
	public ArrayList getMyDbAccessVarName() {
		return this.myDbAccessVarName;
	}

	public void setMyDbAccessWeight(ArrayList input) {
		myDbAccessWeight = input;
	}

	/**
	 * gets the ArrayList of the loaded Weight datasets
	 * 
	 * @return ArrayList of Weight datasets
	 */
	public ArrayList getMyDbAccessWeight() {
		return this.myDbAccessWeight;
	}

	public void setMyDbAccessLearning(ArrayList input) {
		myDbAccessLearning = input;
	}

	/**
	 * gets the ArrayList of the loaded Learning datasets
	 * 
	 * @return ArrayList of Learning datasets
	 */
	public ArrayList getMyDbAccessLearning() {
		return this.myDbAccessLearning;
	}

	/**
	 * Only sets the table definitions. A load needs initiate or loadFromTable with a user set.
	 */
	public DbAccessReadProject() {
		super();
		setWorkFields();
	}

	public DbAccessReadProject(List4SysUser sysUser) {

		super();

		// set values
		setSystemUser(sysUser);

		// Language codes other than de, en, fr, es and gr fall back to English messages.
		if (sysUser.getUserLanguageCode().equals("de"))
			t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en"))
			t4m = new Tool4DbMessages_en(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("fr"))
			t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es"))
			t4m = new Tool4DbMessages_es(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("gr"))
			t4m = new Tool4DbMessages_gr(dbtablename);
		else
			t4m = new Tool4DbMessages_en(dbtablename);

	}

	/**
	 * constructor: loads dataset from the database with given uniqueid and defined fields - calls the method initiate (needs own db connection)
	 * 
	 * @param pUser
	 *            - List4SysUser
	 * @param uniqueid
	 *            - String - uniqueid of the required dataset
	 * @param fieldlist
	 *            - String - the public fields
	 * @param privfkey
	 *            - String - the private foreign keys with their fields separated by semicolon e.g. privfieldkey1(field_a,field_b);privfieldkey2(field_c,field_d)
	 * @param publfkey
	 *            - String - the public foreign keys with their fields separated by semicolon e.g. publfieldkey1(field_a,field_b);publfieldkey2(field_c,field_d)
	 * @throws exception
	 *             , if any
	 */
	public DbAccessReadProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * constructor: loads dataset from the database with given uniqueid and defined fields - calls the method initiate (needs given db connection)
	 * 
	 * @param conn
	 *            - DatabaseConnection - the database connection
	 * @param pUser
	 *            - List4SysUser
	 * @param uniqueid
	 *            - String - uniqueid of the required dataset
	 * @param fieldlist
	 *            - String - the public fields
	 * @param privfkey
	 *            - String - the private foreign keys with their fields separated by semicolon e.g. privfieldkey1(field_a,field_b);privfieldkey2(field_c,field_d)
	 * @param publfkey
	 *            - String - the public foreign keys with their fields separated by semicolon e.g. publfieldkey1(field_a,field_b);publfieldkey2(field_c,field_d)
	 * @throws exception
	 *             , if any
	 */
	public DbAccessReadProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
			throws Exception {
		super();
		// With a null connection the instance keeps its own connection handling. A given
		// connection is borrowed and is not closed by this object.
		if (conn != null) {
			this.conn = conn;
			this.myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * constructor: loads dataset from the database with given where clause and defined fields - calls the method initiate (needs own db connection)
	 * 
	 * @param pUser
	 *            - List4SysUser
	 * @param uniqueid
	 *            - String - uniqueid of the required dataset
	 * @param fieldlist
	 *            - String - the public fields
	 * @param privfkey
	 *            - String - the private foreign keys with their fields separated by semicolon e.g. privfieldkey1(field_a,field_b);privfieldkey2(field_c,field_d)
	 * @param publfkey
	 *            - String - the public foreign keys with their fields separated by semicolon e.g. publfieldkey1(field_a,field_b);publfieldkey2(field_c,field_d)
	 * @param sqlAdd
	 *            - String - the additional sql to be added to the where clause of the select statement
	 * @throws exception
	 *             , if any
	 */
	public DbAccessReadProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * constructor: loads dataset from the database with given where clause and defined fields - calls the method initiate (needs given db connection)
	 * 
	 * @param conn
	 *            - DatabaseConnection - the database connection
	 * @param pUser
	 *            - List4SysUser
	 * @param uniqueid
	 *            - String - uniqueid of the required dataset
	 * @param fieldlist
	 *            - String - the public fields
	 * @param privfkey
	 *            - String - the private foreign keys with their fields separated by semicolon e.g. privfieldkey1(field_a,field_b);privfieldkey2(field_c,field_d)
	 * @param publfkey
	 *            - String - the public foreign keys with their fields separated by semicolon e.g. publfieldkey1(field_a,field_b);publfieldkey2(field_c,field_d)
	 * @param sqlAdd
	 *            - String - the additional sql to be added to the where clause of the select statement
	 * @throws exception
	 *             , if any
	 */
	public DbAccessReadProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
			throws Exception {
		super();
		if (conn != null) {
			this.conn = conn;
			this.myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * loads dataset from the database with given uniqueid and defined fields
	 * 
	 * @param pUser
	 *            - List4SysUser
	 * @param uniqueid
	 *            - String - uniqueid of the required dataset
	 * @param fieldlist
	 *            - String - the public fields
	 * @param privfkey
	 *            - String - the private foreign keys with their fields separated by semicolon e.g. privfieldkey1(field_a,field_b);privfieldkey2(field_c,field_d)
	 * @param publfkey
	 *            - String - the public foreign keys with their fields separated by semicolon e.g. publfieldkey1(field_a,field_b);publfieldkey2(field_c,field_d)
	 * @param sqlAdd
	 *            - String - the additional sql to be added to the where clause of the select statement
	 * @param read_with_client
	 *            - boolean - if the client is used in the where-clause
	 * @throws exception
	 *             , if any
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client)
			throws Exception {

		// set values
		this.read_with_client = read_with_client;

		// set values
		setSystemUser(pUser);

		// set message tool
		if (sysUser.getUserLanguageCode().equals("de"))
			t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en"))
			t4m = new Tool4DbMessages_en(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("fr"))
			t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es"))
			t4m = new Tool4DbMessages_es(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("gr"))
			t4m = new Tool4DbMessages_gr(dbtablename);
		else
			t4m = new Tool4DbMessages_en(dbtablename);

		// set the required list of data properties
		fields4load = fieldlist;

		// set the required list of privatekeytypes
		privfkey4load = privfkey;

		// set the required list of publickeytypes
		publfkey4load = publfkey;

		// set sql statement to be added to the where clause of the select statement
		this.sqlAdd = sqlAdd;

		// set the real table names for the public foreign keys
		publicforeignkeytable.put("idvarname", "VarName|idproject"); // varname
		publicforeignkeytable.put("idweight", "Weight|idproject"); // weight
		publicforeignkeytable.put("idlearning", "Learning|idproject"); // learning

		// load the data from the database
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);

	}

	/**
	 * sets the working fields
	 */
	public void setWorkFields() {

		// Set table name
		dbtablename = "Project";

		// databasename is taken from the user only when a user is already set at the time this
		// runs.
		if (sysUser != null) {
			databasename = sysUser.getClientDbsystemforeclient();
		} // datbasename = mandant

		// Private foreign keys (tablenames)
		tblnameofprivk = ",";

		// Public foreign keys (tablenames)
		tblnameofpublvk = ",VarName,Weight,Learning,";

		// Public foreign keys (key fields in the referenced tables)
		keynameofpublvk = ",idproject,idproject,idproject,";

		// tblnameofownerfield - if owner field exists
		tblnameofownerfield = ",";

		// All fields of the table without technical fields
		indivTableFields = ",name,projdate,remarks,xlayer,ylayer,hlayer,epsilon,learnsteps,"
				+ "savelearn,";

		// Private foreign keys (keynames)
		privateforeignkey = ";";

		// Public foreign keys (keynames)
		publicforeignkey = ";idvarname;idweight;idlearning;";

	}

	/**
	 * loads a dataset by given uniqueid and defined fields from the database and stores them into the fields of the class
	 * 
	 * @param uniqueid
	 *            - String - uniqueid of required dataset
	 * @param fieldlist
	 *            - String - a comma separated (,) list of required fields of the table
	 * @param privfkey
	 *            - String - a semicolon separated (;) list of required private foreign keys of the table each with a comma separated (,) list of required fields of the table (e.g. privfkey1(name#uniqueid,name);privfkey2(colour,formname))
	 * @param publfkey
	 *            - String - a semicolon separated (;) list of required public foreign keys of the table each with a comma separated (,) list of required fields of the table (e.g. publfkey1(name#uniqueid);publfkey2(colour,formname))
	 * @param sqlAdd
	 *            - String - an additional sql statement for the where clause - e.g. (field1='x' AND field2=1)
	 * @return boolean - success or not
	 * @exception Exception
	 *                , if any
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {

		// initiate errcode
		errCode = 0;
		errMess = "";

		// store the required fields in instance variables
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		// initiate data field
		hasdata = false;

		// open database connection
		String dbsystem = this.databasename;
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		// A connection is opened here only when this instance owns it. The constructors that
		// receive a connection clear myconn, and every exit below closes the connection only in
		// the owning case.
		if (myconn == true)
			this.conn = myDatabaseConnectionSet.conn();

		// set result set
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		String sqlFieldlist = "";
		String sqlPrivfkey = "";

		if (fieldlist != null && fieldlist.equals("all"))
			sqlFieldlist = indivTableFields.substring(1);
		else if (fieldlist != null)
			sqlFieldlist = fieldlist;
		else
			sqlFieldlist = "";
		// For this table privateforeignkey is ";", so "all" yields an empty key list and no extra
		// columns.
		if (privfkey != null && privfkey.equals("all"))
			sqlPrivfkey = privateforeignkey.substring(1);
		else if (privfkey != null) {
			// Key specs that carry a field list in parentheses are reduced to bare key names for
			// the SELECT, e.g. "keyA(f1,f2);keyB" gives "keyA,keyB". Without any parenthesis the
			// semicolon list goes to replaceToken with ";" to be replaced by ",".
			int pos = privfkey.indexOf("(");
			if (pos >= 0) {
				StringTokenizer stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0)
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
					else
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			} else {
				sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
			}
		} else
			sqlPrivfkey = "";

		StringTokenizer stok = null;
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		// A field list that already ends in a comma, such as the "all" expansion
		// "name,...,savelearn,", gets the key columns appended without a separator; otherwise a
		// comma is inserted. A closing comma is always added so the next step can cut one
		// character from each end.
		if (workingSqlFieldlist.endsWith(","))
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
		else
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
		// With an empty field list and no keys, ",uniqueid,...,client," plus "," becomes
		// "uniqueid,...,client," after the cut, and this drops the remaining trailing comma.
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
		}

		// Fields are cleared before the checks below, so after any failed load the data fields are
		// null or zero and the child lists are empty.
		resetFields();

		// check uniqueid and sqlAdd
		if (uniqueid == null && sqlAdd == null) {
			// close database connection
			if (myconn == true)
				myDatabaseConnectionSet.connClose(this.conn);
			// A load needs a uniqueid or an sqlAdd condition, and it stops here only when both are
			// null. An empty uniqueid passes this check and leaves the query restricted by client
			// and sqlAdd alone.
			this.errCode = -19;
			this.errMess = t4m.getMessage("msg0001", null);
			return false;
		}

		// All Statement
		String client_temp = client;
		// With read_with_client false the client filter is dropped by nulling client for the
		// query. It is put back from client_temp at the end of the success branch.
		if (read_with_client == false)
			client = null;

		// quotes inside the values are doubled so they stay within the sql literal
		String where1 = (client != null && client.length() > 0) ? "client='" + client.replace("'", "''") + "'" : "";
		String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
		// sqlAdd is inserted as written, so it must be a complete condition on Project columns,
		// such as (field1='x' AND field2=1).
		String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";
		String where = "";

		// Each non-empty part is wrapped in parentheses and joined with AND. Client "c1" and
		// uniqueid "u7" give " WHERE (client='c1') AND (uniqueid='u7')". With all three parts
		// empty there is no WHERE at all.
		if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0)
			where = "";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0)
			where = " WHERE (" + where1 + ")";
		else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0)
			where = " WHERE (" + where2 + ")";
		else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0)
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0)
			where = " WHERE (" + where3 + ")";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0)
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0)
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0)
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";

		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM Project " + where;

		// debugging
		conn.connectionlog("DbAccessReadProject", "sql statement", sqlStatement);

		// execute sql
		ResultSet result = resSet.getResultSet(sqlStatement);

		// Exactly one row is required. No row and more than one row both go to the else branch
		// with errCode -17.
		if (result.next() && result.isFirst() && result.isLast()) {

			// set data flag
			hasdata = true;

			// set uniqueid, version, creation, change and inuse
			setUniqueid(result.getString(1));
			setVersion(result.getLong(2));
			// created and changed are read as long millisecond values and wrapped in Date, unlike
			// projdate, which is read as an SQL date.
			long temp_timestamp = result.getLong(3);
			java.util.Date temp_date = new java.util.Date();
			temp_date.setTime(temp_timestamp);
			setCreated(temp_date);
			setCreator(result.getString(4));
			temp_timestamp = result.getLong(5);
			temp_date = new java.util.Date();
			temp_date.setTime(temp_timestamp);
			setChanged(temp_date);
			setChangedfrom(result.getString(6));
			setInuse(result.getInt(7));
			setClient(result.getString(8));

			int i = 9; // dbstart fields

			// This list must name the same columns in the same order as the SELECT after column 8.
			// The index advances for every token, matched or not, so a foreign key column still
			// uses up its position. With "name,epsilon", name is read at 9 and epsilon at 10.
			workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist, ",");
			while (stok.hasMoreTokens()) {
				String xfield = stok.nextToken();

				if (xfield.equals("name")) {
					// A NULL text column becomes "" rather than null, and only non-null text
					// passes through replaceSQLWithChars.
					String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setName(value);
				} else if (xfield.equals("projdate")) {
					Date value = result.getDate(i);
					setProjdate(value);
				} else if (xfield.equals("remarks")) {
					String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setRemarks(value);
				} else if (xfield.equals("xlayer")) {
					long value = result.getLong(i);
					setXlayer(value);
				} else if (xfield.equals("ylayer")) {
					long value = result.getLong(i);
					setYlayer(value);
				} else if (xfield.equals("hlayer")) {
					long value = result.getLong(i);
					setHlayer(value);
				} else if (xfield.equals("epsilon")) {
					double value = result.getDouble(i);
					setEpsilon(value);
				} else if (xfield.equals("learnsteps")) {
					long value = result.getLong(i);
					setLearnsteps(value);
				} else if (xfield.equals("savelearn")) {
					int value = result.getInt(i);
					setSavelearn(value);
				}
				i++;
			}

			if (privfkey != null && privfkey.length() > 0) {
				String pffieldlist = "";
				if (privfkey.equals("all")) {
					privfkey = privateforeignkey.substring(1);
				}

				stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield == null || xfield.length() == 0) {
						continue;
					}

					if (xfield.indexOf("(") > -1) {
						StringTokenizer stfield = new StringTokenizer(xfield, "(");
						if (stfield.hasMoreTokens())
							xfield = stfield.nextToken();
						if (stfield.hasMoreTokens())
							pffieldlist = stfield.nextToken();
						if (pffieldlist.endsWith(")"))
							pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
					} else
						pffieldlist = "all";
				}
			}

			// Each public key spec has the form key(fields|orderby). For example
			// "idweight(f1,f2|f1)" loads Weight rows with fields "f1,f2" ordered by f1, and a bare
			// key loads "all" fields with no order. The key must have an entry in
			// publicforeignkeytable, which initiate fills.
			if (publfkey != null && publfkey.length() > 0) {
				String pffieldlist = "";
				if (publfkey.equals("all")) {
					// "all" expands to "idvarname;idweight;idlearning;", so every child list is
					// loaded with all fields.
					publfkey = publicforeignkey.substring(1);
				}

				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn); // add connection

				stok = new StringTokenizer(publfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield == null || xfield.length() == 0) {
						continue;
					}

					StringTokenizer stfield = null;
					if (xfield.indexOf("(") > -1) {
						stfield = new StringTokenizer(xfield, "(");
						if (stfield.hasMoreTokens())
							xfield = stfield.nextToken();
						if (stfield.hasMoreTokens())
							pffieldlist = stfield.nextToken();
						if (pffieldlist.endsWith(")"))
							pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);

					} else
						pffieldlist = "all";

					// check for order by in the publicfieldlist
					String orderby = null;
					if (pffieldlist.indexOf("|") > -1) {
						stfield = new StringTokenizer(pffieldlist, "|");
						if (stfield.hasMoreTokens())
							pffieldlist = stfield.nextToken();
						if (stfield.hasMoreTokens())
							orderby = stfield.nextToken();
					}

					String pfTableName = publicforeignkeytable.get(xfield);
					String pfkeyfield = "";

					// get table | fieldkey for public foreign key
					StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
					if (staccess.hasMoreTokens())
						pfTableName = staccess.nextToken();
					if (staccess.hasMoreTokens())
						pfkeyfield = staccess.nextToken();

					// Child rows are selected by their key column equal to this row's uniqueid,
					// read by column label, e.g. "idproject = 'u7'". They are read through the
					// same connection as the parent row.
					String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";

					ArrayList keyList = dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");

					if (xfield.equals("idvarname")) {
						setMyDbAccessVarName(keyList);
					} else if (xfield.equals("idweight")) {
						setMyDbAccessWeight(keyList);
					} else if (xfield.equals("idlearning")) {
						setMyDbAccessLearning(keyList);
					}
				}
			}

			// ReSet read client variable
			if (read_with_client == false)
				client = client_temp;

			// closing resSet
			resSet.closeResultSet();
			resSet = null;

			// close database connection
			if (myconn == true)
				myDatabaseConnectionSet.connClose(this.conn);

			return true;

		} else {

			// close database connection
			if (myconn == true)
				myDatabaseConnectionSet.connClose(this.conn);

			this.errCode = -17;
			// The same code and message cover no matching row and a non-unique match.
			this.errMess = t4m.getMessage("msg0002", null);
			return false;

		}

	}

	/**
	 * resets the fields of the table to the default values
	 */
	private void resetFields() throws Exception {

		// set default values
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;

		// Text fields reset to null although they are declared as "", so a field left out of the
		// loaded field list stays null. getFieldAsStringKey turns null into "".
		name = null;
		projdate = null;
		remarks = null;
		xlayer = 0;
		ylayer = 0;
		hlayer = 0;
		epsilon = 0;
		learnsteps = 0;
		savelearn = 0;

		// set values
		myDbAccessVarName = new ArrayList();
		myDbAccessWeight = new ArrayList();
		myDbAccessLearning = new ArrayList();

		return;
	}

	/**
	 * gets the default value of the given field
	 * 
	 * @param fieldname
	 *            - String
	 * @param datatype
	 *            - String
	 * @return String - according to datatype
	 * @exception Exception
	 *                , if any
	 */
	public String getDefData(String fieldname, String datatype) throws Exception {

		// The label indices 24 to 31 and 37 must match getTranslationText. An unknown field or
		// datatype gives "".
		if (datatype.equals("label")) {
			if (fieldname.equals("name"))
				return getTranslationText(24);
			if (fieldname.equals("projdate"))
				return getTranslationText(25);
			if (fieldname.equals("remarks"))
				return getTranslationText(26);
			if (fieldname.equals("xlayer"))
				return getTranslationText(27);
			if (fieldname.equals("ylayer"))
				return getTranslationText(28);
			if (fieldname.equals("hlayer"))
				return getTranslationText(29);
			if (fieldname.equals("epsilon"))
				return getTranslationText(30);
			if (fieldname.equals("learnsteps"))
				return getTranslationText(31);
			if (fieldname.equals("savelearn"))
				return getTranslationText(37);
		} else if (datatype.equals("type")) {
			if (fieldname.equals("name"))
				return "char";
			if (fieldname.equals("projdate"))
				return "date";
			if (fieldname.equals("remarks"))
				return "char";
			if (fieldname.equals("xlayer"))
				return "long";
			if (fieldname.equals("ylayer"))
				return "long";
			if (fieldname.equals("hlayer"))
				return "long";
			if (fieldname.equals("epsilon"))
				return "decimal_hp";
			if (fieldname.equals("learnsteps"))
				return "long";
			if (fieldname.equals("savelearn"))
				return "flag";
			if (fieldname.equals("idvarname"))
				return "publicforeignkey";
			if (fieldname.equals("idweight"))
				return "publicforeignkey";
			if (fieldname.equals("idlearning"))
				return "publicforeignkey";
		} else if (datatype.equals("length")) {
			if (fieldname.equals("name"))
				return "50";
			if (fieldname.equals("projdate"))
				return "15";
			if (fieldname.equals("remarks"))
				return "500";
			if (fieldname.equals("xlayer"))
				return "20";
			if (fieldname.equals("ylayer"))
				return "20";
			if (fieldname.equals("hlayer"))
				return "20";
			if (fieldname.equals("epsilon"))
				return "6";
			if (fieldname.equals("learnsteps"))
				return "20";
			if (fieldname.equals("savelearn"))
				return "1";
			if (fieldname.equals("idvarname"))
				return "35";
			if (fieldname.equals("idweight"))
				return "35";
			if (fieldname.equals("idlearning"))
				return "35";
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("name"))
				return "no";
			if (fieldname.equals("projdate"))
				return "no";
			if (fieldname.equals("remarks"))
				return "no";
			if (fieldname.equals("xlayer"))
				return "no";
			if (fieldname.equals("ylayer"))
				return "no";
			if (fieldname.equals("hlayer"))
				return "no";
			if (fieldname.equals("epsilon"))
				return "no";
			if (fieldname.equals("learnsteps"))
				return "no";
			if (fieldname.equals("savelearn"))
				return "no";
			// publicforeignkey
			if (fieldname.equals("idvarname"))
				return "no";
			// publicforeignkey
			if (fieldname.equals("idweight"))
				return "no";
			// publicforeignkey
			if (fieldname.equals("idlearning"))
				return "no";
		}

		return "";

	}

	/**
	 * gets the blob field by given fieldname
	 * 
	 * @param fieldname
	 *            - String
	 * @return byte
	 * @exception Exception
	 *                , if any
	 */
	public byte[] getBlobField(String fieldname) throws Exception {

		// This table has no blob columns, so the result is always null.
		return null;

	}

	/**
	 * gets the field by given fieldname and the key as string
	 * 
	 * @param fieldname
	 *            - String
	 * @param getkey
	 *            - Boolean
	 * @return String
	 * @exception Exception
	 *                , if any
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {

		if (fieldname.equals("uniqueid"))
			return uniqueid == null ? "" : uniqueid;
		else if (fieldname.equals("version"))
			return Long.toString(version);
		else if (fieldname.equals("created")) {
			// created and changed use Date.toString, while projdate uses the system date format
			// below.
			return created == null ? "" : created.toString();
		} else if (fieldname.equals("creator"))
			return creator == null ? "" : creator;
		else if (fieldname.equals("changed")) {
			return changed == null ? "" : changed.toString();
		} else if (fieldname.equals("changedfrom"))
			return changedfrom == null ? "" : changedfrom;
		else if (fieldname.equals("inuse"))
			return Integer.toString(inuse);
		else if (fieldname.equals("client"))
			return client == null ? "" : client;
		if (fieldname.equals("name"))
			return name == null ? "" : name;
		else if (fieldname.equals("projdate"))
			return projdate == null ? "" : t4d.getDate2String(projdate, SystemService.getDateDef());
		else if (fieldname.equals("remarks"))
			return remarks == null ? "" : remarks;
		else if (fieldname.equals("xlayer"))
			return Long.toString(xlayer);
		else if (fieldname.equals("ylayer"))
			return Long.toString(ylayer);
		else if (fieldname.equals("hlayer"))
			return Long.toString(hlayer);
		else if (fieldname.equals("epsilon"))
			return t4n.getNumber2String(epsilon, 3, SystemService.getLocaleDef());
		else if (fieldname.equals("learnsteps"))
			return Long.toString(learnsteps);
		else if (fieldname.equals("savelearn")) {
			// savelearn is a flag. With getkey true the raw number is returned; otherwise 1 gives
			// msg0015 and any other value gives msg0016. getkey is a Boolean that is unboxed here,
			// so it must not be null.
			if (getkey)
				return Integer.toString(savelearn);
			return savelearn == 1 ? this.t4m.getMessage("msg0015", null) : this.t4m.getMessage("msg0016", null);
		}

		return "";

	}

	/**
	 * gets dataset of the table depending on the field list for the private and public foreign keys
	 * 
	 * @param addsqlorder
	 *            - String
	 * @return ArrayList
	 * @exception Exception
	 *                , if any
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		// Reuses the field lists and sqlAdd stored by the last initiate or loadFromTable but not
		// the uniqueid, so the result can hold many rows. The loader is created without this
		// instance's connection.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder,
				"netanddecision");
		return dataSet;
	}

	/**
	 * gets the translated text by given index
	 * 
	 * @param ndx
	 *            - int
	 * @return String
	 * @exception Exception
	 *                , if any
	 */
	public String getTranslationText(int ndx) throws Exception {

		// Labels exist only for "de" and "en". Other languages and unknown indices give "no text
		// available", even though messages are built for fr, es and gr.
		if (this.sysUser.getUserLanguageCode().equals("de")) {
			if (ndx == 37)
				return "Lernkurve speichern";
			if (ndx == 31)
				return "Lernschritte";
			if (ndx == 30)
				return "Epsilon";
			if (ndx == 29)
				return "Hidden Schicht";
			if (ndx == 28)
				return "Y Schicht";
			if (ndx == 27)
				return "X Schicht";
			if (ndx == 26)
				return "Bemerkungen";
			if (ndx == 25)
				return "Datum";
			if (ndx == 24)
				return "Name";
		} else if (this.sysUser.getUserLanguageCode().equals("en")) {
			if (ndx == 37)
				return "Save Learn Curve";
			if (ndx == 31)
				return "Learn Steps";
			if (ndx == 30)
				return "Epsilon";
			if (ndx == 29)
				return "Hidden Layer";
			if (ndx == 28)
				return "Y Layer";
			if (ndx == 27)
				return "X Layer";
			if (ndx == 26)
				return "Remarks";
			if (ndx == 25)
				return "Date";
			if (ndx == 24)
				return "Name";
		}

		return "no text available";
	}

}

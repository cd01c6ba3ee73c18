/*
 * Reads one row of the VarValue table into this object's fields, with sort and value as its own
 * columns and idvarname as a private foreign key to a VarName record. A constructor or initiate
 * sets the user, message language and load options, then calls loadFromTable. loadFromTable builds
 * and runs a SELECT, and fills the common audit fields plus sort and value. If asked, it also
 * loads the linked VarName record through a nested DbAccessReadVarName on the same connection. The
 * getters, getFieldAsStringKey and getDefData then serve the loaded values and form metadata, and
 * getDataSet reruns the stored load options as a multi-row read.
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

public class DbAccessReadVarValue extends DbAccessRead {

	/**
	 * Column sort of the current row; resetFields sets it back to 0 before each load.
	 */
	private long sort = 0;
	/**
	 * Column value of the current row; a load stores "" for a database NULL, but resetFields
	 * leaves it null if no row is read.
	 */
	private String value = "";
	/**
	 * Linked VarName record, filled only when loadFromTable is asked for the idvarname private
	 * foreign key and that lookup returns errCode 0.
	 */
	private DbAccessReadVarName myDbAccessReadVarName = null;
	
	//it is NECESSARY to add a method for EVERY FIELD in the current table.
	//add the method for Setting a Field in the current table.
	public void setSort(long input)  { sort = input; }
	public void setValue(String input)  { value = input; }
	public void setMyDbAccessReadVarName(DbAccessReadVarName input)  { myDbAccessReadVarName = input; }

	//add the method for Getting a Field in the current table.
	public long getSort() { return sort; }
	public String getValue() { return value; }
	public DbAccessReadVarName getMyDbAccessReadVarName()  { return myDbAccessReadVarName; }
	
	//needed Constructor
	public DbAccessReadVarValue() {
		super();
		
		// Fills in the table name, field lists and foreign-key descriptors that loadFromTable and
		// getDefData depend on.
		setWorkFields();
	}

	//Constructor with Language associated with SystemUser
	public DbAccessReadVarValue(List4SysUser sysUser) {
		super();
		
		//set System User Data
		setSystemUser(sysUser);
		
		// Chooses the message catalogue from the user's language code, with English for any code
		// not listed; t4m later supplies the error texts for msg0001 and msg0002.
		if (sysUser.getUserLanguageCode().equals("de")) {
			t4m = new Tool4DbMessages_de(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("en")) {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("fr")) {
			t4m = new Tool4DbMessages_fr(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("es")) {
			t4m = new Tool4DbMessages_es(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("gr")) {
			t4m = new Tool4DbMessages_gr(dbtablename);
		}
		else {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
	}

	//Constructor
	public DbAccessReadVarValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}
	
	//Constructor
	public DbAccessReadVarValue(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		
		if (conn != null) {
			// A connection from the caller marks myconn false, so loadFromTable neither opens nor
			// closes it; the caller keeps ownership.
			this.conn  = conn;
			myconn = false;
		}

		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}
	
	//Constructor
	public DbAccessReadVarValue(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}
	
	//Constructor
	public DbAccessReadVarValue(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		
		if (conn != null) {
			this.conn  = conn;
			myconn = false;
		}

		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}
	
	/**
	 * Stores the load options so getDataSet can reuse them, sets up messages, registers the
	 * foreign-key table and records whether the load succeeded in success; with read_with_client
	 * false the query drops the client filter.
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {

		this.read_with_client = read_with_client;
		
		//set System User Data
		setSystemUser(pUser);

		if (sysUser.getUserLanguageCode().equals("de")) {
			t4m = new Tool4DbMessages_de(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("en")) {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("fr")) {
			t4m = new Tool4DbMessages_fr(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("es")) {
			t4m = new Tool4DbMessages_es(dbtablename);
		}
		else if (sysUser.getUserLanguageCode().equals("gr")) {
			t4m = new Tool4DbMessages_gr(dbtablename);
		}
		else {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
		
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		
		//insert privateforeignkeytable with tablename|keyfield
		privateforeignkeytable.put("idvarname", "VarName|null");

		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}
	
	/**
	 * Every list string is fenced by its separator at both ends, so lookups such as ",sort," match
	 * whole names only and substring(1) removes just the leading separator.
	 */
	public void setWorkFields()	{
		dbtablename = "VarValue";
		if (sysUser != null) databasename = sysUser.getClientDbsystemforeclient();
		tblnameofprivk = ",VarName,";
		tblnameofpublvk = ",";
		keynameofpublvk = ",";
		tblnameofownerfield = ",";
		//Attention: , must be written at the beginning and end of this indivTableFields string
		indivTableFields = ",sort,value,";
		//Field & table name of Primary Key of private foreignkeys
		privateforeignkey = ";idvarname;";
		//Field & table name of Primary Key of public foreignkeys
		publicforeignkey = ";";
	}
	
	/**
	 * Returns true only when exactly one row matches; no row, or more than one row, sets errCode
	 * -17 and returns false, and both uniqueid and sqlAdd null sets -19; each failing path closes
	 * the connection when this object owns it.
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception	{

		errCode = 0;
		errMess = "";
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		
		hasdata = false;
	
		StringTokenizer stok;
		
		String dbsystem = this.databasename;
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		if (myconn) {
			conn = myDatabaseConnectionSet.conn();
		}
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);
		
		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		
		if ((fieldlist != null) && fieldlist.equals("all")) {
			// With fieldlist "all" this gives "sort,value,", and its trailing comma is removed
			// later when the SELECT list is trimmed.
			sqlFieldlist = indivTableFields.substring(1);
		}
		else if (fieldlist != null) {
			sqlFieldlist = fieldlist;
		}
		else {
			sqlFieldlist = "";
		}
		
		if ((privfkey != null) && privfkey.equals("all")) {
			sqlPrivfkey = privateforeignkey.substring(1);
		}
		else if (privfkey != null) {
			//check, if one of the privfkeys has fields
			int pos = privfkey.indexOf("(");
			// A privfkey entry may carry a sub-field list, as in idvarname(name,text); only the
			// part before "(" becomes a column of this table's SELECT.
			if (pos >= 0) {
				stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0) {
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
					}
					else {
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			}
			else {
			sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
			}
		}
		else {
			sqlPrivfkey = "";
		}
		
		ResultSet result;
		stok = null;
	
		//create fieldlist for sql-command
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist = workingSqlFieldlist + (((sqlPrivfkey.length() > 0) ? sqlPrivfkey : "")) + ",";
		}
		else {
			workingSqlFieldlist = workingSqlFieldlist + (((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "")) + ",";
		}
		
		// Drops the leading comma and the trailing comma added above; for fieldlist "all" with no
		// privfkey, ",uniqueid,...,client,sort,value,," becomes "uniqueid,...,client,sort,value,",
		// and the next step removes the last comma.
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
	
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
		}
		
		resetFields();
		
		// The check comes after the SELECT list is built, so even a rejected call clears the
		// fields through resetFields.
		if ((uniqueid == null) && (sqlAdd == null)) {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null);
			return false;
		}

		//handle the client key field
		String client_temp = client;
		// The client value is saved and cleared so where1 stays empty; it is put back after a
		// successful load.
		if (!read_with_client) client = null;
		
		//quotes are doubled so the values cannot break out of the SQL literal
		String where1 = ((client != null) && (client.length() > 0)) ? "client='"+client.replace("'", "''")+"'" : "";
		String where2 = ((uniqueid != null) && (uniqueid.length() > 0)) ? "uniqueid='"+uniqueid.replace("'", "''")+"'" : "";
		String where3 = ((sqlAdd != null) && (sqlAdd.length() > 0)) ? sqlAdd : "";
		String where = "";
		// Joins whichever of the three conditions are non-empty with AND, each in parentheses; for
		// example client c1 and uniqueid u1 without sqlAdd give " WHERE (client='c1') AND
		// (uniqueid='u1')".
		if ((where1.length() == 0) && (where2.length() == 0) && (where3.length() == 0))  {where = "";}
		else if ((where1.length() > 0) && (where2.length() == 0) && (where3.length() == 0)) {where = " WHERE (" + where1 + ")";}
		else if ((where1.length() == 0) && (where2.length() > 0) && (where3.length() == 0)) {where = " WHERE (" + where2 + ")";}
		else if ((where1.length() > 0) && (where2.length() > 0) && (where3.length() == 0)) {where = " WHERE (" + where1 + ") AND (" + where2 + ")";}
		else if ((where1.length() == 0) && (where2.length() == 0) && (where3.length() > 0)) {where = " WHERE (" + where3 + ")";}
		else if ((where1.length() > 0) && (where2.length() == 0) && (where3.length() > 0)) {where = " WHERE (" + where1 + ") AND (" + where3 + ")";}
		else if ((where1.length() == 0) && (where2.length() > 0) && (where3.length() > 0)) {where = " WHERE (" + where2 + ") AND (" + where3 + ")";}
		else if ((where1.length() > 0) && (where2.length() > 0) && (where3.length() > 0)) {where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";}

		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM VarValue " + where ;
		conn.connectionlog("DbAccessReadVarValue", "sql statement", sqlStatement);
		result = resSet.getResultSet(sqlStatement);
				
		//statically load the given parameter
		if (result.next()) {
			// Both tests true means the result holds exactly one row; the else branch treats
			// several rows like no row, with errCode -17.
			if (result.isFirst() && result.isLast()) {
				hasdata = true;	
				this.setUniqueid(result.getString(1));
				this.setVersion(result.getLong(2));
				// created and changed are stored as long millisecond values and turned into Date
				// objects here.
				long temp_timestamp = result.getLong(3);
				java.util.Date temp_date = new java.util.Date();
				temp_date.setTime(temp_timestamp);
				this.setCreated(temp_date);
				this.setCreator(result.getString(4));
				temp_timestamp = result.getLong(5);
				temp_date = new java.util.Date();
				temp_date.setTime(temp_timestamp);
				this.setChanged(temp_date);
				this.setChangedfrom(result.getString(6));
				this.setInuse(result.getInt(7));
				this.setClient(result.getString(8));
				
				int i = 9;
				// Rebuilds the optional column list in the same order as the SELECT, so the
				// counter i follows the result columns; StringTokenizer skips the empty token that
				// "sort,value," plus ",idvarname" would leave.
				workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "");	
				stok = new StringTokenizer(workingSqlFieldlist, ",");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield.equals("sort")) {
						long value = result.getLong(i);
						this.setSort(value);
					}
					else if (xfield.equals("value")) {
						String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
						this.setValue(value);
					}
					else if (xfield.equals("idvarname")) {
					}
					i++;
				}
				
				
				// Each requested private key entry is split into its key name and its sub-field
				// list, and "all" is used when no list is given, so the nested read fetches those
				// VarName fields.
				if ((privfkey != null) && (privfkey.length() > 0)) {
					String pffieldlist = "";
					if (privfkey.equals("all")) privfkey = privateforeignkey.substring(1);
					stok = new StringTokenizer(privfkey, ";");
					while (stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						
						//check if fields are defined
						if ((xfield == null) || xfield.length() == 0) continue;
						if ((xfield != null) && (xfield.indexOf("(") > -1)) {
							StringTokenizer stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
							
							//cut ) on the end
							if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
						}
						else {
							pffieldlist = "all";
						}
						
						if (xfield.equals("idvarname")) {
							// The nested read shares this connection, and the errCode it returns
							// decides the link: -17 leaves it null, 0 stores it, -19 from a null
							// id is ignored, and any other code is copied into this object's error
							// fields.
							DbAccessReadVarName tempIdvarname = new DbAccessReadVarName(conn, sysUser, result.getString("idvarname"), pffieldlist, null, null);
							if (tempIdvarname.errCode == -17) {
								this.setMyDbAccessReadVarName(null);
							}
							else if (tempIdvarname.errCode == 0) {
								this.setMyDbAccessReadVarName(tempIdvarname);
							}
							else if (tempIdvarname.errCode == -19) {
								//ok, do nothing; an error can be ignored, if a uniqueid is null
							}
							else {
								errCode = tempIdvarname.errCode;
								errMess = tempIdvarname.errMess;
							}
						}
					}
				}

				// Public key entries use the form key(fields|orderby); the table and key field
				// come from publicforeignkeytable as tablename|keyfield, and the dataset is
				// filtered on this row's uniqueid.
				if ((publfkey != null) && (publfkey.length() > 0)) {
					String pffieldlist = "";
					if (publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
					DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
					stok = new StringTokenizer(publfkey, ";");
					while (stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						
						//check if fields are defined
						if ((xfield == null) || xfield.length() == 0) continue;
						
						StringTokenizer stfield = null;
						
						if (xfield.indexOf("(") > -1) {
							stfield = new StringTokenizer(xfield, "(");
							if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
							
							//cut ) on the end
							if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
						}
						else {
							pffieldlist = "all";
						}
						
						//check, if order by should be added
						String orderby = null;
						if (pffieldlist.indexOf("|") > -1) {
							stfield = new StringTokenizer(pffieldlist, "|");
							if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
							if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
						}
						
						String pfTableName = publicforeignkeytable.get(xfield);
						String pfkeyfield = "";
						StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
						if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken(); //Tablename
						if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken(); //keyfield name
						
						String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
						dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");						
					}
				}
		
			}
			else {
				//more than one row found
				if (myconn) {
					myDatabaseConnectionSet.connClose(conn);
				}
				errCode = -17;
				errMess = t4m.getMessage("msg0002", null);
				return false;
			}
		}
		else {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null);
			return false;
		}

		if (!read_with_client) {
			client = client_temp;
		}
		
		// Closes the result set before the connection, and the connection is closed only when this
		// object opened it.
		resSet.closeResultSet();
		resSet = null;

		if (myconn) {
			myDatabaseConnectionSet.connClose(conn);
		}
		
		return true;
	}

	/**
	 * Clears the per-row fields so values from an earlier load cannot survive a failed or partial
	 * one; client is not reset here.
	 */
	private void resetFields() throws Exception {
		//reset all initialized fields
		
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		sort = 0;
		value = null;
		myDbAccessReadVarName = null;
	}
	
	//get data of the fields on the form
	public String getDefData(String fieldname, String datatype) throws Exception {
		//fieldlabel, fieldtype, fieldlength, needed

		if (datatype.equals("label")) {
			if (fieldname.equals("sort")) {
				// Labels come from getTranslationText, with index 36 for sort and 35 for value.
				return getTranslationText(36);
			}
			else if (fieldname.equals("value")) {
				return getTranslationText(35);
			}
		}
		else if (datatype.equals("type")) {
			if (fieldname.equals("sort")) {
				return "long";
			}
			else if (fieldname.equals("value")) {
				return "char";
			}
			else if (fieldname.equals("idvarname")) {
				return "privateforeignkey";
			}
		}
		else if (datatype.equals("length")) {
			if (fieldname.equals("sort")) {
				return "20";
			}
			else if (fieldname.equals("value")) {
				return "30";
			}
			else if (fieldname.equals("idvarname")) {
				return "35";
			}
		}
		else if (datatype.equals("needed")) {
			if (fieldname.equals("sort")) {
				return "no";
			}
			else if (fieldname.equals("value")) {
				return "no";
			}
			else if (fieldname.equals("idvarname")) {
				return "no";
			}
		}

		return "";
	}

	/**
	 * VarValue has no blob columns, so every field name returns null.
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
		return null;
	}

	/**
	 * Turns any loaded field into text, with "" for null or unknown names; idvarname gives the
	 * uniqueid of the linked VarName record, or "" when none was loaded.
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		if (fieldname.equals("uniqueid")) {
			return (uniqueid == null ? "" : uniqueid);
		}
		else if (fieldname.equals("version")) {
			return Long.toString(version);			
		}
		else if (fieldname.equals("created")) {
			return (created == null ? "" : created.toString());
		}
		else if (fieldname.equals("creator")) {
			return (creator == null ? "" : creator);
		}
		else if (fieldname.equals("changed")) {
			return (changed == null ? "" : changed.toString());
		}
		else if (fieldname.equals("changedfrom")) {
			return (changedfrom == null ? "" : changedfrom);
		}
		else if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);			
		}
		else if (fieldname.equals("client")) {
			return (client == null ? "" : client);
		}
		else if (fieldname.equals("sort")) {
			return Long.toString(sort);			
		}
		else if (fieldname.equals("value")) {
			return value == null ? "" : value;
		}
		else if (fieldname.equals("idvarname")) {
			return getMyDbAccessReadVarName() == null ? "" : getMyDbAccessReadVarName().getUniqueid();
		}
		else {
			return "";
		}
	}	
	
	/**
	 * Runs a multi-row read with the field and key options stored by the last initiate or
	 * loadFromTable call, adding addsqlorder for ordering.
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "netanddecision");
		return dataSet;
	}

	//it is NECESSARY to create following separate methods for every table
	public String getTranslationText(int ndx) throws Exception {
		
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx == 36) return "Sortierfeld";
			else if (ndx == 35) return "Wert";
		}
		else if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx == 36) return "Sort Field";
			else if (ndx == 35) return "Value";
		}
		
		return "no text available";
	}
}

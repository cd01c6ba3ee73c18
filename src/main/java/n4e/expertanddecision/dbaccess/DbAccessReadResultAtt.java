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
 * class to read one data set from database table ResultAtt.
 */
public class DbAccessReadResultAtt extends DbAccessRead {
	private ArrayList myDbAccessResultValue = null;
	private DbAccessReadExpAttribute myDbAccessReadExpAttribute = null;
	private DbAccessReadProject myDbAccessReadProject = null;
	// setter and getter DbAccessResultValue
	public void setMyDbAccessResultValue(ArrayList input) {
		myDbAccessResultValue = input;
	}
	public ArrayList getMyDbAccessResultValue() {
		return myDbAccessResultValue;
	}
	// setter and getter DbAccessReadExpAttribute
	public void setMyDbAccessReadExpAttribute(DbAccessReadExpAttribute input) {
		myDbAccessReadExpAttribute = input;
	}
	public DbAccessReadExpAttribute getMyDbAccessReadExpAttribute() {
		return myDbAccessReadExpAttribute;
	}
	// setter and getter DbAccessReadProject
	public void setMyDbAccessReadProject(DbAccessReadProject input) {
		myDbAccessReadProject = input;
	}
	public DbAccessReadProject getMyDbAccessReadProject() {
		return myDbAccessReadProject;
	}


	public DbAccessReadResultAtt() {
		setWorkFields();
	}

	public DbAccessReadResultAtt(List4SysUser sysUser) {
		setSystemUser(sysUser);
		// Messages follow the user's language code, and any code other than the five listed falls
		// back to English.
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

	public DbAccessReadResultAtt(List4SysUser pUser, String uniqueid,
			String fieldlist, String privfkey, String publfkey)
			throws Exception {
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	public DbAccessReadResultAtt(DatabaseConnection conn, List4SysUser pUser,
			String uniqueid, String fieldlist, String privfkey, String publfkey)
			throws Exception {
		// A supplied connection belongs to the caller, so myconn false keeps this bean from
		// opening or closing it. A null conn leaves the bean to manage its own.
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	public DbAccessReadResultAtt(List4SysUser pUser, String uniqueid,
			String fieldlist, String privfkey, String publfkey, String sqlAdd)
			throws Exception {
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	public DbAccessReadResultAtt(DatabaseConnection conn, List4SysUser pUser,
			String uniqueid, String fieldlist, String privfkey, String publfkey,
			String sqlAdd) throws Exception {
		if (conn != null) {
			this.conn = conn;
			myconn = false;
		}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist,
			String privfkey, String publfkey, String sqlAdd,
			boolean read_with_client) throws Exception {

		// whether only records of the own client are read
		this.read_with_client = read_with_client;

		// set the system user who uses this bean
		setSystemUser(pUser);
		// Same language choice as the constructor, so beans built through initiate also get a
		// message tool.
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

		// used fields of table
		fields4load = fieldlist;
		// used private foreign keys
		privfkey4load = privfkey;
		// used public foreign keys
		publfkey4load = publfkey;
		// additional where condition
		this.sqlAdd = sqlAdd;

		// public foreign keys
		publicforeignkeytable.put("idresultvalue","ResultValue|idresultatt");

		// private foreign keys
		privateforeignkeytable.put("idexpattribute","ExpAttribute|null");
		privateforeignkeytable.put("idproject","Project|null");
		// The record is loaded at once. success holds the result, and errCode and errMess hold
		// details of a failure.
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}

	public void setWorkFields() {
		// name of table
		dbtablename = "ResultAtt";

		// database-system of table
		if (sysUser != null) {
			databasename = sysUser.getClientDbsystemforeclient();
		}

		// table names of the private foreign keys, delimited by ","
		tblnameofprivk = ",ExpAttribute,Project,";

		// table names of the public foreign keys and the key fields by which
		// these tables refer to this table, delimited by ","
		tblnameofpublvk = ",ResultValue,";
		keynameofpublvk = ",idresultatt,";

		// table names of owner fields, delimited by ","
		tblnameofownerfield = ",";

		// specific calculated fields from individual classes
		indivTableFields = ",";

		// all private foreign keys, delimited by ";"
		privateforeignkey = ";idexpattribute;idproject;";

		// all public foreign keys, delimited by ";"
		publicforeignkey = ";idresultvalue;";
	}

	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		// initialize message and error code
		errCode = 0;
		errMess = "";

		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		hasdata = false;

		// open the connection only once
		String dbsystem = databasename;
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager
				.getDatabaseConnectionSet(dbsystem);
		// Only a bean that owns its connection fetches one here. The same bean closes it on every
		// return path below.
		if (myconn) {
			conn = myDatabaseConnectionSet.conn();
		}
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		int pos;
		StringTokenizer stok;

		// check fieldlist
		// if 'all' all fields will be included
		if (fieldlist != null) {
			if (fieldlist.equals("all")) {
				// "all" takes the list after its leading delimiter. With indivTableFields set to
				// "," this gives an empty list.
				sqlFieldlist = indivTableFields.substring(1);
			} else {
				sqlFieldlist = fieldlist;
			}
		} else {
			sqlFieldlist = "";
		}

		// check private foreign keys
		// if 'all' then all private foreign keys are included
		// else only the named private foreign keys are included
		if (privfkey != null) {
			if (privfkey.equals("all")) {
				sqlPrivfkey = privateforeignkey.substring(1);
			} else {
				// A spec such as "idproject(name,x);idexpattribute" keeps only the key names for
				// the SELECT, giving "idproject,idexpattribute".
				pos = privfkey.indexOf("(");
				if (pos >= 0) {
					// there is already a definition of private foreign key
					// and fields
					stok = new StringTokenizer(privfkey, ";");
					String xfield;
					while (stok.hasMoreTokens()) {
						xfield = stok.nextToken();
						pos = xfield.indexOf("(");
						if (pos >= 0) {
							sqlPrivfkey = sqlPrivfkey + ","
									+ xfield.substring(0, pos);
						} else {
							sqlPrivfkey = sqlPrivfkey + "," + xfield;
						}
					}
					sqlPrivfkey = sqlPrivfkey.substring(1);
				} else {
					sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
				}
			}
		} else {
			sqlPrivfkey = "";
		}

		// The eight basic columns always come first, so result columns 1 to 8 below map to them.
		// For example, fieldlist "a,b" and privfkey "idproject" give
		// "uniqueid,version,created,creator,changed,changedfrom,inuse,client,a,b,idproject".
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
				+ sqlFieldlist;
		if (workingSqlFieldlist.endsWith(","))
			workingSqlFieldlist = workingSqlFieldlist
					+ (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
		else
			workingSqlFieldlist = workingSqlFieldlist
					+ (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
		int len = workingSqlFieldlist.length();
		// remove first [,] and last [,]
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);

		// With no extra fields and no private keys, the list ends in ",," and one comma would
		// survive the cut above.
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
		}

		// initialize local fields in case more than one record is read with
		// forUpdate
		resetFields();

		// return an error if neither uniqueid nor an additional condition is given
		if (uniqueid == null && sqlAdd == null) {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null);
			return false;
		}
		// remember the client to restore it after reading
		String client_temp = client;

		// read without filtering on the client
		if (!read_with_client) {
			// A null client makes where1 empty, so rows of every client can match. The saved value
			// is put back after reading.
			client = null;
		}
		// ---------- begin setting where statement
		String where1 = (client != null && client.length() > 0) ? "client='"
				+ client.replace("'", "''") + "'" : "";
		String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='"
				+ uniqueid.replace("'", "''") + "'"
				: "";
		String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";
		String where = "";
		// Each non-empty part is wrapped in parentheses before the ANDs, so an OR inside sqlAdd
		// cannot widen the client or uniqueid filter.
		if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) {
			where = "";
		} else if (where1.length() > 0 && where2.length() == 0
				&& where3.length() == 0) {
			where = " WHERE (" + where1 + ")";
		} else if (where1.length() == 0 && where2.length() > 0
				&& where3.length() == 0) {
			where = " WHERE (" + where2 + ")";
		} else if (where1.length() > 0 && where2.length() > 0
				&& where3.length() == 0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		} else if (where1.length() == 0 && where2.length() == 0
				&& where3.length() > 0) {
			where = " WHERE (" + where3 + ")";
		} else if (where1.length() > 0 && where2.length() == 0
				&& where3.length() > 0) {
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		} else if (where1.length() == 0 && where2.length() > 0
				&& where3.length() > 0) {
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		} else if (where1.length() > 0 && where2.length() > 0
				&& where3.length() > 0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND ("
					+ where3 + ")";
		}
		// ---------- end setting where statement
		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM "
				+ "ResultAtt" + " " + where;
		conn.connectionlog("DbAccessReadResultAtt", "sql statement",
				sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);
		// exactly one record must be found
		if (result.next() && result.isFirst() && result.isLast()) {
			hasdata = true;

			// basic fields
			setUniqueid(result.getString(1));
			long temp_timestamp;
			Date temp_date;
			setVersion(result.getLong(2));
			// created and changed are stored as epoch milliseconds in the table.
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
			// Columns after the eight basic fields follow the order of sqlFieldlist and then
			// sqlPrivfkey.
			int i = 9;

			// assign input result fields to local fields
			String xfield;
			workingSqlFieldlist = sqlFieldlist
					+ (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist, ",");
			while (stok.hasMoreTokens()) {
				xfield = stok.nextToken();
				// here local variables for the table are specified as
				// 'if xfield == xxx'
				if (xfield.equals("idexpattribute")) {
				} else if (xfield.equals("idproject")) {
				}

				i = i + 1;
			}

			// read the records of the private foreign keys
			if (privfkey != null && privfkey.length() > 0) {
				String pffieldlist = "";
				DbAccessReadExpAttribute tempIdexpattribute = null;
				DbAccessReadProject tempIdproject = null;

				if (privfkey.equals("all")) {
					privfkey = privateforeignkey.substring(1);
				}
				stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					xfield = stok.nextToken();
					if (xfield == null || xfield.length() == 0)
						continue;
					// A key written as "key(fields)" loads only those fields of the referenced
					// record. A bare key loads "all".
					if (xfield.indexOf("(") > -1) {
						// xfield contains field names for jointable
						StringTokenizer stfield = new StringTokenizer(xfield,
								"(");
						if (stfield.hasMoreTokens()) {
							xfield = stfield.nextToken();
						}
						if (stfield.hasMoreTokens()) {
							pffieldlist = stfield.nextToken();
						}
						if (pffieldlist.endsWith(")"))
							pffieldlist = pffieldlist.substring(0,
									pffieldlist.length() - 1);
					} else {
						pffieldlist = "all";
					}
					if (xfield.equals("idexpattribute")) {
						// The nested read gets this connection, so its constructor sets myconn
						// false there and it does not close the connection this bean is using.
						tempIdexpattribute = new DbAccessReadExpAttribute(conn,
								sysUser, result.getString("idexpattribute"),
								pffieldlist, null, null);
						// -17 means the referenced record was not found, so the reference is
						// dropped without an error. -19 arises when the foreign key column is
						// null, because the nested read then has neither uniqueid nor sqlAdd.
						// Other codes are copied here, but loading goes on and the method still
						// returns true.
						if (tempIdexpattribute.errCode == -17) {
							setMyDbAccessReadExpAttribute(null);
							tempIdexpattribute = null;
						} else if (tempIdexpattribute.errCode == 0) {
							setMyDbAccessReadExpAttribute(tempIdexpattribute);
						} else if (tempIdexpattribute.errCode != -19) {
							errCode = tempIdexpattribute.errCode;
							errMess = tempIdexpattribute.errMess;
						}
					} else if (xfield.equals("idproject")) {
						tempIdproject = new DbAccessReadProject(conn, sysUser,
								result.getString("idproject"), pffieldlist,
								null, null);
						if (tempIdproject.errCode == -17) {
							setMyDbAccessReadProject(null);
							tempIdproject = null;
						} else if (tempIdproject.errCode == 0) {
							setMyDbAccessReadProject(tempIdproject);
						} else if (tempIdproject.errCode != -19) {
							errCode = tempIdproject.errCode;
							errMess = tempIdproject.errMess;
						}
					}
				}
			}

			// read the record lists of the public foreign keys
			if (publfkey != null && publfkey.length() > 0) {
				String pffieldlist = "";

				if (publfkey.equals("all")) {
					publfkey = publicforeignkey.substring(1);
				}

				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
				stok = new StringTokenizer(publfkey, ";");
				while (stok.hasMoreTokens()) {
					xfield = stok.nextToken();
					if (xfield == null || xfield.length() == 0)
						continue;
					StringTokenizer stfield = null;
					if (xfield.indexOf("(") > -1) {
						// xfield contains field names for jointable
						stfield = new StringTokenizer(xfield, "(");
						if (stfield.hasMoreTokens()) {
							xfield = stfield.nextToken();
						}
						if (stfield.hasMoreTokens()) {
							pffieldlist = stfield.nextToken();
						}
						if (pffieldlist.endsWith(")"))
							pffieldlist = pffieldlist.substring(0,
									pffieldlist.length() - 1);
					} else {
						pffieldlist = "all";
					}
					ArrayList keyList = null;
					String orderby = null;
					// A public key spec can be "key(fields|orderby)", with the sort order after
					// the bar.
					if (pffieldlist.indexOf("|") > -1) {
						// field list is followed by the sort order
						stfield = new StringTokenizer(pffieldlist, "|");
						if (stfield.hasMoreTokens()) {
							pffieldlist = stfield.nextToken();
						}
						if (stfield.hasMoreTokens()) {
							orderby = stfield.nextToken();
						}
					}
					// The map value "ResultValue|idresultatt" splits into the child table and its
					// column that points back here. Only keys registered in initiate are expected.
					String pfTableName = publicforeignkeytable
							.get(xfield);
					String pfkeyfield = "";
					StringTokenizer staccess = new StringTokenizer(pfTableName,
							"|");
					if (staccess.hasMoreTokens()) {
						pfTableName = staccess.nextToken();
					}
					if (staccess.hasMoreTokens()) {
						pfkeyfield = staccess.nextToken();
					}
					// Child rows are those whose back-reference column equals this record's
					// uniqueid.
					String sql = pfkeyfield + " = '"
							+ result.getString("uniqueid") + "'";
					keyList = dsl.getDataSetRead(sysUser, pfTableName,
							pffieldlist, null, null, sql, orderby,
							"expertanddecision");

					if (xfield.equals("idresultvalue")) {
						setMyDbAccessResultValue(keyList);
					}
				}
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

		resSet.closeResultSet();
		resSet = null;
		if (myconn) {
			myDatabaseConnectionSet.connClose(conn);
		}

		return true;
	}

	/**
	 * The result value list becomes empty rather than null, so a reused bean never keeps related
	 * records from an earlier read. client is not reset.
	 */
	private void resetFields() throws Exception {
		// BasicData
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		myDbAccessResultValue = new ArrayList();
			myDbAccessReadExpAttribute = null;
		myDbAccessReadProject = null;
	}

	/**
	 * getDefData returns the metadata of a field from the table ResultAtt.
	 */
	@Override
	public String getDefData(String fieldname, String datatype) throws Exception {
		// 'datatype = type' provides the type of the field
		// if a public foreign key exists it will be treated as one attribute
		// so it is set to publicforeignkey and no other setting is allowed
		// 'datatype = length' provides the length of the field
		// 'datatype = needed' provides 'yes' or 'no' if the field needs to be set for save

		if (!datatype.equals("label")) {
			// "label" and any unknown field or datatype return "". All three keys are 35 long and
			// none is required for saving.
			if (datatype.equals("type")) {
				if (fieldname.equals("idresultvalue")) {
					return "publicforeignkey";
				} else if (fieldname.equals("idexpattribute")) {
					return "privateforeignkey";
				} else if (fieldname.equals("idproject")) {
					return "privateforeignkey";
				}
			} else if (datatype.equals("length")) {
				if (fieldname.equals("idresultvalue")) {
					return "35";
				} else if (fieldname.equals("idexpattribute")) {
					return "35";
				} else if (fieldname.equals("idproject")) {
					return "35";
				}
			} else if (datatype.equals("needed")) {
				if (fieldname.equals("idresultvalue")) {
					return "no";
				} else if (fieldname.equals("idexpattribute")) {
					return "no";
				} else if (fieldname.equals("idproject")) {
					return "no";
				}
			}
		}
		return "";
	}


	// blob or object fields
	public byte[] getBlobField(String fieldname) throws Exception {
		return null;
	}
	
	// getter for basic data fields of table
	public String getFieldAsStringKey(String fieldname, Boolean getkey)
			throws Exception {
		// BasicFields
		if (fieldname.equals("uniqueid")) {
			// Null fields come back as "". Foreign keys return the uniqueid of the loaded related
			// record, or "" when it was not loaded.
			return (uniqueid == null) ? "" : uniqueid;
		} else if (fieldname.equals("version")) {
			return Long.toString(version);
		} else if (fieldname.equals("created")) {
			return (created == null) ? "" : created.toString();
		} else if (fieldname.equals("creator")) {
			return (creator == null) ? "" : creator;
		} else if (fieldname.equals("changed")) {
			return (changed == null) ? "" : changed.toString();
		} else if (fieldname.equals("changedfrom")) {
			return (changedfrom == null) ? "" : changedfrom;
		} else if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);
		} else if (fieldname.equals("client")) {
			return (client == null) ? "" : client;
		}
		// own fields of table
		else if (fieldname.equals("idexpattribute")) {
			return (getMyDbAccessReadExpAttribute() == null) ? "" : getMyDbAccessReadExpAttribute().getUniqueid();
		}
		else if (fieldname.equals("idproject")) {
			return (getMyDbAccessReadProject() == null) ? "" : getMyDbAccessReadProject().getUniqueid();
		}
		return "";
	}

	/**
	 * Reuses the field list, key specs and sqlAdd from the last load, so it returns every matching
	 * record rather than one.
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(this.sysUser,
				this.dbtablename, this.fields4load,
				this.privfkey4load, this.publfkey4load, this.sqlAdd,
				addsqlorder, "expertanddecision");
		return dataSet;
	}
	
	public String getTranslationText(int ndx) throws Exception {
		if (sysUser.getUserLanguageCode().equals("de")) {
			switch (ndx) {
				default:
					break;
			}
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			switch (ndx) {
				default:
					break;
			}
		}
		// No language has texts, so every index returns this string.
		return "no text available";
	}

}

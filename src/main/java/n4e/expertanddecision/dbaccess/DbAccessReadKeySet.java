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
 * The model DbAccessReadKeySet.
 * This is a DBAccess Class.
 * The Class is based on table KeySet.
 */

public class DbAccessReadKeySet extends DbAccessRead {

	/**
	 * Column fields of table KeySet. The string fields are null after resetFields, and a loaded
	 * NULL column becomes "".
	 */
	private String name = ""; 	// keyset name; unique

	private String description = ""; 	// description

	private String description2 = ""; 	// description

	private String description3 = ""; 	// description

	private String description4 = ""; 	// description

	private String description5 = ""; 	// description

	private int showatclients = 0; 	// to independant clients?

	private String label1 = ""; 	// label1

	private String label2 = ""; 	// label2

	private String label3 = ""; 	// label3

	private String label4 = ""; 	// label4

	private String label5 = ""; 	// label5

	private String explanation1 = ""; 	// explanation1

	private String explanation2 = ""; 	// explanation2

	private String explanation3 = ""; 	// explanation3

	private String explanation4 = ""; 	// explanation4

	private String explanation5 = ""; 	// explanation5

	/**
	 * Holds the KeyWord rows loaded through public foreign key idkeyword. It is null before the
	 * first load and an empty list after resetFields.
	 */
	private ArrayList myDbAccessKeyWord = null; 	// myDbAccessKeyWord


	/**
	 * constructor DbAccessReadKeySet.
	 */

	public DbAccessReadKeySet() {
		// Sets only the table metadata and loads no row. databasename is filled only if sysUser is
		// already set.
		super();
		setWorkFields();
	}

	/**
	 * constructor DbAccessReadKeySet.
	 * @param sysUser, the system user
	 */

	public DbAccessReadKeySet(List4SysUser sysUser) {
		super();
		// Any language code other than de, en, fr, es or gr falls back to English messages.
		setSystemUser(sysUser);
		if ( sysUser.getUserLanguageCode().equals("de") ) {
			t4m = new Tool4DbMessages_de(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("en") ) {
			t4m = new Tool4DbMessages_en(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("fr") ) {
			t4m = new Tool4DbMessages_fr(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("es") ) {
			t4m = new Tool4DbMessages_es(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("gr") ) {
			t4m = new Tool4DbMessages_gr(dbtablename);
		} else {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
	}

	/**
	 * constructor DbAccessReadKeySet.
	 * @param sysUser, the system user
	 * @param uniqueid, uniqueid
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @throws Exception if Exception 
	 */

	public DbAccessReadKeySet(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * constructor DbAccessReadKeySet.
	 * @param conn, the database connection
	 * @param sysUser, the systemuser
	 * @param uniqueid, uniqueid
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @throws Exception if Exception
	 */

	public DbAccessReadKeySet(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		super();
		// A non-null conn turns myconn off, so loads use this connection and never close it. With
		// null, each load takes a connection from the pool and closes it itself.
		if (conn != null ) {
			this.conn = conn;
			myconn = false;
		}
		initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * constructor DbAccessReadKeySet.
	 * @param sysUser, the system user
	 * @param uniqueid, uniqueid
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @param sqlAdd, SQL Statement Addition after ' where ' 
	 * @throws Exception if Exception 
	 */

	public DbAccessReadKeySet(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true );
	}

	/**
	 * constructor DbAccessReadKeySet.
	 * @param conn, the database connection
	 * @param sysUser, the systemuser
	 * @param uniqueid, uniqueid
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @param sqlAdd, SQL Statement Addition after ' where ' 
	 * @throws Exception if Exception
	 */

	public DbAccessReadKeySet(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		super();
		if (conn != null ) {
			this.conn = conn;
			myconn = false;
		}
		initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	/**
	 * method initiate.
	 * @param sysUser, the system user
	 * @param uniqueid, uniqueid
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @param sqlAdd, SQL Statement Addition after ' where ' 
	 * @param read_with_client, is the read also based on client?
	 * @throws Exception if Exception 
	 */

	public void initiate(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
		// Records the request parameters so getDataSet can repeat the same selection, then loads
		// the row. Only the outcome goes to success.
		this.read_with_client = read_with_client;
		/* set the attribute sysUser */
		setSystemUser(sysUser);
		/* check messages-languagecode */
		if ( sysUser.getUserLanguageCode().equals("de") ) {
			t4m = new Tool4DbMessages_de(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("en") ) {
			t4m = new Tool4DbMessages_en(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("fr") ) {
			t4m = new Tool4DbMessages_fr(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("es") ) {
			t4m = new Tool4DbMessages_es(dbtablename);
		} else if ( sysUser.getUserLanguageCode().equals("gr") ) {
			t4m = new Tool4DbMessages_gr(dbtablename);
		} else {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		/* public foreignkeytable definition */
		publicforeignkeytable.put("idkeyword", "KeyWord|idkeyset");
		// The idkeyword mapping must already be in publicforeignkeytable at this point, because
		// loadFromTable looks it up when it loads the public foreign keys.
		success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}


	/**
	 * set the work-fields also among some others
	 */

	public void setWorkFields() {
		// tblnameofpublvk and keynameofpublvk pair up by position: table KeyWord is linked through
		// its column idkeyset. Lone "," or ";" values mean empty lists.
		dbtablename = "KeySet";
		if (sysUser != null ) {
			databasename = sysUser.getClientDbsystemforeclient();
		}
		tblnameofprivk = ",";
		tblnameofpublvk = ",KeyWord,";
		keynameofpublvk = ",idkeyset,";
		tblnameofownerfield = ",";
		indivTableFields = ",name,description,description2,description3,description4,description5,showatclients,label1,label2,label3,label4,label5,explanation1,explanation2,explanation3,explanation4,explanation5,";

		// privateforeignkey: semicolon-separated list, format: "fieldname(tablename|primkeyname)"
		privateforeignkey = ";";

		// publicforeignkey: semicolon-separated list
		// format: 		"fieldname(FIELD1,FIELDn)" OR "fieldname(FIELD1,FIELDn|ORDERBY CLAUSE)"
		// (FIELD1,FIELDn)	= fieldlist, commata-separated, put fieldlist in braces after the foreignkeyname
		// |ORDERBY CLAUSE     possibility to define an order by for the result set
		// without braces ( like ";idkeyword" ) all fields are loaded
		// the target table and its key field are looked up in hashtable "publicforeignkeytable" (<tablename>|<keyname>)
		publicforeignkey = ";idkeyword;";
	}


	/**
	 * method loadFromTable.
	 * @param uniqueid, the tables primarykey
	 * @param fieldlist, fields to load, comma-separated; or "all"; for foreignkeys prepared for mapping like: "name(subtablename|username);vkhid"
	 * @param privfkey, names of privatforeignkeys, semicolon-separated; or "all";
	 * @param publfkey, names of publicforeignkeys, semicolon-separated; or "all";
	 * @param sqlAdd, SQL Statement Addition after ' where ' 
	 * @return true if result exists
	 * @throws Exception if Exception happens
	 */

	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		// Loads exactly one KeySet row and, if requested, its KeyWord rows. Returns false with
		// errCode -19 when uniqueid and sqlAdd are both null, and -17 when no row or more than one
		// row matches.
		errCode = 0;
		errMess = "";
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		/* indikator for data loaded ( found in database ) */
		hasdata = false;

		/* database access, set connection */
		String dbsystem = databasename;
		// A connection is taken from the pool only when this object owns it. Every return path
		// below closes it again under the same condition.
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		if (myconn) {
			conn = myDatabaseConnectionSet.conn();
		}

		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		/* names and positions to load with dynamic sql */
		String sqlFieldlist = "";		// fieldlist for 'select '; without leading comma and ending comma; without primary key and without foreign key 
		String sqlPrivfkey = "";		// fieldlist for 'select ' for the privateforeignkeys 

		/* fill strings for dynamic sql statement; dynamic from fieldlist */
		if((fieldlist != null ) && (fieldlist.equals("all") ) )  {
			sqlFieldlist = indivTableFields.substring(1);
		} else if (fieldlist != null ) {
			sqlFieldlist = fieldlist;
		} else {
			sqlFieldlist = "";
		}

		/* fill strings for dynamic sql statement; dynamic from privfkey */
		if((privfkey != null ) && (privfkey.equals("all") ) )  {
			sqlPrivfkey = privateforeignkey.substring(1);
		} else if (privfkey != null ) {
			// An entry written as "name(fields)" contributes only its name. For example,
			// "a(x|y);b" becomes "a,b". Without any "(", the semicolons are simply turned into
			// commas.
			int pos = privfkey.indexOf("(");
			if (pos >= 0 ) {
				StringTokenizer stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0 ) {
						sqlPrivfkey += "," + xfield.substring(0,pos);
					} else {
						sqlPrivfkey += "," + xfield;
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			} else {
				sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
			}
		} else {
			sqlPrivfkey = "";
		}

		/* working-parameters for dynamic sql statement ; dynamic from fieldlist */
		StringTokenizer stok = null;
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",") ) {
			workingSqlFieldlist += ((sqlPrivfkey.length() > 0 ) ? sqlPrivfkey : "") + ",";
		} else {
			workingSqlFieldlist += ((sqlPrivfkey.length() > 0 ) ? "," + sqlPrivfkey : "") + ",";
		}
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1,len - 1);
		// remove last comma if exists
		if (workingSqlFieldlist.endsWith(",") ) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0,len - 1);
		}

		/* reset datafields */
		resetFields();

		// With neither a uniqueid nor sqlAdd, only the client filter would remain, so the read is
		// refused.
		if ( (uniqueid == null ) && (sqlAdd == null ) ) {
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null);
			return false;
		}

		// The client field doubles as the filter input. Blanking it drops the client condition,
		// and every later exit puts it back.
		String client_temp = client;
		if (!read_with_client ) client = null;

		/* dynamic sql statement; quotes in literal values are doubled */
		String where1 = ((client != null ) && (client.length() > 0 )) ? "client='" + client.replace("'", "''") + "'" : "";
		String where2 = ((uniqueid != null ) && (uniqueid.length() > 0 )) ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
		// sqlAdd is inserted verbatim as a condition, so callers must pass valid SQL and escape
		// their own literals.
		String where3 = ((sqlAdd != null ) && (sqlAdd.length() > 0 )) ? sqlAdd : "";
		String where = "";
		// Each non-empty part is wrapped in its own parentheses, so an OR inside sqlAdd cannot
		// widen the client or uniqueid condition.
		if ( (where1.length() == 0 ) && (where2.length() == 0 ) && (where3.length() == 0 ) ) {
			where = "";
		} else if ( (where1.length() > 0 ) && (where2.length() == 0 ) && (where3.length() == 0 ) ) {
			where = " WHERE (" + where1 + ")";
		} else if ( (where1.length() == 0 ) && (where2.length() > 0 ) && (where3.length() == 0 ) ) {
			where = " WHERE (" + where2 + ")";
		} else if ( (where1.length() > 0 ) && (where2.length() > 0 ) && (where3.length() == 0 ) ) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		} else if ( (where1.length() == 0 ) && (where2.length() == 0 ) && (where3.length() > 0 ) ) {
			where = " WHERE (" + where3 + ")";
		} else if ( (where1.length() > 0 ) && (where2.length() == 0 ) && (where3.length() > 0 ) ) {
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		} else if ( (where1.length() == 0 ) && (where2.length() > 0 ) && (where3.length() > 0 ) ) {
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		} else if ( (where1.length() > 0 ) && (where2.length() > 0 ) && (where3.length() > 0 ) ) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		}

		/* build sql statement and do select */
		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM KeySet " + where;
		conn.connectionlog("DbAccessReadKeySet", "sql statement", sqlStatement);
		
		ResultSet result = resSet.getResultSet(sqlStatement);

		/* only one-record requested; set data to object */
		if (result.next() ) {
			// Exactly one row must match. isFirst and isLast are both true only for a single-row
			// result.
			if ( !(result.isFirst() && result.isLast() ) ) {
				if (!read_with_client ) client = client_temp;
				if (myconn) {
					myDatabaseConnectionSet.connClose(conn);
				}
				errCode = -17;
				errMess = t4m.getMessage("msg0002", null);
				return false;
			}
			/* set data to object */
			hasdata = true;
			setUniqueid(result.getString(1));
			setVersion(result.getLong(2));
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
			// i follows the SELECT list from column 9 onward. With "all", name is column 9 and
			// showatclients is column 15.
			int i = 9;
			workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0 ) ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist,",");
			while ( stok.hasMoreTokens() ) {
				String xfield = stok.nextToken();
				if ( xfield.equals("name")) {
					// A NULL column becomes "" rather than null.
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setName(value);
				} else if ( xfield.equals("description")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setDescription(value);
				} else if ( xfield.equals("description2")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setDescription2(value);
				} else if ( xfield.equals("description3")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setDescription3(value);
				} else if ( xfield.equals("description4")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setDescription4(value);
				} else if ( xfield.equals("description5")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setDescription5(value);
				} else if ( xfield.equals("showatclients")) {
					// By the JDBC contract getInt returns 0 for NULL, so a NULL column reads as 0.
					int value = result.getInt(i);
					setShowatclients(value);
				} else if ( xfield.equals("label1")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setLabel1(value);
				} else if ( xfield.equals("label2")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setLabel2(value);
				} else if ( xfield.equals("label3")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setLabel3(value);
				} else if ( xfield.equals("label4")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setLabel4(value);
				} else if ( xfield.equals("label5")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setLabel5(value);
				} else if ( xfield.equals("explanation1")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setExplanation1(value);
				} else if ( xfield.equals("explanation2")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setExplanation2(value);
				} else if ( xfield.equals("explanation3")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setExplanation3(value);
				} else if ( xfield.equals("explanation4")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setExplanation4(value);
				} else if ( xfield.equals("explanation5")) {
					String value = (result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setExplanation5(value);
				}
				i += 1;
			}

			/* parse privateforeignkeys as defined in var privateforeignkey */
			if ((privfkey != null ) && (privfkey.length() > 0 )) {
				String pffieldlist = "";
				// Parses each entry as "name(fieldlist)" or a bare name, where a bare name means
				// "all" fields. Reassigning privfkey here changes only the local parameter.
				if (privfkey.equals("all" ) ) {
					privfkey = privateforeignkey.substring(1);
				}
				stok = new StringTokenizer(privfkey,";");
				while ( stok.hasMoreTokens() ) {
					String xfield = stok.nextToken();
					if ((xfield == null ) || (xfield.length() == 0 )) {
						continue;
					}
					if (xfield.indexOf("(") > -1 ) {
						StringTokenizer stfield = new StringTokenizer(xfield,"(");
						if ( stfield.hasMoreTokens() ) {
							xfield = stfield.nextToken();
						}
						if ( stfield.hasMoreTokens() ) {
							pffieldlist = stfield.nextToken();
						}
						if ( pffieldlist.endsWith(")") ) {
							pffieldlist = pffieldlist.substring(0,pffieldlist.length() - 1 );
						}
					} else {
						pffieldlist = "all";
					}
				}
			} // end privfkey

			/* load publicforeignkey public as defined in var publicforeignkey */
			if ((publfkey != null ) && (publfkey.length() > 0 )) {
				String pffieldlist = "";
				// With "all", publicforeignkey ";idkeyword;" becomes "idkeyword;", and the empty
				// token after it is skipped.
				if (publfkey.equals("all" ) ) {
					publfkey = publicforeignkey.substring(1);
				}
				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
				stok = new StringTokenizer(publfkey,";");
				while ( stok.hasMoreTokens() ) {
					String xfield = stok.nextToken();
					if ((xfield == null ) || (xfield.length() == 0 )) {
						continue;
					}
					StringTokenizer stfield = null;
					// In "idkeyword(a,b|a)", the text before "(" is the key name and the text
					// inside the parentheses is the field list.
					if (xfield.indexOf("(") > -1 ) {
						stfield = new StringTokenizer(xfield,"(");
						if ( stfield.hasMoreTokens() ) {
							xfield = stfield.nextToken();
						}
						if ( stfield.hasMoreTokens() ) {
							pffieldlist = stfield.nextToken();
						}
						if ( pffieldlist.endsWith(")") ) {
							pffieldlist = pffieldlist.substring(0,pffieldlist.length() - 1 );
						}
					} else {
						pffieldlist = "all";
					}
					String orderby = null;
					/* check order by clause */
					if (pffieldlist.indexOf("|") > -1 ) {
						// The part after "|" is an order-by clause. For example, "a,b|a desc"
						// gives fields "a,b" and orderby "a desc".
						stfield = new StringTokenizer(pffieldlist,"|");
						if ( stfield.hasMoreTokens() ) {
							pffieldlist = stfield.nextToken();
						}
						if ( stfield.hasMoreTokens() ) {
							orderby = stfield.nextToken();
						}
					}
					/* get tablename of the public-foreignkeytable */
					String pfTableName = publicforeignkeytable.get(xfield);
					String pfkeyfield = "";
					/* lookup the fields of the foreigntable */
					StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
					// The mapping value has the form "table|keycolumn". For idkeyword this gives
					// table KeyWord and column idkeyset.
					if ( staccess.hasMoreTokens() ) {
						pfTableName = staccess.nextToken();
					}
					if ( staccess.hasMoreTokens() ) {
						pfkeyfield = staccess.nextToken();
					}
					/* build sql statement: where <pffieldname> = <uniqueid> (primary key of this record) */
					String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
					/* get data for public foreign key */
                    ArrayList keyList = dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
					// Only the idkeyword result is stored, in myDbAccessKeyWord.
					if (xfield.equals("idkeyword") ) {
						this.setMyDbAccessKeyWord(keyList);
					}
				}
			} // end publkfkey

			/* put the client back */
			if (!read_with_client ) client = client_temp;

			/* close result */
			resSet.closeResultSet();
			// The result set is closed before the owned connection is released.
			resSet = null;
			/* close connection */
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			/* return */
			return true;
		} else {
			/* in case of no result beeing found in database */
			/* put the client back */
			if (!read_with_client ) client = client_temp;
			/* close connection */
			if (myconn) {
				myDatabaseConnectionSet.connClose(conn);
			}
			/* return */
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null);
			return false;
		}
	}

	/**
	 * method resetFields.
	 * @throws Exception if Exception happens 
	 */

	private void resetFields() throws Exception {
		/* default fields */
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		/* fields of this table */
		name = null;
		description = null;
		description2 = null;
		description3 = null;
		description4 = null;
		description5 = null;
		showatclients = 0;
		label1 = null;
		label2 = null;
		label3 = null;
		label4 = null;
		label5 = null;
		explanation1 = null;
		explanation2 = null;
		explanation3 = null;
		explanation4 = null;
		explanation5 = null;
		// A fresh empty list ensures that a failed load, or a row without keywords, never keeps
		// the previous row's KeyWord list. client is deliberately not reset.
		myDbAccessKeyWord = new ArrayList();			// this is only the datastructure; has to be internally filled and set to object !
	}

	// setter and getter


	/**
	 * set keyset name; unique
	 * @param input, the value to set
	 */
	 
		public void setName(String input) {
		name = input;
	}

	/**
	 * get keyset name; unique
	 * @return the value as type String
	 */

		public String getName() {
		return name;
	}

	/**
	 * set description
	 * @param input, the value to set
	 */
	 
		public void setDescription(String input) {
		description = input;
	}

	/**
	 * get description
	 * @return the value as type String
	 */

		public String getDescription() {
		return description;
	}

	/**
	 * set description
	 * @param input, the value to set
	 */
	 
		public void setDescription2(String input) {
		description2 = input;
	}

	/**
	 * get description
	 * @return the value as type String
	 */

		public String getDescription2() {
		return description2;
	}

	/**
	 * set description
	 * @param input, the value to set
	 */
	 
		public void setDescription3(String input) {
		description3 = input;
	}

	/**
	 * get description
	 * @return the value as type String
	 */

		public String getDescription3() {
		return description3;
	}

	/**
	 * set description
	 * @param input, the value to set
	 */
	 
		public void setDescription4(String input) {
		description4 = input;
	}

	/**
	 * get description
	 * @return the value as type String
	 */

		public String getDescription4() {
		return description4;
	}

	/**
	 * set description
	 * @param input, the value to set
	 */
	 
		public void setDescription5(String input) {
		description5 = input;
	}

	/**
	 * get description
	 * @return the value as type String
	 */

		public String getDescription5() {
		return description5;
	}

	/**
	 * set to independant clients?
	 * @param input, the value to set
	 */
	 
		public void setShowatclients(int input) {
		showatclients = input;
	}

	/**
	 * get to independant clients?
	 * @return the value as type int
	 */

		public int getShowatclients() {
		return showatclients;
	}

	/**
	 * set label1
	 * @param input, the value to set
	 */
	 
		public void setLabel1(String input) {
		label1 = input;
	}

	/**
	 * get label1
	 * @return the value as type String
	 */

		public String getLabel1() {
		return label1;
	}

	/**
	 * set label2
	 * @param input, the value to set
	 */
	 
		public void setLabel2(String input) {
		label2 = input;
	}

	/**
	 * get label2
	 * @return the value as type String
	 */

		public String getLabel2() {
		return label2;
	}

	/**
	 * set label3
	 * @param input, the value to set
	 */
	 
		public void setLabel3(String input) {
		label3 = input;
	}

	/**
	 * get label3
	 * @return the value as type String
	 */

		public String getLabel3() {
		return label3;
	}

	/**
	 * set label4
	 * @param input, the value to set
	 */
	 
		public void setLabel4(String input) {
		label4 = input;
	}

	/**
	 * get label4
	 * @return the value as type String
	 */

		public String getLabel4() {
		return label4;
	}

	/**
	 * set label5
	 * @param input, the value to set
	 */
	 
		public void setLabel5(String input) {
		label5 = input;
	}

	/**
	 * get label5
	 * @return the value as type String
	 */

		public String getLabel5() {
		return label5;
	}

	/**
	 * set explanation1
	 * @param input, the value to set
	 */
	 
		public void setExplanation1(String input) {
		explanation1 = input;
	}

	/**
	 * get explanation1
	 * @return the value as type String
	 */

		public String getExplanation1() {
		return explanation1;
	}

	/**
	 * set explanation2
	 * @param input, the value to set
	 */
	 
		public void setExplanation2(String input) {
		explanation2 = input;
	}

	/**
	 * get explanation2
	 * @return the value as type String
	 */

		public String getExplanation2() {
		return explanation2;
	}

	/**
	 * set explanation3
	 * @param input, the value to set
	 */
	 
		public void setExplanation3(String input) {
		explanation3 = input;
	}

	/**
	 * get explanation3
	 * @return the value as type String
	 */

		public String getExplanation3() {
		return explanation3;
	}

	/**
	 * set explanation4
	 * @param input, the value to set
	 */
	 
		public void setExplanation4(String input) {
		explanation4 = input;
	}

	/**
	 * get explanation4
	 * @return the value as type String
	 */

		public String getExplanation4() {
		return explanation4;
	}

	/**
	 * set explanation5
	 * @param input, the value to set
	 */
	 
		public void setExplanation5(String input) {
		explanation5 = input;
	}

	/**
	 * get explanation5
	 * @return the value as type String
	 */

		public String getExplanation5() {
		return explanation5;
	}

	/**
	 * set myDbAccessKeyWord
	 * @param input, the value to set
	 */
	 
		public void setMyDbAccessKeyWord(ArrayList input) {
		// Stores the given list itself; no copy is made.
		myDbAccessKeyWord = input;
	}

	/**
	 * get myDbAccessKeyWord
	 * @return the value as type ArrayList
	 */

		public ArrayList getMyDbAccessKeyWord() {
		return myDbAccessKeyWord;
	}


	// other methods

	/**
	 * method getDefData.
	 * @param fieldname, the fieldname
	 * @param datatype, one of: label, type, length, needed
	 * @return * the desired default data value as String
	 * @throws Exception if Exception happens 
	 */

	@Override
	public String getDefData(String fieldname, String datatype) throws Exception{

		// description to description5 all share label index 2. idkeyword has type, length and
		// needed entries but no label, so its label is "". Unknown names or datatypes return "".
		if (datatype.equals("label")) {
			if (fieldname.equals("name")) {
				return getTranslationText(6);
			} else if (fieldname.equals("description")) {
				return getTranslationText(2);
			} else if (fieldname.equals("description2")) {
				return getTranslationText(2);
			} else if (fieldname.equals("description3")) {
				return getTranslationText(2);
			} else if (fieldname.equals("description4")) {
				return getTranslationText(2);
			} else if (fieldname.equals("description5")) {
				return getTranslationText(2);
			} else if (fieldname.equals("showatclients")) {
				return getTranslationText(7);
			} else if (fieldname.equals("label1")) {
				return getTranslationText(8);
			} else if (fieldname.equals("label2")) {
				return getTranslationText(9);
			} else if (fieldname.equals("label3")) {
				return getTranslationText(10);
			} else if (fieldname.equals("label4")) {
				return getTranslationText(11);
			} else if (fieldname.equals("label5")) {
				return getTranslationText(12);
			} else if (fieldname.equals("explanation1")) {
				return getTranslationText(13);
			} else if (fieldname.equals("explanation2")) {
				return getTranslationText(14);
			} else if (fieldname.equals("explanation3")) {
				return getTranslationText(15);
			} else if (fieldname.equals("explanation4")) {
				return getTranslationText(16);
			} else if (fieldname.equals("explanation5")) {
				return getTranslationText(17);
			}
		} else if (datatype.equals("type")) {
			if (fieldname.equals("name")) {
				return "char";
			} else if (fieldname.equals("description")) {
				return "char";
			} else if (fieldname.equals("description2")) {
				return "char";
			} else if (fieldname.equals("description3")) {
				return "char";
			} else if (fieldname.equals("description4")) {
				return "char";
			} else if (fieldname.equals("description5")) {
				return "char";
			} else if (fieldname.equals("showatclients")) {
				return "flag";
			} else if (fieldname.equals("label1")) {
				return "char";
			} else if (fieldname.equals("label2")) {
				return "char";
			} else if (fieldname.equals("label3")) {
				return "char";
			} else if (fieldname.equals("label4")) {
				return "char";
			} else if (fieldname.equals("label5")) {
				return "char";
			} else if (fieldname.equals("explanation1")) {
				return "char";
			} else if (fieldname.equals("explanation2")) {
				return "char";
			} else if (fieldname.equals("explanation3")) {
				return "char";
			} else if (fieldname.equals("explanation4")) {
				return "char";
			} else if (fieldname.equals("explanation5")) {
				return "char";
			} else if (fieldname.equals("idkeyword")) {
				return "publicforeignkey";
			}
		} else if (datatype.equals("length")) {
			if (fieldname.equals("name")) {
				return "32";
			} else if (fieldname.equals("description")) {
				return "100";
			} else if (fieldname.equals("description2")) {
				return "100";
			} else if (fieldname.equals("description3")) {
				return "100";
			} else if (fieldname.equals("description4")) {
				return "100";
			} else if (fieldname.equals("description5")) {
				return "100";
			} else if (fieldname.equals("showatclients")) {
				return "1";
			} else if (fieldname.equals("label1")) {
				return "30";
			} else if (fieldname.equals("label2")) {
				return "30";
			} else if (fieldname.equals("label3")) {
				return "30";
			} else if (fieldname.equals("label4")) {
				return "30";
			} else if (fieldname.equals("label5")) {
				return "30";
			} else if (fieldname.equals("explanation1")) {
				return "255";
			} else if (fieldname.equals("explanation2")) {
				return "255";
			} else if (fieldname.equals("explanation3")) {
				return "255";
			} else if (fieldname.equals("explanation4")) {
				return "255";
			} else if (fieldname.equals("explanation5")) {
				return "255";
			} else if (fieldname.equals("idkeyword")) {
				return "35";
			}
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("name")) {
				return "yes";
			} else if (fieldname.equals("description")) {
				return "no";
			} else if (fieldname.equals("description2")) {
				return "no";
			} else if (fieldname.equals("description3")) {
				return "no";
			} else if (fieldname.equals("description4")) {
				return "no";
			} else if (fieldname.equals("description5")) {
				return "no";
			} else if (fieldname.equals("showatclients")) {
				return "yes";
			} else if (fieldname.equals("label1")) {
				return "no";
			} else if (fieldname.equals("label2")) {
				return "no";
			} else if (fieldname.equals("label3")) {
				return "no";
			} else if (fieldname.equals("label4")) {
				return "no";
			} else if (fieldname.equals("label5")) {
				return "no";
			} else if (fieldname.equals("explanation1")) {
				return "no";
			} else if (fieldname.equals("explanation2")) {
				return "no";
			} else if (fieldname.equals("explanation3")) {
				return "no";
			} else if (fieldname.equals("explanation4")) {
				return "no";
			} else if (fieldname.equals("explanation5")) {
				return "no";
			} else if (fieldname.equals("idkeyword")) {
				return "no";
			}
		}
		return "";
	}


	/**
	 * method getBlobField ( from this), desired field
	 * @param fieldname, the fieldname
	 * @return * the desired blob-value as byte[];
	 * @throws Exception if Exception happens
	 */

	public byte[] getBlobField(String fieldname ) throws Exception {
		// Returns null for every field name.
		return null;	// this table has no blob-field
	}


	/**
	 * method getFieldAsStringKey ( from this), desired field
	 * @param fieldname, the fieldname
	 * @param getkey, true = getkeyvalue was requested in table; false = alternative value was requested 
	 * @return * the desired value as String
	 * @throws Exception if Exception happens
	 */

	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		if (fieldname.equals("uniqueid")) {
			return uniqueid != null ? uniqueid : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("version")) {
			return Long.toString(version);
		}
		if (fieldname.equals("created")) {
			return created != null ? created.toString() : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("creator")) {
			return creator != null ? creator : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("changed")) {
			return changed != null ? changed.toString() : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("changedfrom")) {
			return changedfrom != null ? changedfrom : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);
		}
		if (fieldname.equals("client")) {
			return client != null ? client : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("name")) {
			return name != null ? name : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("description")) {
			return description != null ? description : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("description2")) {
			return description2 != null ? description2 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("description3")) {
			return description3 != null ? description3 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("description4")) {
			return description4 != null ? description4 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("description5")) {
			return description5 != null ? description5 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("showatclients")) {
			// getkey true returns the stored number. Otherwise msg0015 is returned only for
			// exactly 1, and any other value gives msg0016.
			if (getkey) {
				return Integer.toString(showatclients);
			} else {
				return showatclients == 1 ? t4m.getMessage("msg0015", null): t4m.getMessage("msg0016", null);
			}
		}
		if (fieldname.equals("label1")) {
			return label1 != null ? label1 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("label2")) {
			return label2 != null ? label2 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("label3")) {
			return label3 != null ? label3 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("label4")) {
			return label4 != null ? label4 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("label5")) {
			return label5 != null ? label5 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("explanation1")) {
			return explanation1 != null ? explanation1 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("explanation2")) {
			return explanation2 != null ? explanation2 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("explanation3")) {
			return explanation3 != null ? explanation3 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("explanation4")) {
			return explanation4 != null ? explanation4 : "";		// return value of field or ""-value if required
		}
		if (fieldname.equals("explanation5")) {
			return explanation5 != null ? explanation5 : "";		// return value of field or ""-value if required
		}
		return "";	// if no field or data are found 
	}
	
	/**
	 * method getDataSet for sub-dataset
	 * @param addsqlorder, the sql-order to add 
	 * @return * ArrayList containing the dataset
	 * @throws Exception if Exception happens
	 */

	public ArrayList getDataSet(String addsqlorder) throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		// Repeats the selection last recorded by initiate or loadFromTable. addsqlorder is passed
		// on as an extra ordering clause.
		ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
		return dataSet;
	}

	/**
	 * method getTranslationText
	 * @param ndx, the field index
	 * @return * the translationtext
	 * @throws Exception if Exception happens
	 */

	public String getTranslationText(int ndx) throws Exception {
		// Indices 2 and 6 to 17 match the labels in getDefData. Languages other than de and en,
		// and unknown indices, return "no text available".
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx == 17) {
				return "Erkl\u00e4rung Parameter 5";
			} else if (ndx == 16) {
				return "Erkl\u00e4rung Parameter 4";
			} else if (ndx == 15) {
				return "Erkl\u00e4rung Parameter 3";
			} else if (ndx == 14) {
				return "Erkl\u00e4rung Parameter 2";
			} else if (ndx == 13) {
				return "Erkl\u00e4rung Parameter 1";
			} else if (ndx == 12) {
				return "Bezeichnung Parameter 5";
			} else if (ndx == 11) {
				return "Bezeichnung Parameter 4";
			} else if (ndx == 10) {
				return "Bezeichnung Parameter 3";
			} else if (ndx == 9) {
				return "Bezeichnung Parameter 2";
			} else if (ndx == 8) {
				return "Bezeichnung Parameter 1";
			} else if (ndx == 7) {
				return "Keyset f\u00fcr \u00fcbrige Clients";
			} else if (ndx == 6) {
				return "Schl\u00fcsselname";
			} else if (ndx == 2) {
				return "Beschreibung";
			}
		} else  if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx == 17) {
				return "Explanation Parameter 5";
			} else if (ndx == 16) {
				return "Explanation Parameter 4";
			} else if (ndx == 15) {
				return "Explanation Parameter 3";
			} else if (ndx == 14) {
				return "Explanation Parameter 2";
			} else if (ndx == 13) {
				return "Explanation Parameter 1";
			} else if (ndx == 12) {
				return "Description Parameter 5";
			} else if (ndx == 11) {
				return "Description Parameter 4";
			} else if (ndx == 10) {
				return "Description Parameter 3";
			} else if (ndx == 9) {
				return "Description Parameter 2";
			} else if (ndx == 8) {
				return "Description Parameter 1";
			} else if (ndx == 7) {
				return "Key Set f\u00fcr other Clients";
			} else if (ndx == 6) {
				return "Key Name";
			} else if (ndx == 2) {
				return "Description";
			}
		}
		return "no text available";
	}


}

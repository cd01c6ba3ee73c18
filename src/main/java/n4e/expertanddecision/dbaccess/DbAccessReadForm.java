/*
 * Loads one row of the Form table (a form name, a binary form body and a file name, plus the
 * common audit columns) into this object and exposes its values by field name. A caller either
 * passes load arguments to a constructor, which runs initiate and then loadFromTable, or builds an
 * empty object and calls loadFromTable itself. loadFromTable builds the SELECT from a field list
 * and key lists, filters by client, uniqueid and an extra condition, and reads columns by
 * position. The same load arguments are kept in the fields4load, privfkey4load, publfkey4load and
 * sqlAdd fields so that getDataSet can later fetch a list with the same settings.
 */
package n4e.expertanddecision.dbaccess;

import java.sql.Blob;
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

public class DbAccessReadForm extends DbAccessRead {
	
	/**
	 * Each of these three values stays null between resetFields and the read of its column, so a
	 * field left out of the field list reads as null, while a loaded NULL string column becomes
	 * "".
	 */
	private String formname = "";
	private byte[] form = null;
	private String filename = "";
	
	public void setFormname(String input) {formname = input;}
	
	public String getFormname() {return formname;}

	public void setForm(byte[] input) {form = input;}
	
	public byte[] getForm() {return  form;}
	
	public void setFilename(String input) {filename = input;}
	
	public String getFilename() { return  filename;}
	
	/**
	 * Only this constructor calls setWorkFields here, which fills in the table name and the field
	 * and key lists that loadFromTable relies on.
	 */
	public DbAccessReadForm (){
		super();
	    setWorkFields();		
	}

	/**
	 * Picks the message tool from the user's language code; any code other than de, en, fr, es or
	 * gr falls back to English. No row is loaded.
	 */
	public DbAccessReadForm (List4SysUser sysUser){
		super();
		this.setSystemUser (sysUser);
		if (
                sysUser.getUserLanguageCode().equals("de")
		) {
			t4m = new Tool4DbMessages_de(dbtablename);			
		} else if (
				sysUser.getUserLanguageCode().equals("en")
		) {
			t4m = new Tool4DbMessages_en(dbtablename);
		} else if (
				sysUser.getUserLanguageCode().equals("fr")
		) {
			t4m = new Tool4DbMessages_fr(dbtablename);
		} else if (
				sysUser.getUserLanguageCode().equals("es")
		) {
			t4m = new Tool4DbMessages_es(dbtablename);
		} else if (
				sysUser.getUserLanguageCode().equals("gr")
		) {
			t4m = new Tool4DbMessages_gr(dbtablename);
		} else {
			t4m = new Tool4DbMessages_en(dbtablename);
		}
	    
	}

	public DbAccessReadForm (List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception{
		super();
		initiate (pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}
	
	/**
	 * A non-null connection passed in is used as it is and myconn is set false, so loadFromTable
	 * neither fetches nor closes a connection of its own. With null, the default ownership from
	 * the superclass stays in place.
	 */
	public DbAccessReadForm (DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception{
		super();
		if (conn != null) {
			this.conn=conn;
			myconn=false;
		}
		initiate (pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}
	
	public DbAccessReadForm (List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception{
		super();
		initiate (pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}
	
	public DbAccessReadForm (DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception{
		super();
		if (conn != null) {
			this.conn=conn;
			myconn=false;
		}
		initiate (pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}
	
	/**
	 * Sets the message language the same way as the user constructor, then stores the load
	 * arguments and records in success whether exactly one row was read. read_with_client decides
	 * whether the client column is part of the WHERE clause.
	 */
	public void initiate (List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception{
		this.read_with_client = read_with_client;
		this.setSystemUser(pUser);
		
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

		fields4load=fieldlist;
	    privfkey4load=privfkey;
	    publfkey4load=publfkey;
	    this.sqlAdd=sqlAdd;
	    success = loadFromTable (uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}
	
	/**
	 * The field list is wrapped in commas, so "all" with substring(1) gives
	 * "formname,form,filename," with a trailing comma that loadFromTable strips later. A key list
	 * of only ";" gives an empty list once its first character is cut off.
	 */
	public void setWorkFields (){
		dbtablename = "Form";
		if (sysUser != null) {databasename=sysUser.getClientDbsystemforeclient();}
		tblnameofprivk = ",";
		tblnameofpublvk = ",";
		keynameofpublvk = ",";
		tblnameofownerfield = ",";
		indivTableFields = ',' + "formname" + ','
		+ "form" + ','
		+ "filename" + ',';
		privateforeignkey = ";";
		publicforeignkey = ";";
		
	}

	/**
	 * Returns true only when exactly one row matches, setting hasdata and the fields. It returns
	 * false with errCode -19 when both uniqueid and sqlAdd are null, and with -17 when zero or
	 * several rows match.
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		
		errCode = 0;
		errMess = "";
		
		fields4load=fieldlist;
	    privfkey4load=privfkey;
	    publfkey4load=publfkey;
	    this.sqlAdd=sqlAdd;
	    
		hasdata = false;
		
		String dbsystem = databasename;
		DatabaseConnectionSet myDatabaseConnectionSet=null;
		myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		// A connection is taken from the set only when this object owns it; each return path below
		// closes it again under the same condition.
		if (myconn) {conn = myDatabaseConnectionSet.conn();}
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		
		if (fieldlist != null && fieldlist.equals("all")) {
			sqlFieldlist = indivTableFields.substring(1);
		} else if (fieldlist != null) {
			sqlFieldlist = fieldlist;
		} else {
			sqlFieldlist = "";			
		}
		
		
		// "all" expands to the declared private keys. A list holding "(" is split on ";" and only
		// the name before "(" is kept, so "con_contact(owneruniqueid);x" becomes "con_contact,x";
		// a plain list just has ";" turned into ",".
		if (privfkey != null && privfkey.equals("all")) {
			sqlPrivfkey = privateforeignkey.substring(1);
		} else if (privfkey != null) {
			int pos = privfkey.indexOf("(");
			
			if (pos >= 0) { // complex private foreignkey
				StringTokenizer stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos >= 0) {
						// cut off the planned field list
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
					} else {
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1); // cut off the first ,
			} else {
				sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
			}
		} else {
			sqlPrivfkey = "";
		}

		StringTokenizer stok = null;
		
		// The eight audit columns always come first, so their positions 1 to 8 are fixed for the
		// reads below. Example with fieldlist "all" and no keys: the string ends in "filename,"
		// and gets "" plus "," appended; substring(1, len-1) cuts the leading comma and one
		// trailing one, and the check below cuts the last, leaving
		// "uniqueid,...,client,formname,form,filename".
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length()>0 ? sqlPrivfkey : "") + ",";
		} else {
			// The extra comma is added only when the field list does not already end in one, so
			// the key names never run straight into the last field name.
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "") + ",";
		}
		
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist =  workingSqlFieldlist.substring(1, len-1);
		
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist =  workingSqlFieldlist.substring(0, len-1);
		}
		
		// client is not cleared here because it feeds the WHERE clause built below.
		resetFields();
		
		if (uniqueid == null && sqlAdd == null) {
			if (myconn) {myDatabaseConnectionSet.connClose(conn);}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null); // uniqueid is null
			return false;
		}

		String client_temp = client;
		// Without client reading the client filter is dropped for this query; the old value is put
		// back into client after a row has been read.
		if (!read_with_client) {client = null;} // must be set to null if not read with client
		
		// single quotes are doubled so the values cannot break out of the SQL literal
		String where1 = (client == null || client.length() == 0 ? "" : "client='" + client.replace("'", "''") + "'");
		String where2 = (uniqueid == null || uniqueid.length() == 0 ? "" : "uniqueid='" + uniqueid.replace("'", "''") + "'");
		String where3 = (sqlAdd == null || sqlAdd.length() == 0 ? "" : sqlAdd);
		String where = "";
		// Each non-empty part is wrapped in its own parentheses and joined with AND. For example
		// client "A" with uniqueid "7" gives " WHERE (client='A') AND (uniqueid='7')"; if all
		// three parts are empty, no WHERE is added and the whole table is selected.
		if (where1.length()==0 && where2.length()==0 && where3.length()==0) {
			where = "";
		} else if (where1.length()>0 && where2.length()==0 && where3.length()==0) {
			where = " WHERE (" + where1 + ")";
		} else if (where1.length()==0 && where2.length()>0 && where3.length()==0) {
			where = " WHERE (" + where2 + ")";
		} else if (where1.length()>0 && where2.length()>0 && where3.length()==0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		} else if (where1.length()==0 && where2.length()==0 && where3.length()>0) {
			where = " WHERE (" + where3 + ")";
		} else if (where1.length()>0 && where2.length()==0 && where3.length()>0) {
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		} else if (where1.length()==0 && where2.length()>0 && where3.length()>0) {
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		} else if (where1.length()>0 && where2.length()>0 && where3.length()>0) {
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		}

		String sqlStatement =
			"SELECT " + 
			workingSqlFieldlist + " " +
			"FROM Form " +
			where;
		conn.connectionlog("DbAccessReadForm", "sql statement", sqlStatement);
		
		ResultSet result = resSet.getResultSet(sqlStatement);
		
		if (result.next()) {
			// After the first next(), a cursor that is not both on the first and on the last row
			// means the result holds more than one row, and the load is refused.
			if (!result.isFirst() || !result.isLast() ) {
				if (myconn) {myDatabaseConnectionSet.connClose(conn);}
				errCode = -17;
				errMess = t4m.getMessage("msg0002", null); // list has more than one datasets
				return false;
			}
			hasdata = true;

			setUniqueid(result.getString(1));
			setVersion(result.getLong(2));
			// created and changed are stored as millisecond counts and are turned into Date
			// objects here.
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
			
			// Columns after the eight audit ones follow the order of the SELECT, so the index goes
			// up for every token, including key names and unknown ones. That keeps i in step with
			// the column position even when a token is not read.
			int i = 9;

			workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist, ",");
			
			while (stok.hasMoreTokens()) {
				String xfield = stok.nextToken();

				if (xfield.equals("formname")) {
					String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setFormname(value);
				} else if (xfield.equals("form")) {
					Blob blob = null;
					blob = result.getBlob(i);
					byte[] value = null;
					if (blob != null) {
						// JDBC blob positions start at 1, so this copies the whole blob; a NULL
						// column leaves form null.
						value = blob.getBytes(1,(int) blob.length());
					}
					setForm(value);
				} else if (xfield.equals("filename")) {
					String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
					setFilename(value);
				}
				i++;
				
			}
			
			// Only parses each private key into its name and field list; "all" uses the declared
			// list, which is empty here.
			if (privfkey != null && privfkey.length()>0) {
				
				/*
				 * values for complex private foreign key --> "dataxp". e.g. ... con_contact(owneruniqueid)
				 * 
				 */
				
				String pffieldlist = "";
				if (privfkey.equals("all")) {
					privfkey = privateforeignkey.substring(1);
				}
				
				stok = new StringTokenizer(privfkey, ";");
				while (stok.hasMoreTokens()) {
					
					String xfield = stok.nextToken();
					
					if (xfield == null) {continue;}
					else if (xfield.length()==0) {continue;}
					
					if (xfield.indexOf("(") > -1) { // field list was planned
						StringTokenizer stfield = new StringTokenizer(xfield, "(");
						if (stfield.hasMoreTokens()) {
						    xfield = stfield.nextToken(); // name of variable
						}
						if (stfield.hasMoreTokens()) {
							pffieldlist = stfield.nextToken(); // fieldlist of foreign table
						}
						if (pffieldlist.endsWith(")")) {
							pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
						}
					} else {
						pffieldlist = "all";
					}

				}
			}
			
			// For each public key the map entry publicforeignkeytable holds "table|column", and
			// rows of that table whose column equals this row's uniqueid are loaded through
			// DatabaseDatasetLoader on the same connection.
			if (publfkey != null && publfkey.length()>0) {
				
				/*
				 * values for complex public foreign key --> "datax". e.g ... con_highestkeyval(tablename|uniqueid)
				 * 
				 */
				
				String pffieldlist = "";
				if (publfkey.equals("all")) {
					publfkey = publicforeignkey.substring(1);
				}
				
				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
				
				stok = new StringTokenizer(publfkey, ";");
				while (stok.hasMoreTokens()) {
					
					String xfield = stok.nextToken();
					
					if (xfield == null) {continue;}
					else if (xfield.length()==0) {continue;}
					
					StringTokenizer stfield = null;
					
					if (xfield.indexOf("(") > -1) { // field list was planned
						stfield = new StringTokenizer(xfield, "(");
						if (stfield.hasMoreTokens()) {
						    xfield = stfield.nextToken(); // name of variable
						}
						if (stfield.hasMoreTokens()) {
						    pffieldlist = stfield.nextToken(); // fieldlist of foreign table
						}
						if (pffieldlist.endsWith(")")) {
							pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
						}
					} else {
						pffieldlist = "all";
					}
					
					String orderby = null;
					// A "|" in the field list splits off an order-by clause, so
					// "con_highestkeyval(tablename|uniqueid)" gives the field list "tablename" and
					// orders by uniqueid.
					if (pffieldlist.indexOf("|") > -1) { // order by for fieldlist was planned
						stfield = new StringTokenizer(pffieldlist, "|");
						if (stfield.hasMoreTokens()) {
						    pffieldlist = stfield.nextToken(); // fieldlist of foreign table
						}
						if (stfield.hasMoreTokens()) {
						    orderby = stfield.nextToken(); // order by clause
						}
					}
					/*
					 * select all datasets
					 */

					String foreignkeytable = publicforeignkeytable.get(xfield);
					String foreignkeytablevalue = "";

					StringTokenizer staccess = new StringTokenizer(foreignkeytable, "|");
					if (staccess.hasMoreTokens()) {
						foreignkeytable = staccess.nextToken();
					}
					if (staccess.hasMoreTokens()) {
						foreignkeytablevalue = staccess.nextToken();
					}
					
					String sql = foreignkeytablevalue + " = " + "'" + result.getString("uniqueid") + "'";
					
					dsl.getDataSet(sysUser, foreignkeytable, pffieldlist, null, null, sql, orderby, "expertanddecision");

				}
				
			}
			
			
			if (!read_with_client) {client = client_temp;}
			
			// The result set is closed before a connection owned by this object is closed.
			resSet.closeResultSet();
			resSet = null;
			
			if (myconn) {myDatabaseConnectionSet.connClose(conn);}
			return true;
		} else {
			if (myconn) {myDatabaseConnectionSet.connClose(conn);}
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null); // no dataset found
			return false;
		}

	}
	
	/**
	 * Clears the audit values and the three form fields so that nothing from an earlier load
	 * survives into a new one; client is left as it is.
	 */
	private void resetFields() throws Exception {
		uniqueid = null;
		version = 0L;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		formname = null;
		form = null;
		filename = null;
	}	

	@Override
	public String getDefData(String fieldname, String datatype) throws Exception {
		
		if (datatype.equals("label")) {
			if (fieldname.equals("formname")) {
				return getTranslationText(3);
			} else if (fieldname.equals("form")) {
				return getTranslationText(4);
			} else if (fieldname.equals("filename")) {
				return getTranslationText(5);
			}
		} else if (datatype.equals("type")) {
			if (fieldname.equals("formname")) {
				return "char";
			} else if (fieldname.equals("form")) {
				return "blob";
			} else if (fieldname.equals("filename")) {
				return "char";
			}
		} else if (datatype.equals("length")) {
			if (fieldname.equals("formname")) {
				return "30";
			} else if (fieldname.equals("form")) {
				return "50K";
			} else if (fieldname.equals("filename")) {
				return "30";
			}
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("formname")) {
				return "yes"; // "yes" = needed, "no" = not needed
			} else if (fieldname.equals("form")) {
				return "no";
			} else if (fieldname.equals("filename")) {
				return "no";
			}
		}
		return "";
	}

    /**
     * form is the only binary field, so every other name gives null.
     */
    public byte[] getBlobField(String fieldname) throws Exception {
		if (fieldname.equals("form")) {
			return form;
		}
		return null;
	}

	/**
	 * Unknown field names and null values both give "". For form, getkey must not be null, since
	 * it is unboxed. True gives the byte string from getByteStringFromByteArray; false decodes the
	 * bytes with the platform default charset and trims them.
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		
		if (fieldname.equals("uniqueid")) {
			return uniqueid == null ? "" : uniqueid;
		} else if (fieldname.equals("version")) {
			return Long.toString(version);
		} else if (fieldname.equals("created")) {
			return created == null ? "" : created.toString();
		} else if (fieldname.equals("creator")) {
			return creator == null ? "" : creator;
		} else if (fieldname.equals("changed")) {
			return changed == null ? "" : changed.toString();
		} else if (fieldname.equals("changedfrom")) {
			return changedfrom == null ? "" : changedfrom;
		} else if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);
		} else if (fieldname.equals("client")) {
			return client == null ? "" : client;
		} else if (fieldname.equals("formname")) {
			return formname == null ? "" : formname;
		} else if (fieldname.equals("form")) {
			if (getkey) {
				return getByteStringFromByteArray(form);
			} else {
			    return form == null ? "" : new String(form).trim();
			}
		} else if (fieldname.equals("filename")) {
			return filename == null ? "" : filename;
		}

		return "";
	}
	
	/**
	 * Uses the load settings stored by the last initiate or loadFromTable call, with addsqlorder
	 * passed on for the order. Before any load they hold whatever the superclass gave them.
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
		return dataSet;
	}
	
	/**
	 * Only de and en have texts; other languages and indexes other than 3, 4 and 5 give "no text
	 * available".
	 */
	public String getTranslationText(int ndx) throws Exception{
		
		if (sysUser.getUserLanguageCode().equals("de")) {
				if (ndx == 5) { return "Dateiname"; }
				else if (ndx == 4) { return "Fromular"; }
				else if (ndx == 3) { return "Formularname"; }
		} else if (sysUser.getUserLanguageCode().equals("en")) {
				if (ndx == 5) { return "File Name"; }
				else if (ndx == 4) { return "Form"; }
				else if (ndx == 3) { return "Form Name"; }
		}

		return "no text available";
	}

}

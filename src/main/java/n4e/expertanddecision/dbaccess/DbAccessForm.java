package n4e.expertanddecision.dbaccess;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.rmi.server.UID;
import java.security.MessageDigest;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
 * Class to access table Form
 */
public class DbAccessForm extends DbAccess {

	private String formname = "";
	private String old_formname = "";

	public void setFormname(String input) { this.formname = input; }

	public String getFormname() { return this.formname; }

	private byte[] form = null;
	private byte[] old_form = null;

	public void setForm(ByteBuffer input){
		this.form = input.array();
	}

	public void setForm(byte[] input){ this.form = input; }

	public byte[] getForm(){ return this.form; }

	private String filename = "";
	private String old_filename = "";

	public void setFilename(String input) { this.filename = input; }

	public String getFilename() { return this.filename; }

	public DbAccessForm(){
		setWorkFields();
	}

	public DbAccessForm(List4SysUser sysUser){

		setSystemUser(sysUser);

		if ( sysUser.getUserLanguageCode().equals("de") ){
			this.t4m = new Tool4DbMessages_de(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("en") ){
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("fr") ){
			this.t4m = new Tool4DbMessages_fr(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("es") ){
			this.t4m = new Tool4DbMessages_es(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("gr") ){
			this.t4m = new Tool4DbMessages_gr(dbtablename);
		}
		else {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}

	}

	public DbAccessForm(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {

		initiate(
			pUser,
			uniqueid,
			fieldlist,
			privfkey,
			publfkey,
			null,
			true
		);
	}

	public DbAccessForm(	DatabaseConnection conn,
									List4SysUser pUser,
									String uniqueid,
									String fieldlist,
									String privfkey,
									String publfkey) throws Exception {

		if ( conn != null ){
			this.conn = conn;
			this.myconn = false;
		}

		initiate(
			pUser,
			uniqueid,
			fieldlist,
			privfkey,
			publfkey,
			null,
			true
		);
	}

	public DbAccessForm(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {

		initiate(
			pUser,
			uniqueid,
			fieldlist,
			privfkey,
			publfkey,
			sqlAdd,
			true
		);
	}

	public DbAccessForm(	DatabaseConnection conn,
									List4SysUser pUser,
									String uniqueid,
									String fieldlist,
									String privfkey,
									String publfkey,
									String sqlAdd) throws Exception {

		if ( conn != null ){
			this.conn = conn;
			this.myconn = false;
		}

		initiate(
			pUser,
			uniqueid,
			fieldlist,
			privfkey,
			publfkey,
			sqlAdd,
			true
		);
	}


	/**
	 * load entry data from data sink
	 * @param   List4SysUser, System-User-Object
	 *          String, Unique-Id of the table
	 *          String, Field-List of table
	 *          boolean to use client to read data record
	 */
	public void initiate(
		List4SysUser pUser,
		String uniqueid,
		String fieldlist,
		String privfkey,
		String publfkey,
		String sqlAdd,
		boolean read_with_client
	) throws Exception {

		this.read_with_client = read_with_client;
		setSystemUser(pUser);
		if ( sysUser.getUserLanguageCode().equals("de") ){
			this.t4m = new Tool4DbMessages_de(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("en") ){
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("fr") ){
			this.t4m = new Tool4DbMessages_fr(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("es") ){
			this.t4m = new Tool4DbMessages_es(dbtablename);
		}
		else if ( sysUser.getUserLanguageCode().equals("gr") ){
			this.t4m = new Tool4DbMessages_gr(dbtablename);
		}
		else {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}

		this.fields4load = fieldlist;
		this.privfkey4load = privfkey;
		this.publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		this.success = loadFromTable( uniqueid, fieldlist, privfkey, publfkey, sqlAdd );
	}

	/**
	 * initialisation of class
	 */
	public void setWorkFields(){

		this.dbtablename = "Form";

		if ( sysUser != null ){
			this.databasename = sysUser.getClientDbsystemforeclient();
			this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
			setProtocol(dbtablename);
		}

		this.tblnameofprivk = ",";
		this.tblnameofpublvk = ",";
		this.keynameofpublvk = ",";
		this.tblnameofownerfield = ",";

		this.indivTableFields = ",formname,form,filename,";
		this.privateforeignkey = ";";
		this.publicforeignkey = ";";
	}

	public boolean loadFromTable(	String uniqueid,
											String fieldlist,
											String privfkey,
											String publfkey,
											String sqlAdd ) throws Exception {

		errCode = 0;
		errMess = "";
		this.fields4load = fieldlist;
		this.privfkey4load = privfkey;
		this.publfkey4load   = publfkey;
		this.sqlAdd = sqlAdd;
		hasdata = false;

		if ( myconn ){ this.conn = myDatabaseConnectionSet.conn(); }

		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename, this.conn);
		String sqlFieldlist = "";
		String sqlPrivfkey = "";

		// define fieldlist to access
		if (( fieldlist != null )&&( fieldlist.equals("all") )){
			sqlFieldlist = this.indivTableFields.substring(1);
		}
		else if ( fieldlist != null ){
			sqlFieldlist = fieldlist;
		}
		else {
			sqlFieldlist = "";
		}

		// define private foreign keys (additional tables) to access
		if (( privfkey != null )&&( privfkey.equals("all") )){
			sqlPrivfkey = this.privateforeignkey.substring(1);
		}
		else if ( privfkey != null ){
			// find fields with parameters
			int pos = privfkey.indexOf("(");
			if ( pos >= 0 ){  // there are fields with parameters: process list of privat foreign keys (privfkey)
				StringTokenizer stok = new StringTokenizer( privfkey, ";" );
				while ( stok.hasMoreTokens() ){
					String xfield = stok.nextToken();
					// find fields with parameters
					pos = xfield.indexOf("(");
					if ( pos >= 0 ){
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
					}
					else {
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
				}

				sqlPrivfkey = sqlPrivfkey.substring(1);
			}
			else {
				sqlPrivfkey = this.t4st.replaceToken(privfkey, ";", ",");
			}
		}
		else {
			sqlPrivfkey = "";
		}

		// Tokenizer using fieldlist
		StringTokenizer stok = null;

		// generate sql statement
		String workingSqlFieldlist
			= ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
											+ sqlFieldlist;

		if ( workingSqlFieldlist.endsWith(",") ){
			workingSqlFieldlist =  workingSqlFieldlist
										+ (( sqlPrivfkey.length() > 0 ) ? sqlPrivfkey : "")
										+ ",";
		}
		else {
			workingSqlFieldlist =  workingSqlFieldlist
										+ (( sqlPrivfkey.length() > 0 ) ? ","+sqlPrivfkey : "")
										+ ",";
		}

		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring( 1, len-1 );
		if ( workingSqlFieldlist.endsWith(",") ){
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len-1);
		}

		resetFields();

		if (( uniqueid == null )&&( sqlAdd == null )){
			if ( myconn ){ myDatabaseConnectionSet.connClose(this.conn); }

			errCode = -19;
			errMess = t4m.getMessage("msg0001",null);
			return false;
		}

      String client_temp = client;
		if ( !this.read_with_client ){ // read independently of client
			client = null;
		}

		// define where condition: client
		String where1 = (( client != null )&&( client.length() > 0 )) ?
			 "client='" + client + "'" : "";
		// define where condition: uniqueid
		String where2 = (( uniqueid != null )&&( uniqueid.length() > 0 )) ?
			 "uniqueid=?" : "";
		// define where condition: sql additional
		String where3 = (( sqlAdd != null )&&( sqlAdd.length() > 0 )) ?
			 sqlAdd : "";

		// find where-condition
		String where = "";
		// combination
		where =
			 (( where1.length() == 0 )&&( where2.length() == 0 )&&( where3.length() == 0 )) ?
								"" :
          ((( where1.length() > 0 )&&( where2.length() == 0 )&&( where3.length() == 0 )) ?
								" WHERE (" + where1 + ")" :
          ((( where1.length() == 0 )&&( where2.length() > 0 )&&( where3.length() == 0 )) ?
								" WHERE (" + where2 + ")" :
          ((( where1.length() > 0 )&&( where2.length() > 0 )&&( where3.length() == 0 )) ?
								" WHERE (" + where1 + ") AND (" + where2 + ")" :
          ((( where1.length() == 0 )&&( where2.length() == 0 )&&( where3.length() > 0 )) ?
								" WHERE (" + where3 + ")" :
          ((( where1.length() > 0 )&&( where2.length() == 0 )&&( where3.length() > 0 )) ?
								" WHERE (" + where1 + ") AND (" + where3 + ")" :
          ((( where1.length() == 0 )&&( where2.length() > 0 )&&( where3.length() > 0 )) ?
								" WHERE (" + where2 + ") AND (" + where3 + ")" :
          ((( where1.length() > 0 )&&( where2.length() > 0 )&&( where3.length() > 0 )) ?
								" WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")" :
								""
          )))))))
		;

		String sqlStatement
			 = "SELECT " + workingSqlFieldlist + " FROM Form " + where;
		this.conn.connectionlog("DbAccessForm", "sql statement", sqlStatement);

		// use java.sql-result-set-access
		ResultSet result = resSet.getResultSet( sqlStatement, where2.length() > 0 ? uniqueid : null );
		if (result.next()&&result.isFirst()&&result.isLast()){		/* only one target hit */
			hasdata = true;
			int rowndx = 0;
			setUniqueid( result.getString(1) );
			// set system fields
			setVersion( result.getLong(2) );
			long temp_timestamp = result.getLong(3);
			Date temp_date = new Date();
			temp_date.setTime( temp_timestamp );
			setCreated( temp_date );
			setCreator( result.getString(4) );
			temp_timestamp = result.getLong(5);
			temp_date = new Date();
			temp_date.setTime( temp_timestamp );
			setChanged( temp_date );
			setChangedfrom( result.getString(6) );
			setInuse( result.getInt(7));
			setClient( result.getString(8) );
			// set specific fields
			rowndx = 9;

			// find and set import fields into object fields
			workingSqlFieldlist
				= sqlFieldlist + (( sqlPrivfkey.length() > 0 ) ? "," + sqlPrivfkey : "");

			stok = new StringTokenizer( workingSqlFieldlist, "," );
			while ( stok.hasMoreTokens() ){
				String xfield = stok.nextToken();

				if ( xfield.equals("formname") ){
					String value = (result.getString(rowndx)==null)?"":this.t4st.replaceSQLWithChars(result.getString(rowndx));

					setFormname(value);
					old_formname = value;
				}
				else if ( xfield.equals("form") ){
					Blob blob = null;
					blob = result.getBlob(rowndx);
					byte[] value = null;
					if ( blob != null ){
						value = blob.getBytes(1, (int)blob.length());
					}

					setForm(value);
					old_form = value;
				}
				else if ( xfield.equals("filename") ){
					String value = (result.getString(rowndx)==null)?"":this.t4st.replaceSQLWithChars(result.getString(rowndx));

					setFilename(value);
					old_filename = value;
				}

				rowndx++;
			}

			// find and process entries from private foreign key tables
			if (( privfkey != null )&&( privfkey.length() > 0 )){
				String pffieldlist = "";

				if ( privfkey.equals("all") ){
					privfkey = this.privateforeignkey.substring(1);
				}

				stok = new StringTokenizer( privfkey, ";" );
				while ( stok.hasMoreTokens() ){
					String xfield = stok.nextToken();

					if ( (xfield == null)||(xfield.length() == 0) ){
						continue;
					}

					if ( xfield.indexOf("(") > -1 ){
						StringTokenizer stfield = new StringTokenizer(xfield, "(");
						if ( stfield.hasMoreTokens() ){
							xfield = stfield.nextToken();
						}

						if ( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}

						// remove ')' from fieldlist
						if ( pffieldlist.endsWith(")") ){
							pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
						}
					}
					else {
						pffieldlist = "all";
					}

				}
			} // end of private foreign keys

			// find and process entries from public foreign key tables
			if (( publfkey != null )&&( publfkey.length() > 0 )){
				String pffieldlist = "";

				if ( publfkey.equals("all") ){
					publfkey = this.publicforeignkey.substring(1);
				}

				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);

				stok = new StringTokenizer( publfkey, ";" );
				while ( stok.hasMoreTokens() ){
					String xfield = stok.nextToken();

					if ( (xfield == null)||(xfield.length() == 0) ){
						continue;
					}

					StringTokenizer stfield = null;
					if ( xfield.indexOf("(") > -1 ){
						stfield = new StringTokenizer(xfield, "(");
						if ( stfield.hasMoreTokens() ){
							xfield = stfield.nextToken();
						}

						if ( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}

						// remove ')' from fieldlist
						if ( pffieldlist.endsWith(")") ){
							pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1 );
						}
					}
					else {
						pffieldlist = "all";
					}

					/**
					 * to define order of records in foreign keyed table for this dataset
					 */
					String orderby = null;
					if ( pffieldlist.indexOf("|") > -1 ){
						stfield = new StringTokenizer(pffieldlist, "|");
						if ( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}

						if ( stfield.hasMoreTokens() ){
							orderby = stfield.nextToken();
						}
					}

					String pfTableName = this.publicforeignkeytable.get(xfield);
					String pfkeyfield = "";
					StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
					if ( staccess.hasMoreTokens() ){
						pfTableName = staccess.nextToken();
					}

					if ( staccess.hasMoreTokens() ){
						pfkeyfield = staccess.nextToken();
					}

					String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";

					dsl.getDataSet(
						this.sysUser,
     		  			pfTableName,
     		  			pffieldlist,
     		  			null,
     		  			null,
     		  			sql,
						orderby,
						"expertanddecision"
     		  		);
				}
			} // end of public foreign keys

			if ( !this.read_with_client ){
				client = client_temp;
			}

	   	  	resSet.closeResultSet();
			resSet = null;

			if ( myconn ){ myDatabaseConnectionSet.connClose(this.conn); }

			return true;
		}

		if ( myconn ){ myDatabaseConnectionSet.connClose(this.conn); }

		errCode = -17;
		errMess = t4m.getMessage("msg0002",null);

		return false;
	}

	/**
	 * put current record into data sink.
	 * check data to constraints of this table, foreignkeys and privat keys
	 * @param     DatabaseConnection actual connection wrapper class
	 * @return    boolean   ok=true, not ok=false
	 */
	public boolean putToSink( DatabaseConnection conn ) throws Exception {
		boolean ok  = true;
      boolean ownconn = false;

		if ( conn == null ){
			conn = this.myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		initializeStandardFields();

		try {
			/**
			 * check and write database record
			 */
			if (hasdata){
				ok = putCurrentDataToSink(conn);
			}
			else {
				ok = putNewDataToSink(conn);
			}
		}
		catch ( Exception ex ){
			String message = ex.getMessage();

			if ( message == null ){
				conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut(ex) );
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println( Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()) );
				throw new Exception(ex);
			}
			else if ((
				(message.toLowerCase().indexOf("duplicate") < 0)&&
				(message.toLowerCase().indexOf("unique constraint or index violation") < 0) )
			){
				conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut(ex) );
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println( Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()) );
				throw new Exception(ex);
			}
			else {
				errCode = -18;
				errMess = t4m.getMessage("msg0104",null);
				ok = false;
			}
		}

		if ( ownconn ){
			if ( ok ){ conn.commit(); }
			else { conn.rollback(); }

			myDatabaseConnectionSet.connClose(conn);
		}

		return ok;
	}

	/**
	 * create a new record in data sink with current data.
	 * check data to constraints of this table
	 * @param     DatabaseConnection actual connection wrapper class
	 * @return    boolean   ok=true, not ok=false
	 */
	public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
		return putNewDataToSink(conn, new Boolean(true) );
	}

	/**
	 * create a new record in data sink with current data.
	 * check data to constraints of this table
	 * @param   DatabaseConnection actual connection wrapper class
	 *			  Boolean   dotrigger, not used
	 * @return  boolean   ok=true, not ok=false
	 */
	public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
		boolean ok  = true;

		// generate field list and value list
		String insertFieldlist = "";
		String insertValuelist = "";

		if (( formname != null )&&(formname.length() > 0)){
			insertFieldlist = insertFieldlist + ",formname";
			insertValuelist = insertValuelist
				+ ",'" + this.t4st.replaceCharsWithSQL(formname) + "'";
		}
		if ( form != null ){
			insertFieldlist = insertFieldlist + ",form";
			insertValuelist = insertValuelist + ",?";
		}
		if (( filename != null )&&(filename.length() > 0)){
			insertFieldlist = insertFieldlist + ",filename";
			insertValuelist = insertValuelist
				+ ",'" + this.t4st.replaceCharsWithSQL(filename) + "'";
		}

		// check on sink and application level (errCode less than 0)
		DbAccessCheckForm test = new DbAccessCheckForm(t4m);
		if ( !test.checkData(this, true, insertFieldlist+",") ){
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}


		/**
		 * put data to sink
		 */

		// generate insert sql statement
		String sqlTest = insertFieldlist + ",";

		String temp_changed = "null";
		Date temp_changed_date = this.getChanged();
		if ( temp_changed_date != null ){
			temp_changed = Long.toString(temp_changed_date.getTime());
		}

		String temp_changedfrom = this.getChangedfrom();
		if ( temp_changedfrom == null ){
			temp_changedfrom = "null";
		}
		else {
			temp_changedfrom = "'" + temp_changedfrom + "'";
		}

		if ( insertFieldlist.length() > 0 ){
			/**
			 * insert new Form entry
			 */
			String insertFields
				= "uniqueid,version,created,creator,changed,changedfrom,inuse,client" +
							(( insertFieldlist.length() > 0 ) ? insertFieldlist : "");

			String valueFields
				= "'" + uniqueid + "',"
							+ Long.toString(version) + ","
							+ Long.toString(created.getTime())
							+ ",'" + creator + "',"
							+ temp_changed + ","
							+ temp_changedfrom + ","
							+ Integer.toString(inuse) + ","
							+ "'" + getClient() + "'"
							+ ((insertValuelist.length() > 0) ? insertValuelist : "");

			String sqlStatement
				 = "INSERT INTO Form (" + insertFields + ") VALUES (" + valueFields + ")";
			conn.connectionlog("DbAccessForm", "sql statement", sqlStatement);

			// check keyword-fields set as used
			setKeyWordsAsUsed( conn );

			// prepareStatements to write BLOB
			PreparedStatement ps = conn.prepareStatement(sqlStatement);

			int psndx = 0;
			if ( sqlTest.indexOf(",form,") > -1 ){
				psndx++;
				ps.setBinaryStream( psndx, new ByteArrayInputStream(form), form.length);
			}
			ps.execute();
			ps.close();
		} // end of insert-sequence

		if ( ok ){
			this.errCode = 100;
			this.errMess = t4m.getMessage("msg0006",null);
		}

		return ok;
	}

	/**
	 * update content of current record in data sink.
	 * check data to constraints of this table
	 * @param   DatabaseConnection actual connection wrapper class
	 * @return  boolean   ok=true, not ok=false
	 */
	public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
		boolean ok  = true;

		/**
		 * update Form entry
		 */

		// generate update sql statement
		String sqlStatement
			 = "UPDATE Form SET"
					+ " version=" + Long.toString(version)
					+ ",changed=" + Long.toString(changed.getTime())
					+ ",changedfrom='" + changedfrom + "'"
					+ ",inuse=" + Integer.toString(inuse);

		// generate setted fields for update sql statement
		String updateFieldlist = "";

		if ( hasChanged("formname") ){
			updateFieldlist = updateFieldlist + ",formname";
			sqlStatement = sqlStatement
				+ ((formname == null)?
						",formname=null":
						",formname='" + this.t4st.replaceCharsWithSQL(this.formname) + "'");
		}
		if ( hasChanged("form") ){
			updateFieldlist = updateFieldlist + ",form";
			sqlStatement = sqlStatement
				+ ",form=?";
		}
		if ( hasChanged("filename") ){
			updateFieldlist = updateFieldlist + ",filename";
			sqlStatement = sqlStatement
				+ ((filename == null)?
						",filename=null":
						",filename='" + this.t4st.replaceCharsWithSQL(this.filename) + "'");
		}

		// check on sink and application level (errCode less than 0)
		DbAccessCheckForm test = new DbAccessCheckForm(t4m);
		if ( !test.checkData(this, false, updateFieldlist+",") ){
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}

		/**
		 * put data to sink
		 */

		// update entry if values has been setted to fields
		if ( updateFieldlist.length() > 0 ){
			sqlStatement
				= sqlStatement
						+ " WHERE uniqueid=?";
			conn.connectionlog("DbAccessForm", "sql statement", sqlStatement);

			// check keyword-fields set as used
			setKeyWordsAsUsed( conn );

			// prepareStatements to write BLOB
			PreparedStatement ps = conn.prepareStatement(sqlStatement);

			int psndx = 0;
			if ( sqlStatement.indexOf(",form=?") > -1 ){
				psndx++;
				ByteArrayInputStream bais = null;
				int length = 0;
				if ( form == null ){
					length = 0;
				}
				else {
					bais = new ByteArrayInputStream(form);
					length = form.length;
				}
				ps.setBinaryStream( psndx, bais, length);
			}
			ps.setString( ++psndx, uniqueid );
			int count = ps.executeUpdate();
			ps.close();

			// does target of update exists ?
			if ( count == 0 ){
				ok = false;
				errCode = -12;
				errMess = t4m.getMessage("msg0003",null);
			}
		}

		if ( ok ){
			this.errCode = 101;
			this.errMess = t4m.getMessage("msg0007",null);
		}

		return ok;
	}

	/**
	 * delete current Form entry in data sink.
	 * @param   DatabaseConnection conn, actual connection wrapper class
	 * @return  boolean ok:true, not ok:false
	 */
	public boolean deleteInSink( DatabaseConnection conn ) throws Exception {
		boolean ok  = true;

		if ( !hasdata ){
			errCode = -15;
			errMess = t4m.getMessage("msg0004",null);
			return false;
		}

		if (( uniqueid == null )||( (uniqueid != null)&&(uniqueid.length() == 0) )){
			errCode = -16;
			errMess = t4m.getMessage("msg0005",null);
			return false;
		}

		// initialisation
		boolean ownconn = false;

		// own transaction ?
		if ( conn == null ){
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}

		// entries (table|uniqueid) to be written to the protocol
		ArrayList report_delete = new ArrayList();

		/**
		 * read entries of public foreign key tables
		 */
		if (( publfkey4load != null )&&( publfkey4load.length() > 1 )){
			String pffieldlist = "";
			String publfkey = publfkey4load;
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

			StringTokenizer stok = new StringTokenizer( publfkey, ";" );
			while ( stok.hasMoreTokens() ){
				String xfield = stok.nextToken();

				String pfTableName = this.publicforeignkeytable.get(xfield);
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
				if ( staccess.hasMoreTokens() ){
					pfTableName = staccess.nextToken();
				}

				if ( staccess.hasMoreTokens() ){
					pfkeyfield = staccess.nextToken();
				}

				String sql = pfkeyfield + " = '" + uniqueid + "'";

				// read dataset from table: read with not writing to sink
				ArrayList keyList = dsl.getDataSet(
					this.sysUser,
        		  	pfTableName,
        		  	null,
        		  	null,
        		  	null,
        		  	sql,
					null,
					"expertanddecision"
        		);

				int daclen = keyList.size();
				for ( int dacndx = 0; dacndx < daclen; dacndx++ ){
				}
			}
		}

		// delete the Form entry
		String sqlStatement
			 = "DELETE FROM Form"
					+ " WHERE uniqueid=?";
		conn.connectionlog("DbAccessForm", "sql statement", sqlStatement);

		PreparedStatement s = conn.prepareStatement(sqlStatement);
		s.setString(1, uniqueid);
		s.execute();

		s.close();

		// own transaction ?
		if ( ownconn ){
			if ( ok ){
				// create protocol for sink operation(s)
				reportDelete( report_delete );
				conn.commit();	// commit database updates
			}
    		else { conn.rollback(); }

			myDatabaseConnectionSet.connClose(conn);
		}

		this.errCode = 102;
		this.errMess = t4m.getMessage("msg0008",null);

		return ok;
	}

   /**
  	 * to insert protocol entries into sink for this and subsequent access
	 * @param   ArrayList, entries "table name|uniqueid" of deleted records
	 * @return  void
	 */
	private void reportDelete(ArrayList report_delete) throws Exception {

		// does protocol be wanted ?
		if ( !protocol ){ return; }

		// write sink entries to protocol
		if ( report_delete != null && report_delete.size() > 0 ){
			// write entries for deleted protocol records
			int len = report_delete.size();
			for ( int ndx = 0; ndx < len; ndx++ ){
				String sentence = (String)report_delete.get(ndx);
				String tablename = "";
				String tableuid = "";

				StringTokenizer st = new StringTokenizer( sentence, "|" );
				if ( st.hasMoreTokens() ){
					tablename = st.nextToken();
				}

				if ( st.hasMoreTokens() ){
					tableuid = st.nextToken();
				}

				// create protocol for table and uniqueid
				putProtocolToSink(tablename, tableuid);
			}
		}

		// create protocol for this table and uniqueid
		putProtocolToSink( this.dbtablename, uniqueid );
	}

   /**
  	 * to insert protocol entries into sink for this and subsequent access
	 * @param   String, table name
	 *          String, entry of table
	 * @return  void
	 */
	private void putProtocolToSink(String tablename, String tableuid) throws Exception {
		DbAccessProtocol xprotocol
			= new DbAccessProtocol(
					new List4SysUser(
										null,
										this.sysUser.getUserUniqueid(),
										this.sysUser.getUserUserid(),
										this.sysUser.getUserName(),
										this.sysUser.getUserLanguageCode(),
										1,
										null,
										null,
										null,
										this.sysUser.getClientUniqueid(),
										null,
										null,
										null,
										this.sysUser.getClientDbsystemforen4e(),
										null
					),
					null,
					"all",
					null,
					null
		);

		// create protocol for sink operation on this tablename and uniqueid
		if ( tablename.length() > 30 ){ tablename = tablename.substring(0, 30); }
		xprotocol.setName(tablename);
		xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
		xprotocol.setActiondate( new Date() );
		xprotocol.setTableuid( tableuid );

		// cut down length of fields which are limited in his length
		// to prevent sql exception
		String the_user = this.sysUser.getUserUserid();
		if ( the_user.length() > 35 ){ the_user = the_user.substring(0, 35); }
		xprotocol.setShorttext( the_user );

		// define security key to text fields
		String pattern4fingerprint
			= xprotocol.getName()
					+ xprotocol.getProtocoltype()
					+ Long.toString(xprotocol.getActiondate().getTime())
					+ xprotocol.getShorttext()
					+ xprotocol.getTableuid();

		// create security key for text field
		MessageDigest md = MessageDigest.getInstance("SHA");
		byte[] digest = md.digest(pattern4fingerprint.getBytes());
		String key = "";
		int len = digest.length;
		for ( int i = 0; i < len; i++ ){
			key = key + Integer.toHexString( digest[i] & 0xff );
		}
		xprotocol.setText( key );

		xprotocol.putToSink(null);
	}

	private void initializeStandardFields(){

		// find required standard fields for every table
		if ( hasdata ){
			// changing attribute values of existing record
			version++;
			changed = new Date();
			changedfrom = sysUser.getUserUniqueid();
			inuse = 0;
		}
		else {
			// establish attribute values of new record
			uniqueid = ((uniqueid != null)&&(uniqueid.trim().length() != 0))?uniqueid:(new UID()).toString();
			version = 0;
			created = new Date();
			creator = sysUser.getUserUniqueid();
			changed = null;
			changedfrom = null;
			inuse = 0;
		}
	}

	/**
	 * set all fields to default value
	 * (numbers 0, others null).
	 */
	private void resetFields() throws Exception {
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;

		formname = null;
		old_formname = null;
		form = null;
		old_form = null;
		filename = null;
		old_filename = null;
	}

	/**
	 * get data of definition to column
	 * @param   String field name
	 *          String kind of definition (label, type, length, needed)
	 * @return  String definition value
	 */
	public String getDefData(String fieldname, String datatype) throws Exception {

		if ( datatype.equals("label") ){
			if ( fieldname.equals("formname") ){ return getTranslationText(3); }
			else if ( fieldname.equals("form") ){ return getTranslationText(4); }
			else if ( fieldname.equals("filename") ){ return getTranslationText(5); }
		}
		else if ( datatype.equals("type") ){
			if ( fieldname.equals("formname") ){ return "char"; }
			else if ( fieldname.equals("form") ){ return "blob"; }
			else if ( fieldname.equals("filename") ){ return "char"; }
		}
		else if ( datatype.equals("length") ){
			if ( fieldname.equals("formname") ){ return "30"; }
			else if ( fieldname.equals("form") ){ return "50K"; }
			else if ( fieldname.equals("filename") ){ return "30"; }
		}
		else if ( datatype.equals("needed") ){
			if ( fieldname.equals("formname") ){ return "yes"; }
			else if ( fieldname.equals("form") ){ return "no"; }
			else if ( fieldname.equals("filename") ){ return "no"; }
		}

		return "";
	}

	/**
	 * set object field to value
	 * @param   String field name
	 *          String value
	 */
	public void setFieldAsString( String fieldname, String value ) throws Exception {
		// conform null-string to java-null
		if ( value != null ){
			value = value.trim();

			if ( value.length() == 0 ){
				value = null;
			}
		}

		try {
			if ( fieldname.equals("uniqueid") ){
				uniqueid = value;
			}
			else if ( fieldname.equals("version") ){
				version = Long.parseLong((value==null)?"0":value);
			}
			else if ( fieldname.equals("created") ){
				created = new Date(this.t4n.getString2Long((value==null)?"0":value, SystemService.getLocaleDef()));
			}
			else if ( fieldname.equals("creator") ){
				creator = value;
			}
			else if ( fieldname.equals("changed") ){
				changed = new Date(Long.parseLong((value==null)?"0":value));
			}
			else if ( fieldname.equals("changedfrom") ){
				changedfrom = value;
			}
			else if ( fieldname.equals("inuse") ){
				inuse = (value==null)?0:Integer.parseInt(value);
			}
			else if ( fieldname.equals("client") ){
				client = value;
			}

			else if ( fieldname.equals("formname") ){
				formname = value;
			}
			else if ( fieldname.equals("form") ){
				form = (value==null)?" ".getBytes():value.getBytes();
			}
			else if ( fieldname.equals("filename") ){
				filename = value;
			}
		}
		catch( ParseException ex ){
			errCode = -20;
			errMess = t4m.getMessage("msg0121",getDefData(fieldname, "label"));
		}
		catch( Exception ex ){
			throw new Exception(ex);
		}
	}

	/**
	 * get value of BLOB field
	 * @param   String field name
	 * @return  byte value or null
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
		if ( fieldname.equals("form") ){
			return form;
		}

		return null;
	}

	/**
	 * get value of object field for keyfield
	 * @param   String field name
	 * @return  String string value
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		if ( fieldname.equals("uniqueid") ){
			return (uniqueid==null)?"" : uniqueid;
		}
		else if ( fieldname.equals("version") ){
			return Long.toString(version);
		}
		else if ( fieldname.equals("created") ){
			return (created==null)?"" : created.toString();
		}
		else if ( fieldname.equals("creator") ){
			return (creator==null)?"" : creator;
		}
		else if ( fieldname.equals("changed") ){
			return (changed==null)?"" : changed.toString();
		}
		else if ( fieldname.equals("changedfrom") ){
			return (changedfrom==null)?"" : changedfrom;
		}
		else if ( fieldname.equals("inuse") ){
			return Integer.toString(inuse);
		}
		else if ( fieldname.equals("client") ){
			return (client==null)?"" : client;
		}

		else if ( fieldname.equals("formname") ){
			return (formname==null)?"" : formname;
		}
		else if ( fieldname.equals("form") ){
			if ( getkey ){
				return getByteStringFromByteArray(form);
			}
			else {
				return (form==null)?"" : new String(form).trim();
			}
		}
		else if ( fieldname.equals("filename") ){
			return (filename==null)?"" : filename;
		}

		return "";
	}

	/**
	 * test data of field if it has changed
	 * @param   String field name
	 * @return  boolean field has changed:true, not changed:false
	 */
	public boolean hasChanged(String fieldname) throws Exception {

		if ( fieldname.equals("formname") ){
			if ((formname != null )||(old_formname != null)){
				if (((formname == null )&&(old_formname != null))||
					 ((formname != null )&&(old_formname == null))){
					return true;
				}
				else if ( !formname.equals(old_formname) ){
					return true;
				}
			}
		}
		else if ( fieldname.equals("form") ){
			if ((form != null )||(old_form != null)){
				if (((form == null )&&(old_form != null))||
					 ((form != null )&&(old_form == null))){
					return true;
				}
				else {
					int len_a = form.length;
					int len_b = old_form.length;

					if ( len_a != len_b ){ return true; }
					for ( int ndx = 0; ndx < len_a; ndx++ ){
						if ( form[ndx] != old_form[ndx] ){
							return true;
						}
					}
					return false;
				}
			}
		}
		else if ( fieldname.equals("filename") ){
			if ((filename != null )||(old_filename != null)){
				if (((filename == null )&&(old_filename != null))||
					 ((filename != null )&&(old_filename == null))){
					return true;
				}
				else if ( !filename.equals(old_filename) ){
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * method to call class for form access to read-only the data
	 * @param   addsqlorder to add order definition into sql statement
	 * @return  ArrayList data records
	 */
	public ArrayList getDataSet( String addsqlorder ) throws Exception {

		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();

		ArrayList dataSet = dbl.getDataSet(
			this.sysUser,
        	dbtablename,
        	this.fields4load,
        	this.privfkey4load,
        	this.publfkey4load,
          	this.sqlAdd,
			addsqlorder,
			"expertanddecision"
		);

		return dataSet;
	}

	/**
	 * get text of definition to column of table in the user's language
	 * @param   int index of column text
	 * @return  String translated text
	 */
	public String getTranslationText( int ndx ) throws Exception {

		if ( sysUser.getUserLanguageCode().equals("de") ){
			if ( ndx == 5 ){ return "Dateiname"; }
			else if ( ndx == 4 ){ return "Fromular"; }
			else if ( ndx == 3 ){ return "Formularname"; }
		}
		else if ( sysUser.getUserLanguageCode().equals("en") ){
			if ( ndx == 5 ){ return "File Name"; }
			else if ( ndx == 4 ){ return "Form"; }
			else if ( ndx == 3 ){ return "Form Name"; }
		}

		return "no text available";
	}

}

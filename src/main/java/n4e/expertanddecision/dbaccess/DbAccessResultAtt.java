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
 * Class for SQL access to data of table ResultAtt.
 * Table ResultAtt<br>
 */
public class DbAccessResultAtt extends DbAccess{

    private ArrayList myDbAccessResultValue = null;
    private ArrayList old_myDbAccessResultValue = null;

	public void setMyDbAccessResultValue( ArrayList input ){
		myDbAccessResultValue = input;
	}
	public ArrayList getMyDbAccessResultValue(){
		return myDbAccessResultValue;
	}
    private DbAccessExpAttribute myDbAccessExpAttribute = null;
    private DbAccessExpAttribute old_myDbAccessExpAttribute = null;

	public void setMyDbAccessExpAttribute( DbAccessExpAttribute input ){
		myDbAccessExpAttribute = input;
	}
	public DbAccessExpAttribute getMyDbAccessExpAttribute(){
		return myDbAccessExpAttribute;
	}
    private DbAccessProject myDbAccessProject = null;
    private DbAccessProject old_myDbAccessProject = null;

	public void setMyDbAccessProject( DbAccessProject input ){
		myDbAccessProject = input;
	}
	public DbAccessProject getMyDbAccessProject(){
		return myDbAccessProject;
	}

	/**
	 * Constructor.<br>
	 * Object is NOT initialized with user and language.
	 */
	public DbAccessResultAtt(){
		super();
		// Only this constructor sets the table name and connection set here. The other
		// constructors depend on what the superclass provides.
		setWorkFields();
	}

	/**
	 * Constructor.<br>
	 * Object is initialized with user and language, but empty for further data.
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 */
	public DbAccessResultAtt( List4SysUser sysUser ){
		super();
		setSystemUser( sysUser );
		// An unknown language code falls back to English messages.
		if( sysUser.getUserLanguageCode().equals( "de" ) ){
			t4m = new Tool4DbMessages_de( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "en" ) ){
			t4m = new Tool4DbMessages_en( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "fr" ) ){
			t4m = new Tool4DbMessages_fr( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "es" ) ){
			t4m = new Tool4DbMessages_es( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "gr" ) ){
			t4m = new Tool4DbMessages_gr( dbtablename );
		}
		else{
			t4m = new Tool4DbMessages_en( dbtablename );
		}
	}

	/**
	 * Constructor.<br>
	 * Object is initialized with user, language and data defined by a uniqueid.<br>
	 * The uniqueid will be used  for identifying the object.
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 * @param uniqueid String for the uniqueid of the object.
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @exception Exception If necessary
	 */
	public DbAccessResultAtt( List4SysUser sysUser, String uniqueid,
																	 String fieldlist, String privfkey,
																	 String publfkey ) throws Exception{
		super();
		initiate( sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true );
	}

	/**
	 * Constructor.<br>
	 * Object is initialized with user, language and data defined by a uniqueid.<br>
	 * The uniqueid will be used  for identifying the object.
	 * @param conn Database connection to use
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 * @param uniqueid String for the uniqueid of the object.
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @exception Exception If necessary
	 */
	public DbAccessResultAtt( DatabaseConnection conn, List4SysUser sysUser, 
														 String uniqueid, String fieldlist, 
														 String privfkey, String publfkey ) throws Exception{
		super();
		// A null connection leaves the default in place, so the object opens and closes its own
		// connection.
		if( conn != null ){
			this.conn = conn;
			myconn = false;
		}
		initiate( sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true );
	}

	/**
	 * Constructor.<br>
	 * Object is initialized with user, language and data defined by a uniqueid.<br>
	 * The uniqueid will be used  for identifying the object. A second SQL statement
	 * can narrow down the object. The given SQL statement will be added to the
	 * internally SQL statement with "AND".<br>
	 * The passed SQL statement must only contain the part after the where clause.
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 * @param uniqueid String for the uniqueid of the object.
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @param sqlAdd Statement which will appended for the selection.
	 * @exception Exception If necessary
	 */
	public DbAccessResultAtt( List4SysUser sysUser, String uniqueid,
																						String fieldlist, String privfkey,
																						String publfkey, String sqlAdd ) throws Exception{
		super();
		initiate( sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true );
	}

	/**
	 * Constructor.<br>
	 * Object is initialized with user, language and data defined by a uniqueid.<br>
	 * The uniqueid will be used  for identifying the object. A second SQL statement
	 * can narrow down the object. The given SQL statement will be added to the
	 * internally SQL statement with "AND".<br>
	 * The passed SQL statement must only contain the part after the where clause.
	 * @param conn Database connection to use
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 * @param uniqueid String for the uniqueid of the object.
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @param sqlAdd Statement which will appended for the selection.
	 * @exception Exception If necessary
	 */
	public DbAccessResultAtt( DatabaseConnection conn, List4SysUser sysUser, 
														 String uniqueid, String fieldlist,
														 String privfkey, String publfkey, String sqlAdd ) throws Exception{
		super();
		if( conn != null ){
			this.conn = conn;
			myconn = false;
		}
		initiate( sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true );
	}

	/**
	 * Initiate method of the object.<br>
	 * Object is initialized with user, language and data defined by a uniqueid.<br>
	 * Another SQL statement can narrow down the set of data. This SQL statement will be
	 * used for selecting and adding the data.
	 * @param sysUser Objekt mit Sp. für die Benutzerinformation.
	 * @param uniqueid String für Identifizierung des Datensatzes
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @param sqlAdd Statement which will appended for the selection.
	 * @param read_with_client If, in the statement, the value for the field 'client' must be used
	 *                during selection
	 * @exception Exception If necessary
	 */
	public void initiate( List4SysUser sysUser, String uniqueid, 
																 String fieldlist, String privfkey, 
																 String publfkey, String sqlAdd,
																 boolean read_with_client ) throws Exception{
		this.read_with_client = read_with_client;
		
		setSystemUser( sysUser );
		if( sysUser.getUserLanguageCode().equals( "de" ) ){
			t4m = new Tool4DbMessages_de( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "en" ) ){
			t4m = new Tool4DbMessages_en( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "fr" ) ){
			t4m = new Tool4DbMessages_fr( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "es" ) ){
			t4m = new Tool4DbMessages_es( dbtablename );
		}
		else if( sysUser.getUserLanguageCode().equals( "gr" ) ){
			t4m = new Tool4DbMessages_gr( dbtablename );
		}
		else{
			t4m = new Tool4DbMessages_en( dbtablename );
		}

		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;
		
		// The key tables must be filled before loadFromTable, which resolves foreign key names
		// through them. Values are "Table|keycolumn", and "null" means there is no back-reference
		// column.
		publicforeignkeytable.put( "idresultvalue", "ResultValue|idresultatt" );
		privateforeignkeytable.put( "idexpattribute", "ExpAttribute|null" );
		privateforeignkeytable.put( "idproject", "Project|null" );
		success = loadFromTable( uniqueid, fieldlist, privfkey, publfkey, sqlAdd );
	}

	/**
	 * Set all fields which are specific for this table like table name, data lists
	 * and primary keys.<br>
	 */
	public void setWorkFields(){
		dbtablename = "ResultAtt";
		
		if( sysUser != null ){
			databasename = sysUser.getClientDbsystemforeclient();
			myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet( databasename );
			setProtocol( dbtablename );
		}
		
		// These lists begin and end with their delimiter. loadFromTable removes only the first
		// character, through substring(1).
		tblnameofprivk = ",ExpAttribute,Project,";
		tblnameofpublvk = ",ResultValue,";
		keynameofpublvk = ",idresultatt,";
		tblnameofownerfield = ",";
		indivTableFields = ",";
		privateforeignkey = ";idexpattribute;idproject;";
		publicforeignkey = ";idresultvalue;";
	}

	/**
	 * Load the data from the table into the current object of ResultAtt.<br>
	 * You can set the data in the fields explicitely.<br>
	 * If you want only load this data into the fields, you can set the values by using
	 * the parameters. The parameters define which data must be set. All other values
	 * are set to null or the preset.<br>
	 * There is a special utilization of this method. You can use it for loading the data
	 * and handing over the connection in case that you have an instance of this object
	 * in a transaction.<br>
	 * @param uniqueid String for the uniqueid of the object.
	 * @param fieldlist String which defines the fields or the foreign keys which will
	 *				be loaded automatically. The fields will be divided by ",".
	 *				If the parameter "fieldlist" is set to "all" all fields will
	 *				be loaded automatically.
	 *				If the parameter "fieldlist" is set to null no field will
	 *				be loaded automatically.<br>
	 * @param privfkey String which defines the private foreign keys with
	 *				rangeship 1:1 whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list of its object in brackets.
	 *				If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idexpattribute</li>
	 *					<li>idproject</li>
	 *				</ul>
	 * @param publfkey String which defines the public foreign keys with
	 *				rangeship 1:n whose objects will be loaded automatically.
	 *				You must use a ";" between the different keys. A key may be
	 *				followed by the field list and an order clause in brackets,
	 *				divided by "|". If set to "all" all keys will be loaded.<br>
	 *				The keys are:<br>
	 *				<ul>
	 *					<li>idresultvalue</li>
	 *				</ul>
	 * @param sqlAdd Statement that will be appended.
	 * @exception Exception If necessary
	 */
	public boolean loadFromTable( String uniqueid, String fieldlist,
																				String privfkey, String publfkey, String sqlAdd ) throws Exception{
		errCode = 0;
		errMess = "";
		
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		hasdata = false;

		// When a connection was handed in, myconn is false and this method neither opens nor
		// closes it; otherwise it takes its own connection and closes it on every return path.
		if( myconn == true ){
			conn = myDatabaseConnectionSet.conn();
		}
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet( databasename, conn );
		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		if( fieldlist != null && fieldlist.equals( "all" ) ){
			sqlFieldlist = indivTableFields.substring(1);
		}
		else{
			if( fieldlist != null  ){
				sqlFieldlist = fieldlist;
			}
			else{
				sqlFieldlist = "";
			}
		}
		if( privfkey != null && privfkey.equals( "all" ) ){
			sqlPrivfkey = privateforeignkey.substring(1);
		}
		else{
			if( privfkey != null ){
				// Key names can carry a bracketed field list, as in "idproject(name,code)". Only
				// the names before "(" go into the SELECT; the brackets are read again after the
				// row is found.
				int pos = privfkey.indexOf( "(" );
				if( pos >= 0 ){
					StringTokenizer stok = new StringTokenizer( privfkey, ";" );
					while( stok.hasMoreTokens() ){
						String xfield = stok.nextToken();
						pos = xfield.indexOf( "(" );
						if( pos >= 0 ){
							sqlPrivfkey = sqlPrivfkey + "," + xfield.substring( 0, pos );
						}
						else{
							sqlPrivfkey = sqlPrivfkey + "," + xfield;
						}
					}
					sqlPrivfkey = sqlPrivfkey.substring( 1 );
				}
				else{
					sqlPrivfkey = t4st.replaceToken( privfkey, ";", "," );
				}
			}
			else{
				sqlPrivfkey = "";
			}
		}
		StringTokenizer stok = null;
		
		// Example: fieldlist null and privfkey "idexpattribute(name);idproject" give
		// ",uniqueid,...,client," + "idexpattribute,idproject" + ","; the first and last
		// characters are then cut off.
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		if( workingSqlFieldlist.endsWith( "," ) ){
			workingSqlFieldlist = workingSqlFieldlist + ( sqlPrivfkey.length() > 0 ? sqlPrivfkey : "" ) + ",";
		}
		else{
			workingSqlFieldlist = workingSqlFieldlist + ( sqlPrivfkey.length() > 0 ? ( "," + sqlPrivfkey ) : "" ) + ",";
		}

		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring( 1, len - 1);
		// With no private keys the list ends in ",," (for instance fieldlist "all", where
		// indivTableFields "," yields ""), so one more trailing comma must be removed.
		if( workingSqlFieldlist.endsWith( "," ) ){
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring( 0, len - 1);
		}

		resetFields();

		// Without a uniqueid or an sqlAdd no query runs. The fields have already been cleared by
		// resetFields, so the object is empty when this returns -19.
		if( uniqueid == null && sqlAdd == null ){
			if( myconn == true ){
				myDatabaseConnectionSet.connClose( conn );
			}
			errCode = -19;
			errMess = t4m.getMessage( "msg0001", null );
			return false;
		}

		// Daten laden
		String client_temp = client;
		// With read_with_client false the client filter is left out of the WHERE. The client read
		// from the row is later overwritten with the saved value.
		if( read_with_client == false ){
			client = null;
		}

		String where1 = ( ( client != null  ) && ( client.length() > 0 ) ?
											"client='" + client + "'"
											: "" );
		String where2 = ( ( uniqueid != null ) && ( uniqueid.length() > 0 ) 
										? "uniqueid='" + uniqueid + "'"
										: "" );
		String where3 = ( ( sqlAdd != null ) && ( sqlAdd.length() > 0 ) 
										? sqlAdd
										: "" );
		String where = "";
		// Each non-empty part is put in brackets and joined with AND. Example: client "C1" and
		// uniqueid "U7" with no sqlAdd give " WHERE (client='C1') AND (uniqueid='U7')".
		if( where1.length() == 0 && where2.length() == 0 && where3.length() == 0 ){
			where = "";
		}
		else if( where1.length() > 0 && where2.length() == 0 && where3.length() == 0 ){
			where = " WHERE (" + where1 + ")";
		}
		else if( where1.length() == 0 && where2.length() > 0 && where3.length() == 0 ){
			where = " WHERE (" + where2 + ")";
		}
		else if( where1.length() > 0 && where2.length() > 0 && where3.length() == 0 ){
			where = " WHERE (" + where1 + ") AND (" + where2 + ")";
		}
		else if( where1.length() == 0 && where2.length() == 0 && where3.length() > 0 ){
			where = " WHERE (" + where3 + ")";
		}
		else if( where1.length() > 0 && where2.length() == 0 && where3.length() > 0 ){
			where = " WHERE (" + where1 + ") AND (" + where3 + ")";
		}
		else if( where1.length() == 0 && where2.length() > 0 && where3.length() > 0 ){
			where = " WHERE (" + where2 + ") AND (" + where3 + ")";
		}
		else if( where1.length() > 0 && where2.length() > 0 && where3.length() > 0 ){
			where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
		}
		
		String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM ResultAtt " + where;
		conn.connectionlog( "DbAccessResultAtt", "sql statement", sqlStatement );

		ResultSet result = resSet.getResultSet( sqlStatement );

		// Exactly one row must match: no row, or more than one row, falls to the else branch and
		// yields errCode -17 with all fields already reset.
		if( result.next() && result.isFirst() && result.isLast() ){
			hasdata = true;

			setUniqueid( result.getString(1) );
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
			setInuse( result.getInt(7) );
			setClient( result.getString(8) );
			int i = 9;
			workingSqlFieldlist = sqlFieldlist + ( sqlPrivfkey.length() > 0 ? ( "," + sqlPrivfkey ) : "" );
			stok = new StringTokenizer( workingSqlFieldlist, "," );
			while( stok.hasMoreTokens() ){
				String xfield = stok.nextToken();
				if( xfield.equals( "idexpattribute" ) ){
				}
				else if( xfield.equals( "idproject" ) ){
				}
				i++;
			}

			// Private foreign keys
			if( privfkey != null && privfkey.length() > 0 ){
				String pffieldlist = "";
				if( privfkey.equals( "all" ) ){
					privfkey = privateforeignkey.substring(1);
				}
				stok = new StringTokenizer( privfkey, ";" );
				while( stok.hasMoreTokens() ){
					String xfield = stok.nextToken();
					if( xfield == null || xfield.length() == 0 ){
						continue;
					}
					if( xfield.indexOf( "(" ) > -1 ){
						StringTokenizer stfield = new StringTokenizer( xfield, "(" );
						if( stfield.hasMoreTokens() ){
							xfield = stfield.nextToken();
						}
						if( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}
						if( pffieldlist.endsWith( ")" ) ){
							pffieldlist = pffieldlist.substring( 0, pffieldlist.length()-1 );
						}
					}
					else{
						pffieldlist = "all";
					}
					if( xfield.equals( "idexpattribute" ) ){
						DbAccessExpAttribute tempIdexpattribute = new DbAccessExpAttribute( conn, sysUser, result.getString("idexpattribute"), pffieldlist, null, null );
						// -17 (referenced row not found) clears the reference, and 0 sets it.
						// Current and old are set to the same object, so hasChanged reports no
						// change. -19 (no key value) is ignored. Any other code is copied here,
						// but loading goes on and the method still returns true.
						if( tempIdexpattribute.errCode == -17 ){
							setMyDbAccessExpAttribute( null );
							old_myDbAccessExpAttribute = null;
						}
						else if( tempIdexpattribute.errCode == 0 ){
							setMyDbAccessExpAttribute( tempIdexpattribute );
							old_myDbAccessExpAttribute = tempIdexpattribute;
						}
						else if( tempIdexpattribute.errCode != -19 ){
							errCode = tempIdexpattribute.errCode;
							errMess = tempIdexpattribute.errMess;
						}
					}
					else if( xfield.equals( "idproject" ) ){
						DbAccessProject tempIdproject = new DbAccessProject( conn, sysUser, result.getString("idproject"), pffieldlist, null, null );
						if( tempIdproject.errCode == -17 ){
							setMyDbAccessProject( null );
							old_myDbAccessProject = null;
						}
						else if( tempIdproject.errCode == 0 ){
							setMyDbAccessProject( tempIdproject );
							old_myDbAccessProject = tempIdproject;
						}
						else if( tempIdproject.errCode != -19 ){
							errCode = tempIdproject.errCode;
							errMess = tempIdproject.errMess;
						}
					}
				}
			}

			// Public foreign keys
			if( publfkey != null && publfkey.length() > 0 ){
				String pffieldlist = "";
				// "all" expands to "idresultvalue;", and the tokenizer skips the trailing empty
				// part.
				if( publfkey.equals( "all" ) ){
					publfkey = publicforeignkey.substring(1);
				}
				DatabaseDatasetLoader dsl = new DatabaseDatasetLoader( conn );
				stok = new StringTokenizer( publfkey, ";" );
				while( stok.hasMoreTokens() ){
					String xfield = stok.nextToken();
					if( xfield == null || xfield.length() == 0 ){
						continue;
					}
					StringTokenizer stfield = null;
					if( xfield.indexOf( "(" ) > -1 ){
						stfield = new StringTokenizer( xfield, "(" );
						if( stfield.hasMoreTokens() ){
							xfield = stfield.nextToken();
						}
						if( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}
						if( pffieldlist.endsWith( ")" ) ){
							pffieldlist = pffieldlist.substring( 0, pffieldlist.length()-1 );
						}
					}
					else{
						pffieldlist = "all";
					}
					String orderby = null;
					// An optional order clause follows "|": "name,value|name DESC" gives field
					// list "name,value" and orderby "name DESC".
					if( pffieldlist.indexOf( "|" ) > -1 ){
						stfield = new StringTokenizer( pffieldlist, "|" );
						if( stfield.hasMoreTokens() ){
							pffieldlist = stfield.nextToken();
						}
						if( stfield.hasMoreTokens() ){
							orderby = stfield.nextToken();
						}
					}
					// The key must be registered in publicforeignkeytable, which initiate does. An
					// unknown key yields null, and the tokenizer then throws NullPointerException.
					String pfTableName = publicforeignkeytable.get( xfield );
					String pfkeyfield = "";
					StringTokenizer staccess = new StringTokenizer( pfTableName, "|" );
					if( staccess.hasMoreTokens() ){
						pfTableName = staccess.nextToken();
					}
					if( staccess.hasMoreTokens() ){
						pfkeyfield = staccess.nextToken();
					}
					// Children are selected by their back-reference column, here idresultatt,
					// equal to this row's uniqueid.
					String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
					ArrayList keyList = dsl.getDataSet( sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision" );
					if( xfield.equals( "idresultvalue" ) ){
						setMyDbAccessResultValue( keyList );
					}
				}
			}
			// The client column read from the row is replaced by the value held before loading.
			if( read_with_client == false ){
				client = client_temp;
			}
		}
		else{
			if( myconn == true ){
				myDatabaseConnectionSet.connClose( conn );
			}
			errCode = -17;
			errMess = t4m.getMessage( "msg0002", null );
			return false;
		}

		resSet.closeResultSet();
		resSet = null;

		if( myconn == true ){
			myDatabaseConnectionSet.connClose( conn );
		}

		return true;
	}

	/**
	 * Put the data of the object into the table.<br>
	 * @param conn Database connection to use
	 * @return Statement for define if a process was correct or not.<br>
	 *				<ul>
	 *					<li>true: everything was correct</li>
	 *					<li>false: something is wrong</li>
	 *				</ul>
	 * @exception Exception Exception SQL exception.
	 */
	public boolean putToSink( DatabaseConnection conn ) throws Exception{
		boolean ok = true;
		boolean ownconn = false;

		// Wenn keine Verbindung gesetzt wurde, muss die Verbindung vom
		// Objekt eingerichtet und am Schluss auch zugemacht werden.
		if( conn == null ){
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit( false );
			ownconn = true;
		}

		// Setzten der Standardfelder
		initializeStandardFields();

		// Speichern
		try{
			if( hasdata == true ){
				ok = putCurrentDataToSink( conn );
			}
			else{
				ok = putNewDataToSink( conn );
			}
		}
		catch( Exception ex ){
			String message = ex.getMessage();
			if( message == null ){
				conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut( ex ) );
				conn.getDatabaseSystem().flushLog();
				// The rollback also applies to a connection passed in by the caller.
				conn.rollback();
				System.out.println( Tool4Throwable.getMessage4Log( "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
				throw new Exception( ex );
			}
			// Messages are matched in lower case. Only duplicate key or unique constraint errors
			// become errCode -18 with a false return; every other error is logged, rolled back and
			// rethrown.
			if( message.toLowerCase().indexOf( "duplicate" ) < 0 && message.toLowerCase().indexOf( "unique constraint or index violation" ) < 0 ){
				conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut( ex ) );
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println( Tool4Throwable.getMessage4Log( "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
				throw new Exception( ex );
			}
			errCode = -18;
			errMess = t4m.getMessage( "msg0104", null );
			ok = false;
		}if( ownconn == true ){
			if( ok == true ){
				conn.commit();
			}
			else{
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose( conn );
		}
		return ok;
	}

	/**
	 * Put the data of the object as a new one into the table.<br>
	* @param conn Database connection to use
	 * @return Statement for define if a process was correct or not.<br>
	 *				<ul>
	 *					<li>true: everything was correct</li>
	 *					<li>false: something is wrong</li>
	 *				</ul>
	 * @exception Exception Exception SQL exception.
	 */
	public boolean putNewDataToSink( DatabaseConnection conn ) throws Exception{
		return putNewDataToSink( conn, new Boolean( true ) );
	}

	/**
	 * Put the data of the object as a new one into the table.<br>
	 * @param conn Database connection to use
	 * @param dotrigger Not evaluated by this class.
	 * @return Statement for define if a process was correct or not.<br>
	 *				<ul>
	 *					<li>true: everything was correct</li>
	 *					<li>false: something is wrong</li>
	 *				</ul>
	 * @exception Exception Exception SQL exception.
	 */
	public boolean putNewDataToSink( DatabaseConnection conn, Boolean dotrigger ) throws Exception{
		boolean ok = true;
		String insertFieldlist = "";
		String insertValuelist = "";

		// ResultValue
		if( myDbAccessResultValue != null ){
			int len = myDbAccessResultValue.size();
			for( int i=0; i<len; i++ ){
				DbAccessResultValue updateClass = (DbAccessResultValue)myDbAccessResultValue.get(i);
				updateClass.setMyDbAccessResultAtt( this );
				updateClass.putToSink( conn );
			}
		}

		// ExpAttribute
		if( myDbAccessExpAttribute != null ){
			insertFieldlist = insertFieldlist + ",idexpattribute";			insertValuelist = insertValuelist + ",'" + myDbAccessExpAttribute.getUniqueid() + "'";
		}

		// Project
		if( myDbAccessProject != null ){
			insertFieldlist = insertFieldlist + ",idproject";			insertValuelist = insertValuelist + ",'" + myDbAccessProject.getUniqueid() + "'";
		}

		// Check data
		DbAccessCheckResultAtt test = new DbAccessCheckResultAtt( t4m );
		// The field list is passed with a trailing comma, for instance
		// ",idexpattribute,idproject,".
		if( test.checkData( this, true, insertFieldlist + "," ) == false ){
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}

		// A null changed date or changedfrom is written as SQL null, not as a quoted string.
		String temp_changed = "null";
		Date   temp_changed_date = getChanged();
		if( temp_changed_date != null ){
			temp_changed = Long.toString( temp_changed_date.getTime() );
		}
		String temp_changedfrom = getChangedfrom();
		if( temp_changedfrom == null ){
			temp_changedfrom = "null";
		}
		else{
			temp_changedfrom = "'" + temp_changedfrom + "'";
		}

		// No INSERT is issued unless at least one of the two references is set. The method still
		// ends with success code 100.
		if( insertFieldlist.length() > 0 ){
			String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + ( insertFieldlist.length() > 0 ? insertFieldlist : "" );
			String valueFields = "'" + uniqueid + "'" + ","
 												+ Long.toString( version ) + ","
												+ Long.toString(created.getTime()) + "," 
												+ "'" + creator + "'" + "," 
												+ temp_changed + "," 
												+ temp_changedfrom + "," 
												+ Integer.toString( inuse )
												+ ",'" + getClient() + "'" + ( insertValuelist.length() > 0 ? insertValuelist : "" );
			String sqlStatement = "INSERT INTO ResultAtt (" + insertFields + ") VALUES (" + valueFields + ")";
			conn.connectionlog( "DbAccessResultAtt", "sql statement", sqlStatement );
			setKeyWordsAsUsed( conn );

			PreparedStatement ps = conn.prepareStatement( sqlStatement );
			int psndx = 0;

			ps.execute();

			ps.close();
		}

		if( ok == true ){
			errCode = 100;
			errMess = t4m.getMessage( "msg0006", null );
		}

		return ok;
	}

	/**
	 * Put the current data of the set into the table.<br>
	 * @param conn Database connection to use
	 * @return Statement for define if a process was correct or not.<br>
	 *				<ul>
	 *					<li>true: everything was correct</li>
	 *					<li>false: something is wrong</li>
	 *				</ul>
	 * @exception Exception Exception SQL exception.
	 */
	public boolean putCurrentDataToSink( DatabaseConnection conn ) throws Exception{
		boolean ok = true;

		String sqlStatement = "UPDATE ResultAtt SET version=" + Long.toString( version )
										+ ",changed=" + Long.toString( changed.getTime() )
										+ ",changedfrom='" + changedfrom
										+ "'" + ",inuse=" + Integer.toString( inuse );
		String updateFieldlist = "";

		// ResultValue
		if( myDbAccessResultValue != null ){
			int len = myDbAccessResultValue.size();
			for( int i=0; i<len; i++ ){
				DbAccessResultValue updateClass = (DbAccessResultValue)myDbAccessResultValue.get(i);
				updateClass.putToSink( conn );
			}
		}
		// hasChanged compares object identity, so only references replaced since loading are
		// written.
		if( hasChanged( "idexpattribute" ) ){
			updateFieldlist = updateFieldlist + ",idexpattribute";
			sqlStatement = sqlStatement + ",idexpattribute="
					+ ( myDbAccessExpAttribute == null ? "null" : "'" + myDbAccessExpAttribute.getUniqueid() + "'" );
		}
		if( hasChanged( "idproject" ) ){
			updateFieldlist = updateFieldlist + ",idproject";
			sqlStatement = sqlStatement + ",idproject="
					+ ( myDbAccessProject == null ? "null" : "'" + myDbAccessProject.getUniqueid() + "'" );
		}

		// Check data
		DbAccessCheckResultAtt test = new DbAccessCheckResultAtt( t4m );
		if( test.checkData( this, false, updateFieldlist + "," ) == false ){
			errCode = test.errCode;
			errMess = test.errMess;
			return false;
		}

		// The UPDATE runs only when a reference changed. The version increase and change stamp
		// stay in memory otherwise, and the method still reports code 101.
		if( updateFieldlist.length() > 0 ){
			sqlStatement = sqlStatement + " WHERE uniqueid='" + uniqueid + "'";
			conn.connectionlog( "DbAccessResultAtt", "sql statement", sqlStatement );
			setKeyWordsAsUsed( conn );

			PreparedStatement ps = conn.prepareStatement( sqlStatement );
			int psndx = 0;

			int count = ps.executeUpdate();

			ps.close();

			// Zero affected rows means no row with this uniqueid exists; this gives -12.
			if( count == 0 ){
				ok = false;
				errCode = -12;
				errMess = t4m.getMessage( "msg0003", null );
			}
		}

		if( ok == true ){
			errCode = 101;
			errMess = t4m.getMessage( "msg0007", null );
		}

		return ok;
	}

	/**
	 * Delete the data of the object from the table.<br>
	 * @param conn Database connection to use
	 * @return Statement for define if a process was correct or not.<br>
	 *				<ul>
	 *					<li>true: everything was correct</li>
	 *					<li>false: something is wrong</li>
	 *				</ul>
	 * @exception Exception Exception SQL exception.
	 */
	public boolean deleteInSink( DatabaseConnection conn ) throws Exception{
		boolean ok = true;

		// keine Daten im Objekt
		if( hasdata == false ){
			errCode = -15;
			errMess = t4m.getMessage( "msg0004", null );
			return false;
		}

		// künstliche Objekte sind nicht erlaubt, Objekt muss über key reinziert werden
		if( uniqueid == null || ( uniqueid != null && uniqueid.length() == 0 ) ){
			errCode = -16;
			errMess = t4m.getMessage( "msg0005", null );
			return false;
		}

		// Wenn keine Verbindung gesetzt wurde, muss die Verbindung vom
		// Löschobjekt eingerichtet und am Schluss auch zugemacht werden.
		boolean ownconn = false;
		if( conn == null ){
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit( false );
			ownconn = true;
		}

		// Vorbereitung auf das Protokoll
		ArrayList report_delete = new ArrayList();

		// Public foreign key
		if( publfkey4load != null && publfkey4load.length() > 1 ){
			String pffieldlist = "";
			String publfkey = publfkey4load;
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			StringTokenizer stok = new StringTokenizer( publfkey, ";" );
			while( stok.hasMoreTokens() ){
				String xfield = stok.nextToken();

				String pfTableName = publicforeignkeytable.get( xfield );
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer( pfTableName, "|" );
				if( staccess.hasMoreTokens() ){
					pfTableName = staccess.nextToken();
				}
				if( staccess.hasMoreTokens() ){
					pfkeyfield = staccess.nextToken();
				}
				String sql = pfkeyfield + " = '" + uniqueid + "'";
				ArrayList keyList = dsl.getDataSet( sysUser, pfTableName, null, null, null, sql, null, "expertanddecision" );
				int daclen = keyList.size();
				for( int dacndx=0; dacndx<daclen; dacndx++ ){
					if( xfield.equals( "idresultvalue" ) ){
						DbAccessResultValue pfDbAccessResultValue =
								(DbAccessResultValue)keyList.get(dacndx);
						report_delete.add( "ResultValue|" + pfDbAccessResultValue.getUniqueid() );
						// Children are deleted before this row, on the same connection and
						// therefore in the same transaction.
						pfDbAccessResultValue.deleteInSink( conn );
					}
				}
			}
		}

		// Löschen vorbereiten
		String sqlStatement = "DELETE FROM ResultAtt WHERE uniqueid='" + uniqueid + "'";
		conn.connectionlog( "DbAccessResultAtt", "sql statement", sqlStatement );

		Statement s = conn.createStatement();
		s.execute( sqlStatement );
		s.close();

		// Transaktion abschließen
		if( ownconn == true ){
			if( ok == true ){
				reportDelete( report_delete );
				conn.commit();
			}
			else{
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose( conn );
		}

		errCode = 102;
		errMess = t4m.getMessage( "msg0008", null );

		return ok;
	}

	/**
	 * Move the deleted objects to the protocol table.<br>
	 * @param report_delete List of deleted objects.
	 * @exception Exception Exception SQL exception.
	 */
	private void reportDelete( ArrayList report_delete ) throws Exception{
		// Nothing is recorded unless protocol logging is enabled.
		if( protocol == false ){
			return;
		}

		if( report_delete != null && report_delete.size() > 0 ){
			int len = report_delete.size();
			for( int ndx=0; ndx<len; ndx++ ){
				String sentence = (String)report_delete.get( ndx );
				String tablename = "";
				String tableuid = "";
				// Each entry has the form "Table|uniqueid", for instance "ResultValue|U9".
				// Children are recorded first and this row last.
				StringTokenizer st = new StringTokenizer( sentence, "|" );
				if( st.hasMoreTokens() ){
					tablename = st.nextToken();
				}
				if( st.hasMoreTokens() ){
					tableuid = st.nextToken();
				}
				putProtocolToSink( tablename, tableuid );
			}
		}

		// In eigene Protokolltabelle schreiben
		putProtocolToSink( dbtablename, uniqueid );
	}

	/**
	 * Write the delete protocol to the table.<br>
	 * @param tablename Tablename of the deleted object.
	 * @param tableuid UniqueId of the deleted object.
	 * @exception Exception Exception SQL exception.
	 */
	private void putProtocolToSink( String tablename, String tableuid ) throws Exception{

		DbAccessProtocol xprotocol =
				new DbAccessProtocol( new List4SysUser( null,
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
																		),
															null, "all", null, null );

		// Create Protocol object
		if( tablename.length() > 30 ){
			tablename = tablename.substring( 0, 30 );
		}
		xprotocol.setName( tablename );

		xprotocol.setProtocoltype( "dec20d6:1244d75eb11:-8000" );
		xprotocol.setActiondate( new Date() );
		xprotocol.setTableuid( tableuid );

		// User details / Benutzer kürzen
		String the_user = sysUser.getUserUserid();
		if( the_user.length() > 35 ){
			the_user = the_user.substring( 0, 35 );
		}
		xprotocol.setShorttext( the_user );

		// Create for the fingerprint a pattern
		String pattern4fingerprint = xprotocol.getName()
																	+ xprotocol.getProtocoltype()
																	+ Long.toString( xprotocol.getActiondate().getTime() )
																	+ xprotocol.getShorttext()
																	+ xprotocol.getTableuid();

		// Create SHA digest of the pattern
		MessageDigest md = MessageDigest.getInstance( "SHA" );
		byte bpattern[] = md.digest( pattern4fingerprint.getBytes() );

		// Build the protocol key
		String key = "";
		int len = bpattern.length;
		for( int i=0; i<len; i++ ){
			// Bytes are written as hex without zero padding: 0x0A gives "a", not "0a". The key
			// therefore has between 20 and 40 characters.
			key = key + Integer.toHexString( 0xFF & bpattern[i] );
		}
		xprotocol.setText( key );

		// Write protocol
		xprotocol.putToSink( null );
	}

	/**
	 * Initialize the standard fields of the set of data.<br>
	 */
	private void initializeStandardFields(){
		if( hasdata == true ){
			// An existing row gets its version raised by one and is stamped with the current time
			// and user.
			version += 1;
			changed = new Date();
			changedfrom = sysUser.getUserUniqueid();
			inuse = 0;
		}
		else{
			// A new row keeps a preset non-blank uniqueid. Otherwise it gets a new java.rmi UID
			// string.
			uniqueid = ( uniqueid == null || uniqueid.trim().length() == 0 ? new UID().toString() : uniqueid );
			version = 0;
			created = new Date();
			creator = sysUser.getUserUniqueid();
			changed = null;
			changedfrom = null;
			inuse = 0;
		}
	}

	/**
	 * Reset all data fields of the set of data.<br>
	 * @exception Exception Exception SQL exception.
	 */
	private void resetFields() throws Exception{
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;

		// The child list is set empty, not null, so the save loops run zero times for an unloaded
		// object.
		myDbAccessResultValue = new ArrayList();
		old_myDbAccessResultValue = null;
		myDbAccessExpAttribute = null;
		old_myDbAccessExpAttribute = null;
		myDbAccessProject = null;
		old_myDbAccessProject = null;
	}

	/**
	 * Get the data of a field.<br>
	 * @param fieldname The name of the field
	 * @param datatype Uses this method to define what information you need.
	 *			The value for datatype can be:<br>
	 *			<ul>
	 *				<li>"label" get the label</li>
	 *				<li>"type" get the datatype</li>
	 *				<li>"length" get the length</li>
	 *				<li>"needed" get if the value is need or not</li>
	 *			</ul>
	 * @return Data as String.
	 * @exception Exception Exception SQL exception.
	 */
	public String getDefData( String fieldname, String datatype ) throws Exception{
		// Only "type", "length" and "needed" are answered, and only for the three foreign keys.
		// All other requests give "".
		if( datatype.equals( "label" )  ){
		}
		else if( datatype.equals( "type" )  ){
			if( fieldname.equals( "idresultvalue" ) ){
				return "publicforeignkey";
			}
			if( fieldname.equals( "idexpattribute" ) ){
				return "privateforeignkey";
			}
			if( fieldname.equals( "idproject" ) ){
				return "privateforeignkey";
			}
		}
		else if( datatype.equals( "length" )  ){
			if( fieldname.equals( "idresultvalue" ) ){
				return "35";
			}
			if( fieldname.equals( "idexpattribute" ) ){
				return "35";
			}
			if( fieldname.equals( "idproject" ) ){
				return "35";
			}
		}
		else if( datatype.equals( "needed" )  ){
			if( fieldname.equals( "idresultvalue" ) ){
				return "no";
			}
			if( fieldname.equals( "idexpattribute" ) ){
				return "no";
			}
			if( fieldname.equals( "idproject" ) ){
				return "no";
			}
		}
		else{
		}
		return "";
	}

	public void setFieldAsString( String fieldname, String value ) throws Exception{
		// Blank input is treated as null. Numeric fields then read it as 0.
		if( value != null ){
			value = value.trim();
			if( value.length() == 0 ){
				value = null;
			}
		}
		try{
		if( fieldname.equals( "uniqueid" ) ){
			uniqueid = value;
		}
		else if( fieldname.equals( "version" ) ){
			version = Long.parseLong( ( value == null ? "0" : value ) );
		}
		else if( fieldname.equals( "created" ) ){
			// created is parsed with the system locale, but changed is parsed as plain
			// milliseconds.
			created = new Date( t4n.getString2Long( ( value == null ? "0" : value ), SystemService.getLocaleDef() ) );
		}
		else if( fieldname.equals( "creator" ) ){
			creator = value;
		}
		else if( fieldname.equals( "changed" ) ){
			changed = new Date( Long.parseLong( ( value == null ? "0" : value ) ) );
		}
		else if( fieldname.equals( "changedfrom" ) ){
			changedfrom = value;
		}
		else if( fieldname.equals( "inuse" ) ){
			inuse = ( value == null ? 0 : Integer.parseInt( value ) );
		}
		else if( fieldname.equals( "client" ) ){
			client = value;
		}
		else if( fieldname.equals( "idexpattribute" ) ){
			// Setting a reference loads the whole referenced row on a connection of its own. On
			// failure the error code is copied and the previous reference stays in place.
			DbAccessExpAttribute temp = new DbAccessExpAttribute( sysUser, value, "all", null, null );
			if( temp.errCode == 0 ){
				setMyDbAccessExpAttribute( temp );
			}
			else{
				errCode = temp.errCode;
				errMess = temp.errMess;
			}
		}
		else if( fieldname.equals( "idproject" ) ){
			DbAccessProject temp = new DbAccessProject( sysUser, value, "all", null, null );
			if( temp.errCode == 0 ){
				setMyDbAccessProject( temp );
			}
			else{
				errCode = temp.errCode;
				errMess = temp.errMess;
			}
		}
		}
		catch( ParseException ex ){
			errCode = -20;
			errMess = t4m.getMessage( "msg0121", getDefData( fieldname, "label" ) );
		}
		catch( Exception ex ){
			throw new Exception( ex ); // Für nicht identifizierte Fehler
		}
	}

	public byte[] getBlobField( String fieldname ) throws Exception{
		return null;
	}

	public String getFieldAsStringKey( String fieldname, Boolean getkey ) throws Exception{
		// Null values come back as "", and unknown field names also give "".
		if( fieldname.equals( "uniqueid" ) ){
			return ( uniqueid == null ? "" : uniqueid );
		}
		else if( fieldname.equals( "version" ) ){
			return Long.toString( version );
		}
		else if( fieldname.equals( "created" ) ){
			return ( created == null ? "" : created.toString() );
		}
		else if( fieldname.equals( "creator" ) ){
			return ( creator == null ? "" : creator );
		}
		else if( fieldname.equals( "changed" ) ){
			return ( changed == null ? "" : changed.toString() );
		}
		else if( fieldname.equals( "changedfrom" ) ){
			return ( changedfrom == null ? "" : changedfrom );
		}
		else if( fieldname.equals( "inuse" ) ){
			return Integer.toString( inuse );
		}
		else if( fieldname.equals( "client" ) ){
			return ( client == null ? "" : client );
		}
		else if( fieldname.equals( "idexpattribute" ) ){
			return ( getMyDbAccessExpAttribute() == null ? "" : getMyDbAccessExpAttribute().getUniqueid() );
		}
		else if( fieldname.equals( "idproject" ) ){
			return ( getMyDbAccessProject() == null ? "" : getMyDbAccessProject().getUniqueid() );
		}
		return "";
	}

	/**
	 * Identity comparison: assigning a different object for the same key still counts as a change.
	 */
	public boolean hasChanged( String fieldname ) throws Exception{
		if( fieldname.equals( "idexpattribute" ) ){
			if( myDbAccessExpAttribute != old_myDbAccessExpAttribute ){
				return true;
			}
		}
		else if( fieldname.equals( "idproject" ) ){
			if( myDbAccessProject != old_myDbAccessProject ){
				return true;
			}
		}
		return false;
	}

	public ArrayList getDataSet( String addsqlorder ) throws Exception{
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();

		// Uses the field list, keys and sqlAdd stored by the last initiate or loadFromTable call.
		ArrayList dataSet = dbl.getDataSet( sysUser, dbtablename, fields4load, privfkey4load, 
		                           publfkey4load, sqlAdd, addsqlorder, "expertanddecision" );

		return dataSet;
	}

	/**
	 * Function to give specific text parts of the class back.<br>
	 * @param ndx Index for the text you need.
	 * @return wished text as String
	 */
	public String getTranslationText( int ndx ) throws Exception{
		if( sysUser.getUserLanguageCode().equals( "de" ) ){
		}
		else if( sysUser.getUserLanguageCode().equals( "en" ) ){
		}
		return "no text available";
	}

}

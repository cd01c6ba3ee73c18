/*
 * Maps one row of the Project table to a Java object and back: it loads, inserts, updates and
 * deletes the row and its child rows in the VarName, Weight and Learning tables. loadFromTable
 * builds a SELECT from comma lists of requested fields, fills the fields and keeps an old_ copy of
 * each, and can load child lists through a key-to-table map that initiate registers. putToSink
 * stamps the standard fields, then calls putNewDataToSink or putCurrentDataToSink depending on
 * hasdata. Only fields for which hasChanged reports a difference go into an UPDATE. deleteInSink
 * removes children before the project row and can write protocol entries.
 */
package n4e.netanddecision.dbaccess;

import java.rmi.server.UID;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.ArrayList;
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
 * Each own field has an old_ twin holding the value read by loadFromTable; hasChanged compares the
 * pair, so an update writes only the columns that differ from what was read.
 */
public class DbAccessProject extends DbAccess
{

private String name = "";
private String old_name = "";
private java.util.Date projdate = null;
private java.util.Date old_projdate = null;
private String remarks = "";
private String old_remarks = "";
private long xlayer = 0;
private long old_xlayer = 0;
private long ylayer = 0;
private long old_ylayer = 0;
private long hlayer = 0;
private long old_hlayer = 0;
private double epsilon = 0.0;
private double old_epsilon = 0.0;
private long learnsteps = 0;
private long old_learnsteps = 0;
private int savelearn = 0;
private int old_savelearn = 0;
/**
 * Child lists of DbAccessVarName, DbAccessWeight and DbAccessLearning objects, filled by
 * loadFromTable from the public foreign keys and saved by both put methods.
 */
private ArrayList myDbAccessVarName = null;
private ArrayList old_myDbAccessVarName = null;
private ArrayList myDbAccessWeight = null;
private ArrayList old_myDbAccessWeight = null;
private ArrayList myDbAccessLearning = null;
private ArrayList old_myDbAccessLearning = null;

public void setName(String input)
{
	name = input;
}
public String getName()
{
	return(name);
}
public void setProjdate(java.util.Date input)
{
	projdate = input;
}
public java.util.Date getProjdate()
{
	return(projdate);
}
public void setRemarks(String input)
{
	remarks = input;
}
public String getRemarks()
{
	return(remarks);
}
public void setXlayer(long input)
{
	xlayer = input;
}
public long getXlayer()
{
	return(xlayer);
}
public void setYlayer(long input)
{
	ylayer = input;
}
public long getYlayer()
{
	return(ylayer);
}
public void setHlayer(long input)
{
	hlayer = input;
}
public long getHlayer()
{
	return(hlayer);
}
public void setEpsilon(double input)
{
	epsilon = input;
}
public double getEpsilon()
{
	return(epsilon);
}
public void setLearnsteps(long input)
{
	learnsteps = input;
}
public long getLearnsteps()
{
	return(learnsteps);
}
public void setSavelearn(int input)
{
	savelearn = input;
}
public int getSavelearn()
{
	return(savelearn);
}
public void setMyDbAccessVarName(ArrayList input)
{
	myDbAccessVarName = input;
}
public ArrayList getMyDbAccessVarName()
{
	return(myDbAccessVarName);
}
public void setMyDbAccessWeight(ArrayList input)
{
	myDbAccessWeight = input;
}
public ArrayList getMyDbAccessWeight()
{
	return(myDbAccessWeight);
}
public void setMyDbAccessLearning(ArrayList input)
{
	myDbAccessLearning = input;
}
public ArrayList getMyDbAccessLearning()
{
	return(myDbAccessLearning);
}

/**
 * Does not set a system user, so setWorkFields leaves databasename and the connection set
 * untouched here.
 */
public DbAccessProject()
{
	super();
	setWorkFields();
}
/**
 * Picks the message tool from the user's language code; any code other than de, en, fr, es or gr
 * falls back to English.
 */
public DbAccessProject(List4SysUser pUser) 
{
	super();
	setSystemUser(pUser);
	if (pUser.getUserLanguageCode().equals("de"))
	{
		t4m = new Tool4DbMessages_de(dbtablename);
	}
	else if (pUser.getUserLanguageCode().equals("en"))
	{
		t4m = new Tool4DbMessages_en(dbtablename);
	}
	else if (pUser.getUserLanguageCode().equals("fr"))
	{
		t4m = new Tool4DbMessages_fr(dbtablename);
	}
	else if (pUser.getUserLanguageCode().equals("es"))
	{
		t4m = new Tool4DbMessages_es(dbtablename);
	}
	else if (pUser.getUserLanguageCode().equals("gr"))
	{
		t4m = new Tool4DbMessages_gr(dbtablename);
	}
	else
	{
		t4m = new Tool4DbMessages_en(dbtablename);
	}
}
public DbAccessProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
{
	super();
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
}
/**
 * A non-null connection is adopted and myconn is cleared, so loadFromTable neither opens nor
 * closes a connection and the caller keeps ownership.
 */
public DbAccessProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
{
	super();
    if (conn != null)
	{
		this.conn = conn;
		myconn = false;
	}
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
}
public DbAccessProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
{
	super();
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
}
public DbAccessProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
{
	super();
    if (conn != null)
	{
		this.conn = conn;
		myconn = false;
	}
	initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
}
/**
 * Shared body of the loading constructors: sets the user and message language, remembers the load
 * parameters for getDataSet and deleteInSink, registers where each public key's children live, and
 * records the load result in success.
 */
public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception
{
	// When false, loadFromTable drops the client filter from its WHERE clause for this load.
	this.read_with_client = read_with_client;
	setSystemUser(pUser);
	if (sysUser.getUserLanguageCode().equals("de"))
	{
		t4m = new Tool4DbMessages_de(dbtablename);
	}
	else if (sysUser.getUserLanguageCode().equals("en"))
	{
		t4m = new Tool4DbMessages_en(dbtablename);
	}
	else if (sysUser.getUserLanguageCode().equals("fr"))
	{
		t4m = new Tool4DbMessages_fr(dbtablename);
	}
	else if (sysUser.getUserLanguageCode().equals("es"))
	{
		t4m = new Tool4DbMessages_es(dbtablename);
	}
	else if (sysUser.getUserLanguageCode().equals("gr"))
	{
		t4m = new Tool4DbMessages_gr(dbtablename);
	}
	else
	{
		t4m = new Tool4DbMessages_en(dbtablename);
	}
	fields4load = fieldlist;
	privfkey4load = privfkey;
	publfkey4load = publfkey;
	this.sqlAdd = sqlAdd;
	// Each entry maps a key name to "childTable|keyColumn"; loadFromTable and deleteInSink split
	// it on "|" to query the child table by the project's uniqueid.
	publicforeignkeytable.put("idvarname","VarName|idproject");
	publicforeignkeytable.put("idweight","Weight|idproject");
	publicforeignkeytable.put("idlearning","Learning|idproject");
	success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
}
/**
 * All lists below start and end with their separator, so a whole name can be found with a search
 * such as ",name," without matching part of a longer name.
 */
public void setWorkFields()
{
	dbtablename = "Project";
	if (sysUser != null)
	{
		databasename = sysUser.getClientDbsystemforeclient();
		myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
		setProtocol( dbtablename );
	}
	tblnameofprivk = ",";
	// The three child tables and their key columns line up by position: VarName, Weight and
	// Learning each refer back through idproject.
	tblnameofpublvk = ",VarName,Weight,Learning,";
	keynameofpublvk = ",idproject,idproject,idproject,";
	tblnameofownerfield = ",";
	indivTableFields = ","+"name,projdate,remarks,xlayer,ylayer,hlayer,epsilon,learnsteps,savelearn,";
	// A lone ";" means there are no private foreign keys, so "all" expands to an empty list.
	privateforeignkey = ";";
	publicforeignkey = ";idvarname;idweight;idlearning;";
}
/**
 * Loads exactly one Project row selected by uniqueid, sqlAdd and the client, returning false with
 * errCode -19 when neither uniqueid nor sqlAdd is given and -17 unless exactly one row matches.
 * fieldlist is "all" or a comma list of own columns; publfkey is "all" or a ";" list of key names,
 * each optionally written as key(fields|orderby).
 */
public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
{
	
	errCode = 0;
	errMess = "";
	String workingSqlFieldlist = "";
	// With an owned connection every exit path below must close it again.
	if ( myconn ) { conn = myDatabaseConnectionSet.conn(); }
	DatabaseSQLResultSet resSet = new DatabaseSQLResultSet ( databasename, conn );
	fields4load = fieldlist;
	privfkey4load = privfkey;
	publfkey4load = publfkey;
	this.sqlAdd = sqlAdd;
	String sqlFieldlist = "";
	String sqlPrivfkey = "";
	hasdata = false;
	if ( fieldlist != null && fieldlist.equals( "all" ) )
	{
		// "all" keeps the trailing comma of indivTableFields; the comma trimming further down and
		// the tokenizer both cope with it.
		sqlFieldlist = indivTableFields.substring( 1 );
	}
	else if ( fieldlist != null )
	{
		sqlFieldlist = fieldlist;
	}
	if ( privfkey != null && privfkey.equals( "all" ) )
	{
		sqlPrivfkey = privateforeignkey.substring( 1 );
	}
	else if (privfkey != null)
	{
		// Private keys may carry a field list in parentheses; only the part before "(" is a column
		// to select, e.g. "idx(a,b);idy" becomes "idx,idy".
		int pos = privfkey.indexOf( "(" );
		if ( pos >= 0 )
		{
			StringTokenizer stok = new StringTokenizer( privfkey, ";" );
			while ( stok.hasMoreTokens() )
			{
				String xfield = stok.nextToken();
				pos = xfield.indexOf( "(" );
				if ( pos >= 0 )
				{
					sqlPrivfkey += "," +  xfield.substring( 0, pos );
				}
				else
				{
					sqlPrivfkey += "," + xfield;
				}
			}
			// removing first comma
			sqlPrivfkey = sqlPrivfkey.substring( 1 );
		}
		else
		{
			sqlPrivfkey = t4st.replaceToken( privfkey, ";", "," );
		}
	}
	else	
	{
		sqlPrivfkey = "";
	}
	StringTokenizer stok = null;
	// protect with commas
	workingSqlFieldlist = "," +"uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist ;
	if ( workingSqlFieldlist.endsWith ( "," ) )
	{
		workingSqlFieldlist += ( (sqlPrivfkey.length() > 0) ? sqlPrivfkey : "" ) + ",";
	}
	else
	{
		workingSqlFieldlist += ( (sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "" ) + ",";
	}
	// removing first and last comma
	int len = workingSqlFieldlist.length();
    workingSqlFieldlist = workingSqlFieldlist.substring( 1, len-1 );
	// Second trim for the "all" case with no private keys: ",...,savelearn," plus "" plus "," ends
	// in two commas, so cutting one still leaves a trailing comma.
	if ( workingSqlFieldlist.endsWith( ","))
	{
		len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring( 0, len-1 );
	}
	// Clears all fields so that columns not requested stay null or zero, and their old_ twins
	// match, making hasChanged false for them.
	resetFields();
	
	if ( uniqueid == null && sqlAdd == null )
	{
		if ( myconn ) { myDatabaseConnectionSet.connClose( conn ); }
		errCode = -19;
		errMess = t4m.getMessage( "msg0001", null);
		return ( false );
	}
	// The client is saved so it can be restored after the load when read_with_client is false.
	String client_temp = client;
	if ( !read_with_client )
	{
		client = null;
	}
	String where1 = (client != null && client.length() > 0) ? "client='"+client+"'" : "";
	String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid=?" : "";
	String where3 = ( sqlAdd != null && sqlAdd.length() > 0 ) ? sqlAdd : "";
	String  where = "";
	// Each non-empty condition is wrapped in parentheses and joined with AND in the order client,
	// uniqueid, sqlAdd; e.g. client and uniqueid only give " WHERE (client='c') AND (uniqueid=?)".
	if ( where1.length() == 0 && where2.length() == 0 && where3.length() == 0 ) { where = "";  }
	else if ( where1.length() > 0 && where2.length() == 0 && where3.length() == 0 ) { where = " WHERE (" + where1 + ")"; }
	else if ( where1.length() == 0 && where2.length() > 0 && where3.length() == 0 ) { where = " WHERE (" + where2 + ")"; }
	else if ( where1.length() > 0 && where2.length() > 0 && where3.length() == 0 ) { where = " WHERE (" + where1 + ") AND (" + where2 + ")"; }
	else if ( where1.length() == 0 && where2.length() == 0 && where3.length() > 0 ) { where = " WHERE (" + where3 + ")"; }
	else if ( where1.length() > 0 && where2.length() == 0 && where3.length() > 0 ) { where = " WHERE (" + where1 + ") AND (" + where3 + ")"; }
	else if ( where1.length() == 0 && where2.length() > 0 && where3.length() > 0 ) { where = " WHERE (" + where2 + ") AND (" + where3 + ")"; }
	else if ( where1.length() > 0 && where2.length() > 0 && where3.length() > 0 ) { where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")"; }
	String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM " + "Project" + " " + where;
    conn.connectionlog( "DbAccessProject", "sql statement", sqlStatement);
	// uniqueid is passed as the value for the single "?" only when the uniqueid condition is part
	// of the WHERE clause.
	ResultSet result = resSet.getResultSet( sqlStatement, where2.length() > 0 ? uniqueid : null );
	// The row must be both first and last, so zero or several matches end in the else branch
	// below.
	if ( result.next() && result.isFirst() && result.isLast() )
	{
		hasdata = true;
		setUniqueid( result.getString(1) );
		setVersion( result.getLong(2) );
		// created and changed are stored as epoch milliseconds in long columns and turned back
		// into dates here.
		long temp_timestamp = result.getLong(3);
		java.util.Date temp_date = new java.util.Date();
		temp_date.setTime(temp_timestamp);
		setCreated( temp_date );
		setCreator( result.getString(4) );
		temp_timestamp = result.getLong(5);
		temp_date = new java.util.Date();
		temp_date.setTime(temp_timestamp);
		setChanged( temp_date );
		setChangedfrom( result.getString(6) );
		setInuse( result.getInt(7) );
		setClient( result.getString(8) );
		// only own fields
		int i = 9;
		// Rebuilds the list without the standard columns, in the same order as the SELECT, so
		// column index i from 9 onwards matches each token.
		workingSqlFieldlist = sqlFieldlist + ( (sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "" );
		stok = new StringTokenizer( workingSqlFieldlist, ",");
		while( stok.hasMoreTokens() ) 
		{				
			String xfield = stok.nextToken();							
			if ( xfield.equals("name") ) 
			{
				// A null text column becomes "" and stored SQL escapes are turned back into plain
				// characters; the old_ copy gets the same value so the field counts as unchanged.
				String value = ( result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars( result.getString(i) );
				setName( value );
				old_name = value;
			}
			else if ( xfield.equals("projdate") ) 
			{
				java.util.Date value = result.getDate(i);
				setProjdate( value );
				old_projdate = value;
			}
			else if ( xfield.equals("remarks") ) 
			{
				String value = ( result.getString(i) == null ) ? "" : t4st.replaceSQLWithChars( result.getString(i) );
				setRemarks( value );
				old_remarks = value;
			}
			else if ( xfield.equals("xlayer") ) 
			{
				long value = result.getLong(i);
				setXlayer( value );
				old_xlayer = value;
			}
			else if ( xfield.equals("ylayer") ) 
			{
				long value = result.getLong(i);
				setYlayer( value );
				old_ylayer = value;
			}
			else if ( xfield.equals("hlayer") ) 
			{
				long value = result.getLong(i);
				setHlayer( value );
				old_hlayer = value;
			}
			else if ( xfield.equals("epsilon") ) 
			{
				double value = result.getDouble(i);
				setEpsilon( value );
				old_epsilon = value;
			}
			else if ( xfield.equals("learnsteps") ) 
			{
				long value = result.getLong(i);
				setLearnsteps( value );
				old_learnsteps = value;
			}
			else if ( xfield.equals("savelearn") ) 
			{
				int value = result.getInt(i);
				setSavelearn( value );
				old_savelearn = value;
			}
			// Advances for every token, also for private key names that set no field, keeping
			// later columns aligned.
			i++;
		}
		if ( privfkey != null && privfkey.length() > 0 )
		{
			String pffieldlist = "";
			if (privfkey.equals( "all" ) )
			{
				privfkey = privateforeignkey.substring( 1 );
			}
			stok = new StringTokenizer( privfkey, ";");
			while( stok.hasMoreTokens() )
			{
				String xfield = stok.nextToken();
				if ( xfield == null || xfield.length() == 0 ) { continue ; }
				if ( xfield.indexOf( "(" ) > -1 )
				{
					StringTokenizer stfield = new StringTokenizer( xfield, "(");
					if ( stfield.hasMoreTokens() ) { xfield = stfield.nextToken(); }
					if ( stfield.hasMoreTokens() ) { pffieldlist = stfield.nextToken(); }
					if ( pffieldlist.endsWith(")") )
					{
						pffieldlist = pffieldlist.substring( 0, pffieldlist.length()-1 );
					}
				}
				else
				{
					pffieldlist = "all";
				}
			}
		}
		if ( publfkey != null && publfkey.length() > 0 )
		{
			String pffieldlist = "";
			if (publfkey.equals( "all" ) )
			{
				// "all" expands to ";idvarname;idweight;idlearning;"; the empty tokens that this
				// can produce are skipped by the check below.
				publfkey = publicforeignkey.substring( 1 );
			}
			String sql = "";
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader( conn );
			stok = new StringTokenizer( publfkey, ";");
			while( stok.hasMoreTokens() )
			{
				String xfield = stok.nextToken();
				if ( xfield == null || xfield.length() == 0 ) { continue ; }
				StringTokenizer stfield = null;
				// A token such as "idweight(a,b|c)" yields key "idweight", field list "a,b" and
				// order "c"; a bare key loads all fields with no order.
				if ( xfield.indexOf( "(" ) > -1 )
				{
					stfield = new StringTokenizer( xfield, "(");
					if ( stfield.hasMoreTokens() ) { xfield = stfield.nextToken(); }
					if ( stfield.hasMoreTokens() ) { pffieldlist = stfield.nextToken(); }
					if ( pffieldlist.endsWith(")") )
					{
						pffieldlist = pffieldlist.substring( 0, pffieldlist.length()-1 );
					}
				}
				else
				{
					pffieldlist = "all";
				}
				String orderby = null;
				if ( pffieldlist.indexOf( "|" ) > -1 )
				{
					stfield = new StringTokenizer( pffieldlist, "|");
					if ( stfield.hasMoreTokens() ) { pffieldlist = stfield.nextToken(); }
					if ( stfield.hasMoreTokens() ) { orderby = stfield.nextToken(); }
				}
				String pfTableName = publicforeignkeytable.get( xfield );
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer( pfTableName, "|");
				if ( staccess.hasMoreTokens() ) { pfTableName = staccess.nextToken(); }
				if ( staccess.hasMoreTokens() ) { pfkeyfield = staccess.nextToken(); }
				// Selects the children whose key column, for example idproject, equals this
				// project's uniqueid.
				sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
                ArrayList keyList = dsl.getDataSet ( sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision" );
				if ( xfield.equals( "idvarname" ) )
				{
					setMyDbAccessVarName( keyList );
				}
				else if ( xfield.equals( "idweight" ) )
				{
					setMyDbAccessWeight( keyList );
				}
				else if ( xfield.equals( "idlearning" ) )
				{
					setMyDbAccessLearning( keyList );
				}
            }
		}
	}
	else 
	{
		// no row or more than one row found
		if ( myconn ) { myDatabaseConnectionSet.connClose( conn ); }
		errCode = -17;
		errMess = t4m.getMessage( "msg0002", null);
		return ( false );
	}
	
    // Restores the client value that was cleared for this load.
    if ( !read_with_client )
	{
		client = client_temp;
	}
	resSet.closeResultSet();
	resSet = null;
	if ( myconn ) { myDatabaseConnectionSet.connClose( conn ); }
	return ( true );
}
/**
 * Saves this object inside one transaction: a null conn makes the method open its own
 * non-autocommit connection, then commit on success, roll back on failure and close it. With a
 * caller's connection, commit and rollback are left to the caller.
 */
public boolean putToSink(DatabaseConnection conn) throws Exception
{
	
	boolean ok = true;
	boolean ownconn = false;
	if ( conn == null )
	{
		conn = myDatabaseConnectionSet.conn();
		conn.setAutoCommit( false );
		ownconn = true;
	}
	// Must run before the put methods because they read version, created, changed, changedfrom and
	// the uniqueid it may generate.
	initializeStandardFields();
	try
	{
		if ( hasdata )
		{
			ok = putCurrentDataToSink(conn);
		}
		else
		{
			ok = putNewDataToSink(conn);
		}
	}
	catch (java.lang.Exception ex)
	{
		// Prüfung, ob Dateneintrag vorhanden
		String message = ex.getMessage();
		// An exception without a message cannot be classified, so it is logged and rethrown like
		// any other failure.
		if ( message == null )
		{
			conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut ( ex ) );
			conn.getDatabaseSystem().flushLog();
			conn.rollback();
			System.out.println ( Tool4Throwable.getMessage4Log( "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
			throw new Exception ( ex );
		}
		// Only duplicate-key errors are turned into a false return with errCode -18; every other
		// exception rolls back the connection and is rethrown wrapped.
		if (
			message.toLowerCase().indexOf( "duplicate" ) < 0 &&
			message.toLowerCase().indexOf( "unique constraint or index violation" ) < 0
			)
		{
			conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut ( ex ) );
			conn.getDatabaseSystem().flushLog();
			conn.rollback();
			System.out.println ( Tool4Throwable.getMessage4Log( "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
			throw new Exception ( ex );
		}
		// keine Weiterleitung
		errCode = -18;
		errMess = t4m.getMessage( "msg0104", null);
		ok = false;
	}
	if ( ownconn )
	{
		if ( ok )
		{
			conn.commit();
		}
		else
		{
			conn.rollback();
		}
		myDatabaseConnectionSet.connClose( conn );
	}
	return ( ok );
}
public boolean putNewDataToSink(DatabaseConnection conn) throws Exception
{
	// The one-argument form always passes TRUE for dotrigger.
	return ( putNewDataToSink( conn, new Boolean(true) ) );
}
/**
 * Inserts a new Project row together with its children and returns false with the checker's
 * errCode if DbAccessCheckProject rejects the data; on success errCode becomes 100.
 */
public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception
{
	
	boolean ok = true;
	String insertFieldlist = "";
	String insertValuelist = "";
	
	// Empty or null text fields are left out of the INSERT, so those columns get the table's
	// default rather than "".
	if ( name != null && name.length() > 0 )
	{
		insertFieldlist += ",name";
		insertValuelist += ",'"+ t4st.replaceCharsWithSQL( name ) + "'";
	}
	if ( projdate != null )
	{
		insertFieldlist += ",projdate";
		// projdate goes in as parameter 1 of the prepared statement; the other values are written
		// into the SQL text.
		insertValuelist += ",?";
	}
	if ( remarks != null && remarks.length() > 0 )
	{
		insertFieldlist += ",remarks";
		insertValuelist += ",'"+ t4st.replaceCharsWithSQL( remarks ) + "'";
	}
	// The six numeric columns are always written, which also keeps insertFieldlist non-empty, so
	// the INSERT below always runs once the check passes.
	insertFieldlist += ",xlayer";
	insertValuelist += ","+Long.toString( xlayer );
	insertFieldlist += ",ylayer";
	insertValuelist += ","+Long.toString( ylayer );
	insertFieldlist += ",hlayer";
	insertValuelist += ","+Long.toString( hlayer );
	insertFieldlist += ",epsilon";
	insertValuelist += ","+Double.toString( epsilon );
	insertFieldlist += ",learnsteps";
	insertValuelist += ","+Long.toString( learnsteps );
	insertFieldlist += ",savelearn";
	insertValuelist += ","+Integer.toString( savelearn );
	
	// Children are saved before the check and before the project row, each first pointed back at
	// this project; with putToSink's own connection a failed check rolls their writes back too.
	if ( myDbAccessVarName != null )
	{
		int len = myDbAccessVarName.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessVarName updateClass = (DbAccessVarName) myDbAccessVarName.get( i );
			updateClass.setMyDbAccessProject(this);
			updateClass.putToSink( conn );
		}
	}
	if ( myDbAccessWeight != null )
	{
		int len = myDbAccessWeight.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessWeight updateClass = (DbAccessWeight) myDbAccessWeight.get( i );
			updateClass.setMyDbAccessProject(this);
			updateClass.putToSink( conn );
		}
	}
	if ( myDbAccessLearning != null )
	{
		int len = myDbAccessLearning.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessLearning updateClass = (DbAccessLearning) myDbAccessLearning.get( i );
			updateClass.setMyDbAccessProject(this);
			updateClass.putToSink( conn );
		}
	}
	DbAccessCheckProject test = new DbAccessCheckProject(t4m);
	// The list is passed with a leading and a trailing comma, e.g. ",name,xlayer,...,savelearn,",
	// so the checker can search for ",field,".
	if ( !( test.checkData( this, true, insertFieldlist + "," ) ) )
	{
		errCode = test.errCode;
		errMess = test.errMess;
		return ( false );
	}
	String sqlTest = insertFieldlist + ",";

	// A null changed date or changedfrom is written as the SQL literal null; a changedfrom value
	// is quoted.
	String temp_changed = "null";
	java.util.Date temp_changed_date = this.getChanged();
	if ( temp_changed_date != null )
	{
		temp_changed = Long.toString( temp_changed_date.getTime() );
	}
	String temp_changedfrom = this.getChangedfrom();
	if ( temp_changedfrom == null )
	{
		temp_changedfrom = "null";
	}
	else
	{
		temp_changedfrom = "'" + temp_changedfrom + "'";
	}
	if ( insertFieldlist.length() > 0 )
	{
		String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + ( (insertFieldlist.length() > 0) ? insertFieldlist : "" );
		String valueFields = "'"+uniqueid+"',"+Long.toString( version )+","+Long.toString( created.getTime() )+",'"+creator+"',"+temp_changed+","+temp_changedfrom+","+Integer.toString( inuse )+",'"+getClient()+"'"+ ( (insertValuelist.length() > 0) ? insertValuelist : "" );
		String sqlStatement = "INSERT INTO " + "Project" + " (" + insertFields + ") VALUES ("+valueFields+")";
        conn.connectionlog( "DbAccessProject", "sql statement", sqlStatement);
		setKeyWordsAsUsed( conn );
		PreparedStatement ps = conn.prepareStatement(sqlStatement);
		int psndx = 0;
		// Binds projdate only when it was added to the field list; a date string that is empty or
		// null binds a null date.
		if( sqlTest.indexOf( (",projdate,") ) > -1 ) 
		{
			psndx++;
			String sdate = t4d.getDate2SqlString ( projdate ); 
			java.sql.Date ddate = null;
			// java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form, so getDate2SqlString
			// must produce that layout or valueOf throws.
			if ( sdate != null && sdate.length() > 0) ddate = java.sql.Date.valueOf( sdate );
			ps.setDate( psndx, ddate );
		}
		ps.execute();
		ps.close();
	}
	if ( ok )
	{
		errCode = 100;
		errMess = t4m.getMessage( "msg0006", null);
	}

	
	return ( ok );
}
/**
 * Updates the loaded row by uniqueid: the version, changed, changedfrom and inuse values set by
 * putToSink are always in the SET list, followed by each own field that hasChanged reports.
 * Returns false with errCode -12 when no row matched, or with the checker's code; success gives
 * 101.
 */
public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception
{
	boolean ok = true;
	String sqlStatement = "UPDATE " + "Project" + " SET " + "version" + "=" + Long.toString( version ) + "," + "changed" + "=" + Long.toString( changed.getTime() ) + "," + "changedfrom" + "=" + "'" + changedfrom + "'" + "," + "inuse" + "=" + Integer.toString( inuse );
	String updateFieldlist = "";
	if ( hasChanged( "name" ) )
	{
		updateFieldlist += ",name";
		sqlStatement += ( (name == null) ? (","+"name"+"=null") : (","+"name"+"='" + t4st.replaceCharsWithSQL( name ) + "'")  );
	}
	if ( hasChanged( "projdate" ) )
	{
		updateFieldlist += ",projdate";
		sqlStatement += ","+"projdate"+"=?";
	}
	if ( hasChanged( "remarks" ) )
	{
		updateFieldlist += ",remarks";
		sqlStatement += ( (remarks == null) ? (","+"remarks"+"=null") : (","+"remarks"+"='" + t4st.replaceCharsWithSQL( remarks ) + "'")  );
	}
	if ( hasChanged( "xlayer" ) )
	{
		updateFieldlist += ",xlayer";
		sqlStatement += ","+"xlayer"+"="+Long.toString( xlayer );
	}
	if ( hasChanged( "ylayer" ) )
	{
		updateFieldlist += ",ylayer";
		sqlStatement += ","+"ylayer"+"="+Long.toString( ylayer );
	}
	if ( hasChanged( "hlayer" ) )
	{
		updateFieldlist += ",hlayer";
		sqlStatement += ","+"hlayer"+"="+Long.toString( hlayer );
	}
	if ( hasChanged( "epsilon" ) )
	{
		updateFieldlist += ",epsilon";
		sqlStatement += ","+"epsilon"+"="+Double.toString( epsilon );
	}
	if ( hasChanged( "learnsteps" ) )
	{
		updateFieldlist += ",learnsteps";
		sqlStatement += ","+"learnsteps"+"="+Long.toString( learnsteps );
	}
	if ( hasChanged( "savelearn" ) )
	{
		updateFieldlist += ",savelearn";
		sqlStatement += ","+"savelearn"+"="+Integer.toString( savelearn );
	}
	// Children are saved here without resetting their back-reference, which was set when they were
	// first inserted or loaded.
	if ( myDbAccessVarName != null )
	{
		int len = myDbAccessVarName.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessVarName updateClass = (DbAccessVarName) myDbAccessVarName.get( i );
			updateClass.putToSink( conn );
		}
	}
	if ( myDbAccessWeight != null )
	{
		int len = myDbAccessWeight.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessWeight updateClass = (DbAccessWeight) myDbAccessWeight.get( i );
			updateClass.putToSink( conn );
		}
	}
	if ( myDbAccessLearning != null )
	{
		int len = myDbAccessLearning.size();
		for ( int i = 0; i < len; i++ )
		{
			DbAccessLearning updateClass = (DbAccessLearning) myDbAccessLearning.get( i );
			updateClass.putToSink( conn );
		}
	}
	DbAccessCheckProject test = new DbAccessCheckProject(t4m);
	// false tells the checker this is an update, and only the changed fields are passed in
	// comma-bounded form.
	if ( !( test.checkData( this, false, updateFieldlist + "," ) ) )
	{
		errCode = test.errCode;
		errMess = test.errMess;
		return ( false );
	}

	// When no own field changed, no UPDATE is sent, so the new version and changed stamp stay in
	// memory only.
	if ( updateFieldlist.length() > 0 )
	{
		sqlStatement += " WHERE uniqueid=?";
		conn.connectionlog( "DbAccessProject", "sql statement", sqlStatement);
		setKeyWordsAsUsed( conn );
		PreparedStatement ps = conn.prepareStatement(sqlStatement);
		int psndx = 0;
		// Parameter order follows the SET list: projdate is "?" number 1 when present, and
		// uniqueid for the WHERE clause takes the next number.
		if( sqlStatement.indexOf( (",projdate=?")  ) > -1 ) 
		{
			psndx++;
			String sdate = t4d.getDate2SqlString ( projdate ); 
			java.sql.Date ddate = null;
			if ( sdate != null && sdate.length() > 0) ddate = java.sql.Date.valueOf( sdate );
			ps.setDate( psndx, ddate );
		}
		ps.setString( ++psndx, uniqueid );
		int count = ps.executeUpdate();
		ps.close();
		if ( count == 0 )
		{
			ok = false;
			errCode = -12;
			errMess = t4m.getMessage( "msg0003", null);
		}
	}
	if ( ok )
	{
		errCode = 101;
		errMess = t4m.getMessage( "msg0007", null);
	}
	
	return ( ok );
}
/**
 * Deletes the loaded row and, when public keys were loaded, its children first, so no child row is
 * left pointing at a missing project. Needs hasdata (else -15) and a uniqueid (else -16); success
 * sets errCode 102.
 */
public boolean deleteInSink(DatabaseConnection conn) throws Exception
{
	
	boolean ok = true;
	if ( !hasdata )
	{
		errCode = -15;
		errMess = t4m.getMessage( "msg0004", null);
		return ( false );
	}
	if ( uniqueid == null || (uniqueid != null && uniqueid.length() == 0) )
	{
		errCode = -16;
		errMess = t4m.getMessage( "msg0005", null);
		return ( false );
	}
	boolean ownconn = false;
	if ( conn == null )
	{
		conn = myDatabaseConnectionSet.conn ();
		conn.setAutoCommit( false );
		ownconn = true;
	}
	ArrayList report_delete = new ArrayList();
	// Uses the key list remembered from the load; its tokens serve directly as keys into
	// publicforeignkeytable.
	if ( publfkey4load != null && publfkey4load.length() > 1 )
	{
		String pffieldlist = "";
		String publfkey = publfkey4load;
		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
		StringTokenizer stok = new StringTokenizer( publfkey, ";");
		while( stok.hasMoreTokens() )
		{
			String xfield = stok.nextToken();
			// getting access data for child
			String pfTableName = publicforeignkeytable.get( xfield );
			String pfkeyfield = "";
			StringTokenizer staccess = new StringTokenizer( pfTableName, "|");
			if ( staccess.hasMoreTokens() ) { pfTableName = staccess.nextToken(); }
			if ( staccess.hasMoreTokens() ) { pfkeyfield = staccess.nextToken(); }
			String sql = pfkeyfield+" = '"+uniqueid+"'";
			// A null field list loads the child rows in full, which are then deleted one by one on
			// the same connection.
			ArrayList keyList = dsl.getDataSet ( sysUser, pfTableName, null, null, null, sql, null, "netanddecision" ) ;
			int len = keyList.size();
			for ( int ndx = 0; ndx < len; ndx++ )
			{
				if ( xfield.equals( "idvarname" ) )
				{
					DbAccessVarName pfDbAccessVarName = (DbAccessVarName) keyList.get( ndx );
					// Records "Table|uid" for each deleted child so that reportDelete can write a
					// protocol entry after the deletes succeed.
					report_delete.add( "VarName"+"|"+pfDbAccessVarName.getUniqueid() );
					pfDbAccessVarName.deleteInSink( conn );
				}
				else if ( xfield.equals( "idweight" ) )
				{
					DbAccessWeight pfDbAccessWeight = (DbAccessWeight) keyList.get( ndx );
					report_delete.add( "Weight"+"|"+pfDbAccessWeight.getUniqueid() );
					pfDbAccessWeight.deleteInSink( conn );
				}
				else if ( xfield.equals( "idlearning" ) )
				{
					DbAccessLearning pfDbAccessLearning = (DbAccessLearning) keyList.get( ndx );
					report_delete.add( "Learning"+"|"+pfDbAccessLearning.getUniqueid() );
					pfDbAccessLearning.deleteInSink( conn );
				}
				
			}
		}
	}
	String sqlStatement = "DELETE FROM " + "Project" + " WHERE uniqueid=?";
	conn.connectionlog( "DbAccessProject", "sql statement", sqlStatement);
	PreparedStatement s = conn.prepareStatement(sqlStatement);
	s.setString(1, uniqueid);
	s.execute();
	s.close();
	// Protocol entries are written only when this method owns the transaction, and before the
	// commit.
	if ( ownconn )
	{
		if ( ok )
		{
			reportDelete( report_delete );
			conn.commit();
		}
		else
		{
			conn.rollback();
		}
		myDatabaseConnectionSet.connClose( conn );
	}
	errCode = 102;
	errMess = t4m.getMessage( "msg0008", null);
	
	return ( ok );
}
/**
 * When protocol is enabled, writes one protocol entry per recorded child and then one for this
 * project row.
 */
private void reportDelete(ArrayList report_delete) throws Exception
{
	if ( !protocol ) { return; }
	if ( report_delete != null && report_delete.size() > 0 )
	{
		int len = report_delete.size();
		for ( int ndx = 0; ndx < len; ndx++ )
		{
			String sentence = (String) report_delete.get( ndx );
			String tablename = "";
			String tableuid = "";
			// Splits "Weight|uid" back into table name and row id.
			StringTokenizer st = new StringTokenizer( sentence, "|" );
			if ( st.hasMoreTokens() ) { tablename = st.nextToken(); }
			if ( st.hasMoreTokens() ) { tableuid = st.nextToken(); }
			putProtocolToSink( tablename, tableuid );
		}
	}
	putProtocolToSink( dbtablename, uniqueid );
}
private void putProtocolToSink( String tablename, String tableuid ) throws Exception
{
	DbAccessProtocol xprotocol = null;
	// The protocol object is built for a copy of the current user that uses the client's n4e
	// database system, and loads with field list "all".
	xprotocol = new DbAccessProtocol( new List4SysUser(null, sysUser.getUserUniqueid(), sysUser.getUserUserid(), sysUser.getUserName(), sysUser.getUserLanguageCode(), 1,  null, null, null, sysUser.getClientUniqueid(), null, null, null, sysUser.getClientDbsystemforen4e(), null), null, "all", null, null );
	// Name is cut to 30 characters and the user id to 35 below, limiting what is stored in those
	// protocol columns.
	if ( tablename.length() > 30 )
	{
		tablename = tablename.substring( 0, 30 );
	}
	xprotocol.setName( tablename );
	xprotocol.setProtocoltype( "dec20d6:1244d75eb11:-8000" );
	xprotocol.setActiondate( new java.util.Date() );
	xprotocol.setTableuid( tableuid );
	String the_user = sysUser.getUserUserid();
	if ( the_user.length() > 35 )
	{
		the_user = the_user.substring( 0, 35 );
	}
	xprotocol.setShorttext( the_user );
	// The fingerprint hashes the name, type, action time in milliseconds, short text and row id in
	// that order; changing any of them changes the stored key.
	String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() + Long.toString( xprotocol.getActiondate().getTime() ) + xprotocol.getShorttext () + xprotocol.getTableuid();
	/* Get a SHA-1 message digest object */
	MessageDigest md = MessageDigest.getInstance ("SHA");
	/* Add the bytes of the text string to the digest */
	byte[] digest = md.digest( pattern4fingerprint.getBytes() );
	/* Each byte in the hash is appended as a hexadecimal number
	without leading zero */  
	String key = "";
	int len = digest.length;
	for (int i = 0; i < len; i++)
	{
		// Bytes below 0x10 give one hex digit, e.g. 0x0a becomes "a", so the key is between 20 and
		// 40 characters long.
		key += Integer.toHexString( digest[i] & 0xFF ); 
	}
	xprotocol.setText( key );
	xprotocol.putToSink( null );
}
/**
 * For a loaded row it raises version by one, for example 3 to 4, and stamps the change time and
 * user; for a new row it sets creation data, keeps a non-blank uniqueid or generates one with
 * java.rmi.server.UID, and sets version to 0.
 */
private void initializeStandardFields()
{
	if ( hasdata )
	{	
		version++;
		changed = new java.util.Date();
		changedfrom = sysUser.getUserUniqueid();
		inuse = 0;
	}
	else
	{
		uniqueid = ( uniqueid == null || uniqueid.trim().length() == 0 ) ? new UID().toString() : uniqueid;
		version = 0;
		created = new java.util.Date();
		creator = sysUser.getUserUniqueid();
		changed = null;
		changedfrom = null;
		inuse = 0;
	}
}
/**
 * Text fields become null rather than "", and the child lists become new empty lists, so a put
 * after a load with no children loaded saves no children.
 */
private void resetFields() throws Exception
{
	uniqueid = null;
	version = 0;
	created = null;
	creator = null;
	changed = null;
	changedfrom = null;
	inuse = 0;
	name = null;
	old_name = null;
	projdate = null;
	old_projdate = null;
	remarks = null;
	old_remarks = null;
	xlayer = 0;
	old_xlayer = 0;
	ylayer = 0;
	old_ylayer = 0;
	hlayer = 0;
	old_hlayer = 0;
	epsilon = 0.0;
	old_epsilon = 0.0;
	learnsteps = 0;
	old_learnsteps = 0;
	savelearn = 0;
	old_savelearn = 0;
	myDbAccessVarName = new ArrayList();
	old_myDbAccessVarName = null;
	myDbAccessWeight = new ArrayList();
	old_myDbAccessWeight = null;
	myDbAccessLearning = new ArrayList();
	old_myDbAccessLearning = null;
}
/**
 * Returns field metadata for the kind asked for: "label", "type", "length" or "needed". An unknown
 * kind or field gives "".
 */
public String getDefData(String fieldname, String datatype) throws Exception
{
	if ( datatype.equals( "label" ) )
	{
		if ( fieldname.equals( "name" ) ) { return ( getTranslationText ( 24 ) ); }
		if ( fieldname.equals( "projdate" ) ) { return ( getTranslationText ( 25 ) ); }
		if ( fieldname.equals( "remarks" ) ) { return ( getTranslationText ( 26 ) ); }
		if ( fieldname.equals( "xlayer" ) ) { return ( getTranslationText ( 27 ) ); }
		if ( fieldname.equals( "ylayer" ) ) { return ( getTranslationText ( 28 ) ); }
		if ( fieldname.equals( "hlayer" ) ) { return ( getTranslationText ( 29 ) ); }
		if ( fieldname.equals( "epsilon" ) ) { return ( getTranslationText ( 30 ) ); }
		if ( fieldname.equals( "learnsteps" ) ) { return ( getTranslationText ( 31 ) ); }
		if ( fieldname.equals( "savelearn" ) ) { return ( getTranslationText ( 37 ) ); }
	}
	else if ( datatype.equals( "type" ) )
	{
		if ( fieldname.equals( "name" ) ) { return ( "char" ); }
		if ( fieldname.equals( "projdate" ) ) { return ( "date" ); }
		if ( fieldname.equals( "remarks" ) ) { return ( "char" ); }
		if ( fieldname.equals( "xlayer" ) ) { return ( "long" ); }
		if ( fieldname.equals( "ylayer" ) ) { return ( "long" ); }
		if ( fieldname.equals( "hlayer" ) ) { return ( "long" ); }
		if ( fieldname.equals( "epsilon" ) ) { return ( "decimal_hp" ); }
		if ( fieldname.equals( "learnsteps" ) ) { return ( "long" ); }
		if ( fieldname.equals( "savelearn" ) ) { return ( "flag" ); }
		if ( fieldname.equals( "idvarname" ) ) { return ( "publicforeignkey" ); }
		if ( fieldname.equals( "idweight" ) ) { return ( "publicforeignkey" ); }
		if ( fieldname.equals( "idlearning" ) ) { return ( "publicforeignkey" ); }
	}
	else if ( datatype.equals( "length" ) )
	{
		if ( fieldname.equals( "name" ) ) { return ( "50" ); }
		if ( fieldname.equals( "projdate" ) ) { return ( "15" ); }
		if ( fieldname.equals( "remarks" ) ) { return ( "500" ); }
		if ( fieldname.equals( "xlayer" ) ) { return ( "20" ); }
		if ( fieldname.equals( "ylayer" ) ) { return ( "20" ); }
		if ( fieldname.equals( "hlayer" ) ) { return ( "20" ); }
		if ( fieldname.equals( "epsilon" ) ) { return ( "6" ); }
		if ( fieldname.equals( "learnsteps" ) ) { return ( "20" ); }
		if ( fieldname.equals( "savelearn" ) ) { return ( "1" ); }
		if ( fieldname.equals( "idvarname" ) ) { return ( "35" ); }
		if ( fieldname.equals( "idweight" ) ) { return ( "35" ); }
		if ( fieldname.equals( "idlearning" ) ) { return ( "35" ); }
	}
	else if ( datatype.equals( "needed" ) )
	{
		if ( fieldname.equals( "name" ) ) { return ( "no" ); }
		if ( fieldname.equals( "projdate" ) ) { return ( "no" ); }
		if ( fieldname.equals( "remarks" ) ) { return ( "no" ); }
		if ( fieldname.equals( "xlayer" ) ) { return ( "no" ); }
		if ( fieldname.equals( "ylayer" ) ) { return ( "no" ); }
		if ( fieldname.equals( "hlayer" ) ) { return ( "no" ); }
		if ( fieldname.equals( "epsilon" ) ) { return ( "no" ); }
		if ( fieldname.equals( "learnsteps" ) ) { return ( "no" ); }
		if ( fieldname.equals( "savelearn" ) ) { return ( "no" ); }
		if ( fieldname.equals( "idvarname" ) ) { return ( "no" ); }
		if ( fieldname.equals( "idweight" ) ) { return ( "no" ); }
		if ( fieldname.equals( "idlearning" ) ) { return ( "no" ); }
	}
	return ( "" );
}
/**
 * Parses a text value into the named field: a value that is blank after trimming counts as null
 * and gives 0, 0.0 or null. Numbers and created are read with the system locale, changed as raw
 * milliseconds, and projdate with the system date format.
 */
public void setFieldAsString(String fieldname, String value) throws Exception
{
	if ( value != null )
	{
		value = value.trim();
		if (value.length() == 0) value = null;
	}
	try 
	{
		if ( fieldname.equals( "uniqueid" ) ) { uniqueid = value; }
		else if ( fieldname.equals( "version" ) ) { version = Long.parseLong( (value == null) ? "0" : value ); }
		else if ( fieldname.equals( "created" ) ) { created = new java.util.Date( t4n.getString2Long( (value == null) ? "0" : value, SystemService.getLocaleDef() ) ); }
		else if ( fieldname.equals( "creator" ) ) { creator = value; }
		else if ( fieldname.equals( "changed" ) ) { changed = new java.util.Date( Long.parseLong( (value == null) ? "0" : value ) ); }
		else if ( fieldname.equals( "changedfrom" ) ) { changedfrom = value; }
		else if ( fieldname.equals( "inuse" ) ) { inuse = (value == null) ? 0 : Integer.parseInt( value ); }
		else if ( fieldname.equals( "client" ) ) { client = value; }
		else if ( fieldname.equals( "name" ) ) { name = value; }
		else if ( fieldname.equals( "projdate" ) ) { projdate = t4d.getString2Date( value, SystemService.getDateDef() ); }
		else if ( fieldname.equals( "remarks" ) ) { remarks = value; }
		else if ( fieldname.equals( "xlayer" ) ) { xlayer = (value == null) ? 0 : t4n.getString2Long( value, SystemService.getLocaleDef() ); }
		else if ( fieldname.equals( "ylayer" ) ) { ylayer = (value == null) ? 0 : t4n.getString2Long( value, SystemService.getLocaleDef() ); }
		else if ( fieldname.equals( "hlayer" ) ) { hlayer = (value == null) ? 0 : t4n.getString2Long( value, SystemService.getLocaleDef() ); }
		else if ( fieldname.equals( "epsilon" ) ) { epsilon = (value == null) ? 0.0 : t4n.getString2Double( value, SystemService.getLocaleDef() ); }
		else if ( fieldname.equals( "learnsteps" ) ) { learnsteps = (value == null) ? 0 : t4n.getString2Long( value, SystemService.getLocaleDef() ); }
		else if ( fieldname.equals( "savelearn" ) ) 
		{
			// Accepts "0", "1" or the localized no/yes texts; any other value is stored as 0.
			if ( value == null ) { savelearn = 0; }
			else if ( value.equals( "0" ) ) { savelearn = 0; }
			else if ( value.equals( "1" ) ) { savelearn = 1; }
			else if ( value.equals( t4m.getMessage( "msg0016", null ) ) ) { savelearn = 0; }	// no
			else if ( value.equals( t4m.getMessage( "msg0015", null ) ) ) { savelearn = 1; }	// yes
			else { savelearn = 0; }
		}
	}
	catch ( ParseException ex )
	{	
		errCode = -20;
		errMess = t4m.getMessage( "msg0121", getDefData( fieldname, "label" ) );
	}
	catch ( Exception ex )
	{
		throw new Exception ( ex );
	}
	return;
}
/**
 * Project has no blob columns, so there is never data to return.
 */
public byte[] getBlobField(String fieldname) throws Exception
{
	return ( null );
	
}
/**
 * Formats a field as text, giving "" for nulls and for unknown fields; epsilon is formatted with 3
 * decimals in the system locale.
 */
public String getFieldAsStringKey (String fieldname, Boolean getkey) throws Exception
{
	if( fieldname.equals("uniqueid") ) { return ( (uniqueid == null) ? "" : uniqueid ); }
	else if( fieldname.equals("version") ) { return ( Long.toString( version ) ); }
	else if( fieldname.equals("created") ) { return ( (created == null) ? "" : created.toString() ); }
	else if( fieldname.equals("creator") ) { return ( (creator == null) ? "" : creator ); }
	else if( fieldname.equals("changed") ) { return ( (changed == null) ? "" : changed.toString() ); }
	else if( fieldname.equals("changedfrom") ) { return ( (changedfrom == null) ? "" : changedfrom ); }
	else if( fieldname.equals("inuse") ) { return ( Integer.toString( inuse ) ); }
	else if( fieldname.equals("client") ) { return ( (client == null) ? "" : client ); }
	else if( fieldname.equals("name") ) { return ( (name == null) ? "" : name ); }
	else if( fieldname.equals("projdate") ) { return ( (projdate == null) ? "" : t4d.getDate2String( projdate, SystemService.getDateDef() ) ); }
	else if( fieldname.equals("remarks") ) { return ( (remarks == null) ? "" : remarks ); }
	else if( fieldname.equals("xlayer") ) { return ( Long.toString( xlayer ) ); }
	else if( fieldname.equals("ylayer") ) { return ( Long.toString( ylayer ) ); }
	else if( fieldname.equals("hlayer") ) { return ( Long.toString( hlayer ) ); }
	else if( fieldname.equals("epsilon") ) { return ( t4n.getNumber2String( epsilon, 3, SystemService.getLocaleDef() ) ); }
	else if( fieldname.equals("learnsteps") ) { return ( Long.toString( learnsteps ) ); }
	else if( fieldname.equals("savelearn") ) 
	{
		// getkey true returns the stored 0 or 1; otherwise the localized yes or no text that
		// setFieldAsString accepts back.
		if ( getkey ) { return ( Integer.toString( savelearn ) ); }
		// language dependent
		return ( (savelearn == 1) ? t4m.getMessage ( "msg0015", null ) : t4m.getMessage ( "msg0016", null ) );
	}
	return ( "" );
	
}
/**
 * Null-safe comparison of a field with the value read at load: both null counts as unchanged,
 * exactly one null as changed. Unknown field names always report false.
 */
public boolean hasChanged(String fieldname) throws Exception
{
	if ( fieldname.equals( "name" ) )
	{
		if ( name != null || old_name != null )
		{
			if ( (name == null && old_name != null) || (name != null && old_name == null) ) { return ( true ); }
			if( !name.equals( old_name ) ) { return ( true ); }
		}
	}
	else if ( fieldname.equals( "projdate" ) )
	{
		if ( projdate != null || old_projdate != null )
		{
			if ( (projdate == null && old_projdate != null) || (projdate != null && old_projdate == null) ) { return ( true ); }
			// Dates are compared by their text in the system date format, so only differences that
			// show in that format count as a change.
			String date2 = t4d.getDate2String( old_projdate, SystemService.getDateDef() );
			if( !t4d.getDate2String( projdate, SystemService.getDateDef() ).equals( date2 ) ) { return ( true ); }
		}
	}
	else if ( fieldname.equals( "remarks" ) )
	{
		if ( remarks != null || old_remarks != null )
		{
			if ( (remarks == null && old_remarks != null) || (remarks != null && old_remarks == null) ) { return ( true ); }
			if( !remarks.equals( old_remarks ) ) { return ( true ); }
		}
	}
	else if ( fieldname.equals( "xlayer" ) )
	{
		if( xlayer != old_xlayer ) { return ( true ); }
	}
	else if ( fieldname.equals( "ylayer" ) )
	{
		if( ylayer != old_ylayer ) { return ( true ); }
	}
	else if ( fieldname.equals( "hlayer" ) )
	{
		if( hlayer != old_hlayer ) { return ( true ); }
	}
	else if ( fieldname.equals( "epsilon" ) )
	{
		if( epsilon != old_epsilon ) { return ( true ); }
	}
	else if ( fieldname.equals( "learnsteps" ) )
	{
		if( learnsteps != old_learnsteps ) { return ( true ); }
	}
	else if ( fieldname.equals( "savelearn" ) )
	{
		if( savelearn != old_savelearn ) { return ( true ); }
	}
	return ( false );
	
}
/**
 * Loads a list of rows with the field, key and sqlAdd parameters remembered from the last load,
 * adding addsqlorder as the ordering.
 */
public ArrayList getDataSet( String addsqlorder) throws Exception
{
	DatabaseDatasetLoader dbl = new DatabaseDatasetLoader ();
	ArrayList dataSet = dbl.getDataSet (sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "netanddecision");
	return ( dataSet );

}
/**
 * Returns the German or English label for an index used by getDefData; other languages and indices
 * get "no text available".
 */
public String getTranslationText(int ndx) throws Exception
{
	if ( sysUser.getUserLanguageCode().equals( "de" ) )
	{
		if ( ndx == 37 ) { return ( "Lernkurve speichern" ); }
		if ( ndx == 31 ) { return ( "Lernschritte" ); }
		if ( ndx == 30 ) { return ( "Epsilon" ); }
		if ( ndx == 29 ) { return ( "Hidden Schicht" ); }
		if ( ndx == 28 ) { return ( "Y Schicht" ); }
		if ( ndx == 27 ) { return ( "X Schicht" ); }
		if ( ndx == 26 ) { return ( "Bemerkungen" ); }
		if ( ndx == 25 ) { return ( "Datum" ); }
		if ( ndx == 24 ) { return ( "Name" ); }
	}
	else if ( sysUser.getUserLanguageCode().equals( "en" ) )
	{
		if ( ndx == 37 ) { return ( "Save Learn Curve" ); }
		if ( ndx == 31 ) { return ( "Learn Steps" ); }
		if ( ndx == 30 ) { return ( "Epsilon" ); }
		if ( ndx == 29 ) { return ( "Hidden Layer" ); }
		if ( ndx == 28 ) { return ( "Y Layer" ); }
		if ( ndx == 27 ) { return ( "X Layer" ); }
		if ( ndx == 26 ) { return ( "Remarks" ); }
		if ( ndx == 25 ) { return ( "Date" ); }
		if ( ndx == 24 ) { return ( "Name" ); }
	}
	return ( "no text available" );
}

}

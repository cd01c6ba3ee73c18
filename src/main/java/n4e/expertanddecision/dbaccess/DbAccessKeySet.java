/*
 * Maps one row of the KeySet table onto this object and back. loadFromTable builds a SELECT from a
 * chosen field list, reads exactly one row into the fields and their old_ copies, and can pull the
 * linked KeyWord rows into myDbAccessKeyWord. putToSink prepares the standard fields, then inserts
 * a new row or updates only the columns hasChanged reports, saving the keyword children on the
 * same connection. deleteInSink removes those children first, then the row, and writes protocol
 * entries. Results go to errCode and errMess, with texts from a message tool chosen by the user's
 * language code.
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
 * Operation class for table KeySet. 
 * 
 * @see DbAccess
 */
public class DbAccessKeySet extends DbAccess { 
  
  /** name=Schlüsselname */
  private String name = "";
  /**
   * Each old_ field holds the value as last read from the row. hasChanged compares the live field
   * against it, so putCurrentDataToSink writes only altered columns. Only loadFromTable and
   * resetFields assign these copies.
   */
  private String old_name = "";
  /** description=Beschreibung */
  private String description = "";
  private String old_description = "";
  /** description2 */
  private String description2 = "";
  private String old_description2 = "";
  /** description3 */
  private String description3 = "";
  private String old_description3 = "";
  /** description4 */
  private String description4 = "";
  private String old_description4 = "";
  /** description5 */
  private String description5 = "";
  private String old_description5 = "";
  /** showatclients=Keyset für übrige Clients */
  private int showatclients = 0;
  private int old_showatclients = 0;
  /** label1=Bezeichnung Parameter 1 */
  private String label1 = "";
  private String old_label1 = "";
  /** label2=Bezeichnung Parameter 2 */
  private String label2 = "";
  private String old_label2 = "";
  /** label3=Bezeichnung Parameter 3 */
  private String label3 = "";
  private String old_label3 = "";
  /** label4=Bezeichnung Parameter 4 */
  private String label4 = "";
  private String old_label4 = "";
  /** label5=Bezeichnung Parameter 5 */
  private String label5 = "";
  private String old_label5 = "";
  /** explanation1=Erklärung Parameter 1 */
  private String explanation1 = "";
  private String old_explanation1 = "";
  /** explanation2=Erklärung Parameter 2 */
  private String explanation2 = "";
  private String old_explanation2 = "";
  /** explanation3=Erklärung Parameter 3 */
  private String explanation3 = "";
  private String old_explanation3 = "";
  /** explanation4=Erklärung Parameter 4 */
  private String explanation4 = "";
  private String old_explanation4 = "";
  /** explanation5=Erklärung Parameter 5 */
  private String explanation5 = "";
  private String old_explanation5 = "";
  /** idkeyword */
  private ArrayList myDbAccessKeyWord = null;
  private ArrayList old_myDbAccessKeyWord = null;
    
  public void setName(String input) { this.name = input; }
  public String getName() { return this.name; }
  
  public void setDescription(String input) { this.description = input; }
  public String getDescription() { return this.description; }
  
  public void setDescription2(String input) { this.description2 = input; }
  public String getDescription2() { return this.description2; }
  
  public void setDescription3(String input) { this.description3 = input; }
  public String getDescription3() { return this.description3; }
  
  public void setDescription4(String input) { this.description4 = input; }
  public String getDescription4() { return this.description4; }
  
  public void setDescription5(String input) { this.description5 = input; }
  public String getDescription5() { return this.description5; }
  
  public void setShowatclients(int input) { this.showatclients = input; }
  public int getShowatclients() { return this.showatclients; }
  
  public void setLabel1(String input) { this.label1 = input; }
  public String getLabel1() { return this.label1; }
  
  public void setLabel2(String input) { this.label2 = input; }
  public String getLabel2() { return this.label2; }
  
  public void setLabel3(String input) { this.label3 = input; }
  public String getLabel3() { return this.label3; }
  
  public void setLabel4(String input) { this.label4 = input; }
  public String getLabel4() { return this.label4; }
  
  public void setLabel5(String input) { this.label5 = input; }
  public String getLabel5() { return this.label5; }
  
  public void setExplanation1(String input) { this.explanation1 = input; }
  public String getExplanation1() { return this.explanation1; }
  
  public void setExplanation2(String input) { this.explanation2 = input; }
  public String getExplanation2() { return this.explanation2; }
  
  public void setExplanation3(String input) { this.explanation3 = input; }
  public String getExplanation3() { return this.explanation3; }
  
  public void setExplanation4(String input) { this.explanation4 = input; }
  public String getExplanation4() { return this.explanation4; }
  
  public void setExplanation5(String input) { this.explanation5 = input; }
  public String getExplanation5() { return this.explanation5; }
  
  /**
   * The given list is kept as it is, not copied. Both put methods cast every element to
   * DbAccessKeyWord, so it may hold only such objects.
   */
  public void setMyDbAccessKeyWord(ArrayList input) { this.myDbAccessKeyWord = input; }
  public ArrayList getMyDbAccessKeyWord() { return myDbAccessKeyWord; }
  
  /**
   * Sets the table name and the field lists. The database name, connection set and protocol are
   * taken only if a system user is already present.
   */
  public DbAccessKeySet() {
    setWorkFields();
  }
  
  /**
   * Picks the message tool by the user's language code, and any code other than de, en, fr, es and
   * gr falls back to English. The code must not be null, because equals is called on it.
   */
  public DbAccessKeySet(List4SysUser sysUser) {
    setSystemUser(sysUser);
    
    if ( sysUser.getUserLanguageCode().equals("de") ) {
      this.t4m = new Tool4DbMessages_de(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("en") ) {
      this.t4m = new Tool4DbMessages_en(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("fr") ) {
      this.t4m = new Tool4DbMessages_fr(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("es") ) {
      this.t4m = new Tool4DbMessages_es(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("gr") ) {
      this.t4m = new Tool4DbMessages_gr(this.dbtablename);
    } else {
      this.t4m = new Tool4DbMessages_en(this.dbtablename);
    }
  }

  /**
   * Loads the row with the given uniqueid at once, filtered by the user's client. A row that is
   * not found is reported through success, errCode and errMess, not through an exception.
   */
  public DbAccessKeySet(final List4SysUser pUser,
                        final String uniqueid,
							final String fieldlist,
							final String privfkey,
							final String publfkey) throws Exception {
    this.initiate( pUser, uniqueid, fieldlist, privfkey, publfkey, null, true );
  }
  
  /**
   * A non-null connection is used for the load and marked as not owned, so loadFromTable neither
   * fetches nor closes a connection. With null, the object keeps its own connection handling.
   */
  public DbAccessKeySet(final DatabaseConnection conn,
                          final List4SysUser pUser,
                        final String uniqueid,
							final String fieldlist,
							final String privfkey,
							final String publfkey) throws Exception {
    if ( conn != null ) {
      this.conn = conn;
      myconn = false;
    }
    this.initiate( pUser, uniqueid, fieldlist, privfkey, publfkey, null, true );
  }
  
  /**
   * Like the first loading constructor, but sqlAdd is ANDed into the WHERE clause. It can also
   * stand in for uniqueid as the row selector.
   */
  public DbAccessKeySet(final List4SysUser pUser,
                        final String uniqueid,
							final String fieldlist,
							final String privfkey,
							final String publfkey,
					final String sqlAdd) throws Exception {
    this.initiate( pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true );
  }
  
  /**
   * Combines a caller-owned connection with an extra WHERE condition, as in the two constructors
   * above.
   */
  public DbAccessKeySet(final DatabaseConnection conn,
                          final List4SysUser pUser,
                        final String uniqueid,
							final String fieldlist,
							final String privfkey,
							final String publfkey,
					final String sqlAdd) throws Exception {
    if ( conn != null ) {
      this.conn = conn;
      myconn = false;
    }
    this.initiate( pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true );
  }
  
  /**
   * Shared body of the loading constructors. read_with_client decides whether the user's client
   * becomes part of the WHERE clause. The load parameters are stored so that getDataSet and
   * deleteInSink can reuse them later.
   */
  public void initiate(final List4SysUser pUser,
                        final String uniqueid,
							final String fieldlist,
							final String privfkey,
							final String publfkey,
					final String sqlAdd,
				final boolean read_with_client) throws Exception {
    this.read_with_client = read_with_client;
    setSystemUser( pUser );
    
    // Same language choice as in the user constructor. It runs before the load, so load errors
    // already come out in the user's language.
    if ( sysUser.getUserLanguageCode().equals("de") ) {
      this.t4m = new Tool4DbMessages_de(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("en") ) {
      this.t4m = new Tool4DbMessages_en(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("fr") ) {
      this.t4m = new Tool4DbMessages_fr(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("es") ) {
      this.t4m = new Tool4DbMessages_es(this.dbtablename);
    } else if ( sysUser.getUserLanguageCode().equals("gr") ) {
      this.t4m = new Tool4DbMessages_gr(this.dbtablename);
    } else {
      this.t4m = new Tool4DbMessages_en(this.dbtablename);
    }
    
    this.fields4load = fieldlist;
    this.privfkey4load = privfkey;
    this.publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    // Maps the public foreign key idkeyword to 'table|key field'. loadFromTable and deleteInSink
    // split this value into KeyWord and idkeyset, and select KeyWord rows with idkeyset equal to
    // this row's uniqueid. Without this entry, their map lookup yields null.
    this.publicforeignkeytable.put("idkeyword","KeyWord|idkeyset");
    
    // success records whether exactly one row was found. A failed load leaves the fields as
    // resetFields cleared them.
    this.success = loadFromTable( uniqueid, fieldlist, privfkey, publfkey, sqlAdd );
  }
  // ---------------------------------------------------------------------
  // -     public methods
  // --------------------------------------------------------------------- 
  /**
   * set fields for table works  
   */
  public void setWorkFields() {
    dbtablename       = "KeySet";
    if ( sysUser != null ) {
      databasename      = sysUser.getClientDbsystemforeclient();
      // The connection set is looked up by the client's database name. loadFromTable and the put
      // methods take their own connections from it.
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
      setProtocol( dbtablename );
    }

    // The lists below carry a separator at both ends, as in ',KeyWord,'. loadFromTable drops the
    // first character with substring(1). A lone ';' or ',' stands for an empty list, so privfkey
    // 'all' yields no extra columns.
    tblnameofprivk           = ",";
    tblnameofpublvk          = ",KeyWord,";
    keynameofpublvk          = ",idkeyset,";
    tblnameofownerfield      = ",";
    // This is the column list used when fieldlist is 'all'. Its trailing comma is removed again
    // when the SELECT is built.
    this.indivTableFields = ",name,description,description2,description3,description4,description5,showatclients,label1,label2,label3,label4,label5,explanation1,explanation2,explanation3,explanation4,explanation5,";
    privateforeignkey        = ";";
    publicforeignkey         = ";idkeyword;";
  }
  
  /**
   * read data from table and store them in the class attributes.
   * in fieldlist, privfkey, publfkey, use 'all' or field names. A foreign key
   * may carry its own field list, e.g. pfieldname(field1). For a public foreign
   * key an order by field may follow inside the brackets, e.g. pfieldname(field1|orderfield).
	 * @param fieldlist  - a list of field names separated by comma without 
	 *                     the usually fields (uniqueid, created etc.), can be null
	 * @param privfkey   - a list of private foreignkey fields separated by ;, can be null.
	 * @param publfkey   - a list of publick foreignkey fields separated by ;, can be null.
	 * @param sqlAdd     - additional sql statement for where clause
   */
  public boolean loadFromTable( final String uniqueid,
                                final String fieldlist,
                                String privfkey,
                                String publfkey, 
							  final String sqlAdd ) throws Exception {
    // Error state is cleared first, so a successful load leaves errCode at 0 because the success
    // path never sets it.
    this.errCode        = 0;
    this.errMess        = "";
    // remember parameter for reload
    this.fields4load    = fieldlist;
    this.privfkey4load  = privfkey;
    this.publfkey4load  = publfkey;
    this.sqlAdd         = sqlAdd;
   
    this.hasdata = false;
    // Only a connection this object owns is fetched here. A connection passed to a constructor is
    // used as it is.
    if ( myconn ) this.conn = myDatabaseConnectionSet.conn();
    // resSet wraps the connection chosen above. Its result set is closed on the success path
    // before an owned connection is closed.
    DatabaseSQLResultSet	resSet = new DatabaseSQLResultSet(
    															this.databasename,
    															this.conn );
	String sqlFieldlist = "";
	String sqlPrivfkey = "";
	
	/* 
	 * get fields for sql statement
	 */
	if ( fieldlist != null && fieldlist.equals("all") ) {
	  sqlFieldlist = this.indivTableFields.substring(1);
	} else if ( fieldlist != null ) {
	  sqlFieldlist = fieldlist;
	} else {
	  sqlFieldlist = "";
	}
	// privfkey is ';'-separated and may carry '(fields)' after a name, and only the bare names
	// become SELECT columns. Example: 'a(x,y);b' gives ',a,b' and then 'a,b'. Without any '(' the
	// separators are simply turned into commas.
	if ( privfkey != null && privfkey.equals("all") ) {
	  sqlPrivfkey = this.privateforeignkey.substring(1);
	} else if ( privfkey != null ) {
	  int pos = privfkey.indexOf("(");
	  if ( pos >= 0 ) {
		StringTokenizer stok = new StringTokenizer( privfkey, ";" );
		while ( stok.hasMoreTokens() ) {
		  String xfield = stok.nextToken();
		  pos = xfield.indexOf("(");
		  if ( pos >= 0 ) {
			sqlPrivfkey += "," + xfield.substring(0,pos);
		  } else {
			sqlPrivfkey += "," + xfield;
		  }
		}
		sqlPrivfkey = sqlPrivfkey.substring(1);
	  } else {
		sqlPrivfkey = t4st.replaceToken( privfkey, ";", "," );
	  }
	} else {
	  sqlPrivfkey = "";
	}
	/* 
	 * build select statement
	 */
	StringTokenizer stok = null;
	// The eight standard columns always come first, in the order read below by index 1 to 8.
	// Worked example for 'all' and no private key: the string ends in 'explanation5,', so ',' is
	// appended, giving ',,'. The substring removes the leading comma and one trailing comma, and
	// the check below removes the other. fieldlist 'name' instead ends in 'name,' after appending,
	// and needs only the substring.
	String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
	if ( workingSqlFieldlist.endsWith(",")) {
	  workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "" ) + ",";
	} else {
	  workingSqlFieldlist += ( sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "" ) + ",";
	}
	// strip the leading and the trailing comma
	int len = workingSqlFieldlist.length();
	workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);

    // Needed whenever the list already ended with a comma before the last one was added, as it
    // does for 'all' and for null.
    if ( workingSqlFieldlist.endsWith(",")) {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    }
	/*
	 * prepare class for next load
	 */
	resetFields();
	/*
	 * start load
	 */
    if ( uniqueid == null && sqlAdd==null ) {
      if ( myconn ) myDatabaseConnectionSet.connClose(this.conn);
	  this.errCode = -19;
	  this.errMess = t4m.getMessage("msg0001",null);
	  return false;
    }
    
    // When read_with_client is false, client is set to null only while the WHERE clause is built,
    // so no client condition is added. The success path puts the saved value back.
    String client_temp = client;
    if ( !read_with_client ) client = null;
    
    String where1;
    where1 = client==null||client.length()==0
			 ?"": "client='"+client+"'";
    String where2;
    where2 = uniqueid==null||uniqueid.length()==0
			 ?"": "uniqueid='"+uniqueid+"'";
    String where3;
    where3 = sqlAdd==null||sqlAdd.length()==0
			 ?"": sqlAdd;
    String where;
    where = "";
    
    // Each non-empty part is wrapped in parentheses, and the parts are joined with AND in the
    // order client, uniqueid, sqlAdd. Example: client 'c1', uniqueid 'u1' and no sqlAdd give "
    // WHERE (client='c1') AND (uniqueid='u1')". With all three parts empty, there is no WHERE
    // clause at all.
    if ( (where1.length()==0)&&(where2.length()==0)&&(where3.length()==0) )
	  where = "";
    else if ( (where1.length()>0)&&(where2.length()==0)&&(where3.length()==0) )
	  where = " WHERE (" + where1 + ")";
    else if ( (where1.length()==0)&&(where2.length()>0)&&(where3.length()==0) )
	  where = " WHERE (" + where2 + ")";
    else if ( (where1.length()>0)&&(where2.length()>0)&&(where3.length()==0) )
	  where = " WHERE (" + where1 + ") AND ("
		  + where2 + ")";
    else if ( (where1.length()==0)&&(where2.length()==0)&&(where3.length()>0) )
	  where = " WHERE (" + where3 + ")"; 
    else if ( (where1.length()>0)&&(where2.length()==0)&&(where3.length()>0) )
	  where = " WHERE (" + where1 + ") AND ("
		  + where3 + ")";
    else if ( (where1.length()==0)&&(where2.length()>0)&&(where3.length()>0) )
	  where = " WHERE (" + where2 + ") AND ("
		  + where3 + ")";
    else if ( (where1.length()>0)&&(where2.length()>0)&&(where3.length()>0) )
	  where = " WHERE (" + where1 + ") AND ("
		  + where2 + ") AND (" + where3 + ")";
    String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM KeySet " + where;
	// The statement is written to the connection log before it runs.
	this.conn.connectionlog("DbAccessKeySet", "sql statement", sqlStatement);
	ResultSet      result = resSet.getResultSet(sqlStatement);
	// The row counts only when it is both first and last, so exactly one match is required. No
	// match, or several, leads to the no-data branch with -17.
	if ( result.next() && result.isFirst() && result.isLast() ) {
	  // ok some line found (if sql was clear, then it is the desired
	  // unique row, but you don't know)
	  this.hasdata = true;
	  
	  // add to readset of fields the standard fields
	  int i = 1;
	  // Standard columns are read by position 1 to 8, which matches the fixed prefix of the SELECT
	  // list. created and changed are stored as epoch milliseconds and turned back into Date. A
	  // SQL NULL reads as 0 through getLong and gives a Date at epoch zero, not null.
	  this.setUniqueid( result.getString(i++) );
	  this.setVersion( result.getLong(i++) );
	  final long temp_timestamp = result.getLong(i++);
	  Date temp_date = new Date();
	  temp_date.setTime( temp_timestamp );
	  this.setCreated( temp_date );
	  this.setCreator( result.getString(i++) );
	  final long temp2_timestamp = result.getLong(i++);
	  Date temp2_date = new Date();
	  temp2_date.setTime( temp2_timestamp );
	  this.setChanged( temp2_date );
	  this.setChangedfrom( result.getString(i++) );
	  this.setInuse( result.getInt(i++) );
	  this.setClient( result.getString(i++) );

	  // The loop walks the columns that followed the standard ones in the SELECT, in the same
	  // order, from index 9 on. StringTokenizer skips empty tokens, so the trailing comma of 'all'
	  // adds no step.
	  workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0 ) ? "," + sqlPrivfkey : "");
	  stok = new StringTokenizer(workingSqlFieldlist,",");
	  while ( stok.hasMoreTokens() ) {
		final String xfield = stok.nextToken();
		
		if ( xfield.equals("name") ) {
	  	  final String value;
	  	  // A SQL NULL becomes an empty string. The same value goes into old_name, so a freshly
	  	  // loaded field never counts as changed. Every text field below follows this pattern.
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setName( value );
	  	  this.old_name = value;
		} else
		if ( xfield.equals("description") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setDescription( value );
	  	  this.old_description = value;
		} else
		if ( xfield.equals("description2") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setDescription2( value );
	  	  this.old_description2 = value;
		} else
		if ( xfield.equals("description3") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setDescription3( value );
	  	  this.old_description3 = value;
		} else
		if ( xfield.equals("description4") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setDescription4( value );
	  	  this.old_description4 = value;
		} else
		if ( xfield.equals("description5") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setDescription5( value );
	  	  this.old_description5 = value;
		} else
		if ( xfield.equals("showatclients") ) {
	  	  final int value;
	  	  // getInt returns 0 for SQL NULL, so a flag without a value reads as 0.
	  	  value = result.getInt(i);
	  	  this.setShowatclients( value );
	  	  this.old_showatclients = value;
		} else
		if ( xfield.equals("label1") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setLabel1( value );
	  	  this.old_label1 = value;
		} else
		if ( xfield.equals("label2") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setLabel2( value );
	  	  this.old_label2 = value;
		} else
		if ( xfield.equals("label3") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setLabel3( value );
	  	  this.old_label3 = value;
		} else
		if ( xfield.equals("label4") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setLabel4( value );
	  	  this.old_label4 = value;
		} else
		if ( xfield.equals("label5") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setLabel5( value );
	  	  this.old_label5 = value;
		} else
		if ( xfield.equals("explanation1") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setExplanation1( value );
	  	  this.old_explanation1 = value;
		} else
		if ( xfield.equals("explanation2") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setExplanation2( value );
	  	  this.old_explanation2 = value;
		} else
		if ( xfield.equals("explanation3") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setExplanation3( value );
	  	  this.old_explanation3 = value;
		} else
		if ( xfield.equals("explanation4") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setExplanation4( value );
	  	  this.old_explanation4 = value;
		} else
		if ( xfield.equals("explanation5") ) {
	  	  final String value;
	  	  value = result.getString(i)==null?"":this.t4st.replaceSQLWithChars(result.getString(i));
	  	  this.setExplanation5( value );
	  	  this.old_explanation5 = value;
		}

		// i advances for every token, matched or not. This keeps private key columns and unknown
		// names aligned with their positions in the SELECT.
		i++;
	  }
  	/*
  	 * load private foreign key.	
  	 */
    if ( privfkey != null && privfkey.length() > 0 ) {
  	  String pffieldlist = "";
  	  // 'all' expands to the private key list of this table, which is empty.
  	  if ( privfkey.equals("all") ) privfkey = this.privateforeignkey.substring(1);
  	  stok = new StringTokenizer(privfkey,";");
  	  while ( stok.hasMoreTokens() ) {
	    String xfield = stok.nextToken();
	    if ( xfield != null && xfield.length() != 0) {
	      if ( xfield.indexOf("(") > -1 ) {
		    StringTokenizer stfield = new StringTokenizer(xfield,"(");
		    if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
		    if ( stfield.hasMoreTokens() ) {
			  pffieldlist = stfield.nextToken();
		    }
		    if ( pffieldlist.endsWith(")") ) {
			  pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
			}
		  } else {
		    pffieldlist = "all";      
		  }

		}
  	  }
  	}
  	/*
  	 * load public foreign key.	
  	 */
    if ( publfkey != null && publfkey.length() > 0 ) {
  	  String pffieldlist = "";
  	  // 'all' expands to 'idkeyword;', the only public key listed for this table.
  	  if ( publfkey.equals("all") ) publfkey = this.publicforeignkey.substring(1);
  	  // The child loader is given this object's connection. The children are therefore read over
  	  // the same connection as the parent row, before an owned connection is closed.
  	  DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
  	  stok = new StringTokenizer(publfkey,";");
  	  while ( stok.hasMoreTokens() ) {
  	    StringTokenizer stfield = null;
	    String xfield = stok.nextToken();
	    if ( xfield != null && xfield.length() != 0) {
	      if ( xfield.indexOf("(") > -1 ) {
		    stfield = new StringTokenizer(xfield,"(");
		    if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
		    if ( stfield.hasMoreTokens() ) {
			  pffieldlist = stfield.nextToken();
		    }
		    if ( pffieldlist.endsWith(")") ) {
			  pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
			}
		  } else {
		    pffieldlist = "all";      
		  }
		  
	      String orderby = null;

		  if ( pffieldlist.indexOf("|") > -1 ) {
		    stfield = new StringTokenizer(pffieldlist,"|");
		    if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
		    if ( stfield.hasMoreTokens() ) {
			  orderby = stfield.nextToken();
		    }
		  }

		  // The map value 'KeyWord|idkeyset' is split into table and key column. The child rows
		  // are then selected with idkeyset equal to the uniqueid just read from this row.
		  String pfTableName = this.publicforeignkeytable.get(xfield);
		  
		  String pfkeyfield = "";
		  StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
		  if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken();
		  if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken();
		  String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
		  
	      ArrayList keyList = dsl.getDataSet( sysUser, pfTableName, pffieldlist,null,null,sql, orderby, "expertanddecision");
  		  
		  // Only the idkeyword list is kept, in myDbAccessKeyWord.
		  if ( xfield.equals("idkeyword") ) {
			this.setMyDbAccessKeyWord(keyList);
		  }
		}
  	  }
  	}

      // Restores the client that was set to null for the WHERE clause, before the owned connection
      // is closed.
      if ( ! read_with_client ) client = client_temp;   
	  resSet.closeResultSet();
	  resSet = null;
	  if ( myconn ) myDatabaseConnectionSet.connClose(this.conn);
	  return true;
	}
	
	// no data to read
    if ( myconn ) this.myDatabaseConnectionSet.connClose(this.conn);
    this.errCode = -17;
    this.errMess = t4m.getMessage("msg0002",null);
	return false;
  }
  
  /**
   * save actual data in database  
   */
  public boolean putToSink(DatabaseConnection conn) throws Exception  {
    boolean ok = true;
    
    // With a null connection the method opens its own, turns autocommit off, and is alone in
    // charge of commit, rollback and close. A caller's connection is neither committed nor closed
    // here, but the exception paths below do roll it back.
    boolean ownconn = false;
    if ( conn == null ) {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    }
    // Must run before the dispatch. It sets uniqueid, created and creator for a new row, or raises
    // version and sets changed for a loaded one, and both put methods read these values. Example:
    // a loaded row with version 3 is written with version 4.
    this.initializeStandardFields();
    
    try {
      // hasdata is set true by a successful loadFromTable, and it chooses UPDATE over INSERT.
      if ( this.hasdata ) {
        ok = putCurrentDataToSink(conn);
      } else {
        ok = putNewDataToSink(conn);
      }
    } catch (Exception ex) {
        String message = ex.getMessage();
        // An exception without a message is logged to the database system's log, rolled back and
        // rethrown wrapped.
        if ( message == null ) {
          conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut(ex) );
          conn.getDatabaseSystem().flushLog();
          conn.rollback();
          System.out.println( Tool4Throwable.getMessage4Log(
            "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
          throw new Exception(ex);
        } else {
          // A duplicate key message becomes errCode -18 and a false result instead of an
          // exception. The match is on lowercased text, so it depends on the wording of the
          // database's message.
          if ( message.toLowerCase().indexOf("duplicate")>=0
            || message.toLowerCase().indexOf("unique constraint or index violation")>=0 ) {
            this.errCode = -18;
            this.errMess = t4m.getMessage("msg0104",null);
            ok = false;
          } else {
            // Any other failure is logged, rolled back and rethrown wrapped, as in the no-message
            // case.
            conn.getDatabaseSystem().writeLine2Log( Tool4Throwable.getCallStackOut(ex) );
            conn.getDatabaseSystem().flushLog();
            conn.rollback();
            System.out.println( Tool4Throwable.getMessage4Log(
              "see log of database system: " + conn.getDatabaseSystem().getSystemName() ) );
            throw new Exception(ex);
          }
        }
    }
    // Commit and close apply only to an owned connection. A false result, such as a failed
    // integrity check or a duplicate, rolls back everything written so far, the keyword children
    // included.
    if ( ownconn ) {
      if ( ok ) {
        conn.commit();
      } else {
        conn.rollback();
      }
      myDatabaseConnectionSet.connClose(conn);
    }

    return ok;
  }

  /**
   * Shorthand for the two-argument form, with dotrigger true.
   */
  public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
    return putNewDataToSink(conn, new Boolean(true));
  }
  /**
   * Only non-empty text fields enter the INSERT, so empty and null strings are left out of the
   * statement, while showatclients is always written. Both lists start with a comma. A set name
   * with everything else empty gives ',name,showatclients'.
   */
  public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
    boolean ok = true;
    
    String insertFieldlist = "";
    String insertValuelist = "";
    
    if ( name != null && name.length()>0 ) {
      insertFieldlist += ",name";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(name)+"'";
    }
    
    if ( description != null && description.length()>0 ) {
      insertFieldlist += ",description";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(description)+"'";
    }
    
    if ( description2 != null && description2.length()>0 ) {
      insertFieldlist += ",description2";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(description2)+"'";
    }
    
    if ( description3 != null && description3.length()>0 ) {
      insertFieldlist += ",description3";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(description3)+"'";
    }
    
    if ( description4 != null && description4.length()>0 ) {
      insertFieldlist += ",description4";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(description4)+"'";
    }
    
    if ( description5 != null && description5.length()>0 ) {
      insertFieldlist += ",description5";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(description5)+"'";
    }
    
    // Always added, so insertFieldlist is never empty and the INSERT runs whenever the integrity
    // check passes.
    insertFieldlist += ",showatclients";
    insertValuelist += ","+Integer.toString(showatclients);
    
    if ( label1 != null && label1.length()>0 ) {
      insertFieldlist += ",label1";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(label1)+"'";
    }
    
    if ( label2 != null && label2.length()>0 ) {
      insertFieldlist += ",label2";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(label2)+"'";
    }
    
    if ( label3 != null && label3.length()>0 ) {
      insertFieldlist += ",label3";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(label3)+"'";
    }
    
    if ( label4 != null && label4.length()>0 ) {
      insertFieldlist += ",label4";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(label4)+"'";
    }
    
    if ( label5 != null && label5.length()>0 ) {
      insertFieldlist += ",label5";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(label5)+"'";
    }
    
    if ( explanation1 != null && explanation1.length()>0 ) {
      insertFieldlist += ",explanation1";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(explanation1)+"'";
    }
    
    if ( explanation2 != null && explanation2.length()>0 ) {
      insertFieldlist += ",explanation2";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(explanation2)+"'";
    }
    
    if ( explanation3 != null && explanation3.length()>0 ) {
      insertFieldlist += ",explanation3";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(explanation3)+"'";
    }
    
    if ( explanation4 != null && explanation4.length()>0 ) {
      insertFieldlist += ",explanation4";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(explanation4)+"'";
    }
    
    if ( explanation5 != null && explanation5.length()>0 ) {
      insertFieldlist += ",explanation5";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(explanation5)+"'";
    }
    // Keyword children are linked to this object and saved on the same connection, before the
    // integrity check and before the parent row is inserted. If the check fails, only a rollback
    // of that connection undoes their writes.
    if ( myDbAccessKeyWord != null ) {
      int len =  myDbAccessKeyWord.size();
      for ( int i=0; i < len; i++ ) {
        DbAccessKeyWord updateClass = (DbAccessKeyWord) myDbAccessKeyWord.get(i);
        updateClass.setMyDbAccessKeySet(this);
	    updateClass.putToSink(conn);
	  }
    }
    
    // integrity check		
    DbAccessCheckKeySet test = new DbAccessCheckKeySet(t4m);
    // The field list gets a trailing comma, giving the ',name,showatclients,' form with a
    // separator at both ends. true marks this check as the one for a new row, while the update
    // path passes false.
    if ( ! test.checkData(this, true, insertFieldlist+",") ) {
      this.errCode = test.errCode;
      this.errMess = test.errMess;
    
      return false;
    }
    // changed and changedfrom are null for a new row, so they are written as the SQL literal null.
    // Otherwise they are written as epoch milliseconds and as a quoted string.
    String temp_changed = "null";
    final Date temp_changed_date = this.getChanged();
    if ( temp_changed_date != null ) {
      temp_changed = Long.toString( temp_changed_date.getTime() );
    }
    String temp_changedfrom = this.getChangedfrom();
    if ( temp_changedfrom == null ) {
      temp_changedfrom = "null";
    } else {
      temp_changedfrom = "'" + temp_changedfrom + "'";
    }
    if ( insertFieldlist.length()>0 ) {
      final String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" +
                            (insertFieldlist.length()>0 ? insertFieldlist : "");
      // created is written as epoch milliseconds, the form loadFromTable reads back with getLong.
      // It is non-null here because initializeStandardFields set it.
      final String valueFields = "'" + this.uniqueid + "'," +
		 Long.toString( this.version ) + "," +
		 Long.toString( this.created.getTime() ) + ",'" +
		 this.creator + "'," +
		 temp_changed + "," +
		 temp_changedfrom + "," +
		 Integer.toString( this.inuse ) + ",'" +
                 this.getClient() + "'" +
			  (insertValuelist.length()>0 ? insertValuelist : "");
	
      String sqlStatement = "INSERT INTO KeySet (" + insertFields +
				") VALUES (" + valueFields + ")";
	  conn.connectionlog( "DbAccessKeySet", "sql statement", sqlStatement );
	
	  // set key words to used
	  setKeyWordsAsUsed( conn );

	  // setKeyWordsAsUsed runs on the same connection just before the INSERT executes. When
	  // putToSink opened that connection, both writes share its single commit or rollback.
	  PreparedStatement ps = conn.prepareStatement(sqlStatement);
	  int psndx = 0;
	  ps.execute();
	  ps.close();
    }
    
    if ( ok ) {
	  // In this class, 100 marks an insert, 101 an update and 102 a delete.
	  this.errCode = 100;
	  this.errMess = t4m.getMessage("msg0006",null);
	}
    return ok;
  }

  public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
    boolean ok = true;
    
    // version, changed, changedfrom and inuse are always set, from the values
    // initializeStandardFields prepared. Calling this method directly, without putToSink, needs
    // changed to be non-null first.
    String sqlStatement = "UPDATE KeySet SET version=" + Long.toString( this.version ) + "," +
                                "changed=" + Long.toString( this.changed.getTime() ) + "," +
	    			    "changedfrom='" + this.changedfrom + "'," +
	    			    "inuse=" + Integer.toString( this.inuse );

    String updateFieldlist = "";
    
    // Only columns that hasChanged reports are added. Example: a name loaded as 'A' and set to 'B'
    // adds ",name=" plus the quoted converted value. A name cleared through setFieldAsString
    // becomes null and is written as name=null.
    if ( hasChanged("name") ) {
      updateFieldlist += ",name";
      sqlStatement += ( this.name==null?",name=null":",name='"+this.t4st.replaceCharsWithSQL(this.name)+"'" );
    }
    
    if ( hasChanged("description") ) {
      updateFieldlist += ",description";
      sqlStatement += ( this.description==null?",description=null":",description='"+this.t4st.replaceCharsWithSQL(this.description)+"'" );
    }
    
    if ( hasChanged("description2") ) {
      updateFieldlist += ",description2";
      sqlStatement += ( this.description2==null?",description2=null":",description2='"+this.t4st.replaceCharsWithSQL(this.description2)+"'" );
    }
    
    if ( hasChanged("description3") ) {
      updateFieldlist += ",description3";
      sqlStatement += ( this.description3==null?",description3=null":",description3='"+this.t4st.replaceCharsWithSQL(this.description3)+"'" );
    }
    
    if ( hasChanged("description4") ) {
      updateFieldlist += ",description4";
      sqlStatement += ( this.description4==null?",description4=null":",description4='"+this.t4st.replaceCharsWithSQL(this.description4)+"'" );
    }
    
    if ( hasChanged("description5") ) {
      updateFieldlist += ",description5";
      sqlStatement += ( this.description5==null?",description5=null":",description5='"+this.t4st.replaceCharsWithSQL(this.description5)+"'" );
    }
    
    if ( hasChanged("showatclients") ) {
      updateFieldlist += ",showatclients";
      sqlStatement += ",showatclients="+Integer.toString(this.showatclients);
    }
    
    if ( hasChanged("label1") ) {
      updateFieldlist += ",label1";
      sqlStatement += ( this.label1==null?",label1=null":",label1='"+this.t4st.replaceCharsWithSQL(this.label1)+"'" );
    }
    
    if ( hasChanged("label2") ) {
      updateFieldlist += ",label2";
      sqlStatement += ( this.label2==null?",label2=null":",label2='"+this.t4st.replaceCharsWithSQL(this.label2)+"'" );
    }
    
    if ( hasChanged("label3") ) {
      updateFieldlist += ",label3";
      sqlStatement += ( this.label3==null?",label3=null":",label3='"+this.t4st.replaceCharsWithSQL(this.label3)+"'" );
    }
    
    if ( hasChanged("label4") ) {
      updateFieldlist += ",label4";
      sqlStatement += ( this.label4==null?",label4=null":",label4='"+this.t4st.replaceCharsWithSQL(this.label4)+"'" );
    }
    
    if ( hasChanged("label5") ) {
      updateFieldlist += ",label5";
      sqlStatement += ( this.label5==null?",label5=null":",label5='"+this.t4st.replaceCharsWithSQL(this.label5)+"'" );
    }
    
    if ( hasChanged("explanation1") ) {
      updateFieldlist += ",explanation1";
      sqlStatement += ( this.explanation1==null?",explanation1=null":",explanation1='"+this.t4st.replaceCharsWithSQL(this.explanation1)+"'" );
    }
    
    if ( hasChanged("explanation2") ) {
      updateFieldlist += ",explanation2";
      sqlStatement += ( this.explanation2==null?",explanation2=null":",explanation2='"+this.t4st.replaceCharsWithSQL(this.explanation2)+"'" );
    }
    
    if ( hasChanged("explanation3") ) {
      updateFieldlist += ",explanation3";
      sqlStatement += ( this.explanation3==null?",explanation3=null":",explanation3='"+this.t4st.replaceCharsWithSQL(this.explanation3)+"'" );
    }
    
    if ( hasChanged("explanation4") ) {
      updateFieldlist += ",explanation4";
      sqlStatement += ( this.explanation4==null?",explanation4=null":",explanation4='"+this.t4st.replaceCharsWithSQL(this.explanation4)+"'" );
    }
    
    if ( hasChanged("explanation5") ) {
      updateFieldlist += ",explanation5";
      sqlStatement += ( this.explanation5==null?",explanation5=null":",explanation5='"+this.t4st.replaceCharsWithSQL(this.explanation5)+"'" );
    }
    // Keyword children are saved before the check, as in the insert path, but without being
    // relinked to this object.
    if ( myDbAccessKeyWord != null ) {
      int len =  myDbAccessKeyWord.size();
      for ( int i=0; i < len; i++ ) {
        DbAccessKeyWord updateClass = (DbAccessKeyWord) myDbAccessKeyWord.get(i);
	    updateClass.putToSink(conn);
	  }
    }
    
    // integrity check		
    DbAccessCheckKeySet test = new DbAccessCheckKeySet(t4m);
    if ( ! test.checkData(this, false, updateFieldlist+",") ) {
      this.errCode = test.errCode;
      this.errMess = test.errMess;
    
      return false;
    }
    // With no changed column the UPDATE is skipped, even though version was already raised in
    // memory. The result is still true, with errCode 101.
    if ( updateFieldlist.length()>0 ) {

      sqlStatement += " WHERE uniqueid='" + this.uniqueid + "'";

      conn.connectionlog( "DbAccessKeySet", "sql statement", sqlStatement );
      
      // set key words used
      setKeyWordsAsUsed( conn );
      
      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;
      int count = ps.executeUpdate();
      ps.close();
      // Zero affected rows means no row with this uniqueid exists any more, which is reported as
      // -12.
      if ( count == 0 ) {
        ok = false;
        this.errCode = -12;
        this.errMess = t4m.getMessage("msg0003",null);
      }
    }
    
    if ( ok ) {
      this.errCode = 101;
      this.errMess = t4m.getMessage("msg0007",null);
    }
    return ok;
  }

  public boolean deleteInSink(DatabaseConnection conn) throws Exception  {
    boolean ok = true;
    
    // Only a loaded object with a non-empty uniqueid can be deleted. The two checks return -15 and
    // -16 before any connection is taken.
    if ( ! this.hasdata ) {
      this.errCode = -15;
      this.errMess = t4m.getMessage("msg0004",null);
      return false;
    }
    if ( uniqueid == null ||
	   ( uniqueid != null && uniqueid.length() == 0 ) ) {
      this.errCode = -16;
      this.errMess = t4m.getMessage("msg0005",null);
      return false;
    }
    
    // Same ownership rule as in putToSink: an owned connection has autocommit off and is committed
    // and closed at the end.
    boolean ownconn = false;
    if ( conn == null ) {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    }
    ArrayList report_delete = new ArrayList();
    
    // Child rows are found from the public key list of the last load, not from myDbAccessKeyWord.
    // The test length() > 1 skips an empty string or a single character. Each token is used as it
    // stands as a key of publicforeignkeytable.
    if ( this.publfkey4load != null && this.publfkey4load.length() > 1 ) {
      String pffieldlist = "";
      String publfkey = this.publfkey4load;
      // Unlike in loadFromTable, this loader is built without the delete's connection.
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
      StringTokenizer stok = new StringTokenizer(publfkey,";");
      while ( stok.hasMoreTokens() ) {
        String xfield = stok.nextToken();
        String pfTableName = this.publicforeignkeytable.get(xfield);
	    String pfkeyfield = "";
	    StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
	    if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken();
	    if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken();
	    // Selects the KeyWord rows whose idkeyset equals this uniqueid, with all fields and no
	    // order.
	    String sql = pfkeyfield+" = '"+this.uniqueid+"'";
	  
	    ArrayList keyList = dsl.getDataSet( sysUser, pfTableName, null,null,null,sql, null, "expertanddecision");
  	  
  	    int daclen = keyList.size();
  	    for ( int dacndx=0; dacndx < daclen; dacndx++ ) {
	      // Each keyword is deleted on the delete's connection before the parent row, and is
	      // recorded as 'KeyWord|uid' for the protocol.
	      if ( xfield.equals("idkeyword") ) {
            final DbAccessKeyWord pfDbAccessKeyWord = (DbAccessKeyWord) keyList.get(dacndx);
            report_delete.add("KeyWord|"+pfDbAccessKeyWord.getUniqueid());
            pfDbAccessKeyWord.deleteInSink(conn);
          }
        }
      }
    }
    // The parent row goes last, after all its children.
    String sqlStatement = "DELETE FROM KeySet WHERE uniqueid='" + this.uniqueid + "'";
    conn.connectionlog( "DbAccessKeySet", "sql statement", sqlStatement );
    
    Statement   s = conn.createStatement();
    
    s.execute( sqlStatement );
	
    s.close();
	// ok keeps its initial true, so an owned connection is committed once the statements succeed.
	// Protocol entries are written just before that commit, and only when this method opened the
	// connection.
	if ( ownconn ) {
      if ( ok ) {
        reportDelete(report_delete);
        conn.commit();
      } else {
        conn.rollback();
      }
      myDatabaseConnectionSet.connClose(conn);
    }
    
    if ( ok ) {
    this.errCode = 102;
    this.errMess = t4m.getMessage("msg0008",null);
    }
    return ok;
  }
  /**
   * Writes one protocol entry per deleted child, then one for this row. With the protocol flag
   * off, nothing is written. An entry such as 'KeyWord|u7' splits into table KeyWord and uid u7.
   */
  private void reportDelete(ArrayList report_delete) throws Exception  {
    
    if ( !protocol ) return;
    
    if ( ( report_delete != null ) && ( report_delete.size() > 0 ) ) {
      int len = report_delete.size();
      for ( int ndx = 0; ndx < len; ndx++ ) {
        String sentence = (String) report_delete.get(ndx);
        
        String tablename = "";
        String tableuid  = "";
        StringTokenizer st = new StringTokenizer(sentence,"|");
        if ( st.hasMoreTokens() ) tablename = st.nextToken();
        if ( st.hasMoreTokens() ) tableuid  = st.nextToken();
        putProtocolToSink(tablename,tableuid);
      }
    }
    
    putProtocolToSink(this.dbtablename,this.uniqueid);
  }
  private void putProtocolToSink(String tablename, String tableuid) throws Exception  {
    // The protocol object is built for a user list copied from the current user's id, name,
    // language, client and database.
    DbAccessProtocol xprotocol = new DbAccessProtocol(
      new List4SysUser(null,this.sysUser.getUserUniqueid(),this.sysUser.getUserUserid(),this.sysUser.getUserName(),
                       this.sysUser.getUserLanguageCode(),1,null,null,null,
                       this.sysUser.getClientUniqueid(),null,null,null,this.sysUser.getClientDbsystemforen4e(),null),
      null,"all",null,null);
    // Table names are cut to 30 characters and the user id to 35. A 40-character id, for example,
    // keeps its first 35.
    if ( tablename.length() > 30 ) {
      tablename = tablename.substring(0,30);
    }
    xprotocol.setName( tablename );
    xprotocol.setProtocoltype( "dec20d6:1244d75eb11:-8000" );
    xprotocol.setActiondate( new Date() );
    xprotocol.setTableuid( tableuid );
    String the_user = this.sysUser.getUserUserid();
    if ( the_user.length() > 35 ) {
      the_user = the_user.substring(0,35);
    }
    xprotocol.setShorttext( the_user );
    // The fingerprint string joins name, type, action time in milliseconds, short text and table
    // uid, in that order. Changing the order or any of these values changes the key.
    String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() +
      Long.toString( xprotocol.getActiondate().getTime() ) + xprotocol.getShorttext() + xprotocol.getTableuid();
    // getBytes uses the platform's default charset, so the same text can give different bytes on
    // differently configured systems.
    MessageDigest md = MessageDigest.getInstance("SHA");
    byte[] digest = md.digest(pattern4fingerprint.getBytes());
    String key = "";
    int len = digest.length;
    // Each byte becomes hex without zero padding: 0x0A gives 'a' and 0xFF gives 'ff'. The key's
    // length therefore varies with the digest bytes.
    for ( int i=0; i < len; i++ ) {
      key += Integer.toHexString( digest[i] & ((int) 0xFF) );
    }
    xprotocol.setText( key );
    // Passes null as the connection, not the delete's connection.
    xprotocol.putToSink( null );
  }
  // ---------------------------------------------------------------------
  // -     private methods
  // --------------------------------------------------------------------- 
  private void initializeStandardFields() {
    // For a loaded row: version goes up by one, changed becomes now, changedfrom becomes the
    // current user and inuse is reset to 0. For a new row, every standard value is set from
    // scratch.
    if ( this.hasdata ) {
	  this.version	  += 1;
	  this.changed	  = new Date();
	  this.changedfrom = this.sysUser.getUserUniqueid();
	  this.inuse = 0;
	} else {
	  // a missing or blank uniqueid gets a newly generated one
	  this.uniqueid = ((this.uniqueid == null) || ((this.uniqueid != null) && this.uniqueid.trim().length() == 0)) ? new UID().toString() : this.uniqueid;
	  // A new row always starts at version 0 with no change data. created and creator record the
	  // current time and the current user.
	  this.version	  = 0;
	  this.created	  = new Date();
	  this.creator	  = this.sysUser.getUserUniqueid();
	  this.changed	  = null;
	  this.changedfrom = null;
	  this.inuse = 0;
	}
  }
  /**
   * Clears every field and its old_ copy before a load, so values from an earlier load cannot
   * survive a shorter field list. Fields outside the list stay null in both copies and so do not
   * count as changed.
   */
  private void resetFields()  throws Exception  {
    this.uniqueid = null;
    this.version = 0;
    this.created = null;
    this.creator = null;
    this.changed = null;
    this.changedfrom = null;
    this.inuse = 0;
    
    this.name = null;
    this.old_name = null;
    this.description = null;
    this.old_description = null;
    this.description2 = null;
    this.old_description2 = null;
    this.description3 = null;
    this.old_description3 = null;
    this.description4 = null;
    this.old_description4 = null;
    this.description5 = null;
    this.old_description5 = null;
    this.showatclients = 0;
    this.old_showatclients = 0;
    this.label1 = null;
    this.old_label1 = null;
    this.label2 = null;
    this.old_label2 = null;
    this.label3 = null;
    this.old_label3 = null;
    this.label4 = null;
    this.old_label4 = null;
    this.label5 = null;
    this.old_label5 = null;
    this.explanation1 = null;
    this.old_explanation1 = null;
    this.explanation2 = null;
    this.old_explanation2 = null;
    this.explanation3 = null;
    this.old_explanation3 = null;
    this.explanation4 = null;
    this.old_explanation4 = null;
    this.explanation5 = null;
    this.old_explanation5 = null;
    // The keyword list becomes an empty list, not null. After a load without public keys, the put
    // methods loop over nothing and getMyDbAccessKeyWord returns an empty list.
    this.myDbAccessKeyWord = new ArrayList();
    this.old_myDbAccessKeyWord = null;
  }

  // ---------------------------------------------------------------------
  // -     public methods for the interface to GUI
  // --------------------------------------------------------------------- 
  public String getDefData(String fieldname, String datatype ) throws Exception  {
    // Answers four kinds of question per field: label (translated text), type, length as a string,
    // and needed as 'yes' or 'no'. Unknown field names or kinds give ''. idkeyword has type,
    // length and needed entries but no label. The five description fields share translation text
    // 2.
    if ( datatype.equals("label") ) {
      if ( fieldname.equals("name") ) { return getTranslationText( 6 ); } else
      if ( fieldname.equals("description") ) { return getTranslationText( 2 ); } else
      if ( fieldname.equals("description2") ) { return getTranslationText( 2 ); } else
      if ( fieldname.equals("description3") ) { return getTranslationText( 2 ); } else
      if ( fieldname.equals("description4") ) { return getTranslationText( 2 ); } else
      if ( fieldname.equals("description5") ) { return getTranslationText( 2 ); } else
      if ( fieldname.equals("showatclients") ) { return getTranslationText( 7 ); } else
      if ( fieldname.equals("label1") ) { return getTranslationText( 8 ); } else
      if ( fieldname.equals("label2") ) { return getTranslationText( 9 ); } else
      if ( fieldname.equals("label3") ) { return getTranslationText( 10 ); } else
      if ( fieldname.equals("label4") ) { return getTranslationText( 11 ); } else
      if ( fieldname.equals("label5") ) { return getTranslationText( 12 ); } else
      if ( fieldname.equals("explanation1") ) { return getTranslationText( 13 ); } else
      if ( fieldname.equals("explanation2") ) { return getTranslationText( 14 ); } else
      if ( fieldname.equals("explanation3") ) { return getTranslationText( 15 ); } else
      if ( fieldname.equals("explanation4") ) { return getTranslationText( 16 ); } else
      if ( fieldname.equals("explanation5") ) { return getTranslationText( 17 ); }
    } else
    if ( datatype.equals("type") ) {
      // 'flag' marks showatclients and 'publicforeignkey' marks idkeyword. Every other field is
      // 'char'.
      if ( fieldname.equals("name") ) { return "char"; } else
      if ( fieldname.equals("description") ) { return "char"; } else
      if ( fieldname.equals("description2") ) { return "char"; } else
      if ( fieldname.equals("description3") ) { return "char"; } else
      if ( fieldname.equals("description4") ) { return "char"; } else
      if ( fieldname.equals("description5") ) { return "char"; } else
      if ( fieldname.equals("showatclients") ) { return "flag"; } else
      if ( fieldname.equals("label1") ) { return "char"; } else
      if ( fieldname.equals("label2") ) { return "char"; } else
      if ( fieldname.equals("label3") ) { return "char"; } else
      if ( fieldname.equals("label4") ) { return "char"; } else
      if ( fieldname.equals("label5") ) { return "char"; } else
      if ( fieldname.equals("explanation1") ) { return "char"; } else
      if ( fieldname.equals("explanation2") ) { return "char"; } else
      if ( fieldname.equals("explanation3") ) { return "char"; } else
      if ( fieldname.equals("explanation4") ) { return "char"; } else
      if ( fieldname.equals("explanation5") ) { return "char"; } else
      if ( fieldname.equals("idkeyword") ) { return "publicforeignkey"; }
    } else
    if ( datatype.equals("length") ) {
      // Lengths are returned as strings, for example '32' for name and '255' for each explanation.
      if ( fieldname.equals("name") ) { return "32"; } else
      if ( fieldname.equals("description") ) { return "100"; } else
      if ( fieldname.equals("description2") ) { return "100"; } else
      if ( fieldname.equals("description3") ) { return "100"; } else
      if ( fieldname.equals("description4") ) { return "100"; } else
      if ( fieldname.equals("description5") ) { return "100"; } else
      if ( fieldname.equals("showatclients") ) { return "1"; } else
      if ( fieldname.equals("label1") ) { return "30"; } else
      if ( fieldname.equals("label2") ) { return "30"; } else
      if ( fieldname.equals("label3") ) { return "30"; } else
      if ( fieldname.equals("label4") ) { return "30"; } else
      if ( fieldname.equals("label5") ) { return "30"; } else
      if ( fieldname.equals("explanation1") ) { return "255"; } else
      if ( fieldname.equals("explanation2") ) { return "255"; } else
      if ( fieldname.equals("explanation3") ) { return "255"; } else
      if ( fieldname.equals("explanation4") ) { return "255"; } else
      if ( fieldname.equals("explanation5") ) { return "255"; } else
      if ( fieldname.equals("idkeyword") ) { return "35"; }
    } else
    if ( datatype.equals("needed") ) {
      // Only name and showatclients answer 'yes'.
      if ( fieldname.equals("name") ) { return "yes"; } else
      if ( fieldname.equals("description") ) { return "no"; } else
      if ( fieldname.equals("description2") ) { return "no"; } else
      if ( fieldname.equals("description3") ) { return "no"; } else
      if ( fieldname.equals("description4") ) { return "no"; } else
      if ( fieldname.equals("description5") ) { return "no"; } else
      if ( fieldname.equals("showatclients") ) { return "yes"; } else
      if ( fieldname.equals("label1") ) { return "no"; } else
      if ( fieldname.equals("label2") ) { return "no"; } else
      if ( fieldname.equals("label3") ) { return "no"; } else
      if ( fieldname.equals("label4") ) { return "no"; } else
      if ( fieldname.equals("label5") ) { return "no"; } else
      if ( fieldname.equals("explanation1") ) { return "no"; } else
      if ( fieldname.equals("explanation2") ) { return "no"; } else
      if ( fieldname.equals("explanation3") ) { return "no"; } else
      if ( fieldname.equals("explanation4") ) { return "no"; } else
      if ( fieldname.equals("explanation5") ) { return "no"; } else
      if ( fieldname.equals("idkeyword") ) { return "no"; }
    }
    return "";
  }

  public void setFieldAsString(String fieldname, String value )  throws Exception  {
	// Values are trimmed and a blank becomes null. A field set to '  ' is therefore stored as
	// null, and against a loaded empty string it counts as changed.
	if ( value != null ) {
	  value = value.trim();
	  if ( value.length() == 0 )
	    value = null;
	}
	try {
      if ( fieldname.equals("uniqueid") ) {
        this.uniqueid = value;
      } else if ( fieldname.equals("version") ) {
        // Numeric standard fields read null as 0. Text that is not a number throws
        // NumberFormatException, which the generic catch below wraps and rethrows instead of
        // setting -20.
        this.version = Long.parseLong( (value==null?"0":value) );
      } else if ( fieldname.equals("created") ) {
        // created is parsed through t4n with the system's default locale, while changed is parsed
        // as plain milliseconds.
        this.created = new Date( t4n.getString2Long( (value==null?"0":value),SystemService.getLocaleDef() ) );
      } else if ( fieldname.equals("creator") ) {
        this.creator = value;
      } else if ( fieldname.equals("changed") ) {
        this.changed = new Date( Long.parseLong( (value==null?"0":value) ) );
      } else if ( fieldname.equals("changedfrom") ) {
        this.changedfrom = value;
      } else if ( fieldname.equals("inuse") ) {
        this.inuse = ( value == null ? 0 : Integer.parseInt(value) );
      } else if ( fieldname.equals("client") ) {
        this.client = value;
      } else if ( fieldname.equals("name") ) {
        this.name = value;
      } else if ( fieldname.equals("description") ) {
        this.description = value;
      } else if ( fieldname.equals("description2") ) {
        this.description2 = value;
      } else if ( fieldname.equals("description3") ) {
        this.description3 = value;
      } else if ( fieldname.equals("description4") ) {
        this.description4 = value;
      } else if ( fieldname.equals("description5") ) {
        this.description5 = value;
      } else if ( fieldname.equals("showatclients") ) {
        // Accepts '0', '1' and the localized texts msg0016 and msg0015, which are the same two
        // texts getFieldAsStringKey returns. Anything else, null included, stores 0. Example: '1'
        // stores 1 and 'x' stores 0.
        if ( value == null ) {
          this.showatclients = 0;
        } else 
        if ( value.equals("0") ) {
          this.showatclients = 0;
        } else 
        if ( value.equals("1") ) {
          this.showatclients = 1;
        } else 
        if ( value.equals(t4m.getMessage("msg0016",null)) ) {
          this.showatclients = 0;
        } else
        if ( value.equals(t4m.getMessage("msg0015",null)) ) {
          this.showatclients = 1;
        } else 
        {
          this.showatclients = 0;
        }
      } else if ( fieldname.equals("label1") ) {
        this.label1 = value;
      } else if ( fieldname.equals("label2") ) {
        this.label2 = value;
      } else if ( fieldname.equals("label3") ) {
        this.label3 = value;
      } else if ( fieldname.equals("label4") ) {
        this.label4 = value;
      } else if ( fieldname.equals("label5") ) {
        this.label5 = value;
      } else if ( fieldname.equals("explanation1") ) {
        this.explanation1 = value;
      } else if ( fieldname.equals("explanation2") ) {
        this.explanation2 = value;
      } else if ( fieldname.equals("explanation3") ) {
        this.explanation3 = value;
      } else if ( fieldname.equals("explanation4") ) {
        this.explanation4 = value;
      } else if ( fieldname.equals("explanation5") ) {
        this.explanation5 = value;
      }
    } catch ( ParseException ex ) {
      // A parse failure is not thrown. The field keeps its old value, and -20 is set with a
      // message naming the field's translated label.
      this.errCode = -20;
      this.errMess = t4m.getMessage("msg0121",getDefData(fieldname, "label"));
    } catch ( Exception ex ) {
      // Any other exception is wrapped and rethrown, leaving errCode untouched.
      throw new Exception(ex);
    }
  }

  /**
   * KeySet has no binary fields, so this always returns null.
   */
  public byte[] getBlobField(String fieldname )  throws Exception  {
    return null;
  }

  public String getFieldAsStringKey(String fieldname, Boolean getkey )  throws Exception  {
    // Nulls come back as empty strings, and dates come back in Date.toString form, not as
    // milliseconds. Unknown names, idkeyword included, give ''.
    if ( fieldname.equals("uniqueid") ) { 
      return this.uniqueid==null?"":this.uniqueid;
    } else
    if ( fieldname.equals("version") ) { 
      return Long.toString( this.version );
    } else
    if ( fieldname.equals("created") ) { 
      return this.created==null?"":this.created.toString();
    } else
    if ( fieldname.equals("creator") ) { 
      return this.creator==null?"":this.creator;
    } else
    if ( fieldname.equals("changed") ) { 
      return this.changed==null?"":this.changed.toString();
    } else
    if ( fieldname.equals("changedfrom") ) { 
      return this.changedfrom==null?"":this.changedfrom;
    } else
    if ( fieldname.equals("inuse") ) { 
      return Integer.toString( this.inuse );
    } else
    if ( fieldname.equals("client") ) { 
      return this.client==null?"":this.client;
    } else
    if ( fieldname.equals("name") ) { 
      return this.name==null?"":this.name;
    } else
    if ( fieldname.equals("description") ) { 
      return this.description==null?"":this.description;
    } else
    if ( fieldname.equals("description2") ) { 
      return this.description2==null?"":this.description2;
    } else
    if ( fieldname.equals("description3") ) { 
      return this.description3==null?"":this.description3;
    } else
    if ( fieldname.equals("description4") ) { 
      return this.description4==null?"":this.description4;
    } else
    if ( fieldname.equals("description5") ) { 
      return this.description5==null?"":this.description5;
    } else
    if ( fieldname.equals("showatclients") ) { 
      // With getkey true, the stored number is returned as text. Otherwise the localized text
      // msg0015 is returned for 1 and msg0016 for any other value.
      if ( getkey ) return Integer.toString( this.showatclients );
      return (this.showatclients==1?t4m.getMessage("msg0015",null):t4m.getMessage("msg0016",null));
    } else
    if ( fieldname.equals("label1") ) { 
      return this.label1==null?"":this.label1;
    } else
    if ( fieldname.equals("label2") ) { 
      return this.label2==null?"":this.label2;
    } else
    if ( fieldname.equals("label3") ) { 
      return this.label3==null?"":this.label3;
    } else
    if ( fieldname.equals("label4") ) { 
      return this.label4==null?"":this.label4;
    } else
    if ( fieldname.equals("label5") ) { 
      return this.label5==null?"":this.label5;
    } else
    if ( fieldname.equals("explanation1") ) { 
      return this.explanation1==null?"":this.explanation1;
    } else
    if ( fieldname.equals("explanation2") ) { 
      return this.explanation2==null?"":this.explanation2;
    } else
    if ( fieldname.equals("explanation3") ) { 
      return this.explanation3==null?"":this.explanation3;
    } else
    if ( fieldname.equals("explanation4") ) { 
      return this.explanation4==null?"":this.explanation4;
    } else
    if ( fieldname.equals("explanation5") ) { 
      return this.explanation5==null?"":this.explanation5;
    }

    return "";
  }
		/**
   * check if field has change, according not supported fieldname return false
   */
  public boolean hasChanged(String fieldname )  throws Exception  {
    // The comparison is null-aware: both null means unchanged, one null means changed, and
    // otherwise equals decides. Example: old '' and new null counts as changed. Names not listed,
    // including the standard fields and idkeyword, give false.
    if ( fieldname.equals("name") ) { 
      if ( this.name==null && this.old_name==null ) return false;
      if ( (this.name==null && this.old_name!=null) || (this.name!=null && this.old_name==null) )return true;
      if ( ! this.name.equals(this.old_name) ) return true;
    } else
    if ( fieldname.equals("description") ) { 
      if ( this.description==null && this.old_description==null ) return false;
      if ( (this.description==null && this.old_description!=null) || (this.description!=null && this.old_description==null) )return true;
      if ( ! this.description.equals(this.old_description) ) return true;
    } else
    if ( fieldname.equals("description2") ) { 
      if ( this.description2==null && this.old_description2==null ) return false;
      if ( (this.description2==null && this.old_description2!=null) || (this.description2!=null && this.old_description2==null) )return true;
      if ( ! this.description2.equals(this.old_description2) ) return true;
    } else
    if ( fieldname.equals("description3") ) { 
      if ( this.description3==null && this.old_description3==null ) return false;
      if ( (this.description3==null && this.old_description3!=null) || (this.description3!=null && this.old_description3==null) )return true;
      if ( ! this.description3.equals(this.old_description3) ) return true;
    } else
    if ( fieldname.equals("description4") ) { 
      if ( this.description4==null && this.old_description4==null ) return false;
      if ( (this.description4==null && this.old_description4!=null) || (this.description4!=null && this.old_description4==null) )return true;
      if ( ! this.description4.equals(this.old_description4) ) return true;
    } else
    if ( fieldname.equals("description5") ) { 
      if ( this.description5==null && this.old_description5==null ) return false;
      if ( (this.description5==null && this.old_description5!=null) || (this.description5!=null && this.old_description5==null) )return true;
      if ( ! this.description5.equals(this.old_description5) ) return true;
    } else
    if ( fieldname.equals("showatclients") ) { 
      // The int flag is compared directly, so changing 0 to 1 or back counts as changed.
      if ( this.showatclients != this.old_showatclients ) return true;
    } else
    if ( fieldname.equals("label1") ) { 
      if ( this.label1==null && this.old_label1==null ) return false;
      if ( (this.label1==null && this.old_label1!=null) || (this.label1!=null && this.old_label1==null) )return true;
      if ( ! this.label1.equals(this.old_label1) ) return true;
    } else
    if ( fieldname.equals("label2") ) { 
      if ( this.label2==null && this.old_label2==null ) return false;
      if ( (this.label2==null && this.old_label2!=null) || (this.label2!=null && this.old_label2==null) )return true;
      if ( ! this.label2.equals(this.old_label2) ) return true;
    } else
    if ( fieldname.equals("label3") ) { 
      if ( this.label3==null && this.old_label3==null ) return false;
      if ( (this.label3==null && this.old_label3!=null) || (this.label3!=null && this.old_label3==null) )return true;
      if ( ! this.label3.equals(this.old_label3) ) return true;
    } else
    if ( fieldname.equals("label4") ) { 
      if ( this.label4==null && this.old_label4==null ) return false;
      if ( (this.label4==null && this.old_label4!=null) || (this.label4!=null && this.old_label4==null) )return true;
      if ( ! this.label4.equals(this.old_label4) ) return true;
    } else
    if ( fieldname.equals("label5") ) { 
      if ( this.label5==null && this.old_label5==null ) return false;
      if ( (this.label5==null && this.old_label5!=null) || (this.label5!=null && this.old_label5==null) )return true;
      if ( ! this.label5.equals(this.old_label5) ) return true;
    } else
    if ( fieldname.equals("explanation1") ) { 
      if ( this.explanation1==null && this.old_explanation1==null ) return false;
      if ( (this.explanation1==null && this.old_explanation1!=null) || (this.explanation1!=null && this.old_explanation1==null) )return true;
      if ( ! this.explanation1.equals(this.old_explanation1) ) return true;
    } else
    if ( fieldname.equals("explanation2") ) { 
      if ( this.explanation2==null && this.old_explanation2==null ) return false;
      if ( (this.explanation2==null && this.old_explanation2!=null) || (this.explanation2!=null && this.old_explanation2==null) )return true;
      if ( ! this.explanation2.equals(this.old_explanation2) ) return true;
    } else
    if ( fieldname.equals("explanation3") ) { 
      if ( this.explanation3==null && this.old_explanation3==null ) return false;
      if ( (this.explanation3==null && this.old_explanation3!=null) || (this.explanation3!=null && this.old_explanation3==null) )return true;
      if ( ! this.explanation3.equals(this.old_explanation3) ) return true;
    } else
    if ( fieldname.equals("explanation4") ) { 
      if ( this.explanation4==null && this.old_explanation4==null ) return false;
      if ( (this.explanation4==null && this.old_explanation4!=null) || (this.explanation4!=null && this.old_explanation4==null) )return true;
      if ( ! this.explanation4.equals(this.old_explanation4) ) return true;
    } else
    if ( fieldname.equals("explanation5") ) { 
      if ( this.explanation5==null && this.old_explanation5==null ) return false;
      if ( (this.explanation5==null && this.old_explanation5!=null) || (this.explanation5!=null && this.old_explanation5==null) )return true;
      if ( ! this.explanation5.equals(this.old_explanation5) ) return true;
    }
    return false;
  }
		/**
   * this loads the whole dataset according to the load parameters
   */
  public ArrayList getDataSet(String addsqlorder) throws Exception   {
  	  // Reuses fields4load, privfkey4load, publfkey4load and sqlAdd from the last load or
  	  // constructor, and adds addsqlorder.
  	  DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
  	  final ArrayList dataSet = dbl.getDataSet( sysUser, dbtablename, 
  	     this.fields4load, this.privfkey4load, this.publfkey4load, this.sqlAdd, addsqlorder, "expertanddecision");
      return dataSet;
  }

  /* 
   * Language dependend code follows.
   * 
   */
  public String getTranslationText( int ndx ) throws Exception  {

  	// Only German and English texts exist. Any other language, or any index not listed such as 1
  	// or 3, returns 'no text available'. Index 2 serves all five description fields.
  	if ( this.sysUser.getUserLanguageCode().equals("de") ) {//	German
  	  if ( ndx == 17 ) { return "Erklärung Parameter 5"; }
  	  if ( ndx == 16 ) { return "Erklärung Parameter 4"; }
  	  if ( ndx == 15 ) { return "Erklärung Parameter 3"; }
  	  if ( ndx == 14 ) { return "Erklärung Parameter 2"; }
  	  if ( ndx == 13 ) { return "Erklärung Parameter 1"; }
  	  if ( ndx == 12 ) { return "Bezeichnung Parameter 5"; }
  	  if ( ndx == 11 ) { return "Bezeichnung Parameter 4"; }
  	  if ( ndx == 10 ) { return "Bezeichnung Parameter 3"; }
  	  if ( ndx == 9 ) { return "Bezeichnung Parameter 2"; }
  	  if ( ndx == 8 ) { return "Bezeichnung Parameter 1"; }
  	  if ( ndx == 7 ) { return "Keyset für übrige Clients"; }
  	  if ( ndx == 6 ) { return "Schlüsselname"; }
  	  if ( ndx == 2 ) { return "Beschreibung"; }
  	} else if ( this.sysUser.getUserLanguageCode().equals("en") ) { //	English
  	  if ( ndx == 17 ) { return "Explanation Parameter 5"; }
  	  if ( ndx == 16 ) { return "Explanation Parameter 4"; }
  	  if ( ndx == 15 ) { return "Explanation Parameter 3"; }
  	  if ( ndx == 14 ) { return "Explanation Parameter 2"; }
  	  if ( ndx == 13 ) { return "Explanation Parameter 1"; }
  	  if ( ndx == 12 ) { return "Description Parameter 5"; }
  	  if ( ndx == 11 ) { return "Description Parameter 4"; }
  	  if ( ndx == 10 ) { return "Description Parameter 3"; }
  	  if ( ndx == 9 ) { return "Description Parameter 2"; }
  	  if ( ndx == 8 ) { return "Description Parameter 1"; }
  	  if ( ndx == 7 ) { return "Key Set für other Clients"; }
  	  if ( ndx == 6 ) { return "Key Name"; }
  	  if ( ndx == 2 ) { return "Description"; }
  	}

  	return "no text available";
  }
}

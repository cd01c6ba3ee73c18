/*
 * Loads a single row of the KeySet table into this object's fields, together with the KeyWord rows
 * that point at it, and reports its fields by name as display strings and metadata. The
 * constructors pick a language-specific message tool from the user's language code, and the
 * loading constructors then go through initiate. initiate stores the load parameters, registers
 * the KeyWord lookup and calls loadFromTable. loadFromTable builds a SELECT from eight fixed
 * columns plus the requested fields and keys, filters by client, uniqueid and extra SQL, and fills
 * the fields only when exactly one row comes back. getDataSet repeats the last stored parameters
 * to read many rows through DatabaseDatasetLoader.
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

public class DbAccessReadKeySet extends DbAccessRead {

// table fields
    private String name = "";
    /**
     * The description fields hold up to 100 characters according to getDefData. resetFields sets
     * them to null, and loadFromTable turns a SQL NULL into an empty string, so they stay null
     * only when the column was not part of the load.
     */
    private String description = "";
    private String description2 ="" ;
    private String description3 ="" ;
    private String description4 ="" ;
    private String description5 ="" ;
    /**
     * Flag column of length 1. getFieldAsStringKey shows the value 1 as one message and any other
     * value as the other.
     */
    private int showatclients = 0;
    /**
     * Label fields are 30 characters and explanation fields 255 according to getDefData. Each
     * numbered pair gets its own display-text index in getTranslationText.
     */
    private String label1 = "";
    private String label2 = "";
    private String label3 = "";
    private String label4 = "";
    private String label5 = "";
    private String explanation1 = "";
    private String explanation2 = "";
    private String explanation3 = "";
    private String explanation4 = "";
    private String explanation5 = "";
   
	// public foreign key structures
    private ArrayList myDbAccessKeyWord = null;
    
// set field values
    public void setName(String input)
    {
    	// Setters only assign. loadFromTable calls them with values already passed through
    	// t4st.replaceSQLWithChars and with null mapped to an empty string.
    	name = input;
    }

    public void setDescription(String input)
    {
    	description = input;
    }
    public void setDescription2(String input)
    {
    	description2 = input;
    }
    public void setDescription3(String input)
    {
    	description3 = input;
    }
    public void setDescription4(String input)
    {
    	description4 = input;
    }
    public void setDescription5(String input)
    {
    	description5 = input;
    }

    public void setShowatclients(int input)
    {
    	showatclients = input;
    }

    public void setLabel1(String input)
    {
    	label1 = input;
    }
    
    public void setLabel2(String input)
    {
    	label2 = input;
    }
    
    public void setLabel3(String input)
    {
    	label3 = input;
    }
    
    public void setLabel4(String input)
    {
    	label4 = input;
    }
    
    public void setLabel5(String input)
    {
    	label5 = input;
    }
    
    public void setExplanation1(String input)
    {
    	explanation1 = input;
    }
    
    public void setExplanation2(String input)
    {
    	explanation2 = input;
    }
    
    public void setExplanation3(String input)
    {
    	explanation3 = input;
    }
    
    public void setExplanation4(String input)
    {
    	explanation4 = input;
    }
    
    public void setExplanation5(String input)
    {
    	explanation5 = input;
    }
    
    /**
     * Receives the list returned by DatabaseDatasetLoader for the KeyWord rows whose idkeyset
     * equals this row's uniqueid. Before each load, resetFields replaces it with a new empty list.
     */
    public void setMyDbAccessKeyWord(ArrayList input)
    {
    	myDbAccessKeyWord = input;
    }
    
 // get field values
    public String getName()
    {
    	// Getters return the raw field, which is null after a load for any column left out of the
    	// field list. Use getFieldAsStringKey when an empty string is wanted instead.
    	return name;
    }

    public String getDescription()
    {
    	return description;
    }
    public String getDescription2()
    {
    	return description2;
    }
    public String getDescription3()
    {
    	return description3;
    }
    public String getDescription4()
    {
    	return description4;
    }
    public String getDescription5()
    {
    	return description5;
    }
    
    public int getShowatclients()
    {
    	return showatclients;
    }
    
    public String getLabel1()
    {
    	return label1;
    }
    
    public String getLabel2()
    {
    	return label2;
    }
    
    public String getLabel3()
    {
    	return label3;
    }
    
    public String getLabel4()
    {
    	return label4;
    }
    
    public String getLabel5()
    {
    	return label5;
    }
    
    public String getExplanation1()
    {
    	return explanation1;
    }
    
    public String getExplanation2()
    {
    	return explanation2;
    }
    
    public String getExplanation3()
    {
    	return explanation3;
    }
    
    public String getExplanation4()
    {
    	return explanation4;
    }
    
    public String getExplanation5()
    {
    	return explanation5;
    }
    
  //get public foreign key structures
    public ArrayList getMyDbAccessKeyWord()
    {
    	return myDbAccessKeyWord;
    }
    
    /**
     * Creates an unloaded object and only fills the table metadata through setWorkFields. No
     * message tool is chosen here.
     */
    public DbAccessReadKeySet()
	{
		super();
		setWorkFields();
 	}

    /**
     * Sets the user and picks the message tool for its language code without reading the database.
     * Any code other than de, en, fr, es or gr falls back to English.
     */
    public DbAccessReadKeySet(List4SysUser sysUser)
	{
		super();
		setSystemUser(sysUser);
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
   * Loads the row with the given uniqueid immediately, with the client filter on. The outcome goes
   * into success, with errCode and errMess set on failure, and database errors propagate out of
   * the constructor.
   */
  public DbAccessReadKeySet(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
	{
		super();
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
 	}
  
  /**
   * With a non-null conn, myconn becomes false, so loadFromTable neither fetches nor closes the
   * connection and the caller keeps ownership of it. A null conn leaves the connection handling as
   * the base class set it.
   */
  public DbAccessReadKeySet(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
	{
		super();
		if (conn != null)
		{
			this.conn = conn;
			myconn = false;
		}
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}
 
  /**
   * sqlAdd becomes its own parenthesised WHERE condition, joined with AND, and is inserted without
   * any quoting.
   */
  public DbAccessReadKeySet(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
	{
		super();
		this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
 	}
  
  public DbAccessReadKeySet(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
   {
     super();
     if (conn != null)
     {
       this.conn = conn;
       myconn = false;
     }
     this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
   }

  /**
   * Stores the field list and both key lists in the *4load fields so that getDataSet can run the
   * same selection again later. read_with_client decides whether the client condition goes into
   * the WHERE clause.
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception
	{
		this.read_with_client = read_with_client;
		setSystemUser(pUser);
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
		
		// loadFromTable assigns these same four values again, so they always reflect the most
		// recent load.
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

//		here we need to name the public foreign key tables and fieldnames used for the key field                                    
    	publicforeignkeytable.put("idkeyword", "KeyWord|idkeyset");
		
		// The publicforeignkeytable entry above must exist before this call, because the KeyWord
		// lookup in loadFromTable reads its table and key column from it.
		success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
 	}
    
	/**
	 * The lists are wrapped in their delimiters, as in ",name,...," and ";idkeyword;", so that
	 * substring(1) in loadFromTable drops the leading one. For example, ";idkeyword;" becomes
	 * "idkeyword;", and the tokenizer ignores the trailing ";".
	 */
	public void setWorkFields()
	{
//		setting fields that are the same for all constructors
		dbtablename = "KeySet";
		
		// The database system name comes from the user's client setting and is assigned only when
		// a user is already present.
		if (sysUser != null)
		  databasename = sysUser.getClientDbsystemforeclient();
		tblnameofprivk = ",";
		tblnameofpublvk = ",KeyWord,";
		keynameofpublvk = ",idkeyset,";
		tblnameofownerfield = ",";
		// The order here is the order used for fieldlist "all". That order fixes the result column
		// positions from 9 onward.
		indivTableFields = ",name,description,description2,description3,description4,description5,showatclients,label1,label2,label3,label4,label5,explanation1,explanation2,explanation3,explanation4,explanation5,";
		privateforeignkey = ";";
    	publicforeignkey = ";idkeyword;";
 	}
    
/**
 * Returns true only when the query yields exactly one row. On false, errCode is -19 when there is
 * no filter and -17 when there is no single row, and the fields stay in their reset state.
 */
public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
	{
    //initialize error variables 
	    errCode = 0;
	    errMess = "";
     
		fields4load = fieldlist;
		privfkey4load = privfkey;
		publfkey4load = publfkey;
		this.sqlAdd = sqlAdd;

		hasdata = false;

		// get database connection	
	    String dbsystem = databasename;
	    // The connection set is looked up by databasename. A connection is taken from it only when
	    // this object owns the connection, that is, when myconn is true.
	    DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
        if (myconn)
    	  conn = myDatabaseConnectionSet.conn();

		// load the query
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		String sqlFieldlist = "";
        String sqlPrivfkey = "";
      
			// "all" gives every individual field with a trailing comma, for example
			// "name,...,explanation5,". A null fieldlist selects no individual fields, leaving
			// only the eight fixed columns.
			if (fieldlist != null && fieldlist.equals("all"))
				sqlFieldlist = indivTableFields.substring(1);
			else if (fieldlist != null)
				sqlFieldlist = fieldlist;
			else
				sqlFieldlist = "";

			// For "all", privateforeignkey ";" yields an empty string, so no private key columns
			// are selected.
			if (privfkey != null && privfkey.equals("all"))
				sqlPrivfkey = privateforeignkey.substring(1);
			else if (privfkey != null)
			{
				// Entries carrying a sub-field list are cut down to the key name. For example,
				// "a(x,y);b" becomes ",a,b" and then "a,b".
				int pos = privfkey.indexOf("(");
				if (pos >= 0)	// fields with "(" should be reduced to field names
				{
					StringTokenizer stok = new StringTokenizer(privfkey,";");
					while (stok.hasMoreTokens())
					{
						String xfield = stok.nextToken();
						pos = xfield.indexOf("(");
						if (pos >= 0)
							sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
						else
							sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
					sqlPrivfkey = sqlPrivfkey.substring(1);
				}
				else
					sqlPrivfkey = t4st.replaceToken(privfkey, ";", ","); // change ";" for "," !!!
			}
			else
				sqlPrivfkey = "";

		StringTokenizer stok = null;			
		// The eight fixed columns always come first because they are read below by positions 1 to
		// 8.
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		// The branch avoids a double comma when the field list already ends in one. For example,
		// "all" ends with "explanation5," and gets the private keys appended directly, while
		// "name" gets ",keys" appended.
		if (workingSqlFieldlist.endsWith(","))
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";					
		else
			workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
	
		// strip the leading and trailing ","
		int len = workingSqlFieldlist.length();
		// Drops the leading and trailing commas. With an empty field list and no keys the string
		// is ",uniqueid,...,client,,", which becomes "uniqueid,...,client," here and loses its
		// last comma below.
		workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
		if (workingSqlFieldlist.endsWith(","))		
		{
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);  // remove last ","
		}
        
      // Reset runs before the filter check, so even a rejected call clears the values of the
      // previous load.
      resetFields();		// set fields to null

      // Without a uniqueid and without extra SQL, no query is run, and the method returns error
      // -19 with msg0001.
      if (uniqueid == null && sqlAdd == null)
      {
    	if (myconn)
      		myDatabaseConnectionSet.connClose(conn);
    	errCode = -19;
  	    errMess = t4m.getMessage("msg0001", null);
  	    return false;
      }

// without read_with_client the client filter is dropped, so rows of all clients can be read
      String client_temp = client;
      if (!read_with_client)
    	  client = null;
      
      // Single quotes in client and uniqueid are doubled before they are embedded. For example,
      // uniqueid "u'1" becomes uniqueid='u''1'.
      String where1 = client != null && client.length() > 0 ? "client='" + client.replace("'", "''") + "'" : "";
      String where2 = uniqueid != null && uniqueid.length() > 0 ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
      String where3 = sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "";
      String where = "";
      
      // Each non-empty part is wrapped in parentheses and the parts are joined with AND. For
      // example, client "c1" with uniqueid "u1" and no sqlAdd gives " WHERE (client='c1') AND
      // (uniqueid='u1')". When all three parts are empty, there is no WHERE clause at all.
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
      
      // The table name is written literally here rather than taken from dbtablename.
      String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM KeySet " + where;
		 
      conn.connectionlog("DbAccessReadKeySet","sql statement",sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);
		// A single next() plus the isFirst and isLast checks accepts exactly one row. Zero rows or
		// several rows fall through to error -17.
		if (result.next() && result.isFirst() && result.isLast())
		{
			hasdata = true;

			setUniqueid(result.getString(1));

			setVersion(result.getLong(2));

			// created and changed are read as millisecond longs and wrapped in java.util.Date
			// objects.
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

			// Columns from 9 onward follow the order of sqlFieldlist and then sqlPrivfkey, the
			// same order used in the SELECT list.
			int i = 9;
			
			// This rebuilds the token list without the fixed columns. For example, fieldlist
			// "name,label1" maps name to column 9 and label1 to column 10.
			workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
			stok = new StringTokenizer(workingSqlFieldlist,",");
		    while (stok.hasMoreTokens())
		    {
		    	String xfield = stok.nextToken();
		    	if  (xfield.equals("name"))   	
		    	{
		    		// A SQL NULL becomes an empty string. Any other value is passed through
		    		// replaceSQLWithChars before it is stored.
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setName(value);
		    	}
		    	else if  (xfield.equals("description"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setDescription(value);
		    	}
		    	else if  (xfield.equals("description2"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setDescription2(value);
		    	}
		    	else if  (xfield.equals("description3"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setDescription3(value);
		    	}
		    	else if  (xfield.equals("description4"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setDescription4(value);
		    	}
		    	else if  (xfield.equals("description5"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setDescription5(value);
		    	}
		    	else if  (xfield.equals("showatclients"))   	
		    	{
		    		// JDBC getInt returns 0 for a SQL NULL, so a missing flag reads as 0.
		    		int value = result.getInt(i);
		    		setShowatclients(value);
		    	}
		    	else if  (xfield.equals("label1"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setLabel1(value);
		    	}
		    	else if  (xfield.equals("label2"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setLabel2(value);
		    	}
		    	else if  (xfield.equals("label3"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setLabel3(value);
		    	}
		    	else if  (xfield.equals("label4"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setLabel4(value);
		    	}
		    	else if  (xfield.equals("label5"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setLabel5(value);
		    	}
		    	else if  (xfield.equals("explanation1"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setExplanation1(value);
		    	}
		    	else if  (xfield.equals("explanation2"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setExplanation2(value);
		    	}
		    	else if  (xfield.equals("explanation3"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setExplanation3(value);
		    	}
		    	else if  (xfield.equals("explanation4"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setExplanation4(value);
		    	}
		    	else if  (xfield.equals("explanation5"))   	
		    	{
		    		String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
		    		setExplanation5(value);
		    	}
		    		
		    	// i advances for every token, including private key columns that match no branch,
		    	// which keeps the later columns on the right index.
		    	i = i + 1;
		    }
		    if (privfkey != null && privfkey.length() > 0)
		    {
		    	String xfield = "";
		    	String pffieldlist = "";
		    	if (privfkey.equals("all"))
		    		privfkey = privateforeignkey.substring(1);
		    	stok = new StringTokenizer(privfkey,";");
			    while (stok.hasMoreTokens())
			    {
			    	xfield = stok.nextToken();
			    	if (xfield == null || xfield.length() == 0)
			    		continue;
			    	
			    	if (xfield.indexOf("(") > -1)
			    	{
			    		StringTokenizer stfield = new StringTokenizer(xfield,"(");
			    		if (stfield.hasMoreTokens())
			    			xfield = stfield.nextToken();		// xfield ...
			    		if (stfield.hasMoreTokens())			// and the fieldlist
			    			pffieldlist = stfield.nextToken();		
			    		if (pffieldlist.endsWith(")"))			// remove last ) if exists
			    		{
			    			len = pffieldlist.length();
			    			pffieldlist = pffieldlist.substring(0, len - 1);
			    		}		    				    				    		
			    	}
			    	else
			    		pffieldlist = "all";
			    		
			    	
			     }	
		    }
		   
		    // "all" expands to "idkeyword;". Each entry may take the form
		    // "idkeyword(fields|orderby)" to choose which KeyWord columns are read and how they
		    // are sorted.
		    if (publfkey != null && publfkey.length() > 0)
		    {
		    	String xfield = "";
		    	String pffieldlist = "";
		    	if (publfkey.equals("all"))
		    		publfkey = publicforeignkey.substring(1);
		    	DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn); 
		    	
		    	stok = new StringTokenizer(publfkey,";");
			    while (stok.hasMoreTokens())
			    {
			      xfield = stok.nextToken();
			      if (xfield == null || xfield.length() == 0)
		    		continue;

			      StringTokenizer stfield = null;
			      // For example, "idkeyword(name,description|name)" yields xfield "idkeyword" and
			      // pffieldlist "name,description|name" once the closing parenthesis is stripped.
			      if (xfield.indexOf("(") > -1)
			      {
			    	stfield = new StringTokenizer(xfield,"(");
			        if (stfield.hasMoreTokens())
			          xfield = stfield.nextToken();		    // xfield ...
			        if (stfield.hasMoreTokens())			// and the fieldlist
			          pffieldlist = stfield.nextToken();		
			        if (pffieldlist.endsWith(")"))			// remove last ) if exists
			        {
			          len = pffieldlist.length();
			          pffieldlist = pffieldlist.substring(0, len - 1);
			        }		    				    				    		
			      }
			      else
			    		pffieldlist = "all";	// default if no search fields are defined
			      
			      String orderby = null;
			      // Splits off the sort column. In the example above, pffieldlist becomes
			      // "name,description" and orderby becomes "name".
			      if (pffieldlist.indexOf("|") > -1)
			      {
			    	stfield = new StringTokenizer(pffieldlist,"|");
			    	if (stfield.hasMoreTokens())
			    		pffieldlist = stfield.nextToken();		//   pffieldlist ...
			    	if (stfield.hasMoreTokens())			// orderby and the fieldname
			    		orderby = stfield.nextToken();					
			      }			
			      
			      // The mapped value "KeyWord|idkeyset" splits into the table KeyWord and its key
			      // column idkeyset.
			      String pfTableName = publicforeignkeytable.get(xfield);
			      String pfkeyfield = "";
			      StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
			      if (staccess.hasMoreTokens())
			        pfTableName = staccess.nextToken();
			      if (staccess.hasMoreTokens())
			        pfkeyfield = staccess.nextToken();
					  						         					        			 
			      // uniqueid is read by column label from the still-open result set, so this
			      // lookup has to run before closeResultSet below.
			      String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
			      // The loader was built with this object's connection, so the KeyWord read shares
			      // the connection of the main query.
			      ArrayList keyList = dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");
		
		           // idkeyword is the only key whose rows are stored. The lists for any other keys
		           // are fetched and discarded.
		           if  (xfield.equals("idkeyword"))   	
		    	   {
		    		   setMyDbAccessKeyWord(keyList);
		    	   }
			    }			    	
		    }

		    if (!read_with_client)
		    	client = client_temp;
		    
		    resSet.closeResultSet();
		    resSet = null;
			
	    	// The connection is closed only when this object opened it. A connection passed in by
	    	// the caller stays open.
	    	if (myconn)
	      		myDatabaseConnectionSet.connClose(conn);    
		    
		    return true;
		}
        // This path is reached with zero or several rows. The fields keep the null values set by
        // resetFields.
        if (myconn)
      		myDatabaseConnectionSet.connClose(conn);
        errCode = -17;
        errMess = t4m.getMessage("msg0002", null);
		return false;					
	}

//	 reset all field values
	private void resetFields() throws Exception
    {
    	// The base columns are cleared too, but client is left untouched because it feeds the
    	// WHERE filter of the load.
    	uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		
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
    	
    	// A fresh empty list means getMyDbAccessKeyWord returns an empty list, rather than null or
    	// the old rows, when KeyWord rows are not requested.
    	myDbAccessKeyWord = new ArrayList();
      	
  	}
   
	
// public methods

	public String getDefData(String fieldname, String datatype) throws Exception
	{
		// "label" maps each field to a getTranslationText index, and description2 to description5
		// share index 5 with description. idkeyword has no label entry and yields an empty string.
		if (datatype.equals("label"))			// here we need the display labels for pickandput of international maintenance
		{
	    	if (fieldname.equals("name"))   	
	    		return getTranslationText(4);
	    	else if (fieldname.equals("description"))   	
	    		return getTranslationText(5);
	    	else if (fieldname.equals("description2"))   	
	    		return getTranslationText(5);
	    	else if (fieldname.equals("description3"))   	
	    		return getTranslationText(5);
	    	else if (fieldname.equals("description4"))   	
	    		return getTranslationText(5);
	    	else if (fieldname.equals("description5"))   	
	    		return getTranslationText(5);
	    	else if (fieldname.equals("showatclients"))   	
	    		return getTranslationText(6);
	    	else if (fieldname.equals("label1"))   	
	    		return getTranslationText(7);
	    	else if (fieldname.equals("label2"))   	
	    		return getTranslationText(8);
	    	else if (fieldname.equals("label3"))   	
	    		return getTranslationText(9);
	    	else if (fieldname.equals("label4"))   	
	    		return getTranslationText(10);
	    	else if (fieldname.equals("label5"))   	
	    		return getTranslationText(11);
	    	else if (fieldname.equals("explanation1"))   	
	    		return getTranslationText(12);
	    	else if (fieldname.equals("explanation2"))   	
	    		return getTranslationText(13);
	    	else if (fieldname.equals("explanation3"))   	
	    		return getTranslationText(14);
	    	else if (fieldname.equals("explanation4"))   	
	    		return getTranslationText(15);
	    	else if (fieldname.equals("explanation5"))   	
	    		return getTranslationText(16);

		}
		else if (datatype.equals("type"))
		{
	    	// Types are "char", "flag" for showatclients and "publicforeignkey" for idkeyword.
	    	if (fieldname.equals("name"))   	
	    		return "char";
	    	else if (fieldname.equals("description"))   	
	    		return "char";
	    	else if (fieldname.equals("description2"))   	
	    		return "char";
	    	else if (fieldname.equals("description3"))   	
	    		return "char";
	    	else if (fieldname.equals("description4"))   	
	    		return "char";
	    	else if (fieldname.equals("description5"))   	
	    		return "char";
	    	else if (fieldname.equals("showatclients"))   	
	    		return "flag";
	    	else if (fieldname.equals("label1"))   	
	    		return "char";
	    	else if (fieldname.equals("label2"))   	
	    		return "char";
	    	else if (fieldname.equals("label3"))   	
	    		return "char";
	    	else if (fieldname.equals("label4"))   	
	    		return "char";
	    	else if (fieldname.equals("label5"))   	
	    		return "char";
	    	else if (fieldname.equals("explanation1"))   	
	    		return "char";
	    	else if (fieldname.equals("explanation2"))   	
	    		return "char";
	    	else if (fieldname.equals("explanation3"))   	
	    		return "char";
	    	else if (fieldname.equals("explanation4"))   	
	    		return "char";
	    	else if (fieldname.equals("explanation5"))   	
	    		return "char";
		   else if (fieldname.equals("idkeyword"))
	    		return "publicforeignkey";
		}
		else if (datatype.equals("length"))
		{
	    	// Lengths are returned as strings. For example, name is "32" and the key reference
	    	// idkeyword is "35".
	    	if (fieldname.equals("name"))   	
	    		return "32";
	    	else if (fieldname.equals("description"))   	
	    		return "100";
	    	else if (fieldname.equals("description2"))   	
	    		return "100";
	    	else if (fieldname.equals("description3"))   	
	    		return "100";
	    	else if (fieldname.equals("description4"))   	
	    		return "100";
	    	else if (fieldname.equals("description5"))   	
	    		return "100";
	    	else if (fieldname.equals("showatclients"))   	
	    		return "1";
	    	else if (fieldname.equals("label1"))   	
	    		return "30";
	    	else if (fieldname.equals("label2"))   	
	    		return "30";
	    	else if (fieldname.equals("label3"))   	
	    		return "30";
	    	else if (fieldname.equals("label4"))   	
	    		return "30";
	    	else if (fieldname.equals("label5"))   	
	    		return "30";
	    	else if (fieldname.equals("explanation1"))   	
	    		return "255";
	    	else if (fieldname.equals("explanation2"))   	
	    		return "255";
	    	else if (fieldname.equals("explanation3"))   	
	    		return "255";
	    	else if (fieldname.equals("explanation4"))   	
	    		return "255";
	    	else if (fieldname.equals("explanation5"))   	
	    		return "255";
	    	else if (fieldname.equals("idkeyword"))
	    		return "35";			
		}
		else if (datatype.equals("needed"))
		{
	    	// Only name and showatclients are marked as required.
	    	if (fieldname.equals("name"))   	
	    		return "yes";
	    	else if (fieldname.equals("description"))   	
	    		return "no";
	    	else if (fieldname.equals("description2"))   	
	    		return "no";
	    	else if (fieldname.equals("description3"))   	
	    		return "no";
	    	else if (fieldname.equals("description4"))   	
	    		return "no";
	    	else if (fieldname.equals("description5"))   	
	    		return "no";
	    	else if (fieldname.equals("showatclients"))   	
	    		return "yes";
	    	else if (fieldname.equals("label1"))   	
	    		return "no";
	    	else if (fieldname.equals("label2"))   	
	    		return "no";
	    	else if (fieldname.equals("label3"))   	
	    		return "no";
	    	else if (fieldname.equals("label4"))   	
	    		return "no";
	    	else if (fieldname.equals("label5"))   	
	    		return "no";
	    	else if (fieldname.equals("explanation1"))   	
	    		return "no";
	    	else if (fieldname.equals("explanation2"))   	
	    		return "no";
	    	else if (fieldname.equals("explanation3"))   	
	    		return "no";
	    	else if (fieldname.equals("explanation4"))   	
	    		return "no";
	    	else if (fieldname.equals("explanation5"))   	
	    		return "no";
	    	else if (fieldname.equals("idkeyword"))
	    		return "no";			
		}
		// This is reached for an unknown datatype, or for a field that the chosen datatype does
		// not list.
		return "";
	}	
	
	// we have no blob fields in this table
	public byte[] getBlobField(String fieldname) throws Exception
    {
    	// Always returns null, whatever the field name.
    	return null;
  	}
 
	/**
	 * With getkey true, showatclients returns the raw number, for example "1". With getkey false,
	 * it returns msg0015 for 1 and msg0016 for any other value.
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception
    {
    	// takes getkey in consideration
		
		if (fieldname.equals("uniqueid"))
			return uniqueid == null ? "" : uniqueid;
		else if (fieldname.equals("version"))
			return Long.toString(version);
		else if (fieldname.equals("created"))
			return created == null ? "" : created.toString();
		else if (fieldname.equals("creator"))
			return creator == null ? "" : creator;
		else if (fieldname.equals("changed"))
			return changed == null ? "" : changed.toString();
		else if (fieldname.equals("changedfrom"))
			return changedfrom == null ? "" : changedfrom;
		else if (fieldname.equals("inuse"))
			return Integer.toString(inuse);
		else if (fieldname.equals("client"))
			return client == null ? "" : client;

		else if  (fieldname.equals("name"))   	
			return name == null ? "" : name;
		else if  (fieldname.equals("description"))   	
			return description == null ? "" : description;
		else if  (fieldname.equals("description2"))   	
			return description2 == null ? "" : description2;
		else if  (fieldname.equals("description3"))   	
			return description3 == null ? "" : description3;
		else if  (fieldname.equals("description4"))   	
			return description4 == null ? "" : description4;
		else if  (fieldname.equals("description5"))   	
			return description5 == null ? "" : description5;
		else if  (fieldname.equals("showatclients"))   	
	    		if (getkey)
	    			return Integer.toString(showatclients);
	    		else
	    			return showatclients == 1 ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null);
		else if  (fieldname.equals("label1"))   	
			return label1 == null ? "" : label1;
		else if  (fieldname.equals("label2"))   	
			return label2 == null ? "" : label2;
		else if  (fieldname.equals("label3"))   	
			return label3 == null ? "" : label3;
		else if  (fieldname.equals("label4"))   	
			return label4 == null ? "" : label4;
		else if  (fieldname.equals("label5"))   	
			return label5 == null ? "" : label5;
		else if  (fieldname.equals("explanation1"))   	
			return explanation1 == null ? "" : explanation1;
		else if  (fieldname.equals("explanation2"))   	
			return explanation2 == null ? "" : explanation2;
		else if  (fieldname.equals("explanation3"))   	
			return explanation3 == null ? "" : explanation3;
		else if  (fieldname.equals("explanation4"))   	
			return explanation4 == null ? "" : explanation4;
		else if  (fieldname.equals("explanation5"))   	
			return explanation5 == null ? "" : explanation5;

		// Unknown field names, including the KeyWord list, yield an empty string.
		return "";
	}
    
    // loads the data set for the fields and keys of the last load, with the given sql order
    public ArrayList getDataSet(String addsqlorder) throws Exception
    {    	
    	// The loader gets no connection here. It uses the table, fields, keys and sqlAdd stored by
    	// the last initiate or loadFromTable, with addsqlorder as the sort.
    	DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    	ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "netanddecision");

    	return dataSet;
    }	

    /**
     * Only de and en have texts, for indexes 4 to 16. Other languages and other indexes return "no
     * text available".
     */
    public String getTranslationText(int ndx) throws Exception
	{
		if (sysUser.getUserLanguageCode().equals("de"))
		{
			if (ndx == 16)
				return "Erklärung Parameter 5";
			if (ndx == 15)
				return "Erklärung Parameter 4";
			if (ndx == 14)
				return "Erklärung Parameter 3";
			if (ndx == 13)
				return "Erklärung Parameter 2";
			if (ndx == 12)
				return "Erklärung Parameter 1";
			if (ndx == 11)
				return "Bezeichnung Parameter 5";
			if (ndx == 10)
				return "Bezeichnung Parameter 4";
			if (ndx == 9)
				return "Bezeichnung Parameter 3";
			if (ndx == 8)
				return "Bezeichnung Parameter 2";
			if (ndx == 7)
				return "Bezeichnung Parameter 1";
			if (ndx == 6)
				return "Keyset für übrige Clients";
			if (ndx == 5)
				return "Beschreibung";
			if (ndx == 4)
				return "Schlüsselname";
		}	
		else if (sysUser.getUserLanguageCode().equals("en"))
		{
			if (ndx == 16)
				return "Explanation Parameter 5";
			if (ndx == 15)
				return "Explanation Parameter 4";
			if (ndx == 14)
				return "Explanation Parameter 3";
			if (ndx == 13)
				return "Explanation Parameter 2";
			if (ndx == 12)
				return "Explanation Parameter 1";
			if (ndx == 11)
				return "Description Parameter 5";
			if (ndx == 10)
				return "Description Parameter 4";
			if (ndx == 9)
				return "Description Parameter 3";
			if (ndx == 8)
				return "Description Parameter 2";
			// In English, the label fields with indexes 7 to 11 read "Description Parameter n".
			if (ndx == 7)
				return "Description Parameter 1";
			if (ndx == 6)
				return "Key Set for other Clients";
			if (ndx == 5)
				return "Description";
			if (ndx == 4)
				return "Key Name";
		}
		return "no text available";
	}

    
 }

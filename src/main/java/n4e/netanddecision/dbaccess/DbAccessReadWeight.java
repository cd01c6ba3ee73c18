/*
 * Loads one row of the Weight table, with its sort, value and matrix columns and the shared audit
 * columns, into this object, and can also load the Project record linked through idproject. The
 * constructors that take a user choose a message tool from the user's language code. The loading
 * constructors then call initiate, which stores the load parameters and calls loadFromTable.
 * loadFromTable builds the column list and the WHERE clause, fills the fields from exactly one
 * matching row, or sets errCode and errMess. getDefData, getFieldAsStringKey and
 * getTranslationText describe and render the loaded fields, and getDataSet reuses the stored
 * parameters to fetch many rows.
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
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

public class DbAccessReadWeight extends DbAccessRead {

	/**
	 * Read from column sort as a long; resetFields sets it back to 0 before each load.
	 */
	private long sort = 0 ;

	/**
	 * Read as a double; getFieldAsStringKey formats it through t4n with 15 as the digit argument
	 * and the default locale.
	 */
	private double value = 0 ;

	/**
	 * Flag column of length 1; getFieldAsStringKey renders 1 as message msg0015 and any other
	 * value as msg0016, unless the raw key is requested.
	 */
	private int matrix = 0 ;

	/**
	 * Set only when privfkey names idproject and the Project read returns errCode 0; it stays null
	 * when the project is not found (-17).
	 */
	private DbAccessReadProject myDbAccessReadProject = null ;


	public void setSort(long input) {
			sort = input ;
	}

	public long getSort() {
				return sort ;
	}
	public void setValue(double input) {
			value = input ;
	}

	public double getValue() {
				return value ;
	}
	public void setMatrix(int input) {
			matrix = input ;
	}

	public int getMatrix() {
				return matrix ;
	}


	public void setMyDbAccessReadProject(DbAccessReadProject input) { 
					myDbAccessReadProject = input ; 
	}
		
	public DbAccessReadProject getMyDbAccessReadProject() { 
						return myDbAccessReadProject ; 
	}
	
	/**
	 * Sets only the table metadata; no user is set and nothing is read.
	 */
	public DbAccessReadWeight() {
         setWorkFields();
    	  }

    /**
     * Sets the user and the message tool but reads nothing. The language code must not be null
     * because equals is called on it, and any code other than de, en, fr, es or gr falls back to
     * English.
     */
    public DbAccessReadWeight(List4SysUser sysUser ) {
        setSystemUser(sysUser);
    	    if ( sysUser.getUserLanguageCode().equals("de")) {
    	    	    t4m = new Tool4DbMessages_de(dbtablename);
    	    	    }                  
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("en")) {
    	    	    t4m = new Tool4DbMessages_en(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("fr")) {
    	    	     t4m = new Tool4DbMessages_fr(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("es")) {
    	    	    t4m = new Tool4DbMessages_es(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("gr")) {
    	    	    t4m = new Tool4DbMessages_gr(dbtablename);
    	    }
    	    else {
	    	    t4m = new Tool4DbMessages_en(dbtablename);
    	    }
     }

    /**
     * Reads at once, filtered by client (read_with_client true), with no extra SQL condition.
     */
    public DbAccessReadWeight(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
    	    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true) ;
    	    }

	/**
	 * A non-null conn is used as given and marked not owned (myconn false), so loadFromTable
	 * neither replaces nor closes it; with null, conn and myconn keep their inherited values.
	 */
	public DbAccessReadWeight(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, 
	                                   String privfkey, String publfkey) throws Exception {
			if (conn != null ) {
    	    			this.conn = conn ;
    	    			myconn = false ;
    	    }		
    	    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true) ;
    }

    /**
     * sqlAdd becomes one more parenthesised WHERE condition joined with AND.
     */
    public DbAccessReadWeight(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey , String sqlAdd) throws Exception {
    	    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true) ;
    	    }

	public DbAccessReadWeight(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, 
	                                   String privfkey, String publfkey, String sqlAdd) throws Exception {
			if (conn != null ) {
    	    			this.conn = conn ;
    	    			myconn = false ;
    	    }		
    	    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true) ;
    }


	/**
	 * Stores the field and key lists and sqlAdd so that getDataSet can reuse them later, then
	 * records the outcome of the read in success.
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey , String sqlAdd, boolean read_with_client) throws Exception {

	// When false, the client condition is left out of the WHERE clause for this read.
	this.read_with_client = read_with_client ;
    	    
    	setSystemUser(pUser);
    	    if ( sysUser.getUserLanguageCode().equals("de")) {
    	    	    t4m = new Tool4DbMessages_de(dbtablename);
    	    	   }                   
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("en")) {
    	    	    t4m = new Tool4DbMessages_en(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("fr")) {
    	    	     t4m = new Tool4DbMessages_fr(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("es")) {
    	    	    t4m = new Tool4DbMessages_es(dbtablename);
    	    }
    	    else
    	    if ( sysUser.getUserLanguageCode().equals("gr")) {
    	    	    t4m = new Tool4DbMessages_gr(dbtablename);
    	    }
    	    else {
	    	    t4m = new Tool4DbMessages_en(dbtablename);
    	    }
    	    
    	    fields4load = fieldlist ;
	    privfkey4load = privfkey ;
	    publfkey4load = publfkey ;
	    this.sqlAdd = sqlAdd ;
	    // Maps the private key idproject to the Project table for the superclass's foreign-key
	    // handling.
	    privateforeignkeytable.put("idproject","Project|null");
			    
    	    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
    }

    /**
     * The lists are wrapped in separators, so substring(1) drops only the leading one. For
     * example, indivTableFields.substring(1) gives "sort,value,matrix," with the trailing comma
     * kept.
     */
    public void  setWorkFields() {
    	    dbtablename = "Weight" ;

    	    // databasename is only assigned when a user is already set; loadFromTable uses it to
    	    // choose the connection set.
    	    if (sysUser != null)  databasename = sysUser.getClientDbsystemforeclient(); 

	    tblnameofprivk = ",Project," ;
	    tblnameofpublvk = "," ;
	    keynameofpublvk =  "," ;
	    tblnameofownerfield = "," ;

	    indivTableFields = ",sort,value,matrix," ;

	    privateforeignkey = ";idproject;" ;
	    publicforeignkey = ";" ;

    }

    /**
     * Returns true only when the query yields exactly one row. It returns false with errCode -19
     * when both uniqueid and sqlAdd are null, and -17 when no single row matches.
     */
    public boolean loadFromTable(String uniqueid, String fieldlist , String privfkey, String publfkey, String sqlAdd  
												    ) throws Exception {

			errCode = 0 ;
			errMess = "" ;  
		
    	    fields4load = fieldlist ;
	    privfkey4load = privfkey ;
	    publfkey4load = publfkey ;
	    this.sqlAdd = sqlAdd ;
	    
	    // Cleared first so that a failed read never looks loaded.
	    hasdata = false ;

    	    String dbsystem = databasename ;
    	    DatabaseConnectionSet myDatabaseConnectionSet =  DatabaseManager.getDatabaseConnectionSet(dbsystem);
    	   // Only an owned connection is taken from the pool; a caller's connection is kept.
    	   if ( myconn ) conn = myDatabaseConnectionSet.conn();
    	    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn); 

    	    String sqlFieldlist = "" ;
    	    String sqlPrivfkey = "" ;

		// "all" selects every table-specific column; null adds none beyond the audit columns.
		if ( fieldlist != null && fieldlist.equals("all")) {
			sqlFieldlist = indivTableFields.substring(1) ;
		}
		else
		if ( fieldlist  != null   ) {
			sqlFieldlist = fieldlist  ;

		}
		else 
			sqlFieldlist = "" ;

    	    if ( privfkey != null && privfkey.equals("all") ) {
    	    	    sqlPrivfkey = privateforeignkey.substring(1) ;
    	    }
			else
    	    if ( privfkey  != null ) {
			// Keys may carry a field list in parentheses; only the name before "(" becomes a
			// column. For example, "idproject(name)" selects idproject.
			int pos = privfkey.indexOf("(") ;
			if (pos >= 0 ) {
				StringTokenizer stok = new StringTokenizer(privfkey,";");
				while (stok.hasMoreTokens()) {
      					String xfield = stok.nextToken()  ;  
      					pos = xfield.indexOf("(") ;
      					if (pos >= 0)      					
						sqlPrivfkey = sqlPrivfkey +","+xfield.substring(0,pos) ;
					else
						sqlPrivfkey = sqlPrivfkey+","+xfield ;
				}
    	       	    	sqlPrivfkey = sqlPrivfkey.substring(1) ;  
			}
			else    	       	    	
			sqlPrivfkey = t4st.replaceToken(privfkey,";",",") ;  
    	    }
    	    else {
    	        	sqlPrivfkey = "" ;
    	    }

    	    StringTokenizer stok = null ;

    	    // Trace for fieldlist "all" and privfkey "idproject(uniqueid)": the string ends with a
    	    // comma, "idproject," is appended, and stripping the first and last characters gives
    	    // "uniqueid,version,created,creator,changed,changedfrom,inuse,client,sort,value,matrix,idproject".
    	    String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist ;
    	    if (workingSqlFieldlist.endsWith(","))   workingSqlFieldlist = workingSqlFieldlist+ (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + "," ;
    	    else workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "")) + "," ;
    	    int len = workingSqlFieldlist.length() ;
    	    workingSqlFieldlist = workingSqlFieldlist.substring(1, (len-1) ) ;
    	    if (workingSqlFieldlist.endsWith(",")) {
    	       len = workingSqlFieldlist.length() ;
    	       workingSqlFieldlist = workingSqlFieldlist.substring(0, (len-1) ) ;     	       
    	    }
    	    
    	    // Runs before the guard below, so even a refused read leaves the fields cleared.
    	    resetFields() ;
    	    
    	    // Refuses a read with neither a row id nor a condition, which would otherwise return
    	    // the whole table.
    	    if ( uniqueid == null    
    	             && sqlAdd == null) {
    			if (myconn) myDatabaseConnectionSet.connClose(conn);
    			errCode = -19 ;    
    			errMess = t4m.getMessage("msg0001", null)  ;
    			
    			return false ;
		}

	      // client is kept here and put back after a successful read, because nulling it is what
	      // removes the client condition.
	      String client_temp = client ;	
	      if (!read_with_client) client = null ; 
	
	      // Single quotes in client and uniqueid are doubled; sqlAdd is inserted as given.
	      String where1 =  client != null && client.length() > 0 ? "client='"+client.replace("'", "''")+"'" : "" ;	
	      String where2 =  uniqueid != null && uniqueid.length() > 0 ? "uniqueid='"+uniqueid.replace("'", "''")+"'" : "" ;
	      String where3 =  sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "" ;
	
	      // Each non-empty part is parenthesised and joined with AND. For example, client c1 and
	      // uniqueid u7 give " WHERE (client='c1') AND (uniqueid='u7')".
	      String where = "" ;
	      if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) where = "" ;
	      else
	      if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) where = " WHERE (" +where1+")" ;
	      else
	      if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE (" +where2+")" ;
	      else
	      if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) where = " WHERE (" +where1+") AND ("+where2+")" ;
	      else
	      if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" +where3+")"  ;
	      else
	      if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) where = " WHERE (" +where1+") AND ("+where3+")" ;
	      else
	      if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) where = " WHERE (" +where2+") AND ("+where3+")" ;
	      else
	      if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) where = " WHERE (" +where1+") AND ("+where2+") AND ("+where3+")" ;
	
	 String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM Weight "+where  ;	      
        conn.connectionlog("DbAccessReadWeight",  "sql statement", sqlStatement) ;

	ResultSet result = resSet.getResultSet(sqlStatement)	;
					        				    
            // Needs exactly one row. Zero rows or several rows both fall through to the -17 block
            // below.
            if ( result.next() && result.isFirst() && result.isLast() ) {
			
	      hasdata = true ;			

              // Columns 1 to 8 follow the fixed audit order put at the front of the select list.
              setUniqueid(result.getString(1));
              setVersion(result.getLong(2));
	      // created and changed are stored as epoch milliseconds and turned into Date objects.
	      long temp_timestamp = result.getLong(3) ;
	      Date temp_date = new Date() ;
	      temp_date.setTime(temp_timestamp);
	      setCreated(temp_date) ;              	              	
	      setCreator(result.getString(4)); 
	      temp_timestamp = result.getLong(5) ;
	      temp_date = new Date() ;
	      temp_date.setTime(temp_timestamp);
	      setChanged(temp_date) ; 
	      setChangedfrom(result.getString(6)); 
	      setInuse(result.getInt(7));
	      setClient(result.getString(8));
	      // Later columns start at index 9 in the same order as the select list. i advances for
	      // every token, including idproject, so positions stay aligned.
	      int i = 9 ;

	    	    workingSqlFieldlist = sqlFieldlist +((sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : ""))  ;
      	    	    stok = new StringTokenizer(workingSqlFieldlist, ",");
	    	    while (stok.hasMoreTokens()) {
      			String xfield = stok.nextToken() ;
      			if ( xfield.equals("sort") ) {
      					long value = result.getLong(i)  ;
       				setSort(value) ;
      			}
      			else
      			if ( xfield.equals("value") ) {
      					double value = result.getDouble(i)  ;
       				setValue(value) ;
      			}
      			else
      			if ( xfield.equals("matrix") ) {
      					int value = result.getInt(i)  ;
       				setMatrix(value) ;
      			}
      			else
      			if ( xfield.equals("idproject") ) {
      					// idproject is read by column name below when the Project record is
      					// loaded.
      					;
      			}
      			i++ ;
	    	    }
	    	    	
	    	// For each private key, the text in parentheses is the field list for the linked
	    	// record; without parentheses "all" is used.
	    	if (privfkey != null &&  privfkey.length() > 0 ) {

			String pffieldlist = "" ;

			if ( privfkey.equals("all") ) {
				privfkey = privateforeignkey.substring(1) ;
			}


      			stok = new StringTokenizer(privfkey,";");
      			while (stok.hasMoreTokens()) {
      				String xfield = stok.nextToken()  ;
      				if (xfield == null || xfield.length() == 0) continue ;
      				
      				if (xfield.indexOf("(") > -1) {
      		   
      	    				// For example, "idproject(name,code)" gives xfield "idproject" and,
      	    				// after the trailing ")" is removed, pffieldlist "name,code".
      	    				StringTokenizer stfield = new StringTokenizer(xfield, "(");
      					if (stfield.hasMoreTokens())
      						xfield= stfield.nextToken()  ;
      					if (stfield.hasMoreTokens())
      						pffieldlist = stfield.nextToken() ;
      	    					if (pffieldlist.endsWith(")")) {
      	    						pffieldlist = pffieldlist.substring(0, (pffieldlist.length()-1)); 
      	    					}
      				}
      				else { 
      					    pffieldlist = "all" ;
      				}
				
	      		if ( xfield  != null && xfield.equals("idproject") ) {
    	    	    				// Reads the project on the same connection. errCode -17 leaves
    	    	    				// the link null, 0 sets it, -19 is ignored, and any other code
    	    	    				// is copied into this object while the method still returns
    	    	    				// true.
    	    	    				DbAccessReadProject tempIdproject = new DbAccessReadProject(conn, sysUser, result.getString("idproject"), pffieldlist, null, null);
    	    	    				if (tempIdproject.errCode == -17) setMyDbAccessReadProject(null)  ; 
    	    	    				else
    	    	    				if (tempIdproject.errCode == 0) setMyDbAccessReadProject(tempIdproject) ;
    	    	    				else
    	    	    				if (tempIdproject.errCode != -19) {
    	    	    					 errCode = tempIdproject.errCode ; 
      						 errMess = tempIdproject.errMess  ;
      					}
	      		}
      			}
      		}


      			// Each public key may be written as "key(fields|orderby)"; the table and key field
      			// come from the publicforeignkeytable entry "Table|keyfield".
      			if (publfkey != null &&  publfkey.length() > 0 ) {

			String pffieldlist = "" ;

			if ( publfkey.equals("all") ) publfkey = publicforeignkey.substring(1) ;

			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);

      			stok = new StringTokenizer(publfkey,";");
      			while (stok.hasMoreTokens()) {

      					String xfield = stok.nextToken()  ;  
      					if (xfield == null || xfield.length() == 0) continue ;

      					StringTokenizer stfield = null ;

      					if (xfield.indexOf("(") > -1) {
      		   				stfield = new StringTokenizer(xfield, "(") ;
      						if (stfield.hasMoreTokens()) xfield= stfield.nextToken()  ;
      						if (stfield.hasMoreTokens())   pffieldlist = stfield.nextToken() ;
      	    						if (pffieldlist.endsWith(")")) {
      	    							pffieldlist = pffieldlist.substring(0, (pffieldlist.length()-1)); 
      	    						} 
      					}
      					else pffieldlist = "all" ;

					String orderby = null ;
					// For example, "name,code|name" splits into pffieldlist "name,code" and
					// orderby "name".
					if (pffieldlist.indexOf("|") >  -1) {
						stfield = new StringTokenizer(pffieldlist, "|");
      						if (stfield.hasMoreTokens()) pffieldlist= stfield.nextToken()  ;
      						if (stfield.hasMoreTokens()) orderby = stfield.nextToken() ;
					}
				
      					//read dataset from database
      					String pfTableName = publicforeignkeytable.get(xfield) ;
      					String pfkeyfield = "" ;

      					StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
      					if (staccess.hasMoreTokens()) pfTableName= staccess.nextToken()  ;
      					if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken() ;


      					// Selects the related rows whose key field equals this row's uniqueid.
      					String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'" ;


      					 dsl.getDataSet(sysUser, pfTableName, pffieldlist,  null, null, 
						sql, orderby, "netanddecision") ;
      				}
      			}

	    	    if (!read_with_client) client = client_temp ;	
	
	    	    // Releases the result set and, only when owned, the connection before reporting
	    	    // success.
	    	    resSet.closeResultSet() ;
	      resSet = null ;
    	    		if (myconn) myDatabaseConnectionSet.connClose(conn);
      		 return true ; 
		}
		{	 
    			// Reached when the row count is not exactly one; the owned connection is closed
    			// and errCode is set to -17 with msg0002.
    			if (myconn) myDatabaseConnectionSet.connClose(conn);
    			errCode = -17 ;    
    			errMess = t4m.getMessage("msg0002", null)  ;

      	return false ; 
        }
    }

	/**
	 * Clears the audit fields, the Weight columns and the project link, but not client.
	 */
	private void resetFields() throws Exception {


    	    uniqueid = null ;
    	    version = 0 ;
    	    created = null ;
    	    creator = null ;
    	    changed = null ;
    	    changedfrom = null ;
    	    inuse = 0 ;
	
    		sort  = 0 ;
    	

    	    	value  = 0 ;
    	

    	    	matrix  = 0 ;
    	

		myDbAccessReadProject = null ;
    	    	

	}



   /**
    * Returns metadata for a field by kind: label, type, length or needed. Unknown fields or kinds
    * give "". idproject has no label, so it also gives "".
    */
   public String getDefData(String fieldname, String datatype) throws Exception { 

   	if ( datatype.equals("label")) {


    			if ( fieldname.equals("sort") ) return getTranslationText(36);
    			else
    		

    			if ( fieldname.equals("value") ) return getTranslationText(35);
    			else
    		

    			if ( fieldname.equals("matrix") ) return getTranslationText(38);
    		
   	}
   	else
   	if ( datatype.equals("type")) {


    		if ( fieldname.equals("sort") ) return "long";
    		else
    	

    		if ( fieldname.equals("value") ) return "decimal_hp";
    		else
    	

    		if ( fieldname.equals("matrix") ) return "flag";
    	

    		if ( fieldname.equals("idproject") ) return "privateforeignkey";
   	}
   	else
   	if ( datatype.equals("length")) {


    		if ( fieldname.equals("sort") ) return "20";
    		else
    	

    		if ( fieldname.equals("value") ) return "20";
    		else
    	

    		if ( fieldname.equals("matrix") ) return "1";
    	

    		if ( fieldname.equals("idproject") ) return "35";
    	

   	}
   	else
   	if ( datatype.equals("needed")) {


    		if ( fieldname.equals("sort") ) return "no";
    		else
    	

    		if ( fieldname.equals("value") ) return "no";
    		else
    	

    		if ( fieldname.equals("matrix") ) return "no";
    	

    		if ( fieldname.equals("idproject") ) return "no";
    	

   	}
   	return "";

    }


    /**
     * Weight has no blob columns, so every field name gives null.
     */
    public byte[] getBlobField(String fieldname) throws Exception {         

  	  byte[] b = null ;
    	   


         return b ;

    }  

    /**
     * Returns the loaded value of the named field as text, with null values turned into "". getkey
     * is unboxed only for matrix, so it must not be null when matrix is asked for.
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {

       if ( fieldname.equals("uniqueid")) return uniqueid == null ? "" : uniqueid ;
       else
       if ( fieldname.equals("version")) return Long.toString(version) ;
	      else
       if ( fieldname.equals("created")) return created == null ? "" : created.toString() ;
       else
       if ( fieldname.equals("creator"))  return creator == null ? "" : creator ;
       else
       if ( fieldname.equals("changed")) return changed == null ? "" : changed.toString() ;
       else
       if ( fieldname.equals("changedfrom")) return changedfrom == null ? "" : changedfrom ;
       else
       if ( fieldname.equals("inuse"))  return Integer.toString(inuse) ;
       else
       if ( fieldname.equals("client")) return  client == null ? "" : client ;

    	
   		if ( fieldname.equals("sort")) return Long.toString(sort) ;
       else
    	
   		if ( fieldname.equals("value")) return t4n.getNumber2String(value, 15, SystemService.getLocaleDef()) ;
       else
    	
   		if ( fieldname.equals("matrix")) {
   			// true gives the raw 0/1 key; false gives the localized message text.
   			if (getkey) return  Integer.toString(matrix) ;
   				else
   					return matrix == 1 ?    t4m.getMessage("msg0015", null) :  t4m.getMessage("msg0016", null)   ;
   		}
       else
    	
   		if ( fieldname.equals("idproject")) return getMyDbAccessReadProject() == null ? "" : getMyDbAccessReadProject().getUniqueid() ;
   			
  	 return "" ;

    }

    
    /**
     * Reuses the field and key lists and sqlAdd from the last load, adding addsqlorder, to read
     * many Weight rows instead of one.
     */
    public ArrayList getDataSet(String addsqlorder) throws Exception {
    	    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();    	    
    	    ArrayList dataSet =    dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load,
    	               sqlAdd, addsqlorder,"netanddecision");

    	return dataSet ;
    }

	/**
	 * Labels exist only for de and en; other languages and unknown indexes give "no text
	 * available". Index 35 is value, 36 is sort and 38 is matrix, as getDefData uses them.
	 */
	public String getTranslationText(int ndx) throws Exception {

		if ( sysUser.getUserLanguageCode().equals("de")) {


      	if (ndx==38) return "Matrix" ;
      	else

      	if (ndx==36) return "Sortierfeld" ;
      	else

      	if (ndx==35) return "Wert" ;
      	
		}
		else
		if ( sysUser.getUserLanguageCode().equals("en")) {


      	if (ndx==38) return "Matrix" ;
      	else

      	if (ndx==36) return "Sort Field" ;
      	else

      	if (ndx==35) return "Value" ;
      	
		}

		return "no text available" ;

	}

}

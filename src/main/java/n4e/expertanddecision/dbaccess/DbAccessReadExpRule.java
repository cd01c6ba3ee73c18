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
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

public class DbAccessReadExpRule extends DbAccessRead {
	private long ruleid = 0 ;
	private int enabled = 0 ;
	private String description = "" ;
	private double priorprob = 0 ;
 
	private ArrayList myDbAccessExpCondition = null ;
	private DbAccessReadExpSystem myDbAccessReadExpSystem = null ;

  /**
   * sets ruleid
   * ruleid
   *
   * @param input

   */
  public void setRuleid(long input) {
		ruleid = input ;
	}
  /**
   * returns ruleid
   * ruleid
   *
   * @return ruleid
   */
  public long getRuleid() {
		return ruleid ;
	}
  /**
   * sets enabled
   * enabled
   *
   * @param input

   */
  public void setEnabled(int input) {
		enabled = input ;
	}
  /**
   * returns enabled
   * enabled
   *
   * @return enabled
   */
  public int getEnabled() {
		return enabled ;
	}
  /**
   * sets description
   * description
   *
   * @param input

   */
  public void setDescription(String input) {
		description = input ;
	}
  /**
   * returns description
   * description
   *
   * @return description
   */
  public String getDescription() {
		return description ;
	}
  /**
   * sets priorprob
   * priorprob
   *
   * @param input

   */
  public void setPriorprob(double input) {
		priorprob = input ;
	}
  /**
   * returns priorprob
   * priorprob
   *
   * @return priorprob
   */
  public double getPriorprob() {
		return priorprob ;
	}
  /**
   * sets idexpcondition
   *
   * ArrayList of ExpCondition
   * DbAccessExpCondition
   * @param input

   */
  public void setMyDbAccessExpCondition(ArrayList input) {
		myDbAccessExpCondition = input ;
	}
  /**
   * returns idexpcondition
   *
   * ArrayList of ExpCondition
   * DbAccessExpCondition
   * @return idexpcondition
   */
  public ArrayList getMyDbAccessExpCondition() {
		return myDbAccessExpCondition ;
	}
  /**
   * sets idexpsystem
   *
   * ExpSystem
   * DbAccessReadExpSystem
   * @param input

   */
  public void setMyDbAccessReadExpSystem(DbAccessReadExpSystem input) {
		myDbAccessReadExpSystem = input ;
	}
  /**
   * returns idexpsystem
   *
   * ExpSystem
   * DbAccessReadExpSystem
   * @return idexpsystem
   */
  public DbAccessReadExpSystem getMyDbAccessReadExpSystem() {
		return myDbAccessReadExpSystem ;
	}

  /**
   * Only the table layout is set here; no user is known and nothing is read.
   */
  public DbAccessReadExpRule() {
    this.setWorkFields() ;
	}

  /**
   * sets only the user and the message texts, nothing is read
   */
  public DbAccessReadExpRule(List4SysUser sysUser) {
	  this.setSystemUser(sysUser) ;
	  // Any language code other than de, en, fr, es or gr falls back to English messages.
	  if ( sysUser.getUserLanguageCode().equals("de") ) {
		  this.t4m = new Tool4DbMessages_de(this.dbtablename) ;
        }
        else
	  if ( sysUser.getUserLanguageCode().equals("en") ) {
		  this.t4m = new Tool4DbMessages_en(this.dbtablename) ;
        }
        else
	  if ( sysUser.getUserLanguageCode().equals("fr") ) {
		  this.t4m = new Tool4DbMessages_fr(this.dbtablename) ;
        }
        else
	  if ( sysUser.getUserLanguageCode().equals("es") ) {
		  this.t4m = new Tool4DbMessages_es(this.dbtablename) ;
        }
        else
	  if ( sysUser.getUserLanguageCode().equals("gr") ) {
		  this.t4m = new Tool4DbMessages_gr(this.dbtablename) ;
        } else {
		  this.t4m = new Tool4DbMessages_en(this.dbtablename) ;
        } 
  }

	/**
	 * constructor, which does connect to the database and reads 
	 * the ResultSet according to the parameters.
	 * @param fieldlist comma separated list of fieldnames, that are necessary. 
	 *        format:   <fieldname>,<fieldname>,<fieldname>,<fieldname>, ...
	 *        -->possible fields: all, <tablespecificfieldname1>, <tablespecificfieldname2>, .... 
	 *
	 * @param privfkey semicolon separated list of privatefieldnames, that are necessary. 
	 *                 The format: <privfieldname>;<privfieldname>;... 
	 *        -->possible fields: all, fieldname1;fieldname2;fieldname3;...
	 *        -->possible details: fieldname1(all);fieldname2(uniqueid);...
	 *
	 * @param publfkey semicolon separated list of public foreign keys to be read. 
	 *        -->possible fields: fieldname1(all|sortfield);fieldname2(uniqueid|sortfield);...
	 *
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	 */
  public DbAccessReadExpRule(List4SysUser sysUser, String uniqueid, String fieldlist, 
        String privfkey, String publfkey) throws Exception {
    // No connection is passed, and the client filter is always applied.
    this.initiate(sysUser, uniqueid, fieldlist, 
        privfkey, publfkey, null, true);
  }

	/**
	 * constructor, which uses a connection and reads the ResultSet according to the parameters.
  	 * @param conn connection to the database; if null, an own connection is used
	 * @param fieldlist comma separated list of fieldnames, that are necessary. 
	 *        format:   <fieldname>,<fieldname>,<fieldname>,<fieldname>, ...
	 *        -->possible fields: all, <tablespecificfieldname1>, <tablespecificfieldname2>, .... 
	 *
	 * @param privfkey semicolon separated list of privatefieldnames, that are necessary. 
	 *                 The format: <privfieldname>;<privfieldname>;... 
	 *        -->possible fields: all, fieldname1;fieldname2;fieldname3;...
	 *        -->possible details: fieldname1(all);fieldname2(uniqueid);...
	 *
	 * @param publfkey semicolon separated list of public foreign keys to be read. 
	 *        -->possible fields: fieldname1(all|sortfield);fieldname2(uniqueid|sortfield);...
	 *
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	 */
  public DbAccessReadExpRule(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, 
        String privfkey, String publfkey) throws Exception {
	super() ;

    // A connection passed in belongs to the caller: myconn false keeps loadFromTable from opening
    // or closing it. A null connection leaves the own-connection handling in place.
    if ( conn != null ) {
      // there is a connection
      this.conn = conn ;
	  myconn = false ;
    }

    this.initiate(sysUser, uniqueid, fieldlist, 
        privfkey, publfkey, null, true);
  }
	 
	/**
	 * constructor, which does connect to the database and reads 
	 * the ResultSet according to the parameters.
	 * @param fieldlist comma separated list of fieldnames, that are necessary. 
	 *        format:   <fieldname>,<fieldname>,<fieldname>,<fieldname>, ...
	 *        --possible fields: all, <tablespecificfieldname1>, <tablespecificfieldname2>, .... 
	 *
	 * @param privfkey semicolon separated list of privatefieldnames, that are necessary. 
	 *                 The format: <privfieldname>;<privfieldname>;... 
	 *        -->possible fields: all, fieldname1;fieldname2;fieldname3;...
	 *        -->possible details: fieldname1(all);fieldname2(uniqueid);...
	 *
	 * @param publfkey semicolon separated list of public foreign keys to be read. 
	 *        -->possible fields: fieldname1(all|sortfield);fieldname2(uniqueid|sortfield);...
	 *
	 * @param sqlAdd additional sql condition for the WHERE clause.
	 *
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	 */
  public DbAccessReadExpRule(List4SysUser sysUser, String uniqueid, String fieldlist, 
        String privfkey, String publfkey, String sqlAdd) throws Exception {
    // Like the constructor above, with sqlAdd added to the WHERE clause.
    this.initiate(sysUser, uniqueid, fieldlist, 
        privfkey, publfkey, sqlAdd, true);
  }
  
	/**
	 * constructor, which uses a connection and reads the ResultSet according to the parameters.
  	 * @param conn connection to the database; if null, an own connection is used
	 * @param fieldlist comma separated list of fieldnames, that are necessary. 
	 *        format:   <fieldname>,<fieldname>,<fieldname>,<fieldname>, ...
	 *        --possible fields: all, <tablespecificfieldname1>, <tablespecificfieldname2>, .... 
	 *
	 * @param privfkey semicolon separated list of privatefieldnames, that are necessary. 
	 *                 The format: <privfieldname>;<privfieldname>;... 
	 *        -->possible fields: all, fieldname1;fieldname2;fieldname3;...
	 *        -->possible details: fieldname1(all);fieldname2(uniqueid);...
	 *
	 * @param publfkey semicolon separated list of public foreign keys to be read. 
	 *        -->possible fields: fieldname1(all|sortfield);fieldname2(uniqueid|sortfield);...
	 *
	 * @param sqlAdd additional sql condition for the WHERE clause.
	 *
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	 */
  public DbAccessReadExpRule(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, 
        String privfkey, String publfkey, String sqlAdd) throws Exception {
	super() ;

    // A connection passed in belongs to the caller and is neither opened nor closed here; null
    // leaves the own-connection handling in place.
    if ( conn != null ) {
      // there is a connection
      this.conn = conn ;
	  myconn = false ;
    }

    this.initiate(sysUser, uniqueid, fieldlist, 
        privfkey, publfkey, sqlAdd, true);
  }
 
    /**
     * initiate the class with start values
     * @param sysUser User that is logged in
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	   * @param fieldlist this is a "," delimited string of field names, which
     *                shall be read.
     *        Example: fieldname1,fieldname2,fieldname3,...,fieldnameN
     * @param privfkey this is a ";" delimited string, that describes the
     *                 private foreign keys. 
     *        Example: all;key1fieldnames;key2fieldnames;...;keyNfieldnames
     *        parameters: all - all fields are read
     *                    key<n>fieldnames may have the formats
     *                      fieldname - this field is read
     *                      fieldname(all) - all fields are read
     *                      fieldname(fieldlist) - these fields are read
     * @param publfkey similar to privfkey but for public foreign keys
     * @param sqlAdd additional sql condition for the WHERE clause.
	   * @param read_with_client true - if clientid shall be used; false else
     */
   public void initiate(List4SysUser sysUser, String uniqueid, String fieldlist, 
        String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
		 
	this.read_with_client = read_with_client ;

    this.setSystemUser(sysUser) ;
	// Messages are chosen before loading because the error paths of loadFromTable read t4m.
	if ( this.sysUser.getUserLanguageCode().equals("de") ) {
		this.t4m = new Tool4DbMessages_de(this.dbtablename) ;
    } else
	  if ( this.sysUser.getUserLanguageCode().equals("en") ) {
		  this.t4m = new Tool4DbMessages_en(this.dbtablename) ;
        }
        else
	  if ( this.sysUser.getUserLanguageCode().equals("fr") ) {
		  this.t4m = new Tool4DbMessages_fr(this.dbtablename) ;
        }
        else
	  if ( this.sysUser.getUserLanguageCode().equals("es") ) {
		  this.t4m = new Tool4DbMessages_es(this.dbtablename) ;
        }
        else
	  if ( this.sysUser.getUserLanguageCode().equals("gr") ) {
		  this.t4m = new Tool4DbMessages_gr(this.dbtablename) ;
        } else {
		  this.t4m = new Tool4DbMessages_en(this.dbtablename) ;
        } 

	this.fields4load = fieldlist ;
	this.privfkey4load = privfkey ;
	this.publfkey4load = publfkey ;
    this.sqlAdd=sqlAdd ;

    // loadFromTable looks these entries up for foreign keys, in the format "table|keyfield". The
    // public key points back from ExpCondition to this rule; the private key carries no back
    // reference.
    publicforeignkeytable.put("idexpcondition","ExpCondition|idexprule") ;
    privateforeignkeytable.put("idexpsystem","ExpSystem|null") ;
    this.success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd) ;
  }

	/**
	 * sets the important fields
   * all fields that are stored in database tables are called 'workfield'
   * there are dependancies between the tables and therefore between the fields
   * table 'public': ExpCondition
	 */
	public void setWorkFields() {

		// All list fields start with their delimiter so that loadFromTable can strip it with
		// substring(1).
		this.dbtablename="ExpRule" ;
		// databasename is set only when a user is already known, so the no-argument constructor
		// leaves it unset.
		if ( this.sysUser != null ) this.databasename = this.sysUser.getClientDbsystemforeclient() ;

		this.tblnameofprivk=",ExpSystem," ;
		this.tblnameofpublvk=",ExpCondition," ;
		this.keynameofpublvk=",idexprule," ;
		this.tblnameofownerfield=",";
    this.indivTableFields = ",ruleid,enabled,description,priorprob," ;
    this.privateforeignkey= ";idexpsystem;" ;
    this.publicforeignkey= ";idexpcondition;" ;

	}

	/**
	 * function, which loads from the table.
	 * @param fieldlist a comma separated string list of fieldnames, that are necessary. 
	 *        format:   <fieldname>,<fieldname>,<fieldname>,<fieldname>, ...
	 *        --possible fields: all, <tablespecificfieldname1>, <tablespecificfieldname2>, .... 
	 *
	 * @param privfkey a semicolon separated string list of privatefieldnames, that are necessary. 
	 *                 The format: <privfieldname>;<privfieldname>;... 
	 *        -->possible fields: all, fieldname1;fieldname2;fieldname3;...
	 *        -->possible details: fieldname1(all);fieldname2(uniqueid);...
	 *
	 * @param publfkey a semicolon separated string with keywords of public foreign keys of this table.
	 *        -->possible fields: all, fieldname1(fieldlist|orderby);...
	 *
	 * @param sqlAdd additional sql condition for the WHERE clause.
	 *
	 * @param uniqueid is the uniqueID for display of special dbtable entrys.
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, 
		String privfkey, String publfkey, String sqlAdd) throws Exception {

		// Error state and hasdata are cleared first so that values from an earlier load do not
		// survive a failed one.
		this.errCode = 0 ;
		this.errMess = "" ;

		this.fields4load = fieldlist ;
		this.privfkey4load = privfkey ;
		this.publfkey4load = publfkey ;
    this.sqlAdd=sqlAdd ;
		this.hasdata = false ;

    String dbsystem = this.databasename;
    DatabaseConnectionSet myDatabaseConnectionSet = null;
  	myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet( dbsystem );

	// With an own connection a new connection is taken for every load and closed on each return
	// path.
	if ( this.myconn ) this.conn = myDatabaseConnectionSet.conn();
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet( dbsystem, this.conn );

		String sqlFieldlist = "" ;
		String sqlPrivfkey = "" ;
		if ( (fieldlist!=null) && fieldlist.equals("all") ) {
			sqlFieldlist = this.indivTableFields.substring(1) ;
    } else
		  if ( fieldlist != null ) {
  			sqlFieldlist = fieldlist ;
      } else
  				sqlFieldlist = "" ;

		if ( (privfkey!=null) && privfkey.equals("all") ) 
			sqlPrivfkey = this.privateforeignkey.substring(1) ;
		else
		  if ( privfkey != null ) {
        // Detail parts in brackets are cut off for the SELECT. Example: "idexpsystem(all)" gives
        // the column "idexpsystem". Without a bracket the ";" separators are simply turned into
        // ",".
        int pos = privfkey.indexOf("(") ;
        if ( pos >= 0 ) {
          StringTokenizer stok = new StringTokenizer(privfkey, ";") ;
          while ( stok.hasMoreTokens() ) {
            String xfield = stok.nextToken() ;
            pos = xfield.indexOf("(") ;
            if ( pos >= 0 ) 
              sqlPrivfkey += "," + xfield.substring(0, pos) ;
            else
              sqlPrivfkey += "," + xfield ;
          }
          sqlPrivfkey = sqlPrivfkey.substring(1) ;
        } else
              sqlPrivfkey = this.t4st.replaceToken(privfkey,";",",") ;
      }
			else 
				sqlPrivfkey = "" ;

		StringTokenizer stok = null ;

		// The list is framed with commas and trimmed below. Example: fieldlist "ruleid,enabled"
		// and privfkey "idexpsystem" give
		// "uniqueid,version,created,creator,changed,changedfrom,inuse,client,ruleid,enabled,idexpsystem".
		String workingSqlFieldlist = "," + 
			"uniqueid,version,created,creator,changed,changedfrom,inuse,client" + "," +
			sqlFieldlist ;
		if ( workingSqlFieldlist.endsWith(",") ) {
			workingSqlFieldlist += (sqlPrivfkey.length()>0 ? sqlPrivfkey : "") + "," ;
    }
		else
			workingSqlFieldlist += (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "") + "," ;
		
		// remove the first and the last ","

		int len =  workingSqlFieldlist.length() ;
		workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1) ;
		// A second trim is needed when fieldlist is "all" and no private key is given:
		// indivTableFields then leaves "...priorprob,," and one cut still leaves a trailing comma.
		if ( workingSqlFieldlist.endsWith(",") ) {
			len =  workingSqlFieldlist.length() ;
			workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1) ;
		}

		// reset all fields

		this.resetFields() ;

		//
		// read the child node data
		//

		// the uniqueid/sqlAdd determines the objectid and delivers only one record
		if ( (uniqueid == null) && (sqlAdd== null) ) {
            if ( this.myconn ) myDatabaseConnectionSet.connClose(this.conn);

			this.errCode = -19 ;
			this.errMess = this.t4m.getMessage("msg0001",null) ;
			return false ;
		}

    // just for the read the client must be reset

    String client_temp = this.client ;
    // The client filter is left out for this read when read_with_client is false. The saved value
    // is put back only on the path that found a row.
    if ( this.read_with_client == false ) this.client = null ;

    String where1 = "" ;
    String where2 = "" ;
    String where3 = "" ;
    String where = "" ;

    // Single quotes are doubled so client and uniqueid stay inside their SQL string literals.
    // sqlAdd is inserted verbatim and must already be a valid SQL condition.
    if ( (this.client==null) || (this.client.length()==0) )
      where1 = "" ;
    else
      where1 = "client='" + this.client.replace("'", "''") + "'" ;
    if ( (uniqueid==null) || (uniqueid.length()==0) ) 
      where2 = "" ;
    else
      where2 = "uniqueid='" + uniqueid.replace("'", "''") + "'" ;
    if ( (sqlAdd==null) || (sqlAdd.length()==0) ) 
      where3 = "" ;
    else
      where3 = sqlAdd ;

    // Each non-empty part is bracketed and the parts are joined with AND; with all parts empty
    // there is no WHERE. Example: client "c1" and uniqueid "u1" give " WHERE (client='c1') AND
    // (uniqueid='u1')".
    if ( (where1.length()==0) && (where2.length()==0) && (where3.length()==0) )
      where = "" ;
    else
    if ( (where1.length()>0) && (where2.length()==0) && (where3.length()==0) )
      where = " WHERE (" + where1 + ")" ;
    else
    if ( (where1.length()==0) && (where2.length()>0) && (where3.length()==0) )
      where = " WHERE (" + where2 + ")" ;
    else
    if ( (where1.length()>0) && (where2.length()>0) && (where3.length()==0) )
      where = " WHERE (" + where1 + ") AND (" + where2 + ")" ;
    else
    if ( (where1.length()==0) && (where2.length()==0) && (where3.length()>0) )
      where = " WHERE (" + where3 + ")" ;
    else
    if ( (where1.length()>0) && (where2.length()==0) && (where3.length()>0) )
      where = " WHERE (" + where1 + ") AND (" + where3 + ")" ;
    else
    if ( (where1.length()==0) && (where2.length()>0) && (where3.length()>0) )
      where = " WHERE (" + where2 + ") AND (" + where3 + ")" ;
    else
    if ( (where1.length()>0) && (where2.length()>0) && (where3.length()>0) )
      where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")" ;
	
    String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM ExpRule " + where ;
    conn.connectionlog("DbAccessReadExpRule","sql statement", sqlStatement);

    ResultSet result = resSet.getResultSet(sqlStatement);

			// Only a result with exactly one row counts as found; no row or more than one row both
			// end in errCode -17 with msg0002, and nothing is loaded.
			if ( result.next() && result.isFirst() && result.isLast() ) {

				this.hasdata = true ;

        // get basic data

				this.setUniqueid(result.getString(1)) ;
        this.setVersion(result.getLong(2)) ;
        // created and changed are stored as milliseconds since the epoch; a stored 0 gives
        // 1970-01-01 00:00 UTC.
        long temp_timestamp = result.getLong(3) ;
        Date temp_date = new Date() ;
        temp_date.setTime(temp_timestamp) ;
        this.setCreated(temp_date) ;
        this.setCreator(result.getString(4)) ;
        temp_timestamp = result.getLong(5) ;
        temp_date = new Date() ;
        temp_date.setTime(temp_timestamp) ;
        this.setChanged(temp_date) ;
        this.setChangedfrom(result.getString(6)) ;
        this.setInuse(result.getInt(7)) ;
        this.setClient(result.getString(8)) ;

        // get data specifically for this table

        int i = 9 ;
				workingSqlFieldlist = sqlFieldlist + 
          (sqlPrivfkey.length()>0 ? "," + sqlPrivfkey : "") ;
				stok = new StringTokenizer(workingSqlFieldlist,",") ;
				while ( stok.hasMoreTokens() ) {
					String xfield = stok.nextToken() ;
          			if ( xfield.equals("ruleid") ) {
              				long value = result.getLong(i) ;
              				this.setRuleid(value) ;
          			} else
					if ( xfield.equals("enabled") ) {
              				int value = result.getInt(i) ;
              				this.setEnabled(value) ;
          			} else
					if ( xfield.equals("description") ) {
              				// A NULL description becomes "" instead of being passed to
              				// replaceSQLWithChars.
              				String value = (result.getString(i)==null) ? "" : 
                                   this.t4st.replaceSQLWithChars(result.getString(i)) ;
              				this.setDescription(value) ;
          			} else
					if ( xfield.equals("priorprob") ) {
              				double value = result.getDouble(i) ;
              				this.setPriorprob(value) ;
          			} else
					if ( xfield.equals("idexpsystem") ) {
          			} 
          			// The index advances for every name, also for unknown names and for
          			// idexpsystem, which is read later by name; skipping it would shift every
          			// following column.
          			i++ ;
        }

		//
		// read the privat foreign node data
		//
		if ( privfkey != null && privfkey.length()>0 ) {

			String pffieldlist="" ;

			// "all" expands to the stored key list. That list uses ";", so it can be split by the
			// tokenizer below.
			if ( privfkey.equals("all") ) privfkey = this.privateforeignkey.substring(1) ;
			stok = new StringTokenizer(privfkey, ";") ;
			while ( stok.hasMoreTokens() ) {
				String xfield = stok.nextToken() ;
				if ( xfield != null && xfield.length()!= 0 ) {
					if (xfield.indexOf("(")>-1) {
						// Example: "idexpsystem(uniqueid)" gives the key "idexpsystem" and the
						// field list "uniqueid". A key without a bracket loads all fields.
						StringTokenizer stfield = new StringTokenizer(xfield,"(") ;
						if ( stfield.hasMoreTokens() ) xfield=stfield.nextToken() ;
						if ( stfield.hasMoreTokens() ) pffieldlist=stfield.nextToken() ;
						if ( pffieldlist.endsWith(")") ) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1) ;
					} else 
						pffieldlist="all" ;

					if ( xfield.equals("idexpsystem") ) {
		  				// result.getString("idexpsystem") works because a non-empty privfkey also
		  				// puts idexpsystem into the SELECT list. The given connection is passed
		  				// on, so the nested read does not open its own.
		  				DbAccessReadExpSystem tempIdexpsystem = new 
							DbAccessReadExpSystem(this.conn, sysUser, result.getString("idexpsystem"), pffieldlist, null, null);
						// -17 means the referenced ExpSystem row was not found, and the reference
						// is then left empty. -19 is ignored, and any other code is copied to this
						// object. loadFromTable still returns true in that case, so callers must
						// check errCode.
						if ( tempIdexpsystem.errCode == -17 ) {
		  					this.setMyDbAccessReadExpSystem(null) ;
				  			continue ;
            			} else
							if ( tempIdexpsystem.errCode == 0 ) {
		  						this.setMyDbAccessReadExpSystem(tempIdexpsystem) ;
				  				continue ;
            				} else
								if ( tempIdexpsystem.errCode != -19 ) {
									this.errCode = tempIdexpsystem.errCode ;
									this.errMess = tempIdexpsystem.errMess ;
								}
					}  else
						continue ; // end if 
				}	// end if 
			}	// end while 
		} // end if

		//
		// read the public foreign node data
		//
		if ( publfkey != null && publfkey.length()>0 ) {
			String pffieldlist="" ;
			if ( publfkey.equals("all") ) publfkey = this.publicforeignkey.substring(1) ;
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn) ;

			stok = new StringTokenizer(publfkey, ";") ;
			while ( stok.hasMoreTokens() ) {
				String xfield = stok.nextToken() ;
				if ( xfield != null && xfield.length()!= 0 ) {
					StringTokenizer stfield = null ;
					if (xfield.indexOf("(")>-1) {
						stfield = new StringTokenizer(xfield,"(") ;
						if ( stfield.hasMoreTokens() ) xfield=stfield.nextToken() ;
						if ( stfield.hasMoreTokens() ) pffieldlist=stfield.nextToken() ;
						if ( pffieldlist.endsWith(")") ) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1) ;
					} else
						pffieldlist="all" ;

          // Example: "idexpcondition(all|sortfield)" gives the field list "all" and the order
          // "sortfield"; without "|" no order is given.
          String orderby = null;
					if (pffieldlist.indexOf("|")>-1) {
						stfield = new StringTokenizer(pffieldlist,"|") ;
						if ( stfield.hasMoreTokens() ) pffieldlist=stfield.nextToken() ;
						if ( stfield.hasMoreTokens() ) orderby=stfield.nextToken() ;
            } 
            
					// xfield must be a key of publicforeignkeytable. Its value "table|keyfield" is
					// split, so "ExpCondition|idexprule" selects ExpCondition rows whose idexprule
					// equals this row's uniqueid.
					String pfTableName = this.publicforeignkeytable.get(xfield) ;
          		String pfkeyfield = "" ;
					StringTokenizer staccess = new StringTokenizer(pfTableName,"|") ;
				  	if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken() ;
				  	if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken() ;

					String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'" ;
          			ArrayList keyList = dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, 
                						null, null, sql, orderby, "expertanddecision") ;

					if ( xfield.equals("idexpcondition") ) {
		  				this.setMyDbAccessExpCondition(keyList) ;
            			} 
				}	// end if 
			}	// end while 
		} // end if

    // set the client back to its original value

    if ( this.read_with_client == false ) this.client = client_temp ;

		// close all resSets and result sets
		resSet.closeResultSet() ;
		resSet=null;

		// close all connections
        if ( this.myconn ) myDatabaseConnectionSet.connClose(this.conn);

		return true ;
		} else {
            if ( this.myconn ) myDatabaseConnectionSet.connClose(this.conn);
			this.errCode = -17 ;
			this.errMess = this.t4m.getMessage("msg0002",null) ;
			return false ;
		}

	  }	// end public boolean loadFromTable()

	// internal functions
	private void resetFields() throws Exception {
		// description becomes null, not "", and the getters turn null back into "". The condition
		// list becomes an empty list, so it is never null after a load. client is not reset.
		this.uniqueid = null ;
		this.version = 0 ;
		this.created = null ;
		this.creator = null ;
		this.changed = null ;
		this.changedfrom = null ;
		this.inuse = 0 ;
		this.ruleid = 0 ;
		this.enabled = 0 ;
		this.description = null ;
		this.priorprob = 0 ;
	
		this.myDbAccessExpCondition = new ArrayList();
		this.myDbAccessReadExpSystem = null ;
	} 

	/**
	 * gets the default data per fieldname
	 * @param fieldname the fieldname for which the data is taken
	 * @param datatype the type of data   
	 * @throws Exception 
	 */
	@Override
	public String getDefData(String fieldname, String datatype) throws Exception {
		// Unknown field names or data types return "". The foreign keys have type, length and
		// needed entries but no label.
		if ( datatype.equals("label") ) {
			if ( fieldname.equals("ruleid") ) {
        		return this.getTranslationText(25) ;
        	} else
			if ( fieldname.equals("enabled") ) {
        		return this.getTranslationText(26) ;
        	} else
			if ( fieldname.equals("description") ) {
        		return this.getTranslationText(2) ;
        	} else
			if ( fieldname.equals("priorprob") ) {
        		return this.getTranslationText(42) ;
        	} 
    	} else
		if ( datatype.equals("type") ) {
			if ( fieldname.equals("ruleid") ) {
        		return "long" ;
        	} else
			if ( fieldname.equals("enabled") ) {
        		return "flag" ;
        	} else
			if ( fieldname.equals("description") ) {
        		return "char" ;
        	} else
			if ( fieldname.equals("priorprob") ) {
        		return "decimal_hp" ;
        	} else
			if ( fieldname.equals("idexpcondition") ) {
        		return "publicforeignkey" ;
        	} else
			if ( fieldname.equals("idexpsystem") ) {
        		return "privateforeignkey" ;
        	} 
    	} else
		if ( datatype.equals("length") ) {
			if ( fieldname.equals("ruleid") ) {
        		return "20" ;
        	} else
			if ( fieldname.equals("enabled") ) {
        		return "1" ;
        	} else
			if ( fieldname.equals("description") ) {
        		return "300" ;
        	} else
			if ( fieldname.equals("priorprob") ) {
        		return "12" ;
        	} else
			if ( fieldname.equals("idexpcondition") ) {
        		return "35" ;
        	} else
			if ( fieldname.equals("idexpsystem") ) {
        		return "35" ;
        	} 
    	} else
		if ( datatype.equals("needed") ) {
			if ( fieldname.equals("ruleid") ) {
        		return "yes" ;
        	} else
			if ( fieldname.equals("enabled") ) {
        		return "no" ;
        	} else
			if ( fieldname.equals("description") ) {
        		return "no" ;
        	} else
			if ( fieldname.equals("priorprob") ) {
        		return "no" ;
        	} else
			if ( fieldname.equals("idexpcondition") ) {
        		return "no" ;
        	} else
			if ( fieldname.equals("idexpsystem") ) {
        		return "no" ;
        	} 
    	} 
    	return "" ;
	}

	/**
	 * gets a blobfield from the table
	 * @param fieldname the fieldname for which the data is taken
	 * @throws Exception 
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
			// This table has no blob fields, so the result is always null.
			return null ;
	}	// end public

	/**
	 * gets the data per fieldname as a string
	 * @param fieldname the fieldname for which the data is taken
	 * @param getkey true - the value of the key is returned, false - the function 
	 *         tries to return the string corresponding this key. 
	 * @throws Exception 
	 */
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
			if ( fieldname.equals("uniqueid") ) {
        		if ( this.uniqueid == null )
          				return "" ;
        		else
          				return this.uniqueid ;
			} else
			if ( fieldname.equals("version") ) {
        				return Long.toString(this.version) ;
			} else
			if ( fieldname.equals("created") ) {
        		if ( this.created == null )
          				return "" ;
        		else
          				return this.created.toString() ;
			} else
			if ( fieldname.equals("creator") ) {
        		if ( this.creator == null )
          				return "" ;
        		else
          				return this.creator ;
			} else
			if ( fieldname.equals("changed") ) {
        		if ( this.changed == null )
          				return "" ;
        		else
          				return this.changed.toString() ;
			} else
			if ( fieldname.equals("changedfrom") ) {
        		if ( this.changedfrom == null )
          				return "" ;
        		else
          				return this.changedfrom ;
			} else
			if ( fieldname.equals("inuse") ) {
        				return Integer.toString(this.inuse) ;
			} else
			if ( fieldname.equals("client") ) {
        		if ( this.client == null )
          				return "" ;
        		else
          				return this.client ;
			} else
			if ( fieldname.equals("ruleid") ) {
        			return Long.toString(this.ruleid) ;
			} else
			if ( fieldname.equals("enabled") ) {
				// getkey is unboxed, so it must not be null. The key form returns the raw number.
				// The text form maps only 1 to msg0015, and every other value to msg0016.
				if ( getkey )
					return Integer.toString(this.enabled) ;
				else
					return (this.enabled==1) ?
						t4m.getMessage("msg0015",null) :
						t4m.getMessage("msg0016",null) ;
			} else
			if ( fieldname.equals("description") ) {
        		if ( this.description == null )
          				return "" ;
        		else
          				return this.description ;
			} else
			if ( fieldname.equals("priorprob") ) {
        		// priorprob is formatted with the locale from SystemService, so the text depends
        		// on the system locale and not on the user's language.
        		return t4n.getNumber2String(this.priorprob,10,
                									SystemService.getLocaleDef()) ;
			} else
			if ( fieldname.equals("idexpsystem") ) {
        		// This returns "" unless the ExpSystem was loaded through privfkey, even when the
        		// row holds a reference.
        		if ( this.getMyDbAccessReadExpSystem() == null )
          				return "" ;
        		else
						return this.getMyDbAccessReadExpSystem().getUniqueid() ;
			} else {return "" ;} 
	}	// end public

    /**
     * gets the whole dataset for this table
     * @param addsqlorder contains the sql statement with "order by".
     */    
	public ArrayList getDataSet(String addsqlorder) throws Exception {
         // This reuses the field lists and sqlAdd stored by the last load, but the loader is
         // created without this object's connection.
         DatabaseDatasetLoader dbl = new DatabaseDatasetLoader() ;
         ArrayList dataSet = dbl.getDataSetRead(this.sysUser, this.dbtablename, 
			this.fields4load, this.privfkey4load, this.publfkey4load, this.sqlAdd, 
			addsqlorder, "expertanddecision");
         return dataSet ;
    }

	/**
	 * gets the text of one element
  	 * this is for special text, declared inside of the class
	 * @param ndx index of the text 
	 * @throws Exception 
	 */
	public String getTranslationText(int ndx) throws Exception {
		// Only de and en have texts; every other language and every other index gives "no text
		// available". The indexes match the labels used in getDefData.
		if ( sysUser.getUserLanguageCode().equals("de") ) {
   			if ( ndx == 42 ) {
   				return "A-priori-Wahrscheinlichkeit" ;
   			} else
   			if ( ndx == 26 ) {
   				return "Aktiv" ;
   			} else
   			if ( ndx == 25 ) {
   				return "RegelID" ;
   			} else
   			if ( ndx == 2 ) {
   				return "Beschreibung" ;
   			} 
		} else
        if ( sysUser.getUserLanguageCode().equals("en") ) {
   			if ( ndx == 42 ) {
   				return "A-priori-Wahrscheinlichkeit | not jet translated..." ;
   			} else
   			if ( ndx == 26 ) {
   				return "active" ;
   			} else
   			if ( ndx == 25 ) {
   				return "Rule ID" ;
   			} else
   			if ( ndx == 2 ) {
   				return "Description" ;
   			} 
			}

   			return "no text available" ;
	}

}

/*
 * Maps one row of the Weight table (the columns sort, value and matrix, plus an idproject key that
 * points to a Project row) onto a Java object, and reads and writes that row. loadFromTable builds
 * a SELECT from eight fixed system columns plus the requested fields and keys. It fills the fields
 * and keeps a copy of each loaded value in an old_ field. putToSink first stamps the system
 * fields, then inserts the row if nothing was loaded or updates only the columns whose value
 * differs from its old_ copy. deleteInSink removes the loaded row and can write protocol entries.
 * Each call stores its outcome in errCode and errMess. The myconn flag decides whether a call
 * opens and closes its own connection.
 */
package n4e.netanddecision.dbaccess;

import java.rmi.server.UID;
import java.security.MessageDigest;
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
 * One instance holds at most one Weight row, and hasdata tells whether that row came from the
 * database. A load-then-save cycle needs sysUser, the message object and the connection set to be
 * ready first.
 */
public class DbAccessWeight extends DbAccess {

	/**
	 * Each old_ field holds the value as it was loaded. hasChanged compares it with the current
	 * value, and putCurrentDataToSink writes only the columns for which hasChanged returns true.
	 */
	private long    sort     = 0, old_sort     = 0;
	/**
	 * hasChanged compares this double with != on the exact bits, so 0.1+0.2 counts as a change
	 * against a stored 0.3.
	 */
	private double  value    = 0, old_value    = 0;
	/**
	 * Holds 0 or 1 as a flag. setFieldAsString maps each input to one of these two values, and
	 * getDefData reports the type "flag" with length 1.
	 */
	private int     matrix   = 0, old_matrix   = 0;
  
	/**
	 * The referenced Project object. hasChanged compares it by reference, so a different object
	 * loaded for the same project id still counts as a change.
	 */
	private DbAccessProject myDbAccessProject = null,  old_myDbAccessProject = null;

  /**
   * Setters change only the current value, never the old_ copy, so the next putToSink sees the new
   * value as a change.
   */
  public void setSort(long input) {this.sort = input;}
  public long getSort() {return this.sort;}

  public void setValue(double input) {this.value = input;}
  public double getValue() {return this.value;}

  public void setMatrix(int input) {this.matrix = input;}
  public int getMatrix() {return this.matrix;}

	
	public void setMyDbAccessProject(DbAccessProject input) {this.myDbAccessProject = input;}
	public DbAccessProject getMyDbAccessProject() {return this.myDbAccessProject;}

	
/************************************************************/
	// Standard Konstruktor
/************************************************************/
	public DbAccessWeight() {
		// setWorkFields reads sysUser itself and resolves the database name, connection set and
		// protocol only when a user is already present.
		this.setWorkFields();
	} // Standard Konstruktor




/************************************************************/
	// Konstruktor
/************************************************************/
	public DbAccessWeight(List4SysUser sysUser) {
  									  
		// The user has to be set first because the message language below is read from it.
		this.setSystemUser(sysUser);

		// Picks the message texts by language code and falls back to English for any code other
		// than de, en, fr, es or gr. The language code must not be null, because equals is called
		// on it.
		if      (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m  = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m  = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m  = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m  = new Tool4DbMessages_es(this.dbtablename);
    } else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m  = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			this.t4m  = new Tool4DbMessages_en(this.dbtablename);
		}
		
	} // Konstruktor




/************************************************************/
	// Konstruktor
/************************************************************/
	public DbAccessWeight(List4SysUser pUser, 
                   String uniqueid, 
                   String fieldlist,
                   String privfkey,
                   String publfkey) throws Exception {
									
		// Always reads with the client filter on (read_with_client true) and with no extra SQL
		// condition.
		initiate(pUser,
             uniqueid,
             fieldlist,
             privfkey,
             publfkey,
             null,
             true);

  } // Konstruktor




/************************************************************/
	// Konstruktor
/************************************************************/
	public DbAccessWeight(DatabaseConnection conn,
                   List4SysUser pUser, 
                   String uniqueid, 
                   String fieldlist,
                   String privfkey,
                   String publfkey) throws Exception {
									
    // A supplied connection is used and left open, because myconn false stops loadFromTable and
    // putToSink from opening or closing one. With null the default ownership stays as it is.
    if (conn != null) {
      this.conn   = conn;
      this.myconn = false;
    }
	
		initiate(pUser,
             uniqueid,
             fieldlist,
             privfkey,
             publfkey,
             null,
             true);

  } // Konstruktor
  



/************************************************************/
	// Konstruktor
/************************************************************/
	public DbAccessWeight(List4SysUser pUser, 
                   String uniqueid, 
                   String fieldlist,
                   String privfkey,
                   String publfkey,
                   String sqlAdd) throws Exception {
										
		// Same as the simple constructor, except that sqlAdd is added as a raw WHERE condition.
		initiate(pUser,
             uniqueid,
             fieldlist,
             privfkey,
             publfkey,
             sqlAdd,
             true);
  
  } // Konstruktor




  /************************************************************/
	// Konstruktor
/************************************************************/
	public DbAccessWeight(DatabaseConnection conn,
                   List4SysUser pUser, 
                   String uniqueid, 
                   String fieldlist,
                   String privfkey,
                   String publfkey,
                   String sqlAdd) throws Exception {
  
    // Same ownership rule as the other constructor that takes a connection: the caller keeps
    // control of conn.
    if (conn != null) {
      this.conn   = conn;
      this.myconn = false;
    }
    
		initiate(pUser,
             uniqueid,
             fieldlist,
             privfkey,
             publfkey,
             sqlAdd,
             true);
  
  } // Konstruktor




/************************************************************/
	// Init Methode
/************************************************************/
	public void initiate(List4SysUser pUser, 
                         String uniqueid, 
                         String fieldlist,
                         String privfkey,
                         String publfkey,
                         String sqlAdd,
                         boolean read_with_client) throws Exception {
	
    // When this is false, loadFromTable drops the client condition for that query, so rows of
    // every client can match.
    this.read_with_client = read_with_client;
                           
		this.setSystemUser(pUser);
		
		if (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m  = new Tool4DbMessages_de(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m  = new Tool4DbMessages_en(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m  = new Tool4DbMessages_fr(this.dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m  = new Tool4DbMessages_es(this.dbtablename);
    } else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m  = new Tool4DbMessages_gr(this.dbtablename);
		} else {
			this.t4m  = new Tool4DbMessages_en(this.dbtablename);
		}
		
    // The load arguments are kept so that getDataSet and deleteInSink can reuse them later.
    fields4load     = fieldlist;
  	privfkey4load   = privfkey;
  	publfkey4load   = publfkey;
    this.sqlAdd     = sqlAdd;
		
    // The entry maps the key column to a table name and a key field, separated by "|".
    privateforeignkeytable.put("idproject","Project|null");
    
		// The object is already filled, or reset, when initiate returns. success only mirrors
		// whether exactly one row was found.
		success = this.loadFromTable(uniqueid, 
                                 fieldlist,
                                 privfkey,
                                 publfkey,
                                 sqlAdd);
  
  } // Init




/************************************************************/
	// Setzt besondere Arbeitsfelder
/************************************************************/
	public void setWorkFields() {
  
    // The table name is also passed to the message objects and used as the protocol table name in
    // reportDelete.
    this.dbtablename = "Weight";

    if (this.sysUser!= null) {
        // The database and its connection set depend on the user's client, so without a user no
        // connection set is resolved here.
        this.databasename = this.sysUser.getClientDbsystemforeclient();
  
	  	// Datenbankverbindungsset ermitteln
    		this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);
      	
        // Protokoll setzen
        this.setProtocol(this.dbtablename);
    }

    	
    	// Weitere Felder
    this.tblnameofprivk         = ",Project,";
    // The public key lists are only the separator, so "all" for public keys resolves to an empty
    // list and no dependent tables are loaded.
    this.tblnameofpublvk		    = ",";
    this.keynameofpublvk		    = ",";
    this.tblnameofownerfield    = ",";

    // The list is framed by commas. In loadFromTable, "all" strips only the leading comma, which
    // gives "sort,value,matrix," with the trailing comma kept.
    this.indivTableFields     	= ",sort,value,matrix,";

		// Key lists use ";" as separator and are also framed by it, so substring(1) of
		// ";idproject;" gives "idproject;".
		this.privateforeignkey		= ";idproject;";
		this.publicforeignkey      = ";";
		
  } // setWorkFields	





/************************************************************/
	// Daten laden
/************************************************************/
	public boolean loadFromTable(String uniqueid, 
                               String fieldlist,
                               String privfkey,
                               String publfkey,
                               String sqlAdd) throws Exception {
	
		// The error state is cleared so that a successful load leaves errCode 0 unless a
		// referenced Project load reports an error.
		errCode = 0;
		errMess = "";
	
    fields4load     = fieldlist;
  	privfkey4load   = privfkey;
  	publfkey4load   = publfkey;
    this.sqlAdd     = sqlAdd;
		
		hasdata = false;
  
  	// When the object owns its connection, each load takes a fresh one from the set. Every return
  	// path below closes it again.
  	if (myconn) {
  	  this.conn = this.myDatabaseConnectionSet.conn();
		}
		
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, this.conn);

  	String sqlFieldlist = "";
  	String sqlPrivfkey  = "";

    // SQL-Feldnamen zusammenstellen 
  	// Haben wir uns eine Liste gewünscht 
  	if (fieldlist != null && fieldlist.equals("all")) {
  		sqlFieldlist = this.indivTableFields.substring(1);
  	} else if (fieldlist != null) {
  		sqlFieldlist = fieldlist;
   	} else {
  		sqlFieldlist = "";
    }

  	// Privatschlüssel
  	StringTokenizer stok = null;

	  // Key specs are separated by ";" and may carry a field list in parentheses. For example,
	  // "idproject(name,code)" gives sqlPrivfkey "idproject", because only the part before "(" of
	  // each token becomes a column.
	  if (privfkey != null && privfkey.equals("all")) {
	    sqlPrivfkey = this.privateforeignkey.substring(1);
	  } else if (privfkey != null) {
      int pos = privfkey.indexOf("(");
      if (pos>=0) {
        stok = new StringTokenizer(privfkey,";");
        while (stok.hasMoreTokens()) {
          String xfield = stok.nextToken();
          pos= xfield.indexOf("(");
          if (pos>=0) {
            sqlPrivfkey = sqlPrivfkey
                       +","+xfield.substring(0,pos);
          } else {
            sqlPrivfkey = sqlPrivfkey
                       +","+xfield;
          }

        }
        // Drops the leading comma that the loop adds before each key name.
        sqlPrivfkey = sqlPrivfkey.substring(1);
      } else {
        // Without parentheses the separators are simply changed, so "idproject" stays "idproject".
        sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
      }
		} else {
			sqlPrivfkey = "";
		}

		stok = null;
		
		/************************************************************/
		//System- und Privateschlüsselfelder dazu geben
		/************************************************************/
		String workingSqlFieldlist =  ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
								                 +sqlFieldlist;
		
    // With fieldlist "all" and privfkey "idproject(name)" this gives
    // ",uniqueid,...,client,sort,value,matrix,idproject,". The substring below then cuts the outer
    // commas.
    if (workingSqlFieldlist.endsWith(",")) {
      workingSqlFieldlist = workingSqlFieldlist + 
                            (sqlPrivfkey.length() > 0 ? sqlPrivfkey   :  "")
                            + ",";
    } else {
      workingSqlFieldlist = workingSqlFieldlist +
                            (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey   :  "")
                            + ",";
    }
    
    int len = workingSqlFieldlist.length();
    workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
    
    // Removes a second trailing comma. It appears when fieldlist already ended with a comma and no
    // key was added, as in "...,matrix,," giving "...,matrix".
    if (workingSqlFieldlist.endsWith(",")) {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    }
    
		// Fields are cleared before the guard below, so even a rejected call wipes values from an
		// earlier load.
		resetFields();
    
    // Without a uniqueid or an extra condition no query runs. The call fails with -19, which the
    // Project lookup below treats as "no key given" and ignores.
    if (uniqueid == null && sqlAdd == null) {
			if (myconn) {
				this.myDatabaseConnectionSet.connClose(conn);
			}
			errCode = -19;
			errMess = t4m.getMessage("msg0001", null); 
			return false;
		}
		
		// The client is saved because it may be blanked for this query. It is put back at the end
		// of the found branch.
		String client_temp = this.client;
		
		if (!this.read_with_client) {
      this.client = null;
    }		
		
    // Each condition is used only if it is non-empty. The client value is written into the SQL
    // text, the uniqueid is bound as a parameter, and sqlAdd is inserted as raw SQL.
    String where1 = (this.client  != null && this.client.length()  > 0 
                      ? "client='"+this.client+"'"    :  "");
                
    String where2 = (uniqueid     != null && uniqueid.length()     > 0     ? "uniqueid=?"                               :  "");
                
    String where3 = (sqlAdd != null && sqlAdd.length() > 0    ? sqlAdd    :  "");
		
    String where = "";
    // The chain joins the non-empty parts with AND, each in parentheses. For example, client "C1"
    // and a uniqueid with no sqlAdd give " WHERE (client='C1') AND (uniqueid=?)".
    if      (where1.length()==0 && where2.length()==0 && where3.length()==0) {
      where = "";
    } else if (where1.length()>0 && where2.length()==0 && where3.length()==0) {
      where = " WHERE ("+where1+")"; 
    } else if (where1.length()==0 && where2.length()>0 && where3.length()==0) {
      where = " WHERE ("+where2+")"; 
    } else if (where1.length()>0 && where2.length()>0 && where3.length()==0) {
      where = " WHERE ("+where1+") AND ("+where2+")"; 
    } else if (where1.length()==0 && where2.length()==0 && where3.length()>0) {
      where = " WHERE ("+where3+")"; 
    } else if (where1.length()>0 && where2.length()==0 && where3.length()>0) {
      where = " WHERE ("+where1+") AND ("+where3+")"; 
    } else if (where1.length()==0 && where2.length()>0 && where3.length()>0) {
      where = " WHERE ("+where2+") AND ("+where3+")"; 
    } else if (where1.length()>0 && where2.length()>0 && where3.length()>0) {
      where = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")"; 
    }
    
  	String sqlStatement = "SELECT "+workingSqlFieldlist
  			 						    +" FROM Weight "
			  							  +where; 
		
  	conn.connectionlog("DbAccessWeight","sql statement",sqlStatement);
  
  	// The uniqueid is passed as the value for the single placeholder only when where2 actually
  	// contains it.
  	ResultSet result = resSet.getResultSet(sqlStatement, where2.length() > 0 ? uniqueid : null);

		// The load succeeds only when exactly one row matches. Zero rows, or two or more (isLast
		// false on the first row), both go to the not-found branch with -17.
		if (result.next() && result.isFirst() && result.isLast()) { // es wurde ein Datensatz gefunden
      
  		hasdata = true;
			
			// Positions 1 to 8 match the fixed system column order built into the SELECT above.
			setUniqueid(result.getString(1));
			setVersion(result.getLong(2));

      // Timestamps are stored as epoch milliseconds. A SQL NULL reads as 0 with getLong, which
      // becomes the date 1970-01-01 UTC, not null.
      long temp_timestamp =  result.getLong(3);
      Date temp_date      =  new Date();
      temp_date.setTime(temp_timestamp);
			
			setCreated(temp_date);
			setCreator(result.getString(4));

      temp_timestamp =  result.getLong(5);
      temp_date      =  new Date();
      temp_date.setTime(temp_timestamp);  
			setChanged(temp_date);
			
			setChangedfrom(result.getString(6));

			setInuse(result.getInt(7));

			setClient(result.getString(8));

  		// The field and key columns start at position 9, right after the eight system columns.
  		int i = 9; // um eine Feldnummer weiterer gestartet

			
			// The list is rebuilt in the same order as the SELECT, so that each token lines up
			// with column i.
			workingSqlFieldlist =  sqlFieldlist
                    + (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey   :  "");
		
			stok = new StringTokenizer(workingSqlFieldlist,",");
			
			while (stok.hasMoreTokens()) {
  			String xfield = stok.nextToken();

  			if        (xfield.equals("sort")) {

					long value = result.getLong(i);
					this.setSort(value);
      	  this.old_sort =  value;

  			} else if (xfield.equals("value")) {

					double value = result.getDouble(i);
					this.setValue(value);
      	  this.old_value =  value;

  			} else if (xfield.equals("matrix")) {

					int value = result.getInt(i);
					this.setMatrix(value);
      	  this.old_matrix =  value;

  			} else if (xfield.equals("idproject")) {
  				
    		} // if
				
				// i advances for every token, including idproject and any unknown name, to keep
				// the positions aligned with the SELECT list.
				i++;
				
  		} // while
			
			// FK-tabellen
			if (privfkey != null && privfkey.length() > 0) {
        String pffieldlist = "";
        if (privfkey.equals("all")) {
          privfkey = this.privateforeignkey.substring(1);
        }
    		stok = new StringTokenizer(privfkey,";");
        String xfield = null;
  			while (stok.hasMoreTokens()) {
    			xfield = stok.nextToken();
          if (xfield != null && xfield.length()!=0) {
            // "idproject(name,code)" splits into xfield "idproject" and pffieldlist "name,code"
            // once the closing parenthesis is cut off.
            if (xfield.indexOf("(") > -1) {
              StringTokenizer stfield = new StringTokenizer(xfield,"(");
              if (stfield.hasMoreTokens()) {
                xfield = stfield.nextToken();
              }
              if (stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if (pffieldlist.endsWith(")")) {
                pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
              }
            } else {
              pffieldlist = "all";
            }
            if        (xfield.equals("idproject")) {
                
                // The Project is read over the same connection. Its id is fetched by column name,
                // so idproject must have been part of the SELECT list, which holds whenever it was
                // requested here.
                DbAccessProject tempIdproject = new DbAccessProject(this.conn,
                                                              this.sysUser,result.getString("idproject"),
                                                              pffieldlist,
                                                              null,
                                                              null);
      					// -17 means no Project row was found and the reference is cleared. 0 sets
      					// it. -19 (no id) is skipped silently. Any other code is copied into this
      					// object's error state without making the load fail.
      					if (tempIdproject.errCode == -17) {
                  this.setMyDbAccessProject(null);
                  this.old_myDbAccessProject =  null;
      					} else if (tempIdproject.errCode == 0) {
                  this.setMyDbAccessProject(tempIdproject);
                  this.old_myDbAccessProject =  tempIdproject;
                } else if (tempIdproject.errCode != -19) {
                  this.errCode = tempIdproject.errCode;
                  this.errMess = tempIdproject.errMess;
      					}
          
            }
          }
  			} // while
			} // if
			
			// Public keys follow the pattern "name(fields|orderby)". For example, "x(a,b|a)" gives
			// xfield "x", pffieldlist "a,b" and orderby "a".
			if (publfkey != null && publfkey.length() > 0) {
			  
        String pffieldlist = "";
        if (publfkey.equals("all")) {
          publfkey = this.publicforeignkey.substring(1);
        }

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
        
        stok = new StringTokenizer(publfkey,";");
        String xfield = null;
              
  			while (stok.hasMoreTokens()) {
    			xfield = stok.nextToken();
          if (xfield != null && xfield.length()!=0) {
            StringTokenizer stfield = null;
            if (xfield.indexOf("(") > -1) {
              stfield = new StringTokenizer(xfield,"(");
              if (stfield.hasMoreTokens()) {
                xfield = stfield.nextToken();
              }
              if (stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if (pffieldlist.endsWith(")")) {
                pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
              }
            } else {
              pffieldlist = "all";
            }
            String orderby = null;
            if (pffieldlist.indexOf("|") > -1) {
              stfield = new StringTokenizer(pffieldlist,"|");
              if (stfield.hasMoreTokens()) {
                pffieldlist = stfield.nextToken();
              }
              if (stfield.hasMoreTokens()) {
                orderby = stfield.nextToken();
              }
            }
            
            
                  // Each requested name needs an entry of the form "Table|keyfield" in
                  // publicforeignkeytable. Without one, the StringTokenizer gets null and throws.
                  String pfTableName = this.publicforeignkeytable.get(xfield);

                  String pfkeyfield = "";
                  StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
                  if (staccess.hasMoreTokens()) {
                    pfTableName = staccess.nextToken();
                  }
                  if (staccess.hasMoreTokens()) {
                    pfkeyfield = staccess.nextToken();
                  }

					// Selects the dependent rows whose key field equals this row's uniqueid.
					String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
						
            dsl.getDataSet(this.sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");
            
          }
  			} // while
			} // if
        // Restores the client that was blanked for a read without the client filter.
        if (!this.read_with_client) {
          this.client = client_temp;
        }		
			resSet.closeResultSet();
			resSet = null;
			
      // A connection the object owns is closed before returning. A supplied one stays open for the
      // caller.
      if (this.myconn) {
        this.myDatabaseConnectionSet.connClose(conn);
  		} 
			
  		return true;

  	} else { // es wurde kein Element in der der Datenbank gefunden
			if (myconn) {
				// Verbindung schließen
				this.myDatabaseConnectionSet.connClose(conn);
			}
			// -17 covers both no match and more than one match.
			errCode = -17;
			errMess = t4m.getMessage("msg0002", null); 
  		return false;	
  	}
		
	} // loadFromTable



 /************************************************************/
	// Put data to DB
 /************************************************************/
  public boolean putToSink(DatabaseConnection conn)
  throws Exception {

		// Connection ownership here is per call and separate from myconn: only a connection opened
		// inside this method is committed or rolled back and closed here.
		boolean noerror = true;
		boolean ownconn = false;
		
		// Without a supplied connection, one is taken with auto-commit off, so the write and the
		// commit or rollback below form one transaction.
		if (conn == null) {  
  		conn = this.myDatabaseConnectionSet.conn();
    	conn.setAutoCommit(false);
			ownconn = true;
		}  
    
    // Stamps version, dates and user before the branch. hasdata, set only by a successful load,
    // decides between UPDATE and INSERT.
    this.initializeStandardFields();
    
    try {
      if (hasdata) {
      	noerror = this.putCurrentDataToSink(conn);
      } else {
         noerror = this.putNewDataToSink(conn);
      }
    } catch (Exception ex) {
    	// An exception without a message is logged with its call stack, the connection is rolled
    	// back and the exception is thrown again wrapped.
    	String message = ex.getMessage();
      if (message == null) {
      	conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
  			conn.getDatabaseSystem().flushLog();
  			conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
    		throw new Exception(ex);
      } //if
  		// A duplicate key is recognised only from the database's message text. It is turned into
  		// errCode -18 and a false result instead of an exception.
  		if  (message.toLowerCase().indexOf("duplicate") >= 0
        || message.toLowerCase().indexOf("unique constraint or index violation") >= 0) {
  			// Prüfen ob ein Duplicate vorliegt
  			this.errCode = -18;
  			this.errMess = t4m.getMessage("msg0104", null);
  			noerror = false;
      } else {
      	// Any other database error is logged, rolled back and thrown again wrapped. This also
      	// rolls back a connection the caller supplied.
      	conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
  			conn.getDatabaseSystem().flushLog();
  			conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
  			throw new Exception(ex);
  		}
    } // catch

		// Commit or rollback follows noerror only for a connection this method opened. With a
		// supplied connection the caller decides.
		if (ownconn) {  
      if (noerror) {
        conn.commit();
      } else {
      conn.rollback();
      }
  		this.myDatabaseConnectionSet.connClose(conn);
		}  
		
    return noerror;
    
  }// Put data to DB




/************************************************************/
	// Einen Neuen Satz in ds Repository übertragen
/************************************************************/
	public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
  
  	// Delegates with the flag set to true.
  	return this.putNewDataToSink(conn, new Boolean(true));
  
  }// putNewDataToSink




/************************************************************/
	// Einen Neuen Satz in ds Repository übertragen
/************************************************************/
	public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
    
		boolean noerror = true;
		
		String insertFieldlist = "";
		String insertValuelist =  "";
			
			// Nun ändere die öffentlichen Felder
			
		insertFieldlist = insertFieldlist+",sort";
	  insertValuelist =  insertValuelist+","+Long.toString(this.sort);
	
		insertFieldlist = insertFieldlist+",value";
	  insertValuelist =  insertValuelist+","+Double.toString(this.value);
	
		insertFieldlist = insertFieldlist+",matrix";
	  insertValuelist =  insertValuelist+","+Integer.toString(this.matrix);
	
			
			// PF-Felder
		if (this.myDbAccessProject !=null) {
			insertFieldlist = insertFieldlist+",idproject";
			insertValuelist =  insertValuelist+",'"+this.myDbAccessProject.getUniqueid()+"'";
		} // if
  
  	// Datenkonsistenz prüfen
  	DbAccessCheckWeight test = new DbAccessCheckWeight(this.t4m);
  	// The check gets the field list with a trailing comma, for example
  	// ",sort,value,matrix,idproject,", matching the comma-framed lists used elsewhere. The true
  	// flag selects the insert check.
  	if (!test.checkData(this, 
                        true, 
                        insertFieldlist+",")) {
  		this.errCode = test.errCode;
    	this.errMess = test.errMess;
			return false;
  	} // if

    
		// übliche Datafelder mit Werten belegen
		String temp_changed = "null";
		Date temp_changed_date = getChanged(); 
		if (temp_changed_date != null) {
    	temp_changed = Long.toString(temp_changed_date.getTime());
 		} // if
		
		String temp_changedfrom = getChangedfrom(); 
		if (temp_changedfrom == null) {
    	temp_changedfrom = "null";
 		} else {
    	temp_changedfrom = "'"+temp_changedfrom+"'";
 		} // if
    
  	// sort, value and matrix are always appended above, so the list is never empty and the INSERT
  	// always runs.
  	if (insertFieldlist.length() > 0) {
			
			// insertFieldlist starts with a comma, so appending it right after "client" gives a
			// correct column list.
			String insertFields = "uniqueid,"
												+"version,"
												+"created,"
												+"creator,"
												+"changed,"
												+"changedfrom,"
												+"inuse,"
                                                +"client"
        										+(insertFieldlist.length() > 0
      														? insertFieldlist
      														:  "");
	                            
			// created must be set before this call. putToSink does that through
			// initializeStandardFields, and a direct caller of this method has to do it too.
			String valueFields =  "'"+uniqueid+"',"
														    +Long.toString(version)+","
														    +Long.toString(created.getTime())+","
														    +"'"+creator+"',"
                                                            +temp_changed+","
                                                            +temp_changedfrom+","
														    +Integer.toString(inuse)+","
                                                            +"'"+this.getClient()+"'"
        										            +(insertValuelist.length() > 0
      																	? insertValuelist
      																	:  "");

			String sqlStatement =  "INSERT INTO Weight ("+insertFields+") "
					  							      +"VALUES ("+valueFields+")";
		
			conn.connectionlog("DbAccessWeight","sql statement",sqlStatement);
      
			setKeyWordsAsUsed(conn);
			// All values are already part of the SQL text, so no parameter is bound before
			// execute.
			PreparedStatement ps = conn.prepareStatement(sqlStatement);

			int psndx = 0;
		  
      ps.execute();
  
			ps.close();
		
		} // if
		
		// The result is always true here, so a successful insert always ends with errCode 100.
		if (noerror) {
    	errCode = 100;
    	errMess = t4m.getMessage("msg0006", null);
		} // if
			
    return noerror;
		
  } // putNewDataToSink




/************************************************************/
	// Einen Neuen Satzfelder mit akuktellen Angaben belegen
	// Wenn es überhaupt ein Datenfeld gibt
/************************************************************/
	public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
 

		boolean noerror = true;
	
  	// Änderungsdaten/system felder setzen
		
		// Die Statement Daten sammeln (part update)
		String sqlStatement =  "UPDATE Weight"
							 					   +" SET version="+ Long.toString(this.version)
												   +",changed="+Long.toString(this.changed.getTime())
												   +",changedfrom='"+this.changedfrom+"'"
													 +",inuse="+Integer.toString(this.inuse);
			
    // Ab hier können die Spalten, die aktualisiert werden sollen, je nach Anfall variieren
		String updateFieldlist = "";
			
		// Only changed columns are added. updateFieldlist tracks them for the consistency check
		// and for deciding whether to run the statement.
		if (hasChanged("sort")) {
			updateFieldlist = updateFieldlist+",sort";
			sqlStatement =  sqlStatement+",sort="+Long.toString(sort);
		} // if
		if (hasChanged("value")) {
			updateFieldlist = updateFieldlist+",value";
			sqlStatement =  sqlStatement+",value="+Double.toString(value);
		} // if
		if (hasChanged("matrix")) {
			updateFieldlist = updateFieldlist+",matrix";
			sqlStatement =  sqlStatement+",matrix="+Integer.toString(matrix);
		} // if
		if (hasChanged("idproject")) {
			updateFieldlist = updateFieldlist+",idproject";
			// A cleared Project reference writes SQL null. Otherwise the referenced row's uniqueid
			// is written as a quoted string.
			sqlStatement =  sqlStatement+",idproject="+(this.myDbAccessProject == null ? "null" : "'"+this.myDbAccessProject.getUniqueid()+"'");
		} // if
  
  	// Datenkonsistenz prüfen
  	DbAccessCheckWeight test = new DbAccessCheckWeight(this.t4m);
    // false selects the update check, applied only to the changed fields, for example ",value,"
    // when only value differs.
    if (!test.checkData(this, false, updateFieldlist+",")) {
  		this.errCode = test.errCode;
    	this.errMess = test.errMess;
			return false;
  	} // if
    
    // When no data column changed, no UPDATE runs, so the already increased in-memory version is
    // not stored. The method still reports 101.
    if (updateFieldlist.length() > 0) {
			sqlStatement =  sqlStatement+" WHERE uniqueid=?";
		
			conn.connectionlog("DbAccessWeight","sql statement",sqlStatement);
      
			setKeyWordsAsUsed(conn);
			PreparedStatement ps = conn.prepareStatement(sqlStatement);
			
			int psndx = 0;
			ps.setString(++psndx, uniqueid);

		  int count = ps.executeUpdate();
  
			ps.close();
			
			// A count of 0 means no row with this uniqueid exists any more, and the write fails
			// with -12.
			if (count == 0) {
  			noerror = false;
    		this.errCode = -12;
    		this.errMess = t4m.getMessage("msg0003", null);
			} // if
			
  	} // if

		if (noerror) {
    	errCode = 101;
    	errMess = t4m.getMessage("msg0007", null);
		} // if
		
		return noerror;
		
  } // putCurrentDataToSink
  
	

/************************************************************/
	// Einen aktuellen Satz im Repository löschen
/************************************************************/
  public boolean deleteInSink(DatabaseConnection conn) throws Exception {

		boolean noerror = true;
		
		// prüfen ob Daten erzeugt wurden
  	if (!hasdata) {
    	// Only a row that was loaded can be deleted (-15). It must also carry a non-empty uniqueid
    	// (-16).
    	this.errCode = -15;
    	this.errMess = t4m.getMessage("msg0004", null);
			return false;
		} // if
		
  	if (uniqueid == null || uniqueid != null && uniqueid.length() == 0) {
    	this.errCode = -16;
    	this.errMess = t4m.getMessage("msg0005", null);
			return false;
		} // if
		
		boolean ownconn = false;
		
		// As in putToSink, only a connection opened here is committed or rolled back and closed at
		// the end.
		if (conn == null) {  
  		conn = this.myDatabaseConnectionSet.conn();
    	conn.setAutoCommit(false);
			ownconn = true;
		}  
		
		// Einträge für das Löschprotokoll
		ArrayList report_delete = new ArrayList();
		
		// FK-Felder
		String    pffieldlist		= "";
  	// A stored key list of length 1 or less, such as just ";", is skipped. Otherwise each name is
  	// looked up in publicforeignkeytable and its rows are fetched by key field equal to this row's
  	// uniqueid.
  	if (publfkey4load != null && publfkey4load.length() > 1) {
        pffieldlist = "";
        String publfkey = this.publfkey4load;
        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    		StringTokenizer stok = new StringTokenizer(publfkey,";");
        String xfield = null;
    			while (stok.hasMoreTokens()) {
					xfield = stok.nextToken();
          		String pfTableName = this.publicforeignkeytable.get(xfield);

                  String pfkeyfield = "";
                  StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
                  if (staccess.hasMoreTokens()) {
                    pfTableName = staccess.nextToken();
                  }
                  if (staccess.hasMoreTokens()) {
                    pfkeyfield = staccess.nextToken();
                  }

    						String sql = pfkeyfield+" = '"+this.uniqueid+"'";
    						ArrayList keyList = dsl.getDataSet(this.sysUser,pfTableName,null,null,null,sql,null,"netanddecision");
                int  daclen = keyList.size();
                
    						for (int dacndx = 0; dacndx < daclen; dacndx++) {
    						} //for
				    } // while
  	} // if
		
		
		
		// Jetzt erst das Element aus der Datenbank löschen
		String sqlStatement =  "DELETE FROM Weight WHERE uniqueid=?";
	  	
		// The row is deleted by its uniqueid, bound as a parameter.
		conn.connectionlog("DbAccessWeight","sql statement",sqlStatement);
		
  
		PreparedStatement s = conn.prepareStatement(sqlStatement);
		s.setString(1, uniqueid);
		s.execute();
	
		s.close();
		
		// Protocol entries are written only together with the commit on a connection this method
		// opened. With a supplied connection, no protocol is written here.
		if (ownconn) {
      if (noerror) {
      	// Löschung protokollieren
      	reportDelete(report_delete);
        conn.commit();
      } else {
        conn.rollback();
      }
  		this.myDatabaseConnectionSet.connClose(conn);
		} // if
      	
    // The delete result is not checked, so 102 is reported even when no row matched.
    this.errCode = 102;
    this.errMess = t4m.getMessage("msg0008", null);
		return noerror;
		
  } // deleteInSink

	

/************************************************************/
	// Schreibt die Protokolleinträge zur Löschung
/************************************************************/
  private void reportDelete(ArrayList report_delete)  throws Exception {

      // Nothing is written when the protocol flag inherited from the base class is off.
      if (!protocol) {
        return;
      }
      // Each queued entry has the form "table|uid" and becomes one protocol row. The entry for
      // this Weight row itself is always written last.
      if (report_delete != null && report_delete.size()>0) {
        int len = report_delete.size();
        for (int ndx=0; ndx<len; ndx++) {
          String sentence  = (String) report_delete.get(ndx);
          String tablename = "";
          String tableuid  = "";
          StringTokenizer st = new StringTokenizer(sentence,"|");
          if (st.hasMoreTokens()) {
            tablename = st.nextToken();
          }
          if (st.hasMoreTokens()) {
            tableuid = st.nextToken();
          }
          putProtocolToSink(tablename, tableuid);
        }
      }
      putProtocolToSink(this.dbtablename, this.uniqueid);
      
	} // reportDelete
  
  
  
  
  /************************************************************/
	// Schreibt den Eintrag in der Protokolltabelle
	/************************************************************/
    private void putProtocolToSink(String tablename, String tableuid)  throws Exception {
        // The protocol object is built with a new user object made from selected attributes of the
        // current user.
        DbAccessProtocol xprotocol = new DbAccessProtocol(  
          new List4SysUser(null,
                           this.sysUser.getUserUniqueid(),
                           this.sysUser.getUserUserid(),
                           this.sysUser.getUserName(),
                           this.sysUser.getUserLanguageCode(), 1,null, null, null,
                           this.sysUser.getClientUniqueid(), null, null, null, this.sysUser.getClientDbsystemforen4e(), null)                        ,null,"all",null,null);  
        //Datenbanksatz anlegen
        if (tablename.length()>30) {
            tablename = tablename.substring(0, 30);
        }
        xprotocol.setName(tablename);
        xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
        xprotocol.setActiondate(new Date());

        xprotocol.setTableuid(tableuid);
        String the_user = sysUser.getUserUserid();
        if (the_user.length()>35) {
            the_user = the_user.substring(0, 35);
        }
        xprotocol.setShorttext(the_user);
        
        // The fingerprint text is the name, type, action time in milliseconds, user id and table
        // uid, joined with no separators.
        String pattern4fingerprint = xprotocol.getName()+xprotocol.getProtocoltype()
            +Long.toString(xprotocol.getActiondate().getTime())+xprotocol.getShorttext()+xprotocol.getTableuid();
        
        // "SHA" in the standard Java providers is SHA-1, which gives a 20-byte digest.
        MessageDigest md = MessageDigest.getInstance("SHA");
        byte[] digest = md.digest(pattern4fingerprint.getBytes());
        
        String key = "";
	    int len = digest.length;
	    for (int i=0; i < len; i++) {
	      // Bytes are written as hex without zero padding, so 0x0A gives "a" rather than "0a". The
	      // key is therefore between 20 and 40 characters long.
	      key= key+Integer.toHexString(digest[i] & 0xFF);
	    }
        xprotocol.setText(key);
        // null makes the protocol object use a connection of its own, separate from the delete
        // transaction.
        xprotocol.putToSink(null);
	} // putProtocolToSink
  

	/************************************************************/
	// Standard Felder mit wahren Inhalten belegen
	/************************************************************/
  private void initializeStandardFields() {
  
    // Create data or update ?
    if (hasdata) {
      // On the update path the version goes up by one (loaded 3 is written as 4), and the change
      // date and user are set to now and the current user.
      this.version++;
      this.changed     = new Date();
      this.changedfrom = sysUser.getUserUniqueid();
      this.inuse       = 0;
    } else {
  	  // A new row keeps a non-blank uniqueid set by the caller. Otherwise a fresh
  	  // java.rmi.server.UID string becomes its key.
  	  this.uniqueid    = (uniqueid == null || uniqueid != null && uniqueid.trim().length() == 0) 
                       ? new UID().toString() : uniqueid;
      this.version     = 0;
      this.created     = new Date();
      this.creator     = sysUser.getUserUniqueid();
      this.changed     = null;
      this.changedfrom = null;
      this.inuse       = 0;
    }
  
  } // initializeStandardFields
	

	/************************************************************/
	// Felder zurücksetzen
	/************************************************************/
  private void resetFields() throws Exception {
  
    // System Felder
		this.uniqueid    = null;
		// Both current and old_ values go to zero or null, so right after a reset hasChanged
		// reports no change.
		this.version     = 0;
		this.created     = null;
		this.creator     = null;
		this.changed     = null;
		this.changedfrom = null;
		this.inuse       = 0;

    // Feld Werte
	  this.sort                 = 0;
		this.old_sort             = 0;
		this.value                = 0.0;
		this.old_value            = 0.0;
		this.matrix               = 0;
		this.old_matrix           = 0;

   	// Fremdschlüssel (privat)	
  	this.myDbAccessProject      = null;
    this.old_myDbAccessProject  = null;

	} // resetFields




  /************************************************************/
	// Get specific data
	/************************************************************/
  public String getDefData(String fieldname, String datatype) throws Exception {

		// Unknown field names or data types fall through to "". Labels come from
		// getTranslationText and are only available in German and English.
		if (datatype.equals("label")) {
      	if        (fieldname.equals("sort")) {
        	return this.getTranslationText(36);  
      	} else if (fieldname.equals("value")) {
        	return this.getTranslationText(35);  
      	} else if (fieldname.equals("matrix")) {
        	return this.getTranslationText(38);  
      	}
		} else if (datatype.equals("type")) {
      	if        (fieldname.equals("sort")) {
        	return "long";  
      	} else if (fieldname.equals("value")) {
        	// idproject has no label, but it does have a type, length and "needed" entry.
        	return "decimal_hp";  
      	} else if (fieldname.equals("matrix")) {
        	return "flag";  
      	} else if (fieldname.equals("idproject")) {
        	return "privateforeignkey";  
      	}
		} else if (datatype.equals("length")) {
      	if        (fieldname.equals("sort")) {
        	return "20";  
      	} else if (fieldname.equals("value")) {
        	return "20";  
      	} else if (fieldname.equals("matrix")) {
        	return "1";  
      	} else if (fieldname.equals("idproject")) {
        	return "35";  
      	}
		} else if (datatype.equals("needed")) {
      	if        (fieldname.equals("sort")) {
        	return "no";  
      	}	else if (fieldname.equals("value")) {
        	return "no";  
      	}	else if (fieldname.equals("matrix")) {
        	return "no";  
      	}	else if (fieldname.equals("idproject")) {
        	return "no";  
      	}
		} // if

		return "";
    
	} // getDefData




	/************************************************************/
	// Set common fields
	/************************************************************/
    public void setFieldAsString(String fieldname, String value) throws Exception {
 
 			// Blank input is treated as null, and null then becomes 0, 0.0 or null depending on
 			// the field.
 			if (value != null) {
    		value = value.trim();
    		if (value.length() == 0) {
      		value = null;
   	  	}
			}

      try {
        if      (fieldname.equals("uniqueid")) {
          this.uniqueid = value;
        } else if (fieldname.equals("version")) {
          // version, changed and inuse are parsed with the plain Java parsers. A
          // NumberFormatException from them is not a ParseException, so it ends up wrapped in the
          // generic catch.
          this.version = Long.parseLong(value == null ? "0" : value);
        } else if (fieldname.equals("created")) {
          this.created = new Date(t4n.getString2Long((value == null ? "0" : value), SystemService.getLocaleDef())); 
        } else if (fieldname.equals("creator")) {
          this.creator = value;
        } else if (fieldname.equals("changed")) { 
          this.changed = new Date(Long.parseLong(value == null ? "0" : value));
        } else if (fieldname.equals("changedfrom")) {
          this.changedfrom = value;
        } else if (fieldname.equals("inuse")) {
          this.inuse = (value == null ? 0 : Integer.parseInt(value));
        } else if (fieldname.equals("client")) {
          this.client = value;
        } else if (fieldname.equals("sort")) { 
          this.sort = (value == null ? 0 : t4n.getString2Long(value, SystemService.getLocaleDef()));
        } else if (fieldname.equals("value")) { 
          this.value = (value == null ? 0.0 : t4n.getString2Double(value, SystemService.getLocaleDef()));
        } else if (fieldname.equals("matrix")) { 
          // Accepts "0" and "1" or the localised texts msg0016 and msg0015, which are the same
          // texts getFieldAsStringKey returns. Anything else gives 0.
          if      (value == null) {
            this.matrix = 0;
          } else if (value != null && value.equals("0")) {
            this.matrix = 0;
          } else if (value != null && value.equals("1")) {
            this.matrix = 1;
          } else if (value.equals(t4m.getMessage("msg0016", null))) {
            this.matrix = 0;
          } else if (value.equals(t4m.getMessage("msg0015", null))) {
            this.matrix = 1;
          } else {
            this.matrix = 0;
          }
        } else if (fieldname.equals("idproject")) {
          // Loads the Project with all fields on its own connection. On failure the previous
          // reference stays in place and the Project's error is copied.
          DbAccessProject temp = new DbAccessProject(this.sysUser, value, "all",null,null);
          if (temp.errCode == 0) {
            this.setMyDbAccessProject(temp);
          } else {
            this.errCode = temp.errCode;
            this.errMess = temp.errMess;
          }
        }
      } catch (ParseException ex) {
        // A ParseException raised in the block is turned into -20, with a message that carries the
        // field's label.
        this.errCode = -20;
  	    this.errMess = t4m.getMessage("msg0121", this.getDefData(fieldname, "label"));
      } catch (Exception ex) {
        throw new Exception(ex);
      } // catch  

        
  } // setFieldAsString




	/************************************************************/
	// get Blob body
	/************************************************************/
  public byte[] getBlobField(String fieldname) throws Exception {

    // The table has no binary columns, so every field name gives null.
    return null;
  
  } // getBlobField




	/************************************************************/
	// get common fields
	/************************************************************/
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
       // getkey matters only for matrix and must not be null, because it is unboxed there. Dates
       // are returned as Date.toString text, not as the milliseconds that setFieldAsString parses
       // for changed.
       if        (fieldname.equals("uniqueid")) {
        return (this.uniqueid == null ? "" : this.uniqueid);
      } else if (fieldname.equals("version")) { 
        return Long.toString(this.version);
      } else if (fieldname.equals("created")) {
        return (this.created == null ? "" : this.created.toString());  
      } else if (fieldname.equals("creator")) {
        return (this.creator == null ? "" : this.creator);  
      } else if (fieldname.equals("changed")) { 
        return (this.changed == null ? "" : this.changed.toString());  
      } else if (fieldname.equals("changedfrom")) {
        return (this.changedfrom == null ? "" : this.changedfrom);  
      } else if (fieldname.equals("inuse")) {
        return Integer.toString(this.inuse);
      } else if (fieldname.equals("client")) {
        return (this.client == null ? "" : this.client);  
      } else if (fieldname.equals("sort")) {
      	return Long.toString(this.sort);
      } else if (fieldname.equals("value")) {
      	return t4n.getNumber2String(this.value, 15, SystemService.getLocaleDef());
      } else if (fieldname.equals("matrix")) {
        if (getkey) {
      	  return Integer.toString(this.matrix);
        } else {
      	  // Without getkey the flag is shown as localised text. setFieldAsString accepts that same
      	  // text back.
      	  return (this.matrix == 1 
                        ? t4m.getMessage("msg0015", null)   :  
                          t4m.getMessage("msg0016", null));
        }
      } else if (fieldname.equals("idproject")) {
        return (this.getMyDbAccessProject() == null ? "" : this.getMyDbAccessProject().getUniqueid());
      }

    return "";
      
  } // getFieldAsStringKey




	/************************************************************/
	// Ist es ein Verändertes Feld ?
	/************************************************************/
  public boolean hasChanged(String fieldname) throws Exception {

  	// Unknown field names always count as unchanged.
  	if        (fieldname.equals("sort")) {
    	if (this.sort != this.old_sort) {
      	return true;  
      }
  	} else if (fieldname.equals("value")) {
    	if (this.value != this.old_value) {
      	return true;  
      }
  	} else if (fieldname.equals("matrix")) {
    	if (this.matrix != this.old_matrix) {
      	return true;  
      }
	  } else if (fieldname.equals("idproject")) {
    	if (this.myDbAccessProject != this.old_myDbAccessProject) {
      	return true;  
      }
  	}

    return false;
    
  } // hasChanged





	/************************************************************/
	// getDataSet
	/************************************************************/
   public ArrayList getDataSet(String addsqlorder) throws Exception {
  
    // Reuses the field, key and condition arguments stored by the last initiate or loadFromTable
    // call, so it returns a list matching the same criteria, ordered by addsqlorder.
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    ArrayList dataSet = dbl.getDataSet(this.sysUser,
                                       this.dbtablename,
                                       this.fields4load, 
                                       this.privfkey4load,
      							                       this.publfkey4load,
                                       this.sqlAdd,
                                       addsqlorder,
                                       "netanddecision");
    return dataSet;
    
  } // getDataSet




  	//**********************************************************
    public String getTranslationText(int ndx) throws Exception {
  
      	// Only German and English texts exist. Index 35 is value, 36 is sort and 38 is matrix.
      	// Every other language or index returns "no text available".
      	if (this.sysUser.getUserLanguageCode().equals("de")) {

	      	if        (ndx == 38) {
  	      	return "Matrix";  
	      	} else if (ndx == 36) {
  	      	return "Sortierfeld";  
	      	} else if (ndx == 35) {
  	      	return "Wert";  
	      	}
            
      	} else if (this.sysUser.getUserLanguageCode().equals("en")) {

	      	if        (ndx == 38) {
  	      	return "Matrix";  
	      	} else if (ndx == 36) {
  	      	return "Sort Field";  
	      	} else if (ndx == 35) {
  	      	return "Value";  
	      	}

    }

    return "no text available";
    
  } // getTranslationText




} // Klassenende DbAccessWeight

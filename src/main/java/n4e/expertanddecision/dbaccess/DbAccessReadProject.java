/*
 * Reads one row of the Project table, selected by unique id and/or an extra SQL condition, and
 * fills the name, date and remarks fields plus the audit columns kept by the base class. It can
 * also load linked records: the referenced ExpSystem row through a nested reader, and the
 * ResultAtt rows that point back to this project through a dataset loader. The loading
 * constructors all end in initiate, which picks the message language, registers the key-to-table
 * mappings and calls loadFromTable. The outcome lands in success, errCode and errMess. The chosen
 * field and key lists are kept so getDataSet can later rerun the same selection as a list.
 */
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

/**
 * Reader for one Project record; after a load, the getters and getFieldAsStringKey expose the
 * values, with empty strings where nothing was loaded.
 */
public class DbAccessReadProject extends DbAccessRead {

	// table fields
	private String name="";
	/**
	 * Stays null when projdate was not requested or the column is SQL NULL.
	 */
	private Date projdate=null;
	private String remarks="";
	
	// foreign keys DB
	private DbAccessReadExpSystem myDbAccessReadExpSystem=null;
	/**
	 * List returned by the dataset loader for the ResultAtt rows whose idproject equals this
	 * project's uniqueid; resetFields sets it to an empty list, so it is null only before the
	 * first load.
	 */
	private ArrayList myDbAccessResultAtt=null;
	
	/**
	 * Only sets the table metadata; no database access happens here.
	 */
	public DbAccessReadProject() {
		setWorkFields();
	}
	
	/**
	 * Sets the user and message bundle but loads nothing; language codes other than de, fr, es and
	 * gr fall back to English messages.
	 */
	public DbAccessReadProject(List4SysUser sysUser) {
		setSystemUser(sysUser);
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
	}
	
	/**
	 * Loads immediately with the client filter on and no extra SQL condition; check errCode or
	 * success afterwards, because a missing row does not throw.
	 */
	public DbAccessReadProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		initiate(pUser,uniqueid, fieldlist, privfkey, publfkey, null, true);
	}

	/**
	 * With a non-null conn, myconn becomes false, so loadFromTable neither takes a connection from
	 * the pool nor closes it; the caller keeps ownership. A null conn leaves the reader to open
	 * and close its own.
	 */
	public DbAccessReadProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
		if (conn != null) {
			this.conn=conn;
			myconn=false;
		}
		initiate(pUser,uniqueid, fieldlist, privfkey, publfkey, null, true);		
	}
	
	public DbAccessReadProject(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		initiate(pUser,uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}

	public DbAccessReadProject(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		if (conn != null) {
			this.conn=conn;
			myconn=false;
		}
		initiate(pUser,uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);		
	}

	/**
	 * read_with_client=false drops the client condition from the WHERE clause for this load only.
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
		this.read_with_client=read_with_client;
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
		this.fields4load=fieldlist;
		this.privfkey4load=privfkey;
		this.publfkey4load=publfkey;
		this.sqlAdd=sqlAdd;
		// Entries have the form "table|keyfield"; for idresultatt, loadFromTable reads ResultAtt
		// rows whose idproject equals this project's uniqueid.
		publicforeignkeytable.put("idresultatt", "ResultAtt|idproject");
		privateforeignkeytable.put("idexpsystem", "ExpSystem|null"); 		
		success=loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}

	/**
	 * The lists carry leading and trailing separators; loadFromTable strips the leading one with
	 * substring(1) when "all" is requested.
	 */
	public void setWorkFields() {
		 dbtablename="Project";		
	     if (sysUser!=null) databasename=sysUser.getClientDbsystemforeclient();
	     tblnameofprivk=",ExpSystem,";
	     tblnameofpublvk=",ResultAtt,";
	     keynameofpublvk=",idproject,";
	     tblnameofownerfield=",";
	     indivTableFields = ",name,projdate,remarks,";	
	     privateforeignkey=";idexpsystem;";
	     publicforeignkey=";idresultatt;";
	}
	
	/**
	 * Builds one SELECT, requires exactly one matching row, copies the columns by position, then
	 * follows the requested foreign keys. It returns true only on that path; errCode -19 means
	 * neither id nor condition was given, and -17 means no row or more than one.
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
		errCode=0;
		errMess="";
		fields4load=fieldlist;
		privfkey4load=privfkey;
		publfkey4load=publfkey;
		this.sqlAdd=sqlAdd;
		hasdata=false;
		String dbsystem = databasename;

		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		
		if (myconn==true) conn=myDatabaseConnectionSet.conn();
	    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem,conn);	    
	    
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		////// Private foreign keys
		String sqlFieldlist = "";
		String sqlPrivfkey = "";
		if (fieldlist!=null && fieldlist.equals("all")) {
		    sqlFieldlist = indivTableFields.substring(1);
		} else if (fieldlist!=null) {
			sqlFieldlist = fieldlist;
		} else {
			sqlFieldlist = "";
		}
		if (privfkey!=null && privfkey.equals("all")) {
			sqlPrivfkey = privateforeignkey.substring(1);
		} else if (privfkey!=null) {
			// Parentheses hold the field list for the linked record, which is not part of this
			// SELECT. Example: "idexpsystem(name)" gives sqlPrivfkey "idexpsystem".
			int pos = privfkey.indexOf("(");
			if (pos>=0) {
				StringTokenizer stok = new StringTokenizer(privfkey,";");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					pos = xfield.indexOf("(");
					if (pos>=0) {
						sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
					} else {
						sqlPrivfkey = sqlPrivfkey + "," + xfield;
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);
			} else {
				// Without parentheses, the semicolon list is turned into a comma list by
				// replaceToken.
				sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
			}
		} else {
			sqlPrivfkey = "";
		}
		StringTokenizer stok = null;
		///////////////////////////////////////////////////////////////////////////////////////////////////
		String wf = "";
		// The eight audit columns always come first, so they are read as columns 1 to 8 below.
		// Example: fieldlist "name,remarks" and privfkey "idexpsystem(name)" give
		// "uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,remarks,idexpsystem".
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length()>0)?sqlPrivfkey:"") + ",";
		} else {
			workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length()>0)?("," + sqlPrivfkey):"") + ",";			
		}
		int len = workingSqlFieldlist.length();
		workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
		// Needed when both lists are empty. ",...,client," plus "," is cut by the substring to
		// "uniqueid,...,client,", and this strips the last comma.
		if (workingSqlFieldlist.endsWith(",")) {
			len = workingSqlFieldlist.length();
			workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
		}
	    // Clears the previous load, so a reused reader shows nothing stale after a failed read.
	    resetFields();
	    
	    // Refuses to read without an id or a condition, so the whole table is never loaded into a
	    // single-record reader; a connection it opened itself is closed first.
	    if (uniqueid==null&&sqlAdd==null) {
			if (myconn==true) myDatabaseConnectionSet.connClose(conn);	    	
		    errCode=-19;
		    errMess=t4m.getMessage("msg0001",null);
		    return(false);
	    }
	    // The saved client is put back after the linked records are read on the success path.
	    String client_temp=client;
	    if (read_with_client==false) client=null;
	    // single quotes are doubled so the values stay inside the SQL string literals
	    String where1 = (client!=null&&client.length()>0) ? ("client='" + client.replace("'", "''") + "'") : "";
	    String where2 = (uniqueid!=null&&uniqueid.length()>0) ? ("uniqueid='" + uniqueid.replace("'", "''") + "'") : "";
	    String where3 = (sqlAdd!=null&&sqlAdd.length()>0) ? (sqlAdd) : "";
	    String where = "";
	    // Every non-empty part goes in parentheses, and the parts are joined with AND. Example:
	    // client "c1", uniqueid "p7" and no sqlAdd give " WHERE (client='c1') AND
	    // (uniqueid='p7')". sqlAdd is inserted as given.
	    if        ( ( where1.length() == 0 ) && ( where2.length() == 0 ) && ( where3.length() == 0) ) { where = "";
	    } else if ( ( where1.length()  > 0 ) && ( where2.length() == 0 ) && ( where3.length() == 0) ) { where = " WHERE (" + where1 + ")";
	    } else if ( ( where1.length() == 0 ) && ( where2.length()  > 0 ) && ( where3.length() == 0) ) { where = " WHERE (" + where2 + ")";
	    } else if ( ( where1.length()  > 0 ) && ( where2.length()  > 0 ) && ( where3.length() == 0) ) { where = " WHERE (" + where1 + ") AND (" + where2 + ")";
	    } else if ( ( where1.length() == 0 ) && ( where2.length() == 0 ) && ( where3.length()  > 0) ) { where = " WHERE (" + where3 + ")";
	    } else if ( ( where1.length()  > 0 ) && ( where2.length() == 0 ) && ( where3.length()  > 0) ) { where = " WHERE (" + where1 + ") AND (" + where3 + ")";
	    } else if ( ( where1.length() == 0 ) && ( where2.length()  > 0 ) && ( where3.length()  > 0) ) { where = " WHERE (" + where2 + ") AND (" + where3 + ")";
	    } else if ( ( where1.length()  > 0 ) && ( where2.length()  > 0 ) && ( where3.length()  > 0) ) { where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
	    }
        String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM Project " + where;
        this.conn.connectionlog("DbAccessReadProject","sql statement",sqlStatement);						
	    
	    ResultSet result = resSet.getResultSet(sqlStatement);
	    if (result.next()) {
    	
	    	// After next(), the row must be both first and last, so a condition matching several
	    	// projects fails with -17 instead of taking one at random.
	    	if (result.isFirst() && result.isLast()) {
	    		// OK, data set is unique
	    		hasdata=true;
	    		setUniqueid(result.getString(1));
	    		setVersion(result.getLong(2));
	    		// created and changed are stored as millisecond numbers and turned into Date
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
	    		
	    		// Data columns start at 9. wf lists them in the same order as the SELECT, and i
	    		// advances once per token, including idexpsystem and unknown names, so positions
	    		// stay aligned.
	    		int i = 9;
	    		// get the data fields of table
	    		/////////////////////////////////////////////////////////////////////////////////////////////////////
	    		/////////// getting data fields
	    		wf = sqlFieldlist + ((sqlPrivfkey.length()>0)?(","+sqlPrivfkey):"");
				stok = new StringTokenizer(wf,",");
				while (stok.hasMoreTokens()) {
					String xfield = stok.nextToken();
					if (xfield.equals("name")) {
						// SQL NULL becomes ""; otherwise the stored text passes through
						// replaceSQLWithChars.
						String value = (result.getString(i)==null) ? "" : t4st.replaceSQLWithChars(result.getString(i));
						setName(value);
					} else if (xfield.equals("projdate")) {
						Date value = result.getDate(i);
						setProjdate(value);
					} else if (xfield.equals("remarks")) {
						String value = (result.getString(i)==null) ? "" : t4st.replaceSQLWithChars(result.getString(i));
						setRemarks(value);
					} else if (xfield.equals("idexpsystem")) {
					} else {
					}  
					i++;
				}
			    /////////// private foreign keys
				if (privfkey!=null&&privfkey.length()>0) {
					String pffieldlist  = "";
					if (privfkey.equals("all")) {
						privfkey = privateforeignkey.substring(1);
					}
					stok = new StringTokenizer(privfkey,";");
					while (stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						if (xfield!=null&&xfield.length()!=0) {
							if (xfield.indexOf("(")>-1) {
								StringTokenizer stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield=stfield.nextToken(); 
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								// The tokenizer splits only on "(", so the closing parenthesis
								// stays on the field list and is cut here.
								if (pffieldlist.endsWith(")")) {
									len = pffieldlist.length();
									pffieldlist=pffieldlist.substring(0,len-1);
								}
							} else {
								pffieldlist = "all";
							}
							if (xfield.equals("idexpsystem")) {
								
								// Shares this reader's connection, so the nested reader will not
								// close it. The key value is read by column name, which works
								// because the same key was added to the SELECT.
								DbAccessReadExpSystem tempIdexpsystem = new DbAccessReadExpSystem(this.conn,this.sysUser,result.getString("idexpsystem"),pffieldlist,null,null);
								// -17 (no unique ExpSystem row) leaves the link null, and -19 is
								// ignored. Other codes are copied into this reader while loading
								// goes on, so true can be returned with errCode set.
								if (tempIdexpsystem.errCode==-17) {
									setMyDbAccessReadExpSystem(null);
								} else if (tempIdexpsystem.errCode==0) {
									setMyDbAccessReadExpSystem(tempIdexpsystem);
								} else if (tempIdexpsystem.errCode==-19) {
								} else {
									this.errCode=tempIdexpsystem.errCode;
									this.errMess=tempIdexpsystem.errMess;
								}
							} else {
							}
						}
					}
				}
				// end of private foreign keys				
				/////////////////////////////////////////////////////////////////////////////////////////////////////

				/////////////////////////////////////////////////////////////////////////////////////////////////////
				/////////// public foreign keys
				if (publfkey!=null&&publfkey.length()>0) {
					String pffieldlist  = "";
					if (publfkey.equals("all")) {
						publfkey = publicforeignkey.substring(1);
					}

					DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
					stok = new StringTokenizer(publfkey,";");
					while (stok.hasMoreTokens()) {
						String xfield = stok.nextToken();
						if (xfield!=null&&xfield.length()!=0) {
							StringTokenizer stfield = null;
							if (xfield.indexOf("(")>-1) {
								stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield=stfield.nextToken(); 
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								if (pffieldlist.endsWith(")")) {
									len = pffieldlist.length();
									pffieldlist=pffieldlist.substring(0,len-1);
								}
							} else {
								pffieldlist = "all";
							}
							String orderby = null;
							if (pffieldlist.indexOf("|")>-1) {
								stfield = new StringTokenizer(pffieldlist,"|");
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								if (stfield.hasMoreTokens()) orderby=stfield.nextToken();
							}
							// Resolves the key through the map filled in initiate; idresultatt
							// becomes table ResultAtt and key field idproject.
							String pfTableName = publicforeignkeytable.get(xfield);
							String pfkeyfield  = "";
							StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
							if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
							if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();

							// Quotes are doubled as in the WHERE clause. String.valueOf turns a
							// null id into the text "null".
							String sql = pfkeyfield + " = '" + String.valueOf(result.getString("uniqueid")).replace("'", "''") + "'";
														
							// Only idresultatt is stored; other registered keys would be queried
							// and their result dropped.
							ArrayList keyList = dsl.getDataSetRead(this.sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"expertanddecision");
							if (xfield.equals("idresultatt")) {
								setMyDbAccessResultAtt(keyList);
							}
							
						}	
					}
				}
				// end of public foreign keys				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				if (read_with_client==false) client=client_temp;
	    	
				// The result set is always closed here; the connection is closed only when this
				// reader opened it.
				resSet.closeResultSet();
    			resSet=null;			
				if (myconn==true) myDatabaseConnectionSet.connClose(conn);
				
				return true;
				
	    	} else {
	    		// multi result set
	    		
				if (myconn==true) myDatabaseConnectionSet.connClose(conn);
			    // Several rows and no row share code -17 and message msg0002, so callers cannot
			    // tell them apart by code.
			    errCode=-17;
			    errMess=t4m.getMessage("msg0002",null);
	    		return(false);
	    	}
	    } else {
			if (myconn==true) myDatabaseConnectionSet.connClose(conn);
	    	
		    /////////////  ERR  					    
		    errCode=-17;
		    errMess=t4m.getMessage("msg0002",null);
		    return(false);
	    }
	}	
	
	// reset of all data 
	private void resetFields() throws Exception {
		// primary key
		uniqueid=null;
		version=0;
		created=null;
		creator=null;
		changed=null;
		changedfrom=null;
		inuse=0;
		// table fields
		name=null;
		projdate=null;
		remarks=null;
		// foreign keys DB
		myDbAccessReadExpSystem=null;
		// An empty list rather than null, so callers that asked for no public keys can still
		// iterate the getter's result.
		myDbAccessResultAtt=new ArrayList();
	}
    // reading definition of fields
	@Override
	public String getDefData(String fieldname, String datatype) throws Exception {
		if (datatype.equals("label")) {
       	 if (fieldname.equals("name")) {
       	 return getTranslationText(1);
       	 }
       	 else if (fieldname.equals("projdate")) {
       	 return getTranslationText(37);
       	 }
       	 else if (fieldname.equals("remarks")) {
       	 return getTranslationText(38);
       	 }
		} else if (datatype.equals("type")) {
       	 if (fieldname.equals("name")) {
       	 return "char";
       	 }
       	 else if (fieldname.equals("projdate")) {
       	 return "date";
       	 }
       	 else if (fieldname.equals("remarks")) {
       	 return "char";
       	 }
       	 else if (fieldname.equals("idexpsystem")) {
       	 return "privateforeignkey";
       	 }
       	 else if (fieldname.equals("idresultatt")) {
       	 return "publicforeignkey";
       	 }
		} else if (datatype.equals("length")) {
       	 if (fieldname.equals("name")) {
       	 return "50";
       	 }
       	 else if (fieldname.equals("projdate")) {
       	 return "15";
       	 }
       	 else if (fieldname.equals("remarks")) {
       	 return "500";
       	 }
       	 else if (fieldname.equals("idexpsystem")) {
       	 return "35";
       	 }
       	 else if (fieldname.equals("idresultatt")) {
       	 return "35";
       	 }
		} else if (datatype.equals("needed")) {
       	 if (fieldname.equals("name")) {
       	 return "no";
       	 }
       	 else if (fieldname.equals("projdate")) {
       	 return "no";
       	 }
       	 else if (fieldname.equals("remarks")) {
       	 return "no";
       	 }
       	 else if (fieldname.equals("idexpsystem")) {
       	 return "no";
       	 }
       	 else if (fieldname.equals("idresultatt")) {
       	 return "no";
       	 }
		}
		return "";
	}
	// this table has no BLOB fields
	public byte[] getBlobField(String fieldname) throws Exception {
		// Returns null for every field name.
		return null;
	}	
	// field value as string, empty if not set
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
	   	 if (fieldname.equals("uniqueid")) {
	   	 return (uniqueid==null)?"":uniqueid;
	   	 }
	   	 else if (fieldname.equals("version")) {
	   	 return Long.toString(version);
	   	 }
	   	 else if (fieldname.equals("created")) {
	   	 return (created==null)?"":created.toString();
	   	 }
	   	 else if (fieldname.equals("creator")) {
	   	 return (creator==null)?"":creator;
	   	 }
	   	 else if (fieldname.equals("changed")) {
	   	 return (changed==null)?"":changed.toString();
	   	 }
	   	 else if (fieldname.equals("changedfrom")) {
	   	 return (changedfrom==null)?"":changedfrom;
	   	 }
	   	 else if (fieldname.equals("inuse")) {
	   	 return Integer.toString(inuse);
	   	 }
	   	 else if (fieldname.equals("client")) {
	   	 return (client==null)?"":client;
	   	 }
	   	 else if (fieldname.equals("name")) {
	   	 return (name==null)?"":name;
	   	 }
	   	 else if (fieldname.equals("projdate")) {
	   	 return (projdate==null)?"":t4d.getDate2String(projdate,SystemService.getDateDef());
	   	 }
	   	 else if (fieldname.equals("remarks")) {
	   	 return (remarks==null)?"":remarks;
	   	 }
	   	 else if (fieldname.equals("idexpsystem")) {
	   	 	 return (getMyDbAccessReadExpSystem()==null)?"":getMyDbAccessReadExpSystem().getUniqueid();
	   	 } 
	   	 else {
	  	 return "";
	   	 }
	}
	public void setName(String input) {
		name=input;
	}
	public String getName() {
		return name;
	}
	public void setProjdate(Date input) {
		projdate=input;
	}
	public Date getProjdate() {
		return projdate;
	}
	public void setRemarks(String input) {
		remarks=input;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setMyDbAccessReadExpSystem(DbAccessReadExpSystem input) {
		myDbAccessReadExpSystem=input;
	}
	public DbAccessReadExpSystem getMyDbAccessReadExpSystem() {
		return myDbAccessReadExpSystem;
	}
	public void setMyDbAccessResultAtt(ArrayList input) {
		myDbAccessResultAtt=input;
	}
	public ArrayList getMyDbAccessResultAtt() {
		return myDbAccessResultAtt;
	}
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		// Reuses the lists from the last load with a new loader that opens its own connection.
		// sqlAdd is the only condition and addsqlorder the ordering; the uniqueid is not passed,
		// so several rows can come back.
		ArrayList dataSet = dbl.getDataSetRead(this.sysUser, this.dbtablename, this.fields4load, this.privfkey4load, this.publfkey4load, this.sqlAdd, addsqlorder,"expertanddecision");
	    return dataSet;
	}
	/**  translation Text */
	public String getTranslationText(int ndx) throws Exception {
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx==38) return "Bemerkungen";
			if (ndx==37) return "Datum";
			if (ndx==1) return "Name";
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx==38) return "Remarks";
			if (ndx==37) return "Date";
			if (ndx==1) return "Name";
		}
		return "no text available";
	}
}

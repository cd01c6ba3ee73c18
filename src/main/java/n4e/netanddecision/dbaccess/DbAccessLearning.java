package n4e.netanddecision.dbaccess;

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

public class DbAccessLearning extends DbAccess {

	private long sort = 0;
	private long old_sort = 0;
	private long xvalue = 0;
	private long old_xvalue = 0;
	private double yvalue = 0.0;
	private double old_yvalue = 0.0;
	private DbAccessProject myDbAccessProject = null; 
	private DbAccessProject old_myDbAccessProject = null; 



	public void setSort(long input) {
		this.sort = input;
	}

	public long getSort() {
		return this.sort;
	}

	public void setXvalue(long input) {
		this.xvalue = input;
	}

	public long getXvalue() {
		return this.xvalue;
	}

	public void setYvalue(double input) {
		this.yvalue = input;
	}

	public double getYvalue() {
		return this.yvalue;
	}


	public void setMyDbAccessProject(DbAccessProject input) {
		this.myDbAccessProject = input;
	}

	public DbAccessProject getMyDbAccessProject() {
		return this.myDbAccessProject;
	}





	/**
	 * constructor for generating an "empty" element
	 */
	public DbAccessLearning()  {
		super();
		setWorkFields();
	}


	/**
	 * constructor for generating an "empty" element
	 * @param sysUser contains information about the actual user
	 */
	public DbAccessLearning(List4SysUser sysUser ) {
		super();
		setSystemUser(sysUser);
		// Unknown language codes fall back to English messages.
		if (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m = new Tool4DbMessages_de(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m = new Tool4DbMessages_fr(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m = new Tool4DbMessages_es(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m = new Tool4DbMessages_gr(dbtablename);
		} else {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}
	}

	
	/**
	 * constructor for loading an existing element
	 * @param pUser contains information about the actual user
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @throws Exception
	 */
	public DbAccessLearning(List4SysUser pUser, String uniqueid, String fieldlist,String privfkey,String publfkey) throws Exception {
		// read_with_client true adds the user's client to the WHERE condition.
		this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
	}
	
	/**
	 * constructor for loading an existing element (using a given SQL-Connection)
	 * @param pUser contains information about the actual user
	 * @param conn connection to a databasesystem
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @throws Exception
	 */
	public DbAccessLearning(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist,String privfkey,String publfkey) throws Exception {
		// A connection passed in belongs to the caller. myconn false keeps this object from
		// opening or closing it. A null connection leaves the default in place.
		if (conn!=null) {
			this.conn=conn;
			myconn=false;
		}
		this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
	}

	/**
	 * constructor for loading an existing element
	 * @param pUser contains information about the actual user
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @param sqlAdd SQL-Where-Clause
	 * @throws Exception
	 */
	public DbAccessLearning(List4SysUser pUser, String uniqueid, String fieldlist,String privfkey,String publfkey,String sqlAdd) throws Exception {
		this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
	}
	
	/**
	 * constructor for loading an existing element (using a given SQL-Connection)
	 * @param pUser contains information about the actual user
	 * @param conn connection to a databasesystem
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @param sqlAdd SQL-Where-Clause
	 * @throws Exception
	 */
	public DbAccessLearning(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist,String privfkey,String publfkey,String sqlAdd) throws Exception {
		if (conn!=null) {
			this.conn=conn;
			myconn=false;
		}
		this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
	}
	


	/**
	 * standard initiator of this class
	 * @param pUser contains information about the actual user
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @param sqlAdd SQL-Where-Clause (optional)
	 * @throws Exception
	 */
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist,String privfkey,String publfkey,String sqlAdd,boolean read_with_client) throws Exception {
		
		this.read_with_client=read_with_client;

		setSystemUser(pUser);
		if (sysUser.getUserLanguageCode().equals("de")) {
			this.t4m = new Tool4DbMessages_de(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("fr")) {
			this.t4m = new Tool4DbMessages_fr(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("es")) {
			this.t4m = new Tool4DbMessages_es(dbtablename);
		} else if (sysUser.getUserLanguageCode().equals("gr")) {
			this.t4m = new Tool4DbMessages_gr(dbtablename);
		} else {
			this.t4m = new Tool4DbMessages_en(dbtablename);
		}

		fields4load=fieldlist;
		privfkey4load=privfkey;
		publfkey4load=publfkey;
		this.sqlAdd=sqlAdd;
		// Same "Table|keyfield" form as the public key table.
		this.privateforeignkeytable.put("idproject","Project|null");
		this.success=loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
	}
	
	/**
	 * The lists are framed by their separators (",sort,xvalue,yvalue," and ";idproject;") so that
	 * callers can cut the first character or search for ",name,".
	 */
	public void setWorkFields() {
		String tempIndivTableFields = "";
		String tempprivateforeignkey = "";
		String temppublicforeignkey = "";
		this.dbtablename="Learning";

		// database system
		if (this.sysUser!=null) {
			this.databasename=sysUser.getClientDbsystemforeclient();
			this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);
			this.setProtocol(dbtablename);
		}

		tblnameofprivk=",Project,";
		tblnameofpublvk=",";
		keynameofpublvk=",";
		tblnameofownerfield=",";

		//fields to load
		tempIndivTableFields = new StringBuilder().append(",sort").toString();
		tempIndivTableFields = new StringBuilder().append(tempIndivTableFields).append(",xvalue").toString();
		tempIndivTableFields = new StringBuilder().append(tempIndivTableFields).append(",yvalue").toString();
		tempIndivTableFields = new StringBuilder().append(tempIndivTableFields).append(",").toString();
		indivTableFields=tempIndivTableFields;
		
		tempprivateforeignkey=new StringBuilder().append(tempprivateforeignkey).append(";idproject").toString();
		tempprivateforeignkey=new StringBuilder().append(tempprivateforeignkey).append(";").toString();
		privateforeignkey=tempprivateforeignkey;
		
		temppublicforeignkey=new StringBuilder().append(temppublicforeignkey).append(";").toString();
		publicforeignkey=temppublicforeignkey;

		return;
	}


	/**
	 * loading data from a table
	 * @param uniqueid unique id of item or null for subsequent execution of where
	 * @param fieldlist name of fields to load; null for uniqueid field only or "all" for all fields or list of field names
	 * @param privfkey name of private foreign keys to load; null for none or "all" for all private foreign keys
	 * @param publfkey name of public foreign keys to load; null for none or "all" for all public foreign keys
	 * @param sqlAdd SQL-Where-Clause (optional)
	 * @throws Exception
	 * @return true or false
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist,String privfkey,String publfkey,String sqlAdd) throws Exception {

		this.errCode=0;
		this.errMess="";
		this.fields4load=fieldlist;
		this.privfkey4load=privfkey;
		this.publfkey4load=publfkey;
		this.sqlAdd=sqlAdd;
		StringTokenizer stok=null;
		hasdata=false;
		
		if (this.myconn) {
			this.conn=myDatabaseConnectionSet.conn();
		}
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename,this.conn);
		
		String sqlFieldlist="";
		String sqlPrivfkey="";
		if (fieldlist!=null&&fieldlist.equals("all"))  {
			// Cutting the leading comma of ",sort,xvalue,yvalue," leaves "sort,xvalue,yvalue,".
			// The trailing comma is handled when the column list is built.
			sqlFieldlist=indivTableFields.substring(1);
		} else if (fieldlist!=null) {
			sqlFieldlist=fieldlist;
		} else {
			sqlFieldlist="";
		}

		if (privfkey!=null&&privfkey.equals("all"))  {
			sqlPrivfkey=privateforeignkey.substring(1);
		} else if (privfkey!=null) {
			// Entries can carry a sub field list, as in "idproject(name)". Only the part before
			// "(" is selected as a column here. The sub list is used later when the referenced
			// project is loaded.
			int pos = privfkey.indexOf("(");		
			if (pos>=0)  {
				// complex text
				stok = new StringTokenizer(privfkey,";");
				while ( stok.hasMoreTokens() ) {
					String xfield =  stok.nextToken();
					pos = xfield.indexOf("(");		
					if (pos>=0)  {
						sqlPrivfkey=new StringBuilder().append(sqlPrivfkey).append(",").append(xfield.substring(0,pos)).toString();
					} else {
						sqlPrivfkey=new StringBuilder().append(sqlPrivfkey).append(",").append(xfield).toString();
					}
				}
				sqlPrivfkey = sqlPrivfkey.substring(1);					
			} else {
				sqlPrivfkey=t4st.replaceToken(privfkey,";",",");
			}
		} else {
			sqlPrivfkey="";
		}

		// Example: fieldlist null and no private keys gives ",uniqueid,...,client," plus "," which
		// becomes "...,client,,". Cutting the first and last character and then one trailing comma
		// leaves "uniqueid,...,client". With fieldlist "sort,xvalue" the result is
		// "uniqueid,...,client,sort,xvalue".
		String workingSqlFieldlist=	new StringBuilder().append(",uniqueid,version,created,creator,changed,changedfrom,inuse,client,").append(sqlFieldlist).toString();
		if (workingSqlFieldlist.endsWith(",")) {
			workingSqlFieldlist=new StringBuilder().append(workingSqlFieldlist).append(sqlPrivfkey.length()>0?sqlPrivfkey:"").append(",").toString();
		}
		else {
			workingSqlFieldlist=new StringBuilder().append(workingSqlFieldlist).append(sqlPrivfkey.length()>0?new StringBuilder().append(",").append(sqlPrivfkey).toString():"").append(",").toString();
		}
		int len=workingSqlFieldlist.length();
		workingSqlFieldlist=workingSqlFieldlist.substring(1,len-1);
		if (workingSqlFieldlist.endsWith(",")) {
			len=workingSqlFieldlist.length();
			workingSqlFieldlist=workingSqlFieldlist.substring(0,len-1);
		}
		
		this.resetFields();
		// Without a uniqueid and without sqlAdd no query runs and errCode becomes -19.
		if (uniqueid!=null||sqlAdd!=null)  {

			// When read_with_client is false, client is set to null for this load only, so no
			// client condition is added. It is put back before the method returns true.
			String client_temp=this.client;
			if (!this.read_with_client) this.client=null;
			String where1=this.client!=null&&this.client.length()>0?new StringBuilder().append("client='").append(this.client).append("'").toString():"";
			String where2=uniqueid!=null&&uniqueid.length()>0?new StringBuilder().append("uniqueid='").append(uniqueid).append("'").toString():"";
			String where3=sqlAdd!=null&&sqlAdd.length()>0?sqlAdd:"";
			String where="";
			// Every non-empty condition is wrapped in parentheses and the conditions are joined
			// with AND. Example: client "c1" and uniqueid "a7" give " WHERE (client='c1') AND
			// (uniqueid='a7')".
			if (where1.length()==0&&where2.length()==0&&where3.length()==0)  {
				where="";
			} else if (where1.length()>0&&where2.length()==0&&where3.length()==0)  {
				where=new StringBuilder().append(" WHERE (").append(where1).append(")").toString();
			} else if (where1.length()==0&&where2.length()>0&&where3.length()==0)  {
				where=new StringBuilder().append(" WHERE (").append(where2).append(")").toString();
			} else if (where1.length()>0&&where2.length()>0&&where3.length()==0)  {
				where=new StringBuilder().append(" WHERE (").append(where1).append(") AND (").append(where2).append(")").toString();
			} else if (where1.length()==0&&where2.length()==0&&where3.length()>0)  {
				where=new StringBuilder().append(" WHERE (").append(where3).append(")").toString();
			} else if (where1.length()>0&&where2.length()==0&&where3.length()>0)  {
				where=new StringBuilder().append(" WHERE (").append(where1).append(") AND (").append(where3).append(")").toString();
			} else if (where1.length()==0&&where2.length()>0&&where3.length()>0)  {
				where=new StringBuilder().append(" WHERE (").append(where2).append(") AND (").append(where3).append(")").toString();
			} else if (where1.length()>0&&where2.length()>0&&where3.length()>0)  {
				where=new StringBuilder().append(" WHERE (").append(where1).append(") AND (").append(where2).append(") AND (").append(where3).append(")").toString();
			}
		
			String sqlStatement = new StringBuilder().append("SELECT ").append(workingSqlFieldlist).append(" FROM Learning ").append(where).toString();

			conn.connectionlog("DbAccessLearning", "sql statement",sqlStatement);
			ResultSet result= resSet.getResultSet(sqlStatement);
			if (result.next()) {
				// Only exactly one row counts as a hit. Both no row and more than one row end in
				// errCode -17.
				if (result.isFirst()&&result.isLast()) {
					hasdata=true;
				
					setUniqueid(result.getString(1));
					setVersion(result.getLong(2));
				
					// created and changed are stored as epoch milliseconds. A SQL NULL comes back
					// from getLong as 0, so it loads as a Date at the epoch and not as null.
					long temp_timestamp=result.getLong(3);
					java.util.Date temp_date = new java.util.Date();
					temp_date.setTime(temp_timestamp);
					setCreated(temp_date);
				
					setCreator(result.getString(4));
				
					temp_timestamp=result.getLong(5);
					temp_date = new java.util.Date();
					temp_date.setTime(temp_timestamp);
					setChanged(temp_date);
				
					setChangedfrom(result.getString(6));
				
					setInuse(result.getInt(7));
				
					setClient(result.getString(8));

					// Columns 1 to 8 are always the standard fields of the SELECT, so the
					// individual fields start at column 9. The token list below is rebuilt from
					// the same sqlFieldlist and sqlPrivfkey that built the SELECT, so the tokens
					// and the columns stay in the same order.
					int i = 9;
					workingSqlFieldlist=new StringBuilder().append(sqlFieldlist).append(sqlPrivfkey.length()>0?new StringBuilder().append(",").append(sqlPrivfkey).toString():"").toString();
					stok = new StringTokenizer(workingSqlFieldlist,",");
					while ( stok.hasMoreTokens() ) {
						long value = 0;
						double dvalue = 0.0;
						String xfield =  stok.nextToken();
								
						if (xfield.equals("sort")) {
							value = result.getLong(i);
							this.setSort(value);
							this.old_sort = value;
						} else if (xfield.equals("xvalue")) {
							value = result.getLong(i);
							this.setXvalue(value);
							this.old_xvalue = value;
						} else if (xfield.equals("yvalue")) {
							dvalue = result.getDouble(i);
							this.setYvalue(dvalue);
							this.old_yvalue = dvalue;

						} else if (xfield.equals("idproject")) {
						}
						// The index moves on for every token, including idproject and unknown
						// names, so that later tokens still read their own column.
						i=i+1;
					}
				
					// "all" expands to the keys in privateforeignkey. Empty tokens between
					// separators are skipped.
					if (privfkey!=null&&privfkey.length()>0)  {
						String pffieldlist ="";
						if (privfkey.equals("all")) {
							privfkey=privateforeignkey.substring(1);
						}
						stok = new StringTokenizer(privfkey,";");
						while ( stok.hasMoreTokens() ) {
							String xfield =  stok.nextToken();
							if (xfield==null||xfield.length()==0) {
								continue;
							} else if ( xfield.indexOf("(") >-1  ) {
								// "idproject(name,sort)" splits into the key "idproject" and the
								// field list "name,sort". A key without parentheses loads all
								// fields.
								StringTokenizer stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							} else  {
								pffieldlist = "all";
							}
	
							if (xfield.equals("idproject")) {
								// The column is read by name, so idproject must be in the SELECT.
								// errCode -17 from the project load means it was not found and
								// leaves the reference null. -19 means there was nothing to look
								// up and is ignored. Any other error is copied to this object.
								DbAccessProject tempIdproject = new DbAccessProject(conn,sysUser,result.getString("idproject"),pffieldlist,null,null);
								if (tempIdproject.errCode==-17)  {
									this.setMyDbAccessProject(null);
									this.old_myDbAccessProject=null;
								} else if (tempIdproject.errCode==0) {
									this.setMyDbAccessProject(tempIdproject);
									this.old_myDbAccessProject=tempIdproject;
								} else if (tempIdproject.errCode!=-19)  {
									this.errCode=tempIdproject.errCode;
									this.errMess=tempIdproject.errMess;
								}
							}
						}
					}
					if (publfkey!=null&&publfkey.length()>0)  {
						String pffieldlist ="";
						if (publfkey.equals("all")) {
							publfkey=publicforeignkey.substring(1);
						}
						DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
						stok = new StringTokenizer(publfkey,";");
						while ( stok.hasMoreTokens() ) {
							String xfield =  stok.nextToken();
							if (xfield==null||xfield.length()==0) {
								continue;
							}
							StringTokenizer stfield = null;
							if ( xfield.indexOf("(")>-1 ) {
								stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							} else  {
								pffieldlist = "all";
							}
							String orderby=null;
							// A public key entry may also carry an order, as in
							// "key(fields|orderby)".
							if ( pffieldlist.indexOf("|")>-1 ) {
								stfield = new StringTokenizer(pffieldlist,"|");
								if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
								if (stfield.hasMoreTokens()) orderby=stfield.nextToken();
							}
							// publicforeignkeytable entries have the form "Table|keyfield".
							// Related rows are the ones whose keyfield equals this row's uniqueid.
							String pfTableName = publicforeignkeytable.get(xfield);
							String pfkeyfield = "";
							StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
							if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
							if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();
							String sql = new StringBuilder().append(pfkeyfield).append(" = '").append(result.getString("uniqueid")).append("'").toString();
							dsl.getDataSet(sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");
						}
					}
					if (!this.read_with_client) this.client=client_temp;
					resSet.closeResultSet();
					resSet=null;
					if (this.myconn) {
						this.myDatabaseConnectionSet.connClose(conn);
					} 
					return true;
				} else {
					if (this.myconn) {
						this.myDatabaseConnectionSet.connClose(conn);
					}
					this.errCode=-17;
					this.errMess=this.t4m.getMessage("msg0002",null);
					return false;
				}
			} else {
				if (this.myconn) {
					this.myDatabaseConnectionSet.connClose(conn);
				}
				this.errCode=-17;
				this.errMess=this.t4m.getMessage("msg0002",null);
				return false;
			}
		} else {
			if (this.myconn) {
				this.myDatabaseConnectionSet.connClose(conn);
			}
			this.errCode=-19;
			this.errMess=this.t4m.getMessage("msg0001",null);
			return false;
		}
		
	}

	
	/**
	 * putting data to the database (insert or update)
	 * @param conn -> connection to the database or null for own connection
	 * @throws Exception
	 * @return true or false
	 */
	public boolean putToSink(DatabaseConnection conn) throws Exception {
		
		boolean ok= true;
		boolean ownconn=false;

		// Without a caller's connection, a private one with autocommit off is used, and it is
		// committed or rolled back here as one unit.
		if (conn==null){
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn=true;
		}
		
		// This must run before the insert or update. For an existing row it raises version and
		// stamps changed. For a new row it creates a UID when uniqueid is blank.
		this.initializeStandardFields();
		try {
			if (hasdata) {
				ok = this.putCurrentDataToSink(conn);				
			} else {
				ok = this.putNewDataToSink(conn);				 
			}
		} catch (Exception ex)
		{
			String message = ex.getMessage();
			if( message == null )
			{
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log(new StringBuilder().append("see log of database system: ").append(conn.getDatabaseSystem().getSystemName()).toString()));
				throw new Exception(ex);
			}
			// A duplicate key is not thrown. It is returned as errCode -18 with false. On a
			// caller's connection the rollback is left to the caller. Every other failure is
			// logged, rolled back and rethrown, even on a caller's connection.
			if(message.toLowerCase().indexOf("duplicate") >=0 || message.toLowerCase().indexOf("unique constraint or index violation") >=0)
			{
				errCode=-18;
				errMess=t4m.getMessage("msg0104",null);
				ok = false;
			} else
				{
				conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
				conn.getDatabaseSystem().flushLog();
				conn.rollback();
				System.out.println(Tool4Throwable.getMessage4Log(new StringBuilder().append("see log of database system: ").append(conn.getDatabaseSystem().getSystemName()).toString()));
				throw new Exception(ex);
			}
		}
		if (ownconn) {
			if (ok) {
				conn.commit();
			} else {
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose(conn);
		}
		return ok;
	}
	

	/**
	 * inserting data to the database (insert)
	 * @param conn -> connection to the database
	 * @throws Exception
	 * @return true or false
	 */
	public boolean putNewDataToSink(DatabaseConnection conn) throws Exception	{
		return putNewDataToSink(conn,new Boolean(true));
	}
	
	
	
	/**
	 * inserting data to the database (insert)
	 * @param conn -> connection to the database
	 * @param dotrigger -> not used
	 * @throws Exception
	 * @return true or false
	 */
	public boolean putNewDataToSink(DatabaseConnection conn,Boolean dotrigger) throws Exception	{
		
		boolean ok= true;
		String insertFieldlist="";
		String insertValuelist="";
		insertFieldlist = new StringBuilder().append(insertFieldlist).append(",sort").toString();
		insertValuelist = new StringBuilder().append(insertValuelist).append(",").append(Long.toString(sort)).toString();
		insertFieldlist = new StringBuilder().append(insertFieldlist).append(",xvalue").toString();
		insertValuelist = new StringBuilder().append(insertValuelist).append(",").append(Long.toString(xvalue)).toString();
		insertFieldlist = new StringBuilder().append(insertFieldlist).append(",yvalue").toString();
		insertValuelist = new StringBuilder().append(insertValuelist).append(",").append(Double.toString(yvalue)).toString();
		// idproject is written only when a project is set, so an insert without a project leaves
		// the column to the database default.
		if (myDbAccessProject!=null) {
			insertFieldlist = new StringBuilder().append(insertFieldlist).append(",idproject").toString();
			insertValuelist = new StringBuilder().append(insertValuelist).append(",'").append(myDbAccessProject.getUniqueid()).append("'").toString();
		}

		DbAccessCheckLearning test = new DbAccessCheckLearning(t4m);
		// The check gets the written column names framed by commas, for example
		// ",sort,xvalue,yvalue,idproject,".
		if (!test.checkData(this,true,new StringBuilder().append(insertFieldlist).append(",").toString() )) {
			errCode=test.errCode;
			errMess=test.errMess;
			return false;
		}
		
		//set triggerFieldlist
		String triggerFieldlist=new StringBuilder().append(insertFieldlist).append(",").toString();

		// sort, xvalue and yvalue are always appended above, so this branch always runs.
		if (insertFieldlist.length()>0) {

			// A missing changed date or changedfrom is written as the SQL literal null, not as a
			// quoted string.
			String temp_changed="null";
			java.util.Date temp_changed_date = getChanged();
			if (temp_changed_date!=null)  temp_changed=Long.toString(temp_changed_date.getTime());

		
			String temp_changedfrom= getChangedfrom();
			if (temp_changedfrom==null) {
				temp_changedfrom="null";
			} else {
				temp_changedfrom=new StringBuilder().append("'").append(temp_changedfrom).append("'").toString();
			}

			String insertFields = new StringBuilder().append("uniqueid,version,created,creator,changed,changedfrom,inuse,client")
			.append(insertFieldlist.length()>0?insertFieldlist:"").toString();
			String valueFields = new StringBuilder().append("'").append(uniqueid).append("',")
			.append(Long.toString(version)).append(",").append(Long.toString(created.getTime())).append(",'").append(creator).append("',")
			.append(temp_changed).append(",").append(temp_changedfrom).append(",").append(Integer.toString(inuse)).append(",'").append(getClient()).append("'")
			.append(insertValuelist.length()>0?insertValuelist:"").toString();
		
			
			String sqlStatement = new StringBuilder().append("INSERT INTO Learning (").append(insertFields).append(") VALUES (").append(valueFields).append(")").toString();
			conn.connectionlog("DbAccessLearning","sql statement",sqlStatement);
			
			
			setKeyWordsAsUsed(conn);
			PreparedStatement ps = conn.prepareStatement(sqlStatement);
			int psndx = 0;

			ps.execute();
			ps.close();
			
		}

		if (ok) {
			this.errCode=100;
			this.errMess=this.t4m.getMessage("msg0006",null);
		}
		return ok;
	}


	
	/**
	 * updating data in the database (update)
	 * @param conn -> connection to the database
	 * @throws Exception
	 * @return true or false
	 */
	public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
		
		boolean ok= true;
		
		// version, changed, changedfrom and inuse are always part of the statement. The other
		// columns are added only when hasChanged reports them.
		String sqlStatement = new StringBuilder().append("UPDATE Learning SET version=").append(Long.toString(this.version)).append(",changed=").append(Long.toString(changed.getTime())).append(",changedfrom='").append(this.changedfrom).append("',inuse=").append(Integer.toString(this.inuse)).toString();
		String updateFieldlist="";
			
		if (hasChanged("sort") ) {
			updateFieldlist = new StringBuilder().append(updateFieldlist).append(",sort").toString();
			sqlStatement = new StringBuilder().append(sqlStatement).append(",sort=").append(Long.toString(sort)).toString();
		}
		if (hasChanged("xvalue") ) {
			updateFieldlist = new StringBuilder().append(updateFieldlist).append(",xvalue").toString();
			sqlStatement = new StringBuilder().append(sqlStatement).append(",xvalue=").append(Long.toString(xvalue)).toString();
		}
		if (hasChanged("yvalue") ) {
			updateFieldlist = new StringBuilder().append(updateFieldlist).append(",yvalue").toString();
			sqlStatement = new StringBuilder().append(sqlStatement).append(",yvalue=").append(Double.toString(yvalue)).toString();
		}
		if (hasChanged("idproject") ) {
			updateFieldlist = new StringBuilder().append(updateFieldlist).append(",idproject").toString();
			sqlStatement = new StringBuilder().append(sqlStatement).append(",idproject=").append(myDbAccessProject==null?"null":new StringBuilder().append("'").append(myDbAccessProject.getUniqueid()).append("'").toString()).toString();
		}

		DbAccessCheckLearning test = new DbAccessCheckLearning(t4m);
		if (!test.checkData(this,false,new StringBuilder().append(updateFieldlist).append(",").toString() )) {
			errCode=test.errCode;
			errMess=test.errMess;
			return false;
		}

		// If no tracked field changed, no UPDATE is sent, yet the method still returns true with
		// errCode 101.
		if (updateFieldlist.length()>0) {
			sqlStatement = new StringBuilder().append(sqlStatement).append(" WHERE uniqueid='").append(uniqueid).append("'").toString();
			conn.connectionlog("DbAccessLearning","sql statement",sqlStatement);
			

			setKeyWordsAsUsed(conn);
			PreparedStatement ps = conn.prepareStatement(sqlStatement);
			int psndx = 0;

			int count = ps.executeUpdate();
			ps.close();			
			// Zero affected rows means no row with this uniqueid exists, reported as -12.
			if (count==0) {
				ok=false;
				this.errCode=-12;
				this.errMess=this.t4m.getMessage("msg0003",null);
			} 

		}

		if (ok) {
			this.errCode=101;
			this.errMess=this.t4m.getMessage("msg0007",null);
		}
		return ok;
	}

	
	/**
	 * deleting data from the database
	 * @param conn -> connection to the database or null for own connection
	 * @throws Exception
	 * @return true or false
	 */
	public boolean deleteInSink(DatabaseConnection conn) throws Exception {

		boolean ok= true;
		
		// Only a loaded row (-15 otherwise) with a non-blank uniqueid (-16 otherwise) can be
		// deleted.
		if (!hasdata) {
			this.errCode=-15;
			this.errMess=this.t4m.getMessage("msg0004",null);
			return false;
		}
		if (uniqueid==null||(uniqueid!=null&&uniqueid.length()==0)) {
			this.errCode=-16;
			this.errMess=this.t4m.getMessage("msg0005",null);
			return false;
		}
		boolean ownconn = false;
		if (conn==null){
			conn = myDatabaseConnectionSet.conn();
			conn.setAutoCommit(false);
			ownconn = true;
		}
		
		ArrayList report_delete = new ArrayList();
		
		// A length of 1 is the bare ";" separator, which names no key.
		if (publfkey4load!=null&&publfkey4load.length()>1)  {
			// look up the entries related by public foreign keys
			String pffieldlist ="";
			String publfkey="";
			publfkey=publfkey4load;
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			StringTokenizer stok = new StringTokenizer(publfkey,";");
			while ( stok.hasMoreTokens() ) {
				String xfield =  stok.nextToken();

				String pfTableName = publicforeignkeytable.get(xfield);
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
				if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
				if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();
				String sql = new StringBuilder().append(pfkeyfield).append(" = '").append(uniqueid).append("'").toString();
				ArrayList keyList = dsl.getDataSet(sysUser,pfTableName,null,null,null,sql,null,"netanddecision");
				int daclen = keyList.size(); 
				for (int dacndx=0;dacndx<daclen;dacndx++) {
				}
			}
		}
		
		String sqlStatement = new StringBuilder().append("DELETE FROM Learning WHERE uniqueid='").append(uniqueid).append("'").toString();
		conn.connectionlog("DbAccessLearning","sql statement",sqlStatement);


		
		Statement s = conn.createStatement();
		s.execute(sqlStatement);
		s.close();
		// Delete protocol entries are written only when this method owns the connection.
		if (ownconn) {	

			if (ok) {
				reportDelete(report_delete);
				conn.commit();
			} else {
				conn.rollback();
			}
			myDatabaseConnectionSet.connClose(conn);
		}
		this.errCode=102;
		this.errMess=this.t4m.getMessage("msg0008",null);
		return ok;
	}
	

	private void reportDelete(ArrayList report_delete) throws Exception {
		if (!protocol) return;
		if (report_delete!=null&&report_delete.size()>0) {
			int len = report_delete.size();
			for(int ndx=0;ndx<len;ndx++) {
				String sentence =(String) report_delete.get(ndx);
				String tablename = "";
				String tableuid = "";
				StringTokenizer st = new StringTokenizer(sentence,"|");
				if (st.hasMoreTokens()) tablename=st.nextToken();
				if (st.hasMoreTokens()) tableuid=st.nextToken();
				this.putProtocolToSink(tablename,tableuid);

			}
		}
		this.putProtocolToSink(dbtablename,uniqueid);
	}

	private void putProtocolToSink(String tablename,String tableuid) throws Exception {
		DbAccessProtocol xprotocol = new DbAccessProtocol(new List4SysUser(null,sysUser.getUserUniqueid(),sysUser.getUserUserid(),sysUser.getUserName(),sysUser.getUserLanguageCode(),1,null,null,null,sysUser.getClientUniqueid(),null,null,null,sysUser.getClientDbsystemforen4e(),null),null,"all",null,null);

		// Names are kept to at most 30 characters and user ids to 35 before they are stored.
		if (tablename.length()>30) tablename=tablename.substring(0,30);
		xprotocol.setName(tablename);
		xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
		java.util.Date actiondate = new java.util.Date();
		xprotocol.setActiondate(actiondate);
		xprotocol.setTableuid(tableuid);
		String the_user = sysUser.getUserUserid();
		if (the_user.length()>35) the_user=the_user.substring(0,35);
		xprotocol.setShorttext(the_user);
		// The fingerprint covers name, type, action time in milliseconds, short text and table uid
		// in that order. Changing any of them changes the key.
		String pattern4fingerprint = new StringBuilder().append(xprotocol.getName()).append(xprotocol.getProtocoltype()).append(Long.toString(xprotocol.getActiondate().getTime())).append(xprotocol.getShorttext()).append(xprotocol.getTableuid()).toString();
		MessageDigest md = MessageDigest.getInstance("SHA");
		// fingerprint of the protocol entry as hex string
		byte[] digest = md.digest (pattern4fingerprint.getBytes());
		String key = "";
		int len = digest.length;
        for (int i=0; i<len;i++){
     	   // Bytes are written as hex without zero padding, so 0x0A gives "a" and not "0a", and
     	   // the key length varies. For the 20-byte SHA-1 digest it is at most 40 characters.
     	   int u = digest[i] & 0xFF;
     	   key=new StringBuilder().append(key).append(Integer.toHexString(u)).toString();
        }
		xprotocol.setText(key);        
		// The protocol entry is stored through its own connection, so it is committed on its own,
		// apart from the delete's transaction.
		xprotocol.putToSink(null);
		return;
	}

	
	/**
	 * A new row starts at version 0 with no changed data. Each later save adds 1 to version.
	 */
	private void initializeStandardFields() {
		if (hasdata) {
			this.version = this.version+1;
			this.changed = new java.util.Date();
			this.changedfrom = this.sysUser.getUserUniqueid();
			this.inuse=0;
		} else {
			uniqueid=uniqueid!=null&&uniqueid.trim().length()!=0?uniqueid:new UID().toString();
			this.version = 0;
			this.created = new java.util.Date();
			this.creator = this.sysUser.getUserUniqueid();
			this.changed = null;
			this.changedfrom = null;
			this.inuse = 0;
		}
	}

	
	/**
	 * client is not cleared here. It keeps its value across loads.
	 */
	private void resetFields()  throws Exception {
		this.uniqueid = null;			
		this.version = 0;			
		this.created = null;			
		this.creator = null;			
		this.changed = null;			
		this.changedfrom = null;			
		this.inuse = 0;			
		this.sort = 0;
		this.old_sort = 0;
		this.xvalue = 0;
		this.old_xvalue = 0;
		this.yvalue = 0.0;
		this.old_yvalue = 0.0;
		this.myDbAccessProject = null;
		this.old_myDbAccessProject = null;
		return;
	}

	

	/**
	 *  get default information about a field in a table, for example, get data type of a field in a table etc.
	 *  @param fieldname  -> name of the field in the table
	 *  @param datatype  -> type of information : "label" for get label of field, "type" for get data type, "length" for get maximal length (data type dependent), "needed" for get necessary of field
	 *  @throws Exception
	 *  @return type of the data as String
	 */
	public String getDefData(String fieldname,String datatype) throws Exception {
		// Unknown field names or info types give "".
		if (datatype.equals("label")) {
			// --------- Label for field fieldname
			if ( fieldname.equals("sort") )  return this.getTranslationText(36);
			if ( fieldname.equals("xvalue") )  return this.getTranslationText(39);
			if ( fieldname.equals("yvalue") )  return this.getTranslationText(40);
		} else if (datatype.equals("type")) {
			// --------- Type for field fieldname
			if ( fieldname.equals("sort") ) return "long";
			if ( fieldname.equals("xvalue") ) return "long";
			if ( fieldname.equals("yvalue") ) return "decimal_hp";
			if ( fieldname.equals("idproject") ) return "privateforeignkey";
		} else if (datatype.equals("length")) {
			// --------- Length for field fieldname
			if ( fieldname.equals("sort") ) return "20";
			if ( fieldname.equals("xvalue") ) return "20";
			if ( fieldname.equals("yvalue") ) return "20";
			if ( fieldname.equals("idproject") ) return "35";
		} else if (datatype.equals("needed")) {
			// --------- Necessary for field fieldname (yes/no)
			if ( fieldname.equals("sort") ) return "no";
			if ( fieldname.equals("xvalue") ) return "no";
			if ( fieldname.equals("yvalue") ) return "no";
			if ( fieldname.equals("idproject") ) return "no";
		} 
		return "";
	}	



	
	
	/**
	 *  write field as String value in table
	 *  @param fieldname  -> name of the field in the table
	 *  @param value  -> values of the field as string 
	 *  @throws Exception
	 */
	public void setFieldAsString(String fieldname, String value) throws Exception {
		// Blank input is treated as null, and null numbers fall back to 0.
		if (value!=null) {
			value=value.trim();
			if (value.length()==0) {
				value=null;
			}
		}
		try {
			if (fieldname.equals("uniqueid")) {
				this. uniqueid = value;				
			} else if (fieldname.equals("version")) {
				this.version = Long.parseLong(value==null?"0":value);				
			} else if (fieldname.equals("created")) {
				// created is parsed in a locale-aware way, while changed takes a plain millisecond
				// number.
				this.created = new Date(t4n.getString2Long(value==null?"0":value,SystemService.getLocaleDef()));				
			} else if (fieldname.equals("creator")) {
				this.creator = value;				
			} else if (fieldname.equals("changed")) {
				this.changed = new Date(Long.parseLong(value==null?"0":value));				
			} else if (fieldname.equals("changedfrom")) {
				this.changedfrom = value;				
			} else if (fieldname.equals("inuse")) {
				this.inuse = value==null?0:Integer.parseInt(value);				
			} else if (fieldname.equals("client")) {
				this.client = value;				
			} else if (fieldname.equals("sort")) {
				// A ParseException from these parsers becomes errCode -20. Any other exception,
				// such as a NumberFormatException from parseLong, is wrapped and rethrown.
				this.sort = value==null?0:t4n.getString2Long(value,SystemService.getLocaleDef());				
			} else if (fieldname.equals("xvalue")) {
				this.xvalue = value==null?0:t4n.getString2Long(value,SystemService.getLocaleDef());				
			} else if (fieldname.equals("yvalue")) {
				this.yvalue = value==null?0:t4n.getString2Double(value,SystemService.getLocaleDef());				
			} else if (fieldname.equals("idproject")) {
				// On a failed lookup the current project is kept and the lookup's error is copied.
				DbAccessProject temp = new DbAccessProject(sysUser,value,"all",null,null);
				if (temp.errCode==0)  {
					this.setMyDbAccessProject(temp);
				} else  {
					this.errCode=temp.errCode;
					this.errMess=temp.errMess;
				}
			}
		} catch (ParseException ex) {				
			this.errCode=-20;
			this.errMess=this.t4m.getMessage("msg0121",getDefData(fieldname,"label"));				
		} catch (Exception ex) {				
			throw new Exception(ex);
		}

		return;
	}

	

	/**
	 *  get blob field 
	 *  @param fieldname -> name of the field in the table
	 *  @throws Exception
	 *  @return always null
	 */
	public byte[] getBlobField(String fieldname) throws Exception {
		return null;
	}

	
	/**
	 *  read field from table
	 *  @param fieldname  -> name of the field in the table
	 *  @param getkey -> not used
	 *  @throws Exception
	 *  @return value of the field as String 
	 */
	public String getFieldAsStringKey(String fieldname,Boolean getkey) throws Exception {
		if (fieldname.equals("uniqueid")) {
			return (uniqueid==null?"":uniqueid);				
		} else if (fieldname.equals("version")) {
			return Long.toString(version);				
		} else if (fieldname.equals("created")) {
			// Dates come back in Date.toString form, not as the millisecond numbers
			// setFieldAsString accepts for changed.
			return (created==null?"":created.toString());				
		} else if (fieldname.equals("creator")) {
			return (creator==null?"":creator);				
		} else if (fieldname.equals("changed")) {
			return (changed==null?"":changed.toString());				
		} else if (fieldname.equals("changedfrom")) {
			return (changedfrom==null?"":changedfrom);				
		} else if (fieldname.equals("inuse")) {
			return Integer.toString(inuse);				
		} else if (fieldname.equals("client")) {
			return (client==null?"":client);				
		} else if (fieldname.equals("sort")) {
			return Long.toString(sort);				
		} else if (fieldname.equals("xvalue")) {
			return Long.toString(xvalue);				
		} else if (fieldname.equals("yvalue")) {
			return t4n.getNumber2String(yvalue,15,SystemService.getLocaleDef());
		} else if (fieldname.equals("idproject")) {
			return getMyDbAccessProject()==null?"":getMyDbAccessProject().getUniqueid();
		} 
		return "";
	}

	public boolean hasChanged(String fieldname)  throws Exception {
		if (fieldname.equals("sort")) {
			if (this.sort!=old_sort) {
				return true;
			}
		}
		if (fieldname.equals("xvalue")) {
			if (this.xvalue!=old_xvalue) {
				return true;
			}
		}
		if (fieldname.equals("yvalue")) {
			if (this.yvalue!=old_yvalue) {
				return true;
			}
		}
		if (fieldname.equals("idproject")) {
			// Compared by reference: a different DbAccessProject object for the same uniqueid
			// still counts as a change.
			if (this.myDbAccessProject!=this.old_myDbAccessProject) {
				return true;
			}
		}
		return false;
	}

	public ArrayList getDataSet(String addsqlorder)  throws Exception {
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		// Reuses the field list, keys and sqlAdd of the last load.
		ArrayList dataSet =  dbl.getDataSet(sysUser,dbtablename,fields4load,privfkey4load,publfkey4load,sqlAdd,addsqlorder,"netanddecision");
		return dataSet;
	}


	/**
	 * Only "de" and "en" have texts here. Every other language and index gives "no text
	 * available".
	 */
	public String getTranslationText(int ndx) throws Exception {
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx==40) return "Y Wert";
			if (ndx==39) return "X Wert";
			if (ndx==36) return "Sortierfeld";
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx==40) return "Y Value";
			if (ndx==39) return "X Value";
			if (ndx==36) return "Sort Field";
		}
		return "no text available";
	}




}

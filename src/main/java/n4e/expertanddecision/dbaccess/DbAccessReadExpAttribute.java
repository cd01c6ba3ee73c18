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
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

/**
* This class enables to read the data from the table ExpAttribute <p>
* The table is readonly with this class. No db manipulations are done with this class.
*/
public class DbAccessReadExpAttribute extends DbAccessRead {
	
	private String name="";  
	private String codomain="";  
	private String valuetype="";  
	private int initialattribute=0;  
	private String question=""; 
	private String adddata="";  
	private String description="";

	// public foreign key tables
	private ArrayList myDbAccessExpCodomain = null;
	private ArrayList myDbAccessExpCondition = null;
	private ArrayList myDbAccessResultAtt = null;
	
	// private foreign key tables
	private DbAccessReadExpSystem myDbAccessReadExpSystem=null;	

	/**
	* Methods for all fields of the class
	* These methods set and get the value for the specific class fiels.
	*/
	public void setName(String input) {name=input;}
	public String getName() {return name;}
	public void setCodomain(String input) {codomain=input;}
	public String getCodomain() {return codomain;}
	public void setValuetype(String input) {valuetype=input;}
	public String getValuetype() {return valuetype;}
	public void setInitialattribute(int input) {initialattribute=input;}
	public int getInitialattribute() {return initialattribute;}	
	public void setQuestion(String input) {question=input;}
	public String getQuestion() {return question;}
	public void setAdddata(String input) {adddata=input;}
	public String getAdddata() {return adddata;}
	public void setDescription(String input) {description=input;}
	public String getDescription() {return description;}

	public void setMyDbAccessExpCodomain(ArrayList input) {myDbAccessExpCodomain=input;}
	public ArrayList getMyDbAccessExpCodomain() {return myDbAccessExpCodomain;}	
	public void setMyDbAccessExpCondition(ArrayList input) {myDbAccessExpCondition=input;}
	public ArrayList getMyDbAccessExpCondition() {return myDbAccessExpCondition;}	
	public void setMyDbAccessResultAtt(ArrayList input) {myDbAccessResultAtt=input;}
	public ArrayList getMyDbAccessResultAtt() {return myDbAccessResultAtt;}	
		
	public void setMyDbAccessReadExpSystem (DbAccessReadExpSystem input) {myDbAccessReadExpSystem=input;}
	public DbAccessReadExpSystem getMyDbAccessReadExpSystem () {return myDbAccessReadExpSystem;}

	
	/**
	* Default constructor of the class. 
	* Only the work fields are set.
	*/
	public DbAccessReadExpAttribute() {		
		setWorkFields();	
	}

	/**
	* Constructor of the class. 
	* Only the system user and the messages are set.
	*/
	public DbAccessReadExpAttribute(List4SysUser  sysUser) {		
		setSystemUser(sysUser);
		// sysUser must not be null. Unknown language codes fall back to English messages.
		if(sysUser.getUserLanguageCode().equals("de")) {t4m=new Tool4DbMessages_de(dbtablename);} // deutsch
		else if(sysUser.getUserLanguageCode().equals("en")) {t4m=new Tool4DbMessages_en(dbtablename);} // english
		else if(sysUser.getUserLanguageCode().equals("fr")) {t4m=new Tool4DbMessages_fr(dbtablename);} // french
		else if(sysUser.getUserLanguageCode().equals("es")) {t4m=new Tool4DbMessages_es(dbtablename);} // spanish
		else if(sysUser.getUserLanguageCode().equals("gr")) {t4m=new Tool4DbMessages_gr(dbtablename);} // griechisch
		else t4m=new Tool4DbMessages_en(dbtablename);		
	}

	/**
	* Constructor of the class. 
	* The object is initiated and loaded.
	* A new database connection is set up for reading.
	*  
	* @param pUser current system user
	* @param uniqueid the uniqueid of the data set 
	* @param fieldlist comma separated list of all fiels which have to be loaded. With 'all' all fields are loaded.
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	*/
	public DbAccessReadExpAttribute(List4SysUser  pUser, String uniqueid, String fieldlist, String privfkey
					, String publfkey)
			throws Exception 
	{
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}


	/**
	* Constructor of the class. 
	* The object is initiated and loaded.
	* A database connection to the database system conn is reused DbAccessExpAttribute twill not set up a new
	* database connection (shall be used in stacks)
	*  
	* @param pUser current system user
	* @param uniqueid the uniqueid of the data set 
	* @param fieldlist comma separated list of all fiels which have to be loaded. With 'all' all fields are loaded.
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	*/
	public DbAccessReadExpAttribute(DatabaseConnection conn, List4SysUser  pUser, String uniqueid
					, String fieldlist, String privfkey, String publfkey)
			throws Exception 
	{
		// A given connection belongs to the caller and is not closed by this object. With null,
		// the object fetches and closes its own connection on each load.
		if (conn!=null) {this.conn=conn; myconn=false;}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
	}


	/**
	* Constructor of the class. 
	* The object is initiated and loaded.
	* A new database connection is set up for reading.
	*  
	* @param pUser current system user
	* @param uniqueid the uniqueid of the data set 
	* @param fieldlist comma separated list of all fiels which have to be loaded. With 'all' all fields are loaded.
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	* @param sqlAdd additional sql condition or null
	*/
	public DbAccessReadExpAttribute(List4SysUser  pUser, String uniqueid, String fieldlist, String privfkey
					, String publfkey, String sqlAdd)
			throws Exception 
	{
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}


	/**
	* Constructor of the class. 
	* The object is initiated and loaded.
	* A database connection to the database system conn is reused DbAccessExpAttribute twill not set up a new
	* database connection (shall be used in stacks)
	*  
	* @param pUser current system user
	* @param uniqueid the uniqueid of the data set 
	* @param fieldlist comma separated list of all fiels which have to be loaded. With 'all' all fields are loaded.
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	* @param sqlAdd additional sql condition or null
	*/
	public DbAccessReadExpAttribute(DatabaseConnection conn, List4SysUser  pUser, String uniqueid
					, String fieldlist, String privfkey, String publfkey, String sqlAdd)
			throws Exception 
	{
		// A given connection belongs to the caller and is not closed by this object.
		if (conn!=null) {this.conn=conn; myconn=false;}
		initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
	}


	/**
	* Method to initiate the object DbAccessExpAttribute. 
	* The value for the system user is set, the class fields are set by the given values
	* and the data is loaded from the table.
	*  
	* @param pUser current system user
	* @param uniqueid the uniqueid of the data set 
	* @param fieldlist comma separated list of all fiels which have to be loaded. With 'all' all fields are loaded.
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	* @param sqlAdd additional sql condition or null
	* @param read_with_client if true the data set is restricted to the client
	*/
	public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey
					, String publfkey, String sqlAdd, boolean read_with_client)
			throws Exception 
	{ 
		this.read_with_client=read_with_client;
		setSystemUser(pUser);
		// Same language choice as the constructor. Unknown codes fall back to English.
		if(sysUser.getUserLanguageCode().equals("de")) {t4m=new Tool4DbMessages_de(dbtablename);} // deutsch
		else if(sysUser.getUserLanguageCode().equals("en")) {t4m=new Tool4DbMessages_en(dbtablename);} // english
		else if(sysUser.getUserLanguageCode().equals("fr")) {t4m=new Tool4DbMessages_fr(dbtablename);} // french
		else if(sysUser.getUserLanguageCode().equals("es")) {t4m=new Tool4DbMessages_es(dbtablename);} // spanish
		else if(sysUser.getUserLanguageCode().equals("gr")) {t4m=new Tool4DbMessages_gr(dbtablename);} // griechisch
		else t4m=new Tool4DbMessages_en(dbtablename);		

		fields4load=fieldlist; privfkey4load=privfkey; publfkey4load=publfkey; this.sqlAdd=sqlAdd;

		// The value part after "|" names the column in the child table that holds this row's
		// uniqueid.
		publicforeignkeytable.put("idexpcodomain","ExpCodomain|idexpattribute" );
		publicforeignkeytable.put("idexpcondition","ExpCondition|idexpattribute" );
		publicforeignkeytable.put("idresultatt","ResultAtt|idexpattribute" );
		
		// For the private key the part after "|" is "null" and is not used by the loading code.
		privateforeignkeytable.put("idexpsystem","ExpSystem|null" );
		
		success=loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
	}


	/**
	* This method sets workfield of the class, which are used by other methods
	*/
	public void setWorkFields() {
		dbtablename="ExpAttribute";
		if (sysUser!=null) databasename=sysUser.getClientDbsystemforeclient();
		// Every entry is enclosed by delimiters so a lookup like ",name," matches whole names
		// only. Fields use commas and foreign keys use semicolons, which restrictToKnownFields
		// must be given as sep.
		tblnameofprivk=","+"ExpSystem"+",";
		tblnameofpublvk=","+"ExpCodomain"+","+"ExpCondition"+","+"ResultAtt"+",";
		keynameofpublvk=","+"idexpattribute"+","+"idexpattribute"+","+"idexpattribute"+",";
		tblnameofownerfield=","+""+",";
		indivTableFields=","+"name"+","+"codomain"+","+"valuetype"+","+"initialattribute"					+","+"question"+","+"adddata"+","+"description"+",";
		privateforeignkey=";"+"idexpsystem"+";";
		publicforeignkey=";"+"idexpcodomain"+";"+"idexpcondition"+";"+"idresultatt"+";";
	}


	/**
	* Method to load a data set from the database with the active database connection.
	* For public and private foreign key tables the corresponding dbAccess object
	* are loaded in called. <p>
	* In fieldlist a list (comma separated) of all fields, which have to be loaded, can 
	* be defined <p>
	* In privfkey and publfkey a list (semicolon separated) of the foreign key tables, which have to be 
	* loaded, can be defined <p>
	* To load all data fields:<p><i>
	*  "all"</i><p>
	* To load only some specific field:<p><i>
	*		"field1,field2,field3"</i>
	* <p>
	* 
	* @param uniqueid String with the uniqueid of the searched data set 
	* @param fieldlist String with comma separated list of field names or "all"
	* @param privfkey semicolon separated list of all private foreign keys which have to be loaded. With 'all' all private foreign keys are loaded.
	* @param publfkey semicolon separated list of all public foreign keys which have to be loaded. With 'all' all public foreign keys are loaded.
	* @param sqlAdd additional sql condition or null
	* @return boolean value if method successfull
	*/
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
			throws Exception 
	{
		errCode=0; errMess="";
		fields4load=fieldlist; privfkey4load=privfkey; publfkey4load=publfkey; this.sqlAdd=sqlAdd;
		hasdata=false;
		String dbsystem=databasename; DatabaseConnectionSet myDatabaseConnectionSet=DatabaseManager.getDatabaseConnectionSet(dbsystem);
		// An own connection is fetched anew on each load because it is closed again at the end of
		// each load.
		if (myconn) conn=myDatabaseConnectionSet.conn();
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);

		String sqlFieldlist="";
		String sqlPrivfkey="";

		if (fieldlist!=null && fieldlist.equals("all")) {
			sqlFieldlist=indivTableFields.substring(1);
		} else if (fieldlist!=null) sqlFieldlist=fieldlist; else sqlFieldlist="";
		// Drops names that are not columns of this table, so only known fields reach the SELECT.
		// Names are matched after trimming but kept as given.
		sqlFieldlist=restrictToKnownFields(sqlFieldlist, indivTableFields, ",");

		if (privfkey!=null && privfkey.equals("all")) {
			sqlPrivfkey=privateforeignkey.substring(1);
		} else if (privfkey!=null) {								// strip field lists given in the format 'fieldname(fieldlist)'

			// Strips a field list in the form 'fieldname(fieldlist)' from each entry, so
			// "idexpsystem(name,description)" becomes "idexpsystem" for the SELECT.
			int pos=privfkey.indexOf("(");
			if (pos>=0) {
				StringTokenizer stok=new StringTokenizer(privfkey,";");
				while (stok.hasMoreTokens()) {
					String xfield=stok.nextToken();
					pos=xfield.indexOf("(");
					if (pos>=0) sqlPrivfkey+=(","+xfield.substring(0,pos));
					else sqlPrivfkey+=(","+xfield);
				}
				sqlPrivfkey=sqlPrivfkey.substring(1);			// cut first comma
			} else sqlPrivfkey=t4st.replaceToken(privfkey,";",",");
		} else sqlPrivfkey="";
		// Private keys are checked against the semicolon-delimited list, so this uses ";" as
		// separator.
		sqlPrivfkey=restrictToKnownFields(sqlPrivfkey, privateforeignkey, ";");
		StringTokenizer stok=null;

		// The system columns come in a fixed order that the getString(1) to getInt(7)/getString(8)
		// calls below rely on. The leading comma is cut off again below.
		String workingSqlFieldlist=","+"uniqueid"+","+"version"+","+"created"+","+"creator"					+","+"changed"+","+"changedfrom"+","+"inuse"+","+"client"+","+sqlFieldlist;
		// Joins the table fields and private keys without doubling commas. With no fields and no
		// keys, the list becomes ",uniqueid,...,client,,". The next two lines reduce that to
		// "uniqueid,...,client". With "name" and "idexpsystem" the result is
		// "uniqueid,...,client,name,idexpsystem".
		if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist+=(((sqlPrivfkey.length()>0)?sqlPrivfkey:"")+",");
		else workingSqlFieldlist+=(((sqlPrivfkey.length()>0)?(","+sqlPrivfkey):"")+",");
		int len=0; len=workingSqlFieldlist.length(); workingSqlFieldlist=workingSqlFieldlist.substring(1,len-1); 
		if (workingSqlFieldlist.endsWith(",")) {len=workingSqlFieldlist.length(); workingSqlFieldlist=workingSqlFieldlist.substring(0,len-1);}

		// Clears everything before querying so a failed or empty load leaves no values from an
		// earlier load. The foreign key lists become empty lists rather than null.
		resetFields();
		
		// With neither a key nor a condition there is nothing to select by. The method returns -19
		// without a query, and an own connection is still closed.
		if (uniqueid==null && sqlAdd==null) {
			if(myconn) myDatabaseConnectionSet.connClose(conn);			// local data base connection which has to be closed
			errCode=-19; 
			errMess=t4m.getMessage("msg0001",null);	// define the tool message
			return false;
		}
		// When the read is not restricted to the client, client is cleared so no client condition
		// is built. The saved value is put back after loading.
		String client_temp=client; if (!read_with_client) client=null;
		// Single quotes are doubled for the SQL literal: O'Neil becomes 'O''Neil'.
		String where1=((client!=null && client.length()>0)?"client='"+client.replace("'","''")+"'":"");
		String where2=((uniqueid!=null && uniqueid.length()>0)?"uniqueid='"+uniqueid.replace("'","''")+"'":"");
		// sqlAdd is inserted as given, so it must be a complete SQL condition on ExpAttribute
		// columns.
		String where3=((sqlAdd!=null && sqlAdd.length()>0)?sqlAdd:"");
		String where="";
		// Each non-empty part is wrapped in parentheses and the parts are joined with AND, so an
		// OR inside sqlAdd cannot widen the other conditions. Client c1 and uniqueid u1 give "
		// WHERE (client='c1') AND (uniqueid='u1')".
		if (where1.length()==0 && where2.length()==0 && where3.length()==0) where="";
		else if (where1.length()>0 && where2.length()==0 && where3.length()==0) where=" WHERE ("+where1+")";
		else if (where1.length()==0 && where2.length()>0 && where3.length()==0) where=" WHERE ("+where2+")";
		else if (where1.length()>0 && where2.length()>0 && where3.length()==0) where=" WHERE ("+where1+") AND ("+where2+")";
		else if (where1.length()==0 && where2.length()==0 && where3.length()>0) where=" WHERE ("+where3+")";
		else if (where1.length()>0 && where2.length()==0 && where3.length()>0) where=" WHERE ("+where1+") AND ("+where3+")";
		else if (where1.length()==0 && where2.length()>0 && where3.length()>0) where=" WHERE ("+where2+") AND ("+where3+")";
		else if (where1.length()>0 && where2.length()>0 && where3.length()>0) where=" WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
		String sqlStatement="SELECT "+workingSqlFieldlist+" FROM ExpAttribute "+where;
		conn.connectionlog("DbAccessReadExpAttribute","sql statement",sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);
		// Loads only if exactly one row matches. Zero rows and more than one row both go to the
		// -17 branch below, and the fields stay as cleared by resetFields.
		if (result.next() && result.isFirst() && result.isLast() ) {		// only one data set should be found
			hasdata=true;
			setUniqueid(result.getString(1));
			setVersion(result.getLong(2));
			// created and changed are stored as milliseconds and turned into Date objects.
			long temp_timestamp=result.getLong(3); java.util.Date temp_date=new java.util.Date(); temp_date.setTime(temp_timestamp);  setCreated(temp_date); 
			setCreator(result.getString(4));
			temp_timestamp=result.getLong(5); temp_date=new java.util.Date(); temp_date.setTime(temp_timestamp);  setChanged(temp_date);
			setChangedfrom(result.getString(6));
			setInuse(result.getInt(7));
			setClient(result.getString(8));
			// Columns 1 to 8 are the fixed system columns, so the chosen fields start at column 9.
			// The tokens below must come in the same order as in the SELECT list for the index to
			// line up.
			int i=9;
			// Rebuilds the same field order used in the SELECT (table fields first, then private
			// keys) so that each token matches column i.
			workingSqlFieldlist=sqlFieldlist+((sqlPrivfkey.length()>0)?","+sqlPrivfkey:"");
			stok=new StringTokenizer(workingSqlFieldlist,",");
			while(stok.hasMoreTokens()) {
				String xfield=stok.nextToken(); 		

				if (xfield.equals("name")) {
					// NULL becomes "" for the text fields. codomain and valuetype keep null.
					String value=(result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
					setName(value);
				} else if (xfield.equals("codomain")) {
					String value=(result.getString(i));
					setCodomain(value);
				} else if (xfield.equals("valuetype")) {
					String value=(result.getString(i));
					setValuetype(value);
				} else if (xfield.equals("initialattribute")) {
					// SQL NULL is read as 0 by getInt.
					int value=(result.getInt(i));
					setInitialattribute(value);
				} else if (xfield.equals("question")) {
					String value=(result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
					setQuestion(value);
				} else if (xfield.equals("adddata")) {
					String value=(result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
					setAdddata(value);
				} else if (xfield.equals("description")) {
					String value=(result.getString(i)==null)?"":t4st.replaceSQLWithChars(result.getString(i));
					setDescription(value);
				} else if (xfield.equals("idexpsystem")) {
				}	
				// Advances for every token, including ones no branch matched, so later fields keep
				// their column positions.
				i++;
			} 

			// private foreign key tables
			if (privfkey!=null && privfkey.length()>0) {
				String pffieldlist="";
				if (privfkey.equals("all")) privfkey=privateforeignkey.substring(1);
				stok=new StringTokenizer(privfkey,";");
				while(stok.hasMoreTokens()) {
					String xfield=stok.nextToken(); 

					if (xfield==null || xfield.length()==0) continue;

					// "idexpsystem(name,description)" gives key "idexpsystem" and field list
					// "name,description". An entry without parentheses loads all fields.
					if (xfield.indexOf("(")>-1) {
						StringTokenizer stfield=new StringTokenizer(xfield,"(");
						if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
						if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
						if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
					} else pffieldlist="all";

					if (xfield.equals("idexpsystem")) {
						// Reuses this connection so the nested read opens none of its own. It
						// passes null foreign key lists so loading stops at one level.
						DbAccessReadExpSystem tempIdexpsystem =new DbAccessReadExpSystem(conn, sysUser, result.getString("idexpsystem"), pffieldlist, null, null);
						// -17 (not found) leaves the reference null and -19 (no key) is ignored.
						// Any other code is copied here, but the load still returns true, so
						// callers must check errCode.
						if (tempIdexpsystem.errCode== -17)  setMyDbAccessReadExpSystem(null);
						else if (tempIdexpsystem.errCode== 0)  setMyDbAccessReadExpSystem(tempIdexpsystem);
						else if (tempIdexpsystem.errCode== -19) {
							// no key given
						} else {
							errCode=tempIdexpsystem.errCode; errMess=tempIdexpsystem.errMess;
						}
					}
				}
			}
			
			// public foreign key tables
			if (publfkey!=null && publfkey.length()>0) {
				String pffieldlist="";
				// "all" expands to every registered public key.
				if (publfkey.equals("all")) publfkey=publicforeignkey.substring(1);
				String pfTableName="";
				String pfkeyfield="";
				DatabaseDatasetLoader dsl=new DatabaseDatasetLoader(conn);

				stok=new StringTokenizer(publfkey,";");
				while(stok.hasMoreTokens()) {
					String xfield=stok.nextToken(); 

					if (xfield==null || xfield.length()==0) continue;

					StringTokenizer stfield=null;
					if (xfield.indexOf("(")>-1) {
						stfield=new StringTokenizer(xfield,"(");
						if (stfield.hasMoreTokens()) xfield=stfield.nextToken();
						if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
						if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
					} else pffieldlist="all";

					String orderby=null;
					// A field list may carry an order clause after "|". "idexpcodomain(name|name
					// DESC)" loads "name" ordered by "name DESC".
					if (pffieldlist.indexOf("|")>-1) {
						stfield=new StringTokenizer(pffieldlist,"|");
						if (stfield.hasMoreTokens()) pffieldlist=stfield.nextToken();
						if (stfield.hasMoreTokens()) orderby=stfield.nextToken();
					} 

					// xfield must be one of the keys registered in initiate. Each value is
					// "Table|keyfield", split below into the child table and its column that holds
					// this row's uniqueid.
					pfTableName=publicforeignkeytable.get(xfield);
					pfkeyfield="";
					StringTokenizer staccess=new StringTokenizer(pfTableName,"|");
					if (staccess.hasMoreTokens()) pfTableName=staccess.nextToken();
					if (staccess.hasMoreTokens()) pfkeyfield=staccess.nextToken();
					// Selects the child rows that point at this row, e.g. "idexpattribute = 'u1'".
					String sql=pfkeyfield+" = '"+String.valueOf(result.getString("uniqueid")).replace("'","''")+"'";
					ArrayList keyList =dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
					if (xfield.equals("idexpcodomain")) setMyDbAccessExpCodomain(keyList);
					else if (xfield.equals("idexpcondition")) setMyDbAccessExpCondition(keyList);
					else if (xfield.equals("idresultatt")) setMyDbAccessResultAtt(keyList);
				}
			}
			// Restores the client cleared before the query.
			if (!read_with_client) client=client_temp;

			resSet.closeResultSet();resSet=null;
			// A connection passed in by the caller is never closed here. Only one fetched by this
			// object is closed.
			if(myconn) myDatabaseConnectionSet.connClose(conn);			// local data base connection which has to be closed
			return true;							// now the data set is loaded
		} else {
			if(myconn) myDatabaseConnectionSet.connClose(conn);			// local data base connection which has to be closed
			// Reached for zero rows and for more than one row alike.
			errCode=-17; 
			errMess=t4m.getMessage("msg0002",null); 	// define the tool message 
			return false;			
		}
	}


	/**
	* Method to keep only the entries of a comma separated field list which are
	* contained in the given list of known field names.
	* @param list comma separated list of field names
	* @param known list of known field names enclosed by sep
	* @param sep separator used in known
	* @return comma separated list of the known field names
	*/
	private static String restrictToKnownFields(String list, String known, String sep) {
		// "name, foo,description" against ",name,...,description," with sep "," gives
		// "name,description". An empty list gives "".
		StringBuilder sb=new StringBuilder();
		StringTokenizer st=new StringTokenizer(list,",");
		while (st.hasMoreTokens()) {
			String f=st.nextToken();
			String name=f.trim();
			if (name.length()>0 && known.indexOf(sep+name+sep)>=0) {
				if (sb.length()>0) sb.append(",");
				sb.append(f);
			}
		}
		return sb.toString();
	}


	/**
	* Method to reset the fields of the object 
	*/
	private void resetFields() throws Exception {
		// client is not cleared here because it supplies the client condition of the WHERE clause
		// below.
		uniqueid=null; version=0; created=null; creator=null; changed=null;		// system fileds
		changedfrom=null; inuse=0;	// system fields
		name=null;  
		codomain=null;  
		valuetype=null;  
		initialattribute=0;  
		question=null; 
		adddata=null;  
		description=null;
		  
		// Empty lists instead of null, so callers can iterate even when no public keys were
		// loaded.
		myDbAccessExpCodomain = new ArrayList();
		myDbAccessExpCondition = new ArrayList();
		myDbAccessResultAtt = new ArrayList();
		myDbAccessReadExpSystem =null;
	}


	/**
	* Method to get some predefined data for fields of the database. 
	* @param fieldname String with the name of the field 
	* @param datatype String with data information like (label, type, length, needed 
	* @return String with the information which is set   
	*/
	@Override
	public String getDefData(String fieldname, String datatype) throws Exception {
		// Unknown field names or data types give "".
		if (datatype.equals("label")) {
			if (fieldname.equals("name")) return getTranslationText(1);	// get description
			else if (fieldname.equals("codomain")) return getTranslationText(27);	// get description
			else if (fieldname.equals("valuetype")) return getTranslationText(28);	// get description
			else if (fieldname.equals("initialattribute")) return getTranslationText(29);	// get description
			else if (fieldname.equals("question")) return getTranslationText(30);	// get description
			else if (fieldname.equals("adddata")) return getTranslationText(31);	// get description
			else if (fieldname.equals("description")) return getTranslationText(2);	// get description
		} else if (datatype.equals("type")) {
			if (fieldname.equals("name")) return "char";
			else if (fieldname.equals("codomain")) return "key";
			else if (fieldname.equals("valuetype")) return "key";
			else if (fieldname.equals("initialattribute")) return "flag";
			else if (fieldname.equals("question")) return "char";
			else if (fieldname.equals("adddata")) return "char";
			else if (fieldname.equals("description")) return "char";
			else if (fieldname.equals("idexpcodomain")) return "publicforeignkey";
			else if (fieldname.equals("idexpcondition")) return "publicforeignkey";
			else if (fieldname.equals("idresultatt")) return "publicforeignkey";
			else if (fieldname.equals("idexpsystem")) return "privateforeignkey";
		} else if (datatype.equals("length")) { 
			if (fieldname.equals("name")) return "30";
			else if (fieldname.equals("codomain")) return "35";
			else if (fieldname.equals("valuetype")) return "35";
			else if (fieldname.equals("initialattribute")) return "1";
			else if (fieldname.equals("question")) return "300";
			else if (fieldname.equals("adddata")) return "300";
			else if (fieldname.equals("description")) return "500";
			else if (fieldname.equals("idexpcodomain")) return "35";
			else if (fieldname.equals("idexpcondition")) return "35";
			else if (fieldname.equals("idresultatt")) return "35";
			else if (fieldname.equals("idexpsystem")) return "35";
		} else if (datatype.equals("needed")) {
			if (fieldname.equals("name")) return "yes";  
			else if (fieldname.equals("codomain")) return "yes";  
			else if (fieldname.equals("valuetype")) return "yes";  
			else if (fieldname.equals("initialattribute")) return "no";  
			else if (fieldname.equals("question")) return "no";  
			else if (fieldname.equals("adddata")) return "no";  
			else if (fieldname.equals("description")) return "no";  
			else if (fieldname.equals("idexpcodomain")) return "no";  
			else if (fieldname.equals("idexpcondition")) return "no";  
			else if (fieldname.equals("idresultatt")) return "no";  
			else if (fieldname.equals("idexpsystem")) return "no";  
		}
		return "";
	}

	/**
	* Method to get the value of a specific field as byte array. 
	* @param fieldname String with the name of the field 
	* @return byte array which is set at the moment  
	*/
	public byte [] getBlobField (String fieldname) throws Exception {
		// This table has no binary fields, so the result is always null.
		return null; 
	}

	
	/**
	* Method to get the value of a specific field as String. 
	* For foreign keys the field getkey can be set true, and then the uid is returned.
	* If the filed getkey is set false then the foriegn key is replaced by the description field
	* of the foreign data set.
	* @param fieldname String with the name of the field 
	* @param getkey boolean value 
	* @return String which is set at the moment  
	*/	
	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
		if (fieldname.equals("uniqueid")) return ((uniqueid==null)?"":uniqueid);
		else if (fieldname.equals("version")) return Long.toString(version);
		else if (fieldname.equals("created")) return ((created==null)?"":created.toString()); 
		else if (fieldname.equals("creator")) return ((creator==null)?"":creator);
		else if (fieldname.equals("changed")) return ((changed==null)?"":changed.toString());  
		else if (fieldname.equals("changedfrom")) return ((changedfrom==null)?"":changedfrom);  
		else if (fieldname.equals("inuse")) return Integer.toString(inuse);
		else if (fieldname.equals("client")) return ((client==null)?"":client);
		else if (fieldname.equals("name")) return ((name==null)?"":name);  
		else if (fieldname.equals("codomain")) {
			// getkey is unboxed, so it must not be null.
			if (getkey) return ((codomain==null)?"":codomain);
			else return ((codomain==null)?"":getKeyWord(codomain));
		}  
		else if (fieldname.equals("valuetype")) {
			if (getkey) return ((valuetype==null)?"":valuetype);
			else return ((valuetype==null)?"":getKeyWord(valuetype));
		}  
		else if (fieldname.equals("initialattribute")) {
			// With getkey the raw flag is returned. Otherwise 1 gives msg0015 and any other value
			// gives msg0016.
			if (getkey) return Integer.toString(initialattribute);
			else return (initialattribute==1)?t4m.getMessage("msg0015",null):t4m.getMessage("msg0016",null);
		}  
		else if (fieldname.equals("question")) return ((question==null)?"":question); 
		else if (fieldname.equals("adddata")) return ((adddata==null)?"":adddata);  
		else if (fieldname.equals("description")) return ((description==null)?"":description);
		// private foreign key tables
		else if (fieldname.equals("idexpsystem")) return ((getMyDbAccessReadExpSystem()==null)?"":getMyDbAccessReadExpSystem().getUniqueid());
		else return "";
	}

	
	/**
	* Method to get the data as ArrayList of HashMap. 
	* Via getStringFromArrayList all fields can be read from the ArrayList
	*
	* @param addsqlorder additional sql order statement or null
	* @return ArrayList with HashMap with data
	*/
	public ArrayList getDataSet(String addsqlorder) throws Exception {
		// Uses the field lists, key lists and condition remembered from the last load. It can
		// return several rows, unlike loadFromTable.
		DatabaseDatasetLoader dbl=new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load
				, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
		return dataSet;		
	}
	

	/**
	* Methods to get the translation for a specific text. 
	* @param ndx index of the text
	* @return string of the translation
	*/
	public String getTranslationText(int ndx) throws Exception {
		// Only German and English texts exist. Other languages get "no text available" instead of
		// falling back to English.
		if (sysUser.getUserLanguageCode().equals("de")) {
			if (ndx==31) return "Ergänzung";
			else if (ndx==30) return "Frage";
			else if (ndx==29) return "Initialattribut";
			else if (ndx==28) return "Wertetyp";
			else if (ndx==27) return "Wertebereich";
			else if (ndx==2) return "Beschreibung";
			else if (ndx==1) return "Name";
		} else if (sysUser.getUserLanguageCode().equals("en")) {
			if (ndx==31) return "Addition";
			else if (ndx==30) return "Question";
			else if (ndx==29) return "Initial Attribute";
			else if (ndx==28) return "Value Type";
			else if (ndx==27) return "Codomain";
			else if (ndx==2) return "Description";
			else if (ndx==1) return "Name";
		} 
		return "no text available";		
	}


	/**
	* Method to get the key word (description) for a uniqueid   
	* @param uid uniqueid of the search data set 
	* @return String with key word (description) of the found data set   
	*/
	public String getKeyWord(String uid) throws Exception {
		Tool4DbDatabase t4db=new Tool4DbDatabase(sysUser);
		return t4db.getKeyWordNameByUid(uid);
	}	

	
	/**
	* Method to get the list of keys and values of the keyset. This list can be used in dropbox 
	* fields.
	* 
	* @param keyset String with keyset of a specific group in t_keywords
	* @param dontshowaskey String with specific key (uid or key) which should not be shown up in the droplist
	* @return ArrayList of the found keywords  
	*/
	public ArrayList getKeyWordList(String keyset, String dontshowaskey) throws Exception {
		Tool4DbDatabase t4db=new Tool4DbDatabase(sysUser);
		return t4db.getKeyWordNameList(keyset, dontshowaskey);
	}

		
}

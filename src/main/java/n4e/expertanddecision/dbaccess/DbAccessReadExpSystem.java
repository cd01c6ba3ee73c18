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
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

/**
 * Description: 
 * reads a data record from the table with the same tablename as this class
 */

public class DbAccessReadExpSystem extends DbAccessRead
{
	private String name = "";
	private String description = "";
	private int type = 0;
	private long resultnumber = 0;
	
	private ArrayList myDbAccessExpAttribute = null;
	private ArrayList myDbAccessExpRule = null;
	private ArrayList myDbAccessProject = null;
	
	public void setName(String input) { name = input; }
	public String getName() { return name; }
	
	public void setDescription(String input) { description = input; }
	public String getDescription() { return description; }
	
	public void setType(int input) { type = input; }
	public int getType() { return type; }
	
	public void setResultnumber(long input) { resultnumber = input; }
	public long getResultnumber() { return resultnumber; }
	
	public void setMyDbAccessExpAttribute(ArrayList input) { myDbAccessExpAttribute = input; }
	public ArrayList getMyDbAccessExpAttribute() { return myDbAccessExpAttribute; }
	
	public void setMyDbAccessExpRule(ArrayList input) { myDbAccessExpRule = input; }
	public ArrayList getMyDbAccessExpRule() { return myDbAccessExpRule; }
	
	public void setMyDbAccessProject(ArrayList input) { myDbAccessProject = input; }
	public ArrayList getMyDbAccessProject() { return myDbAccessProject; }
	
	/**
	 * Constructor 
	 */
	public DbAccessReadExpSystem()
	{
		super();
		setWorkFields();
	}
	/**
	 * Constructor 
	 * 	 @param sysUser		system user whose language selects the translation tool
	 */
	public DbAccessReadExpSystem(List4SysUser sysUser)
	{
		super();
		/*
		 * preserve the system user
		 */
		setSystemUser(sysUser);
		// sysUser must not be null. Language codes other than de, en, fr, es and gr fall back to
		// the English messages.
		if (sysUser.getUserLanguageCode().equals("de")) t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en")) t4m = new Tool4DbMessages_en(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("fr")) t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es")) t4m = new Tool4DbMessages_es(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("gr")) t4m = new Tool4DbMessages_gr(dbtablename);
		else t4m = new Tool4DbMessages_en(dbtablename);
	}


	/**
	 * @exception	Exception	a database error occured
	 * @param	sysUser		system user preserving all database-connection specific data
	 * @param	uniqueid	key field loading exactly unique record
	 * @param	fieldlist		string with following format
	 * 				Fieldname1,Fieldname2, ... FieldnameN
	 * 				or all
	 * @param	privfkey	string of private foreign key field names with the following format
	 * 				Fieldname1;Fieldname2; ... FieldnameN;
	 * @param	publfkey	string of public foreign key field names
	 * 				with the following format
	 * 				Fieldname1(fieldlist|orderby);Fieldname2(fieldlist);FieldnameN(fieldlist)
	 * 				or
	 * 				all which means Fieldname1(all);Fieldname2(all);FieldnameN(all)
	 */
	public DbAccessReadExpSystem(List4SysUser sysUser, String uniqueid, String fieldlist,String privfkey, String publfkey)
		throws Exception
	{
		super();
		initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
	}
	public DbAccessReadExpSystem(DatabaseConnection privConn,List4SysUser sysUser, String uniqueid, String fieldlist, 
			String privfkey, String publfkey)
		throws Exception
	{
		super();
		// The caller keeps ownership of privConn. A null privConn falls back to the connection
		// from the database manager.
		if (privConn != null) {this.conn = privConn;this.myconn = false;}
		initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
	}
	
	/**
	 * @exception	Exception	a database error occured
	 * @param	sysUser		system user preserving all database-connection specific data
	 * @param	uniqueid	key field loading exactly unique record
	 * @param	fieldlist	string with following format
	 * 				Fieldname1,Fieldname2, ... FieldnameN
	 * 				or all
	 * @param	privfkey	string of private foreign key field names with the following format
	 * 				Fieldname1;Fieldname2; ... FieldnameN;
	 * @param	publfkey	string of public foreign key field names
	 * 				with the following format
	 * 				Fieldname1(fieldlist|orderby);Fieldname2(fieldlist);FieldnameN(fieldlist)
	 * 				or
	 * 				all which means Fieldname1(all);Fieldname2(all);FieldnameN(all)
	 * @param	sqlAdd		additional sql statements for the where clause
	 */
	public DbAccessReadExpSystem(List4SysUser sysUser, String uniqueid, String fieldlist,String privfkey, String publfkey,String sqlAdd)
		throws Exception
	{
		super();
		initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
	}
	public DbAccessReadExpSystem(DatabaseConnection privConn, List4SysUser sysUser, String uniqueid, String fieldlist,String privfkey, String publfkey,String sqlAdd)
		throws Exception
	{
		super();
		if (privConn != null) {this.conn = privConn;this.myconn = false;}
		initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
	}
	
	/**
	 * @exception	Exception	a database error occured
	 * @param	sysUser		system user preserving all database-connection specific data
	 * @param	uniqueid	key field loading exactly unique record
	 * @param	fieldlist		string with following format
	 * 				Fieldname1,Fieldname2, ... FieldnameN
	 * 				or all
	 * @param	privfkey	string of private foreign key field names with the following format
	 * 				Fieldname1;Fieldname2; ... FieldnameN;
	 * @param	publfkey	string of public foreign key field names
	 * 				with the following format
	 * 				Fieldname1(fieldlist|orderby);Fieldname2(fieldlist);FieldnameN(fieldlist)
	 * 				or
	 * 				all which means Fieldname1(all);Fieldname2(all);FieldnameN(all)
	 * @param	sqlAdd		additional sql statements for the where clause
	 * @param	read_with_client	decides if reading takes the client from sysuser into consideration
	 */
	public void initiate(List4SysUser sysUser, String uniqueid, String fieldlist,String privfkey, String publfkey,String sqlAdd, boolean read_with_client)
		throws Exception
	{
		// These values are kept so that getDataSet can repeat the same selection later.
		this.read_with_client = read_with_client;
		setSystemUser(sysUser);
		if (sysUser.getUserLanguageCode().equals("de")) t4m = new Tool4DbMessages_de(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("en")) t4m = new Tool4DbMessages_en(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("fr")) t4m = new Tool4DbMessages_fr(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("es")) t4m = new Tool4DbMessages_es(dbtablename);
		else if (sysUser.getUserLanguageCode().equals("gr")) t4m = new Tool4DbMessages_gr(dbtablename);
		else t4m = new Tool4DbMessages_en(dbtablename);
		fields4load=fieldlist;
		privfkey4load=privfkey;
		publfkey4load=publfkey;
		this.sqlAdd=sqlAdd;
		// These entries must exist before loadFromTable runs, because each requested public
		// foreign key is looked up in this table.
		publicforeignkeytable.put("idexpattribute","ExpAttribute|idexpsystem");
		publicforeignkeytable.put("idexprule","ExpRule|idexpsystem");
		publicforeignkeytable.put("idproject","Project|idexpsystem");
		success = loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
	}

	/**
	 * The name lists begin and end with their separator. Callers strip the first character with
	 * substring(1), and the lists for tables and key names match by position.
	 */
	public void setWorkFields() 
	{
		dbtablename = "ExpSystem";
		// databasename is set only if sysUser is already known when this runs.
		if (sysUser != null) databasename = sysUser.getClientDbsystemforeclient();
		tblnameofprivk=",";
		tblnameofpublvk=",ExpAttribute,ExpRule,Project,";
		keynameofpublvk=",idexpsystem,idexpsystem,idexpsystem,";
		tblnameofownerfield=",";
		indivTableFields=",name,description,type,resultnumber,";
		privateforeignkey=";";
		publicforeignkey=";idexpattribute;idexprule;idproject;";
	}

	/**
	 * loads a data record from the table with the name 'dbtablename'
	 * You can limit the field and the foreign key tables for load
	 * @exception Exception		database read error
	 * @param	uniqueid	unique ID of the data record
	 * @param	fieldlist		string with following format
	 * 				Fieldname1,Fieldname2, ... FieldnameN
	 * 				or all
	 * @param	privfkey	string of private foreign key field names with the following format
	 * 				Fieldname1;Fieldname2; ... FieldnameN;
	 * @param	publfkey	string of public foreign key field names
	 * 				with the following format
	 * 				Fieldname1(fieldlist|orderby);Fieldname2(fieldlist);FieldnameN(fieldlist)
	 * 				or
	 * 				all which means Fieldname1(all);Fieldname2(all);FieldnameN(all)
	 * @param	sqlAdd		additional sql statements for the where clause
	 * @return	boolean		true		data record successful loaded
	 * 						false		no data record loaded
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist,String privfkey, String publfkey,String sqlAdd) throws Exception
	{
		// initiate the error code instance variables which might
		// be delivered to the calling program
		// and other workfields
		errCode = 0;
		errMess= "";
		/*
		 * preserve the load conditions
		 */
		fields4load=fieldlist;
		privfkey4load=privfkey;
		publfkey4load=publfkey;		
		this.sqlAdd=sqlAdd;
		
		hasdata=false;
		String dbsystem = databasename;
		DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
		// use an own connection unless one was passed in
		if (myconn) this.conn = myDatabaseConnectionSet.conn();
		DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem,conn);
		
		// create fieldlist for sqlstatement
		String sqlFieldlist="";
		String sqlPrivfkey="";
		// "all" yields the individual fields with a trailing comma, which the list building below
		// handles.
		if ((fieldlist != null) && (fieldlist.equals("all"))) sqlFieldlist=indivTableFields.substring(1);
		else if (fieldlist != null) sqlFieldlist=fieldlist;
        else sqlFieldlist = "";
		// privateforeignkey is ";" for this table, so "all" adds no private key columns.
		if ((privfkey != null) && (privfkey.equals("all")))sqlPrivfkey=privateforeignkey.substring(1);
		else if (privfkey != null) 
		{
			// get the original foreign key field names without any attributes 
			// in order to create the sql-statement
			int pos=privfkey.indexOf("(");
			if (pos >= 0)
			{
				StringTokenizer stok = new StringTokenizer(privfkey,";");
				String xfield;
				while(stok.hasMoreTokens() )
				{
					xfield=stok.nextToken();
					pos=xfield.indexOf("(");
					if (pos >= 0) sqlPrivfkey = sqlPrivfkey + ","+xfield.substring(0,pos);
					else sqlPrivfkey = sqlPrivfkey +","+xfield;
				}
				sqlPrivfkey=sqlPrivfkey.substring(1);
			}
			else sqlPrivfkey=t4st.replaceToken(privfkey,";",",");
		}
		else sqlPrivfkey = "";
        
		StringTokenizer stok=null;

		// The list is built with a leading comma and a trailing comma so that the two substring
		// calls below can strip them whatever the parts contain. For example, fieldlist
		// "name,type" with no private keys gives ",uniqueid,...,client,name,type,", which becomes
		// "uniqueid,...,client,name,type". An empty fieldlist leaves "client,,", and the last
		// check trims the extra comma.
		String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
		if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
		else workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
        int len = workingSqlFieldlist.length();
        workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
        if (workingSqlFieldlist.endsWith(","))
           {len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);}
        
		// reset the database field name instance variables
		resetFields();
		
		// execute the sql statement
		if (! (uniqueid != null || sqlAdd != null))
		{
			if (myconn) myDatabaseConnectionSet.connClose(conn);
			// error in sql where statement
			errCode=-19;
			errMess=t4m.getMessage("msg0001",null);
			return false;
		}
        // first remove an included client from instance variable: client, because it would influence
        // the where statement
        String client_temp = client;
        // With read_with_client false, the client condition is left out of the WHERE clause. The
        // saved value is put back before the successful return.
        if (! read_with_client) {client = null;};
        
		// Single quotes are doubled so the value stays one SQL literal, e.g. a'b becomes 'a''b'.
		String where1 = (client != null && client.length() > 0 ? "client='"+client.replace("'", "''")+"'" : "");
		String where2 = (uniqueid != null && uniqueid.length() > 0 ? "uniqueid='"+uniqueid.replace("'", "''") +"'" : "");
		String where3 = (sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "");
		String where="";
		// Each non-empty part is wrapped in its own parentheses so that an OR inside sqlAdd cannot
		// escape the AND with client and uniqueid. With all three parts empty, no WHERE clause is
		// added.
		if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) where="";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) where=" WHERE ("+where1+")";
		else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) where=" WHERE ("+where2+")";
		else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) where=" WHERE ("+where1+") AND ("+where2+")";
		else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) where=" WHERE ("+where3+")";
		else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) where=" WHERE ("+where1+") AND ("+where3+")";
		else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) where=" WHERE ("+where2+") AND ("+where3+")";
		else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) where=" WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
		
		String sqlStatement = "SELECT "+workingSqlFieldlist
							+" FROM ExpSystem "
							+where;

		conn.connectionlog("DbAccessReadExpSystem","sql statement",sqlStatement);
		ResultSet result = resSet.getResultSet(sqlStatement);

		if (result.next())
		{
			// Exactly one row is accepted. Several matching rows end with the same -17 and msg0002
			// as no row at all.
			if (result.isFirst() && result.isLast())
			{
				hasdata=true;
				// extract the basic database fields from the table
				setUniqueid(result.getString(1));            //uniqueid
				setVersion(result.getLong(2));               //version
				// created and changed are stored as millisecond timestamps and turned into Date
				// objects.
				long temp_timestamp = result.getLong(3);     //created
				Date temp_date = new Date();
				temp_date.setTime(temp_timestamp);
				setCreated(temp_date); 
				setCreator(result.getString(4));             //creator
				temp_timestamp = result.getLong(5);          //changed
				temp_date = new Date();
				temp_date.setTime(temp_timestamp);
				setChanged(temp_date);
				setChangedfrom(result.getString(6));        // changedfrom
				setInuse(result.getInt(7));                 // inuse
				setClient(result.getString(8));              // client
				// extract the individual database fields from the table
				int i=9;
				// This rebuilds the same individual part of the SELECT list without the eight
				// fixed fields, so each token lines up with column i. A private key token only
				// advances i.
				workingSqlFieldlist = sqlFieldlist+(sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
				stok = new StringTokenizer(workingSqlFieldlist,",");
				while( stok.hasMoreTokens() )
				{
					String value="";
					int intvalue;
					long longvalue;
					String xfield=stok.nextToken();
					if (xfield.equals("name"))
					{
						// A NULL column becomes "" before any character replacement is applied.
						value=(result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
						setName(value);
					}
					else if (xfield.equals("description"))
					{
						value=(result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
						setDescription(value);
					}
					else if (xfield.equals("type"))
					{
						intvalue=result.getInt(i);
						setType(intvalue);
					}
					else if (xfield.equals("resultnumber"))
					{
						longvalue=result.getLong(i);
						setResultnumber(longvalue);
					}
					i++;
				}
				// load private foreign key fields
				if (privfkey != null && privfkey.length() > 0)
				{
					String pffieldlist="";
					if (privfkey.equals("all"))privfkey=privateforeignkey.substring(1);
					stok = new StringTokenizer(privfkey,";");
					while( stok.hasMoreTokens() )
					{
						String xfield=stok.nextToken();
						if (xfield != null && xfield.length() != 0)
						{
							if (xfield.indexOf("(") > -1)
							{
								StringTokenizer stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
								if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
								if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							}
							else {pffieldlist="all";}
						}												
					}
				}
				// load public foreign key fields
				if (publfkey != null && publfkey.length() > 0)
				{
					String pffieldlist = "";
					// "all" expands to "idexpattribute;idexprule;idproject;". The trailing ";"
					// yields no extra token.
					if (publfkey.equals("all"))publfkey = publicforeignkey.substring(1);
					DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
					ArrayList keyList=null;
                    stok = new StringTokenizer(publfkey,";");
					while( stok.hasMoreTokens() )
					{
						String xfield=stok.nextToken();
						if (xfield != null && xfield.length() != 0)
						{
							StringTokenizer stfield=null;
							// A token has the form name(fields|order). For example,
							// "idexprule(all|name)" yields xfield "idexprule", pffieldlist
							// "all|name" and then orderby "name". A token without "(" loads all
							// fields.
							if (xfield.indexOf("(") > -1)
							{
								stfield = new StringTokenizer(xfield,"(");
								if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
								if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
								if (pffieldlist.endsWith(")")) pffieldlist=pffieldlist.substring(0,pffieldlist.length()-1);
							}
							else {pffieldlist="all";}
							String pfTableName = "";
							String pfkeyfield="";
							String orderby=null;
							// split an optional order clause off the field list
							if (pffieldlist.indexOf("|") > -1)
							{
								stfield = new StringTokenizer(pffieldlist,"|");
								if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
								if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
							}
							// Only keys registered in initiate resolve here, each as
							// "table|keyfield". For example, "idexprule" reads ExpRule rows whose
							// idexpsystem equals this record's uniqueid.
							pfTableName = publicforeignkeytable.get(xfield);
							StringTokenizer staccess = new StringTokenizer (pfTableName,"|");
							if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
							if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
							// uniqueid is always in the SELECT list, so it can be read by name
							// here.
							String sql=pfkeyfield+" = '"+result.getString("uniqueid")+"'";
							keyList=dsl.getDataSetRead
							(sysUser,pfTableName, 
							 pffieldlist, null, null, 
							 sql, orderby, "expertanddecision");
							if (xfield.equals("idexpattribute")) setMyDbAccessExpAttribute(keyList);
							else if (xfield.equals("idexprule")) setMyDbAccessExpRule(keyList);
							else if (xfield.equals("idproject")) setMyDbAccessProject(keyList);
						}												
					}
				}
                // if the client filter was removed, reset client back to prior value
                // so the logical key to the record is back
                if (! read_with_client) client = client_temp;
				resSet.closeResultSet();
				resSet=null;
				if (myconn) myDatabaseConnectionSet.connClose(conn);
				return true;
			}
			else 
			{
				// more records than one fulfilled the sql where clause
				hasdata=false;
				if (myconn) myDatabaseConnectionSet.connClose(conn);
				errCode=-17;
				errMess=t4m.getMessage("msg0002",null);
				return false;
			}
		}
		else
		{
			// no record fulfilled the sql where statement
			hasdata=false;
			if (myconn) myDatabaseConnectionSet.connClose(conn);
			errCode=-17;
			errMess=t4m.getMessage("msg0002",null);
			return false;
		}
		
	}

	/**
	 * reset the all field contents
	 */
	private void resetFields()  throws Exception
	{
		// Fields not named in fieldlist stay null or 0 after a load, and the lists stay empty.
		// client is not reset here.
		uniqueid = null;
		version = 0;
		created = null;
		creator = null;
		changed = null;
		changedfrom = null;
		inuse = 0;
		name = null;
		description = null;
		type = 0;
		resultnumber = 0;
		myDbAccessExpAttribute = new ArrayList();
		myDbAccessExpRule = new ArrayList();
		myDbAccessProject = new ArrayList();
	}

	/**
	 * @see n4e.core.database.DbAccessRead#getDefData(java.lang.String, java.lang.String)
	 */
	public String getDefData(String fieldname, String datatype) throws Exception
	{
		// An unknown field name or datatype returns "". Label numbers refer to getTranslationText.
		if (datatype.equals("label"))
		{
			if (fieldname.equals("name"))return getTranslationText(1);
			if (fieldname.equals("description"))return getTranslationText(2);
			if (fieldname.equals("type"))return getTranslationText(41);
			if (fieldname.equals("resultnumber"))return getTranslationText(43);
		}
		else if (datatype.equals("type"))
		{
			if (fieldname.equals("name"))return "char";
			if (fieldname.equals("description"))return "char";
			if (fieldname.equals("type"))return "flag";
			if (fieldname.equals("resultnumber"))return "long";
			if (fieldname.equals("idexpattribute"))return "publicforeignkey";
			if (fieldname.equals("idexprule"))return "publicforeignkey";
			if (fieldname.equals("idproject"))return "publicforeignkey";
		}
		else if (datatype.equals("length"))
		{
			if (fieldname.equals("name"))return "30";
			if (fieldname.equals("description"))return "500";
			if (fieldname.equals("type"))return "1";
			if (fieldname.equals("resultnumber"))return "20";
			if (fieldname.equals("idexpattribute"))return "35";
			if (fieldname.equals("idexprule"))return "35";
			if (fieldname.equals("idproject"))return "35";
		}
		else if (datatype.equals("needed"))
		{
			if (fieldname.equals("name"))return "yes";
			if (fieldname.equals("description"))return "no";
			if (fieldname.equals("type"))return "no";
			if (fieldname.equals("resultnumber"))return "no";
			if (fieldname.equals("idexpattribute"))return "no";
			if (fieldname.equals("idexprule"))return "no";
			if (fieldname.equals("idproject"))return "no";
		}
		return "";
	}

	/**
	 * this table has no blob fields
	 */
	public byte[] getBlobField(String fieldname) throws Exception
	{
		return null;
	}

	public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception 
	{
		if (fieldname.equals("uniqueid"))return(uniqueid == null ? "":uniqueid);
		if (fieldname.equals("version"))return(Long.toString(version));
		if (fieldname.equals("created"))return(created == null ? "":created.toString());
		if (fieldname.equals("creator"))return(creator == null ? "":creator);
		if (fieldname.equals("changed"))return(changed == null ? "":changed.toString());
		if (fieldname.equals("changedfrom"))return(changedfrom == null ? "":changedfrom);
		if (fieldname.equals("inuse"))return(Integer.toString(inuse));
		if (fieldname.equals("client"))return(client == null ? "":client);
                
		if (fieldname.equals("name"))return(name == null ? "":name);
		if (fieldname.equals("description"))return(description == null ? "":description);
		if (fieldname.equals("type")) 
		{
			// getkey is unboxed, so it must not be null. With getkey true, the stored number is
			// returned. Otherwise 1 maps to msg0015 and any other value to msg0016.
			if (getkey) return(Integer.toString(type));
			return(type == 1 ? t4m.getMessage("msg0015",null) : t4m.getMessage("msg0016",null)); // true
		}
		if (fieldname.equals("resultnumber"))return(Long.toString(resultnumber));

		return("");
	}

	public ArrayList getDataSet(String addsqlorder) throws Exception 
	{
		// This reuses the field lists, foreign keys and sqlAdd from the last initiate or
		// loadFromTable call.
		DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
		ArrayList dataSet = dbl.getDataSetRead(sysUser,dbtablename,fields4load, privfkey4load, publfkey4load, sqlAdd,addsqlorder, "expertanddecision");
		return(dataSet);
	}
	
	/**
	 * get the translation text of the given text identifier depending on
	 * the system user's language
	 * @param	ndx			text identifier
	 * @return	translation text, or "no text available" if none is defined
	 */  
	public String getTranslationText(int ndx) throws Exception{ 
		// Only de and en carry texts. Other languages and unknown ids get "no text available".
		if (sysUser.getUserLanguageCode().equals("de"))
        {
			if (ndx == 43) return("Anzahl Ergebnisse" );
			if (ndx == 41) return("Typ" );
			if (ndx == 2) return("Beschreibung" );
			if (ndx == 1) return("Name" );
        }
		else if (sysUser.getUserLanguageCode().equals("en"))
        {
			if (ndx == 43) return("Anzahl Ergebnisse | not jet translated..." );
			if (ndx == 41) return("Typ | not jet translated..." );
            if (ndx == 2) return("Description" );
            if (ndx == 1) return("Name" );
        }
		   return("no text available");
	 }        


}

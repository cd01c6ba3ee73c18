/*
 * Maps one row of the KeyWord table onto an object with five name, five description and five
 * parameter text columns, two integer flags, and an idkeyset link to a DbAccessKeySet. Each
 * constructor that loads data calls initiate, which picks a language message tool and runs
 * loadFromTable. loadFromTable builds a SELECT, expects exactly one row, and fills every listed
 * field together with an old_ copy. putToSink inserts through putNewDataToSink when nothing was
 * loaded, or updates only the columns hasChanged reports through putCurrentDataToSink.
 * deleteInSink removes the row and, when protocol is on, writes fingerprinted protocol records.
 * Outcomes are reported through errCode and errMess; generic access by field name goes through
 * getFieldAsStringKey, setFieldAsString and getDefData.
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
 * Extends DbAccess and reads and writes its inherited state directly, such as conn, myconn,
 * sysUser, t4m, t4st, hasdata, errCode, errMess, the standard columns and the remembered load
 * lists.
 */
public class DbAccessKeyWord extends DbAccess  {

    /**
     * Each data field has an old_ twin holding the value last read from the table. hasChanged
     * compares the pair, and putCurrentDataToSink sends a column only when the two differ.
     */
    private String name = "";
    private String old_name = "";
    private String name2 = "";
    private String old_name2 = "";
    private String name3 = "";
    private String old_name3 = "";
    private String name4 = "";
    private String old_name4 = "";
    private String name5 = "";
    private String old_name5 = "";
    /**
     * Integer flag. setFieldAsString maps "1" or the msg0015 text to 1 and anything else to 0;
     * getDefData reports it as type flag with length 1.
     */
    private int canchangename = 0;
    private int old_canchangename = 0;
    private String description = "";
    private String old_description = "";
    private String description2 = "";
    private String old_description2 = "";
    private String description3 = "";
    private String old_description3 = "";
    private String description4 = "";
    private String old_description4 = "";
    private String description5 = "";
    private String old_description5 = "";
    private String parameter1 = "";
    private String old_parameter1 = "";
    private String parameter2 = "";
    private String old_parameter2 = "";
    private String parameter3 = "";
    private String old_parameter3 = "";
    private String parameter4 = "";
    private String old_parameter4 = "";
    private String parameter5 = "";
    private String old_parameter5 = "";
    /**
     * Second integer flag, handled the same way as canchangename in loading, writing, text
     * conversion and change detection.
     */
    private int candelete = 0;
    private int old_candelete = 0;
    /**
     * Holds the object loaded for the idkeyset private foreign key. hasChanged compares it with
     * old_myDbAccessKeySet by reference, not by uniqueid.
     */
    private DbAccessKeySet myDbAccessKeySet = null;
    private DbAccessKeySet old_myDbAccessKeySet = null;

    
    
     /**
      * These plain accessors store and return the value as given: no trimming, no blank-to-null
      * conversion and no old_ update. A value set here therefore counts as changed once it differs
      * from the one last loaded.
      */
     public void setName(String input)      {name = input; }
     public String getName()      {return name;}
    
    
    
     public void setName2(String input)      {name2 = input; }
     public String getName2()      {return name2;}
    
    
    
     public void setName3(String input)      {name3 = input; }
     public String getName3()      {return name3;}
    
    
    
     public void setName4(String input)      {name4 = input; }
     public String getName4()      {return name4;}
    
    
    
     public void setName5(String input)      {name5 = input; }
     public String getName5()      {return name5;}
    
    
    
     /**
      * Accepts any int. Only setFieldAsString narrows text input to 0 or 1, and
      * getFieldAsStringKey shows every value other than 1 with the msg0016 text.
      */
     public void setCanchangename(int input)      {canchangename = input; }
     public int getCanchangename()      {return canchangename;}
    
    
    
     public void setDescription(String input)      {description = input; }
     public String getDescription()      {return description;}
    
    
    
     public void setDescription2(String input)      {description2 = input; }
     public String getDescription2()      {return description2;}
    
    
    
     public void setDescription3(String input)      {description3 = input; }
     public String getDescription3()      {return description3;}
    
    
    
     public void setDescription4(String input)      {description4 = input; }
     public String getDescription4()      {return description4;}
    
    
    
     public void setDescription5(String input)      {description5 = input; }
     public String getDescription5()      {return description5;}
    
    
    
     /**
      * Like every setter here, it stores the value unchecked; getDefData reports 50 as the length
      * of each parameter field.
      */
     public void setParameter1(String input)      {parameter1 = input; }
     public String getParameter1()      {return parameter1;}
    
    
    
     public void setParameter2(String input)      {parameter2 = input; }
     public String getParameter2()      {return parameter2;}
    
    
    
     public void setParameter3(String input)      {parameter3 = input; }
     public String getParameter3()      {return parameter3;}
    
    
    
     public void setParameter4(String input)      {parameter4 = input; }
     public String getParameter4()      {return parameter4;}
    
    
    
     public void setParameter5(String input)      {parameter5 = input; }
     public String getParameter5()      {return parameter5;}
    
    
    
     public void setCandelete(int input)      {candelete = input; }
     public int getCandelete()      {return candelete;}
    
    
 
    
     /**
      * Giving any instance other than the one loaded makes hasChanged report idkeyset as changed,
      * even when both share the same uniqueid.
      */
     public void setMyDbAccessKeySet(DbAccessKeySet input)      {myDbAccessKeySet = input; }
     public DbAccessKeySet getMyDbAccessKeySet()      {return myDbAccessKeySet;}
    
    
    
    
    /**
     * Constructor to be used if no data needed but for auxillary methods.
     */
    public DbAccessKeyWord()
    {
        // set up the work fields
        setWorkFields();
    }
    
    
    
    /**
     *Constructor to be used if no data needed but for auxillary methods.
     * @param sysUser
     */
    public DbAccessKeyWord(List4SysUser sysUser)
    {
        // System user object
        setSystemUser(sysUser);
        
        // select tool for translated database warning and error messages
        if(sysUser.getUserLanguageCode().equals("de")) t4m = new Tool4DbMessages_de(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("en")) t4m = new Tool4DbMessages_en(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("fr")) t4m = new Tool4DbMessages_fr(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("es")) t4m = new Tool4DbMessages_es(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("gr")) t4m = new Tool4DbMessages_gr(this.dbtablename);
        else t4m = new Tool4DbMessages_en(this.dbtablename);   
    }
    
    
    
    
    /**
     * Constructor that loads data to the data parts of this object.
     * @param pUser
     * @param uniqueid
     * @param fieldlist
     * @param privfkey
     * @param publfkey
     * @throws Exception 
     */
    public DbAccessKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, 
            String publfkey)
            throws Exception
    {
        //
        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }
    
    
    
    
    /**
     * Constructor that loads data to the data parts of this object by using and given connection 'conn'.
     * @param conn
     * @param pUser
     * @param uniqueid
     * @param fieldlist
     * @param privfkey
     * @param publfkey
     * @throws Exception 
     */
    public DbAccessKeyWord(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, 
            String publfkey)
            throws Exception
    {
        //
        if(conn != null) 
        {
            // A caller-supplied connection is used as is. Clearing myconn stops loadFromTable from
            // taking its own connection and from closing this one. With a null conn, the inherited
            // conn and myconn settings stay as they are.
            this.conn = conn;
            this.myconn = false;
        }
        //
        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }
    

    
    
    /**
     * Constructor that loads data to the data parts of this object.
     * @param pUser
     * @param uniqueid
     * @param fieldlist
     * @param privfkey
     * @param publfkey
     * @param sqlAdd
     * @throws Exception
     */
    public DbAccessKeyWord(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey,
    String publfkey, String sqlAdd)
    throws Exception
    {
        // sqlAdd becomes an extra parenthesised WHERE condition. read_with_client is true, so a
        // non-empty client value is also part of the query.
        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
    }
    
    
    
    
    /**
     * Constructor that loads data to the data parts of this object.
     * @param conn
     * @param pUser
     * @param uniqueid
     * @param fieldlist
     * @param privfkey
     * @param publfkey
     * @param sqlAdd
     * @throws Exception 
     */
    public DbAccessKeyWord(DatabaseConnection conn, List4SysUser pUser, String uniqueid,
    String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception
    {
        //
        if(conn != null)
        {
            // Same connection handover as the constructor without sqlAdd: the given connection
            // stays open after loading because myconn is false.
            this.conn = conn;
            this.myconn = false;
        }
        //
        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
    }
    
    
    
    
    /**
     * Initiates this object and loads data to the data parts of it.
     * @param pUser
     * @param uniqueid
     * @param fieldlist
     * @param privfkey
     * @param publfkey
     * @param sqlAdd
     * @param read_with_client
     * @throws Exception
     */
    public void initiate(List4SysUser pUser, String uniqueid, String fieldlist,
    String privfkey, String publfkey, String sqlAdd, boolean read_with_client)
    throws Exception
    {
        //
        this.read_with_client = read_with_client;
        
        // System user object
        setSystemUser(pUser);
        
        // select tool for translated database warning and error messages
        if(sysUser.getUserLanguageCode().equals("de")) t4m = new Tool4DbMessages_de(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("en")) t4m = new Tool4DbMessages_en(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("fr")) t4m = new Tool4DbMessages_fr(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("es")) t4m = new Tool4DbMessages_es(this.dbtablename);
        else if(sysUser.getUserLanguageCode().equals("gr")) t4m = new Tool4DbMessages_gr(this.dbtablename);
        else t4m = new Tool4DbMessages_en(this.dbtablename);
        
        // field list
        this.fields4load = fieldlist;
        
        // private foreign key fields list
        this.privfkey4load = privfkey;

        // public foreign key fields list
        this.publfkey4load = publfkey;
        
        // any additional sql
        this.sqlAdd = sqlAdd;
        
        // map of private foreign keys
        privateforeignkeytable.put("idkeyset", "KeySet|null");

        // load data of instance
        success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
    }
    
    
    
    
    /**
     * Sets data to the work fields of this object.
     */
     public void setWorkFields()
    {
        // database table name
        this.dbtablename = "KeyWord";
        
        // When no system user is set yet, the database name, connection set and protocol are
        // skipped. Only the table name and the delimited lists below are filled. indivTableFields
        // starts and ends with a comma, and privateforeignkey starts and ends with a semicolon;
        // loadFromTable cuts the first character off each with substring(1).
        if(sysUser != null)
        {
            // database name
            this.databasename = sysUser.getClientDbsystemforeclient();
            
            // database connection set
            myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);
            
            // protocol object of this class
            setProtocol(this.dbtablename);
        }
        
        // list of private foreign key tables
        tblnameofprivk = "," + "KeySet" + ",";
       
        // list of public foreign key fields (here we have no fields)
        tblnameofpublvk = ","; 
        
        // conter parts of public foreign key fields (here we have no fields)
        keynameofpublvk = ",";  
        
        // list of owner fields (here we have no fields)
        tblnameofownerfield = ","; 

        // list of individual fields of this table
        indivTableFields = "," + "name" + "," + "name2" + "," + "name3" + "," + "name4" + "," + "name5" + "," + "canchangename"
        + "," + "description" + "," + "description2" + "," + "description3" + "," + "description4" + "," + "description5" 
        + "," + "parameter1" + "," + "parameter2" + "," + "parameter3" + "," + "parameter4" + "," + "parameter5" + "," + "candelete" + "," ;

        // list of private foreign key fields to be mapped
        privateforeignkey = ";" + "idkeyset" + ";";

        // list of public foreign key fields to be mapped (here we have no fields)
        publicforeignkey = ";" ; 
    }
    
    
    
   
   /**
    * This method loads the data of the database table to the fields of this data object.
    * @param uniqueid
    * @param fieldlist
    * @param privfkey
    * @param publfkey
    * @param sqlAdd
    * @return boolean
    * @throws Exception 
    */
   public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
   throws Exception
    {
        // reset standard error code
        this.errCode = 0;
        // Clearing the codes first means a successful load leaves errCode at 0, unless the
        // idkeyset load below copies an error up.
        this.errMess = "";
        
        // set fields
        fields4load = fieldlist;
        // Remembering these lists lets getDataSet and deleteInSink reuse the same field list, key
        // lists and filter later without being passed them again.
        privfkey4load = privfkey;
        publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
        
        // init data flag
        hasdata = false;
        
        // init the object for the sql select process
        if(myconn) conn = myDatabaseConnectionSet.conn();
        // A connection is taken from the set only when myconn is true, and each of the three
        // return paths closes it under the same test. A connection handed to a constructor is used
        // and left open.
        DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename, conn);
        
        // build the field list
        String sqlFieldlist = "";
        // Field list rules: "all" takes indivTableFields without its leading comma, so it still
        // ends in a comma; any other non-null text is used as given; null selects no individual
        // column. privfkey follows the same "all" and null rules, with extra handling for operator
        // entries.
        String sqlPrivfkey = "";
 
        // what fields? - from user defined list or from list of all individual fields?
        if(fieldlist != null && fieldlist.equals("all")) { sqlFieldlist = indivTableFields.substring(1); }
        else if(fieldlist != null) sqlFieldlist = fieldlist;
        else sqlFieldlist = "";
        
        // The field version is part of the general fields that are always in select.

        // what private foreign key fields are to be load? - all or from user defined list?
        if(privfkey != null && privfkey.equals("all"))  { sqlPrivfkey = privateforeignkey.substring(1); }
        else if(privfkey != null)
        {
                // if there is any operator token in the parameter string privfkey then
                // only the field names are to be taken for the sql
                int pos = privfkey.indexOf("(");

                // operator filled privfkey parameter - correct it to pure names
                if(pos >= 0)
                {
                    // privfkey is semicolon-delimited, and its entries may carry an operator part
                    // in parentheses. Only the text before "(" becomes a column name. Example:
                    // "idkeyset(name,description)" gives ",idkeyset", and then "idkeyset" once the
                    // leading comma is cut.
                    StringTokenizer stok = new StringTokenizer(privfkey, ";");
                    while(stok.hasMoreTokens())
                    {
                        String xfield = stok.nextToken();
                        pos = xfield.indexOf("(");
                        if(pos >= 0)
                            sqlPrivfkey += "," + xfield.substring(0, pos);
                        else
                            sqlPrivfkey += "," + xfield;
                    }
                    // privfkey contains "(" on this path, so there is at least one token, and the
                    // string holds at least the one leading comma removed here.
                    sqlPrivfkey = sqlPrivfkey.substring(1);
                }

                // no operator tokens in the parameter string privfkey - take the fields as they are    
                else
                {
                    // Without an operator, the list is passed to t4st.replaceToken with ";" and
                    // "," so the names can join the comma-separated SELECT list.
                    sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
                }
           }
        else sqlPrivfkey = "";

        // A single tokenizer variable is reassigned by the three loops below, over the row fields,
        // the private keys and the public keys.
        StringTokenizer stok = null;

        // The eight standard columns lead the list in a fixed order because the row is read by
        // position: columns 1 to 8 are these, and individual fields start at column 9. The leading
        // comma here and the trailing comma added next are both cut off below.
        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
        // If the user list already ends in a comma, such as the "all" form or an empty list, the
        // key names are appended directly; otherwise a separating comma goes first. Either way one
        // trailing comma is added.
        if(workingSqlFieldlist.endsWith(","))
        {
            workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
        }
        else
        {
            workingSqlFieldlist += (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
        }
        
        // Cutting the first and last character removes the outer commas. Example: fieldlist
        // "name,description" with privfkey null gives ",uniqueid,…,client,name,description," and
        // then "uniqueid,…,client,name,description".
        int len = workingSqlFieldlist.length();
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
        // With fieldlist "all" or null and no keys, the string ended in two commas, so one is
        // still left after the cut and is removed here. Example: null gives "uniqueid,…,client,,"
        // then "uniqueid,…,client," and finally "uniqueid,…,client".
        if(workingSqlFieldlist.endsWith(",")) 
        {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
        }
        
        // reset all fields
        resetFields();
        
        // check the make up of the where clause data
        if(uniqueid == null && sqlAdd == null)
        {
            // resetFields has already cleared every data field and hasdata is false, so this early
            // exit leaves an empty object. No query runs when neither an id nor a filter is given.
            if(myconn) myDatabaseConnectionSet.connClose(conn);
            // This class uses -19 for a load with neither uniqueid nor sqlAdd. The idkeyset
            // section below treats -19 from DbAccessKeySet as a code that is neither stored nor
            // copied.
            errCode = -19;
            errMess = t4m.getMessage("msg0001", null);
            return false;
        }
        
        // save the working client
        String client_temp = client;
        
        // here client is suppressed temporarily 
        if(!read_with_client) client = null;
        
        // execute the select statement
        String where1 = (client != null && client.length() > 0 ? "client='" + client + "'" : "");
        // where1 needs a non-empty client, where2 a non-empty uniqueid, and where3 is sqlAdd as
        // given. Each non-empty part is wrapped in parentheses and joined by AND in the order
        // client, uniqueid, sqlAdd. Example: client "c1", uniqueid "u9" and sqlAdd null give "
        // WHERE (client='c1') AND (uniqueid='u9')". When read_with_client is false, client was set
        // to null just above, so where1 is empty.
        String where2 = (uniqueid != null && uniqueid.length() > 0 ? "uniqueid='" + uniqueid + "'" : "");
        String where3 = (sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "");
        // An empty uniqueid together with an empty sqlAdd passes the null test above but leaves
        // all three parts empty. The SELECT then has no WHERE clause and succeeds only if the
        // table holds exactly one row.
        String where = ""; 
        
        // All non empty parts (beginning with empty) are connected by AND.
        if(where1.length() == 0 && where2.length() == 0 && where3.length() == 0)
            where = "";
        else if(where1.length()  > 0 && where2.length() == 0 && where3.length() == 0)
            where = " WHERE (" + where1 + ")";
        else if(where1.length()  == 0 && where2.length() > 0 && where3.length() == 0)
            where = " WHERE (" + where2 + ")";
        else if(where1.length()  > 0 && where2.length() > 0 && where3.length() == 0)
            where = " WHERE (" + where1 + ") AND (" + where2 + ")";
        else if(where1.length()  == 0 && where2.length() == 0 && where3.length() > 0)
            where = " WHERE (" + where3 + ")";
        else if(where1.length()  > 0 && where2.length() == 0 && where3.length() > 0)
            where = " WHERE (" + where1 + ") AND (" + where3 + ")";
        else if(where1.length()  == 0 && where2.length() > 0 && where3.length() > 0)
            where = " WHERE (" + where2 + ") AND (" + where3 + ")";
        else if(where1.length()  > 0 && where2.length() > 0 && where3.length() > 0)
            where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
        
        // set up the statement
        String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM KeyWord "  + where;

        // log message
        conn.connectionlog("DbAccessKeyWord", "sql statement", sqlStatement);
           
        // execute sql statement
        ResultSet result = resSet.getResultSet(sqlStatement);
            
        
        // analize the result set - exactly one data line is expected
        if(result.next() && result.isFirst() && result.isLast())
        {
                // There is a data line fulfilling the given parameters.
                hasdata = true;
                
                // get the data of the general fields
                setUniqueid(result.getString(1));
                // Columns 1 to 8 follow the fixed standard prefix built above. created and changed
                // are stored as long milliseconds and rebuilt into Date objects. getLong returns 0
                // for SQL NULL, so a NULL timestamp becomes the epoch date, not null.
                setVersion(result.getLong(2));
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
                // The client read from the row replaces the working value here. When
                // read_with_client is false, the value saved in client_temp is put back before
                // returning.
                setClient(result.getString(8));
               
                // get data of individual fields
                // data fields
                int i = 9;
                
                // private foreign keys are always read 
                workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
                // The list is rebuilt without the standard columns so its tokens line up with
                // result columns from 9 on. StringTokenizer skips the empty token of a double
                // comma, so the trailing comma of the "all" list does not shift positions.
                // Example: fieldlist "name,candelete" with privfkey "idkeyset" reads name at 9 and
                // candelete at 10, and steps over idkeyset at 11.
                stok = new StringTokenizer(workingSqlFieldlist, ",");
                while(stok.hasMoreTokens())
                {    
                    // get the name of the next field (not the value)
                    String xfield = stok.nextToken();
                    
                    // get the value of the next field
                    if(xfield.equals("name"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        // A SQL NULL becomes "" here rather than null. Copying the same value into
                        // old_name makes a freshly loaded field count as unchanged.
                        setName(value);
                        old_name = value;
                    }
                    else if(xfield.equals("name2"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        // name2 to name5, the descriptions and the parameters repeat this pattern.
                        // A field not named in fieldlist keeps the null that resetFields set, not
                        // "".
                        setName2(value);
                        old_name2 = value;
                    }
                    else if(xfield.equals("name3"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setName3(value);
                        old_name3 = value;
                    }
                    else if(xfield.equals("name4"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setName4(value);
                        old_name4 = value;
                    }
                    else if(xfield.equals("name5"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setName5(value);
                        old_name5 = value;
                    }
                    else if(xfield.equals("canchangename"))
                    {
                        // getInt returns 0 for SQL NULL, so an empty flag column loads as 0.
                        int value = result.getInt(i);
                        setCanchangename(value);
                        old_canchangename = value;
                    }
                    else if(xfield.equals("description"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setDescription(value);
                        old_description = value;
                    }
                    else if(xfield.equals("description2"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setDescription2(value);
                        old_description2 = value;
                    }
                    else if(xfield.equals("description3"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setDescription3(value);
                        old_description3 = value;
                    }
                    else if(xfield.equals("description4"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setDescription4(value);
                        old_description4 = value;
                    }
                    else if(xfield.equals("description5"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setDescription5(value);
                        old_description5 = value;
                    }
                    else if(xfield.equals("parameter1"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setParameter1(value);
                        old_parameter1 = value;
                    }
                    else if(xfield.equals("parameter2"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setParameter2(value);
                        old_parameter2 = value;
                    }
                    else if(xfield.equals("parameter3"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setParameter3(value);
                        old_parameter3 = value;
                    }
                    else if(xfield.equals("parameter4"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setParameter4(value);
                        old_parameter4 = value;
                    }
                    else if(xfield.equals("parameter5"))
                    {
                        // backward replacement of special characters
                        String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
                        setParameter5(value);
                        old_parameter5 = value;
                    }
                    else if(xfield.equals("candelete"))
                    {
                        int value = result.getInt(i);
                        setCandelete(value);
                        old_candelete = value;
                    }
                    // Advanced for every token, including names this chain does not read, such as
                    // idkeyset, because each listed column takes one result position.
                    i++;
                }
                
                // get-in all data of the private foreign key objects.
                if(privfkey != null && privfkey.length() > 0)
                {
                    // operation tokens
                    String pffieldlist = "";
                    
                    // expand 'all' to the list of all private foreign key fields
                    if(privfkey.equals("all")) privfkey = privateforeignkey.substring(1);
 
                    // Check the name of the private foreign key field and it's possible operation tokens.
                    stok = new StringTokenizer(privfkey, ";");
                    // Each semicolon entry is split at "(". The part before it becomes xfield, and
                    // the part after it, minus a trailing ")", becomes pffieldlist. An entry
                    // without "(" asks for every KeySet field with "all". Example:
                    // "idkeyset(name,description)" gives xfield "idkeyset" and pffieldlist
                    // "name,description".
                    while(stok.hasMoreTokens())
                    {
                        // get the name of the next field (not the value)
                        String xfield = stok.nextToken();
                  
                        if(xfield != null && xfield.length() != 0)
                        {
                            // there are operation tokens in the field
                            if(xfield.indexOf("(") > -1)
                            {
                                 StringTokenizer stfield = new StringTokenizer(xfield, "(");
                                 if(stfield.hasMoreTokens()) xfield = stfield.nextToken();
                                 if(stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
                                 if(pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                            }
                            // there no operation tokens in the field
                            // Take all attributes of the private foreign key object.
                            else
                            {
                                      pffieldlist = "all";
                            }
                              
                            // get the private foreign key object
                            if(xfield.equals("idkeyset"))
                            {
                                // The key set is loaded through this object's connection and user,
                                // using the idkeyset value of the current row, which is in the
                                // SELECT because the same privfkey list put it there. pffieldlist
                                // chooses which key set fields are filled.
                                DbAccessKeySet tempIdkeyset = new DbAccessKeySet( this.conn, sysUser, 
                                result.getString("idkeyset"), pffieldlist, null, null);
                                // errCode -17, which this class itself uses for a lookup without
                                // exactly one row, clears the link without raising an error. Code
                                // 0 stores the loaded object in both the current and old_ slots,
                                // so it counts as unchanged.
                                if(tempIdkeyset.errCode == -17)
                                {
                                    setMyDbAccessKeySet(null);
                                    old_myDbAccessKeySet = null;
                                }
                                else if(tempIdkeyset.errCode == 0)
                                {
                                    setMyDbAccessKeySet(tempIdkeyset);
                                    old_myDbAccessKeySet = tempIdkeyset;
                                }
                                // any other error is passed on
                                else if(tempIdkeyset.errCode != -19)
                                {
                                    // Any other code from the key set is copied into this object's
                                    // errCode and errMess, yet the load still returns true because
                                    // the row was read. -19 is neither stored nor copied, so the
                                    // link keeps the null from resetFields.
                                    errCode = tempIdkeyset.errCode;
                                    errMess = tempIdkeyset.errMess;
                                }
                            }
                        }
                     }
                }
                
                // get-in all data of the public foreign key tables how they are specified 
                // by publfkey. Operational tokens may limit the fields or sort the data.
                if(publfkey != null && publfkey.length() > 0)
                {
                    // operation tokens
                    String pffieldlist = "";
                    
                    // expand 'all' to the list of all public foreign key fields
                    if(publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
                    
                    // load loader
                    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);

                    // Open diverse public foreign key tables specified in publfkey.
                    // The 'where' part specifies the field setting against the current uniqueid.
                    stok = new StringTokenizer(publfkey, ";");
                    // publicforeignkey is just ";", so "all" expands to an empty string and this
                    // loop runs zero times. Only explicitly named entries are processed, each
                    // looked up in publicforeignkeytable.
                    while(stok.hasMoreTokens())
                    {
                        // get the name of the next field (not the value)
                        String xfield = stok.nextToken();
                        
                        if(xfield != null && xfield.length() != 0)
                        {
                            // there are operation tokens in the field
                            StringTokenizer stfield = null;
                            if(xfield.indexOf("(") > -1)
                            {
                                 stfield = new StringTokenizer(xfield, "(");
                                 if(stfield.hasMoreTokens()) xfield = stfield.nextToken();
                                 if(stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
                                 if(pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                            }
                            // there no operation tokens in the field
                            // Take all attributes of the public foreign key object.
                            else
                            {
                                 pffieldlist = "all";
                            }
                            
                            // eventually further specified orderby sql clause segment
                            String orderby = null;
                            // The operator part may carry an ORDER BY segment after "|". Example:
                            // "x(name|name DESC)" gives xfield "x", pffieldlist "name" and orderby
                            // "name DESC".
                            if(pffieldlist.indexOf("|") > -1)
                            {
                                stfield = new StringTokenizer(pffieldlist, "|");
                                if(stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
                                if(stfield.hasMoreTokens()) orderby = stfield.nextToken();
                            }
                            
                             // get the sql table name or the public foreign key field named xfield
                            String pfTableName = publicforeignkeytable.get(xfield);
                            String pfkeyfield = "";
                            // The map value holds the table name and the column that refers back
                            // to this row, separated by "|". That column is then matched against
                            // this row's uniqueid in the loader's restriction.
                            StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
                            if(staccess.hasMoreTokens())pfTableName = staccess.nextToken();
                            if(staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
                            
                            // set up the sql restrictions clause segment
                            String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
                            
                            // open the sql table by the loader
                            dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
                        }
                    }
                }
                
                // reset standard object value
                if(!read_with_client) this.client = client_temp;
                
                // clean up
                resSet.closeResultSet();
                resSet = null;
                // Closed only when this object took the connection itself. A connection supplied
                // through a constructor remains open for the caller.
                if(myconn) myDatabaseConnectionSet.connClose(conn);
                
                // Returns true once the single row was read, even when the idkeyset load copied a
                // nonzero errCode above.
                return true;
        }
        else
        {
            // reset standard object value
            if(!read_with_client) this.client = client_temp;
            
            // error - there is no or not just one dataline given
            if(myconn) myDatabaseConnectionSet.connClose(conn);
            // -17 covers both zero rows and more than one row, since the single-row case needs
            // isFirst and isLast together. resetFields has emptied the fields and hasdata stays
            // false, so a later putToSink on this object would insert instead of update.
            errCode = -17;
            errMess = t4m.getMessage("msg0002", null);
            return false;
        }
    }
     
    
    
    
    /**
     * putToSink decides whether the current data is to put as 
     * new dataset or as an update on an existing dataset.
     * @param conn
     * @return boolean
     * @throws Exception 
     */
    public boolean putToSink(DatabaseConnection conn)
    throws Exception
    {
        // ok becomes false only through the duplicate-key branch below or a false result from the
        // put method chosen.
        boolean ok = true;
        
        // test connection
        boolean ownconn = false;
        // Without a caller connection, a fresh one is taken with auto-commit off, and this method
        // commits or rolls it back and closes it at the end. A caller's connection is not
        // committed here, which leaves the transaction to the caller.
        if(conn == null) 
        {
            conn = myDatabaseConnectionSet.conn();
            conn.setAutoCommit(false);
            ownconn = true;
        }
        
        // initialize input for database update
        initializeStandardFields();
        
        // data put
        try
        {
            // initializeStandardFields has just updated version, timestamps and user according to
            // hasdata, and the same flag picks the statement. Example: a loaded row at version 4
            // is written as version 5 by the UPDATE.
            if(hasdata) ok = putCurrentDataToSink(conn);
            else        ok = putNewDataToSink(conn);
        }
        catch (Exception ex)
        {
            // A null message cannot be classified, so the call stack goes to the database system
            // log, the connection is rolled back and the exception is rethrown wrapped. This
            // rollback also applies to a caller-supplied connection.
            String message = ex.getMessage();
            if(message == null)
            {
                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();
                conn.rollback();
                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " 
                + conn.getDatabaseSystem().getSystemName()));
                throw new Exception(ex);
            }
            else if(message.toLowerCase().indexOf("duplicate") >= 0 || 
            message.toLowerCase().indexOf("unique constraint or index violation") >= 0)
            {
                // Duplicate-key failures are recognised by either of two wordings in the
                // lowercased driver message. They become errCode -18 and a false result instead of
                // an exception, and the rollback follows below when the connection is owned here.
                this.errCode = -18;
                this.errMess = t4m.getMessage("msg0104", null);
                ok = false;
            }
            else
            {
                // Every other message is handled like the null case: logged, rolled back and
                // rethrown wrapped.
                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();
                conn.rollback();
                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " 
                + conn.getDatabaseSystem().getSystemName()));
                throw new Exception(ex);
            }
        }
        
        // finish the task for current connection
        if(ownconn) 
        {
            // A false ok here comes from the -18 case, a failed data check or a zero-row update.
            // The owned connection is rolled back in that case, committed otherwise, and closed
            // either way.
            if(ok) conn.commit();
            else   conn.rollback();
            myDatabaseConnectionSet.connClose(conn);
        }
        
        return ok;
    }
    
    
    
    
    /**
     * Put to sink a data which is not contained in the database.
     * @param conn
     * @return boolean
     * @throws Exception 
     */
    public boolean putNewDataToSink(DatabaseConnection conn)
    throws Exception
    {
        // Delegates to the two-argument form with dotrigger set to true.
        return putNewDataToSink(conn, new Boolean(true));
    }
    
    
    
    
    /**
     * Put to sink a data which is not contained in the database.
     * @param conn
     * @param dotrigger
     * @return boolean
     * @throws Exception 
     */
    public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger)
    throws Exception
    {
        // ok is never set to false in this method; failures either return false from the data
        // check or surface as exceptions.
        boolean ok = true;
        
        // fields for insert and update
        String insertFieldlist = "";
        String insertValuelist = "";
       
        // init data for sql statement
        
        // field 'name'
        if(this.name != null && this.name.length() > 0)
        {
            // A text column is included only when it is non-null and non-empty, so a blank field
            // is left out of the INSERT instead of being written as ''. Values pass through
            // t4st.replaceCharsWithSQL before they are quoted.
            insertFieldlist += ",name";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.name) + "'";
        }
        
        // field 'name2'
        if(this.name2 != null && this.name2.length() > 0)
        {
            insertFieldlist += ",name2";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.name2) + "'";
        }
        
        // field 'name3'
        if(this.name3 != null && this.name3.length() > 0)
        {
            insertFieldlist += ",name3";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.name3) + "'";
        }
        
        // field 'name4'
        if(this.name4 != null && this.name4.length() > 0)
        {
            insertFieldlist += ",name4";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.name4) + "'";
        }
        
        // field 'name5'
        if(this.name5 != null && this.name5.length() > 0)
        {
            insertFieldlist += ",name5";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.name5) + "'";
        }
        
        // field 'canchangename'
        insertFieldlist += ",canchangename";
        // The two flags are written as bare integers even when 0, unlike the optional text
        // columns. As a result insertFieldlist is never empty.
        insertValuelist += "," + Integer.toString(this.canchangename);
        
        // field 'description'
        if(this.description != null && this.description.length() > 0)
        {
            insertFieldlist += ",description";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.description) + "'";
        }
        
        // field 'description2'
        if(this.description2 != null && this.description2.length() > 0)
        {
            insertFieldlist += ",description2";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.description2) + "'";
        }
        
        // field 'description3'
        if(this.description3 != null && this.description3.length() > 0)
        {
            insertFieldlist += ",description3";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.description3) + "'";
        }
        
        // field 'description4'
        if(this.description4 != null && this.description4.length() > 0)
        {
            insertFieldlist += ",description4";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.description4) + "'";
        }
        
        // field 'description5'
        if(this.description5 != null && this.description5.length() > 0)
        {
            insertFieldlist += ",description5";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.description5) + "'";
        }
        
        // field 'parameter1'
        if(this.parameter1 != null && this.parameter1.length() > 0)
        {
            insertFieldlist += ",parameter1";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.parameter1) + "'";
        }
        
        // field 'parameter2'
        if(this.parameter2 != null && this.parameter2.length() > 0)
        {
            insertFieldlist += ",parameter2";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.parameter2) + "'";
        }
        
        // field 'parameter3'
        if(this.parameter3 != null && this.parameter3.length() > 0)
        {
            insertFieldlist += ",parameter3";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.parameter3) + "'";
        }
        
        // field 'parameter4'
        if(this.parameter4 != null && this.parameter4.length() > 0)
        {
            insertFieldlist += ",parameter4";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.parameter4) + "'";
        }
        
        // field 'parameter5'
        if(this.parameter5 != null && this.parameter5.length() > 0)
        {
            insertFieldlist += ",parameter5";
            insertValuelist += ",'" + t4st.replaceCharsWithSQL(this.parameter5) + "'";
        }
        
        // field 'candelete'
        insertFieldlist += ",candelete";
        insertValuelist += "," + Integer.toString(this.candelete);        
        
        // idkeyset (StandardForeignKeyObject)
        if(this.myDbAccessKeySet != null) 
        {
            // The link is stored as the key set's uniqueid; a null link leaves idkeyset out of the
            // INSERT.
            insertFieldlist += ",idkeyset";
            insertValuelist += ",'" + this.myDbAccessKeySet.getUniqueid() + "'";
        }    

        // check data 
        DbAccessCheckKeyWord test = new DbAccessCheckKeyWord(t4m);
        // The check gets the column list with a trailing comma, and true marks a new row. Example:
        // an object with only a name passes ",name,canchangename,candelete,". On failure the
        // check's code and message are copied and nothing is written.
        if(!test.checkData(this, true, insertFieldlist + ","))
        {
            this.errCode = test.errCode;
            this.errMess = test.errMess;
            return false;
        }
        
        // set up the field list and value list
        String temp_changed = "null";
        String temp_changedfrom = "null";
        temp_changed = "null";
        // After putToSink's initializeStandardFields, changed and changedfrom are null for a new
        // row and go in as the literal null. A set value becomes milliseconds or a quoted string
        // instead.
        Date temp_changed_date = getChanged();
        if(temp_changed_date != null) temp_changed = Long.toString(temp_changed_date.getTime());
        temp_changedfrom = this.getChangedfrom(); 
        if(temp_changedfrom == null) temp_changedfrom = "null";
        else temp_changedfrom = "'" + temp_changedfrom + "'";
        
        // set up specific part of sql statement
        if(insertFieldlist.length() > 0)
        {
            // This branch always runs because the flag columns are always present. The standard
            // columns come first, and their values follow in the same order: uniqueid, version,
            // created in milliseconds, creator, changed, changedfrom, inuse and client.
            String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + (insertFieldlist.length() > 0 ? insertFieldlist : "");
            // created must be set, as initializeStandardFields does for a new row in putToSink;
            // otherwise getTime throws here.
            String valueFields = "'" + this.uniqueid + "'" + "," + Long.toString(this.version)
            + "," + Long.toString(this.created.getTime())  + "," + "'" + this.creator + "'" + "," 
            + temp_changed + "," + temp_changedfrom 
            + "," + Integer.toString(this.inuse) + "," + "'" +  this.getClient() + "'" 
            + (insertValuelist.length() > 0 ? insertValuelist : "");

            // setup complete sql statement
            String sqlStatement = "INSERT INTO KeyWord (" + insertFields + ") VALUES (" + valueFields + ")";
            
            // log message
            conn.connectionlog("DbAccessKeyWord", "sql statement", sqlStatement);

            // mark the key words as used
            setKeyWordsAsUsed(conn);
            
            // prepare and execute update
            PreparedStatement ps = conn.prepareStatement(sqlStatement);
            int psndx = 0;
            // Executed once as a prepared statement. An SQL error propagates to putToSink, which
            // turns duplicate-key messages into -18.
            ps.execute();
            ps.close();
        }
        
        //
        if(ok)
        {
            // The success codes set in this class are positive: 100 for insert, 101 for update and
            // 102 for delete. The failure codes it sets itself are negative.
            this.errCode = 100;
            this.errMess = t4m.getMessage("msg0006", null);
        }
        
        return ok; 
    }
    
    
    
    
    /**
     * Put to sink non-protocol data which is contained in the database.
     * @param conn
     * @return boolean
     * @throws Exception 
     */
    public boolean putCurrentDataToSink(DatabaseConnection conn)
    throws Exception
    {
        boolean ok = true;
        
        // init data for sql statement
        String sqlStatement = "UPDATE KeyWord SET version=" + Long.toString(this.version) + ","
        + "changed=" + Long.toString(this.changed.getTime()) + ","
        + "changedfrom=" + "'" + this.changedfrom + "'" + ","
        + "inuse=" + Integer.toString(this.inuse);

        // The SET clause always starts with version, changed, changedfrom and inuse. changed must
        // be non-null, which initializeStandardFields ensures for a loaded row when called through
        // putToSink. updateFieldlist collects the names of the individual columns appended below.
        String updateFieldlist = "";
        
        // field 'name'
        if(hasChanged("name"))
        { 
            // A column is written only when hasChanged finds a difference from the loaded value. A
            // null value is written as SQL null; blank input becomes null through
            // setFieldAsString, while loading turns NULL into "".
            updateFieldlist += ",name";
            sqlStatement += (this.name == null ? ",name=null" : ",name='" + t4st.replaceCharsWithSQL(this.name) + "'");
        }

        // field 'name2'
        if(hasChanged("name2"))
        { 
            updateFieldlist += ",name2";
            sqlStatement += (this.name2 == null ? ",name2=null" : ",name2='" + t4st.replaceCharsWithSQL(this.name2) + "'");
        }

        // field 'name3'
        if(hasChanged("name3"))
        { 
            updateFieldlist += ",name3";
            sqlStatement += (this.name3 == null ? ",name3=null" : ",name3='" + t4st.replaceCharsWithSQL(this.name3) + "'");
        }

        // field 'name4'
        if(hasChanged("name4"))
        { 
            updateFieldlist += ",name4";
            sqlStatement += (this.name4 == null ? ",name4=null" : ",name4='" + t4st.replaceCharsWithSQL(this.name4) + "'");
        }

        // field 'name5'
        if(hasChanged("name5"))
        { 
            updateFieldlist += ",name5";
            sqlStatement += (this.name5 == null ? ",name5=null" : ",name5='" + t4st.replaceCharsWithSQL(this.name5) + "'");
        }

        // field 'canchangename'
        if(hasChanged("canchangename"))
        { 
            updateFieldlist += ",canchangename";
            // Flags are compared and written as plain integers.
            sqlStatement += ",canchangename=" + Integer.toString(this.canchangename);
        }

        // field 'description'
        if(hasChanged("description"))
        { 
            updateFieldlist += ",description";
            sqlStatement += (this.description == null ? ",description=null" : ",description='" + t4st.replaceCharsWithSQL(this.description) + "'");
        }

        // field 'description2'
        if(hasChanged("description2"))
        { 
            updateFieldlist += ",description2";
            sqlStatement += (this.description2 == null ? ",description2=null" : ",description2='" + t4st.replaceCharsWithSQL(this.description2) + "'");
        }

        // field 'description3'
        if(hasChanged("description3"))
        { 
            updateFieldlist += ",description3";
            sqlStatement += (this.description3 == null ? ",description3=null" : ",description3='" + t4st.replaceCharsWithSQL(this.description3) + "'");
        }

        // field 'description4'
        if(hasChanged("description4"))
        { 
            updateFieldlist += ",description4";
            sqlStatement += (this.description4 == null ? ",description4=null" : ",description4='" + t4st.replaceCharsWithSQL(this.description4) + "'");
        }

        // field 'description5'
        if(hasChanged("description5"))
        { 
            updateFieldlist += ",description5";
            sqlStatement += (this.description5 == null ? ",description5=null" : ",description5='" + t4st.replaceCharsWithSQL(this.description5) + "'");
        }

        // field 'parameter1'
        if(hasChanged("parameter1"))
        { 
            updateFieldlist += ",parameter1";
            sqlStatement += (this.parameter1 == null ? ",parameter1=null" : ",parameter1='" + t4st.replaceCharsWithSQL(this.parameter1) + "'");
        }

        // field 'parameter2'
        if(hasChanged("parameter2"))
        { 
            updateFieldlist += ",parameter2";
            sqlStatement += (this.parameter2 == null ? ",parameter2=null" : ",parameter2='" + t4st.replaceCharsWithSQL(this.parameter2) + "'");
        }

        // field 'parameter3'
        if(hasChanged("parameter3"))
        { 
            updateFieldlist += ",parameter3";
            sqlStatement += (this.parameter3 == null ? ",parameter3=null" : ",parameter3='" + t4st.replaceCharsWithSQL(this.parameter3) + "'");
        }

        // field 'parameter4'
        if(hasChanged("parameter4"))
        { 
            updateFieldlist += ",parameter4";
            sqlStatement += (this.parameter4 == null ? ",parameter4=null" : ",parameter4='" + t4st.replaceCharsWithSQL(this.parameter4) + "'");
        }

        // field 'parameter5'
        if(hasChanged("parameter5"))
        { 
            updateFieldlist += ",parameter5";
            sqlStatement += (this.parameter5 == null ? ",parameter5=null" : ",parameter5='" + t4st.replaceCharsWithSQL(this.parameter5) + "'");
        }

        // field 'candelete'
        if(hasChanged("candelete"))
        { 
            updateFieldlist += ",candelete";
            sqlStatement += ",candelete=" + Integer.toString(this.candelete);
        }

        // idkeyset (StandardForeignKeyObject)
        if(hasChanged("idkeyset"))
        { 
            updateFieldlist += ",idkeyset";
            // The link is compared by object identity. A null link writes SQL null; otherwise the
            // key set's uniqueid is written.
            sqlStatement += ",idkeyset=" + (this.myDbAccessKeySet == null ? "null" : "'" + this.myDbAccessKeySet.getUniqueid() + "'");
        }
    
        // check data
        DbAccessCheckKeyWord test = new DbAccessCheckKeyWord(t4m);
        // false tells the check this is an update, and it sees only the changed columns. Example:
        // ",description," when only description differs from its loaded value.
        if(!test.checkData(this, false, updateFieldlist + ","))
        {
            this.errCode = test.errCode;
            this.errMess = test.errMess;
            return false;
        }
        
        // setup complete sql statement
        if(updateFieldlist.length() > 0)
        {
            // When no individual column changed, the UPDATE is skipped entirely. The version and
            // changed values raised by initializeStandardFields are then not written, yet the
            // result is still true with code 101.
            sqlStatement += " WHERE uniqueid='" + this.uniqueid + "'";
            
            // log message
            conn.connectionlog("DbAccessKeyWord", "sql statement", sqlStatement);
            
            // mark the key words as used
            setKeyWordsAsUsed(conn);
            
            // prepare and execute update
            PreparedStatement ps = conn.prepareStatement(sqlStatement);
            int psndx = 0;
            int count = ps.executeUpdate();
            ps.close();
            // Zero affected rows means no row with this uniqueid matched. The result is false with
            // -12, and putToSink then rolls back an owned connection.
            if(count == 0) 
            {
                ok = false;
                this.errCode = -12;
                this.errMess = t4m.getMessage("msg0003", null);
            }
        }
        
        // set message and return
        if(ok)
        {
            this.errCode = 101;
            this.errMess = t4m.getMessage("msg0007", null);
        }
        
        return ok;
    }
    
    
    
    
    /**
     * Deletes the data object in sink.
     * @param conn
     * @return boolean
     * @throws Exception 
     */
    public boolean deleteInSink(DatabaseConnection conn)
    throws Exception
    {
        // ok stays true throughout this method; errors either return early or surface as
        // exceptions.
        boolean ok = true;
        
        // test data
        if(!hasdata)
        {
            // Only a loaded object can be deleted. -15 is returned without loaded data and -16
            // without a uniqueid, both before any connection is taken.
            this.errCode = -15;
            this.errMess = t4m.getMessage("msg0004", null);
            return false;
        }
        if(uniqueid == null || (uniqueid != null && uniqueid.length() == 0))
        {
            this.errCode = -16;
            this.errMess = t4m.getMessage("msg0005", null);
            return false;
        }
        
        // test connection
        boolean ownconn = false;
        // Same ownership rule as putToSink: an owned connection is committed or rolled back and
        // closed here, while a caller's connection is left to the caller.
        if(conn == null) 
        {
            conn = myDatabaseConnectionSet.conn();
            conn.setAutoCommit(false);
            ownconn = true;
        }
        
        // collect report_delete information
        ArrayList report_delete =  new ArrayList();
        
        // look up the records of the public foreign key tables referring to this object
        if(publfkey4load != null && publfkey4load.length() > 1)
        {
            // publfkey4load is the list given at load time. The length check skips null, "" and
            // single-character lists such as ";". Each entry is resolved through
            // publicforeignkeytable to a table and key column, and the rows pointing at this
            // uniqueid are fetched.
            String pffieldlist = "";
            
            String publfkey = publfkey4load;
            DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
            
            // Open diverse public foreign key tables specified in publfkey.
            // The 'where' part specifies the field setting against the current uniqueid.
            StringTokenizer stok = new StringTokenizer(publfkey, ";");
            while(stok.hasMoreTokens())
            {
                // get the name of the next field (not the value)
                String xfield = stok.nextToken();
                
                // get the sql table name of the public foreign key field named xfield
                String pfTableName = publicforeignkeytable.get(xfield);
                String pfkeyfield = "";
                StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
                if(staccess.hasMoreTokens())pfTableName = staccess.nextToken();
                if(staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
                    
                // create the sql statement
                String sql = pfkeyfield + " = '" + this.uniqueid + "'";

                // open the table of this foreign key
                ArrayList keyList = dsl.getDataSet(this.sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");
                
                int daclen = keyList.size();
                for(int dacndx = 0; dacndx < daclen; dacndx++)
                {
                    
                }
            }
        }
        
        // delete this object
        String sqlStatement = "DELETE FROM KeyWord WHERE uniqueid='" + this.uniqueid + "'";
        
        // log message
        conn.connectionlog("DbAccessKeyWord", "sql statement", sqlStatement);
        
        // execute sql statement
        Statement s = conn.createStatement(); 
        // The row is deleted before any protocol is written, within whatever transaction the
        // connection carries.
        s.execute(sqlStatement);
        s.close();
        
        // write protocol and finish task for current connection
        if(ownconn) 
        {
            // reportDelete runs only on a connection owned here, just before the commit. A delete
            // made on a caller's connection writes no protocol in this method.
            if(ok) {
            reportDelete(report_delete);
             conn.commit();
            }
            else   conn.rollback();
            myDatabaseConnectionSet.connClose(conn);
        }
        
        // set message and return
        if(ok)
        {
            // 102 marks a successful delete, following 100 for insert and 101 for update.
            this.errCode = 102;
            this.errMess = t4m.getMessage("msg0008", null);
        }
        
        return ok;
    }
    
    
    
    
    /**
     * @param ArrayList report_delete
     * @throws Exception
     */
    private void reportDelete(ArrayList report_delete)
    throws Exception
    {
        // when no protocol is wanted
        if(!this.protocol) return;
        
        // write report as protocol to transaction table
        if(report_delete != null && report_delete.size() > 0)
        {
            // Each entry is a "tablename|tableuid" string split at "|". Example: "KeySet|abc"
            // writes a protocol for table KeySet and id abc. After the list, a record for this
            // object's own table and uniqueid follows whenever protocol is on.
            int len = report_delete.size();
            for(int ndx = 0; ndx < len; ndx++)
            {
                // sentence coded as tablename|tableuid
                String sentence = (String)report_delete.get(ndx);
                
                // read target table name and resp. object id from the sentence
                String tablename = "";
                String tableuid = "";
                StringTokenizer st = new StringTokenizer(sentence,"|");
                if(st.hasMoreTokens()) tablename = st.nextToken();
                if(st.hasMoreTokens()) tableuid = st.nextToken();

                // write protocol for foregn key object 
                putProtocolToSink(tablename, tableuid);
            }
        }
            
        // write protocol for this object
         putProtocolToSink(this.dbtablename, this.uniqueid);
    }
    
    
    
    
    /**
     * @param String tablename
     * @param String tableuid
     * @throws Exception
     */
    private void putProtocolToSink(String tablename, String tableuid)
    throws Exception
    {
        // set up new protocol object
        DbAccessProtocol xprotocol = new DbAccessProtocol(
            new List4SysUser(
            null, 
            this.sysUser.getUserUniqueid(),
            this.sysUser.getUserUserid(),
            this.sysUser.getUserName(),
            this.sysUser.getUserLanguageCode(),
            1,
            null,
            null,
            null,
            this.sysUser.getClientUniqueid(),
            null, 
            null,
            null,
            this.sysUser.getClientDbsystemforen4e(),
            null
            ),
            null,
            "all",
            null,
            null);

        // adapt attribut <name> to end user
        if(tablename.length() > 30) tablename = tablename.substring(0, 30);
        // Table names longer than 30 characters are cut to 30 before being stored as the protocol
        // name.
        xprotocol.setName(tablename);
        
        // set protocol type
        xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
        
        // set actiondate
        xprotocol.setActiondate(new Date());
        
        // set attribut table uniqueid
        xprotocol.setTableuid(tableuid);
        
        // set attribut shorttext
        String the_user = sysUser.getUserUserid();
        // The acting user id becomes the short text, cut to 35 characters.
        if(the_user.length() > 35) the_user = the_user.substring(0, 35);
        xprotocol.setShorttext(the_user);
        
        // set an automatic fingerprint for the protocol to be checkable 
        // against manipulation on every field content
        String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() 
        + Long.toString(xprotocol.getActiondate().getTime())
        + xprotocol.getShorttext()
        + xprotocol.getTableuid();
        // The fingerprint input is name, protocol type, action time in milliseconds, short text
        // and table uid, joined without separators and hashed with the "SHA" digest. Changing any
        // of these fields afterwards makes a recomputed fingerprint differ from the stored one.
        MessageDigest md = MessageDigest.getInstance("SHA");
        byte[] digest = md.digest(pattern4fingerprint.getBytes());
        String key = "";
        int len = digest.length;
        // The & 0xFF turns signed bytes into 0 to 255 before hex conversion, e.g. byte -1 becomes
        // "ff". No zero padding is added, so 0x0A becomes "a", and the key has one or two hex
        // digits per byte. Any checker must build it the same way.
        for(int i = 0; i < len; i++) key += Integer.toHexString(digest[i] & 0xFF);
        
        // imprint the text with the fingerprint
        xprotocol.setText(key);
            
        // put protocol
        xprotocol.putToSink(null);
    }
    
    
    
    
    /**
     * Initialize all standard fields of database.
     */
    private void  initializeStandardFields()
    {
         // set fields for database according the current data object setting
        if(hasdata)
        {
            // set new version
            this.version++;
            
            // set new changed timestamp of changes
            this.changed = new Date();
            
            // set changedfrom user
            this.changedfrom = this.sysUser.getUserUniqueid();
            
            // set inuse if needed
            this.inuse = 0;
        }
        else
        {
            // set new uniqueid as uuid
            uniqueid = (uniqueid == null || uniqueid.trim().length() == 0 ? (new UID()).toString() 
            : uniqueid);
            
            // set starting version
            this.version = 0;
            
            // set created timestamp of this objects creation
            this.created = new Date();
            
            // set creator user
            this.creator = this.sysUser.getUserUniqueid();
            
            // set changed timestamp a zero
            this.changed = null;
            
            // set changedfrom null
            this.changedfrom = null;
            
            // set inuse if needed
            this.inuse = 0;
        }
    }
    
    
    
    
    /**
     * Reset all fields of database object.
     * @throws Exception 
     */
    private void resetFields()
    throws Exception
    {
        // Every data field and its old_ copy go to null or 0, so fields not named in the next
        // field list stay null afterwards. hasChanged treats a null/null pair as unchanged. client
        // is not reset here, so its current value still feeds the next WHERE clause.
        this.uniqueid = null;
        this.version = 0;
        this.created = null;
        this.creator = null;
        this.changed = null;
        this.changedfrom = null;
        this.inuse = 0;
        // Text fields become null here, whereas loading turns a NULL column into "". Only fields
        // that were actually loaded therefore hold "" for empty.
        this.name = null;
        this.old_name = null;
        this.name2 = null;
        this.old_name2 = null;
        this.name3 = null;
        this.old_name3 = null;
        this.name4 = null;
        this.old_name4 = null;
        this.name5 = null;
        this.old_name5 = null;
        this.canchangename = 0;
        this.old_canchangename = 0;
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
        this.parameter1 = null;
        this.old_parameter1 = null;
        this.parameter2 = null;
        this.old_parameter2 = null;
        this.parameter3 = null;
        this.old_parameter3 = null;
        this.parameter4 = null;
        this.old_parameter4 = null;
        this.parameter5 = null;
        this.old_parameter5 = null;
        this.candelete = 0;
        this.old_candelete = 0;
        // The key set link is dropped and is reloaded only when privfkey names idkeyset.
        this.myDbAccessKeySet = null;
        this.old_myDbAccessKeySet = null;
    }
    

    
    
    /*                      GENERAL METHODS                                      */
    
    /*
     * @return the default string for a named field 'fieldname'
     * @param String fieldname
     * @param String datatype
     * @throws Exception
     */
     @Override
     public String getDefData(String fieldname, String datatype) 
     throws Exception
     {
     // Answers four kinds of metadata per field: label, type, length and needed. Labels are
     // translated through getTranslationText, and any unknown field or kind falls through to "".
     // idkeyset has no label entry, so its label is "".
     if(datatype.equals("label"))
     {
         // Text ids are shared: all five names use 6 and all five descriptions use 2, so the
         // labels of name and name3, for example, are identical.
         if(fieldname.equals("name")) return getTranslationText(6);
         else if(fieldname.equals("name2")) return getTranslationText(6);
         else if(fieldname.equals("name3")) return getTranslationText(6);
         else if(fieldname.equals("name4")) return getTranslationText(6);
         else if(fieldname.equals("name5")) return getTranslationText(6);
         else if(fieldname.equals("canchangename")) return getTranslationText(18);
         else if(fieldname.equals("description")) return getTranslationText(2);
         else if(fieldname.equals("description2")) return getTranslationText(2);
         else if(fieldname.equals("description3")) return getTranslationText(2);
         else if(fieldname.equals("description4")) return getTranslationText(2);
         else if(fieldname.equals("description5")) return getTranslationText(2);
         else if(fieldname.equals("parameter1")) return getTranslationText(19);
         else if(fieldname.equals("parameter2")) return getTranslationText(20);
         else if(fieldname.equals("parameter3")) return getTranslationText(21);
         else if(fieldname.equals("parameter4")) return getTranslationText(22);
         else if(fieldname.equals("parameter5")) return getTranslationText(23);
         else if(fieldname.equals("candelete")) return getTranslationText(24);
     }
     else if(datatype.equals("type"))
     {
         // The flags report "flag", idkeyset reports "privateforeignkey", and every text field
         // reports "char".
         if(fieldname.equals("name")) return "char";
         else if(fieldname.equals("name2")) return "char";
         else if(fieldname.equals("name3")) return "char";
         else if(fieldname.equals("name4")) return "char";
         else if(fieldname.equals("name5")) return "char";
         else if(fieldname.equals("canchangename")) return "flag";
         else if(fieldname.equals("description")) return "char";
         else if(fieldname.equals("description2")) return "char";
         else if(fieldname.equals("description3")) return "char";
         else if(fieldname.equals("description4")) return "char";
         else if(fieldname.equals("description5")) return "char";
         else if(fieldname.equals("parameter1")) return "char";
         else if(fieldname.equals("parameter2")) return "char";
         else if(fieldname.equals("parameter3")) return "char";
         else if(fieldname.equals("parameter4")) return "char";
         else if(fieldname.equals("parameter5")) return "char";
         else if(fieldname.equals("candelete")) return "flag";
         else if(fieldname.equals("idkeyset")) return "privateforeignkey";
     }
     else if(datatype.equals("length"))
     {
         // Lengths are returned as strings: "32" for names, "100" for descriptions, "50" for
         // parameters, "1" for flags and "35" for the key link.
         if(fieldname.equals("name")) return "32";
         else if(fieldname.equals("name2")) return "32";
         else if(fieldname.equals("name3")) return "32";
         else if(fieldname.equals("name4")) return "32";
         else if(fieldname.equals("name5")) return "32";
         else if(fieldname.equals("canchangename")) return "1";
         else if(fieldname.equals("description")) return "100";
         else if(fieldname.equals("description2")) return "100";
         else if(fieldname.equals("description3")) return "100";
         else if(fieldname.equals("description4")) return "100";
         else if(fieldname.equals("description5")) return "100";
         else if(fieldname.equals("parameter1")) return "50";
         else if(fieldname.equals("parameter2")) return "50";
         else if(fieldname.equals("parameter3")) return "50";
         else if(fieldname.equals("parameter4")) return "50";
         else if(fieldname.equals("parameter5")) return "50";
         else if(fieldname.equals("candelete")) return "1";
         else if(fieldname.equals("idkeyset")) return "35";
     }
     else if(datatype.equals("needed"))
     {
         // Only name reports "yes"; every other field, including idkeyset, reports "no".
         if(fieldname.equals("name")) return "yes";
         else if(fieldname.equals("name2")) return "no";
         else if(fieldname.equals("name3")) return "no";
         else if(fieldname.equals("name4")) return "no";
         else if(fieldname.equals("name5")) return "no";
         else if(fieldname.equals("canchangename")) return "no";
         else if(fieldname.equals("description")) return "no";
         else if(fieldname.equals("description2")) return "no";
         else if(fieldname.equals("description3")) return "no";
         else if(fieldname.equals("description4")) return "no";
         else if(fieldname.equals("description5")) return "no";
         else if(fieldname.equals("parameter1")) return "no";
         else if(fieldname.equals("parameter2")) return "no";
         else if(fieldname.equals("parameter3")) return "no";
         else if(fieldname.equals("parameter4")) return "no";
         else if(fieldname.equals("parameter5")) return "no";
         else if(fieldname.equals("candelete")) return "no";
         else if(fieldname.equals("idkeyset")) return "no";
     }
     // Reached for any field or metadata kind not listed above.
     return "";
     }



     /*
      * Sets a field to the data part of this object.
      * @param String fieldname
      * @param String value
      * @throws Exception
      */
     @Override
     public void setFieldAsString(String fieldname, String value)
     throws Exception
     {
         // Input is trimmed and blank text becomes null, so "  " clears a text field. The numeric
         // fields then read null as 0.
         if(value != null)
         {
             value = value.trim();
             if(value.length() == 0)
                 value = null;
         }
         
         try
         {
             // general fields
             if(fieldname.equals("uniqueid"))
             {
                 this.uniqueid = value;
             }
             else if(fieldname.equals("version"))
             {
                 // A non-numeric version throws NumberFormatException, which is not a
                 // ParseException, so the last catch rethrows it wrapped.
                 this.version = Long.parseLong(value == null ? "0" : value);
             }
             else if(fieldname.equals("created"))
             {
                 // created is parsed through t4n.getString2Long with the system default locale,
                 // while changed below uses plain Long.parseLong. A null value yields the epoch
                 // date, not a null Date.
                 this.created = new Date(t4n.getString2Long(value == null ? "0" : value, SystemService.getLocaleDef()));
             }
             else if(fieldname.equals("creator"))
             {
                 this.creator = value;
             }
             else if(fieldname.equals("changed"))
             {
                 this.changed = new Date(Long.parseLong(value == null ? "0" : value));
             }
             else if(fieldname.equals("changedfrom"))
             {
                 this.changedfrom = value;
             }
             else if(fieldname.equals("inuse"))
             {
                 this.inuse = value == null ? 0 : Integer.parseInt(value);
             }
             else if(fieldname.equals("client"))
             {
                 this.client = value;
             }
             // individual fields
             else if(fieldname.equals("name"))
             {
                 this.name = value;
             }
             else if(fieldname.equals("name2"))
             {
                 this.name2 = value;
             }
             else if(fieldname.equals("name3"))
             {
                 this.name3 = value;
             }
             else if(fieldname.equals("name4"))
             {
                 this.name4 = value;
             }
             else if(fieldname.equals("name5"))
             {
                 this.name5 = value;
             }
             else if(fieldname.equals("canchangename"))
             { 
                 // Accepts "0", "1", or the translated texts msg0016 for 0 and msg0015 for 1,
                 // which matches what getFieldAsStringKey returns when getkey is false. Anything
                 // else, such as "2", sets 0.
                 if(value == null) canchangename = 0;
                 else if(value.equals("0")) canchangename = 0;
                 else if(value.equals("1")) canchangename = 1;
                 else if(value.equals(t4m.getMessage("msg0016", null))) canchangename = 0;
                 else if(value.equals(t4m.getMessage("msg0015", null))) canchangename = 1;
                 else canchangename = 0;
             }
             else if(fieldname.equals("description"))
             {
                 this.description = value;
             }
             else if(fieldname.equals("description2"))
             {
                 this.description2 = value;
             }
             else if(fieldname.equals("description3"))
             {
                 this.description3 = value;
             }
             else if(fieldname.equals("description4"))
             {
                 this.description4 = value;
             }
             else if(fieldname.equals("description5"))
             {
                 this.description5 = value;
             }
             else if(fieldname.equals("parameter1"))
             {
                 this.parameter1 = value;
             }
             else if(fieldname.equals("parameter2"))
             {
                 this.parameter2 = value;
             }
             else if(fieldname.equals("parameter3"))
             {
                 this.parameter3 = value;
             }
             else if(fieldname.equals("parameter4"))
             {
                 this.parameter4 = value;
             }
             else if(fieldname.equals("parameter5"))
             {
                 this.parameter5 = value;
             }
             else if(fieldname.equals("candelete"))
             { 
                 if(value == null) candelete = 0;
                 else if(value.equals("0")) candelete = 0;
                 else if(value.equals("1")) candelete = 1;
                 else if(value.equals(t4m.getMessage("msg0016", null))) candelete = 0;
                 else if(value.equals(t4m.getMessage("msg0015", null))) candelete = 1;
                 else candelete = 0;
             }
             else if(fieldname.equals("idkeyset"))
             { 
                 // The key set is looked up with all fields on each call. On errCode 0 the link is
                 // replaced; otherwise its code and message are copied and the previous link
                 // stays. A null value still triggers a DbAccessKeySet lookup.
                 DbAccessKeySet temp = new DbAccessKeySet(sysUser, value, "all", null,null);
                 if(temp.errCode == 0)
                 {
                     this.setMyDbAccessKeySet(temp);
                 }
                 else
                 {
                     this.errCode = temp.errCode;
                     this.errMess = temp.errMess;
                 }
             }
         }
         catch(ParseException ex)
         {
             // A ParseException is not rethrown. The field keeps its previous value, and errCode
             // -20 carries a message built from the field's label in getDefData.
             this.errCode = -20;
             this.errMess = t4m.getMessage("msg0121", this.getDefData(fieldname,"label"));
         }
         catch (Exception ex)
         {
             // Every other exception is wrapped and rethrown to the caller.
             throw new Exception(ex);
         }
     }

        
 
     
     
     /*
      * @return byte[] as blob content of named field 'fieldname'
      * @param String fieldname
      */
     @Override
     public byte[] getBlobField(String fieldname)
     throws Exception
     {
         // No KeyWord field is a blob, so null is returned for every name.
         return null;
     }
     
     
     
     

     /*
      * @return String value of named field 'fieldname'
      * @param String fieldname
      * @param Boolean getkey
      * @throws Exception
      */
     @Override
     public String getFieldAsStringKey(String fieldname, Boolean getkey)
     throws Exception
     {
         // general fields
         if(fieldname.equals("uniqueid"))
         {
             // Null text fields come back as "", so callers never receive null. Dates come out in
             // Date.toString form, while setFieldAsString expects milliseconds for created and
             // changed.
             return (this.uniqueid == null ? "" : this.uniqueid);
         }
         else if(fieldname.equals("version"))
         {
             return Long.toString(this.version);
         }
         else if(fieldname.equals("created"))
         {
             return (this.created == null ? "" : this.created.toString());
         }
         else if(fieldname.equals("creator"))
         {
             return (this.creator == null ? "" : this.creator);
         }
         else if(fieldname.equals("changed"))
         {
             return (this.changed == null ? "" : this.changed.toString());
         }
         else if(fieldname.equals("changedfrom"))
         {
             return (this.changedfrom == null ? "" : this.changedfrom);
         }
         else if(fieldname.equals("inuse"))
         {
             return Integer.toString(this.inuse);
         }
         else if(fieldname.equals("client"))
         {
             return (this.client == null ? "" : this.client);
         }
         // individual fields
         else if(fieldname.equals("name"))
         {
             return (this.name == null ? "" : this.name);
         }
         else if(fieldname.equals("name2"))
         {
             return (this.name2 == null ? "" : this.name2);
         }
         else if(fieldname.equals("name3"))
         {
             return (this.name3 == null ? "" : this.name3);
         }
         else if(fieldname.equals("name4"))
         {
             return (this.name4 == null ? "" : this.name4);
         }
         else if(fieldname.equals("name5"))
         {
             return (this.name5 == null ? "" : this.name5);
         }
         else if(fieldname.equals("canchangename"))
         {
             // getkey selects either the stored digit or the translated text: msg0015 for 1 and
             // msg0016 for any other value. getkey is unboxed here, so a null argument throws.
             if(getkey) return Integer.toString(this.canchangename);
             else return (this.canchangename == 1 ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null));
         }
         else if(fieldname.equals("description"))
         {
             return (this.description == null ? "" : this.description);
         }
         else if(fieldname.equals("description2"))
         {
             return (this.description2 == null ? "" : this.description2);
         }
         else if(fieldname.equals("description3"))
         {
             return (this.description3 == null ? "" : this.description3);
         }
         else if(fieldname.equals("description4"))
         {
             return (this.description4 == null ? "" : this.description4);
         }
         else if(fieldname.equals("description5"))
         {
             return (this.description5 == null ? "" : this.description5);
         }
         else if(fieldname.equals("parameter1"))
         {
             return (this.parameter1 == null ? "" : this.parameter1);
         }
         else if(fieldname.equals("parameter2"))
         {
             return (this.parameter2 == null ? "" : this.parameter2);
         }
         else if(fieldname.equals("parameter3"))
         {
             return (this.parameter3 == null ? "" : this.parameter3);
         }
         else if(fieldname.equals("parameter4"))
         {
             return (this.parameter4 == null ? "" : this.parameter4);
         }
         else if(fieldname.equals("parameter5"))
         {
             return (this.parameter5 == null ? "" : this.parameter5);
         }
         else if(fieldname.equals("candelete"))
         {
             if(getkey) return Integer.toString(this.candelete);
             else return (this.candelete == 1 ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null));
         }
         else if(fieldname.equals("idkeyset"))
         {
             // The link is reported as the key set's uniqueid, or "" when there is none.
             return (this.getMyDbAccessKeySet() == null ? "" : this.getMyDbAccessKeySet().getUniqueid());
         }    

         // Unknown field names give "".
         return "";
     }
     
     
     
     
     /*
      * @return true if dataobject data of named field 'fieldname' has changed, false otherwise
      * @param String fieldname
		@throws Exception
      */
     @Override
     public boolean hasChanged(String fieldname)
     throws Exception
     {
         // A text field counts as changed when exactly one side is null, or when both are non-null
         // and differ; null/null is unchanged. Example: old "abc" and new "abd" gives true, and
         // old null with new "" also gives true.
         if(fieldname.equals("name"))
         {
             if(this.name != null || this.old_name != null)
             {
	             if((this.name == null && this.old_name != null) || (this.name != null && this.old_name == null)
	                 || !this.name.equals(this.old_name)) return true;
	         }
         }
         else if(fieldname.equals("name2"))
         {
             if(this.name2 != null || this.old_name2 != null)
             {
	             if((this.name2 == null && this.old_name2 != null) || (this.name2 != null && this.old_name2 == null)
	                 || !this.name2.equals(this.old_name2)) return true;
	         }
         }
         else if(fieldname.equals("name3"))
         {
             if(this.name3 != null || this.old_name3 != null)
             {
	             if((this.name3 == null && this.old_name3 != null) || (this.name3 != null && this.old_name3 == null)
	                 || !this.name3.equals(this.old_name3)) return true;
	         }
         }
         else if(fieldname.equals("name4"))
         {
             if(this.name4 != null || this.old_name4 != null)
             {
	             if((this.name4 == null && this.old_name4 != null) || (this.name4 != null && this.old_name4 == null)
	                 || !this.name4.equals(this.old_name4)) return true;
	         }
         }
         else if(fieldname.equals("name5"))
         {
             if(this.name5 != null || this.old_name5 != null)
             {
	             if((this.name5 == null && this.old_name5 != null) || (this.name5 != null && this.old_name5 == null)
	                 || !this.name5.equals(this.old_name5)) return true;
	         }
         }
         else if(fieldname.equals("canchangename"))
         { 
             // Flags compare as plain integers.
             if(this.canchangename != this.old_canchangename) return true;
         }
         else if(fieldname.equals("description"))
         {
             if(this.description != null || this.old_description != null)
             {
	             if((this.description == null && this.old_description != null) || (this.description != null && this.old_description == null)
	                 || !this.description.equals(this.old_description)) return true;
	         }
         }
         else if(fieldname.equals("description2"))
         {
             if(this.description2 != null || this.old_description2 != null)
             {
	             if((this.description2 == null && this.old_description2 != null) || (this.description2 != null && this.old_description2 == null)
	                 || !this.description2.equals(this.old_description2)) return true;
	         }
         }
         else if(fieldname.equals("description3"))
         {
             if(this.description3 != null || this.old_description3 != null)
             {
	             if((this.description3 == null && this.old_description3 != null) || (this.description3 != null && this.old_description3 == null)
	                 || !this.description3.equals(this.old_description3)) return true;
	         }
         }
         else if(fieldname.equals("description4"))
         {
             if(this.description4 != null || this.old_description4 != null)
             {
	             if((this.description4 == null && this.old_description4 != null) || (this.description4 != null && this.old_description4 == null)
	                 || !this.description4.equals(this.old_description4)) return true;
	         }
         }
         else if(fieldname.equals("description5"))
         {
             if(this.description5 != null || this.old_description5 != null)
             {
	             if((this.description5 == null && this.old_description5 != null) || (this.description5 != null && this.old_description5 == null)
	                 || !this.description5.equals(this.old_description5)) return true;
	         }
         }
         else if(fieldname.equals("parameter1"))
         {
             if(this.parameter1 != null || this.old_parameter1 != null)
             {
	             if((this.parameter1 == null && this.old_parameter1 != null) || (this.parameter1 != null && this.old_parameter1 == null)
	                 || !this.parameter1.equals(this.old_parameter1)) return true;
	         }
         }
         else if(fieldname.equals("parameter2"))
         {
             if(this.parameter2 != null || this.old_parameter2 != null)
             {
	             if((this.parameter2 == null && this.old_parameter2 != null) || (this.parameter2 != null && this.old_parameter2 == null)
	                 || !this.parameter2.equals(this.old_parameter2)) return true;
	         }
         }
         else if(fieldname.equals("parameter3"))
         {
             if(this.parameter3 != null || this.old_parameter3 != null)
             {
	             if((this.parameter3 == null && this.old_parameter3 != null) || (this.parameter3 != null && this.old_parameter3 == null)
	                 || !this.parameter3.equals(this.old_parameter3)) return true;
	         }
         }
         else if(fieldname.equals("parameter4"))
         {
             if(this.parameter4 != null || this.old_parameter4 != null)
             {
	             if((this.parameter4 == null && this.old_parameter4 != null) || (this.parameter4 != null && this.old_parameter4 == null)
	                 || !this.parameter4.equals(this.old_parameter4)) return true;
	         }
         }
         else if(fieldname.equals("parameter5"))
         {
             if(this.parameter5 != null || this.old_parameter5 != null)
             {
	             if((this.parameter5 == null && this.old_parameter5 != null) || (this.parameter5 != null && this.old_parameter5 == null)
	                 || !this.parameter5.equals(this.old_parameter5)) return true;
	         }
         }
         else if(fieldname.equals("candelete"))
         { 
             if(this.candelete != this.old_candelete) return true;
         }
         
         else if(fieldname.equals("idkeyset"))
         {
             // Reference comparison: a reloaded key set with the same uniqueid counts as changed,
             // while the same instance altered in place does not.
             if(this.myDbAccessKeySet != this.old_myDbAccessKeySet) return true;
         }    
         // Unknown names, including the standard columns such as version, report no change.
         return false;
     }

     
     
          
     
     /**
      * Get a dataset list from class DatabaseDatasetLoader.
      * @param addsqlorder
      * @return ArrayList
      * @throws Exception
      */
     @Override
     public ArrayList getDataSet(String addsqlorder)
     throws Exception
     {
         // Reuses the field list, key lists and sqlAdd remembered by initiate and loadFromTable,
         // adding only the caller's ORDER BY segment. The list thus follows the same selection
         // this object was loaded with.
         DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
         ArrayList dataSet = dbl.getDataSet(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, 
         sqlAdd, addsqlorder, "expertanddecision");
         return dataSet;
     }
    
    
     
    
    /**
     * Returns actual translated text to be used in GUI.
     * @param ndx
     * @return String
     * @throws Exception 
     */
    public String getTranslationText(int ndx)
    throws Exception
    {
        // Only German and English have texts. Any other language code, or an index outside 2, 6
        // and 18 to 24, returns "no text available".
        if(sysUser.getUserLanguageCode().equals("de")) 
        {
        if(ndx == 22) return "Parameter 4";
        if(ndx == 21) return "Parameter 3";
        if(ndx == 20) return "Parameter 2";
        if(ndx == 19) return "Parameter 1";
        if(ndx == 18) return "Schlüsselname änderbar";
        if(ndx == 6) return "Schlüsselname";
        if(ndx == 2) return "Beschreibung";
        if(ndx == 24) return "vom Admin löschbar";
        if(ndx == 23) return "Parameter 5";
        }
        else if(sysUser.getUserLanguageCode().equals("en")) 
        {
        if(ndx == 22) return "Parameter 4";
        if(ndx == 21) return "Parameter 3";
        if(ndx == 20) return "Parameter 2";
        if(ndx == 19) return "Parameter 1";
        if(ndx == 18) return "Key Name changable";
        if(ndx == 6) return "Key Name";
        if(ndx == 2) return "Description";
        if(ndx == 24) return "deletable through Admin";
        if(ndx == 23) return "Parameter 5";
        }
        return "no text available";
    }
}

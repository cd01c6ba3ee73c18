/*
 * Loads one row of the Learning table into the object's fields: sort, xvalue, yvalue and, on
 * request, the linked Project. The constructors pick a message helper for the user's language, and
 * the standard forms call initiate, which stores the load parameters and runs loadFromTable.
 * Passing a DatabaseConnection makes the caller own that connection, so it is neither opened nor
 * closed here. loadFromTable builds a SELECT from the requested field list, private foreign keys
 * and an extra SQL condition, and accepts a result only if it has exactly one row; it then loads
 * the linked Project and any public foreign key data sets. getDefData, getFieldAsStringKey,
 * getDataSet and getTranslationText then give field metadata, string values and multi-row reads
 * based on what the last load stored.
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

/**
 * class DbAccessReadLearning
 * provide read access to table Learning
 *
 */
public class DbAccessReadLearning
extends DbAccessRead{

    /** sort  */
    private long sort = 0L;
    /** xvalue  */
    private long xvalue = 0L;
    /** yvalue  */
    private double yvalue = 0;
    /** idproject 
        link to private foreign key table:
        - Project   */
    private DbAccessReadProject myDbAccessReadProject = null;

    /*====================================================================*/
    /* set/get Methods------------------------------------------------- */
/*====================================================================*/
    /** Setter for sort. */
    public void setSort(long input){
        sort = input;
    }
    /** Getter for sort. */
    public long getSort(){
        return sort;
    }
    /** Setter for xvalue. */
    public void setXvalue(long input){
        xvalue = input;
    }
    /** Getter for xvalue. */
    public long getXvalue(){
        return xvalue;
    }
    /** Setter for yvalue. */
    public void setYvalue(double input){
        yvalue = input;
    }
    /** Getter for yvalue. */
    public double getYvalue(){
        return yvalue;
    }
    /** Setter for idproject. */
    public void setMyDbAccessReadProject(DbAccessReadProject input){
        // Replaces the linked Project object; every loadFromTable call clears it again through
        // resetFields before reading.
        myDbAccessReadProject = input;
    }
    /** Getter for idproject. */
    public DbAccessReadProject getMyDbAccessReadProject(){
        return myDbAccessReadProject;
    }


    /*====================================================================*/
    /**
     * standard constructor - only sets the table specific fields
     */
    /*==================================================================*/
    public DbAccessReadLearning() {
        // call constructor of superclass
        super();
        // setWorkFields fills in the table name, key lists and field list that loadFromTable
        // depends on; the database name is filled in only if sysUser is already set at this point.
        setWorkFields();
    }


    /*====================================================================*/
    /**
     * constructor for special uses with given SystemUser objects
     */
    /*==================================================================*/
    public DbAccessReadLearning(List4SysUser sysUser){
        // Sets only the user and the message helper; no row is read, so the fields keep their
        // defaults until initiate or loadFromTable is called.
        this.setSystemUser(sysUser);
        // create Tool4DbMessages 
        if (sysUser.getUserLanguageCode().equals("de")) {
            t4m = new Tool4DbMessages_de(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("en")) {
            t4m = new Tool4DbMessages_en(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("fr")) {
            t4m = new Tool4DbMessages_fr(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("gr")) {
            t4m = new Tool4DbMessages_gr(dbtablename);
        } else {
            t4m = new Tool4DbMessages_en(dbtablename);
        }
    }

    /*====================================================================*/
    /**
     * constructor for standard use
     */
    /*==================================================================*/
    public DbAccessReadLearning(List4SysUser sysUser,
    String uniqueid,
    String fieldlist,
    String privfkey,
    String publfkey)
    throws Exception{
        this.initiate(sysUser, uniqueid, fieldlist,
            privfkey, publfkey, null, true);
    }

    /*====================================================================*/
    /**
     * constructor for use with given database connection
     */
    /*==================================================================*/
    public DbAccessReadLearning(DatabaseConnection conn,        // open database connection
    List4SysUser sysUser,
    String uniqueid,
    String fieldlist,
    String privfkey,
    String publfkey)
    throws Exception{
        // A non-null connection is stored and myconn is cleared, so loadFromTable neither takes a
        // connection from the DatabaseManager nor closes this one, and the caller stays
        // responsible for it; with null the default handling is kept.
        if (conn != null) {
            this.conn = conn;
            myconn = false;
        }
        this.initiate(sysUser, uniqueid, fieldlist,
            privfkey, publfkey, null, true);
    }


    /*====================================================================*/
    /**
     * constructor for standard use
     */
    /*==================================================================*/
    public DbAccessReadLearning(List4SysUser sysUser,
    String uniqueid,
    String fieldlist,
    String privfkey,
    String publfkey,
    String sqlAdd)
    throws Exception{
        // Same as the four-string form but also passes sqlAdd, an extra condition that
        // loadFromTable adds to the WHERE clause exactly as given.
        this.initiate(sysUser, uniqueid, fieldlist,
            privfkey, publfkey, sqlAdd, true);
    }

    /*====================================================================*/
    /**
     * constructor for use with given database connection
     */
    /*==================================================================*/
    public DbAccessReadLearning(DatabaseConnection conn,        // open database connection
    List4SysUser sysUser,
    String uniqueid,
    String fieldlist,
    String privfkey,
    String publfkey,
    String sqlAdd)
    throws Exception{
        // As in the other connection constructor, a given connection turns off the local opening
        // and closing of connections for every load of this object.
        if (conn != null) {
            this.conn = conn;
            myconn = false;
        }
        this.initiate(sysUser, uniqueid, fieldlist,
            privfkey, publfkey, sqlAdd, true);
    }

    /*====================================================================*/
    /**
     * initiate object for standard use
     */
    /*==================================================================*/
    public void initiate(
        List4SysUser pUser,
        String uniqueid,
        String fieldlist,
        String privfkey,
        String publfkey,
        String sqlAdd,
        boolean read_with_client)
    throws Exception{
        // When false, loadFromTable leaves the client condition out of the WHERE clause for the
        // read.
        this.read_with_client = read_with_client;
        this.setSystemUser(pUser);
        // create Tool4DbMessages 
        if (sysUser.getUserLanguageCode().equals("de")) {
            t4m = new Tool4DbMessages_de(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("en")) {
            t4m = new Tool4DbMessages_en(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("fr")) {
            t4m = new Tool4DbMessages_fr(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
        } else
        if (sysUser.getUserLanguageCode().equals("gr")) {
            t4m = new Tool4DbMessages_gr(dbtablename);
        } else {
            t4m = new Tool4DbMessages_en(dbtablename);
        }
        // set attributes for reload
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
        // set table access
        privateforeignkeytable.put("idproject", "Project|null");
        // success receives the boolean result; when it is false, errCode and errMess hold the
        // reason (-17 or -19, or a code copied from the Project load).
        success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
    }


    /*====================================================================*/
    /** initialize database table specific fields  
     * 
     */  
    /*==================================================================*/
    public void setWorkFields(){
        // The lists use a leading and a trailing delimiter, so substring(1) in loadFromTable drops
        // only the first one; for example ",sort,xvalue,yvalue," becomes "sort,xvalue,yvalue,".
        this.dbtablename = "Learning";
        if ( sysUser != null ) {
            this.databasename = sysUser.getClientDbsystemforeclient();
        }
        //
        this.tblnameofprivk  = ",Project,";
        this.tblnameofpublvk = ",";
        this.keynameofpublvk = ",";
        //
        this.tblnameofownerfield = ",";
        //
        this.indivTableFields = ",sort,xvalue,yvalue,"; 
        //
        // private and public foreign keys
        this.privateforeignkey = ";idproject;";
        this.publicforeignkey = ";";
    }


    /*====================================================================*/
    /**
     * load methode
     * <p>
     * fill data fields -> read from table
     * <p>
     * set errCode/errMess:
     * -17 no single matching row found
     * -19 neither uniqueid nor sqlAdd given
     */  
    /*==================================================================*/
public boolean loadFromTable(String uniqueid,
String fieldlist,
String privfkey,
String publfkey,
String sqlAdd)
    throws Exception{
        // Error state and hasdata are cleared and the load parameters are stored first, so
        // getDataSet later reuses exactly what this call was given, even if the load fails.
        errCode = 0;
        errMess = "";
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
        hasdata = false;
        String dbsystem = null;
        //
        dbsystem = this.databasename;
        // get database connection set
        DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
        // A connection is taken from the set only when myconn is true, and each return path below
        // closes it again only under the same condition.
        if ( myconn ) {
            this.conn = myDatabaseConnectionSet.conn();
        }
        // get sql for sql statement
        DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);
        String sqlFieldlist = "";
        String sqlPrivfkey  = "";
        // "all" expands to every own column. The trailing comma this leaves is harmless, because
        // it is trimmed when the select list is built and skipped when the tokens are read back.
        // null selects no own columns.
        if ( fieldlist != null && fieldlist.equals("all")) {
            sqlFieldlist = indivTableFields.substring(1);
        } else
        if ( fieldlist != null ) {
            sqlFieldlist = fieldlist;
        } else {
            sqlFieldlist = "";
        }
        if ( privfkey != null && privfkey.equals("all")) {
            sqlPrivfkey = this.privateforeignkey.substring(1);;
        } else
        if ( privfkey != null ) {
            // When an entry carries a "(fields)" suffix, the entries are split on ";" and only the
            // part before "(" is kept; for example "idproject(name,code)" gives sqlPrivfkey
            // "idproject", and the sublist in the parentheses is used later for the Project load.
            int pos = privfkey.indexOf("(");
            if ( pos >= 0 ){
                StringTokenizer stok = new StringTokenizer(privfkey,";");
                while ( stok.hasMoreTokens() ) {
                    String xfield = stok.nextToken();
                    pos = xfield.indexOf("(");
                    if ( pos >= 0 ) {
                        sqlPrivfkey = sqlPrivfkey+","+xfield.substring(0, pos);
                    } else {
                        sqlPrivfkey = sqlPrivfkey+","+xfield;
                    }
                }
                sqlPrivfkey = sqlPrivfkey.substring(1);
            } else {
                // Without parentheses the whole list goes through t4st.replaceToken with ";" and
                // "," and the result becomes the key column list.
                sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
            }
        } else {
            sqlPrivfkey = "";
        }
        //
        StringTokenizer stok = null;
        // The eight common columns always come first, so they are read at positions 1 to 8 below.
        // With fieldlist "all" and privfkey null this gives
        // ",uniqueid,...,client,sort,xvalue,yvalue,,", and the two trims below leave
        // "uniqueid,...,client,sort,xvalue,yvalue".
        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
        if (workingSqlFieldlist.endsWith(",")) {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "")+",";
        } else {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "")+",";
        }
        int len = workingSqlFieldlist.length();
        // Removes the leading comma and the final character, which is always the comma appended
        // just above; a second trailing comma, left when the field list already ended in one, is
        // removed next.
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
        if (workingSqlFieldlist.endsWith(",")) {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len-1);
        }
        // Fields are cleared before the argument check, so even a -19 failure leaves no values
        // from a previous row; client is not among the fields reset.
        resetFields();
       //
        if ( uniqueid == null && sqlAdd == null ) {
            // Only null counts as missing. An empty uniqueid with a null sqlAdd passes this check
            // and gives a query without a uniqueid condition, which then ends with -17 unless
            // exactly one row matches.
            if ( myconn ) {
                myDatabaseConnectionSet.connClose(conn);
            }
            errCode = -19;
            errMess = t4m.getMessage("msg0001", null);
            return false;
        }
        //
        String client_temp = client;
        // The client value is saved and blanked, so where1 stays empty; it is restored only on the
        // successful path further down.
        if ( ! read_with_client ) {
            client = null;
        }
        //
        // build where part (quotes in literal values are doubled)
        String where1 = client            != null && client.length() > 0        ? "client='"+client.replace("'", "''")+"'"                  : "";
        // Single quotes in each literal are doubled before it is wrapped in quotes; sqlAdd is not
        // changed and is only put inside parentheses.
        String where2 = uniqueid          != null && uniqueid.length() > 0    ? "uniqueid='"+uniqueid.replace("'", "''")+"'" : "";
        
        String where3 = sqlAdd                != null && sqlAdd.length() > 0              ? sqlAdd               : "";
        String where  = "";
        // The eight branches cover each combination of empty and non-empty parts and join the
        // non-empty ones with AND. For example, client "C1" and uniqueid "42" without sqlAdd give
        // " WHERE (client='C1') AND (uniqueid='42')".
        if ( where1.length() == 0 && where2.length() == 0 && where3.length() == 0 ) {
            where = "";
        } else
        if ( where1.length() > 0 && where2.length() == 0 && where3.length() == 0 ) {
            where = " WHERE ("+where1+")";
        } else
        if ( where1.length() == 0 && where2.length() > 0 && where3.length() == 0 ) {
            where = " WHERE ("+where2+")";
        } else
        if ( where1.length() > 0 && where2.length() > 0 && where3.length() == 0 ) {
            where = " WHERE ("+where1+") AND ("+where2+")";
        } else
        if ( where1.length() == 0 && where2.length() == 0 && where3.length() > 0 ) {
            where = " WHERE ("+where3+")";
        } else
        if ( where1.length() > 0 && where2.length() == 0 && where3.length() > 0 ) {
            where = " WHERE ("+where1+") AND ("+where3+")";
        } else
        if ( where1.length() == 0 && where2.length() > 0 && where3.length() > 0 ) {
            where = " WHERE ("+where2+") AND ("+where3+")";
        } else
        if ( where1.length() > 0 && where2.length() > 0 && where3.length() > 0 ) {
            where = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
        }
        
        String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM Learning " + where;
        // The statement is written to the connection log before it runs.
        conn.connectionlog("DbAccessReadLearning","sql statement",sqlStatement);
        ResultSet result = resSet.getResultSet(sqlStatement);
        String xfield = "";
        // The row is used only if one exists and it is both the first and the last row, which
        // means exactly one match; zero or several matches go to the else branch with -17.
        if (result.next() && (result.isFirst() && result.isLast()) ) {
            hasdata = true;
            //
            this.setUniqueid(result.getString(1));
            this.setVersion(result.getLong(2));
            // created and changed are read as long values and passed to Date.setTime, so the
            // columns are treated as milliseconds since the epoch.
            long temp_timestamp = result.getLong(3);
            Date temp_date = new Date();
            temp_date.setTime(temp_timestamp);
            this.setCreated(temp_date);
            this.setCreator(result.getString(4));
            //
            temp_timestamp = result.getLong(5);
            temp_date = new Date();
            temp_date.setTime(temp_timestamp);
            this.setChanged(temp_date);
            this.setChangedfrom(result.getString(6));
            this.setInuse(result.getInt(7));
            this.setClient(result.getString(8));
            //
            int i = 9;
            // The common columns are left out of this rebuilt list, and StringTokenizer skips the
            // empty token that the trailing comma of an "all" list would give.
            workingSqlFieldlist = sqlFieldlist+(sqlPrivfkey.length() > 0 ? ","+sqlPrivfkey : "");
            stok = new StringTokenizer(workingSqlFieldlist,",");
            while ( stok.hasMoreTokens() ) {
                xfield = stok.nextToken();
                if (xfield.equals("sort")) {
                    long value = result.getLong(i);
                    this.setSort(value);
                } else
                if (xfield.equals("xvalue")) {
                    long value = result.getLong(i);
                    this.setXvalue(value);
                } else
                if (xfield.equals("yvalue")) {
                    double value = result.getDouble(i);
                    this.setYvalue(value);
                } else
                if (xfield.equals("idproject")) {
                    // no action - only local variable to load object
                    // see privfkey processing
                }
                i = i + 1;
            }
            // do privfkey processing if required
            if ( privfkey != null && privfkey.length() > 0 ) {
                String pffieldlist = "";
                StringTokenizer stfield = null;
                if ( privfkey.equals("all")) {
                    privfkey = this.privateforeignkey.substring(1);;
                }
                // Each ";" entry is either a bare key or "key(fields)". The text in parentheses,
                // with the closing ")" removed, becomes the field list for the linked object,
                // otherwise "all"; for example "idproject(name)" loads the Project with field list
                // "name".
                stok = new StringTokenizer(privfkey,";");
                while ( stok.hasMoreTokens() ) {
                    xfield = stok.nextToken();
                    if ( xfield == null || xfield.length() == 0 ) {
                        continue;
                    }
                    if ( xfield.indexOf("(") > -1 ) {
                        stfield = new StringTokenizer(xfield,"(");
                        if ( stfield.hasMoreTokens() ) {
                            xfield = stfield.nextToken();
                        }
                        if ( stfield.hasMoreTokens() ) {
                            pffieldlist = stfield.nextToken();
                        }
                        if ( pffieldlist.endsWith(")") ) {
                            pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
                        }
                    } else {
                        pffieldlist = "all";
                    }
                    // private foreign keys - load referenced object by its key column
                    if ( xfield.equals("idproject") ) {
                        // The Project is loaded on this object's connection and keyed by the
                        // idproject column, which is read by name from the current row; it is
                        // present because sqlPrivfkey put it into the select list.
                        DbAccessReadProject tempIdproject =
                        new DbAccessReadProject(conn, sysUser,
                            result.getString("idproject"),
                            pffieldlist, null, null);
                        // -17 (no single Project row) leaves no linked object and 0 stores it. -19
                        // (no key) keeps the null set by resetFields. Any other code is copied
                        // into this object's errCode and errMess, while the method still returns
                        // true.
                        if (tempIdproject.errCode == -17) {
                            this.setMyDbAccessReadProject(null);
                        } else
                        if (tempIdproject.errCode == 0) {
                            this.setMyDbAccessReadProject(tempIdproject);
                        } else
                        if (tempIdproject.errCode == -19) {
                            // do nothing - no key given
                        } else {
                            errCode = tempIdproject.errCode;
                            errMess = tempIdproject.errMess;
                        }
                    }
                }
            }
            // do publfkey processing if required
            if ( publfkey != null && publfkey.length() > 0 ) {
                String pffieldlist = "";
                // publicforeignkey is ";", so "all" becomes an empty string here and the loop
                // reads no tokens.
                if ( publfkey.equals("all")) {
                    publfkey = this.publicforeignkey.substring(1);;
                }
                DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
                stok = new StringTokenizer(publfkey,";");
                while ( stok.hasMoreTokens() ) {
                    xfield = stok.nextToken();
                    if ( xfield == null || xfield.length() == 0 ) {
                        continue;
                    }
                    StringTokenizer stfield = null;
                    if ( xfield.indexOf("(") > -1 ) {
                        stfield = new StringTokenizer(xfield,"(");
                        if ( stfield.hasMoreTokens() ) {
                            xfield = stfield.nextToken();
                        }
                        if ( stfield.hasMoreTokens() ) {
                            pffieldlist = stfield.nextToken();
                        }
                        if ( pffieldlist.endsWith(")") ) {
                            pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);
                        }
                    } else {
                        pffieldlist = "all";
                    }
                    // check if field list defines a order by search string
                    String orderby = null;
                    // A field list may end with "|order"; for example "a,b|a" gives the field list
                    // "a,b" and the ordering "a".
                    if ( pffieldlist.indexOf("|") > -1 ) {
                        stfield = new StringTokenizer(pffieldlist,"|");
                        if ( stfield.hasMoreTokens() ) {
                            pffieldlist = stfield.nextToken();
                        }
                        if ( stfield.hasMoreTokens() ) {
                            orderby = stfield.nextToken();
                        }
                    }
                    // The map entry has the form "Table|keyfield". The data set request selects
                    // the rows of that table whose key field equals this row's uniqueid, using the
                    // given field list and ordering.
                    String pfTableName = publicforeignkeytable.get(xfield);
                    String pfkeyfield  = "";
                    StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
                    if ( staccess.hasMoreTokens() ) {
                        pfTableName = staccess.nextToken();
                    }
                    if ( staccess.hasMoreTokens() ) {
                        pfkeyfield = staccess.nextToken();
                    }
                    // standard routine
                    String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
                    dsl.getDataSet(
                        this.sysUser,
                        pfTableName,
                        pffieldlist,
                        null,
                        null,
                        sql,
                        orderby,
                        "netanddecision");
                }
            }
            // Puts back the client value that was blanked for a read without the client condition.
            if ( ! read_with_client ) {
                this.client = client_temp;
            }
            // The result set is closed, and the connection is released only when this method took
            // it.
            resSet.closeResultSet();
            resSet = null;
            if ( myconn ) {
                myDatabaseConnectionSet.connClose(conn);
            }
            return true;
        } else {
            // Not exactly one matching row: an own connection is closed and the error is reported
            // as -17 with message msg0002.
            if ( myconn ) {
                myDatabaseConnectionSet.connClose(conn);
            }
            errCode = -17;
            errMess = t4m.getMessage("msg0002", null);
            return false;
        }
    }


    /*====================================================================*/
    /**
     * reset all fields to initial values  
     * <p>
     */  
    /*==================================================================*/
    private void resetFields()
    throws Exception{
    
        // Resets the common and own fields and the linked Project; client is left unchanged.
        uniqueid = null;
        version = 0;
        created = null;
        creator = null;
        changed = null;
        changedfrom = null;
        inuse = 0;
        //
        sort = 0;
        xvalue = 0;
        yvalue = 0;
        //
        // reset private foreign key objects
        myDbAccessReadProject = null;
        //
    }


    /*===================================================================*/
    /** return label, type, length or needed "no"/"yes" of a field
     * 
     * @param fieldname  field name in java table table name not like in database table
     * @param datatype   label, type, length, needed
     */  
    /*=================================================================*/
    public String getDefData(String fieldname, String datatype)
    throws Exception{
        // datatype chooses label, type, length or needed; an unknown field name or datatype falls
        // through to "". Labels come from getTranslationText with indices 36, 39 and 40; idproject
        // has a type, length and needed value but no label.
        if ( datatype.equals("label") ) {
            if ( fieldname.equals("sort") ) {
                return this.getTranslationText(36);
            } else
            if ( fieldname.equals("xvalue") ) {
                return this.getTranslationText(39);
            } else
            if ( fieldname.equals("yvalue") ) {
                return this.getTranslationText(40);
            }
        } else
        if ( datatype.equals("type") ) {
            if ( fieldname.equals("sort") ) {
                return "long";
            } else
            if ( fieldname.equals("xvalue") ) {
                return "long";
            } else
            if ( fieldname.equals("yvalue") ) {
                // yvalue is described as "decimal_hp", although the object holds it as a double.
                return "decimal_hp";
            } else
            if ( fieldname.equals("idproject") ) {
                return "privateforeignkey";
            }
        } else
        if ( datatype.equals("length") ) {
            if ( fieldname.equals("sort") ) {
                return "20";
            } else
            if ( fieldname.equals("xvalue") ) {
                return "20";
            } else
            if ( fieldname.equals("yvalue") ) {
                return "20";
            } else
            if ( fieldname.equals("idproject") ) {
                return "35";
            }
        } else
        if ( datatype.equals("needed") ) {
            if ( fieldname.equals("sort") ) {
                return "no";
            } else
            if ( fieldname.equals("xvalue") ) {
                return "no";
            } else
            if ( fieldname.equals("yvalue") ) {
                return "no";
            } else
            if ( fieldname.equals("idproject") ) {
                return "no";
            }
        }
        return "";
    }

    /*===================================================================*/
    /** return BLOB field as byte array
     * 
     * @param fieldname  field name in java table table name not like in database table
     */  
    /*=================================================================*/
    public byte[] getBlobField(String fieldname)
    throws Exception{
        // there is no BLOB field
        return null;
    }

    /*===================================================================*/
    /** return value of a field as string
     * 
     * @param fieldname  field name in java table table name not like in database table
     * @param getkey  not used
     */  
    /*=================================================================*/
    public String getFieldAsStringKey(String fieldname, Boolean getkey)
    throws Exception{
    
    	// Any unknown field name gives "". Null strings and dates become "", dates use
    	// Date.toString, and the integer fields are written in plain decimal form.
    	String returnName = "";
        if ( fieldname.equals("uniqueid") ) {
            returnName = (uniqueid == null ? "" : uniqueid);
        } else
        if ( fieldname.equals("version") ) {
        	returnName = Long.toString(version);
        } else
        if ( fieldname.equals("created") ) {
        	returnName = (created == null ? "" : created.toString());
        } else
        if ( fieldname.equals("creator") ) {
        	returnName = (creator == null ? "" : creator);
        } else
        if ( fieldname.equals("changed") ) {
        	returnName = (changed == null ? "" : changed.toString());
        } else
        if ( fieldname.equals("changedfrom") ) {
        	returnName = (changedfrom == null ? "" : changedfrom);
        } else
        if ( fieldname.equals("inuse") ) {
        	returnName = Integer.toString(inuse);
        } else
        if ( fieldname.equals("client") ) {
            returnName = (client == null ? "" : client);
        } else
        if (fieldname.equals("sort")) {
            returnName = Long.toString(sort);
        } else
        if (fieldname.equals("xvalue")) {
            returnName = Long.toString(xvalue);
        } else
        if (fieldname.equals("yvalue")) {
            // yvalue is formatted by t4n.getNumber2String with the argument 15 and the default
            // locale from SystemService.
            returnName = t4n.getNumber2String(yvalue, 15, SystemService.getLocaleDef());
        } else
        if (fieldname.equals("idproject")) {
            // Returns the loaded Project's uniqueid, so idproject gives "" whenever the Project
            // was not requested through privfkey or did not load, even if the row itself has a
            // key.
            if ( this.getMyDbAccessReadProject() == null ) {
                returnName = "";
            } else {
                returnName = this.getMyDbAccessReadProject().getUniqueid();
            }
        }
    	return returnName;
    }

    /**
     * Reads many rows with the field list, foreign keys and sqlAdd stored by the last initiate or
     * loadFromTable call; addsqlorder supplies the ordering.
     */
    public ArrayList getDataSet(String addsqlorder) throws Exception{
        DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
        ArrayList dataSet = dbl.getDataSetRead(
            this.sysUser,
            this.dbtablename,
            this.fields4load,
            this.privfkey4load,
            this.publfkey4load,
            this.sqlAdd,
            addsqlorder,
            "netanddecision");
        return dataSet;
    }

    public String getTranslationText(int ndx) throws Exception{
        // translations are only here for language English and German
        // please insert here translations for appropriate language
        if (sysUser.getUserLanguageCode().equals("de")) {
            if (ndx == 40) {
                return "Y Wert";
            }
            if (ndx == 39) {
                return "X Wert";
            }
            if (ndx == 36) {
                return "Sortierfeld";
            }
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            if (ndx == 40) {
                return "Y Value";
            }
            if (ndx == 39) {
                return "X Value";
            }
            if (ndx == 36) {
                return "Sort Field";
            }
        }
        return "no text available";
    }
}

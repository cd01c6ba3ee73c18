/*
 * Loads one VarName row, selected by unique id and/or an extra SQL condition, into typed fields,
 * and can also load the linked Project record (many to one) and the list of VarValue rows that
 * point back to it (one to many). The constructors that take a key set the user, pick a localized
 * message tool from the language code, and then call initiate. initiate registers the foreign key
 * tables and calls loadFromTable, which builds the column list and WHERE clause, requires exactly
 * one matching row, maps its columns by position and then loads the related records. A connection
 * passed in by a caller is marked as not owned, so this instance and any nested Project reader
 * never close it. The remaining methods answer field metadata, string values, labels and keyword
 * lookups for the loaded row.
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
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

/**
 * Read-only record for the VarName table; the inherited error fields errCode and errMess tell
 * callers why a load failed (-19 no key given, -17 no unique row).
 */
public class DbAccessReadVarName extends DbAccessRead {

    /**
     * Starts as "", but resetFields sets it to null; getFieldAsStringKey turns null back into "".
     */
    private String name = "";
    private String vartype = "";
    /**
     * Stored as an int; getFieldAsStringKey shows the value 1 as one message text and any other
     * value as another.
     */
    private int layer = 0;

//variables for one to many relations

    private ArrayList myDbAccessVarValue = null;

//variables for many to one relations

    private DbAccessReadProject myDbAccessReadProject = null;


    public void setName(String input) { name = input; }
    public String getName() { return name; }
    public void setVartype(String input) { vartype = input; }
    public String getVartype() { return vartype; }
    public void setLayer(int input) { layer = input; }
    public int getLayer() { return layer; }

    /**
     * Holds the list returned by DatabaseDatasetLoader for VarValue rows whose idvarname equals
     * this row's uniqueid; resetFields replaces it with a new empty list.
     */
    public void setMyDbAccessVarValue(ArrayList input) { myDbAccessVarValue = input; }
    public ArrayList getMyDbAccessVarValue() { return myDbAccessVarValue; }
    /**
     * Set only when the idproject foreign key was requested and the nested read returned errCode
     * 0.
     */
    public void setMyDbAccessReadProject(DbAccessReadProject input) { myDbAccessReadProject = input; }
    public DbAccessReadProject getMyDbAccessReadProject() { return myDbAccessReadProject; }


    /**
     * Only fills the table description from setWorkFields; nothing is read from the database.
     */
    public DbAccessReadVarName() {


        setWorkFields();

    }

    /**
     * Sets the user and message language without loading; any language code other than de, en, fr,
     * es or gr falls back to English messages, and a null language code would throw on equals.
     */
    public DbAccessReadVarName(List4SysUser sysUser) {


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
     * Loads at once with client filtering on; whether a connection is opened and closed here
     * depends on the inherited myconn flag.
     */
    public DbAccessReadVarName(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {

        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);


    }

    /**
     * A non-null conn is reused and myconn is cleared, so loadFromTable neither fetches a new
     * connection nor closes this one; with a null conn the inherited defaults apply.
     */
    public DbAccessReadVarName(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {


//if conn is set, it will be set to myconn = false, because it comes from another instance

        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }

        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);


    }


    /**
     * Same as the four-key constructor, but sqlAdd is added as an extra WHERE condition.
     */
    public DbAccessReadVarName(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {


        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);


    }


    /**
     * Shares the caller's connection like the constructor above and adds sqlAdd to the WHERE
     * clause.
     */
    public DbAccessReadVarName(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {


//if conn is set, it will be set to myconn = false, because it comes from another instance

        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }

        initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);


    }


    /**
     * read_with_client false makes loadFromTable drop the client condition for this query; the
     * load result is stored in the inherited success flag.
     */
    public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {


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


        // The load arguments are kept so that getDataSet can later repeat the same field and key
        // selection.
        fields4load = fieldlist;
        privfkey4load = privfkey;
        publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;


// foreign key tables with their key fields

        publicforeignkeytable.put("idvarvalue", "VarValue|idvarname");
        // Entries have the form "Table|keyfield"; loadFromTable splits the public entry at "|" to
        // find the VarValue table and its idvarname key column, while the private entry is not
        // parsed by this class.
        privateforeignkeytable.put("idproject", "Project|null");


//load data

        success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);


    }

    /**
     * The lists are wrapped in leading and trailing delimiters so that substring(1) drops only the
     * leading one, e.g. ",name,vartype,layer," becomes "name,vartype,layer,".
     */
    public void setWorkFields() {

//define table data for common use

        dbtablename = "VarName";
        // Without a system user the database name is left as it was, so the user should be set
        // before loading.
        if (sysUser != null) databasename = sysUser.getClientDbsystemforeclient();

        tblnameofprivk = ",Project,";
        tblnameofpublvk = ",VarValue,";
        keynameofpublvk = ",idvarname,";
        tblnameofownerfield = ",";

        indivTableFields = ",name,vartype,layer,";

        privateforeignkey = ";idproject;";
        publicforeignkey = ";idvarvalue;";


    }

    /**
     * Runs the query, fills the fields and returns true only when exactly one row matches; errCode
     * and errMess are cleared first so results of an earlier call are not carried over.
     */
    public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {


        errCode = 0;
        errMess = "";

        fields4load = fieldlist;
        privfkey4load = privfkey;
        publfkey4load = publfkey;


        this.sqlAdd = sqlAdd;


        hasdata = false;


//open database

        String sqlStatement = null;
        String dbsystem = this.databasename;
        // A connection is taken from the manager's set only when this instance owns it; a shared
        // connection from a constructor is used as is.
        DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
        if (myconn) conn = myDatabaseConnectionSet.conn();
        DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem, conn);


// check fieldlist "all" and add all fields to fieldlist

        String sqlFieldlist = "";
        String sqlPrivfkey = "";

        // "all" expands to every individual column, e.g. "name,vartype,layer," (the trailing comma
        // is removed further down).
        if (fieldlist != null && fieldlist.equals("all")) {
            sqlFieldlist = this.indivTableFields.substring(1);
        } else if (fieldlist != null) {
            sqlFieldlist = fieldlist;
        } else {
            sqlFieldlist = "";
        }


// privateforeignkeys are read seperately and added to fieldlist for extraction out of ResultSet

        if (privfkey != null && privfkey.equals("all")) {
            sqlPrivfkey = this.privateforeignkey.substring(1);
        } else if (privfkey != null) {
            // Entries may carry a sub-field list in parentheses, e.g. "idproject(name)", and only
            // the part before "(" becomes a column here, giving "idproject".
            int pos = privfkey.indexOf("(");
            if (pos >= 0) {
                StringTokenizer stok = new StringTokenizer(privfkey, ";");
                while (stok.hasMoreTokens()) {
                    String xfield = stok.nextToken();
                    pos = xfield.indexOf("(");
                    if (pos >= 0) {
                        sqlPrivfkey += "," + xfield.substring(0, pos);
                    } else {
                        sqlPrivfkey += "," + xfield;
                    }
                }
                sqlPrivfkey = sqlPrivfkey.substring(1);
            } else {
                // Without parentheses the ';'-separated key names are passed to t4st.replaceToken
                // with ';' and ',' to form the column list.
                sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
            }
        } else {
            sqlPrivfkey = "";
        }


        StringTokenizer stok = null;
        // The eight standard columns always come first, so their positions 1 to 8 are fixed for
        // the mapping below.
        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
        // Trace for fieldlist "all" with no private keys:
        // ",uniqueid,...,client,name,vartype,layer," gets "," added, the first and last characters
        // are cut and the leftover trailing comma is removed, giving
        // "uniqueid,...,client,name,vartype,layer".
        if (workingSqlFieldlist.endsWith(",")) {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
        } else {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? ("," + sqlPrivfkey) : "") + ",";
        }

        int len = workingSqlFieldlist.length();
        // Cuts the leading comma and the final comma added above; a null fieldlist gives
        // "uniqueid,...,client" the same way.
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
        if (workingSqlFieldlist.endsWith(",")) {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
        }


// reset all fields

        resetFields();

// uniqueid or sqlAdd is needed for the query


        if (uniqueid == null && sqlAdd == null) {

            // The early return closes the connection only when it is owned; code -19 is the case
            // the Project branch further down silently ignores.
            if (myconn) myDatabaseConnectionSet.connClose(conn);
            errCode = -19;
            errMess = t4m.getMessage("msg0001", null);
            return false;


        }


// check client for general read access (if client is set, rows with different client can't be read)


        String client_temp = client;
        // The client value is saved so it can be restored after a successful read; clearing it
        // here removes the client condition from the WHERE clause.
        if (!read_with_client) client = null;


        // Single quotes are doubled so that the values stay inside the SQL string literal; sqlAdd
        // is inserted as given and must already be valid SQL condition text.
        String where1 = (client != null && client.length() > 0) ? "client='" + client.replace("'", "''") + "'" : "";
        String where2 = (uniqueid != null && uniqueid.length() > 0) ? "uniqueid='" + uniqueid.replace("'", "''") + "'" : "";
        String where3 = (sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "";
        String where = "";


        // Each non-empty part is put in parentheses and joined with AND, e.g. client "c1" and
        // uniqueid "u9" give " WHERE (client='c1') AND (uniqueid='u9')"; if all three parts are
        // empty strings no WHERE is added at all.
        if ((where1.length() == 0 && where2.length() == 0 && where3.length() == 0)) {
            where = "";
        } else if ((where1.length() > 0 && where2.length() == 0 && where3.length() == 0)) {
            where = " WHERE (" + where1 + ")";
        } else if ((where1.length() == 0 && where2.length() > 0 && where3.length() == 0)) {
            where = " WHERE (" + where2 + ")";
        } else if ((where1.length() > 0 && where2.length() > 0 && where3.length() == 0)) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ")";
        } else if ((where1.length() == 0 && where2.length() == 0 && where3.length() > 0)) {
            where = " WHERE (" + where3 + ")";
        } else if ((where1.length() > 0 && where2.length() == 0 && where3.length() > 0)) {
            where = " WHERE (" + where1 + ") AND (" + where3 + ")";
        } else if ((where1.length() == 0 && where2.length() > 0 && where3.length() > 0)) {
            where = " WHERE (" + where2 + ") AND (" + where3 + ")";
        } else if ((where1.length() > 0 && where2.length() > 0 && where3.length() > 0)) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
        }


// read all fields from current table

        sqlStatement = "SELECT " + workingSqlFieldlist + " FROM VarName " + where;
        conn.connectionlog("DbAccessReadVarName", "sql statement", sqlStatement);
        ResultSet result = resSet.getResultSet(sqlStatement);

        // Accepts only a result with exactly one row: after next() the row must be both the first
        // and the last, so zero or several matches fall through to errCode -17.
        if (result.next() && result.isFirst() && result.isLast()) {

//set hasdata

            this.hasdata = true;


            String orderby = null;
            String value = "";


//Standard fields 1 to 8

            this.setUniqueid(result.getString(1));
            // created and changed are read as long millisecond values and turned into Date
            // objects.
            this.setVersion(result.getLong(2));
            long temp_timestamp = result.getLong(3);
            Date temp_date = new Date();
            temp_date.setTime(temp_timestamp);
            this.setCreated(temp_date);
            this.setCreator(result.getString(4));
            temp_timestamp = result.getLong(5);
            temp_date = new Date();
            temp_date.setTime(temp_timestamp);
            this.setChanged(temp_date);
            this.setChangedfrom(result.getString(6));
            this.setInuse(result.getInt(7));
            this.setClient(result.getString(8));


//individual fields

            int i = 9;
            // Rebuilds the list without the eight standard columns so that i, starting at 9,
            // follows the SELECT order; StringTokenizer skips the empty token left by a trailing
            // comma.
            workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? ("," + sqlPrivfkey) : "");
            stok = new StringTokenizer(workingSqlFieldlist, ",");
            while (stok.hasMoreTokens()) {
                String xfield = stok.nextToken();

                if (xfield.equals("name")) {
                    // A null name becomes "", and a non-null one is passed through
                    // t4st.replaceSQLWithChars; vartype is stored unchanged and may be null.
                    value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
                    this.setName(value);
                } else if (xfield.equals("vartype")) {
                    value = result.getString(i);
                    this.setVartype(value);
                } else if (xfield.equals("layer")) {
                    // JDBC getInt returns 0 for SQL NULL, so a missing layer reads as 0.
                    int value_int = result.getInt(i);
                    this.setLayer(value_int);


                } else if (xfield.equals("idproject")) {


                }
                // i advances for every token, including idproject and unknown names, so the
                // following columns keep their positions.
                i++;
            }


//load many to one tables (private foreign keys to options within same class)


            if (privfkey == null || privfkey.length() <= 0) {

//no private foreign keys to load

            } else {

                String pffieldlist = "";

//privfkey = "all": all private foreign keys are loaded with all data fields

                if (privfkey.equals("all")) {
                    // "all" becomes "idproject;", and the tokenizer ignores the trailing empty
                    // part.
                    privfkey = this.privateforeignkey.substring(1);
                }


                stok = new StringTokenizer(privfkey, ";");
                while (stok.hasMoreTokens()) {
                    String xfield = stok.nextToken();
                    if (xfield != null && xfield.length() != 0) {
                        // For "idproject(a,b)" the field becomes "idproject" and pffieldlist
                        // "a,b)", from which the closing bracket is cut to give "a,b"; without
                        // parentheses all fields of Project are requested.
                        if (xfield.indexOf("(") > -1) {
                            StringTokenizer stfield = new StringTokenizer(xfield, "(");
                            if (stfield.hasMoreTokens()) {
                                xfield = stfield.nextToken();
                            }
                            if (stfield.hasMoreTokens()) {
                                pffieldlist = stfield.nextToken();
                            }
                            if (pffieldlist.endsWith(")"))
                                pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                        } else {
                            pffieldlist = "all";
                        }


                        if (xfield.equals("idproject")) {


//constructor with conn shares the current connection

                            DbAccessReadProject tempIdproject = new DbAccessReadProject(conn, sysUser, result.getString("idproject"), pffieldlist, null, null);
                            // -17 (no unique Project row) leaves the link null, 0 stores it, -19
                            // (null key) keeps the null from resetFields, and any other code is
                            // copied into this object although the method still returns true.
                            if (tempIdproject.errCode == -17) {
                                this.setMyDbAccessReadProject(null);
                            } else if (tempIdproject.errCode == 0) {
                                this.setMyDbAccessReadProject(tempIdproject);
                            } else if (tempIdproject.errCode == -19) {

                            } else {
                                errCode = tempIdproject.errCode;
                                errMess = tempIdproject.errMess;
                            }

                        }
                    }
                }
            }


//load one to many tables (public foreign keys to options in other classes)


            if (publfkey == null || publfkey.length() <= 0) {

//no public foreign keys to load

            } else {

                String pffieldlist = "";

//publfkey = "all": all public foreign keys are loaded with all data fields

                if (publfkey.equals("all")) {
                    // "all" becomes "idvarvalue;"; the trailing empty token is skipped as above.
                    publfkey = this.publicforeignkey.substring(1);
                }


                DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
                stok = new StringTokenizer(publfkey, ";");
                while (stok.hasMoreTokens()) {
                    String xfield = stok.nextToken();
                    if (xfield != null && xfield.length() != 0) {
                        StringTokenizer stfield = null;
                        if (xfield.indexOf("(") > -1) {
                            stfield = new StringTokenizer(xfield, "(");
                            if (stfield.hasMoreTokens()) {
                                xfield = stfield.nextToken();
                            }
                            if (stfield.hasMoreTokens()) {
                                pffieldlist = stfield.nextToken();
                            }
                            if (pffieldlist.endsWith(")"))
                                pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                        } else {
                            // pffieldlist is set again for each token so a value from a previous
                            // token is not reused.
                            pffieldlist = "all";
                        }

                        orderby = null;
                        // A sub-field list may end with "|" and a sort column, e.g.
                        // "idvarvalue(f1,f2|f1)" yields pffieldlist "f1,f2" and orderby "f1".
                        if (pffieldlist.indexOf("|") > -1) {
                            stfield = new StringTokenizer(pffieldlist, "|");
                            if (stfield.hasMoreTokens()) {
                                pffieldlist = stfield.nextToken();
                            }
                            if (stfield.hasMoreTokens()) {
                                orderby = stfield.nextToken();
                            }
                        }
                        // The token must be a registered public key; for "idvarvalue" the entry
                        // "VarValue|idvarname" splits into table VarValue and key column
                        // idvarname, while an unregistered name gives null and the tokenizer on it
                        // throws.
                        String pfTableName = publicforeignkeytable.get(xfield);
                        String pfkeyfield = "";
                        StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
                        if (staccess.hasMoreTokens()) {
                            pfTableName = staccess.nextToken();
                        }
                        if (staccess.hasMoreTokens()) {
                            pfkeyfield = staccess.nextToken();
                        }


                        // Builds the condition "idvarname = '<uniqueid of this row>'" that selects
                        // the child rows.
                        String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
                        // The loader shares this connection, so reading the children does not open
                        // a second one.
                        ArrayList keyList = dsl.getDataSetRead(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");


                        if (xfield.equals("idvarvalue")) {


                            this.setMyDbAccessVarValue(keyList);


                        }
                    }
                }
            }


            // Restores the client that was blanked for this query.
            if (!read_with_client) {
                client = client_temp;
            }


//close resultset and connection

            resSet.closeResultSet();
            resSet = null;


            if (myconn) myDatabaseConnectionSet.connClose(conn);


            return true;
        } else {

//no data or not unique data in database

//close connection

            if (myconn) myDatabaseConnectionSet.connClose(conn);
            // Zero or several matching rows give errCode -17, which the Project branch treats as
            // "no linked record".
            errCode = -17;
            errMess = t4m.getMessage("msg0002", null);
            return false;


        }
    }


    /**
     * Clears the standard and individual fields; client is not touched here, and the VarValue list
     * becomes an empty list instead of null.
     */
    private void resetFields() throws Exception {


        uniqueid = null;
        version = 0;
        created = null;
        creator = null;
        changed = null;
        changedfrom = null;
        inuse = 0;


        name = null;
        vartype = null;
        layer = 0;


//variables for one to many relations

        myDbAccessVarValue = new ArrayList();


//variables for many to one relations

        myDbAccessReadProject = null;


    }


    /**
     * Returns metadata for a field: "label" gives a translated caption, "type", "length" and
     * "needed" give fixed strings; any other combination, such as a label for idproject, returns
     * "".
     */
    public String getDefData(String fieldname, String datatype) throws Exception {


        if (datatype.equals("label")) {
            if (fieldname.equals("name")) {
                // Translation ids 32 to 34 map to name, vartype and layer; getTranslationText only
                // knows German and English.
                return this.getTranslationText(32);
            } else if (fieldname.equals("vartype")) {
                return this.getTranslationText(33);
            } else if (fieldname.equals("layer")) {
                return this.getTranslationText(34);
            }
        } else if (datatype.equals("type")) {
            if (fieldname.equals("name")) {
                return "char";
            } else if (fieldname.equals("vartype")) {
                return "key";
            } else if (fieldname.equals("layer")) {
                return "flag";
            } else if (fieldname.equals("idvarvalue")) {
                return "publicforeignkey";
            } else if (fieldname.equals("idproject")) {
                return "privateforeignkey";
            }
        } else if (datatype.equals("length")) {
            if (fieldname.equals("name")) {
                return "40";
            } else if (fieldname.equals("vartype")) {
                return "35";
            } else if (fieldname.equals("layer")) {
                return "1";
            } else if (fieldname.equals("idvarvalue")) {
                return "35";
            } else if (fieldname.equals("idproject")) {
                return "35";
            }
        } else if (datatype.equals("needed")) {
            if (fieldname.equals("name")) {
                return "no";
            } else if (fieldname.equals("vartype")) {
                return "no";
            } else if (fieldname.equals("layer")) {
                return "no";
            } else if (fieldname.equals("idvarvalue")) {
                return "no";
            } else if (fieldname.equals("idproject")) {
                return "no";
            }
        }
        return "";
    }


    /**
     * The table has no binary columns, so every field name gives null.
     */
    public byte[] getBlobField(String fieldname) throws Exception {


        return null;

    }

    /**
     * With getkey true the stored value is returned; with false vartype is resolved to its keyword
     * name and layer becomes a message text, and getkey must not be null because it is unboxed.
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {

        if (fieldname.equals("uniqueid")) {
            return uniqueid == null ? "" : uniqueid;
        } else if (fieldname.equals("version")) {
            return Long.toString(version);
        } else if (fieldname.equals("created")) {
            // Dates are returned in Date.toString form, and a null value gives "".
            return created == null ? "" : created.toString();
        } else if (fieldname.equals("creator")) {
            return creator == null ? "" : creator;
        } else if (fieldname.equals("changed")) {
            return changed == null ? "" : changed.toString();
        } else if (fieldname.equals("changedfrom")) {
            return changedfrom == null ? "" : changedfrom;
        } else if (fieldname.equals("inuse")) {
            return Integer.toString(inuse);
        } else if (fieldname.equals("client")) {
            return client == null ? "" : client;
        } else if (fieldname.equals("name")) {
            return name == null ? "" : name;
        } else if (fieldname.equals("vartype")) {
            if (getkey)
                return vartype == null ? "" : vartype;
            else
                return vartype == null ? "" : getKeyWord(vartype);
        } else if (fieldname.equals("layer")) {
            if (getkey)
                return Integer.toString(layer);
            else
                return layer == 1 ? t4m.getMessage("msg0015", null) : t4m.getMessage("msg0016", null);
        } else if (fieldname.equals("idproject")) {
            // The Project uniqueid is only available when idproject was loaded as a private
            // foreign key; otherwise "" is returned.
            return getMyDbAccessReadProject() == null ? "" : getMyDbAccessReadProject().getUniqueid();
        }


        return ""; }


    /**
     * Repeats the read through DatabaseDatasetLoader with the field and key selection and sqlAdd
     * stored by the last load; the stored uniqueid is not passed, and the loader is built without
     * this connection.
     */
    public ArrayList getDataSet(String addsqlorder) throws Exception {


        DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
        ArrayList dataSet = dbl.getDataSetRead(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "netanddecision");
        return dataSet;

    }


    public String getTranslationText(int ndx) throws Exception {

        // Only German and English texts exist; every other language and any unknown index return
        // "no text available".
        if (sysUser.getUserLanguageCode().equals("de")) {

            if (ndx == 32) {

                return "Variablenname";

            } else if (ndx == 34) {

                return "Schicht";

            } else if (ndx == 33) {

                return "Variablentyp";
            }
        } else if (sysUser.getUserLanguageCode().equals("en")) {


            if (ndx == 32) {

                return "Variable Name";

            } else if (ndx == 34) {

                return "Layer";

            } else if (ndx == 33) {

                return "Variable Type";
            }
        }
        return "no text available";
    }

    public String getKeyWord(String uid) throws Exception {

        // A new Tool4DbDatabase is built for the current user on every call and looks up the
        // keyword name for the uid.
        Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
        return t4db.getKeyWordNameByUid(uid);

    }

    public ArrayList getKeyWordList(String keyset, String dontshowaskey) throws Exception {

        // Delegates to a new Tool4DbDatabase for the current user; both arguments are passed on
        // unchanged.
        Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
        return t4db.getKeyWordNameList(keyset, dontshowaskey);

    }


}

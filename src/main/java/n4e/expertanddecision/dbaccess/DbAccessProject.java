/*
 * Maps one row of the Project table to an object and reads, inserts, updates and deletes it
 * through SQL on a DatabaseConnection. A constructor or initiate records the user, the message
 * language and the load filters. loadFromTable then builds a SELECT from a field list plus
 * optional private and public foreign-key specs, fills the standard and individual fields, and
 * copies each loaded value into an old_ field. putToSink later stamps the standard fields and
 * picks insert or update by hasdata, and the update writes only the columns that hasChanged
 * reports. Linked ExpSystem and ResultAtt records are loaded, written and deleted alongside, and
 * deletions are recorded as protocol entries carrying a SHA fingerprint.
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
 * <p>file:  DbAccessProject.java
 * <br>from table: Project
 * <br>project: Expert and Decision
 */

public class DbAccessProject extends DbAccess {

    // my Attributes

    // attribute: name
    private String name = "";
    /**
     * Value as last loaded from the table; hasChanged compares name against it, so
     * putCurrentDataToSink writes name only when the two differ.
     */
    private String old_name = "";

    // attribute: projdate
    private java.util.Date projdate = null;
    /**
     * Loaded projdate; hasChanged compares the two after formatting them with the system date
     * definition, not by their time values.
     */
    private java.util.Date old_projdate = null;

    // attribute: remarks
    private String remarks = "";
    /**
     * Loaded remarks, used the same way as old_name.
     */
    private String old_remarks = "";

    // foreignkey: idexpsystem
    private DbAccessExpSystem myDbAccessExpSystem = null;
    /**
     * Object seen at load time; hasChanged compares by reference, so setting a different object
     * with the same uniqueid still counts as a change.
     */
    private DbAccessExpSystem old_myDbAccessExpSystem = null;

    // export: idresultatt
    private ArrayList myDbAccessResultAtt = null;
    private ArrayList old_myDbAccessResultAtt = null;

    //
    // getters and setters for all attributes of the table
    //

    public void setName(String input) {
        this.name = input;
    }

    public String getName() {
        return name;
    }

    public void setProjdate(java.util.Date input) {
        // loadFromTable stores the java.sql.Date from the result set here, which is a subclass of
        // java.util.Date.
        this.projdate = input;
    }

    public java.util.Date getProjdate() {
        return projdate;
    }

    public void setRemarks(String input) {
        this.remarks = input;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setMyDbAccessExpSystem(DbAccessExpSystem input) {
        // Only the uniqueid of this object is written to the idexpsystem column, and any instance
        // other than the loaded one makes hasChanged report idexpsystem.
        this.myDbAccessExpSystem = input;
    }

    public DbAccessExpSystem getMyDbAccessExpSystem() {
        return myDbAccessExpSystem;
    }

    public void setMyDbAccessResultAtt(ArrayList input) {
        // Elements must be DbAccessResultAtt objects: both write paths cast each element and call
        // putToSink on it. loadFromTable sets here the list returned by DatabaseDatasetLoader for
        // the idresultatt key.
        this.myDbAccessResultAtt = input;
    }

    public ArrayList getMyDbAccessResultAtt() {
        return myDbAccessResultAtt;
    }


    /** 
     * empty constructor 
     */
    public DbAccessProject() {

        // Only table and field metadata are set here; no row is read, so load with loadFromTable
        // or fill the fields before putToSink.
        super();

        // initialize the workfields for table name, protocolname, 
        // tablenames and field names which are included into this class
        setWorkFields();

    }

    /**
     * constructor &laquo;DbAccessProject&raquo;
     * <br>creating object with sysuser-data
     */
    public DbAccessProject(List4SysUser sysUser) {

        super();

        // Only the user and the message language are set; unlike the no-argument form,
        // setWorkFields is not called here.
        this.setSystemUser(sysUser);

        // Picks the message set by the user's language code; any code other than de, en, fr, es or
        // gr falls back to English. initiate makes the same choice again.
        if (sysUser.getUserLanguageCode().equals("de")) {
            this.t4m = new Tool4DbMessages_de(this.dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            this.t4m = new Tool4DbMessages_en(this.dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("fr")) {
            this.t4m = new Tool4DbMessages_fr(this.dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("es")) {
            this.t4m = new Tool4DbMessages_es(this.dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("gr")) {
            this.t4m = new Tool4DbMessages_gr(this.dbtablename);
        } else {
            this.t4m = new Tool4DbMessages_en(this.dbtablename);
        }
    }

    /**
     * constructor &laquo;DbAccessProject&raquo; 
     * <br>creating an object which contains data from table &laquo;Project&raquo; 
     * <br>loaded by indexfield identifier &laquo;uniqueid&raquo; 
     * <br>and filtering the table-fields according to field-data-string &laquo;fieldlist&raquo; 
     * <br>the private-key-filter &laquo;privfkey&raquo; and the public-key-filter &laquo;publfkey&raquo;
     */
    public DbAccessProject(List4SysUser sysUser, String uniqueid, String fieldlist, 
                           String privfkey, String publfkey) throws Exception {

        // Reads the row with this uniqueid with read_with_client true, so any client value set on
        // the object is added to the WHERE clause; success and errCode tell whether the row was
        // found.
        this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }

    /**
     * constructor &laquo;DbAccessProject&raquo; 
     * <br>like in &laquo;DbAccessProject(String uniqueid, ...&raquo; 
     * <br>but on same Connection
     */
    public DbAccessProject(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, 
                           String privfkey, String publfkey) throws Exception {

        // A caller's connection is used as is, and clearing myconn keeps loadFromTable from taking
        // and closing a connection of its own, so this object can work inside the caller's
        // transaction. With null the connection handling stays unchanged.
        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }

        this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }

    /**
     * constructor &laquo;DbAccessProject&raquo; 
     * <br>creating an object which contains data from table &laquo;Project&raquo; 
     * <br>loaded by additional where-clause &laquo;addsql&raquo; 
     * <br>and filtering the table-fields according to field-data-string &laquo;fieldlist&raquo; 
     * <br>the private-key-filter &laquo;privfkey&raquo; and the public-key-filter &laquo;publfkey&raquo;
     */
    public DbAccessProject(List4SysUser sysUser, String uniqueid, String fieldlist, 
                           String privfkey, String publfkey, String addsql) throws Exception {

        // addsql is a raw WHERE condition, ANDed with the client and uniqueid conditions; uniqueid
        // may be null, but the combined condition must then select exactly one row or the load
        // fails with -17.
        this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, addsql, true);
    }

    /**
     * constructor &laquo;DbAccessProject&raquo; 
     * <br>like in &laquo;DbAccessProject(String uniqueid, ...&raquo; 
     * <br>but on same Connection
     */
    public DbAccessProject(DatabaseConnection conn, List4SysUser sysUser, String uniqueid, String fieldlist, 
                           String privfkey, String publfkey, String addsql) throws Exception {

        // Same connection sharing as in the other constructor taking a DatabaseConnection.
        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }

        this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, addsql, true);
    }

    /**
     * start the initiation
     */
    public void initiate(List4SysUser sysUser, String uniqueid, String fieldlist, 
                         String privfkey, String publfkey, String addsql, boolean read_with_client) 
    throws Exception {

        // Stored before loading because loadFromTable reads it to decide whether the client
        // condition goes into the WHERE clause.
        this.read_with_client = read_with_client;

        this.setSystemUser(sysUser);

        // t4m must be set before loadFromTable runs, since the load fills errMess through it.
        if (this.sysUser.getUserLanguageCode().equals("de")) {
            this.t4m = new Tool4DbMessages_de(this.dbtablename);
        } else if (this.sysUser.getUserLanguageCode().equals("en")) {
            this.t4m = new Tool4DbMessages_en(this.dbtablename);
        } else if (this.sysUser.getUserLanguageCode().equals("fr")) {
            this.t4m = new Tool4DbMessages_fr(this.dbtablename);
        } else if (this.sysUser.getUserLanguageCode().equals("es")) {
            this.t4m = new Tool4DbMessages_es(this.dbtablename);
        } else if (this.sysUser.getUserLanguageCode().equals("gr")) {
            this.t4m = new Tool4DbMessages_gr(this.dbtablename);
        } else {
            this.t4m = new Tool4DbMessages_en(this.dbtablename);
        }

        // The filters are kept so getDataSet and deleteInSink can reuse them after the load;
        // loadFromTable stores them again itself.
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = addsql;

        // Entry format is table|key column: ResultAtt rows point back to this row through their
        // idproject column, and loadFromTable and deleteInSink split the entry on '|' to build a
        // condition such as idproject = 'u1'.
        this.publicforeignkeytable.put("idresultatt", "ResultAtt|idproject");

        // Registers the private key idexpsystem with table ExpSystem; the part after '|' is the
        // text null.
        this.privateforeignkeytable.put("idexpsystem", "ExpSystem|null");

        // success records the load result: false with errCode -19 when neither uniqueid nor addsql
        // is given, and -17 when not exactly one row matches.
        this.success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, addsql);
    }

    /**
     * initialize the workfields 
     * <br>* for table name 
     * <br>* for protocolname  
     * <br>* tablenames and field names which are included into this class
     */
    public void setWorkFields() {

        // The lists below keep a delimiter at both ends, so a leading delimiter can be dropped
        // with substring(1) and a name tested with a pattern such as ',name,'.
        this.dbtablename = "Project";

        // Database name, connection set and protocol setting depend on the user, so they are set
        // only when a user is already attached.
        if (this.sysUser != null) {
            this.databasename = this.sysUser.getClientDbsystemforeclient();

            this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);

            this.setProtocol(this.dbtablename);
        }

        this.tblnameofprivk = ",ExpSystem,";
        this.tblnameofpublvk = ",ResultAtt,";
        this.keynameofpublvk = ",idproject,";
        this.tblnameofownerfield = ",";

        // This order drives the 'all' field list in loadFromTable: 'all' yields
        // name,projdate,remarks, in this order and with a trailing comma.
        this.indivTableFields = ",name,projdate,remarks,";
        // Semicolon-delimited, matching the ';' tokenizing of privfkey and publfkey specs.
        this.privateforeignkey = ";idexpsystem;";
        this.publicforeignkey = ";idresultatt;";
    }

    /**
     * load object-data from table &laquo;Project&raquo; 
     * <br>by table indexfield-identifier &laquo;uniqueid&raquo;.
     */
    public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, 
                                 String addsql) throws Exception {

        // Error state and load filters are reset first so a repeated load on the same object keeps
        // nothing from an earlier call.
        this.errCode = 0;
        this.errMess = "";

        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = addsql;

        // hasdata becomes true only when exactly one row is read; putToSink uses it to choose
        // update over insert.
        this.hasdata = false;

        // When the object owns its connection it takes one for this load and closes it on every
        // return path below; a shared connection is left open.
        if (this.myconn) {
            this.conn = this.myDatabaseConnectionSet.conn();
        }

        DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename, this.conn);

        String sqlFieldlist = "";
        String sqlPrivfkey = "";

        // 'all' expands to the individual columns; any other non-null string is used as a comma
        // list of column names as given, and null selects only the standard columns.
        if ((fieldlist != null) && (fieldlist.equals("all"))) {
            sqlFieldlist = this.indivTableFields.substring(1);
        } else if (fieldlist != null) {
            sqlFieldlist = fieldlist;
        } else {
            sqlFieldlist = "";
        }

        // A private-key spec is a ';' list of key names, each optionally followed by '(fields)'
        // naming the columns to load from the referenced table. Only the key names go into the
        // SELECT, so 'idexpsystem(name,remarks)' contributes 'idexpsystem'.
        if ((privfkey != null) && (privfkey.equals("all"))) {
            sqlPrivfkey = this.privateforeignkey.substring(1);
        } else if (privfkey != null) {

            int pos = privfkey.indexOf("(");

            if (pos >= 0) {

                StringTokenizer stok = new StringTokenizer(privfkey, ";");

                while (stok.hasMoreTokens() == true) {
                    String xfield = stok.nextToken();

                    pos = xfield.indexOf("(");

                    if (pos >= 0) {
                        sqlPrivfkey += "," + xfield.substring(0, pos);
                    } else {
                        sqlPrivfkey += "," + xfield;
                    }
                }

                // Drops the leading comma added by the loop.
                sqlPrivfkey = sqlPrivfkey.substring(1);
            } else {
                // Without parentheses the ';' separators are handed to t4st.replaceToken to become
                // ','.
                sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
            }
        } else {
            sqlPrivfkey = "";
        }

        // set fields to search and to get in a SQL- load-statement

        StringTokenizer stok = null;

        // Standard columns always come first, so their result positions 1 to 8 are fixed for the
        // reads below.
        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + 
                                     sqlFieldlist;

        // Joins the individual and key columns with a single comma whether or not the field list
        // ended with one, then appends a final comma so the trim below always has one to remove.
        // With fieldlist 'all' and privfkey 'idexpsystem' the text becomes
        // ',uniqueid,...,client,name,projdate,remarks,idexpsystem,'.
        if (workingSqlFieldlist.endsWith(",")) {
            workingSqlFieldlist += ((sqlPrivfkey.length() > 0) ? sqlPrivfkey : "") + ",";
        } else {
            workingSqlFieldlist += ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "") + ",";
        }

        int len = workingSqlFieldlist.length();
        // Strips the leading and the final comma. With no individual fields and no keys the text
        // is ',uniqueid,...,client,,', which this step turns into 'uniqueid,...,client,', and the
        // check below removes that last comma.
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);

        if (workingSqlFieldlist.endsWith(",")) {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
        }

        // All fields are cleared before any return, so a failed load leaves the object empty
        // instead of holding a previous row.
        this.resetFields();

        // Without an id or an extra condition the query could match the whole table, so the load
        // stops here with -19.
        if (uniqueid == null && addsql == null) {

            if (this.myconn) {
                this.myDatabaseConnectionSet.connClose(this.conn);
            }

            this.errCode = -19;
            this.errMess = this.t4m.getMessage("msg0001", null);
            return false;
        }

        // The client is cleared only for building the WHERE clause when read_with_client is false,
        // and is put back after a successful read.
        String client_temp = this.client;

        if (!(this.read_with_client)) {
            this.client = null;
        }

        // Each condition is empty when its input is null or empty; the non-empty ones are joined
        // with AND, each in parentheses.
        String where1 = ((this.client != null) && (this.client.length() > 0)) ? 
                        "client='" + this.client + "'" : "";
        String where2 = ((uniqueid != null) && (uniqueid.length() > 0)) ? 
                        "uniqueid='" + uniqueid + "'" : "";
        String where3 = ((addsql != null) && (addsql.length() > 0)) ? addsql : "";

        String where = "";

        // Covers all eight combinations of the three conditions. For client 'c1', uniqueid 'u1'
        // and no addsql the result is ' WHERE (client='c1') AND (uniqueid='u1')'.
        if ((where1.length() == 0) && (where2.length() == 0) && (where3.length() == 0)) {
            where = "";
        } else if ((where1.length() > 0) && (where2.length() == 0) && 
                   (where3.length() == 0)) {
            where = " WHERE (" + where1 + ")";
        } else if ((where1.length() == 0) && (where2.length() > 0) && 
                   (where3.length() == 0)) {
            where = " WHERE (" + where2 + ")";
        } else if ((where1.length() > 0) && (where2.length() > 0) && 
                   (where3.length() == 0)) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ")";
        } else if ((where1.length() == 0) && (where2.length() == 0) && 
                   (where3.length() > 0)) {
            where = " WHERE (" + where3 + ")";
        } else if ((where1.length() > 0) && (where2.length() == 0) && 
                   (where3.length() > 0)) {
            where = " WHERE (" + where1 + ") AND (" + where3 + ")";
        } else if ((where1.length() == 0) && (where2.length() > 0) && 
                   (where3.length() > 0)) {
            where = " WHERE (" + where2 + ") AND (" + where3 + ")";
        } else if ((where1.length() > 0) && (where2.length() > 0) && 
                   (where3.length() > 0)) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
        }

        String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM " + "Project" + 
                              " " + where;

        this.conn.connectionlog("DbAccessProject", "sql statement", sqlStatement);

        ResultSet result = resSet.getResultSet(sqlStatement);

        // isFirst and isLast both hold only when the cursor stands on the single row, so zero or
        // several matches fall to the else branch with -17.
        if (result.next() && result.isFirst() && result.isLast()) {

            this.hasdata = true;

            // Positions 1 to 8 follow the fixed standard columns placed first in the SELECT.
            this.setUniqueid(result.getString(1));
            this.setVersion(result.getLong(2));

            // created and changed are stored as epoch milliseconds and turned back into Dates; a
            // SQL NULL reads as 0 through getLong, giving the epoch start.
            long temp_timestamp = result.getLong(3);
            java.util.Date temp_date = new java.util.Date();
            temp_date.setTime(temp_timestamp);

            this.setCreated(temp_date);
            this.setCreator(result.getString(4));

            temp_timestamp = result.getLong(5);
            temp_date = new java.util.Date();
            temp_date.setTime(temp_timestamp);

            this.setChanged(temp_date);
            this.setChangedfrom(result.getString(6));
            this.setInuse(result.getInt(7));
            this.setClient(result.getString(8));

            // Individual and key columns start at position 9, in the order they were listed in the
            // SELECT.
            int i = 9;

            // Rebuilds the column order used for the SELECT. The trailing comma from 'all' leaves
            // an empty token between the two lists, which StringTokenizer skips, so the positions
            // stay aligned.
            workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0) ? 
                                  "," + sqlPrivfkey : "");

            stok = new StringTokenizer(workingSqlFieldlist, ",");

            while (stok.hasMoreTokens() == true) {

                String xfield = stok.nextToken();

                if (xfield.equals("name") == true) {

                    // NULL text becomes an empty string, and the old_ copy gets the same value, so
                    // a fresh load reports no change.
                    String value = (result.getString(i) == 
                                        null) ? "" : 
                                   this.t4st.replaceSQLWithChars(result.getString(i));

                    this.setName(value);
                    this.old_name = value;
                } else if (xfield.equals("projdate") == true) {

                    // A NULL date stays null, unlike the text columns.
                    java.sql.Date value = (result.getDate(i));

                    this.setProjdate(value);
                    this.old_projdate = value;
                } else if (xfield.equals("remarks") == true) {

                    String value = (result.getString(i) == 
                                        null) ? "" : 
                                   this.t4st.replaceSQLWithChars(result.getString(i));

                    this.setRemarks(value);
                    this.old_remarks = value;
                } else if (xfield.equals("idexpsystem") == true) {

                    // data from privat foreign key 'idexpsystem' is loaded in private foreign key processing
                    // for further data infos see constructor of class DbAccessExpSystem
                }

                // The counter advances for every listed column, idexpsystem included, keeping
                // later positions aligned.
                i++;
            }

            // Second pass over the private-key spec: here the referenced records are loaded as
            // separate objects, using the field lists in the spec.
            if (privfkey != null && privfkey.length() > 0) {

                String xfield;
                String pffieldlist = "";

                // 'all' becomes 'idexpsystem;', which the ';' tokenizer reads as one key loading
                // all its fields.
                if (privfkey.equals("all")) {
                    privfkey = this.privateforeignkey.substring(1);
                }

                stok = new StringTokenizer(privfkey, ";");

                while (stok.hasMoreTokens() == true) {

                    xfield = stok.nextToken();

                    if (xfield != null && xfield.length() != 0) {

                        // Splits 'key(fields)' into the key name and the field list for the
                        // referenced record and removes the closing parenthesis; a key without
                        // parentheses loads 'all'.
                        if (xfield.indexOf("(") > -1) {
                            StringTokenizer stfield = new StringTokenizer(xfield, "(");
                            if (stfield.hasMoreTokens() == true) {
                                xfield = stfield.nextToken();
                            }
                            if (stfield.hasMoreTokens() == true) {
                                pffieldlist = stfield.nextToken();
                            }

                            if (pffieldlist.endsWith(")") == true) {
                                pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                            }
                        } else {
                            pffieldlist = "all";
                        }

                        if (xfield.equals("idexpsystem") == true) {

                            // Loads the ExpSystem record on this object's connection, before that
                            // connection is closed below; the id comes from the idexpsystem
                            // column, read by name.
                            DbAccessExpSystem tempIdexpsystem = new DbAccessExpSystem(this.conn, this.sysUser, 
                                                                                      result.getString("idexpsystem"), 
                                                                                      pffieldlist, null, null);

                            // -17 means the referenced row was not found; the link is then left
                            // null instead of failing this load.
                            if (tempIdexpsystem.errCode == -17) {

                                this.setMyDbAccessExpSystem(null);
                                this.old_myDbAccessExpSystem = null;

                            } else if (tempIdexpsystem.errCode == 0) {

                                this.setMyDbAccessExpSystem(tempIdexpsystem);
                                this.old_myDbAccessExpSystem = tempIdexpsystem;
                            } else if (tempIdexpsystem.errCode == -19) {

                                // for private foreign keys error is reported only if errcode is != -19 (field
                                // identifier is empty '')
                            } else {
                                // error if private foreign key has error
                                this.errCode = tempIdexpsystem.errCode;
                                this.errMess = tempIdexpsystem.errMess;
                            }
                        }
                    }
                }
            }

            // Public keys name child tables whose rows point back to this row; each is loaded as a
            // list of records.
            if (publfkey != null && publfkey.length() > 0) {

                String xfield;

                String pffieldlist = "";

                // 'all' becomes 'idresultatt;' from publicforeignkey.
                if (publfkey.equals("all")) {
                    publfkey = this.publicforeignkey.substring(1);
                }

                // The loader is built on this object's connection, so the child queries share it.
                DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);

                stok = new StringTokenizer(publfkey, ";");

                while (stok.hasMoreTokens() == true) {

                    xfield = stok.nextToken();

                    if (xfield != null && xfield.length() != 0) {

                        StringTokenizer stfield = null;

                        // A key spec may read 'idresultatt(f1,f2|f1)': the text in parentheses
                        // lists the fields to load, and a part after '|' names the order-by
                        // column.
                        if (xfield.indexOf("(") > -1) {
                            stfield = new StringTokenizer(xfield, "(");
                            if (stfield.hasMoreTokens() == true) {
                                xfield = stfield.nextToken();
                            }
                            if (stfield.hasMoreTokens() == true) {
                                pffieldlist = stfield.nextToken();
                            }

                            if (pffieldlist.endsWith(")") == true) {
                                pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                            }
                        } else {
                            pffieldlist = "all";
                        }

                        // check if pffieldlist has orderby field:

                        String orderby = null;

                        // For 'f1,f2|f1' this gives the field list 'f1,f2' and orderby 'f1';
                        // without '|' orderby stays null.
                        if (pffieldlist.indexOf("|") > -1) {
                            stfield = new StringTokenizer(pffieldlist, "|");

                            if (stfield.hasMoreTokens() == true) {
                                pffieldlist = stfield.nextToken();
                            }

                            if (stfield.hasMoreTokens() == true) {
                                orderby = stfield.nextToken();
                            }
                        }

                        // Looks up the table|key-column entry registered in initiate; for
                        // idresultatt that is 'ResultAtt|idproject'.
                        String pfTableName = this.publicforeignkeytable.get(xfield);
                        String pfkeyfield = "";

                        StringTokenizer staccess = new StringTokenizer(pfTableName, "|");

                        if (staccess.hasMoreTokens() == true) {
                            pfTableName = staccess.nextToken();
                        }

                        if (staccess.hasMoreTokens() == true) {
                            pfkeyfield = staccess.nextToken();
                        }

                        // Builds the child condition from this row's uniqueid, e.g. idproject =
                        // 'u1'.
                        String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";

                        ArrayList keyList = 
                            dsl.getDataSet(this.sysUser, pfTableName, pffieldlist, null, null, sql, orderby, 
                                           "expertanddecision");

                        // Only idresultatt is kept; lists for any other key name are fetched but
                        // not stored.
                        if (xfield.equals("idresultatt") == true) {
                            this.setMyDbAccessResultAtt(keyList);
                        }
                    }
                }
            }

            // Restores the client that was cleared for the query when read_with_client is false.
            if (!(this.read_with_client)) {
                this.client = client_temp;
            }

            // The result set is closed before the owned connection is released.
            resSet.closeResultSet();
            resSet = null;

            if (this.myconn) {
                this.myDatabaseConnectionSet.connClose(this.conn);
            }

            return true;
        } else {

            if (this.myconn) {
                this.myDatabaseConnectionSet.connClose(this.conn);
            }

            // Zero or several matching rows end here; the fields stay as resetFields left them.
            this.errCode = -17;
            this.errMess = this.t4m.getMessage("msg0002", null);

            return false;
        }

    }

    /**
     * put dataObject to data-sink &laquo;Project&raquo; 
     * <br>with optional table-connection
     */
    public boolean putToSink(DatabaseConnection conn) throws Exception {

        boolean ok = true;
        boolean ownconn = false;

        // Without a caller's connection a new one is opened with auto-commit off, so the row and
        // its ResultAtt children commit or roll back together; this method then owns the commit,
        // rollback and close.
        if (conn == null) {
            conn = this.myDatabaseConnectionSet.conn();
            conn.setAutoCommit(false);
            ownconn = true;
        }

        // Stamps version, dates and user before the write; for a new record this also assigns a
        // uniqueid when none is set.
        this.initializeStandardFields();

        try {
            // hasdata is true only after a successful load, so loaded objects are updated and all
            // others inserted.
            if (this.hasdata == true) {
                ok = this.putCurrentDataToSink(conn);
            } else {
                ok = this.putNewDataToSink(conn);
            }

        } catch (Exception ex) {

            // An exception with no message cannot be classified, so it is logged with its call
            // stack to the database system log, rolled back and rethrown wrapped.
            String message = ex.getMessage();

            if (message == null) {

                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();

                conn.rollback();

                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + 
                                                                 conn.getDatabaseSystem().getSystemName()));

                throw new Exception(ex);
            }

            // Duplicate-key errors are recognised by either message wording and reported as -18
            // instead of thrown; the rollback then happens below when this method owns the
            // connection.
            if ((message.toLowerCase().indexOf("duplicate") >= 0) || 
                (message.toLowerCase().indexOf("unique constraint or index violation") >= 0)) {

                this.errCode = -18;
                this.errMess = this.t4m.getMessage("msg0104", null);

                ok = false;
            } else {

                // Any other failure is logged, rolled back on the connection in use, a caller's
                // included, and rethrown wrapped in a new Exception.
                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();

                conn.rollback();

                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + 
                                                                 conn.getDatabaseSystem().getSystemName()));

                throw new Exception(ex);
            }
        }

        // Commit or rollback happens only on a connection opened here; with a caller's connection
        // the caller ends the transaction.
        if (ownconn) {
            if (ok) {
                conn.commit();
            } else {
                conn.rollback();
            }
            this.myDatabaseConnectionSet.connClose(conn);
        }

        return ok;
    }

    /**
     * put dataObject to data-sink (= insert to db) 
     * <br>on table &laquo;Project&raquo; if HasData==false
     */
    public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
        // Delegates with dotrigger set to true.
        return this.putNewDataToSink(conn, new Boolean(true));
    }

    /**
     * put dataObject to data-sink (= insert to db) 
     * <br>on table &laquo;Project&raquo; if HasData==false
     */
    public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {

        boolean ok = true;

        String insertFieldlist = "";
        String insertValuelist = "";

        // Only non-null, non-empty text is inserted; empty strings are left out of the column
        // list.
        if (this.name != null && this.name.length() > 0) {
            insertFieldlist += ",name";
            insertValuelist += ",'" + this.t4st.replaceCharsWithSQL(this.name) + "'";
        }

        if (this.projdate != null) {
            insertFieldlist += ",projdate";
            // The date is bound as a parameter after preparing, not written into the SQL text.
            insertValuelist += ",?";
        }

        if (this.remarks != null && this.remarks.length() > 0) {
            insertFieldlist += ",remarks";
            insertValuelist += ",'" + this.t4st.replaceCharsWithSQL(this.remarks) + "'";
        }

        if (this.myDbAccessExpSystem != null) {
            insertFieldlist += ",idexpsystem";
            // Only the uniqueid of the linked ExpSystem is stored.
            insertValuelist += ",'" + this.myDbAccessExpSystem.getUniqueid() + "'";
        }

        // Each ResultAtt child is linked to this project and written first, on the same
        // connection, before the project row itself.
        if (this.myDbAccessResultAtt != null) {

            int len = this.myDbAccessResultAtt.size();

            for (int i = 0; i < len; i++) {

                DbAccessResultAtt updateClass = (DbAccessResultAtt)this.myDbAccessResultAtt.get(i);
                updateClass.setMyDbAccessProject(this);

                updateClass.putToSink(conn);
            }
        }

        // Validation receives the inserted column list with a trailing comma, e.g.
        // ',name,projdate,'; a false result stops here with the checker's error code and message.
        DbAccessCheckProject test = new DbAccessCheckProject(this.t4m);

        if (!(test.checkData(this, true, insertFieldlist + ",") == true)) {
            this.errCode = test.errCode;
            this.errMess = test.errMess;
            return false;
        }

        // The trailing comma lets the check below match ',projdate,' as a whole column name.
        String sqlTest = insertFieldlist + ",";

        // changed and changedfrom go into the SQL as the literal null when unset, which holds for
        // every new record after initializeStandardFields.
        String temp_changed = "null";
        java.util.Date temp_changed_date = this.getChanged();

        if (temp_changed_date != null) {
            temp_changed = Long.toString(temp_changed_date.getTime());
        }

        String temp_changedfrom = this.getChangedfrom();

        if (temp_changedfrom == null) {
            temp_changedfrom = "null";
        } else {
            temp_changedfrom = "'" + temp_changedfrom + "'";
        }

        // With no individual column set the INSERT is not run at all, while ok stays true and code
        // 100 is still set below.
        if (insertFieldlist.length() > 0) {

            String insertFields = 
                "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + 
                ((insertFieldlist.length() > 0) ? insertFieldlist : "");

            // Standard values follow the order of insertFields; created must be non-null, which
            // initializeStandardFields ensures when the call comes through putToSink.
            String valueFields = 
                "'" + this.uniqueid + "'," + Long.toString(this.version) + "," + 
                Long.toString(this.created.getTime()) + "," + "'" + this.creator + "'," + 
                temp_changed + "," + temp_changedfrom + "," + Integer.toString(this.inuse) + 
                ",'" + this.getClient() + "'" + ((insertValuelist.length() > 0) ? insertValuelist : "");

            String sqlStatement = "INSERT INTO " + "Project" + " " + "(" + insertFields + 
                                  ")" + " " + "VALUES" + " " + "(" + valueFields + ")";

            conn.connectionlog("DbAccessProject", "sql statement", sqlStatement);

            this.setKeyWordsAsUsed(conn);

            PreparedStatement ps = conn.prepareStatement(sqlStatement);

            // Parameter indexes start at 1; projdate is the only '?' placeholder, so it always
            // gets index 1.
            int psndx = 0;

            if (sqlTest.indexOf(",projdate,") > -1) {
                psndx++;

                // java.sql.Date.valueOf needs the yyyy-[m]m-[d]d form; an empty or null string
                // leaves the bound date null.
                String sdate = t4d.getDate2SqlString(this.projdate);
                java.sql.Date ddate = null;

                if (sdate != null && sdate.length() > 0) {
                    ddate = java.sql.Date.valueOf(sdate);
                }

                ps.setDate(psndx, ddate);
            }

            ps.execute();
            ps.close();
        }

        if (ok) {
            // Positive codes report success: 100 for insert, 101 for update, 102 for delete.
            this.errCode = 100;
            this.errMess = this.t4m.getMessage("msg0006", null);
        }

        return ok;
    }

    /**
     * put dataObject to data-sink (= update to db) 
     * <br>on Table &laquo;Project&raquo; 
     * <br>if datapobject is only updated
     */
    public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {

        boolean ok = true;

        // fields for update - at minumum the table records standard fields

        String sqlStatement = "UPDATE " + "Project" + " SET " + "version=" + 
                              Long.toString(this.version) + ",changed=" + 
                              Long.toString(this.changed.getTime()) + ",changedfrom='" + 
                              this.changedfrom + "',inuse=" + Integer.toString(this.inuse);

        // The UPDATE always sets version, changed, changedfrom and inuse, so changed must be
        // non-null, which initializeStandardFields ensures for loaded records; updateFieldlist
        // collects only the individual columns that differ from their loaded values.
        String updateFieldlist = "";

        // get fields for udate

        if (hasChanged("name")) {
            updateFieldlist += ",name";

            // A null name is written as SQL NULL, an empty string as ''.
            sqlStatement += (this.name == null) ? 
                            ",name=null" : 
                            ",name='" + this.t4st.replaceCharsWithSQL(this.name) + "'";
        }

        if (hasChanged("projdate")) {
            updateFieldlist += ",projdate";
            // Bound as a parameter once the statement is prepared.
            sqlStatement += ",projdate=?";
        }

        if (hasChanged("remarks")) {
            updateFieldlist += ",remarks";

            sqlStatement += (this.remarks == null) ? 
                            ",remarks=null" : 
                            ",remarks='" + this.t4st.replaceCharsWithSQL(this.remarks) + "'";
        }

        if (hasChanged("idexpsystem")) {
            updateFieldlist += ",idexpsystem";

            // Clearing the link writes NULL; otherwise the linked record's uniqueid is stored.
            sqlStatement += ",idexpsystem=" + 
                            ((this.myDbAccessExpSystem == null) ? "null" : 
                             "'" + this.myDbAccessExpSystem.getUniqueid() + "'");
        }

        // Children are written on every update, changed or not, before validation and before the
        // project row.
        if (this.myDbAccessResultAtt != null) {

            int len = this.myDbAccessResultAtt.size();

            for (int i = 0; i < len; i++) {
                DbAccessResultAtt updateClass = (DbAccessResultAtt)this.myDbAccessResultAtt.get(i);
                updateClass.putToSink(conn);
            }
        }

        DbAccessCheckProject test = new DbAccessCheckProject(this.t4m);

        // Validation sees only the changed columns, e.g. ',remarks,' when remarks alone changed.
        if (!(test.checkData(this, false, updateFieldlist + ",") == true)) {
            this.errCode = test.errCode;
            this.errMess = test.errMess;
            return false;
        }

        // When no individual column changed nothing is executed, so the new version and changed
        // stamps are not stored either; the method still reports code 101.
        if (updateFieldlist.length() > 0) {

            sqlStatement += " WHERE " + "uniqueid" + "='" + this.uniqueid + "'";

            conn.connectionlog("DbAccessProject", "sql statement", sqlStatement);

            this.setKeyWordsAsUsed(conn);

            PreparedStatement ps = conn.prepareStatement(sqlStatement);

            int psndx = 0;

            // Finds the single date placeholder; no other column name in the statement contains
            // 'projdate'.
            if (sqlStatement.indexOf(",projdate=?") > -1) {
                psndx++;

                String sdate = t4d.getDate2SqlString(this.projdate);
                java.sql.Date ddate = null;

                if (sdate != null && sdate.length() > 0) {
                    ddate = java.sql.Date.valueOf(sdate);
                }

                ps.setDate(psndx, ddate);
            }

            int count = ps.executeUpdate();
            ps.close();

            // Zero updated rows means no row with this uniqueid exists, reported as -12.
            if (count == 0) {
                ok = false;
                this.errCode = -12;
                this.errMess = this.t4m.getMessage("msg0003", null);
            }
        }

        if (ok) {
            this.errCode = 101;
            this.errMess = this.t4m.getMessage("msg0007", null);
        }

        return ok;
    }

    /**
     * delete dataObject in data-sink (= delete to db) 
     * <br>on table &laquo;Project&raquo;
     */
    public boolean deleteInSink(DatabaseConnection conn) throws Exception {

        boolean ok = true;

        // Only a loaded object can be deleted; otherwise -15.
        if (!hasdata) {
            this.errCode = -15;
            this.errMess = this.t4m.getMessage("msg0004", null);
            return false;
        }

        // -16 when the key is missing or empty.
        if ((this.uniqueid == null) || 
            (this.uniqueid != null && this.uniqueid.length() == 0)) {

            this.errCode = -16;
            this.errMess = this.t4m.getMessage("msg0005", null);
            return false;
        }

        boolean ownconn = false;

        // As in putToSink, a connection opened here runs without auto-commit and is committed and
        // closed by this method.
        if (conn == null) {
            conn = this.myDatabaseConnectionSet.conn();
            conn.setAutoCommit(false);
            ownconn = true;
        }

        ArrayList report_delete = new ArrayList();

        // Children are deleted only when public keys were requested at load time; the length test
        // needs at least two characters.
        if (this.publfkey4load != null && this.publfkey4load.length() > 1) {

            String pffieldlist = "";

            String publfkey = this.publfkey4load;

            // "all" stands for every public foreign key, as in loadFromTable
            if (publfkey.equals("all")) {
                publfkey = this.publicforeignkey.substring(1);
            }

            // This loader is created without a connection, unlike the one in loadFromTable; the
            // deletes themselves run on conn.
            DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

            StringTokenizer stok = new StringTokenizer(publfkey, ";");

            while (stok.hasMoreTokens() == true) {

                String xfield = stok.nextToken();

                String pfTableName = this.publicforeignkeytable.get(xfield);
                String pfkeyfield = "";

                StringTokenizer staccess = new StringTokenizer(pfTableName, "|");

                if (staccess.hasMoreTokens() == true) {
                    pfTableName = staccess.nextToken();
                }

                if (staccess.hasMoreTokens() == true) {
                    pfkeyfield = staccess.nextToken();
                }

                String sql = pfkeyfield + " = '" + this.uniqueid + "'";

                // Children are loaded with all fields (null field list) and matched by the
                // back-reference column, e.g. idproject = 'u1'.
                ArrayList keyList = 
                    dsl.getDataSet(this.sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");

                int daclen = keyList.size();

                for (int dacndx = 0; dacndx < daclen; dacndx++) {

                    if (xfield.equals("idresultatt") == true) {

                        DbAccessResultAtt pfDbAccessResultAtt = 
                            (DbAccessResultAtt)keyList.get(dacndx);

                        // Each deleted child is remembered as 'ResultAtt|uniqueid' for the
                        // protocol entries written before the commit.
                        report_delete.add("ResultAtt|" + pfDbAccessResultAtt.getUniqueid());

                        // Children go first on the same connection, so the project row is removed
                        // last within one transaction.
                        pfDbAccessResultAtt.deleteInSink(conn);
                    }
                }
            }
        }

        String sqlStatement = "DELETE FROM " + "Project" + " WHERE " + "uniqueid" + 
                              "=" + "'" + this.uniqueid + "'";

        conn.connectionlog("DbAccessProject", "sql statement", sqlStatement);

        Statement s = conn.createStatement();
        s.execute(sqlStatement);

        s.close();

        // Protocol entries are written only when this method opened the connection, and before the
        // commit; with a caller's connection none are written here.
        if (ownconn) {
            if (ok) {
                this.reportDelete(report_delete);
                conn.commit();
            } else {
                conn.rollback();
            }
            this.myDatabaseConnectionSet.connClose(conn);
        }

        // Code 102 is set after the DELETE regardless of how many rows it removed.
        this.errCode = 102;
        this.errMess = this.t4m.getMessage("msg0008", null);

        return ok;
    }

    /**
     * for messaging to protocol if a table has one or more messages
     * <br>this will be done after deleting records in case of deleting a project
     * @param report_delete elements like 'tablenname|uniqueid'
     */
    private void reportDelete(ArrayList report_delete) throws Exception {
        // With the protocol switched off no entries are written at all.
        if (this.protocol == false) {
            return;
        }

        if (report_delete != null && report_delete.size() > 0) {

            int len = report_delete.size();

            for (int ndx = 0; ndx < len; ndx++) {

                // Each entry reads 'table|uniqueid' and is split on '|' into its two parts.
                String sentence = (String)report_delete.get(ndx);

                String tablename = "";
                String tableuid = "";

                StringTokenizer st = new StringTokenizer(sentence, "|");

                if (st.hasMoreTokens() == true) {
                    tablename = st.nextToken();
                }

                if (st.hasMoreTokens() == true) {
                    tableuid = st.nextToken();
                }

                this.putProtocolToSink(tablename, tableuid);
            }
        }

        // After all children, one entry is written for the project row itself.
        this.putProtocolToSink(this.dbtablename, this.uniqueid);
    }

    private void putProtocolToSink(String tablename, String tableuid) throws Exception {
        // The protocol record gets its own user object built from the current user's identifiers,
        // language and client, and is given no id to load.
        DbAccessProtocol xprotocol = 
            new DbAccessProtocol(new List4SysUser(null, this.sysUser.getUserUniqueid(), 
                                                  this.sysUser.getUserUserid(), this.sysUser.getUserName(), 
                                                  this.sysUser.getUserLanguageCode(), 1, null, null, 
                                                  null, this.sysUser.getClientUniqueid(), null, 
                                                  null, null, this.sysUser.getClientDbsystemforen4e(), 
                                                  null), 
                                 null, "all", null, null);

        // The table name is cut to 30 characters, and the user id below to 35, before storing.
        if (tablename.length() > 30) {
            tablename = tablename.substring(0, 30);
        }

        xprotocol.setName(tablename);
        xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
        xprotocol.setActiondate(new java.util.Date());
        xprotocol.setTableuid(tableuid);

        String the_user = this.sysUser.getUserUserid();

        if (the_user.length() > 35) {
            the_user = the_user.substring(0, 35);
        }

        xprotocol.setShorttext(the_user);

        // The fingerprint covers name, protocol type, action time in milliseconds, user text and
        // record id, so a change in any of them gives a different digest.
        String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() + 
                                     Long.toString(xprotocol.getActiondate().getTime()) + 
                                     xprotocol.getShorttext() + xprotocol.getTableuid();

        // 'SHA' selects SHA-1, whose 20-byte digest is turned into hex text below.
        MessageDigest md = MessageDigest.getInstance("SHA");

        byte[] digest = md.digest(pattern4fingerprint.getBytes());
        String key = "";

        int len = digest.length;

        for (int i = 0; i < len; i++) {
            // Each byte becomes hex without zero padding, so 0x0a gives 'a' and 0xff gives 'ff';
            // the text is therefore between 20 and 40 characters long.
            key += Integer.toHexString(digest[i] & 0xff);
        }

        xprotocol.setText(key);

        xprotocol.putToSink(null);
    }

    /**
     * set the standard fields depending on dataset has or has not data
     */
    private void initializeStandardFields() {

        // A loaded record gets its version raised by one and is stamped with the current time and
        // user; a new record starts at version 0.
        if (this.hasdata) {
            this.version += 1;
            this.changed = new java.util.Date();
            this.changedfrom = this.sysUser.getUserUniqueid();

            this.inuse = 0;
        } else {
            // A non-blank uniqueid already set is kept for the insert, so callers can choose the
            // key; otherwise java.rmi.server.UID supplies one.
            this.uniqueid = 
                    ((this.uniqueid == null) || (this.uniqueid.trim().length() == 0)) ? new UID().toString() : 
                    this.uniqueid;
            this.version = 0;
            this.created = new java.util.Date();
            this.creator = this.sysUser.getUserUniqueid();
            this.changed = null;
            this.changedfrom = null;
            this.inuse = 0;
        }
    }

    /**
     * reset all fields of thie class to 'no data'
     */
    private void resetFields() throws Exception {

        // reset all standard fields

        this.uniqueid = null;
        this.version = 0;
        this.created = null;
        this.creator = null;
        this.changed = null;
        this.changedfrom = null;
        this.inuse = 0;

        // reset all work fields

        this.name = null;
        // Work fields become null here although they start as empty strings; the value and its
        // loaded copy are cleared together, so hasChanged reports no change until one is set.
        this.old_name = null;

        this.projdate = null;
        this.old_projdate = null;

        this.remarks = null;
        this.old_remarks = null;

        this.myDbAccessExpSystem = null;
        this.old_myDbAccessExpSystem = null;

        // A new empty list rather than null, so the write paths iterate over nothing after a load
        // without public keys.
        this.myDbAccessResultAtt = new ArrayList();
        this.old_myDbAccessResultAtt = null;
    }

    /**
     * get the definition-data - length, needed, type, label from this class
     * <br>&laquo;datatype&raquo; might be: length - needed - type - label
     */
    public String getDefData(String fieldname, String datatype) throws Exception {

        // Labels come from getTranslationText for the three individual fields only; the key fields
        // have no label.
        if (datatype.equals("label")) {
            if (fieldname.equals("name")) return getTranslationText(1);
            else if (fieldname.equals("projdate")) return getTranslationText(37);
            else if (fieldname.equals("remarks")) return getTranslationText(38);
        } else if (datatype.equals("type")) {
            if (fieldname.equals("name")) return "char";
            else if (fieldname.equals("projdate")) return "date";
            else if (fieldname.equals("remarks")) return "char";
            else if (fieldname.equals("idexpsystem")) return "privateforeignkey";
            else if (fieldname.equals("idresultatt")) return "publicforeignkey";
        } else if (datatype.equals("length")) {
            // Lengths are returned as text: 15 for projdate and 35 for both key fields.
            if (fieldname.equals("name")) return "50";
            else if (fieldname.equals("projdate")) return "15";
            else if (fieldname.equals("remarks")) return "500";
            else if (fieldname.equals("idexpsystem")) return "35";
            else if (fieldname.equals("idresultatt")) return "35";
        } else if (datatype.equals("needed")) {
            if (fieldname.equals("name")) return "no";
            else if (fieldname.equals("projdate")) return "no";
            else if (fieldname.equals("remarks")) return "no";
            else if (fieldname.equals("idexpsystem")) return "no";
            else if (fieldname.equals("idresultatt")) return "no";
        }

        // Unknown field names or data types give an empty string.
        return "";
    }

    /**
     * set value of a field - which is defined by fieldname - 
     * <br>with a string containing the value for the data-field
     */
    public void setFieldAsString(String fieldname, String value) throws Exception {

        // Values are trimmed and blank input becomes null, so '  ' clears a text field and numeric
        // fields read it as 0.
        if (value != null) {
            value = value.trim();

            if (value.length() == 0) {
                value = null;
            }
        }

        try {

            if (fieldname.equals("uniqueid")) {
                this.uniqueid = value;
            } else if (fieldname.equals("version")) {

                // A non-numeric value throws NumberFormatException, which is not a ParseException
                // and is therefore rethrown wrapped by the last catch.
                this.version = Long.parseLong(((value == null) ? "0" : value));

            } else if (fieldname.equals("created")) {

                // created is read through t4n with the system locale, while changed below is
                // parsed as plain milliseconds.
                this.created = 
                        new java.util.Date(t4n.getString2Long(((value == null) ? "0" : value), SystemService.getLocaleDef()));

            } else if (fieldname.equals("creator")) {
                this.creator = value;
            } else if (fieldname.equals("changed")) {

                this.changed = new java.util.Date(Long.parseLong(((value == null) ? "0" : value)));

            } else if (fieldname.equals("changedfrom")) {
                this.changedfrom = value;
            } else if (fieldname.equals("inuse")) {

                this.inuse = (value == null) ? 0 : Integer.parseInt(value);

            } else if (fieldname.equals("client")) {
                this.client = value;
            } else if (fieldname.equals("name")) {
                this.name = value;
            } else if (fieldname.equals("projdate")) {

                // A date that cannot be parsed lands in the ParseException branch and gives -20.
                this.projdate = 
                        (java.util.Date)this.t4d.getString2Date(value, SystemService.getDateDef());

            } else if (fieldname.equals("remarks")) {
                this.remarks = value;
            } else if (fieldname.equals("idexpsystem")) {

                // The referenced ExpSystem is loaded with all fields, without passing this
                // object's connection; only a clean load with errCode 0 replaces the link, and any
                // error is copied while the old link stays.
                DbAccessExpSystem temp = 
                    new DbAccessExpSystem(this.sysUser, value, "all", null, null);

                if (temp.errCode == 0) {
                    this.setMyDbAccessExpSystem(temp);
                } else {

                    // error if private foreign key has error

                    this.errCode = temp.errCode;
                    this.errMess = temp.errMess;
                }

            }
        } catch (ParseException ex) {

            // -20 marks unparsable input; the message is built with the field's label from
            // getDefData.
            this.errCode = -20;
            this.errMess = this.t4m.getMessage("msg0121", getDefData(fieldname, "label"));

        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * get blob-field
     */
    public byte[] getBlobField(String fieldname) throws Exception {
        // Project has no binary columns, so there is never a blob to return.
        return null;
    }

    /**
     * get the field &laquo;fieldname&raquo; as string
     * <br>if getKey is set, for X-references the uniqueid will be returned
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) 
    throws Exception {

        // Missing values come back as empty strings. created and changed use Date.toString, while
        // projdate is formatted with the system date definition.
        if (fieldname.equals("uniqueid")) return (this.uniqueid == null) ? 
                ""   : this.uniqueid;
        else if (fieldname.equals("version")) return Long.toString(this.version);
        else if (fieldname.equals("created")) return (this.created == 
                                                          null) ? "" : 
                                                      this.created.toString();
        else if (fieldname.equals("creator")) return (this.creator == 
                                                          null) ? "" : 
                                                      this.creator;
        else if (fieldname.equals("changed")) return (this.changed == 
                                                          null) ? "" : 
                                                      this.changed.toString();
        else if (fieldname.equals("changedfrom")) return (this.changedfrom == 
                                                              null) ? 
                                                         "" : 
                                                         this.changedfrom;
        else if (fieldname.equals("inuse")) return Integer.toString(this.inuse);
        else if (fieldname.equals("client")) return (this.client == 
                                                         null) ? "" : 
                                                     this.client;

        else if (fieldname.equals("name")) return (this.name == null) ? 
                "" : this.name;
        else if (fieldname.equals("projdate")) 
            return (this.projdate == null) ? 
                   "" : 
                   this.t4d.getDate2String((java.util.Date)this.projdate, 
                                           SystemService.getDateDef());
        else if (fieldname.equals("remarks")) return (this.remarks == 
                                                          null) ? "" : 
                                                      this.remarks;
        else if (fieldname.equals("idexpsystem")) return (this.getMyDbAccessExpSystem() == null) ? "" : 
                                                         this.getMyDbAccessExpSystem().getUniqueid();

        // Unknown names, idresultatt included, give an empty string.
        return "";
    }

    /**
     * check if a field has been changed
     */
    public boolean hasChanged(String fieldname) throws Exception {

        // Two nulls count as unchanged, exactly one null as changed, and otherwise String.equals
        // decides; '' against a loaded '' is unchanged.
        if (fieldname.equals("name")) {
            if ((this.name == null) && (this.old_name == null)) {
            } else if ((this.name == null) && (this.old_name != null) || 
                       (this.name != null) && (this.old_name == null)) {
                return true;
            } else if (!(this.name.equals(this.old_name))) {
                return true;
            }
        }

        else if (fieldname.equals("projdate")) {
            // Dates are compared as formatted strings, so two dates that format the same count as
            // unchanged.
            if ((this.projdate == null) && (this.old_projdate == 
                                                null)) {} else if ((this.projdate == 
                                                                         null) && (this.old_projdate != 
                                                                                       null) || 
                                (this.projdate != 
                         null) && (this.old_projdate == 
                                       null)) {
                return true;
            } else if (!(this.t4d.getDate2String((java.util.Date)this.projdate, 
                                                 SystemService.getDateDef()).equals(this.t4d.getDate2String((java.util.Date)this.old_projdate, 
                                                                                                            SystemService.getDateDef())))) {
                return true;
            }
        } else if (fieldname.equals("remarks")) {
            if ((this.remarks == null) && (this.old_remarks == null)) {
            } else if ((this.remarks == null) && (this.old_remarks != null) || 
                       (this.remarks != null) && (this.old_remarks == null)) {
                return true;
            } else if (!(this.remarks.equals(this.old_remarks))) {
                return true;
            }
        } else if (fieldname.equals("idexpsystem")) {
            // Compared by reference: another object for the same ExpSystem row still counts as a
            // change.
            if (this.myDbAccessExpSystem != this.old_myDbAccessExpSystem) {
                return true;
            }
        }

        // Unknown field names never count as changed.
        return false;
    }

    /**
     * get an arraylist of objects of class &laquo;DbAccessProject&raquo; loaded with
     * the filters of this object and &laquo;addsqlorder&raquo;.
     */
    public ArrayList getDataSet(String addsqlorder) throws Exception {

        // Uses the filters kept from the last initiate or loadFromTable, so the list follows the
        // same field, key and condition settings plus addsqlorder.
        DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();

        ArrayList dataSet = 
            dbl.getDataSet(this.sysUser, this.dbtablename, this.fields4load, 
                           this.privfkey4load, this.publfkey4load, this.sqlAdd, addsqlorder, 
                           "expertanddecision");

        return dataSet;
    }

    /**
     * make translation text
     */

    public String getTranslationText(int ndx) throws Exception {

        // Only German and English texts exist; other languages and other indexes return 'no text
        // available'.
        if (this.sysUser.getUserLanguageCode().equals("de")) {
            if (ndx == 38) return "Bemerkungen";
            else if (ndx == 37) return "Datum";
            else if (ndx == 1) return "Name";
        } else if (this.sysUser.getUserLanguageCode().equals("en")) {
            if (ndx == 38) return "Remarks";
            else if (ndx == 37) return "Date";
            else if (ndx == 1) return "Name";
        }

        return "no text available";
    }

}

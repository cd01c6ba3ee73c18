/*
 * Maps one row of the ExpCondition table onto an object and writes it back. loadFromTable reads
 * exactly one row, selected by uniqueid, an extra SQL filter and, when read_with_client is set,
 * the client, and copies each selected column into a field and into its old_ twin. Linked
 * ExpAttribute and ExpRule rows are loaded as nested objects when private foreign keys are
 * requested. putToSink stamps the standard columns, then inserts when hasdata is false or updates
 * only the fields hasChanged reports, while deleteInSink removes the row and writes protocol
 * entries. Outcomes go to the inherited errCode and errMess: negative codes for this class's own
 * failures, and 100, 101 and 102 for a successful insert, update and delete.
 */
package n4e.expertanddecision.dbaccess;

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
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 * Holds the four user columns sort, condition, operator and operand plus two references. The
 * standard columns uniqueid, version, created, creator, changed, changedfrom, inuse and client,
 * and the flags hasdata and myconn and the conn field, are inherited from DbAccess and are read
 * and written directly here.
 */
public class DbAccessExpCondition extends DbAccess {

    // user defined tablefields
    private long sort = 0;
    /**
     * Each old_ field keeps the value read by the last load, and hasChanged compares it with the
     * current one to decide which columns an update writes. Setters touch only the current value,
     * so a set after a load marks that field as changed.
     */
    private long old_sort = 0;
    /**
     * Holds a keyword uid rather than display text: getFieldAsStringKey turns it into a name
     * through getKeyWord unless the raw key is asked for, and inserts and updates add it to
     * key_words_used; operator works the same way.
     */
    private String condition = "";
    private String old_condition = "";
    private String operator = "";
    private String old_operator = "";
    /**
     * Kept in plain form in memory; loads pass the column through t4st.replaceSQLWithChars, and
     * writes pass the value through t4st.replaceCharsWithSQL before it is put into the statement
     * text.
     */
    private String operand = "";
    private String old_operand = "";
    // privatforeignkeys (reloadable)
    private DbAccessExpAttribute myDbAccessExpAttribute = null;
    /**
     * hasChanged compares the current reference with this one by identity, so assigning another
     * object that points to the same row still counts as a change and is written on update.
     */
    private DbAccessExpAttribute old_myDbAccessExpAttribute = null;
    private DbAccessExpRule myDbAccessExpRule = null;
    private DbAccessExpRule old_myDbAccessExpRule = null;

    public void setSort(long input) {
        this.sort = input;
    }

    public long getSort() {
        return this.sort;
    }

    public void setCondition(String input) {
        this.condition = input;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setOperator(String input) {
        this.operator = input;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperand(String input) {
        this.operand = input;
    }

    public String getOperand() {
        return this.operand;
    }

    public void setMyDbAccessExpAttribute(DbAccessExpAttribute input) {
        this.myDbAccessExpAttribute = input;
    }

    public DbAccessExpAttribute getMyDbAccessExpAttribute() {
        return this.myDbAccessExpAttribute;
    }

    public void setMyDbAccessExpRule(DbAccessExpRule input) {
        this.myDbAccessExpRule = input;
    }

    public DbAccessExpRule getMyDbAccessExpRule() {
        return this.myDbAccessExpRule;
    }
    // constructors #############################################################

    public DbAccessExpCondition() {
        super();
        // Sets the table name and the comma and semicolon lists that loadFromTable and the write
        // methods read; among the constructors shown only this one calls it directly.
        this.setWorkFields();
    }

    public DbAccessExpCondition(List4SysUser sysUser) {
        // Sets the user and a message handler without loading any row, so the object starts
        // without data.
        this.setSystemUser(sysUser);
        // define message handler
        if (sysUser.getUserLanguageCode().equals("de")) {
            // Codes are compared exactly, so any code other than de, en, fr, es or gr, including
            // an upper-case variant, gets the English messages from the final branch; initiate
            // repeats the same choice.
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
     * Loads the row with read_with_client true, so the query is narrowed to the object's client
     * whenever one is set.
     */
    public DbAccessExpCondition(List4SysUser pUser, String uniqueid,
            String fieldlist, String privfkey, String publfkey)
            throws Exception {
        super();
        this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }

    public DbAccessExpCondition(DatabaseConnection conn, List4SysUser pUser,
            String uniqueid, String fieldlist, String privfkey, String publfkey)
            throws Exception {
        super();
        // A non-null conn is used for the load and marked as not owned by setting myconn false, so
        // loadFromTable neither fetches nor closes a connection; a null conn leaves the inherited
        // connection handling unchanged.
        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }
        this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
    }

    /**
     * Same as the plain loading constructor but with sqlAdd, an SQL condition that is joined into
     * the WHERE clause with AND and also lets a row be found without a uniqueid.
     */
    public DbAccessExpCondition(List4SysUser pUser, String uniqueid,
            String fieldlist, String privfkey, String publfkey, String sqlAdd)
            throws Exception {
        super();
        this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
    }

    public DbAccessExpCondition(DatabaseConnection conn, List4SysUser pUser,
            String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
            throws Exception {
        super();
        if (conn != null) {
            this.conn = conn;
            this.myconn = false;
        }
        this.initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
    }

    /**
     * Runs in a fixed order: user, message handler, the remembered load parameters, the private
     * foreign key map, then the load itself. success keeps the load's boolean result while errCode
     * and errMess hold its reason; read_with_client decides whether the client narrows the query.
     */
    public void initiate(List4SysUser pUser, String uniqueid,
            String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client)
            throws Exception {
        this.read_with_client = read_with_client;
        this.setSystemUser(pUser);
        // define message handler
        if (sysUser.getUserLanguageCode().equals("de")) {
            // Same language choice as in the user-only constructor, with English as the fallback.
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
        // Remembered so that getDataSet can repeat the same selection and deleteInSink can walk
        // the same public keys later.
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
        // privat foreign keys (for DbAccess)
        // fieldname|table to access
        privateforeignkeytable.put("idexpattribute", "ExpAttribute|null");
        privateforeignkeytable.put("idexprule", "ExpRule|null");
        // now loading the data
        this.success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
    }

    // working methods ##########################################################
    /**
     * this method isolates the special code for all DbAccess classes
     */
    public void setWorkFields() {
        // define table
        dbtablename = "ExpCondition";
        // set database
        if (sysUser != null) {
            // Database name, connection set and protocol setting are taken from the user's client,
            // and only when a user is already set.
            databasename = sysUser.getClientDbsystemforeclient();
            myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
            setProtocol(dbtablename);
        }
        // define foreign table names and keys
        tblnameofprivk = ",ExpAttribute,ExpRule,"; // for ,<tablename>,<tablename>,
        // A lone comma or semicolon marks an empty list; this table has no public foreign keys and
        // no owner field.
        tblnameofpublvk = ","; // for ,<tablename>,<tablename>,
        keynameofpublvk = ","; // for ,<keyname>,<keyname>,
        tblnameofownerfield = ",";
        // define fieldlists for load method
        indivTableFields = ",sort,condition,operator,operand,";
        privateforeignkey = ";idexpattribute;idexprule;";
        publicforeignkey = ";";
    }

    /**
     * load data from table into result set
     */
    public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
            throws Exception {
        // Every call starts with a cleared error, stores its parameters for getDataSet and marks
        // the object empty until exactly one row has been read.
        errCode = 0;
        errMess = "";
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
        hasdata = false;
        // Only an owned connection is fetched here, and each return path below closes it again; a
        // caller's connection is used and left open.
        if (myconn) {
            conn = myDatabaseConnectionSet.conn();
        }
        DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename, conn);
        StringTokenizer stok;
        String xfield;
        String sqlFieldlist, sqlPrivfkey = "";
        // A null fieldlist selects only the eight standard columns and any requested private keys.
        if (fieldlist != null && fieldlist.equals("all")) {
            sqlFieldlist = indivTableFields.substring(1);
        } else if (fieldlist != null) {
            sqlFieldlist = fieldlist;
        } else {
            sqlFieldlist = "";
        }
        if (privfkey != null && privfkey.equals("all")) {
            sqlPrivfkey = privateforeignkey.substring(1);
        } else if (privfkey != null) {
            // A private key may carry its own field list in parentheses for the nested load, and
            // only the column name goes into the SELECT. Example: idexpattribute(all);idexprule
            // gives ,idexpattribute,idexprule and, once the leading comma is cut,
            // idexpattribute,idexprule.
            int pos = privfkey.indexOf("(");
            if (pos >= 0) {
                stok = new StringTokenizer(privfkey, ";");
                while (stok.hasMoreTokens()) {
                    xfield = stok.nextToken();
                    pos = xfield.indexOf("(");
                    if (pos >= 0) {
                        sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0, pos);
                    } else {
                        sqlPrivfkey = sqlPrivfkey + "," + xfield;
                    }
                }
                sqlPrivfkey = sqlPrivfkey.substring(1);
            } else {
                sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
            }
        } else {
            sqlPrivfkey = "";
        }
        int len;
        // The eight standard columns come first so their fixed indexes 1 to 8 hold in the reads
        // below; the joins that follow add a comma only where needed and then strip both ends.
        // Example: fieldlist all and no private keys gives
        // ,uniqueid,...,client,sort,condition,operator,operand, plus one comma, cut to
        // uniqueid,...,operand, and then to uniqueid,...,operand.
        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
        if (!workingSqlFieldlist.endsWith(",")) {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
        } else {
            workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
        }
        len = workingSqlFieldlist.length();
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
        if (workingSqlFieldlist.endsWith(",")) {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
        }
        // Runs before the early return below, so even a load that selects nothing leaves the
        // previous row's values and references cleared.
        resetFields();
        // no data can be load
        if (uniqueid == null && sqlAdd == null) {
            if (myconn) {
                myDatabaseConnectionSet.connClose(conn);
            }
            errCode = -19;
            errMess = t4m.getMessage("msg0001", null);
            return false;
        }
        // When read_with_client is false, the client is blanked only while the WHERE clause is
        // built and is put back before the successful return.
        String client_temp = this.client;
        if (this.read_with_client) {
            // ok
        } else {
            this.client = null;
        }
        // Each non-empty part is wrapped in parentheses and joined by AND; uniqueid is bound as a
        // parameter while client and sqlAdd go into the text. Example: client c1, uniqueid u1 and
        // no sqlAdd give WHERE (client='c1') AND (uniqueid=?), while an empty uniqueid with no
        // client and no sqlAdd gives no WHERE at all.
        String where1 = (this.client != null && this.client.length() > 0 ? "client='" + this.client + "'" : "");
        String where2 = (uniqueid != null && uniqueid.length() > 0 ? "uniqueid=?" : "");
        String where3 = (sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "");
        String where = "";
        if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) {
            where = "";
        } else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) {
            where = " WHERE (" + where1 + ")";
        } else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) {
            where = " WHERE (" + where2 + ")";
        } else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ")";
        } else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) {
            where = " WHERE (" + where3 + ")";
        } else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) {
            where = " WHERE (" + where1 + ") AND (" + where3 + ")";
        } else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) {
            where = " WHERE (" + where2 + ") AND (" + where3 + ")";
        } else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) {
            where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
        }
        String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM ExpCondition " + where;
        conn.connectionlog("DbAccessExpCondition", "sql statement", sqlStatement);
        // The uniqueid is handed over only when its placeholder is in the WHERE clause, so
        // placeholders and values stay in step.
        ResultSet result = resSet.getResultSet(sqlStatement, where2.length() > 0 ? uniqueid : null);
        // Exactly one match is required, namely a row that is both first and last. No row, or more
        // than one, goes to the else branch with -17, so an sqlAdd matching several rows fails the
        // load.
        if (result.next() && result.isFirst() && result.isLast()) {
            this.hasdata = true;
            setUniqueid(result.getString(1));
            setVersion(result.getLong(2));
            // Time columns hold epoch milliseconds; JDBC getLong returns 0 for SQL NULL, so a row
            // whose changed column is NULL gets changed set to the epoch start rather than null.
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
            // Columns from index 9 on follow the SELECT order, user fields first and then private
            // keys. i advances for every token, including the keys handled later, so indexes stay
            // aligned; with fieldlist operator,sort, operator is read at 9 and sort at 10.
            int i = 9;
            workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
            stok = new StringTokenizer(workingSqlFieldlist, ",");
            while (stok.hasMoreTokens()) {
                xfield = stok.nextToken();
                if (xfield.equals("sort")) {
                    long value = result.getLong(i);
                    // Giving the old_ twin the same value makes hasChanged report false for every
                    // loaded field right after the load.
                    this.setSort(value);
                    this.old_sort = value;
                } else if (xfield.equals("condition")) {
                    String value = result.getString(i);
                    this.setCondition(value);
                    this.old_condition = value;
                } else if (xfield.equals("operator")) {
                    String value = result.getString(i);
                    this.setOperator(value);
                    this.old_operator = value;
                } else if (xfield.equals("operand")) {
                    // A NULL operand column loads as an empty string into both copies, so a later
                    // update sees no change unless the value is set again.
                    String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
                    this.setOperand(value);
                    this.old_operand = value;
                } else if (xfield.equals("idexpattribute")) {
                    // handled as private foreign key
                } else if (xfield.equals("idexprule")) {
                    // handled as private foreign key
                }
                ++i;
            }
            // private foreign keys
            if (privfkey != null && privfkey.length() > 0) {
                String pffieldlist = "";
                if (privfkey.equals("all")) {
                    privfkey = privateforeignkey.substring(1);
                }
                stok = new StringTokenizer(privfkey, ";");
                while (stok.hasMoreTokens()) {
                    xfield = stok.nextToken();
                    if (xfield == null || xfield.length() == 0) {
                        continue;
                    }
                    if (xfield.indexOf("(") > -1) {
                        StringTokenizer stfield = new StringTokenizer(xfield, "(");
                        if (stfield.hasMoreTokens()) {
                            xfield = stfield.nextToken();
                        }
                        if (stfield.hasMoreTokens()) {
                            pffieldlist = stfield.nextToken();
                        }
                        if (pffieldlist.endsWith(")")) {
                            pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                        }
                    } else {
                        pffieldlist = "all";
                    }
                    if (xfield.equals("idexpattribute")) {
                        DbAccessExpAttribute tempIdexpattribute = new DbAccessExpAttribute(conn, sysUser, result.getString("idexpattribute"), pffieldlist, null, null);
                        // Outcome of the nested load: -17 means the referenced row is missing and
                        // the reference is cleared, 0 stores the object as both current and old
                        // value, and -19, this class's code for no id and no filter, is ignored.
                        // Any other code is copied here while this load still returns true.
                        if (tempIdexpattribute.errCode == -17) {
                            setMyDbAccessExpAttribute(null);
                            old_myDbAccessExpAttribute = null;
                            // is not in database
                        } else if (tempIdexpattribute.errCode == 0) {
                            // ok
                            setMyDbAccessExpAttribute(tempIdexpattribute);
                            old_myDbAccessExpAttribute = tempIdexpattribute;
                        } else if (tempIdexpattribute.errCode != -19) {
                            errCode = tempIdexpattribute.errCode;
                            errMess = tempIdexpattribute.errMess;
                        }
                    } else if (xfield.equals("idexprule")) {
                        DbAccessExpRule tempIdexprule = new DbAccessExpRule(conn, sysUser, result.getString("idexprule"), pffieldlist, null, null);
                        if (tempIdexprule.errCode == -17) {
                            setMyDbAccessExpRule(null);
                            old_myDbAccessExpRule = null;
                            // is not in database
                        } else if (tempIdexprule.errCode == 0) {
                            // ok
                            setMyDbAccessExpRule(tempIdexprule);
                            old_myDbAccessExpRule = tempIdexprule;
                        } else if (tempIdexprule.errCode != -19) {
                            errCode = tempIdexprule.errCode;
                            errMess = tempIdexprule.errMess;
                        }
                    }
                }
            }
            // public foreign keys
            if (publfkey != null && publfkey.length() > 0) {
                String pffieldlist = "";
                if (publfkey.equals("all")) {
                    publfkey = publicforeignkey.substring(1);
                }
                DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
                stok = new StringTokenizer(publfkey, ";");
                while (stok.hasMoreTokens()) {
                    xfield = stok.nextToken();
                    if (xfield == null || xfield.length() == 0) {
                        continue;
                    }
                    StringTokenizer stfield = null;
                    if (xfield.indexOf("(") > -1) {
                        stfield = new StringTokenizer(xfield, "(");
                        if (stfield.hasMoreTokens()) {
                            xfield = stfield.nextToken();
                        }
                        if (stfield.hasMoreTokens()) {
                            pffieldlist = stfield.nextToken();
                        }
                        if (pffieldlist.endsWith(")")) {
                            pffieldlist = pffieldlist.substring(0, pffieldlist.length() - 1);
                        }
                    } else {
                        pffieldlist = "all";
                    }
                    String orderby = null;
                    if (pffieldlist.indexOf("|") > -1) {
                        stfield = new StringTokenizer(pffieldlist, "|");
                        if (stfield.hasMoreTokens()) {
                            pffieldlist = stfield.nextToken();
                        }
                        if (stfield.hasMoreTokens()) {
                            orderby = stfield.nextToken();
                        }
                    }
                    // set foreign key statement
                    String pfTableName = publicforeignkeytable.get(xfield);
                    String pfkeyfield = "";
                    StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
                    if (staccess.hasMoreTokens()) {
                        pfTableName = staccess.nextToken();
                    }
                    if (staccess.hasMoreTokens()) {
                        pfkeyfield = staccess.nextToken();
                    }
                    String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
                    dsl.getDataSet(sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "expertanddecision");
                }
            }
            if (!this.read_with_client) {
                this.client = client_temp;
            }
            resSet.closeResultSet();
            resSet = null;
            if (myconn) {
                myDatabaseConnectionSet.connClose(conn);
            }
            return true;
        } else {
            if (myconn) {
                myDatabaseConnectionSet.connClose(conn);
            }
            errCode = -17;
            errMess = t4m.getMessage("msg0002", null);
            return false;
        }
    }

    /**
     * put data to sink
     */
    public boolean putToSink(DatabaseConnection conn) throws Exception {
        // Without a connection from the caller, one is opened with auto-commit off, then committed
        // on success or rolled back otherwise, and closed. Standard fields are stamped first, and
        // hasdata then chooses between updating the loaded row and inserting a new one.
        boolean ok = true;
        boolean ownconn = false;
        if (conn == null) {
            conn = myDatabaseConnectionSet.conn();
            conn.setAutoCommit(false);
            ownconn = true;
        }
        this.initializeStandardFields(); // keeps a given uniqueid, otherwise evaluates a new one
        try {
            if (hasdata) {
                ok = putCurrentDataToSink(conn);
            } else {
                ok = putNewDataToSink(conn);
            }
        } catch (Exception ex) {
            // Errors that have no message, or whose lower-cased message lacks the duplicate or
            // unique constraint wording, are logged with their call stack to the database system,
            // rolled back on conn whether or not the caller owns it, and rethrown wrapped. A key
            // clash instead yields -18, msg0104 and a false return; for example, a message
            // Duplicate entry contains duplicate once lower-cased.
            String message = ex.getMessage();
            if (message == null) {
                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();
                conn.rollback();
                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
                throw new Exception(ex);
            } else if (message.toLowerCase().indexOf("duplicate") < 0 && message.toLowerCase().indexOf("unique constraint or index violation") < 0) {
                conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
                conn.getDatabaseSystem().flushLog();
                conn.rollback();
                System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
                throw new Exception(ex);
            } else {
                errCode = -18;
                errMess = t4m.getMessage("msg0104", null);
                ok = false;
            }
        }

        // With a caller's connection nothing is committed or rolled back here, so the caller ends
        // the transaction according to the returned value.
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
     * put new data to sink
     */
    public boolean putNewDataToSink(DatabaseConnection conn) throws Exception {
        return putNewDataToSink(conn, new Boolean(true));
    }

    public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception {
        // Column names and literal values are built as two parallel lists that each start with a
        // comma, so they can be appended after the standard columns. sort is written on every
        // insert, the strings only when non-empty and the references only when set; the keys of
        // condition and operator are collected in key_words_used for setKeyWordsAsUsed.
        boolean ok = true;
        String insertFieldlist = "";
        String insertValuelist = "";
        // user defined fields
        insertFieldlist = insertFieldlist + ",sort";
        insertValuelist = insertValuelist + "," + Long.toString(sort);
        if (condition != null && condition.length() > 0) {
            insertFieldlist = insertFieldlist + ",condition";
            insertValuelist = insertValuelist + ",'" + condition + "'";
            key_words_used.add(condition);
        }
        if (operator != null && operator.length() > 0) {
            insertFieldlist = insertFieldlist + ",operator";
            insertValuelist = insertValuelist + ",'" + operator + "'";
            key_words_used.add(operator);
        }
        if (operand != null && operand.length() > 0) {
            insertFieldlist = insertFieldlist + ",operand";
            insertValuelist = insertValuelist + ",'" + t4st.replaceCharsWithSQL(operand) + "'";
        }
        // privatforeignkeys
        if (myDbAccessExpAttribute != null) {
            insertFieldlist = insertFieldlist + ",idexpattribute";
            insertValuelist = insertValuelist + ",'" + myDbAccessExpAttribute.getUniqueid() + "'";
        }
        if (myDbAccessExpRule != null) {
            insertFieldlist = insertFieldlist + ",idexprule";
            insertValuelist = insertValuelist + ",'" + myDbAccessExpRule.getUniqueid() + "'";
        }
        // check table content
        DbAccessCheckExpCondition test = new DbAccessCheckExpCondition(this.t4m);
        // The check receives the column list with a trailing comma, such as ,sort,condition, and
        // true for a new row; on failure its code and message are copied and nothing is written.
        if (!test.checkData(this, true, insertFieldlist + ",")) {
            errCode = test.errCode;
            errMess = test.errMess;
            return false;
        }
        // set SQL insert statements
        String valueFields = "";
        String insertFields = "";
        String sqlStatement = "";


        // An unset changed or changedfrom becomes the SQL literal null, and quotes are added only
        // around a present changedfrom.
        String temp_changed = "null";
        Date temp_changed_date = getChanged();
        if (temp_changed_date != null) {
            temp_changed = Long.toString(temp_changed_date.getTime());
        }
        String temp_changedfrom = getChangedfrom();
        if (temp_changedfrom == null) {
            temp_changedfrom = "null";
        } else {
            temp_changedfrom = "'" + temp_changedfrom + "'";
        }

        // Because sort is appended unconditionally, this list is never empty and the insert runs
        // on every call that passes the check. created.getTime() needs created to be set, which
        // initializeStandardFields does for a new row.
        if (insertFieldlist.length() > 0) {
            insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + (insertFieldlist.length() > 0 ? insertFieldlist : "");
            valueFields = "'" + uniqueid + "',"
                    + Long.toString(version) + ","
                    + Long.toString(created.getTime()) + ",'"
                    + creator + "',"
                    + temp_changed + ","
                    + temp_changedfrom + ","
                    + Integer.toString(inuse) + ",'"
                    + getClient() + "'"
                    + (insertValuelist.length() > 0 ? insertValuelist : "");

            // Example of the result: INSERT INTO ExpCondition
            // (uniqueid,version,created,creator,changed,changedfrom,inuse,client,sort,condition)
            // VALUES ('u1',0,1000,'usr',null,null,0,'c1',5,'k1').
            sqlStatement = "INSERT INTO ExpCondition (" + insertFields + ") VALUES (" + valueFields + ")";
            conn.connectionlog("DbAccessExpCondition", "sql statement", sqlStatement);
            // Keyword keys are marked as used on the same connection before the row itself is
            // written.
            setKeyWordsAsUsed(conn);
            PreparedStatement ps;
            ps = conn.prepareStatement(sqlStatement);
            int psndx = 0;

            ps.execute();
            ps.close();
        }
        // ok is not set false anywhere in this method, so reaching here means success, reported as
        // 100 with msg0006.
        if (ok) {
            errCode = 100;
            errMess = t4m.getMessage("msg0006", null);
        }
        return ok;
    }

    /**
     * put existing data to sink
     */
    public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception {
        // The standard columns are in every SET list and need changed to be set, which
        // initializeStandardFields does for a loaded row. User fields and references are added
        // only when hasChanged reports a difference; a sort changed to 5 adds ,sort=5.
        boolean ok = true;

        String sqlStatement = "UPDATE ExpCondition SET version=" + Long.toString(version)
                + ",changed=" + Long.toString(changed.getTime())
                + ",changedfrom='" + changedfrom
                + "',inuse=" + Integer.toString(inuse);
        String updateFieldlist = "";

        // user defined fields
        if (this.hasChanged("sort")) {
            updateFieldlist = updateFieldlist + ",sort";
            sqlStatement = sqlStatement + ",sort=" + Long.toString(sort);
        }
        if (this.hasChanged("condition")) {
            updateFieldlist = updateFieldlist + ",condition";
            sqlStatement = sqlStatement + ",condition='" + condition + "'";
            key_words_used.add(condition);
        }
        if (this.hasChanged("operator")) {
            updateFieldlist = updateFieldlist + ",operator";
            sqlStatement = sqlStatement + ",operator='" + operator + "'";
            key_words_used.add(operator);
        }
        if (this.hasChanged("operand")) {
            updateFieldlist = updateFieldlist + ",operand";
            sqlStatement = sqlStatement + (operand == null ? ",operand=null" : ",operand='" + t4st.replaceCharsWithSQL(operand) + "'");
        }
        // private foreign keys
        if (this.hasChanged("idexpattribute")) {
            updateFieldlist = updateFieldlist + ",idexpattribute";
            sqlStatement = sqlStatement + ",idexpattribute=" + (myDbAccessExpAttribute == null ? "null" : "'" + myDbAccessExpAttribute.getUniqueid() + "'");
        }
        if (this.hasChanged("idexprule")) {
            updateFieldlist = updateFieldlist + ",idexprule";
            sqlStatement = sqlStatement + ",idexprule=" + (myDbAccessExpRule == null ? "null" : "'" + myDbAccessExpRule.getUniqueid() + "'");
        }
        // check table content
        DbAccessCheckExpCondition test = new DbAccessCheckExpCondition(this.t4m);
        // false tells the check this is an update, and the list holds only the changed columns.
        if (!test.checkData(this, false, updateFieldlist + ",")) {
            errCode = test.errCode;
            errMess = test.errMess;
            return false;
        }
        // If no user field or reference differs from its loaded value, no statement runs, so the
        // new version and change stamp stay in memory only and the method still reports 101.
        if (updateFieldlist.length() > 0) {
            sqlStatement = sqlStatement + " WHERE uniqueid=?";
            conn.connectionlog("DbAccessExpCondition", "sql statement", sqlStatement);
            setKeyWordsAsUsed(conn);
            PreparedStatement ps;
            ps = conn.prepareStatement(sqlStatement);
            int psndx = 0;
            ps.setString(++psndx, uniqueid);

            int count = ps.executeUpdate();
            ps.close();
            // A count of zero means no row with this uniqueid exists, reported as -12 with
            // msg0003.
            if (count == 0) {
                ok = false;
                errCode = -12;
                errMess = t4m.getMessage("msg0003", null);
            }
        }
        if (ok) {
            errCode = 101;
            errMess = t4m.getMessage("msg0007", null);
        }
        return ok;
    }

    /**
     * delete current data in sink
     */
    public boolean deleteInSink(DatabaseConnection conn) throws Exception {
        // Only a loaded object with a non-empty uniqueid can be deleted, giving -15 or -16
        // otherwise. An own connection runs with auto-commit off and is committed after the
        // protocol entries are written; with a caller's connection nothing is committed and no
        // protocol entry is written here.
        boolean ok = true;
        if (!hasdata) {
            errCode = -15;
            errMess = t4m.getMessage("msg0004", null);
            return false;
        }
        if (uniqueid == null || (uniqueid != null && uniqueid.length() == 0)) {
            errCode = -16;
            errMess = t4m.getMessage("msg0005", null);
            return false;
        } else {
            boolean ownconn = false;
            if (conn == null) {
                conn = myDatabaseConnectionSet.conn();
                conn.setAutoCommit(false);
                ownconn = true;
            }
            ArrayList report_delete = new ArrayList();
            // public foreign keys
            if (publfkey4load != null && publfkey4load.length() > 1) {
                String pffieldlist = "";
                String publfkey = publfkey4load;
                DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
                StringTokenizer stok;
                String xfield;
                stok = new StringTokenizer(publfkey, ";");
                while (stok.hasMoreTokens()) {
                    xfield = stok.nextToken();
                    // set foreign key statement
                    String pfTableName = publicforeignkeytable.get(xfield);
                    String pfkeyfield = "";
                    StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
                    if (staccess.hasMoreTokens()) {
                        pfTableName = staccess.nextToken();
                    }
                    if (staccess.hasMoreTokens()) {
                        pfkeyfield = staccess.nextToken();
                    }
                    String sql = pfkeyfield + " = '" + uniqueid + "'";
                    ArrayList keyList = dsl.getDataSet(sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");
                    int daclen = keyList.size();
                    for (int dacndx = 0; dacndx < daclen; dacndx++) {
                    }
                }
            }
            String sqlStatement = "DELETE FROM ExpCondition WHERE uniqueid=?";
            conn.connectionlog("DbAccessExpCondition", "sql statement", sqlStatement);
            PreparedStatement s = conn.prepareStatement(sqlStatement);
            s.setString(1, uniqueid);
            s.execute();
            s.close();
            if (ownconn) {
                if (ok) {
                    reportDelete(report_delete);
                    conn.commit();
                } else {
                    conn.rollback();
                }
                myDatabaseConnectionSet.connClose(conn);
            }
            errCode = 102;
            errMess = t4m.getMessage("msg0008", null);
            return ok;
        }
    }

    /**
     * Nothing is logged while the inherited protocol flag is off. Each entry has the form
     * table|uid, so ExpRule|u7 gives table ExpRule and uid u7 and gets its own protocol record;
     * the deleted row itself is logged last.
     */
    private void reportDelete(ArrayList report_delete) throws Exception {
        if (!this.protocol) {
            return;
        }
        if (report_delete != null && report_delete.size() > 0) {
            int len = report_delete.size();
            for (int ndx = 0; ndx < len; ndx++) {
                String sentence = (String) report_delete.get(ndx);
                String tablename = "";
                String tableuid = "";
                StringTokenizer st = new StringTokenizer(sentence, "|");
                if (st.hasMoreTokens()) {
                    tablename = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    tableuid = st.nextToken();
                }
                putProtocolToSink(tablename, tableuid);
            }
        }
        putProtocolToSink(dbtablename, uniqueid);
    }

    private void putProtocolToSink(String tablename, String tableuid) throws Exception {
        // Builds one protocol record under a List4SysUser made from values of the current user and
        // stores it through the record's own putToSink with no connection passed in.
        DbAccessProtocol xprotocol = new DbAccessProtocol(
                new List4SysUser(null, sysUser.getUserUniqueid(), sysUser.getUserUserid(), sysUser.getUserName(),
                sysUser.getUserLanguageCode(), 1, null, null, null, sysUser.getClientUniqueid(),
                null, null, null, sysUser.getClientDbsystemforen4e(), null),
                null, "all", null, null);
        // The table name is cut to 30 characters and the user id to 35, so a 40-character table
        // name keeps only its first 30.
        if (tablename.length() > 30) {
            tablename = tablename.substring(0, 30);
        }
        xprotocol.setName(tablename);
        xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
        xprotocol.setActiondate(new Date());
        xprotocol.setTableuid(tableuid);
        String the_user = sysUser.getUserUserid();
        if (the_user.length() > 35) {
            the_user = the_user.substring(0, 35);
        }
        xprotocol.setShorttext(the_user);
        // The fingerprint joins name, protocol type, action time in milliseconds, short text and
        // table uid, so it changes whenever any of them does. It is digested with the SHA
        // algorithm, which the standard Java providers map to SHA-1, over the bytes of the
        // platform default encoding.
        String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() +
                Long.toString(xprotocol.getActiondate().getTime()) +
                xprotocol.getShorttext() + xprotocol.getTableuid();
        MessageDigest md = MessageDigest.getInstance("SHA");
        byte[] digest = md.digest(pattern4fingerprint.getBytes());
        String key = "";
        int len = digest.length;
        // Each byte is masked with 0xFF to its unsigned value before hex conversion, so a byte of
        // -1 becomes 255 and appends ff.
        for (int i = 0; i < len; i++) {
            key = key + Integer.toHexString(digest[i] & 0xFF);
        }
        xprotocol.setText(key);
        xprotocol.putToSink(null);
    }

    private void initializeStandardFields() {
        // For a loaded row, the version goes up by one, for example from 3 to 4, and the change
        // stamp and user are set. A new row starts at version 0 with a creation stamp and no
        // change stamp, keeping a caller's uniqueid unless it is blank, in which case a
        // java.rmi.server.UID string is generated; inuse is reset to 0 in both cases.
        if (hasdata) {
            version++;
            changed = new Date();
            changedfrom = sysUser.getUserUniqueid();
            inuse = 0;
        } else {
            uniqueid = (uniqueid == null || uniqueid.trim().length() == 0 ? new UID().toString() : uniqueid);
            version = 0;
            created = new Date();
            creator = sysUser.getUserUniqueid();
            changed = null;
            changedfrom = null;
            inuse = 0;
        }
    }

    private void resetFields() throws Exception {
        // Clears every standard field except client, each user field together with its old_ twin,
        // and both references, so fields left out of a partial load read as 0 or null and as
        // unchanged.
        uniqueid = null;
        version = 0;
        created = null;
        creator = null;
        changed = null;
        changedfrom = null;
        inuse = 0;
        this.sort = 0;
        this.old_sort = 0;
        this.condition = null;
        this.old_condition = null;
        this.operator = null;
        this.old_operator = null;
        this.operand = null;
        this.old_operand = null;
        this.myDbAccessExpAttribute = null;
        this.old_myDbAccessExpAttribute = null;
        this.myDbAccessExpRule = null;
        this.old_myDbAccessExpRule = null;
    }

    /**
     * get data for user interaction of elements
     * -------------------------------------------------------------------------
     * datatype can be: label, type, length, needed
     * possible values for elements:
     * 1) type: long, key, char, privateforeignkey
     * 2) length: number
     * 3) needed: yes, no
     * -------------------------------------------------------------------------
    */
    public String getDefData(String fieldname, String datatype)
    throws Exception {
        // Unknown field names or datatypes give an empty string. Labels come from
        // getTranslationText with indexes 32 to 35, and the two reference columns have no label,
        // so asking for the label of idexprule returns empty, while the length of operand returns
        // 35.
        if (datatype.equals("label")) {
            if (fieldname.equals("sort")) {
                return getTranslationText(32);
            }
            if (fieldname.equals("condition")) {
                return getTranslationText(33);
            }
            if (fieldname.equals("operator")) {
                return getTranslationText(34);
            }
            if (fieldname.equals("operand")) {
                return getTranslationText(35);
            }
        } else if (datatype.equals("type")) {
            if (fieldname.equals("sort")) {
                return "long";
            }
            if (fieldname.equals("condition")) {
                return "key";
            }
            if (fieldname.equals("operator")) {
                return "key";
            }
            if (fieldname.equals("operand")) {
                return "char";
            }
            if (fieldname.equals("idexpattribute")) {
                return "privateforeignkey";
            }
            if (fieldname.equals("idexprule")) {
                return "privateforeignkey";
            }
        } else if (datatype.equals("length")) {
            if (fieldname.equals("sort")) {
                return "20";
            }
            if (fieldname.equals("condition")) {
                return "35";
            }
            if (fieldname.equals("operator")) {
                return "35";
            }
            if (fieldname.equals("operand")) {
                return "35";
            }
            if (fieldname.equals("idexpattribute")) {
                return "35";
            }
            if (fieldname.equals("idexprule")) {
                return "35";
            }
        } else if (datatype.equals("needed")) {
            if (fieldname.equals("sort")) {
                return "yes";
            }
            if (fieldname.equals("condition")) {
                return "yes";
            }
            if (fieldname.equals("operator")) {
                return "yes";
            }
            if (fieldname.equals("operand")) {
                return "yes";
            }
            if (fieldname.equals("idexpattribute")) {
                return "no";
            }
            if (fieldname.equals("idexprule")) {
                return "no";
            }
        }
        return "";
    }

    /**
     * set the field as string (this method can be used to fill the fields)
     */
    public void setFieldAsString(String fieldname, String value)
                throws Exception {
        // Blank or whitespace-only input becomes null before assignment, so a text field set to
        // spaces ends up null, sort and inuse end up 0, and changed becomes the epoch start.
        // created goes through the locale-aware t4n converter, while changed expects plain
        // milliseconds.
        if (value != null) {
            value = value.trim();
            if (value.length() == 0) {
                value = null;
            }
        }
        try {
            if (fieldname.equals("uniqueid")) {
                uniqueid = value;
            } else if (fieldname.equals("version")) {
                version = Long.parseLong((value == null ? "0" : value));
            } else if (fieldname.equals("created")) {
                created = new Date(t4n.getString2Long((value == null ? "0" : value), SystemService.getLocaleDef()));
            } else if (fieldname.equals("creator")) {
                creator = value;
            } else if (fieldname.equals("changed")) {
                changed = new Date(Long.parseLong((value == null ? "0" : value)));
            } else if (fieldname.equals("changedfrom")) {
                changedfrom = value;
            } else if (fieldname.equals("inuse")) {
                inuse = (value == null ? 0 : Integer.parseInt(value));
            } else if (fieldname.equals("client")) {
                client = value;
            } else if (fieldname.equals("sort")) {
                sort = (value == null ? 0 : t4n.getString2Long(value, SystemService.getLocaleDef()));
            } else if (fieldname.equals("condition")) {
                condition = (value == null ? null : value);
            } else if (fieldname.equals("operator")) {
                operator = (value == null ? null : value);
            } else if (fieldname.equals("operand")) {
                operand = (value == null ? null : value);
            } else if (fieldname.equals("idexpattribute")) {
                // A reference is set by loading the referenced row with all fields; on any
                // non-zero code that code and its message are copied and the current reference
                // stays as it was.
                DbAccessExpAttribute temp = new DbAccessExpAttribute(sysUser, value, "all", null, null);
                if (temp.errCode == 0) {
                    // ok
                    this.setMyDbAccessExpAttribute(temp);
                } else {
                    errCode = temp.errCode;
                    errMess = temp.errMess;
                }
            } else if (fieldname.equals("idexprule")) {
                DbAccessExpRule temp = new DbAccessExpRule(sysUser, value, "all", null, null);
                if (temp.errCode == 0) {
                    // ok
                    this.setMyDbAccessExpRule(temp);
                } else {
                    errCode = temp.errCode;
                    errMess = temp.errMess;
                }
            }
        } catch (ParseException ex) {
            errCode = -20;
            errMess = t4m.getMessage("msg0121", this.getDefData(fieldname, "label"));
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * get binary field
     */
    public byte[] getBlobField(String fieldname)
            throws Exception {
        // The table has no binary columns, so every name gives null.
        return null;
    }

    /**
     * get the field as string (this method is used to read the fields)
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey)
            throws Exception {
        // Null fields read as empty strings. For condition and operator, getkey true returns the
        // stored key and false its keyword name; getkey is unboxed there, so it must not be null
        // for those two. Dates come back through Date.toString, not as the milliseconds that
        // setFieldAsString accepts for changed.
        if (fieldname.equals("uniqueid")) {
            return (uniqueid == null ? "" : uniqueid);
        } else if (fieldname.equals("version")) {
            return Long.toString(version);
        } else if (fieldname.equals("created")) {
            return (created == null ? "" : created.toString());
        } else if (fieldname.equals("creator")) {
            return (creator == null ? "" : creator);
        } else if (fieldname.equals("changed")) {
            return (changed == null ? "" : changed.toString());
        } else if (fieldname.equals("changedfrom")) {
            return (changedfrom == null ? "" : changedfrom);
        } else if (fieldname.equals("inuse")) {
            return Integer.toString(inuse);
        } else if (fieldname.equals("client")) {
            return (client == null ? "" : client);
        } else if (fieldname.equals("sort")) {
            return Long.toString(sort);
        } else if (fieldname.equals("condition")) {
            if (getkey) {
                return (condition == null ? "" : condition);
            } else {
                return (condition == null ? "" : this.getKeyWord(condition));
            }
        } else if (fieldname.equals("operator")) {
            if (getkey) {
                return (operator == null ? "" : operator);
            } else {
                return (operator == null ? "" : this.getKeyWord(operator));
            }
        } else if (fieldname.equals("operand")) {
            return (operand == null ? "" : operand);
        } else if (fieldname.equals("idexpattribute")) {
            return (this.getMyDbAccessExpAttribute() == null ? "" : this.getMyDbAccessExpAttribute().getUniqueid());
        } else if (fieldname.equals("idexprule")) {
            return (this.getMyDbAccessExpRule() == null ? "" : this.getMyDbAccessExpRule().getUniqueid());
        }
        return "";
    }

    /**
     * has the field changed
     */
    public boolean hasChanged(String fieldname)
                throws Exception {
        // Strings count as changed when exactly one side is null or both are set and differ: k1
        // against k1 is unchanged, while null against k1 is changed. References are compared by
        // identity, and an unknown name gives false.
        if (fieldname.equals("sort")) {
            if (sort != old_sort) {
                return true;
            }
        } else if (fieldname.equals("condition")) {
            if (condition != null || old_condition != null) {
                if (condition == null && old_condition != null || condition != null && old_condition == null) {
                    return true;
                } else if (!condition.equals(old_condition)) {
                    return true;
                }
            }
        } else if (fieldname.equals("operator")) {
            if (operator != null || old_operator != null) {
                if (operator == null && old_operator != null || operator != null && old_operator == null) {
                    return true;
                } else if (!operator.equals(old_operator)) {
                    return true;
                }
            }
        } else if (fieldname.equals("operand")) {
            if (operand != null || old_operand != null) {
                if (operand == null && old_operand != null || operand != null && old_operand == null) {
                    return true;
                } else if (!operand.equals(old_operand)) {
                    return true;
                }
            }
        } else if (fieldname.equals("idexpattribute")) {
            if (this.myDbAccessExpAttribute != this.old_myDbAccessExpAttribute) {
                return true;
            }
        } else if (fieldname.equals("idexprule")) {
            if (this.myDbAccessExpRule != this.old_myDbAccessExpRule) {
                return true;
            }
        }
        return false;
    }

    public ArrayList getDataSet(String addsqlorder) throws Exception {
        // gives back the data set (loads alone - not in the current transaction)
        DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
        // Uses the field lists, keys and filter stored by the last initiate or loadFromTable, with
        // addsqlorder passed in the ordering position.
        ArrayList dataSet = dbl.getDataSet(sysUser, dbtablename, fields4load, privfkey4load, publfkey4load, sqlAdd, addsqlorder, "expertanddecision");
        return dataSet;
    }

    public String getTranslationText(int ndx) throws Exception {
        // Only German and English texts exist here; any other language, or an index outside 32 to
        // 35, yields no text available.
        if (sysUser.getUserLanguageCode().equals("de")) {
            if (ndx == 32) {
                return "Sortierfeld";
            }
            if (ndx == 35) {
                return "Operand";
            }
            if (ndx == 34) {
                return "Operator";
            }
            if (ndx == 33) {
                return "Bedingung";
            }
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            if (ndx == 32) {
                return "Sort Field";
            }
            if (ndx == 35) {
                return "Operand";
            }
            if (ndx == 34) {
                return "Operator";
            }
            if (ndx == 33) {
                return "Condition";
            }
        }
        return "no text available";
    }

    public String getKeyWord(String uid) throws Exception {
        // Resolves a keyword uid to its name for the current user through Tool4DbDatabase;
        // getFieldAsStringKey uses this for condition and operator.
        Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
        return t4db.getKeyWordNameByUid(uid);
    }

    public ArrayList getKeyWordList(String keyset, String dontshowaskey) throws Exception {
        // Passes keyset and dontshowaskey straight to Tool4DbDatabase and returns its list of
        // keyword names.
        Tool4DbDatabase t4db = new Tool4DbDatabase(sysUser);
        return t4db.getKeyWordNameList(keyset, dontshowaskey);
    }
}

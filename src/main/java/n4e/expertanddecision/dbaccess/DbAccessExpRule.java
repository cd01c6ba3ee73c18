/*
 * Maps one row of the ExpRule table to an object and writes it back. Loading selects a single row
 * by unique id, extra SQL or both. It fills the rule fields and, on request, the linked ExpSystem
 * record and the list of ExpCondition rows whose idexprule points at this rule. Every value read
 * is also kept in an old_ twin, and hasChanged compares the pairs so an update sends only edited
 * columns. putToSink stamps version and audit fields, then inserts or updates depending on
 * hasdata, committing or rolling back only when it opened the connection itself. deleteInSink
 * removes child conditions before the rule and may log protocol rows carrying a SHA fingerprint.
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
 * Each rule column has a current field and an old_ twin. The twins are set from the database in
 * loadFromTable and cleared by the constructors and resetFields. That is what lets hasChanged
 * report exactly the edits made since the last load.
 */
public class DbAccessExpRule extends DbAccess {
   private long ruleid;
   private long old_ruleid;
   private int enabled;
   private int old_enabled;
   private String description;
   private String old_description;
   private double priorprob;
   private double old_priorprob;
   /**
    * Holds DbAccessExpCondition objects (the write paths cast every element to that type).
    * Constructors leave it null and resetFields makes it an empty list. It is filled only when the
    * idexpcondition public key is loaded.
    */
   private ArrayList myDbAccessExpCondition;
   private ArrayList old_myDbAccessExpCondition;
   /**
    * Only this object's uniqueid reaches the idexpsystem column. Change detection compares it by
    * reference with old_myDbAccessExpSystem, so assigning a different object for the same row
    * still counts as a change.
    */
   private DbAccessExpSystem myDbAccessExpSystem;
   private DbAccessExpSystem old_myDbAccessExpSystem;

   public void setRuleid(long input) {
      this.ruleid = input;
   }

   public long getRuleid() {
      return this.ruleid;
   }

   public void setEnabled(int input) {
      this.enabled = input;
   }

   public int getEnabled() {
      return this.enabled;
   }

   public void setDescription(String input) {
      this.description = input;
   }

   public String getDescription() {
      return this.description;
   }

   public void setPriorprob(double input) {
      this.priorprob = input;
   }

   public double getPriorprob() {
      return this.priorprob;
   }

   public void setMyDbAccessExpCondition(ArrayList input) {
      this.myDbAccessExpCondition = input;
   }

   public ArrayList getMyDbAccessExpCondition() {
      return this.myDbAccessExpCondition;
   }

   public void setMyDbAccessExpSystem(DbAccessExpSystem input) {
      this.myDbAccessExpSystem = input;
   }

   public DbAccessExpSystem getMyDbAccessExpSystem() {
      return this.myDbAccessExpSystem;
   }

   /**
    * Without a system user, setWorkFields sets only the table metadata lists. The database name,
    * connection set and protocol stay untouched, and no message tool is created here.
    */
   public DbAccessExpRule() {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      this.setWorkFields();
   }

   /**
    * Chooses the message tool from the user's language code. Any code other than de, en, fr, es or
    * gr falls back to English. No row is loaded.
    */
   public DbAccessExpRule(List4SysUser p_user) {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      this.setSystemUser(p_user);
      if (p_user.getUserLanguageCode().equals("de")) {
         this.t4m = new Tool4DbMessages_de(this.dbtablename);
      } else if (p_user.getUserLanguageCode().equals("en")) {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      } else if (p_user.getUserLanguageCode().equals("fr")) {
         this.t4m = new Tool4DbMessages_fr(this.dbtablename);
      } else if (p_user.getUserLanguageCode().equals("es")) {
         this.t4m = new Tool4DbMessages_es(this.dbtablename);
      } else if (p_user.getUserLanguageCode().equals("gr")) {
         this.t4m = new Tool4DbMessages_gr(this.dbtablename);
      } else {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      }

   }

   /**
    * Loads the row with this uniqueid on a connection taken from the connection set.
    * read_with_client is true, so the user's client is added to the WHERE clause.
    */
   public DbAccessExpRule(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
   }

   /**
    * A non-null connection is reused and myconn is cleared, so loadFromTable neither fetches nor
    * closes a connection. With null, the inherited connection settings are used unchanged.
    */
   public DbAccessExpRule(DatabaseConnection p_conn, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      // Must happen before initiate, because loadFromTable decides whether to open and close a
      // connection from myconn.
      if (p_conn != null) {
         this.conn = p_conn;
         this.myconn = false;
      }

      this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
   }

   /**
    * sqlAdd is ANDed into the WHERE clause as its own parenthesised term. With a null uniqueid,
    * sqlAdd alone selects the row, but the load still fails unless exactly one row matches.
    */
   public DbAccessExpRule(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
   }

   public DbAccessExpRule(DatabaseConnection p_conn, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = "";
      this.old_description = "";
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = null;
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
      if (p_conn != null) {
         this.conn = p_conn;
         this.myconn = false;
      }

      this.initiate(sysUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
   }

   /**
    * Stores the load parameters so getDataSet and deleteInSink can reuse them later. It registers
    * where the foreign keys live, then loads and keeps the outcome in success. The message tool
    * must exist before loadFromTable, because every error path reads a message from it.
    */
   public void initiate(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception {
      this.read_with_client = read_with_client;
      this.setSystemUser(sysUser);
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

      this.fields4load = fieldlist;
      this.privfkey4load = privfkey;
      this.publfkey4load = publfkey;
      this.sqlAdd = sqlAdd;
      // Map values have the form "Table|column". Here it means ExpCondition rows whose idexprule
      // column holds this rule's uniqueid. loadFromTable and deleteInSink split on "|" to build
      // that filter.
      this.publicforeignkeytable.put("idexpcondition", "ExpCondition|idexprule");
      this.privateforeignkeytable.put("idexpsystem", "ExpSystem|null");
      this.success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
   }

   /**
    * The name lists are wrapped in their separator at both ends, for example
    * ",ruleid,enabled,description,priorprob,". Readers drop the leading separator with
    * substring(1) before use.
    */
   public void setWorkFields() {
      this.dbtablename = "ExpRule";
      // The database name and connection set come from the user's client. Without a user they keep
      // their previous values.
      if (this.sysUser != null) {
         this.databasename = this.sysUser.getClientDbsystemforeclient();
         this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);
         this.setProtocol(this.dbtablename);
      }

      this.tblnameofprivk = ",ExpSystem,";
      this.tblnameofpublvk = ",ExpCondition,";
      this.keynameofpublvk = ",idexprule,";
      this.tblnameofownerfield = ",";
      this.indivTableFields = ",ruleid,enabled,description,priorprob,";
      this.privateforeignkey = ";idexpsystem;";
      this.publicforeignkey = ";idexpcondition;";
   }

   /**
    * Builds one SELECT over the eight standard columns, the requested rule columns and the
    * requested private key columns. It reads columns by position from 9 onwards, then loads linked
    * records. It returns false with errCode -19 when neither uniqueid nor sqlAdd is given, and -17
    * when the query does not yield exactly one row. Otherwise it returns true, even if a linked
    * ExpSystem failed to load, in which case errCode carries that failure.
    */
   public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception {
      this.errCode = 0;
      this.errMess = "";
      this.fields4load = fieldlist;
      this.privfkey4load = privfkey;
      this.publfkey4load = publfkey;
      this.sqlAdd = sqlAdd;
      this.hasdata = false;
      // An owned connection is closed on both early returns and at the normal end.
      if (this.myconn) {
         this.conn = this.myDatabaseConnectionSet.conn();
      }

      DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename, this.conn);
      String sqlFieldlist = "";
      String sqlPrivfkey = "";
      // "all" expands to every rule column, for example "ruleid,enabled,description,priorprob,".
      // The trailing comma is absorbed by the joining steps below.
      if (fieldlist != null && fieldlist.equals("all")) {
         sqlFieldlist = this.indivTableFields.substring(1);
      } else if (fieldlist != null) {
         sqlFieldlist = fieldlist;
      } else {
         sqlFieldlist = "";
      }

      if (privfkey != null && privfkey.equals("all")) {
         sqlPrivfkey = this.privateforeignkey.substring(1);
      } else if (privfkey != null) {
         int pos = privfkey.indexOf("(");
         StringTokenizer stok;
         String xfield;
         if (pos >= 0) {
            // strip the sub field lists "(...)" from the foreign key names
            for(stok = new StringTokenizer(privfkey, ";"); stok.hasMoreTokens(); sqlPrivfkey = sqlPrivfkey + "," + xfield) {
               xfield = stok.nextToken();
               pos = xfield.indexOf("(");
               if (pos >= 0) {
                  xfield = xfield.substring(0, pos);
               }
            }

            sqlPrivfkey = sqlPrivfkey.substring(1);
         } else {
            // Without parentheses only the separator needs changing, so "x;y" becomes "x,y".
            sqlPrivfkey = this.t4st.replaceToken(privfkey, ";", ",");
         }
      } else {
         sqlPrivfkey = "";
      }

      StringTokenizer stok = null;
      // The standard columns come first so positions 1 to 8 are fixed for the reads below.
      // Example: sqlFieldlist "ruleid,enabled," plus sqlPrivfkey "idexpsystem" gives
      // ",uniqueid,...,client,ruleid,enabled,idexpsystem,".
      String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
      if (workingSqlFieldlist.endsWith(",")) {
         workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? sqlPrivfkey : "") + ",";
      } else {
         workingSqlFieldlist = workingSqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "") + ",";
      }

      // Drops the leading and trailing comma. A second trailing comma is left when the field list
      // already ended in one and no private key was added, for example "...enabled,,". The next
      // step removes that one too.
      int len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(1, len - 1);
      if (workingSqlFieldlist.endsWith(",")) {
         len = workingSqlFieldlist.length();
         workingSqlFieldlist = workingSqlFieldlist.substring(0, len - 1);
      }

      // Runs before the id checks, so a failed load leaves a blank object with an empty condition
      // list.
      this.resetFields();
      if (uniqueid == null && sqlAdd == null) {
         if (this.myconn) {
            this.myDatabaseConnectionSet.connClose(this.conn);
         }

         this.errCode = -19;
         this.errMess = this.t4m.getMessage("msg0001", null);
         return false;
      } else {
         // With read_with_client false, the client filter is dropped for this query only; the
         // value is put back before the successful return.
         String client_temp = this.client;
         if (!this.read_with_client) {
            this.client = null;
         }

         // Each non-empty part becomes a parenthesised term, and the terms are joined with AND.
         // Example: client "C1", uniqueid "U1" and no sqlAdd give " WHERE (client='C1') AND
         // (uniqueid='U1')". All three empty gives no WHERE at all, but that case cannot reach
         // here because uniqueid or sqlAdd is non-null.
         String where1 = this.client != null && this.client.length() > 0 ? "client='" + this.client + "'" : "";
         String where2 = uniqueid != null && uniqueid.length() > 0 ? "uniqueid='" + uniqueid + "'" : "";
         String where3 = sqlAdd != null && sqlAdd.length() > 0 ? sqlAdd : "";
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

         String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM " + "ExpRule" + " " + where;
         this.conn.connectionlog("DbAccessExpRule", "sql statement", sqlStatement);
         ResultSet result = resSet.getResultSet(sqlStatement);
         // Exactly one row is required. No row fails next(). Several rows fail isLast(). Both
         // cases report -17.
         if (!result.next() || !result.isFirst() || !result.isLast()) {
            if (this.myconn) {
               this.myDatabaseConnectionSet.connClose(this.conn);
            }

            this.errCode = -17;
            this.errMess = this.t4m.getMessage("msg0002", null);
            return false;
         }

         this.hasdata = true;
         this.setUniqueid(result.getString(1));
         this.setVersion(result.getLong(2));
         // created and changed are stored as millisecond longs. JDBC getLong returns 0 for SQL
         // NULL, so a missing value becomes the 1970 epoch date.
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
         // The remaining columns are read in the order they were appended to the SELECT: the rule
         // fields first, then the private keys. That keeps i aligned with each token. With "all",
         // the doubled comma in "...priorprob,,idexpsystem" is harmless because StringTokenizer
         // skips empty tokens, so idexpsystem lands at index 13.
         int i = 9;
         workingSqlFieldlist = sqlFieldlist + (sqlPrivfkey.length() > 0 ? "," + sqlPrivfkey : "");
         String xfield;
         long value;
         int valuei;
         double valued;
         String valuestr;
         DatabaseDatasetLoader dsl;
         String keyname;
         DbAccessExpSystem tempIdexpsystem;
         for(stok = new StringTokenizer(workingSqlFieldlist, ","); stok.hasMoreTokens(); ++i) {
            xfield = stok.nextToken();
            if (xfield.equals("ruleid")) {
               value = result.getLong(i);
               this.setRuleid(value);
               this.old_ruleid = value;
            } else if (xfield.equals("enabled")) {
               valuei = result.getInt(i);
               this.setEnabled(valuei);
               this.old_enabled = valuei;
            } else if (xfield.equals("description")) {
               // SQL NULL becomes "". Stored text is passed through replaceSQLWithChars, while
               // writes use replaceCharsWithSQL.
               valuestr = result.getString(i) == null ? "" : this.t4st.replaceSQLWithChars(result.getString(i));
               this.setDescription(valuestr);
               this.old_description = valuestr;
            } else if (xfield.equals("priorprob")) {
               valued = result.getDouble(i);
               this.setPriorprob(valued);
               this.old_priorprob = valued;
            } else if (xfield.equals("idexpsystem")) {
               // loaded below with the private foreign keys
            }
         }

         String recordname;
         String pffieldlist;
         // For each requested private key, the linked record is loaded on the same connection. It
         // uses the idexpsystem value read by column name from this row, and that column is
         // present because the private keys were added to the SELECT.
         if (privfkey != null && privfkey.length() > 0) {
            pffieldlist = "";
            if (privfkey.equals("all")) {
               privfkey = this.privateforeignkey.substring(1);
            }

            stok = new StringTokenizer(privfkey, ";");
            while (stok.hasMoreTokens()) {
               recordname = stok.nextToken();
               if (recordname != null && recordname.length() != 0) {
                  // Example: "idexpsystem(name,info)" splits on "(" into "idexpsystem" and
                  // "name,info)". The closing parenthesis is then dropped. Without parentheses the
                  // linked record loads all fields.
                  if (recordname.indexOf("(") > -1) {
                     StringTokenizer stfield = new StringTokenizer(recordname, "(");
                     if (stfield.hasMoreTokens()) {
                        recordname = stfield.nextToken();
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

                  if (recordname.equals("idexpsystem")) {
                     tempIdexpsystem = new DbAccessExpSystem(this.conn, this.sysUser, result.getString("idexpsystem"), pffieldlist, null, null);
                     // -17 (no such row) clears the link and 0 sets it. -19 occurs when the stored
                     // id is NULL, and it leaves the link as reset. Any other code is copied into
                     // this object, while the method still returns true.
                     if (tempIdexpsystem.errCode == -17) {
                        this.setMyDbAccessExpSystem(null);
                        this.old_myDbAccessExpSystem = null;
                     } else if (tempIdexpsystem.errCode == 0) {
                        this.setMyDbAccessExpSystem(tempIdexpsystem);
                        this.old_myDbAccessExpSystem = tempIdexpsystem;
                     } else if (tempIdexpsystem.errCode != -19) {
                        this.errCode = tempIdexpsystem.errCode;
                        this.errMess = tempIdexpsystem.errMess;
                     }
                  }
               }
            }
         }

         // Child rows are fetched per public key entry, using the form "name(fields|orderby)".
         // Example: "idexpcondition(name|x)" loads field "name" and passes "x" as the order
         // argument. A plain "idexpcondition" loads all fields with no order.
         if (publfkey != null && publfkey.length() > 0) {
            pffieldlist = "";
            if (publfkey.equals("all")) {
               publfkey = this.publicforeignkey.substring(1);
            }

            // Uses the same connection, so children are read inside the same session as the rule
            // row.
            dsl = new DatabaseDatasetLoader(this.conn);

            StringTokenizer stfield;
            stok = new StringTokenizer(publfkey, ";");
            while (stok.hasMoreTokens()) {
               recordname = stok.nextToken();
               if (recordname != null && recordname.length() != 0) {
                  stfield = null;
                  if (recordname.indexOf("(") > -1) {
                     stfield = new StringTokenizer(recordname, "(");
                     if (stfield.hasMoreTokens()) {
                        recordname = stfield.nextToken();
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

                  // an optional "|orderby" follows the sub field list
                  keyname = null;
                  if (pffieldlist.indexOf("|") > -1) {
                     stfield = new StringTokenizer(pffieldlist, "|");
                     if (stfield.hasMoreTokens()) {
                        pffieldlist = stfield.nextToken();
                     }

                     if (stfield.hasMoreTokens()) {
                        keyname = stfield.nextToken();
                     }
                  }

                  // The entry name must be registered in publicforeignkeytable. An unregistered
                  // name yields null, and the tokenizer on the next line fails on it.
                  String tablename = this.publicforeignkeytable.get(recordname);
                  String pfkeyfield = "";
                  StringTokenizer staccess = new StringTokenizer(tablename, "|");
                  if (staccess.hasMoreTokens()) {
                     tablename = staccess.nextToken();
                  }

                  if (staccess.hasMoreTokens()) {
                     pfkeyfield = staccess.nextToken();
                  }

                  // Example: this gives "idexprule = '<uniqueid of this row>'", taking the
                  // uniqueid by column name from the current result.
                  String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
                  ArrayList keyList = dsl.getDataSet(this.sysUser, tablename, pffieldlist, null, null, sql, keyname, "expertanddecision");
                  // Only idexpcondition is kept; other names are fetched but discarded.
                  if (recordname.equals("idexpcondition")) {
                     this.setMyDbAccessExpCondition(keyList);
                  }
               }
            }
         }

         if (!this.read_with_client) {
            this.client = client_temp;
         }

         // The result set is closed before an owned connection is released.
         resSet.closeResultSet();
         resSet = null;
         if (this.myconn) {
            this.myDatabaseConnectionSet.connClose(this.conn);
         }

         return true;
      }
   }

   /**
    * With a null connection it opens one with autocommit off, and then commits on success or rolls
    * back on failure. Duplicate-key failures, detected by the exception message containing
    * "duplicate" or "unique constraint or index violation" in any case, return false with errCode
    * -18. Every other exception is logged to the database system log, rolled back and rethrown
    * wrapped. The rollback also happens on a caller's connection.
    */
   public boolean putToSink(DatabaseConnection p_conn) throws Exception {
      boolean ok = true;
      boolean ownconn = false;
      if (p_conn == null) {
         p_conn = this.myDatabaseConnectionSet.conn();
         p_conn.setAutoCommit(false);
         ownconn = true;
      }

      // Must run first. It assigns the uniqueid of a new row, which the insert writes and which
      // child conditions receive through setMyDbAccessExpRule. For a loaded row it supplies the
      // changed timestamp that the UPDATE text reads. These stamps stay on the object even if the
      // write then fails.
      this.initializeStandardFields();

      try {
         if (this.hasdata) {
            ok = this.putCurrentDataToSink(p_conn);
         } else {
            ok = this.putNewDataToSink(p_conn);
         }
      } catch (Exception ex) {
         String message = ex.getMessage();
         // A null message cannot be tested for the duplicate texts, so it takes the general
         // failure path.
         if (message == null) {
            p_conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
            p_conn.getDatabaseSystem().flushLog();
            p_conn.rollback();
            System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + p_conn.getDatabaseSystem().getSystemName()));
            if (ownconn) {
               this.myDatabaseConnectionSet.connClose(p_conn);
            }
            throw new Exception(ex);
         }

         if (message.toLowerCase().indexOf("duplicate") < 0 && message.toLowerCase().indexOf("unique constraint or index violation") < 0) {
            p_conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
            p_conn.getDatabaseSystem().flushLog();
            p_conn.rollback();
            System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + p_conn.getDatabaseSystem().getSystemName()));
            if (ownconn) {
               this.myDatabaseConnectionSet.connClose(p_conn);
            }
            throw new Exception(ex);
         }

         // No rollback happens here. An owned connection is rolled back below because ok is false,
         // and a caller's connection is left to the caller.
         this.errCode = -18;
         this.errMess = this.t4m.getMessage("msg0104", null);
         ok = false;
      }

      if (ownconn) {
         if (ok) {
            p_conn.commit();
         } else {
            p_conn.rollback();
         }

         this.myDatabaseConnectionSet.connClose(p_conn);
      }

      return ok;
   }

   public boolean putNewDataToSink(DatabaseConnection p_conn) throws Exception {
      // Delegates with dotrigger set to true.
      return this.putNewDataToSink(p_conn, new Boolean(true));
   }

   /**
    * Builds the column and value lists in step, each with a leading comma. ruleid, enabled and
    * priorprob are always included, while description and idexpsystem are added only when set.
    * Child conditions are written before the rule row, all on p_conn. Success sets errCode 100.
    */
   public boolean putNewDataToSink(DatabaseConnection p_conn, Boolean dotrigger) throws Exception {
      boolean ok = true;
      String insertFieldlist = "";
      String insertValuelist = "";
      insertFieldlist = insertFieldlist + "," + "ruleid";
      insertValuelist = insertValuelist + "," + Long.toString(this.ruleid);
      insertFieldlist = insertFieldlist + "," + "enabled";
      insertValuelist = insertValuelist + "," + Integer.toString(this.enabled);
      // An empty description is left out of the INSERT rather than written as ''.
      if (this.description != null && this.description.length() > 0) {
         insertFieldlist = insertFieldlist + "," + "description";
         insertValuelist = insertValuelist + "," + "'" + this.t4st.replaceCharsWithSQL(this.description) + "'";
      }

      insertFieldlist = insertFieldlist + "," + "priorprob";
      insertValuelist = insertValuelist + "," + Double.toString(this.priorprob);
      // Each child is first pointed back at this rule, then written, before the rule's own check
      // runs. If the check fails, the children have already been sent on p_conn.
      if (this.myDbAccessExpCondition != null) {
         int len = this.myDbAccessExpCondition.size();

         for(int i = 0; i < len; ++i) {
            DbAccessExpCondition updateClass = (DbAccessExpCondition)this.myDbAccessExpCondition.get(i);
            updateClass.setMyDbAccessExpRule(this);
            updateClass.putToSink(p_conn);
         }
      }

      if (this.myDbAccessExpSystem != null) {
         insertFieldlist = insertFieldlist + "," + "idexpsystem";
         insertValuelist = insertValuelist + ",'" + this.myDbAccessExpSystem.getUniqueid() + "'";
      }

      // The check receives the column list wrapped in commas, for example
      // ",ruleid,enabled,priorprob,idexpsystem,". On failure its error code and message are copied
      // and no row is inserted.
      DbAccessCheckExpRule test = new DbAccessCheckExpRule(this.t4m);
      if (!test.checkData(this, true, insertFieldlist + ",")) {
         this.errCode = test.errCode;
         this.errMess = test.errMess;
         return false;
      } else {
         // Unset audit values are written as the SQL literal null, not as a quoted string. New
         // rows reach here with both changed and changedfrom null.
         String temp_changed = "null";
         Date temp_changed_date = this.getChanged();
         if (temp_changed_date != null) {
            temp_changed = Long.toString(temp_changed_date.getTime());
         }

         String temp_changedfrom = this.getChangedfrom();
         if (temp_changedfrom == null) {
            temp_changedfrom = "null";
         } else {
            temp_changedfrom = "'" + temp_changedfrom + "'";
         }

         // The list always holds at least ruleid, so this branch always runs.
         if (insertFieldlist.length() > 0) {
            String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + (insertFieldlist.length() > 0 ? insertFieldlist : "");
            // Values must follow insertFields position by position: the eight standard columns,
            // then the optional ones in the order they were appended. created must be non-null;
            // initializeStandardFields ensures that for new rows.
            String valueFields = "'" + this.uniqueid + "'," + Long.toString(this.version) + "," + Long.toString(this.created.getTime()) + ",'" + this.creator + "'," + temp_changed + "," + temp_changedfrom + "," + Integer.toString(this.inuse) + ",'" + this.getClient() + "'" + (insertValuelist.length() > 0 ? insertValuelist : "");
            String sqlStatement = "INSERT INTO " + "ExpRule" + " (" + insertFields + ") VALUES (" + valueFields + ")";
            p_conn.connectionlog("DbAccessExpRule", "sql statement", sqlStatement);
            this.setKeyWordsAsUsed(p_conn);
            PreparedStatement ps = p_conn.prepareStatement(sqlStatement);
            int psndx = 0;
            ps.execute();
            ps.close();
         }

         if (ok) {
            this.errCode = 100;
            this.errMess = this.t4m.getMessage("msg0006", null);
         }

         return ok;
      }
   }

   /**
    * Always sets version, changed, changedfrom and inuse, and adds each rule column for which
    * hasChanged is true. The statement runs only if at least one rule column changed; otherwise
    * nothing is sent for the rule row. Child conditions are saved in either case. A count of 0
    * means no row with this uniqueid exists, giving -12, and success gives 101.
    */
   public boolean putCurrentDataToSink(DatabaseConnection p_conn) throws Exception {
      boolean ok = true;
      // changed must be non-null here. putToSink guarantees it through initializeStandardFields,
      // but a direct call on a fresh object would fail at getTime.
      String sqlStatement = "UPDATE " + "ExpRule" + " SET version=" + Long.toString(this.version) + ",changed=" + Long.toString(this.changed.getTime()) + ",changedfrom=" + "'" + this.changedfrom + "',inuse=" + Integer.toString(this.inuse);
      String updateFieldlist = "";
      if (this.hasChanged("ruleid")) {
         updateFieldlist = updateFieldlist + "," + "ruleid";
         sqlStatement = sqlStatement + ",ruleid=" + Long.toString(this.ruleid);
      }

      if (this.hasChanged("enabled")) {
         updateFieldlist = updateFieldlist + "," + "enabled";
         sqlStatement = sqlStatement + ",enabled=" + Integer.toString(this.enabled);
      }

      if (this.hasChanged("description")) {
         updateFieldlist = updateFieldlist + "," + "description";
         sqlStatement = sqlStatement + (this.description == null ? ",description=null" : ",description=" + "'" + this.t4st.replaceCharsWithSQL(this.description) + "'");
      }

      if (this.hasChanged("priorprob")) {
         updateFieldlist = updateFieldlist + "," + "priorprob";
         sqlStatement = sqlStatement + ",priorprob=" + Double.toString(this.priorprob);
      }

      // Children are saved without resetting their back reference, unlike the insert path.
      if (this.myDbAccessExpCondition != null) {
         int len = this.myDbAccessExpCondition.size();

         for(int i = 0; i < len; ++i) {
            DbAccessExpCondition updateClass = (DbAccessExpCondition)this.myDbAccessExpCondition.get(i);
            updateClass.putToSink(p_conn);
         }
      }

      // Writes null when the link was cleared, otherwise the linked uniqueid in quotes.
      if (this.hasChanged("idexpsystem")) {
         updateFieldlist = updateFieldlist + "," + "idexpsystem";
         sqlStatement = sqlStatement + ",idexpsystem=" + (this.myDbAccessExpSystem == null ? "null" : "'" + this.myDbAccessExpSystem.getUniqueid() + "'");
      }

      DbAccessCheckExpRule test = new DbAccessCheckExpRule(this.t4m);
      if (!test.checkData(this, false, updateFieldlist + ",")) {
         this.errCode = test.errCode;
         this.errMess = test.errMess;
         return false;
      } else {
         if (updateFieldlist.length() > 0) {
            sqlStatement = sqlStatement + " WHERE " + "uniqueid" + "=" + "'" + this.uniqueid + "'";
            p_conn.connectionlog("DbAccessExpRule", "sql statement", sqlStatement);
            this.setKeyWordsAsUsed(p_conn);
            PreparedStatement ps = p_conn.prepareStatement(sqlStatement);
            int psndx = 0;
            int count = ps.executeUpdate();
            ps.close();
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
   }

   /**
    * Works only on a loaded object (-15 otherwise) with a non-empty uniqueid (-16 otherwise).
    * Child conditions are deleted first, then the rule row. The protocol report and commit happen
    * only when this method opened the connection. Success sets errCode 102 either way.
    */
   public boolean deleteInSink(DatabaseConnection p_conn) throws Exception {
      boolean ok = true;
      if (!this.hasdata) {
         this.errCode = -15;
         this.errMess = this.t4m.getMessage("msg0004", null);
         return false;
      } else if (this.uniqueid != null && (this.uniqueid == null || this.uniqueid.length() != 0)) {
         boolean ownconn = false;
         if (p_conn == null) {
            p_conn = this.myDatabaseConnectionSet.conn();
            p_conn.setAutoCommit(false);
            ownconn = true;
         }

         ArrayList report_delete = new ArrayList();
         // Children are found from the public key list of the last load. If the rule was loaded
         // without public keys, no conditions are deleted here.
         if (this.publfkey4load != null && this.publfkey4load.length() > 1) {
            String pffieldlist = "";
            String publfkey = this.publfkey4load;
            if (publfkey.equals("all")) {
               publfkey = this.publicforeignkey.substring(1);
            }

            DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

            StringTokenizer stok = new StringTokenizer(publfkey, ";");
            while (stok.hasMoreTokens()) {
               String xfield = stok.nextToken();
               String pfTableName = this.publicforeignkeytable.get(xfield);
               String pfkeyfield = "";
               StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
               if (staccess.hasMoreTokens()) {
                  pfTableName = staccess.nextToken();
               }

               if (staccess.hasMoreTokens()) {
                  pfkeyfield = staccess.nextToken();
               }

               // Matches every ExpCondition whose idexprule equals this rule's uniqueid. Each one
               // is recorded as "ExpCondition|<uid>" for the protocol and then deleted on the same
               // connection.
               String sql = pfkeyfield + " = '" + this.uniqueid + "'";
               ArrayList keyList = dsl.getDataSet(this.sysUser, pfTableName, null, null, null, sql, null, "expertanddecision");
               int daclen = keyList.size();

               for(int dacndx = 0; dacndx < daclen; ++dacndx) {
                  if (xfield.equals("idexpcondition")) {
                     DbAccessExpCondition pfDbAccessExpCondition = (DbAccessExpCondition)keyList.get(dacndx);
                     report_delete.add("ExpCondition|" + pfDbAccessExpCondition.getUniqueid());
                     pfDbAccessExpCondition.deleteInSink(p_conn);
                  }
               }
            }
         }

         String sqlStatement = "DELETE FROM " + "ExpRule" + " WHERE " + "uniqueid" + "=" + "'" + this.uniqueid + "'";
         p_conn.connectionlog("DbAccessExpRule", "sql statement", sqlStatement);
         Statement s = p_conn.createStatement();
         s.execute(sqlStatement);
         s.close();
         if (ownconn) {
            if (ok) {
               // The protocol entries are written before the commit of the deletions.
               this.reportDelete(report_delete);
               p_conn.commit();
            } else {
               p_conn.rollback();
            }

            this.myDatabaseConnectionSet.connClose(p_conn);
         }

         this.errCode = 102;
         this.errMess = this.t4m.getMessage("msg0008", null);
         return ok;
      } else {
         this.errCode = -16;
         this.errMess = this.t4m.getMessage("msg0005", null);
         return false;
      }
   }

   /**
    * Does nothing when the protocol flag is off. Otherwise it writes one protocol entry per
    * deleted child, parsed from "Table|uid", then one for this rule.
    */
   private void reportDelete(ArrayList report_delete) throws Exception {
      if (!this.protocol) {
         return;
      }

      if (report_delete != null && report_delete.size() > 0) {
         int len = report_delete.size();

         for(int ndx = 0; ndx < len; ++ndx) {
            String sentence = (String)report_delete.get(ndx);
            String tablename = "";
            String tableuid = "";
            StringTokenizer st = new StringTokenizer(sentence, "|");
            if (st.hasMoreTokens()) {
               tablename = st.nextToken();
            }

            if (st.hasMoreTokens()) {
               tableuid = st.nextToken();
            }

            this.putProtocolToSink(tablename, tableuid);
         }
      }

      this.putProtocolToSink(this.dbtablename, this.uniqueid);
   }

   /**
    * Builds a protocol record for a copy of the current user that carries the user and client ids,
    * name and language. The table name is cut to 30 characters and the user id to 35; a
    * 40-character id keeps its first 35. The record text is a fingerprint of the record's own
    * fields, and the record is stored with a null connection argument.
    */
   private void putProtocolToSink(String tablename, String tableuid) throws Exception {
      DbAccessProtocol xprotocol = new DbAccessProtocol(new List4SysUser(null, this.sysUser.getUserUniqueid(), this.sysUser.getUserUserid(), this.sysUser.getUserName(), this.sysUser.getUserLanguageCode(), 1, null, null, null, this.sysUser.getClientUniqueid(), null, null, null, this.sysUser.getClientDbsystemforen4e(), null), null, "all", null, null);
      if (tablename.length() > 30) {
         tablename = tablename.substring(0, 30);
      }

      xprotocol.setName(tablename);
      xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
      xprotocol.setActiondate(new Date());
      xprotocol.setTableuid(tableuid);
      String the_user = this.sysUser.getUserUserid();
      if (the_user.length() > 35) {
         the_user = the_user.substring(0, 35);
      }

      xprotocol.setShorttext(the_user);
      // Concatenates name, type, action time in milliseconds, short text and table uid in this
      // order. Changing the order or any part changes the key.
      String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() + Long.toString(xprotocol.getActiondate().getTime()) + xprotocol.getShorttext() + xprotocol.getTableuid();
      MessageDigest md = MessageDigest.getInstance("SHA");
      // "SHA" gives SHA-1, which produces 20 bytes. getBytes uses the platform default charset, so
      // non-ASCII input can hash differently on other platforms.
      byte[] digest = md.digest(pattern4fingerprint.getBytes());
      String key = "";
      int len = digest.length;

      for(int i = 0; i < len; ++i) {
         // The mask turns the signed byte into 0 to 255; for example, -1 becomes "ff". Bytes below
         // 16 give a single hex digit without padding, such as 5 giving "5", so the key ranges
         // from 20 to 40 characters.
         key = key + Integer.toHexString(255 & digest[i]);
      }

      xprotocol.setText(key);
      xprotocol.putToSink(null);
   }

   /**
    * For a loaded row it increments the version (3 becomes 4) and stamps the change time and the
    * user. For a new row it keeps a preset non-blank uniqueid or generates a java.rmi.server.UID
    * string, and starts at version 0 with the creation time and the creator.
    */
   private void initializeStandardFields() {
      if (this.hasdata) {
         this.version = (long)(this.version + 1);
         this.changed = new Date();
         this.changedfrom = this.sysUser.getUserUniqueid();
         this.inuse = 0;
      } else {
         // An id of only whitespace counts as missing and is replaced.
         this.uniqueid = this.uniqueid != null && this.uniqueid.trim().length() != 0 ? this.uniqueid : new UID().toString();
         this.version = 0L;
         this.created = new Date();
         this.creator = this.sysUser.getUserUniqueid();
         this.changed = null;
         this.changedfrom = null;
         this.inuse = 0;
      }
   }

   /**
    * The condition list becomes empty rather than null, so the write paths loop over zero children
    * after a load without public keys.
    */
   private void resetFields() throws Exception {
      this.uniqueid = null;
      this.version = 0L;
      this.created = null;
      this.creator = null;
      this.changed = null;
      this.changedfrom = null;
      this.inuse = 0;
      this.ruleid = 0L;
      this.old_ruleid = 0L;
      this.enabled = 0;
      this.old_enabled = 0;
      this.description = null;
      this.old_description = null;
      this.priorprob = 0.0D;
      this.old_priorprob = 0.0D;
      this.myDbAccessExpCondition = new ArrayList();
      this.old_myDbAccessExpCondition = null;
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
   }

   /**
    * Answers "label", "type", "length" and "needed" queries for the rule's fields and foreign
    * keys. Unknown names or query types give "". Only ruleid is marked as required. Labels come
    * from getTranslationText using the same indexes listed there.
    */
   public String getDefData(String fieldname, String datatype) throws Exception {
      if (datatype.equals("label")) {
         if (fieldname.equals("ruleid")) {
            return this.getTranslationText(25);
         }

         if (fieldname.equals("enabled")) {
            return this.getTranslationText(26);
         }

         if (fieldname.equals("description")) {
            return this.getTranslationText(2);
         }

         if (fieldname.equals("priorprob")) {
            return this.getTranslationText(42);
         }
      } else if (datatype.equals("type")) {
         if (fieldname.equals("ruleid")) {
            return "long";
         }

         if (fieldname.equals("enabled")) {
            return "flag";
         }

         if (fieldname.equals("description")) {
            return "char";
         }

         if (fieldname.equals("priorprob")) {
            return "decimal_hp";
         }

         if (fieldname.equals("idexpcondition")) {
            return "publicforeignkey";
         }

         if (fieldname.equals("idexpsystem")) {
            return "privateforeignkey";
         }
      } else if (datatype.equals("length")) {
         if (fieldname.equals("ruleid")) {
            return "20";
         }

         if (fieldname.equals("enabled")) {
            return "1";
         }

         if (fieldname.equals("description")) {
            return "300";
         }

         if (fieldname.equals("priorprob")) {
            return "12";
         }

         if (fieldname.equals("idexpcondition")) {
            return "35";
         }

         if (fieldname.equals("idexpsystem")) {
            return "35";
         }
      } else if (datatype.equals("needed")) {
         if (fieldname.equals("ruleid")) {
            return "yes";
         }

         if (fieldname.equals("enabled")) {
            return "no";
         }

         if (fieldname.equals("description")) {
            return "no";
         }

         if (fieldname.equals("priorprob")) {
            return "no";
         }

         if (fieldname.equals("idexpcondition")) {
            return "no";
         }

         if (fieldname.equals("idexpsystem")) {
            return "no";
         }
      }

      return "";
   }

   /**
    * Trims the input and treats blank as null; null numbers become 0. A ParseException from the
    * locale-based conversions sets -20 with the field's label. Anything else is rethrown wrapped,
    * including a NumberFormatException from Long.parseLong on version or changed.
    */
   public void setFieldAsString(String fieldname, String value) throws Exception {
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
            // version and changed take plain millisecond digits. created, ruleid and priorprob go
            // through t4n with SystemService.getLocaleDef().
            this.version = Long.parseLong(value == null ? "0" : value);
         } else if (fieldname.equals("created")) {
            this.created = new Date(this.t4n.getString2Long(value == null ? "0" : value, SystemService.getLocaleDef()));
         } else if (fieldname.equals("creator")) {
            this.creator = value;
         } else if (fieldname.equals("changed")) {
            this.changed = new Date(Long.parseLong(value == null ? "0" : value));
         } else if (fieldname.equals("changedfrom")) {
            this.changedfrom = value;
         } else if (fieldname.equals("inuse")) {
            this.inuse = value == null ? 0 : Integer.parseInt(value);
         } else if (fieldname.equals("client")) {
            this.client = value;
         } else if (fieldname.equals("ruleid")) {
            this.ruleid = value == null ? 0L : this.t4n.getString2Long(value, SystemService.getLocaleDef());
         } else if (fieldname.equals("enabled")) {
            // Accepts "0", "1" or the two localized texts that getFieldAsStringKey returns; any
            // other value gives 0.
            if (value == null) {
               this.enabled = 0;
            } else if (value.equals("0")) {
               this.enabled = 0;
            } else if (value.equals("1")) {
               this.enabled = 1;
            } else if (value.equals(this.t4m.getMessage("msg0016", null))) {
               this.enabled = 0;
            } else if (value.equals(this.t4m.getMessage("msg0015", null))) {
               this.enabled = 1;
            } else {
               this.enabled = 0;
            }
         } else if (fieldname.equals("description")) {
            this.description = value;
         } else if (fieldname.equals("priorprob")) {
            this.priorprob = value == null ? 0.0D : this.t4n.getString2Double(value, SystemService.getLocaleDef());
         } else if (fieldname.equals("idexpsystem")) {
            // Loads the whole ExpSystem with a fresh load that includes the client filter. On any
            // error code the current link stays and the error is copied. A blank value therefore
            // gives -19 rather than clearing the link.
            DbAccessExpSystem temp = new DbAccessExpSystem(this.sysUser, value, "all", null, null);
            if (temp.errCode == 0) {
               this.setMyDbAccessExpSystem(temp);
            } else {
               this.errCode = temp.errCode;
               this.errMess = temp.errMess;
            }
         }

      } catch (ParseException ex) {
         this.errCode = -20;
         this.errMess = this.t4m.getMessage("msg0121", this.getDefData(fieldname, "label"));
      } catch (Exception ex) {
         throw new Exception(ex);
      }
   }

   /**
    * The rule has no binary columns.
    */
   public byte[] getBlobField(String fieldname) throws Exception {
      return null;
   }

   /**
    * Null values come back as "". For enabled, getkey true gives "0" or "1" and false gives the
    * localized text; a null getkey fails on unboxing. created and changed are returned as
    * Date.toString text, and idexpsystem as the linked uniqueid.
    */
   public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
      if (fieldname.equals("uniqueid")) {
         return this.uniqueid == null ? "" : this.uniqueid;
      } else if (fieldname.equals("version")) {
         return Long.toString(this.version);
      } else if (fieldname.equals("created")) {
         return this.created == null ? "" : this.created.toString();
      } else if (fieldname.equals("creator")) {
         return this.creator == null ? "" : this.creator;
      } else if (fieldname.equals("changed")) {
         return this.changed == null ? "" : this.changed.toString();
      } else if (fieldname.equals("changedfrom")) {
         return this.changedfrom == null ? "" : this.changedfrom;
      } else if (fieldname.equals("inuse")) {
         return Integer.toString(this.inuse);
      } else if (fieldname.equals("client")) {
         return this.client == null ? "" : this.client;
      } else if (fieldname.equals("ruleid")) {
         return Long.toString(this.ruleid);
      } else if (fieldname.equals("enabled")) {
         if (getkey) {
            return Integer.toString(this.enabled);
         } else {
            return this.enabled == 1 ? this.t4m.getMessage("msg0015", null) : this.t4m.getMessage("msg0016", null);
         }
      } else if (fieldname.equals("description")) {
         return this.description == null ? "" : this.description;
      } else if (fieldname.equals("priorprob")) {
         return this.t4n.getNumber2String(this.priorprob, 10, SystemService.getLocaleDef());
      } else if (fieldname.equals("idexpsystem")) {
         return this.getMyDbAccessExpSystem() == null ? "" : this.getMyDbAccessExpSystem().getUniqueid();
      } else {
         return "";
      }
   }

   /**
    * Compares each field with its old_ twin. Description is null-safe: both null gives false, one
    * null gives true, otherwise equals decides. idexpsystem compares object identity. Any other
    * name, including the standard columns, gives false.
    */
   public boolean hasChanged(String fieldname) throws Exception {
      if (fieldname.equals("ruleid")) {
         if (this.ruleid != this.old_ruleid) {
            return true;
         }
      } else if (fieldname.equals("enabled")) {
         if (this.enabled != this.old_enabled) {
            return true;
         }
      } else if (fieldname.equals("description")) {
         if (this.description != null || this.old_description != null) {
            if (this.description == null && this.old_description != null || this.description != null && this.old_description == null) {
               return true;
            }

            if (!this.description.equals(this.old_description)) {
               return true;
            }
         }
      } else if (fieldname.equals("priorprob")) {
         if (this.priorprob != this.old_priorprob) {
            return true;
         }
      } else if (fieldname.equals("idexpsystem") && this.myDbAccessExpSystem != this.old_myDbAccessExpSystem) {
         return true;
      }

      return false;
   }

   /**
    * Repeats the last load's field, key and sqlAdd parameters through DatabaseDatasetLoader, which
    * may return several records, with addsqlorder as the extra ordering argument.
    */
   public ArrayList getDataSet(String addsqlorder) throws Exception {
      DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
      ArrayList dataSet = dbl.getDataSet(this.sysUser, this.dbtablename, this.fields4load, this.privfkey4load, this.publfkey4load, this.sqlAdd, addsqlorder, "expertanddecision");
      return dataSet;
   }

   /**
    * Only de and en have texts. Other languages and unknown indexes give "no text available". The
    * indexes match getDefData: 25 ruleid, 26 enabled, 2 description, 42 priorprob.
    */
   public String getTranslationText(int ndx) throws Exception {
      if (this.sysUser.getUserLanguageCode().equals("de")) {
         if (ndx == 42) {
            return "A-priori-Wahrscheinlichkeit";
         }

         if (ndx == 26) {
            return "Aktiv";
         }

         if (ndx == 25) {
            return "RegelID";
         }

         if (ndx == 2) {
            return "Beschreibung";
         }
      } else if (this.sysUser.getUserLanguageCode().equals("en")) {
         if (ndx == 42) {
            return "A-priori-Wahrscheinlichkeit | not jet translated...";
         }

         if (ndx == 26) {
            return "active";
         }

         if (ndx == 25) {
            return "Rule ID";
         }

         if (ndx == 2) {
            return "Description";
         }
      }

      return "no text available";
   }
}

/*
 * Loads one ExpAttribute row into this object's fields, together with its linked ExpSystem record
 * and its child ExpCodomain, ExpCondition and ResultAtt rows, and writes it back as an INSERT or
 * UPDATE or removes it. The loading constructors call initiate, which picks the message language,
 * fills the foreign-key lookup maps and then runs loadFromTable. loadFromTable copies each loaded
 * value into an old_ field, and hasChanged compares against those copies so that
 * putCurrentDataToSink only sets changed columns. putToSink chooses insert or update from the
 * hasdata flag; deleteInSink deletes children before the row itself and can write protocol
 * records. A connection passed to a constructor is used and not closed here; otherwise each
 * operation opens and closes its own.
 */
package n4e.expertanddecision.dbaccess;

import java.rmi.server.UID;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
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

/*
*     The class DbAccessExpAttribute loads data from the database and
*     puts data to the database.
*/

public class DbAccessExpAttribute extends DbAccess {

   /**
   *  Attribute of the table ExpAttribute.
   */
   private String name = "";
   /**
    * Snapshot of name as it was read by loadFromTable; hasChanged compares name against it, and
    * resetFields clears both to null before each load.
    */
   private String old_name = "";
   private String codomain = "";
   private String old_codomain = "";
   private String valuetype = "";
   private String old_valuetype = "";
   /**
    * Flag column holding 0 or 1 when set through setFieldAsString; getFieldAsStringKey shows 1
    * with message msg0015 and any other value with msg0016.
    */
   private int initialattribute = 0;
   private int old_initialattribute = 0;
   private String question = "";
   private String old_question = "";
   private String adddata = "";
   private String old_adddata = "";
   private String description = "";
   private String old_description = "";

   /**
   *  Public foreign keys of the table ExpAttribute.
   */
   /**
   *  Table : expcodomain<br>
   *  private foreign key : uniqueid of ExpAttribute<br>
   */
   private ArrayList myDbAccessExpCodomain = null;
   private ArrayList old_myDbAccessExpCodomain = null;
   /**
   *  Table : ExpCondition<br>
   *  private foreign key : uniqueid of ExpAttribute<br>
   */
   private ArrayList myDbAccessExpCondition = null;
   private ArrayList old_myDbAccessExpCondition = null;
   /**
   *  Table : ResultAtt<br>
   *  private foreign key : uniqueid of ExpAttribute<br>
   */
   private ArrayList myDbAccessResultAtt = null;
   private ArrayList old_myDbAccessResultAtt = null;

   /**
   *  Private foreign keys of the table ExpAttribute.
   */
   /**
   *  idexpsystem : ExpSystem<br>
   *  private foreign key : uniqueid of ExpSystem<br>
   */
   private DbAccessExpSystem myDbAccessExpSystem = null;
   /**
    * Object reference set together with myDbAccessExpSystem during loading, so a later setter call
    * with any other object counts as a change.
    */
   private DbAccessExpSystem old_myDbAccessExpSystem = null;

   /**
    * Stores the value as given, with no trimming or blank-to-null step as in setFieldAsString; an
    * empty name is left out of an INSERT by putNewDataToSink.
    */
   public void setName(String input)
   {
      this.name = input;
   }

   public String getName()
   {
      return this.name;
   }

   public void setCodomain(String input)
   {
      this.codomain = input;
   }

   public String getCodomain()
   {
      return this.codomain;
   }

   public void setValuetype(String input)
   {
      this.valuetype = input;
   }

   public String getValuetype()
   {
      return this.valuetype;
   }

   public void setInitialattribute(int input)
   {
      this.initialattribute = input;
   }

   public int getInitialattribute()
   {
      return this.initialattribute;
   }

   public void setQuestion(String input)
   {
      this.question = input;
   }

   public String getQuestion()
   {
      return this.question;
   }

   public void setAdddata(String input)
   {
      this.adddata = input;
   }

   public String getAdddata()
   {
      return this.adddata;
   }

   public void setDescription(String input)
   {
      this.description = input;
   }

   public String getDescription()
   {
      return this.description;
   }

   /**
   * Set table : expcodomain.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public void setMyDbAccessExpCodomain(ArrayList input)
   {
      // Replaces the child list; putNewDataToSink and putCurrentDataToSink write every element of
      // it, and a null list is skipped by both.
      this.myDbAccessExpCodomain = input;
   }

   /**
   * Get all extensions of the table expcodomain.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public ArrayList getMyDbAccessExpCodomain()
   {
      return this.myDbAccessExpCodomain;
   }

   /**
   * Set table : ExpCondition.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public void setMyDbAccessExpCondition(ArrayList input)
   {
      this.myDbAccessExpCondition = input;
   }

   /**
   * Get all extensions of the table ExpCondition.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public ArrayList getMyDbAccessExpCondition()
   {
      return this.myDbAccessExpCondition;
   }

   /**
   * Set table : ResultAtt.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public void setMyDbAccessResultAtt(ArrayList input)
   {
      this.myDbAccessResultAtt = input;
   }

   /**
   * Get all extensions of the table ResultAtt.
   * Public foreign keys uniqueid of ExpAttribute.
   */
   public ArrayList getMyDbAccessResultAtt()
   {
      return this.myDbAccessResultAtt;
   }

   /**
   * idexpsystem : ExpSystem.
   * Private foreign key uniqueid of ExpSystem.
   */
   public void setMyDbAccessExpSystem(DbAccessExpSystem input)
   {
      // The uniqueid of this object becomes the idexpsystem value on the next insert, or on update
      // when hasChanged sees a different object.
      this.myDbAccessExpSystem = input;
   }

   public DbAccessExpSystem getMyDbAccessExpSystem()
   {
      return this.myDbAccessExpSystem;
   }

   /**
   *  Constructors of the class DbAccessExpAttribute.
   */
   public DbAccessExpAttribute()
   {
      // Sets the table name and the delimiter-wrapped field and key lists; the database name and
      // connection set are only taken when sysUser is already non-null at this point.
      this.setWorkFields();
   }

   public DbAccessExpAttribute(List4SysUser sysUser)
   {
      // Only sets the user and the message language; no data is loaded, so hasdata stays at
      // whatever the base class starts with.
      this.setSystemUser(sysUser);
      // Picks the message object by language code; any code other than de, en, fr, es or gr falls
      // back to the English messages.
      if(sysUser.getUserLanguageCode().equals("de"))
      {
         this.t4m = new Tool4DbMessages_de(this.dbtablename);
      }
      else if(sysUser.getUserLanguageCode().equals("en"))
      {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      }
      else if(sysUser.getUserLanguageCode().equals("fr"))
      {
         this.t4m = new Tool4DbMessages_fr(this.dbtablename);
      }
      else if(sysUser.getUserLanguageCode().equals("es"))
      {
         this.t4m = new Tool4DbMessages_es(this.dbtablename);
      }
      else if(sysUser.getUserLanguageCode().equals("gr"))
      {
         this.t4m = new Tool4DbMessages_gr(this.dbtablename);
      }
      else
      {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      }
   }

   public DbAccessExpAttribute(List4SysUser pUser
                  , String uniqueid
                  , String fieldlist
                  , String privfkey
                  , String publfkey
                  ) throws Exception
   {
      // Loads at once through initiate with read_with_client set to true, so the query is limited
      // to the object's client when one is set; the load result lands in success and errCode.
      this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
   }

   public DbAccessExpAttribute(DatabaseConnection conn
                  , List4SysUser pUser
                  , String uniqueid
                  , String fieldlist
                  , String privfkey
                  , String publfkey
                  ) throws Exception
   {
      // A non-null connection is stored with myconn false, so loadFromTable neither opens nor
      // closes a connection; with null the base-class connection handling stays in place.
      if(conn != null)
      {
         this.conn = conn;
         this.myconn = false;
      }
      this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
   }

   public DbAccessExpAttribute(List4SysUser pUser
                  , String uniqueid
                  , String fieldlist
                  , String privfkey
                  , String publfkey
                  , String sqlAdd
                  ) throws Exception
   {
      // sqlAdd is an extra WHERE condition appended verbatim, which lets a row be found without a
      // uniqueid.
      this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
   }

   public DbAccessExpAttribute(DatabaseConnection conn
                  , List4SysUser pUser
                  , String uniqueid
                  , String fieldlist
                  , String privfkey
                  , String publfkey
                  , String sqlAdd
                  ) throws Exception
   {
      // Same as the connection constructor above, with sqlAdd passed through to the load.
      if(conn != null)
      {
         this.conn = conn;
         this.myconn = false;
      }
      this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
   }

   /**
    * Shared set-up for the loading constructors: it stores the access rule, user, messages, load
    * parameters and foreign-key maps, and must run before loadFromTable because the load reads
    * publicforeignkeytable and t4m.
    */
   public void initiate(List4SysUser pUser
                  , String uniqueid
                  , String fieldlist
                  , String privfkey
                  , String publfkey
                  , String sqlAdd
                  , boolean read_with_client
                  ) throws Exception
   {
      /** set access rules */
      this.read_with_client = read_with_client;

      /** set the user */
      this.setSystemUser(pUser);
      // Same language choice as the user-only constructor, with English as the fallback for
      // unknown codes.
      if(this.sysUser.getUserLanguageCode().equals("de"))
      {
         this.t4m = new Tool4DbMessages_de(this.dbtablename);
      }
      else if(this.sysUser.getUserLanguageCode().equals("en"))
      {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      }
      else if(this.sysUser.getUserLanguageCode().equals("fr"))
      {
         this.t4m = new Tool4DbMessages_fr(this.dbtablename);
      }
      else if(this.sysUser.getUserLanguageCode().equals("es"))
      {
         this.t4m = new Tool4DbMessages_es(this.dbtablename);
      }
      else if(this.sysUser.getUserLanguageCode().equals("gr"))
      {
         this.t4m = new Tool4DbMessages_gr(this.dbtablename);
      }
      else
      {
         this.t4m = new Tool4DbMessages_en(this.dbtablename);
      }

      /** set privat fields as global values for loading */
      this.fields4load = fieldlist;
      // Keeps the load parameters so that getDataSet and deleteInSink can reuse them later;
      // loadFromTable stores them again on every call.
      this.privfkey4load = privfkey;
      this.publfkey4load = publfkey;
      this.sqlAdd = sqlAdd;

      /** set public and private foreign key tables */
      /** set foreign key table in array for load and delete */
      this.publicforeignkeytable.put("idexpcodomain", "ExpCodomain|idexpattribute"    );
      this.publicforeignkeytable.put("idexpcondition", "ExpCondition|idexpattribute"    );
      this.publicforeignkeytable.put("idresultatt", "ResultAtt|idexpattribute"    );

      // The private key entry carries null as its key column, since the ExpSystem row is reached
      // through its own uniqueid held in idexpsystem.
      this.privateforeignkeytable.put("idexpsystem", "ExpSystem|null"    );

      /** load the data from table */
      this.success = this.loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
   }

   /**
    * Fills the lists that drive query building; they start and end with their delimiter, so
    * substring(1) leaves a trailing delimiter, e.g. indivTableFields.substring(1) gives
    * "name,codomain,valuetype,initialattribute,question,adddata,description,".
    */
   public void setWorkFields()
   {
      this.dbtablename = "ExpAttribute";
      if(this.sysUser != null)
      {
         // Database name and connection set come from the user's client settings, so they stay
         // unset when no user is known yet.
         this.databasename = this.sysUser.getClientDbsystemforeclient();
         this.myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(this.databasename);
         this.setProtocol(this.dbtablename);
      }

      /** set used tablenames and fieldnames for selection from table */
      this.tblnameofprivk          = ",ExpSystem,";
      this.tblnameofpublvk         = ",ExpCodomain,ExpCondition,ResultAtt,";
      this.keynameofpublvk         = ",idexpattribute,idexpattribute,idexpattribute,";
      this.tblnameofownerfield     = ",";
      this.indivTableFields        = ",name,codomain,valuetype,initialattribute,question"
                                 + ",adddata,description,";
      this.privateforeignkey       = ";idexpsystem;";
      this.publicforeignkey        = ";idexpcodomain;idexpcondition;idresultatt;";
   }

   /**
    * Reads at most one row into this object and returns true only when exactly one row matches; on
    * success hasdata is true and the old_ fields mirror the loaded values, on failure errCode is
    * -19 or -17.
    */
   public boolean loadFromTable(String uniqueid
                  ,String fieldlist
                  ,String privfkey
                  ,String publfkey
                  ,String sqlAdd
                  ) throws Exception
   {
      /** reset error */
      this.errCode = 0;
      // Errors from an earlier call are cleared so that errCode reflects only this load.
      this.errMess = "";

      /** set privat fields as global values for loading */
      this.fields4load = fieldlist;
      this.privfkey4load = privfkey;
      this.publfkey4load = publfkey;
      this.sqlAdd = sqlAdd;

      /** set status flag */
      this.hasdata = false;

      // With myconn true a fresh connection is taken here and closed on every return path below.
      if(this.myconn == true)
      {
         this.conn = this.myDatabaseConnectionSet.conn();
      }
      DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(this.databasename,this.conn);
      String sqlFieldlist = "";
      String sqlPrivfkey = "";

      // The field list is either "all", meaning every individual column, an explicit comma list in
      // column order, or null for the standard columns only.
      if((fieldlist != null) && fieldlist.equals("all"))
      {
         sqlFieldlist = this.indivTableFields.substring(1);
      }
      else if(fieldlist != null)
      {
         sqlFieldlist = fieldlist;
      }
      else
      {
         sqlFieldlist = "";
      }
      // "all" expands to the private key list taken from privateforeignkey with its first
      // separator removed.
      if((privfkey != null) && privfkey.equals("all"))
      {
         sqlPrivfkey = this.privateforeignkey.substring(1);
      }
      else if(privfkey != null)
      {
         // Private keys may carry a field list in parentheses, e.g. "idexpsystem(name)"; only the
         // part before the parenthesis is a column of this table, so the loop keeps idexpsystem
         // and drops "(name)".
         int pos = privfkey.indexOf("(");
         if(pos >= 0)
         {
            StringTokenizer stok = new StringTokenizer(privfkey,";");
            while(stok.hasMoreTokens())
            {
               String xfield = stok.nextToken();
               pos = xfield.indexOf("(");
               if(pos >= 0)
               {
                  sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
               }
               else
               {
                  sqlPrivfkey = sqlPrivfkey + "," + xfield;
               }
            }
            sqlPrivfkey = sqlPrivfkey.substring(1);
         }
         else
         {
            // Without parentheses the semicolon list is passed to replaceToken with ";" and "," as
            // its arguments.
            sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
         }
      }
      else
      {
         sqlPrivfkey = "";
      }
      StringTokenizer stok = null;
      // The eight standard columns come first, so the result set indices 1 to 8 below are fixed;
      // the individual fields and private keys follow in list order.
      String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"
                           + sqlFieldlist;
      // Adds the private keys and a closing comma, then the next step strips the first and last
      // character. For fieldlist "name,question" and privfkey "idexpsystem(name)" the result is
      // "uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,question,idexpsystem".
      if(workingSqlFieldlist.endsWith(","))
      {
         workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0) ? sqlPrivfkey : "") + ",";
      }
      else
      {
         workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0) ? ("," + sqlPrivfkey) : "") + ",";
      }
      int len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(1,len - 1);
      // With no individual fields and no private keys the stripped list still ends with the comma
      // after client, which is removed here.
      if(workingSqlFieldlist.endsWith(","))
      {
         len = workingSqlFieldlist.length();
         workingSqlFieldlist = workingSqlFieldlist.substring(0,len - 1);
      }

      /** clean up all existing data */
      this.resetFields();

      // A load needs either a uniqueid or an extra condition; resetFields has already run, so the
      // object is left empty when this check fails.
      if(uniqueid == null && sqlAdd == null)
      {
         if(this.myconn == true)
         {
            this.myDatabaseConnectionSet.connClose(this.conn);
         }
         this.errCode = -19;
         this.errMess = this.t4m.getMessage("msg0001", null);
         return false;
      }

      /** get data */
      String client_temp = this.client;
      if(this.read_with_client == false)
      {
      	 this.client = null;
      }
      // Quotes in the client and uniqueid values are doubled by quoteLiteral before being placed
      // in the SQL literals; sqlAdd is used exactly as given.
      String where1 = ((this.client != null && this.client.length() > 0) ? ("client='" + quoteLiteral(this.client) + "'") : "");
      String where2 = ((uniqueid != null && uniqueid.length() > 0) ? ("uniqueid='" + quoteLiteral(uniqueid) + "'") : "");
      String where3 = ((sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "");
      String where = "";
      // Each non-empty part is wrapped in parentheses and the parts are joined with AND; with
      // client C1 and uniqueid U1 and no sqlAdd the clause is " WHERE (client='C1') AND
      // (uniqueid='U1')". With all three empty there is no WHERE clause at all.
      if(where1.length() == 0 && where2.length() == 0 && where3.length() == 0)
      {
         where = "";
      }
      else if(where1.length() > 0 && where2.length() == 0 && where3.length() == 0)
      {
         where = " WHERE (" + where1 + ")";
      }
      else if(where1.length() == 0 && where2.length() > 0 && where3.length() == 0)
      {
         where = " WHERE (" + where2 + ")";
      }
      else if(where1.length() > 0 && where2.length() > 0 && where3.length() == 0)
      {
         where = " WHERE (" + where1 + ") AND (" + where2 + ")";
      }
      else if(where1.length() == 0 && where2.length() == 0 && where3.length() > 0)
      {
         where = " WHERE (" + where3 + ")";
      }
      else if(where1.length() > 0 && where2.length() == 0 && where3.length() > 0)
      {
         where = " WHERE (" + where1 + ") AND (" + where3 + ")";
      }
      else if(where1.length() == 0 && where2.length() > 0 && where3.length() > 0)
      {
         where = " WHERE (" + where2 + ") AND (" + where3 + ")";
      }
      else if(where1.length() > 0 && where2.length() > 0 && where3.length() > 0)
      {
         where = " WHERE (" + where1 + ") AND (" + where2 + ") AND (" + where3 + ")";
      }

      String sqlStatement = "SELECT "
                     + workingSqlFieldlist + " FROM "
                     + "ExpAttribute" + " "
                     + where;

      this.conn.connectionlog("DbAccessExpAttribute","sql statement",sqlStatement);
      // The query goes through DatabaseSQLResultSet on the connection chosen above; the statement
      // text is logged on that connection first.
      ResultSet result = resSet.getResultSet(sqlStatement);

      /** transform data */
      if(result.next()
      && result.isFirst()
      && result.isLast()
      )
      {
         // Exactly one row is required: next() must succeed and that row must be both first and
         // last, so zero or several matches fall through to error -17.
         this.hasdata = true;
         this.setUniqueid(result.getString(1));
         this.setVersion(result.getLong(2));
         // created and changed are stored as millisecond longs and turned back into Date objects
         // here.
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
         // Columns 9 onward follow the same order as the SELECT list, the individual fields first
         // and then the private keys, so i advances once per token even for fields that need no
         // handling here.
         int i = 9;
         workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0) ? ("," + sqlPrivfkey) : "");
         stok = new StringTokenizer(workingSqlFieldlist,",");
         while(stok.hasMoreTokens())
         {
            String xfield = stok.nextToken();
            if(xfield.equals("name"))
            {
               String value = "";
               // A SQL NULL becomes an empty string; other values pass through
               // replaceSQLWithChars, while the write methods pass the same text fields through
               // replaceCharsWithSQL.
               value = (result.getString(i) == null)?"":this.t4st.replaceSQLWithChars(result.getString(i));
               this.setName(value);
               this.old_name = value;
            }
            else if(xfield.equals("codomain"))
            {
               // Key fields are taken as stored, so a SQL NULL stays null in both the field and
               // its old_ copy.
               String value = result.getString(i);
               this.setCodomain(value);
               this.old_codomain = value;
            }
            else if(xfield.equals("valuetype"))
            {
               String value = result.getString(i);
               this.setValuetype(value);
               this.old_valuetype = value;
            }
            else if(xfield.equals("initialattribute"))
            {
               // getInt yields 0 for SQL NULL, so a missing flag loads as 0.
               int value = result.getInt(i);
               this.setInitialattribute(value);
               this.old_initialattribute = value;
            }
            else if(xfield.equals("question"))
            {
               String value = "";
               value = (result.getString(i) == null)?"":this.t4st.replaceSQLWithChars(result.getString(i));
               this.setQuestion(value);
               this.old_question = value;
            }
            else if(xfield.equals("adddata"))
            {
               String value = "";
               value = (result.getString(i) == null)?"":this.t4st.replaceSQLWithChars(result.getString(i));
               this.setAdddata(value);
               this.old_adddata = value;
            }
            else if(xfield.equals("description"))
            {
               String value = "";
               value = (result.getString(i) == null)?"":this.t4st.replaceSQLWithChars(result.getString(i));
               this.setDescription(value);
               this.old_description = value;
            }
            else if(xfield.equals("idexpsystem"))
            {
               // the retrieval is done with the other private foreign keys
            }
            i++;
         }
         // get all private foreign keys
         if(privfkey != null && privfkey.length() > 0)
         {
            String pffieldlist = "";
            if(privfkey.equals("all"))
            {
               privfkey = this.privateforeignkey.substring(1);
            }
            stok = new StringTokenizer(privfkey,";");
            while(stok.hasMoreTokens())
            {
               String xfield = stok.nextToken();
               if(xfield == null
               || xfield.length() == 0
               )
               {
                  continue;
               }
               if(xfield.indexOf("(") > -1)
               {
                  StringTokenizer stfield = new StringTokenizer(xfield,"(");
                  if(stfield.hasMoreTokens())
                  {
                     xfield = stfield.nextToken();
                  }
                  if(stfield.hasMoreTokens())
                  {
                     pffieldlist = stfield.nextToken();
                  }
                  // The closing parenthesis stays attached to the second token after splitting on
                  // "(", so it is cut off here.
                  if(pffieldlist.endsWith(")"))
                  {
                     pffieldlist = pffieldlist.substring(0,pffieldlist.length() - 1);
                  }
               }
               else
               {
                  pffieldlist = "all";
               }
               if(xfield.equals("idexpsystem"))
               {
                  DbAccessExpSystem tempIdexpsystem = null;
                  // idexpsystem is read by column name, which works because the same key was put
                  // into the SELECT list above.
                  tempIdexpsystem = new DbAccessExpSystem(this.conn
                              , this.sysUser
                              , result.getString("idexpsystem")
                              , pffieldlist
                              , null
                              , null
                              );
                  // A missing ExpSystem row (-17) leaves the link null, success links it, -19 (no
                  // uniqueid to look up) is ignored, and any other error is copied onto this
                  // object while the load still returns true.
                  if(tempIdexpsystem.errCode == -17)
                  {
                     this.setMyDbAccessExpSystem(null);
                     this.old_myDbAccessExpSystem = null;
                  }
                  else if(tempIdexpsystem.errCode == 0)
                  {
                     this.setMyDbAccessExpSystem(tempIdexpsystem);
                     this.old_myDbAccessExpSystem = tempIdexpsystem;
                  }
                  else if(tempIdexpsystem.errCode != -19)
                  {
                     this.errCode = tempIdexpsystem.errCode;
                     this.errMess = tempIdexpsystem.errMess;
                  }
               }
            } // while(stok.hasMoreTokens())
         }
         // Public keys load child rows of other tables that point back to this row; "all" expands
         // to every key in publicforeignkey.
         if(publfkey != null && publfkey.length() > 0)
         {
            String pffieldlist = "";
            if(publfkey.equals("all"))
            {
               publfkey = this.publicforeignkey.substring(1);
            }
            DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
            stok = new StringTokenizer(publfkey,";");
            while(stok.hasMoreTokens())
            {
               String xfield = stok.nextToken();
               if(xfield == null
               || xfield.length() == 0
               )
               {
                  continue;
               }
               StringTokenizer stfield = null;
               // An entry may be "key(fields|orderby)"; for "idexpcondition(name|name desc)" the
               // children are loaded with field list "name" ordered by "name desc", and a bare key
               // means all fields with no order.
               if(xfield.indexOf("(") > -1)
               {
                  stfield = new StringTokenizer(xfield,"(");
                  if(stfield.hasMoreTokens())
                  {
                     xfield = stfield.nextToken();
                  }
                  if(stfield.hasMoreTokens())
                  {
                     pffieldlist = stfield.nextToken();
                  }
                  if(pffieldlist.endsWith(")"))
                  {
                     pffieldlist = pffieldlist.substring(0,pffieldlist.length() - 1);
                  }
               }
               else
               {
                  pffieldlist = "all";
               }
               String orderby = null;
               if(pffieldlist.indexOf("|") > -1)
               {
                  stfield = new StringTokenizer(pffieldlist,"|");
                  if(stfield.hasMoreTokens())
                  {
                     pffieldlist = stfield.nextToken();
                  }
                  if(stfield.hasMoreTokens())
                  {
                     orderby = stfield.nextToken();
                  }
               }
               // The key must be one that initiate put into publicforeignkeytable; its value is
               // split into the child table and the child column that holds this row's uniqueid.
               String pfTableName = this.publicforeignkeytable.get(xfield);
               String pfkeyfield = "";
               StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
               if(staccess.hasMoreTokens())
               {
                  pfTableName = staccess.nextToken();
               }
               if(staccess.hasMoreTokens())
               {
                  pfkeyfield = staccess.nextToken();
               }
               // Children are selected by their key column equal to this row's uniqueid, with
               // quotes doubled by quoteLiteral.
               String sql = pfkeyfield + " = '" + quoteLiteral(result.getString("uniqueid")) + "'";
               ArrayList keyList = dsl.getDataSet(this.sysUser
                                 , pfTableName    // table
                                 , pffieldlist    // fieldlist
                                 , null    // privfkey
                                 , null    // publfkey
                                 , sql    // sql
                                 , orderby   // orderby
                                 , "expertanddecision"
                                 );
               // The loaded list replaces whatever list the field held; keys not named in the spec
               // keep the empty lists set by resetFields.
               if(xfield.equals("idexpcodomain"))
               {
                  this.setMyDbAccessExpCodomain(keyList);
               }
               else if(xfield.equals("idexpcondition"))
               {
                  this.setMyDbAccessExpCondition(keyList);
               }
               else if(xfield.equals("idresultatt"))
               {
                  this.setMyDbAccessResultAtt(keyList);
               }
            } // while(stok.hasMoreTokens())
         }
         if(this.read_with_client == false)
         {
            this.client = client_temp;
         }
         // The result set is closed and, when the connection was opened here, the connection too,
         // before reporting success.
         resSet.closeResultSet();
         resSet = null;
         if(this.myconn == true)
         {
            this.myDatabaseConnectionSet.connClose(this.conn);
         }
         return true;
      }

      if(this.myconn == true)
      {
         this.myDatabaseConnectionSet.connClose(this.conn);
      }
      // Reached when the query returned no row or more than one row.
      this.errCode = -17;
      this.errMess = this.t4m.getMessage("msg0002", null);
      return false;
   }

   /**
    * Writes this object as one unit: with a null connection it opens its own with auto-commit off,
    * commits on success, rolls back on a false result and closes it; with a caller's connection
    * the commit is left to the caller.
    */
   public boolean putToSink(DatabaseConnection conn) throws Exception
   {
      boolean ok = true;
      boolean ownconn = false;

      if(conn == null)
      {
         conn = this.myDatabaseConnectionSet.conn();
         conn.setAutoCommit(false);
         ownconn = true;
      }

      // Standard fields are set before the branch: for a loaded row the version is raised and
      // changed is stamped, for a new row a uniqueid and creation data are assigned.
      this.initializeStandardFields();
      try
      {
         // hasdata is true only after a successful load, so loaded objects are updated and
         // everything else is inserted.
         if(this.hasdata == true)
         {
            ok = this.putCurrentDataToSink(conn);
         }
         else
         {
            ok = this.putNewDataToSink(conn);
         }
      }
      catch(Exception ex)
      {
         String message = ex.getMessage();
         // An exception without a message is logged to the database system log, the transaction is
         // rolled back and the exception is rethrown wrapped.
         if(message == null)
         {
            conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
            conn.getDatabaseSystem().flushLog();
            conn.rollback();
            System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
            throw new Exception(ex);
         }
         // Duplicate-key messages are matched by text, ignoring case, and turned into error -18
         // with ok false instead of an exception, so an own connection is then rolled back below.
         if(message.toLowerCase().indexOf("duplicate") >= 0
         || message.toLowerCase().indexOf("unique constraint or index violation") >= 0)
         {
            this.errCode = -18;
            this.errMess = this.t4m.getMessage("msg0104", null);
            ok = false;
         }
         else
         {
            conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
            conn.getDatabaseSystem().flushLog();
            conn.rollback();
            System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
            throw new Exception(ex);
         }
      }

      if(ownconn)
      {
         if(ok)
         {
            conn.commit();
         }
         else
         {
            conn.rollback();
         }
         this.myDatabaseConnectionSet.connClose(conn);
      }
      return ok;
   }

   public boolean putNewDataToSink(DatabaseConnection conn) throws Exception
   {
      // Delegates with dotrigger set to true.
      return putNewDataToSink(conn,new Boolean(true));
   }

   /**
    * Builds the INSERT from three parallel pieces kept in the same order: column names, "?"
    * placeholders and the bound values. Null or empty strings are left out, so those columns take
    * whatever the table gives them.
    */
   public boolean putNewDataToSink(DatabaseConnection conn,Boolean dotrigger) throws Exception
   {
      boolean ok = true;
      String insertFieldlist = "";
      String insertValuelist = "";
      ArrayList insertValues = new ArrayList();

      if(this.name != null && this.name.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",name";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.t4st.replaceCharsWithSQL(this.name));
      }
      if(this.codomain != null && this.codomain.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",codomain";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.codomain);
         // Key values are collected in key_words_used and marked as used through setKeyWordsAsUsed
         // just before the INSERT runs.
         this.key_words_used.add(this.codomain);
      }
      if(this.valuetype != null && this.valuetype.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",valuetype";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.valuetype);
         this.key_words_used.add(this.valuetype);
      }
      // initialattribute is added unconditionally, so insertFieldlist is never empty and the check
      // before the INSERT below is met every time.
      insertFieldlist = insertFieldlist + ",initialattribute";
      insertValuelist = insertValuelist + ",?";
      insertValues.add(Integer.valueOf(this.initialattribute));
      if(this.question != null && this.question.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",question";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.t4st.replaceCharsWithSQL(this.question));
      }
      if(this.adddata != null && this.adddata.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",adddata";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.t4st.replaceCharsWithSQL(this.adddata));
      }
      if(this.description != null && this.description.length() > 0)
      {
         insertFieldlist = insertFieldlist + ",description";
         insertValuelist = insertValuelist + ",?";
         insertValues.add(this.t4st.replaceCharsWithSQL(this.description));
      }

      // update all extensions of the table expCodomain
      // uniqueid of ExpAttribute is the field of this table's uniqueid
      if(this.myDbAccessExpCodomain != null)
      {
         int len = this.myDbAccessExpCodomain.size();
         for(int i = 0; i < len; i++)
         {
            DbAccessExpCodomain updateClass = (DbAccessExpCodomain)this.myDbAccessExpCodomain.get(i);
            updateClass.setMyDbAccessExpAttribute(this);
            updateClass.putToSink(conn);
         }
      }
      // update all extensions of the table ExpCondition
      // uniqueid of ExpAttribute is the field of this table's uniqueid
      if(this.myDbAccessExpCondition != null)
      {
         int len = this.myDbAccessExpCondition.size();
         for(int i = 0; i < len; i++)
         {
            DbAccessExpCondition updateClass = (DbAccessExpCondition)this.myDbAccessExpCondition.get(i);
            updateClass.setMyDbAccessExpAttribute(this);
            updateClass.putToSink(conn);
         }
      }
      // update all extensions of the table ResultAtt
      // uniqueid of ExpAttribute is the field of this table's uniqueid
      if(this.myDbAccessResultAtt != null)
      {
         int len = this.myDbAccessResultAtt.size();
         for(int i = 0; i < len; i++)
         {
            DbAccessResultAtt updateClass = (DbAccessResultAtt)this.myDbAccessResultAtt.get(i);
            updateClass.setMyDbAccessExpAttribute(this);
            updateClass.putToSink(conn);
         }
      }

      // all private foreign keys
         if(this.myDbAccessExpSystem != null)
         {
            insertFieldlist = insertFieldlist + ",idexpsystem";
            insertValuelist = insertValuelist + ",?";
            insertValues.add(this.myDbAccessExpSystem.getUniqueid());
         }

         DbAccessCheckExpAttribute test = new DbAccessCheckExpAttribute(this.t4m);
         // Validation receives the inserted column list wrapped in commas, e.g.
         // ",name,codomain,valuetype,initialattribute,"; on failure its error is copied and
         // nothing is inserted for this row.
         if(test.checkData(this,true,insertFieldlist + ",") != true)
         {
            this.errCode = test.errCode;
            this.errMess = test.errMess;
            return false;
         }

      String insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client";
      insertFields = insertFields + ((insertFieldlist.length() > 0) ? insertFieldlist : "");

      Date temp_changed_date = this.getChanged();
      String temp_changedfrom = this.getChangedfrom();
      // Eight placeholders for the standard columns, followed by one per individual column
      // collected above.
      String valueFields = "?,?,?,?,?,?,?,?";
      valueFields = valueFields + ((insertValuelist.length() > 0) ? insertValuelist : "");

      if(insertFieldlist.length() > 0)
      {
         String sqlStatement = "INSERT INTO " + "ExpAttribute" + " "
                         + "(" + insertFields + ")" + " VALUES "
                         + "(" + valueFields + ")";
         conn.connectionlog("DbAccessExpAttribute","sql statement",sqlStatement);
         // mark the key words of this record as used
         this.setKeyWordsAsUsed(conn);

         PreparedStatement ps = conn.prepareStatement(sqlStatement);
         int psndx = 0;
         // The standard values are bound in the same order as insertFields; after
         // initializeStandardFields a new row has null changed and changedfrom, which are bound as
         // SQL NULL of the matching type.
         ps.setString(++psndx, this.uniqueid);
         ps.setLong(++psndx, this.version);
         ps.setLong(++psndx, this.created.getTime());
         ps.setString(++psndx, this.creator);
         if(temp_changed_date != null)
         {
            ps.setLong(++psndx, temp_changed_date.getTime());
         }
         else
         {
            ps.setNull(++psndx, Types.BIGINT);
         }
         if(temp_changedfrom != null)
         {
            ps.setString(++psndx, temp_changedfrom);
         }
         else
         {
            ps.setNull(++psndx, Types.VARCHAR);
         }
         ps.setInt(++psndx, this.inuse);
         ps.setString(++psndx, this.getClient());
         // bindValues continues from index 8, so the individual values line up with the
         // placeholders appended after the standard ones.
         psndx = bindValues(ps, psndx, insertValues);

         ps.execute();
         ps.close();
      }
      if(ok == true)
      {
         // Code 100 marks a completed insert.
         this.errCode = 100;
         this.errMess = this.t4m.getMessage("msg0006", null);
      }
      return ok;
   }

   /**
    * Builds an UPDATE that always sets version, changed, changedfrom and inuse, plus every
    * individual column that hasChanged reports. With only question changed it becomes "UPDATE
    * ExpAttribute SET version=?,changed=?,changedfrom=?,inuse=?,question=? WHERE uniqueid=?" with
    * six bound values.
    */
   public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception
   {
      boolean ok = true;
      String sqlStatement = "UPDATE " + "ExpAttribute"
                      + " SET version=?"
                         + ",changed=?"
                         + ",changedfrom=?"
                         + ",inuse=?";
      String updateFieldlist = "";
      ArrayList updateValues = new ArrayList();

         if(this.hasChanged("name"))
         {
            updateFieldlist = updateFieldlist + ",name";
            // A null text value is written as a literal "=null" with no placeholder, so
            // updateValues holds only the values that have a "?" and the bind order stays aligned.
            if(this.name == null)
            {
               sqlStatement = sqlStatement + ",name=null";
            }
            else
            {
               sqlStatement = sqlStatement + ",name=?";
               updateValues.add(this.t4st.replaceCharsWithSQL(this.name));
            }
         }
         if(this.hasChanged("codomain"))
         {
            updateFieldlist = updateFieldlist + ",codomain";
            sqlStatement = sqlStatement + ",codomain=?";
            updateValues.add(this.codomain);
            // Changed key values are also recorded in key_words_used for setKeyWordsAsUsed.
            this.key_words_used.add(this.codomain);
         }
         if(this.hasChanged("valuetype"))
         {
            updateFieldlist = updateFieldlist + ",valuetype";
            sqlStatement = sqlStatement + ",valuetype=?";
            updateValues.add(this.valuetype);
            this.key_words_used.add(this.valuetype);
         }
         if(this.hasChanged("initialattribute"))
         {
            updateFieldlist = updateFieldlist + ",initialattribute";
            sqlStatement = sqlStatement + ",initialattribute=?";
            updateValues.add(Integer.valueOf(this.initialattribute));
         }
         if(this.hasChanged("question"))
         {
            updateFieldlist = updateFieldlist + ",question";
            if(this.question == null)
            {
               sqlStatement = sqlStatement + ",question=null";
            }
            else
            {
               sqlStatement = sqlStatement + ",question=?";
               updateValues.add(this.t4st.replaceCharsWithSQL(this.question));
            }
         }
         if(this.hasChanged("adddata"))
         {
            updateFieldlist = updateFieldlist + ",adddata";
            if(this.adddata == null)
            {
               sqlStatement = sqlStatement + ",adddata=null";
            }
            else
            {
               sqlStatement = sqlStatement + ",adddata=?";
               updateValues.add(this.t4st.replaceCharsWithSQL(this.adddata));
            }
         }
         if(this.hasChanged("description"))
         {
            updateFieldlist = updateFieldlist + ",description";
            if(this.description == null)
            {
               sqlStatement = sqlStatement + ",description=null";
            }
            else
            {
               sqlStatement = sqlStatement + ",description=?";
               updateValues.add(this.t4st.replaceCharsWithSQL(this.description));
            }
         }

         // update all extensions of the table expcodomain
         if(this.myDbAccessExpCodomain != null)
         {
            int len = this.myDbAccessExpCodomain.size();
            for(int i = 0; i < len; i++)
            {
               DbAccessExpCodomain updateClass = (DbAccessExpCodomain)this.myDbAccessExpCodomain.get(i);
               updateClass.putToSink(conn);
            }
         }
         // update all extensions of the table ExpCondition
         if(this.myDbAccessExpCondition != null)
         {
            int len = this.myDbAccessExpCondition.size();
            for(int i = 0; i < len; i++)
            {
               DbAccessExpCondition updateClass = (DbAccessExpCondition)this.myDbAccessExpCondition.get(i);
               updateClass.putToSink(conn);
            }
         }
         // update all extensions of the table ResultAtt
         if(this.myDbAccessResultAtt != null)
         {
            int len = this.myDbAccessResultAtt.size();
            for(int i = 0; i < len; i++)
            {
               DbAccessResultAtt updateClass = (DbAccessResultAtt)this.myDbAccessResultAtt.get(i);
               updateClass.putToSink(conn);
            }
         }

      // Link changes are detected by object identity, and removing the link writes
      // idexpsystem=null.
      if(this.hasChanged("idexpsystem"))
      {
         updateFieldlist = updateFieldlist + ",idexpsystem";
         if(this.myDbAccessExpSystem == null)
         {
            sqlStatement = sqlStatement + ",idexpsystem=null";
         }
         else
         {
            sqlStatement = sqlStatement + ",idexpsystem=?";
            updateValues.add(this.myDbAccessExpSystem.getUniqueid());
         }
      }

      DbAccessCheckExpAttribute test = new DbAccessCheckExpAttribute(this.t4m);
      // Validation gets only the changed columns, wrapped in commas, and false marks this as an
      // update.
      if(test.checkData(this,false,updateFieldlist + ",") != true)
      {
         this.errCode = test.errCode;
         this.errMess = test.errMess;
         return false;
      }

      // When no individual column changed, no UPDATE is sent at all, yet ok stays true and code
      // 101 is reported.
      if(updateFieldlist.length() > 0)
      {
         sqlStatement = sqlStatement
                     + " WHERE uniqueid=?";
         conn.connectionlog("DbAccessExpAttribute","sql statement",sqlStatement);
         // mark the key words of this record as used
         this.setKeyWordsAsUsed(conn);

         PreparedStatement ps = conn.prepareStatement(sqlStatement);
         int psndx = 0;
         // Bind order follows the SET clause: the four standard values, then the changed values in
         // the order they were appended, then the uniqueid for the WHERE clause.
         ps.setLong(++psndx, this.version);
         ps.setLong(++psndx, this.changed.getTime());
         ps.setString(++psndx, this.changedfrom);
         ps.setInt(++psndx, this.inuse);
         psndx = bindValues(ps, psndx, updateValues);
         ps.setString(++psndx, this.uniqueid);

         int count = ps.executeUpdate();
         ps.close();
         // No matching row means the record with this uniqueid was not found, which is reported as
         // -12.
         if(count == 0)
         {
            ok = false;
            this.errCode = -12;
            this.errMess = this.t4m.getMessage("msg0003", null);
         }
      }
      if(ok == true)
      {
         this.errCode = 101;
         this.errMess = this.t4m.getMessage("msg0007", null);
      }
      return ok;
   }

   /**
    * Deletes this row after deleting the child rows named in the public key spec used at load
    * time; it needs a loaded row (-15 otherwise) and a non-empty uniqueid (-16 otherwise).
    */
   public boolean deleteInSink(DatabaseConnection conn) throws Exception
   {
      boolean ok = true;
      if(this.hasdata != true)
      {
         this.errCode = -15;
         this.errMess = this.t4m.getMessage("msg0004", null);
         return false;
      }
      if(this.uniqueid == null || (this.uniqueid != null && this.uniqueid.length() == 0))
      {
         this.errCode = -16;
         this.errMess = this.t4m.getMessage("msg0005", null);
         return false;
      }

      // As in putToSink, a null connection is replaced by an own one with auto-commit off that is
      // committed and closed at the end.
      boolean ownconn = false;
      if(conn == null)
      {
         conn = this.myDatabaseConnectionSet.conn();
         conn.setAutoCommit(false);
         ownconn = true;
      }

      // get report for deletions
      ArrayList report_delete = new ArrayList();

      // get all publics and delete them
      if(this.publfkey4load != null
      && this.publfkey4load.length() > 1
      )
      {
         String pffieldlist = "";
         String publfkey = this.publfkey4load;
         DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
         StringTokenizer stok = new StringTokenizer(publfkey,";");
         while(stok.hasMoreTokens())
         {
            String xfield = stok.nextToken();
            String pfTableName = this.publicforeignkeytable.get(xfield);
            String pfkeyfield = "";
            StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
            if(staccess.hasMoreTokens())
            {
               pfTableName = staccess.nextToken();
            }
            if(staccess.hasMoreTokens())
            {
               pfkeyfield = staccess.nextToken();
            }
            // All child rows pointing at this uniqueid are loaded and each is deleted on the same
            // connection before the parent row, and each is recorded as "Table|uniqueid" for the
            // protocol.
            String sql = pfkeyfield + " = '" + quoteLiteral(this.uniqueid) + "'";
            ArrayList keyList = dsl.getDataSet(this.sysUser
                              , pfTableName    // table
                              , null        // fieldlist
                              , null        // privfkey
                              , null        // publfkey
                              , sql         // sql
                              , null        // orderby
                              , "expertanddecision"
                              );
            int daclen = keyList.size();
            for(int dacndx = 0; dacndx < daclen; dacndx++)
            {
               if(xfield.equals("idexpcodomain"))
               {
                  DbAccessExpCodomain pfDbAccessExpCodomain = (DbAccessExpCodomain)keyList.get(dacndx);
                  report_delete.add("ExpCodomain|"+pfDbAccessExpCodomain.getUniqueid());
                  pfDbAccessExpCodomain.deleteInSink(conn);
               }
               else if(xfield.equals("idexpcondition"))
               {
                  DbAccessExpCondition pfDbAccessExpCondition = (DbAccessExpCondition)keyList.get(dacndx);
                  report_delete.add("ExpCondition|"+pfDbAccessExpCondition.getUniqueid());
                  pfDbAccessExpCondition.deleteInSink(conn);
               }
               else if(xfield.equals("idresultatt"))
               {
                  DbAccessResultAtt pfDbAccessResultAtt = (DbAccessResultAtt)keyList.get(dacndx);
                  report_delete.add("ResultAtt|"+pfDbAccessResultAtt.getUniqueid());
                  pfDbAccessResultAtt.deleteInSink(conn);
               }
            }
         }
      }
      // The row itself is removed by uniqueid through a prepared statement.
      String sqlStatement = "DELETE FROM "
                     + "ExpAttribute" + " "
                     + "WHERE uniqueid=?";
      conn.connectionlog("DbAccessExpAttribute","sql statement",sqlStatement);
      PreparedStatement s = conn.prepareStatement(sqlStatement);
      s.setString(1, this.uniqueid);
      s.execute();
      s.close();

      // Protocol entries are written only when this method owns the connection, just before the
      // commit.
      if(ownconn)
      {
         if(ok)
         {
            this.reportDelete(report_delete);
            conn.commit();
         }
         else
         {
            conn.rollback();
         }
         this.myDatabaseConnectionSet.connClose(conn);
      }
      // Code 102 marks a completed delete and is set on every path that reaches this line.
      this.errCode = 102;
      this.errMess = this.t4m.getMessage("msg0008", null);
      return ok;
   }

   /**
    * Doubles every single quote for use inside a quoted SQL literal, e.g. O'Neil becomes O''Neil;
    * null is returned as null.
    */
   private static String quoteLiteral(String value)
   {
      return (value == null) ? null : value.replace("'", "''");
   }

   /**
    * Binds each value after position psndx, Integer values with setInt and all others as strings,
    * and returns the last index used; starting at 8 with three values it binds 9, 10 and 11 and
    * returns 11.
    */
   private static int bindValues(PreparedStatement ps, int psndx, ArrayList values) throws Exception
   {
      int len = values.size();
      for(int i = 0; i < len; i++)
      {
         Object value = values.get(i);
         if(value instanceof Integer)
         {
            ps.setInt(++psndx, ((Integer)value).intValue());
         }
         else
         {
            ps.setString(++psndx, (String)value);
         }
      }
      return psndx;
   }

   /**
    * Does nothing unless the protocol flag is set; it then writes one entry per deleted child,
    * split from its "Table|uniqueid" text, and finally one for this row.
    */
   private void reportDelete(ArrayList report_delete) throws Exception
   {
      if(this.protocol != true)
      {
         return;
      }
      if(report_delete != null
      && report_delete.size() > 0
      )
      {
         int len = report_delete.size();
         for(int ndx = 0; ndx < len; ndx++)
         {
            String sentence = (String)report_delete.get(ndx);
            String tablename = "";
            String tableuid = "";
            StringTokenizer st = new StringTokenizer(sentence,"|");
            if(st.hasMoreTokens())
            {
               tablename = st.nextToken();
            }
            if(st.hasMoreTokens())
            {
               tableuid = st.nextToken();
            }
            this.putProtocolToSink(tablename,tableuid);
         }
      }
      this.putProtocolToSink(this.dbtablename
                    ,this.uniqueid
                    );
   }

   private void putProtocolToSink(String tablename
                      ,String tableuid
                      ) throws Exception
   {
      // The protocol record is loaded for a user built from this user's identity and client, with
      // no uniqueid and all fields, and then filled in below.
      DbAccessProtocol xprotocol = new DbAccessProtocol(new List4SysUser(null
                  , this.sysUser.getUserUniqueid()
                  , this.sysUser.getUserUserid()
                  , this.sysUser.getUserName()
                  , this.sysUser.getUserLanguageCode()
                  , 1
                  , null
                  , null
                  , null
                  , this.sysUser.getClientUniqueid()
                  , null
                  , null
                  , null
                  , this.sysUser.getClientDbsystemforen4e()
                  , null
                  )
                  , null
                  , "all"
                  , null
                  , null
                  );
      // Table name and user id are cut to 30 and 35 characters before they are stored.
      if(tablename.length() > 30)
      {
         tablename = tablename.substring(0,30);
      }
      xprotocol.setName(tablename);
      xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
      xprotocol.setActiondate(new Date());
      xprotocol.setTableuid(tableuid);
      String the_user = this.sysUser.getUserUserid();
      if(the_user.length() > 35)
      {
         the_user = the_user.substring(0,35);
      }
      xprotocol.setShorttext(the_user);
      // The fingerprint is built from the stored name, type, action time in milliseconds, short
      // text and table uid, so it is computed after the cuts above.
      String pattern4fingerprint = xprotocol.getName()
                         + xprotocol.getProtocoltype()
                         + Long.toString(xprotocol.getActiondate().getTime())
                         + xprotocol.getShorttext()
                         + xprotocol.getTableuid()
                         ;
      // Each digest byte is masked to 0 to 255 and written as hex with no leading zero, so byte
      // 0x0a adds "a" and byte -1 adds "ff", and the key length varies.
      MessageDigest md = MessageDigest.getInstance("SHA");
      byte[] digest = md.digest(pattern4fingerprint.getBytes());
      String key = "";
      int len = digest.length;
      for(int i = 0; i < len; i++)
      {
         key = key + Integer.toHexString(digest[i]&0xff);
      }
      xprotocol.setText(key);
      xprotocol.putToSink(null);
   }

   /**
    * For a loaded row the version goes up by one (4 becomes 5) and the change stamp is set to now
    * and this user; for a new row a given uniqueid is kept and a blank one is replaced by a
    * java.rmi.server.UID string.
    */
   private void initializeStandardFields()
   {
      if(this.hasdata == true)
      {
         this.version = this.version + 1;
         this.changed = new Date();
         this.changedfrom = this.sysUser.getUserUniqueid();
         this.inuse = 0;
      }
      else
      {
         this.uniqueid  = (this.uniqueid == null || this.uniqueid.trim().length() == 0) ? ((new UID()).toString()):this.uniqueid;
         this.version   = 0;
         this.created   = new Date();
         this.creator   = sysUser.getUserUniqueid();
         this.changed   = null;
         this.changedfrom = null;
         this.inuse     = 0;
      }
   }

   /**
    * Called at the start of every load so that no value from an earlier row survives; text fields
    * become null rather than empty strings.
    */
   private void resetFields() throws Exception
   {
      this.uniqueid = null;
      this.version = 0;
      this.created = null;
      this.creator = null;
      this.changed = null;
      this.changedfrom = null;
      this.inuse = 0;
      this.name = null;
      this.old_name = null;
      this.codomain = null;
      this.old_codomain = null;
      this.valuetype = null;
      this.old_valuetype = null;
      this.initialattribute = 0;
      this.old_initialattribute = 0;
      this.question = null;
      this.old_question = null;
      this.adddata = null;
      this.old_adddata = null;
      this.description = null;
      this.old_description = null;

   // Table : expCodomain
   // public foreign key uniqueid of ExpAttribute
      this.myDbAccessExpCodomain = new ArrayList();
      this.old_myDbAccessExpCodomain = null;
   // Table : ExpCondition
   // public foreign key uniqueid of ExpAttribute
      this.myDbAccessExpCondition = new ArrayList();
      this.old_myDbAccessExpCondition = null;
   // Table : ResultAtt
   // public foreign key uniqueid of ExpAttribute
      this.myDbAccessResultAtt = new ArrayList();
      this.old_myDbAccessResultAtt = null;
   // private foreign key idexpsystem uniqueid of ExpSystem
      this.myDbAccessExpSystem = null;
      this.old_myDbAccessExpSystem = null;
   }

   /**
    * Returns field metadata by kind: "label" gives the translated caption, "type", "length" and
    * "needed" give fixed strings, e.g. ("question","length") gives "300"; an unknown field or kind
    * gives an empty string.
    */
   public String getDefData(String fieldname,String datatype) throws Exception
   {
      if(datatype.equals("label"))
      {
         if(fieldname.equals("name"))
         {
            return this.getTranslationText(1);
         }
         if(fieldname.equals("codomain"))
         {
            return this.getTranslationText(27);
         }
         if(fieldname.equals("valuetype"))
         {
            return this.getTranslationText(28);
         }
         if(fieldname.equals("initialattribute"))
         {
            return this.getTranslationText(29);
         }
         if(fieldname.equals("question"))
         {
            return this.getTranslationText(30);
         }
         if(fieldname.equals("adddata"))
         {
            return this.getTranslationText(31);
         }
         if(fieldname.equals("description"))
         {
            return this.getTranslationText(2);
         }
      }
      else if(datatype.equals("type"))
      {
         if(fieldname.equals("name"))
         {
            return "char";
         }
         if(fieldname.equals("codomain"))
         {
            return "key";
         }
         if(fieldname.equals("valuetype"))
         {
            return "key";
         }
         if(fieldname.equals("initialattribute"))
         {
            return "flag";
         }
         if(fieldname.equals("question"))
         {
            return "char";
         }
         if(fieldname.equals("adddata"))
         {
            return "char";
         }
         if(fieldname.equals("description"))
         {
            return "char";
         }
         if(fieldname.equals("idexpcodomain"))
         {
            return "publicforeignkey";
         }
         if(fieldname.equals("idexpcondition"))
         {
            return "publicforeignkey";
         }
         if(fieldname.equals("idresultatt"))
         {
            return "publicforeignkey";
         }
         if(fieldname.equals("idexpsystem"))
         {
            return "privateforeignkey";
         }
      }
      else if(datatype.equals("length"))
      {
         if(fieldname.equals("name"))
         {
            return "30";
         }
         if(fieldname.equals("codomain"))
         {
            return "35";
         }
         if(fieldname.equals("valuetype"))
         {
            return "35";
         }
         if(fieldname.equals("initialattribute"))
         {
            return "1";
         }
         if(fieldname.equals("question"))
         {
            return "300";
         }
         if(fieldname.equals("adddata"))
         {
            return "300";
         }
         if(fieldname.equals("description"))
         {
            return "500";
         }
         if(fieldname.equals("idexpcodomain"))
         {
            return "35";
         }
         if(fieldname.equals("idexpcondition"))
         {
            return "35";
         }
         if(fieldname.equals("idresultatt"))
         {
            return "35";
         }
         if(fieldname.equals("idexpsystem"))
         {
            return "35";
         }
      }
      else if(datatype.equals("needed"))
      {
         if(fieldname.equals("name"))
         {
            return "yes";
         }
         if(fieldname.equals("codomain"))
         {
            return "yes";
         }
         if(fieldname.equals("valuetype"))
         {
            return "yes";
         }
         if(fieldname.equals("initialattribute"))
         {
            return "no";
         }
         if(fieldname.equals("question"))
         {
            return "no";
         }
         if(fieldname.equals("adddata"))
         {
            return "no";
         }
         if(fieldname.equals("description"))
         {
            return "no";
         }
         if(fieldname.equals("idexpcodomain"))
         {
            return "no";
         }
         if(fieldname.equals("idexpcondition"))
         {
            return "no";
         }
         if(fieldname.equals("idresultatt"))
         {
            return "no";
         }
         if(fieldname.equals("idexpsystem"))
         {
            return "no";
         }
      }
      return "";
   }

   /**
    * Sets a field from text: the value is trimmed and a blank value becomes null, and numeric
    * fields then read null as "0".
    */
   public void setFieldAsString(String fieldname,String value) throws Exception
   {
      if(value != null)
      {
         value = value.trim();
         if(value.length() == 0)
         {
            value = null;
         }
      }
      try
      {
         if(fieldname.equals("uniqueid"))
         {
            this.uniqueid = value;
         }
         else if(fieldname.equals("version"))
         {
            this.version = Long.parseLong(((value == null)?"0":value));
         }
         else if(fieldname.equals("created"))
         {
            // created is converted through getString2Long with the default locale, while changed
            // below is parsed as a plain millisecond number.
            this.created = new Date(this.t4n.getString2Long(((value == null)?"0":value), SystemService.getLocaleDef()));
         }
         else if(fieldname.equals("creator"))
         {
            this.creator = value;
         }
         else if(fieldname.equals("changed"))
         {
            this.changed = new Date(Long.parseLong(((value == null)?"0":value)));
         }
         else if(fieldname.equals("changedfrom"))
         {
            this.changedfrom = value;
         }
         else if(fieldname.equals("inuse"))
         {
            this.inuse = (value == null) ? 0 : Integer.parseInt(value);
         }
         else if(fieldname.equals("client"))
         {
            this.client = value;
         }
         else if(fieldname.equals("name"))
         {
            this.name = value;
         }
         else if(fieldname.equals("codomain"))
         {
            this.codomain = value;
         }
         else if(fieldname.equals("valuetype"))
         {
            this.valuetype = value;
         }
         else if(fieldname.equals("initialattribute"))
         {
            // Accepts "0" or "1" and the localized texts of msg0016 (0) and msg0015 (1); anything
            // else, and null, sets 0.
            if(value == null)
            {
               this.initialattribute = 0;
            }
            else if(value.equals("0"))
            {
               this.initialattribute = 0;
            }
            else if(value.equals("1"))
            {
               this.initialattribute = 1;
            }
            else if(value.equals(this.t4m.getMessage("msg0016", null)))
            {
               this.initialattribute = 0;
            }
            else if(value.equals(this.t4m.getMessage("msg0015", null)))
            {
               this.initialattribute = 1;
            }
            else
            {
               this.initialattribute = 0;
            }
         }
         else if(fieldname.equals("question"))
         {
            this.question = value;
         }
         else if(fieldname.equals("adddata"))
         {
            this.adddata = value;
         }
         else if(fieldname.equals("description"))
         {
            this.description = value;
         }
         else if(fieldname.equals("idexpsystem"))
         {
            // The ExpSystem record is loaded with all fields by the given uniqueid; on failure its
            // error is copied and the existing link is kept.
            DbAccessExpSystem temp = new DbAccessExpSystem(this.sysUser,value,"all",null,null);
            if(temp.errCode == 0)
            {
               this.setMyDbAccessExpSystem(temp);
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
         this.errCode = -20;
         this.errMess = this.t4m.getMessage("msg0121",this.getDefData(fieldname,"label"));
      }
      catch(Exception ex)
      {
         throw new Exception(ex);
      }
   }

   /**
    * This table has no binary columns, so every field name gives null.
    */
   public byte[] getBlobField(String fieldname) throws Exception
   {
      return null;
   }

   /**
    * Returns any field as text, with null shown as an empty string; getkey is unboxed in the
    * comparisons below and must not be null.
    */
   public String getFieldAsStringKey(String fieldname,Boolean getkey) throws Exception
   {
      if(fieldname.equals("uniqueid"))
      {
         return   (this.uniqueid == null)?
               ""
            :
               (this.uniqueid)
            ;
      }
      if(fieldname.equals("version"))
      {
         return Long.toString(this.version);
      }
      // Dates are rendered with Date.toString, not as the millisecond numbers that
      // setFieldAsString expects for changed.
      if(fieldname.equals("created"))
      {
         return   (this.created == null)?
               ""
            :
               ("" + this.created.toString())
            ;
      }
      if(fieldname.equals("creator"))
      {
         return   (this.creator == null)?
               ""
            :
               (this.creator)
            ;
      }
      if(fieldname.equals("changed"))
      {
         return   (this.changed == null)?
               ""
            :
               ("" + this.changed.toString())
            ;
      }
      if(fieldname.equals("changedfrom"))
      {
         return   (this.changedfrom == null)?
               ""
            :
               (this.changedfrom)
            ;
      }
      if(fieldname.equals("inuse"))
      {
         return Integer.toString(this.inuse);
      }
      if(fieldname.equals("client"))
      {
         return   (this.client == null)?
               ""
            :
               (this.client)
            ;
      }
      if(fieldname.equals("name"))
      {
         return (this.name == null)?
               ""
            :
               (this.name)
            ;
      }
      if(fieldname.equals("codomain"))
      {
         // With getkey true the stored key uid is returned, otherwise the key word name looked up
         // through getKeyWord.
         if(getkey == true)
         {
            return (this.codomain == null)?
                  ""
               :
                  (this.codomain)
               ;
         }
         else
         {
            return (this.codomain == null)?
                  ""
               :
                  (this.getKeyWord(this.codomain))
               ;
         }
      }
      if(fieldname.equals("valuetype"))
      {
         if(getkey == true)
         {
            return (this.valuetype == null)?
                  ""
               :
                  (this.valuetype)
               ;
         }
         else
         {
            return (this.valuetype == null)?
                  ""
               :
                  (this.getKeyWord(this.valuetype))
               ;
         }
      }
      if(fieldname.equals("initialattribute"))
      {
         // With getkey true the flag comes back as "0" or "1", otherwise as the message text for
         // yes (msg0015 when 1) or no (msg0016).
         if(getkey == true)
         {
            return Integer.toString(this.initialattribute);
         }
         else
         {
            return (this.initialattribute == 1)?
                  (this.t4m.getMessage("msg0015", null))
               :
                  (this.t4m.getMessage("msg0016", null))
               ;
         }
      }
      if(fieldname.equals("question"))
      {
         return (this.question == null)?
               ""
            :
               (this.question)
            ;
      }
      if(fieldname.equals("adddata"))
      {
         return (this.adddata == null)?
               ""
            :
               (this.adddata)
            ;
      }
      if(fieldname.equals("description"))
      {
         return (this.description == null)?
               ""
            :
               (this.description)
            ;
      }
      if(fieldname.equals("idexpsystem"))
      {
         return   (this.getMyDbAccessExpSystem() == null)?
               ""
            :
               (this.getMyDbAccessExpSystem().getUniqueid())
            ;
      }
      return "";
   }

   /**
    * Compares a field with its old_ copy from the last load: both null means unchanged, exactly
    * one null means changed, otherwise equals decides; unknown field names give false.
    */
   public boolean hasChanged(String fieldname) throws Exception
   {
      if(fieldname.equals("name"))
      {
         if(name != null || old_name != null)
         {
            if((name == null && old_name != null)
            || (name != null && old_name == null)
            )
            {
               return true;
            }
            else if(name.equals(old_name) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("codomain"))
      {
         if(codomain != null || old_codomain != null)
         {
            if((codomain == null && old_codomain != null)
            || (codomain != null && old_codomain == null)
            )
            {
               return true;
            }
            else if(codomain.equals(old_codomain) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("valuetype"))
      {
         if(valuetype != null || old_valuetype != null)
         {
            if((valuetype == null && old_valuetype != null)
            || (valuetype != null && old_valuetype == null)
            )
            {
               return true;
            }
            else if(valuetype.equals(old_valuetype) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("initialattribute"))
      {
         if(initialattribute != old_initialattribute)
         {
            return true;
         }
      }
      else if(fieldname.equals("question"))
      {
         if(question != null || old_question != null)
         {
            if((question == null && old_question != null)
            || (question != null && old_question == null)
            )
            {
               return true;
            }
            else if(question.equals(old_question) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("adddata"))
      {
         if(adddata != null || old_adddata != null)
         {
            if((adddata == null && old_adddata != null)
            || (adddata != null && old_adddata == null)
            )
            {
               return true;
            }
            else if(adddata.equals(old_adddata) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("description"))
      {
         if(description != null || old_description != null)
         {
            if((description == null && old_description != null)
            || (description != null && old_description == null)
            )
            {
               return true;
            }
            else if(description.equals(old_description) != true)
            {
               return true;
            }
         }
      }
      else if(fieldname.equals("idexpsystem"))
      {
         // Identity comparison, so linking a different object with the same uniqueid still counts
         // as a change.
         if(this.myDbAccessExpSystem  != this.old_myDbAccessExpSystem)
         {
            return true;
         }
      }
      return false;
   }

   /**
   * get DataSet according to the values used for loading
   */
   public ArrayList getDataSet(String addsqlorder) throws Exception
   {
      // Runs a multi-row load with the same fields, keys and extra condition as the last load,
      // ordered by addsqlorder.
      DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
      ArrayList dataSet = dbl.getDataSet(this.sysUser
                           , this.dbtablename
                           , this.fields4load
                           , this.privfkey4load
                           , this.publfkey4load
                           , this.sqlAdd
                           , addsqlorder
                           , "expertanddecision"
                           );
      return dataSet;
   }

   /**
    * Only German and English captions exist; other language codes and unknown indexes give "no
    * text available". getDefData uses index 1 for name, 2 for description and 27 to 31 for the
    * remaining fields.
    */
   public String getTranslationText(int ndx) throws Exception
   {
      if(this.sysUser.getUserLanguageCode().equals("de"))
      {
         if(ndx == 31)
            return "Ergänzung";
         if(ndx == 30)
            return "Frage";
         if(ndx == 29)
            return "Initialattribut";
         if(ndx == 28)
            return "Wertetyp";
         if(ndx == 27)
            return "Wertebereich";
         if(ndx == 2)
            return "Beschreibung";
         if(ndx == 1)
            return "Name";
      }
      else if(this.sysUser.getUserLanguageCode().equals("en"))
      {
         if(ndx == 31)
            return "Addition";
         if(ndx == 30)
            return "Question";
         if(ndx == 29)
            return "Initial Attribute";
         if(ndx == 28)
            return "Value Type";
         if(ndx == 27)
            return "Codomain";
         if(ndx == 2)
            return "Description";
         if(ndx == 1)
            return "Name";
      }
      return "no text available";
   }

   /**
   * get keyword
   */
   public String getKeyWord(String uid) throws Exception
   {
      // A new Tool4DbDatabase is created for each call and resolves the key uid to its key word
      // name.
      Tool4DbDatabase t4db = new Tool4DbDatabase(this.sysUser);
      return t4db.getKeyWordNameByUid(uid);
   }

   /**
   * get keyword list
   */
   public ArrayList getKeyWordList(String keyset,String dontshowaskey) throws Exception
   {
      // Delegates to Tool4DbDatabase with the key set and the dontshowaskey value passed through
      // unchanged.
      Tool4DbDatabase t4db = new Tool4DbDatabase(this.sysUser);
      return t4db.getKeyWordNameList(keyset,dontshowaskey);
   }
}

/*
 * Maps one row of the KeySet table onto a Java object and loads, inserts, updates or deletes that
 * row, cascading to its KeyWord rows. A load selects the eight standard columns plus the requested
 * individual columns. It copies each value into a field and its old_ twin, and can fill
 * myDbAccessKeyWord with the KeyWord rows whose idkeyset equals this uniqueid. putToSink uses
 * hasdata to choose between insert and update, and the update writes only the columns hasChanged
 * reports as different from their old_ copy. Outcomes are reported through errCode and errMess,
 * with texts from a t4m message tool chosen by the user's language.
 */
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

/**
 * Each x / old_x pair holds the current value and the value last read by loadFromTable. The
 * standard columns (uniqueid, version, created, creator, changed, changedfrom, inuse, client) and
 * the connection, message and string tool fields used here are not declared in this class and come
 * from DbAccess or its ancestors.
 */
public class DbAccessKeySet extends DbAccess
{

  private String name = "";
  /**
   * Snapshot of name from the last load. setName never touches it, so hasChanged("name") turns
   * true as soon as the setter stores a different value.
   */
  private String old_name = "";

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

  /**
   * Flag column. setFieldAsString only ever stores 0 or 1 here, and getFieldAsStringKey shows 1 as
   * the msg0015 text and any other value as the msg0016 text.
   */
  private int showatclients = 0;
  private int old_showatclients = 0;

  private String label1 = "";
  private String old_label1 = "";

  private String label2 = "";
  private String old_label2 = "";

  private String label3 = "";
  private String old_label3 = "";

  private String label4 = "";
  private String old_label4 = "";

  private String label5 = "";
  private String old_label5 = "";

  private String explanation1 = "";
  private String old_explanation1 = "";

  private String explanation2 = "";
  private String old_explanation2 = "";

  private String explanation3 = "";
  private String old_explanation3 = "";

  private String explanation4 = "";
  private String old_explanation4 = "";

  private String explanation5 = "";
  private String old_explanation5 = "";

  /**
   * KeyWord rows of this set. The put methods cast every element to DbAccessKeyWord, so the list
   * must hold only that type. While it is null no keywords are written, and resetFields replaces
   * it with an empty list on every load.
   */
  private ArrayList myDbAccessKeyWord = null;
  private ArrayList old_myDbAccessKeyWord = null;

  public void setName(String input)
  {
    name = input;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String input)
  {
    description = input;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription2(String input)
  {
    description2 = input;
  }

  public String getDescription2()
  {
    return description2;
  }

  public void setDescription3(String input)
  {
    description3 = input;
  }

  public String getDescription3()
  {
    return description3;
  }

  public void setDescription4(String input)
  {
    description4 = input;
  }

  public String getDescription4()
  {
    return description4;
  }

  public void setDescription5(String input)
  {
    description5 = input;
  }

  public String getDescription5()
  {
    return description5;
  }

  public void setShowatclients(int input)
  {
    showatclients = input;
  }

  public int getShowatclients()
  {
    return showatclients;
  }

  public void setLabel1(String input)
  {
    label1 = input;
  }

  public String getLabel1()
  {
    return label1;
  }

  public void setLabel2(String input)
  {
    label2 = input;
  }

  public String getLabel2()
  {
    return label2;
  }

  public void setLabel3(String input)
  {
    label3 = input;
  }

  public String getLabel3()
  {
    return label3;
  }

  public void setLabel4(String input)
  {
    label4 = input;
  }

  public String getLabel4()
  {
    return label4;
  }

  public void setLabel5(String input)
  {
    label5 = input;
  }

  public String getLabel5()
  {
    return label5;
  }

  public void setExplanation1(String input)
  {
    explanation1 = input;
  }

  public String getExplanation1()
  {
    return explanation1;
  }

  public void setExplanation2(String input)
  {
    explanation2 = input;
  }

  public String getExplanation2()
  {
    return explanation2;
  }

  public void setExplanation3(String input)
  {
    explanation3 = input;
  }

  public String getExplanation3()
  {
    return explanation3;
  }

  public void setExplanation4(String input)
  {
    explanation4 = input;
  }

  public String getExplanation4()
  {
    return explanation4;
  }

  public void setExplanation5(String input)
  {
    explanation5 = input;
  }

  public String getExplanation5()
  {
    return explanation5;
  }

  public void setMyDbAccessKeyWord(ArrayList input)
  {
    myDbAccessKeyWord = input;
  }

  public ArrayList getMyDbAccessKeyWord()
  {
    return myDbAccessKeyWord;
  }

  /**
   * Builds an object holding only the table metadata. setWorkFields resolves the database and
   * connection set only when a system user is already present, and no message tool is chosen here.
   */
  public DbAccessKeySet() {
    setWorkFields();
  }

  /**
   * sets only the system user and the translated messages
   * @param sysUser
   */
  public DbAccessKeySet(List4SysUser sysUser) {
    // No row is loaded. Any language code other than de, en, fr, es or gr falls back to the
    // English messages, and because the code is compared with equals it must not be null.
    this.setSystemUser(sysUser);
    if (sysUser.getUserLanguageCode().equals("de")) this.t4m = new Tool4DbMessages_de(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("en")) this.t4m = new Tool4DbMessages_en(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("fr")) this.t4m = new Tool4DbMessages_fr(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("es")) this.t4m = new Tool4DbMessages_es(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("gr")) this.t4m = new Tool4DbMessages_gr(this.dbtablename);
    else this.t4m = new Tool4DbMessages_en(this.dbtablename);
  }

  /**
   * Loads the row with this uniqueid, filtered by the user's client because read_with_client is
   * passed as true. Afterwards success tells whether exactly one row matched.
   */
  public DbAccessKeySet(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
  {
    this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * A non-null conn is borrowed: myconn turns false, so loadFromTable neither opens nor closes a
   * connection and the caller keeps responsibility for it. With null the object keeps its current
   * myconn setting.
   */
  public DbAccessKeySet(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
  {
    if (conn != null)
    {
      this.conn = conn;
      myconn = false;
    }
    this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
  }

  /**
   * Like the four-argument form, but sqlAdd is ANDed into the WHERE clause, so a row can also be
   * found with a null uniqueid and a condition alone.
   */
  public DbAccessKeySet(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
  {
    this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  public DbAccessKeySet(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
  {
    if (conn != null)
    {
      this.conn = conn;
      myconn = false;
    }
    this.initiate(pUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
  }

  /**
   * Stores the load parameters in fields so that getDataSet and deleteInSink can reuse them later.
   * It then picks the message tool for the user's language, registers the idkeyword mapping and
   * loads the row. Exceptions from the load propagate; otherwise success is true only when exactly
   * one row matched.
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client) throws Exception
  {
    this.read_with_client = read_with_client;
    this.setSystemUser(pUser);
    if (sysUser.getUserLanguageCode().equals("de")) this.t4m = new Tool4DbMessages_de(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("en")) this.t4m = new Tool4DbMessages_en(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("fr")) this.t4m = new Tool4DbMessages_fr(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("es")) this.t4m = new Tool4DbMessages_es(this.dbtablename);
    else if (sysUser.getUserLanguageCode().equals("gr")) this.t4m = new Tool4DbMessages_gr(this.dbtablename);
    else this.t4m = new Tool4DbMessages_en(this.dbtablename);
    this.fields4load = fieldlist;
    this.privfkey4load = privfkey;
    this.publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;
    // The value has the form table|key column. loadFromTable and deleteInSink split it on '|' and
    // query KeyWord where idkeyset equals this row's uniqueid. Every public foreign key that a
    // caller names must have such an entry.
    this.publicforeignkeytable.put("idkeyword","KeyWord|idkeyset");
    this.success = this.loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
  }

  /**
   * The lists are wrapped in their separators, as in ',a,b,' or ';a;', so substring(1) drops only
   * the leading one and loadFromTable strips the trailing one. Here privateforeignkey holds no key
   * (';') and idkeyword is the only public one.
   */
  public void setWorkFields()
  {
    dbtablename = "KeySet";
    // The database name and connection set depend on the user's client. Without a user they stay
    // as they were and setProtocol is not called.
    if (sysUser != null)
    {
      databasename = sysUser.getClientDbsystemforeclient();
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);
      setProtocol(dbtablename);
    }
    tblnameofprivk = ",";
    tblnameofpublvk = ",KeyWord,";
    keynameofpublvk = ",idkeyset,";
    tblnameofownerfield = ",";
    indivTableFields = ",name,description,description2,description3,description4,description5,showatclients,label1,label2,label3,label4,label5,explanation1,explanation2,explanation3,explanation4,explanation5,";
    privateforeignkey = ";";
    publicforeignkey = ";idkeyword;";
  }

  /**
   * loads data
   * @param uniqueid primary key
   * @param fieldlist fields to load like "field,field,field", or "all"
   * @param privfkey private foreignkeys like "keyname(fieldlist);keyname(fieldlist)". with "all" like "keyname(all);keyname(all)"
   * @param publfkey public foreignkeys like "keyname(fieldlist);keyname(fieldlist)". with "all" like "keyname(all);keyname(all)"
   * @param sqlAdd additional sql condition, combined with the uniqueid condition
   * @return true if loading ok, false if no or more than 1 entries at database found.
   * @exception if error occurs
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
  {

  // errCode and errMess are cleared first, so after a successful load they read 0 and empty. The
  // load parameters are stored again, so a direct call also changes what getDataSet and
  // deleteInSink use later.
  errCode = 0;
  errMess = "";
  fields4load = fieldlist;
  this.privfkey4load = privfkey;
  this.publfkey4load = publfkey;
  this.sqlAdd = sqlAdd;
  hasdata = false;
  // A connection is opened only when the object owns it, and every return path below closes it
  // again under the same condition.
  if (myconn) conn = myDatabaseConnectionSet.conn();
  DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(databasename,conn);
  String sqlFieldlist = "";
  String sqlPrivfkey = "";
  // 'all' expands to the individual columns without the leading comma, e.g.
  // 'name,description,...,explanation5,'. The trailing comma that remains is removed during the
  // stripping below.
  if (fieldlist != null && fieldlist.equals("all")) sqlFieldlist = indivTableFields.substring(1);
  else if (fieldlist != null) sqlFieldlist = fieldlist;
  else sqlFieldlist = "";
  // privateforeignkey is ';' here, so 'all' yields an empty string and adds no columns.
  if (privfkey != null && privfkey.equals("all")) sqlPrivfkey = privateforeignkey.substring(1);
  else if (privfkey != null)
  {
    // Entries written as key(fields) are reduced to their key names, e.g. 'a(x,y);b(all)' becomes
    // 'a,b'. A list without parentheses is passed to t4st.replaceToken to swap ';' for ','.
    int pos = privfkey.indexOf("(");
    if (pos >= 0)
    {
      StringTokenizer stok = new StringTokenizer(privfkey,";");
      while (stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();
        pos = xfield.indexOf("(");
        if (pos >= 0) xfield = xfield.substring(0,pos);
        sqlPrivfkey += "," + xfield;
      }
      sqlPrivfkey = sqlPrivfkey.substring(1);
    }
    else sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
  }
  else sqlPrivfkey = "";
  StringTokenizer stok = null;
  // The eight standard columns always come first, so result columns 1 to 8 can be read by
  // position. Worked example: fieldlist 'name' with no private keys gives
  // ',uniqueid,...,client,name'. A ',' is then added and both outer commas are stripped, leaving
  // 'uniqueid,...,client,name'.
  String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
  if (workingSqlFieldlist.endsWith(",")) workingSqlFieldlist += ((sqlPrivfkey.length() > 0) ? sqlPrivfkey : "") + ",";
  else workingSqlFieldlist += ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "") + ",";
  // strip the leading and trailing comma
  int len = workingSqlFieldlist.length();
  workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
  // If fieldlist was 'all', empty or null, the list ended in ',,' before stripping, so one comma
  // is still left at the end and is removed here.
  if (workingSqlFieldlist.endsWith(",")) {len = workingSqlFieldlist.length(); workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);}
  // The fields are cleared before the query, so fields that are not selected end up null rather
  // than empty. A failed load therefore leaves the object blank with hasdata false.
  this.resetFields();
  // Without a uniqueid and without an extra condition nothing identifies a row, so the method
  // returns -19 without querying.
  if (uniqueid == null && sqlAdd == null)
  {
    if (myconn) myDatabaseConnectionSet.connClose(conn);
    this.errCode = -19;
    this.errMess = this.t4m.getMessage("msg0001",null);
    return false;
  }
  String client_temp = client;
  // When read_with_client is false, client is blanked for the query so it does not filter. The
  // saved value is put back after the row is read, which replaces the client just loaded from
  // column 8.
  if (!this.read_with_client) client = null;
  String where1 = ((client       !=null && client.length()      > 0) ? "client='"      + client      + "'" : "");
  String where2 = ((uniqueid     !=null && uniqueid.length()    > 0) ? "uniqueid='"    + uniqueid    + "'" : "");
  String where3 = ((sqlAdd         !=null && sqlAdd.length()    > 0) ? sqlAdd : "");
  // Each non-empty part is wrapped in parentheses and joined with AND, e.g. client 'c1' and
  // uniqueid 'u7' give ' WHERE (client='c1') AND (uniqueid='u7')'. An empty uniqueid with no
  // condition and no client gives no WHERE at all, and the single-row test below then decides.
  String where = "";
  if ((where1.length()==0) && (where2.length()==0) && (where3.length()==0))
  {
    where = "";
  }
  else if ( (where1.length()>0) && (where2.length()==0) && (where3.length()==0))
  {
    where = " WHERE (" + where1 + ")";
  }
  else if ((where1.length()==0) && (where2.length()>0) && (where3.length()==0))
  {
    where = " WHERE (" + where2 + ")";
  }
  else if ((where1.length()>0) && (where2.length()>0) && (where3.length()==0))
  {
    where = " WHERE (" + where1 + ") AND ("  + where2 + ")";
  }
  else if ((where1.length()==0) && (where2.length()==0) && (where3.length()>0))
  {
    where = " WHERE (" + where3 + ")";
  }
  else if ((where1.length()>0) && (where2.length()==0) && (where3.length()>0))
  {
    where = " WHERE (" + where1 + ") AND ("  + where3 + ")";
  }
  else if ((where1.length()==0) && (where2.length()>0) && (where3.length()>0))
  {
    where = " WHERE (" + where2 + ") AND ("  + where3 + ")";
  }
  else if ((where1.length()>0) && (where2.length()>0) && (where3.length()>0))
  {
    where = " WHERE (" + where1 + ") AND ("  + where2 + ") AND ("  + where3 + ")";
  }
  String sqlStatement = "SELECT " + workingSqlFieldlist + " FROM " + "KeySet" + " " + where;
  conn.connectionlog("DbAccessKeySet","sql statement",sqlStatement);
  ResultSet result = resSet.getResultSet(sqlStatement);
  // Exactly one row must match: next() finds a row, and isFirst together with isLast show it is
  // the only one. Zero rows or several rows go to the else branch, which returns -17.
  if (result.next() && result.isFirst() && result.isLast())
  {
    hasdata = true;
    setUniqueid(result.getString(1));
    setVersion(result.getLong(2));
    // created and changed are stored as epoch milliseconds in numeric columns. A SQL NULL reads as
    // 0 through getLong, which gives a Date at the epoch, not null.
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
    // individual fields start after the 8 standard fields
    int i = 9;
    // The list is rebuilt without the standard columns, so its tokens line up with columns 9
    // onward. i advances for every token, even an unknown name, and StringTokenizer skips empty
    // pieces such as a trailing comma.
    workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0) ? "," + sqlPrivfkey : "");
    stok = new StringTokenizer(workingSqlFieldlist,",");
    while (stok.hasMoreTokens())
    {
      String xfield = stok.nextToken();
      if (xfield.equals("name"))
      {
        // A NULL column becomes '', and the same value goes into old_name, so hasChanged reports
        // no change right after a load. The other string columns below follow the same pattern.
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setName(value);
        this.old_name = value;
      }
      else if (xfield.equals("description"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setDescription(value);
        this.old_description = value;
      }
      else if (xfield.equals("description2"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setDescription2(value);
        this.old_description2 = value;
      }
      else if (xfield.equals("description3"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setDescription3(value);
        this.old_description3 = value;
      }
      else if (xfield.equals("description4"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setDescription4(value);
        this.old_description4 = value;
      }
      else if (xfield.equals("description5"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setDescription5(value);
        this.old_description5 = value;
      }
      else if (xfield.equals("showatclients"))
      {
        // getInt returns 0 for SQL NULL, so a missing flag reads as 0.
        int value = result.getInt(i);
        this.setShowatclients(value);
        this.old_showatclients = value;
      }
      else if (xfield.equals("label1"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setLabel1(value);
        this.old_label1 = value;
      }
      else if (xfield.equals("label2"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setLabel2(value);
        this.old_label2 = value;
      }
      else if (xfield.equals("label3"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setLabel3(value);
        this.old_label3 = value;
      }
      else if (xfield.equals("label4"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setLabel4(value);
        this.old_label4 = value;
      }
      else if (xfield.equals("label5"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setLabel5(value);
        this.old_label5 = value;
      }
      else if (xfield.equals("explanation1"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setExplanation1(value);
        this.old_explanation1 = value;
      }
      else if (xfield.equals("explanation2"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setExplanation2(value);
        this.old_explanation2 = value;
      }
      else if (xfield.equals("explanation3"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setExplanation3(value);
        this.old_explanation3 = value;
      }
      else if (xfield.equals("explanation4"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setExplanation4(value);
        this.old_explanation4 = value;
      }
      else if (xfield.equals("explanation5"))
      {
        String value = result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i));
        this.setExplanation5(value);
        this.old_explanation5 = value;
      }
      i++;
    }
    // private foreignkeys;
    if (privfkey != null && privfkey.length() > 0)
    {
      // Each entry is split into its key and its field list, e.g. 'key(a,b)' gives 'key' and, once
      // the trailing ')' is cut, 'a,b'. An entry without parentheses means all fields.
      String pffieldlist = "";
      if (privfkey.equals("all")) privfkey = privateforeignkey.substring(1);
      stok = new StringTokenizer(privfkey,";");
      while (stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();
        if (xfield == null || (xfield != null && xfield.length() == 0)) continue;
        if (xfield.indexOf("(") > -1)
        {
          StringTokenizer stfield = new StringTokenizer(xfield,"(");
          if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
        }
        else pffieldlist = "all";
      }
    }
    // public foreignkeys
    if (publfkey != null && publfkey.length() > 0)
    {
      String pffieldlist = "";
      if (publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
      // The loader receives this object's connection, so the child rows are read through the same
      // connection as the parent row.
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);
      stok = new StringTokenizer(publfkey,";");
      while (stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();
        if (xfield == null || (xfield != null && xfield.length() == 0)) continue;
        StringTokenizer stfield = null;
        // field list
        if (xfield.indexOf("(") > -1)
        {
          stfield = new StringTokenizer(xfield,"(");
          if (stfield.hasMoreTokens()) xfield = stfield.nextToken();
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (pffieldlist.endsWith(")")) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
        }
        else pffieldlist = "all";
        // optional order by after "|"
        String orderby = null;
        // The field list may end with an order clause after '|'. For example,
        // 'idkeyword(name|name)' gives the fields 'name' and the order 'name'. Without parentheses
        // the field list is 'all' and no order is set.
        if (pffieldlist.indexOf("|") > -1)
        {
          stfield = new StringTokenizer(pffieldlist,"|");
          if (stfield.hasMoreTokens()) pffieldlist = stfield.nextToken();
          if (stfield.hasMoreTokens()) orderby = stfield.nextToken();
        }
        // The key must be present in publicforeignkeytable, because a missing entry gives null and
        // StringTokenizer cannot take null.
        String pfTableName = publicforeignkeytable.get(xfield);
        String pfkeyfield = "";
        StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
        if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
        if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
        // Selects the child rows whose key column holds this row's uniqueid, e.g. idkeyset = 'u7'.
        String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
        ArrayList keyList = dsl.getDataSet(sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"netanddecision");
        // Only the idkeyword result is kept. Results for any other key are read and then
        // discarded.
        if (xfield.equals("idkeyword")) this.setMyDbAccessKeyWord(keyList);
      }
    }
    if (!this.read_with_client) client = client_temp;
    // The result set is closed before a connection owned by the object is released.
    resSet.closeResultSet();
    resSet = null;
    if (myconn) myDatabaseConnectionSet.connClose(conn);
    return true;
  }
  else
  {
    // No row, or more than one row: the fields stay as resetFields left them, and the method
    // returns -17.
    if (myconn) myDatabaseConnectionSet.connClose(conn);
    this.errCode = -17;
    this.errMess = this.t4m.getMessage("msg0002",null);
    return false;
  }
  }

  /**
   * putting to database
   * @param conn
   * @return true when putting data was ok, false if not ok, (see errCode / errMess)
   * @exception if unaccepted error occurs
   */
  public boolean putToSink(DatabaseConnection conn) throws Exception
  {
  boolean ok = true;
  boolean ownconn = false;
  // With no caller connection the method opens its own with auto-commit off and owns the
  // transaction: it commits when ok, rolls back otherwise and closes the connection. With a
  // caller's connection nothing is committed here.
  if (conn == null)
  {
    conn = myDatabaseConnectionSet.conn();
    conn.setAutoCommit(false);
    ownconn = true;
  }
  // This must run before the choice below. For a loaded row it bumps version and stamps changed
  // and changedfrom; for a new row it fills uniqueid when blank, created and creator.
  this.initializeStandardFields();
  try
  {
    // hasdata, which only a successful load sets, decides between UPDATE and INSERT.
    if (hasdata) ok = this.putCurrentDataToSink(conn);
    else ok = this.putNewDataToSink(conn);
  }
  catch (Exception ex)
  {
    /* is duplicate key exception ? */
    String message = ex.getMessage();
    // An exception without a message cannot be classified, so it is logged with its call stack,
    // rolled back and rethrown wrapped.
    if (message == null)
    {
      conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
      conn.getDatabaseSystem().flushLog();
      conn.rollback();
      System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
      throw new Exception(ex);
    }
    else
    {
      // A message containing 'duplicate' or 'unique constraint or index violation', in any letter
      // case, counts as a key clash. The method then returns false with -18 instead of throwing,
      // and an owned transaction is rolled back below.
      if (message.toLowerCase().indexOf("duplicate") >= 0 || message.toLowerCase().indexOf("unique constraint or index violation") >= 0)
      {
        this.errCode = -18;
        this.errMess = this.t4m.getMessage("msg0104",null);
        ok = false;
      }
      else
      {
      // Any other failure is written to the database system's log, rolled back and rethrown
      // wrapped.
      conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
      conn.getDatabaseSystem().flushLog();
      conn.rollback();
      System.out.println(Tool4Throwable.getMessage4Log("see log of database system: " + conn.getDatabaseSystem().getSystemName()));
      throw new Exception(ex);
      }
    }
  }
  if (ownconn)
  {
    if (ok) conn.commit();
    else conn.rollback();
    myDatabaseConnectionSet.connClose(conn);
  }
  return ok;
  }

  public boolean putNewDataToSink(DatabaseConnection conn) throws Exception
  {
    // Delegates with dotrigger set to true.
    return putNewDataToSink(conn,new Boolean(true));
  }

  /**
   * putting data of a new object to database
   * @param conn
   * @return true when putting data was ok, false if not ok, (see errCode / errMess)
   * @exception if unaccepted error occurs
   */
  public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger) throws Exception
  {
  boolean ok = true;
  String insertFields = null;
  String insertFieldlist = "";
  String insertValuelist = "";
  // create sql and check data integrity
  if (name != null && name.length() > 0)
  {
    // Only non-empty strings enter the INSERT, and every value passes through
    // t4st.replaceCharsWithSQL before it is quoted.
    insertFieldlist += ",name"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(name) + "'";
  }
  if (description != null && description.length() > 0)
  {
    insertFieldlist += ",description"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(description) + "'";
  }
  if (description2 != null && description2.length() > 0)
  {
    insertFieldlist += ",description2"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(description2) + "'";
  }
  if (description3 != null && description3.length() > 0)
  {
    insertFieldlist += ",description3"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(description3) + "'";
  }
  if (description4 != null && description4.length() > 0)
  {
    insertFieldlist += ",description4"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(description4) + "'";
  }
  if (description5 != null && description5.length() > 0)
  {
    insertFieldlist += ",description5"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(description5) + "'";
  }
  // showatclients is always written, so insertFieldlist is never empty and the length test further
  // down always passes.
  insertFieldlist += ",showatclients"; insertValuelist += "," + Integer.toString(showatclients);
  if (label1 != null && label1.length() > 0)
  {
    insertFieldlist += ",label1"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(label1) + "'";
  }
  if (label2 != null && label2.length() > 0)
  {
    insertFieldlist += ",label2"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(label2) + "'";
  }
  if (label3 != null && label3.length() > 0)
  {
    insertFieldlist += ",label3"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(label3) + "'";
  }
  if (label4 != null && label4.length() > 0)
  {
    insertFieldlist += ",label4"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(label4) + "'";
  }
  if (label5 != null && label5.length() > 0)
  {
    insertFieldlist += ",label5"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(label5) + "'";
  }
  if (explanation1 != null && explanation1.length() > 0)
  {
    insertFieldlist += ",explanation1"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(explanation1) + "'";
  }
  if (explanation2 != null && explanation2.length() > 0)
  {
    insertFieldlist += ",explanation2"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(explanation2) + "'";
  }
  if (explanation3 != null && explanation3.length() > 0)
  {
    insertFieldlist += ",explanation3"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(explanation3) + "'";
  }
  if (explanation4 != null && explanation4.length() > 0)
  {
    insertFieldlist += ",explanation4"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(explanation4) + "'";
  }
  if (explanation5 != null && explanation5.length() > 0)
  {
    insertFieldlist += ",explanation5"; insertValuelist += ",'" + t4st.replaceCharsWithSQL(explanation5) + "'";
  }
  // foreignkeys
  if (this.myDbAccessKeyWord != null)
  {
    // Each keyword is pointed back at this set and put through the same connection before the
    // check and the insert, so it shares the transaction with the KeySet row.
    int len = this.myDbAccessKeyWord.size();
    for (int i=0;i<len;i++)
    {
      DbAccessKeyWord updateClass = (DbAccessKeyWord)this.myDbAccessKeyWord.get(i);
      updateClass.setMyDbAccessKeySet(this);
      updateClass.putToSink(conn);
    }
  }
  // check dataset
  DbAccessCheckKeySet test = new DbAccessCheckKeySet(this.t4m);
  // The check receives the column list with a trailing comma, e.g. ',name,showatclients,'. On
  // failure its code and message are copied and nothing is inserted, and an owned transaction is
  // then rolled back by putToSink.
  if (!test.checkData(this,true,insertFieldlist+",")) {this.errCode = test.errCode; this.errMess = test.errMess; return false;}
  // After initializeStandardFields a new row has changed and changedfrom set to null, so both are
  // written as unquoted SQL null.
  String temp_changed = "null";
  Date temp_changed_date = this.getChanged();
  if (temp_changed_date != null) temp_changed = Long.toString(temp_changed_date.getTime());
  String temp_changedfrom = this.getChangedfrom();
  if (temp_changedfrom == null) temp_changedfrom = "null";
  else temp_changedfrom = "'" + temp_changedfrom + "'";
  if (insertFieldlist.length() > 0)
  {
    insertFields = "uniqueid,version,created,creator,changed,changedfrom,inuse,client" + ((insertFieldlist.length() > 0) ? insertFieldlist : "");
    // The standard values are concatenated in the same order as insertFields. created is written
    // as epoch milliseconds, and client comes from getClient.
    String valueFields = "'" + uniqueid + "'," + Long.toString(version) + "," + Long.toString(created.getTime()) + ",'" + creator + "'," + temp_changed + "," + temp_changedfrom + "," + Integer.toString(inuse) + ",'" + this.getClient() + "'" + ((insertValuelist.length() > 0) ? insertValuelist : "");
    String sqlStatement = "INSERT INTO KeySet (" + insertFields + ") VALUES (" + valueFields + ")";
    conn.connectionlog("DbAccessKeySet","sql statement",sqlStatement);
    // setKeyWordsAsUsed runs on the same connection just before the statement executes.
    this.setKeyWordsAsUsed(conn);
    PreparedStatement ps = conn.prepareStatement(sqlStatement);
    int psndx = 0;
    ps.execute();
    ps.close();
  }
  // 100 marks a successful insert.
  if (ok) {this.errCode = 100; this.errMess = this.t4m.getMessage("msg0006",null);}
  return ok;
  }

  /**
   * putting data of a changed object to database
   * @param conn
   * @return true when putting data was ok, false if not ok, (see errCode / errMess)
   * @exception if unaccepted error occurs
   */
  public boolean putCurrentDataToSink(DatabaseConnection conn) throws Exception
  {
  boolean ok = true;
  // The standard columns are always updated. changed must not be null, and
  // initializeStandardFields sets it for a loaded row.
  String sqlStatement = "UPDATE KeySet SET version=" + Long.toString(version) + ",changed=" + Long.toString(changed.getTime()) + ",changedfrom='" + changedfrom + "',inuse=" + Integer.toString(inuse);
  // create sql and check data integrity
  String updateFieldlist = "";
  // Only columns whose value differs from the old_ copy are appended, and a null value writes SQL
  // null.
  if (this.hasChanged("name"))
  {
    updateFieldlist += ",name"; sqlStatement += (name==null ? ",name=null" : ",name='" + t4st.replaceCharsWithSQL(name) + "'");
  }
  if (this.hasChanged("description"))
  {
    updateFieldlist += ",description"; sqlStatement += (description==null ? ",description=null" : ",description='" + t4st.replaceCharsWithSQL(description) + "'");
  }
  if (this.hasChanged("description2"))
  {
    updateFieldlist += ",description2"; sqlStatement += (description2==null ? ",description2=null" : ",description2='" + t4st.replaceCharsWithSQL(description2) + "'");
  }
  if (this.hasChanged("description3"))
  {
    updateFieldlist += ",description3"; sqlStatement += (description3==null ? ",description3=null" : ",description3='" + t4st.replaceCharsWithSQL(description3) + "'");
  }
  if (this.hasChanged("description4"))
  {
    updateFieldlist += ",description4"; sqlStatement += (description4==null ? ",description4=null" : ",description4='" + t4st.replaceCharsWithSQL(description4) + "'");
  }
  if (this.hasChanged("description5"))
  {
    updateFieldlist += ",description5"; sqlStatement += (description5==null ? ",description5=null" : ",description5='" + t4st.replaceCharsWithSQL(description5) + "'");
  }
  if (this.hasChanged("showatclients"))
  {
    // showatclients is compared as a number and written unquoted.
    updateFieldlist += ",showatclients"; sqlStatement += ",showatclients=" + Integer.toString(this.showatclients);
  }
  if (this.hasChanged("label1"))
  {
    updateFieldlist += ",label1"; sqlStatement += (label1==null ? ",label1=null" : ",label1='" + t4st.replaceCharsWithSQL(label1) + "'");
  }
  if (this.hasChanged("label2"))
  {
    updateFieldlist += ",label2"; sqlStatement += (label2==null ? ",label2=null" : ",label2='" + t4st.replaceCharsWithSQL(label2) + "'");
  }
  if (this.hasChanged("label3"))
  {
    updateFieldlist += ",label3"; sqlStatement += (label3==null ? ",label3=null" : ",label3='" + t4st.replaceCharsWithSQL(label3) + "'");
  }
  if (this.hasChanged("label4"))
  {
    updateFieldlist += ",label4"; sqlStatement += (label4==null ? ",label4=null" : ",label4='" + t4st.replaceCharsWithSQL(label4) + "'");
  }
  if (this.hasChanged("label5"))
  {
    updateFieldlist += ",label5"; sqlStatement += (label5==null ? ",label5=null" : ",label5='" + t4st.replaceCharsWithSQL(label5) + "'");
  }
  if (this.hasChanged("explanation1"))
  {
    updateFieldlist += ",explanation1"; sqlStatement += (explanation1==null ? ",explanation1=null" : ",explanation1='" + t4st.replaceCharsWithSQL(explanation1) + "'");
  }
  if (this.hasChanged("explanation2"))
  {
    updateFieldlist += ",explanation2"; sqlStatement += (explanation2==null ? ",explanation2=null" : ",explanation2='" + t4st.replaceCharsWithSQL(explanation2) + "'");
  }
  if (this.hasChanged("explanation3"))
  {
    updateFieldlist += ",explanation3"; sqlStatement += (explanation3==null ? ",explanation3=null" : ",explanation3='" + t4st.replaceCharsWithSQL(explanation3) + "'");
  }
  if (this.hasChanged("explanation4"))
  {
    updateFieldlist += ",explanation4"; sqlStatement += (explanation4==null ? ",explanation4=null" : ",explanation4='" + t4st.replaceCharsWithSQL(explanation4) + "'");
  }
  if (this.hasChanged("explanation5"))
  {
    updateFieldlist += ",explanation5"; sqlStatement += (explanation5==null ? ",explanation5=null" : ",explanation5='" + t4st.replaceCharsWithSQL(explanation5) + "'");
  }
  // foreignkeys
  if (this.myDbAccessKeyWord != null)
  {
    int len = this.myDbAccessKeyWord.size();
    for (int i=0;i<len;i++)
    {
      // Each keyword is put through this connection. Unlike the insert path, it is not pointed
      // back at this set first.
      DbAccessKeyWord updateClass = (DbAccessKeyWord)this.myDbAccessKeyWord.get(i);
      updateClass.putToSink(conn);
    }
  }
  // check dataset
  DbAccessCheckKeySet test = new DbAccessCheckKeySet(this.t4m);
  // Validation receives only the changed columns, e.g. ',name,' when just the name was edited.
  if (!test.checkData(this,false,updateFieldlist+",")) {this.errCode = test.errCode; this.errMess = test.errMess; return false;}
  // When no individual column changed, no UPDATE runs at all, so the bumped version and the
  // changed stamp exist in memory only.
  if (updateFieldlist.length() > 0)
  {
    sqlStatement += " WHERE uniqueid='" + uniqueid + "'";
    conn.connectionlog("DbAccessKeySet","sql statement",sqlStatement);
    this.setKeyWordsAsUsed(conn);
    PreparedStatement ps = conn.prepareStatement(sqlStatement);
    int psndx = 0;
    int count = ps.executeUpdate();
    ps.close();
    // An update count of 0 means no row carries this uniqueid, so the method returns false with
    // -12.
    if (count == 0) {ok = false; this.errCode = -12; this.errMess = this.t4m.getMessage("msg0003",null);}
  }
  // 101 marks a successful update. The old_ copies are not refreshed here, so hasChanged keeps
  // reporting the written columns until the next load.
  if (ok) {this.errCode = 101; this.errMess = this.t4m.getMessage("msg0007",null);}
  return ok;
  }

  public boolean deleteInSink(DatabaseConnection conn) throws Exception
  {
  boolean ok = true;
  // Only a loaded row can be deleted; otherwise the method returns -15.
  if (!hasdata) {this.errCode = -15; this.errMess = this.t4m.getMessage("msg0004",null); return false;}
  // The delete proceeds only when uniqueid is non-null and non-empty; otherwise it returns -16.
  if (uniqueid != null && (uniqueid == null || uniqueid.length() != 0))
  {
    boolean ownconn = false;
    // The same ownership rule as in putToSink applies: an own connection runs with auto-commit off
    // and is committed and closed here.
    if (conn == null)
    {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    }
    ArrayList report_delete = new ArrayList();
    // deletes data records of referenced tables
    if (this.publfkey4load != null && this.publfkey4load.length() > 1)
    {
      // Child rows are deleted only when the load asked for public foreign keys (publfkey4load
      // longer than one character). An object loaded without them deletes only its own row.
      String pffieldlist = "";
      String publfkey = this.publfkey4load;
      if (publfkey.equals("all")) publfkey = publicforeignkey.substring(1);
      // This loader is constructed without a connection, unlike the one in loadFromTable.
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
      StringTokenizer stok = new StringTokenizer(publfkey,";");
      while (stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();
        // The field list in parentheses is cut off, because only the key name matters here.
        if (xfield.indexOf("(") > -1) xfield = xfield.substring(0,xfield.indexOf("("));
        String pfTableName = this.publicforeignkeytable.get(xfield);
        String pfkeyfield = "";
        StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
        if (staccess.hasMoreTokens()) pfTableName = staccess.nextToken();
        if (staccess.hasMoreTokens()) pfkeyfield = staccess.nextToken();
        String sql = pfkeyfield + " = '" + uniqueid + "'";
        // All columns of each child row are loaded, and the elements are cast to DbAccessKeyWord
        // below.
        ArrayList keyList = dsl.getDataSet(sysUser,pfTableName,null,null,null,sql,null,"netanddecision");
        int daclen = keyList.size();
        for (int dacndx=0;dacndx<daclen;dacndx++)
        {
          if (xfield.equals("idkeyword"))
          {
            DbAccessKeyWord pfDbAccessKeyWord = (DbAccessKeyWord)keyList.get(dacndx);
            // Each child is recorded as 'KeyWord|uid' for the protocol and then deleted through
            // the same connection.
            report_delete.add("KeyWord|"+pfDbAccessKeyWord.getUniqueid());
            pfDbAccessKeyWord.deleteInSink(conn);
          }
        }
      }
    }
    // delete this record
    String sqlStatement = "DELETE FROM " + "KeySet" + " WHERE uniqueid='" + uniqueid + "'";
    conn.connectionlog("DbAccessKeySet","sql statement",sqlStatement);
    Statement s = conn.createStatement();
    s.execute(sqlStatement);
    s.close();
    // Protocol entries are written only when the method owns the connection, just before the
    // commit. With a caller's connection neither step happens here.
    if (ownconn)
    {
      if (ok)
      {
        this.reportDelete(report_delete);
        conn.commit();
      }
      else conn.rollback();
      myDatabaseConnectionSet.connClose(conn);
    }
    // 102 marks a successful delete.
    this.errCode = 102; this.errMess = this.t4m.getMessage("msg0008",null);
  }
  else
  {
    // primarykey missing -> not able to delete
    this.errCode = -16; this.errMess = this.t4m.getMessage("msg0005",null);
    ok = false;
  }
  return ok;
  }

  /**
   * report delete
   * @param report_delete report strings for delete ("tablename|uniqueid")
   * @throws Exception
   */
  private void reportDelete(ArrayList report_delete) throws Exception
  {
  // Does nothing when protocolling is off for this table.
  if (!this.protocol) return;
  if (report_delete != null && report_delete.size()>0)
  {
    int len = report_delete.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      String sentence = (String)report_delete.get(ndx);
      String tablename = "";
      String tableuid = "";
      // Each entry is split at '|' into a table name and a uniqueid, e.g. 'KeyWord|u9' gives
      // 'KeyWord' and 'u9'.
      StringTokenizer st = new StringTokenizer(sentence,"|");
      if (st.hasMoreTokens()) tablename = st.nextToken();
      if (st.hasMoreTokens()) tableuid = st.nextToken();
      this.putProtocolToSink(tablename,tableuid);
    }
  }
  // The KeySet row itself is reported last, after its children.
  this.putProtocolToSink(this.dbtablename,this.uniqueid);
  }

  /**
   * protocol table access
   * @param tablename
   * @param tableuid
   * @throws Exception
   */
  private void putProtocolToSink(String tablename, String tableuid) throws Exception
  {
  // The protocol object is created for a new user record built from selected values of the current
  // user: its id, user id, name, language and client settings. The other slots are null.
  DbAccessProtocol xprotocol = new DbAccessProtocol(
      new List4SysUser(null,
          sysUser.getUserUniqueid(),
          sysUser.getUserUserid(),
          sysUser.getUserName(),
          sysUser.getUserLanguageCode(),
          1,
          null,
          null,
          null,
          sysUser.getClientUniqueid(),
          null,
          null,
          null,
          sysUser.getClientDbsystemforen4e(),
          null),
      null,
      "all",
      null,
      null);
  // Table names longer than 30 characters are cut to 30, and the user id is cut to 35 below.
  if (tablename.length() > 30) tablename = tablename.substring(0,30);
  xprotocol.setName(tablename);
  xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
  xprotocol.setActiondate(new Date());
  xprotocol.setTableuid(tableuid);
  String the_user = sysUser.getUserUserid();
  if (the_user.length() > 35) the_user = the_user.substring(0,35);
  xprotocol.setShorttext(the_user);
  // The fingerprint text joins the name, type, action time in milliseconds, short text and table
  // uid, so all five must be set before it is built.
  String pattern4fingerprint = xprotocol.getName() + xprotocol.getProtocoltype() + Long.toString(xprotocol.getActiondate().getTime()) + xprotocol.getShorttext() + xprotocol.getTableuid();
  // A SHA digest of the string's bytes in the platform default charset. Each byte is appended
  // through toHexString without zero padding, so a byte 0x0a adds 'a', and a 20-byte digest gives
  // a key of 20 to 40 characters.
  MessageDigest md = MessageDigest.getInstance("SHA");
  byte[] digest = md.digest(pattern4fingerprint.getBytes());
  String key = "";
  int len = digest.length;
  for (int i=0;i<len;i++) key = key + Integer.toHexString(digest[i]&0xff);
  xprotocol.setText(key);
  xprotocol.putToSink(null);
  }

  private void initializeStandardFields()
  {
    if (hasdata)
    {
      // A loaded row gets version plus one, a fresh changed stamp and the current user as
      // changedfrom, e.g. version 3 becomes 4.
      version++;
      changed = new Date();
      changedfrom = sysUser.getUserUniqueid();
      inuse = 0;
    }
    else
    {
      // A null, empty or whitespace-only uniqueid is replaced by a new java.rmi UID string, while
      // a given one is kept as the key.
      uniqueid = (uniqueid == null || (uniqueid != null && uniqueid.trim().length() == 0) ? (new UID().toString()) : uniqueid);
      version = 0;
      created = new Date();
      creator = sysUser.getUserUniqueid();
      changed = null;
      changedfrom = null;
      inuse = 0;
    }
  }

  private void resetFields() throws Exception
  {
  // Strings are cleared to null rather than '', in both the current and the old_ fields, so
  // hasChanged reports no difference for fields untouched since the reset.
  this.uniqueid = null;
  this.version = 0;
  this.created = null;
  this.creator = null;
  this.changed = null;
  this.changedfrom = null;
  this.inuse = 0;
  this.name = null;
  this.old_name = null;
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
  this.showatclients = 0;
  this.old_showatclients = 0;
  this.label1 = null;
  this.old_label1 = null;
  this.label2 = null;
  this.old_label2 = null;
  this.label3 = null;
  this.old_label3 = null;
  this.label4 = null;
  this.old_label4 = null;
  this.label5 = null;
  this.old_label5 = null;
  this.explanation1 = null;
  this.old_explanation1 = null;
  this.explanation2 = null;
  this.old_explanation2 = null;
  this.explanation3 = null;
  this.old_explanation3 = null;
  this.explanation4 = null;
  this.old_explanation4 = null;
  this.explanation5 = null;
  this.old_explanation5 = null;
  // array
  this.myDbAccessKeyWord = new ArrayList();
  this.old_myDbAccessKeyWord = null;
  }

  /**
   * get default parameter values
   * @param fieldname
   * @param datatype
   * @return value, or empty string if unknown
   */
  public String getDefData(String fieldname, String datatype) throws Exception
  {
  // 'label' maps to getTranslationText indexes, and description2 to description5 share index 5.
  // idkeyword has entries for type, length and needed but none for label, so its label is ''.
  if (datatype.equals("label"))
  {
    if (fieldname.equals("name")) return this.getTranslationText(4);
    else if (fieldname.equals("description")) return this.getTranslationText(5);
    else if (fieldname.equals("description2")) return this.getTranslationText(5);
    else if (fieldname.equals("description3")) return this.getTranslationText(5);
    else if (fieldname.equals("description4")) return this.getTranslationText(5);
    else if (fieldname.equals("description5")) return this.getTranslationText(5);
    else if (fieldname.equals("showatclients")) return this.getTranslationText(6);
    else if (fieldname.equals("label1")) return this.getTranslationText(7);
    else if (fieldname.equals("label2")) return this.getTranslationText(8);
    else if (fieldname.equals("label3")) return this.getTranslationText(9);
    else if (fieldname.equals("label4")) return this.getTranslationText(10);
    else if (fieldname.equals("label5")) return this.getTranslationText(11);
    else if (fieldname.equals("explanation1")) return this.getTranslationText(12);
    else if (fieldname.equals("explanation2")) return this.getTranslationText(13);
    else if (fieldname.equals("explanation3")) return this.getTranslationText(14);
    else if (fieldname.equals("explanation4")) return this.getTranslationText(15);
    else if (fieldname.equals("explanation5")) return this.getTranslationText(16);
  }
  else if (datatype.equals("type"))
  {
    if (fieldname.equals("name")) return "char";
    else if (fieldname.equals("description")) return "char";
    else if (fieldname.equals("description2")) return "char";
    else if (fieldname.equals("description3")) return "char";
    else if (fieldname.equals("description4")) return "char";
    else if (fieldname.equals("description5")) return "char";
    else if (fieldname.equals("showatclients")) return "flag";
    else if (fieldname.equals("label1")) return "char";
    else if (fieldname.equals("label2")) return "char";
    else if (fieldname.equals("label3")) return "char";
    else if (fieldname.equals("label4")) return "char";
    else if (fieldname.equals("label5")) return "char";
    else if (fieldname.equals("explanation1")) return "char";
    else if (fieldname.equals("explanation2")) return "char";
    else if (fieldname.equals("explanation3")) return "char";
    else if (fieldname.equals("explanation4")) return "char";
    else if (fieldname.equals("explanation5")) return "char";
    else if (fieldname.equals("idkeyword")) return "publicforeignkey";
  }
  else if (datatype.equals("length"))
  {
    // Lengths are returned as text, e.g. '32' for name.
    if (fieldname.equals("name")) return "32";
    else if (fieldname.equals("description")) return "100";
    else if (fieldname.equals("description2")) return "100";
    else if (fieldname.equals("description3")) return "100";
    else if (fieldname.equals("description4")) return "100";
    else if (fieldname.equals("description5")) return "100";
    else if (fieldname.equals("showatclients")) return "1";
    else if (fieldname.equals("label1")) return "30";
    else if (fieldname.equals("label2")) return "30";
    else if (fieldname.equals("label3")) return "30";
    else if (fieldname.equals("label4")) return "30";
    else if (fieldname.equals("label5")) return "30";
    else if (fieldname.equals("explanation1")) return "255";
    else if (fieldname.equals("explanation2")) return "255";
    else if (fieldname.equals("explanation3")) return "255";
    else if (fieldname.equals("explanation4")) return "255";
    else if (fieldname.equals("explanation5")) return "255";
    else if (fieldname.equals("idkeyword")) return "35";
  }
  else if (datatype.equals("needed"))
  {
    if (fieldname.equals("name")) return "yes";
    else if (fieldname.equals("description")) return "no";
    else if (fieldname.equals("description2")) return "no";
    else if (fieldname.equals("description3")) return "no";
    else if (fieldname.equals("description4")) return "no";
    else if (fieldname.equals("description5")) return "no";
    else if (fieldname.equals("showatclients")) return "yes";
    else if (fieldname.equals("label1")) return "no";
    else if (fieldname.equals("label2")) return "no";
    else if (fieldname.equals("label3")) return "no";
    else if (fieldname.equals("label4")) return "no";
    else if (fieldname.equals("label5")) return "no";
    else if (fieldname.equals("explanation1")) return "no";
    else if (fieldname.equals("explanation2")) return "no";
    else if (fieldname.equals("explanation3")) return "no";
    else if (fieldname.equals("explanation4")) return "no";
    else if (fieldname.equals("explanation5")) return "no";
    else if (fieldname.equals("idkeyword")) return "no";
  }
  // An unknown field name or datatype gives ''.
  return "";
  }

  /**
   * setting value by field name as type String
   * @param fieldname
   * @param value
   */
  public void setFieldAsString(String fieldname, String value) throws Exception
  {
    // Input is trimmed and a blank value becomes null, so clearing a field stores null.
    if (value != null) {value = value.trim(); if (value.length()==0) value = null;}
    // version and changed read null as 0, and changed expects epoch milliseconds, while created
    // goes through t4n.getString2Long with the system locale. showatclients accepts '0', '1', or
    // the translated msg0016 and msg0015 texts for 0 and 1; anything else, including null, stores
    // 0.
    try
    {
      if (fieldname.equals("uniqueid")) uniqueid = value;
      else if (fieldname.equals("version")) version = Long.parseLong((value==null ? "0" : value));
      else if (fieldname.equals("created")) created = new Date(t4n.getString2Long((value==null ? "0" : value),SystemService.getLocaleDef()));
      else if (fieldname.equals("creator")) creator = value;
      else if (fieldname.equals("changed")) changed = new Date(Long.parseLong((value==null ? "0" : value)));
      else if (fieldname.equals("changedfrom")) changedfrom = value;
      else if (fieldname.equals("inuse")) inuse = (value==null ? 0 : Integer.parseInt(value));
      else if (fieldname.equals("client")) client = value;
      else if (fieldname.equals("name")) name = value;
      else if (fieldname.equals("description")) description = value;
      else if (fieldname.equals("description2")) description2 = value;
      else if (fieldname.equals("description3")) description3 = value;
      else if (fieldname.equals("description4")) description4 = value;
      else if (fieldname.equals("description5")) description5 = value;
      else if (fieldname.equals("showatclients")) if (value == null) showatclients = 0;
          else if (value.equals("0")) showatclients = 0;
          else if (value.equals("1")) showatclients = 1;
          else if (value.equals(this.t4m.getMessage("msg0016", null))) showatclients = 0;
          else if (value.equals(this.t4m.getMessage("msg0015", null))) showatclients = 1;
          else showatclients = 0;
      else if (fieldname.equals("label1")) label1 = value;
      else if (fieldname.equals("label2")) label2 = value;
      else if (fieldname.equals("label3")) label3 = value;
      else if (fieldname.equals("label4")) label4 = value;
      else if (fieldname.equals("label5")) label5 = value;
      else if (fieldname.equals("explanation1")) explanation1 = value;
      else if (fieldname.equals("explanation2")) explanation2 = value;
      else if (fieldname.equals("explanation3")) explanation3 = value;
      else if (fieldname.equals("explanation4")) explanation4 = value;
      else if (fieldname.equals("explanation5")) explanation5 = value;
    }
    catch (ParseException ex)
    {
      // Only a ParseException becomes -20 with the field's label in the message, and the call then
      // returns normally.
      this.errCode = -20; this.errMess = this.t4m.getMessage("msg0121",this.getDefData(fieldname,"label"));
    }
    catch (Exception ex)
    {
      // Other failures, such as a NumberFormatException from a non-numeric version, are rethrown
      // wrapped.
      throw new Exception(ex);
    }
  }

  /**
   * getting field by name and returns byte[] for BLOB files
   * @param fieldname
   * @return byte[]
   */
  public byte[] getBlobField(String fieldname) throws Exception
  {
    // No column of this table is a BLOB, so every field name returns null.
    return null;
  }

  /**
   * getting value by field name as type String
   * @param fieldname
   * @param getkey for flags: key value instead of translated text
   * @return field as String
   */
  public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception
  {
    // Null values come back as '', and created and changed use Date.toString rather than
    // milliseconds. For showatclients, getkey true gives '0' or '1'; false gives the msg0015 text
    // for 1 and msg0016 otherwise. getkey is unboxed there, so it must not be null.
    if (fieldname.equals("uniqueid")) return uniqueid==null ? "" : uniqueid;
    else if (fieldname.equals("version")) return Long.toString(version);
    else if (fieldname.equals("created")) return created==null ? "" : created.toString();
    else if (fieldname.equals("creator")) return creator==null ? "" : creator;
    else if (fieldname.equals("changed")) return changed==null ? "" : changed.toString();
    else if (fieldname.equals("changedfrom")) return changedfrom==null ? "" : changedfrom;
    else if (fieldname.equals("inuse")) return Integer.toString(inuse);
    else if (fieldname.equals("client")) return client==null ? "" : client;
    else if (fieldname.equals("name")) return name==null ? "" : name;
    else if (fieldname.equals("description")) return description==null ? "" : description;
    else if (fieldname.equals("description2")) return description2==null ? "" : description2;
    else if (fieldname.equals("description3")) return description3==null ? "" : description3;
    else if (fieldname.equals("description4")) return description4==null ? "" : description4;
    else if (fieldname.equals("description5")) return description5==null ? "" : description5;
    else if (fieldname.equals("showatclients")) if (getkey) return Integer.toString(showatclients); else return showatclients==1 ? this.t4m.getMessage("msg0015", null) : this.t4m.getMessage("msg0016", null);
    else if (fieldname.equals("label1")) return label1==null ? "" : label1;
    else if (fieldname.equals("label2")) return label2==null ? "" : label2;
    else if (fieldname.equals("label3")) return label3==null ? "" : label3;
    else if (fieldname.equals("label4")) return label4==null ? "" : label4;
    else if (fieldname.equals("label5")) return label5==null ? "" : label5;
    else if (fieldname.equals("explanation1")) return explanation1==null ? "" : explanation1;
    else if (fieldname.equals("explanation2")) return explanation2==null ? "" : explanation2;
    else if (fieldname.equals("explanation3")) return explanation3==null ? "" : explanation3;
    else if (fieldname.equals("explanation4")) return explanation4==null ? "" : explanation4;
    else if (fieldname.equals("explanation5")) return explanation5==null ? "" : explanation5;
    // An unknown field name gives ''.
    return "";
  }

  /**
   * checking if parameter value has changed
   * @param fieldname
   * @return parameter value has changed
   */
  public boolean hasChanged(String fieldname) throws Exception
  {
    // The comparison is null-aware: both null counts as unchanged, exactly one null as changed,
    // and otherwise equals decides. For example, an old value 'A' and a new value null give true.
    if (fieldname.equals("name")) {if (name!=null || old_name!=null) {if (name==null && old_name!=null) return true; if (name!=null && old_name==null) return true; if (!name.equals(old_name)) return true;}}
    else if (fieldname.equals("description")) {if (description!=null || old_description!=null) {if (description==null && old_description!=null) return true; if (description!=null && old_description==null) return true; if (!description.equals(old_description)) return true;}}
    else if (fieldname.equals("description2")) {if (description2!=null || old_description2!=null) {if (description2==null && old_description2!=null) return true; if (description2!=null && old_description2==null) return true; if (!description2.equals(old_description2)) return true;}}
    else if (fieldname.equals("description3")) {if (description3!=null || old_description3!=null) {if (description3==null && old_description3!=null) return true; if (description3!=null && old_description3==null) return true; if (!description3.equals(old_description3)) return true;}}
    else if (fieldname.equals("description4")) {if (description4!=null || old_description4!=null) {if (description4==null && old_description4!=null) return true; if (description4!=null && old_description4==null) return true; if (!description4.equals(old_description4)) return true;}}
    else if (fieldname.equals("description5")) {if (description5!=null || old_description5!=null) {if (description5==null && old_description5!=null) return true; if (description5!=null && old_description5==null) return true; if (!description5.equals(old_description5)) return true;}}
    else if (fieldname.equals("showatclients")) {if (showatclients != old_showatclients) return true;}
    else if (fieldname.equals("label1")) {if (label1!=null || old_label1!=null) {if (label1==null && old_label1!=null) return true; if (label1!=null && old_label1==null) return true; if (!label1.equals(old_label1)) return true;}}
    else if (fieldname.equals("label2")) {if (label2!=null || old_label2!=null) {if (label2==null && old_label2!=null) return true; if (label2!=null && old_label2==null) return true; if (!label2.equals(old_label2)) return true;}}
    else if (fieldname.equals("label3")) {if (label3!=null || old_label3!=null) {if (label3==null && old_label3!=null) return true; if (label3!=null && old_label3==null) return true; if (!label3.equals(old_label3)) return true;}}
    else if (fieldname.equals("label4")) {if (label4!=null || old_label4!=null) {if (label4==null && old_label4!=null) return true; if (label4!=null && old_label4==null) return true; if (!label4.equals(old_label4)) return true;}}
    else if (fieldname.equals("label5")) {if (label5!=null || old_label5!=null) {if (label5==null && old_label5!=null) return true; if (label5!=null && old_label5==null) return true; if (!label5.equals(old_label5)) return true;}}
    else if (fieldname.equals("explanation1")) {if (explanation1!=null || old_explanation1!=null) {if (explanation1==null && old_explanation1!=null) return true; if (explanation1!=null && old_explanation1==null) return true; if (!explanation1.equals(old_explanation1)) return true;}}
    else if (fieldname.equals("explanation2")) {if (explanation2!=null || old_explanation2!=null) {if (explanation2==null && old_explanation2!=null) return true; if (explanation2!=null && old_explanation2==null) return true; if (!explanation2.equals(old_explanation2)) return true;}}
    else if (fieldname.equals("explanation3")) {if (explanation3!=null || old_explanation3!=null) {if (explanation3==null && old_explanation3!=null) return true; if (explanation3!=null && old_explanation3==null) return true; if (!explanation3.equals(old_explanation3)) return true;}}
    else if (fieldname.equals("explanation4")) {if (explanation4!=null || old_explanation4!=null) {if (explanation4==null && old_explanation4!=null) return true; if (explanation4!=null && old_explanation4==null) return true; if (!explanation4.equals(old_explanation4)) return true;}}
    else if (fieldname.equals("explanation5")) {if (explanation5!=null || old_explanation5!=null) {if (explanation5==null && old_explanation5!=null) return true; if (explanation5!=null && old_explanation5==null) return true; if (!explanation5.equals(old_explanation5)) return true;}}
    // Standard columns and unknown names always report false.
    return false;
  }

  /**
   * getting ArrayList of DbAccessKeySet objects direct from database
   * @return ArrayList of DbAccessKeySet objects
   */
  public ArrayList getDataSet(String addsqlorder) throws Exception
  {
  // Reuses the field list, foreign keys and condition of the last load, passing addsqlorder as the
  // ordering argument to the loader.
  DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
  ArrayList dataSet = dbl.getDataSet(sysUser,this.dbtablename,fields4load,privfkey4load,publfkey4load,sqlAdd,addsqlorder,"netanddecision");
  return dataSet;
  }

  public String getTranslationText(int ndx) throws Exception
  {
  // Only German and English texts exist. Any other language, and any index outside 4 to 16,
  // returns the default text.
  String text = "no text available";
  if (this.sysUser.getUserLanguageCode().equals("de"))
  {
    if (ndx == 16) return "Erkl\u00e4rung Parameter 5";
    else if (ndx == 15) return "Erkl\u00e4rung Parameter 4";
    else if (ndx == 14) return "Erkl\u00e4rung Parameter 3";
    else if (ndx == 13) return "Erkl\u00e4rung Parameter 2";
    else if (ndx == 12) return "Erkl\u00e4rung Parameter 1";
    else if (ndx == 11) return "Bezeichnung Parameter 5";
    else if (ndx == 10) return "Bezeichnung Parameter 4";
    else if (ndx == 9) return "Bezeichnung Parameter 3";
    else if (ndx == 8) return "Bezeichnung Parameter 2";
    else if (ndx == 7) return "Bezeichnung Parameter 1";
    else if (ndx == 6) return "Keyset f\u00fcr \u00fcbrige Clients";
    else if (ndx == 5) return "Beschreibung";
    else if (ndx == 4) return "Schl\u00fcsselname";
  }
  else if (this.sysUser.getUserLanguageCode().equals("en"))
  {
    // In getDefData, indexes 7 to 11 belong to label1 to label5 and indexes 12 to 16 to
    // explanation1 to explanation5.
    if (ndx == 16) return "Explanation Parameter 5";
    else if (ndx == 15) return "Explanation Parameter 4";
    else if (ndx == 14) return "Explanation Parameter 3";
    else if (ndx == 13) return "Explanation Parameter 2";
    else if (ndx == 12) return "Explanation Parameter 1";
    else if (ndx == 11) return "Description Parameter 5";
    else if (ndx == 10) return "Description Parameter 4";
    else if (ndx == 9) return "Description Parameter 3";
    else if (ndx == 8) return "Description Parameter 2";
    else if (ndx == 7) return "Description Parameter 1";
    else if (ndx == 6) return "Key Set for other Clients";
    else if (ndx == 5) return "Description";
    else if (ndx == 4) return "Key Name";
  }
  return text;
  }

}

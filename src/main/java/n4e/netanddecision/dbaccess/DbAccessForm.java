package n4e.netanddecision.dbaccess;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.rmi.server.UID;
import java.security.MessageDigest;
import java.sql.Blob;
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
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;
import n4e.core.tool.Tool4Throwable;

/**
 * This class handles the data access to the table 'Form'.
 *
 */

public class DbAccessForm extends DbAccess
{
  // the db field [formname]

  private String  formname = "";
  private String  old_formname = "";

  // the db field [form]

  private byte[]  form = null;
  private byte[]  old_form = null;

  // the db field [filename]

  private String  filename = "";
  private String  old_filename = "";

  public void     setFormname(String input)
  {
    formname = input;
  }

  public String   getFormname()
  {
    return formname;
  }

  public void     setForm(ByteBuffer input)
  {
    form = input.array();
  }

  public void     setForm(byte[] input)
  {
    form = input;
  }

  public byte[]   getForm()
  {
    return form;
  }

  public void     setFilename(String input)
  {
    filename = input;
  }

  public String   getFilename()
  {
    return filename;
  }

  /**
   * Constructor for a new dataset. 
   */
  public DbAccessForm()
  {
    // setting the standard value

    setWorkFields();
  }

  /**
   * Constructor for a new dataset. 
   */
  public DbAccessForm(List4SysUser sysUser)
  {
    setSystemUser(sysUser);

    if(sysUser.getUserLanguageCode().equals("de"))
    {
      t4m = new Tool4DbMessages_de(dbtablename);
    } // if(sysUser.getUserLanguageCode().equals("de"))
    else if(sysUser.getUserLanguageCode().equals("en"))
    {
      t4m = new Tool4DbMessages_en(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("en"))
    else if(sysUser.getUserLanguageCode().equals("fr"))
    {
      t4m = new Tool4DbMessages_fr(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("fr"))
    else if(sysUser.getUserLanguageCode().equals("es"))
    {
      t4m = new Tool4DbMessages_es(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("es"))
    else if(sysUser.getUserLanguageCode().equals("gr"))
    {
      t4m = new Tool4DbMessages_gr(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("gr"))
    else
    {
      t4m = new Tool4DbMessages_en(dbtablename);
    } // else
  } // constructor

  /**
   * Constructor for an existing dataset.
   */
  public DbAccessForm(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
    throws Exception
  {
    // standard initialisation for existing dataset.

    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }

  /**
   * Constructor for an existing dataset.
   */
  public DbAccessForm(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey)
    throws Exception
  {
    if(conn != null)
    {
      this.conn = conn;
      myconn = false;
    } // if(conn != null)

    // standard initialisation for existing dataset.

    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, null, true);
  }

  /**
   * Constructor for an existing dataset.
   */
  public DbAccessForm(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception
  {
    // standard initialisation for existing dataset.

    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);
  }

  /**
   * Constructor for an existing dataset.
   */
  public DbAccessForm(DatabaseConnection conn, List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception
  {
    if(conn != null)
    {
      this.conn = conn;
      myconn = false;
    } // if(conn != null)

    // standard initialisation for existing dataset.

    initiate(pUser, uniqueid, fieldlist, privfkey, publfkey, sqlAdd, true);

  }

  /**
   * Initialisation of the object.
   */
  public void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd, boolean read_with_client)
    throws Exception
  {
    // setting the switch to read from table
    // with or without considering the client
    // see also loadFromTable

    this.read_with_client = read_with_client;

    // standard initialisation for existing dataset.
    setSystemUser(pUser);

    if(sysUser.getUserLanguageCode().equals("de"))
    {
      t4m = new Tool4DbMessages_de(dbtablename);
    } // if(sysUser.getUserLanguageCode().equals("de"))
    else if(sysUser.getUserLanguageCode().equals("en"))
    {
      t4m = new Tool4DbMessages_en(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("en"))
    else if(sysUser.getUserLanguageCode().equals("fr"))
    {
      t4m = new Tool4DbMessages_fr(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("fr"))
    else if(sysUser.getUserLanguageCode().equals("es"))
    {
      t4m = new Tool4DbMessages_es(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("es"))
    else if(sysUser.getUserLanguageCode().equals("gr"))
    {
      t4m = new Tool4DbMessages_gr(dbtablename);
    } // else if(sysUser.getUserLanguageCode().equals("gr"))
    else
    {
      t4m = new Tool4DbMessages_en(dbtablename);
    } // else

    // remembering the load parameters

    fields4load    = fieldlist;
    privfkey4load  = privfkey;
    publfkey4load  = publfkey;
    this.sqlAdd = sqlAdd;

    // if fieldlist==all, then all fields are added to the query.

    success = loadFromTable(uniqueid, fieldlist, privfkey, publfkey, sqlAdd);
  }


  /**
   * Sets database table columns in objects of this class.
   */
  public void setWorkFields()
  {
    // the db table name

    dbtablename            = "Form";

    // the mother db system name

    if(sysUser != null)
    {
      databasename = sysUser.getClientDbsystemforeclient();
      myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(databasename);

      setProtocol(dbtablename);
    } // if(sysUser != null)

    // group of fields that reference other tables

    tblnameofprivk         = ",";

    tblnameofpublvk        = ",";
    keynameofpublvk        = ",";

    tblnameofownerfield    = ",";

    // the individual fields of this table

    indivTableFields       = ",formname,form,filename,";

    // the foreign keys - there are groups of data dependencies during
    // deletion

    privateforeignkey      = ";";
    publicforeignkey       = ";";

  }

  /**
   * Retrieves a dataset from the datasink.
   */
  public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd)
    throws Exception
  {
    errCode  = 0;
    errMess  = "";

    fields4load = fieldlist;
    privfkey4load = privfkey;
    publfkey4load = publfkey;
    this.sqlAdd = sqlAdd;

    // catching the open no data situation

    hasdata  = false;

    if(myconn)
    {
        conn = myDatabaseConnectionSet.conn();
    } // if(myconn)

    // preparing an sql result set object to
    // the access data on the table

    DatabaseSQLResultSet resSet  = new DatabaseSQLResultSet(databasename, conn);

    String sqlStatement = "";

    // setting the field's index

    String sqlFieldlist   = "";
    String sqlPrivfkey    = "";
    StringTokenizer stok  = null;

    if((fieldlist != null) && (fieldlist.equals("all")))
    {
      sqlFieldlist = indivTableFields.substring(1);
    } // if((fieldlist != null) && (fieldlist.equals("all")))
    else if(fieldlist != null)
    {
      sqlFieldlist = fieldlist;
    } // else if(fieldlist != null)
    else
    {
      sqlFieldlist = "";
    } // else

    if((privfkey != null) && (privfkey.equals("all")))
    {
      sqlPrivfkey = privateforeignkey.substring(1);
    } // if((privfkey != null) && (privfkey.equals("all")))
    else if(privfkey != null)
    {
      int pos = privfkey.indexOf("(");
      if(pos>=0)
      {
        StringTokenizer stok9 = new StringTokenizer(privfkey, ";");
        while(stok9.hasMoreTokens())
        {
          String xfield = stok9.nextToken();

          pos = xfield.indexOf("(");
          if(pos>=0)
          {
            sqlPrivfkey += ","+xfield.substring(0, pos);
          } // if(pos>=0)
          else {sqlPrivfkey += ","+xfield;}
        } // while(stok9.hasMoreTokens())
        sqlPrivfkey = sqlPrivfkey.substring(1);
      } // if(pos>=0)
      else
      {
        sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
      } // else
    } // else if(privfkey != null)
    else
    {
      sqlPrivfkey = "";
    } // else

    // preparing the sql statement for retrieving fields from table

    String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+sqlFieldlist;
    if(workingSqlFieldlist.endsWith(","))
    {
      // we do not have to add the publfkey because these are not saved in this table

      workingSqlFieldlist += (sqlPrivfkey.length()>0 ? sqlPrivfkey : "")+",";
    } // if(workingSqlFieldlist.endsWith(","))
    else
    {
        // we do not have to add the publfkey because these are not saved in this table

      workingSqlFieldlist += (sqlPrivfkey.length()>0 ? ","+sqlPrivfkey : "")+",";
    } // else
    int len = workingSqlFieldlist.length();
    workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1);
    if(workingSqlFieldlist.endsWith(","))
    {
      len = workingSqlFieldlist.length();
      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
    } // if(workingSqlFieldlist.endsWith(","))

    // '>generic fields for reset

    resetFields();

    // '>sql result set query

    // this is not allowed to be done in normal situations

    if(uniqueid == null && sqlAdd == null)
    {
      if(myconn)
      {
          myDatabaseConnectionSet.connClose(conn);
      } // if(myconn)
      errCode  = -19;
      errMess  = t4m.getMessage("msg0001", null);

      return false;
    } // if(uniqueid == null && sqlAdd == null)

    String client_temp = client;
    if(read_with_client == false) {client = null;}

    String where1 = (((client != null) && (client.length()>0)) ? "client='"+client+"'" : "");
    String where2 = (((uniqueid != null) && (uniqueid.length()>0)) ? "uniqueid=?" : "");
    String where3 = (((sqlAdd != null) && (sqlAdd.length()>0)) ? sqlAdd : "");
    String where  = "";

    if(where1.length() == 0 && where2.length() == 0 && where3.length() == 0) {where = "";}
    else if(where1.length()>0 && where2.length() == 0 && where3.length() == 0) {where  = " WHERE ("+where1+")";}
    else if(where1.length() == 0 && where2.length()>0 && where3.length() == 0) {where  = " WHERE ("+where2+")";}
    else if(where1.length()>0 && where2.length()>0 && where3.length() == 0) {where  = " WHERE ("+where1+") AND ("+where2+")";}
    else if(where1.length() == 0 && where2.length() == 0 && where3.length()>0) {where  = " WHERE ("+where3+")";}
    else if(where1.length()>0 && where2.length() == 0 && where3.length()>0) {where  = " WHERE ("+where1+") AND ("+where3+")";}
    else if(where1.length() == 0 && where2.length()>0 && where3.length()>0) {where  = " WHERE ("+where2+") AND ("+where3+")";}
    else if(where1.length()>0 && where2.length()>0 && where3.length()>0) {where  = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";}

    sqlStatement = "SELECT "+workingSqlFieldlist+" FROM Form "+where;  conn.connectionlog("DbAccessForm", "sql statement", sqlStatement); 

    // '>getting the resultset and read the single values into a new recipient object

    ResultSet result = resSet.getResultSet(sqlStatement, where2.length() > 0 ? uniqueid : null);

    if((result.next() == true) && (result.isFirst() == true) && (result.isLast() == true))
    {
      // catching the open valid data situation

      hasdata  = true;

      // '>standard fields
      // setting the generic/standard values

      setUniqueid(result.getString(1));
      setVersion(result.getLong(2));

      // the default sql timestamp format is long

      long temp_timestamp = result.getLong(3);
      java.util.Date temp_date = new java.util.Date();
      temp_date.setTime(temp_timestamp);
      setCreated(temp_date);

      setCreator(result.getString(4));

      temp_timestamp = result.getLong(5);
      temp_date = new java.util.Date();
      temp_date.setTime(temp_timestamp);
      setChanged(temp_date);

      setChangedfrom(result.getString(6));
      setInuse(result.getInt(7));
      setClient(result.getString(8));

      // getting the fields of the table

      int i = 9;

      // we do not have to add the publfkey because these are not saved in this table

      workingSqlFieldlist = sqlFieldlist+((sqlPrivfkey.length()>0) ? ","+sqlPrivfkey : "");
      stok = new StringTokenizer(workingSqlFieldlist, ",");
      while(stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();


        if(xfield.equals("formname"))
        {
          String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
          setFormname(value);
          old_formname = value;
        } // if(xfield.equals("formname"))
        else if(xfield.equals("form"))
        {
          Blob blob= null;
    
          blob = result.getBlob(i);
          byte[] value = null;
          if(blob != null)
          {
            value = blob.getBytes(1, (int)blob.length());
          } // if(blob != null)
          setForm(value);
          old_form = value;
        } // else if(xfield.equals("form"))
        else if(xfield.equals("filename"))
        {
          String value = (result.getString(i) == null ? "" : t4st.replaceSQLWithChars(result.getString(i)));
          setFilename(value);
          old_filename = value;
        } // else if(xfield.equals("filename"))

        // incrementing the field counter

        i++;

      } // while(stok.hasMoreTokens())

      // '>we have now used all the fields of the recipient table
      // as the base to find the corresponding keys in the
      // privat foreign key table
      // whereby the different fieldnames may be separated with commands

      if((privfkey != null && privfkey.length()>0))
      {
        String pffieldlist = "";
        if(privfkey.equals("all")) {privfkey = privateforeignkey.substring(1);}

        stok = new StringTokenizer(privfkey, ";");

        while(stok.hasMoreTokens())
        {
          String xfield = stok.nextToken();

          if((xfield != null) && (xfield.length() == 0)) {}
          else
          {
            if(xfield.indexOf("(")>-1)
            {
              StringTokenizer stfield = new StringTokenizer(xfield, "(");
              if(stfield.hasMoreTokens()) {xfield = stfield.nextToken();}
              if(stfield.hasMoreTokens()) {pffieldlist = stfield.nextToken();}
              if(pffieldlist.endsWith(")")) {pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);}
            } // if(xfield.indexOf("(")>-1)
            else
            {
              // a condition to trigger the all = true cmd
                                
              pffieldlist = "all";
            } // else
          } // else
        } // while(stok.hasMoreTokens())
      } // if((privfkey != null && privfkey.length()>0))

      // '>we have now used all the fields of the recipient table
      // as the base to find the corresponding keys in the
      // public foreign key table

      if((publfkey != null && publfkey.length()>0))
      {
        String pffieldlist = "";
        String pfTableName = "";
        if(publfkey.equals("all")) {publfkey = publicforeignkey.substring(1);}

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(conn);

        stok = new StringTokenizer(publfkey, ";");
        while(stok.hasMoreTokens())
        {
          String xfield = stok.nextToken();

          if(xfield != null && xfield.length() == 0) {}
          else
          {
            StringTokenizer stfield = null;
            if(xfield.indexOf("(")>-1)
            {
              stfield = new StringTokenizer(xfield, "(");
              if(stfield.hasMoreTokens()) {xfield = stfield.nextToken();}
              if(stfield.hasMoreTokens()) {pffieldlist = stfield.nextToken();}
              if(pffieldlist.endsWith(")")) {pffieldlist = pffieldlist.substring(0, pffieldlist.length()-1);}
            } // if(xfield.indexOf("(")>-1)
            else
            {
              // a condition to trigger the all = true cmd

              pffieldlist = "all";
            } // else

            // privat sortorder for corresponding table

            String orderby = null;
            if(pffieldlist.indexOf("|")>-1)
            {
              stfield = new StringTokenizer(pffieldlist, "|");
              if(stfield.hasMoreTokens()) {pffieldlist = stfield.nextToken();}
              if(stfield.hasMoreTokens()) {orderby = stfield.nextToken();}
            } // if(pffieldlist.indexOf("|")>-1)

            // retrieving the data array list

            pfTableName = (String)(publicforeignkeytable.get(xfield));

            String pfkeyfield ="";
            StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
            if(staccess.hasMoreTokens()) {pfTableName = staccess.nextToken();}

            if(staccess.hasMoreTokens()) {pfkeyfield = staccess.nextToken();}
            String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";

            dsl.getDataSet(
              sysUser, 
              pfTableName, 
              pffieldlist, 
              null, 
              null, 
              sql, 
              orderby, 
              "netanddecision");

          } // else
        } // while(stok.hasMoreTokens())
      } // if((publfkey != null && publfkey.length()>0))

      // setting back the client

      if(read_with_client == false){ client = client_temp;};

      // closing the recipient

      resSet.closeResultSet();
      resSet = null;


      // '<utility

      if(myconn)
      {
          myDatabaseConnectionSet.connClose(conn);
      } // if(myconn)

      // '<the recipient obj is in memory and ready to use

      return true;
    } // if((result.next() == true) && (result.isFirst() == true) && (result.isLast() == true))
    else
    {
      // no unique result

      if(myconn)
      {
        myDatabaseConnectionSet.connClose(conn);
      } // if(myconn)

      // '<failure escape

      errCode  = -17;
      errMess  = t4m.getMessage("msg0002", null);

      return false;
    } // else
  }

  /**
   * Puts the form data to the database.
   */
  public boolean putToSink(DatabaseConnection conn)
    throws Exception
  {
    boolean ok = true;
    boolean ownconn = false;
    if(conn == null)
    {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    } // if(conn == null)

    // setting the standard fields

    initializeStandardFields();


    try
    {
      if(this.hasdata == true)
      {
        ok = putCurrentDataToSink(conn);
      } //if(this.hasdata == true)
      else
      {
        ok = putNewDataToSink(conn);
      } // else
    } // try
    catch(Exception ex)
    {
      String message = ex.getMessage();
      if(message == null)
      {
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      } // if(message == null)

      if(message.toLowerCase().indexOf("duplicate") >=0 || message.toLowerCase().indexOf("unique constraint or index violation") >=0)
      {
        errCode = -18;
        errMess = t4m.getMessage("msg0104", null);
        ok = false;
      } // if(message.toLowerCase().indexOf("duplicate") >=0)
      else
      {
        conn.getDatabaseSystem().writeLine2Log(Tool4Throwable.getCallStackOut(ex));
        conn.getDatabaseSystem().flushLog();
        conn.rollback();
        System.out.println(Tool4Throwable.getMessage4Log("see log of database system: "+conn.getDatabaseSystem().getSystemName()));
        throw new Exception(ex);
      } // else
    } // catch(Exception ex)
    if(ownconn)
    {
      if(ok) {conn.commit();}
      else {conn.rollback();}
      myDatabaseConnectionSet.connClose(conn);
    } // if(ownconn)

    return ok;
  }

  /**
   * Puts the form data to the database as a new record.
   */
  public boolean putNewDataToSink(DatabaseConnection conn)
    throws Exception
  {
    return putNewDataToSink(conn, new Boolean(true));
  }

  /**
   * Puts the form data to the database as a new record.
   */
  public boolean putNewDataToSink(DatabaseConnection conn, Boolean dotrigger)
    throws Exception
  {
    boolean ok = true;

    String insertFieldlist = "";
    String insertValuelist = "";

    if((formname != null) && formname.length()>0)
    {
      insertFieldlist += ",formname";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(formname)+"'";
    } // if((formname != null) && formname.length()>0)
    if(form != null)
    {
      insertFieldlist += ",form";
      insertValuelist += ",?";
    } // if(form != null)
    if((filename != null) && filename.length()>0)
    {
      insertFieldlist += ",filename";
      insertValuelist += ",'"+t4st.replaceCharsWithSQL(filename)+"'";
    } // if((filename != null) && filename.length()>0)

    DbAccessCheckForm test = new DbAccessCheckForm(t4m);
    if(test.checkData(this, true, insertFieldlist+",") == false)
    {
      errCode = test.errCode;
      errMess = test.errMess;
      return false;
    } // if(test.checkData(this, true, insertFieldlist+",") == false)

    String sqlTest = insertFieldlist+",";


    String temp_changed = "null";
    java.util.Date temp_changed_date = getChanged();
    if(temp_changed_date != null) {temp_changed = java.lang.Long.toString(temp_changed_date.getTime());}

    String temp_changedfrom = getChangedfrom();
    if(temp_changedfrom == null) {temp_changedfrom = "null";}
    else {temp_changedfrom = "'"+temp_changedfrom+"'";}

    if(insertFieldlist.length()>0)
    {
           insertFieldlist = "uniqueid,version,created,creator,changed,changedfrom,inuse,client"+(insertFieldlist.length()>0 ? insertFieldlist : "");

           insertValuelist = "'"+uniqueid
        +"',"+java.lang.Long.toString(version)
        +","+java.lang.Long.toString(created.getTime())
        +",'"+creator
        +"',"+temp_changed
        +","+temp_changedfrom
        +","+java.lang.Integer.toString(inuse)
        +",'"+getClient()+"'"
        +(insertValuelist.length()>0 ? insertValuelist  : "");

      String sqlStatement = "INSERT INTO Form ("+insertFieldlist +") VALUES ("+insertValuelist +")";  conn.connectionlog("DbAccessForm", "sql statement", sqlStatement); 

      setKeyWordsAsUsed(conn);

      PreparedStatement ps = conn.prepareStatement(sqlStatement);
      int psndx = 0;

      if(sqlTest.indexOf(",form,")>-1)
      {
        psndx += 1;
        ps.setBinaryStream(psndx, new ByteArrayInputStream(form), form.length);
      } // if(sqlTest.indexOf(",form,")>-1)
      ps.execute();
      ps.close();
    } // if(insertFieldlist.length()>0)

    if(ok){
      errCode = 100;
      errMess = t4m.getMessage("msg0006", null);
    }
    return ok;
  }

  /**
   * Puts the changed form data to the database.
   */
  public boolean putCurrentDataToSink(DatabaseConnection conn)
    throws Exception
  {
    boolean ok = true;

    // setting the current generic values

    String sqlStatement = "UPDATE Form SET version="+java.lang.Long.toString(version)
      +",changed="+java.lang.Long.toString(changed.getTime())
      +",changedfrom='"+changedfrom
      +"',inuse="+java.lang.Integer.toString(inuse);

    String updateFieldlist = "";

    if(hasChanged("formname") == true)
    {
      updateFieldlist += ",formname";
      sqlStatement += (formname == null ? ",formname=null" : ",formname='"+t4st.replaceCharsWithSQL(formname)+"'");
    } // if(hasChanged("formname") == true)
    if(hasChanged("form") == true)
    {
      updateFieldlist += ",form";
      sqlStatement += ",form=?";
    } // if(hasChanged("form") == true)
    if(hasChanged("filename") == true)
    {
      updateFieldlist += ",filename";
      sqlStatement += (filename == null ? ",filename=null" : ",filename='"+t4st.replaceCharsWithSQL(filename)+"'");
    } // if(hasChanged("filename") == true)

    DbAccessCheckForm test = new DbAccessCheckForm(t4m);
    if(test.checkData(this, false, updateFieldlist+",") == false)
    {
      errCode = test.errCode;
      errMess = test.errMess;
      return false;
    } // if(test.checkData(this, false, updateFieldlist+",") == false)

    if(updateFieldlist.length()>0)
    {
        sqlStatement += " WHERE uniqueid=?";
        conn.connectionlog("DbAccessForm", "sql statement", sqlStatement); 
        setKeyWordsAsUsed(conn);

        PreparedStatement ps = conn.prepareStatement(sqlStatement);
        int count = 0;
        int psndx = 0;

        if(sqlStatement.indexOf(",form=?")>-1)
        {
          psndx += 1;
          ByteArrayInputStream bais = null;
          int length = 0;
          if(form == null)
          {
            length = 0;
          } // if(form == null)
          else
          {
            bais = new ByteArrayInputStream(form);
            length = form.length;
          } // else 
          ps.setBinaryStream(psndx, bais, length);
        } // if(sqlStatement.indexOf(",form=?")>-1)
        ps.setString(++psndx, uniqueid);

        count = ps.executeUpdate();
        ps.close();
        if(count == 0)
        {
          ok = false;
          errCode = -12;
          errMess = t4m.getMessage("msg0003", null);
        } // if(count == 0)
    } // if(updateFieldlist.length()>0)

    if(ok){
      errCode = 101;
      errMess = t4m.getMessage("msg0007", null);
    }

    return ok;
  }

  /**
   * Deletes a data record.
   */
  public boolean deleteInSink(DatabaseConnection conn)
    throws Exception
  {
    boolean ok = true;
    if(this.hasdata != true)
    {
      errCode = -15;
      errMess = t4m.getMessage("msg0004", null);
      return false;
    } // if(this.hasdata != true)
    if((uniqueid == null || uniqueid.length() == 0))
    {
      errCode = -16;
      errMess = t4m.getMessage("msg0005", null);
      return false;
    } // if(uniqueid == null || uniqueid.length() == 0)

    boolean ownconn = false;
    if(conn == null)
    {
      conn = myDatabaseConnectionSet.conn();
      conn.setAutoCommit(false);
      ownconn = true;
    } // if(conn == null)

    // looking up dependent records

    ArrayList report_delete = new ArrayList();

    if((publfkey4load != null && publfkey4load.length()>1))
    {
      String pffieldlist = "";
      String pfTableName = "";
      String publfkey = publfkey4load;
      ArrayList keyList = null;

      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

      StringTokenizer stok = new StringTokenizer(publfkey, ";");
      while(stok.hasMoreTokens())
      {
        String xfield = stok.nextToken();

        pfTableName = (String)(publicforeignkeytable.get(xfield));

        String pfkeyfield ="";
        StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
        if(staccess.hasMoreTokens()) {pfTableName = staccess.nextToken();}
        if(staccess.hasMoreTokens()) {pfkeyfield = staccess.nextToken();}

        String sql = pfkeyfield+" = '"+uniqueid+"'";

        keyList = dsl.getDataSet(
          sysUser, 
          pfTableName, 
          null, 
          null, 
          null, 
          sql, 
          null, 
          "netanddecision");

        int daclen = keyList.size();
        for(int dacndx=0; dacndx<daclen; dacndx++)
        {
        } // for(int dacndx=0; dacndx<daclen; dacndx++)
      } // while(stok.hasMoreTokens())

    } // if((publfkey4load != null && publfkey4load.length()>1))


    String sqlStatement = "DELETE FROM Form WHERE uniqueid=?";  conn.connectionlog("DbAccessForm", "sql statement", sqlStatement); 

    PreparedStatement s = conn.prepareStatement(sqlStatement);
    s.setString(1, uniqueid);
    s.execute();
    s.close();
    if(ownconn)
    {
      if(ok) 
      {
        reportDelete(report_delete); 
        conn.commit();
      } // if(ok) 
      else 
      {
        conn.rollback();
      } // else 
      myDatabaseConnectionSet.connClose(conn);
    } // if(ownconn)

    errCode = 102;
    errMess = t4m.getMessage("msg0008", null);

    return ok;
  }

  // report delete

  private void reportDelete(ArrayList report_delete)
    throws Exception
  {
      if(protocol == false) {return;}

      if(report_delete != null && report_delete.size()>0)
      {
        int len = report_delete.size();
        for(int ndx=0; ndx<len; ndx++)
        {
          String sentence = (String)(report_delete.get(ndx));
          String tablename = "";
          String tableuid = "";
  
          StringTokenizer st = new StringTokenizer(sentence, "|");
          if(st.hasMoreTokens()) {tablename = st.nextToken();}
          if(st.hasMoreTokens()) {tableuid = st.nextToken();}
  
          putProtocolToSink(tablename, tableuid);
        } // for(int ndx=0; ndx<len; ndx++)
      } // if(report_delete != null && report_delete.size()>0)
      putProtocolToSink(dbtablename, uniqueid);
  }

  // putting the protocol to the sink

  private void putProtocolToSink(String tablename, String tableuid)
    throws Exception
  {
      DbAccessProtocol xprotocol = new DbAccessProtocol(new List4SysUser(
      null,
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
      null, "all", null, null);

      if(tablename.length() > 30) {tablename = tablename.substring(0, 30);}
      xprotocol.setName(tablename);
      xprotocol.setProtocoltype("dec20d6:1244d75eb11:-8000");
      xprotocol.setActiondate(new java.util.Date());
      xprotocol.setTableuid(tableuid);


      String the_user = sysUser.getUserUserid(); 
      if(the_user.length() > 35) {the_user = the_user.substring(0, 35);}
      xprotocol.setShorttext(the_user);

      String pattern4fingerprint = xprotocol.getName()+xprotocol.getProtocoltype()+java.lang.Long.toString(xprotocol.getActiondate().getTime())+xprotocol.getShorttext()+xprotocol.getTableuid();

      MessageDigest md =  MessageDigest.getInstance("SHA");
      byte[] digest = md.digest(pattern4fingerprint.getBytes());

      String key = "";
      int len = digest.length;
      for(int i=0; i<len; i++)
      {
        key += java.lang.Integer.toHexString(digest[i] & 0xff);
      } // for(int i=0; i<len; i++)

      xprotocol.setText(key);
      xprotocol.putToSink(null);
  }

  private void initializeStandardFields()
  {
    // standard values

    if(this.hasdata)
    {
      version ++;
      changed = new java.util.Date();
      changedfrom = sysUser.getUserUniqueid();

      // inuse 0 means that we do not use any object at the end

      inuse = 0;
    } // if(this.hasdata)
    else
    {
      // a missing or blank uniqueid is replaced by a newly generated one

      uniqueid = ((uniqueid == null || uniqueid.trim().length() == 0) ? new UID().toString() : uniqueid);
      version = 0;
      created = new java.util.Date();
      creator = sysUser.getUserUniqueid();
      changed = null;
      changedfrom = null;

      // inuse 0 means that we do not use any object at the end

      inuse = 0;
    } // else
  }

  private void resetFields()
    throws Exception
  {
    // standard values - can be used to reinit the object

    uniqueid =  null;

    version = 0;
    created = null;
    creator = null;
    changed = null;
    changedfrom = null;
    inuse = 0;
    formname = null;
    old_formname = null;
    form = null;
    old_form = null;
    filename = null;
    old_filename = null;

  }

  public String getDefData(String fieldname, String datatype)
    throws Exception
  {
    if(datatype.equals("label"))
    {
      if(fieldname.equals("formname")) {return getTranslationText(1);}
      else if(fieldname.equals("form")) {return getTranslationText(2);}
      else if(fieldname.equals("filename")) {return getTranslationText(3);}
    } // if(datatype.equals("label"))
    else if(datatype.equals("type"))
    {
      if(fieldname.equals("formname")) {return "char";}
      else if(fieldname.equals("form")) {return "blob";}
      else if(fieldname.equals("filename")) {return "char";}
    } // else if(datatype.equals("type"))
    else if(datatype.equals("length"))
    {
      if(fieldname.equals("formname")) {return "30";}
      else if(fieldname.equals("form")) {return "50K";}
      else if(fieldname.equals("filename")) {return "30";}
    } // else if(datatype.equals("length"))
    else if(datatype.equals("needed"))
    {
      if(fieldname.equals("formname")) {return "yes";}
      else if(fieldname.equals("form")) {return "no";}
      else if(fieldname.equals("filename")) {return "no";}
    } // else if(datatype.equals("needed"))
    return "";
  }

  // setting fields

  public void setFieldAsString(String fieldname, String value)
    throws Exception
  {
    if(value != null)
    {
      value = value.trim();
      if(value.length() == 0) {value = null;}
    } // if(value != null)
    try
    {
      if(fieldname.equals("uniqueid"))
      {
        uniqueid = value;
      } // if(fieldname.equals("uniqueid"))
      else if(fieldname.equals("version"))
      {
        version = Long.parseLong((value == null ? "0" : value));
      } // else if(fieldname.equals("version"))
      else if(fieldname.equals("created"))
      {
        created = new java.util.Date(t4n.getString2Long((value == null ? "0" : value), SystemService.getLocaleDef()));
      } // else if(fieldname.equals("created"))
      else if(fieldname.equals("creator"))
      {
        creator = value;
      } // else if(fieldname.equals("creator"))
      else if(fieldname.equals("changed"))
      {
        changed = new java.util.Date(Long.parseLong((value == null ? "0" : value)));
      } // else if(fieldname.equals("changed"))
      else if(fieldname.equals("changedfrom"))
      {
        changedfrom = value;
      } // else if(fieldname.equals("changedfrom"))
      else if(fieldname.equals("inuse"))
      {
        inuse = (value == null ? 0 : java.lang.Integer.parseInt(value));
      } // else if(fieldname.equals("inuse"))
      else if(fieldname.equals("client"))
      {
        client = value;
      } // else if(fieldname.equals("client"))
      else if(fieldname.equals("formname"))
      {
          formname = value;
      } // else if(fieldname.equals("formname"))
      else if(fieldname.equals("form"))
      {
          // can be text or binary

          form = (value == null ? " ".getBytes() : value.getBytes());
      } // else if(fieldname.equals("form"))
      else if(fieldname.equals("filename"))
      {
          filename = value;
      } // else if(fieldname.equals("filename"))
    } // try
    catch(java.text.ParseException ex)
    {
      errCode = -20;
      errMess = t4m.getMessage("msg0121", getDefData(fieldname, "label"));
    } // catch(java.text.ParseException ex)
    catch(Exception ex)
    {
      throw new Exception(ex);
    } // catch(Exception ex)
  }

  public byte[] getBlobField(String fieldname)
    throws Exception
  {
    if(fieldname.equals("form")) {return form;}
    return null;
  }

  public String getFieldAsStringKey(String fieldname, Boolean getkey)
    throws Exception
  {
    if(fieldname.equals("uniqueid"))
    {
      return (uniqueid == null ? "" : uniqueid);
    } // if(fieldname.equals("uniqueid"))
    else if(fieldname.equals("version"))
    {
      return java.lang.Long.toString(version);
    } // else if(fieldname.equals("version"))
    else if(fieldname.equals("created"))
    {
      return (created == null ? "" : created.toString());
    } // else if(fieldname.equals("created"))
    else if(fieldname.equals("creator"))
    {
      return (creator == null ? "" : creator);
    } // else if(fieldname.equals("creator"))
    else if(fieldname.equals("changed"))
    {
      return (changed == null ? "" : changed.toString());
    } // else if(fieldname.equals("changed"))
    else if(fieldname.equals("changedfrom"))
    {
      return (changedfrom == null ? "" : changedfrom);
    } // else if(fieldname.equals("changedfrom"))
    else if(fieldname.equals("inuse"))
    {
      return java.lang.Integer.toString(inuse);
    } // else if(fieldname.equals("inuse"))
    else if(fieldname.equals("client"))
    {
      return (client == null ? "" : client);
    } // else if(fieldname.equals("client"))

    else if(fieldname.equals("formname"))
    {
      return (formname == null ? "" : formname);
    } // else if(fieldname.equals("formname"))
    else if(fieldname.equals("form"))
    {
      if(getkey)
      {
        // can be any value

        return getByteStringFromByteArray(form);
      } // if(getkey)
      else
      {
        return (form == null ? "" : (new String(form)).trim());
      } // else
    } // else if(fieldname.equals("form"))
    else if(fieldname.equals("filename"))
    {
      return (filename == null ? "" : filename);
    } // else if(fieldname.equals("filename"))

    return "";
  }

  public boolean hasChanged(String fieldname)
    throws Exception
  {
    if(fieldname.equals("formname"))
    {
      if((formname != null) || (old_formname != null))
      {
        if(((formname == null) && (old_formname != null)) || 
           ((formname != null) && (old_formname == null))) {return true;}
        else if(!(formname.equals(old_formname))) {return true;}
      } // if((formname != null) || (old_formname != null))
    } // if(fieldname.equals("formname"))
    else if(fieldname.equals("form"))
    {
      if((form != null) || (old_form != null))
      {
        if(((form == null) && (old_form != null)) || 
           ((form != null) && (old_form == null))) {return true;}
        else
        {
          int len_a = form.length;
          int len_b = old_form.length;
          if(len_a != len_b) {return true;}
          else
          {
            for(int ndx=0; ndx<len_a; ndx++)
            {
              if(form[ndx] != old_form[ndx]) {return true;}
            } // for(int ndx=0; ndx<len_a; ndx++)
            return false;
          } // else
        } // else
      } // if((form != null) || (old_form != null))
    } // else if(fieldname.equals("form"))
    else if(fieldname.equals("filename"))
    {
      if((filename != null) || (old_filename != null))
      {
        if(((filename == null) && (old_filename != null)) || 
           ((filename != null) && (old_filename == null))) {return true;}
        else if(!(filename.equals(old_filename))) {return true;}
      } // if((filename != null) || (old_filename != null))
    } // else if(fieldname.equals("filename"))

    return false;
  }

  public ArrayList getDataSet(String addsqlorder) throws Exception
  {
    DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
    ArrayList dataSet = dbl.getDataSet(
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

  // return the texts for the given indexes

  public String getTranslationText(int ndx)
    throws Exception
  {
    if(sysUser.getUserLanguageCode().equals("de"))
    {
      if(ndx==3) {return "Dateiname";}
      else if(ndx==2) {return "Formular";}
      else if(ndx==1) {return "Formularname";}
    } // if(sysUser.getUserLanguageCode().equals("de"))
    else if(sysUser.getUserLanguageCode().equals("en"))
    {
      if(ndx==3) {return "File Name";}
      else if(ndx==2) {return "Form";}
      else if(ndx==1) {return "Form Name";}
    } // else if(sysUser.getUserLanguageCode().equals("en"))
    return "no text available"; 
  } // end getTranslationText


}

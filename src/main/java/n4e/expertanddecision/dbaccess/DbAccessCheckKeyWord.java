package n4e.expertanddecision.dbaccess;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 <b>Database Interface: DbAccessKeyWord: Check the data of the class DbAccessKeyWord.</b>
 <br>
 This class checks all data of the class DbAccessKeyWord. <br>
 If anything is wrong, it returns 'false' and sets errCode and errMess. 
 <br><br>
 <br>see Package: n4e.expertanddecision.dbaccess
 <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord
 */
public class DbAccessCheckKeyWord extends DbCheck {

  // Error definition
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  public int errCode = 0; 
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  public String errMess = "";

  //  Attributes
  private boolean hasdata = false;
  private Tool4Number t4n = new Tool4Number();
  private Tool4DbMessages t4m = null;

  // Attributes of DbAccessKeyWord
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setUniqueid */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getUniqueid */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String uniqueid = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setVersion */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getVersion */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private long version = 0L;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setCreated */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getCreated */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private java.util.Date created = null;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setCreator */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getCreator */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String creator = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setChanged */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getChanged */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private java.util.Date changed = null;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setChangedfrom */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getChangedfrom */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String changedfrom = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setInuse */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getInuse */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private int inuse = 0;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setClient */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getClient */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String client = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setName */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getName */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String name = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setName2 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getName2 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String name2 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setName3 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getName3 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String name3 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setName4 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getName4 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String name4 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setName5 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getName5 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String name5 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setCanchangename */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getCanchangename */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private int canchangename = 0;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setDescription */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getDescription */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String description = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setDescription2 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getDescription2 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String description2 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setDescription3 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getDescription3 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String description3 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setDescription4 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getDescription4 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String description4 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setDescription5 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getDescription5 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String description5 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setParameter1 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getParameter1 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String parameter1 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setParameter2 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getParameter2 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String parameter2 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setParameter3 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getParameter3 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String parameter3 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setParameter4 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getParameter4 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String parameter4 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setParameter5 */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getParameter5 */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private String parameter5 = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setCandelete */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getCandelete */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private int candelete = 0;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.setMyDbAccessKeySet */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessKeyWord.getMyDbAccessKeySet */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckKeyWord.checkData */
  private DbAccessKeySet myDbAccessKeySet = new DbAccessKeySet();

  // Methods for DbAccessKeyWord
  public void setUniqueid(String input) {uniqueid = input;}
  /**
   * These accessors hold the values copied in by the most recent checkData call. Before the first
   * call they return the field defaults: empty strings, zero, null dates and new empty related
   * objects.
   */
  public String getUniqueid() {return uniqueid;}
  public void setVersion(long input) {version = input;}
  public long getVersion() {return version;}
  public void setCreated(java.util.Date input) {created = input;}
  public java.util.Date getCreated() {return created;}
  public void setCreator(String input) {creator = input;}
  public String getCreator() {return creator;}
  public void setChanged(java.util.Date input) {changed = input;}
  public java.util.Date getChanged() {return changed;}
  public void setChangedfrom(String input) {changedfrom = input;}
  public String getChangedfrom() {return changedfrom;}
  public void setInuse(int input) {inuse = input;}
  public int getInuse() {return inuse;}
  public void setClient(String input) {client = input;}
  public String getClient() {return client;}
  public void setName(String input) {name = input;}
  public String getName() {return name;}
  public void setName2(String input) {name2 = input;}
  public String getName2() {return name2;}
  public void setName3(String input) {name3 = input;}
  public String getName3() {return name3;}
  public void setName4(String input) {name4 = input;}
  public String getName4() {return name4;}
  public void setName5(String input) {name5 = input;}
  public String getName5() {return name5;}
  public void setCanchangename(int input) {canchangename = input;}
  public int getCanchangename() {return canchangename;}
  public void setDescription(String input) {description = input;}
  public String getDescription() {return description;}
  public void setDescription2(String input) {description2 = input;}
  public String getDescription2() {return description2;}
  public void setDescription3(String input) {description3 = input;}
  public String getDescription3() {return description3;}
  public void setDescription4(String input) {description4 = input;}
  public String getDescription4() {return description4;}
  public void setDescription5(String input) {description5 = input;}
  public String getDescription5() {return description5;}
  public void setParameter1(String input) {parameter1 = input;}
  public String getParameter1() {return parameter1;}
  public void setParameter2(String input) {parameter2 = input;}
  public String getParameter2() {return parameter2;}
  public void setParameter3(String input) {parameter3 = input;}
  public String getParameter3() {return parameter3;}
  public void setParameter4(String input) {parameter4 = input;}
  public String getParameter4() {return parameter4;}
  public void setParameter5(String input) {parameter5 = input;}
  public String getParameter5() {return parameter5;}
  public void setCandelete(int input) {candelete = input;}
  public int getCandelete() {return candelete;}
  /**
   * The key set is stored by reference, so the checker and the checked object share the same
   * instance after checkData.
   */
  public void setMyDbAccessKeySet(DbAccessKeySet input) {myDbAccessKeySet = input;}
  public DbAccessKeySet getMyDbAccessKeySet() {return myDbAccessKeySet;}

  //***********************************************************
  // METHOD: Constructor
  /**
   <b>Constructor</b>
   <hr>
   *     @param    pt4m: Class to handle and format the error messages.
   */
  //***********************************************************
  public DbAccessCheckKeyWord(Tool4DbMessages pt4m) {
    // Every failing check builds its text through this message handler, so it must be set before
    // checkData reports an error.
    t4m = pt4m;
  }

  //***********************************************************
  // METHOD: checkData
  /**
   <b>checkData: Check the data in an object of the class DbAccessKeyWord</b>
   <br><blockquote>
   <b>DESCRIPTION:</b>
   <br>Checks the data in an object of the class DbAccessKeyWord by length and required content,
   as for an existing record (not the first insert).<br>
   If the method has found an error, errCode and errMess are filled with content.</blockquote>
   <br>
   <br><blockquote>
   <b>RETURN:</b><br>
   boolean = 'true': All data fields for save do have the correct format and content,
   or an exception occurred (errCode -1313).<br>
   boolean = 'false': At least one data field has wrong format or content.
   <br><blockquote>
   errCode and errMess are filled with content.
   </blockquote>
   </blockquote>
   <hr>
   *     @param dbaccessclass : Object of the class DbAccessKeyWord<br>
   *     @param field_list : List of all fields which are changed by the user.<br>
   *                          The required field 'name' is only checked for content<br>
   *                          if ",name," is part of this list.<br>
   *     @return boolean: 'true' if check is ok. <br>
   'false' if there are any mistakes in the new content.
   */
  //***********************************************************
  public boolean checkData(DbAccessKeyWord dbaccessclass, String field_list) {
    // Treats the record as already existing: uniqueid and client are required, and name is only
    // required when field_list contains ",name,".
    return checkData(dbaccessclass, false, field_list);
  }

  //***********************************************************
  // METHOD: checkData
  /**
   <b>checkData: Check the data in an object of the class DbAccessKeyWord</b>
   <br><blockquote>
   <b>DESCRIPTION:</b>
   <br>Checks the data in an object of the class DbAccessKeyWord by length and required content<br>
   If the method has found an error, errCode and errMess are filled with content.</blockquote>
   <br>
   <br><blockquote>
   <b>RETURN:</b><br>
   boolean = 'true': All data fields for save do have the correct format and content,
   or an exception occurred (errCode -1313).<br>
   boolean = 'false': At least one data field has wrong format or content.
   <br><blockquote>
   errCode and errMess are filled with content.
   </blockquote>
   </blockquote>
   <hr>
   *     @param dbaccessclass : Object of the class DbAccessKeyWord<br>
   *     @param first : Boolean: Is this the check before the first insert to the database?<br>
   *     @param field_list : List of all fields which are changed by the user.<br>
   *                          The required field 'name' is only checked for content<br>
   *                          if ",name," is part of this list or first is true.<br>
   *     @return boolean: 'true' if check is ok. <br>
   'false' if there are any mistakes in the new content.
   */
  //***********************************************************
  public boolean checkData(DbAccessKeyWord dbaccessclass, boolean first, String field_list) {
    // The checked object's values are copied into this checker first, and all checks below read
    // them back through the getters. String, date and key set references are assigned, not
    // duplicated.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    hasdata = true;
    setName(dbaccessclass.getName());
    setName2(dbaccessclass.getName2());
    setName3(dbaccessclass.getName3());
    setName4(dbaccessclass.getName4());
    setName5(dbaccessclass.getName5());
    setCanchangename(dbaccessclass.getCanchangename());
    setDescription(dbaccessclass.getDescription());
    setDescription2(dbaccessclass.getDescription2());
    setDescription3(dbaccessclass.getDescription3());
    setDescription4(dbaccessclass.getDescription4());
    setDescription5(dbaccessclass.getDescription5());
    setParameter1(dbaccessclass.getParameter1());
    setParameter2(dbaccessclass.getParameter2());
    setParameter3(dbaccessclass.getParameter3());
    setParameter4(dbaccessclass.getParameter4());
    setParameter5(dbaccessclass.getParameter5());
    setCandelete(dbaccessclass.getCandelete());
    setMyDbAccessKeySet(dbaccessclass.getMyDbAccessKeySet());

    // Checks run in a fixed order and stop at the first failure, so callers see exactly one
    // errCode and errMess per call. Reordering the blocks changes which error is reported when
    // several fields are wrong.
    try {
      // On the check before the first insert, uniqueid and client are not examined at all. For an
      // existing record, both must be non-empty and at most 35 characters.
      if (!first) {
        // Null and empty are treated alike and give -1000. The length branch is only reached for a
        // non-empty value, so 35 characters pass and 36 give -1001.
        if ((getUniqueid() == null) || ((getUniqueid() != null) && (getUniqueid().length() == 0))) {
          errCode = -1000;
          errMess = t4m.getMessage("msg0009",null);
          return false;
        } else if ((getUniqueid() != null) && (getUniqueid().length() > 35)) {
          errCode = -1001;
          errMess = t4m.getMessage("msg0010",null);
          return false;
        }
        // Reached only after uniqueid passed. Null or empty gives -1002, and more than 35
        // characters gives -1003.
        if ((getClient() == null) || ((getClient() != null) && (getClient().length() == 0))) {
          errCode = -1002;
          errMess = t4m.getMessage("msg0011",null);
          return false;
        } else if ((getClient() != null) && (getClient().length() > 35)) {
          errCode = -1003;
          errMess = t4m.getMessage("msg0012",null);
          return false;
        }
      }
      // Creator and changedfrom are optional in both modes: null or empty pass, and only a length
      // over 35 is rejected.
      if ((getCreator() != null) && (getCreator().length() > 35)) {
        errCode = -1005;
        errMess = t4m.getMessage("msg0013",null);
        return false;
      }
      if ((getChangedfrom() != null) && (getChangedfrom().length() > 35)) {
        errCode = -1006;
        errMess = t4m.getMessage("msg0014",null);
        return false;
      }
      // Name is required on the first insert (-1007) whatever field_list holds. Both required-name
      // errors use the same message, with the field label from the checked object as its
      // parameter.
      if ((first) && ((getName() == null) || ((getName() != null) && (getName().length() == 0)))) {
        errCode = -1007;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label"));
        return false;
      } else if ((field_list.indexOf(",name,") != -1) && ((getName() == null) || ((getName() != null) && (getName().length() == 0)))) {
        errCode = -1008;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label"));
        return false;
      } else if ((getName() != null) && (getName().length() > 32 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name","label") + "|32");
        return false;
      } else if ((getName2() != null) && (getName2().length() > 32 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name2","label") + "|32");
        return false;
      } else if ((getName3() != null) && (getName3().length() > 32 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name3","label") + "|32");
        return false;
      } else if ((getName4() != null) && (getName4().length() > 32 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name4","label") + "|32");
        return false;
      } else if ((getName5() != null) && (getName5().length() > 32 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name5","label") + "|32");
        return false;
      } else if ((getDescription() != null) && (getDescription().length() > 100 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description","label") + "|100");
        return false;
      } else if ((getDescription2() != null) && (getDescription2().length() > 100 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description2","label") + "|100");
        return false;
      } else if ((getDescription3() != null) && (getDescription3().length() > 100 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description3","label") + "|100");
        return false;
      } else if ((getDescription4() != null) && (getDescription4().length() > 100 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description4","label") + "|100");
        return false;
      } else if ((getDescription5() != null) && (getDescription5().length() > 100 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description5","label") + "|100");
        return false;
      } else if ((getParameter1() != null) && (getParameter1().length() > 50 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("parameter1","label") + "|50");
        return false;
      } else if ((getParameter2() != null) && (getParameter2().length() > 50 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("parameter2","label") + "|50");
        return false;
      } else if ((getParameter3() != null) && (getParameter3().length() > 50 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("parameter3","label") + "|50");
        return false;
      } else if ((getParameter4() != null) && (getParameter4().length() > 50 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("parameter4","label") + "|50");
        return false;
      } else if ((getParameter5() != null) && (getParameter5().length() > 50 )) {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("parameter5","label") + "|50");
        return false;
      }
      // errCode and errMess are not cleared on success. After a passing call they still hold
      // whatever an earlier failed call on this instance left, so the return value is what
      // decides.
      return true;
    } catch(Exception e) {
      System.err.println (e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return true;
    }
  }
}

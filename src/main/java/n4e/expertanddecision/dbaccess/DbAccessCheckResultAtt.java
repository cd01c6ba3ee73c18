package n4e.expertanddecision.dbaccess;

import java.util.ArrayList;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 <b>Database Interface: DbAccessResultAtt: Check the data of the class DbAccessResultAtt.</b>
 <br>
 This class checks all data of the class DbAccessResultAtt. <br>
 If anything is wrong, it returns 'false' and sets errCode and errMess. 
 <br><br>
 <br>see Package: n4e.expertanddecision.dbaccess
 <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt
 */
public class DbAccessCheckResultAtt extends DbCheck {

  // Error definition
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  public int errCode = 0; 
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  public String errMess = "";

  //  Attributes
  private boolean hasdata = false;
  private Tool4Number t4n = new Tool4Number();
  private Tool4DbMessages t4m = null;

  // Attributes of DbAccessResultAtt
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setUniqueid */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getUniqueid */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private String uniqueid = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setVersion */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getVersion */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private long version = 0L;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setCreated */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getCreated */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private java.util.Date created = null;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setCreator */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getCreator */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private String creator = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setChanged */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getChanged */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private java.util.Date changed = null;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setChangedfrom */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getChangedfrom */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private String changedfrom = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setInuse */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getInuse */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private int inuse = 0;
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setClient */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getClient */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private String client = "";
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setMyDbAccessResultValue */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getMyDbAccessResultValue */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private ArrayList myDbAccessResultValue = new ArrayList();
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setMyDbAccessExpAttribute */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getMyDbAccessExpAttribute */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private DbAccessExpAttribute myDbAccessExpAttribute = new DbAccessExpAttribute();
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.setMyDbAccessProject */
  /* <br>see Class: n4e.expertanddecision.dbaccess.DbAccessResultAtt.getMyDbAccessProject */
  /* <br>see Method: n4e.expertanddecision.dbaccess.DbAccessCheckResultAtt.checkData */
  private DbAccessProject myDbAccessProject = new DbAccessProject();

  // Methods for DbAccessResultAtt
  public void setUniqueid(String input) {uniqueid = input;}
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
  public void setMyDbAccessResultValue(ArrayList input) {myDbAccessResultValue = input;}
  public ArrayList getMyDbAccessResultValue() {return myDbAccessResultValue;}
  public void setMyDbAccessExpAttribute(DbAccessExpAttribute input) {myDbAccessExpAttribute = input;}
  public DbAccessExpAttribute getMyDbAccessExpAttribute() {return myDbAccessExpAttribute;}
  public void setMyDbAccessProject(DbAccessProject input) {myDbAccessProject = input;}
  public DbAccessProject getMyDbAccessProject() {return myDbAccessProject;}

  //***********************************************************
  // METHOD: Constructor
  /**
   <b>Constructor</b>
   <hr>
   *     @param    pt4m: Class to handle and format the error messages.
   */
  //***********************************************************
  public DbAccessCheckResultAtt(Tool4DbMessages pt4m) {
    t4m = pt4m;
  }

  //***********************************************************
  // METHOD: checkData
  /**
   <b>checkData: Check the data in an object of the class DbAccessResultAtt</b>
   <br><blockquote>
   <b>DESCRIPTION:</b>
   <br>Checks the data in an object of the class DbAccessResultAtt by length and required content,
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
   *     @param dbaccessclass : Object of the class DbAccessResultAtt<br>
   *     @param field_list : List of all fields which are changed by the user<br>
   *                          (not evaluated for this class).<br>
   *     @return boolean: 'true' if check is ok. <br>
   'false' if there are any mistakes in the new content.
   */
  //***********************************************************
  public boolean checkData(DbAccessResultAtt dbaccessclass, String field_list) {
    // Treats the record as already existing, so uniqueid and client are required. field_list is
    // not evaluated by this class.
    return checkData(dbaccessclass, false, field_list);
  }

  //***********************************************************
  // METHOD: checkData
  /**
   <b>checkData: Check the data in an object of the class DbAccessResultAtt</b>
   <br><blockquote>
   <b>DESCRIPTION:</b>
   <br>Checks the data in an object of the class DbAccessResultAtt by length and required content<br>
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
   *     @param dbaccessclass : Object of the class DbAccessResultAtt<br>
   *     @param first : Boolean: Is this the check before the first insert to the database?<br>
   *     @param field_list : List of all fields which are changed by the user<br>
   *                          (not evaluated for this class).<br>
   *     @return boolean: 'true' if check is ok. <br>
   'false' if there are any mistakes in the new content.
   */
  //***********************************************************
  public boolean checkData(DbAccessResultAtt dbaccessclass, boolean first, String field_list) {
    // Only the audit fields and the three related objects are copied. The related objects are
    // assigned by reference and are not validated here.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    hasdata = true;
    setMyDbAccessResultValue(dbaccessclass.getMyDbAccessResultValue());
    setMyDbAccessExpAttribute(dbaccessclass.getMyDbAccessExpAttribute());
    setMyDbAccessProject(dbaccessclass.getMyDbAccessProject());

    // Checks stop at the first failure, so each call reports a single errCode and errMess. The
    // order of the blocks determines which one is reported.
    try {
      // Before the first insert, uniqueid and client are skipped. For an existing record, null or
      // empty gives -1000 or -1002, and more than 35 characters gives -1001 or -1003.
      if (!first) {
        if ((getUniqueid() == null) || ((getUniqueid() != null) && (getUniqueid().length() == 0))) {
          errCode = -1000;
          errMess = t4m.getMessage("msg0009",null);
          return false;
        } else if ((getUniqueid() != null) && (getUniqueid().length() > 35)) {
          errCode = -1001;
          errMess = t4m.getMessage("msg0010",null);
          return false;
        }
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
      // Creator and changedfrom are optional in both modes. Null or empty pass, 35 characters
      // pass, and 36 characters fail.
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
      // This class has no content fields of its own, so passing the audit checks is enough.
      // errCode and errMess are not cleared and may still hold an earlier failure.
      return true;
    } catch(Exception e) {
      System.err.println (e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return true;
    }
  }
}

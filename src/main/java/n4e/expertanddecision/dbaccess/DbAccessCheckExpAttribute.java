/*
 * Validates a DbAccessExpAttribute before it is stored. checkData copies every value of the given
 * object into this checker's fields and then runs a fixed sequence of presence and length checks
 * on them. The first check that fails sets errCode to a negative code and errMess to a text from
 * the Tool4DbMessages given to the constructor, then returns false. The create flag and the
 * comma-framed field_list decide which fields must be non-empty.
 */
package n4e.expertanddecision.dbaccess;

import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

public class DbAccessCheckExpAttribute extends DbCheck{


  /**
   * Negative code of the last failed check. A call where all checks pass leaves it unchanged, so
   * read it only after checkData returns false.
   */
  public int errCode = 0;


  /**
   * Text that goes with errCode, looked up in the message source; on an exception it holds the
   * exception's message.
   */
  public String errMess = "";


  private boolean hasdata = false;


  private Tool4Number t4n = new Tool4Number();


  /**
   * Source of all error texts, set by the constructor. Keys are msg0116 for a missing required
   * field and msg0117 for a field that is too long, each given the field's label.
   */
  private Tool4DbMessages t4m = null;


  private String uniqueid = "";


  private long version = 0;


  private Date created = null;


  private String creator = "";


  private Date changed = null;


  private String changedfrom = "";


  private int inuse = 0;


  private String client = "";


  private String name = "";


  private String codomain = "";


  private String valuetype = "";


  private int initialattribute = 0;


  private String question = "";


  private String adddata = "";


  private String description = "";


	/**
	 * These related lists are raw ArrayLists; checkData replaces them with the lists the source
	 * object returns and stores those same objects.
	 */
	private ArrayList myDbAccessExpCodomain = new ArrayList();


	private ArrayList myDbAccessExpCondition = new ArrayList();


	private ArrayList myDbAccessResultAtt = new ArrayList();


  /**
   * Starts as a new DbAccessExpSystem, but checkData overwrites it with the source's own instance.
   */
  private DbAccessExpSystem myDbAccessExpSystem = new DbAccessExpSystem();


  public void setUniqueid(String input){
    this.uniqueid = input;
  }


  public String getUniqueid(){
    return this.uniqueid;
  }


  public void setVersion(long input){
    this.version = input;
  }


  public long getVersion(){
    return this.version;
  }


  public void setCreated(Date input){
    this.created = input;
  }


  public Date getCreated(){
    return this.created;
  }


  public void setCreator(String input){
    this.creator = input;
  }


  public String getCreator(){
    return this.creator;
  }


  public void setChanged(Date input){
    this.changed = input;
  }


  public Date getChanged(){
    return this.changed;
  }


  public void setChangedfrom(String input){
    this.changedfrom = input;
  }


  public String getChangedfrom(){
    return this.changedfrom;
  }


  public void setInuse(int input){
    this.inuse = input;
  }


  public int getInuse(){
    return this.inuse;
  }


  public void setClient(String input){
    this.client = input;
  }


  public String getClient(){
    return this.client;
  }


  public void setName(String input){
    this.name = input;
  }


  public String getName(){
    return this.name;
  }


  public void setCodomain(String input){
    this.codomain = input;
  }


  public String getCodomain(){
    return this.codomain;
  }


  public void setValuetype(String input){
    this.valuetype = input;
  }


  public String getValuetype(){
    return this.valuetype;
  }



  public void setInitialattribute(int input){
    this.initialattribute = input;
  }


  public int getInitialattribute(){
    return this.initialattribute;
  }


  public void setQuestion(String input){
    this.question = input;
  }


  public String getQuestion(){
    return this.question;
  }


  public void setAdddata(String input){
    this.adddata = input;
  }


  public String getAdddata(){
    return this.adddata;
  }


  public void setDescription(String input){
    this.description = input;
  }


  public String getDescription(){
    return this.description;
  }


  public void setMyDbAccessExpCodomain(ArrayList input){
  	this.myDbAccessExpCodomain = input;
  }


  public ArrayList getMyDbAccessExpCodomain(){
  	return this.myDbAccessExpCodomain;
  }


  public void setMyDbAccessExpCondition(ArrayList input){
  	this.myDbAccessExpCondition = input;
  }


  public ArrayList getMyDbAccessExpCondition(){
  	return this.myDbAccessExpCondition;
  }


  public void setMyDbAccessResultAtt(ArrayList input){
  	this.myDbAccessResultAtt = input;
  }


  public ArrayList getMyDbAccessResultAtt(){
  	return this.myDbAccessResultAtt;
  }


  public void setMyDbAccessExpSystem(DbAccessExpSystem input){
  	this.myDbAccessExpSystem = input;
  }


  public DbAccessExpSystem getMyDbAccessExpSystem(){
  	return this.myDbAccessExpSystem;
  }


  public DbAccessCheckExpAttribute(Tool4DbMessages pt4m){
  	this.t4m = pt4m;
  }


  /**
   * Update form: the same as the three-argument form with create false, so uniqueid and client
   * must be present.
   */
  public boolean checkData(DbAccessExpAttribute dbaccessclass, String field_list){
    return checkData(dbaccessclass, false, field_list);
  }

  /**
   * Copies the source first, so this checker's getters show the source's values even after a
   * failed check. The checks then run in order and stop at the first failure. field_list must be
   * framed by commas, such as ",name,codomain,", because membership is tested with
   * indexOf(",name,"), and "name,codomain" would not match name.
   */
  public boolean checkData(DbAccessExpAttribute dbaccessclass, boolean create, String field_list){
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
    setCodomain(dbaccessclass.getCodomain());
    setValuetype(dbaccessclass.getValuetype());
    setInitialattribute(dbaccessclass.getInitialattribute());
    setQuestion(dbaccessclass.getQuestion());
    setAdddata(dbaccessclass.getAdddata());
    setDescription(dbaccessclass.getDescription());
    setMyDbAccessExpCodomain(dbaccessclass.getMyDbAccessExpCodomain());
    setMyDbAccessExpCondition(dbaccessclass.getMyDbAccessExpCondition());
    setMyDbAccessResultAtt(dbaccessclass.getMyDbAccessResultAtt());
    setMyDbAccessExpSystem(dbaccessclass.getMyDbAccessExpSystem());
    try{
      // Outside create mode the record must already carry a uniqueid and a client. Each must be
      // non-empty and at most 35 characters (codes -1000 to -1003).
      if(!create){
        if((this.getUniqueid() == null) || ((this.getUniqueid() != null) && (this.getUniqueid().length() == 0))){
          errCode = -1000;
          errMess = t4m.getMessage("msg0009",null);
          return false;
        }
        if((this.getUniqueid() != null) && (this.getUniqueid().length() > 35)){
          errCode = -1001;
          errMess = t4m.getMessage("msg0010",null);
          return false;
        }
        if((this.getClient() == null) || ((this.getClient() != null) && (this.getClient().length() == 0))){
          errCode = -1002;
          errMess = t4m.getMessage("msg0011",null);
          return false;
        }
        if((this.getClient() != null) && (this.getClient().length() > 35)){
          errCode = -1003;
          errMess = t4m.getMessage("msg0012",null);
          return false;
        }
      }
      // The creator and changedfrom user names are optional, but both modes cap them at 35
      // characters.
      if((this.getCreator() != null) && (this.getCreator().length() > 35)){
        errCode = -1005;
        errMess = t4m.getMessage("msg0013",null);
        return false;
      }
      if((this.getChangedfrom() != null) && (this.getChangedfrom().length() > 35)){
        errCode = -1006;
        errMess = t4m.getMessage("msg0014",null);
        return false;
      }
      // In create mode name is required whatever field_list says; in update mode it is required
      // only when field_list names it (-1008).
      if((create) && ((this.getName() == null) || ((this.getName() != null) && (this.getName().length() == 0)))){
        errCode = -1007;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label"));
        return false;
      }
      if((field_list.indexOf(",name,") != -1) && ((this.getName() == null) || ((this.getName() != null) && (this.getName().length() == 0)))){
        errCode = -1008;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label"));
        return false;
      }
      // This limit applies in every mode. The message argument joins label and limit with a pipe,
      // so a 31-character name gives msg0117 with "<label>|30".
      if((this.getName() != null) && (this.getName().length() > 30)){
        errCode = -1009;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("name","label") + "|30");
        return false;
      }
      if((create) && ((this.getCodomain() == null) || ((this.getCodomain() != null) && (this.getCodomain().length() == 0)))){
        errCode = -1012;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("codomain","label"));
        return false;
      }
      // When field_list names codomain, the literal "n4eempty" counts as empty, as do null and "";
      // name has no such case.
      if((field_list.indexOf(",codomain,") != -1) && ((this.getCodomain() == null) || ((this.getCodomain() != null) && (this.getCodomain().length() == 0)) || ((this.getCodomain() != null) && (this.getCodomain().equals("n4eempty"))))){
        errCode = -1013;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("codomain","label"));
        return false;
      }
      if((this.getCodomain() != null) && (this.getCodomain().length() > 35)){
        errCode = -1014;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("codomain","label") + "|35");
        return false;
      }
      // Valuetype repeats the codomain checks with the same codes, -1012 to -1014, so only
      // errMess, which carries the field label, tells the two fields apart.
      if((create) && ((this.getValuetype() == null) || ((this.getValuetype() != null) && (this.getValuetype().length() == 0)))){
        errCode = -1012;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("valuetype","label"));
        return false;
      }
      if((field_list.indexOf(",valuetype,") != -1) && ((this.getValuetype() == null) || ((this.getValuetype() != null) && (this.getValuetype().length() == 0)) || ((this.getValuetype() != null) && (this.getValuetype().equals("n4eempty"))))){
        errCode = -1013;
        errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("valuetype","label"));
        return false;
      }
      if((this.getValuetype() != null) && (this.getValuetype().length() > 35)){
        errCode = -1014;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("valuetype","label") + "|35");
        return false;
      }
      // These free-text fields are optional, with limits of 300, 300 and 500 characters. All three
      // reuse -1009, the name-length code, and put their limit in the message argument.
      if((this.getQuestion() != null) && (this.getQuestion().length() > 300)){
        errCode = -1009;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("question","label") + "|300");
        return false;
      }
      if((this.getAdddata() != null) && (this.getAdddata().length() > 300)){
        errCode = -1009;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("adddata","label") + "|300");
        return false;
      }
      if((this.getDescription() != null) && (this.getDescription().length() > 500)){
        errCode = -1009;
        errMess = t4m.getMessage("msg0117","" + dbaccessclass.getDefData("description","label") + "|500");
        return false;
      }
      return true;
    }catch (Exception e){
      System.err.println(e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return true;
    }
  }

}

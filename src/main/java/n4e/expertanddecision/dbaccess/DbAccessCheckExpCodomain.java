/*
 * Validates one codomain record before it is stored. checkData copies each column value and the
 * linked attribute from the given DbAccessExpCodomain into this checker's fields, then runs
 * fixed-order length and presence tests on those copies, stopping at the first failure. A failure
 * returns false with a numeric code in errCode and a text from the Tool4DbMessages tool in
 * errMess; passing every test returns true.
 */
package n4e.expertanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/* DbAccessExpCodomain class page */
public class DbAccessCheckExpCodomain extends DbCheck {
  /* error state */
  public int errCode = 0;
  /**
   * errCode and errMess are written only on failure; a passing checkData leaves them as they were,
   * so the boolean result alone tells whether the last call succeeded.
   */
  public String errMess = "";
  /* private parameters */
  private boolean hasdata = false;
  /* specific tools & help variables */
  private Tool4Number t4n = new Tool4Number();
  /**
   * Comes from the constructor and supplies every failure text except the catch-all; if it is
   * null, the first failing check throws inside the try and ends as errCode -1313.
   */
  private Tool4DbMessages t4m = null;
  /* tables columns */
  private String uniqueid = "";
  private long version = 0;
  private Date created = null;
  private String creator = "";
  private Date changed = null;
  private String changedfrom = "";
  private int inuse = 0;
  private String client = "";
  private String text = "";
  /* related (detailed) tables */
  private DbAccessExpAttribute myDbAccessExpAttribute = new DbAccessExpAttribute();
  /* standard functions */
  public void setUniqueid(String input) {
    this.uniqueid = input;
  }
  public String getUniqueid() {
    return this.uniqueid;
  }
  public void setVersion(long input) {
    this.version = input;
  }
  public long getVersion() {
    return this.version;
  }
  public void setCreated(Date input) {
    this.created = input;
  }
  public Date getCreated() {
    return this.created;
  }
  public void setCreator(String input) {
    this.creator = input;
  }
  public String getCreator() {
    return this.creator;
  }
  public void setChanged(Date input) {
    this.changed = input;
  }
  public Date getChanged() {
    return this.changed;
  }
  public void setChangedfrom(String input) {
    this.changedfrom = input;
  }
  public String getChangedfrom() {
    return this.changedfrom;
  }
  public void setInuse(int input) {
    this.inuse = input;
  }
  public int getInuse() {
    return this.inuse;
  }
  public void setClient(String input) {
    this.client = input;
  }
  public String getClient() {
    return this.client;
  }
  public void setText(String input) {
    this.text = input;
  }
  public String getText() {
    return this.text;
  }
  public void setMyDbAccessExpAttribute(DbAccessExpAttribute input) {
    this.myDbAccessExpAttribute = input;
  }
  public DbAccessExpAttribute getMyDbAccessExpAttribute() {
    return this.myDbAccessExpAttribute;
  }
  /* constructor */
  public DbAccessCheckExpCodomain(Tool4DbMessages pt4m) {
    this.t4m = pt4m;
  }
  /* data verification */
  public boolean checkData(DbAccessExpCodomain dbaccessclass, String field_list) {
    // Passes first as false, so the uniqueid and client key checks always run in this form.
    return checkData(dbaccessclass, false, field_list);
  }
  public boolean checkData(DbAccessExpCodomain dbaccessclass, boolean first, String field_list) {
    // These copies run before the try block, so an exception here, such as a null dbaccessclass,
    // reaches the caller instead of becoming errCode -1313.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    this.hasdata = true;
    setText(dbaccessclass.getText());
    /* related (detailed) tables */
    setMyDbAccessExpAttribute(dbaccessclass.getMyDbAccessExpAttribute());
    /* ATTRIBUTE checks */
    try {
      /* ############ */
      /* KEY ATRIBUTE */
      if (!first) {
        // Key checks run only when first is false; null or empty and overlong are reported by
        // different codes, with 35 characters allowed, so a 36-character uniqueid gives -1001.
        if ((getUniqueid() == null) || (getUniqueid()!=null && getUniqueid().length()==0)) {
          this.errCode = -1000;
          this.errMess = t4m.getMessage("msg0009", null);
          return false; }
        if (getUniqueid()!=null && getUniqueid().length()>35) {
          this.errCode = -1001;
          this.errMess = t4m.getMessage("msg0010", null);
          return false; }
        if ((getClient() == null || getClient()!=null && getClient().length()==0)) {
          this.errCode = -1002;
          this.errMess = t4m.getMessage("msg0011", null);
          return false; }
        if (getClient()!=null && getClient().length()>35) {
          this.errCode = -1003;
          this.errMess = t4m.getMessage("msg0012", null);
          return false; } }
      /* ######################## */
      /* properties               */
      if (getCreator()!=null && getCreator().length()>35) {
        this.errCode = -1005;
        this.errMess = t4m.getMessage("msg0013", null);
        return false; }
      if (getChangedfrom()!=null && getChangedfrom().length()>35) {
        this.errCode = -1006;
        this.errMess = t4m.getMessage("msg0014", null);
        return false; }
      /* ##################### */
      /* value domains         */
      /* no integer value domains
         no parameterized value domains */
      /* TEXT attribute (NOT KEY all second-level tests) */
      if (getText()!=null && getText().length()>50) {
        this.errCode = -1009;
        // The field label from getDefData and the limit are joined by a pipe into one message
        // parameter, so a label L becomes L|50.
        this.errMess = t4m.getMessage("msg0117", (dbaccessclass.getDefData("text", "label")+"|50") );
        return false; }
      return true; }
    catch(Exception e) {
      // Any exception from the checks or message lookups lands here, and errMess then holds the
      // exception's own message, which may be null.
      System.err.println(e.getMessage());
      this.errCode = -1313;
      this.errMess = e.getMessage();
      return false;
      }
    }
  }

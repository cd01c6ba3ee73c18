/*
 * Validates one condition record, which carries a condition, an operator and an operand, before it
 * is stored. checkData copies the fields and the linked attribute and rule from the given
 * DbAccessExpCondition, then tests them in a fixed order and returns false at the first failure,
 * with errCode and errMess set. Two inputs steer the tests: first switches between the key checks
 * on uniqueid and client (first false) and the mandatory checks on the three condition fields
 * (first true). The second input, field_list, names further fields that must be filled.
 */
package n4e.expertanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/* DbAccessExpCondition class page */
public class DbAccessCheckExpCondition extends DbCheck {
  /* error state */
  public int errCode = 0;
  /**
   * Written only on failure; a passing call leaves the previous code and text in place, so callers
   * read them only after a false result.
   */
  public String errMess = "";
  /* private parameters */
  private boolean hasdata = false;
  /* specific tools & help variables */
  private Tool4Number t4n = new Tool4Number();
  /**
   * Every message text except the catch-all comes from this tool, so a null tool turns the first
   * failing check into the -1313 path.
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
  private long sort = 0;
  private String condition = "";
  private String operator = "";
  private String operand = "";
  /* related (detailed) tables */
  private DbAccessExpAttribute myDbAccessExpAttribute = new DbAccessExpAttribute();
  private DbAccessExpRule myDbAccessExpRule = new DbAccessExpRule();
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
  /* constructor */
  public DbAccessCheckExpCondition(Tool4DbMessages pt4m) {
    this.t4m = pt4m;
  }
  /* data verification */
  public boolean checkData(DbAccessExpCondition dbaccessclass, String field_list) {
    // With first false, only the key checks and the field_list checks can demand values; the
    // condition fields may be empty unless field_list names them.
    return checkData(dbaccessclass, false, field_list);
  }
  public boolean checkData(DbAccessExpCondition dbaccessclass, boolean first, String field_list) {
    // Copying happens outside the try, so a null dbaccessclass throws to the caller rather than
    // setting -1313.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    this.hasdata = true;
    setSort(dbaccessclass.getSort());
    setCondition(dbaccessclass.getCondition());
    setOperator(dbaccessclass.getOperator());
    setOperand(dbaccessclass.getOperand());
    /* related (detailed) tables */
    setMyDbAccessExpAttribute(dbaccessclass.getMyDbAccessExpAttribute());
    setMyDbAccessExpRule(dbaccessclass.getMyDbAccessExpRule());
    /* ATTRIBUTE checks */
    try {
      /* ############ */
      /* KEY ATRIBUTE */
      if (!first) {
        // Key checks apply only when first is false, with a 35-character limit: 35 passes, 36
        // fails with -1001 for uniqueid or -1003 for client.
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
      /* CONDITION attribute (all tests) */
      if ((first) && ((getCondition() == null) || (getCondition()!=null && getCondition().length()==0))) {
        this.errCode = -1012;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("condition", "label") );
        return false; }
      // Membership is a plain substring search for the name wrapped in commas, so field_list needs
      // a comma before and after every entry: ",condition,operator," matches, but "condition"
      // alone does not. A null field_list throws here and ends as -1313.
      if ((field_list.indexOf(",condition,")!=-1) && ((getCondition() == null) ||
          (getCondition()!=null && getCondition().length()==0)||
          (getCondition()!=null && getCondition().equals("n4eempty")))) {
        this.errCode = -1013;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("condition", "label") );
        return false; }
      if (getCondition()!=null && getCondition().length()>35) {
        this.errCode = -1014;
        // The label and the limit are joined by a pipe into the single message parameter, for
        // example L|35.
        this.errMess = t4m.getMessage("msg0117", (dbaccessclass.getDefData("condition", "label")+"|35") );
        return false; }
      /* OPERATOR attribute (all tests) */
      if ((first) && ((getOperator() == null) || (getOperator()!=null && getOperator().length()==0))) {
        this.errCode = -1012;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("operator", "label") );
        return false; }
      if ((field_list.indexOf(",operator,")!=-1) && ((getOperator() == null) ||
          (getOperator()!=null && getOperator().length()==0)||
          (getOperator()!=null && getOperator().equals("n4eempty")))) {
        this.errCode = -1013;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("operator", "label") );
        return false; }
      if (getOperator()!=null && getOperator().length()>35) {
        this.errCode = -1014;
        this.errMess = t4m.getMessage("msg0117", (dbaccessclass.getDefData("operator", "label")+"|35") );
        return false; }
      /* OPERAND attribute (all tests) */
      if ((first) && ((getOperand() == null) || (getOperand()!=null && getOperand().length()==0))) {
        this.errCode = -1007;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("operand", "label") );
        return false; }
      // Unlike condition and operator, operand has no n4eempty test, so an operand equal to
      // n4eempty passes as an eight-character value.
      if ((field_list.indexOf(",operand,")!=-1) && ((getOperand() == null) ||
          (getOperand()!=null && getOperand().length()==0))) {
        this.errCode = -1008;
        this.errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("operand", "label") );
        return false; }
      if (getOperand()!=null && getOperand().length()>35) {
        // -1009 here marks an operand longer than 35 characters; its missing-value codes are -1007
        // and -1008, not the -1012 and -1013 used above.
        this.errCode = -1009;
        this.errMess = t4m.getMessage("msg0117", (dbaccessclass.getDefData("operand", "label")+"|35") );
        return false; }
      return true; }
    catch(Exception e) {
      // Any exception raised by the tests or message lookups is reduced to code -1313 plus the
      // exception's message, which may be null.
      System.err.println(e.getMessage());
      this.errCode = -1313;
      this.errMess = e.getMessage();
      return false;
      }
    }
  }

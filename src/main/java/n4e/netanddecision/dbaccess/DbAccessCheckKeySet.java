package n4e.netanddecision.dbaccess;

import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 * Validates one DbAccessKeySet the same way. Values are copied in, then presence and length rules
 * are checked in a fixed order. The first failure sets errCode and errMess and returns false.
 */
public class DbAccessCheckKeySet extends DbCheck {

  /**
   * Assigned only on failure and never cleared, so after a true result it may still hold an
   * earlier call's code. Every too-long check on a non-standard field uses -1009, so only errMess
   * tells which field failed.
   */
  public int errCode = 0;
  public String errMess = "";

  private boolean hasdata = false;

  private Tool4Number t4n = new Tool4Number();
  private Tool4DbMessages t4m = null;

	private String uniqueid = "";
	public void setUniqueid(String input) { uniqueid = input; } 
	public String getUniqueid() { return uniqueid; } 
	private long version = 0;		  
	public void setVersion(long input) { version = input; } 
	public long getVersion() { return version; } 
	private Date created = null;		  
	public void setCreated(Date input) { created = input; } 
	public Date getCreated() { return created; } 
	private String creator = "";
	public void setCreator(String input) { creator = input; } 
	public String getCreator() { return creator; } 
	private Date changed = null;		  
	public void setChanged(Date input) { changed = input; } 
	public Date getChanged() { return changed; } 
	private String changedfrom = "";
	public void setChangedfrom(String input) { changedfrom = input; } 
	public String getChangedfrom() { return changedfrom; } 
	private int inuse = 0;		  
	public void setInuse(int input) { inuse = input; } 
	public int getInuse() { return inuse; } 
	private String client = "";
	public void setClient(String input) { client = input; } 
	public String getClient() { return client; } 
	private String name = "";
	public void setName(String input) { name = input; } 
	public String getName() { return name; } 
	private String description = "";
	public void setDescription(String input) { description = input; } 
	public String getDescription() { return description; } 
	private String description2 = "";
	public void setDescription2(String input) { description2 = input; } 
	public String getDescription2() { return description2; } 
	private String description3 = "";
	public void setDescription3(String input) { description3 = input; } 
	public String getDescription3() { return description3; } 
	private String description4 = "";
	public void setDescription4(String input) { description4 = input; } 
	public String getDescription4() { return description4; } 
	private String description5 = "";
	public void setDescription5(String input) { description5 = input; } 
	public String getDescription5() { return description5; } 
	private int showatclients = 0;		  
	public void setShowatclients(int input) { showatclients = input; } 
	public int getShowatclients() { return showatclients; } 
	private String label1 = "";
	public void setLabel1(String input) { label1 = input; } 
	public String getLabel1() { return label1; } 
	private String label2 = "";
	public void setLabel2(String input) { label2 = input; } 
	public String getLabel2() { return label2; } 
	private String label3 = "";
	public void setLabel3(String input) { label3 = input; } 
	public String getLabel3() { return label3; } 
	private String label4 = "";
	public void setLabel4(String input) { label4 = input; } 
	public String getLabel4() { return label4; } 
	private String label5 = "";
	public void setLabel5(String input) { label5 = input; } 
	public String getLabel5() { return label5; } 
	private String explanation1 = "";
	public void setExplanation1(String input) { explanation1 = input; } 
	public String getExplanation1() { return explanation1; } 
	private String explanation2 = "";
	public void setExplanation2(String input) { explanation2 = input; } 
	public String getExplanation2() { return explanation2; } 
	private String explanation3 = "";
	public void setExplanation3(String input) { explanation3 = input; } 
	public String getExplanation3() { return explanation3; } 
	private String explanation4 = "";
	public void setExplanation4(String input) { explanation4 = input; } 
	public String getExplanation4() { return explanation4; } 
	private String explanation5 = "";
	public void setExplanation5(String input) { explanation5 = input; } 
	public String getExplanation5() { return explanation5; } 
	/**
	 * The setter stores the given list reference as is; its entries are not validated here.
	 */
	private ArrayList myDbAccessKeyWord = new ArrayList();
	public void setMyDbAccessKeyWord(ArrayList input) { myDbAccessKeyWord = input; } 
	public ArrayList getMyDbAccessKeyWord() { return myDbAccessKeyWord; } 

  public DbAccessCheckKeySet(Tool4DbMessages pt4m) {
    this.t4m = pt4m;
  }

  /**
   * Shorthand for first set to false, which requires uniqueid and client.
   */
  public boolean checkData(DbAccessKeySet dbaccessclass, String field_list) {

    return this.checkData(dbaccessclass, false, field_list);

  }

  /**
   * first switches the rules. True skips the uniqueid and client checks and makes name required
   * regardless of field_list. False requires name only when field_list lists it. field_list is
   * dereferenced unless name is missing on a first call.
   */
  public boolean checkData(DbAccessKeySet dbaccessclass, boolean first, String field_list) {

		// The copy happens before the try, so the getters hold the checked values even when a
		// check fails.
		this.setUniqueid(dbaccessclass.getUniqueid());
		this.setVersion(dbaccessclass.getVersion());
		this.setCreated(dbaccessclass.getCreated());
		this.setCreator(dbaccessclass.getCreator());
		this.setChanged(dbaccessclass.getChanged());
		this.setChangedfrom(dbaccessclass.getChangedfrom());
		this.setInuse(dbaccessclass.getInuse());
		this.setClient(dbaccessclass.getClient());
    // Set before any check runs, so it records that data was copied, not that it passed.
    this.hasdata = true;
		this.setName(dbaccessclass.getName());
		this.setDescription(dbaccessclass.getDescription());
		this.setDescription2(dbaccessclass.getDescription2());
		this.setDescription3(dbaccessclass.getDescription3());
		this.setDescription4(dbaccessclass.getDescription4());
		this.setDescription5(dbaccessclass.getDescription5());
		this.setShowatclients(dbaccessclass.getShowatclients());
		this.setLabel1(dbaccessclass.getLabel1());
		this.setLabel2(dbaccessclass.getLabel2());
		this.setLabel3(dbaccessclass.getLabel3());
		this.setLabel4(dbaccessclass.getLabel4());
		this.setLabel5(dbaccessclass.getLabel5());
		this.setExplanation1(dbaccessclass.getExplanation1());
		this.setExplanation2(dbaccessclass.getExplanation2());
		this.setExplanation3(dbaccessclass.getExplanation3());
		this.setExplanation4(dbaccessclass.getExplanation4());
		this.setExplanation5(dbaccessclass.getExplanation5());
		this.setMyDbAccessKeyWord(dbaccessclass.getMyDbAccessKeyWord());
		
		try {
				
				// check standard values.
			  
				if (!first) {
					// uniqueid
					if (this.getUniqueid() == null || (this.getUniqueid() != null && this.getUniqueid().length() == 0)) {
							this.errCode = -1000;
							this.errMess = this.t4m.getMessage("msg0009", null); // Value for field 'uniqueid' is missing.
							return false;
					} else {
							if (this.getUniqueid() != null && this.getUniqueid().length() > 35) {
								this.errCode = -1001;
								this.errMess = this.t4m.getMessage("msg0010", null); // Value for field 'uniqueid' is too long.
								return false;
							}
					}
					// client
					if (this.getClient() == null || (this.getClient() != null && this.getClient().length() == 0)) {
							this.errCode = -1002;
							this.errMess = this.t4m.getMessage("msg0011", null); // Value for field 'client' is missing.
							return false;
					} else {
							if (this.getClient() != null && this.getClient().length() > 35) {
								this.errCode = -1003;
								this.errMess = this.t4m.getMessage("msg0012", null); // Value for field 'client' is too long.
								return false;
							}
					}
				}
				// creator
				if (this.getCreator() != null && this.getCreator().length() > 35) {
					this.errCode = -1005;
					this.errMess = this.t4m.getMessage("msg0013", null); // Value for field 'creator' is too long.
					return false;
				}
				// changedfrom
				if (this.getChangedfrom() != null && this.getChangedfrom().length() > 35) {
					this.errCode = -1006;
					this.errMess = this.t4m.getMessage("msg0014", null); // Value for field 'changedfrom' is too long.
					return false;
				}

			  // check required fields. required fields should not be 'null' or '' !
			  // pay attention: during delete only keyfields should be filled, so we should not check additional fields for content.
			  // pay attention: during insert only keyfields (and version) should be filled, so we should check additional fields for content only when they are in field_list. 
			  // pay attention: during updates only keyfields and changed fields should be filled, so we should check additional fields for content only when they are in field_list.
			  
				// name
			  if (first && (this.getName() == null || (this.getName() != null && this.getName().length() == 0))) {
					this.errCode = -1007;
					this.errMess = this.t4m.getMessage("msg0116", dbaccessclass.getDefData("name", "label")); // Value for field xx is missing.
					return false;
				} else {
						// The match needs commas on both sides. ",name,description," matches, but
						// "name,description" does not.
						if (field_list.indexOf(",name,") != -1) {
							if (this.getName() == null || (this.getName() != null && this.getName().length() == 0)) {
								this.errCode = -1008;
								this.errMess = this.t4m.getMessage("msg0116", dbaccessclass.getDefData("name", "label")); // Value for field xx is missing.
								return false;
							}
						}
						// The limit of 32 applies on every call, even when name was not required.
						if (this.getName() != null && this.getName().length() > 32) {
							this.errCode = -1009;
							// The message argument is the field label and the limit joined by '|',
							// e.g. "Name|32". The number here must change together with the
							// comparison above.
							this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("name", "label")+"|32"); // Value for field xx is too long. Max length is 32
							return false;
						}
				}
			  
				// description
				if (this.getDescription() != null && this.getDescription().length() > 100) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("description", "label")+"|100"); // Value for field xx is too long. Max length is 100
					return false;
				}
				// description2
				if (this.getDescription2() != null && this.getDescription2().length() > 100) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("description2", "label")+"|100"); // Value for field xx is too long. Max length is 100
					return false;
				}
				// description3
				if (this.getDescription3() != null && this.getDescription3().length() > 100) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("description3", "label")+"|100"); // Value for field xx is too long. Max length is 100
					return false;
				}
				// description4
				if (this.getDescription4() != null && this.getDescription4().length() > 100) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("description4", "label")+"|100"); // Value for field xx is too long. Max length is 100
					return false;
				}
				// description5
				if (this.getDescription5() != null && this.getDescription5().length() > 100) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("description5", "label")+"|100"); // Value for field xx is too long. Max length is 100
					return false;
				}
				// label1
				if (this.getLabel1() != null && this.getLabel1().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("label1", "label")+"|30"); // Value for field xx is too long. Max length is 30
					return false;
				}
				// label2
				if (this.getLabel2() != null && this.getLabel2().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("label2", "label")+"|30"); // Value for field xx is too long. Max length is 30
					return false;
				}
				// label3
				if (this.getLabel3() != null && this.getLabel3().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("label3", "label")+"|30"); // Value for field xx is too long. Max length is 30
					return false;
				}
				// label4
				if (this.getLabel4() != null && this.getLabel4().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("label4", "label")+"|30"); // Value for field xx is too long. Max length is 30
					return false;
				}
				// label5
				if (this.getLabel5() != null && this.getLabel5().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("label5", "label")+"|30"); // Value for field xx is too long. Max length is 30
					return false;
				}
				// explanation1
				if (this.getExplanation1() != null && this.getExplanation1().length() > 255) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("explanation1", "label")+"|255"); // Value for field xx is too long. Max length is 255
					return false;
				}
				// explanation2
				if (this.getExplanation2() != null && this.getExplanation2().length() > 255) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("explanation2", "label")+"|255"); // Value for field xx is too long. Max length is 255
					return false;
				}
				// explanation3
				if (this.getExplanation3() != null && this.getExplanation3().length() > 255) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("explanation3", "label")+"|255"); // Value for field xx is too long. Max length is 255
					return false;
				}
				// explanation4
				if (this.getExplanation4() != null && this.getExplanation4().length() > 255) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("explanation4", "label")+"|255"); // Value for field xx is too long. Max length is 255
					return false;
				}
				// explanation5
				if (this.getExplanation5() != null && this.getExplanation5().length() > 255) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("explanation5", "label")+"|255"); // Value for field xx is too long. Max length is 255
					return false;
				}

				return true;					

		} catch (Exception e) {
      System.err.println(e.getMessage());
      this.errCode = -1313;
      this.errMess = e.getMessage();
			return true;
    } 
		
  } // checkdata(first)

}

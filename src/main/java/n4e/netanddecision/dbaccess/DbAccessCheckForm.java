package n4e.netanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 * Validates one DbAccessForm by copying its values into this object, then checking required and
 * maximum-length rules. The result is the boolean return plus errCode and errMess, which are
 * assigned only when a check fails.
 */
public class DbAccessCheckForm extends DbCheck {

  /**
   * Set only when a check fails and never reset, so a true result can leave a code from an earlier
   * call on the same instance.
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
	private String formname = "";
	public void setFormname(String input) { formname = input; } 
	public String getFormname() { return formname; } 
	private byte[] form = null;
	public void setForm(byte[] input) { form = input; } 
	public byte[] getForm() { return form; } 
	private String filename = "";
	public void setFilename(String input) { filename = input; } 
	public String getFilename() { return filename; } 

  public DbAccessCheckForm(Tool4DbMessages pt4m) {
    this.t4m = pt4m;
  }

  /**
   * Same as passing first as false, so uniqueid and client must be present.
   */
  public boolean checkData(DbAccessForm dbaccessclass, String field_list) {

    return this.checkData(dbaccessclass, false, field_list);

  }

  /**
   * When first is true, uniqueid and client are not checked, but formname is required whatever
   * field_list says. When false, formname is required only if field_list names it.
   */
  public boolean checkData(DbAccessForm dbaccessclass, boolean first, String field_list) {

		// Values are copied before any check, so the getters show the checked record even after a
		// false result.
		this.setUniqueid(dbaccessclass.getUniqueid());
		this.setVersion(dbaccessclass.getVersion());
		this.setCreated(dbaccessclass.getCreated());
		this.setCreator(dbaccessclass.getCreator());
		this.setChanged(dbaccessclass.getChanged());
		this.setChangedfrom(dbaccessclass.getChangedfrom());
		this.setInuse(dbaccessclass.getInuse());
		this.setClient(dbaccessclass.getClient());
    this.hasdata = true;
		this.setFormname(dbaccessclass.getFormname());
		this.setForm(dbaccessclass.getForm());
		this.setFilename(dbaccessclass.getFilename());
		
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
			  
				// formname
			  if (first && (this.getFormname() == null || (this.getFormname() != null && this.getFormname().length() == 0))) {
					this.errCode = -1007;
					this.errMess = this.t4m.getMessage("msg0116", dbaccessclass.getDefData("formname", "label")); // Value for field xx is missing.
					return false;
				} else {
						// field_list must wrap every name in commas, e.g. ",formname,filename,". A
						// list "formname,filename" would not match formname here.
						if (field_list.indexOf(",formname,") != -1) {
							if (this.getFormname() == null || (this.getFormname() != null && this.getFormname().length() == 0)) {
								this.errCode = -1008;
								this.errMess = this.t4m.getMessage("msg0116", dbaccessclass.getDefData("formname", "label")); // Value for field xx is missing.
								return false;
							}
						}
						// Runs on first and later calls alike; the limit 30 must match the number
						// passed to the message.
						if (this.getFormname() != null && this.getFormname().length() > 30) {
							this.errCode = -1009;
							// msg0117 takes the field label and the limit joined by '|', e.g.
							// "Form name|30".
							this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("formname", "label")+"|30"); // Value for field xx is too long. Max length is 30
							return false;
						}
				}
			  
				// filename
				if (this.getFilename() != null && this.getFilename().length() > 30) {
					this.errCode = -1009;
					this.errMess = this.t4m.getMessage("msg0117", dbaccessclass.getDefData("filename", "label")+"|30"); // Value for field xx is too long. Max length is 30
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

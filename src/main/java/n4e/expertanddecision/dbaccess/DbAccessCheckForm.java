package n4e.expertanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

// class for consistency checks on form fields before storing in database
public class DbAccessCheckForm extends DbCheck {
	// error messages
	public int errCode = 0;
	/**
	 * Set by checkData when it returns false. errCode says which check failed, and errMess holds
	 * the text looked up through t4m. Read both right after such a call.
	 */
	public String errMess = "";
	// variables for object
	// has been called with data?
	private boolean hasdata = false;
	// tool class
	private Tool4Number t4n = new Tool4Number(); // number tool
	private Tool4DbMessages t4m = null; // language utility
	// variables for table fields
	private String uniqueid = ""; // uniqueid
	private long version = 0; // version
	private Date created = null; // creation timestamp
	private String creator = ""; // who was creator
	private Date changed = null; // last change timestamp
	private String changedfrom = ""; // who has done the last change
	private int inuse = 0; // is in use for generation yes/no
	private String client = ""; // Mandant
	private String formname = ""; // name for form
	private byte[] form = null; // Formulardaten
	private String filename = ""; // Dateiname
	public void setUniqueid(String input) {
		this.uniqueid = input;
	}
	public String getUniqueid() {
		return(this.uniqueid);
	}
	public void setVersion(long input) {
		this.version = input;
	}
	public long getVersion() {
		return(this.version);
	}
	public void setCreated(Date input) {
		this.created = input;
	}
	public Date getCreated() {
		return(this.created);
	}
	public void setCreator(String input) {
		this.creator = input;
	}
	public String getCreator() {
		return(this.creator);
	}
	public void setChanged(Date input) {
		this.changed = input;
	}
	public Date getChanged() {
		return(this.changed);
	}
	public void setChangedfrom(String input) {
		this.changedfrom = input;
	}
	public String getChangedfrom() {
		return(this.changedfrom);
	}
	public void setInuse(int input) {
		this.inuse = input;
	}
	public int getInuse() {
		return(this.inuse);
	}
	public void setClient(String input) {
		this.client = input;
	}
	public String getClient() {
		return(this.client);
	}
	public void setFormname(String input) {
		this.formname = input;
	}
	public String getFormname() {
		return(this.formname);
	}
	public void setForm(byte[] input) {
		this.form = input;
	}
	public byte[] getForm() {
		return(this.form);
	}
	public void setFilename(String input) {
		this.filename = input;
	}
	public String getFilename() {
		return(this.filename);
	}
	// constructor
	public DbAccessCheckForm(Tool4DbMessages pt4m) {
		this.t4m = pt4m;
	}
	// check fields of data 
	public boolean checkData(DbAccessForm dbaccessclass,String field_list) {
		// Passes first = false, so uniqueid and client must be present and at most 35 characters.
		return(checkData(dbaccessclass,false,field_list));
	}
	/**
	 * Copies every field from dbaccessclass, then runs the checks in a fixed order and stops at
	 * the first failure, so one call reports only one error. A null dbaccessclass throws here,
	 * outside the try block below.
	 */
	public boolean checkData(DbAccessForm dbaccessclass,boolean first,String field_list) {
		this.setUniqueid(dbaccessclass.getUniqueid());
		this.setVersion(dbaccessclass.getVersion());
		this.setCreated(dbaccessclass.getCreated());
		this.setCreator(dbaccessclass.getCreator());
		this.setChanged(dbaccessclass.getChanged());
		this.setChangedfrom(dbaccessclass.getChangedfrom());
		this.setInuse(dbaccessclass.getInuse());
		this.setClient(dbaccessclass.getClient());
		hasdata = true; // everything else there includes hasdata
		this.setFormname(dbaccessclass.getFormname()); // Name zum Formular
		// The byte array is kept by reference, and checkData applies no check to it.
		this.setForm(dbaccessclass.getForm()); // Formulardaten
		this.setFilename(dbaccessclass.getFilename()); // Dateiname
		// check plausibility
		try {
			// ==== uniqueid ====
			if (!first) { // only checked when not first
		        if ((this.getUniqueid() == null) || (this.getUniqueid() != null && this.getUniqueid().length() == 0)) {
					errCode = -1000;
					errMess = t4m.getMessage("msg0009",null); // uniqueid cannot be empty
					return(false);
				}
		        if (this.getUniqueid() != null && this.getUniqueid().length() > 35) {
					errCode = -1001;
					errMess = t4m.getMessage("msg0010",null); // uniqueid too long
					return(false);
				}
		        // ==== client ====
		        if ((this.getClient() == null) || (this.getClient() != null && this.getClient().length() == 0)) {
					errCode = -1002;
					errMess = t4m.getMessage("msg0011",null); // client cannot be empty
					return(false);
				}
		        if (this.getClient() != null && this.getClient().length() > 35) {
					errCode = -1003;
					errMess = t4m.getMessage("msg0012",null); // client too long
					return(false);
				}
			}
	        // ==== creator ====
	        if (this.getCreator() != null && this.getCreator().length() > 35) {
				errCode = -1005;
				errMess = t4m.getMessage("msg0013",null); // creator too long
				return(false);
			}
	        // ==== changedfrom ====
	        if (this.getChangedfrom() != null && this.getChangedfrom().length() > 35) {
				errCode = -1006;
				errMess = t4m.getMessage("msg0014",null); // changedfrom too long
				return(false);
			}
	        // ==== formname ====
	        if (first) {	
		        if ((this.getFormname() == null) || (this.getFormname() != null && this.getFormname().length() == 0)) {
					// -1007 and -1008 give the same message. Only the code tells whether the empty
					// formname failed the first-call rule or the field_list rule.
					errCode = -1007;
					errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("formname","label")); // field cannot be empty 
					return(false);
				}
	        }
	        // The field name must have a comma on both sides. ",formname,filename," matches, but
	        // "formname,filename" does not.
	        if (field_list.indexOf(",formname,") != -1) {
		        if ((this.getFormname() == null) || (this.getFormname() != null && this.getFormname().length() == 0)) {
					errCode = -1008;
					errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("formname","label")); // field cannot be empty 
					return(false);
				}
	        }
	        // Limits count String.length() UTF-16 units, not bytes. A null formname passes this
	        // check.
	        if (this.getFormname() != null && this.getFormname().length() > 30) {
				errCode = -1009;
				// The message argument is the field label and the limit joined by "|", for example
				// "<label>|30".
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("formname","label")+"|"+30); // field too long 
				return(false);
			}
	        // ==== filename ====
	        if (this.getFilename() != null && this.getFilename().length() > 30) {
				// Shares -1009 with formname, so only errMess tells which field was too long. A
				// null or empty filename passes.
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("filename","label")+"|"+30); // field too long 
				return(false);
			}
	        return(true); // if we get here everything is ok
		} catch (Exception e) {
			System.err.println(e.getMessage()); // ToDo: Handling muss verbessert werden
			errCode = -1313;
			errMess = e.getMessage();
			// immer ok
			return(true);
		}
	}
}

package n4e.expertanddecision.dbaccess;

import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

// class for consistency checks on keyset fields before storing in database
public class DbAccessCheckKeySet extends DbCheck {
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
	private String name = ""; // name of keyset
	private String description = ""; // text to describe the keyset
	private String description2 = ""; // 2. text to describe the keyset
	private String description3 = ""; // 3. text to describe the keyset
	private String description4 = ""; // 4. text to describe the keyset
	private String description5 = ""; // 5. text to describe the keyset
	/**
	 * Copied by checkData but not range-checked, so any int value passes.
	 */
	private int showatclients = 0; // to determine where to show the keyset
	private String label1 = ""; // optionale Überschrift für optionale Eingabe 1
	private String label2 = ""; // optionale Überschrift für optionale Eingabe 2
	private String label3 = ""; // optionale Überschrift für optionale Eingabe 3
	private String label4 = ""; // optionale Überschrift für optionale Eingabe 4
	private String label5 = ""; // optionale Überschrift für optionale Eingabe 5
	private String explanation1 = ""; // Beschreibung für optionale Eingabe 1
	private String explanation2 = ""; // Beschreibung für optionale Eingabe 2
	private String explanation3 = ""; // Beschreibung für optionale Eingabe 3
	private String explanation4 = ""; // Beschreibung für optionale Eingabe 4
	private String explanation5 = ""; // Beschreibung für optionale Eingabe 5
	/**
	 * checkData replaces this list with the one from dbaccessclass. Its element type is not fixed
	 * here.
	 */
	private ArrayList myDbAccessKeyWord = new ArrayList(); // Keywords as ArrayList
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
	public void setName(String input) {
		this.name = input;
	}
	public String getName() {
		return(this.name);
	}
	public void setDescription(String input) {
		this.description = input;
	}
	public String getDescription() {
		return(this.description);
	}
	public void setDescription2(String input) {
		this.description2 = input;
	}
	public String getDescription2() {
		return(this.description2);
	}
	public void setDescription3(String input) {
		this.description3 = input;
	}
	public String getDescription3() {
		return(this.description3);
	}
	public void setDescription4(String input) {
		this.description4 = input;
	}
	public String getDescription4() {
		return(this.description4);
	}
	public void setDescription5(String input) {
		this.description5 = input;
	}
	public String getDescription5() {
		return(this.description5);
	}
	public void setShowatclients(int input) {
		this.showatclients = input;
	}
	public int getShowatclients() {
		return(this.showatclients);
	}
	public void setLabel1(String input) {
		this.label1 = input;
	}
	public String getLabel1() {
		return(this.label1);
	}
	public void setLabel2(String input) {
		this.label2 = input;
	}
	public String getLabel2() {
		return(this.label2);
	}
	public void setLabel3(String input) {
		this.label3 = input;
	}
	public String getLabel3() {
		return(this.label3);
	}
	public void setLabel4(String input) {
		this.label4 = input;
	}
	public String getLabel4() {
		return(this.label4);
	}
	public void setLabel5(String input) {
		this.label5 = input;
	}
	public String getLabel5() {
		return(this.label5);
	}
	public void setExplanation1(String input) {
		this.explanation1 = input;
	}
	public String getExplanation1() {
		return(this.explanation1);
	}
	public void setExplanation2(String input) {
		this.explanation2 = input;
	}
	public String getExplanation2() {
		return(this.explanation2);
	}
	public void setExplanation3(String input) {
		this.explanation3 = input;
	}
	public String getExplanation3() {
		return(this.explanation3);
	}
	public void setExplanation4(String input) {
		this.explanation4 = input;
	}
	public String getExplanation4() {
		return(this.explanation4);
	}
	public void setExplanation5(String input) {
		this.explanation5 = input;
	}
	public String getExplanation5() {
		return(this.explanation5);
	}
	public void setMyDbAccessKeyWord(ArrayList input) {
		this.myDbAccessKeyWord = input;
	}
	public ArrayList getMyDbAccessKeyWord() {
		return(this.myDbAccessKeyWord);
	}
	// constructor
	public DbAccessCheckKeySet(Tool4DbMessages pt4m) {
		this.t4m = pt4m;
	}
	// check fields of data 
	public boolean checkData(DbAccessKeySet dbaccessclass,String field_list) {
		// Passes first = false, so uniqueid and client must be present and at most 35 characters.
		return(checkData(dbaccessclass,false,field_list));
	}
	/**
	 * Copies every field from dbaccessclass, then runs the checks in a fixed order and stops at
	 * the first failure, so one call reports only one error. A null dbaccessclass throws here,
	 * outside the try block below. version, inuse, showatclients and the keyword list are copied
	 * but never checked.
	 */
	public boolean checkData(DbAccessKeySet dbaccessclass,boolean first,String field_list) {
		this.setUniqueid(dbaccessclass.getUniqueid());
		this.setVersion(dbaccessclass.getVersion());
		this.setCreated(dbaccessclass.getCreated());
		this.setCreator(dbaccessclass.getCreator());
		this.setChanged(dbaccessclass.getChanged());
		this.setChangedfrom(dbaccessclass.getChangedfrom());
		this.setInuse(dbaccessclass.getInuse());
		this.setClient(dbaccessclass.getClient());
		hasdata = true; // everything else there includes hasdata
		this.setName(dbaccessclass.getName()); // name of keyset
		this.setDescription(dbaccessclass.getDescription()); // text to describe the keyset
		this.setDescription2(dbaccessclass.getDescription2()); // 2. text to describe the keyset
		this.setDescription3(dbaccessclass.getDescription3()); // 3. text to describe the keyset
		this.setDescription4(dbaccessclass.getDescription4()); // 4. text to describe the keyset
		this.setDescription5(dbaccessclass.getDescription5()); // 5. text to describe the keyset
		this.setShowatclients(dbaccessclass.getShowatclients()); // to determine where to show the keyset
		this.setLabel1(dbaccessclass.getLabel1()); // optionale Überschrift für optionale Eingabe 1
		this.setLabel2(dbaccessclass.getLabel2()); // optionale Überschrift für optionale Eingabe 2
		this.setLabel3(dbaccessclass.getLabel3()); // optionale Überschrift für optionale Eingabe 3
		this.setLabel4(dbaccessclass.getLabel4()); // optionale Überschrift für optionale Eingabe 4
		this.setLabel5(dbaccessclass.getLabel5()); // optionale Überschrift für optionale Eingabe 5
		this.setExplanation1(dbaccessclass.getExplanation1()); // Beschreibung für optionale Eingabe 1
		this.setExplanation2(dbaccessclass.getExplanation2()); // Beschreibung für optionale Eingabe 2
		this.setExplanation3(dbaccessclass.getExplanation3()); // Beschreibung für optionale Eingabe 3
		this.setExplanation4(dbaccessclass.getExplanation4()); // Beschreibung für optionale Eingabe 4
		this.setExplanation5(dbaccessclass.getExplanation5()); // Beschreibung für optionale Eingabe 5
		// The list is stored by reference, not copied, and no check below looks at its entries.
		this.setMyDbAccessKeyWord(dbaccessclass.getMyDbAccessKeyWord()); // Keywords as ArrayList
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
	        // ==== name ====
	        if (first) {	
		        if ((this.getName() == null) || (this.getName() != null && this.getName().length() == 0)) {
					// -1007 and -1008 give the same message. Only the code tells whether the empty
					// name failed the first-call rule or the field_list rule.
					errCode = -1007;
					errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label")); // field cannot be empty 
					return(false);
				}
	        }
	        // The field name must have a comma on both sides. ",name,description," matches, but
	        // "name,description" does not, and neither does a list where name comes first without
	        // a leading comma.
	        if (field_list.indexOf(",name,") != -1) {
		        if ((this.getName() == null) || (this.getName() != null && this.getName().length() == 0)) {
					errCode = -1008;
					errMess = t4m.getMessage("msg0116",dbaccessclass.getDefData("name","label")); // field cannot be empty 
					return(false);
				}
	        }
	        // Limits are name 32, description to description5 100, label1 to label5 30, and
	        // explanation1 to explanation5 255. All count String.length() UTF-16 units, not bytes.
	        if (this.getName() != null && this.getName().length() > 32) {
				// Every too-long failure below shares -1009. The field is named only in errMess,
				// through its label from getDefData.
				errCode = -1009;
				// The message argument is the label and the limit joined by "|", for example
				// "<label>|32". The number in the text must match the limit in the condition
				// above.
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("name","label")+"|"+32); // field too long 
				return(false);
			}
	        if (this.getDescription() != null && this.getDescription().length() > 100) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description","label")+"|"+100); // field too long 
				return(false);
			}
	        // Checked in the order description, then 2 to 5. When several are too long, only the
	        // first one in that order is reported.
	        if (this.getDescription2() != null && this.getDescription2().length() > 100) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description2","label")+"|"+100); // field too long 
				return(false);
			}
	        if (this.getDescription3() != null && this.getDescription3().length() > 100) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description3","label")+"|"+100); // field too long 
				return(false);
			}
	        if (this.getDescription4() != null && this.getDescription4().length() > 100) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description4","label")+"|"+100); // field too long 
				return(false);
			}
	        if (this.getDescription5() != null && this.getDescription5().length() > 100) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("description5","label")+"|"+100); // field too long 
				return(false);
			}
	        // Null or empty passes, so every label is optional. Only the length is limited.
	        if (this.getLabel1() != null && this.getLabel1().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("label1","label")+"|"+30); // field too long 
				return(false);
			}
	        if (this.getLabel2() != null && this.getLabel2().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("label2","label")+"|"+30); // field too long 
				return(false);
			}
	        if (this.getLabel3() != null && this.getLabel3().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("label3","label")+"|"+30); // field too long 
				return(false);
			}
	        if (this.getLabel4() != null && this.getLabel4().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("label4","label")+"|"+30); // field too long 
				return(false);
			}
	        if (this.getLabel5() != null && this.getLabel5().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("label5","label")+"|"+30); // field too long 
				return(false);
			}
	        // Explanations are optional as well. With explanation2 and explanation4 both over 255
	        // characters, only explanation2 is reported.
	        if (this.getExplanation1() != null && this.getExplanation1().length() > 255) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("explanation1","label")+"|"+255); // field too long 
				return(false);
			}
	        if (this.getExplanation2() != null && this.getExplanation2().length() > 255) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("explanation2","label")+"|"+255); // field too long 
				return(false);
			}
	        if (this.getExplanation3() != null && this.getExplanation3().length() > 255) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("explanation3","label")+"|"+255); // field too long 
				return(false);
			}
	        if (this.getExplanation4() != null && this.getExplanation4().length() > 255) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("explanation4","label")+"|"+255); // field too long 
				return(false);
			}
	        if (this.getExplanation5() != null && this.getExplanation5().length() > 255) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("explanation5","label")+"|"+255); // field too long 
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

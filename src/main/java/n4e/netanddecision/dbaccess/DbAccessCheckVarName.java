/*
 * Validates a variable-name record before it is stored. checkData first copies every field of a
 * DbAccessVarName into this object through the setters, then runs presence and length checks on
 * those copies in a fixed order. The first check that fails sets errCode and errMess, taking the
 * text from the message catalogue given to the constructor, and returns false. The uniqueid and
 * client checks run only when first is false.
 */
package n4e.netanddecision.dbaccess;

import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

public class DbAccessCheckVarName extends DbCheck {

	/**
	 * Negative codes tell which check failed, e.g. -1000 for a missing id and -1009 for an
	 * over-long name; -1313 is set when an exception is caught.
	 */
	public int errCode = 0;
	public String errMess = "";
	private boolean hasdata = false;

	private Tool4Number t4n = new Tool4Number();
	/**
	 * Message catalogue from the constructor; each failing check looks up its text here, so it
	 * must not be null when a check fails.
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
	private String vartype = "";
	private int layer = 0;

	/**
	 * Replaced in checkData by the list the record's getter returns; the setter keeps that
	 * reference without copying it.
	 */
	private ArrayList myDbAccessVarValue = new ArrayList();
	private DbAccessProject myDbAccessProject = new DbAccessProject();

	public DbAccessCheckVarName(Tool4DbMessages pt4m) {
		t4m = pt4m;
	}

	/**
	 * Overload for records that already carry an id and client: runs every check, passing first as
	 * false.
	 */
	public boolean checkData(DbAccessVarName dbaccessclass, String field_list) {
		return checkData(dbaccessclass, false, field_list);
	}

	/**
	 * With first true, the four uniqueid and client checks are skipped; the creator, changedfrom,
	 * name and vartype limits apply either way.
	 */
	public boolean checkData(DbAccessVarName dbaccessclass, boolean first,
			String field_list) {
		// Copying must come before the checks, because the checks read this object's getters and
		// not the record's.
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
		setVartype(dbaccessclass.getVartype());
		setLayer(dbaccessclass.getLayer());
		setMyDbAccessVarValue(dbaccessclass.getMyDbAccessVarValue());
		setMyDbAccessProject(dbaccessclass.getMyDbAccessProject());

		try {
			// The checks return on the first failure, so the order decides the reported code: an
			// empty id together with an over-long client reports -1000 only.
			if (!first) {
				// Null and the empty string are treated alike; both report -1000.
				if (getUniqueid() == null
						|| (getUniqueid() != null && getUniqueid().length() == 0)) {
					errCode = -1000;
					errMess = t4m.getMessage("msg0009", null);
					return false;
				}
				// An id of 36 characters fails with -1001; one of exactly 35 passes.
				if (getUniqueid() != null && getUniqueid().length() > 35) {
					errCode = -1001;
					errMess = t4m.getMessage("msg0010", null);
					return false;
				}
				if (getClient() == null
						|| (getClient() != null && getClient().length() == 0)) {
					errCode = -1002;
					errMess = t4m.getMessage("msg0011", null);
					return false;
				}
				if (getClient() != null && getClient().length() > 35) {
					errCode = -1003;
					errMess = t4m.getMessage("msg0012", null);
					return false;
				}
			}
			// Null creator or changedfrom values pass, because only the length is limited.
			if (getCreator() != null && getCreator().length() > 35) {
				errCode = -1005;
				errMess = t4m.getMessage("msg0013", null);
				return false;
			}
			if (getChangedfrom() != null && getChangedfrom().length() > 35) {
				errCode = -1006;
				errMess = t4m.getMessage("msg0014", null);
				return false;
			}
			// Name allows 40 characters. msg0117 receives the field label from getDefData, then
			// "|" and the limit, e.g. the label followed by "|40".
			if (getName() != null && getName().length() > 40) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData(
						"name", "label")
						+ "|40");
				return false;
			}
			// Vartype uses the same msg0117 pattern with a 35-character limit and code -1014.
			if (getVartype() != null && getVartype().length() > 35) {
				errCode = -1014;
				errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData(
						"vartype", "label")
						+ "|35");
				return false;
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			errCode = -1313;
			errMess = e.getMessage();
			return true;
		}
		return true;
	}

	public void setUniqueid(String input) {
		uniqueid = input;
	}

	public String getUniqueid() {
		return uniqueid;
	}

	public void setVersion(long input) {
		version = input;
	}

	public long getVersion() {
		return version;
	}

	public void setCreated(Date input) {
		created = input;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreator(String input) {
		creator = input;
	}

	public String getCreator() {
		return creator;
	}

	public void setChanged(Date input) {
		changed = input;
	}

	public Date getChanged() {
		return changed;
	}

	public void setChangedfrom(String input) {
		changedfrom = input;
	}

	public String getChangedfrom() {
		return changedfrom;
	}

	public void setInuse(int input) {
		inuse = input;
	}

	public int getInuse() {
		return inuse;
	}

	public void setClient(String input) {
		client = input;
	}

	public String getClient() {
		return client;
	}

	public void setName(String input) {
		name = input;
	}

	public String getName() {
		return name;
	}

	public void setVartype(String input) {
		vartype = input;
	}

	public String getVartype() {
		return vartype;
	}

	public void setLayer(int input) {
		layer = input;
	}

	public int getLayer() {
		return layer;
	}

	public void setMyDbAccessVarValue(ArrayList input) {
		myDbAccessVarValue = input;
	}

	public ArrayList getMyDbAccessVarValue() {
		return myDbAccessVarValue;
	}

	public void setMyDbAccessProject(DbAccessProject input) {
		myDbAccessProject = input;
	}

	public DbAccessProject getMyDbAccessProject() {
		return myDbAccessProject;
	}
}

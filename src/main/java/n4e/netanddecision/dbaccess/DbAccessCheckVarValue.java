/*
 * Validates a variable-value record before it is stored. checkData copies each field of a
 * DbAccessVarValue into this object through the setters, then checks the copies in a fixed order.
 * The first failing check sets errCode and errMess from the constructor's message catalogue and
 * returns false. The uniqueid and client checks are skipped when first is true.
 */
package n4e.netanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

public class DbAccessCheckVarValue extends DbCheck {

	public int errCode = 0;
	public String errMess = "";
	private boolean hasdata = false;

	private Tool4Number t4n = new Tool4Number();
	/**
	 * Message catalogue used to build errMess for each failing check; it must be set through the
	 * constructor.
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
	private long sort = 0;
	private String value = "";

	/**
	 * Parent name record, replaced in checkData by the reference the value record returns.
	 */
	private DbAccessVarName myDbAccessVarName = new DbAccessVarName();

	public DbAccessCheckVarValue(Tool4DbMessages pt4m) {
		t4m = pt4m;
	}

	/**
	 * Overload that runs every check, passing first as false.
	 */
	public boolean checkData(DbAccessVarValue dbaccessclass, String field_list) {
		return checkData(dbaccessclass, false, field_list);
	}

	/**
	 * Returns true when all applicable checks pass. With first true, only the creator, changedfrom
	 * and value limits are checked.
	 */
	public boolean checkData(DbAccessVarValue dbaccessclass, boolean first,
			String field_list) {
		// Copying must come before the checks, because they read this object's getters.
		setUniqueid(dbaccessclass.getUniqueid());
		setVersion(dbaccessclass.getVersion());
		setCreated(dbaccessclass.getCreated());
		setCreator(dbaccessclass.getCreator());
		setChanged(dbaccessclass.getChanged());
		setChangedfrom(dbaccessclass.getChangedfrom());
		setInuse(dbaccessclass.getInuse());
		setClient(dbaccessclass.getClient());
		hasdata = true;
		setSort(dbaccessclass.getSort());
		setValue(dbaccessclass.getValue());
		setMyDbAccessVarName(dbaccessclass.getMyDbAccessVarName());

		try {
			if (!first) {
				// Null and empty ids both fail with -1000. An id or client longer than 35
				// characters fails with -1001 or -1003.
				if (getUniqueid() == null
						|| (getUniqueid() != null && getUniqueid().length() == 0)) {
					errCode = -1000;
					errMess = t4m.getMessage("msg0009", null);
					return false;
				}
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
			// A null creator or changedfrom passes; only values over 35 characters fail.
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
			// Value is limited to 30 characters, so 31 fails. It reuses code -1009, and msg0117
			// gets the value label followed by "|30".
			if (getValue() != null && getValue().length() > 30) {
				errCode = -1009;
				errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData(
						"value", "label")
						+ "|30");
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

	public void setSort(long input) {
		sort = input;
	}

	public long getSort() {
		return sort;
	}

	public void setValue(String input) {
		value = input;
	}

	public String getValue() {
		return value;
	}

	public void setMyDbAccessVarName(DbAccessVarName input) {
		myDbAccessVarName = input;
	}

	public DbAccessVarName getMyDbAccessVarName() {
		return myDbAccessVarName;
	}
}

package n4e.core.database;

import java.util.Date;
import java.util.Hashtable;

import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4Date;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;
import n4e.core.tool.Tool4String;

/**
 * Base of the classes that only read a table (DbAccessRead&lt;Table&gt;).
 * The subclass names its table and fields in setWorkFields(), which setSystemUser calls.
 */
public abstract class DbAccessRead {

  /**
   * Result of the last operation, set by the subclass.
   */
  public int    errCode = 0;
  public String errMess = "";

  /**
   * standard fields of every table
   */
  protected String uniqueid    = null;
  protected long   version     = 0;
  protected Date   created     = null;
  protected String creator     = null;
  protected Date   changed     = null;
  protected String changedfrom = null;
  protected int    inuse       = 0;
  protected String client      = null;

  /**
   * connection: myconn = true means the object takes and closes its own connections
   */
  protected DatabaseConnection conn   = null;
  /**
   * With false the connection was handed in, e.g. by DatabaseDatasetLoader, and is not closed by
   * this object.
   */
  protected boolean            myconn = true;
  protected String             databasename = null;
  protected String             dbtablename  = null;

  protected Tool4DbMessages t4m  = null;
  protected Tool4String     t4st = new Tool4String();
  protected Tool4Number     t4n  = new Tool4Number();
  protected Tool4Date       t4d  = new Tool4Date();
  protected List4SysUser    sysUser = null;

  protected boolean success          = false;
  protected boolean hasdata          = false;
  /**
   * initiate stores its argument here.
   */
  protected boolean read_with_client = true;

  /**
   * arguments of the last load
   */
  protected String fields4load   = null;
  protected String privfkey4load = null;
  protected String publfkey4load = null;
  /**
   * Kept so further records can be loaded with the same field and key lists and condition.
   */
  protected String sqlAdd        = null;

  /**
   * foreign key field -&gt; "Table|field"
   */
  protected Hashtable<String, String> publicforeignkeytable  = new Hashtable<String, String>();
  protected Hashtable<String, String> privateforeignkeytable = new Hashtable<String, String>();

  /**
   * structure of the table, set by setWorkFields: indivTableFields ",f1,f2,", the key lists ";a;b;"
   */
  protected String tblnameofprivk      = null;
  protected String tblnameofpublvk     = null;
  protected String keynameofpublvk     = null;
  protected String tblnameofownerfield = null;
  /**
   * Field names are fenced by commas, so indexOf(",name,") cannot match part of another name.
   */
  protected String indivTableFields    = null;
  protected String privateforeignkey   = null;
  protected String publicforeignkey    = null;

  /**
   * The no-argument constructor lets DatabaseDatasetLoader create subclasses by reflection.
   */
  public DbAccessRead() {
  }

  /**
   * Sets the user and his client, then the work fields of the table.
   */
  public void setSystemUser(List4SysUser sysUser) {
    this.sysUser = sysUser;
    client = sysUser.getClientUniqueid();
    // sysUser and client are set before setWorkFields, which reads sysUser to find the database
    // system.
    setWorkFields();
  }

  /**
   * @return the text to show for the field (key words by name, dates formatted, yes/no)
   */
  public String getFieldAsString(String fieldname) throws Exception {
    // FALSE asks for the text to show, not the stored key.
    return getFieldAsStringKey(fieldname, Boolean.FALSE);
  }

  /**
   * @return the bytes as hex string, "" for null
   */
  public String getByteStringFromByteArray(byte[] b) {
    StringBuilder sb = new StringBuilder();
    // & 0xff turns negative bytes into 0..255, so each byte gives two digits, e.g. -1 gives "ff".
    if ( b != null ) for ( byte x : b ) sb.append(String.format("%02x", x & 0xff));
    return sb.toString();
  }

  public String getUniqueid(){ return uniqueid; }

  public void setUniqueid(String input){ uniqueid = input; }
  public void setVersion(long input){ version = input; }
  public void setCreated(Date input){ created = input; }
  public void setCreator(String input){ creator = input; }
  public void setChanged(Date input){ changed = input; }
  public void setChangedfrom(String input){ changedfrom = input; }
  public void setInuse(int input){ inuse = input; }
  public void setClient(String input){ client = input; }

  /**
   * Names the table, its fields and keys; with a user also the database system.
   */
  public abstract void setWorkFields();

  /**
   * Sets the user and loads the record (uniqueid and/or sqlAdd); see the constructors of the subclass.
   */
  public abstract void initiate(List4SysUser pUser, String uniqueid, String fieldlist, String privfkey, String publfkey,
                                String sqlAdd, boolean read_with_client) throws Exception;

  /**
   * @param datatype label, type, length or needed
   */
  public abstract String getDefData(String fieldname, String datatype) throws Exception;

  /**
   * @param getkey true: the stored key, false: the text to show
   */
  public abstract String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception;
}

package n4e.netanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 * Class      DbAccessCheckLearning
 * Descr.     Result values of a neural network project
 **/

public class DbAccessCheckLearning extends DbCheck
{
  // variables for status
  public int errCode = 0;
  /**
   * checkData writes errCode and errMess only when a check fails. -1000 to -1003 cover the key and
   * client, and -1005 and -1006 the user names.
   */
  public String errMess = "";

  // variables for field states
  private boolean hasdata = false;

  // the tools
  private Tool4Number t4n = new Tool4Number();
  private Tool4DbMessages t4m = null;

  // private variables for all fields
  private String uniqueid = "";            // ID/unique computer-wide key
  private long version = 0;                // Version of the dataset
  private Date created = null;             // Time of creation
  private String creator = "";             // creator name
  private Date changed = null;             // Time of change
  private String changedfrom = "";         // changed by this user
  private int inuse = 0;                   // Flag, if REC is to use on GUI
  private String client = "";              // Client
  private long sort = 0;                   // Sort key
  private long xvalue = 0;                 // Reference to X Value
  private double yvalue = 0;               // Y value / Compute Dec.
  private DbAccessProject myDbAccessProject = new DbAccessProject();

  public void setUniqueid(String input)
  {
    uniqueid = input;
  }

  public String getUniqueid()
  {
    return uniqueid;
  }

  public void setVersion(long input)
  {
    version = input;
  }

  public long getVersion()
  {
    return version;
  }

  public void setCreated(Date input)
  {
    created = input;
  }

  public Date getCreated()
  {
    return created;
  }

  public void setCreator(String input)
  {
    creator = input;
  }

  public String getCreator()
  {
    return creator;
  }

  public void setChanged(Date input)
  {
    changed = input;
  }

  public Date getChanged()
  {
    return changed;
  }

  public void setChangedfrom(String input)
  {
    changedfrom = input;
  }

  public String getChangedfrom()
  {
    return changedfrom;
  }

  public void setInuse(int input)
  {
    inuse = input;
  }

  public int getInuse()
  {
    return inuse;
  }

  public void setClient(String input)
  {
    client = input;
  }

  public String getClient()
  {
    return client;
  }

  public void setSort(long input)
  {
    sort = input;
  }

  public long getSort()
  {
    return sort;
  }

  public void setXvalue(long input)
  {
    xvalue = input;
  }

  public long getXvalue()
  {
    return xvalue;
  }

  public void setYvalue(double input)
  {
    yvalue = input;
  }

  public double getYvalue()
  {
    return yvalue;
  }

  public void setMyDbAccessProject(DbAccessProject input)
  {
    myDbAccessProject = input;
  }

  public DbAccessProject getMyDbAccessProject()
  {
    return myDbAccessProject;
  }

  /**
   * constructor
   **/
  public DbAccessCheckLearning(Tool4DbMessages pt4m)
  {
    // Must be non-null, because every failing check builds its message through it.
    t4m = pt4m;
  }

  /**
   * check the data.
   * @param dbaccessclass input database record
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessLearning dbaccessclass, String field_list)
  {
    // With first set to false, the unique id and client become required fields.
    return checkData(dbaccessclass, false, field_list);
  }

  /**
   * check the data for first time
   * @param dbaccessclass input database record
   * @param first first time yes/no
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessLearning dbaccessclass, boolean first, String field_list)
  {
    // Copies the record's values into this object. The checks below read these copies, not the
    // record.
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
    setXvalue(dbaccessclass.getXvalue());
    setYvalue(dbaccessclass.getYvalue());
    setMyDbAccessProject(dbaccessclass.getMyDbAccessProject());

    try
    {
      // When first is true, the unique id and client checks are skipped.
      if (!first)
      {
        // Null or empty gives -1000. More than 35 characters gives -1001.
        if ((getUniqueid() == null) || (getUniqueid() != null && getUniqueid().length() == 0))
        {
          errCode = -1000;
          errMess = t4m.getMessage("msg0009", null);
          return(false);
        }
        else if (getUniqueid() != null && getUniqueid().length() > 35)
        {
          errCode = -1001;
          errMess = t4m.getMessage("msg0010", null);
          return(false);
        }
        // Null or empty gives -1002. More than 35 characters gives -1003.
        if ((getClient() == null) || (getClient() != null && getClient().length() == 0))
        {
          errCode = -1002;
          errMess = t4m.getMessage("msg0011", null);
          return(false);
        }
        else if (getClient() != null && getClient().length() > 35)
        {
          errCode = -1003;
          errMess = t4m.getMessage("msg0012", null);
          return(false);
        }
      }
      // Null or empty is allowed here. Only a length over 35 fails.
      if (getCreator() != null && getCreator().length() > 35)
      {
        errCode = -1005;
        errMess = t4m.getMessage("msg0013", null);
        return(false);
      }
      if (getChangedfrom() != null && getChangedfrom().length() > 35)
      {
        errCode = -1006;
        errMess = t4m.getMessage("msg0014", null);
        return(false);
      }

    }
    catch(Exception e)
    {
      System.err.println(e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return(true);
    };

    // Only the common fields are validated. Sort, xvalue, yvalue and the project reference pass
    // with whatever value they hold, including 0 or negative numbers.
    return(true);
  }
}

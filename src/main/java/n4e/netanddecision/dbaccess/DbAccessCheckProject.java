/*
 * Validates a project record before it is stored. checkData copies the DbAccessProject's values,
 * including its three lists of related records, into this object's fields, then tests only text
 * fields and stops at the first failure. A failure returns false with a code in errCode and a
 * message from the constructor's Tool4DbMessages in errMess. With first false, the key and client
 * must be present and at most 35 characters. In both modes, creator and changedfrom may not exceed
 * 35 characters, name 50 and remarks 500; the numeric, date and list fields are carried along but
 * not checked.
 */
package n4e.netanddecision.dbaccess;

import java.util.ArrayList;
import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 * Class      DbAccessCheckProject
 * Descr.     The projects are the header table of all parameters and data of a set.
 **/

public class DbAccessCheckProject extends DbCheck
{
  // variables for status
  public int errCode = 0;
  /**
   * Written only when a check fails or an exception is caught, so after a true result both fields
   * still hold whatever an earlier call left.
   */
  public String errMess = "";

  // variables for field states
  private boolean hasdata = false;

  // the tools
  private Tool4Number t4n = new Tool4Number();
  /**
   * Set only by the constructor. A null instance makes the first failing check throw and land in
   * the catch instead of returning false.
   */
  private Tool4DbMessages t4m = null;

  // private variables for all fields
  private String uniqueid = "";      // ID/unique computer-wide key
  private long version = 0;          // Version of the dataset
  private Date created = null;       // Time of creation
  private String creator = "";       // creator name
  private Date changed = null;       // Time of change
  private String changedfrom = "";   // changed by this user
  private int inuse = 0;             // Flag, if REC is to use on GUI
  private String client = "";        // Client
  private String name = "";          // Name of project
  private Date projdate = null;      // Calendar date
  private String remarks = "";       // Internal remarks
  private long xlayer = 0;           // X-Layer nodes
  private long ylayer = 0;           // Y-Layer nodes
  private long hlayer = 0;           // H-Layer nodes
  private double epsilon = 0;        // Epsilon for learning
  private long learnsteps = 0;       // Steps for learning
  private int savelearn = 0;         // Save for learning table
  /**
   * These lists hold whatever list objects the record's getters return when checkData runs. No
   * check here reads their contents.
   */
  private ArrayList myDbAccessVarName = new ArrayList();
  private ArrayList myDbAccessWeight = new ArrayList();
  private ArrayList myDbAccessLearning = new ArrayList();

  /**
   * The setters and getters below only assign or read a field. checkData stages the record through
   * the setters and tests it through the getters.
   */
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

  public void setName(String input)
  {
    name = input;
  }

  public String getName()
  {
    return name;
  }

  public void setProjdate(Date input)
  {
    projdate = input;
  }

  public Date getProjdate()
  {
    return projdate;
  }

  public void setRemarks(String input)
  {
    remarks = input;
  }

  public String getRemarks()
  {
    return remarks;
  }

  public void setXlayer(long input)
  {
    xlayer = input;
  }

  public long getXlayer()
  {
    return xlayer;
  }

  public void setYlayer(long input)
  {
    ylayer = input;
  }

  public long getYlayer()
  {
    return ylayer;
  }

  public void setHlayer(long input)
  {
    hlayer = input;
  }

  public long getHlayer()
  {
    return hlayer;
  }

  public void setEpsilon(double input)
  {
    epsilon = input;
  }

  public double getEpsilon()
  {
    return epsilon;
  }

  public void setLearnsteps(long input)
  {
    learnsteps = input;
  }

  public long getLearnsteps()
  {
    return learnsteps;
  }

  public void setSavelearn(int input)
  {
    savelearn = input;
  }

  public int getSavelearn()
  {
    return savelearn;
  }

  public void setMyDbAccessVarName(ArrayList input)
  {
    myDbAccessVarName = input;
  }

  public ArrayList getMyDbAccessVarName()
  {
    return myDbAccessVarName;
  }

  public void setMyDbAccessWeight(ArrayList input)
  {
    myDbAccessWeight = input;
  }

  public ArrayList getMyDbAccessWeight()
  {
    return myDbAccessWeight;
  }

  public void setMyDbAccessLearning(ArrayList input)
  {
    myDbAccessLearning = input;
  }

  public ArrayList getMyDbAccessLearning()
  {
    return myDbAccessLearning;
  }

  /**
   * constructor
   **/
  public DbAccessCheckProject(Tool4DbMessages pt4m)
  {
    // The only place t4m is assigned, so this instance supplies every error text.
    t4m = pt4m;
  }

  /**
   * check the data.
   * @param dbaccessclass input database record
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessProject dbaccessclass, String field_list)
  {
    // Form for an existing record: first is false, so uniqueid and client must be present.
    return checkData(dbaccessclass, false, field_list);
  }

  /**
   * check the data for first time
   * @param dbaccessclass input database record
   * @param first first time yes/no
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessProject dbaccessclass, boolean first, String field_list)
  {
    // All record values are copied before any check, so the checks below read this checker's
    // fields rather than the record.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    // Set before validation, so it is true even when a check then fails.
    hasdata = true;
    setName(dbaccessclass.getName());
    setProjdate(dbaccessclass.getProjdate());
    setRemarks(dbaccessclass.getRemarks());
    setXlayer(dbaccessclass.getXlayer());
    setYlayer(dbaccessclass.getYlayer());
    setHlayer(dbaccessclass.getHlayer());
    setEpsilon(dbaccessclass.getEpsilon());
    setLearnsteps(dbaccessclass.getLearnsteps());
    setSavelearn(dbaccessclass.getSavelearn());
    setMyDbAccessVarName(dbaccessclass.getMyDbAccessVarName());
    setMyDbAccessWeight(dbaccessclass.getMyDbAccessWeight());
    setMyDbAccessLearning(dbaccessclass.getMyDbAccessLearning());

    try
    {
      // For an existing record, null or empty fails before the 35-character limit. uniqueid is
      // tested before client, and the first failure returns.
      if (!first)
      {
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
      // Applies whether first is true or false. Null passes, and more than 35 characters fails
      // with -1005 for creator or -1006 for changedfrom.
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

      // database specific validations

      if (getName() != null && (getName().length() > 50))
      {
        // Project names may hold 50 characters. A 51-character name gives -1009 with the name
        // label and "|50" as the msg0117 argument.
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name", "label")+"|50");
        return(false);
      }
      if (getRemarks() != null && (getRemarks().length() > 500))
      {
        // Remarks allow up to 500 characters, the widest limit here. Null passes.
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("remarks", "label")+"|500");
        return(false);
      }

    }
    catch(Exception e)
    {
      // An exception thrown inside the checks is printed to standard error and stored as -1313
      // with its message. The method still returns true, so only errCode tells this apart from a
      // pass.
      System.err.println(e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return(true);
    }

    // Every check passed, and errCode and errMess keep their previous values.
    return(true);
  }
}

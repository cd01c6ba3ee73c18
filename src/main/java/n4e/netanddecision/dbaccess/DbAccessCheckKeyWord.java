/*
 * Validates a keyword record before it is stored. checkData copies every value of a
 * DbAccessKeyWord into this object's own fields through the setters, then runs a fixed sequence of
 * checks on those copies and stops at the first one that fails. A failure returns false, puts a
 * numeric code in errCode, and puts a text in errMess that the constructor's Tool4DbMessages
 * builds, using the failing field's label from the record's getDefData. The first flag picks the
 * checks for a new record (name required, key and client not checked) or for an existing one (key
 * and client required). field_list can also demand a name.
 */
package n4e.netanddecision.dbaccess;

import java.util.Date;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
 * Class      DbAccessCheckKeyWord
 * Descr.     Keywords of a neural network project: Names, definitions, parameters...
 **/

public class DbAccessCheckKeyWord extends DbCheck
{
  // variables for status
  public int errCode = 0;
  /**
   * errCode and errMess are written only when a check fails or an exception is caught. A true
   * result leaves them as an earlier call set them, so they describe the current record only after
   * a false result.
   */
  public String errMess = "";

  // variables for field states
  private boolean hasdata = false;

  // the tools
  private Tool4Number t4n = new Tool4Number();
  /**
   * Assigned only by the constructor, and every failing check builds its message through it. If it
   * is null, the first failing check throws inside the try and ends in the -1313 path instead of
   * returning false.
   */
  private Tool4DbMessages t4m = null;

  // private variables for all fields
  private String uniqueid = "";         // ID/unique computer-wide key
  private long version = 0;             // Version of the dataset
  private Date created = null;          // Time of creation
  private String creator = "";          // creator name
  private Date changed = null;          // Time of change
  private String changedfrom = "";      // changed by this user
  private int inuse = 0;                // Flag, if REC is to use on GUI
  private String client = "";           // Client
  private String name = "";             // Internal name
  private String name2 = "";            // Internal name 2
  private String name3 = "";            // Internal name 3
  private String name4 = "";            // Internal name 4
  private String name5 = "";            // Internal name 5
  private int canchangename = 0;        // can be changed
  private String description = "";      // Display text
  private String description2 = "";     // Display text 2
  private String description3 = "";     // Display text 3
  private String description4 = "";     // Display text 4
  private String description5 = "";     // Display text 5
  private String parameter1 = "";       // Param 1
  private String parameter2 = "";       // Param 2
  private String parameter3 = "";       // Param 3
  private String parameter4 = "";       // Param 4
  private String parameter5 = "";       // Param 5
  private int candelete = 0;            // can be deleted
  /**
   * checkData replaces this with whatever key set the record returns, so the initial empty
   * instance is seen only before the first check.
   */
  private DbAccessKeySet myDbAccessKeySet = new DbAccessKeySet();

  /**
   * Each setter and getter below is a plain field assignment or read with no validation. checkData
   * fills the fields through the setters and then tests them through the getters.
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

  public void setName2(String input)
  {
    name2 = input;
  }

  public String getName2()
  {
    return name2;
  }

  public void setName3(String input)
  {
    name3 = input;
  }

  public String getName3()
  {
    return name3;
  }

  public void setName4(String input)
  {
    name4 = input;
  }

  public String getName4()
  {
    return name4;
  }

  public void setName5(String input)
  {
    name5 = input;
  }

  public String getName5()
  {
    return name5;
  }

  public void setCanchangename(int input)
  {
    canchangename = input;
  }

  public int getCanchangename()
  {
    return canchangename;
  }

  public void setDescription(String input)
  {
    description = input;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription2(String input)
  {
    description2 = input;
  }

  public String getDescription2()
  {
    return description2;
  }

  public void setDescription3(String input)
  {
    description3 = input;
  }

  public String getDescription3()
  {
    return description3;
  }

  public void setDescription4(String input)
  {
    description4 = input;
  }

  public String getDescription4()
  {
    return description4;
  }

  public void setDescription5(String input)
  {
    description5 = input;
  }

  public String getDescription5()
  {
    return description5;
  }

  public void setParameter1(String input)
  {
    parameter1 = input;
  }

  public String getParameter1()
  {
    return parameter1;
  }

  public void setParameter2(String input)
  {
    parameter2 = input;
  }

  public String getParameter2()
  {
    return parameter2;
  }

  public void setParameter3(String input)
  {
    parameter3 = input;
  }

  public String getParameter3()
  {
    return parameter3;
  }

  public void setParameter4(String input)
  {
    parameter4 = input;
  }

  public String getParameter4()
  {
    return parameter4;
  }

  public void setParameter5(String input)
  {
    parameter5 = input;
  }

  public String getParameter5()
  {
    return parameter5;
  }

  public void setCandelete(int input)
  {
    candelete = input;
  }

  public int getCandelete()
  {
    return candelete;
  }

  public void setMyDbAccessKeySet(DbAccessKeySet input)
  {
    myDbAccessKeySet = input;
  }

  public DbAccessKeySet getMyDbAccessKeySet()
  {
    return myDbAccessKeySet;
  }

  /**
   * constructor
   **/
  public DbAccessCheckKeyWord(Tool4DbMessages pt4m)
  {
    // The only place t4m is set, so the instance passed here decides the wording of every error
    // message.
    t4m = pt4m;
  }

  /**
   * check the data.
   * @param dbaccessclass input database record
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessKeyWord dbaccessclass, String field_list)
  {
    // Form for an existing record: first is false, so the uniqueid and client checks run and name
    // is required only when field_list asks for it.
    return checkData(dbaccessclass, false, field_list);
  }

  /**
   * check the data for first time
   * @param dbaccessclass input database record
   * @param first first time yes/no
   * @param field_list field list
   * @return boolean result ok or fault
   */
  public boolean checkData(DbAccessKeyWord dbaccessclass, boolean first, String field_list)
  {
    // Stage the record's values on this checker first. Every check below reads these copies
    // through the getters, not the record itself, so the order of these assignments does not
    // change the result.
    setUniqueid(dbaccessclass.getUniqueid());
    setVersion(dbaccessclass.getVersion());
    setCreated(dbaccessclass.getCreated());
    setCreator(dbaccessclass.getCreator());
    setChanged(dbaccessclass.getChanged());
    setChangedfrom(dbaccessclass.getChangedfrom());
    setInuse(dbaccessclass.getInuse());
    setClient(dbaccessclass.getClient());
    // Marks that a record has been loaded. It is set before any check runs, so it is true even
    // when validation then fails.
    hasdata = true;
    setName(dbaccessclass.getName());
    setName2(dbaccessclass.getName2());
    setName3(dbaccessclass.getName3());
    setName4(dbaccessclass.getName4());
    setName5(dbaccessclass.getName5());
    setCanchangename(dbaccessclass.getCanchangename());
    setDescription(dbaccessclass.getDescription());
    setDescription2(dbaccessclass.getDescription2());
    setDescription3(dbaccessclass.getDescription3());
    setDescription4(dbaccessclass.getDescription4());
    setDescription5(dbaccessclass.getDescription5());
    setParameter1(dbaccessclass.getParameter1());
    setParameter2(dbaccessclass.getParameter2());
    setParameter3(dbaccessclass.getParameter3());
    setParameter4(dbaccessclass.getParameter4());
    setParameter5(dbaccessclass.getParameter5());
    setCandelete(dbaccessclass.getCandelete());
    setMyDbAccessKeySet(dbaccessclass.getMyDbAccessKeySet());

    try
    {
      // Key and client checks apply only when first is false. Null or empty fails first, then more
      // than 35 characters. For example, a 36-character uniqueid gives -1001 while 35 characters
      // pass.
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
        // Client follows the same two steps as uniqueid and is reached only when uniqueid passed,
        // since every failure returns at once.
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
      // Creator and changedfrom are checked in both modes. Null passes, and only a length above 35
      // fails.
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

      if (first && (getName() == null || (getName() != null && getName().length() == 0)))
      {
        // Reached for a new record whose name is null or empty. This case and the field_list case
        // below both use msg0116 with the name field's label and differ only in the code, -1007
        // versus -1008.
        errCode = -1007;
        errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("name", "label"));
        return(false);
      }

      // field_list is matched with commas on both sides, so ",name,description," requires a name
      // but "name,description" does not. A null field_list throws here and goes to the catch.
      if (field_list.indexOf(",name,") != -1 && (getName() == null || (getName() != null && getName().length() == 0)))
      {
        errCode = -1008;
        errMess = t4m.getMessage("msg0116", dbaccessclass.getDefData("name", "label"));
        return(false);
      }
      // The length limits below all share code -1009 and msg0117. The message argument is the
      // field's label and the limit joined by "|"; a 33-character name2 yields name2's label
      // followed by "|32". Fields are tested in this order, so only the first oversized one is
      // reported.
      if (getName() != null && (getName().length() > 32))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name", "label")+"|32");
        return(false);
      }
      if (getName2() != null && (getName2().length() > 32))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name2", "label")+"|32");
        return(false);
      }
      if (getName3() != null && (getName3().length() > 32))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name3", "label")+"|32");
        return(false);
      }
      if (getName4() != null && (getName4().length() > 32))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name4", "label")+"|32");
        return(false);
      }
      if (getName5() != null && (getName5().length() > 32))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("name5", "label")+"|32");
        return(false);
      }
      // Descriptions allow up to 100 characters: length 100 passes and 101 fails. A null
      // description passes.
      if (getDescription() != null && (getDescription().length() > 100))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("description", "label")+"|100");
        return(false);
      }
      if (getDescription2() != null && (getDescription2().length() > 100))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("description2", "label")+"|100");
        return(false);
      }
      if (getDescription3() != null && (getDescription3().length() > 100))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("description3", "label")+"|100");
        return(false);
      }
      if (getDescription4() != null && (getDescription4().length() > 100))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("description4", "label")+"|100");
        return(false);
      }
      if (getDescription5() != null && (getDescription5().length() > 100))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("description5", "label")+"|100");
        return(false);
      }
      // Parameters allow up to 50 characters, so a 51-character parameter3 reports its label with
      // "|50".
      if (getParameter1() != null && (getParameter1().length() > 50))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("parameter1", "label")+"|50");
        return(false);
      }
      if (getParameter2() != null && (getParameter2().length() > 50))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("parameter2", "label")+"|50");
        return(false);
      }
      if (getParameter3() != null && (getParameter3().length() > 50))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("parameter3", "label")+"|50");
        return(false);
      }
      if (getParameter4() != null && (getParameter4().length() > 50))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("parameter4", "label")+"|50");
        return(false);
      }
      if (getParameter5() != null && (getParameter5().length() > 50))
      {
        errCode = -1009;
        errMess = t4m.getMessage("msg0117", dbaccessclass.getDefData("parameter5", "label")+"|50");
        return(false);
      }

    }
    catch(Exception e)
    {
      // Any exception from the checks, such as one from t4m, getDefData or a null field_list, is
      // printed to standard error and recorded as -1313 with its message. The method still returns
      // true, so only errCode tells this apart from a pass.
      System.err.println(e.getMessage());
      errCode = -1313;
      errMess = e.getMessage();
      return(true);
    };

    // Every check passed, and errCode and errMess are left untouched on this path.
    return(true);
  }
}

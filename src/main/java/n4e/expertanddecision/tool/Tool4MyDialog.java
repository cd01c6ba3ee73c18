/*
 * Shared dialog helpers load images from a resources folder next to the runtime class, turn a
 * comma-separated width list into a column-to-width map, and fill AWCombo boxes from database
 * records. Each fill method clears the box's key list and then adds a display item together with
 * its key, so that an item's index matches its key's index. Afterwards it selects the entry whose
 * key matches the given id, or else the first entry. Keyword combos choose the name and
 * description columns from the current dialog language index.
 */
package n4e.expertanddecision.tool;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import n4e.core.controls.AWCombo;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessReadKeyWord;
import n4e.expertanddecision.system.Globals;

/**
 * Tool class for common functions to the MyDialog class.
 */
public class Tool4MyDialog
{
	/**
	 * ALL  
	 */
	public static final int ALL = 0;
	
	/**
	 * ONLY_BOOLEAN  
	 */
	public static final int ONLY_BOOLEAN = 1;
    
	/**
	 * Tool4MyDialog
	 */
  public Tool4MyDialog()
  {
  }

	/**
	 * getImage
	 * @param picname
	 */
  public ImageIcon getImage(String picname)
  {
    try
    {
  		// The path is resolved relative to the package of the runtime class; any exception is
  		// printed and the method returns null.
  		Image im = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("resources/"+picname));
      return new ImageIcon(im);
    }
    catch (Exception ex)
    {
      System.out.println("getImage "+Tool4Throwable.getCallStackOut(ex));
      return null;
    }
  }

	/**
	 * getImagePure
	 * @param picname
	 */
  public Image getImagePure(String picname) throws Exception
  {
    try
    {
      // load the image and wait until it is prepared
      Toolkit tk = Toolkit.getDefaultToolkit();
      // Toolkit.getImage can return before the image is loaded, so the loop polls prepareImage
      // every 200 ms and returns only once it reports the image as fully prepared.
      Image im = tk.getImage(this.getClass().getResource("resources/"+picname));
      while (true)
      {
        if (tk.prepareImage(im,-1,-1,null) == true) break;
        try
        {
          // An interrupted sleep is ignored, and polling carries on.
          Thread.sleep(200);
        }
        catch (Exception ex2)
        {
        }
      }
      return im;
    }
    catch (Exception ex)
    {
      System.out.println("getImagePure "+Tool4Throwable.getCallStackOut(ex));
      return null;
    }
  }

	/**
	 * createColumnWidthTable
	 * @param column_width
	 */
  public Hashtable createColumnWidthTable(String column_width) throws Exception
  {
    Hashtable column_width_table = new Hashtable();
    // Tokens are zero-based column positions, and only positive widths are stored; for example
    // "120,0,80" gives {0=120, 2=80}, with column 1 absent, and a token that is not an integer
    // throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(column_width,",");
    int column_count = 0;
    while (st.hasMoreTokens())
    {
      String s_width = st.nextToken();
      Integer i_width = new Integer(s_width);
      if (i_width.intValue() > 0) column_width_table.put(new Integer(column_count),i_width);
      column_count++;
    }
    return column_width_table;
  }
  
	/**
	 * fillCombo
	 * @param box
	 * @param uniqueidks
	 * @param get_description
	 * @param set_empty_row
   * @param set_uniqueid
   * @param sort_name
	 */
  public void fillCombo(AWCombo box, String uniqueidks, boolean get_description, boolean set_empty_row, String set_uniqueid, boolean sort_name) throws Exception
  {
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // The language index 0, 1 or 2 selects name, name2 or name3 both for sorting and for the
    // displayed text; for any other index, sort_field stays null.
    int index = GlobalsDialog.language_index.get(GlobalsDialog.language_code);
    String sort_field = null;
    if (sort_name == true)
    {
      if (index == 0) sort_field = "name";
      else if (index == 1) sort_field = "name2";
      else if (index == 2) sort_field = "name3";
    }
    else
    {
      // When not sorting by name, the order comes from the keyword's parameter1 column.
      sort_field = "parameter1";
    }
    ArrayList keywords = dsl.getDataSetRead(Globals.sysUser,"KeyWord","name,name2,name3,description,description2,description3",null,null,"idkeyset='"+uniqueidks+"'",sort_field,"expertanddecision");
    box.resetKeyList();
    int len=keywords.size();
    // The blank row is added only when keywords exist, and it gets the key "n4eempty" so that item
    // and key indexes stay aligned.
    if (len > 0 && set_empty_row == true)
    {
      box.addItem(" ");
      box.addKey("n4eempty");
    }
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadKeyWord keyword = (DbAccessReadKeyWord)keywords.get(ndx);
      if (keyword.errCode == 0)
      {
        // The displayed text is the name in the chosen language, plus a space and the matching
        // description when get_description is true.
        if (index == 0) box.addItem(keyword.getName()+(get_description == true?" "+keyword.getDescription():""));
        else if (index == 1) box.addItem(keyword.getName2()+(get_description == true?" "+keyword.getDescription2():""));
        else if (index == 2) box.addItem(keyword.getName3()+(get_description == true?" "+keyword.getDescription3():""));
        box.addKey(keyword.getUniqueid());
      }
    }
    // An explicit key takes precedence; otherwise the first entry is selected, which is the blank
    // row when one was added.
    if (set_uniqueid != null) box.setIndexKey(set_uniqueid);
    else if (len > 0) box.setSelectedIndex(0);
  }
  
	/**
	 * fillComboExt
	 * @param box
	 * @param uniqueidks
	 * @param get_description
	 * @param set_empty_row
   * @param set_uniqueid
   * @param allow
	 */
  public void fillComboExt(AWCombo box, String uniqueidks, boolean get_description, boolean set_empty_row, String set_uniqueid, String allow) throws Exception
  {
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    ArrayList keywords = dsl.getDataSetRead(Globals.sysUser,"KeyWord","name,name2,description,description2",null,null,"idkeyset='"+uniqueidks+"'","name","core");
    box.resetKeyList();
    int len=keywords.size();
    if (len > 0 && set_empty_row == true)
    {
      box.addItem(" ");
      box.addKey("n4eempty");
    }
    int index = GlobalsDialog.language_index.get(GlobalsDialog.language_code);
    for (int ndx=0;ndx<len;ndx++)
    {
      n4e.core.dbaccess.DbAccessReadKeyWord keyword = (n4e.core.dbaccess.DbAccessReadKeyWord)keywords.get(ndx);
      if (keyword.errCode == 0)
      {
        // The allow filter is a substring match against the whole string: with allow "Red,Blue",
        // names "Red" and "Blue" are kept, and so is "Re".
        if (allow == null || allow.indexOf(keyword.getName()) != -1)
        {
          if (index == 0) box.addItem(keyword.getName()+(get_description == true?" "+keyword.getDescription():""));
          else if (index == 1) box.addItem(keyword.getName2()+(get_description == true?" "+keyword.getDescription2():""));
          box.addKey(keyword.getUniqueid());
        }
      }
    }
    if (set_uniqueid != null) box.setIndexKey(set_uniqueid);
    else if (len > 0) box.setSelectedIndex(0);
  }
  
	/**
	 * fillComboAtt
	 * @param box
	 * @param att_uniqueid
	 * @param exp_uid
	 * @param set_codomain 0..All 1..set only boolean
	 */
  public void fillComboAtt(AWCombo box, String att_uniqueid, String exp_uid, int set_codomain) throws Exception
  {
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // The attributes of the given expert system, sorted by name.
    ArrayList atts = dsl.getDataSetRead(Globals.sysUser,"ExpAttribute","name,codomain",null,null,"idexpsystem='"+exp_uid+"'","name","expertanddecision");
    box.resetKeyList();
    int len=atts.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadExpAttribute att = (DbAccessReadExpAttribute)atts.get(ndx);
      if (att.errCode == 0)
      {
        // With ONLY_BOOLEAN, only attributes whose codomain equals this fixed codomain id are
        // listed; ALL or any other value keeps every attribute.
        if (set_codomain != Tool4MyDialog.ONLY_BOOLEAN || att.getCodomain().equals("-72c8c14d:13cbf89ea6b:-7fff"))
        {
          box.addItem(att.getName());
          box.addKey(att.getUniqueid());
        }
      }
    }
    // The requested attribute key is applied only when at least one attribute was read.
    if (len > 0 && att_uniqueid != null) box.setIndexKey(att_uniqueid);
    else if (len > 0) box.setSelectedIndex(0);
  }

	/**
	 * fillComboCod
	 * @param box
	 * @param curr_uniqueid
	 * @param att_uniqueid
	 */
  public void fillComboCod(AWCombo box, String curr_uniqueid, String att_uniqueid) throws Exception
  {
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // The codomain values of one attribute, sorted by text; each record is added without an
    // errCode check.
    ArrayList cods = dsl.getDataSetRead(Globals.sysUser,"ExpCodomain","text",null,null,"idexpattribute='"+att_uniqueid+"'","text","expertanddecision");
    box.resetKeyList();
    int len=cods.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadExpCodomain cod = (DbAccessReadExpCodomain)cods.get(ndx);
      box.addItem(cod.getText());
      box.addKey(cod.getUniqueid());
    }
    if (curr_uniqueid != null) box.setIndexKey(curr_uniqueid);
    else if (len > 0) box.setSelectedIndex(0);
  }

	/**
	 * fillComboExp
	 * @param box
	 * @param curr_uniqueid
	 */
  public void fillComboExp(AWCombo box, String curr_uniqueid) throws Exception
  {
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // Lists every expert system, with no filter, sorted by name.
    ArrayList exps = dsl.getDataSetRead(Globals.sysUser,"ExpSystem","name",null,null,null,"name","expertanddecision");
    box.resetKeyList();
    int len=exps.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadExpSystem exp = (DbAccessReadExpSystem)exps.get(ndx);
      if (exp.errCode == 0)
      {
        box.addItem(exp.getName());
        box.addKey(exp.getUniqueid());
      }
    }
    if (curr_uniqueid != null) box.setIndexKey(curr_uniqueid);
    else if (len > 0) box.setSelectedIndex(0);
  }
}

package n4e.netanddecision.tool;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import n4e.core.controls.AWCombo;
import n4e.core.controls.ExampleFileFilter;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadKeyWord;
import n4e.netanddecision.dbaccess.DbAccessReadVarValue;
import n4e.netanddecision.system.Globals;

/**
 * Tool for dialog handling
 */
public class Tool4MyDialog {

    /** Constants for file dialogs */
    public static final int SAVE = 0;
    /**
     * Type values for fileSelectionDialog.
     */
    public static final int SELECT = 1;

    /**
     * Load an image from the resources folder as icon
	 * @param picname File name
	 * @return Image icon, or null on error
     */
    public ImageIcon getImage(String picname){

        try{
            // The name is resolved relative to this class's package. Toolkit loads the image
            // asynchronously, so it may not be ready when the icon is returned.
            Image im = Toolkit.getDefaultToolkit().getImage(getClass().getResource("resources/"+picname));
            return new ImageIcon(im);
        }
        catch(Exception ex){
            System.out.println("getImage "+Tool4Throwable.getCallStackOut(ex));
        }
        return null;

    }

    /**
     * Load an image from the resources folder and wait until it is prepared
	 * @param picname File name
	 * @return Image, or null on error
     */
    public Image getImagePure(String picname)throws Exception{

        try{
            Toolkit tk = Toolkit.getDefaultToolkit();
            Image im = tk.getImage(getClass().getResource("resources/"+picname));
            // Polls every 200 ms until the full-size image is prepared, blocking the calling
            // thread. The arguments -1, -1 mean unscaled.
            while( !tk.prepareImage(im, -1, -1, null) )
            {
              try{
                  Thread.sleep(200);
              }catch( Exception e ){}
            }
            return im;
        }
        catch(Exception ex){
            System.out.println("getImagePure "+Tool4Throwable.getCallStackOut(ex));
        }
        return null;

    }

    /**
     * Create table with column width for Java UI table element
     * @param column_width Column widhts separated by comma
     * @return Hash table
     * @throws Exception
     */
    public Hashtable createColumnWidthTable(String column_width)throws Exception{

        // Keys are zero-based column positions. A width of 0 or less leaves its column out but
        // still advances the position, so "120,0,80" gives {0=120, 2=80}. A non-numeric token
        // throws NumberFormatException.
        Hashtable column_width_table = new Hashtable();
        StringTokenizer st = new StringTokenizer(column_width,",");
        int column_count = 0;
        while (st.hasMoreTokens()){
            String s_width = st.nextToken();
            Integer i_width = new Integer(s_width);
            if (i_width>0){
                column_width_table.put(new Integer(column_count), i_width);
            }
            column_count++;
        }

        return column_width_table;

    }

    /**
     * Fill keywords of certain type into a combo box element
     * @param box Combo box
     * @param uniqueidks Unique ID of the keyword set
     * @param get_description Load/do not load description of the term as well
     * @param set_empty_row Add empty row
     * @param set_uniqueid Unique ID of the entry to be preselected
     * @param sort_name Choose sort by name or parameter
     * @throws Exception
     */
    public void fillCombo(AWCombo box, String uniqueidks, boolean get_description,
                    boolean set_empty_row, String set_uniqueid, boolean sort_name)throws Exception{

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

        // Language index 0, 1 and 2 select the name, name2 and name3 columns.
        int index = GlobalsDialog.language_index.get(GlobalsDialog.language_code);

        String sort_field = null;
        if (sort_name){
            if (index==0)       sort_field = "name";
            else if (index==1)  sort_field = "name2";
            else if (index==2)  sort_field = "name3";
        }
        else sort_field = "parameter1";
        ArrayList keywords = dsl.getDataSetRead(Globals.sysUser, "KeyWord",
                                    "name,name2,name3,description,description2,description3",
                                    null, null, "idkeyset='"+uniqueidks+"'", sort_field,
                                    "netanddecision");

        box.resetKeyList();
        int len = keywords.size();
        // Items and keys are added in pairs so that item i matches key i. The blank row with key
        // "n4eempty" is added only when at least one keyword exists.
        if (len>0 && set_empty_row){
            box.addItem(" ");
            box.addKey("n4eempty");
        }

        for (int ndx=0; ndx<len; ndx++){
            DbAccessReadKeyWord keyword = (DbAccessReadKeyWord)keywords.get(ndx);
            if (keyword.errCode==0){
                if (index==0){
                    box.addItem(keyword.getName()
                                + (get_description ? " "+keyword.getDescription()
                                    : ""));
                }
                else if (index==1){
                    box.addItem(keyword.getName2()
                                + (get_description ? " "+keyword.getDescription2()
                                    : ""));
                }
                else if (index==2){
                    box.addItem(keyword.getName3()
                                + (get_description ? " "+keyword.getDescription3()
                                    : ""));
                }
                box.addKey(keyword.getUniqueid());
            }
        }

        // An explicit key wins. Otherwise the first entry is chosen, which is the blank row when
        // one was added.
        if (set_uniqueid != null){
            box.setIndexKey(set_uniqueid);
        }
        else if (len>0){
            box.setSelectedIndex(0);
        }
    }

    /**
     * Fill the values of a variable into a combo box element
     * @param box Combo box
     * @param uniqueid_var Unique ID of the variable
     * @param set_uniqueid Key of the entry to be preselected
     * @throws Exception
     */
    public void fillComboValue(AWCombo box, String uniqueid_var, String set_uniqueid)throws Exception{

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

        int index = GlobalsDialog.language_index.get(GlobalsDialog.language_code);

        ArrayList values = dsl.getDataSetRead(Globals.sysUser, "VarValue",
                                    "value",
                                    null, null, "idvarname='"+uniqueid_var+"'", "sort",
                                    "netanddecision");

        box.resetKeyList();
        int len = values.size();

        for (int ndx=0; ndx<len; ndx++){
            DbAccessReadVarValue value = (DbAccessReadVarValue)values.get(ndx);
            if (value.errCode==0){
                box.addItem(value.getValue());
                // Keys are 1-based positions in sort order, not record IDs, so set_uniqueid must
                // be such a position, e.g. "2". Rows skipped for an error still use up a position.
                box.addKey(Integer.toString(ndx+1));
            }
        }

        if (set_uniqueid != null){
            box.setIndexKey(set_uniqueid);
        }
        else if (len>0){
            box.setSelectedIndex(0);
        }
    }

    /**
     * Fill keywords of certain type into a combo box element
     * @param box Combo box
     * @param uniqueidks Unique ID of the keyword set
     * @param get_description Load/do not load description of the term as well
     * @param set_empty_row Add empty row
     * @param set_uniqueid Unique ID of the entry to be preselected
     * @param allow Allow only keyword names appearing in this string
     * @throws Exception
     */
    public void fillComboExt(AWCombo box, String uniqueidks, boolean get_description,
                    boolean set_empty_row, String set_uniqueid, String allow)throws Exception{

        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

        // Reads the keyword table of the core schema, which is read here with only two language
        // columns.
        ArrayList keywords = dsl.getDataSetRead(Globals.sysUser, "KeyWord",
                                    "name,name2,description,description2",
                                    null, null, "idkeyset='"+uniqueidks+"'", "name",
                                    "core");

        box.resetKeyList();
        int len = keywords.size();
        if (len>0 && set_empty_row){
            box.addItem(" ");
            box.addKey("n4eempty");
        }

        int index = GlobalsDialog.language_index.get(GlobalsDialog.language_code);

        for (int ndx=0; ndx<len; ndx++){
            n4e.core.dbaccess.DbAccessReadKeyWord keyword = (n4e.core.dbaccess.DbAccessReadKeyWord)keywords.get(ndx);
            // allow is a substring match: a name "AB" passes when allow is "ABC".
            if (keyword.errCode==0 && (allow==null || allow.indexOf(keyword.getName())!=-1)){
                if (index==0){
                    box.addItem(keyword.getName()
                                + (get_description ? " "+keyword.getDescription()
                                    : ""));
                }
                else if (index==1){
                    box.addItem(keyword.getName2()
                                + (get_description ? " "+keyword.getDescription2()
                                    : ""));
                }
                box.addKey(keyword.getUniqueid());
            }
        }

        if (set_uniqueid != null){
            box.setIndexKey(set_uniqueid);
        }
        else if (len>0){
            box.setSelectedIndex(0);
        }
    }

    /**
     * File selection dialog
     * @param extension Array with allowed file types
     * @param message Message to be shown on the dialog
     * @param type Either SAVE or SELECT
     * @return File path
     */
    public String fileSelectionDialog(String[] extension, String message, int type){

        // Starts in the working directory. Returns null when the dialog is cancelled.
        JFileChooser chooser = new JFileChooser(".");
        chooser.setFileFilter(new ExampleFileFilter(extension, message));
        String file_path = null;
        int state = 0;
        if      (type==SELECT) state = chooser.showOpenDialog(Globals.nad);
        else if (type==SAVE)   state = chooser.showSaveDialog(Globals.nad);
        if (state == JFileChooser.APPROVE_OPTION) {
            file_path = chooser.getSelectedFile().getPath();
        }

        return file_path;

    }

    /**
     * Initialize all components for executing a neural network
     * @param proj_uid Unique ID of the project to be restored
     * @throws Exception
     */
    public void initializeNeuralNetwork(String proj_uid)throws Exception{

        // initialize example list
        Globals.examples = null;
        // Examples must be loaded first, since restoreNeuralNetwork builds the network from
        // Globals.examples.
        initializeExampleExecution(proj_uid);

        // initialize the neural network
        Globals.t4base.restoreNeuralNetwork(proj_uid);

        // initialize the learning data
        Globals.t4base.getLearningCurve(proj_uid);

        // put the neural network data into the controls
        Globals.nad.wds.createCurrentData(proj_uid);
        // Controls are filled only after the network and curve are restored, so they show the
        // selected project.
        Globals.nad.wds.setControlsWithValues();

        // paint the graphic
        Globals.nad.grds.paintGraphic();

        // allow selection of function
        Globals.nad.gds.functionEditable(true);

        Globals.nad.repaint();

    }
    
    /**
     * Initialize the example data of the given project
     * @param proj_uid Unique ID of the project to be restored
     * @throws Exception
     */
    public void initializeExampleExecution(String proj_uid)throws Exception{

    	// initialize example list
    	Globals.nad.eds.createCurrentData(proj_uid);
    	Globals.nad.exds.createCurrentData(proj_uid);

    }

    /**
     * Allow/Block all function in the left navigation list
     * @param editable Allow/Block function
     * @throws Exception
     */
    public void blockAllFunctions(boolean editable)throws Exception{

        // Locks or unlocks all six navigation screens together.
        Globals.nad.pls.functionEditable(editable);
        Globals.nad.pds.functionEditable(editable);
        Globals.nad.exds.functionEditable(editable);
        Globals.nad.eds.functionEditable(editable);
        Globals.nad.gds.functionEditable(editable);
        Globals.nad.lnds.functionEditable(editable);

    }

}

/*
 * Edits the names and variable types of one layer of a project. setVarNumber sets the row count
 * and layer. createCurrentData then builds one row per variable (label, name field, type combo,
 * hidden button) and fills the rows from the project's VarName records sorted by name. Save writes
 * each row through DbAccessVarName and then rebuilds the rows. The shared actionPerformed shows a
 * row's button when its combo takes one particular key, and that button hands the variable to
 * another site. setVarNumber must come before createCurrentData so the arrays match var_number.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadVarName;
import n4e.netanddecision.dbaccess.DbAccessVarName;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class LayerNameDataSite extends DataSite implements ActionListener {
	
    /**
     * Parallel per-row arrays, recreated with length var_number on each createCurrentData.
     */
    private AWTextField[] tfName; 
    private JLabel[]      lblName;
    private AWCombo[]     cbxVarType;
    private JButton[]     btnContinuous;
 
    private JButton btnSave;
    private JButton btnReturn;
	
    private String project_uniqueid;
    private int var_number;
    /**
     * Number of rows now on the panel, used to remove those components before new ones are built.
     */
    private int var_number_old;
    private int layer_number;
    
    private int   panel_width, panel_height;  
    /**
     * True while combos are filled by code, so actionPerformed ignores the events that filling
     * fires.
     */
    private boolean ignore_action; 
    
    /**
     * Uid of the loaded record for each row, or null for a row with no record yet.
     */
    private String[] varname_uid;
    
public LayerNameDataSite(NetAndDecision frame, int pnl_width,int pnl_height) {
	super(frame,Globals.fontStandard12);

	try {	
            label_hight = Globals.label_height;
            label_width = Globals.label_width;
            label_line_count = 24;
            
            control_hight = Globals.control_height;
            control_width = Globals.control_width;

            panel_width  = 600;  
            panel_height = 340;  
            var_number_old = 0;
            ignore_action = true; 
            
            pnlScreen = new JPanel();
            pnlScreen.setBackground(Color.WHITE);
            pnlScreen.setLayout(null); 
            pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));

            createHead(pnlScreen, Globals.message.getMessage("msg0045"));

            // The save and return buttons start at the panel's bottom. createCurrentData moves
            // them when the panel grows.
            btnSave = createButton(pnlScreen,panel_height-30, 530, 6, 
            		Globals.message.getMessage("msg0008")); 
            btnSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    try {btnSave_actionPerformed(ev);
                    } catch (Exception ex ) {
                    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                    }
                }
            });  
            btnReturn = createButton(pnlScreen,panel_height-30, 570, 5, 
            		Globals.message.getMessage("msg0030"));
            btnReturn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    try {btnReturn_actionPerformed(ev);
                    } catch (Exception ex ) {
                    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                    }
                }
            });

            sclScreen = createScrollPane(pnlScreen,pnl_width-20,pnl_height-50);

	}catch(Exception ex ) {
    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
	}
}


public void functionEditable(boolean editable) {
    btnSave.setEnabled(editable);
    btnReturn.setEnabled(editable);
}   


/**
 * Only stores the values. They take effect on the next createCurrentData.
 */
public void setVarNumber(int number,int layer) {
	var_number = number; 
	layer_number = layer; 
}

    private void btnSave_actionPerformed(java.awt.event.ActionEvent e) throws Exception {
        // Re-enables the row buttons that a type change disabled.
        enableAllButtons(true);

        int len = varname_uid.length;
        for ( int ndx=0; ndx < var_number; ndx++ ) {
        	
            DbAccessVarName vn = null;
            // Each row opens its record by its stored uid. A row holding a null uid opens a record
            // the same way as the else branch.
            if ( ndx < len ) {
            	vn = new DbAccessVarName(  Globals.sysUser
            							 , varname_uid[ndx]
                                         , "all",null,null);
            } else {
            	vn = new DbAccessVarName(Globals.sysUser
                        , null
                        , "all", null, null);
            }

            // Codes -19, -17 and 0 are accepted. Any other code stops the save at this row, and
            // rows before it are already written.
            if ( vn.errCode != -19 &&
            	 vn.errCode != -17 &&
                 vn.errCode != 0 ) {
                t4dialog.showException(  vn.errCode + "\r\n" 
                		               + vn.errMess);
                return;
            }
            vn.setName(tfName[ndx].getText());
            vn.setVartype(cbxVarType[ndx].getIndexKey());
            vn.setLayer(layer_number);
            vn.setFieldAsString("idproject",project_uniqueid);
            
            if ( ! vn.putToSink(null) ) {
            	t4dialog.showException(  vn.errCode + "\r\n" 
                		               + vn.errMess
                		               ,false);
                return;
            }
        }
        Globals.info_message.setText(Globals.message.getMessage("msg0022"));
        // After all rows are written the rows are rebuilt, so newly created records are reloaded
        // with their uids.
        Globals.t4md.initializeExampleExecution(project_uniqueid);
        createCurrentData(project_uniqueid);
    }

    /**
     * Hides this site and passes the project uid on through the second site change event.
     */
    private void btnReturn_actionPerformed(java.awt.event.ActionEvent e) throws Exception {
        Globals.info_message.setText("");
        sclScreen.setVisible(false);
        fireSiteChangeEvent_2(project_uniqueid);
    }
    
    public void createCurrentData(String uniqueid) throws Exception {
        super.createCurrentData();
        
        sclScreen.setVisible(true);

        project_uniqueid = uniqueid;
       
        // Removes the previous rows first, because the arrays are about to be replaced and the old
        // components would otherwise stay on the panel.
        if ( var_number_old != 0 ) {
            
            label_line = 20;
            
            for ( int ndx=0; ndx < var_number_old; ndx++ ) {
                pnlScreen.remove(lblName[ndx]);
                pnlScreen.remove(tfName[ndx]);
                pnlScreen.remove(cbxVarType[ndx]);
                pnlScreen.remove(btnContinuous[ndx]);
            }

        }
       
        var_number_old = var_number;
        
        // Beyond 11 rows the panel grows by 20 pixels per extra row plus 20. With 15 variables it
        // becomes 340+80+20=440 high, and the buttons sit at y 410.
        if ( var_number > 11 ) {
            
            int more_vars = var_number - 11;
            int curr_height = panel_height + more_vars * 20 + 20;
            pnlScreen.setPreferredSize(new Dimension(panel_width, curr_height));
            
            btnSave.setBounds(530, curr_height-30, 30, 23);
            btnReturn.setBounds(570, curr_height-30, 30, 23);
            
        } else {
            pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));
            
            btnSave.setBounds(530, panel_height-30, 30, 23);
            btnReturn.setBounds(570, panel_height-30, 30, 23);
        }
    
        lblName   = new JLabel[var_number];
        tfName    = new AWTextField[var_number];
        cbxVarType = new AWCombo[var_number];
        btnContinuous = new JButton[var_number];
        varname_uid = new String[var_number]; 
        
        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
        // Loads name and vartype of this project's records for the current layer, ordered by name.
        ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "VarName"
               , "name,vartype"
               ,null
               , null
               , "idproject='" + project_uniqueid + "'"
                       + " AND layer=" + Integer.toString(layer_number)
               , "name ASC"
               , "netanddecision");
        int len = tabs.size();
        int ndx_varname = 0;
        
        for ( int ndx=0; ndx < var_number; ndx++ ) {
            lblName[ndx]   = createLabel(pnlScreen,
            		Globals.message.getMessage("msg0046"));
            tfName[ndx]    = createTextField(pnlScreen);
            cbxVarType[ndx] = createCombo(pnlScreen,control_column+210,100);
            cbxVarType[ndx].addActionListener(this);
            // Set before fillCombo, because filling fires action events that must not change the
            // row buttons.
            ignore_action = true;
            Globals.t4md.fillCombo(cbxVarType[ndx]
                            ,"288ed0e9:15a56a92806:-8000"
                            ,false
                            ,false,"288ed0e9:15a56a92806:-7fff",true); 
            
            btnContinuous[ndx] = new JButton(Globals.message.getMessage("msg0049"));
            btnContinuous[ndx].setBounds(control_column+320, label_line, 80, 20);
            btnContinuous[ndx].addActionListener(this);
            btnContinuous[ndx].setVisible(false);
            pnlScreen.add(btnContinuous[ndx]);
            // The first len rows take loaded records in name order. The remaining rows stay empty,
            // with a null uid.
            if ( ndx_varname < len ) { 
                DbAccessReadVarName vn = (DbAccessReadVarName) tabs.get(ndx);
                tfName[ndx].setText(vn.getName());
                varname_uid[ndx] = vn.getUniqueid();
                cbxVarType[ndx].setIndexKey(vn.getVartype());
                // A row whose stored type is this key shows its extra button at once.
                if ( vn.getVartype().equals("288ed0e9:15a56a92806:-7ffe") ) { 
                	btnContinuous[ndx].setVisible(true); 
                }
                ndx_varname++;
            }
            ignore_action = false;
        }
        
    }

    private void enableAllButtons(boolean enable) {
        for ( int ndx=0; ndx < var_number; ndx++ ) {
            btnContinuous[ndx].setEnabled(enable);
        }
    }
    
    /**
     * Finds the row whose combo or button fired. Combo events are ignored while rows are being
     * filled.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        try {
            for ( int ndx=0; ndx < var_number; ndx++ ) {
               if ( e.getSource() == cbxVarType[ndx] ) {
                    if ( ignore_action ) return; 
                    if ( cbxVarType[ndx].getIndexKey().equals(
                            "288ed0e9:15a56a92806:-7ffe") ) {
                        btnContinuous[ndx].setVisible(true);
                        // Choosing this key shows the row's button but disables every row button
                        // until save re-enables them.
                        enableAllButtons(false);
                    } else 
                    if ( cbxVarType[ndx].getIndexKey().equals(
                    		"288ed0e9:15a56a92806:-7fff") ) {
                        btnContinuous[ndx].setVisible(false);
                    }
                }
               
                // Passes the row's name and the project to Globals.nad.vvds, then fires the first
                // site change event with the row's uid. A row not yet saved passes a null uid.
                if ( e.getSource() == btnContinuous[ndx] ) {
                    sclScreen.setVisible(false);
                    Globals.nad.vvds.setVarName(tfName[ndx].getText(),project_uniqueid);
                    fireSiteChangeEvent_1(varname_uid[ndx]);
                }
            }
        } catch (Exception ex ) {
        	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }
}

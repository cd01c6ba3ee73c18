/*
 * Builds a scrollable input/output form for one project's variables and runs the project's
 * function on the values entered there. createCurrentData loads the project's variables sorted by
 * layer and then name, and removes the controls left from any previous project. It then adds a
 * label and a text field or combo for each variable, with a separator before the first Y-layer
 * variable; controls after the separator are read-only. The calculate button stays disabled until
 * then. On click it reads the first x_layer controls as inputs, passes them to
 * Globals.t4nn.executeFunction, and writes the returned values into the next y_layer controls.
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
import javax.swing.JSeparator;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.dbaccess.DbAccessReadVarName;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class ExecutionDataSite extends DataSite 
{

    /**
     * Parallel arrays that share their index with the variable rows read in createCurrentData; at
     * each index at most one of tfValue and cbxValue is set and the other stays null.
     */
    private AWTextField tfValue[];
    private JLabel lblName[];
    private AWCombo cbxValue[];
    private JSeparator separator;
    private JButton btnCalc;

    private DbAccessReadProject proj;    
    private String project_uniqueid;
    /**
     * Number of controls built by the previous createCurrentData call, so they can be removed
     * before a reload; 0 means nothing has been built yet.
     */
    private int var_number_old;
    private int panel_width;
    private int panel_height;    
    private int var_len;
    
    /**
     * Mitglieder initialisieren
     *
     */
    public ExecutionDataSite( NetAndDecision frame, int pnl_width, int pnl_height )
    {
        super( frame, Globals.fontStandard12 );

        try {

            this.label_hight = Globals.label_height;
            this.label_width = Globals.label_width;
            this.label_line_count = 24;
            this.control_hight = Globals.control_height;
            this.control_width = Globals.control_width;
            // The form itself always has this fixed base size; the pnl_width and pnl_height
            // arguments only size the scroll pane around it, at pnl_width-50 by pnl_height-50.
            this.panel_width = 600;
            this.panel_height = 340;
            
            this.var_number_old = 0;
            
            this.pnlScreen = new JPanel();
            this.pnlScreen.setBackground(Color.WHITE);
            this.pnlScreen.setLayout(null);
            this.pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));

            super.createHead(pnlScreen, Globals.message.getMessage("msg0039"));
                                
            // The button sits 30 px above the bottom of the 340 px panel (y=310) at x=570;
            // createCurrentData moves it when the panel grows.
            btnCalc = super.createButton(pnlScreen, panel_height-30, 570, 0, Globals.message.getMessage("msg0068"));
            // Exceptions from the calculation are shown in a dialog instead of escaping from the
            // event handler.
            btnCalc.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent ev ) {
                      try {
                          btnCalc_actionPerformed(ev);
                      } catch (Exception ex) {
                          t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                      }
                }
            });  

            // Stays disabled until createCurrentData has built the control arrays that
            // btnCalc_actionPerformed indexes.
            btnCalc.setEnabled(false);             
            
            this.sclScreen = super.createScrollPane( pnlScreen, pnl_width-50, pnl_height-50);                 

        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }            
    }

    public void functionEditable(boolean editable)
    {
        btnCalc.setEnabled(editable);
    }
    
    /**
     * Berechne die Ausgabewerte aus den Eingabewerten
     * 
     * @param e ActionEvent 
     * 
     */
    private void btnCalc_actionPerformed( ActionEvent e ) throws Exception
    {
       // Layer counts are read from the database again on each click; a nonzero errCode aborts
       // with the code and message shown.
       DbAccessReadProject proj = new DbAccessReadProject( Globals.sysUser, this.project_uniqueid, "xlayer,ylayer", null, null );
    
       if (proj.errCode != 0)  {
            t4dialog.showException(String.valueOf(proj.errCode) + "\r\n" + proj.errMess);
            return;
        }
    
       int x_layer = (int) proj.getXlayer();
       int y_layer = (int) proj.getYlayer();
        
       double x[] = new double[x_layer]; 
        
       // An empty or absent text field leaves its input at 0.0; where a combo exists, its index
       // key parsed as a double is the input.
       for (int ndx=0; ndx<x_layer; ndx++)
        {
          if ( tfValue[ndx] != null && tfValue[ndx].getText().length() > 0 )
          {
            x[ndx] = Globals.t4n.getString2Double( tfValue[ndx].getText(), GlobalsDialog.locale_language );
          }

          if ( cbxValue[ndx] != null )
          {
            x[ndx] = Double.parseDouble( cbxValue[ndx].getIndexKey() );
          }
        }
        
        double result[] = Globals.t4nn.executeFunction(x);
        
        // A null result means nothing was computed; the error is reported and no output control is
        // touched.
        if (result == null)
        {
            Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0083"));
            return;
        }
        
        int count = 0;
        // result[count] goes to control x_layer+count, e.g. with x_layer=2 and y_layer=1,
        // result[0] is written into control 2.
        for (int ndx=x_layer; ndx<x_layer+y_layer; ndx++)
        {
          if ( tfValue[ndx] != null )
          {
            tfValue[ndx].setText( Globals.t4n.getNumber2String(result[count], 15, GlobalsDialog.locale_language) );
          }

          if ( cbxValue[ndx] != null )
          {
            // Combo outputs are rounded to the nearest whole number and selected by that key, e.g.
            // 0.6 selects key "1".
            cbxValue[ndx].setIndexKey( Long.toString(Math.round(result[count])) );
          }
          
          ++count;
        }        
    }
        
    
    /**
     * Erzeuge die Daten
     * 
     * @param uniqueid Projekt-ID
     */
    public void createCurrentData( String uniqueid ) throws Exception
    {
        // The base class state is reset first, and label_line is set to 20 below so the new
        // controls are laid out from the top again.
        super.createCurrentData();

        this.sclScreen.setVisible(true);
        
        this.project_uniqueid = uniqueid;
        this.label_line = 20;
        
        btnCalc.setEnabled(true);
        
      // Variablen des Projekts lesen
    
        DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
        ArrayList tabs = dsl.getDataSetRead( Globals.sysUser, "VarName", "name,vartype,layer", null, null,
                                             "idproject='" + this.project_uniqueid + "'", "layer,name ASC",
                                             "netanddecision" );                 
        
        var_len = tabs.size();
        if (var_number_old != 0)
        {
            // Takes every old label and value control off the panel before the arrays are
            // replaced; the separator is removed on the first pass.
            for (int ndx=0; ndx<var_number_old; ndx++)
            {
                pnlScreen.remove(lblName[ndx]);
                if (separator != null)
                    pnlScreen.remove(separator);
                if (tfValue[ndx] != null)
                    pnlScreen.remove(tfValue[ndx]);
                if (cbxValue[ndx] != null)
                    pnlScreen.remove(cbxValue[ndx]);           
            }
        }
        
        var_number_old = var_len;
              
            // The panel grows 20 px for each variable beyond ten, plus a 20 px margin, e.g. 15
            // variables give 340+5*20+20=460 with the button at y=430; exactly 11 variables keep
            // the base height.
            if (var_len > 11)
            {
                int more_vars = var_len - 10;
                int curr_height = this.panel_height + more_vars * 20 + 20;
                pnlScreen.setPreferredSize(new Dimension(this.panel_width, curr_height));
                btnCalc.setBounds(570, curr_height-30, 30, 23);
            }
            else
            {
                 pnlScreen.setPreferredSize(new Dimension(this.panel_width, this.panel_height));
                 btnCalc.setBounds(570, this.panel_height-30, 30, 23);
            }
        
        lblName = new JLabel[var_len];
        tfValue = new AWTextField[var_len];
        cbxValue = new AWCombo[var_len];
     
        boolean separator_done = false;
        for (int ndx=0; ndx<var_len; ndx++)
        {
            DbAccessReadVarName vn = ( DbAccessReadVarName )tabs.get(ndx);
            
           // The separator marks where the result variables start, so every control created after
           // it is made read-only.
           if (vn.getLayer() == Globals.Y_LAYER && separator_done == false)
            {
                separator = super.createSeparator( pnlScreen, 600 );   
                separator_done = true;
            }
            
            lblName[ndx] = super.createLabel( pnlScreen, vn.getName() );
            // The vartype key chooses the control: one key gives a text field, the other gives a
            // combo filled through the variable's uniqueid, and any other key gets only the label.
            if ( vn.getVartype().equals( "288ed0e9:15a56a92806:-7fff" ) )
            {
                tfValue[ndx] = super.createTextField( pnlScreen );
                if (separator_done)
                   tfValue[ndx].setEditable(false);
            }
            else if ( vn.getVartype().equals("288ed0e9:15a56a92806:-7ffe") )
            {
                cbxValue[ndx] = super.createCombo( pnlScreen, control_column, 200 );                                       
                Globals.t4md.fillComboValue( cbxValue[ndx], vn.getUniqueid(), null );

                if (separator_done)
                  cbxValue[ndx].setEditable(false);
            }
        }
        
        pnlScreen.repaint();
    }  

    
}

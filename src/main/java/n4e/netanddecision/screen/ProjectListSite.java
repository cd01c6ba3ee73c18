/*
 * Lists the stored projects in a table, newest date first and then by name, and reacts to
 * selection, new, use and delete. Choosing a row sets the global project id and the window title,
 * and it sets up the neural network once the selection has settled. New fires the first
 * site-change event with null, and use fires it with the selected key. Delete removes the variable
 * names, weights and learning curve and then the project record, and reloads the list. The
 * editable flag, set by functionEditable, gates the selection handling, use and delete.
 */
package n4e.netanddecision.screen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import n4e.core.controls.AWButton;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessProject;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class ProjectListSite extends DataSite {
  
  private AWTableModel modProjectMod;
  private JLabel lblTableRows;
  private AWButton btnNew;
  /**
   * Counts finished selection events; an adjusting event sets it back to 0.
   */
  private int event_count;
  private boolean editable;


  public ProjectListSite(NetAndDecision frame, int pnl_width, int pnl_height) {
    super(frame, Globals.fontStandard12);
    try {
      label_hight = Globals.label_height;
      label_width = Globals.label_width;
      control_hight = Globals.control_height;
      control_width = Globals.control_width;
      editable = true;
      pnlScreen = createPanel(pnl_width - 25, pnl_height - 45);
      createHead(pnlScreen, Globals.message.getMessage("msg0033"));
      // Seitenelemente erzeugen
      int fac = 75;
      int[] column_len = new int[2];
      // Column widths scale with the panel width less 75 px; at 640 px they are 170 - 75 = 95 and
      // 400 - 75 = 325.
      column_len[0] = (int) (pnl_width * 0.265625D) - fac;
      column_len[1] = (int) (pnl_width * 0.625D) - fac;
      Hashtable column_width = t4dialog.createColumnWidthTable(column_len);
      modProjectMod = createTable("Project", pnlScreen, new DbAccessReadProject(Globals.sysUser), "projdate,name", 20, 40,           pnl_width, 70, pnl_height, 120, 9, null, column_width, null, Globals.fontStandard12);
      modProjectMod.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          try {
            // Acts only for a selected row with a key while the site is editable; the title
            // changes on every such event, but the network is set up only when getValueIsAdjusting
            // is false.
            int select = modProjectMod.getSelectedRow();
            if (select > -1 && modProjectMod.getIndexKey() != null) {
              if (editable) {
                Globals.project_uniqueid = modProjectMod.getIndexKey();
                // Reads only the name field, which is all the title needs.
                DbAccessReadProject proj = new DbAccessReadProject(Globals.sysUser, modProjectMod.getIndexKey(), "name", null, null);
                Globals.nad.setTitle(GlobalsDialog.program_name + " [" + proj.getName() + "]");
                if (!e.getValueIsAdjusting()) {
                  Globals.t4md.initializeNeuralNetwork(proj.getUniqueid());
                  event_count++;
                } 
                else {
                  event_count = 0;
                }
              }
            }
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      lblTableRows = new JLabel("");
      lblTableRows.setFont(Globals.fontStandard12);
      lblTableRows.setBounds(20, pnl_height - 70, 100, label_hight);
      pnlScreen.add(lblTableRows);
      btnNew = createButton(pnlScreen, pnl_height, 70, pnl_width, 80, 2, Globals.message.getMessage("msg0006"));
      btnNew.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnNew_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      // Fills the table at start with no key to select.
      createCurrentData(null);
    }
    catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }


  /**
   * Ausgangszustand der einzelnen Funktionen setzen.
   * @param editable Falls 'false' ist nichts anklickbar.
   */
  public void functionEditable(boolean editable) {
    // Also makes the selection listener, callUseFromTable and callDeleteFromTable do nothing while
    // false.
    this.editable = editable;
    btnNew.setEnabled(editable);
    the_table.setEnabled(editable); // Falls 'false' ist nichts markierbar
  }


  private void btnNew_actionPerformed(ActionEvent e) throws Exception {
    Globals.info_message.setText("");
    // Null tells the listener that a new project is wanted rather than a stored one.
    fireSiteChangeEvent_1(null);
  }


  /**
   * Ignores table_name; with a selected row it fires the first site-change event with that row's
   * key, otherwise it shows an information message.
   */
  public void callUseFromTable(String table_name) throws Exception {
    Globals.info_message.setText("");
    if (!editable) {
      return;
    }
    int select = modProjectMod.getSelectedRow();
    if (select > -1) {
      fireSiteChangeEvent_1(modProjectMod.getIndexKey());
    }
    else {
      Globals.info_message.setText(Globals.message.getMessage("msg0021"));
    }
  }


  public void callDeleteFromTable(String table_name) throws Exception {
    if (!editable) {
      return;
    }
    int select = modProjectMod.getSelectedRow();
    if (select > -1) {
      // Dependent data is removed first and the project record last; a false result stops here
      // without a message, and deletions already done stay done.
      if (Globals.t4base.deleteAllVarNames(modProjectMod.getIndexKey()) == false) {
        return;
      }
      if (Globals.t4base.deleteWeights(modProjectMod.getIndexKey()) == false) {
        return;
      }
      if (Globals.t4base.deleteLearningCurve(modProjectMod.getIndexKey()) == false) {
        return;
      }
      DbAccessProject tab = new DbAccessProject(Globals.sysUser, modProjectMod.getIndexKey(), null, null, null);
      if (tab.errCode == 0) {
        if (tab.deleteInSink(null)) {
          Globals.info_message.setText(Globals.message.getMessage("msg0029"));
          // Reloads with a null key, so no row is selected afterwards.
          createCurrentData(null);
        }
        else {
          t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
        }
      }
      else {
        t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
      }
    }
    else {
      Globals.info_message.setText(Globals.message.getMessage("msg0021"));
    }
  }


  public void createCurrentData(String uniqueid) throws Exception {
    super.createCurrentData();
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // Reads all Project datasets from "netanddecision", sorted by projdate descending and then
    // name ascending.
    ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "Project", "projdate,name", null, null, null, "projdate DESC,name ASC", "netanddecision");
    modProjectMod.resetKeyList();
    int len = tabs.size();
    for (int ndx = 0; ndx < len; ndx++) {
      DbAccessReadProject tab = (DbAccessReadProject)tabs.get(ndx);
      // A key is added only together with its row, so row positions and keys stay in step and
      // datasets that failed to read are skipped in both.
      if (tab.errCode == 0) {
        modProjectMod.addKey(tab.getUniqueid());
        // Four cells per row, the last two left blank.
        Object[] row = new Object[4];
        row[0] = tab.getFieldAsString("projdate");
        row[1] = tab.getFieldAsString("name");
        row[2] = "";
        row[3] = "";
        modProjectMod.addRow(row);
      }
    }
    lblTableRows.setText(Globals.message.getMessage("msg0031") + modProjectMod.getRowCount());
    // Selects the row for the given key again after the reload.
    modProjectMod.setIndexKey(uniqueid);
  }

}

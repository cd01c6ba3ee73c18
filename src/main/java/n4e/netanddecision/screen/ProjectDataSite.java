/*
 * Offers an edit form for one project record: name, date, X/H/Y layer sizes, epsilon, a save-learn
 * flag, a read-only learn-step count and remarks. createNewData clears the form for a record that
 * is not yet stored, and createCurrentData loads a stored one by its unique id. Both set
 * curr_uniqueid and the remembered layer sizes that saving relies on. Saving writes through
 * DbAccessProject. After a successful write it deletes the project's stored learning curve and
 * weights, sets up the neural network again and reloads the form. The layer-name buttons and
 * Return hide this site and fire a site-change event with the current id.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.system.DatePicker;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessProject;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class ProjectDataSite extends DataSite {
  
  private AWTextField tfName;
  private AWTextField tfDate;
  private AWTextField tfXLayer;
  private AWTextField tfHLayer;
  private AWTextField tfYLayer;
  private AWTextField tfEpsilon;
  private JCheckBox cbSaveLearn;
  private JLabel lblLearnsteps;
  private JTextArea taRemarks;
  private JButton btnDate;
  private JButton btnNamesXLayer;
  private JButton btnNamesYLayer;
  private JButton btnNew;
  private JButton btnSave;
  private JButton btnReturn;
  /**
   * Null while the form holds a record that has not been saved yet; set by createCurrentData and
   * after a successful save.
   */
  private String curr_uniqueid;
  /**
   * X-layer size as last loaded from the database; 0 for a new record, which turns off the shrink
   * check in btnSave_actionPerformed.
   */
  private int x_number_old;
  private int y_number_old;


  /**
   * Builds label and control pairs in row order through the base-class helpers; each button
   * listener catches its handler's exceptions and shows them in the exception dialog, so a bad
   * input such as non-numeric layer text ends up there.
   */
  public ProjectDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
    super(frame, Globals.fontStandard12);
    try {
      label_hight = Globals.label_height;
      label_width = Globals.label_width;
      label_line_count = 24;
      control_hight = Globals.control_height;
      control_width = Globals.control_width;
      int panel_width = 600;
      int panel_height = 340;
      x_number_old = 0;
      y_number_old = 0;
      pnlScreen = new JPanel();
      pnlScreen.setBackground(Color.WHITE);
      pnlScreen.setLayout(null);
      pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));
      createHead(pnlScreen, Globals.message.getMessage("msg0034"));
      // Stammdaten
      DbAccessReadProject tab = new DbAccessReadProject(Globals.sysUser);
      createLabel(pnlScreen, tab.getDefData("name", "label"));
      tfName = createTextField(pnlScreen);
      createLabel(pnlScreen, tab.getDefData("projdate", "label"));
      tfDate = createTextField(pnlScreen);
      btnDate = createButton(pnlScreen, label_line, 410, 20, Globals.message.getMessage("msg0042"));
      btnDate.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnDate_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      createLabel(pnlScreen, tab.getDefData("xlayer", "label"));
      tfXLayer = createTextField(pnlScreen);
      btnNamesXLayer = createButton(pnlScreen, label_line, 410, 19, Globals.message.getMessage("msg0043"));
      btnNamesXLayer.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnNamesXLayer_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      createLabel(pnlScreen, tab.getDefData("hlayer", "label"));
      tfHLayer = createTextField(pnlScreen);
      createLabel(pnlScreen, tab.getDefData("ylayer", "label"));
      tfYLayer = createTextField(pnlScreen);
      btnNamesYLayer = createButton(pnlScreen, label_line, 410, 19, Globals.message.getMessage("msg0044"));
      btnNamesYLayer.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnNamesYLayer_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      createLabel(pnlScreen, tab.getDefData("epsilon", "label"));
      tfEpsilon = createTextField(pnlScreen);
      createLabel(pnlScreen, tab.getDefData("savelearn", "label"));
      cbSaveLearn = createCheckBox(pnlScreen);
      createLabel(pnlScreen, tab.getDefData("learnsteps", "label"));
      lblLearnsteps = createLabelField(pnlScreen, control_column, control_width, false);
      createLabel(pnlScreen, tab.getDefData("remarks", "label"));
      taRemarks = createTextArea(pnlScreen, 390, 70, true, -1);
      // The bottom buttons sit 30 px above the panel's lower edge, at y = 340 - 30 = 310.
      btnNew = createButton(pnlScreen, panel_height - 30, 490, 2, Globals.message.getMessage("msg0006"));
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
      btnSave = createButton(pnlScreen, panel_height - 30, 530, 6, Globals.message.getMessage("msg0008"));
      btnSave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnSave_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      btnReturn = createButton(pnlScreen, panel_height - 30, 570, 5, Globals.message.getMessage("msg0030"));
      btnReturn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          try {
            btnReturn_actionPerformed(ev);
          }
          catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
          }
        }
      });
      sclScreen = createScrollPane(pnlScreen, pnl_width - 20, pnl_height - 50);
        }
    catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }


  /**
   * Toggles only the six buttons; the text fields and the check box keep their state.
   */
  public void functionEditable(boolean editable) {
    btnDate.setEnabled(editable);
    btnNamesXLayer.setEnabled(editable);
    btnNamesYLayer.setEnabled(editable);
    btnNew.setEnabled(editable);
    btnSave.setEnabled(editable);
    btnReturn.setEnabled(editable);
  }


  private void btnDate_actionPerformed(ActionEvent e) throws Exception {
    new DatePicker(Globals.nad, this);
  }


  /**
   * Parses the text now in the X-layer field, not the saved value, and hands that count to lnds
   * with X_LAYER before hiding this site and firing the second site-change event.
   */
  private void btnNamesXLayer_actionPerformed(ActionEvent e) throws Exception {
    sclScreen.setVisible(false);
    Globals.nad.lnds.setVarNumber(Integer.parseInt(tfXLayer.getText()), Globals.X_LAYER);
    fireSiteChangeEvent_2(curr_uniqueid);
  }


  private void btnNamesYLayer_actionPerformed(ActionEvent e) throws Exception {
    sclScreen.setVisible(false);
    Globals.nad.lnds.setVarNumber(Integer.parseInt(tfYLayer.getText()), Globals.Y_LAYER);
    fireSiteChangeEvent_2(curr_uniqueid);
  }


  private void btnNew_actionPerformed(ActionEvent e) throws Exception {
    Globals.info_message.setText("");
    createNewData();
  }


  /**
   * Opens the record for curr_uniqueid (null for a new one) and goes on only for error codes 0,
   * -19 or -17; any other code is shown and nothing is written.
   */
  private void btnSave_actionPerformed(ActionEvent e) throws Exception {
    DbAccessProject tab = new DbAccessProject(Globals.sysUser, curr_uniqueid, "all", null, null);
    if (tab.errCode == 0 || tab.errCode == -19 || tab.errCode == -17) {
      int x_number = Integer.parseInt(tfXLayer.getText());
      int y_number = Integer.parseInt(tfYLayer.getText());
      // Layer sizes may not shrink once stored: with 5 loaded and 3 entered the error dialog
      // appears and nothing is saved, while with 0 loaded any value is accepted.
      if (x_number_old > 0 && x_number < x_number_old) {
        Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0047"));
        return;
      }
      if (y_number_old > 0 && y_number < y_number_old) {
        Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0048"));
        return;
      }
      // Cleared here so that the check below reacts only to errors raised by the field setters
      // that follow.
      tab.errCode = 0;
      tab.setFieldAsString("name", tfName.getText());
      tab.setFieldAsString("projdate", tfDate.getText());
      tab.setFieldAsString("xlayer", tfXLayer.getText());
      tab.setFieldAsString("hlayer", tfHLayer.getText());
      tab.setFieldAsString("ylayer", tfYLayer.getText());
      tab.setFieldAsString("epsilon", tfEpsilon.getText());
      // Each save sets the learn-step count back to 0, in line with the deletion of the learning
      // curve and weights after the write.
      tab.setLearnsteps(0);
      tab.setFieldAsString("remarks", taRemarks.getText());
      if (cbSaveLearn.isSelected()) {
        tab.setSavelearn(1);
      } 
      else {
        tab.setSavelearn(0);
      }
      if (tab.errCode == 0) {
        if (tab.putToSink(null)) {
          curr_uniqueid = tab.getUniqueid();
          Globals.project_uniqueid = curr_uniqueid;
          // Runs only after a successful write and uses the id that write returned, so a new
          // record gets its id before the old training data of that id is removed.
          Globals.t4base.deleteLearningCurve(curr_uniqueid);
          Globals.t4base.deleteWeights(curr_uniqueid);
          Globals.t4md.initializeNeuralNetwork(curr_uniqueid);
          Globals.info_message.setText(Globals.message.getMessage("msg0022"));
          // Reloading refreshes the remembered layer sizes and turns the layer-name buttons back
          // on.
          createCurrentData(curr_uniqueid);
        }
        else {
          t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
        }
      } 
      else {
        t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
      }
    } 
    else {
      t4dialog.showException(tab.errCode + "\r\n" + tab.errMess); 
    }
  }


  /**
   * Fires the first site-change event with the current id, which is still null if the form was
   * never saved.
   */
  private void btnReturn_actionPerformed(ActionEvent e) throws Exception {
    Globals.info_message.setText("");
    sclScreen.setVisible(false);
    fireSiteChangeEvent_1(curr_uniqueid);
  }


  /**
   * Writes the given string into the date field.
   */
  public void setGetData(String uniqueid) throws Exception {
    tfDate.setText(uniqueid);
  }


  /**
   * Resets the form to defaults, with today's date formatted by the system date definition and
   * every number set to 0; the layer-name buttons stay off until createCurrentData turns them on
   * for a stored record.
   */
  public void createNewData() throws Exception {
    sclScreen.setVisible(true);
    curr_uniqueid = null;
    tfName.setText("");
    tfDate.setText(Globals.t4d.getDate2String(new Date(), SystemService.getDateDef()));
    tfXLayer.setText("0");
    tfHLayer.setText("0");
    tfYLayer.setText("0");
    tfEpsilon.setText("0");
    lblLearnsteps.setText("0");
    Globals.learn_steps = 0;
    taRemarks.setText("");
    x_number_old = 0;
    y_number_old = 0;
    btnNamesXLayer.setEnabled(false);
    btnNamesYLayer.setEnabled(false);
    cbSaveLearn.setSelected(false);
  }


  /**
   * Turns on the layer-name buttons, shows the site and sets curr_uniqueid before reading, so if
   * the read fails the form keeps its earlier values while the id has already changed.
   */
  public void createCurrentData(String uniqueid) throws Exception {
    super.createCurrentData();
    btnNamesXLayer.setEnabled(true);
    btnNamesYLayer.setEnabled(true);
    sclScreen.setVisible(true);
    curr_uniqueid = uniqueid;
    DbAccessReadProject tab = new DbAccessReadProject(Globals.sysUser, uniqueid, "all", null, null);
    if (tab.errCode == 0) {
      // Cast to int, so any fractional part of the stored size is dropped.
      x_number_old = (int)tab.getXlayer();
      y_number_old = (int)tab.getYlayer();
      tfName.setText(tab.getName());
      tfDate.setText(tab.getFieldAsString("projdate"));
      tfXLayer.setText(tab.getFieldAsString("xlayer"));
      tfHLayer.setText(tab.getFieldAsString("hlayer"));
      tfYLayer.setText(tab.getFieldAsString("ylayer"));
      tfEpsilon.setText(tab.getFieldAsString("epsilon"));
      lblLearnsteps.setText(tab.getFieldAsString("learnsteps"));
      if (tab.getSavelearn() == 1) {
        cbSaveLearn.setSelected(true);
      } 
      else {
        cbSaveLearn.setSelected(false);
      }
      taRemarks.setText(tab.getRemarks());
    } 
    else {
      t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
    }
  }

}

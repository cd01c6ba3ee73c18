/*
 * Builds and runs a Swing edit screen for a single attribute record of the current expert system,
 * together with the list of values that belong to it. The constructor lays out the form, and
 * either createNewData or createCurrentData must then fill it before the screen is shown.
 * curr_uniqueid is shared by every handler: it is null for an unsaved record and holds the record
 * key once one is loaded or saved. Save copies the form into a DbAccessExpAttribute, writes it and
 * reloads the screen, while the return and value buttons hide this screen and hand over through
 * site-change events.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTableModel;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

public class ExpAttributeDataSite extends DataSite
{
  private AWTextField tfName;
  private JLabel lblCodomain;
  private AWCombo cbxCodomain;
  private AWCombo cbxValuetype;
  private JCheckBox cbInitialattribute;

  private JCheckBox cbInitial;
  private JTextArea taQuestion;
  private JLabel lblSentence;
  private JTextArea taShortdescription;
  private JTextArea taDescription;
  private AWTableModel modValueMod;
  private JButton btnNewValue;
  private JButton btnNew;
  private JButton btnSave;
  private JButton btnReturn;

  // local data
  private String curr_uniqueid;

  /**
   * Builds every control with the parent's helpers on a null layout; most helpers place at the
   * running label_line, so the order of calls fixes the vertical order and the manual label_line
   * increments leave room for multi-line areas. Any exception is shown in a dialog and leaves the
   * screen partly built.
   */
  public ExpAttributeDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height)
  {
    // call constructor parent
    super(frame,Globals.fontStandard12);

    try
    {

      label_hight=Globals.label_hight;
      label_width=Globals.label_width;
      label_line_count=24;

      control_hight=Globals.control_hight;
      control_width=Globals.control_width;

      // screen main
      pnlScreen=new JPanel();
      pnlScreen.setBackground(Color.WHITE);
      pnlScreen.setLayout(null);
      pnlScreen.setPreferredSize(new Dimension(600,380));

      // head
      createHead(pnlScreen,Globals.message.getMessage("msg0040"));

      // Used here only to read the field labels from the table definition, so it is created
      // without a record key.
      DbAccessReadExpAttribute tab = new DbAccessReadExpAttribute(Globals.sysUser);
      createLabel(pnlScreen,(String)tab.getDefData("name","label"));
      tfName=createTextField(pnlScreen);

      //with mid
      createLabelMid(pnlScreen,(String)tab.getDefData("initialattribute","label"),420);
      cbInitialattribute=createCheckBox(pnlScreen,490);

      createLabel(pnlScreen,(String)tab.getDefData("codomain","label")+" / "+(String)tab.getDefData("valuetype","label"));
      cbxCodomain=createCombo(pnlScreen,control_column,157);
      // Each listener catches every exception from its handler and shows the call stack in a
      // dialog instead of letting it reach the event thread.
      cbxCodomain.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {try{cbxCodomain_actionPerformed(e);}catch(Exception ex){t4dialog.showException(Tool4Throwable.getCallStackOut(ex));}}});
      cbxValuetype=createCombo(pnlScreen,420,157);
      createLabel(pnlScreen,(String)tab.getDefData("question","label"));
      taQuestion = createTextArea(pnlScreen,380,40);
      // Advances label_line by the question area's height of 40, then places the hint label at
      // control_column on the new line.
      label_line+=40;
      lblSentence = new JLabel(Globals.message.getMessage("msg0044"));
      lblSentence.setBounds(control_column, label_line, label_width, label_hight);
      pnlScreen.add(lblSentence);
      createLabel(pnlScreen,(String)tab.getDefData("adddata","label"));
      taShortdescription = createTextArea(pnlScreen,380,40);
      label_line+=20;
      createLabel(pnlScreen,(String)tab.getDefData("description","label"));
      taDescription = createTextArea(pnlScreen,380,50);
      // table or minor label
      label_line+=30;

      lblCodomain=createLabel(pnlScreen,Globals.message.getMessage("msg0083"));
      // The value table lists codomain rows by their text column in a 380 by 90 area at the
      // current label_line; it starts empty and is filled by createCurrentData.
      modValueMod=createTable("Value",pnlScreen,new DbAccessReadExpCodomain(Globals.sysUser),"text",control_column,label_line,380,90,9,null,null);

      // scroll field if screen to small for all elements
      sclScreen = createScrollPane(pnlScreen,pnl_width-25,pnl_height-45);

      // buttons
      btnNewValue = createButton(pnlScreen,350,450,2,Globals.message.getMessage("msg0045")); // create new value
      // The value buttons are placed at fixed coordinates, so they do not depend on label_line.
      btnNewValue.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {try{btnNewValue_actionPerformed(e);}catch(Exception ex){t4dialog.showException(Tool4Throwable.getCallStackOut(ex));}}});
      btnNew = createButton(pnlScreen,350,490,2,Globals.message.getMessage("msg0006")); // create new attribute
      btnNew.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {try{btnNew_actionPerformed(e);}catch(Exception ex){t4dialog.showException(Tool4Throwable.getCallStackOut(ex));}}});
      btnSave = createButton(pnlScreen,350,530,6,Globals.message.getMessage("msg0008")); // Save
      btnSave.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {try{btnSave_actionPerformed(e);}catch(Exception ex){t4dialog.showException(Tool4Throwable.getCallStackOut(ex));}}});
      btnReturn = createButton(pnlScreen,350,570,5,Globals.message.getMessage("msg0030")); // Return
      btnReturn.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {try{btnReturn_actionPerformed(e);}catch(Exception ex){t4dialog.showException(Tool4Throwable.getCallStackOut(ex));}}});

    }
    catch (Exception ex)
    {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }

  /**
   * Shows the value table, its label and the new-value button only when the selected codomain key
   * equals one fixed key; a null key (no selection) or any other key hides all three together.
   */
  private void cbxCodomain_actionPerformed(ActionEvent e) throws Exception
  {
    // value table only for the codomain with a value list
    if (cbxCodomain.getIndexKey()!=null && cbxCodomain.getIndexKey().equals("-72c8c14d:13cbf89ea6b:-7ffc")==true)
    {
      tableScrollPane.setVisible(true);
      lblCodomain.setVisible(true);
      btnNewValue.setVisible(true);
    }
    else
    {
      tableScrollPane.setVisible(false);
      lblCodomain.setVisible(false);
      btnNewValue.setVisible(false);
    }
  }

  /**
   * Passes null to the second site-change event, meaning no existing value is chosen, whereas
   * callUseFromTable passes the selected value's key.
   */
  private void btnNewValue_actionPerformed(ActionEvent e) throws Exception
  {
    Globals.info_message.setText("");
    // set screen
    sclScreen.setVisible(false);
    fireSiteChangeEvent_2(null);
  }

  /**
   * Discards the form contents without asking and resets to defaults.
   */
  private void btnNew_actionPerformed(ActionEvent e) throws Exception
  {
    Globals.info_message.setText("");
    createNewData();
  }

  /**
   * Reads the stored record for curr_uniqueid, overwrites its fields from the form, writes it back
   * and reloads the screen from the saved key.
   */
  private void btnSave_actionPerformed(ActionEvent e) throws Exception
  {
    // read current data from database
    DbAccessExpAttribute tab = new DbAccessExpAttribute(Globals.sysUser, curr_uniqueid, "all", null, null);
    // Besides 0, an errCode of -19 from the read is accepted and the save goes on; any other code
    // stops here.
    if (tab.errCode != 0 && tab.errCode != -19)
    {
      t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
    }
    else
    {
      // Reset so that the check after the setters reports only errors raised by the setters
      // themselves.
      tab.errCode = 0;
      // get data
      tab.setFieldAsString("name", tfName.getText());
      tab.setCodomain(cbxCodomain.getIndexKey());
      tab.setValuetype(cbxValuetype.getIndexKey());
      // The checkbox is stored as 1 when selected and 0 otherwise; createCurrentData reads it back
      // with the same mapping.
      if (cbInitialattribute.isSelected()==true)
        tab.setInitialattribute(1);
      else
        tab.setInitialattribute(0);

      tab.setFieldAsString("question", taQuestion.getText());
      tab.setFieldAsString("adddata", taShortdescription.getText());
      tab.setFieldAsString("description", taDescription.getText());

      // Links the attribute to the expert system whose key is held in Globals.
      tab.setFieldAsString("idexpsystem", Globals.curr_expsystem_uniqueid_2);

      // write back
      if (tab.errCode != 0)
      {
        t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
        return;
      }
      // putToSink returns false on failure, and errCode and errMess then describe the error; the
      // screen keeps the unsaved input.
      if (!tab.putToSink(null))
      {
        t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
        return;
      }
      Globals.info_message.setText(Globals.message.getMessage("msg0022")); // data saved
      // set current screen
      curr_uniqueid = tab.getUniqueid();
      // Reloads with the key returned by the sink, so a record saved for the first time is edited,
      // not created again, on the next save.
      createCurrentData(curr_uniqueid);
    }
  }

  /**
   * Passes curr_uniqueid to the first site-change event; it is null when the shown record was
   * never saved.
   */
  private void btnReturn_actionPerformed(ActionEvent e) throws Exception
  {
    Globals.info_message.setText("");

    // set screen
    sclScreen.setVisible(false);
    fireSiteChangeEvent_1(curr_uniqueid);
  }


  /**
   * getSelectedRow gives -1 when no row is chosen; only then is the message set and the screen
   * kept visible.
   */
  public void callUseFromTable(String table_name) throws Exception
  {
    // clean message
    Globals.info_message.setText("");

    // selected line
    int select = modValueMod.getSelectedRow();
    if (select > -1)
    {
      // hide screen
      sclScreen.setVisible(false);
      fireSiteChangeEvent_2(modValueMod.getIndexKey());
    }
    else
    {
      Globals.info_message.setText(Globals.message.getMessage("msg0021")); //No entry selected.
    }
  }

  /**
   * Loads the selected value record by its key, deletes it, and reloads the whole attribute so the
   * table no longer shows the row.
   */
  public void callDeleteFromTable(String table_name) throws Exception
  {
    // selected line
    int select = modValueMod.getSelectedRow();
    if (select > -1)
    {
      // get codomain data
      DbAccessExpCodomain val = new DbAccessExpCodomain(Globals.sysUser, modValueMod.getIndexKey(), null, null, null);

      // A failed load is reported and nothing is deleted.
      if (val.errCode == 0)
      {
        // delete
        if (!val.deleteInSink(null))
        {
          t4dialog.showException(val.errCode + "\r\n" + val.errMess);
          return;
        }
        Globals.info_message.setText(Globals.message.getMessage("msg0029")); // line deleted
        // reload to set new data on screen
        createCurrentData(curr_uniqueid);
      }
      else
      {
        t4dialog.showException(val.errCode + "\r\n" + val.errMess);
      }
    }
    else
    {
      Globals.info_message.setText(Globals.message.getMessage("msg0021")); //No entry selected.
    }
  }

  /**
   * Clearing curr_uniqueid makes the next save pass null as the record key to
   * DbAccessExpAttribute.
   */
  public void createNewData() throws Exception
  {
    sclScreen.setVisible(true);
    // default Data
    curr_uniqueid = null;
    tfName.setText("");
    cbInitialattribute.setSelected(false);

    // value combo fill
    if (Globals.curr_expsystem_type==1)
    {
      // Fills both combos from their fixed lists with no preselected entry (null) and leaves them
      // editable.
      Globals.t4md.fillCombo(cbxCodomain,"-72c8c14d:13cbf89ea6b:-8000",false,false,null,true);
      Globals.t4md.fillCombo(cbxValuetype,"-72c8c14d:13cbf89ea6b:-7ffb",false,false,null,true);
      cbInitialattribute.setEnabled(true);
      cbxCodomain.setEnabled(true);
      cbxValuetype.setEnabled(true);
    }
    else if (Globals.curr_expsystem_type==2) // fixed codomain and valuetype
    {
      // Preselects one fixed codomain and one fixed value type and locks the combos and the
      // checkbox, so the user cannot change them for this type.
      Globals.t4md.fillCombo(cbxCodomain,"-72c8c14d:13cbf89ea6b:-8000",false,false,"637bc401:15a408ce90e:-8000",true);
      Globals.t4md.fillCombo(cbxValuetype,"-72c8c14d:13cbf89ea6b:-7ffb",false,false,"-72c8c14d:13cbf89ea6b:-7ffa",true);
      cbInitialattribute.setEnabled(false);
      cbxCodomain.setEnabled(false);
      cbxValuetype.setEnabled(false);
    }
    // The three text areas start with "*" rather than being empty.
    taQuestion.setText("*");
    taShortdescription.setText("*");
    taDescription.setText("*");

    // Stays disabled until createCurrentData loads a stored record and enables it again.
    btnNewValue.setEnabled(false);

    // clear table
    modValueMod.resetKeyList();
  }

  /**
   * Loads the attribute by uniqueid into the form and fills the value table with its codomain
   * rows; on a read error the form keeps its old contents and only the error is shown.
   */
  public void createCurrentData(String uniqueid) throws Exception
  {
    super.createCurrentData();

    sclScreen.setVisible(true);

    curr_uniqueid = uniqueid;
    // Enabled before the read, so it stays enabled even when the load fails.
    btnNewValue.setEnabled(true);

    DbAccessReadExpAttribute tab = new DbAccessReadExpAttribute(Globals.sysUser, uniqueid, "all", null, null);
    if (tab.errCode==0)
    {
      tfName.setText(tab.getName());
      // fill combo
      Globals.t4md.fillCombo(cbxCodomain,"-72c8c14d:13cbf89ea6b:-8000",false,false,tab.getCodomain(),true); // codomain
      Globals.t4md.fillCombo(cbxValuetype,"-72c8c14d:13cbf89ea6b:-7ffb",false,false,tab.getValuetype(),true); // valuetype
      // selected
      if (tab.getInitialattribute()==1)
        cbInitialattribute.setSelected(true);
      else
        cbInitialattribute.setSelected(false);
      // Same locking rule as createNewData, so a loaded record shows the same editable state as a
      // new one of the same type.
      if (Globals.curr_expsystem_type==1)
      {
        cbInitialattribute.setEnabled(true);
        cbxCodomain.setEnabled(true);
        cbxValuetype.setEnabled(true);
      }
      else if (Globals.curr_expsystem_type==2)
      {
        cbInitialattribute.setEnabled(false);
        cbxCodomain.setEnabled(false);
        cbxValuetype.setEnabled(false);
      }

      taQuestion.setText(tab.getQuestion());
      taShortdescription.setText(tab.getAdddata());
      taDescription.setText(tab.getDescription());

      // read table with Value data
      DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
      // Selects codomain rows whose idexpattribute equals uniqueid, sorted by text ascending;
      // uniqueid is concatenated into the where clause as a quoted literal.
      ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "ExpCodomain","text",null,null,"idexpattribute='"+uniqueid+"'","text ASC","expertanddecision");
      // Clearing first stops rows from piling up when the screen is reloaded after a save or
      // delete.
      modValueMod.resetKeyList();
      DbAccessReadExpCodomain val;
      int len = tabs.size();
      for (int ndx=0;ndx<len;ndx++)
      {
        val=(DbAccessReadExpCodomain)tabs.get(ndx);
        if (tab.errCode==0)
        {
          // Keys are added in the same order as rows, so getIndexKey for the selected row returns
          // that row's value key; only the first of the three columns gets text.
          modValueMod.addKey(val.getUniqueid()); // key
          Object[] row = new Object[3];
          row[0]=val.getText(); // description
          row[1]=""; // data
          row[2]="";
          modValueMod.addRow(row);
        }
      }
    }
    else
    {
      t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
    }
  }

}

/*
 * Edits the list of values of one variable: the variable's name, a field for a new value and a
 * table of existing values in their stored sort order. createCurrentData(uniqueid) reads the
 * variable's values and fills the table, and every button calls it again after it changes
 * something. Save adds a value at the end of the order. Up and down swap the sort numbers of two
 * neighbouring records, delete removes the selected record, and return hides the screen and sends
 * the project id on with a site change. setVarName and createCurrentData must be called before the
 * buttons are used, because they set the ids the buttons depend on.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.controls.AWTableModel;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadVarValue;
import n4e.netanddecision.dbaccess.DbAccessVarValue;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class VariableValueDataSite
extends DataSite {

    private JLabel lblVarName;
    private AWTextField tfValue;

    /**
     * Table model whose key list is kept in the same order as its rows, so getKeyNumber(ndx) gives
     * the record id of row ndx.
     */
    private AWTableModel modValueMod;
    private JLabel lblTableRows;
    private JButton btnRowUp;
    private JButton btnRowDown;
    private JButton btnSave;
    private JButton btnReturn;

    /**
     * Loader that reads the value records shown in the table.
     */
    private DatabaseDatasetLoader dsl;
    /**
     * Set by createCurrentData; every button uses it to filter, save and reload values.
     */
    private String variable_uniqueid;
    /**
     * Set by setVarName and passed back when the screen returns.
     */
    private String project_uniqueid;

    public VariableValueDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
        super(frame, Globals.fontStandard12);
        try {
            dsl = new DatabaseDatasetLoader();

            label_hight = Globals.label_height;
            label_width = Globals.label_width;
            label_line_count = 24;
            control_hight = Globals.control_height;
            control_width = Globals.control_width;

            pnlScreen = new JPanel();
            pnlScreen.setBackground(Color.WHITE);
            pnlScreen.setLayout(null);
            pnlScreen.setPreferredSize(new Dimension(600, 340));

            createHead(pnlScreen, Globals.message.getMessage("msg0050"));
            // Used here only to supply the label text of the value field.
            DbAccessReadVarValue tab = new DbAccessReadVarValue(Globals.sysUser);
            createLabel(pnlScreen, Globals.message.getMessage("msg0046"));
            lblVarName  = createLabelField(pnlScreen, control_column,
                    control_width, false);
            createLabel(pnlScreen, tab.getDefData("value", "label"));
            tfValue = createTextField(pnlScreen);

            createSeparator(pnlScreen, 550);
            // Moves the layout cursor 30 pixels down so that the table starts below the separator.
            label_line += 30;

            int fac = 150;
            int[] column_len = new int[1];
            // The single column gets 93.75% of the panel width minus 150; for example, a width of
            // 640 gives 600 - 150 = 450.
            column_len[0] = (int)(pnl_width * 0.9375) - fac;
            Hashtable column_width = t4dialog.createColumnWidthTable(column_len);
            modValueMod = createTable("Condition", pnlScreen,
                    new DbAccessReadVarValue(Globals.sysUser), "value",
                    20, label_line, 570, 0, 160, 0, 1, null, column_width, null, Globals.fontStandard12);
            lblTableRows = new JLabel("");
            lblTableRows.setFont(Globals.fontStandard12);
            lblTableRows.setBounds(20, 300, 100, label_hight);
            pnlScreen.add(lblTableRows);

            sclScreen = createScrollPane(pnlScreen, pnl_width - 30, pnl_height - 50);

            btnRowUp = createButton(pnlScreen, 300, 450, 12, Globals.message.getMessage("msg0079"));
            btnRowUp.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        try {
                            btnRowUp_actionPerformed(ev);
                        }
                        catch (Exception ex) {
                           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                        }
                    }
                });
            // Both move buttons stay disabled until createCurrentData loads at least one row.
            btnRowUp.setEnabled(false);
            btnRowDown = createButton(pnlScreen, 300, 490, 13, Globals.message.getMessage("msg0080"));
            btnRowDown.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        try {
                            btnRowDown_actionPerformed(ev);
                        }
                        catch (Exception ex) {
                           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                        }
                    }
                });
            btnRowDown.setEnabled(false);

            btnSave = createButton(pnlScreen, 300, 530, 6, Globals.message.getMessage("msg0008"));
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
            btnReturn = createButton(pnlScreen, 300, 570, 5, Globals.message.getMessage("msg0030"));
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
        }
        catch(Exception ex) {
           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }

    public void setVarName(String name, String proj_uid) {
        lblVarName.setText(name);
        project_uniqueid = proj_uid;
    }

    /**
     * Moves the selected row in the table up.
     * The associated records remain the same, only the sort column
     * gets swapped.
     */
    private void btnRowUp_actionPerformed(ActionEvent e)
    throws Exception {
        Globals.info_message.setText("");
        int ndx = modValueMod.getSelectedRow();
        // -1 means no row is selected, and the user is asked to select one.
        if (ndx == -1) {
            Globals.info_message.setText(Globals.message.getMessage("msg0021"));
            return;
        }
        // The top row cannot move up, so the click is ignored.
        if (ndx == 0) {
            return;
        }
        String uniqueid_from = modValueMod.getKeyNumber(ndx);
        String uniqueid_to = modValueMod.getKeyNumber(ndx - 1);
        DbAccessVarValue value_from = new DbAccessVarValue(Globals.sysUser, uniqueid_from, "sort", null, null);
        DbAccessVarValue value_to = new DbAccessVarValue(Globals.sysUser, uniqueid_to, "sort", null, null);
        // Only the sort values are swapped; for example, sort values 3 and 2 become 2 and 3, and
        // the value texts stay with their records.
        long temp_num = value_from.getSort();
        value_from.setSort(value_to.getSort());
        value_to.setSort(temp_num);
        // Each write is checked on its own; a failure is shown in a dialog and the other write and
        // the reload still run.
        if (! value_from.putToSink(null)) {
            t4dialog.showException("from "+value_from.errCode+"\r\n"+value_from.errMess);
        }
        if (! value_to.putToSink(null)) {
            t4dialog.showException("to "+value_to.errCode+"\r\n"+value_to.errMess);
        }
        // The reload rebuilds the table in its new order, and the moved record is then selected
        // again by its key, so the selection follows it.
        createCurrentData(variable_uniqueid);
        modValueMod.setIndexKey(uniqueid_from);
    }

    /**
     * Moves the selected row in the table down.
     * Corresponding to moving up.
     */
    private void btnRowDown_actionPerformed(ActionEvent e)
    throws Exception {
        Globals.info_message.setText("");
        int ndx = modValueMod.getSelectedRow();
        if (ndx == -1) {
            Globals.info_message.setText(Globals.message.getMessage("msg0021"));
            return;
        }
        // The last row cannot move down, so the click is ignored.
        if (ndx == modValueMod.getLastRow()) {
            return;
        }
        String uniqueid_from = modValueMod.getKeyNumber(ndx);
        String uniqueid_to = modValueMod.getKeyNumber(ndx + 1);
        DbAccessVarValue value_from = new DbAccessVarValue(Globals.sysUser, uniqueid_from, "sort", null, null);
        DbAccessVarValue value_to = new DbAccessVarValue(Globals.sysUser, uniqueid_to, "sort", null, null);
        long temp_num = value_from.getSort();
        value_from.setSort(value_to.getSort());
        value_to.setSort(temp_num);
        if (! value_from.putToSink(null)) {
            t4dialog.showException("from "+value_from.errCode+"\r\n"+value_from.errMess);
        }
        if (! value_to.putToSink(null)) {
            t4dialog.showException("to "+value_to.errCode+"\r\n"+value_to.errMess);
        }
        createCurrentData(variable_uniqueid);
        modValueMod.setIndexKey(uniqueid_from);
    }

    /**
     * Saves the entry to the database.
     * Afterwards, the display is refreshed.
     * If there is an error, a window is output.
     */
    private void btnSave_actionPerformed(ActionEvent e)
    throws Exception {
        DbAccessVarValue tab = new DbAccessVarValue(Globals.sysUser, null, "all", null, null);
        // These three error codes are all accepted for a new record, and errCode is reset to 0
        // before the fields are filled.
        if ((tab.errCode == 0) || (tab.errCode == -19) || (tab.errCode == -17)) {
            // One more than the variable's current highest count, so the new value appears at the
            // end; with 4 values it gets sort 5.
            long sort = Globals.t4base.getMaxNumberOfValues(variable_uniqueid)+1;
            tab.errCode = 0;
            tab.setSort(sort);
            tab.setValue(tfValue.getText());
            tab.setFieldAsString("idvarname", variable_uniqueid);
            if (! tab.putToSink(null)) {
                // On a failed write the method returns without reloading, so the typed text stays
                // in the field.
                t4dialog.showException(tab.errCode+"\r\n"+tab.errMess, false);
                return;
            }
            Globals.info_message.setText(Globals.message.getMessage("msg0022"));
            createCurrentData(variable_uniqueid);
        }
        else {
            t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
        }
    }

    /**
     * Hides this screen and switches the display back to the project's site.
     */
    private void btnReturn_actionPerformed(ActionEvent e)
    throws Exception {
        Globals.info_message.setText("");
        sclScreen.setVisible(false);

        // Sends the stored project id on so that the project's site can be shown again.
        fireSiteChangeEvent_1(project_uniqueid);
    }

    /**
     * Deletes the selected table entry.
     */
    public void callDeleteFromTable(String table_name)
    throws Exception {
        int select = modValueMod.getSelectedRow();
        // With no row selected, the user is asked to select one and nothing is deleted.
        if (select > - 1) {
            // The record is read by the model's index key; it is deleted only if it was read with
            // errCode 0.
            DbAccessVarValue val = new DbAccessVarValue(Globals.sysUser, modValueMod.getIndexKey(), null, null, null);
            if (val.errCode == 0) {
                if (! val.deleteInSink(null)) {
                    t4dialog.showException(val.errCode+"\r\n"+val.errMess);
                    return;
                }
                Globals.info_message.setText(Globals.message.getMessage("msg0029"));
                // The table is reloaded so that the deleted row disappears and the row count is
                // updated.
                createCurrentData(variable_uniqueid);
            }
            else {
                t4dialog.showException(val.errCode+"\r\n"+val.errMess);
            }
        }
        else {
            Globals.info_message.setText(Globals.message.getMessage("msg0021"));
        }
    }

    /**
     * Before switching to the screen, the data is read from the database and displayed.
     */
    public void createCurrentData(String uniqueid)
    throws Exception {
        super.createCurrentData();
        sclScreen.setVisible(true);

        // The id is kept because the buttons use it later to reload the list.
        variable_uniqueid = uniqueid;
        tfValue.setText("");
        // The filter is built into the where clause from the variable id. Values are sorted by
        // sort in ascending order, so row positions follow sort order, which the up and down
        // buttons rely on.
        ArrayList values = dsl.getDataSetRead(Globals.sysUser, "VarValue",
                "value", null, null,
                "idvarname='"+variable_uniqueid+"'", "sort ASC", "netanddecision");

        // The key list is cleared so that the keys added below match the rows added below.
        modValueMod.resetKeyList();
        Object[] row;
        DbAccessReadVarValue val;
        int len = values.size();
        // The buttons are only enabled here; an empty result leaves them as they were.
        if (len > 0) {
            btnRowUp.setEnabled(true);
            btnRowDown.setEnabled(true);
        }
        for (int ndx = 0; ndx < len; ndx++) {
            val = (DbAccessReadVarValue)values.get(ndx);
            // Records with a nonzero errCode are skipped for both the key and the row, so the two
            // lists stay aligned.
            if (val.errCode == 0) {
                modValueMod.addKey(val.getUniqueid());
                row = new Object[2];
                row[0] = val.getValue();
                // The second column of each row is always left empty.
                row[1] = "";
                modValueMod.addRow(row);
            }
        }
        // The count shown is the model's row count after loading.
        lblTableRows.setText(Globals.message.getMessage("msg0031")+modValueMod.getRowCount());
    }

}

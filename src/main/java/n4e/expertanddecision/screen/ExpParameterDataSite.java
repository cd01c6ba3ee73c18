/*
 * Builds a Swing screen that lists the expert system's goal stack and the attribute values in its
 * context list, and lets the user store those values in the database or remove the stored ones.
 * The constructor lays out a goal table, an attribute table and two buttons that start disabled.
 * createCurrentData fills both tables from the global expert-system objects and rebuilds
 * val_index, so it must run before callDeleteFromTable. Saving first clears the project's stored
 * attributes, then writes one result-attribute row per context key and one result-value row per
 * context entry. Each value row is linked to its attribute row by that row's unique id.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

import n4e.core.controls.AWButton;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.list.Context;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.core.tool.comparision.KeyElement;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessResultAtt;
import n4e.expertanddecision.dbaccess.DbAccessResultValue;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

public class ExpParameterDataSite extends DataSite {

	private AWTableModel modGoalMod;
	private AWTableModel modContextMod;

	private AWButton btnSave;
	private AWButton btnDelete;

	/**
	 * Runs parallel to the attribute table rows: entry n is the position, within its attribute's
	 * context list, of the value shown in row n. For example, if attribute A has two values and B
	 * has one, the rows are A0, A1, B0 and this list is [0, 1, 0].
	 */
	private ArrayList val_index;
	
	private DatabaseDatasetLoader dsl;

	/**
	 * The layout is null, so every control is placed at an absolute position, and label_line acts
	 * as a vertical cursor that moves down between controls. Any exception raised while building
	 * is shown in a dialog instead of being thrown, which can leave the screen only partly built.
	 */
	public ExpParameterDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
		super(frame, Globals.fontStandard12);
		try {
			dsl = new DatabaseDatasetLoader();
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.white);
			pnlScreen.setLayout(null);

			pnlScreen.setPreferredSize(new Dimension(630, 405));
			createHead(pnlScreen, Globals.message.getMessage("msg0064"));

			control_column = 160;

			createLabel(pnlScreen, Globals.message.getMessage("msg0065"));
			modGoalMod = createTable("Goal", pnlScreen, null, Globals.message.getMessage("msg0040"), control_column, label_line, 440, (int) (pnl_height / 4.36), 18, null, null);

			// The cursor moves down by the goal table's height and then back up by roughly half of
			// it. With pnl_height 500 it moves down 114 and up 58, a net of 56.
			label_line += (int) (pnl_height / 4.36);
			label_line -= (int) (pnl_height / 8.5);

			createLabel(pnlScreen, Globals.message.getMessage("msg0066"));

			label_line += 30;
			// These widths are for the two columns of the attribute table, the name and the value.
			Hashtable column_width = t4dialog.createColumnWidthTable("290,260");
			modContextMod = createTable("Attribute", pnlScreen, null, Globals.message.getMessage("msg0040") + "," + Globals.message.getMessage("msg0067"), label_column, label_line, 580, pnl_height / 3, 18, null, column_width);

			btnSave = createButton(pnlScreen, pnl_height, 100, pnl_width, 120, 6, Globals.message.getMessage("msg0008"));
			btnSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnSave_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			// Both buttons stay disabled until one of the enableButtons methods turns them on.
			btnSave.setEnabled(false);

			btnDelete = createButton(pnlScreen, pnl_height, 100, pnl_width, 80, 1, Globals.message.getMessage("msg0009"));
			btnDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnDelete_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			btnDelete.setEnabled(false);
			
			sclScreen = createScrollPane(pnlScreen, pnl_width - 60, pnl_height - 40);

		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	// *** BEGINN EVENTS ****************************************************************************************
	
	private void btnSave_actionPerformed(ActionEvent e) throws Exception
	{
		// Only a dialog result of 0 lets the save continue; any other result returns before
		// anything is deleted.
		int val = t4dialog.showDialog(Globals.message.getMessage("msg0075"));		
		if(val != 0)
			return;
		
		// The project's stored attributes are removed first, so saving again does not pile up
		// rows. If that removal fails, nothing is written.
		if(!Globals.t4base.deleteAllAttributes(Globals.curr_project_uniqueid))
			return;

		// keys stays null when the type is neither of the two, or when it is stochastic but t4exps
		// is null. In that case the loop is skipped and only the success message is shown.
		Enumeration<String> keys = null;
		if(Globals.curr_expsystem_type == Globals.DETERMINISTIC) 
			keys = Globals.t4ex.getContextList().keys();
		else if(Globals.curr_expsystem_type == Globals.STOCHASTIC && Globals.t4exps != null) 
			keys = Globals.t4exps.getContextList().keys();
		
		while(keys != null && keys.hasMoreElements()) {
			String att_id = keys.nextElement();

		// insert satz in expresultatt
		DbAccessResultAtt ratt = new DbAccessResultAtt(Globals.sysUser, null, null, "idexpattribute;idproject", null);
		// After an empty record object is built, codes -19 and -17 are accepted. Any other code is
		// shown, but the save still goes on.
		if((ratt.errCode != -19) && (ratt.errCode != -17))
			t4dialog.showException(ratt.errCode + "\r\n" + ratt.errMess);
		
		ratt.setFieldAsString("idexpattribute", att_id);
		ratt.setFieldAsString("idproject", Globals.curr_project_uniqueid);
		// If a write fails, the save stops, and any rows written before it stay in the database.
		if(!ratt.putToSink(null))
		{
			t4dialog.showException(ratt.errCode + "\r\n" + ratt.errMess);
			return;
		}
		
		// insert in expresultvalue
		ArrayList values = null;
		if(Globals.curr_expsystem_type == Globals.DETERMINISTIC) 
			values = (ArrayList) Globals.t4ex.getContextList().get(att_id);
		else if(Globals.curr_expsystem_type == Globals.STOCHASTIC) 
			values = (ArrayList) Globals.t4exps.getContextList().get(att_id);
		
		int len = values.size();
		for(int ndx = 0; ndx < len; ndx++) {
			Context con = (Context)values.get(ndx);
			String  value = con.value;
		
		// A failed attribute lookup ends the save at this point.
		DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, att_id, "codomain", null, null);
		if(att.errCode != 0)
		{
			t4dialog.showException(att.errCode + "\r\n" + att.errMess);
			return;
		}

		DbAccessResultValue rval = new DbAccessResultValue(Globals.sysUser, null, "all", "idresultatt", null);
		if((rval.errCode != -19) && (rval.errCode != -17))
			t4dialog.showException(rval.errCode + "\r\n" + rval.errMess);

		rval.setValue(value);
		rval.setRuleno(con.rule);
		// The value row refers to the attribute row written just above, by the unique id that row
		// has after putToSink.
		rval.setFieldAsString("idresultatt", ratt.getUniqueid());
		if(!rval.putToSink(null))
		{
			t4dialog.showException(rval.errCode + "\r\n" + rval.errMess);
			return;
		}
		}
		}
		// The message is reached only when every write succeeded or there was nothing to write.
		Globals.info_message.setText(Globals.message.getMessage("msg0077"));
	}
	
	private void btnDelete_actionPerformed(ActionEvent e) throws Exception
	{
		int val = t4dialog.showDialog(Globals.message.getMessage("msg0076"));		
		if(val != 0)
			return;

		// Only the stored rows are removed; the in-memory context list and the tables on screen
		// stay as they are.
		if(!Globals.t4base.deleteAllAttributes(Globals.curr_project_uniqueid))
			return;
		Globals.info_message.setText(Globals.message.getMessage("msg0078"));
	}
	
	public void callUseFromTable(String table_name) throws Exception
	{
		Globals.info_message.setText("");
		
		int select = modContextMod.getSelectedRow();
		if(select > -1)
		{
			// The key of the selected row is the attribute id that createCurrentData added for
			// that row.
			fireSiteChangeEvent_1(modContextMod.getIndexKey());
		} else
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
	}

	public void callDeleteFromTable(String table_name) throws Exception
	{
		Globals.info_message.setText("");
		
		int select = modContextMod.getSelectedRow();
		if(select > -1)
		{
			String att_uid = modContextMod.getIndexKey();

			ArrayList values = (ArrayList) Globals.t4ex.getContextList().get(att_uid);
			int len = values.size();
			// If the attribute has a single value, its whole key is dropped. Otherwise val_index
			// turns the table row into the position within the value list.
			if(len == 1) 
				Globals.t4ex.getContextList().remove(att_uid);
			else {
				int ndx = (int) val_index.get(select);
				values.remove(ndx);
			}
			
			// Redrawing rebuilds both the rows and val_index, so the row numbers stay matched to
			// the positions after the removal.
			createCurrentData(null);
		} else
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
	}
	
	// *** ENDE EVENTS ****************************************************************************************

	public void enableButtons() throws Exception
	{
		btnSave.setEnabled(true);
		btnDelete.setEnabled(true);
	}

	public void enableButtons(boolean enable) throws Exception
	{
		btnSave.setEnabled(enable);
		btnDelete.setEnabled(enable);
	}
	
	public void createCurrentData(String uniqueid) throws Exception
	{
		super.createCurrentData();

		// Ziele
		modGoalMod.resetKeyList();
		
		ArrayList goal = Globals.t4ex.getGoalStack();
		int len = goal.size();
		// The loop runs backwards, so the last element of the goal stack appears in the first row.
		for(int ndx = len - 1; ndx >= 0; ndx--) {
			String att_id = (String) goal.get(ndx);
			DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, att_id, "name", null, null);			
			if(att.errCode != 0)
			{
				t4dialog.showException(att.errCode + "\r\n" + att.errMess);
				return;
			}
			
			// A key is added before each row so the key list stays in step with the rows.
			modGoalMod.addKey(att_id);
			Object[] row = new Object[3];
			row[0] = att.getName();
			row[1] = "";
			row[2] = "";
			modGoalMod.addRow(row);
		}
		
		// Attribute
		ArrayList to_sort = new ArrayList();
		modContextMod.resetKeyList();
		
		Enumeration<String> keys = null;
		if(Globals.curr_expsystem_type == Globals.DETERMINISTIC) 
			keys = Globals.t4ex.getContextList().keys();
		else if(Globals.curr_expsystem_type == Globals.STOCHASTIC && Globals.t4exps != null) 
			keys = Globals.t4exps.getContextList().keys();
			
		while((keys != null) && (keys.hasMoreElements())) {
			String att_id = keys.nextElement();
			// The error code is not checked here; the second lookup below checks it for each
			// attribute.
			DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, att_id, "name", null, null);
			KeyElement ele = new KeyElement(att.getName(), att_id);
			to_sort.add(ele);
		}
		to_sort = Globals.t4a.sortArray(to_sort);
		
		val_index = new ArrayList();
		len = to_sort.size();
		for(int ndx = 0; ndx < len; ndx++) {
			KeyElement ele = (KeyElement)to_sort.get(ndx);
			String att_id = ele.getValue();
			DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, att_id, "name,codomain", null, null);
			if(att.errCode != 0)
			{
				t4dialog.showException(att.errCode + "\r\n" + att.errMess);
				return;
			}
			
			ArrayList values = null;
			if(Globals.curr_expsystem_type == Globals.DETERMINISTIC) 
				values = (ArrayList) Globals.t4ex.getContextList().get(att_id);
			else if(Globals.curr_expsystem_type == Globals.STOCHASTIC) 
				values = (ArrayList) Globals.t4exps.getContextList().get(att_id);
			
			int len2 = values.size();
			for(int ndx2 = 0; ndx2 < len2; ndx2++) {
				// One index entry is added per value row, in the same order as addRow, which keeps
				// val_index matched to the table.
				val_index.add(ndx2);
				
				Context con = (Context)values.get(ndx2);
				String value = con.value;
				// for this codomain the stored value is a codomain id; show its text instead
				if(att.getCodomain().equals("-72c8c14d:13cbf89ea6b:-7ffc") && (Globals.curr_expsystem_type == Globals.DETERMINISTIC)) {
					DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser, value, "text", null, null);			
					if(cod.errCode != 0)
					{
						t4dialog.showException(cod.errCode + "\r\n" + cod.errMess);
						return;
					}
			
					value = cod.getText();
				}

				// A rule number of zero or more is added in parentheses: value "high" with rule 3
				// becomes "high (3)", while rule -1 leaves just "high".
				value += (con.rule > -1 ? " (" + con.rule + ")" : "");
				// The same attribute id is added once for each of its value rows, so getIndexKey
				// returns the attribute id for any of those rows.
				modContextMod.addKey(att_id);
				Object[] row = new Object[4];
				row[0] = att.getName();
				row[1] = value;
				row[2] = "";
				row[3] = "";
				modContextMod.addRow(row);
			}
		}
	}
}

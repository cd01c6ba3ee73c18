/*
 * Lists the attributes of the expert system in Globals.curr_expsystem_uniqueid_2 in a four-column
 * table with a row-count label. Navigation goes out through fireSiteChangeEvent_1, with null from
 * the New button and the selected row's key from callUseFromTable. Selecting a row also stores its
 * key in Globals.curr_attribute_uniqueid. Deleting removes the attribute's codomain values first,
 * then the attribute, then reloads the list. The New button starts disabled and is switched only
 * through enableButtons.
 */
package n4e.expertanddecision.screen;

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
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

// Standard List Site

public class ExpAttributeListSite extends DataSite {

	private AWTableModel modExpAttributeMod;
	
	private JLabel lblTableRows;
	
	private AWButton btnNew;

	private String index_uniqueid;
	
	/**
	 * Kept so the row-count label and New button can be placed relative to the panel's size.
	 */
	private int pnl_width;
	private int pnl_height;

	public ExpAttributeListSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
		super(frame, Globals.fontStandard12);
		try {

			this.label_hight = Globals.label_hight;
			this.label_width = Globals.label_width;

			this.control_hight = Globals.control_hight;
			this.control_width = Globals.control_width;
			
			this.pnl_width = pnl_width;
			this.pnl_height = pnl_height;

			this.pnlScreen = this.createPanel(pnl_width - 25, pnl_height - 45);

			this.createHead(this.pnlScreen, Globals.message.getMessage("msg0035")); // Expert Attributes
			
			// Column widths are fixed fractions of the panel width minus 37; at a width of 1280
			// that gives 463, 223, 163 and 123.
			int fac = 37;
			int[] column_len = new int[4]; 
			column_len[0] = (int) (pnl_width*0.390625)-fac;
			column_len[1] = (int) (pnl_width*0.203125)-fac;
			column_len[2] = (int) (pnl_width*0.15625)-fac;
			column_len[3] = (int) (pnl_width*0.125)-fac;
			Hashtable column_width = t4dialog.createColumnWidthTable(column_len);

			this.modExpAttributeMod = this.createTable("ExpAttribute", 
					this.pnlScreen, 
					new DbAccessReadExpAttribute(Globals.sysUser), 
					"name,codomain,valuetype,initialattribute", 
					20,
					40,
					pnl_width,
					90,
					pnl_height,
					140,
					9, 
					null,
					column_width,
					null,
					Globals.fontStandard12					
					);

			// Selecting a row publishes its key globally; when the selection is cleared (-1) the
			// earlier key stays in Globals.
			this.modExpAttributeMod.getTable().getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
				        public void valueChanged(ListSelectionEvent e) {
				        	try {
				        		int select = modExpAttributeMod.getSelectedRow();
								if (select >-1) {
									Globals.curr_attribute_uniqueid = modExpAttributeMod.getIndexKey();
								}
							} catch (Exception ex) {
								t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
							}
				        }
			});			
			
			
			this.lblTableRows = new JLabel("");
			this.lblTableRows.setFont(Globals.fontStandard12);
			// Placed 90 above the given height; calcDimension recomputes the same offset on
			// resize.
			this.lblTableRows.setBounds(20, this.pnl_height-90, 100,this.label_hight);
			this.pnlScreen.add(this.lblTableRows);
			
			this.btnNew = createButton(
					this.pnlScreen,
					this.pnl_height,
					90,
					this.pnl_width,
					100,
					2,
					Globals.message.getMessage("msg0006")); // New
			
			this.btnNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
					  btnNew_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			
			// Stays disabled until enableButtons(true) is called.
			this.btnNew.setEnabled(false);
			
			// The first fill; it stays empty when no expert system is selected.
			this.createCurrentData(null);
			
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * Re-lays out on resize: the panel becomes 45 narrower and 65 shorter than the area, and the
	 * button and row label are moved to match.
	 */
	public void calcDimension(int width, int height) {
		super.calcDimension(width, height);
		this.pnlScreen.setBounds(10, 10, width - 45, height - 65);
		this.btnNew.calcDimension(width, height);
		this.lblTableRows.setBounds(20, height-90, 100,this.label_hight);
	}
	
	private void btnNew_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		fireSiteChangeEvent_1(null);
	}
	
	public void callUseFromTable(String table_name) throws Exception {
		Globals.info_message.setText("");

		int select = this.modExpAttributeMod.getSelectedRow();
		if (select > -1) {
			fireSiteChangeEvent_1(this.modExpAttributeMod.getIndexKey());
		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021")); // No Selection
		}
	}
	
	/**
	 * Codomain values that reference the selected attribute are deleted one by one first; the
	 * first error stops the run, with earlier values already deleted and the attribute kept.
	 */
	public void callDeleteFromTable(String table_name) throws Exception {

		int select = this.modExpAttributeMod.getSelectedRow();
		if (select > -1) {
			
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			ArrayList cods = dsl.getDataSet(Globals.sysUser, 
					"ExpCodomain",
					null, 
					null, 
					null, 
					"idexpattribute=\'" + this.modExpAttributeMod.getIndexKey() +"\'",
					null, 
					"expertanddecision");
			
			int len = cods.size();
			for (int ndx=0;ndx<len;ndx++) {
				DbAccessExpCodomain cod = (DbAccessExpCodomain) cods.get(ndx);
				if (cod.errCode!=0) {
					this.t4dialog.showException("" + cod.errCode + "\r\n" + cod.errMess);
					return;
				}
				
				if (!cod.deleteInSink(null)) {
					this.t4dialog.showException("" + cod.errCode + "\r\n" + cod.errMess);
					return;
				}
			}
			
			// Only after all its values are gone is the attribute itself deleted; on success the
			// list is reloaded with no selection.
			DbAccessExpAttribute tab = new DbAccessExpAttribute(Globals.sysUser, this.modExpAttributeMod.getIndexKey(), null, null, null);
			if (tab.errCode == 0) {
				if (!tab.deleteInSink(null)) {
					this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess);
					return;
				}
			
				Globals.info_message.setText(Globals.message.getMessage("msg0029"));  // Deleted
				
				this.createCurrentData(null);
				return;
			}
			
			this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess);

		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));  // No Selection
		}
	}
	
	public void enableButtons(boolean enable) throws Exception {
		this.btnNew.setEnabled(enable);
	}
	
	/**
	 * Reloads the whole table. The key list is cleared before the early return for a missing
	 * expert system, and in that case the row-count label is not updated.
	 */
	public void createCurrentData(String uniqueid) throws Exception {
		super.createCurrentData();
		
		this.index_uniqueid = uniqueid;
		
		this.modExpAttributeMod.resetKeyList();
		
		if (Globals.curr_expsystem_uniqueid_2 == null) return;

		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
		
		ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, 
				"ExpAttribute",
				"name,codomain,valuetype,initialattribute",
				null, 
				null, 
				"idexpsystem=\'"+Globals.curr_expsystem_uniqueid_2+"\'",
				"name ASC",
				"expertanddecision");
		
		// Each row has six cells, the four listed columns plus two empty ones; keys and rows are
		// added only for records without error, so they stay aligned.
		int len = tabs.size();
		for (int ndx=0;ndx<len;ndx++) {
			DbAccessReadExpAttribute tab = (DbAccessReadExpAttribute) tabs.get(ndx);
			if (tab.errCode==0) {
				this.modExpAttributeMod.addKey(tab.getUniqueid());
				Object[] row = new Object[6];
				row[0] = tab.getFieldAsString("name");
				row[1] = tab.getFieldAsString("codomain");
				row[2] = tab.getFieldAsString("valuetype");
				row[3] = tab.getFieldAsString("initialattribute");
				row[4] = "";
				row[5] = "";
				this.modExpAttributeMod.addRow(row);
			}
		}
		
		// The label shows message msg0031 followed directly by the number of rows loaded.
		this.lblTableRows.setText(Globals.message.getMessage("msg0031") + this.modExpAttributeMod.getRowCount());
		
	}
}

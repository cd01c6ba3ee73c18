/*
 * Shows every stored project as a table, newest project date first, and makes the selected row the
 * current project for the rest of the main window. The constructor builds the panel, table,
 * row-count label and "new" button, then fills the table through createCurrentData. Selecting a
 * row reads that project and its linked expert system into Globals and refreshes or disables the
 * expert system data sites. The "new" button and callUseFromTable hand control to the registered
 * data site through fireSiteChangeEvent_1, with null for a new project or the selected key for an
 * existing one. callDeleteFromTable removes the project and its attributes, then reloads the
 * table.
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
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessProject;
import n4e.expertanddecision.dbaccess.DbAccessReadProject;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/**
 * Class ProjectListSite.
 *
 */
public class ProjectListSite extends DataSite  {
	
	/** The modProjectMod. */
	private AWTableModel modProjectMod;
	
	/** The table rows. */
	private JLabel lblTableRows;

	/** The btn new. */
	private AWButton btnNew;
	
	/** The index uniqueid. */
	private String index_uniqueid;
	
	/** The pnl width. */
	private int pnl_width;
	
	/** The pnl height. */
	private int pnl_height;
	
	/**
	 * Constructor.
	 *
	 * @param ead
	 *            expertanddecision UI
	 * @param pnl_width
	 *            width of panel
	 * @param pnl_height
	 *            height of panel
	 */
	public ProjectListSite(ExpertAndDecision ead, int pnl_width,
			int pnl_height) {

		super(ead, Globals.fontStandard12);
		try {
			// + properties of site
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			this.pnl_width = pnl_width;
			this.pnl_height = pnl_height;

			// The panel is 25 pixels narrower and 45 pixels lower than the site, the same offsets
			// calcDimension applies on resize.
			pnlScreen = createPanel(pnl_width - 25, pnl_height - 45);
			createHead(pnlScreen, Globals.message.getMessage("msg0048"));

			int fac = 75;
			int[] column_len = new int[2];
			// Column widths are fixed fractions of the panel width less 75; for a width of 620
			// they come to 164 - 75 = 89 and 387 - 75 = 312 pixels.
			column_len[0] = (int) (pnl_width * 0.265625) - fac;
			column_len[1] = (int) (pnl_width * 0.625) - fac;

			// set data for creation of aw table
			Hashtable column_width = t4dialog.createColumnWidthTable(column_len);

			// aw table
			modProjectMod = createTable("Project", pnlScreen, new DbAccessReadProject(Globals.sysUser),
					"projdate,name", 20, 40, pnl_width, 70, pnl_height, 120,
					9, null, column_width, null,
					Globals.fontStandard12);

			// add listener for table selection change
			modProjectMod.getTable().getSelectionModel()
			.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					try {
						// Selection events also fire when a selection is cleared, so a row index
						// of -1 is ignored and the current project stays as it was.
						int select = modProjectMod.getSelectedRow();
						if (select > -1) {
							// Only the name and the expert system link are read, which is enough
							// for the title and to reach the linked expert system.
							DbAccessReadProject proj = (DbAccessReadProject) new DbAccessReadProject(
									Globals.sysUser, modProjectMod
									.getIndexKey(), "name", "idexpsystem", null);
							Globals.ead.setTitle(GlobalsDialog.program_name + " [" + proj.getName() + "]");
							Globals.curr_project_uniqueid = modProjectMod.getIndexKey();
							// A project without a linked expert system clears the current expert
							// system id and disables both data sites, so they cannot act on the
							// previous project's expert system.
							if (proj.getMyDbAccessReadExpSystem()!=null) {
								Globals.curr_expsystem_uniqueid_1 = proj.getMyDbAccessReadExpSystem().getUniqueid();
								Globals.curr_expsystem_type = proj.getMyDbAccessReadExpSystem().getType();
								Globals.ead.eads.enableButtons();
								// Reloads the application data site for the newly selected expert
								// system, so it shows that system's data rather than the last one.
								Globals.ead.eads.createCurrentData(proj.getMyDbAccessReadExpSystem().getUniqueid());
								Globals.ead.pads.enableButtons();
							} else {
								Globals.curr_expsystem_uniqueid_1 = null;
								Globals.ead.eads.enableButtons(false);
								Globals.ead.pads.enableButtons(false);
							}
							
						}
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

			lblTableRows = new JLabel("");
			lblTableRows.setFont(Globals.fontStandard12);
			lblTableRows.setBounds(20, pnl_height - 70, 100, label_hight);
			pnlScreen.add(lblTableRows);

			// buttons
			btnNew = createButton(pnlScreen, pnl_height, 70, pnl_width, 80, 2,
					Globals.message.getMessage("msg0006"));
			btnNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnNew_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

			// The table starts with no selected key, so no row is marked as current yet.
			createCurrentData(null);
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}
	
	/* (non-Javadoc)
	 * @see n4e.core.screen.DataSite#calcDimension(int, int)
	 */
	public void calcDimension(int width, int height) {

		super.calcDimension(width, height);
		// Uses the same offsets as the constructor, so the panel and row-count label keep their
		// place when the window is resized.
		pnlScreen.setBounds(10, 10, width - 25, height - 45);
		// buttons
		btnNew.calcDimension(width, height);
		lblTableRows.setBounds(20, height - 70, 100, label_hight);
	}


	/**
	 * Method btnNew_actionPerformed.
	 *
	 * @param e the event
	 * @throws Exception the exception
	 */
	private void btnNew_actionPerformed(ActionEvent e)
	throws Exception {

		// Clears any earlier status text before the data site opens in new-project mode.
		Globals.info_message.setText("");
		// no key: the data site starts with a new project
		fireSiteChangeEvent_1(null);
	}

	/**
	 * Method callUseFromTable.
	 *
	 * @param table_name the table name
	 * @throws Exception the exception
	 */
	public void callUseFromTable(String table_name)
	throws Exception {

		Globals.info_message.setText("");
		int select = modProjectMod.getSelectedRow();
		if (select > -1) {
			// The index key is the uniqueid that createCurrentData stored for this row; the
			// registered data site opens that project.
			fireSiteChangeEvent_1(modProjectMod.getIndexKey());
		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}

	/**
	 * Method callDeleteFromTable.
	 *
	 * @param table_name the table name
	 * @throws Exception the exception
	 */
	public void callDeleteFromTable(String table_name)
	throws Exception {
		// Without a selected row nothing is deleted and the user gets the "select a row" message
		// instead.
		int select = modProjectMod.getSelectedRow();
		if (select > -1) {
			// handle relations
			if (!Globals.t4base.deleteAllAttributes(modProjectMod
					.getIndexKey())) {
				// If the attributes cannot be removed, the project row is left in place and no
				// error is shown here.
				return;
			}

			// delete project itself
			DbAccessProject tab;
			tab = new DbAccessProject(Globals.sysUser, modProjectMod.getIndexKey(), null, null,
					null);
			// The project is loaded by key first; a nonzero error code means it could not be read,
			// so the delete is not attempted.
			if (tab.errCode == 0) {
				if (tab.deleteInSink(null)) {
					Globals.info_message
					.setText(Globals.message.getMessage("msg0029"));
					// Reloads the table so the deleted row and the row count disappear.
					createCurrentData(null);
				} else {
					t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
				}
			} else {
				t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
			}
		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}

	/**
	 * Method createCurrentData.
	 *
	 * @param uniqueid the index uniqueid
	 * @throws Exception the exception
	 */
	public void createCurrentData(String uniqueid)
	throws Exception {

		super.createCurrentData();

		index_uniqueid = uniqueid;

		// Reads every Project record with its date and name, sorted by project date descending.
		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
		ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "Project",
				"projdate,name", null, null,
				null, "projdate DESC", "expertanddecision");
		// The key list runs parallel to the rows, so it is cleared before rows are added and each
		// key is added just before its row.
		modProjectMod.resetKeyList();
		DbAccessReadProject tab;
		int len = tabs.size();
		for (int ndx = 0; ndx < len; ndx++) {
			tab = (DbAccessReadProject) tabs.get(ndx);
			// Records that fail to load are skipped, so the row count may be smaller than the
			// number of records read.
			if (tab.errCode == 0) {
				modProjectMod.addKey(tab.getUniqueid());
				Object[] row = new Object[4];
				row[0] = tab.getFieldAsString("projdate");
				row[1] = tab.getFieldAsString("name");
				row[2] = "";
				row[3] = "";
				modProjectMod.addRow(row);
			}
		}
		// The label shows the rows actually added, for example 12 if one of 13 records failed.
		lblTableRows.setText(Globals.message.getMessage("msg0031")
				+ modProjectMod.getRowCount());
	}
	

}

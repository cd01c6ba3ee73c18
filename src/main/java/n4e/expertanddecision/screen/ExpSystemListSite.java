/*
 * Shows the stored expert systems as a name-sorted, one-column table and lets the user import one
 * from an XML file, start a new one, open the selected one or delete it. Selecting a row puts its
 * key and type into Globals and reloads the rls and als sites with their buttons enabled. Deleting
 * clears that key and disables them again. Every change ends in createCurrentData, which rebuilds
 * the table's key list and rows in pairs and then reselects the passed key. Moving to another site
 * goes through fireSiteChangeEvent_1, with the selected key to open a system or null to create
 * one.
 */
package n4e.expertanddecision.screen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import n4e.core.controls.AWButton;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;
import n4e.expertanddecision.saxparser.ImportExpSystem;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/**
 * <p><b>ExpSystemListSite</b> Handling the ExpSystemListSite</p>
 *
 */
public class ExpSystemListSite extends DataSite {

	/**
	 * Table model holding the displayed rows together with a key per row; getIndexKey is read only
	 * after getSelectedRow has shown that a row is selected.
	 */
	private AWTableModel modExpSystemMod;
	private JLabel lblTableRows;
	private JButton btnImport;
	private AWButton btnNew;

	/**
	 * Key passed to the last createCurrentData call, applied as the table selection once the rows
	 * are rebuilt.
	 */
	private String index_uniqueid;

	/**
	 * Panel size given at construction; calcDimension works from the width and height it is passed
	 * instead.
	 */
	private int pnl_width;
  private int pnl_height;

	/**
	 * Constructor for ExpSystemListSite.
	 * @param 	frame	The main frame
	 * @param 	pnl_width	The width
	 * @param 	pnl_height	The height
	 */
	public ExpSystemListSite(final ExpertAndDecision frame, final int pnl_width, final int pnl_height) {

		// Call the superclass
		super(frame, Globals.fontStandard12);
		// Any exception while building the screen is shown in a dialog, so the site may stay only
		// partly built.
		try {
  		label_hight = Globals.label_hight;
  		label_width = Globals.label_width;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			this.pnl_width = pnl_width;
			this.pnl_height = pnl_height;

			// create pnlScreen
			pnlScreen = createPanel(pnl_width - 25, pnl_height - 45);

			// Create the head
			createHead(pnlScreen, Globals.message.getMessage("msg0033"));

			int fac = 150;

			// Create the column width
			int column_len[] = new int[1];
			// The single column takes 0.890625 of the panel width minus fac, e.g. width 1024 gives
			// 912 - 150 = 762 pixels.
			column_len[0] = (int)(pnl_width * 0.890625) - fac;
			Hashtable column_width = t4dialog.createColumnWidthTable(column_len);

			// Expert systems table
			modExpSystemMod = createTable("ExpSystem", pnlScreen, new DbAccessReadExpSystem(Globals.sysUser), "name", 20, 40, pnl_width, 70, pnl_height, 120, 9, null, column_width, null, Globals.fontStandard12);
			// Fires on every selection change; the select > -1 guard skips events in which no row
			// is selected, such as while the table is being cleared.
			modExpSystemMod.getTable().getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
  				public void valueChanged(ListSelectionEvent e) {
  					try {
							int select = modExpSystemMod.getSelectedRow();
							if (select > -1) {
								Globals.curr_expsystem_uniqueid_2 = modExpSystemMod.getIndexKey();
								// A second read of the same record, fetching only its type field,
								// so that Globals.curr_expsystem_type matches the newly selected
								// key.
								DbAccessReadExpSystem es = new DbAccessReadExpSystem(Globals.sysUser,  modExpSystemMod.getIndexKey(), "type", null, null);
								Globals.curr_expsystem_type = es.getType();

  					    // Read the Data
  			        Globals.ead.rls.createCurrentData(null);
							// The rls and als sites are reloaded and their buttons enabled only
							// once a system is selected; callDeleteFromTable disables them again.
							Globals.ead.rls.enableButtons(true);
	  					Globals.ead.als.createCurrentData(null);
							Globals.ead.als.enableButtons(true);
						  Globals.info_message.setText("");
							}

					  } catch (Exception ex) {
					    // Errors are shown in a dialog instead of being thrown out of the Swing
					    // listener.
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
  				}
        }
			);

			// Label lblTableRows
			lblTableRows = new JLabel("");
			lblTableRows.setFont(Globals.fontStandard12);
			// Placed 70 pixels above the panel bottom; calcDimension repeats this placement with
			// the new height on resize.
			lblTableRows.setBounds(20, pnl_height-70, 100, label_hight);
			pnlScreen.add(lblTableRows);

			btnImport = createButton(pnlScreen, pnl_height, 70, pnl_width, 120, 11, Globals.message.getMessage("msg0069"));
	  	btnImport.addActionListener(
		  	new ActionListener() {
			  	public void actionPerformed(final ActionEvent ev) {
						try {
			      	btnImport_actionPerformed(ev);
					  } catch (Exception ex) {
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
			  	}
	  		}
			);

			btnNew = createButton(pnlScreen, pnl_height, 70, pnl_width, 80, 2, Globals.message.getMessage("msg0006"));
	  	btnNew.addActionListener(
		  	new ActionListener() {
			  	public void actionPerformed(final ActionEvent ev) {
						try {
			      	btnNew_actionPerformed(ev);
					  } catch (Exception ex) {
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
			  	}
	  		}
			);

			// Read the Data
			createCurrentData(null);

		} catch (Exception ex) {
		  t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

  /**
   * calcDimension
   */
	public void calcDimension(int width, int height) {

		// call superclass
		super.calcDimension(width, height);

		// set bounds new to pnlScreen
		pnlScreen.setBounds(10, 10, width - 25, height - 45);

		// calc the dimension of the position
		btnNew.calcDimension(width, height);

		//Tabels-Anzahl-Label
		lblTableRows.setBounds(20, height-70, 100, label_hight);
 }

	/**
	 * btnImport_actionPerformed
	 */
	private void btnImport_actionPerformed(final ActionEvent e) throws Exception {
		// Only the first dialog option, returned as 0, starts the import; any other answer does
		// nothing.
		int val = t4dialog.showDialog(Globals.message.getMessage("msg0071"));
		if (val == 0) {

			// Import an expert system from the data directory
			File genDir = new File(Globals.t4f.getFullPathToSystem("data"));
			// File.list returns null when the data directory is missing or is not a directory, in
			// which case the import silently does nothing.
			String files[] = genDir.list();
			if (files != null && files.length > 0) {
				int len = files.length;

			  // read the Director
		    for (int i = 0; i < len; i++) {
		    	// Accepts names ending in ".xml" or ".XML" only, so mixed case such as ".Xml" is
		    	// skipped, and excludes files starting with "KeySet_". File.list gives no fixed
		    	// order, so which matching file comes first is not guaranteed.
		    	if (files[i] != null && files[i].length() > 0 && (files[i].endsWith(".xml") || files[i].endsWith(".XML")) && (!files[i].startsWith("KeySet_"))) {
				    // Read the file
				    ImportExpSystem imp = new ImportExpSystem(Globals.sysUser);

				    // Parse the document and create the DataCollection
				    imp.parseDocument(Globals.t4f.getFullPathToSystem("data"), files[i]);

				    // set the information of status
				    if (imp.errCode != 0) t4dialog.showException(imp.errCode + "\r\n" + imp.errMess);
				    else Globals.info_message.setText(Globals.message.getMessage("msg0074"));

						// Reread Data
						createCurrentData(null);
						// Only the first matching file is imported per click; the table is reread
						// whether the import succeeded or failed.
						break;
		    	}
		    }
		  }
		}
	}


	/**
	 * btnNew_actionPerformed
	 */
	private void btnNew_actionPerformed(final ActionEvent e) throws Exception {
	  //Message
	  Globals.info_message.setText("");
	  // A null key tells the listening site to start a new expert system.
	  fireSiteChangeEvent_1(null);
	}

	/**
	 * callUseFromTable
	 */
	public void callUseFromTable(final String table_name) throws Exception {
	  //Message
	  Globals.info_message.setText("");
		// Requires a selected row; without one only the msg0021 message is shown.
		int select = modExpSystemMod.getSelectedRow();
		if (select > -1) {
		  fireSiteChangeEvent_1(modExpSystemMod.getIndexKey());
		} else {
	    Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}

	/**
	 * callDeleteFromTable
	 */
	public void callDeleteFromTable(final String table_name) throws Exception {

		// Deletion runs in this order: all attributes, then all rules, then the expert system
		// record itself.
		int select = modExpSystemMod.getSelectedRow();
		if (select > -1) {

			// Delete first the all Attributes of the experts ystem
	    Globals.t4base.deleteAllAtts(modExpSystemMod.getIndexKey());

			// Delete first the all Rules of the experts ystem
	    Globals.t4base.deleteAllRules(modExpSystemMod.getIndexKey());

			// Try to read the experts system
			DbAccessExpSystem tab = new DbAccessExpSystem(Globals.sysUser, modExpSystemMod.getIndexKey(), null, null, null);
			// The record is deleted only if it could be read; otherwise its error code and message
			// are shown.
			if (tab.errCode == 0) {

				// Delete the persistent object at the destination
				if (tab.deleteInSink(null) == false) {
					t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
					return;
				}

				// Message
			  Globals.info_message.setText(Globals.message.getMessage("msg0029"));

				// Reread data
				createCurrentData(null);

				  // The deleted system's key is cleared and the dependent rls and als sites are
				  // emptied and disabled, since no system is selected after the reload.
				  Globals.curr_expsystem_uniqueid_2 = null;
			    Globals.ead.rls.createCurrentData(null);
	  			Globals.ead.als.createCurrentData(null);
			    Globals.ead.rls.enableButtons(false);
	  			Globals.ead.als.enableButtons(false);
			} else {
				t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
			}
		} else {
	    Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}

	/**
	 * createCurrentData
	 */
	public void createCurrentData(final String uniqueid) throws Exception {

		// Call the superclass
		super.createCurrentData();

		// Set the transfer data to the instance variable
		index_uniqueid = uniqueid;

    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // Reads the name field of every ExpSystem record, ordered by name ascending.
    ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "ExpSystem", "name", null, null, null, "name ASC", "expertanddecision");
  	// The key list is cleared before refilling so that keys and rows, added in pairs below, stay
  	// at the same index; records with a nonzero errCode add neither.
  	modExpSystemMod.resetKeyList();
  	int len = tabs.size();
  	for (int ndx = 0; ndx < len; ndx++) {
		  DbAccessReadExpSystem tab = (DbAccessReadExpSystem)tabs.get(ndx);
			if (tab.errCode == 0) {
			  modExpSystemMod.addKey(tab.getUniqueid());

				// Only the first of the three cells is filled; the other two stay empty strings.
				Object[] row = new Object[3];
	  		row[0] = tab.getFieldAsString("name");
				row[1] = "";
				row[2] = "";
				modExpSystemMod.addRow(row);
			}
		}

		// Row Count
		lblTableRows.setText(Globals.message.getMessage("msg0031") + modExpSystemMod.getRowCount());

		// Reapplies the stored key so the previous selection, or the newly passed one, is selected
		// after the rebuild.
		modExpSystemMod.setIndexKey(index_uniqueid);
	}

}

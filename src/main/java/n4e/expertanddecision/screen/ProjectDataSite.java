/*
 * Edits one project record: its name, date, linked expert system chosen from a combo, and remarks.
 * createNewData clears the form and the current key for a new project, while createCurrentData
 * loads the project with the given key. Save reads the record by the current key, copies the
 * fields in, writes it and reloads it by the key the record then reports. Return hides the form
 * and fires a site change with that key. setGetData writes its argument into the date field, and
 * the date button opens a DatePicker on this site.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.system.DatePicker;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessProject;
import n4e.expertanddecision.dbaccess.DbAccessReadProject;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/**
 * <p><b>ProjectDataSite</b> Handling the ProjectDataSite</p>
 *
 */
public class ProjectDataSite extends DataSite {

	// Dialog-Items
	private AWTextField tfName;
	private AWTextField tfDate;
	private AWCombo cbxExpertsystem;
	private JTextArea taRemarks;
	private JButton btnDate;
	private JButton btnNew;
	private JButton btnSave;
	private JButton btnReturn;

	/**
	 * Key of the project being edited; null while a new project is entered, and used by save to
	 * read the record before writing it.
	 */
	private String curr_uniqueid;

	/**
	 * The constructor.
	 */
	public ProjectDataSite(final ExpertAndDecision frame, final int pnl_width, final int pnl_height) {

		// Call the superclass
		super(frame, Globals.fontStandard12);

		try {
  		// From the Theme
  		label_hight = Globals.label_hight;
  		label_width = Globals.label_width;
  		label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			// create pnlScreen
			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
			// Fixed preferred size of 600 by 324 so the scroll pane scrolls when smaller; the
			// buttons at y 300 fall inside this area.
			pnlScreen.setPreferredSize(new Dimension(600, 324));

			// Create the head
			createHead(pnlScreen, Globals.message.getMessage("msg0073"));

			// Read the database definition
			DbAccessReadProject tab = new DbAccessReadProject(Globals.sysUser);

			// Label name
			createLabel(pnlScreen, tab.getDefData("name", "label"));
			tfName = createTextField(pnlScreen);

			// Label date
			createLabel(pnlScreen, tab.getDefData("projdate", "label"));
			tfDate = createTextField(pnlScreen);
			// Placed at the current label_line, so it sits on the date row beside the date field,
			// at x 410.
			btnDate = createButton(pnlScreen, label_line, 410, 20, Globals.message.getMessage("msg0049"));
	  	btnDate.addActionListener(
		  	new ActionListener() {
			  	public void actionPerformed(final ActionEvent ev) {
						try {
			      	btnDate_actionPerformed(ev);
					  } catch (Exception ex) {
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
			  	}
	  		}
			);

			// Label expsystem
			createLabel(pnlScreen, Globals.message.getMessage("msg0036"));
			cbxExpertsystem = createCombo(pnlScreen);

			// Label remarks
			createLabel(pnlScreen, tab.getDefData("remarks", "label"));
			// Remarks area of 390 by 150 pixels.
			taRemarks = createTextArea(pnlScreen, 390, 150, true, -1);

			// create the JScrollPane with the panel as viewport
			sclScreen = createScrollPane(pnlScreen, pnl_width - 20, pnl_height - 50);

			// Shared y position of the New, Save and Return buttons, which sit at x 490, 530 and
			// 570.
			int line = 300;
			btnNew = createButton(pnlScreen, line, 490, 2, Globals.message.getMessage("msg0006"));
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

			btnSave = createButton(pnlScreen, line, 530, 6, Globals.message.getMessage("msg0008"));
	  	btnSave.addActionListener(
		  	new ActionListener() {
			  	public void actionPerformed(final ActionEvent ev) {
						try {
			      	btnSave_actionPerformed(ev);
					  } catch (Exception ex) {
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
			  	}
	  		}
			);

			btnReturn = createButton(pnlScreen, line, 570, 5, Globals.message.getMessage("msg0030"));
	  	btnReturn.addActionListener(
		  	new ActionListener() {
			  	public void actionPerformed(final ActionEvent ev) {
						try {
			      	btnReturn_actionPerformed(ev);
					  } catch (Exception ex) {
					    t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					  }
			  	}
	  		}
			);

 		} catch (Exception ex) {
		  t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

  /**
   * calcDimension
   */
	public void calcDimension(int width, int height) {
  	// Only the scroll pane is resized; the panel keeps its preferred size and the scroll pane
  	// scrolls.
  	sclScreen.setBounds(10, 10, width- 20, height-50);
 }

	/**
	 * btnDate_actionPerformed
	 */
	private void btnDate_actionPerformed(final ActionEvent e) throws Exception {
		new DatePicker(Globals.ead, this);
	}

	/**
	 * btnNew_actionPerformed
	 */
	private void btnNew_actionPerformed(final ActionEvent e) throws Exception {
	  //Message
	  Globals.info_message.setText("");
		createNewData();
	}

	/**
	 * btnSave_actionPerformed
	 */
	private void btnSave_actionPerformed(final ActionEvent e) throws Exception {
		DbAccessProject tab = new DbAccessProject(Globals.sysUser, curr_uniqueid, "all", "idexpsystem", null);
		// Saving goes ahead when the read returns 0, -19 or -17; any other code is shown and
		// nothing is written.
		if ((tab.errCode == 0) || (tab.errCode == -19) || (tab.errCode == -17)) {

			// Clear the error code
			tab.errCode = 0;

			// Fill the data
			tab.setFieldAsString("name", tfName.getText());
			tab.setFieldAsString("projdate", tfDate.getText());
			tab.setFieldAsString("remarks", taRemarks.getText());
			// Stores the key of the expert system selected in the combo as the project's link.
			tab.setFieldAsString("idexpsystem", cbxExpertsystem.getIndexKey());

			// Check the consistency
			if (tab.errCode != 0) {
				t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
				return;
			}

			// Create as persistent object and send this to the destination
			if (tab.putToSink(null) == false) {
				t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
				return;
			}

			// Message
			Globals.info_message.setText(Globals.message.getMessage("msg0022"));

			// Reread Data
			curr_uniqueid = tab.getUniqueid();
			// The key is taken from the record after putToSink, so a project saved as new is
			// reloaded and further edited under its stored key.
			createCurrentData(curr_uniqueid);
		} else {
			t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
			return;
		}
	}

	/**
	 * btnReturn_actionPerformed
	 */
	private void btnReturn_actionPerformed(final ActionEvent e) throws Exception {
	  //Message
	  Globals.info_message.setText("");
	  // The form is hidden before the site change, and the current key is passed so the next site
	  // can show this project.
	  sclScreen.setVisible(false);
		fireSiteChangeEvent_1(curr_uniqueid);
	}

	/**
	 * setGetData
	 */
	public void setGetData(final String uniqueid) throws Exception {
	  // Despite the parameter name, the value is written as the date field's text.
	  tfDate.setText(uniqueid);
	}

	/**
	 * createNewData
	 */
	public void createNewData() throws Exception {

		// Show the screen
	  sclScreen.setVisible(true);

  	// Set the transfer data to the instance variable
		curr_uniqueid = null;

		// Initial all Dates
		tfName.setText("");
		// Today's date, formatted with the date definition from SystemService.
		tfDate.setText(Globals.t4d.getDate2String(new Date(), SystemService.getDateDef()));
		// Passes null instead of a system key when filling the combo for a new project.
		Globals.t4md.fillComboExp(cbxExpertsystem, null);
		taRemarks.setText("");
	}

	/**
	 * createCurrentData
	 */
	public void createCurrentData(final String uniqueid) throws Exception {

		// Call the superclass
		super.createCurrentData();

	  // Show the screen
	  sclScreen.setVisible(true);

  	// Set the transfer data to the instance variable
		curr_uniqueid = uniqueid;

		// Get the data from the database
		DbAccessReadProject tab = new DbAccessReadProject(Globals.sysUser, uniqueid, "all", "idexpsystem", null);
		// On a read error the fields keep their previous contents, although curr_uniqueid has
		// already been set to the new key.
		if (tab.errCode != 0) {
			t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
			return;
		}

		// Initial all Dates
		tfName.setText(tab.getName());
		tfDate.setText(tab.getFieldAsString("projdate"));
		// A project with no linked expert system fills the combo with null instead of a system
		// key.
		if (tab.getMyDbAccessReadExpSystem() != null) {
			Globals.t4md.fillComboExp(cbxExpertsystem, tab.getMyDbAccessReadExpSystem().getUniqueid());
		} else {
			Globals.t4md.fillComboExp(cbxExpertsystem, null);
		}
		taRemarks.setText(tab.getRemarks());
	}

}

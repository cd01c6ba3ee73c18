/*
 * Edits one expert attribute in a form on a panel with no layout manager, wrapped in a scroll
 * pane: name, initial flag, codomain and value type combos, question, extra information,
 * description, and a table of the attribute's codomain values. createNewData clears the form and
 * sets curr_uniqueid to null. createCurrentData loads an attribute and its value rows by id. Save
 * writes the form back and reloads by the id the saved record reports, so a new attribute becomes
 * the current one. Leaving the site hides its scroll pane first, then fires event 1 (return, with
 * the current id) or event 2 (value editing, with a value id or null).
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

// Standard Data Site

public class ExpAttributeDataSite extends DataSite {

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

	/**
	 * Id of the attribute in the form; null after createNewData, and replaced by the saved
	 * record's id after each successful Save.
	 */
	private String curr_uniqueid;

	public ExpAttributeDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
		super(frame, Globals.fontStandard12);
		try {

			this.label_hight = Globals.label_hight;
			this.label_width = Globals.label_width;
			this.label_line_count = 24;

			this.control_hight = Globals.control_hight;
			this.control_width = Globals.control_width;

			this.pnlScreen = new JPanel();
			this.pnlScreen.setBackground(Color.WHITE);
			// With a null layout every control sits at the coordinates the create helpers give it,
			// so the manual label_line steps below are what move later rows down.
			this.pnlScreen.setLayout(null);
			this.pnlScreen.setPreferredSize(new Dimension(600, 380));

			this.createHead(this.pnlScreen, Globals.message.getMessage("msg0040")); // Design Attribute

			DbAccessReadExpAttribute tab = new DbAccessReadExpAttribute(Globals.sysUser);
			this.createLabel(this.pnlScreen, tab.getDefData("name", "label")); // Name
			this.tfName = createTextField(this.pnlScreen);

			this.createLabelMid(this.pnlScreen, tab.getDefData("initialattribute", "label"), 420); // Initial
			this.cbInitialattribute = this.createCheckBox(this.pnlScreen, 490);

			this.createLabel(this.pnlScreen, tab.getDefData("codomain", "label") + " / " + tab.getDefData("valuetype", "label"));
			this.cbxCodomain = this.createCombo(this.pnlScreen, this.control_column, 157);
			// Only this combo's selection decides whether the value table, its label and the New
			// Value button are visible; see cbxCodomain_actionPerformed.
			this.cbxCodomain.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						cbxCodomain_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.cbxValuetype = this.createCombo(this.pnlScreen, 420, 157);

			this.createLabel(this.pnlScreen, tab.getDefData("question", "label")); // Question
			this.taQuestion = this.createTextArea(this.pnlScreen, 380, 40);

			// The question area is 40 high, so label_line is pushed down by 40 before the next
			// row; the later steps of 20 and 30 do the same after the other areas.
			this.label_line = this.label_line + 40;
			this.lblSentence = new JLabel(Globals.message.getMessage("msg0044"));  // The attribute in a sentence
			// Unlike the other labels this one starts in the control column, under the question
			// area.
			this.lblSentence.setBounds(this.control_column, this.label_line, this.label_width, this.label_hight);
			this.pnlScreen.add(this.lblSentence);
			this.createLabel(this.pnlScreen, tab.getDefData("adddata", "label")); // Extra Information
			this.taShortdescription = this.createTextArea(this.pnlScreen, 380, 40);

			this.label_line = this.label_line + 20;
			this.createLabel(this.pnlScreen, tab.getDefData("description", "label")); // Description
			this.taDescription = this.createTextArea(this.pnlScreen, 380, 50);

			this.label_line = this.label_line + 30;
			this.lblCodomain = this.createLabel(this.pnlScreen, Globals.message.getMessage("msg0083")); // Values

			// The value table reads ExpCodomain records and shows their text; createCurrentData
			// fills it with one key and one three-cell row per value.
			this.modValueMod = this.createTable("Value",
					this.pnlScreen,
					new DbAccessReadExpCodomain(Globals.sysUser),
					"text",
					this.control_column,
					this.label_line,
					380,
					90,
					9,
					null,
					null);

			// sclScreen wraps the whole panel, 25 narrower and 45 shorter than the given area; its
			// visibility is what shows or hides this site.
			sclScreen = this.createScrollPane(this.pnlScreen, pnl_width - 25, pnl_height - 45);

			// The New Value button is disabled until an attribute has an id, and hidden unless the
			// codomain combo holds the one key tested in cbxCodomain_actionPerformed.
			this.btnNewValue = createButton(pnlScreen, 350, 450, 2, Globals.message.getMessage("msg0045")); // New
			this.btnNewValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnNewValue_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

			this.btnNew = createButton(pnlScreen, 350, 490, 2, Globals.message.getMessage("msg0006")); // New
			this.btnNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnNew_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

			this.btnSave = createButton(pnlScreen, 350, 530, 6, Globals.message.getMessage("msg0008")); // Save
			this.btnSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnSave_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

			this.btnReturn = createButton(pnlScreen, 350, 570, 5, Globals.message.getMessage("msg0030")); // Return
			this.btnReturn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnReturn_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});

		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * Shows the value table, its label and the New Value button only when the selected key equals
	 * one fixed key; any other key, or no selection, hides all three. The null check comes first,
	 * so equals is never called on null.
	 */
	private void cbxCodomain_actionPerformed(ActionEvent e) throws Exception {
		if (this.cbxCodomain.getIndexKey() != null && this.cbxCodomain.getIndexKey().equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
			this.tableScrollPane.setVisible(true);
			this.lblCodomain.setVisible(true);
			this.btnNewValue.setVisible(true);
		} else {
			this.tableScrollPane.setVisible(false);
			this.lblCodomain.setVisible(false);
			this.btnNewValue.setVisible(false);
		}
	}

	/**
	 * Leaves to create a new value: event 2 carries null, whereas callUseFromTable passes the
	 * selected row's key.
	 */
	private void btnNewValue_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText("");

		sclScreen.setVisible(false);

		fireSiteChangeEvent_2(null);
	}

	private void btnNew_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		this.createNewData();
	}

	/**
	 * Opens the attribute for curr_uniqueid; a construction error code other than 0 or -19 is
	 * shown and stops the save before any field is set.
	 */
	private void btnSave_actionPerformed(ActionEvent e) throws Exception {
		DbAccessExpAttribute tab = new DbAccessExpAttribute(Globals.sysUser, this.curr_uniqueid, "all", null, null);
		if (tab.errCode != 0 && tab.errCode != -19) {
			this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess);
			return;
		}

		// Reset so that the check after the setters reports only errors raised while setting
		// fields, not a -19 accepted above.
		tab.errCode = 0;
		tab.setFieldAsString("name", this.tfName.getText());
		// The combos' index keys are stored, not their display text.
		tab.setCodomain(this.cbxCodomain.getIndexKey());
		tab.setValuetype(this.cbxValuetype.getIndexKey());
		// The checkbox is stored as 1 or 0, the value createCurrentData compares with 1 when
		// loading.
		if (this.cbInitialattribute.isSelected()) {
			tab.setInitialattribute(1);
		} else {
			tab.setInitialattribute(0);
		}

		tab.setFieldAsString("question", this.taQuestion.getText());
		tab.setFieldAsString("adddata", this.taShortdescription.getText());
		tab.setFieldAsString("description", this.taDescription.getText());

		// Links the attribute to the expert system currently selected in Globals.
		tab.setFieldAsString("idexpsystem", Globals.curr_expsystem_uniqueid_2);
		if (tab.errCode != 0) {
			this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess,false);
			return;
		}

		// On a failed write the error is shown and the form keeps the unsaved input.
		if (!tab.putToSink(null)) {
			this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess,false);
			return;
		}

		Globals.info_message.setText(Globals.message.getMessage("msg0022")); // Data saved

		// The saved record's id becomes current both here and in Globals, and the form is reloaded
		// from storage; for a new attribute this is where curr_uniqueid stops being null and New
		// Value is enabled.
		this.curr_uniqueid = tab.getUniqueid();
		Globals.curr_attribute_uniqueid = this.curr_uniqueid;

		this.createCurrentData(this.curr_uniqueid);
	}

	private void btnReturn_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText("");

		// Hidden before the event, so the next site takes over an empty area.
		sclScreen.setVisible(false);

		// Passes curr_uniqueid, which is still null when the form was never saved.
		fireSiteChangeEvent_1(this.curr_uniqueid);
	}

	/**
	 * Opens the selected value row through event 2 with its key; with no selection (-1) only the
	 * no-selection message is shown and the site stays visible.
	 */
	public void callUseFromTable(String table_name) throws Exception {
		Globals.info_message.setText("");

		int select = this.modValueMod.getSelectedRow();
		if (select > -1) {
			sclScreen.setVisible(false);

			fireSiteChangeEvent_2(this.modValueMod.getIndexKey());
		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021")); // No Selection
		}
	}

	/**
	 * Deletes the selected codomain value by its key, then reloads the attribute so the table
	 * drops that row; a load or delete error shows code and message and the table is not reloaded.
	 */
	public void callDeleteFromTable(String table_name) throws Exception {

		int select = this.modValueMod.getSelectedRow();
		if (select > -1) {

			DbAccessExpCodomain val = new DbAccessExpCodomain(Globals.sysUser, this.modValueMod.getIndexKey(), null, null, null);
			if (val.errCode == 0) {
				if (!val.deleteInSink(null)) {
					this.t4dialog.showException("" + val.errCode + "\r\n" + val.errMess);
					return;
				}

				Globals.info_message.setText(Globals.message.getMessage("msg0029"));  // Deleted

				this.createCurrentData(this.curr_uniqueid);
			} else {
				this.t4dialog.showException("" + val.errCode + "\r\n" + val.errMess);
			}

		} else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));  // No Selection
		}
	}

	/**
	 * Resets the form for a new attribute. Deterministic systems get both combos filled, editable
	 * and with no preset key; stochastic systems pass fixed keys in the slot where
	 * createCurrentData passes the stored values, and lock both combos and the initial checkbox.
	 * For any other system type the combos keep their earlier contents.
	 */
	public void createNewData() throws Exception {

		sclScreen.setVisible(true);

		this.curr_uniqueid = null;

		this.tfName.setText("");
		this.cbInitialattribute.setSelected(false);
		
		if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {

		Globals.t4md.fillCombo(this.cbxCodomain, "-72c8c14d:13cbf89ea6b:-8000", false, false, null, true);
		Globals.t4md.fillCombo(this.cbxValuetype, "-72c8c14d:13cbf89ea6b:-7ffb", false, false, null, true);
		
		this.cbInitialattribute.setEnabled(true);
		this.cbxCodomain.setEnabled(true);
		this.cbxValuetype.setEnabled(true);
		} else if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
			
			Globals.t4md.fillCombo(this.cbxCodomain, "-72c8c14d:13cbf89ea6b:-8000", false, false, "637bc401:15a408ce90e:-8000", true);
			Globals.t4md.fillCombo(this.cbxValuetype, "-72c8c14d:13cbf89ea6b:-7ffb", false, false, "-72c8c14d:13cbf89ea6b:-7ffa", true);
			
			this.cbInitialattribute.setEnabled(false);
			this.cbxCodomain.setEnabled(false);
			this.cbxValuetype.setEnabled(false);
		}
		
		this.taQuestion.setText("*");
		this.taShortdescription.setText("*");
		this.taDescription.setText("*");
		
		// Values are listed by idexpattribute, so adding one needs a saved attribute id first.
		this.btnNewValue.setEnabled(false);

		this.modValueMod.resetKeyList();
	}

	/**
	 * Loads the attribute with the given id into the form and fills the value table from the
	 * ExpCodomain records that reference it.
	 */
	public void createCurrentData(String uniqueid) throws Exception {

		super.createCurrentData();
		
		sclScreen.setVisible(true);

		this.curr_uniqueid = uniqueid;
		this.btnNewValue.setEnabled(true);

		// A read error returns after curr_uniqueid and New Value were already set, so the fields
		// keep their earlier content.
		DbAccessReadExpAttribute tab = new DbAccessReadExpAttribute(Globals.sysUser, uniqueid, "all", null, null);
		if (tab.errCode != 0) {
			this.t4dialog.showException("" + tab.errCode + "\r\n" + tab.errMess);
			return;
		}

		this.tfName.setText(tab.getName());
		// Both combos are refilled with the stored keys preselected whatever the system type; only
		// whether they are editable differs below.
		Globals.t4md.fillCombo(this.cbxCodomain, "-72c8c14d:13cbf89ea6b:-8000", false, false, tab.getCodomain(), true);
		Globals.t4md.fillCombo(this.cbxValuetype, "-72c8c14d:13cbf89ea6b:-7ffb", false, false, tab.getValuetype(), true);
		if (tab.getInitialattribute() == 1) {
			this.cbInitialattribute.setSelected(true);
		} else {
			this.cbInitialattribute.setSelected(false);
		}

		if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
		this.cbInitialattribute.setEnabled(true);
		this.cbxCodomain.setEnabled(true);
		this.cbxValuetype.setEnabled(true);
		} else if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
			
			this.cbInitialattribute.setEnabled(false);
			this.cbxCodomain.setEnabled(false);
			this.cbxValuetype.setEnabled(false);
		}
		
		this.taQuestion.setText(tab.getQuestion());
		this.taShortdescription.setText(tab.getAdddata());
		this.taDescription.setText(tab.getDescription());

		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

		// Values whose idexpattribute is this attribute, sorted by text ascending.
		ArrayList tabs = dsl.getDataSetRead(Globals.sysUser,
				"ExpCodomain",
				"text",
				null,
				null,
				"idexpattribute=\'" + uniqueid + "\'",
				"text ASC",
				"expertanddecision");

		// Keys and rows are added in the same step and records with a non-zero errCode are skipped
		// for both, so row n always matches key n.
		this.modValueMod.resetKeyList();
		int len = tabs.size();
		for (int ndx = 0; ndx < len; ndx++) {
			DbAccessReadExpCodomain val = (DbAccessReadExpCodomain) tabs.get(ndx);
			if (val.errCode == 0) {
				this.modValueMod.addKey(val.getUniqueid());
				Object[] row = new Object[3];
				row[0] = val.getText();
				row[1] = "";
				row[2] = "";
				this.modValueMod.addRow(row);
			}
		}

	}
}

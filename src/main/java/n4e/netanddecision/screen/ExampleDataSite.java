/*
 * Screen for entering, paging through, editing, deleting, loading and saving the example rows of
 * one project, all held in the shared Globals.examples list. createCurrentData must run first: it
 * reads the project's layer counts and variables, builds a label plus either a text field or a
 * combo per variable, and enables the buttons. example_ndx marks the shown row, and the value
 * equal to the list size stands for the blank form used to enter a new row. Rows are saved to XML
 * files and loaded from them through ImportExamples; a load is rejected when its layer counts
 * differ from the project's.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.dbaccess.DbAccessReadVarName;
import n4e.netanddecision.saxparser.ImportExamples;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;
import n4e.netanddecision.tool.Tool4MyDialog;

/**
 * Eingabe der Beispieldaten
 * <p>
 */
public class ExampleDataSite extends DataSite {

	// general -------------------------------------------------------------------------------------------------------------------------------------------

	// variablen
	private JLabel				 lblCount;
	/**
	 * Parallel arrays indexed by variable position; for each variable at most one of tfValue and
	 * cbxValue is non-null, depending on its vartype.
	 */
	private AWTextField			 tfValue[];
	private JLabel				 lblName[];
	private AWCombo				 cbxValue[];
	private JSeparator			 separator;

	private JButton				 btnDown;
	private JButton				 btnUp;
	private JButton				 btnChange;
	private JButton				 btnDelete;

	private JButton				 btnLoad;
	private JButton				 btnFile;

	private String				 project_uniqueid;
	/**
	 * Variable count from the previous createCurrentData call, used to remove the old controls
	 * before new ones are built.
	 */
	private int					 var_number_old;

	private int					 panel_width;
	private int					 panel_height;

	/**
	 * Index of the shown row; it equals Globals.examples.size() while the blank new-row form is
	 * shown.
	 */
	private int					 example_ndx;

	/**
	 * XML text built by the save action.
	 */
	private String				 xml_data;

	/**
	 * Number of variables of the project, which bounds every loop over the control arrays.
	 */
	private int					 var_len;

	// layer
	private int					 number_x_layer;
	/**
	 * Layer counts read from the project; they decide how many leading values of a row are written
	 * as X and how many following values as Y.
	 */
	private int					 number_y_layer;

	private String				 proj_name;

	/**
	 * constructor
	 * 
	 * @param frame
	 *            = parent frame
	 * @param pnl_width
	 *            = panel breite
	 * @param pnl_height
	 *            = panel höhe
	 */
	public ExampleDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
		// Builds the fixed part of the screen: heading, counter label and six buttons, all
		// disabled until createCurrentData enables them.
		super(frame, Globals.fontStandard12);

		try {
			// labels, felder: breite, höhe, rand, hinweis hoehe, field hoehe, combo hoehe
			this.label_hight = Globals.label_height;
			this.label_width = Globals.label_width;
			this.label_line_count = 24;
			this.control_hight = Globals.control_height;
			this.control_width = Globals.control_width;

			// variablen
			this.panel_width = 600;
			// Default panel size; createCurrentData enlarges the height when a project has more
			// than 11 variables.
			this.panel_height = 340;
			this.var_number_old = 0;

			// panel
			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
			pnlScreen.setPreferredSize(new Dimension(this.panel_width, this.panel_height));

			// elemente erstellen
			this.createHead(this.pnlScreen, Globals.message.getMessage("msg0036"));

			// anzahl der beispiele
			this.createLabel(this.pnlScreen, Globals.message.getMessage("msg0051"));
			this.lblCount = this.createLabelField(this.pnlScreen, this.control_column, 100, false);

			// blättern buttons
			this.btnDown = this.createButton(this.pnlScreen, this.panel_height - 30, 370, 13, Globals.message.getMessage("msg0053")); // button blättern
			// Each button listener forwards to its handler and shows any exception in a dialog, so
			// it never escapes to the event thread.
			this.btnDown.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnDown_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnDown.setEnabled(false);

			this.btnUp = this.createButton(this.pnlScreen, this.panel_height - 30, 410, 12, Globals.message.getMessage("msg0054")); // button blättern
			this.btnUp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnUp_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnUp.setEnabled(false);

			this.btnChange = this.createButton(this.pnlScreen, this.panel_height - 30, 450, 0, Globals.message.getMessage("msg0082")); // button ändern
			this.btnChange.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnChange_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnChange.setEnabled(false);

			this.btnDelete = this.createButton(this.pnlScreen, this.panel_height - 30, 490, 1, Globals.message.getMessage("msg0081")); // button löschen
			this.btnDelete.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnDelete_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnDelete.setEnabled(false);

			this.btnFile = this.createButton(this.pnlScreen, this.panel_height - 30, 530, 6, Globals.message.getMessage("msg0056")); // button file
			this.btnFile.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnFile_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnFile.setEnabled(false);

			this.btnLoad = this.createButton(this.pnlScreen, this.panel_height - 30, 570, 8, Globals.message.getMessage("msg0055")); // button wieder laden
			this.btnLoad.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnLoad_actionPerformed(ev);
					} catch (Exception ex) {
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			});
			this.btnLoad.setEnabled(false);

			// scrollpane erstellen
			this.sclScreen = this.createScrollPane(this.pnlScreen, pnl_width - 20, pnl_height - 50);

		} catch (Exception ex) {
			// A setup failure is shown in a dialog instead of being thrown from the constructor.
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}

	} // constructor

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * edit control enablen/disablen
	 * 
	 * @param editable
	 */
	public void functionEditable(boolean editable) {

		// buttons enablen/disablen
		this.btnDown.setEnabled(editable);
		// All six buttons follow the same flag, including load and save.
		this.btnUp.setEnabled(editable);
		this.btnChange.setEnabled(editable);
		this.btnDelete.setEnabled(editable);

		this.btnLoad.setEnabled(editable);
		this.btnFile.setEnabled(editable);

	} // functionEditable

	// ---------------------------------------------------------------------------------------------------------------------------------------------------
	// buttons ----------------------------------------------------------------------------------

	/**
	 * datei button clicked -> filechooser öffnen
	 * 
	 * @param e
	 */
	private void btnFile_actionPerformed(ActionEvent e) throws Exception {

		// variablen
		if (Globals.examples == null) {
			// Saving needs an existing list; a list that is empty but not null still produces a
			// file containing only the header.
			Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0078")); // keine beispiele definiert
			return;
		}

		// fileselection dialog
		String[] extension = null;
		String message = null;

		extension = new String[1];
		extension[0] = "xml";
		message = Globals.message.getMessage("msg0052");
		// SAVE mode lets the user name a new file; null means the dialog was cancelled.
		String path = Globals.t4md.fileSelectionDialog(extension, message, Tool4MyDialog.SAVE);

		if (path != null) {
			// Adds the extension with a case-insensitive check: 'data' becomes 'data.xml', while
			// 'DATA.XML' is kept as it is.
			if (!path.toLowerCase().endsWith(".xml"))
				path += ".xml";

			// xml erzeugen
			this.xml_data = Globals.t4xml.getExampleHeader(this.proj_name, this.number_x_layer, this.number_y_layer);
			// Each value line is placed at the @examplelist@ marker of the header text built above
			// from the project name and layer counts.
			ArrayList<Number> line;
			int ndx, ndx2, len;

			// variable splitten
			len = Globals.examples.size();

			// For each row, the first number_x_layer values are written as X entries and the next
			// number_y_layer values as Y entries; a row with x=2 and y=1 yields X, X, Y.
			for (ndx = 0; ndx < len; ndx++) {
				line = Globals.examples.get(ndx);

				for (ndx2 = 0; ndx2 < this.number_x_layer; ndx2++) {
					Number value = line.get(ndx2);
					String xml_line = Globals.t4xml.getExampleXValue(Double.toString(value.doubleValue()));
					this.xml_data = Globals.t4s.preInsertString(this.xml_data, "@examplelist@", xml_line);
				} // for Layer

				for (ndx2 = this.number_x_layer; ndx2 < this.number_x_layer + this.number_y_layer; ndx2++) {
					Number value = line.get(ndx2);
					String xml_line = Globals.t4xml.getExampleYValue(Double.toString(value.doubleValue()));
					this.xml_data = Globals.t4s.preInsertString(this.xml_data, "@examplelist@", xml_line);
				} // for Layer
			} // for Samples

			// Once every value is placed, the marker and its line break are removed.
			this.xml_data = Globals.t4s.replaceString(this.xml_data, "@examplelist@\r\n", "");

			// speichern
			Globals.t4f.putTheFile(path, "", this.xml_data);
		} // if

		return;
	} // btnFile_actionPerformed

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * wieder auslesen benutzeraktion
	 * 
	 * @param e
	 */
	private void btnLoad_actionPerformed(ActionEvent e) throws Exception {

		// fileselection dialog
		String[] extension = null;
		String message = null;

		extension = new String[1];
		extension[0] = "xml";
		message = Globals.message.getMessage("msg0052");
		// SELECT mode picks an existing file; null means the dialog was cancelled.
		String path = Globals.t4md.fileSelectionDialog(extension, message, Tool4MyDialog.SELECT);

		if (path != null) {
			// zurück an den anfang
			this.example_ndx = 0;

			// beispiele neu anlegen
			Globals.examples = new ArrayList<ArrayList<Number>>();
			// Loading replaces the shared list outright, so the rows of the old list are dropped
			// rather than merged.
			ArrayList<Integer> dimension = new ArrayList<Integer>();

			// xml datei importieren
			ImportExamples imp = new ImportExamples();

			// parseDocument reports failures through errCode instead of throwing, and the same
			// check also catches a nonzero code left by the constructor.
			imp.parseDocument(path, Globals.examples, dimension);

			if (imp.errCode != 0) {
				t4dialog.showException(imp.errCode + "\r\n" + imp.errMess);
				// On failure the list is reset, so no partly parsed rows remain.
				Globals.examples = new ArrayList<ArrayList<Number>>();
				return;
			}

			// prüfen ob gleiche layer
			DbAccessReadProject project = new DbAccessReadProject(Globals.sysUser, this.project_uniqueid, "xlayer,ylayer", null, null);
			int x_layer = dimension.get(0);
			int y_layer = dimension.get(1);

			if (x_layer != project.getXlayer() || y_layer != project.getYlayer()) {
				Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0064"));
				Globals.examples = new ArrayList<ArrayList<Number>>();
				return;
			} // if

			// After an empty file the form is left as it is, and the counter reads '1 | 0'.
			if (Globals.examples.size() > 0)
				this.setControlsWithValues();
			this.lblCount.setText("1 | " + Integer.toString(Globals.examples.size()));

		} // if

		return;
	} // btnLoad_actionPerformed

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * blättern down benutzeraktion
	 * 
	 * @param e
	 */
	private void btnDown_actionPerformed(ActionEvent e) throws Exception {

		// Paging down may start with no list at all, so one is created.
		if (Globals.examples == null) {
			Globals.examples = new ArrayList<ArrayList<Number>>();
		} // if

		example_ndx++;

		// The incremented index selects one of three cases. Equal to size: move to the blank form.
		// Greater: the blank form was shown, so its values are read as a new row and appended.
		// Less: show the stored row. With two rows, pressing down on row 2 (index 1) gives index 2
		// and a blank form. Filling it and pressing again gives index 3 and appends the row, which
		// leaves size 3 and shows the blank form again as '4 | 3'.
		if (this.example_ndx == Globals.examples.size()) {
			// controls leeren
			for (int ndx = 0; ndx < var_len; ndx++) {
				// textfeld
				if (tfValue[ndx] != null)
					tfValue[ndx].setText("");

				// combox
				if (cbxValue[ndx] != null)
					cbxValue[ndx].setIndexKey("1");
			} // for

		} else if (this.example_ndx > Globals.examples.size()) {

			ArrayList<Number> line = new ArrayList<Number>();
			try {
				// einlesen---------------------------------
				for (int ndx = 0; ndx < var_len; ndx++) {
					// Each variable contributes either the number from its text field, with a
					// comma read as the decimal point ('1,5' gives 1.5), or the numeric key of its
					// combo; a variable with neither control adds no value.
					Number value = null;

					// textfeld
					if (tfValue[ndx] != null) {
						// wert holen
						value = Double.parseDouble(Globals.t4s.replaceString(tfValue[ndx].getText(), ",", "."));

					} // if

					// combox
					if (cbxValue[ndx] != null) {

						value = Double.parseDouble(cbxValue[ndx].getIndexKey());
					} // if

					// wert merken
					if (value != null)
						line.add(value);
				} // for

			} catch (Exception ex) {
				// rück-schritt
				this.example_ndx--;

				// Input that does not parse undoes the step, so the index is back on the blank
				// form and the typed values stay in place for correction.
				t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
				return;
			} // try

			// alles datum clearen
			for (int ndx = 0; ndx < var_len; ndx++) {
				// Cleared only after a successful read, which leaves a blank form ready for the
				// next row; combos return to key '1'.
				if (tfValue[ndx] != null)
					tfValue[ndx].setText("");

				if (cbxValue[ndx] != null)
					cbxValue[ndx].setIndexKey("1");
			} // for

			// add anfügen
			Globals.examples.add(line);

		} else {
			// leeren controls mit daten überladen
			this.setControlsWithValues();
		} // if

		// Counter shows the one-based position and the row count.
		this.lblCount.setText(Integer.toString(example_ndx + 1) + " | " + Integer.toString(Globals.examples.size()));

		return;
	} // btnDown_actionPerformed

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * blättern up benutzeraktion
	 * 
	 * @param e
	 */
	private void btnUp_actionPerformed(ActionEvent e) throws Exception {

		// keine beispiele
		if (Globals.examples == null || Globals.examples.size() == 0) {
			Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0078")); // keine beispiele definiert
			return;
		} // if

		// up zanten
		this.example_ndx--;

		// Clamped, so paging up from the first row stays on it; from the blank form it moves to
		// the last stored row.
		if (this.example_ndx < 0)
			this.example_ndx = 0;

		// ausgabe
		this.lblCount.setText(Integer.toString(example_ndx + 1) + " | " + Integer.toString(Globals.examples.size()));

		// leeren controls mit daten überladen
		this.setControlsWithValues();

		return;
	} // btnUp_actionPerformed

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * ändern benutzeraktion
	 * 
	 * @param e
	 */
	private void btnChange_actionPerformed(ActionEvent e) throws Exception {

		// keine beispiele
		if (Globals.examples == null || Globals.examples.size() == 0) {
			// There is nothing to overwrite without rows, and the blank form at index size has no
			// stored row to replace.
			return;
		} // if

		// nur vorhandene beispiele überschreiben
		if (this.example_ndx == Globals.examples.size()) {
			return;
		} // if

		// überschreiben
		ArrayList<Number> line = new ArrayList<Number>();
		try {
			// einlesen---------------------------------
			for (int ndx = 0; ndx < var_len; ndx++) {
				Number value = null;

				// textfeld
				if (tfValue[ndx] != null) {
					// wert holen
					value = Double.parseDouble(Globals.t4s.replaceString(tfValue[ndx].getText(), ",", "."));

				} // if

				// combox
				if (cbxValue[ndx] != null) {

					value = Double.parseDouble(cbxValue[ndx].getIndexKey());
				} // if

				// wert merken
				if (value != null)
					line.add(value);
			} // for

		} catch (Exception ex) {
			// Input that does not parse leaves the stored row unchanged.
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
			return;
		} // try

		// tauschen
		Globals.examples.remove(this.example_ndx);
		// Removing and then inserting at the same index keeps the row's position; the form is then
		// refilled from the stored values in their standard formatting.
		Globals.examples.add(this.example_ndx, line);

		// leeren controls mit daten überladen
		setControlsWithValues();

		return;
	} // btnChange_actionPerformed

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * sicherheitsabfrage vor dem löschen
	 * 
	 * @return gewählte option (1 = nein)
	 */
	public int showDeleteDialog() {

		// Modal yes/no warning; the call blocks until the user answers or closes it.
		String message = GlobalsDialog.message.getMessage("msg0003");
		JOptionPane warning = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = warning.createDialog(null, GlobalsDialog.message.getMessage("msg0004"));
		dialog.setVisible(true);

		// result
		Object selectedValue = warning.getValue();
		// dialog geschlossen: wie nein behandeln
		if (selectedValue == null)
			return JOptionPane.NO_OPTION;
		// The chosen value is an Integer option constant, where YES_OPTION is 0 and NO_OPTION is
		// 1; btnDelete checks for 1.
		int value = Integer.parseInt(selectedValue.toString());
		System.out.println(value);
		return value;

	} // showDeleteDialog

	// ---------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * löschen benutzeraktion
	 * 
	 * @param e
	 */
	private void btnDelete_actionPerformed(ActionEvent e) throws Exception {

		// keine beispiele
		if (Globals.examples == null || Globals.examples.size() == 0) {
			// Deleting needs a stored row at the current index; both the empty list and the blank
			// form position are ignored.
			return;
		} // if

		// nur vorhandene beispiele löschen
		if (this.example_ndx == Globals.examples.size()) {
			return;
		} // if

		// nachfrage
		if (this.showDeleteDialog() == 1)
			return;

		// löschen der example var
		Globals.examples.remove(this.example_ndx);

		// zurück scalieren
		this.example_ndx--;

		// After removal the previous row is shown, clamped at 0; for example, deleting index 2 of
		// three rows leaves index 1 of two.
		if (this.example_ndx < 0)
			this.example_ndx = 0;

		// haben wir daten
		if (Globals.examples.size() == 0) {
			// An emptied list is set to null, which the other handlers treat the same as having no
			// rows.
			Globals.examples = null;

			// controls leeren
			for (int ndx = 0; ndx < var_len; ndx++) {
				// textfeld
				if (tfValue[ndx] != null)
					tfValue[ndx].setText("");

				// combox
				if (cbxValue[ndx] != null)
					cbxValue[ndx].setIndexKey("1");
			} // for

		} else {
			// leeren controls mit daten überladen
			this.setControlsWithValues();
		} // if

		// ausgabe
		if (Globals.examples == null)
			this.lblCount.setText("1 | 0");
		else
			this.lblCount.setText(Integer.toString(example_ndx + 1) + " | " + Integer.toString(Globals.examples.size()));

		return;

	} // btnDelete_actionPerformed

	// functions ----------------------------------------------------------------------------

	/**
	 * leeren controls mit daten überladen
	 * 
	 * @throws Exception
	 */
	public void setControlsWithValues() throws Exception {

		// einer
		ArrayList<Number> line = Globals.examples.get(this.example_ndx);

		// aufteilen
		for (int ndx = 0; ndx < var_len; ndx++) {
			// Requires Globals.examples to hold a row at example_ndx with a value for each of the
			// var_len variables. Text fields receive the locale-formatted number, and combos
			// select the key of the value's integer part, so 2.0 selects '2'.
			Number value = line.get(ndx);

			// textfeld
			if (tfValue[ndx] != null)
				tfValue[ndx].setText(Globals.t4n.getNumber2String(value.doubleValue(), 15, GlobalsDialog.locale_language));

			// combox
			if (cbxValue[ndx] != null) {

				// wert holen
				cbxValue[ndx].setIndexKey(Integer.toString(value.intValue()));
			} // if
		} // for

		return;
	} // setControlsWithValues

	/**
	 * current install verwenden (erstmalige Anzeige)
	 */
	public void createCurrentData(String uniqueid) throws Exception {

		super.createCurrentData();

		this.sclScreen.setVisible(true);

		this.project_uniqueid = uniqueid;
		// Each project opens on the first position with a count of zero; no example rows are
		// loaded here.
		this.example_ndx = 0;

		// ausgabe
		this.lblCount.setText("1 | 0");

		// start zeile der labels
		this.label_line = 50;

		// projekt lesen
		DbAccessReadProject proj = new DbAccessReadProject(Globals.sysUser, this.project_uniqueid, "name,xlayer,ylayer", null, null);

		// Controls are rebuilt only when the project could be read; otherwise the error is shown
		// and the previous controls stay in place.
		if (proj.errCode == 0) {
			this.number_x_layer = (int) proj.getXlayer();
			this.number_y_layer = (int) proj.getYlayer();
			this.proj_name = proj.getName();

			// editable ein
			this.btnDown.setEnabled(true);
			this.btnUp.setEnabled(true);
			this.btnChange.setEnabled(true);
			this.btnDelete.setEnabled(true);

			this.btnFile.setEnabled(true);
			this.btnLoad.setEnabled(true);

			// vars lesen
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			// Reads name, vartype and layer of this project's variables, grouped by layer and
			// sorted by name within each layer; tabs holds DbAccessReadVarName rows.
			ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "VarName", "name,vartype,layer", null, null, "idproject='" + project_uniqueid + "'", "layer,name ASC", "netanddecision"); // nur die vars des projekts lesen
			// zeichnen
			this.var_len = tabs.size();

			// pl löschen
			if (this.var_number_old != 0) {
				// The previous project's controls are taken off the panel before the arrays are
				// replaced.
				for (int ndx = 0; ndx < this.var_number_old; ndx++) {
					this.pnlScreen.remove(this.lblName[ndx]);

					if (separator != null)
						this.pnlScreen.remove(this.separator);

					if (this.tfValue[ndx] != null)
						this.pnlScreen.remove(this.tfValue[ndx]);

					if (this.cbxValue[ndx] != null)
						this.pnlScreen.remove(this.cbxValue[ndx]);

				} // for
			} // if

			// merken der anzahl
			this.var_number_old = this.var_len;

			// panel vergrössern
			if (this.var_len > 11) {
				// anzahl mehrere controls
				int more_vars = this.var_len - 10;

				// höhe
				int curr_height = this.panel_height + more_vars * 20 + 20;
				// Above 11 variables, the panel grows by 20 pixels for each variable beyond 10,
				// plus 20: 15 variables give 340 + 5*20 + 20 = 460, and the button row moves to y
				// 430. With 11 or fewer variables, the default height and button row are restored,
				// undoing any enlargement left by a previous project.
				this.pnlScreen.setPreferredSize(new Dimension(this.panel_width, curr_height));

				// buttons
				this.btnDown.setBounds(370, curr_height - 30, 30, 23);
				this.btnUp.setBounds(410, curr_height - 30, 30, 23);
				this.btnChange.setBounds(450, curr_height - 30, 30, 23);
				this.btnDelete.setBounds(490, curr_height - 30, 30, 23);

				this.btnFile.setBounds(530, curr_height - 30, 30, 23);
				this.btnLoad.setBounds(570, curr_height - 30, 30, 23);

			} else {
				// default höhe wieder her
				this.pnlScreen.setPreferredSize(new Dimension(this.panel_width, this.panel_height));

				// buttons
				this.btnDown.setBounds(370, this.panel_height - 30, 30, 23);
				this.btnUp.setBounds(410, this.panel_height - 30, 30, 23);
				this.btnChange.setBounds(450, this.panel_height - 30, 30, 23);
				this.btnDelete.setBounds(490, this.panel_height - 30, 30, 23);

				this.btnFile.setBounds(530, this.panel_height - 30, 30, 23);
				this.btnLoad.setBounds(570, this.panel_height - 30, 30, 23);
			} // if

			// arrays create
			this.lblName = new JLabel[var_len];
			this.tfValue = new AWTextField[var_len];
			this.cbxValue = new AWCombo[var_len];

			DbAccessReadVarName vn;
			// Ensures that only one separator is drawn, before the first Y-layer variable.
			boolean separator_done = false;

			// Variables of one vartype id get a text field, those of another get a combo filled
			// with that variable's values, and any other vartype gets neither control.
			for (int ndx = 0; ndx < this.var_len; ndx++) {
				vn = (DbAccessReadVarName) tabs.get(ndx);

				// trennlinie
				if (vn.getLayer() == Globals.Y_LAYER && separator_done == false) {
					this.separator = this.createSeparator(pnlScreen, 600);

					separator_done = true;
				} // if

				// namen anzeigen
				this.lblName[ndx] = this.createLabel(this.pnlScreen, vn.getName());

				// textfield
				if (vn.getVartype().equals("288ed0e9:15a56a92806:-7fff")) {
					// create
					this.tfValue[ndx] = this.createTextField(this.pnlScreen);
				} else if (vn.getVartype().equals("288ed0e9:15a56a92806:-7ffe")) {
					// create
					this.cbxValue[ndx] = this.createCombo(this.pnlScreen, control_column, 200);

					// fülle combo mit werten
					Globals.t4md.fillComboValue(this.cbxValue[ndx], vn.getUniqueid(), null);
				} // if
			} // for

			// ausgabe
			this.pnlScreen.repaint();
		} else {
			// When the project cannot be read, the buttons stay as they were.
			this.t4dialog.showException(proj.errCode + "\r\n" + proj.errMess);
		} // if

		return;
	} // createCurrentData

	// ---------------------------------------------------------------------------------------------

} // Ende class

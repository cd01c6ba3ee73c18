package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;
import n4e.expertanddecision.tool.Tool4Export;

/** 
 * Expertensystem	:	Artificial Intelligence
 * <br>Expertensystemdaten anzeigen / bearbeiten
 * <br>Daten des Expertensystems. Hier stehen die Bearbeitungsfunktionen zur Verfügung
 */
public class ExpSystemDataSite extends DataSite 
{
	private AWTextField tfName;
	private JRadioButton rbDeterministic;
	private JRadioButton rbStochastic;
	private AWTextField tfResultNumber;
	private JTextArea   taDescription;
	private JButton btnExport;
	private JButton btnNew;
	private JButton btnSave;
	private JButton btnReturn;
	
	/**
	 * Key of the expert system shown here. It is null while a new, unsaved system is being
	 * entered. Save assigns it after the first write, and Return passes it back to the list site.
	 */
	private String curr_uniqueid;

	/** Der Aufruf der super() Funktion ist die Grundlage für die Funktion der Sitelets
	 *  <br>Die Anzeige der Daten ist über länger als bei anderen Sites. Die Parameter pnl_width und pnl_height
	 *  <br>ermöglichen, dass der Site sich auf die vorhandene Größe der Anzeige dynamisch anpasst.
	 */
	public ExpSystemDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height)
	{
		super(frame, Globals.fontStandard12);

		try
		{
			// Einige Variablen erhalten Standardgrößen
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			// Vertical step in pixels that the radio buttons below add to label_line. Each button
			// then sits one row under the previous control.
			label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;
	
			// pnlScreen ist das Panel, in dem die Elemente der Anzeige enthalten sind
			// Es ist immer notwendig das Panel hinzuzufügen
			// Dieses Panel ist ein wenig anders als die Standard-Panels.
			// Damit die Eingabefelder immer vollständig angezeigt werden können, ist es notwendig ein Mindestgröße zu definieren
			// Diese Mindestgröße macht die Veränderung der Haupt-Anzeige notwendig.
			// Sollte die Anzeige zu klein sein, erscheinen die Scrollbalken
			pnlScreen = new JPanel();		
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
			// Fixed minimum size of the content. When the visible area is smaller than 600 x 325,
			// the scroll pane created below shows scrollbars.
			pnlScreen.setPreferredSize(new Dimension(600, 325));
	
			// Überschrift
			createHead(pnlScreen, Globals.message.getMessage("msg0036"));
			
			// Allokiert ein Tool-Objekt für das Auslesen der Labels der Felder
			DbAccessReadExpSystem tab = new DbAccessReadExpSystem(Globals.sysUser); 
	
			// Daten-Beschriftungen	und	Eingabefelder
			createLabel(pnlScreen, tab.getDefData("name", "label"));
			tfName = createTextField(pnlScreen);
			
			rbDeterministic = new JRadioButton(Globals.message.getMessage("msg0085"));
			// The radio buttons are placed by hand, so they advance label_line themselves. This
			// keeps the following label and field below them.
			label_line += label_line_count;
			rbDeterministic.setBounds(control_column, label_line, 200, 20);
			pnlScreen.add(rbDeterministic);
	
			rbStochastic = new JRadioButton(Globals.message.getMessage("msg0086"));
			label_line += label_line_count;
			rbStochastic.setBounds(control_column, label_line, 200, 20);
			pnlScreen.add(rbStochastic);
	
			// The group makes the two types mutually exclusive. Once one is selected, exactly one
			// stays selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(rbDeterministic);
			bg.add(rbStochastic);
			
			createLabelMid(pnlScreen, tab.getDefData("resultnumber", "label"), 410);
			tfResultNumber = createTextField(pnlScreen, 530, 40);
			
			createLabel(pnlScreen, tab.getDefData("description", "label"));
			taDescription = createTextArea(pnlScreen, 390, 170, true, -1);
	
			// Erst wenn sicher ist das alle Objekte erzeugt wurden, kann der Scrollbalken eingerichtet werden
	    	sclScreen = createScrollPane(pnlScreen, pnl_width-20, pnl_height-50);
	
			// Buttons
			btnExport = createButton(pnlScreen, 300, 450, 30, Globals.message.getMessage("msg0068"));
			// Each handler catches its exception and shows it in a dialog, so a failing action
			// never propagates into the Swing event thread.
			btnExport.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnExport_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
			btnNew = createButton(pnlScreen, 300, 490, 2, Globals.message.getMessage("msg0006"));
			btnNew.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnNew_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
	
			btnSave = createButton(pnlScreen, 300, 530, 6, Globals.message.getMessage("msg0008"));
			btnSave.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnSave_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
	
			btnReturn = createButton(pnlScreen, 300, 570, 5, Globals.message.getMessage("msg0030"));
			btnReturn.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnReturn_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
		}
		catch(Exception ex)
		{
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	
	}
	
	/** Das Abbild des Tools auf diesem Screen muss gegebenenfalls verändert werden.
	 * <br>Es ist notwendig die calcDimension Prozedur zu überschreiben, um alle Controls
	 *  der Anzeige zu verschieben, zu vergrößern oder zu verkleinern.
	 *  <br>Es sind nicht alle angezeigten Controls erwähnt, weil die Veränderung bereits bei
	 *  <br> der DataSite Klasse beschieben wurde oder nicht notwendig ist
	 */
	public void calcDimension(int width, int height)
	{
	    // Only the scroll pane follows the window. The margins of 20 and 50 match the ones used in
	    // the constructor, and the content keeps its preferred size.
	    sclScreen.setBounds(10, 10, width-20, height-50);
	}

	/** btnExport_actionPerformed ist ein Response
	 *<br>Diese Funktion ruft den Export des Expertensystems als XML-File auf
	 *<br>Der Name der Datei ergibt sich aus dem Namen des Expertensystems. Leerzeichen und Satzzeichen
	 *<br>im Namen des Expertensystems werden herausgefiltert.
	 */
	private void btnExport_actionPerformed(ActionEvent e) throws Exception 
	{
		// Only a return value of 0 goes on with the export. Any other answer does nothing.
		int val = t4dialog.showDialog(Globals.message.getMessage("msg0070"));
		if (val == 0)
		{
			// Lädt das aktuelle Expertensystem, um den Namen auslesen zu können
			DbAccessReadExpSystem exp = new DbAccessReadExpSystem(Globals.sysUser, Globals.curr_expsystem_uniqueid_2, "name", null, null);
			if (exp.errCode != 0)
			{
				t4dialog.showException(exp.errCode+"\r\n"+exp.errMess);
				return;
			}
	
			// Hier werden Leerzeichen und Satzzeichen herausgefiltert
			String file_name = Globals.t4s.replaceToken(exp.getName(), " ", "");
			file_name = Globals.t4s.replaceToken(file_name, ",", "");
			file_name = Globals.t4s.replaceToken(file_name, ":", "");
			file_name = Globals.t4s.replaceToken(file_name, "'", "");
			file_name = Globals.t4s.replaceToken(file_name, ".", "");
			file_name += ".xml";
			
			Tool4Export t4e = new Tool4Export();
			String content = t4e.createXMLContent(Globals.curr_expsystem_uniqueid_2);

			// In das Data-Directory wird das Expertensystem geschrieben
			Globals.t4f.putTheFile(Globals.t4f.getFullPathToSystem("data"), file_name, content);
			
			Globals.info_message.setText(Globals.message.getMessage("msg0072"));
		}
	}

	/** btnNew_actionPerformed ist ein Response
	 *  <br>Vorbereiten eines neuen Expertensystems
	 */
	private void btnNew_actionPerformed(ActionEvent e) throws Exception 
	{
		Globals.info_message.setText("");
		
		// Leert die Anzeige für ein neues Expertensystem
		createNewData();
	}

	/** btnSave_actionPerformed ist ein Response
	 *  <br>Hier werden die anegzeigten Daten in die Tabelle geschrieben
	 */
	private void btnSave_actionPerformed(ActionEvent e) throws Exception 
	{
		// The error code -19 is accepted like 0, so a record that cannot be read, as with a null
		// curr_uniqueid, is created new. The code is reset so the checks below start from zero.
		DbAccessExpSystem tab = new DbAccessExpSystem(Globals.sysUser, curr_uniqueid, "all", null, null);
		// das Feld kann neu kreiert werden
		if (tab.errCode == 0 || tab.errCode == -19)
		{
			tab.errCode = 0;
				
			tab.setName(tfName.getText());
			// If neither button is selected, the type stays as it was loaded.
			if (rbDeterministic.isSelected())
			{
				tab.setType(Globals.DETERMINISTIC);
			}
			else
			{
				if (rbStochastic.isSelected())
				{
					tab.setType(Globals.STOCHASTIC);
				}
			}
			tab.setDescription(taDescription.getText());
			tab.setFieldAsString("resultnumber", tfResultNumber.getText());
			
			// This is checked once after all setters, so nothing is written if any field was
			// rejected.
			if (tab.errCode != 0)
			{
				t4dialog.showException(tab.errCode+"\r\n"+tab.errMess, false);
				return;
			}
			
			if (tab.putToSink(null) == false)
			{
				t4dialog.showException(tab.errCode+"\r\n"+tab.errMess, false);
				return;
			}
			else
			{
				Globals.info_message.setText(Globals.message.getMessage("msg0022"));
			
				// This runs only on the first save of a new system. The new key becomes the
				// current expert system, and the rls and als sites reload and enable their
				// buttons. The check must run before curr_uniqueid is overwritten below.
				if (curr_uniqueid == null)
				{
					Globals.curr_expsystem_uniqueid_2 = tab.getUniqueid();
					Globals.curr_expsystem_type = tab.getType();
					// Die Buttons werden nun anders geschaltet
					Globals.ead.rls.createCurrentData(null);
					Globals.ead.als.createCurrentData(null);
					Globals.ead.rls.enableButtons(true);
					Globals.ead.als.enableButtons(true);
				}
					
				// Later saves find the record under this key and update it instead of creating
				// another one.
				curr_uniqueid = tab.getUniqueid();
			
				// Zeigt neue Werte auf dem Site
				createCurrentData(curr_uniqueid);
			}
		}
		else
		{
			t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
		}		
	}

	/** btnReturn_actionPerformed ist ein Response
	 *  <br>Löst den SiteChangeEvent aus, um in den vorherigen Site zu wechseln
	 */
	private void btnReturn_actionPerformed(ActionEvent e) throws Exception 
	{
		Globals.info_message.setText("");

		// The content is hidden while another site is active. createNewData and createCurrentData
		// make it visible again.
		sclScreen.setVisible(false);
		
		fireSiteChangeEvent_1(curr_uniqueid);
	}

	/** Bereitet ein neues Expertensystem vor
	 *  <br>Hier wird das Tool für neue Daten vorbereitet
	 */
	public void createNewData() throws Exception
	{
		sclScreen.setVisible(true);

		curr_uniqueid = null;
				
		// Die Eingabefelder werden mit Standardwerten belegt
		tfName.setText("");
		// These defaults match what createCurrentData shows for a deterministic system: the type
		// is selected and the result number is "0".
		rbDeterministic.setSelected(true);
		taDescription.setText("");
		tfResultNumber.setText("0");
	}

	/**
	 * Loads one expert system into the fields. curr_uniqueid is set before the read, so it keeps
	 * the key even when the read fails. A deterministic system always shows result number "0"
	 * whatever is stored. A type matching neither constant leaves the radio buttons and result
	 * field unchanged.
	 */
	public void createCurrentData(String uniqueid) throws Exception
	{
		super.createCurrentData();
		
		sclScreen.setVisible(true);

		curr_uniqueid = uniqueid;

		DbAccessReadExpSystem tab = new DbAccessReadExpSystem(Globals.sysUser, uniqueid, "all", null, null);
		if (tab.errCode != 0)
		{
			t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
			return;
		}
		else
		{
			tfName.setText(tab.getName());
			if (tab.getType() == Globals.DETERMINISTIC)
			{
				rbDeterministic.setSelected(true);
				tfResultNumber.setText("0");
			}
			else
			{
				if (tab.getType() == Globals.STOCHASTIC)
				{
					rbStochastic.setSelected(true);
					tfResultNumber.setText(tab.getFieldAsString("resultnumber"));
				}
			}
			taDescription.setText(tab.getDescription());
		}
	}
}

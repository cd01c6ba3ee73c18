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
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessReadExpRule;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/** 
 * Expertensystem	:	Artificial Intelligence
 * <br>Regeln anzeigen / bearbeiten
 * <br>Liste der definierten Regeln des Expertensystems. Hier stehen die Bearbeitungsfunktionen zur Verfügung.
 */
public class ExpRuleListSite extends DataSite 
{
	private AWTableModel       modExpRuleMod;	
	private JLabel     	     lblTableRows;
	
	private AWButton btnNumbering;
	private AWButton btnSetEnabled;
	private AWButton btnRowUp;
	private AWButton btnRowDown;
	private AWButton btnNew;

	private String index_uniqueid;

	private int pnl_width;
	private int pnl_height;
	
	/** Der Aufruf der super() Funktion ist die Grundlage für die Funktion der Sitelets
	 *  <br>Die Anzeige der Daten ist über länger als bei anderen Sites. Die Parameter pnl_width und pnl_height
	 *  <br>ermöglichen, dass der Site sich auf die vorhandene Größe der Anzeige dynamisch anpasst.
	 */
	public ExpRuleListSite(ExpertAndDecision frame, int pnl_width, int pnl_height)
	{
		super(frame, Globals.fontStandard12);

		try
		{
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			this.pnl_width = pnl_width;
			this.pnl_height = pnl_height;
	
			// pnlScreen ist das Panel, in dem die Elemente der Anzeige enthalten sind
			// Es ist immer notwendig das Panel hinzuzufügen
			pnlScreen = createPanel(pnl_width - 25, pnl_height - 45);

			// Überschrift
			createHead(pnlScreen, Globals.message.getMessage("msg0034"));
	
			int fac = 75;
			int[] column_len = new int[3];
			// Each column gets a fraction of the panel width minus 75. Width 1920 gives 15, 915
			// and 375.
			column_len[0] = (int)(pnl_width * 0.046875)-fac;
			column_len[1] = (int)(pnl_width * 0.515625)-fac;
			column_len[2] = (int)(pnl_width * 0.234375)-fac;
			Hashtable column_width = t4dialog.createColumnWidthTable(column_len);

			// Tabelle mit den Regeln
			modExpRuleMod = createTable("ExpRule", pnlScreen, 
								new DbAccessReadExpRule(Globals.sysUser), "ruleid,description,enabled",
							 	20, 40, pnl_width, 90, pnl_height, 140,
								9, null, column_width, null, Globals.fontStandard12);

			// Keeps Globals.curr_rule_uniqueid on the selected rule. Clearing the selection leaves
			// the last value in place.
			modExpRuleMod.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() 
			{
				public void valueChanged(ListSelectionEvent e) 
				{
					try
					{
						int select = modExpRuleMod.getSelectedRow();
						if (select > -1) 
						{
							Globals.curr_rule_uniqueid = modExpRuleMod.getIndexKey();
						}
					}
					catch (Exception ex)
					{	
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			    });

			// Ein Label neben den Buttons zeigt die Anzahl der Zeilen in der Liste an
			lblTableRows = new JLabel("");
			lblTableRows.setFont(Globals.fontStandard12);
			lblTableRows.setBounds(20, pnl_height - 90, 100, label_hight);

			pnlScreen.add(lblTableRows);
			
			// Button um eine neue Nummerierung für alle Regeln zu vergeben
			btnNumbering = createButton(pnlScreen, pnl_height, 90, pnl_width, 260, 24, Globals.message.getMessage("msg0092"));
			btnNumbering.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnNumbering_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
			// All action buttons start disabled; enableButtons switches all five together.
			btnNumbering.setEnabled(false);

			// Button um für alle Regeln den Status 'Freigegeben' zu vergeben
			btnSetEnabled = createButton(pnlScreen, pnl_height, 90, pnl_width, 220, 7, Globals.message.getMessage("msg0037"));
			btnSetEnabled.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnSetEnabled_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
			btnSetEnabled.setEnabled(false);

			// Button um in der Liste der Regeln eine ausgewählte Regel nach oben zu stellen
			btnRowUp = createButton(pnlScreen, pnl_height, 90, pnl_width, 180, 12, Globals.message.getMessage("msg0038"));
			btnRowUp.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnRowUp_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
			btnRowUp.setEnabled(false);

			// Button um in der Liste der Regeln eine ausgewählte Regel nach unten zu stellen
			btnRowDown = createButton(pnlScreen, pnl_height, 90, pnl_width, 140, 13, Globals.message.getMessage("msg0039"));
			btnRowDown.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev) 
				{
					try
					{
						btnRowDown_actionPerformed(ev);
					}
					catch(Exception ex)
					{
						t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
					}
				}
			}
			    );
			btnRowDown.setEnabled(false);

			// Button um eine neue Regel anzulegen
			btnNew = createButton(pnlScreen, pnl_height, 90, pnl_width, 100, 2, Globals.message.getMessage("msg0006"));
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
			btnNew.setEnabled(false);

			// createCurrentData aktiviert die Anzeige der Daten dieses Screens
			createCurrentData(null);
	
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
		super.calcDimension(width, height);
		
	    // The panel keeps a 10-pixel offset and is 45 and 65 pixels smaller than the given size.
	    // The row-count label stays 90 pixels above the bottom.
	    pnlScreen.setBounds(10, 10, width-45, height-65);

	    // Buttons zum Verändern der Anzeige werden neu angeordnet
		btnNumbering.calcDimension(width, height);
		btnSetEnabled.calcDimension(width, height);
		btnRowUp.calcDimension(width, height);
		btnRowDown.calcDimension(width, height);
		btnNew.calcDimension(width, height);

		lblTableRows.setBounds(20, height - 90, 100, label_hight);
	}

	/** btnNumbering_actionPerformed ist ein Response
	 *  <br>Vergibt für alle Regeln eine neue Nummerierung
	 */
	private void btnNumbering_actionPerformed(ActionEvent e) throws Exception 
	{
		// The list is reloaded afterwards because ruleid values, and with them the row order, can
		// change.
		Globals.t4base.numberingAllRules(Globals.curr_expsystem_uniqueid_2);
	
		createCurrentData(index_uniqueid);
		Globals.info_message.setText(Globals.message.getMessage("msg0094"));
	}

	/** btnSetEnabled_actionPerformed ist ein Response
	 *  <br>Schaltet alle Regeln auf 'Freigegeben'
	 */
	private void btnSetEnabled_actionPerformed(ActionEvent e) throws Exception 
	{
		// Reloads so the enabled column shows the new state.
		Globals.t4base.enableAllRules(Globals.curr_expsystem_uniqueid_2);
	
		createCurrentData(index_uniqueid);
		Globals.info_message.setText(Globals.message.getMessage("msg0093"));
	}

	/** btnRowUp_actionPerformed ist ein Response
	 *  <br>Veraendert die Reihenfolge der Regeln.
	 */
	private void btnRowUp_actionPerformed(ActionEvent e) throws Exception 
	{
		Globals.info_message.setText("");
		
		int ndx = modExpRuleMod.getSelectedRow();
		if (ndx == -1)
		{
			// kein Element ist angeklickt
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
			return;
		}
		if (ndx == 0)
		{
			return;
		}
		// unbedingt den Key holen und nicth die ndx !!!
		String uniqueid_from = modExpRuleMod.getKeyNumber(ndx);
		String uniqueid_to = modExpRuleMod.getKeyNumber(ndx-1);
		
		// auch unbedingt kein oder sondern null !!
		DbAccessExpRule field_from = new DbAccessExpRule(Globals.sysUser, uniqueid_from, "ruleid", null, null);
		DbAccessExpRule field_to = new DbAccessExpRule(Globals.sysUser, uniqueid_to, "ruleid", null, null);
		
		// Swaps ruleid values with the row above. The list is reloaded ordered by ruleid ASC, so
		// the rule moves up one row: IDs 3 and 4 swap.
		long temp_num = field_from.getRuleid();
		field_from.setRuleid(field_to.getRuleid());
		field_to.setRuleid(temp_num);
		
		if (field_from.putToSink(null) == false)
		{
			t4dialog.showException("from "+field_from.errCode+"\r\n"+field_from.errMess);
		}
		if (field_to.putToSink(null) == false)
		{
			t4dialog.showException("to "+field_to.errCode+"\r\n"+field_to.errMess);
		}
		
		createCurrentData(index_uniqueid);
		
		// Re-selects the moved rule by key after the reload, so repeated clicks keep moving the
		// same rule.
		modExpRuleMod.setIndexKey(uniqueid_from);
	}

	/** btnRowDown_actionPerformed ist ein Response
	 *  <br>Veraendert die Reihenfolge der Regeln.
	 */
	private void btnRowDown_actionPerformed(ActionEvent e) throws Exception 
	{
		Globals.info_message.setText("");
		
		int ndx = modExpRuleMod.getSelectedRow();
		if (ndx == -1)
		{
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
			return;
		}
		// The last row cannot move down, so nothing happens.
		if (ndx == modExpRuleMod.getLastRow())
		{
			return;
		}
		// unbedingt den Key holen und nicth die ndx !!!
		String uniqueid_from = modExpRuleMod.getKeyNumber(ndx);
		String uniqueid_to = modExpRuleMod.getKeyNumber(ndx+1);
		
		DbAccessExpRule field_from = new DbAccessExpRule(Globals.sysUser, uniqueid_from, "ruleid", null, null);
		DbAccessExpRule field_to = new DbAccessExpRule(Globals.sysUser, uniqueid_to, "ruleid", null, null);
		
		long temp_num = field_from.getRuleid();
		// Mirror of the move up. The rule takes the ruleid of the next row and appears one row
		// lower after the reload.
		field_from.setRuleid(field_to.getRuleid());
		field_to.setRuleid(temp_num);

		if (field_from.putToSink(null) == false)
		{
			t4dialog.showException("from "+field_from.errCode+"\r\n"+field_from.errMess);
		}
		if (field_to.putToSink(null) == false)
		{
			t4dialog.showException("to "+field_to.errCode+"\r\n"+field_to.errMess);
		}
		
		createCurrentData(index_uniqueid);
		
		modExpRuleMod.setIndexKey(uniqueid_from);
	}

	/** btnNew_actionPerformed ist ein Response
	 *  <br>Legt einen neue Regel an / bearbeitet die neue Regel nicht auf diesem Screen
	 */
	private void btnNew_actionPerformed(ActionEvent e) throws Exception 
	{
		Globals.info_message.setText("");
		
		// Passes null instead of a rule key.
		fireSiteChangeEvent_1(null);
	}

	/** Hier wird in eine andere Site gewechselt / wird eine Funktion auf einme Element angewendet
	 *  <br>Das Auswählen einer Zeile in der Liste bedeutet, dass es eine Aktion auf das mit der Zeile assoziierte Element wird
	 *  <br>Der Inhalt des Tools bestimmt auch weiterhin, welches Element ausgewählt ist.
	 */
	public void callUseFromTable(String table_name) throws Exception
	{	
		Globals.info_message.setText("");
		
		int select = modExpRuleMod.getSelectedRow();
		if (select > -1) 
		{
			// Passes the selected rule's key to the next site.
			fireSiteChangeEvent_1(modExpRuleMod.getIndexKey());
		}
		else
		{
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}
	
	/** Löscht eine Regel
	 * <br>Nachdem die DbAccess Objekte geladen sind, wird der Fehlercode
	 * <br>der Bedingungs-Objekte geprüft. Ist er 0, war das holen erfolgreich.
	 * <br>Die entsprechenden Bedingungen werden gelöscht.
	 * <br>Im Fehlerfall wird eine Nachricht gesendet.
	 */
	public void callDeleteFromTable(String table_name) throws Exception
	{
		int select = modExpRuleMod.getSelectedRow();
		if (select > -1) 
		{
			DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
			// The rule's conditions are deleted first. The first failed delete returns before the
			// rule itself is deleted. Conditions whose load reports an error are skipped.
			ArrayList cons = dsl.getDataSet(Globals.sysUser, "ExpCondition", null, 
																   null, null, "idexprule='"+modExpRuleMod.getIndexKey()+"'", null, "expertanddecision");
			int len = cons.size();
			for (int ndx=0; ndx<len; ndx++)
			{
				DbAccessExpCondition con = (DbAccessExpCondition)cons.get(ndx);
				if (con.errCode == 0)
				{
					if (con.deleteInSink(null) == false)
					{
						t4dialog.showException(con.errCode+"\r\n"+con.errMess);
						return;
					}
				}
			}
			
			DbAccessExpRule tab = new DbAccessExpRule(Globals.sysUser, modExpRuleMod.getIndexKey(), null, null, null);
			if (tab.errCode == 0)
			{
				if (tab.deleteInSink(null) == false)
				{
					t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
				}
				else
				{
					Globals.info_message.setText(Globals.message.getMessage("msg0029"));
					// The deleted rule's key no longer exists, so the list is reloaded without a
					// key.
					createCurrentData(null);
				}
			}
			else
			{
				t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
			}
		}
		else
		{
			// kein Element ist angeklickt
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		}
	}

	// enableButtons
	/** Aktiviert oder deaktiviert alle Buttons
	 */
	public void enableButtons(boolean enable) throws Exception
	{		
		btnNumbering.setEnabled(enable);
		btnSetEnabled.setEnabled(enable);
		btnRowUp.setEnabled(enable);
		btnRowDown.setEnabled(enable);
		btnNew.setEnabled(enable);
	}

	// createCurrentData
	/** Füllt das Modell-Objekt des Tools
	 * <br>Bevor das Tool die Werte ersteinmal anzeigen kann, müssen die Daten beschafft werden.
	 * <br>Das wird mit einem DatabaseDatasetLoader realisiert.
	 */
	public void createCurrentData(String uniqueid) throws Exception
	{
		super.createCurrentData();
		
		// Remembered so the button actions can reload the list with the same key.
		index_uniqueid = uniqueid;

		modExpRuleMod.resetKeyList();

		// Without a current expert system the table stays empty and the row-count label keeps its
		// previous text.
		if (Globals.curr_expsystem_uniqueid_2 == null)
		{
			return;
		}

		// Die Liste der Regeln wird von der Datenbank gezogen
		DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
		ArrayList tabs = dsl.getDataSetRead(Globals.sysUser, "ExpRule", "ruleid,enabled,description", null, null, "idexpsystem='"+Globals.curr_expsystem_uniqueid_2+"'", "ruleid ASC", "expertanddecision");
		int len = tabs.size();
		for (int ndx=0; ndx<len; ndx++)
		{
			DbAccessReadExpRule tab = (DbAccessReadExpRule)tabs.get(ndx);
			if (tab.errCode == 0)
			{
				modExpRuleMod.addKey(tab.getUniqueid());
				
				// Five cells for three listed columns; the two extra cells stay empty.
				Object [] row = new Object[5];

				// prüfen ob Text zu lang ist
				String desc = tab.getDescription();
				// Descriptions are cut to 50 characters for display only; null is passed through
				// unchanged.
				if (desc!=null && desc.length()>50)
				{
					desc = desc.substring(0, 50);
				}

				// Anzeige der Zeilen in der Tabelle
				row[0] = tab.getRuleid();
				row[1] = desc;
				row[2] = tab.getFieldAsString("enabled");
				row[3] = "";
				row[4] = "";

				modExpRuleMod.addRow(row);
			}
		}

		// ermittelt die Rows in der Anzeige und schreibt die Anzahl in der Label-Feld
		lblTableRows.setText(Globals.message.getMessage("msg0031")+modExpRuleMod.getRowCount());
	}
}

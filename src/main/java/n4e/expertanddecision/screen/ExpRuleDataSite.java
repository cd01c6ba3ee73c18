/*
 * A Swing editing screen for one rule of an expert system. It shows the rule's enabled flag and
 * description, plus a prior probability for stochastic systems, above a table of the rule's
 * conditions read from the ExpCondition dataset. The constructor builds every control once.
 * createNewData then clears the form for an unsaved rule, and createCurrentData loads a stored
 * rule by its unique id and refills the condition table. The button handlers save the rule,
 * reorder conditions by swapping their sort values in the database, or pass control to another
 * screen through the site change events. curr_uniqueid and rule_sort hold the rule being edited
 * between these calls, so saving and reordering depend on one of the two load methods having run
 * first.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.screen.DataSite;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpRule;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/**
 * Controls are placed through the inherited label_line counter, which the constructor also
 * advances by hand to leave gaps, so the order of the create calls sets the vertical layout.
 */
public class ExpRuleDataSite extends DataSite{

	// Fields
	private JTextField tfRuleID;
	private JTextArea taDescription;
	private JCheckBox cbEnabled;
	private JLabel lblPriorProb;
	private JTextField tfPriorProb;
	// Tabelle
	private AWTableModel modConditionMod;
	private JLabel lblTableRows;
	// Buttons
	private JButton btnNewCon;
	private JButton btnRowUp;
	private JButton btnRowDown;
	private JButton btnNew;
	private JButton btnSave;
	private JButton btnReturn;
	private DatabaseDatasetLoader dsl = null;
	/**
	 * Null while the rule is not yet stored; createNewData sets it to null, and createCurrentData
	 * and a successful save set it to a stored id.
	 */
	private String curr_uniqueid; // unique of current rule
	/**
	 * Rule number written through setRuleid on save: one more than the expert system's current
	 * maximum for a new rule, or the loaded rule's id otherwise.
	 */
	private long rule_sort; // Rule ID
	
	public ExpRuleDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
		super(frame, Globals.fontStandard12);
		
		// Any exception during setup is caught here and shown through t4dialog rather than thrown
		// to the caller.
		try {
			dsl = new DatabaseDatasetLoader();
			
			// init
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;
			
			//Liegt im Panel auf dem ScrollPane
			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
		    pnlScreen.setPreferredSize(new Dimension(590,390));
			
		    // Header-Zeile
			createHead(pnlScreen, Globals.message.getMessage("msg0041"));
		    
			// --- Data Rule ---
		    DbAccessReadExpRule tab = new DbAccessReadExpRule(Globals.sysUser);
		    
		    // The rule ID field exists only outside production with debug on, and every later use
		    // of tfRuleID checks this same condition because otherwise the field is never created.
		    if (!GlobalsDialog.production && Globals.debug) {
			    // Rule ID:
			    tfRuleID = createTextField(pnlScreen, control_column, 100);
		    }
		    
		    // Enabled/Disabled:
		    createLabel(pnlScreen, tab.getDefData("enabled", "label"));
		    cbEnabled = createCheckBox(pnlScreen);
		    
		    // Description
		    createLabel(pnlScreen, tab.getDefData("description", "label"));
		    taDescription = createTextArea(pnlScreen, 380, 60);
		    
		    // prior probabilities
		    label_line = label_line + 40;
		    // The prior probability label and field start hidden; createNewData and
		    // createCurrentData show them only when the current expert system is STOCHASTIC.
		    lblPriorProb = createLabel(pnlScreen, tab.getDefData("priorprob", "label"));
		    lblPriorProb.setVisible(false);
		    tfPriorProb = createTextField(pnlScreen);
		    tfPriorProb.setVisible(false);
		    
		    // Linie fuer Datensatz-Bereich
		    createSeparator(pnlScreen, 550);
		    
			// Linie fuer Bemerkung einbeziehen
			label_line = label_line + 30; // Platz wegen der Linie
		    
		    //Jede Spalte bekommt einen prozentualen Anteil der Darstellungsbreite der Tabelle abzuglich des Zeilenkopfes,
		    //der ebenfalls Platz braucht.
		    int fac = 37;
			// Each width is a share of pnl_width minus fac. With pnl_width 800 this gives
			// 125-37=88, 250-37=213, 88 and 200-37=163 for condition, attribute name, operator and
			// operand.
			int column_len[] = new int[4];
			column_len[0] = (int)((double)(0.15625 * pnl_width)) - fac;
			column_len[1] = (int)((double)(0.3125 * pnl_width)) - fac;
			column_len[2] = (int)((double)(0.15625 * pnl_width)) - fac;
			column_len[3] = (int)((double)(0.25 * pnl_width)) - fac;
			Hashtable column_width = t4dialog.createColumnWidthTable(column_len);
		    
		    // --- Condition ---
			modConditionMod = createTable("Condition",
	    			pnlScreen,
					new DbAccessReadExpCondition(Globals.sysUser),
					"condition," + Globals.message.getMessage("msg0040") + ",operator,operand",
					20, label_line, 570,
					0,
					160,
					0,
					9, // max row_num
					null,
					column_width,
					null,
					Globals.fontStandard12);
		    
			// Starts empty and is filled with the condition count at the end of createCurrentData.
			lblTableRows = new JLabel("");
			lblTableRows.setFont(Globals.fontStandard12);
			lblTableRows.setBounds(20, 350, 100, label_hight);
			pnlScreen.add(lblTableRows);
		    
		    // Panel auf das ScrollPane
			sclScreen = createScrollPane(pnlScreen, pnl_width - 30, pnl_height - 50);

			
			// ---------------
			// --- Buttons ---
			// ---------------
			btnNewCon = createButton(pnlScreen, 350, 370, 2, Globals.message.getMessage("msg0042"));
			// Every button follows the same pattern: the listener calls its handler and shows any
			// thrown exception with its call stack in a dialog.
			btnNewCon.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnNewCon_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
			
			btnRowUp = createButton(pnlScreen, 350, 410, 12, Globals.message.getMessage("msg0038"));
			btnRowUp.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnRowUp_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
			
			btnRowDown = createButton(pnlScreen, 350, 450, 13, Globals.message.getMessage("msg0039"));
			btnRowDown.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnRowDown_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
			
			btnNew = createButton(pnlScreen, 350, 490, 2, Globals.message.getMessage("msg0006"));
			btnNew.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnNew_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
			
			btnSave = createButton(pnlScreen, 350, 530, 6, Globals.message.getMessage("msg0008"));
			btnSave.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnSave_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
			
			btnReturn = createButton(pnlScreen, 350, 570, 5, Globals.message.getMessage("msg0030"));
			btnReturn.addActionListener(new 
				ActionListener() { public void actionPerformed(ActionEvent ev) {
						try {
							btnReturn_actionPerformed(ev);
						} catch (Exception ex) {
							t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
						}
					}
				}
			);
					
		}
		catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
		
	}
	
	public void calcDimension(int width, int hight) {}
	
	// Buttons
	private void btnRowUp_actionPerformed (ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		// from
	    int ndx = modConditionMod.getSelectedRow();
	    // -1 means no row is selected, which shows msg0021; row 0 has nothing above it, so the
	    // method returns without a change.
	    if (ndx == -1) {
		    Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		    return;
	    }
	    else if (ndx == 0) { // first
	    	return;
	    }
	    // getKeyNumber maps a table row to its condition key. createCurrentData adds keys in the
	    // same order as rows, so row ndx-1 is the condition directly above.
	    String uniqueid_from = modConditionMod.getKeyNumber(ndx);
	    
	    // to
	    String uniqueid_to = modConditionMod.getKeyNumber(ndx - 1);

	    // Only the "sort" field of each condition is loaded, which is all the swap needs.
	    DbAccessExpCondition field_from = new DbAccessExpCondition(Globals.sysUser, uniqueid_from, "sort", null, null);
	    DbAccessExpCondition field_to = new DbAccessExpCondition(Globals.sysUser, uniqueid_to, "sort", null, null);
	    
		// change sort
		long temp_num = field_from.getSort();
		// Swapping sort values reorders the rows, because createCurrentData reads conditions
		// ordered by sort. If "from" has sort 3 and "to" has sort 2, they become 2 and 3 and the
		// two rows trade places after the reload.
		field_from.setSort(field_to.getSort());
		field_to.setSort(temp_num);
		
		// store to DB
		if (!field_from.putToSink(null)) {
			// Each write is checked on its own, so a failed first write is reported while the
			// second is still attempted.
			t4dialog.showException("from " + field_from.errCode + "\r\n" + field_from.errMess);
		}
		// After both writes the table is reloaded for the current rule and the moved condition is
		// selected again by its key.
		if (!field_to.putToSink(null)) {
			t4dialog.showException("to " + field_to.errCode + "\r\n" + field_to.errMess);
		}
		// refresh list
		createCurrentData(curr_uniqueid);
		// set to "from"
		modConditionMod.setIndexKey(uniqueid_from);

	}

	private void btnRowDown_actionPerformed (ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		// from
	    int ndx = modConditionMod.getSelectedRow();
	    if (ndx == -1) {
		    Globals.info_message.setText(Globals.message.getMessage("msg0021"));
		    return;
	    }
	    else if (ndx == modConditionMod.getLastRow()) { // last
	    	return;
	    }
	    String uniqueid_from = modConditionMod.getKeyNumber(ndx);
	    
	    // to
	    String uniqueid_to = modConditionMod.getKeyNumber(ndx + 1);

	    DbAccessExpCondition field_from = new DbAccessExpCondition(Globals.sysUser, uniqueid_from, "sort", null, null);
	    DbAccessExpCondition field_to = new DbAccessExpCondition(Globals.sysUser, uniqueid_to, "sort", null, null);
	    
		// change sort
		long temp_num = field_from.getSort();
		// Same sort swap as btnRowUp, for example sort 4 and 5 becoming 5 and 4, so the selected
		// condition moves one row down after the reload.
		field_from.setSort(field_to.getSort());
		field_to.setSort(temp_num);
		
		// store to DB
		if (!field_from.putToSink(null)) {
			t4dialog.showException("from " + field_from.errCode + "\r\n" + field_from.errMess);
		}
		if (!field_to.putToSink(null)) {
			t4dialog.showException("to " + field_to.errCode + "\r\n" + field_to.errMess);
		}
		// refresh list
		createCurrentData(curr_uniqueid);
		// set to "from"
		modConditionMod.setIndexKey(uniqueid_from);

	}

	private void btnNewCon_actionPerformed (ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		// Hides this screen and raises site change event 2 with a null key, while callUseFromTable
		// raises the same event with the selected condition's key.
		sclScreen.setVisible(false);
		fireSiteChangeEvent_2(null);
	}
	
	private void btnNew_actionPerformed (ActionEvent e) throws Exception {
		Globals.info_message.setText("");
	    createNewData();
	}
	  
	private void btnSave_actionPerformed (ActionEvent e) throws Exception {
		// Loads all fields of the rule by curr_uniqueid. Error codes 0, -19 and -17 are accepted
		// and errCode is reset to 0, so a rule not yet stored can still be filled and written.
		DbAccessExpRule tab = new DbAccessExpRule(Globals.sysUser, curr_uniqueid, "all", null, null);
		
		if (tab.errCode == 0 || tab.errCode == -19 || tab.errCode == -17) { // 0:gefunden, -19: not found
			tab.errCode = 0; //Exception abfangen
			
			// Rule ID
			tab.setRuleid(rule_sort);
			// In debug mode the number typed into the rule ID field replaces rule_sort.
			if (!GlobalsDialog.production && Globals.debug) {
				tab.setRuleid(Integer.parseInt(tfRuleID.getText()));
			}
        	
			// description
		    tab.setFieldAsString("description", taDescription.getText());
        	
			// prior probabilities
		    if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
		    	// The prior probability is written only for stochastic systems; otherwise the
		    	// field keeps whatever value was loaded.
		    	tab.setFieldAsString("priorprob", tfPriorProb.getText());
		    }
		    
			// set Expert system UID
			tab.setFieldAsString("idexpsystem", Globals.curr_expsystem_uniqueid_2);
        	
	        if (cbEnabled.isSelected()) {
	        	tab.setEnabled(1);
	        }
	        else {
	        	tab.setEnabled(0);
	        }
	        			        
			// The setters above can leave an error in errCode, which is checked before anything is
			// written.
			if (tab.errCode != 0) {
				t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
			}
			else {
				if (!tab.putToSink(null)) {
					t4dialog.showException(tab.errCode + "\r\n" + tab.errMess, false);
				}
				else { 
					Globals.info_message.setText(Globals.message.getMessage("msg0022"));
					// After a successful write, the stored id becomes the current rule here and in
					// Globals.curr_rule_uniqueid. The reload then turns the condition buttons back
					// on.
					curr_uniqueid = tab.getUniqueid();
					Globals.curr_rule_uniqueid = curr_uniqueid;
					// refresh list
					createCurrentData(curr_uniqueid);
				}
			}
		}
		else {
			t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
		}
		return;
	}
	
	private void btnReturn_actionPerformed (ActionEvent e) throws Exception {
		Globals.info_message.setText("");
		sclScreen.setVisible(false);
		// Hides this screen and raises site change event 1 with the current rule's id, which is
		// null for a rule never saved.
		fireSiteChangeEvent_1(curr_uniqueid);
	}
	  
	// Button Use aus Datenliste
	public void callUseFromTable(String table_name) throws Exception {
		Globals.info_message.setText("");
	    int select = modConditionMod.getSelectedRow();
	    // Only with a selected row does this hide the screen and pass the selected condition's key
	    // with site change event 2.
	    if (select > -1) {
		  sclScreen.setVisible(false);
		  fireSiteChangeEvent_2(modConditionMod.getIndexKey());
	    }
	    else {
	    	Globals.info_message.setText(Globals.message.getMessage("msg0021"));
	    }
	}

	public void callDeleteFromTable (String table_name) throws Exception {
	    int select = modConditionMod.getSelectedRow();
	    if (select > -1) {
		    // Loads the selected condition by its key with no field list, and deletes it only if
		    // that load reported errCode 0.
		    DbAccessExpCondition con = new DbAccessExpCondition(Globals.sysUser, modConditionMod.getIndexKey(), null, null, null);
			if (con.errCode == 0) {
				if (!con.deleteInSink(null)) {
					t4dialog.showException(con.errCode + "\r\n" + con.errMess);
				}
				else {
					Globals.info_message.setText(Globals.message.getMessage("msg0029"));
					// refresh list
					createCurrentData(curr_uniqueid);
				}
			}
			else {
				t4dialog.showException(con.errCode + "\r\n" + con.errMess);
			}
	    }
	    else {
			Globals.info_message.setText(Globals.message.getMessage("msg0021"));
	    }
	}

	public void createNewData() throws Exception {
		
		// wieder anzeigen
		sclScreen.setVisible(true);
		
		// Felder initialisieren
		curr_uniqueid = null;
		// The next rule number follows the system's current highest: with a maximum of 7, the new
		// rule gets 8.
		rule_sort = Globals.t4base.getMaxNumberOfRules(Globals.curr_expsystem_uniqueid_2) + 1; // nextval
		
		if (!GlobalsDialog.production && Globals.debug) {
			// Rule ID:
			tfRuleID.setText(Long.toString(rule_sort));
		}
		cbEnabled.setSelected(true);
		taDescription.setText("");
		
		// prior probabilities
		if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
			lblPriorProb.setVisible(true);
			tfPriorProb.setVisible(true);
			// A new stochastic rule starts with a prior probability of 0.0, formatted with two
			// decimals in the user's locale.
			tfPriorProb.setText(Globals.t4n.getNumber2String(0.0, 2, Globals.sysUser.getUserLocale()));
		}
		else if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
			lblPriorProb.setVisible(false);
			tfPriorProb.setVisible(false);
		}
		
		// The condition key list is cleared. The condition buttons are disabled because a rule
		// with no stored id has no conditions to add or reorder.
		modConditionMod.resetKeyList();

		btnNewCon.setEnabled(false);
		btnRowUp.setEnabled(false);
		btnRowDown.setEnabled(false);
	}

	public void createCurrentData(String uniqueid) throws Exception {
		// The DataSite base is refreshed first, then the screen is shown again and the rule's
		// fields are filled.
		super.createCurrentData();
		// wieder anzeigen
		sclScreen.setVisible(true);
		// Felder initialisieren
		curr_uniqueid = uniqueid;
		btnNewCon.setEnabled(true);
		btnRowUp.setEnabled(true);
		btnRowDown.setEnabled(true);
		
		// .. rule ..
		DbAccessReadExpRule tab = new DbAccessReadExpRule(Globals.sysUser, uniqueid, "all", null, null);
		// On a read error the message is shown and the method returns before the condition table
		// is reloaded.
		if (tab.errCode != 0) {
			t4dialog.showException(tab.errCode + "\r\n" + tab.errMess);
			return;
		}
		else {
			
			if (!GlobalsDialog.production && Globals.debug) {
				// Rule ID:
				tfRuleID.setText(Long.toString(tab.getRuleid()));
			}
			
			if (tab.getEnabled() == 1) {
				cbEnabled.setSelected(true);
			}
			else {
				cbEnabled.setSelected(false);
			}

	        // Rule ID
			rule_sort = tab.getRuleid();
			
			// description
	        taDescription.setText(tab.getDescription());
	        // Collapses the selection to position 0 after the text is replaced.
	        taDescription.setSelectionStart(0);
	        taDescription.setSelectionEnd(0);
	        
			// prior probabilities
			if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
				lblPriorProb.setVisible(true);
				tfPriorProb.setVisible(true);
				tfPriorProb.setText(tab.getFieldAsString("priorprob"));
			}
			else if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
				lblPriorProb.setVisible(false);
				tfPriorProb.setVisible(false);
			}
	        
	        
		}
		
		// --- Conditions ---
    	ArrayList cons = dsl.getDataSetRead(Globals.sysUser,
				"ExpCondition",
				"condition,operator,operand",
				"idexpattribute(name,codomain)",
				null,
				"idexprule='" + curr_uniqueid + "'",
				"sort",
				"expertanddecision");
		
		// Keys are rebuilt from scratch, one per added row, in the order the conditions were read:
		// filtered by idexprule and sorted by "sort". The row-move handlers rely on this
		// row-to-key alignment.
		modConditionMod.resetKeyList();
		int len = cons.size();
		for (int ndx=0; ndx<len; ndx++) {
    		DbAccessReadExpCondition con = (DbAccessReadExpCondition)cons.get(ndx);
    		// A condition with a nonzero errCode is skipped, so it gets neither a row nor a key.
    		if (con.errCode == 0) {
		        modConditionMod.addKey(con.getUniqueid());
		        // Six slots are filled but only the first four carry data: condition, attribute
		        // name, operator and operand.
		        Object row[] = new Object[6];
		        row[0] = con.getFieldAsString("condition");
		        row[1] = con.getMyDbAccessReadExpAttribute().getName();
		        row[2] = con.getFieldAsString("operator");
		        // Bei Operanden, die Codomain auswertet
		        String codomain = con.getMyDbAccessReadExpAttribute().getCodomain();
		        // When the attribute's codomain equals this identifier, the operand is treated as
		        // a codomain record id, and that record's text is shown instead of the raw
		        // operand.
		        if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
			        DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser, con.getOperand(), "text", null, null);
			        row[3] = cod.getText();
		        }
		        else {
		        	row[3] = con.getOperand();
		        }
		        row[4] = "";
		        row[5] = "";
				modConditionMod.addRow(row);
			}
    	}
		// The row count is shown after the msg0031 text, for example the message followed by 3
		// when three conditions loaded.
		lblTableRows.setText(Globals.message.getMessage("msg0031") + modConditionMod.getRowCount());
	}
	
}

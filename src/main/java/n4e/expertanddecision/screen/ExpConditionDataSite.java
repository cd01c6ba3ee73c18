/*
 * Edits one condition of the rule in Globals.curr_rule_uniqueid: its condition kind, attribute,
 * operator and operand. The operand is entered through a combo or a text field, chosen by the
 * attribute's codomain. createNewData and createCurrentData fill the combos through Globals.t4md
 * and then call fillComboOperand. That method reads the chosen attribute's codomain, shows the
 * matching operand control and limits the operator list. Choosing an attribute reruns
 * fillComboOperand, and one specific condition key reloads the attribute list from the rule's
 * system. btnSave reads the codomain again to pick the operand's source, checks tuple operands and
 * writes through DbAccessExpCondition.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpRule;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;
import n4e.expertanddecision.tool.Tool4MyDialog;

public class ExpConditionDataSite extends DataSite {

	private AWCombo   cbxCondition;
	private AWCombo   cbxAttribute;
	private JLabel    lblCodomain;
	private JLabel    lblValuetype;
	private AWCombo   cbxOperator;

	/**
	 * Only one of cbxOperand and tfOperand is shown at a time. fillComboOperand switches them by
	 * codomain, and btnSave reads whichever control the same codomain selects.
	 */
	private AWCombo   cbxOperand;
	private AWTextField		 tfOperand;
	
	private JButton   btnNew;
	private JButton   btnSave;
	private JButton   btnReturn;
	
	/**
	 * Null for a new condition. Otherwise it is the loaded id, or the id returned by the last
	 * successful save.
	 */
	private String curr_uniqueid;
	/**
	 * Position of the condition within its rule. For new data it is the rule's highest condition
	 * number plus one; for existing data it is read from the record. It stays 0 if neither has
	 * run.
	 */
	private long   sort_cond;

	public ExpConditionDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
		
		super(frame, Globals.fontStandard12);
		
		try {
			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
		    pnlScreen.setPreferredSize(new Dimension(600, 250) );

		    createHead(pnlScreen, Globals.message.getMessage("msg0043"));
			
			DbAccessReadExpCondition tab = new DbAccessReadExpCondition(Globals.sysUser);
			DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser);

			createLabel(pnlScreen, tab.getDefData("condition", "label") );
			cbxCondition = createCombo( pnlScreen );
			cbxCondition.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						cbxCondition_actionPerformed(ev);
					} 
					catch( Exception ex ) {
						t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
					}
				}
			});

			createLabel(pnlScreen, Globals.message.getMessage("msg0040"));
			cbxAttribute = createCombo( pnlScreen, control_column, 300 );
			cbxAttribute.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						cbxAttribute_actionPerformed(ev);
					} 
					catch( Exception ex ) {
						t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
					}
				}
			});

			createLabel(pnlScreen, att.getDefData("codomain", "label"));
			// These labels only display the selected attribute's codomain and valuetype;
			// fillComboOperand fills them.
			lblCodomain = createLabelField( pnlScreen, control_column, 200, false );
			createLabel(pnlScreen, att.getDefData("valuetype", "label"));
			lblValuetype = createLabelField( pnlScreen, control_column, 200, false );

			createLabel(pnlScreen, tab.getDefData("operator", "label"));
			cbxOperator  = createCombo( pnlScreen );

			createLabel(pnlScreen, tab.getDefData("operand", "label"));

			cbxOperand = createCombo( pnlScreen, control_column, 300  );

			tfOperand = createTextField( pnlScreen );
			// Hidden at first, so only the combo shows until fillComboOperand chooses a control by
			// codomain.
			tfOperand.setVisible( false );
			
			// Unlike the codomain screen, the buttons below use fixed positions (x 490, 530, 570
			// at y 210) inside the fixed 600x250 panel.
			sclScreen = createScrollPane(pnlScreen, pnl_width-25, pnl_height-50);

			//Buttons
			btnNew = createButton(pnlScreen, 210, 490, 2, Globals.message.getMessage("msg0006"));
			btnNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnNew_actionPerformed(ev);
					} 
					catch( Exception ex ) {
						t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
					}
				}
			});
			
			btnSave = createButton(pnlScreen, 210, 530, 6, Globals.message.getMessage("msg0008"));
			btnSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnSave_actionPerformed(ev);
					} 
					catch( Exception ex ) {
						t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
					}
				}
			});
			
			btnReturn = createButton(pnlScreen, 210, 570, 5, Globals.message.getMessage("msg0030"));
			btnReturn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						btnReturn_actionPerformed(ev);
					} 
					catch( Exception ex ) {
						t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
					}
				}
			});

		}
		catch( Exception ex ) {
			t4dialog.showException( Tool4Throwable.getCallStackOut(ex) );
		}
	}
	
	/**
	 * Keeps a 10 px offset and shrinks by 45 and 70 px: a 800x600 area gives a 755x530 scroll
	 * pane.
	 */
	public void calcDimension(int width, int height) {
		sclScreen.setBounds( 10, 10, width- 45, height- 70 );
	}

	private void btnNew_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText( "" );
		createNewData();
	}
	
	private void btnSave_actionPerformed(ActionEvent e) throws Exception {

		DbAccessExpCondition tab = new DbAccessExpCondition(Globals.sysUser, curr_uniqueid, "all", null, null);
		
		// As on the codomain screen, -19 is tolerated along with 0.
		if( tab.errCode != 0  &&  tab.errCode != -19) { 
			t4dialog.showException( tab.errCode + "\r\n" + tab.errMess );
			return;	
		}
		// Cleared before the setters so the check below reports only errors they raise.
		tab.errCode = 0;
		// sort_cond must already be set by createNewData or createCurrentData.
		tab.setSort(sort_cond);
		tab.setCondition( cbxCondition.getIndexKey());
		tab.setOperator(cbxOperator.getIndexKey());
		tab.setFieldAsString("idexpattribute", cbxAttribute.getIndexKey());
		tab.setFieldAsString("idexprule", Globals.curr_rule_uniqueid );
		
		// The codomain is read from the database again rather than taken from lblCodomain.
		DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, 
																    cbxAttribute.getIndexKey(),
																    "codomain", null, null);
		String codomain = att.getCodomain();
		
		// The codomain picks the operand's source: two keys read the combo's key, five read the
		// raw text, and one reads trimmed text checked as a tuple. A codomain matching none of
		// them leaves the operand as loaded.
		if (codomain.equals("-72c8c14d:13cbf89ea6b:-7fff")) {
			tab.setOperand(cbxOperand.getIndexKey());
		}
		else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffd")) {
			tab.setOperand( tfOperand.getText() );
		}
		else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffe")) {
			tab.setOperand( tfOperand.getText() );
        }
		else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
			tab.setOperand(cbxOperand.getIndexKey());
		}
		else if (codomain.equals("-10553fa8:13cc8d95901:-7ffe")) {
			tab.setOperand( tfOperand.getText() );
		}
		else if (codomain.equals("574e61e8:13d58824c04:-8000")) {
			tab.setOperand( tfOperand.getText() );
		}
		else if (codomain.equals("6935473a:13cf7e0dacf:-7fff")) {
			tab.setOperand( tfOperand.getText() );
		}
		else if (codomain.equals("637bc401:15a408ce90e:-8000")) {
			// operand must have the form "( ... ; ... )"
			String tuple = tfOperand.getText().trim();
			// Only the first "(", ";" and ")" are located. "(1;2)" gives 0, 2, 4 and passes;
			// "1;2)" fails the missing-character check; ")1;(2" gives 3, 2, 0 and fails the order
			// check. Text around the parentheses, as in "x(1;2)y", is not rejected.
			int ndx1 = tuple.indexOf("(");
			int ndx2 = tuple.indexOf(";");
			int ndx3 = tuple.indexOf(")");
			if( ndx1==-1 || ndx2==-1 || ndx3==-1 ) { 
				Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0084"));
				return;
			}
			if( ndx1 > ndx2 || ndx1 > ndx3 || ndx2 > ndx3 ) {
				Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0084"));
				return;
			}
			// The trimmed text is stored, not the field's raw contents.
			tab.setOperand( tuple );
		}
		
		if( tab.errCode != 0 ) {
			t4dialog.showException( tab.errCode + "\r\n" + tab.errMess, false );
			return ;
		}
		if( tab.putToSink( null )==false ) {
			t4dialog.showException( tab.errCode + "\r\n" + tab.errMess, false );
			return;
		}
		Globals.info_message.setText( Globals.message.getMessage("msg0022"));
		curr_uniqueid = tab.getUniqueid();
	}
	
	private void btnReturn_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText( "" );
		sclScreen.setVisible(false);
		// Passes the rule id with the event after hiding this screen.
		fireSiteChangeEvent_2( Globals.curr_rule_uniqueid );
	}
	
	private void cbxCondition_actionPerformed(ActionEvent e) throws Exception {
		String condition = cbxCondition.getIndexKey();
		// Nothing selected yields a null key and no action. Only the one key checked below changes
		// the other combos; any other choice leaves them as they are.
		if( condition==null ) return; 
			if( condition.equals("-72c8c14d:13cbf89ea6b:-7ff5")==true ) {
				DbAccessReadExpRule rule = new DbAccessReadExpRule(Globals.sysUser, Globals.curr_rule_uniqueid, null, "idexpsystem", null) ;
				if( rule.errCode!=0 ) {
					t4dialog.showException( rule.errCode + "\r\n" + rule.errMess );
					return;
				}
				// The filter limits the read to attributes of the rule's system whose
				// initialattribute is 1.
				DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, 
																			null, 
																			"all", 
																			null, 
																			null,
																		    "idexpsystem='" + rule.getMyDbAccessReadExpSystem().getUniqueid() + "' " +
                                                                             "AND initialattribute=1");
				// Error code -17 returns quietly, with no dialog, leaving the attribute combo
				// unchanged.
				if( att.errCode==-17 ) return;
				if( att.errCode!=0 ) {
					t4dialog.showException( att.errCode + "\r\n" + att.errMess );
					return;
				}
				// The uniqueid from this read is passed as the key to preselect.
				Globals.t4md.fillComboAtt(cbxAttribute, att.getUniqueid(), rule.getMyDbAccessReadExpSystem().getUniqueid(), Tool4MyDialog.ALL);
				Globals.t4md.fillComboExt(cbxOperator, "-72c8c14d:13cbf89ea6b:-7ff4", false, false, "-72c8c14d:13cbf89ea6b:-7fee", "--:"); 
			}
	}
	
	private void cbxAttribute_actionPerformed(ActionEvent e) throws Exception {
		fillComboOperand( null );
	}
	
	/**
	 * A null index_key is used for new data and for attribute changes; the operator then defaults
	 * to a fixed key. A non-null key takes the operator from the stored condition, which is loaded
	 * by curr_uniqueid. The text-field branches always refill tfOperand from that stored
	 * condition, whatever index_key is.
	 */
	public void fillComboOperand(String index_key) throws Exception {
		
		if( cbxAttribute.getIndexKey()==null ) return; //Pole operand nie bedzie uzupelnione
		
		DbAccessReadExpCondition con = new DbAccessReadExpCondition( Globals.sysUser, curr_uniqueid, "operand,operator", "idexpattribute", null );

		String operator;
		
		if( index_key==null ) operator = "-72c8c14d:13cbf89ea6b:-7ff3";
		else operator = con.getOperator();
		
		DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser, cbxAttribute.getIndexKey(), "codomain,valuetype", null, null);
		
		if( att.errCode==0 ) {
			lblCodomain.setText( att.getFieldAsString("codomain") );
			lblValuetype.setText( att.getFieldAsString("valuetype") );
			
			// Keys are cleared before each refill so earlier entries don't pile up; only the first
			// branch adds fixed items.
			cbxOperand.resetKeyList();	
			String codomain = att.getCodomain();
			
			if( codomain.equals("-72c8c14d:13cbf89ea6b:-7fff")==true ) {
					tfOperand.setVisible(false);
					cbxOperand.setVisible(true);
					// Items and keys are added in pairs so setIndexKey can match "true" or
					// "false"; a null index_key selects neither.
					cbxOperand.addItem("true");
					cbxOperand.addKey("true");
					cbxOperand.addItem("false");
					cbxOperand.addKey("false");
					cbxOperand.setIndexKey(index_key);
					
					// The last argument changes per branch, from null to lists such as "=,!=", and
					// controls which operators are offered for this codomain.
					Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, ",=,!=,--:");
			}
			else if( codomain.equals("-72c8c14d:13cbf89ea6b:-7ffd")==true ) {
					tfOperand.setVisible(true);
					cbxOperand.setVisible(false);
					tfOperand.setText( con.getOperand() );
					Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, null);	
			}
			else if( codomain.equals("-72c8c14d:13cbf89ea6b:-7ffe")==true ) {
				tfOperand.setVisible(true);
				cbxOperand.setVisible(false);
				tfOperand.setText( con.getOperand() );
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, null);	
			}
			else if( codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")==true ) {
				tfOperand.setVisible(false);
				cbxOperand.setVisible(true);

				// The operand combo is filled by fillComboCod for the selected attribute, with the
				// stored operand preselected.
				Globals.t4md.fillComboCod(cbxOperand, con.getOperand(), cbxAttribute.getIndexKey());
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, "=,!=,--:");
			}
			else if( codomain.equals("-10553fa8:13cc8d95901:-7ffe")==true ) {
				tfOperand.setVisible(true);
				cbxOperand.setVisible(false);
				tfOperand.setText( con.getOperand() );
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, ",!=,--:,<,<=,>,>=");
			}
			else if( codomain.equals("574e61e8:13d58824c04:-8000")==true ) {
				tfOperand.setVisible(true);
				cbxOperand.setVisible(false);
				tfOperand.setText( con.getOperand() );
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, "--:");
			}
			else if( codomain.equals("6935473a:13cf7e0dacf:-7fff")==true ) {
				tfOperand.setVisible(true);
				cbxOperand.setVisible(false);
				tfOperand.setText( con.getOperand() );
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, "--:");
			}
			else if( codomain.equals("637bc401:15a408ce90e:-8000")==true ) {
				tfOperand.setVisible(true);
				cbxOperand.setVisible(false);
				tfOperand.setText( con.getOperand() );
				Globals.t4md.fillComboExt(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, operator, "=,!=");
			}
		}
		else {
			// On a read error the labels and operand controls keep their previous state.
			t4dialog.showException( att.errCode + "\r\n" + att.errMess );
		}
	}
	
	public void createNewData() throws Exception {
		sclScreen.setVisible(true);
		
		curr_uniqueid = null;
		// The condition combo is filled here and again after sort_cond is known, so the second
		// fill can decide the preselection.
		Globals.t4md.fillCombo(cbxCondition, "-72c8c14d:13cbf89ea6b:-7ff8",  false, false, null, true);
		Globals.t4md.fillCombo(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, null, true);

		tfOperand.setText("");
		
		curr_uniqueid = null;
		// A rule with 3 conditions gives sort_cond 4 and no preselection. An empty rule gives 1,
		// and a fixed condition key is preselected.
		sort_cond = Globals.t4base.getMaxNumberOfConditions( Globals.curr_rule_uniqueid )+1;
		if( sort_cond==1 ) Globals.t4md.fillCombo(cbxCondition, "-72c8c14d:13cbf89ea6b:-7ff8",  false, false, "-72c8c14d:13cbf89ea6b:-7ff7", true);
		else Globals.t4md.fillCombo(cbxCondition, "-72c8c14d:13cbf89ea6b:-7ff8",  false, false, null, true);
		
		Globals.t4md.fillCombo(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, null, true);

		//Zaladowanie atrybutow dla aktualnej reguly
		DbAccessReadExpRule rule = new DbAccessReadExpRule(Globals.sysUser, Globals.curr_rule_uniqueid, null, "idexpsystem", null);
		if( rule.errCode!=0 ) {
			t4dialog.showException( rule.errCode + "\r\n" + rule.errMess );
			return;
		}
		// A null selection key is passed, since a new condition has no attribute yet.
		Globals.t4md.fillComboAtt(cbxAttribute, null, rule.getMyDbAccessReadExpSystem().getUniqueid(), Tool4MyDialog.ALL);
		
		fillComboOperand( null ); //Obiekt nie istnieje zatem parametr musi byc null
	}
	
	public void createCurrentData(String uniqueid) throws Exception {
		super.createCurrentData();
		
		sclScreen.setVisible(true);
		curr_uniqueid = uniqueid;
		
		DbAccessReadExpCondition tab = new DbAccessReadExpCondition(Globals.sysUser, uniqueid, "all", "idexpattribute", null);
		if( tab.errCode != 0 ) {
			t4dialog.showException( tab.errCode + "\r\n" + tab.errMess );
			return;
		}
		// Taking sort from the record makes a later save keep the condition's position.
		sort_cond = tab.getSort();
		
		Globals.t4md.fillCombo(cbxCondition, "-72c8c14d:13cbf89ea6b:-7ff8",  false, false, tab.getCondition(), true);
		Globals.t4md.fillCombo(cbxOperator,  "-72c8c14d:13cbf89ea6b:-7ff4", false, false, tab.getOperator(), true);
		
		// Set here, then overwritten by fillComboOperand for the codomains that use the text
		// field.
		tfOperand.setText( tab.getOperand() );
		
		//Zaladowanie atrybutow dla aktualnej reguly
		String att_id = tab.getMyDbAccessReadExpAttribute().getUniqueid();
		
		DbAccessReadExpRule rule = new DbAccessReadExpRule(Globals.sysUser, Globals.curr_rule_uniqueid, null, "idexpsystem", null);
		if( rule.errCode!=0 ) {
			t4dialog.showException( rule.errCode + "\r\n" + rule.errMess );
			return;
		}
		// The condition's own attribute is preselected, so fillComboOperand below works on that
		// attribute.
		Globals.t4md.fillComboAtt(cbxAttribute, att_id, rule.getMyDbAccessReadExpSystem().getUniqueid(), Tool4MyDialog.ALL);
		
		// A non-null operand makes fillComboOperand take the operator from the record instead of
		// the default.
		fillComboOperand( tab.getOperand() ); //Odpowiednia operand wybrana na podstawie zmiennej "operand"
	}
	
}

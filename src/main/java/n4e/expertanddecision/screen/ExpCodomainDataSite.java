/*
 * Edits a single text value that belongs to the attribute held in Globals.curr_attribute_uniqueid.
 * The constructor builds a panel with no layout manager, holding a header, one labelled text
 * field, a scroll pane and three buttons. Each button listener sends exceptions to t4dialog rather
 * than letting them escape. createNewData clears the stored id and the field, and
 * createCurrentData loads a record by id and shows its text. Save writes the text and the
 * attribute id through DbAccessExpCodomain and keeps the returned id, so later saves reuse that
 * id. Return hides the screen and fires a site-change event carrying the attribute id.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

public class ExpCodomainDataSite extends DataSite {

	private AWTextField tfValue;
	private JButton btnNew;
	private JButton btnSave;
	private JButton btnReturn;
	
	/**
	 * Null after createNewData; set from the loaded id or from the id returned by a successful
	 * save.
	 */
	private String curr_uniqueid;
	
	public ExpCodomainDataSite(ExpertAndDecision frame, int pnl_width, int pnl_height) {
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
		    pnlScreen.setPreferredSize(new Dimension(300, 300) );
			
			
		    createHead(pnlScreen, Globals.message.getMessage("msg0047"));

		    DbAccessReadExpCodomain tab = new DbAccessReadExpCodomain(Globals.sysUser);
		    
			createLabel(pnlScreen, tab.getDefData("text", "label") );
		    tfValue = createTextField( pnlScreen );	
		    
			// The scroll pane is 25 px narrower and 45 px shorter than the size passed to the
			// constructor.
			sclScreen = createScrollPane(pnlScreen, pnl_width-25, pnl_height-45);
			
			//Buttons
			btnNew = createButton(pnlScreen, pnl_height-100, pnl_width-170, 2, Globals.message.getMessage("msg0006"));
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
			
			// Buttons sit at offsets from the passed panel size, 40 px apart: with pnl_width 400
			// the three get 230, 270 and 310.
			btnSave = createButton(pnlScreen, pnl_height-100, pnl_width-130, 6, Globals.message.getMessage("msg0008"));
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
			
			btnReturn = createButton(pnlScreen, pnl_height-100, pnl_width-90, 5, Globals.message.getMessage("msg0030"));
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

	private void btnNew_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText( "" );
		createNewData();
	}
	
	private void btnSave_actionPerformed(ActionEvent e) throws Exception {
		DbAccessExpCodomain val = new DbAccessExpCodomain(Globals.sysUser, curr_uniqueid, "all", "idexpattribute", null);
		
		// Error code -19 is let through alongside 0; any other nonzero code aborts the save with a
		// dialog.
		if( val.errCode != 0  &&  val.errCode != -19) { 
			t4dialog.showException( val.errCode + "\r\n" + val.errMess );
			return;	
		}
		
		// Reset so a tolerated -19 does not trip the check below, which should only catch errors
		// raised by the setters.
		val.errCode = 0;
		val.setFieldAsString("text", tfValue.getText());
		val.setFieldAsString("idexpattribute", Globals.curr_attribute_uniqueid);
		
		if( val.errCode != 0 ) {
			t4dialog.showException( val.errCode + "\r\n" + val.errMess, false );
			return ;
		}
		// On failure curr_uniqueid is left as it was and no success message is shown.
		if( val.putToSink( null )==false ) {
			t4dialog.showException( val.errCode + "\r\n" + val.errMess, false );
			return;
		}
		Globals.info_message.setText( Globals.message.getMessage("msg0022"));
		// Keeping the returned id makes the next save address the same record.
		curr_uniqueid = val.getUniqueid();
	}
	
	private void btnReturn_actionPerformed(ActionEvent e) throws Exception {
		Globals.info_message.setText( "" );
		sclScreen.setVisible(false);
		fireSiteChangeEvent_2( Globals.curr_attribute_uniqueid );
	}
	
	public void createNewData() throws Exception {
		sclScreen.setVisible(true);
		
		curr_uniqueid = null;
		tfValue.setText("");
	}
	
	public void createCurrentData(String uniqueid) throws Exception {
		super.createCurrentData();
		
		sclScreen.setVisible(true);
		curr_uniqueid = uniqueid;
		
		// Only the text field is requested. On error the old field contents stay, although
		// curr_uniqueid already holds the new id.
		DbAccessExpCodomain val = new DbAccessExpCodomain(Globals.sysUser, curr_uniqueid, "text", null, null);
		
		if( val.errCode != 0 ) {
			t4dialog.showException( val.errCode + "\r\n" + val.errMess );
			return;	
		}
		
		tfValue.setText(val.getText());
	}
	
}

/*
 * Status bar holding one message field on a white panel, inside a scroll pane that fills the given
 * area. setText replaces the shown text.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class InfoBarDataSite extends DataSite {

        
public InfoBarDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
	super(frame,Globals.fontStandard12);
	
	try {
	    label_hight = Globals.label_height;
	    label_width = Globals.label_width;
	    label_line_count = 24;
	    
	    control_hight = Globals.control_height;
	    control_width = Globals.control_width;
	    
	    pnlScreen = new JPanel();
	    pnlScreen.setBackground(Color.WHITE);
	    pnlScreen.setLayout(null); 
	    pnlScreen.setPreferredSize(new Dimension(300, 50));
	    message = createMessage(pnlScreen);
	    message.setBounds(20,5,pnl_width,20);
		// The ints are the Swing scroll bar policies: 20 is vertical as needed and 30 is
		// horizontal as needed.
		sclScreen = new JScrollPane(pnlScreen,20,30);
		sclScreen.setViewportView(pnlScreen);
		sclScreen.setBounds(0,0,pnl_width,pnl_height); 
		sclScreen.setBackground(Color.WHITE);

	} catch(Exception ex ) {
    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
	}
}

/**
 * message is created in the constructor, so this depends on construction having reached that step.
 */
public void setText(String text) {
	message.setText(text);
}

}

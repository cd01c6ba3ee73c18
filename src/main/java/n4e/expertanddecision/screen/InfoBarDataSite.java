/*
 * Builds a white, absolutely positioned panel inside a scroll pane that holds a single status
 * message; setText replaces the shown text.
 */
package n4e.expertanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;

/**
 * Info bar showing a single status message.<br>
 **/

public class InfoBarDataSite extends DataSite {

	/**
	 * The constructor.
	 */
	public InfoBarDataSite(final ExpertAndDecision frame, final int pnl_width, final int pnl_height) {

		// Call the superclass
		super(frame, Globals.fontStandard12);
		
		try {

			label_hight = Globals.label_hight;
			label_width = Globals.label_width;
			label_line_count = 24;
			control_hight = Globals.control_hight;
			control_width = Globals.control_width;

			// create pnlScreen
			pnlScreen = new JPanel();
			pnlScreen.setBackground(Color.WHITE);
			pnlScreen.setLayout(null);
			// The fixed preferred size of 300 by 50 lets the scroll pane show scrollbars when its
			// area is smaller.
			pnlScreen.setPreferredSize(new Dimension(300, 50));
			
			// create message
			message = createMessage(pnlScreen);
			// The message spans the width given at construction, 20 pixels high at x 20; nothing
			// here changes it on resize.
			message.setBounds(20, 5, pnl_width, 20);

			// create the JScrollPane with the panel as viewport
			sclScreen = new JScrollPane(pnlScreen, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sclScreen.setViewportView(pnlScreen);
			sclScreen.setBounds(0, 0, pnl_width, pnl_height);
			sclScreen.setBackground(Color.WHITE);

		} catch (Exception ex) {
		  t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * setText
	 */
	public void setText(final String text) {
		// Overwrites the previous message; passing "" clears the bar, as the other sites do before
		// each action.
		message.setText(text);
	}

}

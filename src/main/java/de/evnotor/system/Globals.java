/*
 * Keeps shared fonts, tools and the message table in static fields. Construction sets up the image
 * and file helpers and the 11 and 12 point fonts. doAfterInitials later picks the German or
 * English texts and creates the dialog helper.
 */
package de.evnotor.system;

import de.dorvero.system.DorveRo;
import de.evnotor.tool.Tool4AMMessage;
import de.evnotor.tool.Tool4MyDialog;

import java.awt.Font;

import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4Throwable;

public class Globals {
	
	public static Font fontStandard11 = null;
	public static Font fontStandard12 = null;
	public static Tool4DbMessages message = null;
	
	// outer Classes
	public static DorveRo amp = null;
		
	// tool Classes
	public static Tool4Dialog t4d = null;
	public static Tool4File t4f = null;
	public static Tool4MyDialog t4md = null;
		
	public Globals() {
		try {
			t4md = new Tool4MyDialog();
			t4f = new Tool4File();
			
			fontStandard11 = new Font("Dialog",Font.PLAIN, 11);
			fontStandard12 = new Font("Dialog",Font.PLAIN, 12);
		}catch(Exception ex) {
			System.out.println("Globals: error while initialising.");
			System.out.println(Tool4Throwable.getCallStackOut(ex));
		}
	}

	public static void doAfterInitials() throws Exception{
		
		Tool4AMMessage t4m = new Tool4AMMessage(GlobalsDialog.language_code); // message handling				
		message = t4m.getMessages();
		
		// Uses whatever amp holds at this moment, so amp should be set before this call.
		t4d = new Tool4Dialog(amp);
		
	}

}

package n4e.rockthrow.system;

import java.awt.Font;

import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4String;
import n4e.core.tool.Tool4Throwable;
import n4e.rockthrow.tool.Tool4MyDialog;
import n4e.rockthrow.tool.Tool4RTMessage;
import n4e.rockthrow.tool.Tool4XML;

/**
 * Global class data for the activities of rock thrower.
 */
public class Globals {
	/** Static number of lines. */
	public static final int LINES = 12;
	/** The standard standard font with 11 point size. */
	public static Font fontStandard11 = null;
	/** The data font with 11 point size and a monospace font. */
	public static Font fontResult11 = null;
	/** Tool for support of multiple language output. */
	public static Tool4DbMessages message = null;
	/** Instantiation of rock thrower. */
	public static RockThrow rt = null;
	/** The binding to the tool for creation of own dialogs. */
	public static Tool4MyDialog t4md = null;
	/** Tool for some additional dialogs used for GUI. */
	public static Tool4Dialog t4d = null;
	/** The binding to the tool for xml creation. */
	public static Tool4XML t4xml = null;
	/** The binding to the tool for string creation. */
	public static Tool4String t4s = null;
	/** The binding to the tool for file creation. */
	public static Tool4File t4f = null;

	/**
	 * This constructor initialises the tools and fonts.<br>
	 * The instantiation of message is delayed.
	 */
	public Globals() {
		// A failure is only printed, so any tool or font not yet assigned stays null and later
		// uses of it fail.
		try {
			t4md = new Tool4MyDialog();
			t4xml = new Tool4XML();
			t4s = new Tool4String();
			t4f = new Tool4File();
			fontStandard11 = new Font("Dialog",Font.PLAIN,11);
			fontResult11 = new Font("Monospaced",Font.PLAIN,11);
		} catch (Exception ex) {
			System.out.println("Globals: error while initialising.");
			System.out.println(Tool4Throwable.getCallStackOut(ex));
		}
	}
	/**
	 * Loads the messages and creates the dialog tool.
	 */
	public static void doAfterInitials() throws Exception {
		// Must run before RockThrow.windowInit, which reads message for every label and button
		// text.
		Tool4RTMessage t4m = new Tool4RTMessage(GlobalsDialog.language_code);
		message = t4m.getMessages();
		// RockThrow sets rt before calling this, so the dialog tool receives the window.
		t4d = new Tool4Dialog(rt);
	}
}

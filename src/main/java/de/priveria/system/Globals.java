package de.priveria.system;

import de.priveria.tool.Tool4MyDialog;
import de.priveria.tool.Tool4PMessage;

import java.awt.Font;

import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4Throwable;

/**
 * Static state shared by the whole program; the constructor must run before Priveria is built,
 * which reads t4md and the fonts.
 */
public class Globals {

    //------------------------------------------------
    // constants
    public final static int LINES = 12;

    //------------------------------------------------
    // variable
    public static Font fontStandard11 = null;
    public static Font fontResult11 = null;
    
    // the message-class for system-messages
    public static Tool4DbMessages message = null;

    // public reference of the main-frame
    public static Priveria p = null;

    // tool for standard-fucntions
    public static Tool4MyDialog t4md = null;
    public static Tool4Dialog t4d = null;

    //---------------------------------------------------------------------
    // constructor
    public Globals() {
        try {

            // tool for standard-fucntions
            t4md = new Tool4MyDialog();

            // determine the standard font
            fontStandard11 = new Font("Dialog", Font.PLAIN, 11);
            fontResult11 = new Font("Monospaced", Font.PLAIN, 11);

        } catch (Exception ex) {
            // Errors are only logged; fields left unset stay null.
            System.out.println("Globals: error while initialising.");
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        } // end of try-catch
    } // end of constructor

    //---------------------------------------------------------------------
    // execute some calculations after the creation of the main-frame
    public static void doAfterInitials() throws Exception {
        // Reads GlobalsDialog.language_code and p, so p must already hold the main frame when this
        // is called.
        Tool4PMessage t4m = new Tool4PMessage(GlobalsDialog.language_code);
        message = t4m.getMessages();
        t4d = new Tool4Dialog(p);
    } // end of doAfterInitials()

} // end of class

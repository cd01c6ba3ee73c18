/*
 * Holds application-wide state in static fields: fonts and a dialog helper set up by the
 * constructor, and messages and an error-dialog helper set up by doAfterInitials. The constructor
 * must run first, and am must be assigned before doAfterInitials, because the error-dialog helper
 * is built around it.
 */
package de.obrezo.system;

import de.obrezo.tool.Tool4AMMessage;
import de.evnotor.tool.Tool4MyDialog;

import java.awt.Font;

import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4Throwable;

public class Globals {
    
    // Declarations
    public static Font fontStandard11 = null, fontStandard12 = null;
    public static Tool4DbMessages message = null;
    public static ObreZo am;
    public static Tool4MyDialog t4md;
    public static Tool4Dialog t4d;
    
    public Globals() {
        try  {
            t4md = new Tool4MyDialog();

            // Defining fonts
            fontStandard11 = new Font("Dialog", Font.PLAIN, 11);
            fontStandard12 = new Font("Dialog", Font.PLAIN, 12);
        } catch(Exception ex) {
            // Construction failures are only printed, so the fields stay null.
            System.out.println("Globals: error while initialising.");
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        }
    }
    
    public static void doAfterInitials() throws Exception {
        Tool4AMMessage t4m = new Tool4AMMessage(GlobalsDialog.language_code);
        message = t4m.getMessages();
        
        t4d  = new Tool4Dialog(am);
    }
}

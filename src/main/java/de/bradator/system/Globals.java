/*
 * Holds application-wide helpers and fonts in static fields that other classes read directly.
 * Creating an instance fills the tool objects and the two fonts. doAfterInitials must run
 * afterwards, once pw has been assigned, to load the message table and build the dialog helper
 * tied to that window.
 */
package de.bradator.system;

import de.bradator.tool.Tool4MyDialog;
import de.bradator.tool.Tool4PWMessage;
import de.bradator.tool.Tool4XML;

import java.awt.Font;

import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4String;
import n4e.core.tool.Tool4Throwable;

public class Globals {
  public static Font fontStandard11 = null;
  public static Font fontStandard12 = null;

  public static Tool4DbMessages message = null;

  public static Password pw = null;
  public static Tool4MyDialog t4md = null;
  public static Tool4Dialog t4d = null;

  public static Tool4XML t4xml = null;
  
  public static Tool4String t4s = null;

  public static Tool4File t4f = null;

  /**
   * Constructing an instance only serves to fill the static fields. Exceptions are printed rather
   * than rethrown, so fields set before a failure stay set and later ones remain null.
   */
  public Globals()
  {
    try {
      t4md = new Tool4MyDialog();
      t4xml = new Tool4XML();
      t4s = new Tool4String();
      t4f = new Tool4File();

      fontStandard11 = new Font("Dialog", Font.PLAIN, 11);
      fontStandard12 = new Font("Dialog", Font.PLAIN, 12);
    } catch (Exception ex) {
      System.out.println("Globals: error while initialising.");
      System.out.println(Tool4Throwable.getCallStackOut(ex));
    }
    
    return;
  }
  
  /**
   * Needs pw assigned first, because the Tool4Dialog is built around it. message stays null until
   * this runs, and every label and button text in the password window is looked up through it.
   */
  public static void doAfterInitials() throws Exception
  {
    Tool4PWMessage t4m = new Tool4PWMessage(GlobalsDialog.language_code);
    message = t4m.getMessages();

    t4d = new Tool4Dialog(pw);
  
    return;
  }
}

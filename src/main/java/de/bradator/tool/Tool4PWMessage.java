/*
 * Chooses the message table for a language code: "de" gives the German table, "en" the English
 * one, and any other code gives null.
 */
package de.bradator.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4PWMessage {

    //------------------------------------------------
    // variable

    private String language_code = null;

    //---------------------------------------------------------------------
    // constructor
    public Tool4PWMessage(String language_code) {
        this.language_code = language_code;
    } // end of constructor

    //---------------------------------------------------------------------
    public Tool4DbMessages getMessages() {
        Tool4DbMessages mess = null;
        // equals is called on the stored code, so a null code from the constructor fails here,
        // when messages are first requested.
        if (language_code.equals("de")) {
            mess = new Tool4PWMessages_de();
        } else if (language_code.equals("en")) {
            mess = new Tool4PWMessages_en();
        }
        return(mess);
    } // end of getMessages()

} // end of class

/*
 * Fills the inherited key-to-text table with German captions for keys msg0001 to msg0010, leaving
 * the last three texts empty.
 */
package de.bradator.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4PWMessages_de extends Tool4DbMessages {

    //---------------------------------------------------------------------
    // constructor
    public Tool4PWMessages_de() {
        // Column 0 holds the key and column 1 the text; the keys match the English table, so
        // lookups work the same in either language.
        message = new String[10][2];
        int ndx = 0;
        // Each line writes the key at ndx and then the text with ndx++, so the index moves on only
        // after a pair is complete; ten pairs fill the ten rows exactly.
        message[ndx][0] = "msg0001"; message[ndx++][1] = "Schließen";
        message[ndx][0] = "msg0002"; message[ndx++][1] = "Eingabe";
        message[ndx][0] = "msg0003"; message[ndx++][1] = "Person";
        message[ndx][0] = "msg0004"; message[ndx++][1] = "Reset";
        message[ndx][0] = "msg0005"; message[ndx++][1] = "Beispiele";
        message[ndx][0] = "msg0006"; message[ndx++][1] = "Ausführung";
        message[ndx][0] = "msg0007"; message[ndx++][1] = "Password";
        message[ndx][0] = "msg0008"; message[ndx++][1] = "";
        message[ndx][0] = "msg0009"; message[ndx++][1] = "";
        message[ndx][0] = "msg0010"; message[ndx++][1] = "";
    } // end of constructor

} // end of class

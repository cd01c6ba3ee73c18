/*
 * English message table with the same six keys, msg0001 to msg0006, as the German one.
 */
package de.priveria.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4PMessages_en extends Tool4DbMessages{


  public Tool4PMessages_en(){
    // Column 0 holds the lookup key and column 1 the shown text, row for row as in the German
    // table.
    message = new String[6][2];
    message[0][0] = "msg0001";
    message[0][1] = "Close";
    message[1][0] = "msg0002";
    message[1][1] = "Learn vectors";
    message[2][0] = "msg0003";
    message[2][1] = "Pattern";
    message[3][0] = "msg0004";
    message[3][1] = "Element";
    message[4][0] = "msg0005";
    message[4][1] = "Learn steps";
    message[5][0] = "msg0006";
    message[5][1] = "Generalisations";
  }


}

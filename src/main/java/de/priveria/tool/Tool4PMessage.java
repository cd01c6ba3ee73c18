/*
 * Picks the message table for a language code: "de" gives the German table, "en" the English one,
 * and any other code gives null.
 */
package de.priveria.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4PMessage{


  private String language_code = null;


  public Tool4PMessage(String language_code){
    this.language_code = language_code;
  }


  public Tool4DbMessages getMessages(){
    Tool4DbMessages mess = null;
    if(language_code.equals("de")){
      mess = new Tool4PMessages_de();
    }else if(language_code.equals("en")){
      mess = new Tool4PMessages_en();
    }
    return mess;
  }


}

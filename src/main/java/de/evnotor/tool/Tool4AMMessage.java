/*
 * Selects the message table for a stored language code: "de" gives the German texts, "en" the
 * English ones, and any other code returns null.
 */
package de.evnotor.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4AMMessage {

	private String language_code = null;
	
	public Tool4AMMessage(String language_code){
		this.language_code = language_code;
	}
	
	public Tool4DbMessages getMessages(){
		
		Tool4DbMessages mess = null;
		
		if(language_code.equals("de")){
			mess = new Tool4AMMessages_de();
		}else if(language_code.equals("en")){
			mess = new Tool4AMMessages_en();
		}
		return mess;
	}
	
}

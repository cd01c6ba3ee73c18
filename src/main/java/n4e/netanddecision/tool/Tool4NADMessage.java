package n4e.netanddecision.tool;

import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4DbMessages;

/*
 * This class loads the language specific class
 */
public class Tool4NADMessage{

	private String language_code = null;

	/**
	 * Constructor taking the language code of the system user
	 * @param sysUser System user information
     */
    public Tool4NADMessage(List4SysUser sysUser){

		language_code = sysUser.getUserLanguageCode();
		
	}

	/**
	 * Constructor taking the language code
	 * @param language_code Language code
     */
    public Tool4NADMessage(String language_code){

		this.language_code = language_code;
		
	}
	
	/**
	 * Return the language specific messages object.
	 * @return Messages object, or null for an unsupported language
     */
	public Tool4DbMessages getMessages() {            

        Tool4DbMessages mess = null;

		// Exact, case-sensitive match, so "DE" or "de-CH" falls through; a null language code
		// throws NullPointerException here.
		if (language_code.equals("de")) {
			mess = new Tool4NADMessages_de();
		}
		else if (language_code.equals("en")) {
			mess = new Tool4NADMessages_en();
		}
		
		// Each call builds a new object, and any other code yields null, which callers must check.
		return mess;
	}
   
}

/*
 * Chooses the message table from a language code, taken either from the user or given directly.
 * The code "de" gives the German table, "en" the English one, and any other code yields null.
 */
package n4e.expertanddecision.tool;

import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4DbMessages;

public class Tool4EADMessage {
private String language_code = null;

public Tool4EADMessage(List4SysUser sysUser) {
	language_code = sysUser.getUserLanguageCode();
}

public Tool4EADMessage(String language_code) {
	this.language_code = language_code;
}

public Tool4DbMessages getMessages() {
	Tool4DbMessages mess = null;
	if (language_code.equals("de")) mess = new Tool4EADMessages_de();
	else if (language_code.equals("en")) mess = new Tool4EADMessages_en();
	return mess;
}
}

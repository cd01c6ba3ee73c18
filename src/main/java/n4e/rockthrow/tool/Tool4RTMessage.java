package n4e.rockthrow.tool;

import n4e.core.tool.Tool4DbMessages;

/**
 * Stellt die Nachrichten in der vom Anwender benutzten Sprache.
 * 
 */
public class Tool4RTMessage {

	private String language_code=null;
	
	/**
	 * 
	 * @param language_code		die gewünschte Sprache
	 */
	public Tool4RTMessage(String language_code) {
		this.language_code = language_code;
	} // Tool4RTMessage

	/**
	 * Liefert die Nachrichten in der gewünschten Sprache
	 * 
	 * @return					Liste aller Nachrichten
	 */
	public Tool4DbMessages getMessages() {
		// Only "de" and "en" are recognised; any other code returns null, and a null code throws
		// NullPointerException.
		Tool4DbMessages mess = null;
		if (language_code.equals("de")) {
			mess = new Tool4RTMessages_de();
		} // if
		else {
			if (language_code.equals("en")) {
				mess = new Tool4RTMessages_en();
			} // if
		} // else
		return(mess);
	} // getMessages
} // class

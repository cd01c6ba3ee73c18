/*
 * Fills the inherited message table with sixteen German key and text pairs, keys msg0001 to
 * msg0016, matching the English table key for key.
 */
package de.evnotor.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4AMMessages_de extends Tool4DbMessages{

	/**
	 * German message texts
	 */
	
	public Tool4AMMessages_de(){
		
		// Sized exactly for the sixteen entries below; adding a message means raising the first
		// dimension, or the extra row assignment throws ArrayIndexOutOfBoundsException.
		message = new String[16][2];
		
		int n = 0;
		
		// Each pair writes the key at row n, then the text with n++, so n advances once per entry
		// and ends at 16.
		message[n][0] = "msg0001";      		// close dialog
  		// Umlauts and the sharp s are written as Unicode escapes so the source does not depend on
  		// the file encoding.
  		message[n++][1] = "Schlie\u00dfen";
  		
  		message[n][0] = "msg0002";      		// step
  		message[n++][1] = "Schritt";
  		
  		message[n][0] = "msg0003";      		// energy
  		message[n++][1] = "Energie";
  		
  		message[n][0] = "msg0004";      		// reset
  		message[n++][1] = "Reset";
  				
  		message[n][0] = "msg0005";      		// training
  		message[n++][1] = "Training";
  		
  		message[n][0] = "msg0006";      		// execute
  		message[n++][1] = "Ausf\u00fchren";
  		
  		message[n][0] = "msg0007";      		// delete Y
  		message[n++][1] = "L\u00f6schen Y";
  		
  		message[n][0] = "msg0008";      		// green
  		message[n++][1] = "Gr\u00fcn";
		
  		message[n][0] = "msg0009";      		// yellow
  		message[n++][1] = "Gelb";
		
  		message[n][0] = "msg0010";      		// open
  		message[n++][1] = "\u00d6ffnen";
		
  		message[n][0] = "msg0011";      		// save
  		message[n++][1] = "Speichern";
		
  		message[n][0] = "msg0012";      		// pattern number
  		message[n++][1] = "Musterzahl";
  		
  		message[n][0] = "msg0013";      		// pictures must be colored
  		message[n++][1] = "Die Bilder m\u00fcssen farbig (gr\u00fcn und gelb) sein.";
  		
  		message[n][0] = "msg0014";      		// picture files
  		message[n++][1] = "Bilddateien.";

  		message[n][0] = "msg0015";      		// noise
  		message[n++][1] = "Rauschen";

  		message[n][0] = "msg0016";      		// percentage range
  		message[n++][1] = "Prozente m\u00fcssen zwischen 0 und 100 liegen.";

	}
}

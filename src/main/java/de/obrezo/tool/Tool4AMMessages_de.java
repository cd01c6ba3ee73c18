package de.obrezo.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4AMMessages_de extends Tool4DbMessages{

	/**
	 * German message texts
	 */
	
	public Tool4AMMessages_de(){
		
		// The size must equal the number of entries below; another entry without a larger array
		// throws ArrayIndexOutOfBoundsException.
		message = new String[10][2];
		
		int n = 0;
		
		// Key and text share row n, and n moves on only after the text is set. The keys must match
		// those of Tool4AMMessages_en.
		message[n][0] = "msg0001";      		// close dialog
		message[n++][1] = "Schlie\u00dfen";
		
		message[n][0] = "msg0002";      		// number of X elements
		message[n++][1] = "Anzahl X";
		
		message[n][0] = "msg0003";      		// number of Y elements
		message[n++][1] = "Anzahl Y";
		
		message[n][0] = "msg0004";      		// reset
		message[n++][1] = "Reset";
		
		message[n][0] = "msg0005";      		// range of the layers
		// The limits must stay the same as in the English text.
		message[n++][1] = "X muss zwischen 1 und 12, Y zwischen 1 und 19 liegen.";
		
		message[n][0] = "msg0006";      		// training
		message[n++][1] = "Training";
		
		message[n][0] = "msg0007";      		// values of the layers
		message[n++][1] = "Alle X- und Y-Werte m\u00fcssen +1 oder -1 sein.";
		
		message[n][0] = "msg0008";      		// execute
		message[n++][1] = "Ausf\u00fchren";
		
		message[n][0] = "msg0009";      		// delete Y
		message[n++][1] = "L\u00f6schen Y";
		
		message[n][0] = "msg0010";      		// energy
		message[n++][1] = "Energie";

	}
}

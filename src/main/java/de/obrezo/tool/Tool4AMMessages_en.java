package de.obrezo.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4AMMessages_en extends Tool4DbMessages{

	/**
	 * English message texts
	 */
	
	public Tool4AMMessages_en(){
		
		// The size must equal the number of entries below; another entry without a larger array
		// throws ArrayIndexOutOfBoundsException.
		message = new String[10][2];
		
		int n = 0;
		
		// Key and text share row n, and n moves on only after the text is set. The keys must match
		// those of Tool4AMMessages_de.
		message[n][0] = "msg0001";      		// close dialog
		message[n++][1] = "Close";
		
		message[n][0] = "msg0002";      		// number of X elements
		message[n++][1] = "Number X";
		
		message[n][0] = "msg0003";      		// number of Y elements
		message[n++][1] = "Number Y";
		
		message[n][0] = "msg0004";      		// reset
		message[n++][1] = "Reset";
		
		message[n][0] = "msg0005";      		// range of the layers
		message[n++][1] = "X must be between 1 and 12, Y between 1 and 19.";
		
		message[n][0] = "msg0006";      		// training
		message[n++][1] = "Training";
		
		message[n][0] = "msg0007";      		// values of the layers
		message[n++][1] = "All X and Y values must be +1 or -1.";
		
		message[n][0] = "msg0008";      		// execute
		message[n++][1] = "Execute";
		
		message[n][0] = "msg0009";      		// delete Y
		message[n++][1] = "Delete Y";
		
		message[n][0] = "msg0010";      		// energy
		message[n++][1] = "Energy";

	}
}

/*
 * Supplies the English counterpart of the German table: the same sixteen keys in the same order,
 * each paired with an English text, stored in the inherited message table.
 */
package de.evnotor.tool;

import n4e.core.tool.Tool4DbMessages;

public class Tool4AMMessages_en extends Tool4DbMessages{

	/**
	 * English message texts
	 */
	
	public Tool4AMMessages_en(){
		
		// Sixteen rows, one per entry below; the count must grow with any new message.
		message = new String[16][2];
		
		int n = 0;
		
		// Column 0 holds the key and column 1 the text; only the text assignment increments n,
		// keeping both in one row.
		message[n][0] = "msg0001";      		// close dialog
  		message[n++][1] = "Close";
  		
  		message[n][0] = "msg0002";      		// step
  		message[n++][1] = "Step";
  		
  		message[n][0] = "msg0003";      		// energy
  		message[n++][1] = "Energy";
  		
  		message[n][0] = "msg0004";      		// reset
  		message[n++][1] = "Reset";
  				
  		message[n][0] = "msg0005";      		// training
  		message[n++][1] = "Training";
  		
  		message[n][0] = "msg0006";      		// execute
  		message[n++][1] = "Execute";
  		
  		message[n][0] = "msg0007";      		// delete Y
  		message[n++][1] = "Delete Y";
  		
  		message[n][0] = "msg0008";      		// green
  		message[n++][1] = "Green";
		
  		message[n][0] = "msg0009";      		// yellow
  		message[n++][1] = "Yellow";
		
  		message[n][0] = "msg0010";      		// open
  		message[n++][1] = "Open";
		
  		message[n][0] = "msg0011";      		// save
  		message[n++][1] = "Save";
		
  		message[n][0] = "msg0012";      		// pattern number
  		message[n++][1] = "Pattern Number";
		
  		message[n][0] = "msg0013";      		// pictures must be colored
  		message[n++][1] = "The Pictures must be colored (green and yellow).";
  		
  		message[n][0] = "msg0014";      		// picture files
  		message[n++][1] = "Pictute Files.";
  		
  		message[n][0] = "msg0015";      		// noise
  		message[n++][1] = "Noise";
  		
  		message[n][0] = "msg0016";      		// percentage range
  		// Last entry fills row 15, the final index of the sixteen-row array.
  		message[n++][1] = "Percentage must be between 0 and 100.";
	}
}

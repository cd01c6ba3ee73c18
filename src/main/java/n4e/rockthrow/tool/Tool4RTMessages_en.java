/*
 * Holds the English texts that Tool4RTMessage returns for language code "en", using the same keys
 * in the same rows as the German table.
 */
package n4e.rockthrow.tool;

import n4e.core.tool.Tool4DbMessages;

/**
 * Hält die Nachrichten in Englisch.
 * 
 */
public class Tool4RTMessages_en extends Tool4DbMessages
{

	//-------------------------------- Konstruktoren ------------------------------------
	public Tool4RTMessages_en() 
	{
		// Ten rows, two columns; a row added here needs a larger first dimension, or the
		// assignment throws ArrayIndexOutOfBoundsException.
		message = new String[10][2];

		 message[0][0]="msg0001";
		 message[0][1]="Close";
		
		 message[1][0]="msg0002";
		 message[1][1]="Number Examples";
		
		 message[2][0]="msg0003";
		 message[2][1]="Generate";
		
		 message[3][0]="msg0004";
		 message[3][1]="Save";
		
		 message[4][0]="msg0005";
		 message[4][1]="Velocity";
		
		 message[5][0]="msg0006";
		 message[5][1]="Angle";
		
		 message[6][0]="msg0007";
		 message[6][1]="Width";
		 
		 message[7][0]="msg0008";
		 message[7][1]="Time";
		  
		 message[8][0]="msg0009";
		 message[8][1]="Calculate";
		 
		 message[9][0]="msg0010";
		 message[9][1]="RockThrow";
		 
	} // Tool4RTMessages_en
} // class

/*
 * Holds the German texts that Tool4RTMessage returns for language code "de": the constructor fills
 * the inherited message table with key and text pairs.
 */
package n4e.rockthrow.tool;

import n4e.core.tool.Tool4DbMessages;

/**
 * Hält die Nachrichten in Deutsch.
 * 
 */
public class Tool4RTMessages_de extends Tool4DbMessages
{

	//-------------------------------- Konstruktoren ------------------------------------
	public Tool4RTMessages_de() {
		// Column 0 holds the key, column 1 the text; each key number is the row index plus one, so
		// row 9 holds msg0010.
		message = new String[10][2];
		 message[0][0]="msg0001";
		 message[0][1]="Schließen";
		
		 message[1][0]="msg0002";
		 message[1][1]="Anzahl Beispiele";
		
		 message[2][0]="msg0003";
		 message[2][1]="Generieren";
		
		 message[3][0]="msg0004";
		 message[3][1]="Speichern";
		
		 message[4][0]="msg0005";
		 message[4][1]="Geschwindigkeit";
		
		 message[5][0]="msg0006";
		 message[5][1]="Winkel";
		
		 message[6][0]="msg0007";
		 message[6][1]="Weite";
		 
		 message[7][0]="msg0008";
		 message[7][1]="Zeit";
		  
		 message[8][0]="msg0009";
		 message[8][1]="Berechnen";
		 
		
		 message[9][0]="msg0010";
		 message[9][1]="SteinWurf";
		 
	} // Tool4RTMessages_de
} // class

/*
 * Builds the English counterpart of the German message table and stores it in the inherited field
 * message. The constructor fills all 160 rows, and each row pairs a key in column 0 with its text
 * in column 1. Every key here sits in the same row as in the German table, from msg0001 at row 0
 * to msg0160 at row 159. Because the rows line up, a row or key can be matched across both
 * languages by position.
 */
package n4e.netanddecision.tool;

import n4e.core.tool.Tool4DbMessages;

/** Die Klasse <B>Tool4NADMessages_en</B> enth&auml;lt die Messages f&uuml;r die selbst
  * entwickelte bzw. selbst zu organisierende Sprache Englisch.
 */
public class Tool4NADMessages_en extends Tool4DbMessages
{	//-----------------------------------------------------------------------------
	// KONSTRUKTOR
	//-----------------------------------------------------------------------------
	public Tool4NADMessages_en()
	{	//-- Messages
		// Same dimensions as the German table, 160 by 2. If one of the two tables grows, the other
		// must grow by the same rows, or keys that exist in one language will be absent in the
		// other.
		message = new String[160][2];
		
//			 key	value
		message[0][0]		= "msg0001";	message[0][1]		= "options";
		// Row index plus one gives the key number. For example, row 1 holds msg0002 and row 30
		// holds msg0031. New rows must continue this pattern to stay aligned with the German file.
		message[1][0]		= "msg0002";	message[1][1]		= "keys";
		message[2][0]		= "msg0003";	message[2][1]		= "name";
		message[3][0]		= "msg0004";	message[3][1]		= "describtion";
		message[4][0]		= "msg0005";	message[4][1]		= "values";
		message[5][0]		= "msg0006";	message[5][1]		= "new";
		message[6][0]		= "msg0007";	message[6][1]		= "change";
		message[7][0]		= "msg0008";	message[7][1]		= "save";
		message[8][0]		= "msg0009";	message[8][1]		= "delete";
		message[9][0]		= "msg0010";	message[9][1]		= "undo";
		message[10][0]		= "msg0011";	message[10][1]		= "imp all";
		message[11][0]		= "msg0012";	message[11][1]		= "imp ks";
		message[12][0]		= "msg0013";	message[12][1]		= "exp all";
		message[13][0]		= "msg0014";	message[13][1]		= "exp ks";
		message[14][0]		= "msg0015";	message[14][1]		= "forms";
		message[15][0]		= "msg0016";	message[15][1]		= "file name";
		message[16][0]		= "msg0017";	message[16][1]		= "upload";
		message[17][0]		= "msg0018";	message[17][1]		= "database";
		message[18][0]		= "msg0019";	message[18][1]		= "submit";
		message[19][0]		= "msg0020";	message[19][1]		= "close";
		// Rows 20 to 28 are feedback sentences that include their own closing punctuation. Callers
		// can show them as they are.
		message[20][0]		= "msg0021";	message[20][1]		= "please select a row.";
		message[21][0]		= "msg0022";	message[21][1]		= "data are saved.";
		message[22][0]		= "msg0023";	message[22][1]		= "the name of the key already exists!";
		message[23][0]		= "msg0024";	message[23][1]		= "please enter both fields.";
		message[24][0]		= "msg0025";	message[24][1]		= "fo file";
		message[25][0]		= "msg0026";	message[25][1]		= "htm file";
		message[26][0]		= "msg0027";	message[26][1]		= "data upload with success.";
		message[27][0]		= "msg0028";	message[27][1]		= "invalid path";
		message[28][0]		= "msg0029";	message[28][1]		= "delete data with success.";
		message[29][0]		= "msg0030";	message[29][1]		= "back";
		// The trailing space after the colon keeps a value appended to this label separated from
		// it, for example "Rows: " followed by a count.
		message[30][0]		= "msg0031";	message[30][1]		= "Rows: ";
		
		// The \r\n inside the text forces a line break. The message therefore shows as two lines
		// wherever it is displayed with its line breaks kept.
		message[31][0]		= "msg0032";	message[31][1]		= "You started the application twice.\r\nPlease close the old application and start the new one again.";
		// Rows from msg0033 onward label the network and training views: projects, weight matrix,
		// examples, generator, training, execution, learn curve and grafics.
		message[32][0]		= "msg0033";	message[32][1]		= "Projects";
		message[33][0]		= "msg0034";	message[33][1]		= "Project";
		message[34][0]		= "msg0035";	message[34][1]		= "Weight Matrix";
		message[35][0]		= "msg0036";	message[35][1]		= "Examples";
		message[36][0]		= "msg0037";	message[36][1]		= "Generator";
		message[37][0]		= "msg0038";	message[37][1]		= "Training";
		message[38][0]		= "msg0039";	message[38][1]		= "Execution";
		message[39][0]		= "msg0040";	message[39][1]		= "Learn Curve";
		message[40][0]		= "msg0041";	message[40][1]		= "Grafics";
		message[41][0]		= "msg0042";	message[41][1]		= "Choose Date";
		
		// These two labels, and the two count messages that follow, form X/Y pairs on consecutive
		// keys. The German file pairs them the same way.
		message[42][0]		= "msg0043";	message[42][1]		= "Variable Namen of the X Layer";
		message[43][0]		= "msg0044";	message[43][1]		= "Variable Namen of the Y Layer";
		message[44][0]		= "msg0045";	message[44][1]		= "Layer Name";
		message[45][0]		= "msg0046";	message[45][1]		= "Variable Name";
		message[46][0]		= "msg0047";	message[46][1]		= "The number of the Variables X must not be reduced.";
		message[47][0]		= "msg0048";	message[47][1]		= "The number of the Variables Y must not be reduced.";
		message[48][0]		= "msg0049";	message[48][1]		= "Input";
		message[49][0]		= "msg0050";	message[49][1]		= "Variable Values";
		message[50][0]		= "msg0051";	message[50][1]		= "Number Examples";
		message[51][0]		= "msg0052";	message[51][1]		= "XML Files";
		message[52][0]		= "msg0053";	message[52][1]		= "Scroll Forward";
		message[53][0]		= "msg0054";	message[53][1]		= "Scroll backward";
		message[54][0]		= "msg0055";	message[54][1]		= "Load Data";
		message[55][0]		= "msg0056";	message[55][1]		= "Save Data";
		message[56][0]		= "msg0057";	message[56][1]		= "Learn Steps";
		message[57][0]		= "msg0058";	message[57][1]		= "Max. Net Error";
		message[58][0]		= "msg0059";	message[58][1]		= "Min. Net Error";
		message[59][0]		= "msg0060";	message[59][1]		= "Average Net Error";
		message[60][0]		= "msg0061";	message[60][1]		= "Standard Deviation";
		// msg0062/msg0063 and msg0066/msg0067 are four distinct keys with near-identical wording.
		// Each can be changed independently of the others.
		message[61][0]		= "msg0062";	message[61][1]		= "Start Training";
		message[62][0]		= "msg0063";	message[62][1]		= "Stop Training";
		// This message reports that the X or Y layer size of the examples differs from the
		// project. It shares key msg0064 with the German wording.
		message[63][0]		= "msg0064";	message[63][1]		= "The thickness of the X or Y layer of the examples differs from that of the project!";
		message[64][0]		= "msg0065";	message[64][1]		= "Please choose an Example File!";
		message[65][0]		= "msg0066";	message[65][1]		= "Training start";
		message[66][0]		= "msg0067";	message[66][1]		= "Training stop";
		message[67][0]		= "msg0068";	message[67][1]		= "Calculate";
		message[68][0]		= "msg0069";	message[68][1]		= "The Training is not active!";
		message[69][0]		= "msg0070";	message[69][1]		= "3D Functions";
		message[70][0]		= "msg0071";	message[70][1]		= "Generate";
		message[71][0]		= "msg0072";	message[71][1]		= "No (2D / 3D) Grafics possible!";
		message[72][0]		= "msg0073";	message[72][1]		= "Slow it down";
		message[73][0]		= "msg0074";	message[73][1]		= "Closer";
		message[74][0]		= "msg0075";	message[74][1]		= "More";
		message[75][0]		= "msg0076";	message[75][1]		= "Zoom";		
		message[76][0]		= "msg0077";	message[76][1]		= "Number of Points per Dimension";		
		message[77][0]		= "msg0078";	message[77][1]		= "No Examples available!";		
		message[78][0]		= "msg0079";	message[78][1]		= "Scroll up";		
		message[79][0]		= "msg0080";	message[79][1]		= "Scroll down";		
		message[80][0]		= "msg0081";	message[80][1]		= "Delete Example";		
		message[81][0]		= "msg0082";	message[81][1]		= "Change Example";		
		message[82][0]		= "msg0083";	message[82][1]		= "Execution not possible!";		
		// Rows msg0084 to msg0160 hold keys with empty text. Every allocated row therefore has a
		// value rather than null, and the next message can take the first of these rows.
		message[83][0]		= "msg0084";	message[83][1]		= "";
		message[84][0]		= "msg0085";	message[84][1]		= "";
		message[85][0]		= "msg0086";	message[85][1]		= "";
		message[86][0]		= "msg0087";	message[86][1]		= "";
		message[87][0]		= "msg0088";	message[87][1]		= "";
		message[88][0]		= "msg0089";	message[88][1]		= "";
		message[89][0]		= "msg0090";	message[89][1]		= "";
		message[90][0]		= "msg0091";	message[90][1]		= "";
		message[91][0]		= "msg0092";	message[91][1]		= "";
		message[92][0]		= "msg0093";	message[92][1]		= "";
		message[93][0]		= "msg0094";	message[93][1]		= "";
		message[94][0]		= "msg0095";	message[94][1]		= "";
		message[95][0]		= "msg0096";	message[95][1]		= "";
		message[96][0]		= "msg0097";	message[96][1]		= "";
		message[97][0]		= "msg0098";	message[97][1]		= "";
		message[98][0]		= "msg0099";	message[98][1]		= "";
		message[99][0]		= "msg0100";	message[99][1]		= "";
		message[100][0]		= "msg0101";	message[100][1]		= "";
		message[101][0]		= "msg0102";	message[101][1]		= "";
		message[102][0]		= "msg0103";	message[102][1]		= "";
		message[103][0]		= "msg0104";	message[103][1]		= "";		
		message[104][0]		= "msg0105";	message[104][1]		= "";
		message[105][0]		= "msg0106";	message[105][1]		= "";
		message[106][0]		= "msg0107";	message[106][1]		= "";
		message[107][0]		= "msg0108";	message[107][1]		= "";
		message[108][0]		= "msg0109";	message[108][1]		= "";
		message[109][0]		= "msg0110";	message[109][1]		= "";
		message[110][0]		= "msg0111";	message[110][1]		= "";
		message[111][0]		= "msg0112";	message[111][1]		= "";
		message[112][0]		= "msg0113";	message[112][1]		= "";
		message[113][0]		= "msg0114";	message[113][1]		= "";
		message[114][0]		= "msg0115";	message[114][1]		= "";
		message[115][0]		= "msg0116";	message[115][1]		= "";
		message[116][0]		= "msg0117";	message[116][1]		= "";
		message[117][0]		= "msg0118";	message[117][1]		= "";
		message[118][0]		= "msg0119";	message[118][1]		= "";
		message[119][0]		= "msg0120";	message[119][1]		= "";
		message[120][0]		= "msg0121";	message[120][1]		= "";
		message[121][0]		= "msg0122";	message[121][1]		= "";
		message[122][0]		= "msg0123";	message[122][1]		= "";
		message[123][0]		= "msg0124";	message[123][1]		= "";
		message[124][0]		= "msg0125";	message[124][1]		= "";
		message[125][0]		= "msg0126";	message[125][1]		= "";
		message[126][0]		= "msg0127";	message[126][1]		= "";
		message[127][0]		= "msg0128";	message[127][1]		= "";
		message[128][0]		= "msg0129";	message[128][1]		= "";
		message[129][0]		= "msg0130";	message[129][1]		= "";
		message[130][0]		= "msg0131";	message[130][1]		= "";
		message[131][0]		= "msg0132";	message[131][1]		= "";
		message[132][0]		= "msg0133";	message[132][1]		= "";
		message[133][0]		= "msg0134";	message[133][1]		= "";
		message[134][0]		= "msg0135";	message[134][1]		= "";
		message[135][0]		= "msg0136";	message[135][1]		= "";
		message[136][0]		= "msg0137";	message[136][1]		= "";
		message[137][0]		= "msg0138";	message[137][1]		= "";
		message[138][0]		= "msg0139";	message[138][1]		= "";
		message[139][0]		= "msg0140";	message[139][1]		= "";
		message[140][0]		= "msg0141";	message[140][1]		= "";
		message[141][0]		= "msg0142";	message[141][1]		= "";
		message[142][0]		= "msg0143";	message[142][1]		= "";
		message[143][0]		= "msg0144";	message[143][1]		= "";
		message[144][0]		= "msg0145";	message[144][1]		= "";
		message[145][0]		= "msg0146";	message[145][1]		= "";
		message[146][0]		= "msg0147";	message[146][1]		= "";
		message[147][0]		= "msg0148";	message[147][1]		= "";
		message[148][0]		= "msg0149";	message[148][1]		= "";
		message[149][0]		= "msg0150";	message[149][1]		= "";
		message[150][0]		= "msg0151";	message[150][1]		= "";
		message[151][0]		= "msg0152";	message[151][1]		= "";
		message[152][0]		= "msg0153";	message[152][1]		= "";
		message[153][0]		= "msg0154";	message[153][1]		= "";
		message[154][0]		= "msg0155";	message[154][1]		= "";
		message[155][0]		= "msg0156";	message[155][1]		= "";
		message[156][0]		= "msg0157";	message[156][1]		= "";
		message[157][0]		= "msg0158";	message[157][1]		= "";
		message[158][0]		= "msg0159";	message[158][1]		= "";
		// This is the last row the array holds, index 159 with key msg0160. It matches the final
		// row of the German table.
		message[159][0]		= "msg0160";	message[159][1]		= "";
		
	}
	
}

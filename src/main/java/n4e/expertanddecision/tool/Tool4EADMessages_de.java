package n4e.expertanddecision.tool;

import n4e.core.tool.Tool4DbMessages;

/**
 * German message table for the expert-and-decision module. Each row pairs a lookup key with its
 * display text. Tool4EADMessage.getMessages returns an instance of this class for the language
 * code "de".
 */
public class Tool4EADMessages_de extends Tool4DbMessages {
	
/**
 * The constructor fills the inherited message array with fixed literals. Nothing is read from
 * outside, so changing a text means editing this file.
 */
public Tool4EADMessages_de() {
	
// The array has 160 rows of two columns: column 0 holds the key and column 1 the text. The row
// count must cover the highest index assigned below, which is 159. Assigning a row beyond that
// without enlarging the array makes the constructor throw ArrayIndexOutOfBoundsException. Every
// key here is its row index plus one, zero-padded to four digits: row 0 is "msg0001" and row 159
// is "msg0160".
message = new String[160][2];

/* optionen */
message[0][0] = "msg0001";
message[0][1] = "optionen";

/* schlüssel */
message[1][0] = "msg0002";
// Umlauts and ß appear directly in the source literals. The file must therefore be compiled with
// the encoding it is saved in, or these texts come out garbled.
message[1][1] = "schlüssel";

/* name */
message[2][0] = "msg0003";
message[2][1] = "name";

/* beschreibung */
message[3][0] = "msg0004";
message[3][1] = "beschreibung";

/* werte */
message[4][0] = "msg0005";
message[4][1] = "werte";

/* neu */
message[5][0] = "msg0006";
message[5][1] = "neu";

/* ändern */
message[6][0] = "msg0007";
message[6][1] = "ändern";

/* speichern */
message[7][0] = "msg0008";
message[7][1] = "speichern";

/* löschen */
message[8][0] = "msg0009";
message[8][1] = "löschen";

/* undo */
message[9][0] = "msg0010";
message[9][1] = "undo";

/* imp alle */
message[10][0] = "msg0011";
message[10][1] = "imp alle";

/* imp ks */
message[11][0] = "msg0012";
message[11][1] = "imp ks";

/* exp alle */
message[12][0] = "msg0013";
message[12][1] = "exp alle";

/* exp ks */
message[13][0] = "msg0014";
message[13][1] = "exp ks";

/* formulare */
message[14][0] = "msg0015";
message[14][1] = "formulare";

/* dateiname */
message[15][0] = "msg0016";
message[15][1] = "dateiname";

/* hochladen */
message[16][0] = "msg0017";
message[16][1] = "hochladen";

/* datenbank */
message[17][0] = "msg0018";
message[17][1] = "datenbank";

/* submit */
message[18][0] = "msg0019";
message[18][1] = "submit";

/* schließen */
message[19][0] = "msg0020";
message[19][1] = "schließen";

/* bitte eine zeile auswählen. */
message[20][0] = "msg0021";
message[20][1] = "bitte eine zeile auswählen.";

/* daten wurden gespeichert. */
message[21][0] = "msg0022";
message[21][1] = "daten wurden gespeichert.";

/* name des schlüssels existiert bereits! */
message[22][0] = "msg0023";
message[22][1] = "name des schlüssels existiert bereits!";

/* bitte beide felder erfassen. */
message[23][0] = "msg0024";
message[23][1] = "bitte beide felder erfassen.";

/* fo datei */
message[24][0] = "msg0025";
message[24][1] = "fo datei";

/* htm datei */
message[25][0] = "msg0026";
message[25][1] = "htm datei";

/* daten erfolgreich hochgeladen. */
message[26][0] = "msg0027";
message[26][1] = "daten erfolgreich hochgeladen.";

/* ungültiger datei-pfad */
message[27][0] = "msg0028";
message[27][1] = "ungültiger datei-pfad";

/* daten wurden erfolgreich gelöscht. */
message[28][0] = "msg0029";
message[28][1] = "daten wurden erfolgreich gelöscht.";

/* zurück */
message[29][0] = "msg0030";
message[29][1] = "zurück";

/* Zeilen: */
message[30][0] = "msg0031";
// The trailing space is part of the stored text. Keep it so that anything shown after the label
// does not run into the colon.
message[30][1] = "Zeilen: ";

/* Sie haben die Applikation zwei mal gestartet.\r\nBitte beenden Sie die alte App und starten neu. */
message[31][0] = "msg0032";
// "\r\n" is a Java escape for a CR LF line break, so this message is meant to appear on two lines.
message[31][1] = "Sie haben die Applikation zwei mal gestartet.\r\nBitte beenden Sie die alte App und starten neu.";

/* Expertensysteme */
message[32][0] = "msg0033";
message[32][1] = "Expertensysteme";

/* Regeln */
message[33][0] = "msg0034";
message[33][1] = "Regeln";

/* Attribute */
message[34][0] = "msg0035";
message[34][1] = "Attribute";

/* Expertensystem */
message[35][0] = "msg0036";
message[35][1] = "Expertensystem";

/* aktiviere alle Regeln */
message[36][0] = "msg0037";
message[36][1] = "aktiviere alle Regeln";

/* Zeile nach oben vetrschieben */
message[37][0] = "msg0038";
message[37][1] = "Zeile nach oben vetrschieben";

/* Zeile nach unten vetrschieben */
message[38][0] = "msg0039";
message[38][1] = "Zeile nach unten vetrschieben";

/* Attribut */
message[39][0] = "msg0040";
message[39][1] = "Attribut";

/* Regel */
message[40][0] = "msg0041";
message[40][1] = "Regel";

/* neue Kondition anlegen */
message[41][0] = "msg0042";
message[41][1] = "neue Kondition anlegen";

/* Kondition */
message[42][0] = "msg0043";
message[42][1] = "Kondition";

/* Wir wissen bereist dass... */
message[43][0] = "msg0044";
message[43][1] = "Wir wissen bereist dass...";

/* neue Werte */
message[44][0] = "msg0045";
message[44][1] = "neue Werte";

/* Liste der Regeln */
message[45][0] = "msg0046";
message[45][1] = "Liste der Regeln";

/* Wert */
message[46][0] = "msg0047";
message[46][1] = "Wert";

/* Projekte */
message[47][0] = "msg0048";
message[47][1] = "Projekte";

/* Datum */
message[48][0] = "msg0049";
message[48][1] = "Datum";

/* Wir versuchen gerade die folgende Regel zu klären: */
message[49][0] = "msg0050";
message[49][1] = "Wir versuchen gerade die folgende Regel zu klären:";

/* Wir wissen bereits, dass: */
message[50][0] = "msg0051";
message[50][1] = "Wir wissen bereits, dass:";

/* Wenn wir zeigen, dass: */
message[51][0] = "msg0052";
message[51][1] = "Wenn wir zeigen, dass:";

/* Resultiert: */
message[52][0] = "msg0053";
message[52][1] = "Resultiert:";

/*  - andernfalls - */
message[53][0] = "msg0054";
// The leading space and the dashes are part of the text, just like the trailing space in row 30.
message[53][1] = " - andernfalls -";

/* Dokumentation der Regel */
message[54][0] = "msg0055";
message[54][1] = "Dokumentation der Regel";

/* Dokumentation des Attributs */
message[55][0] = "msg0056";
message[55][1] = "Dokumentation des Attributs";

/* Expertensystem zurücksetzen */
message[56][0] = "msg0057";
message[56][1] = "Expertensystem zurücksetzen";

/* Protokoll */
message[57][0] = "msg0058";
message[57][1] = "Protokoll";

/* Go */
message[58][0] = "msg0059";
message[58][1] = "Go";

/* Ende des Problemlösungsprozess! */
message[59][0] = "msg0060";
message[59][1] = "Ende des Problemlösungsprozess!";

/* Kein Ergebnis erzielt. */
message[60][0] = "msg0061";
message[60][1] = "Kein Ergebnis erzielt.";

/* Fehler im Problemlösungsprozess! */
message[61][0] = "msg0062";
message[61][1] = "Fehler im Problemlösungsprozess!";

/* Für die aktuelle Regel liegt kein Wissen vor. */
message[62][0] = "msg0063";
message[62][1] = "Für die aktuelle Regel liegt kein Wissen vor.";

/* Expertensystem Daten */
message[63][0] = "msg0064";
message[63][1] = "Expertensystem Daten";

/* Zielstack */
message[64][0] = "msg0065";
message[64][1] = "Zielstack";

/* Kontextliste */
message[65][0] = "msg0066";
message[65][1] = "Kontextliste";

/* Wert */
message[66][0] = "msg0067";
// Row 66 holds the same text as row 46 ("Wert") under a different key. Changing one of them does
// not change the other.
message[66][1] = "Wert";

/* Expertensystem exportieren */
message[67][0] = "msg0068";
message[67][1] = "Expertensystem exportieren";

/* Expertensystem importieren */
message[68][0] = "msg0069";
message[68][1] = "Expertensystem importieren";

/* Soll das Expertensystem exportiert werden (siehe Ordner 'data')? */
message[69][0] = "msg0070";
// The single quotes around data are ordinary characters inside a Java string literal and need no
// escaping. The same holds for rows 70 to 73.
message[69][1] = "Soll das Expertensystem exportiert werden (siehe Ordner 'data')?";

/* Soll ein neues Expertensystem importiert werden (von Ordner 'data')? */
message[70][0] = "msg0071";
message[70][1] = "Soll ein neues Expertensystem importiert werden (von Ordner 'data')?";

/* Das Expertensystem wurde erfolgreich exportiert (siehe Ordner 'data') */
message[71][0] = "msg0072";
message[71][1] = "Das Expertensystem wurde erfolgreich exportiert (siehe Ordner 'data')";

/* Projekt */
message[72][0] = "msg0073";
message[72][1] = "Projekt";

/* Das Expertensystem wurde erfolgreich importiert (von Ordner 'data') */
message[73][0] = "msg0074";
message[73][1] = "Das Expertensystem wurde erfolgreich importiert (von Ordner 'data')";

/* Sollen alle Attribute gespeichert werden? */
message[74][0] = "msg0075";
message[74][1] = "Sollen alle Attribute gespeichert werden?";

/* Sollen alle Attribute gelöscht werden? */
message[75][0] = "msg0076";
message[75][1] = "Sollen alle Attribute gelöscht werden?";

/* Die Attribute wurden erfolgreich gespeichert. */
message[76][0] = "msg0077";
message[76][1] = "Die Attribute wurden erfolgreich gespeichert.";

/* Die Attribute wurden erfolgreich gelöscht. */
message[77][0] = "msg0078";
message[77][1] = "Die Attribute wurden erfolgreich gelöscht.";

/* Gespeicherte Ergebnisattribute wurden aktiviert. */
message[78][0] = "msg0079";
message[78][1] = "Gespeicherte Ergebnisattribute wurden aktiviert.";

/* Expertensystem wurde zurückgesetzt. */
message[79][0] = "msg0080";
message[79][1] = "Expertensystem wurde zurückgesetzt.";

/* Reset und Attribute laden */
message[80][0] = "msg0081";
message[80][1] = "Reset und Attribute laden";

/* Expertensystem Analyse */
message[81][0] = "msg0082";
message[81][1] = "Expertensystem Analyse";

/* Wertebereich */
message[82][0] = "msg0083";
message[82][1] = "Wertebereich";

/* Ein Tupel muss so aussehen: (0,1;0,2) */
message[83][0] = "msg0084";
// The sample tuple uses the German decimal comma, so its two numbers, 0,1 and 0,2, are separated
// by a semicolon instead of a comma.
message[83][1] = "Ein Tupel muss so aussehen: (0,1;0,2)";

/* Deterministisch */
message[84][0] = "msg0085";
message[84][1] = "Deterministisch";

/* Stochastisch */
message[85][0] = "msg0086";
message[85][1] = "Stochastisch";

/* Keine weiteren Symptome vorhanden. */
message[86][0] = "msg0087";
message[86][1] = "Keine weiteren Symptome vorhanden.";

/* Antworten Sie auf einer Skala von -5(Nein) bis +5(Ja). */
message[87][0] = "msg0088";
// The range -5 to +5 is written into this text by hand and is not derived from any value in this
// class.
message[87][1] = "Antworten Sie auf einer Skala von -5(Nein) bis +5(Ja).";

/* Das wahrscheinlichste Ergebnis ist: */
message[88][0] = "msg0089";
message[88][1] = "Das wahrscheinlichste Ergebnis ist:";

/* Das nächst wahrscheinliche Ergebnis ist: */
message[89][0] = "msg0090";
message[89][1] = "Das nächst wahrscheinliche Ergebnis ist:";

/* mit einer Wahrscheinlichkeit von: */
message[90][0] = "msg0091";
message[90][1] = "mit einer Wahrscheinlichkeit von:";

/* Regeln durch nummerieren */
message[91][0] = "msg0092";
message[91][1] = "Regeln durch nummerieren";

/* Sämtliche Regeln wurden aktiviert. */
message[92][0] = "msg0093";
message[92][1] = "Sämtliche Regeln wurden aktiviert.";

/* Sämtliche Regeln wurden neu durch nummeriert. */
message[93][0] = "msg0094";
message[93][1] = "Sämtliche Regeln wurden neu durch nummeriert.";

/* Ergebnis nach @ Fragen. */
message[94][0] = "msg0095";
// The "@" is stored as is, and this class performs no substitution. Any value that takes its place
// must be inserted by the code that shows the message.
message[94][1] = "Ergebnis nach @ Fragen.";

/* Eine Zeile nach oben */
message[95][0] = "msg0096";
message[95][1] = "Eine Zeile nach oben";

/* Eine Zeile nach unten */
message[96][0] = "msg0097";
message[96][1] = "Eine Zeile nach unten";

/* msg0098 */
message[97][0] = "msg0098";
// Rows 97 to 159 (keys msg0098 to msg0160) hold empty texts. A lookup of one of these keys finds
// an entry whose text is an empty string. A new message can fill one of these rows without
// resizing the array.
message[97][1] = "";

/* msg0099 */
message[98][0] = "msg0099";
message[98][1] = "";

/* msg0100 */
message[99][0] = "msg0100";
message[99][1] = "";

/* msg0101 */
message[100][0] = "msg0101";
message[100][1] = "";

/* msg0102 */
message[101][0] = "msg0102";
message[101][1] = "";

/* msg0103 */
message[102][0] = "msg0103";
message[102][1] = "";

/* msg0104 */
message[103][0] = "msg0104";
message[103][1] = "";

/* msg0105 */
message[104][0] = "msg0105";
message[104][1] = "";

/* msg0106 */
message[105][0] = "msg0106";
message[105][1] = "";

/* msg0107 */
message[106][0] = "msg0107";
message[106][1] = "";

/* msg0108 */
message[107][0] = "msg0108";
message[107][1] = "";

/* msg0109 */
message[108][0] = "msg0109";
message[108][1] = "";

/* msg0110 */
message[109][0] = "msg0110";
message[109][1] = "";

/* msg0111 */
message[110][0] = "msg0111";
message[110][1] = "";

/* msg0112 */
message[111][0] = "msg0112";
message[111][1] = "";

/* msg0113 */
message[112][0] = "msg0113";
message[112][1] = "";

/* msg0114 */
message[113][0] = "msg0114";
message[113][1] = "";

/* msg0115 */
message[114][0] = "msg0115";
message[114][1] = "";

/* msg0116 */
message[115][0] = "msg0116";
message[115][1] = "";

/* msg0117 */
message[116][0] = "msg0117";
message[116][1] = "";

/* msg0118 */
message[117][0] = "msg0118";
message[117][1] = "";

/* msg0119 */
message[118][0] = "msg0119";
message[118][1] = "";

/* msg0120 */
message[119][0] = "msg0120";
message[119][1] = "";

/* msg0121 */
message[120][0] = "msg0121";
message[120][1] = "";

/* msg0122 */
message[121][0] = "msg0122";
message[121][1] = "";

/* msg0123 */
message[122][0] = "msg0123";
message[122][1] = "";

/* msg0124 */
message[123][0] = "msg0124";
message[123][1] = "";

/* msg0125 */
message[124][0] = "msg0125";
message[124][1] = "";

/* msg0126 */
message[125][0] = "msg0126";
message[125][1] = "";

/* msg0127 */
message[126][0] = "msg0127";
message[126][1] = "";

/* msg0128 */
message[127][0] = "msg0128";
message[127][1] = "";

/* msg0129 */
message[128][0] = "msg0129";
message[128][1] = "";

/* msg0130 */
message[129][0] = "msg0130";
message[129][1] = "";

/* msg0131 */
message[130][0] = "msg0131";
message[130][1] = "";

/* msg0132 */
message[131][0] = "msg0132";
message[131][1] = "";

/* msg0133 */
message[132][0] = "msg0133";
message[132][1] = "";

/* msg0134 */
message[133][0] = "msg0134";
message[133][1] = "";

/* msg0135 */
message[134][0] = "msg0135";
message[134][1] = "";

/* msg0136 */
message[135][0] = "msg0136";
message[135][1] = "";

/* msg0137 */
message[136][0] = "msg0137";
message[136][1] = "";

/* msg0138 */
message[137][0] = "msg0138";
message[137][1] = "";

/* msg0139 */
message[138][0] = "msg0139";
message[138][1] = "";

/* msg0140 */
message[139][0] = "msg0140";
message[139][1] = "";

/* msg0141 */
message[140][0] = "msg0141";
message[140][1] = "";

/* msg0142 */
message[141][0] = "msg0142";
message[141][1] = "";

/* msg0143 */
message[142][0] = "msg0143";
message[142][1] = "";

/* msg0144 */
message[143][0] = "msg0144";
message[143][1] = "";

/* msg0145 */
message[144][0] = "msg0145";
message[144][1] = "";

/* msg0146 */
message[145][0] = "msg0146";
message[145][1] = "";

/* msg0147 */
message[146][0] = "msg0147";
message[146][1] = "";

/* msg0148 */
message[147][0] = "msg0148";
message[147][1] = "";

/* msg0149 */
message[148][0] = "msg0149";
message[148][1] = "";

/* msg0150 */
message[149][0] = "msg0150";
message[149][1] = "";

/* msg0151 */
message[150][0] = "msg0151";
message[150][1] = "";

/* msg0152 */
message[151][0] = "msg0152";
message[151][1] = "";

/* msg0153 */
message[152][0] = "msg0153";
message[152][1] = "";

/* msg0154 */
message[153][0] = "msg0154";
message[153][1] = "";

/* msg0155 */
message[154][0] = "msg0155";
message[154][1] = "";

/* msg0156 */
message[155][0] = "msg0156";
message[155][1] = "";

/* msg0157 */
message[156][0] = "msg0157";
message[156][1] = "";

/* msg0158 */
message[157][0] = "msg0158";
message[157][1] = "";

/* msg0159 */
message[158][0] = "msg0159";
message[158][1] = "";

/* msg0160 */
message[159][0] = "msg0160";
// This is the last assigned row, and index 159 is the highest the 160-row array allows.
message[159][1] = "";
}
}

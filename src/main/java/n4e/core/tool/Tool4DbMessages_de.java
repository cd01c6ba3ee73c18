/*
 * Fills the inherited message and core tables with German texts, once, in the constructor. The
 * database access texts name the table; the user interface texts do not. The base getMessage(key)
 * searches core first, so for keys held in both tables (msg0003, msg0004, msg0008 and msg0010) it
 * returns the interface text. getMessage(key, param) reads only message.
 */
package n4e.core.tool;

/**
 * Meldungen der Datenbankzugriffe und der Oberfläche in Deutsch.
 */
public class Tool4DbMessages_de extends Tool4DbMessages {

  /**
   * @param tablename   Tabelle, deren Zugriff die Meldungen benutzt (geht in die Texte ein)
   */
  public Tool4DbMessages_de(String tablename) {
    // Suffix for the database texts: "Person" gives " (Tabelle Person)", while null or "" gives
    // nothing. So msg0006 reads "Der Datensatz wurde gespeichert (Tabelle Person)." or has no
    // brackets at all.
    String in = (tablename == null || tablename.length() == 0 ? "" : " (Tabelle " + tablename + ")");
    // Only getMessage(key, param) fills the placeholders @1@ and @2@: msg0117 with "Name|30" gives
    // a text naming field Name and a limit of 30 characters.
    message = new String[][] {
      {"msg0001", "Weder Schlüssel noch Bedingung angegeben, es kann kein Datensatz geladen werden" + in + "."},
      {"msg0002", "Kein eindeutiger Datensatz gefunden" + in + "."},
      {"msg0003", "Der Datensatz konnte nicht geändert werden, er ist nicht mehr vorhanden" + in + "."},
      {"msg0004", "Es ist kein Datensatz geladen, es kann nichts gelöscht werden" + in + "."},
      {"msg0005", "Der Datensatz hat keinen Schlüssel, er kann nicht gelöscht werden" + in + "."},
      {"msg0006", "Der Datensatz wurde gespeichert" + in + "."},
      {"msg0007", "Der Datensatz wurde geändert" + in + "."},
      {"msg0008", "Der Datensatz wurde gelöscht" + in + "."},
      {"msg0009", "Der Schlüssel (uniqueid) fehlt" + in + "."},
      {"msg0010", "Der Schlüssel (uniqueid) ist länger als 35 Zeichen" + in + "."},
      {"msg0011", "Der Mandant (client) fehlt" + in + "."},
      {"msg0012", "Der Mandant (client) ist länger als 35 Zeichen" + in + "."},
      {"msg0013", "Der Ersteller (creator) ist länger als 35 Zeichen" + in + "."},
      {"msg0014", "Der letzte Bearbeiter (changedfrom) ist länger als 35 Zeichen" + in + "."},
      {"msg0015", "ja"},
      {"msg0016", "nein"},
      {"msg0104", "Ein Datensatz mit diesem Schlüssel ist bereits vorhanden" + in + "."},
      {"msg0116", "Das Feld \"@1@\" muss ausgefüllt werden" + in + "."},
      {"msg0117", "Das Feld \"@1@\" darf höchstens @2@ Zeichen lang sein" + in + "."},
      {"msg0121", "Der Wert im Feld \"@1@\" hat kein gültiges Format" + in + "."}
    };
    // Interface labels with no table suffix and no placeholders, looked up by key alone.
    core = new String[][] {
      {"msg0003", "Soll der Eintrag wirklich gelöscht werden?"},
      {"msg0004", "Löschen bestätigen"},
      {"msg0008", "Hilfe"},
      {"msg0010", "Wählen"},
      {"msg0018", "Löschen"},
      {"msg0019", "Nutzen"},
      {"msg0020", "Liste"},
      {"msg0021", "Programm"},
      {"msg0022", "Extras"},
      {"msg0023", "Beenden"},
      {"msg0024", "Info"},
      {"msg0025", "Lizenz"},
      {"msg0026", "Optionen"},
      {"msg0027", "Sprache"},
      {"msg0028", "Produktionsbetrieb (ohne Entwurfsmasken)"},
      {"msg0029", "Intro beim Start zeigen"},
      {"msg0030", "Speichern"},
      {"msg0031", "Schließen"},
      {"msg0032", "Die Einstellungen gelten ab dem nächsten Start."}
    };
  }
}

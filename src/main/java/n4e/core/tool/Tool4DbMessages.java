package n4e.core.tool;

/**
 * Katalog der Meldungen: eine Tabelle aus Schlüssel (msgNNNN) und Text.
 * Die Unterklassen füllen "message"; die Kataloge des Kerns (Tool4DbMessages_xx) füllen
 * zusätzlich "core" mit den Texten der Oberfläche (GlobalsDialog.message).
 */
public class Tool4DbMessages {

  /** message[i][0] = Schlüssel, message[i][1] = Text */
  protected String[][] message = null;
  /** Texte der Oberfläche, ohne Parameter abgefragt; sie gehen in getMessage(key) vor */
  protected String[][] core = null;

  public Tool4DbMessages() {
  }

  /**
   * Liefert den Text zum Schlüssel; ein unbekannter Schlüssel wird selbst geliefert.
   * @param key   Schlüssel, z.B. "msg0001"
   * @return      Text
   */
  public String getMessage(String key) {
    // The core table is searched first. A key in both tables, such as msg0003, gives the interface
    // text here, while getMessage(key, param) reads only "message".
    String text = find(core, key);
    if (text == null) text = find(message, key);
    // An unknown key is returned itself, so a missing text shows its key and never null.
    return (text == null ? key : text);
  }

  /**
   * Liefert den Text zum Schlüssel aus "message". Der Parameter enthält die durch "|"
   * getrennten Werte, die für @1@, @2@, ... eingesetzt werden (z.B. "Name|30").
   * @param key     Schlüssel
   * @param param   Werte oder null
   * @return        Text
   */
  public String getMessage(String key, String param) {
    String text = find(message, key);
    if (text == null) return key;
    if (param != null) {
      // The limit -1 keeps trailing empty values. "Name|" gives two values, so @2@ becomes "".
      String[] values = param.split("\\|", -1);
      for (int i = 0; i < values.length; i++) {
        // Placeholders without a value stay as they are, and surplus values are ignored.
        text = text.replace("@" + (i + 1) + "@", values[i]);
      }
    }
    return text;
  }

  private String find(String[][] table, String key) {
    if (table == null) return null;
    for (int i = 0; i < table.length; i++) {
      // Null rows are skipped, and the first match wins.
      if (table[i] != null && key.equals(table[i][0])) return table[i][1];
    }
    return null;
  }
}

package n4e.core.tool;

/**
 * Messages for the language "es": the English texts.
 */
public class Tool4DbMessages_es extends Tool4DbMessages_en {

  public Tool4DbMessages_es(String tablename) {
    // Both tables, table suffix included, come unchanged from the English catalog.
    super(tablename);
  }
}

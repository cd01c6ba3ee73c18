package n4e.core.tool;

/**
 * Messages for the language "fr": the English texts.
 */
public class Tool4DbMessages_fr extends Tool4DbMessages_en {

  public Tool4DbMessages_fr(String tablename) {
    // Both tables, table suffix included, come unchanged from the English catalog.
    super(tablename);
  }
}

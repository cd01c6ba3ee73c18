/*
 * Sets up the English catalogue: the constructor fills message with database access texts that end
 * with the table name, and core with interface labels. The es, fr and gr catalogues call this
 * constructor through super(tablename) and so show the same texts. getMessage(key) checks core
 * before message, so a key in both, such as msg0008, returns "Help" rather than the record text.
 */
package n4e.core.tool;

/**
 * Messages of the database access and of the user interface in English.
 */
public class Tool4DbMessages_en extends Tool4DbMessages {

  /**
   * @param tablename   table whose access uses the messages (part of the texts)
   */
  public Tool4DbMessages_en(String tablename) {
    // A null or empty table name leaves the texts without a suffix; "Person" adds " (table
    // Person)" just before the final full stop.
    String in = (tablename == null || tablename.length() == 0 ? "" : " (table " + tablename + ")");
    // Passing "Name" as param to msg0116 through getMessage(key, param) replaces @1@ and yields:
    // The field "Name" must be filled in.
    message = new String[][] {
      {"msg0001", "Neither key nor condition given, no record can be loaded" + in + "."},
      {"msg0002", "No unique record found" + in + "."},
      {"msg0003", "The record could not be changed, it no longer exists" + in + "."},
      {"msg0004", "No record is loaded, nothing can be deleted" + in + "."},
      {"msg0005", "The record has no key, it cannot be deleted" + in + "."},
      {"msg0006", "The record has been saved" + in + "."},
      {"msg0007", "The record has been changed" + in + "."},
      {"msg0008", "The record has been deleted" + in + "."},
      {"msg0009", "The key (uniqueid) is missing" + in + "."},
      {"msg0010", "The key (uniqueid) is longer than 35 characters" + in + "."},
      {"msg0011", "The client is missing" + in + "."},
      {"msg0012", "The client is longer than 35 characters" + in + "."},
      {"msg0013", "The creator is longer than 35 characters" + in + "."},
      {"msg0014", "The last editor (changedfrom) is longer than 35 characters" + in + "."},
      {"msg0015", "yes"},
      {"msg0016", "no"},
      {"msg0104", "A record with this key already exists" + in + "."},
      {"msg0116", "The field \"@1@\" must be filled in" + in + "."},
      {"msg0117", "The field \"@1@\" may be at most @2@ characters long" + in + "."},
      {"msg0121", "The value in the field \"@1@\" has no valid format" + in + "."}
    };
    // Reached only through getMessage(key); the variant with parameters never looks in this table.
    core = new String[][] {
      {"msg0003", "Do you really want to delete this entry?"},
      {"msg0004", "Confirm deletion"},
      {"msg0008", "Help"},
      {"msg0010", "Choose"},
      {"msg0018", "Delete"},
      {"msg0019", "Use"},
      {"msg0020", "List"},
      {"msg0021", "Program"},
      {"msg0022", "Extras"},
      {"msg0023", "End"},
      {"msg0024", "Info"},
      {"msg0025", "Licence"},
      {"msg0026", "Options"},
      {"msg0027", "Language"},
      {"msg0028", "Production mode (no design screens)"},
      {"msg0029", "Show the intro at the start"},
      {"msg0030", "Save"},
      {"msg0031", "Close"},
      {"msg0032", "The settings are used from the next start on."}
    };
  }
}

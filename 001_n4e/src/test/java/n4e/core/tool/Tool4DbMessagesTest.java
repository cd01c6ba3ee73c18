package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Tool4DbMessagesTest {

  // the keys the DbAccess, DbAccessRead and DbAccessCheck classes ask for, and those asked of GlobalsDialog.message
  private static final String[] DB_KEYS = {"msg0001", "msg0002", "msg0003", "msg0004", "msg0005", "msg0006", "msg0007",
      "msg0008", "msg0009", "msg0010", "msg0011", "msg0012", "msg0013", "msg0014", "msg0015", "msg0016", "msg0104",
      "msg0116", "msg0117", "msg0121"};
  private static final String[] CORE_KEYS = {"msg0003", "msg0004", "msg0008", "msg0010", "msg0018", "msg0019", "msg0020"};

  @Test
  void everyKeyHasATextInGermanAndEnglish() {
    for (Tool4DbMessages m : new Tool4DbMessages[] {new Tool4DbMessages_de("ResultValue"), new Tool4DbMessages_en("ResultValue")}) {
      for (String key : DB_KEYS) assertNotEquals(key, m.getMessage(key, null), key);
      for (String key : CORE_KEYS) assertNotEquals(key, m.getMessage(key), key);
    }
  }

  @Test
  void parametersAndTableNameGoIntoTheText() {
    Tool4DbMessages m = new Tool4DbMessages_de("KeyWord");
    String text = m.getMessage("msg0117", "Name|32");
    assertTrue(text.contains("\"Name\"") && text.contains("32") && text.contains("KeyWord") && !text.contains("@"), text);
    assertEquals("The field \"\" may be at most 50 characters long (table Weight).", new Tool4DbMessages_fr("Weight").getMessage("msg0117", "|50"));
  }

  @Test
  void databaseAndInterfaceTextsOfTheSameKeyStaySeparate() {
    Tool4DbMessages m = new Tool4DbMessages_en("Project");
    assertEquals("Help", m.getMessage("msg0008"));
    assertEquals("The record has been deleted (table Project).", m.getMessage("msg0008", null));
    assertEquals("msg9999", m.getMessage("msg9999"));
  }
}

package n4e.core.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The key of an AWCombo follows its selection, also while it is filled item before key.
 */
class AWComboTest {

  @Test
  void keyFollowsSelectionWhileFilled() {
    AWCombo box = new AWCombo();
    ArrayList<String> seen = new ArrayList<String>();
    box.addActionListener(e -> seen.add(String.valueOf(box.getIndexKey())));
    box.addItem("numeric");
    box.addKey("k1");
    box.addItem("discrete");
    box.addKey("k2");
    assertEquals("null", seen.get(0)); // the first item is selected before it has its key
    box.setIndexKey("k2");
    assertEquals("k2", box.getIndexKey());
    assertEquals("k2", seen.get(seen.size() - 1));
    box.setIndexKey("unknown");
    assertEquals(-1, box.getSelectedIndex());
    assertNull(box.getIndexKey());
    box.resetKeyList();
    assertEquals(0, box.getItemCount());
    box.addItem("again");
    assertNull(box.getIndexKey());
  }
}

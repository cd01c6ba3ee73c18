package n4e.core.controls;

import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * Combo box with a key per item (e.g. the uniqueid of a keyword).
 * The caller adds an item and then its key (addItem, addKey).
 */
public class AWCombo extends JComboBox {

  /**
   * The key at index i belongs to item i, so every addItem must be followed by exactly one addKey.
   */
  private ArrayList<String> keys = new ArrayList<String>();

  /**
   * Removes all items and keys.
   */
  public void resetKeyList() {
    keys.clear();
    removeAllItems();
  }

  /**
   * @param key  key of the item added last
   */
  public void addKey(String key) {
    keys.add(key);
  }

  /**
   * @return key of the selected item, null when nothing is selected or the item has no key (yet)
   */
  public String getIndexKey() {
    int index = getSelectedIndex();
    // A selected item beyond the key list has no key yet and gives null.
    return ( index > -1 && index < keys.size() ? keys.get(index) : null );
  }

  /**
   * Selects the item with the key; an unknown key leaves nothing selected.
   */
  public void setIndexKey(String key) {
    // indexOf gives the first match for a duplicate key, and -1 for an unknown key, which clears
    // the selection.
    setSelectedIndex(keys.indexOf(key));
  }
}

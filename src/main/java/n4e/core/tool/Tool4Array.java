package n4e.core.tool;

import java.util.ArrayList;
import java.util.Collections;

import n4e.core.tool.comparision.KeyElement;

/**
 * Helpers for lists.
 */
public class Tool4Array {

  /**
   * @param list  KeyElements
   * @return a new list with the elements sorted by their keys
   */
  public ArrayList sortArray(ArrayList list) {
    // The copy leaves the caller's list in its order. Sorting needs elements that are comparable
    // with each other.
    ArrayList<KeyElement> sorted = new ArrayList<KeyElement>(list);
    Collections.sort(sorted);
    return sorted;
  }
}

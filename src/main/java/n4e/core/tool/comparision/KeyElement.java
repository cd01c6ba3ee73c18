package n4e.core.tool.comparision;

/**
 * A value with a key to sort by (e.g. the name of an attribute and its uniqueid).
 * Sorting follows the key, without regard to upper and lower case.
 */
public class KeyElement implements Comparable<KeyElement> {

  private String key;
  private String value;

  public KeyElement(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * When two keys tie ignoring case, they fall back to case-sensitive order, so "abc" and "ABC"
   * compare unequal but stay next to each other.
   */
  public int compareTo(KeyElement other) {
    int result = key.compareToIgnoreCase(other.key);
    return ( result != 0 ? result : key.compareTo(other.key) );
  }
}

package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import n4e.core.tool.comparision.KeyElement;

/**
 * The context list of the parameter screen is sorted by attribute name.
 */
class Tool4ArrayTest {

  @Test
  void sortsByKeyWithoutRegardToCase() {
    ArrayList list = new ArrayList();
    list.add(new KeyElement("weight", "uid-w"));
    list.add(new KeyElement("Age", "uid-a"));
    list.add(new KeyElement("height", "uid-h"));
    ArrayList sorted = new Tool4Array().sortArray(list);
    String values = "";
    for (Object e : sorted) values += ((KeyElement) e).getValue() + " ";
    assertEquals("uid-a uid-h uid-w ", values);
  }
}

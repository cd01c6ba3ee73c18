package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class Tool4DialogTest {

  @Test
  void columnWidthsLeaveOutTheColumnsWithoutWidth() {
    Tool4Dialog t4dialog = new Tool4Dialog(null);
    Hashtable widths = t4dialog.createColumnWidthTable("290,0,260");
    assertEquals(2, widths.size());
    assertEquals(290, widths.get(0));
    assertEquals(260, widths.get(2));
    assertEquals(widths, t4dialog.createColumnWidthTable(new int[] {290, -5, 260}));
  }
}

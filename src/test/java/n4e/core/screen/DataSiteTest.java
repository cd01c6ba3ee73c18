/*
 * Tests DataSite through a subclass that records which of its hooks run. Listeners registered on
 * one site's two lists receive the unique id fired on that list. A table made by createTable turns
 * clicks in its button columns into use and delete calls that carry the table name. The table test
 * also checks the key kept for each row, selection by key, clearing of the keys and the resizing
 * of the scroll pane.
 */
package n4e.core.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import n4e.core.controls.AWTableModel;
import n4e.core.system.Boxes;

/**
 * Site to site events and the tables of a site.
 */
class DataSiteTest {

  static {
    // Runs before any site, table or MouseEvent of this class is created.
    Boxes.beforeWindows();
  }

  /** a site that writes down which hook was called */
  static class Site extends DataSite {
    /**
     * Each hook appends one entry made of its kind and its argument, so a test can compare the
     * whole order of calls as one string.
     */
    ArrayList<String> calls = new ArrayList<String>();

    Site() {
      super(null, new Font("Dialog", Font.PLAIN, 12));
    }

    public void createCurrentData(String uniqueid) {
      calls.add("current " + uniqueid);
    }

    public void callUseFromTable(String table_name) {
      calls.add("use " + table_name);
    }

    public void callDeleteFromTable(String table_name) {
      calls.add("delete " + table_name);
    }
  }

  @Test
  void eventsReachTheListenersOfTheirList() throws Exception {
    Site list = new Site();
    Site data = new Site();
    Site sub = new Site();
    // data listens on the first list and sub on the second; list itself is registered on neither,
    // which the last assertion checks.
    list.addSiteChangeListener_1(data);
    list.addSiteChangeListener_2(sub);
    list.fireSiteChangeEvent_1("uid-1");
    list.fireSiteChangeEvent_2(null); // new record: createNewData, which shows "no record"
    assertEquals("[current uid-1]", data.calls.toString());
    assertEquals("[current null]", sub.calls.toString());
    assertTrue(list.calls.isEmpty());
  }

  @Test
  void tableButtonsCallTheSiteWithTheRowSelected() throws Exception {
    Site site = new Site();
    JPanel pnl = new JPanel(null);
    // The assertions show four columns for the two names given: index 2 acts as the use button and
    // index 3 as delete. A site width of 600 gives a scroll pane 510 wide.
    AWTableModel model = site.createTable("Project", pnl, null, "date,name", 20, 40, 600, 90, 400, 140, 9, null, null, null,
        new Font("Dialog", Font.PLAIN, 12));
    JTable table = model.getTable();
    assertEquals(4, model.getColumnCount());
    assertEquals(510, site.tableScrollPane.getWidth());
    for (int i = 0; i < 3; i++) {
      model.addKey("key" + i);
      // Each row gets its key first; the row carries one value more than there are columns.
      model.addRow(new Object[] {"2017-01-0" + i, "project " + i, "", "", "too long"});
    }
    assertEquals(-1, model.getSelectedRow());
    assertNull(model.getIndexKey());

    click(table, 1, 2); // use
    assertEquals(1, model.getSelectedRow());
    assertEquals("key1", model.getIndexKey());
    // Each click selects its row, so after the last click, on a column without a button, the index
    // key is that of row 0 and no hook entry is added.
    click(table, 2, 3); // delete
    click(table, 0, 1); // no button
    assertEquals("[use Project, delete Project]", site.calls.toString());
    assertEquals("key0", model.getIndexKey());

    ArrayList<String> selected = new ArrayList<String>();
    table.getSelectionModel().addListSelectionListener(e -> selected.add(model.getIndexKey()));
    // Selecting by key moves the table selection, which notifies the listener added just before.
    model.setIndexKey("key2");
    assertEquals(2, model.getLastRow());
    assertEquals("key2", model.getKeyNumber(model.getSelectedRow()));
    assertTrue(selected.contains("key2"));
    model.resetKeyList();
    assertEquals(0, model.getRowCount());
    assertNull(model.getIndexKey());

    // The pane keeps the same offsets as at creation: width 700 gives 610, as 600 gave 510, and
    // height 500 gives 360.
    site.calcDimension(700, 500);
    assertEquals(610, site.tableScrollPane.getWidth());
    assertEquals(360, site.tableScrollPane.getHeight());
  }

  private void click(JTable table, int row, int column) {
    Rectangle r = table.getCellRect(row, column, true);
    // Aims at the centre of the cell, so the event lands inside it whatever the row height.
    Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
    // Pressed, released and clicked are sent in the order a real click produces them, because the
    // table may react to any of them.
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }
}

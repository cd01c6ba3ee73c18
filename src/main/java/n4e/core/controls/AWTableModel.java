package n4e.core.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4Throwable;

/**
 * Table model with a key per row (e.g. the uniqueid of the record shown).
 * The caller adds the key of a row and then the row (addKey, addRow); rows longer
 * than the columns are cut. The last columns can be buttons: a click on "use" or
 * "delete" selects the row and calls callUseFromTable / callDeleteFromTable of the site
 * with the name of the table; "choose" and "list" select the row.
 */
public class AWTableModel extends DefaultTableModel {

  static final String USE = "use";
  static final String DELETE = "delete";
  static final String CHOOSE = "choose";
  static final String LIST = "list";

  private JTable table;
  private DataSite site;
  private ArrayList<String> keys = new ArrayList<String>();
  // kinds, texts and tool tips of the button columns at the end, in their order
  private ArrayList<String> buttons = new ArrayList<String>();
  private ArrayList<String> texts = new ArrayList<String>();
  private ArrayList<String> tips = new ArrayList<String>();

  public AWTableModel(JTable table, DataSite site) {
    this.table = table;
    this.site = site;
    // Single selection, because getIndexKey and the site calls work on one selected row.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // rowAtPoint gives -1 below the last row, and buttonClicked then ignores the click.
        buttonClicked(table.rowAtPoint(e.getPoint()), table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())));
      }
    });
  }

  public JTable getTable() {
    return table;
  }

  /**
   * No cell opens an editor, so a click in a button column reaches only the mouse listener.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * Removes all rows and keys.
   */
  public void resetKeyList() {
    keys.clear();
    // Rows and keys are matched by index, so both lists must be cleared together.
    setRowCount(0);
  }

  /**
   * @param key  key of the row added next
   */
  public void addKey(String key) {
    keys.add(key);
  }

  /**
   * @return key of the row, null when the row has none
   */
  public String getKeyNumber(int row) {
    return ( row > -1 && row < keys.size() ? keys.get(row) : null );
  }

  /**
   * @return key of the selected row, null when nothing is selected
   */
  public String getIndexKey() {
    return getKeyNumber(getSelectedRow());
  }

  /**
   * Selects the row with the key (the selection listeners of the table are told);
   * an unknown key clears the selection.
   */
  public void setIndexKey(String key) {
    int row = keys.indexOf(key);
    // The key list can be longer than the rows, so the row is checked against the row count.
    if (row > -1 && row < getRowCount()) {
      table.setRowSelectionInterval(row, row);
      table.scrollRectToVisible(table.getCellRect(row, 0, true));
    } else {
      table.clearSelection();
    }
  }

  /**
   * @return selected row, -1 when nothing is selected
   */
  public int getSelectedRow() {
    return table.getSelectedRow();
  }

  public int getLastRow() {
    // -1 when the table has no rows.
    return getRowCount() - 1;
  }

  /**
   * The next button column: "use" (calls callUseFromTable of the site).
   * @param text     text of the button, null = the name of the column
   * @param tooltip  tool tip of the button or null
   */
  public void setUseButton(String text, String tooltip) {
    addButton(USE, text, tooltip);
  }

  /**
   * The next button column: "delete" (calls callDeleteFromTable of the site).
   * @param text     text of the button, null = the name of the column
   * @param tooltip  tool tip of the button or null
   */
  public void setDeleteButton(String text, String tooltip) {
    addButton(DELETE, text, tooltip);
  }

  /** The next button column: "choose" (selects the row). */
  public void setChooseButton() {
    addButton(CHOOSE, null, null);
  }

  /** The next button column: "list" (selects the row). */
  public void setListButton() {
    addButton(LIST, null, null);
  }

  /**
   * The three lists stay parallel: entry i describes button column i among the last columns.
   */
  private void addButton(String kind, String text, String tooltip) {
    buttons.add(kind);
    texts.add(text);
    tips.add(tooltip);
  }

  // index of the column among the button columns, -1 when it holds no buttons
  private int buttonIndex(int column) {
    // The button columns are the last buttons.size() columns. For example, 5 columns and 2 buttons
    // map columns 3 and 4 to 0 and 1. Earlier columns give a negative value, not only -1, so
    // callers test for < 0.
    int ndx = column - (getColumnCount() - buttons.size());
    return ( ndx < buttons.size() ? ndx : -1 );
  }

  /**
   * @return text of the button in the column, null when the column holds no buttons
   */
  String getButtonText(int column) {
    int ndx = buttonIndex(column);
    if (ndx < 0) return null;
    return ( texts.get(ndx) != null ? texts.get(ndx) : getColumnName(column) );
  }

  /**
   * @return tool tip of the button in the column or null
   */
  String getButtonTip(int column) {
    int ndx = buttonIndex(column);
    return ( ndx < 0 ? null : tips.get(ndx) );
  }

  private void buttonClicked(int row, int column) {
    int ndx = buttonIndex(column);
    if (row < 0 || ndx < 0) return;
    // The row is selected before the site is called, so the site can read it with getIndexKey.
    table.setRowSelectionInterval(row, row);
    try {
      if (buttons.get(ndx).equals(USE)) site.callUseFromTable(table.getName());
      else if (buttons.get(ndx).equals(DELETE)) site.callDeleteFromTable(table.getName());
    } catch (Exception ex) {
      // Exceptions from the site are shown in a dialog rather than passed to the event thread.
      new Tool4Dialog(null).showException(Tool4Throwable.getCallStackOut(ex));
    }
  }
}

package n4e.core.tool;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal message boxes of the programs (errors, exceptions, information, yes/no questions) on the given window,
 * and the column widths of the tables.
 */
public class Tool4Dialog {

  private JFrame owner;

  /**
   * @param owner  the window the boxes are shown on (null: centred on the screen)
   */
  public Tool4Dialog(JFrame owner) {
    this.owner = owner;
  }

  private String getTitle() {
    // Without an owner, the boxes have an empty title.
    return owner == null ? "" : owner.getTitle();
  }

  /**
   * Shows an exception (usually a call stack) in a scrollable text.
   */
  public void showException(String text) {
    showException(text, true);
  }

  /**
   * Shows an error text: with stack true as a scrollable text (call stack), with false as a plain error box.
   */
  public void showException(String text, boolean stack) {
    if (!stack) {
      showErrorDialog(text);
      return;
    }
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    // The view opens at the top of the text, where a call stack begins.
    area.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(area);
    // The fixed size makes long texts scroll inside the box instead of enlarging it.
    scroll.setPreferredSize(new Dimension(560, 260));
    // Every box here is modal and blocks the calling thread until it is closed.
    JOptionPane.showMessageDialog(owner, scroll, getTitle(), JOptionPane.ERROR_MESSAGE);
  }

  public void showErrorDialog(String text) {
    JOptionPane.showMessageDialog(owner, text, getTitle(), JOptionPane.ERROR_MESSAGE);
  }

  public void showInfoDialog(String text) {
    JOptionPane.showMessageDialog(owner, text, getTitle(), JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Asks a yes/no question.
   * @return JOptionPane.YES_OPTION (0), NO_OPTION or CLOSED_OPTION
   */
  public int showDialog(String question) {
    // Closing the box without an answer gives CLOSED_OPTION (-1). Callers should test for
    // YES_OPTION rather than compare with NO_OPTION.
    return JOptionPane.showConfirmDialog(owner, question, getTitle(), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
  }

  /**
   * Column widths of a table: column number -> width, only for widths greater than 0.
   */
  public Hashtable createColumnWidthTable(int[] column_width) {
    Hashtable column_width_table = new Hashtable();
    for (int ndx = 0; ndx < column_width.length; ndx++) {
      // Keys are column indices from 0, and widths of 0 or less are left out. {290,0,260} gives
      // {0=290, 2=260}.
      if (column_width[ndx] > 0) column_width_table.put(Integer.valueOf(ndx), Integer.valueOf(column_width[ndx]));
    }
    return column_width_table;
  }

  /**
   * Column widths of a table from a list separated by commas, e.g. "290,260".
   */
  public Hashtable createColumnWidthTable(String column_width) {
    // Empty tokens are skipped, so "290,,260" gives {0=290, 1=260}. An empty text gives an empty
    // table, and a non-number throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(column_width, ",");
    int[] widths = new int[st.countTokens()];
    for (int ndx = 0; ndx < widths.length; ndx++) {
      widths[ndx] = Integer.parseInt(st.nextToken().trim());
    }
    return createColumnWidthTable(widths);
  }

}

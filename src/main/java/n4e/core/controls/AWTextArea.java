package n4e.core.controls;

import javax.swing.JTextArea;

/**
 * Text area of the programs, shown in a scroll pane.
 */
public class AWTextArea extends JTextArea {

  /**
   * @param columns  width in characters
   * @param rows     least number of lines shown
   */
  public AWTextArea(int columns, int rows) {
    // JTextArea takes rows first, so the order is swapped here.
    super(rows, columns);
  }

}

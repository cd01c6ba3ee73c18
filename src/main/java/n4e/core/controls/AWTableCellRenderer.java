package n4e.core.controls;

import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the tables of the core: the button columns of an AWTableModel are
 * shown as buttons, numbers right-aligned.
 */
public class AWTableCellRenderer extends DefaultTableCellRenderer {

  /**
   * One button paints every button cell; a renderer only draws, so a single shared instance serves
   * all cells.
   */
  private JButton button = new JButton();

  /**
   * @param status     unused (the callers pass null)
   * @param tablename  name of the table
   */
  public AWTableCellRenderer(JTable table, Hashtable status, String tablename) {
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setFont(table.getFont());
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    AWTableModel model = ( table.getModel() instanceof AWTableModel ? (AWTableModel) table.getModel() : null );
    // The view column is converted because the user may have moved columns, while the button
    // columns are counted in the model.
    String text = ( model == null ? null : model.getButtonText(table.convertColumnIndexToModel(column)) );
    if (text != null) {
      button.setText(text);
      button.setToolTipText(model.getButtonTip(table.convertColumnIndexToModel(column)));
      return button;
    }
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The alignment is set on every call, because this one renderer is reused for all cells.
    setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
    return this;
  }
}

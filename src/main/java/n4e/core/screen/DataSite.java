package n4e.core.screen;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import n4e.core.controls.AWButton;
import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTableCellRenderer;
import n4e.core.controls.AWTableModel;
import n4e.core.controls.AWTextField;
import n4e.core.database.DbAccessRead;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Dialog;

/**
 * Base of the screens (sites) of the programs.
 * <p>
 * A site builds its controls into pnlScreen (a list site shows pnlScreen, a data site
 * sclScreen) with the create* helpers: they place a control at the current line
 * (label_line) in the label or control column and add it to the panel.
 * Sites talk to each other through two listener lists: fireSiteChangeEvent_x(uid) makes
 * every listener show the record uid (createCurrentData), or a new record when uid is null
 * (createNewData). Tables call callUseFromTable / callDeleteFromTable from their buttons,
 * the date picker calls setGetData.
 */
public abstract class DataSite {

  // buttons of a table (createTable); 18 = none
  private static final int BUTTON_USE = 0;
  /**
   * These are the codes createTable accepts. 18 and any other value match none of them and add no
   * button column.
   */
  private static final int BUTTON_DELETE = 1;
  private static final int BUTTON_USE_AND_DELETE = 9;
  private static final int BUTTON_CHOOSE = 16;
  private static final int BUTTON_USE_LIST_AND_DELETE = 25;

  /** panel with the controls of the site */
  public JPanel pnlScreen;
  /** scroll pane around pnlScreen (data sites) */
  public JScrollPane sclScreen;

  protected Tool4Dialog t4dialog;

  /**
   * label_line is the y of the current line; createLabel moves it down by label_line_count (24).
   */
  protected int label_column = 20;
  protected int label_line = 10;
  protected int label_line_count = 24;
  protected int label_hight = 20;
  protected int label_width = 200;
  protected int control_column = 200;
  protected int control_hight = 20;
  protected int control_width = 200;

  /** the table created last and its scroll pane */
  protected JTable the_table;
  protected JScrollPane tableScrollPane;
  /** status text (info bar) */
  protected JLabel message;

  private Font font;
  /**
   * Two lists let one site notify two groups of sites separately.
   */
  private ArrayList<DataSite> listeners_1 = new ArrayList<DataSite>();
  private ArrayList<DataSite> listeners_2 = new ArrayList<DataSite>();
  // tables that follow the size of the panel, with their offsets {width, height}
  private ArrayList<JScrollPane> sized_tables = new ArrayList<JScrollPane>();
  private ArrayList<int[]> sized_offsets = new ArrayList<int[]>();

  /**
   * @param frame  main window of the program
   * @param font   font of the controls
   */
  public DataSite(MainDialog frame, Font font) {
    this.font = font;
    t4dialog = new Tool4Dialog(frame);
  }

  // ---- site to site ---------------------------------------------------------------------------

  public void addSiteChangeListener_1(DataSite site) {
    listeners_1.add(site);
  }

  public void addSiteChangeListener_2(DataSite site) {
    listeners_2.add(site);
  }

  protected void fireSiteChangeEvent_1(String uniqueid) throws Exception {
    fireSiteChangeEvent(listeners_1, uniqueid);
  }

  protected void fireSiteChangeEvent_2(String uniqueid) throws Exception {
    fireSiteChangeEvent(listeners_2, uniqueid);
  }

  private void fireSiteChangeEvent(ArrayList<DataSite> listeners, String uniqueid) throws Exception {
    for (DataSite site : listeners) {
      // Listeners run in the order they were added. An exception stops the rest.
      if (uniqueid == null) site.createNewData();
      else site.createCurrentData(uniqueid);
    }
  }

  // ---- hooks of the sites ---------------------------------------------------------------------

  /**
   * Work common to all sites before they show their data; the base has none.
   */
  protected void createCurrentData() throws Exception {
  }

  /**
   * Shows the record with the uniqueid.
   */
  public void createCurrentData(String uniqueid) throws Exception {
  }

  /**
   * Shows an empty record; without an own version the site shows "no record".
   */
  public void createNewData() throws Exception {
    // The base hands null on, so a site that overrides only createCurrentData(String) must accept
    // null.
    createCurrentData(null);
  }

  /**
   * The "use" button of a row of the table was clicked (the row is selected).
   */
  public void callUseFromTable(String table_name) throws Exception {
  }

  /**
   * The "delete" button of a row of the table was clicked (the row is selected).
   */
  public void callDeleteFromTable(String table_name) throws Exception {
  }

  /**
   * Takes a value chosen in a dialog (the date of the DatePicker).
   */
  public void setGetData(String value) throws Exception {
  }

  /**
   * The size of the panel changed: the tables created with offsets follow it.
   */
  public void calcDimension(int width, int height) {
    for (int i = 0; i < sized_tables.size(); i++) {
      JScrollPane scroll = sized_tables.get(i);
      int[] offset = sized_offsets.get(i);
      // An offset of 0 keeps that side as it is. Width 800 with offset 40 gives 760.
      scroll.setSize(offset[0] != 0 ? width - offset[0] : scroll.getWidth(),
                     offset[1] != 0 ? height - offset[1] : scroll.getHeight());
    }
  }

  // ---- panels ---------------------------------------------------------------------------------

  /**
   * @return white panel without layout at (10,10) with the size
   */
  protected JPanel createPanel(int width, int height) {
    JPanel pnl = new JPanel();
    pnl.setBackground(Color.WHITE);
    // With no layout, setBounds alone places the children; the preferred size lets an enclosing
    // scroll pane size its view.
    pnl.setLayout(null);
    pnl.setBounds(10, 10, width, height);
    pnl.setPreferredSize(new Dimension(width, height));
    return pnl;
  }

  /**
   * @return scroll pane at (10,10) with the size (also as preferred size, for containers
   *         with a layout), showing the panel; when it is made visible it comes to the
   *         front of its container (over the list site there)
   */
  protected JScrollPane createScrollPane(JPanel pnl, int width, int height) {
    final JScrollPane scroll = new JScrollPane(pnl, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setBounds(10, 10, width, height);
    scroll.setPreferredSize(new Dimension(width, height));
    scroll.setBackground(Color.WHITE);
    // componentShown fires only when the visibility changes. Z-order 0 is painted on top.
    scroll.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        Container parent = scroll.getParent();
        if (parent != null) {
          parent.setComponentZOrder(scroll, 0);
          parent.repaint();
        }
      }
    });
    return scroll;
  }

  // ---- labels ---------------------------------------------------------------------------------

  /**
   * Heading in the first line (y 10); the lines of the site start below it at label_line 20
   * (the sites that rebuild their rows set 20 again).
   */
  protected void createHead(JPanel pnl, String text) {
    // The first createLabel after the head adds 24, so it lands at y 44.
    label_line = 20;
    JLabel label = new JLabel(text);
    label.setFont(font.deriveFont(Font.BOLD, font.getSize() + 2));
    label.setBounds(label_column, 10, 300, label_hight);
    pnl.add(label);
  }

  /**
   * Label in the label column of the next line.
   */
  protected JLabel createLabel(JPanel pnl, String text) {
    // The line moves before placing, so each label starts a new line: y 44, 68, 92, and so on.
    label_line += label_line_count;
    return addLabel(pnl, text, label_column, label_width);
  }

  /**
   * Label at column x of the current line.
   */
  protected JLabel createLabelAt(JPanel pnl, String text, int x) {
    // Half the label width, 100 by default.
    return addLabel(pnl, text, x, label_width / 2);
  }

  /**
   * Label at column x of the current line.
   */
  protected void createLabelMid(JPanel pnl, String text, int x) {
    createLabelAt(pnl, text, x);
  }

  /**
   * Label showing a value in the current line.
   *
   * @param x        column, 0 = the control column
   * @param width    width, 0 = the control width
   * @param numeric  right-aligned
   */
  protected JLabel createLabelField(JPanel pnl, int x, int width, boolean numeric) {
    JLabel label = addLabel(pnl, "", x == 0 ? control_column : x, width == 0 ? control_width : width);
    if (numeric) label.setHorizontalAlignment(SwingConstants.RIGHT);
    return label;
  }

  /**
   * Label for messages; the caller places it.
   */
  protected JLabel createMessage(JPanel pnl) {
    JLabel label = new JLabel("");
    label.setFont(font);
    pnl.add(label);
    return label;
  }

  private JLabel addLabel(JPanel pnl, String text, int x, int width) {
    JLabel label = new JLabel(text);
    label.setFont(font);
    label.setBounds(x, label_line, width, label_hight);
    pnl.add(label);
    return label;
  }

  // ---- controls in the current line -----------------------------------------------------------

  protected AWTextField createTextField(JPanel pnl) {
    return createTextField(pnl, control_column, control_width);
  }

  protected AWTextField createTextField(JPanel pnl, int x, int width) {
    AWTextField tf = new AWTextField();
    tf.setFont(font);
    tf.setBounds(x, label_line, width, control_hight);
    pnl.add(tf);
    return tf;
  }

  /**
   * Text area (in its own scroll pane) in the control column; the line does not move on.
   */
  protected JTextArea createTextArea(JPanel pnl, int width, int height) {
    // label_line does not move; the caller must step past the area's height itself.
    return createTextArea(pnl, width, height, true, -1);
  }

  /**
   * @param wrap        wrap the lines at word ends
   * @param max_length  unused (the callers pass -1, any number of characters)
   */
  protected JTextArea createTextArea(JPanel pnl, int width, int height, boolean wrap, int max_length) {
    JTextArea ta = new JTextArea();
    ta.setLineWrap(wrap);
    ta.setWrapStyleWord(wrap);
    ta.setFont(font);
    JScrollPane scroll = new JScrollPane(ta);
    // The bounds go on the scroll pane, not the text area.
    scroll.setBounds(control_column, label_line, width, height);
    pnl.add(scroll);
    return ta;
  }

  protected AWCombo createCombo(JPanel pnl) {
    return createCombo(pnl, control_column, control_width);
  }

  protected AWCombo createCombo(JPanel pnl, int x, int width) {
    AWCombo cbx = new AWCombo();
    cbx.setFont(font);
    cbx.setBackground(Color.WHITE);
    cbx.setBounds(x, label_line, width, control_hight);
    pnl.add(cbx);
    return cbx;
  }

  protected JCheckBox createCheckBox(JPanel pnl) {
    return createCheckBox(pnl, control_column);
  }

  protected JCheckBox createCheckBox(JPanel pnl, int x) {
    JCheckBox cb = new JCheckBox();
    cb.setOpaque(false);
    // The box is control_hight + 4 wide, 24 by default.
    cb.setBounds(x, label_line, control_hight + 4, control_hight);
    pnl.add(cb);
    return cb;
  }

  /**
   * Horizontal line below the current line.
   */
  protected JSeparator createSeparator(JPanel pnl, int width) {
    JSeparator separator = new JSeparator();
    // The line sits at label_line + control_hight + 2, 32 below a line at 10.
    separator.setBounds(label_column, label_line + control_hight + 2, width, 2);
    pnl.add(separator);
    return separator;
  }

  /**
   * Icon button at (x,y); the text is its tool tip.
   *
   * @param icon  index of the icon (AWButton)
   */
  protected AWButton createButton(JPanel pnl, int y, int x, int icon, String text) {
    // y comes before x here. Offsets 0 and 0 keep the button where it is.
    return addButton(pnl, new AWButton(icon, text, 0, 0), x, y);
  }

  /**
   * Icon button placed from the lower right corner of the panel: at
   * (pnl_width - x_offset, pnl_height - y_offset); it keeps the offsets (AWButton.calcDimension).
   */
  protected AWButton createButton(JPanel pnl, int pnl_height, int y_offset, int pnl_width, int x_offset, int icon, String text) {
    // Panel 600 x 400 with x_offset 40 and y_offset 30 gives (560, 370). AWButton takes y_offset
    // before x_offset.
    return addButton(pnl, new AWButton(icon, text, y_offset, x_offset), pnl_width - x_offset, pnl_height - y_offset);
  }

  private AWButton addButton(JPanel pnl, AWButton btn, int x, int y) {
    // Every button has the fixed size 30 x 23.
    btn.setBounds(x, y, 30, 23);
    pnl.add(btn);
    return btn;
  }

  // ---- tables ---------------------------------------------------------------------------------

  /**
   * Table of the size width x height at (x,y); see the other createTable.
   */
  protected AWTableModel createTable(String name, JPanel pnl, DbAccessRead tab, String fields, int x, int y, int width, int height,
                                     int buttons, String flag, Hashtable column_width) throws Exception {
    // Offsets 0 give the exact size, and calcDimension never resizes this table.
    return createTable(name, pnl, tab, fields, x, y, width, 0, height, 0, buttons, flag, column_width, null, font);
  }

  /**
   * Table at (x,y) in its scroll pane, of the size (pnl_width - width_offset, pnl_height - height_offset);
   * with an offset other than 0 that side follows the panel in calcDimension.
   * There is a column per field of "fields" (comma separated), named by the label of the
   * field in tab, or by the field itself when tab is null or has no label for it; then the
   * button columns (buttons: 0 use, 1 delete, 9 use and delete, 16 choose,
   * 25 use, list and delete, 18 none; named by the messages msg0010, msg0019, msg0020, msg0018).
   * The rows are filled by the site (addKey, addRow of the model).
   *
   * @param name          name of the table (handed to callUseFromTable / callDeleteFromTable)
   * @param flag          text of the use and delete buttons, null = the column names
   * @param column_width  Integer column -> Integer fixed width (or null)
   * @param status        unused (the callers pass null)
   */
  protected AWTableModel createTable(String name, JPanel pnl, DbAccessRead tab, String fields, int x, int y,
                                     int pnl_width, int width_offset, int pnl_height, int height_offset,
                                     int buttons, String flag, Hashtable column_width, Hashtable status, Font table_font) throws Exception {
    JTable table = new JTable();
    table.setName(name);
    table.setFont(table_font);
    table.setRowHeight(control_hight);
    table.setBorder(BorderFactory.createEtchedBorder());
    table.setGridColor(Color.LIGHT_GRAY);
    table.getTableHeader().setReorderingAllowed(false);
    table.setDefaultRenderer(Object.class, new AWTableCellRenderer(table, status, name));
    AWTableModel model = new AWTableModel(table, this);
    table.setModel(model);

    StringTokenizer st = new StringTokenizer(fields, ",");
    while (st.hasMoreTokens()) {
      String field = st.nextToken();
      // Field tokens are not trimmed, so "a, b" asks for the label of " b". A null or blank label
      // falls back to the field name.
      String header = ( tab == null ? null : tab.getDefData(field, "label") );
      model.addColumn(header == null || header.trim().length() == 0 ? field : header);
    }
    ArrayList<Integer> widths = new ArrayList<Integer>();
    if (buttons == BUTTON_CHOOSE) {
      model.addColumn(GlobalsDialog.message.getMessage("msg0010"));
      widths.add(70);
      model.setChooseButton();
    }
    if (buttons == BUTTON_USE || buttons == BUTTON_USE_AND_DELETE || buttons == BUTTON_USE_LIST_AND_DELETE) {
      model.addColumn(GlobalsDialog.message.getMessage("msg0019"));
      widths.add(70);
      model.setUseButton(flag, null);
    }
    if (buttons == BUTTON_USE_LIST_AND_DELETE) {
      model.addColumn(GlobalsDialog.message.getMessage("msg0020"));
      widths.add(50);
      model.setListButton();
    }
    if (buttons == BUTTON_DELETE || buttons == BUTTON_USE_AND_DELETE || buttons == BUTTON_USE_LIST_AND_DELETE) {
      model.addColumn(GlobalsDialog.message.getMessage("msg0018"));
      widths.add(50);
      model.setDeleteButton(flag, null);
    }
    // 3 fields with use and delete give 5 columns and first_button 3.
    int first_button = model.getColumnCount() - widths.size();
    for (int i = 0; i < model.getColumnCount(); i++) {
      // column_width is looked up with the boxed column index, and only for data columns. A value
      // other than an Integer throws at the cast.
      Object w = ( i >= first_button ? widths.get(i - first_button) : column_width == null ? null : column_width.get(i) );
      if (w != null) {
        // Equal min and max widths fix the column so it cannot be resized.
        table.getColumnModel().getColumn(i).setMinWidth((Integer) w);
        table.getColumnModel().getColumn(i).setMaxWidth((Integer) w);
      }
    }

    JScrollPane scroll = new JScrollPane(table);
    scroll.setBounds(x, y, pnl_width - width_offset, pnl_height - height_offset);
    scroll.getViewport().setBackground(Color.WHITE);
    pnl.add(scroll);
    // Only a table with an offset follows the panel in calcDimension.
    if (width_offset != 0 || height_offset != 0) {
      sized_tables.add(scroll);
      sized_offsets.add(new int[] {width_offset, height_offset});
    }
    // These fields hold only the last table; earlier ones are reached through their models.
    tableScrollPane = scroll;
    the_table = table;
    return model;
  }
}

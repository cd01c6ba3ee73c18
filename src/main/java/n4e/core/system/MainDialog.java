package n4e.core.system;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4File;

/**
 * Main window of the programs: content pane with null layout, status bar and dialog tool.
 * The database programs get a menu bar (program, extras, ?) and an intro window.
 * Closing the window calls closeEnvironmet() of the program and then ends it.
 */
public class MainDialog extends JFrame implements ActionListener {

  /** content pane, null layout */
  protected Container c;
  /** status bar along the bottom; the program sets its bounds */
  protected JPanel pnlStatusBar;
  /** dialogs of the core */
  protected Tool4Dialog t4dialog;
  /** intro window (database programs) */
  protected Window oIntro;
  /** menu for the items of the program */
  protected JMenu menu_extras;
  /** items the program adds to menu_extras */
  protected JMenuItem miOptionItem;
  protected JMenuItem miHelpItem;
  /** items of the menu "?"; the program handles them */
  protected JMenuItem miInfoItem;
  protected JMenuItem miLicenseItem;
  /** item ending the program */
  private JMenuItem miEndItem;
  /** text line of the intro window */
  private JLabel lblIntroMessage;

  /**
   * Window of a small program, without menu and intro.
   *
   * @param name      program name, the title
   * @param version   version
   * @param year      year of the copyright
   * @param height    height of the window
   * @param width     width of the window
   */
  public MainDialog(String name, String version, String year, int height, int width) {
    super(name);
    initWindow(name, name + " " + version + "  (c) " + year, height, width);
  }

  /**
   * Window of a database program with menu bar and intro window (shown when GlobalsDialog.show_intro).
   *
   * @param name            program name, the title
   * @param version         version
   * @param intro_icon      picture of the intro window (may be null)
   * @param copyright_add   text after the copyright year
   * @param year            year of the copyright
   * @param database_name   name of the program's database, shown in the status bar
   * @param height          height of the window, 0 = screen
   * @param width           width of the window, 0 = screen
   * @param with_menu       with menu bar
   * @param resizable       the window may be resized
   */
  public MainDialog(String name, String version, ImageIcon intro_icon, String copyright_add, String year,
      String database_name, int height, int width, boolean with_menu, boolean resizable) {
    super(name);
    String copyright = "(c) " + year + " " + copyright_add;
    // The intro is built and shown before the main window is set up, so it can show the steps of
    // the start.
    createIntro(name + " " + version, copyright, intro_icon);
    initWindow(name, name + " " + version + "  " + copyright + "  [" + database_name + "]", height, width);
    // Comes after initWindow, which sets the size the program asked for.
    setResizable(resizable);
    if (with_menu) {
      createMenu();
    }
  }

  /**
   * Size, content pane, status bar, dialog tool and the closing of the window.
   */
  private void initWindow(String name, String status, int height, int width) {
    GlobalsDialog.program_name = name;
    // A width or height of 0 or less uses the usable screen area (maximum window bounds).
    if (width <= 0 || height <= 0) {
      Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      width = screen.width;
      height = screen.height;
    }
    setSize(width, height);
    // null centres the window on the screen.
    setLocationRelativeTo(null);
    c = getContentPane();
    // Null layout: the program must set the bounds of every part, the status bar included, or it
    // has no size and does not show.
    c.setLayout(null);
    pnlStatusBar = new JPanel(new BorderLayout());
    pnlStatusBar.setBorder(BorderFactory.createLoweredBevelBorder());
    JLabel label = new JLabel(" " + status);
    label.setFont(GlobalsDialog.fontStandard12);
    pnlStatusBar.add(label, BorderLayout.CENTER);
    c.add(pnlStatusBar);
    t4dialog = new Tool4Dialog(this);
    // Closing does nothing by itself; the listener runs closeProgram, which ends the program with
    // System.exit.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeProgram();
      }
    });
  }

  /**
   * Menu bar: program (end), extras (filled by the program), ? (info, licence).
   */
  private void createMenu() {
    JMenuBar bar = new JMenuBar();
    JMenu menu_program = new JMenu(GlobalsDialog.message.getMessage("msg0021"));
    bar.add(menu_program);
    // Only this item is handled in actionPerformed here; the items of "?" are left to the program.
    miEndItem = getMenuItem(menu_program, null, GlobalsDialog.message.getMessage("msg0023"), 'e', null, null);
    menu_extras = new JMenu(GlobalsDialog.message.getMessage("msg0022"));
    bar.add(menu_extras);
    JMenu menu_info = new JMenu("?");
    bar.add(menu_info);
    miInfoItem = getMenuItem(menu_info, null, GlobalsDialog.message.getMessage("msg0024") + "...", 'i', null, null);
    miLicenseItem = getMenuItem(menu_info, null, GlobalsDialog.message.getMessage("msg0025") + "...", 'l', null,
        null);
    setJMenuBar(bar);
  }

  /**
   * Intro window with picture, name, copyright and a line for the progress of the start.
   */
  private void createIntro(String title, String copyright, ImageIcon intro_icon) {
    JWindow intro = new JWindow();
    JPanel pnl = new JPanel(new BorderLayout());
    pnl.setBackground(Color.WHITE);
    pnl.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    JLabel lblPicture = new JLabel(intro_icon);
    pnl.add(lblPicture, BorderLayout.CENTER);
    JLabel lblTitle = new JLabel(title, SwingConstants.CENTER);
    lblTitle.setFont(GlobalsDialog.fontStandardBig.deriveFont(20f));
    pnl.add(lblTitle, BorderLayout.NORTH);
    JPanel pnlBottom = new JPanel(new BorderLayout());
    pnlBottom.setOpaque(false);
    pnlBottom.add(new JLabel(" " + copyright), BorderLayout.NORTH);
    lblIntroMessage = new JLabel(" ");
    lblIntroMessage.setFont(GlobalsDialog.fontStandard12);
    pnlBottom.add(lblIntroMessage, BorderLayout.SOUTH);
    pnl.add(pnlBottom, BorderLayout.SOUTH);
    intro.setContentPane(pnl);
    intro.pack();
    Dimension size = intro.getSize();
    // At least 400 x 250, even with a small picture or none (intro_icon null).
    intro.setSize(Math.max(size.width, 400), Math.max(size.height, 250));
    intro.setLocationRelativeTo(null);
    oIntro = intro;
    // The intro is always built, and oIntro always set, so closeEnvironmet disposes it even when
    // it was never shown.
    if (GlobalsDialog.show_intro) {
      intro.setVisible(true);
    }
  }

  /**
   * Shows the step of the start in the intro window.
   *
   * @param text   step
   */
  public void setIntroMessage(String text) {
    // Only the constructor of the database programs creates lblIntroMessage; in a small program's
    // window it is null here.
    lblIntroMessage.setText(" " + text + " ...");
  }

  /**
   * Creates a menu item, adds it to the menu and handles its actions here (actionPerformed).
   *
   * @param menu          the menu
   * @param icon          icon or null
   * @param text          text
   * @param mnemonic      mnemonic
   * @param accelerator   key or null
   * @param tooltip       tooltip or null
   * @return the item
   */
  public JMenuItem getMenuItem(JMenu menu, Icon icon, String text, char mnemonic, KeyStroke accelerator,
      String tooltip) {
    JMenuItem item = new JMenuItem(text, icon);
    item.setMnemonic(mnemonic);
    item.setAccelerator(accelerator);
    item.setToolTipText(tooltip);
    // Every item made here sends its actions to this window; programs that override
    // actionPerformed call this one first.
    item.addActionListener(this);
    menu.add(item);
    return item;
  }

  /**
   * Redirects System.out and System.err into a new file &lt;name&gt;_&lt;date&gt;.log in the folder.
   *
   * @param name     beginning of the file name
   * @param folder   folder under the program's directory
   * @throws Exception when the file cannot be opened
   */
  public void setSystemOutput(String name, String folder) throws Exception {
    // One file per start, named name_yyyyMMdd_HHmmss.log; the seconds keep starts apart.
    String file = new Tool4File().getFullPathToSystem(folder) + name + "_"
        + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".log";
    // Append mode and autoflush, so every println reaches the file at once, in UTF-8.
    PrintStream out = new PrintStream(new FileOutputStream(file, true), true, "UTF-8");
    System.setOut(out);
    // Both streams go to the same file, so errors show in order with the normal output.
    System.setErr(out);
  }

  /**
   * Handles the items of the core; the programs call it first in their own actionPerformed.
   *
   * @param e   action event
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == miEndItem) {
      closeProgram();
    }
  }

  /**
   * Last things to do before the program ends; the programs add their own (settings, database).
   */
  public void closeEnvironmet() {
    // oIntro is null in the window of a small program, which has no intro.
    if (oIntro != null) {
      oIntro.dispose();
    }
    // Writes buffered output, e.g. into the log of setSystemOutput, before System.exit ends the
    // program.
    System.out.flush();
    System.err.flush();
  }

  /**
   * Closing the window or the menu item: closeEnvironmet() of the program, then the end.
   */
  private void closeProgram() {
    // A program's closeEnvironmet runs first; if it throws, System.exit is not reached and the
    // window stays open.
    closeEnvironmet();
    System.exit(0);
  }
}

/*
 * Runs each end-to-end test of NetAndDecision in a JVM of its own. run(job) prepares a fresh
 * program root, starts main of this class there and judges the job only by the output file, which
 * must say "job done" and hold no "unexpected dialog". Inside that JVM, main starts the program,
 * calls the static job method named by the argument and then closes the window. Jobs reach the
 * screens' fields by reflection (get, type, press) and make their changes on the event thread
 * through edt. Dialogs a job expects are answered by answer with handlers such as option and file,
 * while guardDialogs reports and closes any modal dialog left standing.
 */
package n4e.netanddecision.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.list.ImageLine;
import n4e.core.system.DatePicker;
import n4e.core.system.GlobalsDialog;
import n4e.rockthrow.system.RockThrow;

/**
 * NetAndDecision started the way its README starts it, each test in a JVM of its own whose folder is a new program
 * root (a copy of the program's files of conf/), so that the program makes its database there. The job runs in that
 * JVM through the program's screens (main below); afterwards the window is closed as the user closes it.
 */
class NetAndDecisionTest {

  /**
   * Type keys given to AWCombo.setIndexKey when naming variables; the start test finds the
   * DISCRETE key stored in table KEYWORD of the new database.
   */
  static final String NUMERIC = "288ed0e9:15a56a92806:-7fff", DISCRETE = "288ed0e9:15a56a92806:-7ffe";

  /**
   * JUnit makes a new empty folder for each test and removes it afterwards; it becomes the program
   * root and working directory of the child JVM.
   */
  @TempDir
  Path root;

  /** Runs the job in a program started in root; @return its output, which reports the job done. */
  private String run(String job) throws Exception {
    // Only these three program files are copied from the project's conf/; the program makes its
    // database under this root, where the start test reads database/netanddecision/.
    Path conf = Files.createDirectories(root.resolve("conf"));
    for (String name : new String[] {"netanddecision.config", "netanddecision.database", "netanddecision.sql"}) {
      Files.copy(Paths.get("conf", name), conf.resolve(name));
    }
    // Written rather than copied, so every child JVM starts with these three settings whatever the
    // project's own n4e.config holds.
    Files.writeString(conf.resolve("n4e.config"), "language=en\nproduction=false\nshow_intro=false\n");
    StringBuilder cp = new StringBuilder();
    // The class path is the jar or class folder of each listed class: the program, this test, the
    // HSQLDB driver, the Xerces parser and the JUnit and opentest4j classes this class refers to,
    // since the child runs main of this test class.
    for (Class<?> c : new Class<?>[] {NetAndDecision.class, NetAndDecisionTest.class, org.hsqldb.jdbc.JDBCDriver.class,
        org.apache.xerces.parsers.SAXParser.class, Test.class, org.opentest4j.AssertionFailedError.class,
        org.junit.platform.commons.JUnitException.class}) {
      cp.append(Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI())).append(File.pathSeparator);
    }
    File out = root.resolve("out.txt").toFile();
    // Standard error is merged into out.txt, so stack traces printed by main and by the guard land
    // beside "job done".
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        cp.toString(), NetAndDecisionTest.class.getName(), job).directory(root.toFile()).redirectErrorStream(true)
        .redirectOutput(out).start();
    // The child gets 150 s; destroyForcibly runs in every case, so a JVM that did not end on its
    // own is killed, ended stays false and the assertion fails.
    boolean ended = p.waitFor(150, TimeUnit.SECONDS);
    p.destroyForcibly().waitFor();
    // ISO-8859-1 maps every byte to a char, so reading never fails on output written in another
    // encoding.
    String text = Files.readString(out.toPath(), StandardCharsets.ISO_8859_1);
    // The whole output is the failure message, so a job's stack trace shows in the test report.
    assertTrue(ended && text.contains("job done") && !text.contains("unexpected dialog"), text);
    return text;
  }

  @Test
  void startsMakesItsDatabaseShowsEveryScreenAndClosingSavesItsSettings() throws Exception {
    run("start");
    // These files are read after the child JVM ended, so they show what the closed program left
    // behind.
    String script = Files.readString(root.resolve("database/netanddecision/netanddecision.script"));
    assertTrue(script.contains("CREATE MEMORY TABLE PUBLIC.PROJECT"));
    assertTrue(script.contains("INSERT INTO KEYWORD VALUES('" + DISCRETE + "'"));
    assertFalse(Files.exists(root.resolve("database/netanddecision/netanddecision.lck")), "the database is released");
    assertFalse(Files.readString(root.resolve("conf/netanddecision.config")).contains("window_width=0"));
  }

  @Test
  void projectsWithLayerNamesAndValueListsAreSavedAndDeleted() throws Exception {
    run("projects");
  }

  @Test
  void examplesAreEnteredBrowsedChangedDeletedAndStoredInAFile() throws Exception {
    run("examples");
  }

  @Test
  void aFileSavedByRockThrowLoadsIntoATwoTwoProjectOnly() throws Exception {
    run("rockThrowFile");
  }

  @Test
  void trainingOnAnXmlFileLowersTheErrorAndStopRestoreKeepsTheNet() throws Exception {
    run("training");
  }

  @Test
  void executionShowsTheOutputsOfTheTrainedNet() throws Exception {
    run("execution");
  }

  @Test
  void generatorWeightsLearnCurveAndThePlotWithItsZoom() throws Exception {
    run("plots");
  }

  // ---- the program's JVM --------------------------------------------------------------------------------------

  interface Job {
    /**
     * Like Runnable but may throw checked exceptions, which edt hands back to its caller.
     */
    void run() throws Exception;
  }

  /**
   * The program's main window, taken from Globals.nad after NetAndDecision.main; every job works
   * on its screens (pls, pds, eds and the others).
   */
  static NetAndDecision nad;

  /** Started by run(job) in the program root: the program, the job, then the window is closed (the end). */
  public static void main(String[] args) throws Exception {
    // The guard starts before the program, so a dialog opened at start-up is caught as well.
    guardDialogs();
    NetAndDecision.main(new String[0]);
    nad = Globals.nad;
    try {
      // args[0] names a static no-argument job method of this class; a failure inside it arrives
      // wrapped in InvocationTargetException and only its cause is printed, so "job done" is
      // missing and run fails.
      NetAndDecisionTest.class.getDeclaredMethod(args[0]).invoke(null);
      System.out.println("job done");
    } catch (InvocationTargetException ex) {
      ex.getCause().printStackTrace(System.out);
    } finally {
      // The window is closed as the user would close it, in every case; run only passes if this
      // ends the JVM within its 150 s.
      edt(() -> nad.dispatchEvent(new WindowEvent(nad, WindowEvent.WINDOW_CLOSING)));
    }
  }

  /** A modal dialog no job answers (an error of the program) is reported and closed. */
  private static void guardDialogs() {
    // Every 1.5 s the guard collects the showing modal dialogs; one still showing at the next poll
    // is printed as unexpected and disposed, so a dialog that answer handles in time passes
    // unreported.
    Thread guard = new Thread(() -> {
      Set<Window> seen = new HashSet<Window>();
      while (true) {
        try {
          Thread.sleep(1500);
          Set<Window> now = new HashSet<Window>();
          for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) now.add(w);
          }
          for (Window w : now) {
            if (seen.contains(w)) {
              System.out.println("unexpected dialog: " + text(w));
              SwingUtilities.invokeLater(w::dispose);
            }
          }
          // Only the latest poll is kept, so a dialog must show in two polls in a row to be
          // reported.
          seen = now;
        } catch (Exception ex) {
          ex.printStackTrace(System.out);
        }
      }
    });
    guard.setDaemon(true);
    guard.start();
  }

  /**
   * Runs job on the event dispatch thread and waits; an Exception it throws is caught there and
   * rethrown in the calling thread, so reflection or cast failures surface in the job.
   */
  static void edt(Job job) throws Exception {
    AtomicReference<Exception> failed = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        job.run();
      } catch (Exception ex) {
        failed.set(ex);
      }
    });
    if (failed.get() != null) throw failed.get();
  }

  /** A field of a screen (or of the window). */
  @SuppressWarnings("unchecked")
  static <T> T get(Object site, String name) throws Exception {
    // Looks the field up in the class of site and then in each superclass, so inherited fields are
    // found; after the topmost class the NoSuchFieldException is thrown.
    for (Class<?> c = site.getClass(); ; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // The unchecked cast only fails at the caller's assignment, with a ClassCastException if
        // the field has another type.
        return (T) f.get(site);
      } catch (NoSuchFieldException ex) {
        if (c.getSuperclass() == null) throw ex;
      }
    }
  }

  static void type(Object site, String field, String text) throws Exception {
    JTextComponent tf = get(site, field);
    edt(() -> tf.setText(text));
  }

  static void press(Object site, String button) throws Exception {
    AbstractButton b = get(site, button);
    edt(b::doClick);
  }

  static String shown(Object site, String label) throws Exception {
    return ((JLabel) get(site, label)).getText();
  }

  /**
   * Collects, depth first, the text of every JLabel and text component inside c, one per line;
   * used to report and to match the messages of dialogs.
   */
  static String text(Container c) {
    StringBuilder text = new StringBuilder();
    if (c instanceof JLabel) text.append(((JLabel) c).getText()).append('\n');
    if (c instanceof JTextComponent) text.append(((JTextComponent) c).getText()).append('\n');
    for (Component child : c.getComponents()) {
      if (child instanceof Container) text.append(text((Container) child));
    }
    return text.toString();
  }

  /**
   * Every component of the given type, c included, found depth first in the tree below c.
   */
  static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c)) found.add(type.cast(c));
    for (Component child : c.getComponents()) {
      if (child instanceof Container) found.addAll(all((Container) child, type));
    }
    return found;
  }

  /** Presses the button; the modal dialogs it opens are handled in turn; @return the texts of the dialogs. */
  @SafeVarargs
  static String answer(Object site, String button, Consumer<Dialog>... handles) throws Exception {
    // A StringBuffer, because handlers append to it on the event thread while the caller reads it
    // after join.
    StringBuffer text = new StringBuffer();
    // The watcher must start before press: doClick runs on the event thread inside invokeAndWait,
    // and a modal dialog opened there keeps press from returning until the dialog is closed.
    Thread watcher = new Thread(() -> {
      try {
        Window last = null;
        // At most 400 polls of at least 50 ms each; k counts the handlers used, and the loop stops
        // once every handler has had a dialog.
        for (int n = 0, k = 0; n < 400 && k < handles.length; n++) {
          for (Window w : Window.getWindows()) {
            // w != last skips the dialog just handled while it may still be showing; the 200 ms
            // pause comes before its text is read and its handler runs.
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && w != last) {
              Thread.sleep(200);
              Consumer<Dialog> handle = handles[k++];
              SwingUtilities.invokeAndWait(() -> {
                // The text is taken before the handler acts, so the caller gets what the dialog
                // showed.
                text.append(text(w));
                handle.accept((Dialog) w);
              });
              last = w;
              break;
            }
          }
          Thread.sleep(50);
        }
      } catch (Exception ex) {
        ex.printStackTrace(System.out);
      }
    });
    watcher.start();
    press(site, button);
    // If a dialog is never answered, press returns only once guardDialogs disposes it, which also
    // marks the run as failed.
    watcher.join(20000);
    return text.toString();
  }

  static Consumer<Dialog> option(int value) {
    // Setting the value of the dialog's JOptionPane closes the dialog, as pressing the button with
    // that value would.
    return d -> all(d, JOptionPane.class).get(0).setValue(value);
  }

  static Consumer<Dialog> file(File file) {
    return d -> {
      JFileChooser chooser = all(d, JFileChooser.class).get(0);
      chooser.setSelectedFile(file);
      // approveSelection closes the chooser as if the user had confirmed the file.
      chooser.approveSelection();
    };
  }

  static String msg(String key) {
    return Globals.message.getMessage(key);
  }

  static int count(String table) throws Exception {
    DatabaseSQLResultSet res = new DatabaseSQLResultSet("netanddecision", null);
    // The table name goes into the SQL text as given.
    ResultSet rs = res.getResultSet("SELECT COUNT(*) FROM " + table);
    rs.next();
    int n = rs.getInt(1);
    res.closeResultSet();
    return n;
  }

  /** New project from the list: @return its uniqueid. */
  static String project(String name, int x, int h, int y, String epsilon) throws Exception {
    // Every project made here is saved with cbSaveLearn checked; curr_uniqueid is read after Save,
    // so it holds the key of the newly saved project.
    press(nad.pls, "btnNew");
    type(nad.pds, "tfName", name);
    type(nad.pds, "tfXLayer", Integer.toString(x));
    type(nad.pds, "tfHLayer", Integer.toString(h));
    type(nad.pds, "tfYLayer", Integer.toString(y));
    type(nad.pds, "tfEpsilon", epsilon);
    JCheckBox learn = get(nad.pds, "cbSaveLearn");
    edt(() -> learn.setSelected(true));
    press(nad.pds, "btnSave");
    return get(nad.pds, "curr_uniqueid");
  }

  /** Names and types of the variables of a layer (button of the project screen), saved; back to the project. */
  static void names(String button, String... name_type) throws Exception {
    press(nad.pds, button);
    JTextComponent[] names = get(nad.lnds, "tfName");
    AWCombo[] types = get(nad.lnds, "cbxVarType");
    edt(() -> {
      for (int i = 0; i < names.length; i++) {
        names[i].setText(name_type[2 * i]);
        types[i].setIndexKey(name_type[2 * i + 1]);
      }
    });
    press(nad.lnds, "btnSave");
    press(nad.lnds, "btnReturn");
  }

  /** Project of one numeric input x and output y; back in the list, where it is chosen. */
  static String curveProject() throws Exception {
    // One input, four hidden, one output, epsilon 0.8; both variables are numeric.
    String uid = project("curve", 1, 4, 1, "0.8");
    names("btnNamesXLayer", "x", NUMERIC);
    names("btnNamesYLayer", "y", NUMERIC);
    // Back on the list the new project is the chosen one, which the other screens then work on.
    press(nad.pds, "btnReturn");
    return uid;
  }

  /** The examples y = 0.2 + 0.6 x^2 as an example file of the program (Tool4XML). */
  static File curveFile() throws Exception {
    ExampleFile xml = new ExampleFile("curve", 1, 1);
    // x runs 0.1 to 1.0 and 0.06 i^2 / 10 equals 0.6 x^2; for i = 5, x = 0.5 and y = 0.2 + 0.15 =
    // 0.35.
    for (int i = 1; i <= 10; i++) xml.add(i / 10.0, 0.2 + 0.06 * i * i / 10.0);
    return xml.write("curve.xml");
  }

  static final class ExampleFile {
    private String xml;

    ExampleFile(String name, int x, int y) {
      // The XML header for the given name, x inputs and y outputs, holding the marker
      // @examplelist@ where the example lines are inserted.
      xml = Globals.t4xml.getExampleHeader(name, x, y);
    }

    void add(double... values) throws Exception {
      for (int i = 0; i < values.length; i++) {
        // All values but the last of a call become X values and the last a Y value, so add fits
        // files with one output, as both uses here have.
        String line = i < values.length - 1 ? Globals.t4xml.getExampleXValue(Double.toString(values[i]))
            : Globals.t4xml.getExampleYValue(Double.toString(values[i]));
        xml = Globals.t4s.preInsertString(xml, "@examplelist@", line);
      }
    }

    File write(String name) throws Exception {
      File file = new File(name).getAbsoluteFile();
      // The marker line with its CRLF is removed before writing, so the file holds no marker.
      Globals.t4f.putTheFile(file.getPath(), "", Globals.t4s.replaceString(xml, "@examplelist@\r\n", ""));
      return file;
    }
  }

  /** Starts the training and waits for the learn step shown to reach at least steps. */
  static void train(long steps) throws Exception {
    press(nad.tds, "btnTrainingStart");
    // Polls at most 600 times, about 30 s; if the step is not reached the job goes on and its
    // later assertions decide.
    for (int n = 0; n < 600 && learnStep() < steps; n++) Thread.sleep(50);
  }

  static long learnStep() throws Exception {
    String step = shown(nad.tds, "lblLearnStep");
    // An empty label, before any step is shown, counts as 0.
    return step.isEmpty() ? 0 : Long.parseLong(step);
  }

  static void stop() throws Exception {
    press(nad.tds, "btnTrainingStop");
    // Waits 300 ms after Stop before the caller reads the net.
    Thread.sleep(300);
  }

  static double[] outputs() {
    double[] y = new double[5];
    // Net outputs for the single input at 0, 0.25, 0.5, 0.75 and 1 (i / 4.0); compared before and
    // after the project is chosen again.
    for (int i = 0; i < 5; i++) y[i] = Globals.t4nn.executeFunction(new double[] {i / 4.0})[0];
    return y;
  }

  /** Use, then back to the list: the project is chosen again. */
  static void chooseAgain() throws Exception {
    // Use opens the chosen project on the project screen; Return goes back to the list with the
    // project chosen again.
    edt(() -> nad.pls.callUseFromTable("Project"));
    press(nad.pds, "btnReturn");
  }

  static BufferedImage plot() throws Exception {
    // The plot is the icon of lblCoordSystem; the cast expects the screen to draw it into a
    // BufferedImage.
    return (BufferedImage) ((ImageIcon) ((JLabel) get(nad.grds, "lblCoordSystem")).getIcon()).getImage();
  }

  static int pixels(BufferedImage image, java.awt.Color color) {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      // Counts pixels whose RGB equals color exactly; other shades are not counted.
      for (int y = 0; y < image.getHeight(); y++) n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
    }
    return n;
  }

  // ---- the jobs -----------------------------------------------------------------------------------------------

  static void start() throws Exception {
    List<String> titles = new ArrayList<String>();
    // Selects every tab of each tabbed pane in the window and checks that the tab's first
    // component then shows; titles are gathered in tab order for the assertion below.
    for (JTabbedPane pane : all(nad.getContentPane(), JTabbedPane.class)) {
      for (int i = 0; i < pane.getTabCount(); i++) {
        int tab = i;
        edt(() -> pane.setSelectedIndex(tab));
        titles.add(pane.getTitleAt(i));
        assertTrue(((Container) pane.getComponentAt(i)).getComponent(0).isShowing(), "the screen of " + titles);
      }
    }
    assertEquals(List.of(msg("msg0033"), msg("msg0035"), msg("msg0036"), msg("msg0037"), msg("msg0038"), msg("msg0039"),
        msg("msg0040"), msg("msg0041")), titles);
    // A new database lists no projects.
    assertEquals(msg("msg0031") + "0", shown(nad.pls, "lblTableRows"));
    AWCombo types = new AWCombo();
    // Fills a combo from the program's master data for this key; its first two items must be
    // continuous and discrete.
    Globals.t4md.fillCombo(types, "288ed0e9:15a56a92806:-8000", false, false, null, true);
    assertEquals(List.of("continuous", "discrete"), List.of(types.getItemAt(0), types.getItemAt(1)));
  }

  static void projects() throws Exception {
    String uid = project("colours", 2, 3, 1, "0.5");
    // btnDate opens a DatePicker window; its day-15 button is pressed, and the date field must
    // then hold 15.
    press(nad.pds, "btnDate");
    for (Window w : Window.getWindows()) {
      if (w instanceof DatePicker && w.isShowing()) {
        for (AbstractButton day : all(w, AbstractButton.class)) if (day.getText().equals("15")) edt(day::doClick);
      }
    }
    assertTrue(((JTextComponent) get(nad.pds, "tfDate")).getText().contains("15"));
    press(nad.pds, "btnSave");
    names("btnNamesXLayer", "size", NUMERIC, "colour", DISCRETE);
    // the values of the discrete variable
    press(nad.pds, "btnNamesXLayer");
    // One button per input variable; only the discrete variable's is visible, and index 0 is
    // colour because the screen orders the variables by name.
    AbstractButton[] input = get(nad.lnds, "btnContinuous");
    assertFalse(input[1].isVisible(), "the variables in the order of their names: colour, size");
    // Opens the value list of colour (vvds), where red, green and blue are saved in that order.
    edt(input[0]::doClick);
    for (String value : new String[] {"red", "green", "blue"}) {
      type(nad.vvds, "tfValue", value);
      press(nad.vvds, "btnSave");
    }
    AWTableModel values = get(nad.vvds, "modValueMod");
    // Row 2 (blue) moved up lands in row 1; moved down again, green is back in row 1.
    edt(() -> values.getTable().setRowSelectionInterval(2, 2));
    press(nad.vvds, "btnRowUp");
    assertEquals("blue", values.getValueAt(1, 0));
    press(nad.vvds, "btnRowDown");
    assertEquals("green", values.getValueAt(1, 0));
    edt(() -> values.getTable().setRowSelectionInterval(0, 0));
    // Deleting row 0 removes red, and green and blue keep their order.
    edt(() -> nad.vvds.callDeleteFromTable("Condition"));
    assertEquals(List.of("green", "blue"), List.of(values.getValueAt(0, 0), values.getValueAt(1, 0)));
    press(nad.vvds, "btnReturn");
    press(nad.lnds, "btnReturn");
    names("btnNamesYLayer", "price", NUMERIC);
    // the X layer must not shrink
    type(nad.pds, "tfXLayer", "1");
    // Saving a one-variable X layer is refused with the msg0047 message, answered with OK.
    assertTrue(answer(nad.pds, "btnSave", option(JOptionPane.OK_OPTION)).contains(msg("msg0047")));
    press(nad.pds, "btnReturn");
    AWTableModel list = get(nad.pls, "modProjectMod");
    assertEquals(uid, list.getIndexKey());
    assertEquals("colours", list.getValueAt(0, 1));
    assertEquals(msg("msg0031") + "1", shown(nad.pls, "lblTableRows"));
    // the example form is made of the variables: size, colour (the values in their order), price
    AWCombo[] combos = get(nad.eds, "cbxValue");
    // The colour combo of the example screen lists the values left after the delete, green then
    // blue.
    assertEquals(List.of("green", "blue"), List.of(combos[0].getItemAt(0), combos[0].getItemAt(1)));
    edt(() -> nad.pls.callUseFromTable("Project"));
    // The X layer is still 2, so the refused save changed nothing.
    assertEquals("2", ((JTextComponent) get(nad.pds, "tfXLayer")).getText());
    press(nad.pds, "btnReturn");
    edt(() -> nad.pls.callDeleteFromTable("Project"));
    assertEquals(0, list.getRowCount());
    // Deleting the project also removes its variable names and values from the database.
    assertEquals(0, count("Project") + count("VarName") + count("VarValue"));
  }

  /** The project colours: x colour (discrete: red, green, blue) and size, y price; back to the project list. */
  static void colours() throws Exception {
    // Unlike projects, four hidden and epsilon 0.8, and the values red, green, blue are kept in
    // that order, so their places 1 to 3 are what examples and execution use.
    project("colours", 2, 4, 1, "0.8");
    names("btnNamesXLayer", "colour", DISCRETE, "size", NUMERIC);
    press(nad.pds, "btnNamesXLayer");
    edt(((AbstractButton[]) get(nad.lnds, "btnContinuous"))[0]::doClick);
    for (String value : new String[] {"red", "green", "blue"}) {
      type(nad.vvds, "tfValue", value);
      press(nad.vvds, "btnSave");
    }
    press(nad.vvds, "btnReturn");
    press(nad.lnds, "btnReturn");
    names("btnNamesYLayer", "price", NUMERIC);
    press(nad.pds, "btnReturn");
  }

  static void examples() throws Exception {
    colours();
    AWCombo[] combo = get(nad.eds, "cbxValue");
    JTextComponent[] field = get(nad.eds, "tfValue");
    // a value that is no number: its error, and the values typed before it stay
    edt(() -> {
      combo[0].setIndexKey("2");
      field[1].setText("x");
    });
    // The NumberFormatException text for "x" shows in the error dialog, and colour keeps its key
    // 2.
    assertTrue(answer(nad.eds, "btnDown", option(JOptionPane.OK_OPTION)).contains("For input string"));
    assertEquals("2", combo[0].getIndexKey());
    // Three examples; "1,5" with a comma is stored as 1.5, as checked below.
    String[][] rows = {{"2", "0.5", "0.7"}, {"3", "1,5", "0.1"}, {"1", "2.5", "0.2"}};
    for (String[] row : rows) {
      edt(() -> {
        combo[0].setIndexKey(row[0]);
        field[1].setText(row[1]);
        field[2].setText(row[2]);
      });
      press(nad.eds, "btnDown");
    }
    // lblCount shows place | count; after three Down presses the place is 4, one past the three
    // examples.
    assertEquals("4 | 3", shown(nad.eds, "lblCount"));
    assertEquals(List.of(2.0, 0.5, 0.7), Globals.examples.get(0), "a value of a list is its place as a number");
    assertEquals(1.5, Globals.examples.get(1).get(1));
    // Two Up presses go from place 4 to place 2, the second example, whose colour key is 3.
    press(nad.eds, "btnUp");
    press(nad.eds, "btnUp");
    assertEquals("2 | 3", shown(nad.eds, "lblCount"));
    assertEquals("3", combo[0].getIndexKey());
    edt(() -> field[2].setText("0.9"));
    // Change overwrites the shown example in place.
    press(nad.eds, "btnChange");
    assertEquals(List.of(3.0, 1.5, 0.9), Globals.examples.get(1));
    // Answering No keeps all three examples; the dialog shows msg0003 of the core dialog messages.
    assertTrue(answer(nad.eds, "btnDelete", option(JOptionPane.NO_OPTION)).contains(GlobalsDialog.message.getMessage("msg0003")));
    assertEquals(3, Globals.examples.size());
    // Yes deletes the shown second example, leaving the first and the third.
    answer(nad.eds, "btnDelete", option(JOptionPane.YES_OPTION));
    assertEquals(List.of(List.of(2.0, 0.5, 0.7), List.of(1.0, 2.5, 0.2)), Globals.examples);
    File file = new File("colours.xml").getAbsoluteFile();
    // btnFile saves the examples to the chosen file; its root element names the project and the
    // numbers of inputs and outputs.
    answer(nad.eds, "btnFile", file(file));
    assertTrue(Files.readString(file.toPath()).contains("<NeuralNetwork name=\"colours\" numberx=\"2\" numbery=\"1\">"));
    // Cleared, so the load below must fill the list from the file alone.
    Globals.examples = null;
    answer(nad.eds, "btnLoad", file(file));
    assertEquals(List.of(List.of(2.0, 0.5, 0.7), List.of(1.0, 2.5, 0.2)), Globals.examples);
    // After loading, the first example is shown.
    assertEquals("1 | 2", shown(nad.eds, "lblCount"));
    assertEquals("2", combo[0].getIndexKey());
    // a file that is no example file: its error, nothing else
    Files.writeString(file.toPath(), "no xml");
    assertTrue(answer(nad.eds, "btnLoad", file(file), option(JOptionPane.OK_OPTION)).contains("-5000"));
  }

  static void rockThrowFile() throws Exception {
    // Starts the rock thrower in this JVM, has it generate 12 examples (msg0003) and save them
    // (msg0004) into data/ under the program root, then closes it.
    RockThrow.main(new String[0]);
    RockThrow rt = n4e.rockthrow.system.Globals.rt;
    type(rt, "tfCount", "12");
    for (String key : new String[] {"msg0003", "msg0004"}) {
      String text = n4e.rockthrow.system.Globals.message.getMessage(key);
      edt(() -> all(rt.getContentPane(), AbstractButton.class).stream().filter(b -> text.equals(b.getText()))
          .forEach(AbstractButton::doClick));
    }
    edt(rt::dispose);
    // The file name is the rock thrower's msg0010 text, resolved against the working directory.
    File file = new File("data", n4e.rockthrow.system.Globals.message.getMessage("msg0010") + ".xml").getAbsoluteFile();
    curveProject();
    // Loaded into the 1-1 curve project, the file brings the msg0064 dialog.
    assertTrue(answer(nad.eds, "btnLoad", file(file), option(JOptionPane.OK_OPTION)).contains(msg("msg0064")));
    assertEquals(0, Globals.examples.size(), "refused by the 1-1 project");
    // A 2-5-2 project matches the file, so all 12 examples load, each with 2 inputs and 2 outputs.
    project("throw", 2, 5, 2, "0.5");
    names("btnNamesXLayer", "velocity", NUMERIC, "angle", NUMERIC);
    names("btnNamesYLayer", "width", NUMERIC, "time", NUMERIC);
    press(nad.pds, "btnReturn");
    answer(nad.eds, "btnLoad", file(file));
    assertEquals(12, Globals.examples.size());
    assertEquals(4, Globals.examples.get(0).size());
    assertEquals("1 | 12", shown(nad.eds, "lblCount"));
  }

  static void training() throws Exception {
    String uid = curveProject();
    // Starting with no examples loaded brings the msg0065 dialog.
    assertTrue(answer(nad.tds, "btnTrainingStart", option(JOptionPane.OK_OPTION)).contains(msg("msg0065")));
    File file = curveFile();
    answer(nad.eds, "btnLoad", file(file));
    train(20000);
    double first = nad.lds.getGraphicData().get(0).getY1(); // the greatest error after 100 steps
    stop();
    double error = 0;
    // Largest absolute difference between net output and target over the ten examples.
    for (List<Number> row : Globals.examples) {
      double y = Globals.t4nn.executeFunction(new double[] {row.get(0).doubleValue()})[0];
      error = Math.max(error, Math.abs(y - row.get(1).doubleValue()));
    }
    assertTrue(error < 0.05 && error < first / 2, first + " -> " + error);
    assertTrue(Double.parseDouble(shown(nad.tds, "lblStandarddeviation")) <= Double.parseDouble(shown(nad.tds, "lblMaxError")));
    assertTrue(nad.grds.paintGraphic(), "the 2D plot of a 1-1 net");
    // The steps reached so far, to check later that training went on from them.
    long steps = nad.tds.getLearnSteps();
    assertEquals(17, count("Weight"), "W1 2x5, W2 5x1 and 2 factors");
    assertTrue(count("Learning") > 10);
    // Outputs of the trained net, which the net after choosing again must match exactly.
    double[] trained = outputs();
    Object net = Globals.t4nn;
    chooseAgain();
    // Choosing the project again put a new net object in Globals.t4nn that gives the same outputs.
    assertNotSame(net, Globals.t4nn);
    assertArrayEquals(trained, outputs());
    assertEquals(uid, Globals.project_uniqueid);
    // Start goes on from the restored net
    answer(nad.eds, "btnLoad", file(file));
    // Training resumes: the step count passes the earlier one and the last learn-curve point stays
    // below half of first.
    train(steps + 200);
    stop();
    assertTrue(nad.tds.getLearnSteps() > steps);
    List<ImageLine> curve = nad.lds.getGraphicData();
    assertTrue(curve.get(curve.size() - 1).getY2() < first / 2, "not a new net");
  }

  static void execution() throws Exception {
    colours();
    ExampleFile xml = new ExampleFile("colours", 2, 1);
    // Examples of colour place, size and price; colour 3 with size 0.5 has price 0.8.
    xml.add(1, 0.5, 0.2);
    xml.add(3, 0.5, 0.8);
    xml.add(2, 0.25, 0.4);
    answer(nad.eds, "btnLoad", file(xml.write("colours.xml")));
    train(20000);
    stop();
    assertEquals(0.25, Globals.t4nn.getFactor()[0], "the values of a list count as 1..3");
    // The execution screen (exds) has its own combo and fields; the third field receives the
    // result.
    AWCombo[] combo = get(nad.exds, "cbxValue");
    JTextComponent[] field = get(nad.exds, "tfValue");
    edt(() -> {
      combo[0].setIndexKey("3");
      field[1].setText("0.5");
    });
    press(nad.exds, "btnCalc");
    double y = Globals.t4nn.executeFunction(new double[] {3, 0.5})[0];
    // Calc shows the net's output for colour 3 and size 0.5, formatted with 15 digits in the
    // dialog locale; it must lie within 0.1 of the trained 0.8.
    assertEquals(Globals.t4n.getNumber2String(y, 15, GlobalsDialog.locale_language), field[2].getText());
    assertEquals(0.8, y, 0.1);
  }

  static void plots() throws Exception {
    // Two numeric inputs, six hidden, one output.
    project("surface", 2, 6, 1, "0.8");
    names("btnNamesXLayer", "x1", NUMERIC, "x2", NUMERIC);
    names("btnNamesYLayer", "z", NUMERIC);
    press(nad.pds, "btnReturn");
    // With amount 6 and the third function the generator makes 36 = 6 x 6 examples; the last has
    // x1 = x2 = 1.
    type(nad.gds, "tfAmount", "6");
    JRadioButton exp = get(nad.gds, "rbFunction3");
    edt(() -> exp.setSelected(true));
    press(nad.gds, "btnGenerate");
    assertEquals(36, Globals.examples.size());
    List<Number> last = Globals.examples.get(35);
    assertEquals(List.of(1.0, 1.0, Math.exp(-0.05 * 200)), last);
    train(2000);
    stop();
    // After a short training the plot must hold more than 100 blue and 100 green pixels.
    BufferedImage plot = plot();
    assertTrue(pixels(plot, java.awt.Color.BLUE) > 100 && pixels(plot, java.awt.Color.GREEN) > 100,
        "examples and net as 3D grids");
    // With amount 1000, Plus sets the width shown to 5000.0 and the grids draw larger; two Minus
    // presses then draw them smaller than the first plot.
    type(nad.grds, "tfAmount", "1000");
    press(nad.grds, "btnPlus");
    assertEquals("5000.0", shown(nad.grds, "lblWidth"));
    assertTrue(pixels(plot(), java.awt.Color.BLUE) > pixels(plot, java.awt.Color.BLUE), "closer is bigger");
    press(nad.grds, "btnMinus");
    press(nad.grds, "btnMinus");
    assertTrue(pixels(plot(), java.awt.Color.BLUE) < pixels(plot, java.awt.Color.BLUE), "further is smaller");
    chooseAgain();
    JLabel[][] w1 = get(nad.wds, "lblW1");
    // 3 rows and 7 columns for 2 inputs and 6 hidden, one more of each, as the 2x5 W1 of the 1-4-1
    // net in training.
    assertEquals(3, w1.length);
    assertEquals(7, w1[0].length);
    // The last label shows W1[2][6] with 3 digits in the user's locale.
    assertEquals(Globals.t4n.getNumber2String(Globals.t4nn.getW1()[2][6], 3, Globals.sysUser.getUserLocale()),
        w1[2][6].getText());
    assertTrue(nad.lds.getGraphicData().size() > 5, "the learn curve");
  }
}

/*
 * Drives the rock thrower's window in the test JVM: each test starts the program, sets text
 * fields, clicks buttons found by their message text and reads the lines of the result area. Save
 * writes data/<msg0010>.xml under the working directory, so start remembers any existing file, and
 * stop restores or deletes it and then removes data/ if it is empty. closeEndsTheProgram runs main
 * of this class in a JVM of its own and expects exit code 0.
 */
package n4e.rockthrow.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import n4e.core.controls.AWTextArea;
import n4e.netanddecision.saxparser.ImportExamples;
import n4e.core.system.OwnJvm;

/** The jobs of the rock thrower, driven through its window under a display. */
class RockThrowTest {

  private RockThrow win;
  private Path file;
  /**
   * Bytes of the save file before the test; null when there was none.
   */
  private byte[] saved;

  @BeforeEach
  void start() throws Exception {
    RockThrow.main(new String[0]);
    win = Globals.rt;
    // Save schreibt nach data/: eine vorhandene Datei wird nach dem Test wiederhergestellt
    file = Paths.get("data", Globals.message.getMessage("msg0010") + ".xml").toAbsolutePath();
    saved = Files.exists(file) ? Files.readAllBytes(file) : null;
  }

  @AfterEach
  void stop() throws Exception {
    SwingUtilities.invokeAndWait(win::dispose);
    if (saved != null) Files.write(file, saved);
    else Files.deleteIfExists(file);
    String[] rest = file.getParent().toFile().list();
    if (rest != null && rest.length == 0) Files.delete(file.getParent());
  }

  private static Object field(Object o, String name) throws Exception {
    // Only fields declared by the object's own class are found, not inherited ones.
    java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  private void type(String field, String text) throws Exception {
    JTextField tf = (JTextField) field(win, field);
    SwingUtilities.invokeAndWait(() -> tf.setText(text));
  }

  private static void press(String key) throws Exception {
    String text = Globals.message.getMessage(key);
    SwingUtilities.invokeAndWait(() -> {
      // Only direct children of the content pane are searched; every button with the text is
      // clicked, and none if nothing matches.
      for (Component c : Globals.rt.getContentPane().getComponents())
        if (c instanceof JButton && text.equals(((JButton) c).getText())) ((JButton) c).doClick();
    });
  }

  private String[] lines() throws Exception {
    String text = ((AWTextArea) field(win, "taData")).getText();
    // Lines are split on CRLF; an empty area gives no lines rather than one empty line.
    return text.isEmpty() ? new String[0] : text.split("\r\n");
  }

  private static double number(String line, int ndx) {
    // ndx counts the space-separated tokens of the trimmed line.
    return Double.parseDouble(line.trim().split(" ")[ndx]);
  }

  @Test
  void calculateShowsWidthAndTime() throws Exception {
    type("tfVelocity", "20");
    type("tfAngle", "30");
    press("msg0009");
    String[] out = lines();
    // out[0] is the velocity line, out[3] the width and out[4] the time, each number being token
    // 1.
    assertEquals(Globals.message.getMessage("msg0005") + " 20.0 m/sec", out[0]);
    assertTrue(out[3].startsWith(Globals.message.getMessage("msg0007") + " ") && out[3].endsWith(" m"));
    // w = v^2 sin(2a) / g, t = 2 v sin(a) / g
    assertEquals(400 * Math.sin(Math.toRadians(60)) / 9.8, number(out[3], 1), 0.05);
    assertEquals(40 * Math.sin(Math.toRadians(30)) / 9.8, number(out[4], 1), 0.01);
  }

  @Test
  void generateListsTheCountTyped() throws Exception {
    type("tfCount", "7");
    press("msg0003");
    String[] out = lines();
    assertEquals(7, out.length);
    for (String line : out) {
      double v = number(line, 0), a = number(line, 1);
      // Velocity in [30, 100) and angle in [30, 75); token 2 is the width, checked within 1 %.
      assertTrue(v >= 30 && v < 100 && a >= 30 && a < 75, line);
      assertEquals(v * v * Math.sin(Math.toRadians(2 * a)) / 9.8, number(line, 2), number(line, 2) * 0.01);
    }
  }

  @Test
  void saveWritesTheExamplesTheImporterReads() throws Exception {
    type("tfCount", "4");
    press("msg0003");
    String first = lines()[0];
    press("msg0004");
    ArrayList<ArrayList<Number>> examples = new ArrayList<>();
    ArrayList<Integer> dimension = new ArrayList<>();
    ImportExamples imp = new ImportExamples();
    imp.parseDocument(file.toString(), examples, dimension);
    assertEquals(0, imp.errCode, imp.errMess);
    assertEquals(2, dimension.get(0).intValue());
    assertEquals(2, dimension.get(1).intValue());
    assertEquals(4, examples.size());
    // The first imported example equals the four numbers of the first generated line.
    for (int ndx = 0; ndx < 4; ndx++) assertEquals(number(first, ndx), examples.get(0).get(ndx).doubleValue());
  }

  @Test
  void closeEndsTheProgram() throws Exception {
    // Expects 0 as the exit code of the JVM started for this class.
    assertEquals(0, OwnJvm.exitCode(RockThrowTest.class, RockThrow.class, RockThrowTest.class));
  }

  /** Started by closeEndsTheProgram in a JVM of its own: the program, then its Close button. */
  public static void main(String[] args) throws Exception {
    RockThrow.main(args);
    // msg0001 is the text of the Close button.
    press("msg0001");
  }
}

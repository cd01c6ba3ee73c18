/*
 * Drives the password pattern window through its buttons, found by their caption texts, and
 * through mouse drags sent to its grid label, then reads the window's private fields by reflection
 * to check image pixels and the pattern count, and parses the XML files it writes to data/. start
 * saves the bytes of both data files (or records that they are missing) and opens the window via
 * main; stop disposes it on the event thread, restores or deletes those files, and removes data/
 * if the test created it and left it empty. closeEndsTheProgram runs this class's main in a
 * separate JVM and expects exit code 0.
 */
package de.bradator.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import n4e.netanddecision.saxparser.ImportExamples;
import n4e.core.system.Boxes;
import n4e.core.system.OwnJvm;

/** The jobs of the password pattern generator, driven through its window under a display. */
class PasswordTest {

  static {
    Boxes.beforeWindows();
  }

  /**
   * FILES[0] is parsed with ImportExamples as the examples file; FILES[1] is read as the execution
   * XML.
   */
  private static final String[] FILES = {"PasswordExamples.xml", "PasswordExecution.xml"};
  private Password win;
  /**
   * Maps each absolute path to its earlier bytes; null means the file did not exist, so stop
   * deletes whatever the test created there.
   */
  private final Map<Path, byte[]> saved = new HashMap<>();
  private boolean had_data;

  @BeforeEach
  void start() throws Exception {
    // die Dateien in data/ werden nach dem Test wiederhergestellt
    had_data = Files.isDirectory(Paths.get("data"));
    for (String name : FILES) {
      Path file = Paths.get("data", name).toAbsolutePath();
      // A missing file is stored as null, not as an empty array, so stop can tell the two cases
      // apart.
      saved.put(file, Files.exists(file) ? Files.readAllBytes(file) : null);
    }
    Password.main(new String[0]);
    // Globals.pw is read as soon as main returns, so the window must already be registered there
    // by then.
    win = Globals.pw;
  }

  @AfterEach
  void stop() throws Exception {
    // The window is disposed on the event thread before the files are restored.
    SwingUtilities.invokeAndWait(win::dispose);
    for (Map.Entry<Path, byte[]> e : saved.entrySet()) {
      if (e.getValue() != null) Files.write(e.getKey(), e.getValue());
      else Files.deleteIfExists(e.getKey());
    }
    String[] rest = new File("data").list();
    // list gives null when data/ does not exist; only a folder that was absent before and is now
    // empty is removed.
    if (!had_data && rest != null && rest.length == 0) Files.delete(Paths.get("data"));
  }

  private Object field(String name) throws Exception {
    // The name must match a field declared in Password itself; otherwise NoSuchFieldException ends
    // the test.
    java.lang.reflect.Field f = Password.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(win);
  }

  private void press(String key) throws Exception {
    // Buttons are matched by their caption for the message key, and only direct children of the
    // content pane are searched.
    String text = Globals.message.getMessage(key);
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : win.getContentPane().getComponents())
        if (c instanceof JButton && text.equals(((JButton) c).getText())) ((JButton) c).doClick();
    });
  }

  /** A vertical stroke with the mouse at x, over the whole height of the grid. */
  private void stroke(int x) throws Exception {
    JLabel grid = (JLabel) field("lblGraphics");
    SwingUtilities.invokeAndWait(() -> {
      // Sends 185 drag events at y = 5, 7, …, 373 with button 1 held, with no press event before
      // them.
      for (int y = 5; y < 375; y += 2)
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 0, false));
    });
  }

  private int pixel(int x, int y) throws Exception {
    // The alpha byte is masked off, so black is 0 and white is 0xFFFFFF.
    return ((BufferedImage) field("image")).getRGB(x, y) & 0xFFFFFF;
  }

  private String count() throws Exception {
    return ((JLabel) field("lblPatternCount")).getText();
  }

  /** A stroke through the second column (cells 5..9 in column order) entered for person 3. */
  private void enterPattern() throws Exception {
    stroke(100);
    JTextField person = (JTextField) field("tfPerson");
    SwingUtilities.invokeAndWait(() -> person.setText("3"));
    // msg0002 is the Enter button.
    press("msg0002");
  }

  @Test
  void drawAndEnterCountsThePattern() throws Exception {
    stroke(100);
    assertEquals(0, pixel(100, 200));
    enterPattern();
    assertEquals("1", count());
    // a cell with ink is shown in grey, an empty one white
    int grey = pixel(114, 38) & 0xFF;
    assertTrue(grey > 0 && grey < 255, "grey " + grey);
    assertEquals(0xFFFFFF, pixel(38, 38));
    // the pen draws black again after Enter
    stroke(300);
    assertEquals(0, pixel(300, 200));
  }

  @Test
  void examplesWritesThePatternsAndPersons() throws Exception {
    Boxes.watch();
    try {
      // Enter without a person shows the exception and keeps no pattern
      stroke(100);
      JTextField person = (JTextField) field("tfPerson");
      SwingUtilities.invokeAndWait(() -> person.setText(""));
      press("msg0002");
      // An Enter with an empty person field must add exactly one entry.
      assertEquals(1, Boxes.take().size());
      enterPattern();
      press("msg0005");
      // A valid Enter followed by msg0005 must add no entries.
      assertEquals(List.of(), Boxes.take());
    } finally {
      Boxes.stop();
    }
    ArrayList<ArrayList<Number>> examples = new ArrayList<>();
    ArrayList<Integer> dimension = new ArrayList<>();
    ImportExamples imp = new ImportExamples();
    imp.parseDocument(Paths.get("data", FILES[0]).toAbsolutePath().toString(), examples, dimension);
    assertEquals(0, imp.errCode, imp.errMess);
    // The file declares 25 inputs, one per grid cell, and one output.
    assertEquals(25, dimension.get(0).intValue());
    assertEquals(1, dimension.get(1).intValue());
    assertEquals(1, examples.size());
    for (int ndx = 0; ndx < 25; ndx++)
      assertEquals(ndx >= 5 && ndx < 10 ? 10.0 : 30.0, examples.get(0).get(ndx).doubleValue(), "cell " + ndx);
    // Index 25 follows the 25 inputs and is the single output value.
    assertEquals(30.0, examples.get(0).get(25).doubleValue());
  }

  @Test
  void executionWritesThePatternsAndStartsAgain() throws Exception {
    enterPattern();
    enterPattern();
    press("msg0006");
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Paths.get("data", FILES[1]).toFile());
    assertEquals("25", doc.getDocumentElement().getAttribute("numberx"));
    NodeList x = doc.getElementsByTagName("ExecutionX");
    // Two entered patterns of 25 cells each give 50 ExecutionX elements.
    assertEquals(50, x.getLength());
    // Item 30 is 25 + 5, i.e. cell 5 of the second pattern, which lies in the stroked column.
    assertEquals("10.0", ((org.w3c.dom.Element) x.item(30)).getAttribute("value"));
    assertEquals(0, doc.getElementsByTagName("ExampleY").getLength());
    // After msg0006 the count shows 0 again.
    assertEquals("0", count());
  }

  @Test
  void resetClearsTheDrawing() throws Exception {
    stroke(100);
    press("msg0004");
    assertEquals(0xFFFFFF, pixel(100, 200));
    // the grid lines stay
    assertEquals(0x808080, pixel(76, 200));
  }

  @Test
  void closeEndsTheProgram() throws Exception {
    assertEquals(0, OwnJvm.exitCode(PasswordTest.class, Password.class, PasswordTest.class));
  }

  /** Started by closeEndsTheProgram in a JVM of its own: the program, then its Close button. */
  public static void main(String[] args) throws Exception {
    Password.main(args);
    // This instance is built directly, so @BeforeEach never runs and win has to be set by hand.
    PasswordTest test = new PasswordTest();
    test.win = Globals.pw;
    // msg0001 is the Close button; exitCode expects the JVM to end with 0.
    test.press("msg0001");
  }
}

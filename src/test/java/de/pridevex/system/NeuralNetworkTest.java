/*
 * Runs the console trainer in-process on scripted input and checks its printed German prompts,
 * layer sizes and results. System input and output are swapped for byte streams around one
 * construction of NeuralNetwork, which reads commands until "ende" or the end of input. Example
 * and execution files are built with the RockThrow and Password XML helpers and written into data/
 * as temporary files. Tests train either on six rock throws or on three Password patterns, then
 * execute typed values or files, and check the codes printed for missing or malformed input.
 */
package de.pridevex.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The console trainer as a user drives it, on files in the formats RockThrow and Password write into data/.
 */
class NeuralNetworkTest {

  // Password patterns (values as Password.adjustValue writes them) and their persons
  private static final String[] PATTERN = { "1111100000111110000011111", "0000011111000001111100000", "1010101010101010101010101" };

  private File data;
  /**
   * True only if this run created data/, so tearDown removes only a folder it made itself.
   */
  private boolean dataCreated;
  /**
   * Every file written by write, deleted after each test.
   */
  private final ArrayList<File> files = new ArrayList<File>();

  @BeforeEach
  void setUp() {
    data = new File("data");
    dataCreated = data.mkdir();
  }

  @AfterEach
  void tearDown() {
    for (File f : files) f.delete();
    // File.delete leaves a folder that is not empty in place, so data/ stays if other files are in
    // it.
    if (dataCreated) data.delete();
  }

  /** runs the program on the typed lines, answers what it printed */
  private String run(String lines) {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try {
      // ISO 8859-1 bytes, the same encoding the data files are written in.
      System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.ISO_8859_1)));
      System.setOut(new PrintStream(buf, true));
      // The constructor itself runs the command loop, so it returns only when the scripted input
      // is used up or ended; the finally restores the real streams even if it throws.
      new NeuralNetwork();
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    // Carriage returns are dropped so the assertions can match on \n alone.
    return buf.toString().replace("\r", "");
  }

  /** writes the listing as the programs do (list marker replaced by the value lines) into data/, answers the name */
  private String write(String header, String marker, String values) throws Exception {
    File f = File.createTempFile("nnt", ".xml", data);
    files.add(f);
    // The marker is replaced together with its CRLF ending; a header without exactly that marker
    // line is written unchanged.
    Files.write(f.toPath(), header.replace(marker + "\r\n", values).getBytes(StandardCharsets.ISO_8859_1));
    return f.getName();
  }

  private String rockThrow() throws Exception {
    n4e.rockthrow.tool.Tool4XML t4xml = new n4e.rockthrow.tool.Tool4XML();
    String values = "";
    for (double[] va : new double[][] { { 50, 45 }, { 30, 30 }, { 90, 70 }, { 70, 50 }, { 40, 60 }, { 100, 35 } }) {
      // The angle in radians for the sine; the first value is the speed.
      double a = Math.toRadians(va[1]);
      // Y values are range v²·sin(2a)/9.8 and flight time 2v·sin(a)/9.8. For 50 at 45 degrees that
      // gives 2500/9.8 ≈ 255.1 and 2·50·0.707/9.8 ≈ 7.2.
      values += t4xml.getExampleXValue(Double.toString(va[0])) + t4xml.getExampleXValue(Double.toString(va[1]))
        + t4xml.getExampleYValue(Double.toString(va[0] * va[0] * Math.sin(2 * a) / 9.8))
        + t4xml.getExampleYValue(Double.toString(2 * va[0] * Math.sin(a) / 9.8));
    }
    // Two X and two Y values per example.
    return write(t4xml.getExampleHeader("RockThrow", 2, 2), "@examplelist@", values);
  }

  private String passwordValues(de.bradator.tool.Tool4XML t4xml, String pattern, boolean execution) {
    String values = "";
    for (char c : pattern.toCharArray()) {
      // Each '1' becomes 10.0 and any other character 30.0, so a 25-character pattern gives 25 X
      // values.
      String v = c == '1' ? "10.0" : "30.0";
      values += execution ? t4xml.getExecutionXValue(v) : t4xml.getExampleXValue(v);
    }
    return values;
  }

  /** trains on the Password examples, then runs the given lines */
  private String trainPassword(String lines) throws Exception {
    de.bradator.tool.Tool4XML t4xml = new de.bradator.tool.Tool4XML();
    String values = "";
    for (int p = 0; p < PATTERN.length; p++) {
      // Pattern p gets the Y value (p+1)·10, that is 10, 20 and 30.
      values += passwordValues(t4xml, PATTERN[p], false) + t4xml.getExampleYValue(Integer.toString((p + 1) * 10));
    }
    String examples = write(t4xml.getExampleHeader("Password", 25, 1), "@examplelist@", values);
    // Hidden size 3, epsilon 0.8, then load, train, and answer the training's stop prompt before
    // the caller's lines and the closing ende.
    return run("h 3\ne 0.8\nl " + examples + "\nt\nstop\n" + lines + "ende\n");
  }

  private double value(String out, String label) {
    // Takes the first occurrence only; the number runs to the end of that line.
    int pos = out.indexOf(label) + label.length();
    return Double.parseDouble(out.substring(pos, out.indexOf('\n', pos)).trim());
  }

  @Test
  void helpListsTheCommandsAndEndEnds() {
    String out = run("hilfe\nende\nhilfe\n");
    assertTrue(out.contains("l (aden der Beispiele) <Datei.xml>\nt (raining)\n"), out);
    // A single "t (raining)" shows that the help typed after ende was never read.
    assertEquals(out.indexOf("t (raining)"), out.lastIndexOf("t (raining)"), "nothing read after ende");
  }

  @Test
  void trainingAsksForHiddenEpsilonAndExamplesFirst() {
    String out = run("t\nh 4\nt\ne 0.1\nt\nende\n");
    int h = out.indexOf("Hidden-Schicht definieren!");
    int e = out.indexOf("Bitte Wert von Epsilon definieren!");
    int l = out.indexOf("Bitte Beispiele laden!");
    // Each t is refused for the first missing setting in turn: hidden layer, then epsilon, then
    // examples.
    assertTrue(h > 0 && e > h && l > e, out);
  }

  @Test
  void loadTrainAndExecuteTypedValues() throws Exception {
    String out = run("h 4\ne 0.5\nl " + rockThrow() + "\nt\nstop\na\n50\n45\nende\n");
    assertTrue(out.contains("X-Schicht: 2\nY-Schicht: 2\nAnzahl: 6\n"), out);
    // The training prints a row of ten dots, 100000, something in brackets, and then the stop
    // prompt.
    assertTrue(out.matches("(?s).*Kommando: \\.{10}\\W* 100000 \\(.*\\) Kommando <stop>: .*"), out);
    assertTrue(out.contains("X-Wert (1): X-Wert (2): Y-Wert (1): "), out);
    // The tolerances of 64 and 1.8 are wide, because six examples fit the net only roughly.
    assertEquals(255.1, value(out, "Y-Wert (1): "), 64.0, out);  // 50 m/s at 45 degrees: 255.1 m in 7.2 sec
    assertEquals(7.2, value(out, "Y-Wert (2): "), 1.8, out);
  }

  @Test
  void executeTakesTheFirstRowOfAnExecutionFile() throws Exception {
    de.bradator.tool.Tool4XML t4xml = new de.bradator.tool.Tool4XML();
    // Two execution rows, pattern 1 then pattern 2; only the first should be used.
    String exec = write(t4xml.getExecutionHeader("Password", 25, 1), "@executionlist@",
      passwordValues(t4xml, PATTERN[1], true) + passwordValues(t4xml, PATTERN[2], true));
    // the same net once on the file, once on the first row typed in
    String typed = "";
    for (char c : PATTERN[1].toCharArray()) typed += (c == '1' ? "10" : "30") + "\n";
    // Executes once on the file, then once with no file, typing the 25 values of pattern 1.
    String out = trainPassword("a " + exec + "\na\n" + typed);
    assertTrue(out.contains("X-Schicht: 25\nY-Schicht: 1\nAnzahl: 3\n"), out);
    // The result of the file run, printed before the first typed prompt.
    String fromFile = out.substring(out.indexOf("Y-Wert (1): "), out.indexOf("X-Wert (1): "));
    // 13 is the length of "X-Wert (25): ", so this takes what follows the last typed value; it
    // must equal the file run's result exactly.
    assertEquals(fromFile, out.substring(out.indexOf("X-Wert (25): ") + 13), out);
    // The net has one output, so no second result appears, and the second file row produced
    // nothing.
    assertFalse(out.contains("Y-Wert (2)"), out);
  }

  @Test
  void missingOrWrongValuesShowTheHelpAndTheProgramGoesOn() {
    String out = run("h\nh x\ne 0,1\nl\nt\nende\n");
    // Four malformed commands (h with no value, h x, e 0,1 with a comma, and l with no file) each
    // print the help. The split count minus one is the number of help texts.
    assertEquals(4, out.split("t \\(raining\\)").length - 1, out);
    assertTrue(out.contains("Hidden-Schicht definieren!"), out);
  }

  @Test
  void missingFileIsReportedAndTheProgramGoesOn() {
    String out = run("h 4\ne 0.1\nl fehlt.xml\nt\nende\n");
    // A missing file gives code -3000 and a not-found message, and no examples are loaded.
    assertTrue(out.contains("-3000\n") && out.contains("fehlt.xml) not found!"), out);
    assertTrue(out.contains("Bitte Beispiele laden!"), out);
  }

  @Test
  void badExecutionFilesAreRefused() throws Exception {
    de.bradator.tool.Tool4XML t4xml = new de.bradator.tool.Tool4XML();
    String header = t4xml.getExecutionHeader("Password", 25, 1);
    String row = passwordValues(t4xml, PATTERN[0], true);
    // Drops the first value line, leaving 24 values.
    String rest = row.substring(row.indexOf('\n') + 1);  // 24 values
    // Three faulty files: 24 values where 25 are declared, ExampleX tags in an execution file, and
    // a file declaring 24 inputs for a net trained on 25.
    String shortRow = write(header, "@executionlist@", rest);
    String undeclared = write(header, "@executionlist@", row.replace("ExecutionX", "ExampleX"));
    String otherNet = write(t4xml.getExecutionHeader("Password", 24, 1), "@executionlist@", rest);
    String out = trainPassword("a " + shortRow + "\na " + undeclared + "\na " + otherNet + "\n");
    // -6000 for the short row, -5000 naming the wrong tag, and the mismatch message for the third;
    // none of the files is executed.
    assertTrue(out.contains("-6000\n"), out);
    assertTrue(out.contains("-5000\n") && out.contains("\"ExampleX\""), out);
    assertTrue(out.contains("Daten passen nicht zu den Beispielen!"), out);
    assertFalse(out.contains("Y-Wert"), out);
  }

}

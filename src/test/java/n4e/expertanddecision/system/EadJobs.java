/*
 * Drives the program's Swing screens from inside a child JVM: main starts the message-box watch of
 * Boxes, runs ExpertAndDecision.main on the event thread, calls the job method named by its first
 * argument through reflection, then clicks the first item of the first menu. Jobs reach the
 * program's private panels and their fields by name through get and site, change them only inside
 * edt so that Swing runs on the event dispatch thread, and check the screens' table models and
 * direct COUNT(*) queries on the database. msgs and ok require that no message box is left over
 * from an earlier step, and a shutdown hook turns any box still pending at exit into status 1.
 */
package n4e.expertanddecision.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.system.Boxes;
import n4e.core.system.GNULicense;
import n4e.core.system.Help;
import n4e.core.system.Info;
import n4e.core.system.Options;
import n4e.expertanddecision.dbaccess.DbAccessResultAtt;
import n4e.expertanddecision.dbaccess.DbAccessResultValue;

/**
 * The jobs of ExpertAndDecision, run by ExpertAndDecisionTest in a program started in a folder of its own:
 * main(job) starts the program as its main does, runs the job through the buttons, fields and table
 * cells of its screens, answers every message box with yes / ok (keeping its text) and ends the
 * program through its menu. A failed job, or a message box that no step expected, ends the program with 1.
 */
public class EadJobs {

  /**
   * Index keys handed to AWCombo.setIndexKey by choose and compared by key: the codomains boolean,
   * integer and selection (the screens show these words for them), the value type multivalue, and
   * the condition keywords IF, AND and THEN.
   */
  static final String BOOL = "-72c8c14d:13cbf89ea6b:-7fff", INT = "-72c8c14d:13cbf89ea6b:-7ffe",
      SELECTION = "-72c8c14d:13cbf89ea6b:-7ffc", MULTI = "-72c8c14d:13cbf89ea6b:-7ff9",
      IF = "-72c8c14d:13cbf89ea6b:-7ff7", AND = "-72c8c14d:13cbf89ea6b:-7ff6", THEN = "-72c8c14d:13cbf89ea6b:-7ff5";

  /**
   * The program's main window, taken from Globals.ead after ExpertAndDecision.main has returned;
   * every site lookup starts from it.
   */
  static ExpertAndDecision ead;

  /**
   * A step that may throw checked exceptions, so that edt and msgs can run steps that use
   * reflection.
   */
  public interface Job {
    void run() throws Exception;
  }

  /**
   * args[0] must name a static no-argument method of this class; a missing argument or an unknown
   * name throws, and the catch ends the JVM with 1.
   */
  public static void main(String[] args) {
    Boxes.beforeWindows();
    Boxes.watch();
    // a message box that no step of the job expected fails the job, also one of the program's end
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      // take returns the texts of the boxes collected since the last take; ok and msgs take after
      // each step, so anything left here came unexpected.
      List<String> left = Boxes.take();
      if (!left.isEmpty()) {
        System.err.println("message boxes no step expected: " + left);
        // halt, because System.exit called inside a shutdown hook would block; halt forces status
        // 1 even after the program ended with 0.
        Runtime.getRuntime().halt(1);
      }
    }));
    try {
      // edt waits until the program's main has returned, so its windows and Globals.ead exist
      // before the job starts.
      edt(() -> ExpertAndDecision.main(new String[0]));
      ead = Globals.ead;
      // A failed assertion comes wrapped in InvocationTargetException and reaches the catch below
      // like any other failure.
      EadJobs.class.getDeclaredMethod(args[0]).invoke(null);
      // Program > End: closeEnvironmet of the program, then its end
      edt(() -> ead.getJMenuBar().getMenu(0).getItem(0).doClick());
    } catch (Throwable t) {
      t.printStackTrace();
      // ExpertAndDecisionTest fails on any status other than 0; exit still runs the shutdown hook
      // above.
      System.exit(1);
    }
  }

  // ---- jobs ------------------------------------------------------------------------------------

  /** every tab, the new database with its keywords; a new window size for the config; the end by the window's close box */
  static void start() throws Exception {
    // Titles of all three tabbed panes in pane order, so the expected list fixes both the tabs and
    // their order.
    List<String> tabs = new ArrayList<String>();
    for (String pane : new String[] {"tpExpertSystem", "tpExpertSystemData", "tpRuleAndAttribute"}) {
      JTabbedPane tp = (JTabbedPane) get(ead, pane);
      for (int i = 0; i < tp.getTabCount(); i++) tabs.add(tp.getTitleAt(i));
    }
    assertEquals(List.of("Projects", "Expertsystems", "Expertsystem Analysis", "Data of Expertsystem", "Rules", "Attributes"), tabs);
    assertTrue(ead.isShowing());
    assertEquals(List.of(), Boxes.take());
    // A fresh database already holds 8 keywords under that set id and no project.
    assertEquals(8, count("KeyWord", "idkeyset='-72c8c14d:13cbf89ea6b:-8000'"));
    assertEquals(0, count("Project", null));
    // Tab 1 of the top pane shows the rule and attribute pane and hides the data pane.
    tab("tpExpertSystem", 1);
    assertTrue(((Component) get(ead, "tpRuleAndAttribute")).isVisible());
    assertFalse(((Component) get(ead, "tpExpertSystemData")).isVisible());
    edt(() -> ead.setSize(900, 700));
    // Polls at most 50 × 100 ms = 5 s until the program's resize handling stores 900 in
    // Globals.screen_width; the test later looks for this size in the config file.
    for (int i = 0; i < 50 && Globals.screen_width != 900; i++) Thread.sleep(100);
    // Ends through the window's close box; the test expects this path to save the size, release
    // the database lock and delete old logs.
    edt(() -> ead.dispatchEvent(new WindowEvent(ead, WindowEvent.WINDOW_CLOSING)));
  }

  /** New, Save (refused without name), Return, Use, Save again; Delete with all its parts */
  static void expertSystems() throws Exception {
    // Tab 1 is Expertsystems, where the list panel els and the details panel eds live.
    tab("tpExpertSystem", 1);
    Object els = site("els"), eds = site("eds");
    press(els, "btnNew");
    assertTrue(visible(eds, "sclScreen"));
    assertEquals("0", text(eds, "tfResultNumber"));
    assertTrue(((AbstractButton) get(eds, "rbDeterministic")).isSelected());
    // Without a name the program answers with a message starting -1007 and stores no system, as
    // the count below confirms.
    assertTrue(msgs(() -> press(eds, "btnSave")).get(0).startsWith("-1007"), "a system needs a name");
    assertEquals(0, count("ExpSystem", null));
    garden("Garden");
    AWTableModel list = model(els, "modExpSystemMod");
    // rows with one column gives just the names of the listed systems.
    assertEquals(List.of("Garden"), rows(list, 1));
    use(list, 0);
    assertEquals("Garden", text(eds, "tfName"));
    assertEquals("described", text(eds, "taDescription"));
    type(eds, "tfName", "Orchard");
    ok(eds, "btnSave");
    press(eds, "btnReturn");
    assertFalse(visible(eds, "sclScreen"));
    assertEquals(List.of("Orchard"), rows(list, 1));
    // garden made exactly one rule, which the delete below must remove along with everything else.
    assertEquals(1, count("ExpRule", null));
    delete(list, 0);
    assertEquals(List.of(), rows(list, 1));
    // The table name is the failure message, so a failing table is named.
    for (String t : new String[] {"ExpSystem", "ExpAttribute", "ExpCodomain", "ExpRule", "ExpCondition"}) assertEquals(0, count(t, null), t);
    // Deleting the current system clears its id, empties the rule and attribute lists and disables
    // New for attributes.
    assertNull(Globals.curr_expsystem_uniqueid_2);
    assertEquals(0, model(site("rls"), "modExpRuleMod").getRowCount());
    assertEquals(0, model(site("als"), "modExpAttributeMod").getRowCount());
    assertFalse(((Component) get(site("als"), "btnNew")).isEnabled());
  }

  /** attributes: New, Save (refused without name), list, Use, Delete with its values; values: New, Save, Use, Delete */
  static void attributes() throws Exception {
    tab("tpExpertSystem", 1);
    newSystem("Garden");
    tab("tpRuleAndAttribute", 1);
    Object als = site("als"), ads = site("ads"), cds = site("cds");
    press(als, "btnNew");
    // A new attribute starts with * as its question.
    assertEquals("*", text(ads, "taQuestion"));
    assertTrue(msgs(() -> press(ads, "btnSave")).get(0).startsWith("-1007"), "an attribute needs a name");
    // A boolean attribute has no value list, so its New value button is hidden.
    newAttribute("rain", BOOL, true);
    assertFalse(visible(ads, "btnNewValue"));
    newAttribute("soil", SELECTION, false, "wet", "dry", "sandy");
    assertTrue(visible(ads, "btnNewValue"));
    AWTableModel values = model(ads, "modValueMod");
    // Values are listed sorted by text: entered as wet, dry, sandy, they show as dry, sandy, wet.
    assertEquals(List.of("dry", "sandy", "wet"), rows(values, 1));
    // Row 1 is sandy; renamed to stony, the list reads dry, stony, wet, so deleting row 0 leaves
    // stony and wet.
    use(values, 1);
    assertEquals("sandy", text(cds, "tfValue"));
    type(cds, "tfValue", "stony");
    ok(cds, "btnSave");
    press(cds, "btnReturn");
    delete(values, 0);
    assertEquals(List.of("stony", "wet"), rows(values, 1));
    press(ads, "btnReturn");
    AWTableModel list = model(als, "modExpAttributeMod");
    // Four columns: name, codomain, value type and whether it is the initial attribute.
    assertEquals(List.of("rain boolean multivalue yes", "soil selection multivalue no"), rows(list, 4));
    use(list, 0);
    assertEquals("rain", text(ads, "tfName"));
    assertEquals("question rain", text(ads, "taQuestion"));
    assertEquals("add rain", text(ads, "taShortdescription"));
    assertEquals("about rain", text(ads, "taDescription"));
    assertTrue(((AbstractButton) get(ads, "cbInitialattribute")).isSelected());
    press(ads, "btnReturn");
    // Deleting soil removes its values too; rain, being boolean, has none, so the codomain table
    // is empty.
    delete(list, 1);
    assertEquals(List.of("rain boolean multivalue yes"), rows(list, 4));
    assertEquals(0, count("ExpCodomain", null));
  }

  /** rules: New with the next number, Save, order, up, down, Delete with its conditions, renumber, activate all */
  static void rules() throws Exception {
    tab("tpExpertSystem", 1);
    newSystem("Garden");
    tab("tpRuleAndAttribute", 1);
    String rain = newAttribute("rain", BOOL, true);
    tab("tpRuleAndAttribute", 0);
    Object rls = site("rls"), rds = site("rds");
    // Each new rule takes the next number: 1, 2, 3.
    for (String d : new String[] {"first", "second", "third"}) newRule(d);
    AWTableModel list = model(rls, "modExpRuleMod");
    assertEquals(List.of("1 first yes", "2 second yes", "3 third yes"), rows(list, 3));
    use(list, 1);
    assertEquals("2", text(rds, "tfRuleID"));
    // 301 characters, one over the 300 the program allows, so Save answers -1009.
    type(rds, "taDescription", "x".repeat(301));
    assertTrue(msgs(() -> press(rds, "btnSave")).get(0).startsWith("-1009"), "a description is at most 300 long");
    press(rds, "btnNewCon");
    // Rule 2 gets a condition, so that its later delete must remove it.
    condition(null, rain, "true");
    press(site("ecds"), "btnReturn");
    press(rds, "btnReturn");
    // Row 2 moved up takes position 2 and the numbers follow the positions; the selection follows
    // the moved row to index 1.
    select(list, 2);
    ok(rls, "btnRowUp");
    assertEquals(List.of("1 first yes", "2 third yes", "3 second yes"), rows(list, 3));
    assertEquals(1, list.getSelectedRow());
    select(list, 0);
    ok(rls, "btnRowDown");
    assertEquals(List.of("1 third yes", "2 first yes", "3 second yes"), rows(list, 3));
    // Row 2 is now rule second, the one with the condition, so the condition table must end empty.
    delete(list, 2);
    assertEquals(0, count("ExpCondition", null));
    ok(rls, "btnNumbering");
    assertEquals(List.of("1 third yes", "2 first yes"), rows(list, 3));
    use(list, 0);
    // Unchecking enabled and saving shows no for that rule; btnSetEnabled below turns every rule
    // back to yes.
    edt(() -> ((AbstractButton) get(rds, "cbEnabled")).setSelected(false));
    ok(rds, "btnSave");
    press(rds, "btnReturn");
    assertEquals(List.of("1 third no", "2 first yes"), rows(list, 3));
    ok(rls, "btnSetEnabled");
    assertEquals(List.of("1 third yes", "2 first yes"), rows(list, 3));
  }

  /** conditions: IF first, keyword, operators and operand by codomain, THEN with the initial attribute, Use, up, down, Delete */
  static void conditions() throws Exception {
    tab("tpExpertSystem", 1);
    newSystem("Garden");
    tab("tpRuleAndAttribute", 1);
    String rain = newAttribute("rain", BOOL, true);
    String soil = newAttribute("soil", SELECTION, false, "wet", "dry");
    String size = newAttribute("size", INT, false);
    tab("tpRuleAndAttribute", 0);
    Object rds = site("rds"), ecds = site("ecds");
    newRule("water");
    press(rds, "btnNewCon");
    // Keywords are listed alphabetically, and a rule's first condition starts with IF.
    assertEquals(List.of("AND", "ELSE", "IF", "OR", "THEN"), items(ecds, "cbxCondition"));
    assertEquals(IF, key(ecds, "cbxCondition"));
    assertEquals(List.of("rain", "size", "soil"), items(ecds, "cbxAttribute"));
    choose(ecds, "cbxAttribute", rain);
    assertEquals("boolean", text(ecds, "lblCodomain"));
    // A boolean attribute gets three operators and a combo of true and false; an integer one below
    // gets seven operators and a text field instead.
    assertEquals(List.of("!=", "--:", "="), items(ecds, "cbxOperator"));
    assertEquals(List.of("true", "false"), items(ecds, "cbxOperand"));
    choose(ecds, "cbxAttribute", size);
    assertEquals(List.of("!=", "--:", "<", "<=", "=", ">", ">="), items(ecds, "cbxOperator"));
    assertTrue(visible(ecds, "tfOperand"));
    assertFalse(visible(ecds, "cbxOperand"));
    // The attribute is still size with an empty text field, so Save refuses with -1007.
    assertTrue(msgs(() -> press(ecds, "btnSave")).get(0).startsWith("-1007"), "an operand is needed");
    condition(null, rain, "true");
    // New after the first condition proposes AND.
    press(ecds, "btnNew");
    assertEquals(AND, key(ecds, "cbxCondition"));
    condition(AND, soil, "dry");
    assertEquals(List.of("dry", "wet"), items(ecds, "cbxOperand"));
    press(ecds, "btnNew");
    // THEN preselects the initial attribute rain and offers only the operator --:.
    choose(ecds, "cbxCondition", THEN);
    assertEquals(rain, key(ecds, "cbxAttribute"));
    assertEquals(List.of("--:"), items(ecds, "cbxOperator"));
    condition(THEN, size, "5");
    press(ecds, "btnReturn");
    AWTableModel cons = model(rds, "modConditionMod");
    // Four columns: keyword, attribute, operator and operand.
    assertEquals(List.of("IF rain = true", "AND soil = dry", "THEN size = 5"), rows(cons, 4));
    // Up on row 2 and then Down on the moved row restore the order, since the selection follows
    // the row.
    select(cons, 2);
    ok(rds, "btnRowUp");
    assertEquals(List.of("IF rain = true", "THEN size = 5", "AND soil = dry"), rows(cons, 4));
    ok(rds, "btnRowDown");
    assertEquals(List.of("IF rain = true", "AND soil = dry", "THEN size = 5"), rows(cons, 4));
    // Use loads the condition back with its attribute and operand; the change to wet is checked
    // after the delete of the IF row.
    use(cons, 1);
    assertEquals(soil, key(ecds, "cbxAttribute"));
    assertEquals("dry", ((JComboBox) get(ecds, "cbxOperand")).getSelectedItem());
    edt(() -> ((JComboBox) get(ecds, "cbxOperand")).setSelectedItem("wet"));
    ok(ecds, "btnSave");
    press(ecds, "btnReturn");
    delete(cons, 0);
    assertEquals(List.of("AND soil = wet", "THEN size = 5"), rows(cons, 4));
  }

  /** stochastic: tuple attributes, prior probability of a rule, the form (p;q) of an operand */
  static void stochastic() throws Exception {
    tab("tpExpertSystem", 1);
    // the type of a new system holds from its first save on, before the list shows the system
    Object eds = site("eds");
    press(site("els"), "btnNew");
    type(eds, "tfName", "Weather");
    // The stochastic type takes effect with this first save.
    press(eds, "rbStochastic");
    ok(eds, "btnSave");
    tab("tpRuleAndAttribute", 1);
    Object ads = site("ads"), rds = site("rds"), ecds = site("ecds");
    press(site("als"), "btnNew");
    // A stochastic system forces new attributes to tuple and univalue, and the codomain cannot be
    // changed.
    assertEquals("tuple", ((JComboBox) get(ads, "cbxCodomain")).getSelectedItem());
    assertEquals("univalue", ((JComboBox) get(ads, "cbxValuetype")).getSelectedItem());
    assertFalse(((Component) get(ads, "cbxCodomain")).isEnabled());
    type(ads, "tfName", "cloud");
    ok(ads, "btnSave");
    tab("tpRuleAndAttribute", 0);
    press(site("rls"), "btnNew");
    assertTrue(visible(rds, "tfPriorProb"));
    type(rds, "tfPriorProb", "0.25");
    ok(rds, "btnSave");
    press(rds, "btnReturn");
    use(model(site("rls"), "modExpRuleMod"), 0);
    assertEquals("0.25", text(rds, "tfPriorProb"));
    press(rds, "btnNewCon");
    assertEquals(List.of("!=", "="), items(ecds, "cbxOperator"));
    type(ecds, "tfOperand", "0.8");
    // A bare number is refused with message msg0084 and no condition is stored; the form (p;q)
    // below is accepted.
    assertEquals(List.of(msg("msg0084")), msgs(() -> press(ecds, "btnSave")));
    assertEquals(0, count("ExpCondition", null));
    type(ecds, "tfOperand", "(0.8;0.1)");
    ok(ecds, "btnSave");
    press(ecds, "btnReturn");
    assertEquals(List.of("IF cloud = (0.8;0.1)"), rows(model(rds, "modConditionMod"), 4));
  }

  /** Export writes data/<name>.xml, Import makes "Import: <name>" with all its parts, also of a name with an ampersand */
  static void exportImport() throws Exception {
    tab("tpExpertSystem", 1);
    // A name with a comma, blanks, an umlaut and an ampersand.
    garden("Garden, Nässe & Co");
    Object els = site("els"), eds = site("eds");
    AWTableModel list = model(els, "modExpSystemMod");
    use(list, 0);
    assertEquals(List.of(msg("msg0070")), msgs(() -> press(eds, "btnExport")));
    // The file name keeps the umlaut and the ampersand but drops the comma and the blanks: Garden,
    // Nässe & Co becomes GardenNässe&Co.
    File xml = new File("data/GardenNässe&Co.xml");
    // Decoded as ISO-8859-1; the check needs only the ASCII text of value dry.
    assertTrue(new String(Files.readAllBytes(xml.toPath()), "ISO-8859-1").contains("text=\"dry\""));
    press(eds, "btnReturn");
    String[] tables = {"ExpSystem", "ExpAttribute", "ExpCodomain", "ExpRule", "ExpCondition"};
    int[] before = new int[tables.length];
    for (int i = 0; i < tables.length; i++) before[i] = count(tables[i], null);
    // Import answers msg0071, then shows the info panel ibds with msg0074.
    assertEquals(List.of(msg("msg0071")), msgs(() -> press(els, "btnImport")));
    assertEquals(msg("msg0074"), text(site("ibds"), "message"));
    assertEquals(List.of("Garden, Nässe & Co", "Import: Garden, Nässe & Co"), rows(list, 1));
    // Import copies every part, so each of the five tables holds exactly twice its count before.
    for (int i = 0; i < tables.length; i++) assertEquals(2 * before[i], count(tables[i], null), tables[i]);
    // Selecting the imported system fills the attribute and rule lists from its copied rows.
    select(list, 1);
    AWTableModel atts = model(site("als"), "modExpAttributeMod");
    assertEquals(List.of("rain boolean multivalue yes", "size integer multivalue no", "soil selection multivalue no"), rows(atts, 4));
    use(atts, 2);
    assertEquals(List.of("dry", "wet"), rows(model(site("ads"), "modValueMod"), 1));
    assertEquals("question soil", text(site("ads"), "taQuestion"));
    use(model(site("rls"), "modExpRuleMod"), 0);
    assertEquals("water", text(site("rds"), "taDescription"));
    assertEquals(List.of("IF soil = dry", "THEN size = 5"), rows(model(site("rds"), "modConditionMod"), 4));
  }

  /** projects: New, date picker, Save, newest first, select, Use, Return, Delete with its results */
  static void projects() throws Exception {
    tab("tpExpertSystem", 1);
    String es = garden("Garden");
    tab("tpExpertSystem", 0);
    Object pls = site("pls"), pds = site("pds");
    AWTableModel list = model(pls, "modProjectMod");
    press(pls, "btnNew");
    // The expert system combo lists the one saved system.
    assertEquals(List.of("Garden"), items(pds, "cbxExpertsystem"));
    // The date a new project starts with; the picker below must change it.
    String today = text(pds, "tfDate");
    type(pds, "tfName", "spring");
    type(pds, "taRemarks", "first");
    press(pds, "btnDate");
    edt(() -> {
      Dialog picker = shown(Dialog.class);
      // In the picker, the first button goes back one month and the button 1 picks its first day,
      // so the date always differs from today's.
      Boxes.all(picker, AbstractButton.class).get(0).doClick(); // "<": the month before
      for (AbstractButton b : Boxes.all(picker, AbstractButton.class)) if (b.getText().equals("1")) b.doClick();
    });
    String date = text(pds, "tfDate");
    assertNotEquals(today, date);
    ok(pds, "btnSave");
    press(pds, "btnReturn");
    press(pls, "btnNew");
    type(pds, "tfName", "summer");
    ok(pds, "btnSave");
    press(pds, "btnReturn");
    // Newest date first: summer with today's date, then spring with the picked date.
    assertEquals(List.of(today + " summer", date + " spring"), rows(list, 2));
    // Selecting a project opens no box, puts its name into the title and makes its expert system
    // the current one.
    assertEquals(List.of(), msgs(() -> select(list, 1)));
    assertEquals(ead.getTitle(), "expert and decision [spring]");
    assertEquals(es, Globals.curr_expsystem_uniqueid_1);
    use(list, 1);
    assertEquals("spring", text(pds, "tfName"));
    assertEquals("first", text(pds, "taRemarks"));
    assertEquals(es, key(pds, "cbxExpertsystem"));
    press(pds, "btnReturn");
    // a saved result of the project
    DbAccessResultAtt att = new DbAccessResultAtt(Globals.sysUser, null, "all", "idproject;idexpattribute", null);
    att.setFieldAsString("idproject", Globals.curr_project_uniqueid);
    assertTrue(att.putToSink(null));
    DbAccessResultValue val = new DbAccessResultValue(Globals.sysUser, null, "all", "idresultatt", null);
    val.setFieldAsString("idresultatt", att.getUniqueid());
    val.setFieldAsString("value", "wet");
    assertTrue(val.putToSink(null));
    delete(list, 1);
    assertEquals(List.of(today + " summer"), rows(list, 2));
    assertEquals(0, count("ResultAtt", null) + count("ResultValue", null));
  }

  /** the menus, started with a language the programs do not offer (English): Options saves the settings for the
   * next start; Help, Info and Licence show their texts; a closed dialog enables its item again */
  static void menus() throws Exception {
    // The program runs in English although the test starts it with language fr.
    JMenuBar bar = ead.getJMenuBar();
    assertEquals("Program", bar.getMenu(0).getText());
    JMenuItem options = bar.getMenu(1).getItem(0), help = bar.getMenu(1).getItem(1);
    JMenuItem info = bar.getMenu(2).getItem(0), licence = bar.getMenu(2).getItem(1);
    edt(options::doClick);
    // An item stays disabled while its dialog is open.
    assertFalse(options.isEnabled());
    Options opt = shown(Options.class);
    // Options shows en, the language actually in use; picking de and ticking the check box leads
    // to language=de and production=true in n4e.config.
    assertEquals("en", Boxes.find(opt, JComboBox.class).getSelectedItem());
    edt(() -> {
      Boxes.find(opt, JComboBox.class).setSelectedItem("de");
      Boxes.find(opt, JCheckBox.class).setSelected(true);
      close(opt, "Save");
    });
    // Checked on the event thread, after the closing Save has been handled.
    edt(() -> assertTrue(options.isEnabled()));
    edt(help::doClick);
    String text = Boxes.find(shown(Help.class), JEditorPane.class).getText();
    assertTrue(text.contains("Expertsystem Analysis") && !help.isEnabled(), text);
    edt(() -> close(shown(Help.class), "Close"));
    edt(info::doClick);
    assertTrue(Boxes.find(shown(Info.class), JTextArea.class).getText().contains("hyper sql;\n   hsqldb.jar;\n   2.3.2\n"));
    edt(() -> close(shown(Info.class), "Close"));
    edt(licence::doClick);
    text = Boxes.find(shown(GNULicense.class), JTextArea.class).getText();
    assertTrue(text.startsWith("expert and decision, decide with expert knowledge.\nCopyright (C) 2015\n") && text.contains("GNU General Public License"), text);
    edt(() -> close(shown(GNULicense.class), "Close"));
    // All items enabled again and no dialog left showing.
    edt(() -> assertTrue(help.isEnabled() && info.isEnabled() && shown(JDialog.class) == null));
  }

  /** presses the button of the dialog with the text */
  static void close(Window dialog, String button) {
    // Clicks every button with exactly that text; callers run it inside edt.
    for (AbstractButton b : Boxes.all(dialog, AbstractButton.class)) if (b.getText().equals(button)) b.doClick();
  }

  // ---- pieces ----------------------------------------------------------------------------------

  static String newSystem(String name) throws Exception {
    // Creates a deterministic system described as described and returns its id read from the
    // details panel after the save.
    Object els = site("els"), eds = site("eds");
    press(els, "btnNew");
    type(eds, "tfName", name);
    press(eds, "rbDeterministic");
    type(eds, "taDescription", "described");
    ok(eds, "btnSave");
    String uid = (String) get(eds, "curr_uniqueid");
    press(eds, "btnReturn");
    // After Return the new system is the current one.
    assertEquals(uid, Globals.curr_expsystem_uniqueid_2);
    return uid;
  }

  /**
   * values lists the selection values, each added through its own value screen; the returned id is
   * read after them and is still the attribute's.
   */
  static String newAttribute(String name, String codomain, boolean initial, String... values) throws Exception {
    Object als = site("als"), ads = site("ads"), cds = site("cds");
    press(als, "btnNew");
    type(ads, "tfName", name);
    choose(ads, "cbxCodomain", codomain);
    choose(ads, "cbxValuetype", MULTI);
    edt(() -> ((AbstractButton) get(ads, "cbInitialattribute")).setSelected(initial));
    type(ads, "taQuestion", "question " + name);
    type(ads, "taShortdescription", "add " + name);
    type(ads, "taDescription", "about " + name);
    ok(ads, "btnSave");
    for (String v : values) {
      press(ads, "btnNewValue");
      assertTrue(visible(cds, "sclScreen"));
      type(cds, "tfValue", v);
      ok(cds, "btnSave");
      press(cds, "btnReturn");
    }
    return (String) get(ads, "curr_uniqueid");
  }

  static void newRule(String description) throws Exception {
    Object rds = site("rds");
    press(site("rls"), "btnNew");
    type(rds, "taDescription", description);
    ok(rds, "btnSave");
    press(rds, "btnReturn");
  }

  /** fills the shown condition and saves it */
  static void condition(String keyword, String att, String operand) throws Exception {
    Object ecds = site("ecds");
    // A null keyword keeps what the screen proposes: IF for the first condition, AND after New.
    if (keyword != null) choose(ecds, "cbxCondition", keyword);
    choose(ecds, "cbxAttribute", att);
    // Integer attributes take the operand in the text field; the others pick it from the operand
    // combo by its text.
    if (visible(ecds, "tfOperand")) type(ecds, "tfOperand", operand);
    else edt(() -> ((JComboBox) get(ecds, "cbxOperand")).setSelectedItem(operand));
    ok(ecds, "btnSave");
  }

  /** Garden: rain (boolean, initial), soil (selection: wet, dry), size (integer); rule water: IF soil = dry THEN size = 5 */
  static String garden(String name) throws Exception {
    // Returns the new system's id; rain, as the initial attribute, is what THEN proposes.
    String es = newSystem(name);
    tab("tpRuleAndAttribute", 1);
    newAttribute("rain", BOOL, true);
    String soil = newAttribute("soil", SELECTION, false, "wet", "dry");
    String size = newAttribute("size", INT, false);
    press(site("ads"), "btnReturn");
    tab("tpRuleAndAttribute", 0);
    newRule("water");
    use(model(site("rls"), "modExpRuleMod"), 0);
    press(site("rds"), "btnNewCon");
    condition(null, soil, "dry");
    press(site("ecds"), "btnNew");
    condition(THEN, size, "5");
    press(site("ecds"), "btnReturn");
    press(site("rds"), "btnReturn");
    return es;
  }

  // ---- tools -----------------------------------------------------------------------------------

  public static String msg(String key) {
    return Globals.message.getMessage(key);
  }

  /**
   * The screens' panels are fields of the main window.
   */
  static Object site(String name) throws Exception {
    return get(ead, name);
  }

  public static Object get(Object o, String name) throws Exception {
    // Walks from the object's class up its superclasses, so a field declared in a subclass wins
    // over one of the same name above it.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        // setAccessible lets the jobs read private fields.
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException ex) {
        // a field of the super class
      }
    }
    throw new NoSuchFieldException(name);
  }

  static AWTableModel model(Object site, String name) throws Exception {
    return (AWTableModel) get(site, name);
  }

  /**
   * Must not run on the event thread itself, since invokeAndWait refuses that.
   */
  public static void edt(Job job) throws Exception {
    Exception[] ex = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        job.run();
      } catch (Exception e) {
        // Checked exceptions are kept and rethrown as they are; a failed assertion is an Error,
        // and invokeAndWait wraps it in InvocationTargetException.
        ex[0] = e;
      }
    });
    if (ex[0] != null) throw ex[0];
  }

  static void tab(String pane, int index) throws Exception {
    edt(() -> ((JTabbedPane) get(ead, pane)).setSelectedIndex(index));
  }

  public static void press(Object site, String button) throws Exception {
    edt(() -> ((AbstractButton) get(site, button)).doClick());
  }

  /** the texts of the message boxes the job opened; a box of an earlier step fails */
  static List<String> msgs(Job job) throws Exception {
    // A box still pending from an earlier step fails here, before the step runs.
    assertEquals(List.of(), Boxes.take(), "message boxes before");
    job.run();
    return Boxes.take();
  }

  /** presses a button that must open no message box */
  static void ok(Object site, String button) throws Exception {
    assertEquals(List.of(), msgs(() -> press(site, button)), button);
  }

  static boolean visible(Object site, String name) throws Exception {
    // isVisible is the component's own flag, regardless of its parents.
    return ((Component) get(site, name)).isVisible();
  }

  static void type(Object site, String field, String text) throws Exception {
    edt(() -> ((JTextComponent) get(site, field)).setText(text));
  }

  static String text(Object site, String field) throws Exception {
    Object c = get(site, field);
    // Labels and text components only; any other component throws ClassCastException.
    return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
  }

  static void choose(Object site, String combo, String key) throws Exception {
    // Selects by the item's index key, not by its shown text.
    edt(() -> ((AWCombo) get(site, combo)).setIndexKey(key));
  }

  static String key(Object site, String combo) throws Exception {
    return ((AWCombo) get(site, combo)).getIndexKey();
  }

  static List<String> items(Object site, String combo) throws Exception {
    List<String> items = new ArrayList<String>();
    JComboBox box = (JComboBox) get(site, combo);
    // String.valueOf turns a null item into "null".
    for (int i = 0; i < box.getItemCount(); i++) items.add(String.valueOf(box.getItemAt(i)));
    return items;
  }

  static void select(AWTableModel model, int row) throws Exception {
    edt(() -> model.getTable().setRowSelectionInterval(row, row));
  }

  /** rows of the table: its first columns joined by blanks */
  static List<String> rows(AWTableModel model, int columns) {
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < model.getRowCount(); i++) {
      StringBuilder row = new StringBuilder();
      // Joins the first columns with one blank, so 1, first and yes give "1 first yes".
      for (int c = 0; c < columns; c++) row.append(c > 0 ? " " : "").append(model.getValueAt(i, c));
      rows.add(row.toString());
    }
    return rows;
  }

  /** clicks the button of the row in the column (the use button is the last but one, delete the last) */
  static void click(AWTableModel model, int row, int column) throws Exception {
    // Sends a synthetic MOUSE_CLICKED to the centre of the cell, so the table's own mouse
    // listeners react as they would to a real click.
    edt(() -> {
      JTable table = model.getTable();
      Rectangle r = table.getCellRect(row, column, true);
      Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    });
  }

  static void use(AWTableModel model, int row) throws Exception {
    // Clicks the Use button of the row, which must open no message box.
    assertEquals(List.of(), msgs(() -> click(model, row, model.getColumnCount() - 2)));
  }

  static void delete(AWTableModel model, int row) throws Exception {
    // Clicks the Delete button of the row, which must open no message box.
    assertEquals(List.of(), msgs(() -> click(model, row, model.getColumnCount() - 1)));
  }

  static int count(String table, String where) throws Exception {
    DatabaseSQLResultSet res = new DatabaseSQLResultSet("expertanddecision", null);
    // A null where counts every row of the table.
    ResultSet rs = res.getResultSet("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where));
    // COUNT(*) always yields exactly one row.
    rs.next();
    int n = rs.getInt(1);
    res.closeResultSet();
    return n;
  }

  /** the window of the type shown */
  static <T extends Window> T shown(Class<T> type) {
    // Returns the first showing window of the type that is found, or null if none is showing.
    for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
    return null;
  }
}

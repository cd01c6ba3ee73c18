/*
 * Builds small expert systems directly into an HSQLDB database under a temporary folder, then
 * drives the consultation screen on the event thread by pressing its buttons and reading its
 * fields. open sets up the database, Globals, the box watcher and both screens once per class.
 * Each test then adds its own system with system, att and rule, makes it current with choose,
 * presses Reset and answers with go. Boxes keeps every box it answers: tests take the boxes they
 * expect, and the check after each test fails on any box left over.
 */
package n4e.expertanddecision.screen;

import static n4e.expertanddecision.system.EadJobs.edt;
import static n4e.expertanddecision.system.EadJobs.get;
import static n4e.expertanddecision.system.EadJobs.msg;
import static n4e.expertanddecision.system.EadJobs.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseManager;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.system.AttHelp;
import n4e.core.system.Boxes;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.SystemService;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessProject;
import n4e.expertanddecision.system.Globals;
import n4e.expertanddecision.system.RuleHelp;

/**
 * The consultation screen as the program joins it (project chosen, Reset, Go, rule and attribute help), on small
 * expert systems written through the DbAccess classes into a new database; message boxes are answered with yes,
 * and a box that no step expects fails the test.
 */
public class ExpApplicationDataSiteTest {

  /**
   * Fixed unique ids of the condition keywords, passed as they stand to setCondition from the
   * first column of a condition.
   */
  static final String IF = "-72c8c14d:13cbf89ea6b:-7ff7", AND = "-72c8c14d:13cbf89ea6b:-7ff6",
      OR = "-7809eaa8:159267fd635:-7fe7", THEN = "-72c8c14d:13cbf89ea6b:-7ff5", ELSE = "12c5e122:13cf85acfca:-8000";
  /**
   * Fixed codomain ids passed to setCodomain, one for each kind of attribute the tests use.
   */
  static final String BOOL = "-72c8c14d:13cbf89ea6b:-7fff", NATURAL = "-72c8c14d:13cbf89ea6b:-7ffd",
      SEL = "-72c8c14d:13cbf89ea6b:-7ffc", CHAR = "574e61e8:13d58824c04:-8000", TUPLE = "637bc401:15a408ce90e:-8000";
  /**
   * Maps operator names to the id suffix that rule appends to the shared prefix, so ">" becomes
   * "-72c8c14d:13cbf89ea6b:-7ff0".
   */
  static final Map<String, String> OP = Map.of("=", "-7ff3", "!=", "-7fed", "<", "-7ff2", "<=", "-7ff1", ">", "-7ff0",
      ">=", "-7fef", "--:", "-7fee");
  /**
   * Maps attribute names and codomain value texts to their generated ids. Each garden call
   * overwrites them with those of its new system, so a lookup gives the latest one.
   */
  static final Map<String, String> uid = new HashMap<String, String>();
  /**
   * The language code found at start, put back by close.
   */
  static String language;
  /**
   * Built once in open and shared by every test of this class, and by the parameter screen test
   * through its static import, which runs its own open.
   */
  static ExpApplicationDataSite eads;
  static ExpParameterDataSite pads;

  /**
   * Static, so one folder and one database serve all tests of the class. Systems from earlier
   * tests stay in it, and each test works only on the system it has just made.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void openDatabase() throws Exception {
    open(dir);
  }

  @AfterAll
  static void closeDatabase() throws Exception {
    close();
  }

  @AfterEach
  void noOtherBoxes() {
    // take also empties the list, so a box that a test expected and already took is not counted
    // again here.
    assertEquals(List.of(), Boxes.take(), "message boxes no step expected");
  }

  /** the database in dir, Globals as the start of the program sets them, the consultation and parameter screens */
  static void open(Path dir) throws Exception {
    // Places the schema script, and a database file naming an HSQLDB file database under dir/db,
    // in the folder DatabaseManager is pointed at.
    Files.copy(Paths.get("conf/expertanddecision.sql"), dir.resolve("expertanddecision.sql"));
    // Turns the backslashes of a Windows path into slashes for the JDBC URL.
    Files.writeString(dir.resolve("expertanddecision.database"), "url=jdbc:hsqldb:file:" + dir.resolve("db/ead").toString().replace('\\', '/') + "\n");
    SystemService.setClientPackageName("expertanddecision");
    new DatabaseManager(dir + "/", dir + "/log/", dir + "/log/old/", false);
    language = GlobalsDialog.language_code;
    // The language is set before Globals is built.
    GlobalsDialog.language_code = "en";
    new Globals();
    Globals.doAfterInitials();
    // Started before the screens are made, so any box they raise is answered instead of blocking.
    Boxes.watch();
    // Swing components are made on the event thread; the info bar that info() reads is set before
    // the two screens are built.
    edt(() -> {
      Globals.info_message = new InfoBarDataSite(null, 600, 60);
      eads = new ExpApplicationDataSite(null, 600, 700);
      pads = new ExpParameterDataSite(null, 600, 700);
    });
  }

  static void close() throws Exception {
    // Stopping the watcher ends its loop at its next check. The static state set in open is put
    // back, so a later test class starts without this class's consultation.
    Boxes.stop();
    GlobalsDialog.language_code = language;
    Globals.t4exps = null;
    DatabaseManager.releaseAllConnections();
  }

  @Test
  void deterministicGoAsksOneByOneAndListsTheInitialAttributes() throws Exception {
    String sys = garden();
    press(eads, "btnReset");
    // Reset raises exactly one box; the info bar then shows msg0080 until the first Go.
    assertEquals(List.of(msg("msg0057")), Boxes.take());
    assertEquals(msg("msg0080"), info());
    // The first Go starts the consultation with no answer to give.
    go(null);
    assertEquals("Did it rain today?", text("taQuestion"));
    assertEquals(List.of("true", "false"), items());
    // Rain false fulfils the first premise of rule 1. Soil dry is never asked; rule 2 concludes
    // it, and its premise asks for the temperature.
    go("false");
    assertEquals("How warm is it?", text("taQuestion"));
    // A natural number has no combo, so go writes its answer into tfOperand instead.
    assertFalse(((Component) get(eads, "cbxOperand")).isVisible());
    // 30 > 25 makes rule 2 conclude soil dry true, and with rain false rule 1 then gives advice
    // water.
    go("30");
    assertEquals(List.of("summer", "winter"), items());
    // Winter fulfils the first premise of rule 3; answering rose fulfils the second, so cover
    // becomes true.
    go("winter");
    assertEquals("Which plant?", text("taQuestion"));
    go("rose");
    assertEquals(msg("msg0060"), info());
    assertFalse(((AbstractButton) get(eads, "btnGo")).isEnabled());
    // The end text lists the initial attributes, advice and cover: each name on its own line with
    // its value under it, indented by three spaces, with CRLF line ends.
    String end = text("taEditor");
    assertTrue(end.contains("advice\r\n   water\r\n") && end.contains("cover\r\n   true\r\n"), end);
    assertEquals(List.of(), Boxes.take());
    // Reset enables the rules the consultation has disabled
    assertEquals(0, count("SELECT COUNT(*) FROM ExpRule WHERE enabled=1 AND idexpsystem='" + sys + "'"));
    // Worked count: 0 enabled rules before this Reset and 3 after, one for each rule made in
    // garden.
    press(eads, "btnReset");
    assertEquals(List.of(msg("msg0057")), Boxes.take());
    assertEquals(3, count("SELECT COUNT(*) FROM ExpRule WHERE enabled=1 AND idexpsystem='" + sys + "'"));
  }

  @Test
  void ruleDocumentationShowsTheCurrentRuleWithKnownAndUnknownPremises() throws Exception {
    garden();
    press(eads, "btnReset");
    go(null);
    // Before any answer, the known-premise table holds just the msg0063 row and both premises of
    // rule 1 are unknown. As the two rows show, @value3@ becomes not for = false and nothing for =
    // true, which leaves the double space.
    assertEquals(List.of("(1) water when dry", msg("msg0063"), "it did not rain", "the soil is  dry",
        "advice --:water" + msg("msg0054") + "advice --: wait"), ruleHelp());
    go("false");
    go("30");
    go("winter");
    // With season answered, its premise moves to the known table while the plant premise is still
    // open, and the result row now gives the THEN and ELSE of rule 3.
    assertEquals(List.of("(3) cover at frost", "it is winter", "the plant is --: rose",
        "cover --: true" + msg("msg0054") + "cover --: false"), ruleHelp());
    assertEquals(List.of(msg("msg0057")), Boxes.take());
  }

  @Test
  void attributeHelpShowsTheTextsOfTheAskedAttribute() throws Exception {
    garden();
    press(eads, "btnReset");
    go(null);
    press(eads, "btnHelp");
    List<String> texts = new ArrayList<String>();
    // Reads the AttHelp window on the event thread and disposes of it, so it does not stay open
    // for the next tests.
    edt(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof AttHelp && w.isShowing()) {
          texts.add(Boxes.find(w, JLabel.class).getText());
          for (JTextComponent ta : Boxes.all(w, JTextComponent.class)) texts.add(ta.getText());
          w.dispose();
        }
      }
    });
    // The label gives the name, followed by the question, the adddata text and the description
    // that att builds as the name plus of today.
    assertEquals(List.of("rain", "Did it rain today?", "it did @value3@ rain", "rain of today"), texts);
    assertEquals(List.of(msg("msg0057")), Boxes.take());
  }

  @Test
  void stochasticAnswersOnTheScaleAndEndsWithTheBestHypothesis() throws Exception {
    // Type 2: answers are given on a scale instead of as values, and the end text names a rule
    // with a percentage.
    String sys = system("Health", 2);
    String fever = att(sys, "fever", TUPLE, 0, "Fever?", ""), cough = att(sys, "cough", TUPLE, 0, "Cough?", "");
    String rash = att(sys, "rash", TUPLE, 0, "Rash?", "");
    // Each premise compares with a pair written with decimal commas; the priors are 0.3 for flu
    // and 0.2 for measles.
    rule(sys, 1, 0.3, "flu", new Object[][] {{IF, fever, "=", "(0,9;0,1)"}, {AND, cough, "=", "(0,8;0,3)"}});
    // "!=": the tuple of the missing symptom, (0,9;0,05) of the rash
    rule(sys, 2, 0.2, "measles", new Object[][] {{IF, fever, "=", "(0,7;0,2)"}, {AND, rash, "!=", "(0,1;0,95)"}});
    choose(sys, 2);
    press(eads, "btnReset");
    // Each question carries msg0088 on a second line; fever is asked first.
    assertEquals("Fever?\r\n" + msg("msg0088"), text("taQuestion"));
    assertEquals(fever, get(eads, "att_uid"));
    assertTrue(((AbstractButton) get(eads, "btnHelp")).isEnabled());
    // Both ends of the scale must be visible and wide enough to show their label.
    for (String rb : new String[] {"rbOperand_M5", "rbOperand_P5"}) {
      AbstractButton b = (AbstractButton) get(eads, rb);
      assertTrue(b.isVisible() && b.getPreferredSize().width <= b.getWidth(), rb + " shows its label");
    }
    // Answers are given by selecting a scale button before Go: rbOperand_P5 for fever,
    // rbOperand_P4 for rash and rbOperand_M5 for cough.
    edt(() -> ((AbstractButton) get(eads, "rbOperand_P5")).setSelected(true));
    press(eads, "btnGo");
    assertEquals("Rash?\r\n" + msg("msg0088"), text("taQuestion"));
    edt(() -> ((AbstractButton) get(eads, "rbOperand_P4")).setSelected(true));
    press(eads, "btnGo");
    assertEquals("Cough?\r\n" + msg("msg0088"), text("taQuestion"));
    edt(() -> ((AbstractButton) get(eads, "rbOperand_M5")).setSelected(true));
    press(eads, "btnGo");
    // The end text is msg0095 with its @ replaced by 3, then msg0089 with rule 2, measles, then
    // msg0091 with 84.6 %.
    String result = msg("msg0095").replace("@", "3") + "\r\n" + msg("msg0089") + " (2) measles\r\n" + msg("msg0091") + " 84.6 %\r\n";
    assertEquals(result, text("taEditor"));
    assertEquals("", text("taQuestion"));
    // Once the consultation has ended, a further Go leaves the result as it is.
    press(eads, "btnGo");
    assertEquals(result, text("taEditor"));
    assertEquals(List.of(msg("msg0057")), Boxes.take());
  }

  @Test
  void everyOperatorAndOrCompareTheAnswer() throws Exception {
    String sys = system("Numbers", 1);
    // result is the initial attribute and n is the one asked.
    String result = att(sys, "result", CHAR, 1, "?", ""), n = att(sys, "n", NATURAL, 0, "Which number?", "");
    DbAccessExpAttribute multi = new DbAccessExpAttribute(Globals.sysUser, result, "all", null, null);
    // Sets a value type other than the one att gives, so result can hold the values of several
    // rules, as the end text shows.
    multi.setValuetype("-72c8c14d:13cbf89ea6b:-7ff9");
    assertTrue(multi.putToSink(null), multi.errMess);
    String[][] premises = {{"=", "5"}, {"!=", "5"}, {"<", "5"}, {"<=", "5"}, {">", "4,5"}, {">=", "6"}, {"--:", "5"}};
    for (int i = 0; i < premises.length; i++) {
      // Rule i + 1 puts its operator name into result when n passes its premise.
      rule(sys, i + 1, 0, premises[i][0], new Object[][] {{IF, n, premises[i][0], premises[i][1]}, {THEN, result, "--:", premises[i][0]}});
    }
    // With n = 5, n = 1 fails while n >= 5 and n != 7 both hold, so this rule fires however the
    // three premises are grouped.
    rule(sys, 8, 0, "or", new Object[][] {{IF, n, "=", "1"}, {OR, n, ">=", "5"}, {AND, n, "!=", "7"}, {THEN, result, "--:", "or"}});
    choose(sys, 1);
    press(eads, "btnReset");
    go(null);
    go("5");
    assertEquals(msg("msg0060"), info());
    // Worked for n = 5: = 5, <= 5, > 4,5 and --: 5 hold, while != 5, < 5 and >= 6 fail. With the
    // or rule firing, that gives five values in rule order.
    assertTrue(text("taEditor").contains("result\r\n   =\r\n   <=\r\n   >\r\n   --:\r\n   or\r\n"), text("taEditor"));
    assertEquals(List.of(msg("msg0057")), Boxes.take());
  }

  // ---- the garden: rule 1 needs rule 2 (chain); IF/AND/THEN/ELSE; boolean, natural, selection, character

  static String garden() throws Exception {
    // Three rules over seven attributes. advice and cover are the initial ones; the rest are
    // asked, except soil dry, which rule 2 concludes.
    String sys = system("Garden", 1);
    uid.put("advice", att(sys, "advice", SEL, 1, "What to do?", "the advice is @value4@", "water", "wait"));
    uid.put("cover", att(sys, "cover", BOOL, 1, "Cover the plants?", "the plants need @value3@ a cover"));
    uid.put("dry", att(sys, "soil dry", BOOL, 0, "Is the soil dry?", "the soil is @value3@ dry"));
    uid.put("rain", att(sys, "rain", BOOL, 0, "Did it rain today?", "it did @value3@ rain"));
    uid.put("temp", att(sys, "temp", NATURAL, 0, "How warm is it?", "the temperature is @value4@"));
    uid.put("season", att(sys, "season", SEL, 0, "Which season?", "it is @value4@", "winter", "summer"));
    uid.put("plant", att(sys, "plant", CHAR, 0, "Which plant?", "the plant is @value4@"));
    // Premises and conclusions on selection attributes take the id of a codomain value from uid;
    // boolean, natural and character ones take plain text.
    rule(sys, 1, 0, "water when dry", new Object[][] {{IF, uid.get("rain"), "=", "false"}, {AND, uid.get("dry"), "=", "true"},
        {THEN, uid.get("advice"), "--:", uid.get("water")}, {ELSE, uid.get("advice"), "--:", uid.get("wait")}});
    rule(sys, 2, 0, "dry when hot", new Object[][] {{IF, uid.get("temp"), ">", "25"}, {THEN, uid.get("dry"), "--:", "true"},
        {ELSE, uid.get("dry"), "--:", "false"}});
    rule(sys, 3, 0, "cover at frost", new Object[][] {{IF, uid.get("season"), "=", uid.get("winter")}, {AND, uid.get("plant"), "--:", "rose"},
        {THEN, uid.get("cover"), "--:", "true"}, {ELSE, uid.get("cover"), "--:", "false"}});
    choose(sys, 1);
    return sys;
  }

  static String system(String name, int type) throws Exception {
    // The assertion shows errMess when putToSink(null) returns false; the unique id is read only
    // after the write.
    DbAccessExpSystem sys = new DbAccessExpSystem(Globals.sysUser, null, "all", null, null);
    sys.setName(name);
    sys.setType(type);
    sys.setResultnumber(1);
    assertTrue(sys.putToSink(null), sys.errMess);
    return sys.getUniqueid();
  }

  static String att(String sys, String name, String codomain, int initial, String question, String adddata, String... values) throws Exception {
    DbAccessExpAttribute att = new DbAccessExpAttribute(Globals.sysUser, null, "all", null, null);
    att.setFieldAsString("name", name);
    att.setCodomain(codomain);
    // Every attribute gets this same value type; the multi-valued case in the operator test sets
    // its own afterwards.
    att.setValuetype("-72c8c14d:13cbf89ea6b:-7ffa");
    // 1 marks an attribute that is listed in the end text of the consultation.
    att.setInitialattribute(initial);
    att.setFieldAsString("question", question);
    att.setFieldAsString("adddata", adddata);
    att.setFieldAsString("description", name + " of today");
    att.setFieldAsString("idexpsystem", sys);
    assertTrue(att.putToSink(null), att.errMess);
    // Each extra value becomes a codomain row of the attribute, and its id is kept in uid under
    // the value's text.
    for (String value : values) {
      DbAccessExpCodomain cod = new DbAccessExpCodomain(Globals.sysUser, null, "all", "idexpattribute", null);
      cod.setText(value);
      cod.setFieldAsString("idexpattribute", att.getUniqueid());
      assertTrue(cod.putToSink(null), cod.errMess);
      uid.put(value, cod.getUniqueid());
    }
    return att.getUniqueid();
  }

  // conditions: {keyword, attribute, operator name, operand}
  static void rule(String sys, long ruleid, double prior, String description, Object[][] conditions) throws Exception {
    DbAccessExpRule rule = new DbAccessExpRule(Globals.sysUser, null, "all", null, null);
    rule.setRuleid(ruleid);
    rule.setEnabled(1);
    rule.setDescription(description);
    rule.setPriorprob(prior);
    rule.setFieldAsString("idexpsystem", sys);
    assertTrue(rule.putToSink(null), rule.errMess);
    // Conditions are numbered from 1 in array order, so the IF condition comes first and the
    // conclusions come last.
    for (int i = 0; i < conditions.length; i++) {
      DbAccessExpCondition con = new DbAccessExpCondition(Globals.sysUser, null, "all", null, null);
      con.setSort(i + 1);
      con.setCondition((String) conditions[i][0]);
      // The operator id is the shared prefix plus the suffix stored for its name in OP.
      con.setOperator("-72c8c14d:13cbf89ea6b:" + OP.get(conditions[i][2]));
      con.setOperand((String) conditions[i][3]);
      con.setFieldAsString("idexpattribute", (String) conditions[i][1]);
      con.setFieldAsString("idexprule", rule.getUniqueid());
      assertTrue(con.putToSink(null), con.errMess);
    }
  }

  /** a new project of the system, chosen in the project list (the calls of ProjectListSite) */
  static void choose(String sys, int type) throws Exception {
    DbAccessProject proj = new DbAccessProject(Globals.sysUser, null, "all", "idexpsystem", null);
    proj.setName("project");
    proj.setProjdate(new java.util.Date());
    proj.setFieldAsString("idexpsystem", sys);
    assertTrue(proj.putToSink(null), proj.errMess);
    // The current project, system and type are set as the project list sets them, before the
    // screen calls below.
    Globals.curr_project_uniqueid = proj.getUniqueid();
    Globals.curr_expsystem_uniqueid_1 = sys;
    Globals.curr_expsystem_type = type;
    // enableButtons and createCurrentData run on the event thread, the way a project choice
    // reaches the screens.
    edt(() -> {
      eads.enableButtons();
      eads.createCurrentData(sys);
      pads.enableButtons();
    });
  }

  /** answers the question shown (combo item or text), then Go */
  static void go(String answer) throws Exception {
    edt(() -> {
      AWCombo cbx = (AWCombo) get(eads, "cbxOperand");
      // A visible combo means a value list and the answer is picked from it; otherwise the answer
      // is typed, so one call covers both cases.
      if (cbx.isVisible()) cbx.setSelectedItem(answer);
      else ((JTextComponent) get(eads, "tfOperand")).setText(answer);
    });
    press(eads, "btnGo");
  }

  /** Rule documentation: rule, known premises, unknown premises, result; the dialog is closed */
  static List<String> ruleHelp() throws Exception {
    // Pressing the button opens the help, which the screen keeps in oHelp. Its two tables are read
    // in order, known premises before unknown ones.
    press(eads, "btnHelpRule");
    List<String> rows = new ArrayList<String>();
    edt(() -> {
      RuleHelp help = (RuleHelp) get(eads, "oHelp");
      rows.add(((JLabel) get(help, "lblRule")).getText());
      for (String table : new String[] {"modRuleData", "modRuleNoData"}) {
        AWTableModel mod = (AWTableModel) get(help, table);
        for (int r = 0; r < mod.getRowCount(); r++) rows.add((String) mod.getValueAt(r, 0));
      }
      rows.add(((JLabel) get(help, "lblResult")).getText());
      help.dispose();
    });
    return rows;
  }

  static List<String> items() throws Exception {
    AWCombo cbx = (AWCombo) get(eads, "cbxOperand");
    List<String> items = new ArrayList<String>();
    for (int i = 0; i < cbx.getItemCount(); i++) items.add((String) cbx.getItemAt(i));
    return items;
  }

  static String text(String field) throws Exception {
    return ((JTextComponent) get(eads, field)).getText();
  }

  static String info() throws Exception {
    return ((JLabel) get(Globals.info_message, "message")).getText();
  }

  /**
   * Reads the first column of the first row, so the query must return a row, as each COUNT here
   * does; the result set is closed afterwards.
   */
  static int count(String sql) throws Exception {
    DatabaseSQLResultSet res = new DatabaseSQLResultSet("expertanddecision", null);
    ResultSet rs = res.getResultSet(sql);
    rs.next();
    int n = rs.getInt(1);
    res.closeResultSet();
    return n;
  }
}

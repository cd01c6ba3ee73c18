package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.database.DatabaseManager;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.list.Context;
import n4e.core.list.List4SysUser;
import n4e.core.system.SystemService;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;

/**
 * The engines as the consultation screen drives them, on small expert systems written through the
 * DbAccess classes into a new database.
 */
public class Tool4ExpertSystemTest {

  private static final String IF = "-72c8c14d:13cbf89ea6b:-7ff7", AND = "-72c8c14d:13cbf89ea6b:-7ff6",
      OR = "-7809eaa8:159267fd635:-7fe7", THEN = "-72c8c14d:13cbf89ea6b:-7ff5", ELSE = "12c5e122:13cf85acfca:-8000";
  private static final String BOOL = "-72c8c14d:13cbf89ea6b:-7fff", NATURAL = "-72c8c14d:13cbf89ea6b:-7ffd",
      CHAR = "574e61e8:13d58824c04:-8000", TUPLE = "637bc401:15a408ce90e:-8000";
  private static final String UNI = "-72c8c14d:13cbf89ea6b:-7ffa", MULTI = "-72c8c14d:13cbf89ea6b:-7ff9";
  private static final Map<String, String> OP = new HashMap<String, String>();

  @TempDir
  static Path dir;
  static List4SysUser user;

  @BeforeAll
  static void openDatabase() throws Exception {
    Files.copy(Paths.get("conf/expertanddecision.sql"), dir.resolve("expertanddecision.sql"));
    Files.writeString(dir.resolve("expertanddecision.database"), "url=jdbc:hsqldb:file:" + dir.resolve("db/ead").toString().replace('\\', '/') + "\n");
    SystemService.setClientPackageName("expertanddecision");
    new DatabaseManager(dir + File.separator, dir + "/log/", dir + "/log/old/", false);
    user = new List4SysUser("expertanddecision", "expertanddecision", "en", null);
    for(String[] op : new String[][] {{"=", "-7ff3"}, {"!=", "-7fed"}, {"<", "-7ff2"}, {"<=", "-7ff1"}, {">", "-7ff0"}, {">=", "-7fef"}, {"--:", "-7fee"}}){
      OP.put(op[0], "-72c8c14d:13cbf89ea6b:" + op[1]);
    }
  }

  @AfterAll
  static void closeDatabase() throws Exception {
    DatabaseManager.releaseAllConnections();
  }

  @Test
  void chainOfRulesReachesGoalAndDisablesRules() throws Exception {
    String sys = system(1);
    String umbrella = att(sys, "umbrella", BOOL, UNI, 1), wet = att(sys, "wet", BOOL, UNI, 0);
    String rain = att(sys, "rain", BOOL, UNI, 0), temp = att(sys, "temp", NATURAL, UNI, 0);
    String r1 = rule(sys, 1, 0, new Object[][] {{IF, wet, "=", "true"}, {THEN, umbrella, "--:", "true"}, {ELSE, umbrella, "--:", "false"}});
    String r2 = rule(sys, 2, 0, new Object[][] {{IF, rain, "=", "true"}, {AND, temp, "<", "20"}, {THEN, wet, "--:", "true"}});

    Tool4ExpertSystemDeterministic ex = new Tool4ExpertSystemDeterministic(user, "core", true);
    List<String> asked = consult(ex, sys, Map.of(rain, "true", temp, "5"));
    assertEquals(List.of(rain, temp), asked);
    assertEquals("true", ex.getContextListFirstValue(umbrella));
    assertEquals(1L, ex.getContextListFirstRule(umbrella));
    assertEquals(2L, ex.getContextListFirstRule(wet));
    assertEquals(-1L, ex.getContextListFirstRule(rain));
    assertTrue(ex.getGoalStack().isEmpty());
    assertEquals(r1, ex.getCurrRule());
    // evaluated rules are disabled until reset enables them
    assertEquals(0, count("SELECT COUNT(*) FROM ExpRule WHERE enabled=1 AND uniqueid IN ('" + r1 + "','" + r2 + "')"));
  }

  @Test
  void elseIsTakenWhenIfFails() throws Exception {
    String sys = system(1);
    String umbrella = att(sys, "umbrella", BOOL, UNI, 1), rain = att(sys, "rain", BOOL, UNI, 0), temp = att(sys, "temp", NATURAL, UNI, 0);
    rule(sys, 1, 0, new Object[][] {{IF, rain, "=", "true"}, {AND, temp, "<", "20"}, {THEN, umbrella, "--:", "true"}, {ELSE, umbrella, "--:", "false"}});

    Tool4ExpertSystemDeterministic ex = new Tool4ExpertSystemDeterministic(user, "core", false);
    // the AND after a failed IF is not asked
    assertEquals(List.of(rain), consult(ex, sys, Map.of(rain, "false")));
    assertEquals("false", ex.getContextListFirstValue(umbrella));
  }

  @Test
  void everyOperatorIsMatchedByName() throws Exception {
    String sys = system(1);
    String result = att(sys, "result", CHAR, MULTI, 1), n = att(sys, "n", NATURAL, UNI, 0);
    String[][] premises = {{"=", "5"}, {"!=", "5"}, {"<", "5"}, {"<=", "5"}, {">", "4,5"}, {">=", "6"}, {"--:", "5"}};
    for(int i = 0; i < premises.length; i++){
      rule(sys, i + 1, 0, new Object[][] {{IF, n, premises[i][0], premises[i][1]}, {THEN, result, "--:", premises[i][0]}});
    }
    rule(sys, 8, 0, new Object[][] {{IF, n, "=", "1"}, {OR, n, ">=", "5"}, {AND, n, "!=", "7"}, {THEN, result, "--:", "or"}});

    Tool4ExpertSystemDeterministic ex = new Tool4ExpertSystemDeterministic(user, "core", false);
    assertEquals(List.of(n), consult(ex, sys, Map.of(n, "5")));
    HashSet<String> values = new HashSet<String>();
    for(Context con : ex.getContextListValue(result)){
      values.add(con.value);
    }
    assertEquals(Set.of("=", "<=", ">", "--:", "or"), values);
  }

  @Test
  void stochasticRanksHypothesesAfterAnswers() throws Exception {
    String sys = system(2);
    String fever = att(sys, "fever", TUPLE, UNI, 0), cough = att(sys, "cough", TUPLE, UNI, 0), rash = att(sys, "rash", TUPLE, UNI, 0);
    rule(sys, 1, 0.3, new Object[][] {{IF, fever, "=", "(0,9;0,1)"}, {AND, cough, "=", "(0,8;0,3)"}});
    rule(sys, 2, 0.2, new Object[][] {{IF, fever, "=", "(0,7;0,2)"}, {AND, rash, "!=", "(0,05;0,95)"}});

    Tool4ExpertStochastic st = new Tool4ExpertStochastic(user, sys, 1, "core");
    Map<String, Double> answers = Map.of(fever, 5.0, rash, -5.0);
    List<String> asked = new ArrayList<String>();
    boolean end = false;
    while(!end && st.findMaxSymptom()){
      assertTrue(st.getQuestion().endsWith("[msg0088]"));
      asked.add(st.getAttributeUid());
      st.updateProbabilities(answers.get(st.getAttributeUid()));
      end = st.searchForBest();
    }
    // fever tells most on both, then rash; the flu cannot fall below measles any more
    assertEquals(List.of(fever, rash), asked);
    assertEquals(2, st.getCountQuestion());
    assertEquals("[msg0089] (1) rule 1\r\n[msg0091] 79.4 %\r\n", st.getQuestion());
    assertEquals("-5", st.getContextListFirstValue(rash));
  }

  // the answers as goDeterministic gives them; returns the attributes asked
  private static List<String> consult(Tool4ExpertSystemDeterministic ex, String sys, Map<String, String> answers) throws Exception {
    List<String> asked = new ArrayList<String>();
    ex.reset();
    ex.putInitialAttributesOnGoal(sys);
    ArrayList result = ex.ruleInterpreter();
    while(((Integer)result.get(0)).intValue() == 1){
      asked.add((String)result.get(1));
      ex.putContextList((String)result.get(1), answers.get(result.get(1)), -1L);
      result = ex.ruleInterpreter();
    }
    assertEquals(3, ((Integer)result.get(0)).intValue());
    return asked;
  }

  private static String system(int type) throws Exception {
    DbAccessExpSystem sys = new DbAccessExpSystem(user, null, "all", null, null);
    sys.setName("test");
    sys.setType(type);
    sys.setResultnumber(1);
    assertTrue(sys.putToSink(null), sys.errMess);
    return sys.getUniqueid();
  }

  private static String att(String sys, String name, String codomain, String valuetype, int initial) throws Exception {
    DbAccessExpAttribute att = new DbAccessExpAttribute(user, null, "all", null, null);
    att.setFieldAsString("name", name);
    att.setCodomain(codomain);
    att.setValuetype(valuetype);
    att.setInitialattribute(initial);
    att.setFieldAsString("question", name + "?");
    att.setFieldAsString("idexpsystem", sys);
    assertTrue(att.putToSink(null), att.errMess);
    return att.getUniqueid();
  }

  // conditions: {keyword, attribute, operator name, operand}
  private static String rule(String sys, long ruleid, double prior, Object[][] conditions) throws Exception {
    DbAccessExpRule rule = new DbAccessExpRule(user, null, "all", null, null);
    rule.setRuleid(ruleid);
    rule.setEnabled(1);
    rule.setDescription("rule " + ruleid);
    rule.setPriorprob(prior);
    rule.setFieldAsString("idexpsystem", sys);
    assertTrue(rule.putToSink(null), rule.errMess);
    for(int i = 0; i < conditions.length; i++){
      DbAccessExpCondition con = new DbAccessExpCondition(user, null, "all", null, null);
      con.setSort(i + 1);
      con.setCondition((String)conditions[i][0]);
      con.setOperator(OP.get(conditions[i][2]));
      con.setOperand((String)conditions[i][3]);
      con.setFieldAsString("idexpattribute", (String)conditions[i][1]);
      con.setFieldAsString("idexprule", rule.getUniqueid());
      assertTrue(con.putToSink(null), con.errMess);
    }
    return rule.getUniqueid();
  }

  private static int count(String sql) throws Exception {
    DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet("expertanddecision", null);
    ResultSet rs = dbRes.getResultSet(sql);
    rs.next();
    int count = rs.getInt(1);
    dbRes.closeResultSet();
    return count;
  }
}

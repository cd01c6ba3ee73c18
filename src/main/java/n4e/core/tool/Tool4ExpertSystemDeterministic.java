package n4e.core.tool;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import n4e.core.database.DatabaseConnection;
import n4e.core.database.DatabaseConnectionSet;
import n4e.core.database.DatabaseManager;
import n4e.core.list.Context;
import n4e.core.list.List4SysUser;

/**
 * Deterministic expert system: backward chaining over the enabled rules of an expert system in the
 * order of their rule numbers. The initial attributes are the goals; a goal is derived by the rules
 * that conclude it (THEN, ELSE) or, when no rule concludes it, asked from the user.
 * The premises (IF, AND, OR) are read from left to right.
 *
 */
public class Tool4ExpertSystemDeterministic extends Tool4ExpertSystem {

  // condition keywords (keyset -72c8c14d:13cbf89ea6b:-7ff8)
  private final static String THEN = "-72c8c14d:13cbf89ea6b:-7ff5";
  private final static String ELSE = "12c5e122:13cf85acfca:-8000";
  private final static String OR = "-7809eaa8:159267fd635:-7fe7";
  // valuetype multivalue
  private final static String MULTIVALUE = "-72c8c14d:13cbf89ea6b:-7ff9";
  // operators (keyset -72c8c14d:13cbf89ea6b:-7ff4) by name
  private final static String SET = "--:";

  private boolean disable_rules;
  private ArrayList<String> goal_stack = new ArrayList<String>();
  // rule uniqueid -> conditions {rule uniqueid, ruleid, condition, operator name, operand, attribute}, open rules only
  private LinkedHashMap<String, ArrayList<String[]>> rules = new LinkedHashMap<String, ArrayList<String[]>>();
  // attributes a rule concludes
  private HashSet<String> derivable = new HashSet<String>();
  private HashSet<String> multivalue = new HashSet<String>();
  // attributes already worked on (asked or taken from the goal stack)
  private HashSet<String> solved = new HashSet<String>();
  // the initial attributes lie at the bottom of the goal stack, the top one of them is worked on
  private int initial_count;
  private String curr_rule;

  /**
   * Constructor (no database access).
   *
   * @param sysUser user
   * @param pkg package of the caller's parent (the engine reads with plain SQL)
   * @param disable_rules true: every evaluated rule is set disabled (ExpRule.enabled=0) in the database;
   *                      Tool4Database.enableAllRules enables them again on reset
   */
  public Tool4ExpertSystemDeterministic(List4SysUser sysUser, String pkg, boolean disable_rules) {
    super(sysUser);
    this.disable_rules = disable_rules;
  }

  /**
   * Clears goal stack, context list and rules.
   */
  public void reset() {
    goal_stack.clear();
    context_list.clear();
    rules.clear();
    derivable.clear();
    multivalue.clear();
    solved.clear();
    initial_count = 0;
    curr_rule = null;
  }

  /**
   * Reads the enabled rules of the expert system and puts its initial attributes on the goal stack
   * (the first by name on top).
   */
  public void putInitialAttributesOnGoal(String expsys_uid) throws Exception {
    // The rows come sorted by rule number and then by condition sort, so each rule's list keeps
    // its premises left to right and the LinkedHashMap keeps the rules in rule number order;
    // nextRule and evaluate rely on both.
    ArrayList<String[]> rows = readRows("SELECT r.uniqueid,r.ruleid,c.condition,k.name,c.operand,c.idexpattribute"
        + " FROM ExpRule r JOIN ExpCondition c ON c.idexprule=r.uniqueid JOIN KeyWord k ON k.uniqueid=c.operator"
        + " WHERE r.enabled=1 AND " + whereSystem("r", expsys_uid) + " ORDER BY r.ruleid,c.sort", 6);
    for(String[] row : rows){
      // Operands are stored in the SQL-escaped form, and decoding them here lets test and
      // putContextList work with the plain text. A null operand becomes the empty string.
      row[4] = row[4] == null ? "" : t4s.replaceSQLWithChars(row[4]);
      if(!rules.containsKey(row[0])){
        rules.put(row[0], new ArrayList<String[]>());
      }
      rules.get(row[0]).add(row);
      // Every attribute concluded by THEN or ELSE counts as derivable, so it is never asked from
      // the user, not even after all its rules have been evaluated.
      if(row[2].equals(THEN) || row[2].equals(ELSE)){
        derivable.add(row[5]);
      }
    }
    // The names are read in descending order and appended, so the first name by ascending order
    // ends up last, which is the top of the stack.
    rows = readRows("SELECT a.uniqueid,a.valuetype,a.initialattribute FROM ExpAttribute a WHERE "
        + whereSystem("a", expsys_uid) + " ORDER BY a.name DESC", 3);
    for(String[] row : rows){
      if(MULTIVALUE.equals(row[1])){
        multivalue.add(row[0]);
      }
      if("1".equals(row[2])){
        goal_stack.add(row[0]);
      }
    }
    // Every entry below index initial_count is an initial goal, and everything above it is a sub
    // goal pushed while deriving.
    initial_count = goal_stack.size();
  }

  /**
   * Puts the values of a multivalue attribute, separated by ';', into the context list.
   */
  public void putListContextList(String att_uid, String values, long rule) {
    // Blank entries are skipped, so "a;;b; " gives the two values a and b.
    for(String value : values.split(";")){
      if(value.trim().length() > 0){
        putContextList(att_uid, value.trim(), rule);
      }
    }
  }

  /**
   * Works on the goal stack until a value must be asked or no goal is left.
   *
   * @return [Integer 1, attribute uniqueid]: ask the user for the attribute; [Integer 3]: done
   */
  public ArrayList<Object> ruleInterpreter() throws Exception {
    ArrayList<Object> result = new ArrayList<Object>();
    while(goal_stack.size() > 0){
      String goal = goal_stack.get(goal_stack.size() - 1);
      String rule = nextRule(goal);
      // A known single-value goal is finished at once. A multivalue goal stays while rules
      // concluding it remain, because each of them may add another value.
      if(context_list.containsKey(goal) && (rule == null || !multivalue.contains(goal))){
        popGoal();
      } else if(rule != null){
        curr_rule = rule;
        String att = evaluate(rule);
        // The unknown premise attribute is worked on first. The same rule is evaluated again from
        // its first premise once that attribute has been popped.
        if(att != null){
          goal_stack.add(att);
        }
      } else if(!derivable.contains(goal) && !solved.contains(goal)){
        solved.add(goal);
        result.add(Integer.valueOf(1));
        result.add(goal);
        return result;
      } else {
        // The goal is derivable but has no open rule left, or it was already asked, so it stays as
        // it is.
        popGoal();
      }
    }
    result.add(Integer.valueOf(3));
    return result;
  }

  public String getCurrRule() {
    return curr_rule;
  }

  /**
   * Returns the goal stack (attribute uniqueids, top = last).
   */
  public ArrayList<String> getGoalStack() {
    return goal_stack;
  }

  private void popGoal() {
    // Popping an initial goal moves the boundary down, so the next initial goal below becomes the
    // one worked on.
    if(goal_stack.size() <= initial_count){
      initial_count--;
    }
    solved.add(goal_stack.remove(goal_stack.size() - 1));
  }

  /**
   * First open rule that concludes the attribute, null if none.
   */
  private String nextRule(String att) {
    // Evaluated rules are removed from the map, so each rule is chosen at most once, and always in
    // rule number order.
    for(ArrayList<String[]> conds : rules.values()){
      for(String[] con : conds){
        if(con[5].equals(att) && (con[2].equals(THEN) || con[2].equals(ELSE))){
          return con[0];
        }
      }
    }
    return null;
  }

  /**
   * Evaluates the premises of a rule and sets the conclusions of THEN (premises hold) or ELSE.
   *
   * @return the attribute of a premise still to be derived, null if the rule has been evaluated
   */
  private String evaluate(String rule_uid) throws Exception {
    ArrayList<String[]> conds = rules.get(rule_uid);
    boolean ok = true;
    for(String[] con : conds){
      if(con[2].equals(THEN) || con[2].equals(ELSE)){
        continue;
      }
      boolean or = con[2].equals(OR);
      // the value so far decides: AND after false, OR after true
      if(or == ok){
        continue;
      }
      // derive it unless known, done or in the chain of goals worked on
      if(!context_list.containsKey(con[5]) && !solved.contains(con[5]) && goal_stack.lastIndexOf(con[5]) < initial_count - 1){
        return con[5];
      }
      ok = test(con[5], con[3], con[4]);
    }
    String conclusion = ok ? THEN : ELSE;
    // The rule number of the first condition row is stored with every value this rule sets.
    long ruleid = Long.parseLong(conds.get(0)[1]);
    for(String[] con : conds){
      // Only conclusions with the set operator or '=' put a value; conclusions with any other
      // operator set nothing.
      if(con[2].equals(conclusion) && (con[3].equals(SET) || con[3].equals("="))){
        putContextList(con[5], con[4], ruleid);
      }
    }
    // The rule is removed before the database update, so it is not evaluated again in this session
    // even if the update throws.
    rules.remove(rule_uid);
    if(disable_rules){
      DatabaseConnectionSet set = DatabaseManager.getDatabaseConnectionSet(sysUser.getClientDbsystemforeclient());
      DatabaseConnection conn = set.conn();
      PreparedStatement ps = conn.prepareStatement("UPDATE ExpRule SET enabled=0 WHERE uniqueid=" + literal(rule_uid));
      ps.executeUpdate();
      ps.close();
      set.connClose(conn);
    }
    return null;
  }

  /**
   * Compares the known values of an attribute with the operand: '!=' holds when no value equals it,
   * the other operators when one value fulfils them ('--:' as '=').
   */
  private boolean test(String att, String operator, String operand) {
    ArrayList<Context> values = context_list.get(att);
    if(values == null){
      // An attribute with no value fails every premise, '!=' included.
      return false;
    }
    boolean not = operator.equals("!=");
    for(Context con : values){
      int cmp = compare(con.value, operand);
      boolean hit;
      if(operator.equals("<")){
        hit = cmp < 0;
      } else if(operator.equals("<=")){
        hit = cmp <= 0;
      } else if(operator.equals(">")){
        hit = cmp > 0;
      } else if(operator.equals(">=")){
        hit = cmp >= 0;
      } else {
        // Any operator not named above, the set operator included, compares for equality.
        hit = cmp == 0;
      }
      if(hit){
        return !not;
      }
    }
    return not;
  }

  /**
   * Compares as numbers (decimal point or comma) when both are numbers, else as text.
   */
  private static int compare(String value, String operand) {
    try {
      // When both sides are numbers they compare by value, so "10" is greater than "9" and "1,5"
      // equals "1.5". Otherwise both compare as trimmed text, ignoring case.
      return Double.compare(Double.parseDouble(value.trim().replace(',', '.')), Double.parseDouble(operand.trim().replace(',', '.')));
    } catch(NumberFormatException ex) {
      return value.trim().compareToIgnoreCase(operand.trim());
    }
  }
}

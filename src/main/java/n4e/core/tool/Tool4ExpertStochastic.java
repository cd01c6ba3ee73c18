package n4e.core.tool;

import java.util.ArrayList;
import java.util.Hashtable;

import n4e.core.list.List4SysUser;
import n4e.expertanddecision.list.DiseaseElement;
import n4e.expertanddecision.list.RuleProbability;
import n4e.expertanddecision.list.SymptomElement;

/**
 * Stochastic expert system (Bayes): every enabled rule is a hypothesis with its prior probability,
 * its conditions on attributes of codomain tuple are the symptoms with the operand (p;q) =
 * P(symptom | hypothesis); P(symptom | not hypothesis) (operator '!=': of the missing symptom).
 * The answers lie between -5 (certainly not) and +5 (certainly); the probability moves that part of
 * the way from its value to the value after Bayes' rule.
 * The question text holds the tokens [msg0087] .. [msg0091] for the messages of the caller.
 *
 */
public class Tool4ExpertStochastic extends Tool4ExpertSystem {

  // codomain tuple
  private final static String TUPLE = "637bc401:15a408ce90e:-8000";

  private ArrayList<DiseaseElement> hypotheses = new ArrayList<DiseaseElement>();
  private double[] probability;
  private ArrayList<SymptomElement> symptoms = new ArrayList<SymptomElement>();
  private ArrayList<String> symptom_uid = new ArrayList<String>();
  private int result_number;
  private int curr_symptom = -1;
  private int count_question;
  private String question = "";

  /**
   * Constructor: reads hypotheses and symptoms of the expert system.
   *
   * @param sysUser user
   * @param expsys_uid uniqueid of the expert system
   * @param result_number number of hypotheses of the result
   * @param pkg package of the caller's parent (the engine reads with plain SQL)
   */
  public Tool4ExpertStochastic(List4SysUser sysUser, String expsys_uid, int result_number, String pkg) throws Exception {
    super(sysUser);
    // A result number of 0 or less still reports one hypothesis.
    this.result_number = Math.max(1, result_number);
    Hashtable<String, DiseaseElement> rules = new Hashtable<String, DiseaseElement>();
    ArrayList<String[]> rows = readRows("SELECT r.uniqueid,r.ruleid,r.description,r.priorprob FROM ExpRule r WHERE r.enabled=1 AND "
        + whereSystem("r", expsys_uid) + " ORDER BY r.ruleid", 4);
    // probability[i] belongs to hypotheses.get(i); both are in ruleid order.
    probability = new double[rows.size()];
    for(String[] row : rows){
      // The prior must be a number. A NULL priorprob throws when parsed.
      DiseaseElement hyp = new DiseaseElement(row[2] == null ? "" : t4s.replaceSQLWithChars(row[2]), row[1], Double.parseDouble(row[3]));
      probability[hypotheses.size()] = hyp.getPrior();
      hypotheses.add(hyp);
      // Rules are kept by uniqueid so their conditions can be attached below.
      rules.put(row[0], hyp);
    }
    rows = readRows("SELECT c.idexprule,a.uniqueid,k.name,c.operand,a.name,a.question"
        + " FROM ExpCondition c JOIN ExpAttribute a ON a.uniqueid=c.idexpattribute JOIN KeyWord k ON k.uniqueid=c.operator"
        + " WHERE a.codomain=" + literal(TUPLE) + " AND " + whereSystem("a", expsys_uid) + " ORDER BY a.name,c.sort", 6);
    for(String[] row : rows){
      DiseaseElement hyp = rules.get(row[0]);
      // Conditions whose rule is not among the enabled rules read above are skipped.
      if(hyp == null){
        continue;
      }
      // There is one symptom per attribute, shared by all hypotheses. Its number is its index in
      // symptoms and in symptom_uid, so both lists must grow together.
      int ndx = symptom_uid.indexOf(row[1]);
      if(ndx < 0){
        ndx = symptoms.size();
        String text = row[5] == null ? "" : t4s.replaceSQLWithChars(row[5]);
        symptoms.add(new SymptomElement(ndx, row[4], row[4], text, text, true));
        symptom_uid.add(row[1]);
      }
      // "(p;q)", decimal point or comma
      String[] tuple = t4s.replaceSQLWithChars(row[3]).replace("(", "").replace(")", "").replace(',', '.').split(";");
      double right = Double.parseDouble(tuple[0].trim());
      double wrong = Double.parseDouble(tuple[1].trim());
      // The operator "!=" takes the complements, so (0.8;0.1) becomes 0.2 and 0.9.
      if(row[2].equals("!=")){
        right = 1 - right;
        wrong = 1 - wrong;
      }
      hyp.getProbabilityList().add(new RuleProbability(ndx, right, wrong));
    }
  }

  /**
   * Chooses the unasked symptom that moves the probabilities most between yes and no.
   *
   * @return false if no symptom is left
   */
  public boolean findMaxSymptom() {
    // After a failed search, no symptom is current.
    curr_symptom = -1;
    double max = -1;
    for(SymptomElement sym : symptoms){
      if(!sym.getActive()){
        continue;
      }
      double value = 0;
      for(int i = 0; i < hypotheses.size(); i++){
        for(RuleProbability rp : hypotheses.get(i).getProbabilityList()){
          if(rp.getAttribute() == sym.getNumber()){
            // The score sums, over all hypotheses, the gap between a full yes (+5) and a full no
            // (-5).
            value += Math.abs(update(probability[i], rp, 5) - update(probability[i], rp, -5));
          }
        }
      }
      // Strict > keeps the earliest symptom on ties, in order of attribute name.
      if(value > max){
        max = value;
        curr_symptom = sym.getNumber();
      }
    }
    if(curr_symptom < 0){
      question = "[msg0087]";
      return false;
    }
    // The engine always uses the English question text.
    question = symptoms.get(curr_symptom).getQuestion_en() + "\r\n[msg0088]";
    return true;
  }

  /**
   * Takes the answer (-5 .. +5) to the current symptom.
   */
  public void updateProbabilities(double answer) {
    // This needs a current symptom, so findMaxSymptom must have returned true.
    symptoms.get(curr_symptom).setActive(false);
    count_question++;
    // The answer is stored rounded, with rule -1 for the user. An equal value already known is not
    // added again.
    putContextList(symptom_uid.get(curr_symptom), Long.toString(Math.round(answer)), -1L);
    for(int i = 0; i < hypotheses.size(); i++){
      for(RuleProbability rp : hypotheses.get(i).getProbabilityList()){
        if(rp.getAttribute() == curr_symptom){
          probability[i] = update(probability[i], rp, answer);
        }
      }
    }
  }

  /**
   * Ends when no symptom is left or when the result number of most probable hypotheses can no longer
   * fall below any other, whatever the remaining answers; then the question holds the result.
   *
   * @return true at the end
   */
  public boolean searchForBest() {
    int len = hypotheses.size();
    ArrayList<Integer> order = new ArrayList<Integer>();
    for(int i = 0; i < len; i++){
      int pos = 0;
      // Insertion in descending order. Using >= keeps equal probabilities in ruleid order.
      while(pos < order.size() && probability[order.get(pos)] >= probability[i]){
        pos++;
      }
      order.add(pos, i);
    }
    int count = Math.min(result_number, len);
    boolean end = true;
    for(int a = 0; a < count; a++){
      for(int b = count; b < len; b++){
        // The search ends only if each of the top hypotheses, at its lowest reachable value, still
        // reaches the highest reachable value of every other one.
        if(bound(order.get(a), false) < bound(order.get(b), true)){
          end = false;
        }
      }
    }
    if(end){
      question = "";
      for(int a = 0; a < count; a++){
        DiseaseElement hyp = hypotheses.get(order.get(a));
        question += (a == 0 ? "[msg0089] " : "[msg0090] ") + "(" + hyp.getSciName() + ") " + hyp.getName() + "\r\n";
        // One decimal of percent: 0.12345 gives 12.3 %.
        question += "[msg0091] " + Math.round(probability[order.get(a)] * 1000) / 10.0 + " %\r\n";
      }
    }
    return end;
  }

  public String getQuestion() {
    return question;
  }

  /**
   * Returns the uniqueid of the attribute of the current symptom.
   */
  public String getAttributeUid() {
    // Valid only after findMaxSymptom returned true.
    return symptom_uid.get(curr_symptom);
  }

  public int getCountQuestion() {
    return count_question;
  }

  /**
   * Highest (max) or lowest probability the hypothesis can still reach with the unasked symptoms.
   */
  private double bound(int ndx, boolean max) {
    double p = probability[ndx];
    for(RuleProbability rp : hypotheses.get(ndx).getProbabilityList()){
      // Each unasked symptom is applied in turn at full strength, keeping the larger or the
      // smaller of yes and no.
      if(symptoms.get(rp.getAttribute()).getActive()){
        double yes = update(p, rp, 5);
        double no = update(p, rp, -5);
        p = max ? Math.max(yes, no) : Math.min(yes, no);
      }
    }
    return p;
  }

  private static double update(double p, RuleProbability rp, double answer) {
    // A positive answer uses (p;q), anything else uses their complements. An answer of 0 leaves p
    // unchanged, because the step below is then 0.
    double right = answer > 0 ? rp.getYesRight() : 1 - rp.getYesRight();
    double wrong = answer > 0 ? rp.getYesWrong() : 1 - rp.getYesWrong();
    double den = right * p + wrong * (1 - p);
    // When the denominator is 0, p is kept instead of dividing by zero.
    double post = den > 0 ? right * p / den : p;
    // With p=0.5 and (0.8;0.1), answer 5 gives 0.4/0.45 ≈ 0.889. Answer 2.5 moves only half way,
    // to ≈ 0.694.
    return p + (post - p) * Math.abs(answer) / 5;
  }
}

package n4e.core.list;

/**
 * One known value of an attribute in the context list of an expert system.
 *
 */
public class Context {

  /**
   * value (text, number, true/false or the uniqueid of an ExpCodomain entry)
   */
  public String value;
  /**
   * number of the rule that set the value, -1 = entered by the user
   */
  public long rule;

  /**
   * Constructor.
   *
   * @param value value
   * @param rule number of the rule, -1 = user
   */
  public Context(String value, long rule) {
    // rule -1 marks a value entered by the user; any other number is the rule that set it.
    this.value = value;
    this.rule = rule;
  }
}

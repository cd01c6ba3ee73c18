package n4e.expertanddecision.list;

/**
 * This holds an entry.
 * 
 */
public class RuleProbability {

  /**
   * attribute
   */
  private int attribute;
  /**
   * RIGHT
   */
  private double yes_right;
  /**
   * WRONG
   */
  private double yes_wrong;

  /**
   * Constructor.
   * 
   * @param attribute attribute
   * @param yes_right RIGHT
   * @param yes_wrong WRONG
   */
  public RuleProbability(int attribute, double yes_right, double yes_wrong ) {
    // Values are stored as given, with no range check, and there are no setters, so an entry
    // cannot change after construction.
    this.attribute = attribute;
    this.yes_right = yes_right;
    this.yes_wrong = yes_wrong;
  }

  /**
   * Return attribute.
   * 
   * @return attribute
   */
  public int getAttribute() {
    return attribute;
  }
  
  /**
   * Return RIGHT
   * 
   * @return RIGHT
   */
  public double getYesRight() {
    return yes_right;
  }
  
  /**
   * Return WRONG
   * 
   * @return WRONG
   */
  public double getYesWrong() {
    return yes_wrong;
  }
  
}

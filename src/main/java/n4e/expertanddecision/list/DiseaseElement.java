package n4e.expertanddecision.list;

import java.util.ArrayList;

/**
 * This holds an entry.
 * 
 */
public class DiseaseElement {

  /**
   * name
   */
  private String name;
  /**
   * sciname
   */
  private String sciname;
  /**
   * prior probability
   */
  private double prior;
  /**
   * probability list
   */
  private ArrayList<RuleProbability> rp_list;
  
  /**
   * Constructor.
   * 
   * @param name name
   * @param sciname scientific name
   * @param prior prior probability
   */
  public DiseaseElement(String name, String sciname, double prior) {
    this.name = name;
    this.sciname = sciname;
    this.prior = prior;
    // Starts empty, never null, so callers can iterate it before any rule is added.
    rp_list = new ArrayList<RuleProbability>();
  }

  /**
   * Return name.
   * 
   * @return name
   */
  public String getName() {
    return name;
  }
  
  /**
   * Return scientific name.
   * 
   * @return scientific name
   */
  public String getSciName() {
    return sciname;
  }

  /**
   * Return prior probability.
   * 
   * @return prior probability
   */
  public double getPrior() {
    return prior;
  }
  
  public ArrayList<RuleProbability> getProbabilityList() {
    // Returns the live list, not a copy; entries can only be added through it.
    return rp_list;
  }
}

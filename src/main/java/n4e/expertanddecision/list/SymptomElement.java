package n4e.expertanddecision.list;

/**
 * This holds an entry.
 * 
 */
public class SymptomElement {

  /**
   * unique number
   */
  private int number;
  /**
   * German symptom name
   */
  private String name_de;
  /**
   * English symptom name
   */
  private String name_en;
  /**
   * German symptom question
   */
  private String question_de;
  /**
   * English symptom question
   */
  private String question_en;
  /**
   * active symptom ... for current disease
   */
  private boolean active;

  /**
   * Constructor.
   * 
   * @param number uid
   * @param name_de German symptom name
   * @param name_en English symptom name
   * @param question_de German symptom question
   * @param question_en English symptom question
   * @param active active symptom
   */
  public SymptomElement(int number, 
 String name_de, String name_en, String question_de, 
       String question_en, boolean active) {
    // Fields are stored as given; nothing here checks that number is unique or that the strings
    // are non-null.
    this.number = number;
    this.name_de = name_de;
    this.name_en = name_en;
    this.question_de = question_de;
    this.question_en = question_en;
    this.active = active;
  }

  /**
   * Return unique number.
   * 
   * @return unique number
   */
  public int getNumber() {
    return number;
  }

  /**
   * Return German symptom name.
   * 
   * @return German symptom name
   */
  public String getName_de() {
    return name_de;
  }

  /**
   * Return English symptom name.
   * 
   * @return English symptom name
   */
  public String getName_en() {
    return name_en;
  }
  
  /**
   * Return German symptom question.
   * 
   * @return German symptom question
   */
  public String getQuestion_de() {
    return question_de;
  }
  
  /**
   * Return English symptom question.
   * 
   * @return English symptom question
   */
  public String getQuestion_en() {
    return question_en;
  }

  /**
   * Returns, if symptom is a "positive" symptom for a disease.
   * 
   * @return active
   */
  public boolean getActive() {
    // Reflects the last setActive call, or the constructor value if none was made.
    return active;
  }

  /**
   * Set value as a "positive" symptom for a disease.
   * 
   * @param input value to set
   */
  public void setActive(boolean input) {
    // Active is the only field that can change after construction, and every holder of this same
    // instance sees the new value.
    active = input;
  }

}

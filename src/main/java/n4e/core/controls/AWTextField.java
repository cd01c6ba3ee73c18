package n4e.core.controls;

import javax.swing.JTextField;

/**
 * Text field of the programs.
 */
public class AWTextField extends JTextField {

  public AWTextField() {
    // Kept as a type of its own so the programs use a single text field class.
    super();
  }

}

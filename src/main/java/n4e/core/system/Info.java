/*
 * Shows an about box with fixed positions. The data list gives the program name at index 0, used
 * for both the title and the big label, the description at 1 and the list of credit lines at 2.
 * The close button disposes the dialog, and the window listener then enables the info item of the
 * main window again.
 */
package n4e.core.system;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * About box: program name, description and the credit lines.
 */
public class Info extends JDialog implements ActionListener {

  private JTextArea taCredits;
  private JButton btnClose;

  /**
   * Builds the dialog (the program shows it); closing it enables the info item again.
   *
   * @param owner   main window
   * @param data    [program name, description, ArrayList of credit lines]
   */
  public Info(final MainDialog owner, ArrayList data) {
    super(owner, GlobalsDialog.message.getMessage("msg0024") + " - " + data.get(0), false);
    // Without a layout manager the setBounds values below are the positions, and the size of 450
    // by 405 has to leave room for them.
    setLayout(null);

    JLabel label = new JLabel((String) data.get(0));
    label.setFont(GlobalsDialog.fontStandardBig.deriveFont(Font.BOLD, 18f));
    label.setBounds(20, 15, 400, 26);
    add(label);
    label = new JLabel((String) data.get(1));
    label.setFont(GlobalsDialog.fontStandard12);
    label.setBounds(20, 45, 400, 20);
    add(label);

    taCredits = new JTextArea();
    taCredits.setFont(new Font("Monospaced", Font.PLAIN, 12));
    taCredits.setEditable(false);
    ArrayList credits = (ArrayList) data.get(2);
    for (int i = 0; i < credits.size(); i++) {
      // Each credit line is turned into text by the concatenation and ends with a line break.
      taCredits.append(credits.get(i) + "\n");
    }
    // Moves the caret back to the start after the appends, so the scroll pane shows the first
    // line.
    taCredits.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(taCredits);
    scroll.setBounds(20, 75, 400, 250);
    add(scroll);

    btnClose = new JButton(GlobalsDialog.message.getMessage("msg0031"));
    btnClose.setBounds(310, 335, 110, 23);
    btnClose.addActionListener(this);
    add(btnClose);

    setSize(450, 405);
    setLocationRelativeTo(owner);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // DISPOSE_ON_CLOSE makes both the close button and closing the window end in windowClosed.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        owner.miInfoItem.setEnabled(true);
      }
    });
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}

package n4e.core.system;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the help text of the program (HTML).
 */
public class Help extends JDialog implements ActionListener {

  private JEditorPane epText;
  private JButton btnClose;

  /**
   * Builds the dialog (the program shows it); closing it enables the help item again.
   *
   * @param owner       main window
   * @param help_text   the help as HTML
   */
  public Help(final MainDialog owner, String help_text) {
    // Non-modal, so the program stays usable while the help is open.
    super(owner, GlobalsDialog.message.getMessage("msg0008") + " - " + GlobalsDialog.program_name, false);
    // help_text is parsed and rendered as HTML by the Swing HTML kit.
    epText = new JEditorPane("text/html", help_text);
    epText.setEditable(false);
    // Caret at the start, so the view opens at the top.
    epText.setCaretPosition(0);
    add(new JScrollPane(epText), BorderLayout.CENTER);

    JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnClose = new JButton(GlobalsDialog.message.getMessage("msg0031"));
    btnClose.addActionListener(this);
    pnlButtons.add(btnClose);
    add(pnlButtons, BorderLayout.SOUTH);

    setSize(700, 550);
    setLocationRelativeTo(owner);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // windowClosed runs after dispose(), so both the Close button and the window's close box reach
    // it.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        owner.miHelpItem.setEnabled(true);
      }
    });
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}

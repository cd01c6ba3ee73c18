package n4e.core.system;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the licence of the program: the notice of the GNU General Public License.
 */
public class GNULicense extends JDialog implements ActionListener {

  /** the notice of the GNU General Public License, version 3 or later */
  private static final String NOTICE =
      "This program is free software: you can redistribute it and/or modify\n"
      + "it under the terms of the GNU General Public License as published by\n"
      + "the Free Software Foundation, either version 3 of the License, or\n"
      + "(at your option) any later version.\n\n"
      + "This program is distributed in the hope that it will be useful,\n"
      + "but WITHOUT ANY WARRANTY; without even the implied warranty of\n"
      + "MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the\n"
      + "GNU General Public License for more details.\n\n"
      + "You should have received a copy of the GNU General Public License\n"
      + "along with this program.  If not, see <https://www.gnu.org/licenses/>.\n";

  private JTextArea taText;
  private JButton btnClose;

  /**
   * Builds the dialog; the program shows it.
   *
   * @param owner          main window
   * @param year           year of the copyright
   * @param program_line   name and purpose of the program (ends with a line break)
   */
  public GNULicense(MainDialog owner, String year, String program_line) {
    // program_name is set when the main window is built, so it is filled here.
    super(owner, GlobalsDialog.message.getMessage("msg0025") + " - " + GlobalsDialog.program_name, false);
    taText = new JTextArea(program_line.replace("\r\n", "\n") + "Copyright (C) " + year + "\n\n" + NOTICE);
    // A fixed-width font keeps the line layout of the notice.
    taText.setFont(new Font("Monospaced", Font.PLAIN, 12));
    taText.setEditable(false);
    // Caret at the start, so the scroll pane opens at the top of the text.
    taText.setCaretPosition(0);
    add(new JScrollPane(taText), BorderLayout.CENTER);

    JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnClose = new JButton(GlobalsDialog.message.getMessage("msg0031"));
    btnClose.addActionListener(this);
    pnlButtons.add(btnClose);
    add(pnlButtons, BorderLayout.SOUTH);

    setSize(600, 360);
    setLocationRelativeTo(owner);
    // The dialog is not made visible here; the caller shows it.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}

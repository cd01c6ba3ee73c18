package n4e.core.system;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DbAccessRead;
import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4Throwable;

/**
 * Help to an attribute of an expert system: its name, question, addition and description,
 * read from the attribute table of the program (a missing attribute shows nothing).
 */
public class AttHelp extends JDialog implements ActionListener {

  /**
   * Fields shown below the name, in this order, each with its label and a text area.
   */
  private static final String[] FIELDS = {"question", "adddata", "description"};

  /**
   * Reads the attribute and shows the dialog (a reading error is shown instead).
   *
   * @param frame     main window
   * @param att_uid   uniqueid of the attribute
   * @param headline  title of the dialog
   * @param sysUser   user of the program
   */
  public AttHelp(MainDialog frame, String att_uid, String headline, List4SysUser sysUser) {
    // Non-modal, so the main window stays usable while the help is open.
    super(frame, headline, false);
    Tool4Dialog t4dialog = new Tool4Dialog(frame);
    try {
      // the attribute table of the program (its package is the client package)
      ArrayList atts = new DatabaseDatasetLoader().getDataSetRead(sysUser, "ExpAttribute", "name,question,adddata,description", null, null,
          "uniqueid='" + att_uid + "'", null, SystemService.getClientPackageName());
      // No attribute with this uniqueid: nothing is built and the dialog is never shown.
      if (atts.size() == 0) return;
      DbAccessRead att = (DbAccessRead) atts.get(0);
      // A read error arrives in the first dataset (errCode not 0) instead of as an exception.
      if (att.errCode != 0) {
        t4dialog.showException(att.errCode + "\r\n" + att.errMess);
        return;
      }
      JPanel pnlText = new JPanel();
      pnlText.setLayout(new BoxLayout(pnlText, BoxLayout.Y_AXIS));
      pnlText.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      JLabel lblName = new JLabel(att.getFieldAsString("name"));
      lblName.setFont(lblName.getFont().deriveFont(Font.BOLD, 14f));
      addLeft(pnlText, lblName);
      for (String field : FIELDS) {
        // The label comes from the definition data of the table, not from the field name.
        JLabel label = new JLabel(att.getDefData(field, "label"));
        label.setBorder(BorderFactory.createEmptyBorder(10, 0, 2, 0));
        addLeft(pnlText, label);
        // 3 rows and 40 columns give the preferred size for pack(); longer text scrolls.
        JTextArea ta = new JTextArea(att.getFieldAsString(field), 3, 40);
        ta.setEditable(false);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        addLeft(pnlText, new JScrollPane(ta));
      }
      add(pnlText, BorderLayout.CENTER);

      JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton btnClose = new JButton(GlobalsDialog.message.getMessage("msg0031"));
      btnClose.addActionListener(this);
      pnlButtons.add(btnClose);
      add(pnlButtons, BorderLayout.SOUTH);

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Packs after all parts are added, so the size fits the name and the three text areas.
      pack();
      setLocationRelativeTo(frame);
      setVisible(true);
    } catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }

  private void addLeft(JPanel pnl, JComponent c) {
    // BoxLayout places children by alignmentX; all of them need the same value, or they are offset
    // from each other.
    c.setAlignmentX(LEFT_ALIGNMENT);
    pnl.add(c);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}

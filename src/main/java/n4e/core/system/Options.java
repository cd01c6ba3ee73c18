package n4e.core.system;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import n4e.core.tool.Tool4Throwable;

/**
 * Options of the programs: language, production and intro window, saved in conf/n4e.config.
 * The settings hold for all programs and are used from the next start on.
 */
public class Options extends JDialog implements ActionListener {

  private MainDialog owner;
  private JComboBox<String> cbLanguage;
  private JCheckBox chkProduction;
  private JCheckBox chkIntro;
  private JButton btnSave;
  private JButton btnClose;

  /**
   * Opens the dialog; closing it enables the options item of the program again.
   *
   * @param owner            main window
   * @param client_package   package of the program ("expertanddecision", "netanddecision")
   */
  public Options(MainDialog owner, String client_package) {
    // The false argument makes the dialog non-modal, so the main window stays usable while it is
    // open. The title is the options text followed by the program name.
    super(owner, GlobalsDialog.message.getMessage("msg0026") + " - " + GlobalsDialog.program_name, false);
    this.owner = owner;
    // There is no layout manager, so every component is placed by setBounds. A new component needs
    // its own bounds, and the size set below may have to grow.
    setLayout(null);
    setResizable(false);

    JLabel label = new JLabel(GlobalsDialog.message.getMessage("msg0027"));
    label.setBounds(20, 20, 150, 20);
    add(label);
    cbLanguage = new JComboBox<String>(GlobalsDialog.supported_languages.toArray(new String[0]));
    // If the current language code is not in the supported list, the selection stays on the
    // combo's first item.
    cbLanguage.setSelectedItem(GlobalsDialog.language_code);
    cbLanguage.setBounds(180, 20, 80, 22);
    add(cbLanguage);

    chkProduction = new JCheckBox(GlobalsDialog.message.getMessage("msg0028"), GlobalsDialog.production);
    chkProduction.setBounds(16, 50, 400, 22);
    add(chkProduction);
    chkIntro = new JCheckBox(GlobalsDialog.message.getMessage("msg0029"), GlobalsDialog.show_intro);
    chkIntro.setBounds(16, 76, 400, 22);
    add(chkIntro);

    label = new JLabel(GlobalsDialog.message.getMessage("msg0032"));
    label.setBounds(20, 106, 400, 20);
    add(label);

    btnSave = new JButton(GlobalsDialog.message.getMessage("msg0030"));
    btnSave.setBounds(180, 140, 110, 23);
    btnSave.addActionListener(this);
    add(btnSave);
    btnClose = new JButton(GlobalsDialog.message.getMessage("msg0031"));
    btnClose.setBounds(300, 140, 110, 23);
    btnClose.addActionListener(this);
    add(btnClose);

    setSize(440, 215);
    setLocationRelativeTo(owner);
    // With DISPOSE_ON_CLOSE, windowClosed fires for the window's close button and for dispose()
    // from Save or Close. The options item is therefore enabled again on every way out.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        Options.this.owner.miOptionItem.setEnabled(true);
      }
    });
    // The dialog shows itself, so callers only construct it.
    setVisible(true);
  }

  /**
   * Save writes the settings and closes; close only closes.
   *
   * @param e   action event
   */
  public void actionPerformed(ActionEvent e) {
    try {
      if (e.getSource() == btnSave) {
        // If saving throws, dispose is skipped. The dialog stays open and the exception is shown
        // on the owner.
        GlobalsDialog.saveSettings((String) cbLanguage.getSelectedItem(), chkProduction.isSelected(),
            chkIntro.isSelected());
        dispose();
      } else if (e.getSource() == btnClose) {
        dispose();
      }
    } catch (Exception ex) {
      owner.t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }
}

package n4e.core.system;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.tool.Tool4DbMessages_en;

/** The dialogs of the menus, opened the way the database programs open them, and the settings file. */
class MenuDialogsTest {

  @TempDir
  Path tmp;
  private File settings;
  private MainDialog win;

  @BeforeEach
  void openWindow() throws Exception {
    settings = GlobalsDialog.settings_file;
    GlobalsDialog.settings_file = tmp.resolve("n4e.config").toFile();
    boolean intro = GlobalsDialog.show_intro;
    GlobalsDialog.show_intro = false;
    SwingUtilities.invokeAndWait(() -> {
      win = new MainDialog("expert and decision", "0.1", null, "...", "2015", "expertanddecision", 600, 800, true, true);
      win.miOptionItem = win.getMenuItem(win.menu_extras, null, "options...", 'o', null, null);
      win.miHelpItem = win.getMenuItem(win.menu_extras, null, "help...", 'h', null, null);
    });
    GlobalsDialog.show_intro = intro;
  }

  @AfterEach
  void restore() throws Exception {
    GlobalsDialog.settings_file = settings;
    GlobalsDialog.loadSettings();
    SwingUtilities.invokeAndWait(() -> win.dispose());
  }

  @Test
  void optionsSavesTheSettingsItShows() throws Exception {
    List<Options> opened = new ArrayList<Options>();
    SwingUtilities.invokeAndWait(() -> {
      win.miOptionItem.setEnabled(false);
      opened.add(new Options(win, "expertanddecision"));
    });
    Options options = opened.get(0);
    assertTrue(options.isVisible());
    assertEquals(GlobalsDialog.language_code, options.cbLanguage.getSelectedItem());
    assertEquals(GlobalsDialog.production, options.chkProduction.isSelected());
    assertEquals(GlobalsDialog.show_intro, options.chkIntro.isSelected());
    SwingUtilities.invokeAndWait(() -> {
      options.cbLanguage.setSelectedItem("de");
      options.chkProduction.setSelected(true);
      options.chkIntro.setSelected(false);
      options.btnSave.doClick();
    });
    SwingUtilities.invokeAndWait(() -> { });
    assertFalse(options.isDisplayable());
    assertTrue(win.miOptionItem.isEnabled());
    Properties props = new Properties();
    try (FileInputStream in = new FileInputStream(GlobalsDialog.settings_file)) {
      props.load(in);
    }
    assertEquals("de", props.getProperty("language"));
    assertEquals("true", props.getProperty("production"));
    assertEquals("false", props.getProperty("show_intro"));
  }

  @Test
  void settingsWithAnUnknownLanguageFallBackToEnglish() throws Exception {
    try (FileWriter out = new FileWriter(GlobalsDialog.settings_file)) {
      out.write("language=fr\nproduction=true\nshow_intro=false\n");
    }
    GlobalsDialog.loadSettings();
    assertEquals("en", GlobalsDialog.language_code);
    assertEquals("en", GlobalsDialog.locale_language.getLanguage());
    assertTrue(GlobalsDialog.production);
    assertFalse(GlobalsDialog.show_intro);
    assertTrue(GlobalsDialog.message instanceof Tool4DbMessages_en);
    assertEquals(Integer.valueOf(1), GlobalsDialog.language_index.get("en"));
  }

  @Test
  void infoShowsTheCreditsAndEnablesItsItemWhenClosed() throws Exception {
    ArrayList data = new ArrayList();
    data.add("expert and decision");
    data.add("decide with expert knowledge.");
    ArrayList credits = new ArrayList();
    credits.add("hyper sql;");
    credits.add("   2.3.2");
    data.add(credits);
    List<Info> opened = new ArrayList<Info>();
    SwingUtilities.invokeAndWait(() -> {
      win.miInfoItem.setEnabled(false);
      Info info = new Info(win, data);
      info.setVisible(true);
      opened.add(info);
    });
    assertEquals("hyper sql;\n   2.3.2\n", opened.get(0).taCredits.getText());
    SwingUtilities.invokeAndWait(() -> opened.get(0).btnClose.doClick());
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(win.miInfoItem.isEnabled());
  }

  @Test
  void helpShowsTheHtmlAndEnablesItsItemWhenClosed() throws Exception {
    List<Help> opened = new ArrayList<Help>();
    SwingUtilities.invokeAndWait(() -> {
      win.miHelpItem.setEnabled(false);
      Help help = new Help(win, "<html><body><h2>net and decision</h2><p>train the net</p></body></html>");
      help.setVisible(true);
      opened.add(help);
    });
    String text = opened.get(0).epText.getDocument().getText(0, opened.get(0).epText.getDocument().getLength());
    assertTrue(text.contains("net and decision") && text.contains("train the net") && !text.contains("<h2>"), text);
    SwingUtilities.invokeAndWait(() -> opened.get(0).btnClose.doClick());
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(win.miHelpItem.isEnabled());
  }

  @Test
  void licenceShowsTheProgramLineTheYearAndTheGplNotice() throws Exception {
    List<GNULicense> opened = new ArrayList<GNULicense>();
    SwingUtilities.invokeAndWait(() -> {
      GNULicense licence = new GNULicense(win, "2015", "expert and decision, decide with expert knowledge.\r\n");
      licence.setVisible(true);
      opened.add(licence);
    });
    String text = opened.get(0).taText.getText();
    assertTrue(text.startsWith("expert and decision, decide with expert knowledge.\nCopyright (C) 2015\n"), text);
    assertTrue(text.contains("GNU General Public License") && text.contains("https://www.gnu.org/licenses/"), text);
    SwingUtilities.invokeAndWait(() -> opened.get(0).btnClose.doClick());
    assertFalse(opened.get(0).isDisplayable());
  }
}

package n4e.core.system;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4Throwable;

/**
 * Global settings of the user interface for all programs of the core.
 * <p>
 * The settings are read once from conf/n4e.config (keys language, production, show_intro);
 * the options dialog writes them back. An empty language means the language of the system.
 */
public class GlobalsDialog {

  /** the languages the programs offer; the index is the keyword name column (name, name2, ...) */
  public static ArrayList<String> supported_languages = new ArrayList<String>();
  /** language code -> Integer index in supported_languages */
  public static Hashtable<String, Integer> language_index = new Hashtable<String, Integer>();
  /** "de" or "en" */
  public static String language_code = "en";
  /** locale for numbers in the language of the user interface */
  public static Locale locale_language = Locale.ENGLISH;
  /** production: design screens hidden, output into a log file */
  public static boolean production = false;
  /** show the intro window at the start */
  public static boolean show_intro = true;
  /** name of the running program */
  public static String program_name = "";
  /** texts of the user interface of the core */
  public static Tool4DbMessages message = null;

  /**
   * Both fonts are 12 pt. Callers derive the sizes they need from fontStandardBig (18f, 20f).
   */
  public static Font fontStandard12 = new Font("Dialog", Font.PLAIN, 12);
  public static Font fontStandardBig = new Font("Dialog", Font.PLAIN, 12);

  /** the settings file */
  private static final File settings_file = new Tool4File().getConfigFile("n4e.config");

  static {
    // The order of adding fixes the index: de is 0, en is 1.
    supported_languages.add("de");
    supported_languages.add("en");
    for (int i = 0; i < supported_languages.size(); i++) {
      language_index.put(supported_languages.get(i), Integer.valueOf(i));
    }
    // Static parts run in textual order: settings_file and language_index are set above, so
    // loadSettings finds both.
    loadSettings();
  }

  /**
   * Reads the settings file and sets language, locale, messages, production and show_intro.
   * A missing file leaves the defaults (language of the system, no production, with intro).
   */
  private static void loadSettings() {
    Properties props = new Properties();
    try {
      // A missing file leaves props empty, so all defaults below apply.
      if (settings_file.exists()) {
        FileInputStream in = new FileInputStream(settings_file);
        props.load(in);
        in.close();
      }
    } catch (Exception ex) {
      // A read error is printed and the defaults are used.
      System.out.println(Tool4Throwable.getCallStackOut(ex));
    }
    String lang = props.getProperty("language", "").trim();
    // An empty or missing language means the system language. A code not in the list falls back to
    // "en", e.g. "fr" gives "en".
    if (lang.length() == 0) lang = Locale.getDefault().getLanguage();
    language_code = language_index.containsKey(lang) ? lang : "en";
    locale_language = Locale.forLanguageTag(language_code);
    // parseBoolean gives true only for "true" (any case), so "yes" or "1" means false.
    production = Boolean.parseBoolean(props.getProperty("production", "false").trim());
    show_intro = Boolean.parseBoolean(props.getProperty("show_intro", "true").trim());
    // Only "de" has its own texts; every other code gets the English ones.
    if (language_code.equals("de")) {
      message = new Tool4DbMessages_de("");
    } else {
      message = new Tool4DbMessages_en("");
    }
  }

  /**
   * Writes the settings file; the values are used from the next start on.
   *
   * @param language   "de" or "en"
   * @param prod       production
   * @param intro      show the intro window
   * @throws Exception when the file cannot be written
   */
  static void saveSettings(String language, boolean prod, boolean intro) throws Exception {
    Properties props = new Properties();
    // The language is stored as given; an empty one means the system language at the next start.
    props.setProperty("language", language);
    props.setProperty("production", Boolean.toString(prod));
    props.setProperty("show_intro", Boolean.toString(intro));
    // Replaces the whole file with these three keys.
    FileOutputStream out = new FileOutputStream(settings_file);
    props.store(out, "n4e settings: language (de, en; empty = system), production, show_intro");
    out.close();
  }
}

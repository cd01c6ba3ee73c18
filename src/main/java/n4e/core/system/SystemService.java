package n4e.core.system;

import java.util.Locale;

/**
 * Settings of the running program that the core reads: the client package (the name of the program's
 * database system and of its dbaccess package), the locale and date pattern of the language and the debug switches.
 */
public class SystemService {

  private static String  clientPackageName = null;
  private static Locale  localeDef         = null;
  private static String  dateDef           = null;
  private static boolean saxParserDebug            = false;
  private static boolean databaseSQLResultSetDebug = false;

  static {
    // A locale and date pattern exist before any program sets a language. They are taken from the
    // system language.
    setDefinitions(null);
  }

  /**
   * @param service not used
   */
  public SystemService(Object service) {
  }

  /**
   * @param name package of the program under n4e, e.g. "expertanddecision"
   */
  public static void setClientPackageName(String name){ clientPackageName = name; }
  public static String getClientPackageName(){ return clientPackageName; }

  /**
   * Locale and date pattern of a language.
   * @param languageCode de, en, ... (empty: the language of the system)
   */
  public static void setDefinitions(String languageCode) {
    // A null or empty code falls back to the language of the default locale.
    if ( languageCode == null || languageCode.length() == 0 ) languageCode = Locale.getDefault().getLanguage();
    localeDef = new Locale(languageCode);
    // Only "de" gets the day-first pattern. Every other language, including a system default other
    // than German, gets month-first.
    dateDef = ( languageCode.equals("de") ? "dd.MM.yyyy" : "MM/dd/yyyy" );
  }

  public static Locale getLocaleDef(){ return localeDef; }
  public static String getDateDef(){ return dateDef; }
  public static boolean getSaxParserDebug(){ return saxParserDebug; }
  public static boolean getDatabaseSQLResultSetDebug(){ return databaseSQLResultSetDebug; }
}

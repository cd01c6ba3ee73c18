package n4e.core.list;

import java.util.Locale;

/**
 * The user and client of the program. A program has one local user and one client, with fixed uniqueids:
 * every record carries the client, so the ids must stay the same on every run.
 */
public class List4SysUser {

  /**
   * These ids are fixed because every record stores the client; other ids on a later run would not
   * find the earlier records.
   */
  private String userUniqueid             = "n4e:local:user";
  private String userUserid               = "n4e";
  private String userName                 = "n4e";
  private String userLanguageCode         = "en";
  private String clientUniqueid           = "n4e:local:client";
  private String clientDbsystemforeclient = null;
  private String clientDbsystemforen4e    = null;

  /**
   * The local user of the program.
   * @param dbsystemforeclient  database system of the program's tables
   * @param dbsystemforen4e     database system of the core's tables
   * @param languageCode        de, en, ... (empty: the language of the system)
   * @param supportedLanguages  languages of the program (not needed here)
   */
  public List4SysUser(String dbsystemforeclient, String dbsystemforen4e, String languageCode, Object supportedLanguages) {
    clientDbsystemforeclient = dbsystemforeclient;
    clientDbsystemforen4e = dbsystemforen4e;
    // A null or empty code takes the system language, e.g. "de" on a German system.
    userLanguageCode = ( languageCode == null || languageCode.length() == 0 ? Locale.getDefault().getLanguage() : languageCode );
  }

  /**
   * A user built from the data of another one (e.g. the user who writes the protocol).
   * The slots without a name are not used.
   */
  public List4SysUser(Object p1, String userUniqueid, String userUserid, String userName, String userLanguageCode, int p6,
      Object p7, Object p8, Object p9, String clientUniqueid, Object p11, Object p12, String dbsystemforeclient,
      String dbsystemforen4e, Object p15) {
    this.userUniqueid = userUniqueid;
    this.userUserid = userUserid;
    this.userName = userName;
    // Unlike the first constructor, the code is kept as given, with no fallback for null or empty.
    this.userLanguageCode = userLanguageCode;
    this.clientUniqueid = clientUniqueid;
    clientDbsystemforen4e = dbsystemforen4e;
    // Without its own database system, the program's tables use the core's.
    clientDbsystemforeclient = ( dbsystemforeclient == null ? dbsystemforen4e : dbsystemforeclient );
  }

  public String getUserUniqueid(){ return userUniqueid; }
  public String getUserUserid(){ return userUserid; }
  public String getUserName(){ return userName; }
  public String getUserLanguageCode(){ return userLanguageCode; }
  /**
   * A new Locale is built on every call from the current code.
   */
  public Locale getUserLocale(){ return new Locale(userLanguageCode); }
  public String getClientUniqueid(){ return clientUniqueid; }
  public String getClientDbsystemforeclient(){ return clientDbsystemforeclient; }
  public String getClientDbsystemforen4e(){ return clientDbsystemforen4e; }
}

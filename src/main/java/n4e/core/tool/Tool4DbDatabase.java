package n4e.core.tool;

import java.sql.ResultSet;
import java.util.ArrayList;

import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.list.List4SysUser;

/**
 * Key words of the program's database in the language of the user: name (de), name2 (en), name3 (fr),
 * name4 (es), name5 (gr); an empty name in the language gives the first name.
 */
public class Tool4DbDatabase {

  private List4SysUser sysUser;
  private Tool4String  t4st = new Tool4String();

  public Tool4DbDatabase(List4SysUser sysUser) {
    this.sysUser = sysUser;
  }

  /**
   * @param uid uniqueid of the key word
   * @return its name, "" if there is none
   */
  public String getKeyWordNameByUid(String uid) throws Exception {
    // Quotes are doubled, so "O'X" becomes 'O''X' and stays inside the literal.
    ArrayList<String> names = getNames("uniqueid='" + uid.replace("'", "''") + "'");
    // If several rows match, the first one in the order of the language column is returned.
    return ( names.size() == 0 ? "" : names.get(0) );
  }

  /**
   * @param keyset    uniqueid of the key set
   * @param dontshow  uniqueid of a key word left out (or null)
   * @return the names of the key words of the set, in order of the name
   */
  public ArrayList getKeyWordNameList(String keyset, String dontshow) throws Exception {
    return getNames("idkeyset='" + keyset.replace("'", "''") + "'"
                    + ( dontshow == null ? "" : " AND uniqueid<>'" + dontshow.replace("'", "''") + "'" ));
  }

  // names of the client's key words that meet the condition
  private ArrayList<String> getNames(String where) throws Exception {
    String lang = sysUser.getUserLanguageCode();
    // Any other code, including "de", reads the column "name".
    String column = ( lang.equals("en") ? "name2" : lang.equals("fr") ? "name3" : lang.equals("es") ? "name4"
                    : lang.equals("gr") ? "name5" : "name" );
    ArrayList<String> names = new ArrayList<String>();
    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(sysUser.getClientDbsystemforeclient(), null);
    try {
      // The base name is selected with the language column, so an empty translation can fall back
      // to it. The sort uses the language column, so fallback names are not sorted among the
      // translated ones.
      ResultSet rs = resSet.getResultSet("SELECT name," + column + " FROM KeyWord WHERE client='"
                                         + sysUser.getClientUniqueid().replace("'", "''") + "' AND " + where
                                         + " ORDER BY " + column);
      while ( rs.next() ) {
        String name = rs.getString(2);
        // Column 1 is used when the translation is null or empty.
        if ( name == null || name.length() == 0 ) name = rs.getString(1);
        names.add(t4st.replaceSQLWithChars(name));
      }
    } finally {
      // The result set is closed even when the query or the reading throws.
      resSet.closeResultSet();
    }
    return names;
  }
}

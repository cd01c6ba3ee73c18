package n4e.core.tool;

/**
 * Functions for strings.
 */
public class Tool4String {

  /**
   * Replaces every occurrence of token in s by repl.
   */
  public String replaceToken(String s, String token, String repl) {
    if ( s == null || token == null || token.length() == 0 ) return s;
    return s.replace(token, ( repl == null ? "" : repl ));
  }

  /**
   * Replaces every occurrence of find in s by repl (e.g. a placeholder "@value@").
   */
  public String replaceString(String s, String find, String repl) {
    return replaceToken(s, find, repl);
  }

  /**
   * Inserts text in front of the marker; the marker stays for the next insert.
   */
  public String preInsertString(String s, String marker, String text) {
    int pos = ( s == null ? -1 : s.indexOf(marker) );
    if ( pos < 0 ) return s;
    return s.substring(0, pos) + text + s.substring(pos);
  }

  /**
   * Text for a SQL string literal: the quote (and the &amp; that marks the replacements) are written as
   * &amp;#39; and &amp;amp;, so the value holds no quote. replaceSQLWithChars gives the text back.
   */
  public String replaceCharsWithSQL(String s) {
    if ( s == null ) return null;
    return s.replace("&", "&amp;").replace("'", "&#39;");
  }

  /**
   * The text of a value written with replaceCharsWithSQL.
   */
  public String replaceSQLWithChars(String s) {
    if ( s == null ) return null;
    return s.replace("&#39;", "'").replace("&amp;", "&");
  }
}

package n4e.core.tool;

/**
 * Functions for strings.
 */
public class Tool4String {

  /**
   * Replaces every occurrence of token in s by repl.
   */
  public String replaceToken(String s, String token, String repl) {
    // An empty token would match between every pair of characters, so the text is returned
    // unchanged. A null repl removes the token.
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
    // Only the first occurrence of the marker is used, and text without the marker is returned
    // unchanged.
    if ( pos < 0 ) return s;
    return s.substring(0, pos) + text + s.substring(pos);
  }

  /**
   * Text for a SQL string literal: the quote is written as the private use character U+E000, so the value
   * holds no quote and keeps its length; U+E000 and U+E001 themselves are written with U+E001 in front.
   * replaceSQLWithChars gives the text back.
   */
  public String replaceCharsWithSQL(String s) {
    if ( s == null ) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for ( char c : s.toCharArray() ) {
      // For example, "it's" becomes "it", U+E000, "s", still four characters.
      if ( c == '\'' ) sb.append('\uE000');
      else if ( c == '\uE000' || c == '\uE001' ) sb.append('\uE001').append(c);
      else sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The text of a value written with replaceCharsWithSQL.
   */
  public String replaceSQLWithChars(String s) {
    if ( s == null ) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for ( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt(i);
      // A lone U+E001 at the end is kept as it is.
      if ( c == '\uE000' ) sb.append('\'');
      else if ( c == '\uE001' && i + 1 < s.length() ) sb.append(s.charAt(++i));
      else sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Text for an XML attribute value: &amp;, &lt;, &gt; and the double quote written as entities.
   */
  public String escapeXml(String s) {
    if ( s == null ) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for ( char c : s.toCharArray() ) {
      // The single quote is not escaped, so the result belongs inside a double-quoted attribute.
      if ( c == '&' ) sb.append("&amp;");
      else if ( c == '<' ) sb.append("&lt;");
      else if ( c == '>' ) sb.append("&gt;");
      else if ( c == '"' ) sb.append("&quot;");
      else sb.append(c);
    }
    return sb.toString();
  }
}

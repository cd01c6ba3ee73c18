package n4e.core.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversion of dates to text and back.
 */
public class Tool4Date {

  /**
   * @return yyyy-mm-dd as java.sql.Date.valueOf wants it, "" for null
   */
  public String getDate2SqlString(Date date) {
    return getDate2String(date, "yyyy-MM-dd");
  }

  /**
   * @param pattern e.g. SystemService.getDateDef()
   * @return the date in the pattern, "" for null
   */
  public String getDate2String(Date date, String pattern) {
    // A new formatter is made on every call, so no formatter instance is shared between threads.
    return ( date == null ? "" : new SimpleDateFormat(pattern).format(date) );
  }

  /**
   * @return null for an empty text
   * @throws ParseException when the text is not a date of the pattern
   */
  public Date getString2Date(String s, String pattern) throws ParseException {
    // Text that is blank or only whitespace gives null, not a ParseException.
    if ( s == null || s.trim().length() == 0 ) return null;
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    // Parsing is non-lenient, so day 32 with "dd.MM.yyyy" throws instead of rolling into the next
    // month.
    sdf.setLenient(false);
    return sdf.parse(s.trim());
  }
}

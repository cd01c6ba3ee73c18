package n4e.core.tool;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Conversion of numbers to text and back in the format of a locale.
 */
public class Tool4Number {

  /**
   * @throws ParseException when the text is not a whole number
   */
  public long getString2Long(String s, Locale locale) throws ParseException {
    NumberFormat nf = NumberFormat.getIntegerInstance(locale);
    // Parsing stops at the decimal separator, so "1.5" leaves text unparsed and parse rejects it.
    nf.setParseIntegerOnly(true);
    return parse(nf, s).longValue();
  }

  /**
   * @throws ParseException when the text is not a number
   */
  public double getString2Double(String s, Locale locale) throws ParseException {
    return parse(NumberFormat.getNumberInstance(locale), s).doubleValue();
  }

  /**
   * @param digits maximal number of fraction digits
   */
  public String getNumber2String(double d, int digits, Locale locale) {
    NumberFormat nf = NumberFormat.getNumberInstance(locale);
    nf.setMaximumFractionDigits(digits);
    return nf.format(d);
  }

  // the whole text must be the number
  private Number parse(NumberFormat nf, String s) throws ParseException {
    if ( s == null ) throw new ParseException("no number", 0);
    s = s.trim();
    ParsePosition pos = new ParsePosition(0);
    Number n = nf.parse(s, pos);
    // NumberFormat.parse accepts a number followed by other text, such as "12abc"; the position
    // check rejects that, while surrounding blanks are already trimmed.
    if ( n == null || pos.getIndex() < s.length() ) throw new ParseException("no number: " + s, pos.getIndex());
    return n;
  }
}

/*
 * Formats exceptions and log messages as text with a local timestamp. getCallStackOut renders one
 * throwable as a framed block, while getMessage4Log prefixes a single line.
 */
package n4e.core.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool4Throwable {

  private final static String lineend = "\r\n";
  
  /**
   * A new formatter is built per call, month first, then day, year and 24-hour time.
   */
  private static synchronized String getCurrTime()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    Date now = new Date();
    String strDate = sdf.format(now);

    return strDate;
  }
  
  public static synchronized String getCallStackOut(Throwable error)
  {
    String	log = "*****************************************" + lineend;

    log += "< " + getCurrTime() + " > call stack out..." + lineend;
    log += "message: " + error.getMessage() + lineend;
    log += "localized message: " + error.getLocalizedMessage() + lineend;
    
    // Only this throwable's own frames are listed; causes are not followed. A frame without line
    // information shows a negative number.
    StackTraceElement[]	ste = error.getStackTrace();
    int	len = ste.length;
    
    for (int i = 0; i < len; i++) {
      StackTraceElement	stelement = ste[i];
      String className = stelement.getClassName();
      String methodName = stelement.getMethodName();
      String lineNumber = Integer.toString(stelement.getLineNumber());

      log += "... class: " + className + " ... method: " + methodName + " ... (" + lineNumber + ")." + lineend;
    }
    
    log += "*****************************************" + lineend;
    // The extra line break leaves a blank line between consecutive blocks.
    log += lineend;
    
    return log;
  }

  public static synchronized String getMessage4Log(String message)
  {
    return "< " + getCurrTime() + " > " + message;
  }

}

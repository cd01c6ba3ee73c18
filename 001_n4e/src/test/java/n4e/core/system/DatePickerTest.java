package n4e.core.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import n4e.core.screen.DataSite;

/**
 * The date picked in the calendar goes to the site that opened it, as its date field shows dates.
 */
class DatePickerTest {

  @Test
  void pickedDateGoesToTheSite() throws Exception {
    ArrayList<String> got = new ArrayList<String>();
    DataSite site = new DataSite(null, new Font("Dialog", Font.PLAIN, 12)) {
      public void setGetData(String value) {
        got.add(value);
      }
    };
    boolean[] open = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      DatePicker picker = new DatePicker(null, site);
      try {
        find(picker.getContentPane(), "<").doClick(); // the month before
        find(picker.getContentPane(), "15").doClick();
        open[0] = picker.isDisplayable();
      } finally {
        picker.dispose();
      }
    });
    assertFalse(open[0]); // closed after the pick
    Calendar day = Calendar.getInstance();
    day.set(Calendar.DAY_OF_MONTH, 15);
    day.add(Calendar.MONTH, -1);
    assertEquals("[" + new SimpleDateFormat(SystemService.getDateDef()).format(day.getTime()) + "]", got.toString());
  }

  private JButton find(Container c, String text) {
    for (Component comp : c.getComponents()) {
      if (comp instanceof JButton && ((JButton) comp).getText().equals(text)) return (JButton) comp;
      if (comp instanceof Container) {
        JButton b = find((Container) comp, text);
        if (b != null) return b;
      }
    }
    return null;
  }
}

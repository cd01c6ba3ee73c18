/*
 * Shows a month as a grid of day buttons and hands the picked day to a data site. The month field
 * always holds the first day of the shown month, and showMonth rebuilds the header label and the
 * grid from it. Every button, arrows and days alike, reports to actionPerformed, which tells them
 * apart by their text: an arrow moves the month and redraws the grid, while a number formats that
 * day of the month with the system date format, passes it to setGetData of the site and closes the
 * dialog.
 */
package n4e.core.system;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Date;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4Throwable;

/**
 * Calendar of a month to pick a date. The picked date goes, in the date format of
 * the system (SystemService.getDateDef), to setGetData of the site that opened it.
 */
public class DatePicker extends JDialog implements ActionListener {

  private DataSite site;
  private Tool4Dialog t4dialog;
  private Locale locale = new Locale(GlobalsDialog.language_code);
  /** first day of the month shown */
  private Calendar month = Calendar.getInstance(locale);
  private JLabel lblMonth = new JLabel("", SwingConstants.CENTER);
  private JPanel pnlDays = new JPanel(new GridLayout(7, 7, 2, 2));

  /**
   * Opens the calendar at the current month.
   *
   * @param frame  main window
   * @param site   site that gets the date
   */
  public DatePicker(MainDialog frame, DataSite site) {
    super(frame, false);
    this.site = site;
    t4dialog = new Tool4Dialog(frame);
    // Day 1 is needed so that DAY_OF_WEEK in showMonth gives the weekday the month starts on.
    month.set(Calendar.DAY_OF_MONTH, 1);

    JPanel pnlHead = new JPanel(new BorderLayout());
    pnlHead.add(createButton("<"), BorderLayout.WEST);
    pnlHead.add(lblMonth, BorderLayout.CENTER);
    pnlHead.add(createButton(">"), BorderLayout.EAST);
    add(pnlHead, BorderLayout.NORTH);
    add(pnlDays, BorderLayout.CENTER);
    showMonth();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  private JButton createButton(String text) {
    JButton btn = new JButton(text);
    btn.setMargin(new Insets(2, 4, 2, 4));
    btn.addActionListener(this);
    return btn;
  }

  private void showMonth() {
    lblMonth.setText(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()));
    pnlDays.removeAll();
    String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
    int first = month.getFirstDayOfWeek();
    for (int i = 0; i < 7; i++) {
      // The short weekday names are indexed 1 to 7 from Sunday, so the rows start at the first day
      // of the week of the locale; with Monday (2) first, i=0 gives index 2 and i=6 gives 7%7+1=1,
      // Sunday.
      pnlDays.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
    }
    // Counts the empty cells before day 1; with Monday (2) as first day and a month that starts on
    // Wednesday (4), (4-2+7)%7 gives 2.
    int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
    int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
    // 42 cells are six weeks, enough for at most 6 blanks plus 31 days (37), and with the weekday
    // row they fill the 7 by 7 grid.
    for (int cell = 0; cell < 42; cell++) {
      int day = cell - blanks + 1;
      pnlDays.add(day >= 1 && day <= days ? createButton(Integer.toString(day)) : new JLabel(""));
    }
    // The grid changes while the dialog is shown, so it has to be laid out and painted again.
    pnlDays.revalidate();
    pnlDays.repaint();
  }

  /**
   * "<" and ">" change the month, a day is handed to the site.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals("<") || command.equals(">")) {
      month.add(Calendar.MONTH, command.equals("<") ? -1 : 1);
      showMonth();
      return;
    }
    try {
      // The copy keeps month on day 1 for the next change of month.
      Calendar day = (Calendar) month.clone();
      day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(command));
      site.setGetData(new Tool4Date().getDate2String(day.getTime(), SystemService.getDateDef()));
      dispose();
    } catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }
}

package n4e.core.system;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * For the tests of the windows: MouseEvent initialised before the first window opens, and the message boxes of a
 * program (modal dialogs with a JOptionPane) answered with yes / ok, their texts kept.
 */
public class Boxes {

  private static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
  private static volatile Thread watcher;

  /**
   * MouseEvent is initialised before a window opens: initialised on the event thread while the X thread
   * dispatches the window's first crossing event, both threads wait for each other.
   */
  public static void beforeWindows() {
    try {
      // forName initialises the class here, on the calling thread, before any window exists.
      Class.forName("java.awt.event.MouseEvent");
    } catch (ClassNotFoundException e) {
      // An Error, because this runs from static initialisers of the tests.
      throw new ExceptionInInitializerError(e);
    }
  }

  /** answers every message box from now on, until stop() */
  public static void watch() {
    Thread w = new Thread(Boxes::answer);
    // A daemon, so a watcher that is not stopped does not keep the JVM running.
    w.setDaemon(true);
    // A new watch replaces the former one: the old thread sees it is no longer the watcher and
    // ends.
    watcher = w;
    w.start();
  }

  public static void stop() {
    // The loop ends after its current round.
    watcher = null;
  }

  /** the texts of the message boxes answered since the last call */
  public static List<String> take() {
    // The lock on shown keeps an answer from being added between the copy and the clear.
    synchronized (shown) {
      List<String> texts = new ArrayList<String>(shown);
      shown.clear();
      return texts;
    }
  }

  private static void answer() {
    while (watcher == Thread.currentThread()) {
      try {
        Thread.sleep(50);
        for (Window w : Window.getWindows()) {
          if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
            // The wait gives the dialog time to be built before it is answered.
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> {
              JOptionPane pane = find((Container) w, JOptionPane.class);
              if (pane == null) return;
              Object m = pane.getMessage();
              // A message that is a component is read through its first text component, any other
              // message as its string value.
              JTextComponent area = m instanceof Container ? find((Container) m, JTextComponent.class) : null;
              shown.add(area != null ? area.getText() : String.valueOf(m));
              // YES_OPTION has the same value as OK_OPTION, so this answers both kinds of box.
              pane.setValue(JOptionPane.YES_OPTION);
            });
          }
        }
      } catch (Exception ex) {
        // An error in one round is printed and the loop goes on.
        ex.printStackTrace();
      }
    }
  }

  public static <T> T find(Container c, Class<T> type) {
    List<T> found = all(c, type);
    return found.isEmpty() ? null : found.get(0);
  }

  /** the components of the type in c and below, c itself first */
  public static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c)) found.add(type.cast(c));
    for (Component x : c.getComponents()) {
      // Containers are searched recursively, and the recursion adds the container itself when it
      // matches.
      if (x instanceof Container) found.addAll(all((Container) x, type));
      else if (type.isInstance(x)) found.add(type.cast(x));
    }
    return found;
  }
}

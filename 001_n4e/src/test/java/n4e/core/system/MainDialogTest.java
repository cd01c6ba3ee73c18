package n4e.core.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window as the programs join it: size, title, status bar, menus and the way to the end. */
class MainDialogTest {

  private final List<String> calls = new ArrayList<String>();
  private MainDialog win;

  @AfterEach
  void dispose() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      if (win.oIntro != null) win.oIntro.dispose();
      win.dispose();
    });
  }

  @Test
  void smallWindowHasItsSizeAndClosingRunsCloseEnvironmetThenTheEnd() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      win = new MainDialog("rock throw", "0.1", "2017", 480, 640) {
        public void closeEnvironmet() {
          super.closeEnvironmet();
          calls.add("closeEnvironmet");
        }
        protected void exitProgram() {
          calls.add("exit");
        }
      };
      win.setVisible(true);
    });
    assertEquals(new Dimension(640, 480), win.getSize());
    assertEquals("rock throw", win.getTitle());
    assertEquals("rock throw", GlobalsDialog.program_name);
    assertNull(win.c.getLayout());
    assertSame(win.c, win.pnlStatusBar.getParent());
    assertNull(win.getJMenuBar());
    assertNotNull(win.t4dialog);
    SwingUtilities.invokeAndWait(() -> win.dispatchEvent(new WindowEvent(win, WindowEvent.WINDOW_CLOSING)));
    assertEquals(List.of("closeEnvironmet", "exit"), calls);
    assertTrue(win.isDisplayable(), "the window stays until the program ends");
  }

  @Test
  void programWindowHasTheMenusAndItsEndItemEndsTheProgram() throws Exception {
    boolean intro = GlobalsDialog.show_intro;
    GlobalsDialog.show_intro = false;
    try {
      SwingUtilities.invokeAndWait(() -> win = new MainDialog("net and decision", "0.1", null, "...", "2017",
          "netanddecision", 600, 800, true, true) {
        public void closeEnvironmet() {
          calls.add("closeEnvironmet");
        }
        protected void exitProgram() {
          calls.add("exit");
        }
      });
    } finally {
      GlobalsDialog.show_intro = intro;
    }
    assertFalse(win.oIntro.isVisible());
    win.setIntroMessage("system");
    JMenuBar bar = win.getJMenuBar();
    assertEquals(3, bar.getMenuCount());
    assertSame(win.menu_extras, bar.getMenu(1));
    assertSame(win.miInfoItem, bar.getMenu(2).getItem(0));
    assertSame(win.miLicenseItem, bar.getMenu(2).getItem(1));
    SwingUtilities.invokeAndWait(() -> win.miOptionItem = win.getMenuItem(win.menu_extras, null, "options...", 'o', null, null));
    assertSame(win.miOptionItem, win.menu_extras.getItem(0));
    SwingUtilities.invokeAndWait(() -> bar.getMenu(0).getItem(0).doClick());
    assertEquals(List.of("closeEnvironmet", "exit"), calls);
  }
}

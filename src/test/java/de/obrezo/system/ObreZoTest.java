/*
 * Drives the associative memory window through its own Swing components, as a user would, and
 * checks the results through private fields read by reflection. Each test starts a fresh window
 * with the program's main method and disposes of it afterwards. Buttons are found by the tooltip
 * text behind a message key, and cells are set by dispatching mouse clicks until they show the
 * wanted value. All GUI work runs on the event thread. X and Y are the pair most tests store and
 * then look for in the weights, the layers and the energy label.
 */
package de.obrezo.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.obrezo.control.Value;
import n4e.core.system.Boxes;
import n4e.core.system.OwnJvm;

/** The jobs of the associative memory, driven through its window under a display. */
class ObreZoTest {

    static {
        // Runs once when the class loads, before any test opens a window.
        Boxes.beforeWindows();
    }

    /**
     * Six X cells and four Y cells, so the weight matrix has 6 × 4 = 24 cells.
     */
    private static final int[] X = {1, -1, 1, 1, -1, 1}, Y = {1, -1, -1, 1};
    private ObreZo win;

    @BeforeEach
    void start() throws Exception {
        ObreZo.main(new String[0]);
        // Relies on main having stored its window in Globals.am before it returns.
        win = Globals.am;
    }

    @AfterEach
    void stop() throws Exception {
        // Disposing on the event thread keeps one test's window from carrying over into the next.
        SwingUtilities.invokeAndWait(win::dispose);
    }

    private Object field(String name) throws Exception {
        // Fields are looked up by name at run time, so renaming layerX, layerY, weights, lblEnergy
        // or the size text fields breaks these tests only when they run.
        java.lang.reflect.Field f = ObreZo.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(win);
    }

    private Value[] layer(String name) throws Exception {
        return (Value[]) field(name);
    }

    private static JButton button(String key) {
        // Matches the tooltip, not the caption, and only among the direct children of the content
        // pane. A key with no such button gives null, and press then fails with a
        // NullPointerException.
        String text = Globals.message.getMessage(key);
        for (Component c : Globals.am.getContentPane().getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getToolTipText())) return (JButton) c;
        }
        return null;
    }

    private void press(String key) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(key).doClick());
    }

    /** Presses the button and answers the text of the error box it opens (the box is closed). */
    private String pressForError(String key) throws Exception {
        // invokeLater rather than invokeAndWait, because a modal error box would block the
        // event-thread call until the box closes; this thread polls for it instead.
        SwingUtilities.invokeLater(() -> button(key).doClick());
        // Up to 100 checks 100 ms apart, about ten seconds, before giving up with null.
        for (int n = 0; n < 100; n++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Assumes the dialog's first content component is the option pane, as in the
                    // boxes JOptionPane builds.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(w::dispose);
                    return (String) pane.getMessage();
                }
            }
        }
        return null;
    }

    /** Clicks the cell until it shows the value (0 -> +1 -> -1 -> +1). */
    private void set(Value cell, int value) throws Exception {
        JTextField tf = cell.getTextField();
        // Only +1 and -1 are reachable targets, because after the first click the cycle never
        // returns to 0; asking for 0 on a set cell would loop for ever.
        while (cell.getValue() != value) {
            // One left click at (5, 5) per pass, dispatched straight to the text field on the
            // event thread.
            SwingUtilities.invokeAndWait(() -> tf.dispatchEvent(
                new MouseEvent(tf, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        }
    }

    private void setLayers() throws Exception {
        for (int i = 0; i < X.length; i++) set(layer("layerX")[i], X[i]);
        for (int j = 0; j < Y.length; j++) set(layer("layerY")[j], Y[j]);
    }

    private String energy() throws Exception {
        return ((JLabel) field("lblEnergy")).getText();
    }

    @Test
    void clickingSetsTheCells() throws Exception {
        Value cell = layer("layerX")[0];
        set(cell, 1);
        assertEquals("+1", cell.getTextField().getText());
        assertEquals(Color.GREEN, cell.getTextField().getBackground());
        set(cell, -1);
        assertEquals(Color.YELLOW, cell.getTextField().getBackground());
    }

    @Test
    void trainingStoresThePairAndShowsTheEnergy() throws Exception {
        setLayers();
        press("msg0006");
        Value[][] w = (Value[][]) field("weights");
        for (int i = 0; i < X.length; i++) {
            // One trained pair gives each weight as the product of its two cells, for example
            // X[1]·Y[2] = (-1)(-1) = 1.
            for (int j = 0; j < Y.length; j++) assertEquals(X[i] * Y[j], w[i][j].getValue());
        }
        // -24 is minus the number of weight cells, 6 × 4.
        assertEquals("-24", energy());
    }

    @Test
    void executeRecallsTheOtherLayer() throws Exception {
        setLayers();
        press("msg0006");
        set(layer("layerX")[0], -1);
        press("msg0009");
        press("msg0008");
        for (int j = 0; j < Y.length; j++) assertEquals(Y[j], layer("layerY")[j].getValue());
        for (int i = 0; i < X.length; i++) assertEquals(X[i], layer("layerX")[i].getValue());
        // After the recall the energy is back at the trained pair's value.
        assertEquals("-24", energy());
    }

    @Test
    void deleteClearsY() throws Exception {
        setLayers();
        press("msg0009");
        for (Value v : layer("layerY")) {
            assertEquals(0, v.getValue());
            assertEquals(Color.WHITE, v.getTextField().getBackground());
        }
        // Clearing Y leaves the X layer as it was.
        assertEquals(1, layer("layerX")[0].getValue());
    }

    @Test
    void resetBuildsTheNewSizesOrShowsTheRange() throws Exception {
        setLayers();
        press("msg0006");
        JTextField nx = (JTextField) field("tfNumberXElements"), ny = (JTextField) field("tfNumberYElements");
        SwingUtilities.invokeAndWait(() -> { nx.setText("3"); ny.setText("5"); });
        press("msg0004");
        assertEquals(3, layer("layerX").length);
        assertEquals(5, layer("layerY").length);
        // [2][4] is the last cell of the new 3 × 5 matrix, so this shows the matrix was rebuilt
        // and emptied rather than kept from the 6 × 4 one.
        assertEquals(0, ((Value[][]) field("weights"))[2][4].getValue());
        assertEquals("0", energy());
        // The new cells must be placed in the window, not only created.
        assertTrue(layer("layerX")[0].getTextField().isShowing());
        SwingUtilities.invokeAndWait(() -> ny.setText("20"));
        // A Y size of 20 is refused with the text behind msg0005, and the Y layer keeps its five
        // cells.
        assertEquals(Globals.message.getMessage("msg0005"), pressForError("msg0004"));
        assertEquals(5, layer("layerY").length);
    }

    @Test
    void trainingWithACellNotSetShowsTheError() throws Exception {
        setLayers();
        // Clearing Y leaves cells at 0, which training refuses.
        press("msg0009");
        assertEquals(Globals.message.getMessage("msg0007"), pressForError("msg0006"));
        // The refused training writes no weight.
        assertEquals(0, ((Value[][]) field("weights"))[0][0].getValue());
    }

    @Test
    void closeEndsTheProgram() throws Exception {
        // Exit code 0 means Close ended the program normally; running it in a JVM apart keeps that
        // exit away from the test runner.
        assertEquals(0, OwnJvm.exitCode(ObreZoTest.class, ObreZo.class, ObreZoTest.class));
    }

    /** Started by closeEndsTheProgram in a JVM of its own: the program, then its Close button. */
    public static void main(String[] args) throws Exception {
        ObreZo.main(args);
        // Clicks Close on the event thread; the exit code seen by closeEndsTheProgram comes from
        // this click.
        SwingUtilities.invokeAndWait(() -> button("msg0001").doClick());
    }
}

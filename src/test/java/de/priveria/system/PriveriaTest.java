/*
 * Starts Priveria, reads the report from the text area in its scroll pane, and checks the learn
 * steps and the generalisations. A second test runs this class's main in a JVM of its own and
 * expects Close to end it with exit code 0.
 */
package de.priveria.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import n4e.core.controls.AWTextArea;
import n4e.core.system.OwnJvm;

/** The perceptron report Priveria shows on start, and its Close button. */
class PriveriaTest {

    @Test
    void startShowsLearnStepsAndGeneralisations() throws Exception {
        Priveria.main(new String[0]);
        Priveria win = Globals.p;
        try {
            String text = null;
            for (Component c : win.getContentPane().getComponents()) {
                if (c instanceof JScrollPane) {
                    // The last scroll pane found wins; text stays null if there is none.
                    text = ((AWTextArea) ((JScrollPane) c).getViewport().getView()).getText();
                }
            }
            String pattern = Globals.message.getMessage("msg0003");
            // Splitting on the step heading gives the part before the first step plus one part per
            // step, so LEARN_END steps give LEARN_END + 1 parts.
            String[] steps = text.split(Globals.message.getMessage("msg0005") + " ");
            // the heading, then one block per learn step 1..10
            assertTrue(text.startsWith(Globals.message.getMessage("msg0002") + "\r\n"));
            assertEquals(Priveria.LEARN_END + 1, steps.length);
            // after 10 steps every learn vector reacts with its own element only
            int[] category = {1, 1, 1, 2, 2, 2, 2, 3, 3, 4};
            for (int i = 0; i < category.length; i++) {
                String row = "";
                // Builds the expected reaction row; for example, category 2 gives "0 1 0 0 ".
                for (int n = 1; n <= 4; n++) row += (n == category[i] ? "1 " : "0 ");
                // steps[10] is the last learn step. Each row carries the vector number after the
                // pattern label and ends with CRLF.
                assertTrue(steps[10].contains(pattern + " " + i + "| " + row + "\r\n"), row);
            }
            // Everything from the generalisation heading to the end of the text.
            String general = text.substring(text.indexOf(Globals.message.getMessage("msg0006")));
            assertTrue(general.contains(pattern + " 0| 1 0 0 0 \r\n" + pattern + " 1| 0 0 0 0 \r\n"
                + pattern + " 2| 0 1 1 1 \r\n"), general);
        } finally {
            SwingUtilities.invokeAndWait(win::dispose);
        }
    }

    @Test
    void closeEndsTheProgram() throws Exception {
        assertEquals(0, OwnJvm.exitCode(PriveriaTest.class, Priveria.class, PriveriaTest.class));
    }

    /** Started by closeEndsTheProgram in a JVM of its own: the program, then its Close button. */
    public static void main(String[] args) throws Exception {
        Priveria.main(args);
        String close = Globals.message.getMessage("msg0001");
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : Globals.p.getContentPane().getComponents()) {
                // Finds Close by its caption rather than its tooltip and clicks it on the event
                // thread.
                if (c instanceof JButton && close.equals(((JButton) c).getText())) ((JButton) c).doClick();
            }
        });
    }
}

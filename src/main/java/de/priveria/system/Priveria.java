/*
 * Main window that trains four single-layer perceptron Elements to sort ten 12-bit person patterns
 * into categories 1 to 4 and prints the results to a read-only text area. main first builds
 * Globals, which sets the static dialog tool and fonts. The constructor then registers the frame
 * in Globals.p, loads the messages and calls windowInit, which lays out the controls and runs
 * createOutput. createOutput repeats training from scratch with 1 to 10 passes and prints each
 * table. It then applies the last trained elements to three unseen patterns. The Close button ends
 * the program.
 */
package de.priveria.system;

import de.priveria.control.Element;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import n4e.core.controls.AWTextArea;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Throwable;

public class Priveria extends MainDialog {

    //------------------------------------------------
    // constants
    private final static String LINE_END = "\r\n";
    // number of learn-steps
    public final static int LEARN_END = 10;
    // number of perceptron elements
    public final static int N = 4;
    // number of elements for learning
    public final static int WP = 10;
    // number of elements for generalization
    public final static int NP = 3;
    
    //------------------------------------------------
    // variables
    // data-display
    private AWTextArea taData = null;
    // click-button
    private JButton btnClose = null;
    
    /**
     * Ten training patterns, one row per person, each row holding 12 zeros or ones to match
     * Globals.LINES, the length Element uses for its weights and sums.
     */
    private int[][] x = null;
    /**
     * Three further patterns that are never trained on; they test how the trained elements
     * generalise.
     */
    private int[][] new_x = null;
    /**
     * Category 1 to 4 of each row of x, filled in windowInit.
     */
    private int [] category_element = null;
    /**
     * One perceptron per category; element k is trained to answer 1 exactly for patterns of
     * category k+1.
     */
    private Element[] element = null;

    //---------------------------------------------------------------------
    // constructor
    public Priveria() {
        super("priveria", "0.1", "2017", 480, 640);
        // The rows allocated here are replaced at once by the literal rows below; only the outer
        // array of length WP is kept.
        x = new int[WP][Globals.LINES];
        x[0] = new int[] {1,0,1,0,1,0,0,0,0,0,0,0};
        x[1] = new int[] {1,0,1,0,0,0,0,1,0,0,0,0};
        x[2] = new int[] {1,0,1,0,0,0,0,0,1,0,0,0};
        x[3] = new int[] {0,0,0,1,1,0,0,0,0,0,1,0};
        x[4] = new int[] {0,0,0,1,0,1,0,0,0,0,1,0};
        x[5] = new int[] {0,0,0,1,0,0,0,0,1,0,1,0};
        x[6] = new int[] {0,0,0,1,0,0,0,0,0,0,1,0};
        x[7] = new int[] {0,1,0,0,0,1,0,0,0,1,0,0};
        x[8] = new int[] {0,1,0,0,0,0,0,1,0,1,0,0};
        x[9] = new int[] {0,0,0,0,1,0,1,0,1,0,0,1};
        new_x = new int[NP][Globals.LINES];
        new_x[0] = new int[] {1,0,1,0,1,0,0,0,1,0,0,0};
        new_x[1] = new int[] {0,0,0,0,1,0,0,0,0,1,0,0};
        new_x[2] = new int[] {0,1,0,0,0,1,0,0,0,0,0,1};
        // Globals.p must be set before doAfterInitials, which builds the Tool4Dialog from it;
        // messages must be loaded before windowInit, because the button caption and all output
        // read Globals.message.
        try {
            // window-size is fixed
            setResizable(false);
            // remember this
            Globals.p = this;
            // necessary additional inits for dialog-classes
            Globals.doAfterInitials();
            // set icon
            Image icon = Globals.t4md.getImagePure("app.jpg");
            setIconImage(icon);
            windowInit();
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    } // end of constructor

    //---------------------------------------------------------------------
    // the initialisation of the main-frame
    private void windowInit() {
        try {
            // Only the array is created here; createOutput puts fresh Element objects in it before
            // every training run.
            element = new Element[N];
            category_element = new int[WP];
            // Rows 0–2 are category 1, rows 3–6 category 2, rows 7–8 category 3 and row 9 category
            // 4.
            category_element[0] = 1;
            category_element[1] = 1;
            category_element[2] = 1;
            category_element[3] = 2;
            category_element[4] = 2;
            category_element[5] = 2;
            category_element[6] = 2;
            category_element[7] = 3;
            category_element[8] = 3;
            category_element[9] = 4;
            
            Dimension screen = getSize();
            
            // set the size of the panel dor the status bar
            pnlStatusBar.setBounds(0, (screen.height - 49), screen.width, 20);
            Container con = getContentPane();
            // The null layout makes the setBounds positions of the scroll pane and button the
            // actual placement.
            con.setLayout(null);

            con.setSize(new Dimension(screen.width, screen.height));
            con.setBackground(Color.LIGHT_GRAY);
            
            taData = new AWTextArea(300, 5);
            taData.setFont(Globals.fontResult11);
            taData.setLineWrap(true);
            taData.setWrapStyleWord(true);
            taData.setEditable(false);
            
            // create the scroll-pane
            JScrollPane textScrollPane = new JScrollPane(taData);
            textScrollPane.setViewportView(taData);
            textScrollPane.setBounds(10, 10, 610, 380);
            con.add(textScrollPane);
            
            // The caption is msg0001; show is true, so the text appears both on the button and as
            // its tooltip.
            btnClose = createButton(con, 520, 400, 100, 23,
            Globals.message.getMessage("msg0001"), true);
            
            // All training and output happen here during construction, before the window becomes
            // visible.
            createOutput();
            
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        } // end of try-catch
        // This call sits outside the try, so the window is shown even when building it threw an
        // exception.
        this.setVisible(true);
    } // end of windowInit()

    //---------------------------------------------------------------------
    // create a button
    private JButton createButton(Container c, int x, int y, int width, int height,
        String text, boolean show) {

        // With show false the button has no caption, but the tooltip still carries the text.
        String curr_text = "";
        if (show) {
            curr_text = text;
        } // end of if
        JButton btn = new JButton(curr_text);
        btn.setBounds(x, y, width, height);
        btn.setFont(GlobalsDialog.fontStandard12);
        btn.setToolTipText(text);
        // The frame itself handles the click, in actionPerformed.
        btn.addActionListener(this);
        c.add(btn);
        return(btn);
    } // end of createButton

    //---------------------------------------------------------------------
    private void training() {
        // One training pass: each element sees every pattern once, with target 1 only when the
        // pattern's category equals the element index plus 1.
        int category = 0;
        for (int ndx1 = 0; ndx1 < N; ndx1++) {
            for (int ndx2 = 0; ndx2 < WP; ndx2++) {
                category = 0;
                if ((ndx1 == 0) && (category_element[ndx2] == 1)) {
                    category = 1;
                } else if ((ndx1 == 1) && (category_element[ndx2] == 2)) {
                    category = 1;
                } else if ((ndx1 == 2) && (category_element[ndx2] == 3)) {
                    category = 1;
                } else if ((ndx1 == 3) && (category_element[ndx2] == 4)) {
                    category = 1;
                } // end of if
                // Element.learn changes weights only on a wrong answer. Example: with all weights
                // 1.0, element 1 gets sum 3 for x[0], so it answers 1 against target 0. Then e =
                // 3/3 = 1, and the three active weights become 1 + 1·(0−1)·1 = 0.
                element[ndx1].learn(x[ndx2], category);
            } // end of for
        } // end of for
    } // end of training()
    
    //---------------------------------------------------------------------
    private String learnStepResult(int step) {
        // The table heading numbers the four element columns; an ideal row shows a single 1 in the
        // column of that person's category.
        String out_put = Globals.message.getMessage("msg0005") + " " + step + LINE_END;
        out_put += Globals.message.getMessage("msg0004") + "   1 2 3 4" + LINE_END;
        out_put += "-------------------" + LINE_END;
        for (int ndx1 = 0; ndx1 < WP; ndx1++) {
            out_put += Globals.message.getMessage("msg0003") + " " + ndx1 + "| ";
            for (int ndx2 = 0; ndx2 < N; ndx2++) {
                out_put += element[ndx2].reaction(x[ndx1]) + " ";
            } // end of for
            out_put += LINE_END;
        } // end of for
        return(out_put);
    } // end of learnStepResult()
    
    //---------------------------------------------------------------------
    private String generalizationResult() {
        // Same row layout as the learn-step table, applied to new_x and without a heading.
        String out_put = "";
        for (int ndx1 = 0; ndx1 < NP; ndx1++) {
            out_put += Globals.message.getMessage("msg0003") + " " + ndx1 + "| ";
            for (int ndx2 = 0; ndx2 < N; ndx2++) {
                out_put += element[ndx2].reaction(new_x[ndx1]) + " ";
            } // end of for
            out_put += LINE_END;
        } // end of for
        return(out_put);
    } // end of generalizationResult()
    //---------------------------------------------------------------------
    // create the output
    private void createOutput() {
        String out_put = "";
        out_put += Globals.message.getMessage("msg0002") + LINE_END;
        // The heading is underlined with one dash per character; for example a five-letter heading
        // gets five dashes.
        int len = Globals.message.getMessage("msg0002").length();
        for (int ndx = 0; ndx < len; ndx++) {
            out_put += "-";
        } // end of for
        out_put += LINE_END;
        out_put += LINE_END;
        // display the examples
        for (int ndx1 = 0; ndx1 < WP; ndx1++) {
            out_put += Globals.message.getMessage("msg0003") + " " + ndx1 + ": ";
            for (int ndx2 = 0; ndx2 < Globals.LINES; ndx2++) {
                out_put += Integer.toString(x[ndx1][ndx2]);
            } // end of for
            // Each printed pattern is followed by its category, so the training tables can be
            // checked against it.
            out_put += " " + Globals.message.getMessage("msg0004") + " ";
            out_put += Integer.toString(category_element[ndx1]);
            out_put += LINE_END;
        } // end of for
        out_put += LINE_END;
        // learn and display the results
        for (int ndx = 1; ndx <= LEARN_END; ndx++) {
            for (int ndx1 = 0; ndx1 < N; ndx1++) {
                element[ndx1] = new Element();
            } // end of for
            for (int ndx1 = 0; ndx1 < ndx; ndx1++) {
                training();
            } // end of for
            out_put += learnStepResult(ndx);
            out_put += LINE_END;
        } // end of for
        // When the loop ends, the elements hold the weights from LEARN_END passes, and these
        // weights are used for the generalization table.
        out_put += Globals.message.getMessage("msg0006") + LINE_END;
        out_put += "-------------------" + LINE_END;
        // display the new examples
        for (int ndx1 = 0; ndx1 < NP; ndx1++) {
            out_put += Globals.message.getMessage("msg0003") + " " + ndx1 + ": ";
            for (int ndx2 = 0; ndx2 < Globals.LINES; ndx2++) {
                out_put += Integer.toString(new_x[ndx1][ndx2]);
            } // end of for
            out_put += LINE_END;
        } // end of for
        out_put += LINE_END;
        out_put += generalizationResult();
        out_put += LINE_END;
        
        // The whole report is built as one string and set in a single call.
        taData.setText(out_put);
    } // end of createOutput()
        
    //---------------------------------------------------------------------
    // this handles the button presses of this frame
    @Override
    public void actionPerformed(ActionEvent e) {
        // The MainDialog handling runs first; this frame adds only the exit on Close.
        super.actionPerformed(e);
        try {
            if (e.getSource() == btnClose) {
                System.exit(0);
            } // end of if
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    } // end of actionPerformed()
    
    //---------------------------------------------------------------------
    public static void main(String[] args) {
        try {
            // The constructor fills static fields (t4md, fonts) that Priveria uses, so it must run
            // first; if it fails, the error is printed and the window is still built.
            new Globals();
        } catch (Exception ex) {
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        } // end of try-catch
        new Priveria();
    } // end of main

} // end of class

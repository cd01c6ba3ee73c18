/*
 * Runs a bidirectional associative memory on a grid of text fields: a column of X values, a row of
 * Y values and a matrix of integer weights between them. Layer fields are toggled by clicks
 * through Value. Training adds the outer product of the current X and Y to the weights, and
 * execute recalls a pattern by passing values back and forth through the weights until X stops
 * changing. Every button event goes through actionPerformed, and reset rebuilds the whole grid
 * from the two count fields. The counts, layer arrays and weight matrix are shared state that each
 * operation assumes have matching sizes.
 */
package de.obrezo.system;

import de.obrezo.control.Value;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import n4e.core.controls.AWTextField;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Throwable;

public class ObreZo extends MainDialog {

    // Declarations visual controls
    private Value[] layerX;
    private Value[] layerY;
    private Value[][] weights;
    private AWTextField tfNumberXElements;
    private AWTextField tfNumberYElements;
    private JLabel lblEnergy;
    private JButton btnDeleteY;
    private JButton btnExecute;
    private JButton btnTraining;
    private JButton btnReset;
    private JButton btnClose;
    // Declarations variables
    private int no_y_elements, no_x_elements;
    /**
     * Pixel offsets: the Y row sits at height x_vector_line and the X column at horizontal offset
     * y_vector_column, while the weight grid starts at weights_array_column, weights_array_line,
     * so each weight lines up under its Y field and beside its X field.
     */
    private int x_vector_line, y_vector_column;
    private int weights_array_line, weights_array_column;
    
    public ObreZo() {
        super("associative memory", "0.1", "2017", 480, 640);
        try {
            setResizable(false);
            // am has to be set before doAfterInitials, which builds the error-dialog helper from
            // it.
            Globals.am = this;
            Globals.doAfterInitials();
            Image icon = Globals.t4md.getImagePure("app.jpg");
            setIconImage(icon);
            windowInit();
        } catch(Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }
    
    private void windowInit() throws Exception {
        try {
            // Set constants
            no_y_elements = 4;
            no_x_elements = 6;
            x_vector_line = 20;
            y_vector_column = 20;
            weights_array_line = 50;
            weights_array_column = 50;
            int controls_line = 350;
            
            // Set status bar
            Dimension screen = getSize();
            // Places the status bar near the bottom edge of the window size returned by getSize.
            pnlStatusBar.setBounds(0, screen.height - 49, screen.width, 20);
            
            // Set window
            Container con = getContentPane();
            con.setLayout(null);
            con.setSize(new Dimension(screen.width, screen.height));
            con.setBackground(Color.LIGHT_GRAY);
            
            // Create controls
            createLabel(con, 10, controls_line, 120, 20, Globals.message.getMessage("msg0002"));
            tfNumberXElements  = createTextField(con, 140, controls_line, 40, 20, no_x_elements);
            createLabel(con, 10, controls_line + 25, 120, 20, Globals.message.getMessage("msg0003"));
            tfNumberYElements  = createTextField(con, 140, controls_line + 25, 40, 20, no_y_elements);
            createLabel(con, 10, controls_line + 50, 120, 20, Globals.message.getMessage("msg0010"));
            lblEnergy  = createLabel(con, 140, controls_line + 50, 40, 20, "0");
            // The delete-Y button is drawn without caption just left of the "Y:" label; its text
            // only appears as tooltip.
            btnDeleteY = createButton(con, y_vector_column - 15, x_vector_line, 23, 23, Globals.message.getMessage("msg0009"), false);
            btnExecute  = createButton(con, 190, controls_line + 50, 100, 23, Globals.message.getMessage("msg0008"), true);
            btnTraining  = createButton(con, 300, controls_line + 50, 100, 23, Globals.message.getMessage("msg0006"), true);
            btnReset  = createButton(con, 410, controls_line + 50, 100, 23, Globals.message.getMessage("msg0004"), true);
            btnClose  = createButton(con, 520, controls_line + 50, 100, 23, Globals.message.getMessage("msg0001"), true);
            
            // Create remaining labels
            createLabel(con, y_vector_column + 10, x_vector_line, 20, 20, "Y:");
            createLabel(con, 7, x_vector_line + 25, 20, 20, "X:");
            
            // Create element view
            createControls();
        } catch(Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
        // Runs after the catch, so the window is shown even if building the controls failed.
        setVisible(true);
    }

    private JLabel createLabel(Container c, int x, int y, int width, int height, String text) {
        JLabel label = new JLabel(text);
        label.setBounds(x, y, width, height);
        c.add(label);
        return label;
    }

    private AWTextField createTextField(Container c, int x, int y, int width, int height, int value) {
        AWTextField tf = new AWTextField();
        tf.setBounds(x, y, width, height);
        tf.setFont(Globals.fontStandard11);
        tf.setText(Integer.toString(value));
        c.add(tf);
        return tf;
    }
    
    private JButton createButton(Container c, int x, int y, int width, int height, String text, boolean show) {
        String curr_text = "";
        // With show false the caption stays empty but the tooltip still carries the full text.
        if(show == true) { 
            curr_text = text;
        }
        JButton btn = new JButton(curr_text);
        btn.setBounds(x, y, width, height);
        btn.setFont(GlobalsDialog.fontStandard12);
        btn.setToolTipText(text);
        btn.addActionListener(this);
        c.add(btn);
        return btn;
    }
    
    private void createControls() {
        // Counts come from the text fields, so a reset picks up whatever the user typed;
        // non-numeric text throws NumberFormatException to the caller.
        no_x_elements = Integer.parseInt(tfNumberXElements.getText());
        no_y_elements = Integer.parseInt(tfNumberYElements.getText());
        
        // Create layers
        layerX = new Value[no_x_elements];
        for(int i=0; i<no_x_elements; i++) {
            // X element i sits at height 50 + 25·i, e.g. i = 2 at 100, matching weight row i; Y
            // element j sits at 50 + 30·j horizontally, matching weight column j.
            layerX[i] = new Value(c, y_vector_column, weights_array_line + 25 * i, 20, 20, true, true);
            layerX[i].setValue(0);
        }
        layerY = new Value[no_y_elements];
        for(int j=0; j<no_y_elements; j++) {
            layerY[j] = new Value(c, weights_array_column + 30 * j, x_vector_line, 20, 20, true, true);
            layerY[j].setValue(0);
        }
        
        // Create weights between layers
        weights = new Value[no_x_elements][no_y_elements];
        for(int i=0; i<no_x_elements; i++) {
            for(int j=0; j<no_y_elements; j++) {
                // Weights are neither editable nor coloured, and all start at 0.
                weights[i][j] = new Value(c, weights_array_column + 30 * j, weights_array_line + 25 * i, 25, 20, false, false);
                weights[i][j].setValue(0);
            }
        }
    }
    
    private void clearControls() {
        // Remove controls layer X
        for(int i=0; i<no_x_elements; i++) {
            layerX[i].getTextField().setVisible(false);
            c.remove(layerX[i].getTextField());
        }
        // Remove controls layer Y
        for(int j=0; j<no_y_elements; j++) {
            layerY[j].getTextField().setVisible(false);
            c.remove(layerY[j].getTextField());
        }
        // Remove weights controls
        for(int i=0; i<no_x_elements; i++) {
            for(int j=0; j<no_y_elements; j++) {
                weights[i][j].getTextField().setVisible(false);
                c.remove(weights[i][j].getTextField());
            }
        }
        lblEnergy.setText("0");
    }
    
    private boolean checkPlaisibilityWeights() {
        int x_val = Integer.parseInt(tfNumberXElements.getText());
        int y_val = Integer.parseInt(tfNumberYElements.getText());
        // Allows 1 to 12 X elements and 1 to 19 Y elements; anything else shows an error and
        // blocks the reset.
        if(x_val < 1 || x_val > 12 || y_val < 1 || y_val > 19) {
           Globals.t4d.showErrorDialog(Globals.message.getMessage("msg0005"));
           return false;
        }
        return true;
    }
    
    private boolean checkPlaisibilityLayer() {
        for(int i=0; i<no_x_elements; i++) {
            // Training needs every layer value to be exactly +1 or -1; fresh fields hold 0 and
            // must each be clicked first.
            if(layerX[i].getValue() == 1 || layerX[i].getValue() == -1) {
                // Layer x correct
            } else {
                Globals.t4d.showErrorDialog(Globals.message.getMessage("msg0007"));
                return false;
            }
        }
        
        for(int j=0; j<no_y_elements; j++) {
            if(layerY[j].getValue() == 1 || layerY[j].getValue() == -1) {
                // Layer y correct
            } else {
                Globals.t4d.showErrorDialog(Globals.message.getMessage("msg0007"));
                return false;
            }
        }
        
        return true;
    }
    
    private void training() {
        for(int i=0; i<no_x_elements; i++) {
            for(int j=0; j<no_y_elements; j++) {
                int weight = weights[i][j].getValue();
                // Hebbian update: each weight grows by x_i·y_j, e.g. 0 with x = +1 and y = -1
                // becomes -1, so after training one pair the weights hold that pair's outer
                // product.
                weight = weight + layerX[i].getValue() * layerY[j].getValue();
                weights[i][j].setValue(weight);
            }
        }
        calcEnergy();
    }
    
    private void deleteY() {
        // Setting Y to 0 makes the layer check fail until each Y value is clicked again.
        for(int j=0; j<no_y_elements; j++) {
            layerY[j].setValue(0);
        }
    }
    
    private void execute() {
        // Recall starts from an empty Y; X holds the cue.
        for(int j=0; j<no_y_elements; j++) {
            layerY[j].setValue(0);
        }
        boolean changed = false;
        while(true) {
            changed = false;
            // Forward
            for(int j=0; j<no_y_elements; j++) {
                // Forward step: y_j = T(Σ_i w_ij·x_i). For a column with weights (+1, -1) and X =
                // (+1, -1), a = 1 + 1 = 2, so y = +1.
                int a = 0;
                for(int i=0; i<no_x_elements; i++) {
                    a = a + weights[i][j].getValue() * layerX[i].getValue();
                }
                layerY[j].setValue(T(a));
            }

            // Backward
            for(int i=0; i<no_x_elements; i++) {
                int a = 0;
                for(int j=0; j<no_y_elements; j++) {
                    a = a + weights[i][j].getValue() * layerY[j].getValue();
                }
                // The loop ends only when a backward pass leaves every X unchanged; Y is
                // recomputed each round but not compared.
                if(layerX[i].getValue() != T(a)) {
                    changed = true;
                }
                layerX[i].setValue(T(a));
            }

            if(!changed) {
                calcEnergy();
                return;
            }
        }
    }
    
    private int T(int a) {
        // Threshold with no zero output: a sum of exactly 0 maps to -1.
        if(a > 0) {
            return 1;
        } else {
            return -1;
        }
    }
    
    private void calcEnergy() {
        int e = 0;
        for(int i=0; i<no_x_elements; i++) {
            for(int j=0; j<no_y_elements; j++) {
                // Energy is -Σ w_ij·x_i·y_j; for the pair above, e = 1·1·1 + (-1)·(-1)·1 = 2, so
                // the label shows -2.
                e += weights[i][j].getValue() * layerX[i].getValue() * layerY[j].getValue();
            }
        }
        lblEnergy.setText(Integer.toString(-e));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The base class receives every event first; the branches below match only this window's
        // buttons.
        super.actionPerformed(e);
        try {
            if(e.getSource() == btnDeleteY) {
                deleteY();
            } else if(e.getSource() == btnExecute) {
                execute();
            } else if(e.getSource() == btnTraining) {
                if(checkPlaisibilityLayer()) {
                    training();
                }
            } else if(e.getSource() == btnReset) {
                // Reset validates the typed counts, removes the old fields using the old counts,
                // then builds a new grid with all values 0.
                if(checkPlaisibilityWeights()) {
                    clearControls();
                    createControls();
                }
            } else if(e.getSource() == btnClose) {
                System.exit(0);
            }
        } catch(Exception ex) {
            // Any exception from a button action, such as unparsable count text, is shown in a
            // dialog instead of propagating out of the listener.
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }

    public static void main(String[] args) {
        try {
            // Globals must exist before the window, because its constructor creates the fonts and
            // image helper the window constructor uses.
            new Globals();
        } catch (Exception ex) {
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        }
        new ObreZo();
    }
}

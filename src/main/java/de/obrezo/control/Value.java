/*
 * Wraps one small text field that shows a signed integer and, when editable, flips its sign on a
 * left click. The constructor builds the field and adds it to the given container. setValue is the
 * single path that stores the number and refreshes text and background, and the click handler also
 * goes through it. getValue returns the stored number, not the field text.
 */
package de.obrezo.control;

import de.obrezo.system.Globals;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import n4e.core.controls.AWTextField;
import n4e.core.tool.Tool4Throwable;

public class Value {
    private AWTextField tfField;
    private int value;
    /**
     * When true, setValue colours the background by sign; otherwise it stays white.
     */
    private boolean set_color;
    
    public Value(Container c, int x, int y, int width, int height, final boolean editable, boolean set_color) {
        this.set_color = set_color;
        tfField = new AWTextField();
        tfField.setBounds(x, y, width, height);
        tfField.setFont(Globals.fontStandard11);
        tfField.setEditable(editable);
        tfField.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // Only the left button toggles; other buttons, and clicks on non-editable
                    // fields, leave the value alone.
                    if(e.getButton() != MouseEvent.BUTTON1) {
                        return;
                    }
                    if(editable) {
                        // Reads back the displayed text, which may carry the plus sign setValue
                        // adds; Integer.parseInt accepts that, so "+1" parses to 1, while any
                        // other unparsable text ends in the exception dialog. Zero or negative
                        // becomes 1 and positive becomes -1, so clicks cycle 0 → +1 → -1 → +1.
                        value = Integer.parseInt(tfField.getText());
                        if(value == 0) {
                            value = 1;
                        } else if(value < 0) {
                            value = 1;
                        } else if(value > 0) {
                            value = -1;
                        }
                        setValue(value);
                    }
                } catch (Exception ex) {
                    Globals.t4d.showException(Tool4Throwable.getCallStackOut(ex));
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
        c.add(tfField);
    }
    
    public void setValue(int val) {
        value = val;
        String sval = Integer.toString(value);
        Color color = Color.WHITE;
        // Positive values get a leading plus; with colouring on, positive is green, negative
        // yellow and zero stays white.
        if(value > 0) {
            sval = "+" + sval;
        }
        if(set_color) {
            if(value > 0) {
                color = Color.GREEN;
            }
            if(value < 0) {
                color = Color.YELLOW;
            }
        }
        tfField.setText(sval);
        tfField.setBackground(color);
    }
    
    public int getValue() {
        return value;
    }
    
    public AWTextField getTextField() {
        return tfField;
    }
}

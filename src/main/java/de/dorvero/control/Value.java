/*
 * Shows a three-state value (positive, negative or zero) as the background colour of a read-only
 * text field added to the given container. A left click flips the value and repaints through
 * setValue. Click errors are reported through Globals.t4d, so Globals.doAfterInitials should have
 * run first.
 */
package de.dorvero.control;

import de.dorvero.system.Globals;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import n4e.core.controls.AWTextField;
import n4e.core.tool.Tool4Throwable;

public class Value {

	private AWTextField tfField = new AWTextField();
	private int value;
	
	public Value(Container c,int x, int y, int width, int height){

		tfField.setBounds(x, y, width, height);
		tfField.setEditable(false);
		// Only the click handler does work; the other methods are empty because MouseListener
		// requires all five.
		tfField.addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent e) {
				
				try{
					if(e.getButton() == MouseEvent.BUTTON1){
						
						// toggle between 1 and -1
						if(value == 0){
							value = 1;
						}else if(value < 0){
							value = 1;
						}else if(value > 0){
							value = -1;							
						}
						setValue(value);
					}
				}catch(Exception ex){
					Globals.t4d.showException(Tool4Throwable.getCallStackOut(ex));
				}				
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
		});

		c.add(tfField);

	}
	
	public void setValue(int val){
		value = val;
		
		Color color = Color.WHITE;
		
		// Positive gives green, negative yellow, and zero keeps white, so setValue(0) clears the
		// colour.
		if(value > 0){
			color = Color.GREEN;
		}
		
		if(value < 0){
			color = Color.YELLOW;
		}

		tfField.setBackground(color);
		
	}
	
	public int getValue(){
		return value;
	}

	public AWTextField getTextField(){
		return this.tfField;
	}
}

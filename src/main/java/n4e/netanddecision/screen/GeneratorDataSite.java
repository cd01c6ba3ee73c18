/*
 * Generates a grid of sample rows for one of several two-input test functions and stores them in
 * Globals.examples. The constructor lays out five mutually exclusive radio buttons that show the
 * formulas. It also adds an amount field that defaults to 10 and a generate button that stays
 * disabled until functionEditable(true) is called. On each click, btnGenerate_actionPerformed
 * replaces Globals.examples with n*n rows of [y, x, z]. Here x and y step by 1/n up to 1.0, and z
 * comes from the fn method that matches the selected button.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import n4e.core.controls.AWTextField;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class GeneratorDataSite extends DataSite 
{

    private JRadioButton rbFunction1;
    private JRadioButton rbFunction2;
    private JRadioButton rbFunction3;
    private JRadioButton rbFunction4;
    private JRadioButton rbFunction5;
    private AWTextField tfAmount;
    private JButton btnGenerate;

    private int learn_step;
    private boolean stop;

    /**
     * Mitglieder initialisieren
     *
     */
    public GeneratorDataSite( NetAndDecision frame, int pnl_width, int pnl_height )
    {
        super( frame, Globals.fontStandard12 );

        try {

            this.label_hight = Globals.label_height;
            this.label_width = Globals.label_width;
            this.label_line_count = 24;
            this.control_hight = Globals.control_height;
            this.control_width = Globals.control_width;
            int panel_width = 600;
            int panel_height = 340;
            
            this.stop = true;
                    
            this.pnlScreen = new JPanel();
            this.pnlScreen.setBackground(Color.WHITE);
            this.pnlScreen.setLayout(null);
            this.pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));
    
            super.createHead(pnlScreen, Globals.message.getMessage("msg0037"));
            
            super.createLabel( pnlScreen, Globals.message.getMessage("msg0070") );
            label_line += 30;
            // Each radio button gets its own row 30 px lower; the ButtonGroup below lets only one
            // be selected, and rbFunction1 is the default.
            rbFunction1 = new JRadioButton( "z = abs( 0.3 * cos( a * ( x * x + y * y )))" );
            rbFunction1.setBounds( control_column, label_line, 300, 20 );
            pnlScreen.add(rbFunction1);
            rbFunction1.setSelected(true);
            label_line += 30;
            rbFunction2 = new JRadioButton( "z = abs( 0.5 * cos( a * ( x * x - y * y )))" );
            rbFunction2.setBounds( control_column, label_line, 300, 20 );
            pnlScreen.add(rbFunction2);
            label_line += 30;
            rbFunction3 = new JRadioButton( "z = exp( a * ( x * x + y * y ))" );
            rbFunction3.setBounds( control_column, label_line, 300, 20 );
            pnlScreen.add(rbFunction3);
            label_line += 30;
            rbFunction4= new JRadioButton( "z = a * sin( x / b ) * sin( y / c )" );
            rbFunction4.setBounds( control_column, label_line, 300, 20 );
            pnlScreen.add(rbFunction4);
            label_line += 30;
            rbFunction5= new JRadioButton( "z = abs( a * ( x * x - y * y ))" );
            rbFunction5.setBounds( control_column, label_line, 300, 20 );
            pnlScreen.add(rbFunction5);
            ButtonGroup bg = new ButtonGroup();
            bg.add( rbFunction1 );
            bg.add( rbFunction2 );
            bg.add( rbFunction3 );
            bg.add( rbFunction4 );
            bg.add( rbFunction5 );

            label_line += 30;
            super.createLabel( pnlScreen, Globals.message.getMessage("msg0077") );
            tfAmount = super.createTextField( pnlScreen, 200, 70 ); 
            // The default of 10 yields a 10 by 10 grid, i.e. 100 rows.
            tfAmount.setText("10");
            
            // Placed 30 px above the bottom of the 340 px panel, at y=310 and x=570.
            btnGenerate = super.createButton(pnlScreen, panel_height-30, 570, 0, Globals.message.getMessage("msg0071"));
            btnGenerate.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent ev ) {
                      try {
                          btnGenerate_actionPerformed(ev);
                      } catch (Exception ex) {
                          t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                      }
                }
            });    
            
            btnGenerate.setEnabled(false); 
            
            sclScreen = super.createScrollPane( pnlScreen, pnl_width-20, pnl_height-50);     
            
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }    
    }
    
    public void functionEditable(boolean editable)
    {
        btnGenerate.setEnabled(editable);
    }
    
    /**
     * Each fn scales both inputs by 10, so the grid values 0.1..1.0 become 1..10. Here a=0.1, so
     * fn1(0.1,0.1) = 0.3*cos(0.1*(1+1)) = 0.3*cos(0.2) ≈ 0.294.
     */
    private double fn1( double x, double y )
    {
        return Math.abs( 0.3 * Math.cos( 0.1 * ( x*10.0 * (x*10.0) + y*10.0 * (y*10.0) ) ));
    }
    
    /**
     * Here a=0.05, and the squares are subtracted, so every point with x=y gives cos(0)=1 and thus
     * z=0.5.
     */
    private double fn2( double x, double y )
    {
        return Math.abs( 0.5 * Math.cos( 0.05 * ( x*10.0 * (x*10.0) - y*10.0 * (y*10.0) ) ));
    }

    /**
     * Here a=-0.05, so z decays from the origin: (0.1,0.1) gives exp(-0.1) ≈ 0.905 and (1,1) gives
     * exp(-10) ≈ 4.5e-5.
     */
    private double fn3( double x, double y )
    {
        return Math.exp( (-0.05) * ( x*10.0 * (x*10.0) + y*10.0 * (y*10.0) ) );
    }
 
    /**
     * Here a=3 and b=c=3, with an extra factor of 0.3, so z stays within -0.9..0.9.
     */
    private double fn4( double x, double y )
    {
        return 0.3 * (3.0 * Math.sin( x*10.0 / 3.0 ) * Math.sin( y*10.0 / 3.0 ));
    }
    
    private double fn5( double x, double y )
    {
        // Here a=0.01, e.g. fn5(1,0.5) = 0.01*(100-25) = 0.75.
        return Math.abs( 0.01 * ( x*10.0 * (x*10.0) - y*10.0 * (y*10.0) ) );
    }
    
    private double fn6( double x, double y )
    {
        return ( (2.0 * x - 2.0 * Math.sqrt(x)) + (2.0 * y - 2.0 * Math.sqrt(y)) ) * 0.9 + 0.05;
    }
    
    /**
     * Generiere
     * 
     * @param e ActionEvent 
     * 
     */
    private void btnGenerate_actionPerformed( ActionEvent e ) throws Exception
    {
  
        // Any earlier example list is discarded, so rows never accumulate across clicks.
        Globals.examples = new ArrayList();

        // parseInt throws on non-integer text, which the listener wrapper shows as an exception; 0
        // or a negative amount skips the loops and leaves an empty list.
        int point_len = Integer.parseInt(tfAmount.getText());
        
    for (int i=1; i<=point_len; i++)
        {
            for (int j=1; j<=point_len; j++)
            {
               // i (outer) drives y and j (inner) drives x, so for n=10 the rows run
               // (y=0.1,x=0.1), (y=0.1,x=0.2) and so on; 0 is never a grid value.
               double y = (1.0 / point_len) * (double) i; // y
               double x = (1.0 / point_len) * (double) j; // x
               ArrayList<Number> line = new ArrayList(); 
               // Each row stores y before x, followed by the function value z.
               line.add(y);
               line.add(x);
               
               if (rbFunction1.isSelected())
                 line.add( fn1(x, y));
               else if (rbFunction2.isSelected())
                 line.add( fn2(x, y));
               else if (rbFunction3.isSelected())
                 line.add( fn3(x, y));
               else if (rbFunction4.isSelected())
                 line.add( fn4(x, y));
               else if (rbFunction5.isSelected())
                 line.add( fn5(x, y));
             
               Globals.examples.add(line);          
            }
        }
    }       
}

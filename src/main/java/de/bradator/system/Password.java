/*
 * Swing window where the user paints a figure on a 5×5 grid and turns each figure into 25 grey
 * values tied to a person number. The collected figures are written as XML example or execution
 * files. Mouse drags draw onto an off-screen BufferedImage shown as the icon of a label. The Enter
 * button measures that image cell by cell, shades each cell and appends the values to
 * pattern_list, while person_list receives the matching person number at the same index. The
 * constructor needs Globals constructed beforehand, and both save actions read the two parallel
 * lists.
 */
package de.bradator.system;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import n4e.core.controls.AWTextField;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Throwable;

public class Password extends MainDialog {

  // Konstanten, Enumeration und Typendefinitionen
  private int FIELD_COUNT = 5;
  
  // Attribute
  private JLabel lblGraphics;
  private AWTextField tfPerson;
  private JLabel lblPatternCount;
  
  private JButton btnXMLExample;
  private JButton btnXMLExecution;

  private JButton btnEnter;  
  private JButton btnReset;  
  private JButton btnClose; 
  
  /**
   * Off-screen canvas holding both the grid and the brush strokes; countBlack reads its pixels, so
   * whatever is drawn here is what gets measured.
   */
  private BufferedImage image;
  private Graphics graph; 

  private int graphic_height;
  private int graphic_width;
  
  private int mouse_x;
  private int mouse_y;
  
  private int pattern_count;
  
  /**
   * Edge length of one grid cell in pixels, 380 / 5 = 76 once windowInit has run.
   */
  private int step;
  
  /**
   * One entry per successful Enter press, each a list of 25 grey values; entry k belongs to
   * person_list entry k, and saveExample swaps both lists together to keep that pairing.
   */
  private ArrayList<ArrayList<Number>> pattern_list;
  /**
   * Person number times ten, e.g. an input of 3 is stored as 30.
   */
  private ArrayList<Number> person_list;

  public Password()
  {
    super("password", "0.1", "2017", 500, 410);

    try {
      setResizable(false);
      // pw must be set before doAfterInitials, which builds the shared dialog helper from it;
      // Globals must already be constructed, since t4md is read next.
      Globals.pw = this;
      Globals.doAfterInitials();
      
      // Dem Fenster ein Icon geben
      Image icon = Globals.t4md.getImagePure("app.jpg");
      setIconImage(icon);

      windowInit();
    }
    catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }

  private void windowInit() throws Exception
  {
    try {
      // Start der Komponenten des Controller-Formulars.
      int controls_line = 350;
      
      pattern_list = new ArrayList<ArrayList<Number>>();
      person_list = new ArrayList<Number>();
      pattern_count = 0;
      
      Dimension screen = getSize();
      // With the 500×410 frame the status bar sits at y = 361, 49 pixels above the bottom.
      pnlStatusBar.setBounds(0, screen.height - 49, screen.width, 20);
      
      // Das grafische Hauptfeld hinzufügen
      Container con = getContentPane();
      // Null layout, so every component below is placed only by its setBounds coordinates.
      con.setLayout(null);
      con.setSize(new Dimension(screen.width, screen.height));
      con.setBackground(Color.LIGHT_GRAY);
      
      graphic_height = 380;
      graphic_width = 380;
      lblGraphics = new JLabel("");
      lblGraphics.setBounds(10, 10, graphic_width, graphic_height);
      lblGraphics.setBackground(Color.WHITE);
      lblGraphics.setOpaque(true);
      con.add(lblGraphics);
      
      // The label shows this image through an ImageIcon, so later drawing on graph appears after a
      // repaint without replacing the icon.
      image = new BufferedImage(graphic_width, graphic_height, BufferedImage.TYPE_3BYTE_BGR);
      graph = image.getGraphics();

      // 380 / 5 = 76 with no remainder, so the five cells tile the canvas exactly.
      step = graphic_height / FIELD_COUNT;
      
      makeGraphFields();
                  
      lblGraphics.setIcon(new ImageIcon(image));
      lblGraphics.addMouseMotionListener(new MouseMotionListener() {

        @Override
        public void mouseDragged(MouseEvent e) {
          // Einen runden Pinselpunkt an der Mausposition zeichnen
          mouse_x = e.getX();
          // Stamps a roughly round 9×9 dot centred on the cursor: two short lines above, an 8×5
          // filled block through the middle and two short lines below, in whatever colour graph
          // currently holds.
          mouse_y = e.getY();
          graph.drawLine(mouse_x - 2, mouse_y - 4, mouse_x + 2, mouse_y - 4);
          graph.drawLine(mouse_x - 3, mouse_y - 3, mouse_x + 3, mouse_y - 3);
          graph.fillRect(mouse_x - 4, mouse_y - 2, 8, 5);
          graph.drawLine(mouse_x - 3, mouse_y + 3, mouse_x + 3, mouse_y + 3);
          graph.drawLine(mouse_x - 2, mouse_y + 4, mouse_x + 2, mouse_y + 4);
          repaint();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
        }
      });
      
      // Das Input-Feld hinzufügen
      createLabel(con, 10, controls_line + 45, 120, 20, Globals.message.getMessage("msg0003"));
      // The person field starts at 0; Enter parses its text as an integer.
      tfPerson = createTextField(con, 60, controls_line + 45, 40, 20, 0);
      
      lblPatternCount = new JLabel("");
      lblPatternCount.setBounds(120, controls_line + 45, 40, 20);
      lblPatternCount.setText("0");
      con.add(lblPatternCount);

      // Die Buttons hinzufügen
      btnEnter = createButton(con, 180, controls_line + 45, 100, 23, Globals.message.getMessage("msg0002"), true);
      btnReset = createButton(con, 290, controls_line + 45, 100, 23, Globals.message.getMessage("msg0004"), true);
      btnXMLExample = createButton(con, 70, controls_line + 70, 100, 23, Globals.message.getMessage("msg0005"), true);
      btnXMLExecution = createButton(con, 180, controls_line + 70, 100, 23, Globals.message.getMessage("msg0006"), true);
      btnClose = createButton(con, 290, controls_line + 70, 100, 23, Globals.message.getMessage("msg0001"), true);

    }
    catch (Exception ex) {
      // Ausgabe eines Fehlers
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
    
    // Zeige das Fenster
    setVisible(true);
    
    return;
  }
  
  private JLabel createLabel(Container c, int x, int y, int width, int height, String text)
  {
    JLabel label = new JLabel(text);
    label.setBounds(x, y, width, height);
    
    c.add(label);
    
    return label;
  }

  private AWTextField createTextField(Container c, int x, int y, int width, int height, int value)
  {
    AWTextField tf = new AWTextField();
    tf.setBounds(x, y, width, height);
    tf.setFont(Globals.fontStandard11);
    tf.setText(Integer.toString(value));
    
    c.add(tf);
    
    return tf;
  }
  
  private JButton createButton(Container c, int x, int y, int width, int height, String text, boolean show)
  {
    String curr_text = "";
    // With show false the button face stays empty, but the text still appears as tooltip. Each
    // button reports to this window's actionPerformed, which tells them apart by source.
    if (show) curr_text = text;
    JButton btn = new JButton(curr_text);
    btn.setBounds(x, y, width, height);
    btn.setFont(GlobalsDialog.fontStandard12);
    btn.setToolTipText(text);
    btn.addActionListener(this);
    
    c.add(btn);
    
    return btn;
  }

  /**
   * Clears the canvas to white and draws the grey grid, then leaves the colour at black so the
   * brush paints black afterwards.
   */
  private void makeGraphFields()
  {
    graph.setColor(Color.WHITE);
    graph.fillRect(0, 0, graphic_width, graphic_height);
    graph.setColor(Color.GRAY);
    // With step 76 the loops draw lines at 0, 76, 152, 228 and 304, so the right and bottom edges
    // at 380 get no line.
    for (int ndx = 0; ndx < graphic_height; ndx += step) {
      graph.drawLine(ndx, 0, ndx, graphic_height);
    }
    for (int ndx = 0; ndx < graphic_height; ndx += step) {
      graph.drawLine(0, ndx, graphic_width, ndx);
    }
    graph.setColor(Color.BLACK);
    
    return;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The base dialog's handler runs first for every button.
    super.actionPerformed(e);
    
    try {
      if (e.getSource() == btnReset) {
        makeGraphFields();
        repaint();
      }
      
      else if (e.getSource() == btnClose) {
        System.exit(0);
      }
      
      else if (e.getSource() == btnEnter) {
        ArrayList<Number> line = new ArrayList<Number>();
        for (int i = 0; i < FIELD_COUNT; i++) {
          for (int j = 0; j < FIELD_COUNT; j++) {
            // Cell (i, j) starts at x = i*step and y = j*step, so values are stored column by
            // column at index i*5 + j.
            double black = countBlack(i, j);
            double percent = black / (step * step);
            // Shade grows with the painted share: 2888 of 5776 black pixels gives 0.5 and 127. A
            // cell with no black pixels would give 0 and is mapped to 255, white.
            int color = (int) (255 * percent);
            if (color == 0) color = 255;
            // Shading overwrites the strokes, and a shaded cell never counts as black, so a second
            // Enter without new strokes stores 255 for every cell.
            makeColor(i, j, color);
            
            line.add(color);
          }
        }
        repaint();
        // der Pinsel zeichnet wieder schwarz
        graph.setColor(Color.BLACK);
        
        // A non-numeric entry throws here, after the cells were shaded but before anything is
        // added, so the two lists keep the same length.
        int person = Integer.parseInt(tfPerson.getText());
        pattern_list.add(line);
        person_list.add(person * 10);
        pattern_count++;
        lblPatternCount.setText(Integer.toString(pattern_count));
      }
      
      else if (e.getSource() == btnXMLExample) {
        saveExample();
      }
      
      else if (e.getSource() == btnXMLExecution) {
        saveExecution();
      }
    }
    catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
    
    return;
  }

  /**
   * Counts pixels in the step×step cell (i, j) whose lowest 8 bits, the blue channel of the packed
   * RGB value, are zero; r, g and b all come from those bits. The result ranges from 0 to 5776.
   */
  private int countBlack(int i, int j)
  {
    int value;
    int count = 0;
    int r, g, b;
    for (int x = i * step; x < i * step + step; x++) {
      for (int y = j * step; y < j * step + step; y++) {
        value = image.getRGB(x, y);
        
        r = value & 0xFF;
        g = value & 0xFF;
        b = value & 0xFF;
        if (r == 0 && g == 0 && b == 0) count++;
      }
    }
    
    return count;
  }
  
  /**
   * Fills the whole cell with the grey (color, color, color) and leaves graph set to that grey.
   */
  private void makeColor(int i, int j, int color)
  {
    Color c = new Color(color, color, color);
    graph.setColor(c);
    graph.fillRect(i * step, j * step, step, step);
    
    return;
  }
  
  private void saveExample() throws Exception
  {
    // Zuerst werden die Presets gemischt
    int len = pattern_list.size();
    Random rand = new Random();
    int i;
    int j;
    // Makes 2·len random swaps at the same indices in both lists; with no patterns the loop never
    // runs, so nextInt is never called with 0.
    for (int ndx = 0; ndx < len * 2; ndx++) {
      i = rand.nextInt(len);
      j = rand.nextInt(len);
      
      ArrayList<Number> line_i = pattern_list.get(i);
      ArrayList<Number> line_j = pattern_list.get(j);
      pattern_list.set(i, line_j);
      pattern_list.set(j, line_i);
      
      int value_i = (Integer) person_list.get(i);
      int value_j = (Integer) person_list.get(j);
      person_list.set(i, value_j);
      person_list.set(j, value_i);
    }
    
    // Speichern
    String listing = Globals.t4xml.getExampleHeader(Globals.message.getMessage("msg0007"), FIELD_COUNT * FIELD_COUNT, 1);
    
    // The header declares 25 inputs and 1 output. For each pattern its 25 adjusted values are
    // added first, then its person number, each at the @examplelist@ marker; every call passes
    // that marker again, and the marker is removed with its line break at the end.
    for (int ndx = 0; ndx < len; ndx++) {
      ArrayList<Number> line = pattern_list.get(ndx);
      int line_len = line.size();
      for (int i1 = 0; i1 < line_len; i1++) {
        int color = (Integer) line.get(i1);
        double dcolor = adjustValue(color);
        String xml_line = Globals.t4xml.getExampleXValue(Double.toString(dcolor));
        listing = Globals.t4s.preInsertString(listing, "@examplelist@", xml_line);        
      }
      String xml_line = Globals.t4xml.getExampleYValue(Integer.toString(person_list.get(ndx).intValue()));
      listing = Globals.t4s.preInsertString(listing, "@examplelist@", xml_line);
    }

    listing = Globals.t4s.replaceString(listing, "@examplelist@\r\n", "");
    
    // Writes PasswordExamples.xml into the data folder. Unlike saveExecution, this keeps the
    // collected patterns, now in shuffled order.
    String path = Globals.t4f.getFullPathToSystem("data");
    Globals.t4f.putTheFile(path, "PasswordExamples.xml", listing);
    
    return;
  }
  
  /**
   * Writes every pattern's 25 adjusted values without person numbers, then empties both lists and
   * the counter so a new series starts from zero.
   */
  private void saveExecution() throws Exception
  {
    String listing = Globals.t4xml.getExecutionHeader(Globals.message.getMessage("msg0007"), FIELD_COUNT * FIELD_COUNT, 1);
    int len = pattern_list.size();
    
    for (int ndx = 0; ndx < len; ndx++) {
      ArrayList<Number> line = pattern_list.get(ndx);
      int line_len = line.size();
      for (int i = 0; i < line_len; i++) {
        int color = (Integer) line.get(i);
        double dcolor = adjustValue(color);
        String xml_line = Globals.t4xml.getExecutionXValue(Double.toString(dcolor));
        listing = Globals.t4s.preInsertString(listing, "@executionlist@", xml_line);
      }
    }
    
    listing = Globals.t4s.replaceString(listing, "@executionlist@\r\n", "");
    
    String path = Globals.t4f.getFullPathToSystem("data");
    Globals.t4f.putTheFile(path, "PasswordExecution.xml", listing);
    
    pattern_list = new ArrayList<ArrayList<Number>>();
    person_list = new ArrayList<Number>();
    pattern_count = 0;
    lblPatternCount.setText(Integer.toString(pattern_count));
    
    return;
  }
  
  /**
   * Reduces a shade to two levels: 255, a cell with no black pixels, becomes 30, and any other
   * shade becomes 10. For example 127 gives 10.
   */
  private double adjustValue(double value)
  {
    if (value == 255) {
      value = 30;
    }
    else {
      value = 10;
    }
    
    return value;
  }

  public static void main(String[] args)
  {
    // Globale Objekte initialisieren
    try {
      // Globals must be constructed before the window, whose constructor reads Globals.t4md and
      // loads the message table.
      new Globals();
    }
    catch(Exception ex) {
      System.out.println(Tool4Throwable.getCallStackOut(ex));
    }

    new Password();
    
    return;
  }
  
}

/*
 * Shows one chart image and a row of controls that change the perspective scale used by the 3D
 * drawing. paintGraphic reads the current project and picks a drawing from its layer counts: a 2D
 * chart, a 3D wireframe, or an empty 2D frame. The constructor starts with the 3D drawing. Both
 * drawings read sample rows from Globals.examples and evaluate Globals.t4nn.executeFunction, so
 * these must be set before a repaint can show data. The distance field is shared by the plus and
 * minus handlers and transform, and each button press adds or subtracts the step and redraws
 * through paintGraphic.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.controls.AWTextField;
import n4e.core.list.ImageElement;
import n4e.core.list.ImageLine;
import n4e.core.list.ImagePoint;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Image2;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class GraphicDataSite extends DataSite {
    private JLabel lblCoordSystem;
    private JLabel lblWidth;
    private AWTextField tfAmount;
    private JButton btnPlus;
    private JButton btnMinus;

    /**
     * Elements built by the last 2D drawing or passed to setGraphic. The 3D drawing never touches
     * it, and it stays null until one of those runs.
     */
    private ArrayList<ImageElement> graphic_data;
    /**
     * Pixel size of the drawn image, also used as the size of lblCoordSystem, so the image fills
     * the label exactly.
     */
    private int graphic_height; 
    private int graphic_width; 
    /**
     * Scale factor in transform, where screen offsets grow linearly with it, so a larger value
     * enlarges the 3D plot around its centre. It starts at 4000 and is changed only by the plus
     * and minus buttons.
     */
    private double distance; 

/**
 * Builds a 600 by 340 panel in a scroll pane that is 20 pixels narrower and 50 pixels lower than
 * the given area, then draws the first 3D picture. Any exception during setup is shown in a dialog
 * and not rethrown.
 */
public GraphicDataSite(NetAndDecision frame, int pnl_width,int pnl_height) {
    super(frame,Globals.fontStandard12);
    
    try {
        label_hight = Globals.label_height;
        label_width = Globals.label_width;
        label_line_count = 24;
        
        control_hight = Globals.control_height;
        control_width = Globals.control_width;
        
        int panel_width  = 600; 
        int panel_height = 340;
        
        distance = 4000;
        
        pnlScreen = new JPanel();
        pnlScreen.setBackground(Color.WHITE);
        pnlScreen.setLayout(null); 
        pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));
        sclScreen = createScrollPane(pnlScreen,pnl_width-20,pnl_height-50);

        graphic_height = 300;
        graphic_width  = 595;
        lblCoordSystem = new JLabel("");
        lblCoordSystem.setBounds(10,10, graphic_width,graphic_height);
        pnlScreen.add(lblCoordSystem);

        // The control row sits at y 320, below the 300-pixel chart label that starts at y 10.
        label_line = panel_height - 20;
        createLabelAt(pnlScreen,Globals.message.getMessage("msg0076"),280);         
        lblWidth  = createLabelAt(pnlScreen,"",370); 
        lblWidth.setText(Double.toString(distance));
        // Holds the step size used by both buttons, 100 by default.
        tfAmount  = createTextField(pnlScreen,450,70); 
        tfAmount.setText("100");
        btnPlus   = createButton(pnlScreen,label_line, 530,27,Globals.message.getMessage("msg0074"));          
        btnPlus.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    try {btnPlus_actionPerformed(ev);
                    } catch (Exception ex ) {
                    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                    }
                }
            });    
        btnMinus  = createButton(pnlScreen,label_line, 570,26,Globals.message.getMessage("msg0075"));
        btnMinus.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    try {btnMinus_actionPerformed(ev);
                    } catch (Exception ex ) {
                        t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                    }
                }
            });
        
        // Draws the 3D picture, or only its frame while Globals.examples is null or not a square
        // count.
        resetGraphicData();
        
    } catch (Exception ex) {
    	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    } 
}

/**
 * The step is parsed as an int, so non-numeric text throws NumberFormatException, which the
 * listener shows in a dialog. For example, 4000 plus 100 shows 4100.0. The redraw reloads the
 * project from the database on every press.
 */
private void btnPlus_actionPerformed(java.awt.event.ActionEvent e) throws Exception {
    int amount = Integer.parseInt(tfAmount.getText());
    distance = distance + amount; 
    lblWidth.setText(Double.toString(distance));
    paintGraphic();
}

/**
 * Mirrors the plus handler but subtracts: 4000 minus 100 shows 3900.0.
 */
private void btnMinus_actionPerformed(java.awt.event.ActionEvent e) throws Exception {
    int amount = Integer.parseInt(tfAmount.getText());
    distance = distance - amount; 
    lblWidth.setText(Double.toString(distance));
    paintGraphic();
}

// Perspective projection of a 3D point onto screen coordinates around (cx, cy)
private ArrayList<Double> transform(double x, double y, double z, double cx, double cy){
    // The viewing angles (0.3 and 0.8 rad) and the eye distance rho 30 are fixed, so only distance
    // changes the picture.
    double rho = 30.0;
    double theta = .3;
    double phi = .8;
    double s1 = Math.sin(theta); 
    double s2 = Math.sin(phi); 
    double c1 = Math.cos(theta);
    double c2 = Math.cos(phi);
    // Rotates world coordinates into eye coordinates. ze adds rho, so points near the origin lie
    // about 30 units in front of the eye.
    double xe = -x * s1 + y * c1;
    double ye = -x * c1 * c2 - y * s1 * c2 + z * s2;
    double ze = -x * s2 * c1 - y * s2 * s1 - z * c2 + rho;
    // Dividing by depth gives the perspective, and distance scales it. Screen y is subtracted from
    // cy because pixel y grows downward. Example: the origin gives xe=0, ye=0 and ze=30, so it
    // maps exactly to (cx, cy).
    double sx = distance * xe / ze + cx;
    double sy = cy - distance * ye / ze;
    // The result list holds sx at index 0 and sy at index 1.
    ArrayList<Double> result = new ArrayList<Double>();
    result.add(sx);
    result.add(sy);
    return result;
}


/**
 * Returns the stored list itself, which is null before any 2D drawing or setGraphic call.
 */
public ArrayList<ImageElement> getGraphicData() {
    return graphic_data;
}   

public void resetGraphicData() throws Exception {
    paintTheCoordSystem3D();
}

/**
 * Only stores the reference. The next 2D drawing replaces it with a new list.
 */
public void setGraphic(ArrayList<ImageElement> gd) throws Exception {
    graphic_data = gd;
}

/**
 * Loads the project for Globals.sysUser and Globals.project_uniqueid and picks the drawing from
 * getXlayer and getYlayer. If both are 1, it draws the 2D chart with data. If they are 2 and 1, it
 * draws the 3D wireframe. Any other pair draws only the empty 2D frame under a different heading
 * and returns false.
 */
public boolean paintGraphic() throws Exception {        
    DbAccessReadProject proj = new DbAccessReadProject(  Globals.sysUser
                                                       , Globals.project_uniqueid
                                                       , "all"
                                                       , null
                                                       , null); 
    if ( proj.getXlayer() == 1 && proj.getYlayer() == 1 ) { 
        paintTheCoordSystem2D(Globals.message.getMessage("msg0041"),true); 
        return true;
    } else 
    if ( proj.getXlayer() == 2 && proj.getYlayer() == 1 ) { 
        paintTheCoordSystem3D();
        return true;
    } else {
        paintTheCoordSystem2D(Globals.message.getMessage("msg0072"),false); 
        return false;        
    }
}

private void paintTheCoordSystem2D(String head_line,boolean draw_it) throws Exception {
    // Leaves the previous icon in place when there are no examples.
    if ( Globals.examples == null ) { 
    	return;
    }
    
    Tool4Image2 t4i = new Tool4Image2( null
                                          ,1
                                          ,3
                                          ,graphic_width, graphic_height
                                          ,true);
    
    // A new list is built on each call, so a list passed to setGraphic is dropped here.
    graphic_data = new ArrayList<ImageElement>();  
    
    double old_x = 0;
    double old_y = 0;
    boolean first = true;
    int len = Globals.examples.size();
    // Each example row adds its (x, y) as a point. From the second row on, a segment runs from the
    // previous position to (x, network output), so the line follows the network's output in list
    // order. The first segment starts at the first sample's own y. Each row must hold at least two
    // numbers.
    for ( int ndx = 0; ndx < len; ndx++ ) {
        ArrayList<Number> line = Globals.examples.get(ndx);
        double x = line.get(0).doubleValue();
        double y = line.get(1).doubleValue();
        ImagePoint point = new ImagePoint(x,y,0,1,false);
        point.setColor(Globals.color_graphic_paint_point);
        graphic_data.add(point);
        double[] x_net = new double[1];
        x_net[0] = x;
        // The single input x is fed to the network, and only the first output is used.
        double[] y_net = Globals.t4nn.executeFunction(x_net);
        if ( first ) { 
             old_x = x;
             old_y = y;
             first = false;
        } else {
            ImageLine image_line = new ImageLine(old_x, old_y, 0, 
                                        x, y_net[0], 0,false);
            graphic_data.add(image_line);
            old_x = x;
            old_y = y_net[0]; 
        }
    }
    
    t4i.setXaxisName("X");
    t4i.setYaxisName("Y");
    
    t4i.setBackgroundColor(Globals.color_graphic_background);
    t4i.doInitialize();
    
    t4i.setLines(null);
    
    t4i.setGraphicBorder(10);
    
    t4i.setGridWidth(40);
    
    t4i.setPaintColor(Globals.color_graphic_coordinate);
    t4i.setKoordSystem2D(true);
    t4i.setAxisNames(); 
    t4i.setPaintColor(Globals.color_graphic_border);
    t4i.drawBorder();
    
    
    // The elements reach t4i only when draw_it is true. Otherwise frame, grid and heading are
    // drawn with no data and no grid values.
    if ( draw_it ) {
        t4i.setPaintColor(Globals.color_graphic_coordinate);
        t4i.setLines(graphic_data);
        t4i.calcFactors(6);
        t4i.setAxisMaxValues();
    }
    t4i.setPaintColor(Globals.color_graphic_grid);
    t4i.drawGridLines();
    t4i.setPaintColor(Globals.color_graphic_coordinate);
    if ( draw_it ) {
        t4i.drawGridValues(Globals.fontStandard11, 0, 3
                ,Globals.sysUser.getUserLocale());
    }
    
    String graphic_name = head_line;
    t4i.setGraphicName(graphic_name);
    // Centres the heading assuming about 7 pixels per character. A 10-character name starts at x
    // 297-35=262.
    t4i.drawGraphicName(graphic_width/2-graphic_name.length()*7/2,16);
    
    t4i.setPaintColor(Globals.color_graphic_paint_line);
    t4i.drawAllElements2D( false
            , true );
    
    t4i.deleteAddons();
    
    lblCoordSystem.setIcon(new ImageIcon(t4i.getImage()));
}

/**
 * Draws straight into a new image rather than through Tool4Image2. Background, heading and frame
 * come first. Then two wireframes are drawn side by side: a blue one of the samples (x, y, z)
 * centred at (100, 150), and a green one of (x, y, network output) centred at (350, 150).
 */
public void paintTheCoordSystem3D() {
 	BufferedImage image = new BufferedImage(  graphic_width
 			                                , graphic_height
 			                                , BufferedImage.TYPE_3BYTE_BGR);
 	Graphics graph = image.getGraphics();
 	graph.setColor(Globals.color_graphic_background);
 	graph.fillRect(0,0,graphic_width,graphic_height);
 	graph.setColor(Globals.color_graphic_coordinate);
 	graph.setFont(new Font("Monospaced", Font.BOLD, 16));
 	graph.drawString(Globals.message.getMessage("msg0041"),280,30); 	
 	graph.setColor(Globals.color_graphic_coordinate);
 	graph.drawLine(0,0,0,graphic_height);
 	graph.drawLine(0,0,graphic_width,0);
 	graph.drawLine(graphic_width-1,0,graphic_width-1,graphic_width-1);
 	graph.drawLine(0,graphic_height-1,graphic_width,graphic_height-1);

	// Without examples only the frame and heading are shown.
	if ( Globals.examples == null ) {
		lblCoordSystem.setIcon(new ImageIcon(image));
		return;			
	}
 
	// the examples must form a square grid
	double dimension  = Math.sqrt(Globals.examples.size());
	// A count that is not a perfect square, such as 10, has a non-integer root and shows only the
	// frame. A count of 16 gives a root of 4.
	if ( dimension !=  Math.floor(dimension) ) {
		lblCoordSystem.setIcon(new ImageIcon(image));
		return;
	}
	// Side length of the grid. Rows are read in order as POINT_LEN groups of POINT_LEN rows, with
	// the outer index x and the inner index y.
	final int POINT_LEN = (int)Math.sqrt(Globals.examples.size());

	double sx_old = 0;
	double sy_old = 0;
	// Screen points of the previous and current group, kept so that lines can join matching points
	// of neighbouring groups.
	double[][] point_old = new double[POINT_LEN][2];
	double[][] point_new = new double[POINT_LEN][2];

	double center_XA = 100;
	double center_XB = 350;
	double center_Y  = 150;

	graph.setColor(java.awt.Color.BLUE);
	int  exam_ndx = 0;
	double sx = 0;
	double sy = 0;
	for ( int x=0; x< POINT_LEN; x++ ) {

		// Reset for each group, so a group's polyline never joins the last point of the group
		// before it.
		boolean begin_points = false;

		for ( int y=0; y< POINT_LEN; y++ ) {

		    sx_old = sx;
		    sy_old = sy;

		    ArrayList<Number> line = Globals.examples.get(exam_ndx);
		    ArrayList<Double> result = transform(line.get(0).doubleValue() 
		    								    ,line.get(1).doubleValue()
		    								    ,line.get(2).doubleValue()
		    								    ,center_XA,center_Y); 
		    sx = result.get(0);
		    sy = result.get(1);

		    // For the first group, point_old is seeded with the same points as point_new, so the
		    // first cross pass draws lines of zero length.
		    if ( x == 0 ) {
		    	point_old[y][0] = sx;
		    	point_old[y][1] = sy;
		    }
		    
			if ( ! begin_points ) {
                begin_points = true;
                sx_old = sx;
                sy_old = sy;
			} else {
				graph.drawLine((int)Math.round(sx_old),(int)Math.round(sy_old)
						      ,(int)Math.round(sx),(int)Math.round(sy));
		    }    

			point_new[y][0] = sx;
			point_new[y][1] = sy;

			exam_ndx++;

		}

		// Joins each point of the previous group to the matching point of this group, then moves
		// this group into point_old. With POINT_LEN 3, rows 3 to 5 are joined to rows 0 to 2.
		for ( int i=0; i<POINT_LEN; i++ ) {
			graph.drawLine((int)Math.round(point_old[i][0])
					      ,(int)Math.round(point_old[i][1])
					      ,(int)Math.round(point_new[i][0])
					      ,(int)Math.round(point_new[i][1]));   
			point_old[i][0] = point_new[i][0];
			point_old[i][1] = point_new[i][1];
		}

	}

	
	// The second pass walks the same rows again from index 0, but uses the network output on the
	// first two columns as the height instead of the third column.
	graph.setColor(java.awt.Color.GREEN);
	exam_ndx = 0;
	sx = 0;
	sy = 0;
	for ( int x=0; x< POINT_LEN; x++ ) {

		boolean begin_points = false;

		for ( int y=0; y< POINT_LEN; y++ ) {

		    sx_old = sx;
		    sy_old = sy;

			ArrayList<Number> line = Globals.examples.get(exam_ndx);
			double[] x_net = new double[2];
			x_net[0] = line.get(0).doubleValue();
			x_net[1] = line.get(1).doubleValue();
			double[] y_net = Globals.t4nn.executeFunction(x_net);
			ArrayList<Double> result = transform(x_net[0],x_net[1],y_net[0]
			                                    ,center_XB,center_Y); 
			sx = result.get(0);
			sy = result.get(1);

		    if ( x == 0 ) {
		    	point_old[y][0] = sx;
		    	point_old[y][1] = sy;
		    }
		    
			if ( ! begin_points ) {
				begin_points = true;
				sx_old = sx;
				sy_old = sy;
			} else {
				graph.drawLine((int)Math.round(sx_old),(int)Math.round(sy_old)
						      ,(int)Math.round(sx),(int)Math.round(sy));
			}    

			point_new[y][0] = sx;
			point_new[y][1] = sy;

			exam_ndx++;

		}

		for ( int i=0; i<POINT_LEN; i++ ) {
			graph.drawLine((int)Math.round(point_old[i][0])
					      ,(int)Math.round(point_old[i][1])
					      ,(int)Math.round(point_new[i][0])
					      ,(int)Math.round(point_new[i][1]));   
			point_old[i][0] = point_new[i][0];
			point_old[i][1] = point_new[i][1];
		}

	}

	lblCoordSystem.setIcon(new ImageIcon(image));
	
 } 
}

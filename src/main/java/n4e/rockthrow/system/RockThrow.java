package n4e.rockthrow.system;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import n4e.core.controls.AWTextArea;
import n4e.core.controls.AWTextField;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Throwable;
import n4e.rockthrow.list.Element;

/**
 * The rock thrower is a program for the creation of sample data.
 */
public class RockThrow extends MainDialog {
	 /** The text area used to show the information as formated text. */
	private AWTextArea taData;
	/** The text field to show the velocity. */
	private AWTextField tfVelocity;
	/** The text field to show the angle. */
	private AWTextField tfAngle;
	/** The text field to show the count of examples to create. */
	private AWTextField tfCount;
	/** The button for the calculation. */
	private JButton btnCalc;
	/** The button for the generation of examples. */
	private JButton btnGenerate;
	/** The button to save to file. */
	private JButton btnSave;
	/** The button to close the application. */
	private JButton btnClose;
	/** The length of the example list. */
	private int example_len;
	/** The list with the rock elements. */
	private ArrayList<Element> examples;

	/**
	 * This constructor constructs the window, which is not resizable.
	 */
	public RockThrow() {
		super("rock throw","0.1","2017",480,640);
		try {
			setResizable(false);

			// Assigned before doAfterInitials, which passes Globals.rt to the Tool4Dialog
			// constructor.
			Globals.rt = this;

            // Must precede windowInit, which reads Globals.message for all labels and button
            // texts.
            Globals.doAfterInitials();

			Image icon = Globals.t4md.getImagePure("app.jpg");
	        setIconImage(icon);

			windowInit();

		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}
	/**
	 * Initialises the window.
	 */
	private void windowInit() throws Exception {
		try {
			Dimension screen = getSize();
			// Pins the status bar 49 px above the bottom edge; a window 640 high puts it at y 591.
			pnlStatusBar.setBounds(0,screen.height-49,screen.width,20);

			Container con = getContentPane();
			// A null layout makes every setBounds call below an absolute position.
			con.setLayout(null);
            con.setSize(new Dimension(screen.width,screen.height));
			con.setBackground(Color.LIGHT_GRAY);

			taData = new AWTextArea(300,5);
			taData.setFont(Globals.fontResult11);
			taData.setLineWrap(true);
			taData.setWrapStyleWord(true);
			taData.setEditable(false);
			JScrollPane textScrollPane = new JScrollPane(taData);
			textScrollPane.setViewportView(taData);
			textScrollPane.setBounds(10,10,610,350);
			con.add(textScrollPane);

			JLabel label = new JLabel(Globals.message.getMessage("msg0005"));
			label.setBounds(10,370,100,20);
			c.add(label);
			tfVelocity = new AWTextField();
			tfVelocity.setBounds(110,370,100,20);
			c.add(tfVelocity);

			label = new JLabel(Globals.message.getMessage("msg0006"));
			label.setBounds(220,370,100,20);
			c.add(label);
			tfAngle = new AWTextField();
			tfAngle.setBounds(280,370,100,20);
			c.add(tfAngle);

			label = new JLabel(Globals.message.getMessage("msg0002"));
			label.setBounds(10,400,100,20);
			c.add(label);
			tfCount = new AWTextField();
			tfCount.setBounds(110,400,100,20);
			// Default count used by Generate until the user changes it.
			tfCount.setText("300");
			c.add(tfCount);

			btnCalc = createButton(con,400,370,100,23,Globals.message.getMessage("msg0009"),true);
			btnGenerate = createButton(con,280,400,100,23,Globals.message.getMessage("msg0003"),true);
			btnSave = createButton(con,400,400,100,23,Globals.message.getMessage("msg0004"),true);
			btnClose = createButton(con,520,400,100,23,Globals.message.getMessage("msg0001"),true);

		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}

		// Reached even after an exception was shown, so the window can appear partly built.
		setVisible(true);
	}
	/**
	 * Creates the button and adds it to the given container.
	 * @param c is the container to accept the new button
	 * @param x is the x value of the new button
	 * @param y is the y value of the new button
	 * @param width is the width value of the new button
	 * @param height is the height value of the new button
	 * @param text is the text to show by the button
	 * @param show is the sign if the button shows information
	 */
	private JButton createButton(Container c, int x, int y, int width, int height,
			String text, boolean show) {
		// With show false, the button has no label but keeps text as its tooltip.
		String curr_text = "";
		if (show) curr_text = text;
		JButton btn = new JButton(curr_text);
		btn.setBounds(x,y,width,height);
		btn.setFont(GlobalsDialog.fontStandard12);
		btn.setToolTipText(text);
		btn.addActionListener(this);
		c.add(btn);
		return btn;
	}
	/**
	 * This method generates a list with the examples of the rock throwing math equations.
	 * Further it displays this list in the text area.
	 */
	private void generateExamples() {
		// The list is replaced before parsing, so a bad count still leaves an empty list for save.
		examples = new ArrayList<Element>();
		String output = "";
		// Non-numeric text throws NumberFormatException, which actionPerformed shows; zero or
		// negative gives an empty list and text.
		example_len = Integer.parseInt(tfCount.getText());
		Random rand = new Random();
		for (int ndx=0; ndx<example_len; ndx++) {
			// Velocity lies in [30, 100) and angle in [30, 75) degrees.
			double velocity = (rand.nextDouble()*100*0.7)+30;
			double angle = (rand.nextDouble()*90*0.5)+30;
			// Range v² sin(2θ) / g with g = 9.8; the factor scales degrees for Math.sin, which
			// takes radians. Example: v 50, θ 45 gives about 255.1 m.
			double width = velocity*velocity*Math.sin(2*angle * 0.017444444444444444444444444444444) / 9.8;
			// Flight time 2v sin(θ) / g; v 50, θ 45 gives about 7.21 s.
			double time = 2*velocity*Math.sin(angle * 0.017444444444444444444444444444444) / 9.8;
			Element ele = new Element(velocity,angle,width,time);
			examples.add(ele);
			// One line per example: velocity, angle, width, time, separated by spaces.
			output += Double.toString(velocity) + " " +
					Double.toString(angle) + " " +
					Double.toString(width) + " " +
					Double.toString(time) + "\r\n";
		}
		taData.setText(output);
	}
	/**
	 * This method does the mathematical calculations on the given
	 * velocity and angle.
	 */
	private void calculate() {
		String output = "";
		// Empty or non-numeric input throws NumberFormatException, which actionPerformed shows.
		double velocity = Double.parseDouble(tfVelocity.getText());
		double angle = Double.parseDouble(tfAngle.getText());
		double width = velocity*velocity*Math.sin(2*angle * 0.017444444444444444444444444444444) / 9.8;
		double time = 2*velocity*Math.sin(angle * 0.017444444444444444444444444444444) / 9.8;

		output = Globals.message.getMessage("msg0005") + " " + Double.toString(velocity) + " m/sec\r\n";
		output += Globals.message.getMessage("msg0006") + " " + Double.toString(angle) + " \u00b0\r\n\r\n";
		output += Globals.message.getMessage("msg0007") + " " + Double.toString(width) + " m\r\n";
		output += Globals.message.getMessage("msg0008") + " " + Double.toString(time) + " sec\r\n";

		taData.setText(output);
	}
	/**
	 * This method saves the listing of the generated examples as a xml file.
	 */
	private void save() throws Exception {
		String listing = Globals.t4xml.getExampleHeader(Globals.message.getMessage("msg0010"),2,2);
		// Requires a prior Generate; before that examples is null and size() throws, which
		// actionPerformed shows.
		int len = examples.size();
		for (int ndx=0; ndx<len; ndx++) {
			Element ele = examples.get(ndx);
			// Each element adds four entries in order: velocity and angle as X values, width and
			// time as Y values.
			String line = Globals.t4xml.getExampleXValue(Double.toString(ele.getVelocity()));
			listing = Globals.t4s.preInsertString(listing,"@examplelist@",line);
			line = Globals.t4xml.getExampleXValue(Double.toString(ele.getAngle()));
			listing = Globals.t4s.preInsertString(listing,"@examplelist@",line);
			line = Globals.t4xml.getExampleYValue(Double.toString(ele.getWidth()));
			listing = Globals.t4s.preInsertString(listing,"@examplelist@",line);
			line = Globals.t4xml.getExampleYValue(Double.toString(ele.getTime()));
			listing = Globals.t4s.preInsertString(listing,"@examplelist@",line);
		}
		// Once all entries are in, the marker and its line break are removed.
		listing = Globals.t4s.replaceString(listing,"@examplelist@\r\n","");
		String path = Globals.t4f.getFullPathToSystem("data");
		// The file name comes from the localised message msg0010, so it differs by language.
		Globals.t4f.putTheFile(path,Globals.message.getMessage("msg0010") + ".xml",listing);
	}
	/**
	 * Catches the action events and processes the results.
	 * @param e is the ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		try {
			if (e.getSource() == btnClose) {
				// Exits at once without saving the generated examples.
				System.exit(0);
			}
			else if (e.getSource() == btnCalc) {
				calculate();
			}
			else if (e.getSource() == btnGenerate) {
				generateExamples();
			}
			else if (e.getSource() == btnSave) {
				save();
			}
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}
    /**
     * Instantiation of rock thrower and stepwise initialisation of global data.
     * Displays errors on the standard output stream.
     * @param args not used since switches are not supported here
     */
	public static void main(String[] args) {
		try {
			// Must come before RockThrow, whose constructor uses the tools and fonts created here.
			new Globals();
		} catch (Exception ex) {
			System.out.println(Tool4Throwable.getCallStackOut(ex));
		}
		// Runs even if Globals failed, so its errors then show up inside the window.
		new RockThrow();
	}
}

/*
 * Shows a Hopfield net on two 10×10 grids of cells: the user sets a pattern of +1 and -1 values in
 * X, trains it into a shared weight matrix by the Hebb rule, and executes the net from X to put
 * the settled state into Y. Every button reports to actionPerformed, which picks the action by the
 * event's source. The weights, the pattern count and both grids are shared state: training adds to
 * the weights, execute only reads them, and reset clears all of them. getPicture and setPicture
 * map cells to net indices row by row, and X can also be noised, loaded from a text file or saved
 * to one.
 */
package de.dorvero.system;

import de.dorvero.control.Value;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import n4e.core.controls.AWTextField;
import n4e.core.controls.ExampleFileFilter;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.MainDialog;
import n4e.core.tool.Tool4Throwable;

public class DorveRo extends MainDialog {

	// Declarations visual controls
	private Value[][] pictureX;
	private Value[][] pictureY;
	private AWTextField tfNoise;
	private JLabel lblPatternNumber;
	private JLabel lblStep;
	private JLabel lblEnergy;
	private JButton btnGreen;
	private JButton btnYellow;
	private JButton btnNoise;
	private JButton btnOpen;
	private JButton btnSave;
	private JButton btnDeleteY;
	private JButton btnExecute;
	private JButton btnTraining;
	private JButton btnReset;
	private JButton btnClose;
	// Declarations variables
	private static final int LINES = 10, COLUMNS = 10; // size of the pictures
	private int picture_line, x_column, y_column;
	/**
	 * Indexed by the row-major cell index from getPicture, so 100 by 100; training keeps it
	 * symmetric and its diagonal at zero.
	 */
	private int[][] weights; // Hebb weights between the X cells, no self-weights
	private int pattern_number;

	public DorveRo(){
		super("hopfield net","0.1","2017",480,640);
		try{
			setResizable(false);
			// Registers this dialog in Globals before doAfterInitials runs; any exception while
			// building is shown in a dialog instead of being thrown.
			Globals.hn = this;
			Globals.doAfterInitials();
			Image icon = Globals.t4md.getImagePure("app.jpg");
			setIconImage(icon);
			windowInit();
		}catch(Exception ex){
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	private void windowInit() throws Exception{
		try{
			// Set constants
			picture_line = 45;
			x_column = 20;
			y_column = 330;
			int controls_line = 350;

			// Set status bar
			Dimension screen = getSize();
			// The status bar sits 49 pixels above the bottom of the window, using the size the
			// super constructor gave it.
			pnlStatusBar.setBounds(0, screen.height - 49, screen.width, 20);

			// Set window
			Container con = getContentPane();
			// With no layout manager, every control is placed by the absolute bounds given below.
			con.setLayout(null);
			con.setSize(new Dimension(screen.width, screen.height));
			con.setBackground(Color.LIGHT_GRAY);

			// Create controls
			createLabel(con, 10, controls_line, 120, 20, Globals.message.getMessage("msg0012"));
			lblPatternNumber = createLabel(con, 140, controls_line, 45, 20, "0");
			createLabel(con, 10, controls_line + 25, 120, 20, Globals.message.getMessage("msg0002"));
			lblStep = createLabel(con, 140, controls_line + 25, 45, 20, "0");
			createLabel(con, 10, controls_line + 50, 120, 20, Globals.message.getMessage("msg0003"));
			lblEnergy = createLabel(con, 140, controls_line + 50, 45, 20, "0");
			btnGreen = createButton(con, 190, controls_line, 100, 23, Globals.message.getMessage("msg0008"));
			btnYellow = createButton(con, 300, controls_line, 100, 23, Globals.message.getMessage("msg0009"));
			btnNoise = createButton(con, 410, controls_line, 100, 23, Globals.message.getMessage("msg0015"));
			tfNoise = new AWTextField();
			tfNoise.setBounds(520, controls_line, 40, 20);
			tfNoise.setFont(Globals.fontStandard11);
			tfNoise.setText("10");
			con.add(tfNoise);
			createLabel(con, 565, controls_line, 20, 20, "%");
			btnOpen = createButton(con, 190, controls_line + 25, 100, 23, Globals.message.getMessage("msg0010"));
			btnSave = createButton(con, 300, controls_line + 25, 100, 23, Globals.message.getMessage("msg0011"));
			btnDeleteY = createButton(con, 410, controls_line + 25, 100, 23, Globals.message.getMessage("msg0007"));
			btnExecute = createButton(con, 190, controls_line + 50, 100, 23, Globals.message.getMessage("msg0006"));
			btnTraining = createButton(con, 300, controls_line + 50, 100, 23, Globals.message.getMessage("msg0005"));
			btnReset = createButton(con, 410, controls_line + 50, 100, 23, Globals.message.getMessage("msg0004"));
			btnClose = createButton(con, 520, controls_line + 50, 100, 23, Globals.message.getMessage("msg0001"));

			// Create remaining labels
			createLabel(con, x_column, picture_line - 25, 20, 20, "X:");
			createLabel(con, y_column, picture_line - 25, 20, 20, "Y:");

			// Create pictures
			createControls();
		}catch(Exception ex){
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
		// Runs after the catch, so the window is shown even when building the controls failed.
		setVisible(true);
	}

	private JLabel createLabel(Container c, int x, int y, int width, int height, String text){
		JLabel label = new JLabel(text);
		label.setBounds(x, y, width, height);
		c.add(label);
		return label;
	}

	private JButton createButton(Container c, int x, int y, int width, int height, String text){
		JButton btn = new JButton(text);
		btn.setBounds(x, y, width, height);
		btn.setFont(GlobalsDialog.fontStandard12);
		btn.setToolTipText(text);
		// Each button reports to actionPerformed, which tells them apart by comparing the event
		// source with these fields.
		btn.addActionListener(this);
		c.add(btn);
		return btn;
	}

	private void createControls(){
		pictureX = new Value[LINES][COLUMNS];
		pictureY = new Value[LINES][COLUMNS];
		for(int i=0; i<LINES; i++){
			for(int j=0; j<COLUMNS; j++){
				// Cells sit on a 25-pixel grid from the grid's corner, e.g. X cell [2][3] lands at
				// (20 + 75, 45 + 50) = (95, 95).
				pictureX[i][j] = new Value(c, x_column + 25 * j, picture_line + 25 * i, 20, 20);
				pictureX[i][j].setValue(0);
				pictureY[i][j] = new Value(c, y_column + 25 * j, picture_line + 25 * i, 20, 20);
				pictureY[i][j].setValue(0);
			}
		}
		weights = new int[LINES * COLUMNS][LINES * COLUMNS];
	}

	/**
	 * Flattens a grid row by row: cell (i, j) becomes index i * COLUMNS + j, so cell (2, 3) is
	 * index 23, the same index the weights use.
	 */
	private int[] getPicture(Value[][] picture){
		int[] s = new int[LINES * COLUMNS];
		for(int i=0; i<LINES; i++){
			for(int j=0; j<COLUMNS; j++){
				s[i * COLUMNS + j] = picture[i][j].getValue();
			}
		}
		return s;
	}

	private void setPicture(Value[][] picture, int[] s){
		for(int i=0; i<LINES; i++){
			for(int j=0; j<COLUMNS; j++){
				picture[i][j].setValue(s[i * COLUMNS + j]);
			}
		}
	}

	private void fillPicture(Value[][] picture, int value){
		for(int i=0; i<LINES; i++){
			for(int j=0; j<COLUMNS; j++){
				picture[i][j].setValue(value);
			}
		}
	}

	private boolean checkPlaisibilityPicture(){
		int[] x = getPicture(pictureX);
		for(int k=0; k<x.length; k++){
			if(x[k] != 1 && x[k] != -1){
				Globals.t4d.showErrorDialog(Globals.message.getMessage("msg0013"));
				return false;
			}
		}
		return true;
	}

	private boolean checkPlaisibilityNoise(){
		// A value that is not a number throws here; actionPerformed catches it and shows it.
		int percentage = Integer.parseInt(tfNoise.getText());
		if(percentage < 0 || percentage > 100){
			Globals.t4d.showErrorDialog(Globals.message.getMessage("msg0016"));
			return false;
		}
		return true;
	}

	/**
	 * Adds the outer product of X to the weights. Because x_k * x_l equals x_l * x_k the matrix
	 * stays symmetric, and skipping k == l keeps the diagonal at zero. For example, x_k = 1 and
	 * x_l = -1 lower w_kl by 1.
	 */
	private void training(){
		// Hebb rule: w_kl += x_k * x_l
		int[] x = getPicture(pictureX);
		for(int k=0; k<x.length; k++){
			for(int l=0; l<x.length; l++){
				if(k != l){
					weights[k][l] = weights[k][l] + x[k] * x[l];
				}
			}
		}
		pattern_number++;
		lblPatternNumber.setText(Integer.toString(pattern_number));
		// For a single trained pattern, every pair k < l adds x_k² * x_l² = 1, so the energy shown
		// is -(100 * 99 / 2) = -4950.
		lblEnergy.setText(Integer.toString(calcEnergy(x)));
	}

	/**
	 * Updates cells one by one in index order, and each new value is used at once by the cells
	 * after it. step counts the sweeps, including the last one, which changes nothing. With
	 * untrained zero weights every input a is 0 and becomes -1, so a mixed X gives all -1 in Y
	 * after 2 steps, and an all -1 X gives it after 1 step.
	 */
	private void execute(){
		// start from X, each cell in turn takes T of its input, until a step changes nothing
		int[] s = getPicture(pictureX);
		int step = 0;
		boolean changed = true;
		while(changed){
			changed = false;
			step++;
			for(int k=0; k<s.length; k++){
				int a = 0;
				for(int l=0; l<s.length; l++){
					a = a + weights[k][l] * s[l];
				}
				// Only flags the change; the stored value is replaced on the next line in either
				// case.
				if(s[k] != T(a)){
					changed = true;
				}
				s[k] = T(a);
			}
		}
		setPicture(pictureY, s);
		lblStep.setText(Integer.toString(step));
		lblEnergy.setText(Integer.toString(calcEnergy(s)));
	}

	/**
	 * Threshold: an input of exactly 0 gives -1, not 1.
	 */
	private int T(int a){
		if(a > 0){
			return 1;
		}else{
			return -1;
		}
	}

	private int calcEnergy(int[] s){
		// E = -1/2 * sum over k != l of w_kl * s_k * s_l
		int e = 0;
		for(int k=0; k<s.length; k++){
			// Sums only the pairs with l > k. Because the weights are symmetric this equals half
			// the sum over all k != l, and returning -e gives the energy.
			for(int l=k+1; l<s.length; l++){
				e += weights[k][l] * s[k] * s[l];
			}
		}
		return -e;
	}

	private void noise(){
		// flip the given share of the X cells, each at most once
		int percentage = Integer.parseInt(tfNoise.getText());
		ArrayList<Value> cells = new ArrayList<Value>();
		for(int i=0; i<LINES; i++){
			for(int j=0; j<COLUMNS; j++){
				cells.add(pictureX[i][j]);
			}
		}
		// Shuffling and then flipping the first count cells picks distinct cells, so no cell flips
		// back.
		Collections.shuffle(cells);
		// For 100 cells at 10 percent, 100 * 10 / 100f = 10.0, so 10 cells flip; values that are
		// not whole numbers are rounded to the nearest cell count.
		int count = Math.round(cells.size() * percentage / 100f);
		for(int n=0; n<count; n++){
			// Negation turns +1 into -1 and back again, and leaves a 0 cell at 0.
			cells.get(n).setValue(-cells.get(n).getValue());
		}
	}

	private String fileSelectionDialog(boolean save) throws Exception{
		JFileChooser chooser = new JFileChooser(Globals.t4f.getFullPathToSystem("data"));
		chooser.setFileFilter(new ExampleFileFilter(new String[]{"txt"}, Globals.message.getMessage("msg0014")));
		int state = 0;
		if(save){
			state = chooser.showSaveDialog(this);
		}else{
			state = chooser.showOpenDialog(this);
		}
		if(state == JFileChooser.APPROVE_OPTION){
			return chooser.getSelectedFile().getPath();
		}
		// null means the chooser was cancelled or closed; the callers then do nothing.
		return null;
	}

	private void openPicture() throws Exception{
		// a picture file: the values of the X cells, one line per line of the picture
		String path = fileSelectionDialog(false);
		if(path != null){
			ArrayList content = Globals.t4f.getFileContent(path);
			// Only the first entry of the file content is read, split at runs of whitespace; it
			// must hold at least LINES * COLUMNS numbers, filled into X row by row.
			String[] values = ((String) content.get(0)).trim().split("\\s+");
			int[] s = new int[LINES * COLUMNS];
			for(int k=0; k<s.length; k++){
				s[k] = Integer.parseInt(values[k]);
			}
			setPicture(pictureX, s);
		}
	}

	private void savePicture() throws Exception{
		String path = fileSelectionDialog(true);
		if(path != null){
			int[] s = getPicture(pictureX);
			StringBuilder content = new StringBuilder();
			for(int k=0; k<s.length; k++){
				// Ends a line after every COLUMNS values, e.g. after k = 9 because (9 + 1) % 10 ==
				// 0, so the file shows the grid row by row.
				content.append(s[k]).append((k + 1) % COLUMNS == 0 ? "\r\n" : " ");
			}
			Globals.t4f.putTheFile(path, "", content.toString());
		}
	}

	private void reset(){
		fillPicture(pictureX, 0);
		fillPicture(pictureY, 0);
		// A fresh matrix drops everything learned; the pattern and step counters and the energy
		// start again from 0.
		weights = new int[LINES * COLUMNS][LINES * COLUMNS];
		pattern_number = 0;
		lblPatternNumber.setText("0");
		lblStep.setText("0");
		lblEnergy.setText("0");
	}

	@Override
	public void actionPerformed(ActionEvent e){
		// Lets MainDialog handle its own controls first; this class then handles only its own
		// buttons.
		super.actionPerformed(e);
		try{
			if(e.getSource() == btnGreen){
				fillPicture(pictureX, 1);
			}else if(e.getSource() == btnYellow){
				fillPicture(pictureX, -1);
			}else if(e.getSource() == btnNoise){
				if(checkPlaisibilityNoise()){
					noise();
				}
			}else if(e.getSource() == btnOpen){
				openPicture();
			}else if(e.getSource() == btnSave){
				savePicture();
			}else if(e.getSource() == btnDeleteY){
				fillPicture(pictureY, 0);
			}else if(e.getSource() == btnExecute){
				execute();
			}else if(e.getSource() == btnTraining){
				// Training is only allowed when every X cell is +1 or -1, so no 0 cell from fill,
				// reset or a file gets into the weights.
				if(checkPlaisibilityPicture()){
					training();
				}
			}else if(e.getSource() == btnReset){
				reset();
			}else if(e.getSource() == btnClose){
				System.exit(0);
			}
		}catch(Exception ex){
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	public static void main(String[] args){
		try{
			new Globals();
		}catch(Exception ex){
			// A failure while building Globals is only printed; the dialog is still created.
			System.out.println(Tool4Throwable.getCallStackOut(ex));
		}
		new DorveRo();
	}
}

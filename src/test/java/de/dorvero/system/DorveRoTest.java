/*
 * Drives the Hopfield window through its buttons, cells and dialogs. start sorts the 200 cells row
 * by row into x (input grid, left of x = 300) and y (output grid), so that index k is row k/10 and
 * column k%10; it takes the editable field as the noise input. A cell is read as 1 when green, -1
 * when yellow and 0 otherwise. Modal dialogs such as the file chooser and message boxes are
 * handled by withDialog: a watcher thread finds the dialog while the click is blocked and runs a
 * handler on the event thread. The tests then check the counters shown beside their captions and
 * the cell values.
 */
package de.dorvero.system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.controls.AWTextField;
import n4e.core.system.Boxes;

/** The jobs of the Hopfield window, driven through its buttons and cells under a display. */
class DorveRoTest {

	static {
		Boxes.beforeWindows();
	}

	// two orthogonal patterns: left half green, upper half green
	private static final int[] A = new int[100], B = new int[100];
	static {
		for(int k=0; k<100; k++){
			// k%10 is the column and k/10 the row. A·B = 25 (upper left) + 25 (lower right) − 50
			// (the other halves) = 0, so the two patterns are orthogonal.
			A[k] = k % 10 < 5 ? 1 : -1;
			B[k] = k / 10 < 5 ? 1 : -1;
		}
	}

	private DorveRo win;
	/**
	 * x holds the input cells and y the output cells, both in row-major order after start.
	 */
	private final List<AWTextField> x = new ArrayList<>(), y = new ArrayList<>();
	private AWTextField noise;

	@BeforeEach
	void start() throws Exception {
		DorveRo.main(new String[0]);
		win = Globals.hn;
		SwingUtilities.invokeAndWait(() -> {
			for(Component c : win.getContentPane().getComponents()){
				// The editable AWTextField is the noise field; every other AWTextField is a cell.
				if(c instanceof AWTextField && ((AWTextField) c).isEditable()){
					noise = (AWTextField) c;
				}else if(c instanceof AWTextField){
					(c.getX() < 300 ? x : y).add((AWTextField) c);
				}
			}
		});
		Comparator<Component> rows = Comparator.comparingInt(Component::getY);
		// Sorting by y and then by x turns screen position into row-major index order.
		x.sort(rows.thenComparingInt(Component::getX));
		y.sort(rows.thenComparingInt(Component::getX));
		// Each grid must hold 10 × 10 cells, or the indexing used by the tests fails.
		assertEquals(100, x.size());
		assertEquals(100, y.size());
	}

	@AfterEach
	void stop() throws Exception {
		SwingUtilities.invokeAndWait(win::dispose);
	}

	private void click(String key) throws Exception {
		String text = Globals.message.getMessage(key);
		SwingUtilities.invokeAndWait(() -> {
			for(Component c : win.getContentPane().getComponents()){
				if(c instanceof JButton && text.equals(((JButton) c).getText())){
					((JButton) c).doClick();
				}
			}
		});
	}

	private void clickCell(AWTextField cell) throws Exception {
		// A single MOUSE_CLICKED event with click count 1 at (5,5) and button 1, without press or
		// release events.
		SwingUtilities.invokeAndWait(() -> cell.dispatchEvent(
				new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/** Yellow, then one click on every cell that is to be green. */
	private void draw(int[] pattern) throws Exception {
		// msg0009 makes every input cell yellow; each click then turns one cell green.
		click("msg0009");
		for(int k=0; k<pattern.length; k++){
			if(pattern[k] > 0){
				clickCell(x.get(k));
			}
		}
		assertArrayEquals(pattern, values(x));
	}

	private int[] values(List<AWTextField> cells) throws Exception {
		int[] v = new int[cells.size()];
		SwingUtilities.invokeAndWait(() -> {
			for(int k=0; k<v.length; k++){
				Color c = cells.get(k).getBackground();
				// White and any other colour are read as 0.
				v[k] = Color.GREEN.equals(c) ? 1 : Color.YELLOW.equals(c) ? -1 : 0;
			}
		});
		return v;
	}

	/** The value shown right of the caption msgNNNN. */
	private String shown(String key) throws Exception {
		String caption = Globals.message.getMessage(key);
		AtomicReference<String> value = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			Component[] all = win.getContentPane().getComponents();
			for(Component c : all){
				if(c instanceof JLabel && caption.equals(((JLabel) c).getText())){
					for(Component v : all){
						// Value labels sit at x = 140 on the same row as their caption; null comes
						// back if the caption is not found.
						if(v instanceof JLabel && v.getY() == c.getY() && v.getX() == 140){
							value.set(((JLabel) v).getText());
						}
					}
				}
			}
		});
		return value.get();
	}

	/** Presses the button while a watcher waits for the modal dialog it opens and handles it. */
	private <T> T withDialog(String key, Function<Dialog, T> handle) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		Thread watcher = new Thread(() -> {
			try{
				// Polls up to 200 times at 50 ms intervals, about 10 s, for a showing modal
				// dialog.
				for(int n=0; n<200; n++){
					for(Window w : Window.getWindows()){
						if(w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()){
							Thread.sleep(300);
							// This can run while click is still blocked, because a modal dialog
							// pumps its own event loop. An exception is rethrown only in the
							// watcher thread, so result stays null.
							SwingUtilities.invokeAndWait(() -> result.set(handle.apply((Dialog) w)));
							return;
						}
					}
					Thread.sleep(50);
				}
			}catch(Exception ex){
				throw new RuntimeException(ex);
			}
		});
		watcher.start();
		// invokeAndWait with doClick returns only after the handler has closed the dialog.
		click(key);
		// Waits at most 15 s; the result is null if no dialog was handled.
		watcher.join(15000);
		return result.get();
	}

	/** Texts of the dialog; the dialog is closed. */
	private static String textAndClose(Dialog d) {
		StringBuilder text = new StringBuilder();
		collect(d, text);
		// Disposing the dialog ends its modal loop, so the blocked click can return.
		d.dispose();
		return text.toString();
	}

	private static void collect(Container c, StringBuilder text) {
		// Nested labels are still collected after a JOptionPane's message; the tests only use
		// contains, so repeated text does no harm.
		if(c instanceof JOptionPane){
			text.append(((JOptionPane) c).getMessage()).append('\n');
		}else if(c instanceof JLabel){
			text.append(((JLabel) c).getText()).append('\n');
		}else if(c instanceof JTextComponent){
			text.append(((JTextComponent) c).getText()).append('\n');
		}
		for(Component child : c.getComponents()){
			if(child instanceof Container){
				collect((Container) child, text);
			}
		}
	}

	/**
	 * Depth-first search; returns the first JFileChooser found, or null.
	 */
	private static JFileChooser chooser(Container c) {
		if(c instanceof JFileChooser){
			return (JFileChooser) c;
		}
		for(Component child : c.getComponents()){
			JFileChooser found = child instanceof Container ? chooser((Container) child) : null;
			if(found != null){
				return found;
			}
		}
		return null;
	}

	private void choose(String key, File file) throws Exception {
		Boolean done = withDialog(key, d -> {
			JFileChooser fc = chooser(d);
			fc.setSelectedFile(file);
			// Acts like the chooser's approve button, so the window goes on with the file as
			// chosen.
			fc.approveSelection();
			return true;
		});
		// TRUE arrives only if the handler actually ran within the wait.
		assertEquals(Boolean.TRUE, done);
	}

	@Test
	void trainingStoresEachPattern() throws Exception {
		draw(A);
		click("msg0005");
		assertEquals("1", shown("msg0012"));
		assertEquals("-4950", shown("msg0003")); // one pattern: -(100*99/2)
		draw(B);
		click("msg0005");
		assertEquals("2", shown("msg0012"));
		assertEquals("-4900", shown("msg0003"));
	}

	@Test
	void executeRecallsTheStoredPatternFromNoise() throws Exception {
		draw(A);
		click("msg0005");
		draw(B);
		click("msg0005");
		draw(A);
		// Noise of 10 percent on 100 cells must flip exactly 10 of them.
		SwingUtilities.invokeAndWait(() -> noise.setText("10"));
		click("msg0015");
		int[] noisy = values(x);
		int flipped = 0;
		for(int k=0; k<100; k++){
			flipped += noisy[k] != A[k] ? 1 : 0;
		}
		assertEquals(10, flipped);
		click("msg0006");
		// Recall writes the stored pattern to the output grid and leaves the noisy input
		// unchanged.
		assertArrayEquals(A, values(y));
		assertArrayEquals(noisy, values(x));
		assertEquals("2", shown("msg0002"));
		assertEquals("-4900", shown("msg0003"));
	}

	@Test
	void saveAndOpenAPicture(@TempDir Path dir) throws Exception {
		File data = new File("data");
		boolean had_data = data.exists();
		try{
			File file = dir.resolve("a.txt").toFile();
			draw(A);
			choose("msg0011", file);
			List<String> lines = Files.readAllLines(file.toPath());
			// The file has one line per row, with the values separated by spaces.
			assertEquals(10, lines.size());
			assertEquals("1 1 1 1 1 -1 -1 -1 -1 -1", lines.get(0));
			// msg0008 turns every cell green, so only opening the file can bring A back.
			click("msg0008");
			choose("msg0010", file);
			assertArrayEquals(A, values(x));
		}finally{
			if(!had_data){
				// File.delete removes only an empty folder, and only one that did not exist before
				// the test.
				data.delete();
			}
		}
	}

	@Test
	void greenYellowDeleteYAndReset() throws Exception {
		int[] zero = new int[100], green = new int[100], yellow = new int[100];
		java.util.Arrays.fill(green, 1);
		java.util.Arrays.fill(yellow, -1);
		click("msg0008");
		assertArrayEquals(green, values(x));
		// This trains the all-green pattern.
		click("msg0005");
		click("msg0009");
		assertArrayEquals(yellow, values(x));
		click("msg0006");
		assertArrayEquals(yellow, values(y));
		// msg0007 clears only the output grid.
		click("msg0007");
		assertArrayEquals(zero, values(y));
		assertArrayEquals(yellow, values(x));
		// msg0004 clears the input and resets all three counters.
		click("msg0004");
		assertArrayEquals(zero, values(x));
		assertEquals("0", shown("msg0012"));
		assertEquals("0", shown("msg0002"));
		assertEquals("0", shown("msg0003"));
		// the weights are gone too: with none, every cell falls to -1
		draw(A);
		click("msg0006");
		assertArrayEquals(yellow, values(y));
	}

	@Test
	void trainingRefusesAWhiteCell() throws Exception {
		// A single click on a fresh grid still leaves white cells, and training must refuse them.
		clickCell(x.get(0));
		String text = withDialog("msg0005", DorveRoTest::textAndClose);
		assertTrue(text.contains(Globals.message.getMessage("msg0013")), text);
		assertEquals("0", shown("msg0012"));
	}

	@Test
	void noiseOutsideZeroToHundredIsRefused() throws Exception {
		draw(A);
		// 150 lies outside 0 to 100, so the value is refused and the pattern stays as it is.
		SwingUtilities.invokeAndWait(() -> noise.setText("150"));
		String text = withDialog("msg0015", DorveRoTest::textAndClose);
		assertTrue(text.contains(Globals.message.getMessage("msg0016")), text);
		assertArrayEquals(A, values(x));
	}
}

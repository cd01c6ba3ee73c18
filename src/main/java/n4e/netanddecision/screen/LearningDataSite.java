/*
 * Draws a two-dimensional line chart of learning data and shows it as the image of a label inside
 * a white, scrollable panel. The chart data is one list of line segments held in graphic_data.
 * Each change to it goes through resetGraphicData, setGraphicData or setLearningCurve, and each of
 * these redraws the whole chart through paintTheCoordSystem and replaces the label's icon.
 * getGraphicData hands out that same list.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.list.ImageLine;
import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Image2;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class LearningDataSite extends DataSite {

  private JLabel lblCoordSystem;
  private ArrayList<ImageLine> graphic_data;
  private int graphic_height;
  private int graphic_width;


  /**
   * Uses a fixed 600x340 content panel inside a scroll pane that is 20 px narrower and 50 px lower
   * than the given size; any exception goes to the exception dialog instead of the caller, so the
   * site can be left partly built.
   */
  public LearningDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
    super(frame, Globals.fontStandard12);
    try {
      label_hight = Globals.label_height;
      label_width = Globals.label_width;
      label_line_count = 24;
      control_hight = Globals.control_height;
      control_width = Globals.control_width;
      int panel_width = 600;
      int panel_height = 340;
      pnlScreen = new JPanel();
      pnlScreen.setBackground(Color.WHITE);
      pnlScreen.setLayout(null);
      pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));
      sclScreen = createScrollPane(pnlScreen, pnl_width - 20, pnl_height - 50);
      graphic_height = 320;
      graphic_width = 595;
      lblCoordSystem = new JLabel("");
      lblCoordSystem.setBounds(10, 10, graphic_width, graphic_height);
      pnlScreen.add(lblCoordSystem);
      // Must run after lblCoordSystem exists, because painting sets that label's icon; it also
      // draws an empty chart on start.
      resetGraphicData();
    }
    catch (Exception ex) {
      t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
    }
  }


  /**
   * Returns the live list, so segments a caller adds to it are only drawn at the next repaint.
   */
  public ArrayList<ImageLine> getGraphicData() {
    return graphic_data;
  }


  public void resetGraphicData() throws Exception {
    graphic_data = new ArrayList<ImageLine>();
    paintTheCoordSystem();
  }


  /**
   * Each call appends one segment with z set to 0 and repaints the whole chart, so a chart of n
   * segments costs n full redraws when built this way.
   */
  public void setGraphicData(double x1, double y1, double x2, double y2) throws Exception {
    graphic_data.add(new ImageLine(x1, y1, 0.0D, x2, y2, 0.0D, false));
    paintTheCoordSystem();
  }


  /**
   * Keeps the caller's list itself, so a later setGraphicData appends into that same list.
   */
  public void setLearningCurve(ArrayList<ImageLine> gd) throws Exception {
    graphic_data = gd;
    paintTheCoordSystem();
  }


  /**
   * Builds a new image on every call: axes, border, grid, grid values, title and then the
   * segments. The data lines are attached only after the border is drawn and before calcFactors
   * and setAxisMaxValues, and the paint colour is switched before each drawing step.
   */
  private void paintTheCoordSystem() throws Exception {
    Tool4Image2 t4i = new Tool4Image2(null, 1, 3, graphic_width, graphic_height, true);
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
    t4i.setPaintColor(Globals.color_graphic_coordinate);
    t4i.setLines(graphic_data);
    t4i.calcFactors(6);
    t4i.setAxisMaxValues();
    t4i.setPaintColor(Globals.color_graphic_grid);
    t4i.drawGridLines();
    t4i.setPaintColor(Globals.color_graphic_coordinate);
    t4i.drawGridValues(Globals.fontStandard11, 0, 3, Globals.sysUser.getUserLocale());
    String graphic_name = Globals.message.getMessage("msg0040");
    t4i.setGraphicName(graphic_name);
    // Centres the title by counting about 7 px per character; with a 20-character title, 595 / 2 -
    // 20 * 7 / 2 = 297 - 70 = 227 px.
    t4i.drawGraphicName(graphic_width / 2 - graphic_name.length() * 7 / 2, 16);
    t4i.setPaintColor(Globals.color_graphic_paint_line);
    t4i.drawAllElements2D(false, true);
    t4i.deleteAddons();
    lblCoordSystem.setIcon(new ImageIcon(t4i.getImage()));
  }

}

package n4e.core.tool;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import n4e.core.list.ImageElement;
import n4e.core.list.ImageLine;
import n4e.core.list.ImagePoint;

/**
 * Draws a 2D coordinate system with grid, axis names, grid values, a name and
 * lines / points (ImageElement) into an image.
 * <p>
 * The plot area lies inside the graphic border; room is kept on the left for the
 * values of the y axis, at the bottom for those of the x axis and at the top for the name.
 * The axes run along the left and the bottom side of the plot area.
 * Order of use: doInitialize, drawing of frame and axes, setLines, calcFactors,
 * setAxisMaxValues, grid and values, drawAllElements2D, deleteAddons, getImage.
 */
public class Tool4Image2 {

  private BufferedImage image;
  private Graphics2D g;
  private int width;
  private int height;
  private int line_width;
  private int point_size;
  private boolean antialias;

  private Color background = Color.WHITE;
  private Color paint = Color.BLACK;
  private String x_name = "";
  private String y_name = "";
  private String graphic_name = "";
  private ArrayList<? extends ImageElement> lines = null;
  private int border = 0;
  private int grid_width = 40;

  // value range of the plot area and pixels per value
  private double min_x = 0, max_x = 1, min_y = 0, max_y = 1;
  private double fac_x = 0, fac_y = 0;

  /**
   * @param image       image to draw into, null = a new image of width x height
   * @param line_width  width of the lines in pixels
   * @param point_size  radius of a point in pixels
   * @param width       width of the image
   * @param height      height of the image
   * @param antialias   smooth lines and texts
   */
  public Tool4Image2(BufferedImage image, int line_width, int point_size, int width, int height, boolean antialias) {
    this.image = image;
    this.line_width = line_width;
    this.point_size = point_size;
    this.width = width;
    this.height = height;
    this.antialias = antialias;
  }

  public void setXaxisName(String name) { x_name = name; }
  public void setYaxisName(String name) { y_name = name; }
  public void setBackgroundColor(Color color) { background = color; }
  public void setGraphicBorder(int border) { this.border = border; }
  public void setGridWidth(int grid_width) { this.grid_width = grid_width; }
  public void setGraphicName(String name) { graphic_name = name; }

  /**
   * Creates the image (if none was given) and fills it with the background colour.
   */
  public void doInitialize() {
    // A given image keeps its own size. Width and height should match it, because the background
    // fill and the plot area are computed from them.
    if (image == null) image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    g = image.createGraphics();
    if (antialias) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    g.setColor(background);
    g.fillRect(0, 0, width, height);
    g.setStroke(new BasicStroke(line_width));
    g.setColor(paint);
  }

  /**
   * @param lines  the elements to draw (null = none)
   */
  public void setLines(ArrayList<? extends ImageElement> lines) {
    this.lines = lines;
  }

  /**
   * @param color  colour of what is drawn next and of elements without an own colour
   */
  public void setPaintColor(Color color) {
    paint = color;
    // g is null until doInitialize has run, so colours can only be set after it.
    g.setColor(color);
  }

  // the plot area
  private int left() { return border + 50; }
  /**
   * The plot area keeps margins inside the border: 50 px on the left, 20 on the right, 24 at the
   * top and 18 at the bottom. For example, width 400 with border 10 gives x from 60 to 370.
   */
  private int right() { return width - border - 20; }
  private int top() { return border + 24; }
  private int bottom() { return height - border - 18; }

  /**
   * @param on  draw the two axes (with arrow heads) of a 2D coordinate system
   */
  public void setKoordSystem2D(boolean on) {
    if (!on) return;
    int l = left(), r = right(), t = top(), b = bottom();
    // The axes run 8 px past the plot area so that the arrow heads sit outside it. Each head is 5
    // px long and 3 px wide on each side.
    g.drawLine(l, b, r + 8, b);
    g.drawLine(r + 8, b, r + 3, b - 3);
    g.drawLine(r + 8, b, r + 3, b + 3);
    g.drawLine(l, b, l, t - 8);
    g.drawLine(l, t - 8, l - 3, t - 3);
    g.drawLine(l, t - 8, l + 3, t - 3);
  }

  /**
   * Writes the axis names at the arrow heads.
   */
  public void setAxisNames() {
    g.drawString(x_name, right() + 4, bottom() + 14);
    g.drawString(y_name, left() + 6, top() - 2);
  }

  /**
   * Frame around the whole image.
   */
  public void drawBorder() {
    g.drawRect(0, 0, width - 1, height - 1);
  }

  /**
   * Takes the value range from the elements and widens it.
   *
   * @param percent  margin on every side, in percent of the range
   */
  public void calcFactors(int percent) {
    // With elements, the first coordinate replaces the old range. Without elements, the current
    // range (0..1 at first) is kept and widened again on every call.
    boolean first = true;
    if (lines != null) {
      for (ImageElement e : lines) {
        double[] xy;
        if (e instanceof ImageLine) {
          ImageLine line = (ImageLine) e;
          xy = new double[] { line.getX1(), line.getY1(), line.getX2(), line.getY2() };
        } else {
          // Every element that is not an ImageLine is cast to ImagePoint.
          ImagePoint point = (ImagePoint) e;
          xy = new double[] { point.getX(), point.getY() };
        }
        for (int i = 0; i < xy.length; i += 2) {
          if (first || xy[i] < min_x) min_x = xy[i];
          if (first || xy[i] > max_x) max_x = xy[i];
          if (first || xy[i + 1] < min_y) min_y = xy[i + 1];
          if (first || xy[i + 1] > max_y) max_y = xy[i + 1];
          first = false;
        }
      }
    }
    // A single value would give a zero range and a division by zero in setAxisMaxValues, so it is
    // spread by 0.5 to each side.
    if (max_x == min_x) { min_x -= 0.5; max_x += 0.5; }
    if (max_y == min_y) { min_y -= 0.5; max_y += 0.5; }
    // For example, x from 0 to 10 with percent 10 becomes -1 to 11.
    double dx = (max_x - min_x) * percent / 100.0;
    double dy = (max_y - min_y) * percent / 100.0;
    min_x -= dx; max_x += dx;
    min_y -= dy; max_y += dy;
  }

  /**
   * Puts the value range on the ends of the axes (pixels per value).
   */
  public void setAxisMaxValues() {
    // This must run after calcFactors. For example, a plot width of 310 px over the range 0..10
    // gives 31 px per value.
    fac_x = (right() - left()) / (max_x - min_x);
    fac_y = (bottom() - top()) / (max_y - min_y);
  }

  /**
   * Grid lines every grid width, from the axes on.
   */
  public void drawGridLines() {
    // Grid lines are spaced in pixels, not in values, so the values at them are usually not round
    // numbers.
    for (int x = left() + grid_width; x <= right(); x += grid_width) g.drawLine(x, top(), x, bottom());
    for (int y = bottom() - grid_width; y >= top(); y -= grid_width) g.drawLine(left(), y, right(), y);
  }

  /**
   * Writes the values at the grid lines along the axes (a value is left out when it
   * would overlap the one before).
   *
   * @param min_fraction  least number of fraction digits
   * @param max_fraction  greatest number of fraction digits
   * @param locale        number format
   */
  public void drawGridValues(Font font, int min_fraction, int max_fraction, Locale locale) {
    NumberFormat nf = NumberFormat.getNumberInstance(locale);
    nf.setMinimumFractionDigits(min_fraction);
    nf.setMaximumFractionDigits(max_fraction);
    Font old = g.getFont();
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    // end is the right edge of the last x value written. A value is only written when it starts
    // more than 4 px to the right of that edge.
    int end = Integer.MIN_VALUE;
    for (int x = left(); x <= right(); x += grid_width) {
      String text = nf.format(min_x + (x - left()) / fac_x);
      int start = x - fm.stringWidth(text) / 2;
      if (start > end + 4) {
        g.drawString(text, start, bottom() + fm.getAscent() + 2);
        end = start + fm.stringWidth(text);
      }
    }
    // The y values are written upward, and end is the top of the last value written. A value is
    // skipped when its lower edge would come within 2 px of that top.
    end = Integer.MAX_VALUE;
    for (int y = bottom(); y >= top(); y -= grid_width) {
      if (y + fm.getAscent() / 2 > end - 2) continue;
      String text = nf.format(min_y + (bottom() - y) / fac_y);
      // The value is right aligned 4 px left of the y axis and centred vertically on its grid
      // line.
      g.drawString(text, left() - 4 - fm.stringWidth(text), y + fm.getAscent() / 2 - 1);
      end = y - fm.getAscent() / 2;
    }
    g.setFont(old);
  }

  /**
   * Writes the name of the graphic (bold) with its baseline at (x,y).
   */
  public void drawGraphicName(int x, int y) {
    Font old = g.getFont();
    g.setFont(old.deriveFont(Font.BOLD, 12f));
    g.drawString(graphic_name, x, y);
    g.setFont(old);
  }

  /**
   * Draws all elements, each in its own colour or else in the paint colour.
   *
   * @param mark_ends  unused (the callers pass false)
   * @param clip       cut off what lies outside the plot area
   */
  public void drawAllElements2D(boolean mark_ends, boolean clip) {
    if (lines == null) return;
    // The clip rectangle is one pixel wider and taller so that it includes the right and bottom
    // lines of the plot area.
    if (clip) g.clipRect(left(), top(), right() - left() + 1, bottom() - top() + 1);
    for (ImageElement e : lines) {
      g.setColor(e.getColor() != null ? e.getColor() : paint);
      if (e instanceof ImageLine) {
        ImageLine line = (ImageLine) e;
        g.drawLine(px(line.getX1()), py(line.getY1()), px(line.getX2()), py(line.getY2()));
      } else {
        ImagePoint point = (ImagePoint) e;
        // The radius in pixels is point_size times the element's own size.
        dot(px(point.getX()), py(point.getY()), point_size * point.getSize());
      }
    }
    // The clip and the paint colour are restored, so later drawing is not cut off or drawn in the
    // last element's colour.
    g.setClip(null);
    g.setColor(paint);
  }

  private int px(double x) {
    return (int) Math.round(left() + (x - min_x) * fac_x);
  }

  private int py(double y) {
    // Image y grows downward, so values are measured up from the bottom of the plot area.
    return (int) Math.round(bottom() - (y - min_y) * fac_y);
  }

  private void dot(int x, int y, int radius) {
    g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
  }

  /**
   * Ends the drawing: frees the graphics context and the elements.
   */
  public void deleteAddons() {
    // g cannot be used after this, but getImage still returns the drawn image.
    g.dispose();
    lines = null;
  }

  public Image getImage() {
    return image;
  }
}

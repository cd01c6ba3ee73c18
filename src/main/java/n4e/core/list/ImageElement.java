package n4e.core.list;

import java.awt.Color;

/**
 * One element of a drawing of Tool4Image2 (a line or a point).
 * The coordinates are values of the coordinate system.
 */
public abstract class ImageElement {

  /** own colour, null = the paint colour of the drawing */
  protected Color color = null;

  /**
   * null means the drawing's paint colour is used.
   */
  public void setColor(Color color) {
    this.color = color;
  }

  public Color getColor() {
    return color;
  }
}

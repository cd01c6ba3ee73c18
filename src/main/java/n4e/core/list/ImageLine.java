package n4e.core.list;

/**
 * A line from (x1,y1,z1) to (x2,y2,z2); the 2D drawing uses x and y, z is not kept.
 */
public class ImageLine extends ImageElement {

  private double x1, y1, x2, y2;

  /**
   * @param pixel  unused (the callers pass false: the coordinates are values)
   */
  public ImageLine(double x1, double y1, double z1, double x2, double y2, double z2, boolean pixel) {
    // z1, z2 and pixel are dropped; only the 2D coordinates are kept.
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  public double getX1() { return x1; }
  public double getY1() { return y1; }
  public double getX2() { return x2; }
  public double getY2() { return y2; }
}

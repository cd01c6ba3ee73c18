package n4e.core.list;

/**
 * A point at (x,y,z); the 2D drawing uses x and y, z is not kept.
 */
public class ImagePoint extends ImageElement {

  private double x, y;
  private int size;

  /**
   * @param size   multiple of the point size of the drawing (1 = standard)
   * @param pixel  unused (the callers pass false: the coordinates are values)
   */
  public ImagePoint(double x, double y, double z, int size, boolean pixel) {
    // z and pixel are dropped. size multiplies the drawing's point size, so 2 is twice the
    // standard.
    this.x = x;
    this.y = y;
    this.size = size;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getSize() { return size; }
}

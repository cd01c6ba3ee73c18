/*
 * Holds one generated throw example as four read-only doubles, fixed by the constructor because no
 * setter exists.
 */
package n4e.rockthrow.list;

public class Element {
	private double velocity;
	/**
	 * Stored in degrees, not radians; callers convert only when computing width and time.
	 */
	private double angle;
	private double width;
	private double time;

	public Element (double velocity, double angle, double width, double time) {
		this.velocity = velocity;
		this.angle = angle;
		this.width = width;
		this.time = time;
	}

	public double getVelocity() { return velocity; }
	public double getAngle() { return angle; }
	public double getWidth() { return width; }
	public double getTime() { return time; }
}

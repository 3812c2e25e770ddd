/*
 * A mutable pair of double coordinates, used as the canvas origin in pixels.
 */
package SelbeRex.graphToolKit;

public class Point {
	public double x, y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}
}

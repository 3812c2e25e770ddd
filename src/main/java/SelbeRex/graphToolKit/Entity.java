package SelbeRex.graphToolKit;

/**
 * What the canvas can hit with the mouse: a node, or an edge by its cost label.
 */
public abstract class Entity {
	// the size in pixels of the node's box or the edge's cost label
	public int width, height;
}

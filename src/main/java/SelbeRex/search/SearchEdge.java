/*
 * Holds an edge's two end nodes, its cost and its label offset; the canvas sizes, draws and
 * hit-tests its cost label.
 */
package SelbeRex.search;

import SelbeRex.graphToolKit.Entity;

/**
 * A directed edge. Its cost label is drawn at the edge's middle, moved by (lx, ly) pixels.
 */
public class SearchEdge extends Entity {
	public SearchNode from, to;
	/**
	 * Read through getCost; the canvas's cost reset writes it directly.
	 */
	protected double cost;
	public int lx, ly;

	public SearchEdge(SearchNode from, SearchNode to, double cost) {
		this.from = from;
		this.to = to;
		this.cost = cost;
	}

	public double getCost() {
		return cost;
	}
}

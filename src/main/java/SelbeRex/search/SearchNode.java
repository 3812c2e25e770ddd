/*
 * Holds one node's position, kind, heuristic, label and out-neighbour list, along with the fill
 * colour the canvas paints and a cursor for walking the neighbours.
 */
package SelbeRex.search;

import SelbeRex.graphToolKit.Entity;
import SelbeRex.graphToolKit.GraphConsts;

import java.awt.Color;
import java.util.Vector;

/**
 * A node at (x, y) in graph units. Type 0 is ordinary, 1 a start and 2 a goal.
 */
public class SearchNode extends Entity {
	public int index;
	public double x, y;
	protected int type;
	protected double heuristics;
	protected String label;
	protected Vector neighbours = new Vector();	// indices of the out-neighbours, as Integers
	/**
	 * Shared by getFirstNeighbour and getNextNeighbour, so only one walk over a node's neighbours
	 * can be in progress at a time.
	 */
	private int cursor;
	public Color color = GraphConsts.bg;

	public SearchNode(int index, double x, double y, int type, double heuristics, String label) {
		this.index = index;
		this.x = x;
		this.y = y;
		this.type = type;
		this.heuristics = heuristics;
		this.label = label;
	}

	public int getIndex() {
		return index;
	}

	public String getJustLabel() {
		return label;
	}

	public double getHeuristics() {
		return heuristics;
	}

	public int getNodeType() {
		return type;
	}

	public void updateProperties(String label, Double heuristics) {
		this.label = label;
		this.heuristics = heuristics.doubleValue();
	}

	/**
	 * Restarts the walk; returns -1 when the node has no out-neighbours.
	 */
	public int getFirstNeighbour() {
		cursor = 0;
		return getNextNeighbour();
	}

	public int getNextNeighbour() {
		if (cursor >= neighbours.size()) return -1;
		return ((Integer)neighbours.elementAt(cursor++)).intValue();
	}

	public String toString() {
		// An empty label is shown as "Node" plus the index, for example Node 3.
		return label.equals("") ? "Node " + index : label;
	}
}

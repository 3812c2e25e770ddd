/*
 * Represents a path as a chain of links back to its start, each link holding the total cost so
 * far; paths expanded from the same path share that prefix.
 */
package SelbeRex.search;

/**
 * A path: its end node and the path before it (null at the start).
 */
public class SearchObject {
	public SearchNode node;
	public SearchObject previous;
	private double cost;

	public SearchObject(SearchNode node, SearchObject previous, double cost) {
		this.node = node;
		this.previous = previous;
		this.cost = cost;
	}

	public double getPathCost() {
		return cost;
	}

	/**
	 * Walks the chain recursively; loop detection uses it to skip neighbours already on the path.
	 */
	public boolean contains(SearchNode n) {
		return node == n || (previous != null && previous.contains(n));
	}

	public String toString() {
		return (previous == null ? "" : previous + " -> ") + node;
	}
}

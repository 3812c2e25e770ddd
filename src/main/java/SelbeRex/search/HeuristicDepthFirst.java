/*
 * Sorts only the new paths by heuristic into a fresh vector, then places that block ahead of the
 * older frontier, which is not re-sorted.
 */
package SelbeRex.search;

import java.util.Vector;

// children ordered by their heuristic, in front
public class HeuristicDepthFirst extends Search {
	public HeuristicDepthFirst(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		Vector sorted = new Vector();
		insert(sorted, ch, false);
		frontier.addAll(0, sorted);
	}
}

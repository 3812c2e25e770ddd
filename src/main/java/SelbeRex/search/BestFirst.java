/*
 * Passes new paths to Search.insert without costs, so the whole frontier stays sorted by
 * heuristic, with ties after older paths.
 */
package SelbeRex.search;

import java.util.Vector;

// the frontier ordered by the end node's heuristic
public class BestFirst extends Search {
	public BestFirst(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		insert(frontier, ch, false);
	}
}

/*
 * Merges each batch of new paths into the whole frontier through Search.insert with path costs
 * counted, so the frontier stays sorted across steps.
 */
package SelbeRex.search;

import java.util.Vector;

// the frontier ordered by cost plus the end node's heuristic
public class AStar extends Search {
	public AStar(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		insert(frontier, ch, true);
	}
}

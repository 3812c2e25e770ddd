/*
 * Queues new paths at the back, as breadth-first does; the canvas reorders the frontier when a
 * node is clicked.
 */
package SelbeRex.search;

import java.util.Vector;

// children at the back; a click on a frontier node selects its path
public class UserDefined extends Search {
	public UserDefined(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		frontier.addAll(ch);
	}
}

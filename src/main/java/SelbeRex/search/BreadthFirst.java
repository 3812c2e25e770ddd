/*
 * Appends new paths after all older ones, so the frontier works as a first-in, first-out queue.
 */
package SelbeRex.search;

import java.util.Vector;

// children at the back
public class BreadthFirst extends Search {
	public BreadthFirst(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		frontier.addAll(ch);
	}
}

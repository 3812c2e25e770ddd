/*
 * Puts the new paths, in neighbour order, ahead of all older ones, so the frontier works as a
 * stack.
 */
package SelbeRex.search;

import java.util.Vector;

// children in front
public class DepthFirst extends Search {
	public DepthFirst(SearchGraph sg) {
		super(sg);
	}

	protected void mergeWithFrontier(Vector ch) {
		frontier.addAll(0, ch);
	}
}

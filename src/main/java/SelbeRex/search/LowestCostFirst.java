package SelbeRex.search;

import java.util.Vector;

public class LowestCostFirst extends Search {
	public LowestCostFirst() { }

	public LowestCostFirst(SearchGraph sg) {
		super(sg);
	}

    //  add child nodes which are at the same cost level to the right;
    //  child nodes with lower cost should be in front of those with 
    //  higher cost;
	protected void mergeWithFrontier(Vector ch) {
		for (int i = 0; i < ch.size(); i++) {
		 	boolean found = false;
			SearchObject next = (SearchObject)ch.elementAt(i);
			// Scans from the back for the last node whose cost is no greater than the new one, so
			// equal costs keep arrival order. For example, costs [1,3,3,5] plus 3 insert at index
			// 3. If none is found, position is -1 and the node goes to the front.
			int position = frontier.size() - 1;
			while (!found && position >= 0) {
				if (next.getPathCost() >= ((SearchObject)frontier.elementAt(position)).getPathCost())
					found = true;//put this node's child after nodes with same cost
				else 
					position--;
			}
			frontier.insertElementAt(next, position+1);
		}
	}
}

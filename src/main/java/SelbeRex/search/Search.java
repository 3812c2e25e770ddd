/*
 * Runs one search over a SearchGraph step by step: the frontier holds paths, a step selects one
 * and then expands it, and each subclass only decides where new paths go. The canvas reads the
 * expanded list and the current path to colour nodes and draw them. An auto run repeats steps on
 * its own thread until it finds a solution, runs out of paths or is stopped.
 */
package SelbeRex.search;

import java.util.Vector;

/**
 * A search on a graph from its start nodes. A step selects the first path of the frontier (after
 * multiple-path pruning), and if it does not end at a goal, expands it: a path to each
 * out-neighbour goes through mergeWithFrontier, which each strategy writes. A fine step does one
 * of the two halves.
 */
public abstract class Search implements Runnable {
	public static int dt = 100;	// delay of the auto search between steps, in ms
	protected Vector frontier = new Vector();
	protected SearchGraph graph;
	protected int algorithm;
	protected SearchObject current;	// the last selected path
	protected boolean selected;	// current waits for its expansion
	protected Vector expanded = new Vector();	// the expanded nodes, in order
	protected String message = "";
	private boolean running;
	private Thread auto;

	public Search() { }

	public Search(SearchGraph sg) {
		graph = sg;
		for (int i = 0; i < sg.numNodes(); i++) {
			// Every start node, in node-list order, becomes a one-node path of cost 0.
			if (sg.nodeAt(i).getNodeType() == 1)
				frontier.addElement(new SearchObject(sg.nodeAt(i), null, 0));
		}
	}

	protected abstract void mergeWithFrontier(Vector ch);

	/** Drops the paths that multiple-path pruning removes from the front; returns the first or null. */
	public SearchObject nextPath() {
		while (frontier.size() > 0) {
			SearchObject p = (SearchObject)frontier.elementAt(0);
			// With multiple-path pruning, a path is dropped when its end node has already been
			// expanded; paths are removed from the frontier even when the caller only peeks, as
			// the quiz does.
			if (graph.pruning != 301 || !expanded.contains(p.node)) return p;
			frontier.removeElementAt(0);
		}
		return null;
	}

	/** Half a step. Returns false when it found a solution or the frontier is empty. */
	public boolean fineStep() {
		if (selected) {
			expand();
			return true;
		}
		current = nextPath();
		if (current == null) {
			message = "No more paths: the frontier is empty.";
			return false;
		}
		// The path leaves the frontier before the goal test, so after a solution the next step
		// goes on with the remaining paths.
		frontier.removeElementAt(0);
		if (current.node.getNodeType() == 2) {
			message = "Solution found: " + current + " (cost " + current.getPathCost() + ")";
			return false;
		}
		selected = true;
		message = "Selected: " + current;
		return true;
	}

	public boolean step() {
		// If the first half selects a path, the second half expands it; if an earlier fine step
		// had already selected one, the first half expands it and the step stops there.
		return fineStep() && (!selected || fineStep());
	}

	private void expand() {
		selected = false;
		SearchNode n = current.node;
		expanded.addElement(n);
		Vector ch = new Vector();
		for (int i = n.getFirstNeighbour(); i != -1; i = n.getNextNeighbour()) {
			SearchNode m = graph.nodeFromIndex(i);
			// Loop detection skips neighbours already on the current path; a new path's cost is
			// the current path's total plus the edge's cost.
			if (graph.pruning != 302 || !current.contains(m))
				ch.addElement(new SearchObject(m, current, current.getPathCost() + graph.getEdge(n.index, i).getCost()));
		}
		mergeWithFrontier(ch);
		message = "Expanded: " + current;
	}

	/**
	 * Inserts each path of ch into v after the last path whose value is no greater: the value is
	 * the end node's heuristic, plus the path's cost when withCost is set.
	 */
	protected static void insert(Vector v, Vector ch, boolean withCost) {
		for (int i = 0; i < ch.size(); i++) {
			SearchObject next = (SearchObject)ch.elementAt(i);
			int position = v.size();
			// Walking back from the end keeps ties after the paths already there: values 1, 3, 5
			// with a new 3 give 1, 3, 3 (new), 5.
			while (position > 0 && value(next, withCost) < value((SearchObject)v.elementAt(position - 1), withCost))
				position--;
			v.insertElementAt(next, position);
		}
	}

	private static double value(SearchObject p, boolean withCost) {
		return p.node.getHeuristics() + (withCost ? p.getPathCost() : 0);
	}

	public void startAuto() {
		if (running) return;
		running = true;
		auto = new Thread(this);
		auto.start();
	}

	public void stop() {
		running = false;
		if (auto != null) auto.interrupt();
	}

	public void run() {
		SearchCanvas canvas = graph.canvas;
		while (running) {
			canvas.pause = true;
			// The loop ends when step reports a solution or an empty frontier, or when stop clears
			// running.
			running = step();
			canvas.pause = false;
			canvas.greenify();
			try {
				Thread.sleep(dt);
			} catch (InterruptedException e) { }
		}
		canvas.doneAC();
	}
}

/*
 * Holds the nodes and edges, the display and pruning settings, and the canvas and current search
 * so other classes can reach them. Nodes are found by their index field through linear scans, not
 * by position. parse builds new vectors from text and swaps the old ones back on failure; toString
 * writes the same format, so its output parses back to the same graph.
 */
package SelbeRex.search;

import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The nodes and edges on the canvas, what is displayed of them, the pruning and the current search.
 * Text form, a line each: "N index x y type heuristics label" and "E from to cost"; blank lines
 * and lines starting with % are skipped.
 */
public class SearchGraph {
	protected Vector nodes = new Vector(), edges = new Vector();
	protected SearchCanvas canvas;
	protected Search search;
	protected int pruning = 303;	// 301 multiple-path pruning, 302 loop detection, 303 none
	protected boolean showNH, showEC, showNum;

	public SearchGraph(SearchCanvas canvas) {
		this.canvas = canvas;
	}

	public int numNodes() {
		return nodes.size();
	}

	public SearchNode nodeAt(int i) {
		return (SearchNode)nodes.elementAt(i);
	}

	/**
	 * Returns the first node whose index field matches, or null; the index need not equal the
	 * node's position.
	 */
	public SearchNode nodeFromIndex(int index) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodeAt(i).index == index) return nodeAt(i);
		}
		return null;
	}

	/**
	 * Returns the first edge from one index to the other, or null.
	 */
	public SearchEdge getEdge(int from, int to) {
		for (int i = 0; i < edges.size(); i++) {
			SearchEdge e = (SearchEdge)edges.elementAt(i);
			if (e.from.index == from && e.to.index == to) return e;
		}
		return null;
	}

	public int getNextIndex() {
		return nodes.size();
	}

	public String nodeText(SearchNode n) {
		// With numbers and heuristics shown, node 3 labelled A reads "3: A (h=2.0)".
		return (showNum ? n.index + ": " : "") + n + (showNH ? " (h=" + n.heuristics + ")" : "");
	}

	/** Sizes each node's box to its text and each edge's label to its cost. */
	public void updateNodeSize() {
		FontMetrics fm = canvas.getFontMetrics(canvas.getFont());
		for (int i = 0; i < nodes.size(); i++) {
			// The extra 10 pixels give the 5-pixel text inset that paint uses on each side.
			nodeAt(i).width = fm.stringWidth(nodeText(nodeAt(i))) + 10;
			nodeAt(i).height = fm.getHeight() + 6;
		}
		for (int i = 0; i < edges.size(); i++) {
			SearchEdge e = (SearchEdge)edges.elementAt(i);
			// Labels get 2 pixels on each side, matching paint's r.x + 2.
			e.width = fm.stringWidth("" + e.cost) + 4;
			e.height = fm.getHeight();
		}
	}

	public void setPruning(int pruning) {
		this.pruning = pruning;
	}

	public void setDisplayHeuristics(boolean b) {
		showNH = b;
	}

	public void setDisplayCost(boolean b) {
		showEC = b;
	}

	public void setShowNum(boolean b) {
		showNum = b;
		// Numbers change the width of node text, so boxes are resized at once.
		updateNodeSize();
	}

	public void stopAutoSearch() {
		if (search != null) search.stop();
	}

	public void showFrontierInfoFrame() {
		StringBuffer b = new StringBuffer("Frontier paths in order: path, cost, heuristic of its end\n");
		// With no search, only the header is shown.
		for (int i = 0; search != null && i < search.frontier.size(); i++) {
			SearchObject p = (SearchObject)search.frontier.elementAt(i);
			b.append(p).append(", ").append(p.getPathCost()).append(", ").append(p.node.heuristics).append("\n");
		}
		new ShowResultFrame("Frontier Info", b.toString(), null);
	}

	/** Replaces the nodes and edges with those of the text; on bad input throws and keeps them. */
	public void parse(String text) {
		Vector oldNodes = nodes, oldEdges = edges;
		nodes = new Vector();
		edges = new Vector();
		// Lines break at CR or LF; the tokenizer never yields empty tokens, and the test below
		// catches lines that hold only whitespace.
		StringTokenizer lines = new StringTokenizer(text, "\r\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken().trim();
			if (line.length() == 0 || line.startsWith("%")) continue;
			StringTokenizer t = new StringTokenizer(line);
			try {
				String kind = t.nextToken();
				if (kind.equals("N")) {
					// For example, "N 0 0 0 1 4 S" is node 0 at (0, 0), type 1 (start), heuristic
					// 4, label S. nextToken("") takes the rest of the line, so labels may contain
					// spaces, and a missing label is empty.
					nodes.addElement(new SearchNode(Integer.parseInt(t.nextToken()), Double.parseDouble(t.nextToken()),
						Double.parseDouble(t.nextToken()), Integer.parseInt(t.nextToken()), Double.parseDouble(t.nextToken()),
						t.hasMoreTokens() ? t.nextToken("").trim() : ""));
				} else if (kind.equals("E")) {
					// An E line can name only nodes from earlier lines; an unknown index gives
					// null, and the line fails.
					SearchNode from = nodeFromIndex(Integer.parseInt(t.nextToken()));
					SearchNode to = nodeFromIndex(Integer.parseInt(t.nextToken()));
					edges.addElement(new SearchEdge(from, to, Double.parseDouble(t.nextToken())));
					// The end node's index joins from's neighbour list, which expand walks in file
					// order.
					from.neighbours.addElement(new Integer(to.index));
				} else {
					throw new IllegalArgumentException();
				}
			} catch (RuntimeException e) {
				nodes = oldNodes;
				edges = oldEdges;
				throw new IllegalArgumentException("Bad line: " + line);
			}
		}
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < nodes.size(); i++) {
			SearchNode n = nodeAt(i);
			// Written in parse's column order, so the output parses back into the same graph.
			b.append("N " + n.index + " " + n.x + " " + n.y + " " + n.type + " " + n.heuristics + " " + n.label + "\n");
		}
		for (int i = 0; i < edges.size(); i++) {
			SearchEdge e = (SearchEdge)edges.elementAt(i);
			b.append("E " + e.from.index + " " + e.to.index + " " + e.cost + "\n");
		}
		return b.toString();
	}
}

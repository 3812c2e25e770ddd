/*
 * Draws the graph through one view transform and turns mouse input into edits and search actions.
 * sx and sy map graph coordinates to the screen, and box gives every entity its screen rectangle
 * for both painting and hit testing. Searches are created or reused through search, and greenify
 * recolours the nodes from the current search after each change. A drag is tracked from press to
 * release through the dragged entity and the last mouse position.
 */
package SelbeRex.search;

import SelbeRex.graphToolKit.Entity;
import SelbeRex.graphToolKit.GraphConsts;
import SelbeRex.graphToolKit.Point;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Draws a SearchGraph and runs its searches. The graph point (x, y) is drawn at origin + scale *
 * (x, y). Dragging a node moves it, dragging an edge's cost label moves the label, dragging
 * elsewhere pans or zooms (setRMode: 4440 pan, 4441 zoom). A double click on a node edits it; a
 * click on a node answers the quiz or, in a user-defined search, expands the path that ends there.
 */
public abstract class SearchCanvas extends Canvas implements MouseListener, MouseMotionListener {
	public int WIDTH, HEIGHT;
	public Point origin;
	public double scale = 1;
	public int mode;
	protected int rmode = 4440;
	/**
	 * Raised by Search.run while a step changes the frontier.
	 */
	public boolean pause;
	public int searchMethod;
	/**
	 * The graph keeps this canvas so it can measure node text with the canvas's font.
	 */
	public SearchGraph graph = new SearchGraph(this);
	protected boolean quiz;
	private Entity dragged;
	private int lastX, lastY;

	public SearchCanvas(Container parent, boolean inline) {
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public abstract void doneAC();

	public void setGraphics() {
		setFont(new Font("SansSerif", Font.PLAIN, 12));
		setBackground(GraphConsts.bg);
	}

	public void setRMode(int rmode) {
		this.rmode = rmode;
	}

	/** The current search if it runs the algorithm, else a new one from the start node. */
	protected Search search(int algorithm) {
		Search s = graph.search;
		// A search is kept only while its algorithm code matches; any other choice stops an auto
		// run and starts again from the start nodes.
		if (s != null && s.algorithm == algorithm) return s;
		graph.stopAutoSearch();
		// Any code not listed here gets DepthFirst.
		if (algorithm == 202) s = new BreadthFirst(graph);
		else if (algorithm == 203) s = new LowestCostFirst(graph);
		else if (algorithm == 204) s = new BestFirst(graph);
		else if (algorithm == 205) s = new HeuristicDepthFirst(graph);
		else if (algorithm == 206) s = new AStar(graph);
		else if (algorithm == 209) s = new UserDefined(graph);
		else s = new DepthFirst(graph);
		// Stored so that later calls can tell whether to reuse this search.
		s.algorithm = algorithm;
		return graph.search = s;
	}

	/** how: 101 auto search, 102 step, 103 fine step, 104 quiz. */
	public void doSearch(int algorithm, int how) {
		Search s = search(algorithm);
		// Any other how clears a pending quiz.
		quiz = how == 104;
		if (how == 101) s.startAuto();
		else if (how == 102) s.step();
		else if (how == 103) s.fineStep();
		else s.message = "Quiz: click the node at the end of the path that the next step selects.";
		greenify();
	}

	public void resetSearch() {
		graph.stopAutoSearch();
		graph.search = null;
		quiz = false;
		repaint();
	}

	/** Colours the ends of the frontier's paths green and the expanded nodes grey. */
	public void greenify() {
		// Goes through search, so a missing or mismatched search is replaced first; expanded nodes
		// turn grey, the rest take the background colour, and then frontier ends turn green over
		// either.
		Search s = search(searchMethod);
		for (int i = 0; i < graph.numNodes(); i++) {
			SearchNode n = graph.nodeAt(i);
			n.color = s.expanded.contains(n) ? Color.lightGray : GraphConsts.bg;
		}
		for (int i = 0; i < s.frontier.size(); i++)
			((SearchObject)s.frontier.elementAt(i)).node.color = Color.green;
		repaint();
	}

	public void updateGraph() {
		graph.updateNodeSize();
		repaint();
	}

	public void parse(String text) {
		graph.parse(text);
		updateGraph();
	}

	public void reset() {
		resetSearch();
		graph.parse("");
	}

	public void textRep() {
		new ShowResultFrame("Text Representation", graph.toString(), (InlineCanvas)this);
	}

	public void resetLabels() {
		for (int i = 0; i < graph.edges.size(); i++) {
			SearchEdge e = (SearchEdge)graph.edges.elementAt(i);
			// Zero offsets put each cost label back at the middle of its edge.
			e.lx = e.ly = 0;
		}
		repaint();
	}

	/** Scales and moves the view so that every node's box is inside the canvas. */
	public void autoscale() {
		// With no nodes, the view stays as it is.
		if (graph.numNodes() == 0) return;
		double minX = Double.MAX_VALUE, minY = minX, maxX = -minX, maxY = -minX;
		int w = 0, h = 0;
		for (int i = 0; i < graph.numNodes(); i++) {
			SearchNode n = graph.nodeAt(i);
			minX = Math.min(minX, n.x);
			maxX = Math.max(maxX, n.x);
			minY = Math.min(minY, n.y);
			maxY = Math.max(maxY, n.y);
			w = Math.max(w, n.width);
			h = Math.max(h, n.height);
		}
		Dimension d = getSize();
		// The largest box plus a 10-pixel margin is taken off the free space, and a spread under 1
		// counts as 1. For example, on a 700 by 500 canvas with x from 0 to 200, y from 0 to 100
		// and boxes up to 50 by 20, scale = min(640 / 200, 470 / 100) = 3.2.
		scale = Math.min((d.width - w - 10) / Math.max(maxX - minX, 1), (d.height - h - 10) / Math.max(maxY - minY, 1));
		// Centres the nodes' span; with the numbers above, origin.x = 350 - 3.2 * 100 = 30.
		origin = new Point(d.width / 2 - scale * (minX + maxX) / 2, d.height / 2 - scale * (minY + maxY) / 2);
		repaint();
	}

	/** Each edge costs its straight length; each node's heuristic is its distance to the nearest goal. */
	public void resetCosts() {
		for (int i = 0; i < graph.edges.size(); i++) {
			SearchEdge e = (SearchEdge)graph.edges.elementAt(i);
			// Lengths are measured in graph units, not pixels.
			e.cost = distance(e.from, e.to);
		}
		for (int i = 0; i < graph.numNodes(); i++) {
			double h = Double.MAX_VALUE;
			for (int j = 0; j < graph.numNodes(); j++) {
				if (graph.nodeAt(j).type == 2) h = Math.min(h, distance(graph.nodeAt(i), graph.nodeAt(j)));
			}
			// With no goal node, every heuristic keeps its old value.
			if (h < Double.MAX_VALUE) graph.nodeAt(i).heuristics = h;
		}
		updateGraph();
	}

	private static double distance(SearchNode a, SearchNode b) {
		// Rounds to one decimal: a length of 192.13 becomes round(1921.3) / 10 = 192.1.
		return Math.round(Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y)) * 10) / 10.0;
	}

	/**
	 * Maps graph x to a screen pixel; dragging undoes this by dividing pixel moves by scale.
	 */
	int sx(double x) {
		return (int)Math.round(origin.x + x * scale);
	}

	int sy(double y) {
		return (int)Math.round(origin.y + y * scale);
	}

	/** Where the entity is on the screen: a node's box, or an edge's cost label. */
	protected Rectangle box(Entity en) {
		int x, y;
		if (en instanceof SearchNode) {
			x = sx(((SearchNode)en).x);
			y = sy(((SearchNode)en).y);
		} else {
			SearchEdge e = (SearchEdge)en;
			// The label sits at the midpoint of the edge's screen ends, moved by its pixel offset,
			// so the offset does not scale with zoom.
			x = (sx(e.from.x) + sx(e.to.x)) / 2 + e.lx;
			y = (sy(e.from.y) + sy(e.to.y)) / 2 + e.ly;
		}
		// Centred on that point, with the size that updateNodeSize set.
		return new Rectangle(x - en.width / 2, y - en.height / 2, en.width, en.height);
	}

	protected Entity hit(int x, int y) {
		// Nodes are tried last to first, the reverse of paint order, so the box drawn on top wins;
		// nodes also win over labels.
		for (int i = graph.numNodes() - 1; i >= 0; i--) {
			if (box(graph.nodeAt(i)).contains(x, y)) return graph.nodeAt(i);
		}
		// Labels can be hit only while edge costs are shown.
		for (int i = 0; graph.showEC && i < graph.edges.size(); i++) {
			Entity e = (Entity)graph.edges.elementAt(i);
			if (box(e).contains(x, y)) return e;
		}
		return null;
	}

	public void paint(Graphics g1) {
		Graphics2D g = (Graphics2D)g1;
		FontMetrics fm = g.getFontMetrics();
		Search s = graph.search;
		g.setColor(GraphConsts.fg);
		for (int i = 0; i < graph.edges.size(); i++)
			arrow(g, (SearchEdge)graph.edges.elementAt(i));
		g.setColor(Color.red);
		g.setStroke(new BasicStroke(3));
		// Redraws the path from the current selection back to its start as thick red edges over
		// the plain ones.
		for (SearchObject p = s == null ? null : s.current; p != null && p.previous != null; p = p.previous)
			arrow(g, graph.getEdge(p.previous.node.index, p.node.index));
		// Labels are filled with the background after the edges are drawn, so lines do not run
		// through the numbers.
		for (int i = 0; graph.showEC && i < graph.edges.size(); i++) {
			SearchEdge e = (SearchEdge)graph.edges.elementAt(i);
			Rectangle r = box(e);
			g.setColor(GraphConsts.bg);
			g.fill(r);
			g.setColor(GraphConsts.fg);
			g.drawString("" + e.cost, r.x + 2, r.y + fm.getAscent());
		}
		for (int i = 0; i < graph.numNodes(); i++) {
			SearchNode n = graph.nodeAt(i);
			Rectangle r = box(n);
			g.setColor(n.color);
			g.fill(r);
			// Border colour and width mark start and goal nodes.
			g.setColor(n.type == 1 ? Color.blue : n.type == 2 ? Color.red : GraphConsts.fg);
			g.setStroke(new BasicStroke(n.type == 0 ? 1 : 3));
			g.draw(r);
			g.setColor(GraphConsts.fg);
			// These offsets match the padding that updateNodeSize adds.
			g.drawString(graph.nodeText(n), r.x + 5, r.y + 3 + fm.getAscent());
		}
		if (s != null) g.drawString(s.message, 10, 20);
	}

	private void arrow(Graphics2D g, SearchEdge e) {
		int x1 = sx(e.from.x), y1 = sy(e.from.y), x2 = sx(e.to.x), y2 = sy(e.to.y);
		double dx = x2 - x1, dy = y2 - y1, length = Math.max(1, Math.sqrt(dx * dx + dy * dy));
		// the tip lies where the edge enters the box of its end node
		double t = Math.min(e.to.width / 2.0 / Math.abs(dx), e.to.height / 2.0 / Math.abs(dy));
		int tx = (int)(x2 - t * dx), ty = (int)(y2 - t * dy);
		// A 10-pixel step along the edge; the head's back corners lie one step behind the tip and
		// half a step to each side.
		double ux = dx / length * 10, uy = dy / length * 10;
		g.drawLine(x1, y1, tx, ty);
		g.fillPolygon(new int[] {tx, (int)(tx - ux + uy / 2), (int)(tx - ux - uy / 2)},
			new int[] {ty, (int)(ty - uy - ux / 2), (int)(ty - uy + ux / 2)}, 3);
	}

	protected Entity mClicked(MouseEvent e) {
		Entity hit = hit(e.getX(), e.getY());
		if (!(hit instanceof SearchNode)) return hit;
		SearchNode n = (SearchNode)hit;
		if (e.getClickCount() == 2) {
			Container f = getParent();
			while (!(f instanceof Frame)) f = f.getParent();
			NodePropDialog d = new NodePropDialog((Frame)f, graph);
			d.open(n);
			// Box sizes are recomputed only when the edit was accepted.
			if (!d.cancelled) updateGraph();
			return hit;
		}
		// a plain click only answers the quiz or picks a path of a user-defined search
		if (!quiz && searchMethod != 209) return hit;
		Search s = search(searchMethod);
		if (quiz) {
			// The right answer is the end of the path that nextPath yields after pruning; a
			// correct click then runs a whole step.
			SearchObject p = s.nextPath();
			if (p != null && p.node == n) {
				quiz = false;
				s.step();
				s.message = "Correct! " + s.message;
			} else {
				s.message = "Wrong, try again.";
			}
		} else {
			// The first frontier path ending at the clicked node is moved to the front so that
			// step selects and expands it; a node with no frontier path only causes a recolour.
			for (int i = 0; i < s.frontier.size(); i++) {
				SearchObject p = (SearchObject)s.frontier.elementAt(i);
				if (p.node == n) {
					s.frontier.removeElementAt(i);
					s.frontier.insertElementAt(p, 0);
					s.step();
					break;
				}
			}
		}
		greenify();
		return hit;
	}

	protected Entity mPressed(MouseEvent e) {
		lastX = e.getX();
		lastY = e.getY();
		// A miss leaves dragged null, so the drag pans or zooms.
		return dragged = hit(lastX, lastY);
	}

	protected void mReleased(MouseEvent e) {
		dragged = null;
	}

	public void mDragged(MouseEvent e) {
		// Offsets are taken from the previous event, so each drag event applies only its own
		// movement.
		int dx = e.getX() - lastX, dy = e.getY() - lastY;
		lastX = e.getX();
		lastY = e.getY();
		// A node moves in graph units, so pixels are divided by scale; a label offset stays in
		// pixels.
		if (dragged instanceof SearchNode) {
			((SearchNode)dragged).x += dx / scale;
			((SearchNode)dragged).y += dy / scale;
		} else if (dragged instanceof SearchEdge) {
			((SearchEdge)dragged).lx += dx;
			((SearchEdge)dragged).ly += dy;
		} else if (rmode == 4441) {
			// Dragging up zooms in: dy -50 multiplies scale by e^0.5, about 1.65, and dy 50 by
			// about 0.61. The origin is unchanged, so graph point (0, 0) stays where it is on
			// screen.
			scale *= Math.exp(-dy / 100.0);
		} else {
			origin.x += dx;
			origin.y += dy;
		}
		repaint();
	}

	public void mMoved(MouseEvent e) {
	}

	/**
	 * Each listener call is forwarded to an overridable m method.
	 */
	public void mouseClicked(MouseEvent e) {
		mClicked(e);
	}

	public void mousePressed(MouseEvent e) {
		mPressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		mReleased(e);
	}

	public void mouseDragged(MouseEvent e) {
		mDragged(e);
	}

	public void mouseMoved(MouseEvent e) {
		mMoved(e);
	}

	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }
}

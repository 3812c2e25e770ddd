/*
 * Tests the whole program end to end: each test opens a SearchWindow with a saved graph and an
 * algorithm, then drives it with menu labels sent to actionPerformed and mouse events dispatched
 * to the canvas. Helpers reach into the window for the canvas, graph and search. popup runs an
 * action on its own thread and waits for the window it opens. The expected values come from the
 * graphs in the saves folder.
 */
package SelbeRex.search;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import org.junit.After;
import org.junit.Test;

// Each test starts SearchWindow as main does and works it through its menus and the mouse.
public class SearchWindowTest {
	SearchWindow w;

	// MouseEvent is loaded before any window opens, since its loading takes the toolkit's lock
	static {
		MouseEvent.getMaskForButton(1);
	}

	@After
	public void close() {
		// Disposing every window, dialogs included, keeps one test's frames from being picked up
		// by the next test's popup.
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++) all[i].dispose();
	}

	void open(String graph, String algorithm) {
		// filename is a URL relative to the working directory; algorithm is a menu label.
		w = new SearchWindow(new String[] {"filename=file:saves/" + graph + ".txt", "algorithm=" + algorithm});
	}

	InlineCanvas canvas() {
		return w.inline.canvas;
	}

	SearchGraph graph() {
		return canvas().graph;
	}

	Search search() {
		return graph().search;
	}

	void menu(String label) {
		w.actionPerformed(new ActionEvent(w, 0, label));
	}

	void mouse(int id, int x, int y, int clicks) {
		canvas().dispatchEvent(new MouseEvent(canvas(), id, 0, 0, x, y, clicks, false));
	}

	void click(SearchNode n, int clicks) {
		// Clicks at the node's screen centre, which lies inside its box.
		mouse(MouseEvent.MOUSE_CLICKED, canvas().sx(n.x), canvas().sy(n.y), clicks);
	}

	void drag(int x, int y, int dx, int dy) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x + dx, y + dy, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy, 1);
	}

	// a menu label or a node to double-click, sent from another thread, since it may open a modal dialog
	Window popup(final Object what) throws Exception {
		new Thread() {
			public void run() {
				if (what instanceof String) menu((String)what);
				else click((SearchNode)what, 2);
			}
		}.start();
		// Polls up to 100 times, 50 ms apart (about 5 s in all), for any showing window other than
		// the main one.
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			Window[] all = Window.getWindows();
			for (int j = 0; j < all.length; j++)
				if (all[j] != w && all[j].isShowing()) return all[j];
		}
		throw new AssertionError("nothing opened for " + what);
	}

	String expanded() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < search().expanded.size(); i++) b.append(search().expanded.elementAt(i));
		return b.toString();
	}

	String solve() {
		// At most 30 steps, so a search with no solution still ends.
		for (int i = 0; i < 30 && !search().message.startsWith("Solution"); i++) menu("Step");
		// For example, "SB Solution found: S -> B -> G (cost 10.0)", with the names of the
		// expanded nodes run together.
		return expanded() + " " + search().message;
	}

	@Test
	public void startTakesTheArguments() {
		w = new SearchWindow(new String[] {"filename=file:saves/simple.txt", "algorithm=Breadth First",
			"pruning=Loop Detection", "showNH=true", "showEC=true"});
		assertEquals(6, graph().numNodes());
		// 202 is breadth-first's code in SearchCanvas.search; 302 is loop detection.
		assertEquals(202, canvas().searchMethod);
		assertEquals(302, graph().pruning);
		assertTrue(graph().showNH && graph().showEC);
	}

	@Test
	public void loadSampleGraphListsAndLoads() throws Exception {
		open("simple", "Depth First");
		// The Choice in the dialog's second component picks the sample, and Load replaces the
		// graph with its five nodes.
		ProblemDialog d = (ProblemDialog)popup("Load Sample Graph");
		((Choice)((Container)d.getComponent(1)).getComponent(0)).select("Cycle");
		d.actionPerformed(new ActionEvent(d, 0, "Load"));
		assertEquals(5, graph().numNodes());
		File list = new File("SampleProblems.txt"), away = new File("target/SampleProblems.txt");
		// With the sample list moved away, the same menu item must show an error dialog; finally
		// puts the file back even if the check fails.
		assertTrue(list.renameTo(away));
		try {
			assertEquals("Error", ((Dialog)popup("Load Sample Graph")).getTitle());
		} finally {
			away.renameTo(list);
		}
	}

	@Test
	public void stepShowsSolutionsGoesOnAndEnds() {
		open("simple", "Depth First");
		// The first depth-first Step selects and expands S, so node 1 is green on the frontier and
		// S is grey.
		menu("Step");
		assertEquals(Color.green, graph().nodeAt(1).color);
		assertEquals(Color.lightGray, graph().nodeAt(0).color);
		menu("Step");
		menu("Step");
		// The third Step selects the path to the goal G and stops there.
		assertEquals("Solution found: S -> B -> G (cost 10.0)", search().message);
		menu("Step");
		// The next Step goes on with the paths left after the solution.
		assertEquals("Expanded: S -> B -> C", search().message);
		for (int i = 0; i < 5; i++) menu("Step");
		assertEquals("No more paths: the frontier is empty.", search().message);
	}

	@Test
	public void eachAlgorithmExpandsInItsOrder() {
		open("simple", "Depth First");
		// Each row gives the algorithm label, the expanded names in order, and the solution that
		// follows "S -> ".
		String[][] cases = {{"Depth First", "SB", "B -> G (cost 10.0)"}, {"Breadth First", "SBA", "B -> G (cost 10.0)"},
			{"Lowest Cost First", "SBCA", "B -> C -> G (cost 3.0)"}, {"Best First", "SAB", "B -> G (cost 10.0)"},
			{"Heuristic Depth First", "SAD", "A -> D -> G (cost 5.0)"}, {"A*", "SABC", "B -> C -> G (cost 3.0)"},
			{"User Defined", "SBA", "B -> G (cost 10.0)"}};
		for (int i = 0; i < cases.length; i++) {
			menu(cases[i][0]);
			menu("Reset Search");
			// User Defined with no clicks expands like breadth-first, since both append children.
			assertEquals(cases[i][0], cases[i][1] + " Solution found: S -> " + cases[i][2], solve());
		}
	}

	@Test
	public void eachPruningRuleChangesTheSearch() {
		open("cycle", "Breadth First");
		// On the cycle graph, no pruning expands S again, loop detection keeps both paths to C,
		// and multiple-path pruning drops the second one.
		String[][] cases = {{"None", "SABCCS"}, {"Loop Detection", "SABCC"}, {"Multiple-Path Pruning", "SABC"}};
		for (int i = 0; i < cases.length; i++) {
			menu(cases[i][0]);
			menu("Reset Search");
			assertEquals(cases[i][1] + " Solution found: S -> A -> C -> G (cost 5.0)", solve());
		}
	}

	@Test
	public void fineStepSelectsThenExpands() {
		open("simple", "Breadth First");
		menu("Fine Step");
		assertEquals("Selected: S", search().message);
		assertEquals("", expanded());
		menu("Fine Step");
		assertEquals("S", expanded());
		// Expanding S put its two neighbour paths on the frontier.
		assertEquals(2, search().frontier.size());
	}

	@Test
	public void autoSearchRunsToASolutionAndStops() throws Exception {
		open("simple", "Lowest Cost First");
		menu("Very Fast (0 s)");
		menu("Auto Search");
		// Waits up to 5 s for the auto run to find the solution.
		for (int i = 0; i < 50 && !search().message.startsWith("Solution"); i++) Thread.sleep(100);
		assertEquals("SBCA", expanded());
		menu("Slow (1 s)");
		menu("Reset Search");
		menu("Auto Search");
		// The first step runs at once, so S is expanded; stop interrupts the 1 s sleep, and the
		// 1.5 s wait checks that no later step ran.
		Thread.sleep(300);
		menu("Stop Search");
		Thread.sleep(1500);
		assertEquals("S", expanded());
	}

	@Test
	public void quizAnswersClicks() {
		open("simple", "Breadth First");
		menu("Step");
		menu("Quiz");
		// After one breadth-first step the next selection is S -> B, which ends at node 1, so
		// clicking node 2 is wrong.
		click(graph().nodeAt(2), 1);
		assertEquals("Wrong, try again.", search().message);
		click(graph().nodeAt(1), 1);
		// A correct answer runs a full step, whose message follows "Correct! ".
		assertEquals("Correct! Expanded: S -> B", search().message);
	}

	@Test
	public void userDefinedExpandsTheClickedPath() {
		open("simple", "User Defined");
		// S is already expanded on opening; the click moves the path ending at node 2 to the
		// front, and step expands it.
		assertEquals("S", expanded());
		click(graph().nodeAt(2), 1);
		assertEquals("SA", expanded());
	}

	@Test
	public void resetSearchStartsAgain() {
		open("simple", "Breadth First");
		menu("Step");
		menu("Reset Search");
		assertEquals("", expanded());
		// The start node is back on the fresh frontier.
		assertEquals(Color.green, graph().nodeAt(0).color);
	}

	@Test
	public void frontierInfoListsThePaths() throws Exception {
		open("simple", "Breadth First");
		menu("Step");
		String text = ((ShowResultFrame)popup("Show Frontier Info")).display.getText();
		// Each line gives path, cost and end heuristic in frontier order; B comes first because S
		// lists B before A.
		assertTrue(text, text.endsWith("S -> B, 1.0, 4.0\nS -> A, 3.0, 1.0\n"));
	}

	@Test
	public void displayTogglesSizeTheNodes() {
		open("simple", "Breadth First");
		SearchNode s = graph().nodeAt(0);
		int width = s.width;
		menu("Show Node Heuristics");
		// Each extra shown item widens the node's text and so its box.
		assertTrue(s.width > width);
		width = s.width;
		menu("Show Node Numbers");
		assertTrue(s.width > width);
		menu("Show Edge Costs");
		assertTrue(graph().showEC);
	}

	@Test
	public void dragPanZoomAutoscaleAndLabels() {
		open("simple", "Breadth First");
		SearchNode s = graph().nodeAt(0);
		drag(canvas().sx(s.x), canvas().sy(s.y), 10, 20);
		// The test expects scale 1 and node 0 at x 0, so a 10-pixel drag gives x 10.
		assertEquals(10, s.x, 0.01);
		// A press away from nodes pans: origin.x goes up by 30 to 380.
		drag(5, 480, 30, 0);
		assertEquals(380, canvas().origin.x, 0.01);
		menu("Zoom");
		// Dragging 50 pixels up in zoom mode multiplies scale by e^0.5, about 1.65.
		drag(5, 480, 0, -50);
		assertTrue(canvas().scale > 1.5);
		menu("Autoscale");
		Rectangle all = new Rectangle(canvas().getSize());
		// After autoscale, every node box must lie inside the canvas.
		for (int i = 0; i < graph().numNodes(); i++) assertTrue(all.contains(canvas().box(graph().nodeAt(i))));
		menu("Show Edge Costs");
		SearchEdge e = graph().getEdge(0, 1);
		Rectangle label = canvas().box(e);
		// Pressing 2 pixels inside the label grabs the edge rather than a node, and the 7-pixel
		// drag becomes its offset.
		drag(label.x + 2, label.y + 2, 7, 0);
		assertEquals(7, e.lx);
		menu("Reset Labels");
		assertEquals(0, e.lx);
	}

	@Test
	public void resetCostsAndHeuristicsUseDistances() {
		open("simple", "Breadth First");
		menu("Reset Costs and Heuristics");
		// Costs become rounded straight lengths, and heuristics become distances to the nearest
		// goal.
		assertEquals(192.1, graph().getEdge(0, 1).getCost(), 0.001);
		assertEquals(360, graph().nodeAt(0).getHeuristics(), 0.001);
	}

	@Test
	public void createNewGraphEmptiesIt() {
		open("simple", "Breadth First");
		menu("Create New Graph");
		assertEquals(0, graph().numNodes());
	}

	@Test
	public void prologCodeShowsTheFacts() throws Exception {
		open("simple", "Breadth First");
		String text = ((PrologFrame)popup("View Prolog Code")).display.getText();
		// Checks the start fact and S's arcs with their costs, B before A.
		assertTrue(text.contains("is_start('S').") && text.contains("neighbors('S', [arc('B', 1.0), arc('A', 3.0)])."));
	}

	@Test
	public void textRepresentationUpdatesOrShowsItsError() throws Exception {
		open("simple", "Breadth First");
		ShowResultFrame f = (ShowResultFrame)popup("View/Edit Text Representation");
		// While the text frame is open, the canvas ignores loads and drags, so the graph keeps its
		// six nodes and node 0 stays at x 0.
		w.load("saves/", "cycle.txt");
		drag(canvas().sx(0), canvas().sy(-180), 10, 0);
		assertEquals(6, graph().numNodes());
		assertEquals(0, graph().nodeAt(0).x, 0);
		f.display.append("N 6 0 0 0 0 X\n");
		// A valid extra node parses: seven nodes, the frame closes and the flag drops.
		f.actionPerformed(new ActionEvent(f, 0, "Update"));
		assertEquals(7, graph().numNodes());
		assertFalse(f.isShowing() || canvas().frameOpened);
		f = (ShowResultFrame)popup("View/Edit Text Representation");
		f.display.setText("N 7 x");
		f.actionPerformed(new ActionEvent(f, 0, "Update"));
		// Bad text keeps the frame open with the error and leaves the graph unchanged.
		assertEquals("Bad line: N 7 x", f.error.getText());
		assertTrue(f.isShowing() && canvas().frameOpened);
		assertEquals(7, graph().numNodes());
	}

	@Test
	public void nodePropertiesEditTheNode() throws Exception {
		open("simple", "Breadth First");
		SearchNode s = graph().nodeAt(0);
		NodePropDialog d = (NodePropDialog)popup(s);
		// The label field is component 1 and the heuristic field component 3 of the dialog's first
		// panel.
		Container fields = (Container)d.getComponent(0);
		((TextField)fields.getComponent(1)).setText("Start");
		((TextField)fields.getComponent(3)).setText("x");
		d.actionPerformed(new ActionEvent(d, 0, "OK"));
		// A heuristic that is not a number keeps the dialog open.
		assertTrue(d.isShowing());
		((TextField)fields.getComponent(3)).setText("7");
		d.actionPerformed(new ActionEvent(d, 0, "OK"));
		assertEquals("Start 7.0", s.getJustLabel() + " " + s.getHeuristics());
		d = (NodePropDialog)popup(s);
		((TextField)((Container)d.getComponent(0)).getComponent(1)).setText("Other");
		// Closing the window discards the typed label.
		d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		assertFalse(d.isShowing());
		assertEquals("Start", s.getJustLabel());
	}
}

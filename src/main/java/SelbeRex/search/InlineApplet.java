/*
 * Hosts an InlineCanvas that fills the applet and routes string commands to it. itemStateChanged
 * handles choices: algorithm, view mode, step delay, pruning and display toggles. actionPerformed
 * handles actions such as stepping, resetting and opening frames. init builds the canvas before
 * loadParams runs, because both dispatchers read canvas.pause first and return at once while it is
 * true. The chosen algorithm code is kept here and copied into canvas.searchMethod.
 */
package SelbeRex.search;

import SelbeRex.graphToolKit.GraphConsts;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Embeds the search canvas in a page. Settings come from applet parameters, and the string
 * commands are the menu labels that SearchWindow sends.
 */
public class InlineApplet extends Applet {
	public InlineCanvas canvas;
	private boolean isApplet;
	/**
	 * Algorithm code set by itemStateChanged, 0 until a label sets it; load and "Reset Search"
	 * check it for the User Defined code 209.
	 */
	private int searchAlgorithm; 
	/**
	 * Local display toggles; each Show command flips its flag and pushes the new value to the
	 * graph.
	 */
	private boolean showNH, showEC, showNum;
	private ShowResultFrame srf;

	public void init() {
		isApplet = true;
		setBackground(GraphConsts.bg);
		setForeground(GraphConsts.fg);

		// The canvas must exist before loadParams, since every dispatched command dereferences
		// canvas.
		canvas = new InlineCanvas(this, true);
		setLayout(new BorderLayout());
		add("Center", canvas);
		canvas.setGraphics();

		showNH= false;
		showEC = false;
		showNum = false;

		loadParams();
	}

	/**
	 * Parameter values go to the same dispatchers as menu labels, so "algorithm" and "pruning"
	 * must equal a label exactly, e.g. "A*" or "Loop Detection"; an unknown value matches no
	 * branch and changes nothing.
	 */
	private void loadParams() {
		String param;
		param = getParameter("algorithm");
		if (param != null) {
			itemStateChanged(param);
		}

		// The algorithm is set before the file is loaded, so a User Defined choice is already in
		// place when load checks for it after parsing.
		param = getParameter("filename");
		if (param != null) {
			load(param);
		}

		param = getParameter("pruning");
		if (param != null) {
			itemStateChanged(param);
		}

		// Show commands toggle, so "true" turns the flag on only because init has just cleared it;
		// any other value leaves it off.
		param = getParameter("showNH");
		if (param != null) {
			if (param.equals("true"))
				itemStateChanged("Show Node Heuristics");
			else
				actionPerformed("Hide Node Heuristics");
		}

		param = getParameter("showEC");
		if (param != null) {
			if (param.equals("true"))
				itemStateChanged("Show Edge Costs");
			else
				actionPerformed("Hide Edge Costs");
		}
	}

	public int getAlgorithm() {
		return searchAlgorithm;
	}

	public void load(String filename) {
		// Loads are ignored while the canvas reports a frame open over it.
		if(canvas.frameOpened) return;

		BufferedReader in = null;
		try {
			String s = "";
			String all = "";

			// filename must be an absolute URL; a relative string throws MalformedURLException,
			// which the catch below prints.
			URL url = new URL(filename);
			InputStream iStream = url.openStream();
			in = new BufferedReader(new InputStreamReader(iStream));
			s = in.readLine();
			while(s != null) {
				// Every line gets a newline back, the last included: a file with lines a and b
				// becomes "a\nb\n".
				all = all + s + "\n";
				s = in.readLine();
			}
			in.close();

			// The reset happens before parsing, so if parse throws, the old search state is
			// already gone.
			canvas.resetSearch();
			canvas.parse(all);
			canvas.greenify();

			// For User Defined, load ends with the same doSearch call that the Step command makes.
			if (searchAlgorithm == 209) {
				canvas.doSearch(209, 102);
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			// A read that fails partway skips the close above.
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
	}

	public void itemStateChanged(String arg) {
		if (canvas.pause == true) return;

		if (arg.equals("Depth First")) {
			searchAlgorithm = 201;
			// Each algorithm label stores its code both here and in canvas.searchMethod, keeping
			// the two equal.
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("Breadth First")) {
			searchAlgorithm = 202;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("Lowest Cost First")) {
			searchAlgorithm = 203;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("Best First")) {
			searchAlgorithm = 204;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("Heuristic Depth First")) {
			searchAlgorithm = 205;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("A*")) {
			searchAlgorithm = 206;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("User Defined")) {
			searchAlgorithm = 209;
			canvas.searchMethod = searchAlgorithm;
		} else if (arg.equals("Pan")) {
			canvas.setRMode(4440);
		} else if (arg.equals("Zoom")) {
			canvas.setRMode(4441);
		} else if (arg.equals("Very Fast (0 s)")) {
			// Each delay is the label's seconds times 1000, e.g. "Medium (0.5 s)" gives 500.
			Search.dt = 0;
		} else if (arg.equals("Fast (0.1 s)")) {
			Search.dt = 100;
		} else if (arg.equals("Medium (0.5 s)")) {
			Search.dt = 500;
		} else if (arg.equals("Slow (1 s)")) {
			Search.dt = 1000;
		} else if (arg.equals("Automatic Node Heuristics")){
			canvas.repaint();
		} else if (arg.equals("Automatic Edge Costs")){
			canvas.graph.updateNodeSize();
			canvas.repaint();
		} else if (arg.equals("Multiple-Path Pruning")){
			canvas.graph.setPruning(301);
		} else if (arg.equals("Loop Detection")){
			canvas.graph.setPruning(302);
		} else if (arg.equals("None")){
			canvas.graph.setPruning(303);
		} else if (arg.equals("Show Node Heuristics")){
			// Toggles rather than sets: sending this label twice turns heuristics off again.
			showNH = !showNH; 
			canvas.graph.setDisplayHeuristics(showNH);
			canvas.updateGraph();
		} else if (arg.equals("Show Edge Costs")){
			showEC = !showEC;
			canvas.graph.setDisplayCost(showEC);
			canvas.repaint();
		} else if (arg.equals("Show Node Numbers")){
			showNum = !showNum;
			canvas.graph.setShowNum(showNum); 
			canvas.repaint();
		}
	}

	/**
	 * The stepping commands all pass the current algorithm and differ only in the second code.
	 */
	public void actionPerformed(String arg) {
		if (canvas.pause == true) return;

		if (arg.equals("Step")) {
			canvas.doSearch(getAlgorithm(), 102);
		} else if (arg.equals("Fine Step")) {
			canvas.doSearch(getAlgorithm(), 103);
		} else if (arg.equals("Auto Search")) {
			canvas.doSearch(getAlgorithm(), 101);
		} else if (arg.equals("Stop Search")) {
			canvas.graph.stopAutoSearch();
		} else if (arg.equals("Quiz")) {
			canvas.doSearch(getAlgorithm(), 104);
		} else if (arg.equals("Reset Search")) {
			// Repeats load's steps after parsing without reparsing: reset, greenify and, for User
			// Defined, one Step.
			canvas.resetSearch();
			canvas.greenify();
			if (searchAlgorithm == 209) {
				canvas.doSearch(209, 102);
			}
		} else if (arg.equals("Autoscale")) {
			canvas.autoscale();
		} else if (arg.equals("Reset Labels")) {
			canvas.resetLabels();
		} else if (arg.equals("Create New Graph")) {
			canvas.reset();
		} else if (arg.equals("Load Sample Graph")) {
		} else if (arg.equals("View Prolog Code")) {
			// PrologFrame shows itself from its constructor, so each command opens another window.
			new PrologFrame(canvas.graph);
		} else if (arg.equals("View/Edit Text Representation")) {
			canvas.textRep();
		} else if(arg.equals("Show Frontier Info")){
			canvas.graph.showFrontierInfoFrame();
		} else if(arg.equals("Reset Costs and Heuristics")){
			canvas.resetCosts();
		}
	}
}

/*
 * Runs the program as a standalone frame that hosts an InlineApplet and acts as its applet stub.
 * Command-line name=value pairs become the parameters the applet reads, the menu bar is built from
 * the MENUS table, and every chosen item is forwarded to the applet by its label. The working
 * directory serves as both code base and document base, so relative file names resolve against it.
 */
package SelbeRex.search;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * The program: a window that holds an InlineApplet and hosts it as an applet viewer would. The
 * arguments name=value are the applet's parameters (algorithm, filename, pruning, showNH, showEC),
 * its code base is the working directory, and each menu item sends its label to the applet.
 */
public class SearchWindow extends Frame implements AppletStub, ActionListener {
	public Applet applet;	// the applet that opened this window: null when main starts it
	public InlineApplet inline = new InlineApplet();
	private Hashtable parameters = new Hashtable();
	/**
	 * Each row is one menu: its title first, then its item labels; an item's action command is its
	 * label.
	 */
	private static final String[][] MENUS = {
		{"File", "Create New Graph", "Load Sample Graph", "View Prolog Code", "View/Edit Text Representation"},
		{"Search", "Step", "Fine Step", "Auto Search", "Stop Search", "Quiz", "Reset Search", "Show Frontier Info"},
		{"Algorithm", "Depth First", "Breadth First", "Lowest Cost First", "Best First", "Heuristic Depth First", "A*",
			"User Defined"},
		{"Pruning", "Multiple-Path Pruning", "Loop Detection", "None"},
		{"Speed", "Very Fast (0 s)", "Fast (0.1 s)", "Medium (0.5 s)", "Slow (1 s)"},
		{"View", "Pan", "Zoom", "Autoscale", "Reset Labels", "Show Node Heuristics", "Show Edge Costs", "Show Node Numbers"},
		{"Edit", "Automatic Node Heuristics", "Automatic Edge Costs", "Reset Costs and Heuristics"}};

	public SearchWindow(String[] args) {
		super("Graph Search");
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			// Splits at the first equals sign, so values may contain further ones.
			parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		MenuBar bar = new MenuBar();
		for (int i = 0; i < MENUS.length; i++) {
			Menu menu = new Menu(MENUS[i][0]);
			for (int j = 1; j < MENUS[i].length; j++) {
				MenuItem item = new MenuItem(MENUS[i][j]);
				item.addActionListener(this);
				menu.add(item);
			}
			bar.add(menu);
		}
		setMenuBar(bar);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the program.
				System.exit(0);
			}
		});
		// The stub must be set before init, because the applet's parameter and code-base queries
		// go through it.
		inline.setStub(this);
		inline.setSize(700, 500);
		add("Center", inline);
		inline.init();
		pack();
		setVisible(true);
	}

	public static void main(String[] args) {
		new SearchWindow(args);
	}

	// The applet tells its item commands from its action commands; a label is only one of them.
	public void actionPerformed(ActionEvent e) {
		String label = e.getActionCommand();
		inline.itemStateChanged(label);
		inline.actionPerformed(label);
		// Only the sample-graph item also opens a dialog here, owned by this window.
		if (label.equals("Load Sample Graph")) new ProblemDialog(this);
	}

	public void load(String dir, String file) {
		// The path is resolved against the working directory's URL; for example, "saves/" and
		// "cycle.txt" give that URL followed by saves/cycle.txt.
		inline.load(getCodeBase() + dir + file);
	}

	public void showMessage(String title, String message) {
		final Dialog d = new Dialog(this, title, true);
		Button ok = new Button("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				d.dispose();
			}
		});
		d.add("Center", new Label(message));
		d.add("South", ok);
		d.pack();
		d.setLocationRelativeTo(this);
		// The dialog is modal, so this call returns only after OK disposes it.
		d.setVisible(true);
	}

	public String getParameter(String name) {
		return (String)parameters.get(name);
	}

	public URL getCodeBase() {
		try {
			// The empty path resolves to the working directory, which is turned into a file URL.
			return new File("").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public boolean isActive() {
		return true;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}

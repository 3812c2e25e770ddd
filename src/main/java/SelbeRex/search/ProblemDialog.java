/*
 * Modal dialog that lists sample problems and asks the SearchWindow to load the one picked. The
 * constructor reads the list through getProblemList, fills a Choice with each entry's title, lays
 * out the panels and shows itself. Because the dialog is modal, the constructor returns only after
 * the dialog is hidden. Load passes the entry's file name to window.load along with a "saves/"
 * argument, while Cancel and the close box only hide and dispose the dialog.
 */
package SelbeRex.search;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class ProblemDialog extends Dialog
	implements ActionListener, WindowListener {
	private Button cancel_button, load_button;
	private SearchWindow window;
	/**
	 * Each element is a String[2], title at 0 and file name at 1, in file order, so Choice indices
	 * map straight onto it.
	 */
	private Vector problemList;
	private Choice sampleChoice;

	public ProblemDialog(SearchWindow w) {
		super(w, "Load Sample Problems", true);
		this.addWindowListener(this);

		window = w;

		Label label = new Label("Select an Example File:");
		Panel top = new Panel();
		top.add("Center", label);

		sampleChoice = new Choice();
		problemList = new Vector(5, 2);
		// If the list cannot be read, the constructor returns before adding components or showing
		// anything; the error message has already been shown.
		if(!getProblemList()) return;
		for(int i = 0; i < problemList.size(); i++) {
			sampleChoice.add(((String[])problemList.elementAt(i))[0]);
		}
		sampleChoice.select(0);
		Panel middle = new Panel();
		middle.add("Center", sampleChoice);

		Panel bottom = new Panel();
		load_button = new Button("Load");
		load_button.addActionListener(this);
		cancel_button = new Button("Cancel");
		cancel_button.addActionListener(this);
		bottom.add(load_button);
		bottom.add(cancel_button);

		add("North", top);
		add("Center", middle);
		add("South", bottom);

		pack();
		centerWindow();
		setVisible(true);
	}

	private void centerWindow() {
		Container parent = getParent();
		int midX = parent.getLocationOnScreen().x + parent.getSize().width/2;
		int midY = parent.getLocationOnScreen().y + parent.getSize().height/2;
		setLocation(midX - getSize().width/2, midY - getSize().height/2);
	}

	public boolean getProblemList() { 
		BufferedReader in = null;
		try {
			if (window.applet != null) {
				// In an applet the list is fetched relative to the code base; otherwise it is
				// opened from the current working directory.
				URL url = new URL(window.applet.getCodeBase() + "SampleProblems.txt");
				InputStream iStream = url.openStream();
				in = new BufferedReader(new InputStreamReader(iStream));
			} else {
				in = new BufferedReader(new FileReader("SampleProblems.txt"));
			}

			String text;
			while((text = in.readLine()) != null) {
				// Blank lines are skipped. Other lines split at the first comma: the title is what
				// comes before it, and the file name starts two characters after it, past the
				// comma and one separator. "Simple Tree, tree.txt" gives "Simple Tree" and
				// "tree.txt".
				if(text.trim().length() > 0) {
					int p1 = text.indexOf(",");
					String[] problem = new String[2];
					problem[0] = text.substring(0, p1);
					problem[1] = text.substring(p1+2, text.trim().length());
					problemList.addElement(problem);
				}
			}
		
			in.close();
			return true;
		} catch(Exception e) {
			// A missing file and a line without a comma, whose indexOf of -1 makes substring
			// throw, end here with the same message.
			window.showMessage("Error", "Need SampleProblems.txt in the base directory.");
			return false;
		} finally {
			// A bad line or read error skips the close above.
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
	}

	public void loadProblem() {
		int index = sampleChoice.getSelectedIndex();
		
		// getSelectedIndex returns -1 for an empty Choice, in which case nothing is loaded.
		if(index >= 0) {
			window.load("saves/",((String[])problemList.elementAt(index))[1]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Any command but Cancel, in practice the Load button, loads before the dialog closes.
		if (!e.getActionCommand().equals("Cancel")) {
			loadProblem();
		}
		setVisible(false);
		dispose();
	}

	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}

/*
 * Modal dialog for editing a SearchNode's label and heuristic value. open fills the fields from
 * the node, then blocks in setVisible(true) until the dialog is hidden. It is hidden by OK with a
 * valid number, by Cancel or by the window's close box, and the caller reads cancelled to tell
 * which. OK goes through setProperties, which parses the heuristic and writes both values to the
 * node. On a bad number it shows an error and keeps the dialog open, and typing in the heuristic
 * field clears that error.
 */
package SelbeRex.search;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class NodePropDialog extends Dialog implements ActionListener, TextListener, WindowListener {
	private Label labelNodeName, labelHeuristics, labelError;
	private TextField textNodeName, textHeuristics;
	private Button buttonOk, buttonCancel;
	private Panel p;

     //the index of the node to which the properties are to be changed
	private int nodeIndex;
	private SearchGraph graph;
	private String nodeName;
	private Double heuristics;
	private SearchNode selected;
	/**
	 * open sets this false; Cancel and the close box set it true, and OK leaves it false.
	 */
	public boolean cancelled;

	public NodePropDialog(Frame parent, SearchGraph g) {
		super(parent, "Node Properties", true);
		addWindowListener(this);
		graph = g;

	    labelNodeName = new Label("Node predicate:");
		textNodeName = new TextField("", 20);
		textNodeName.addActionListener(this);
		labelHeuristics = new Label ("Node heuristics:");
		textHeuristics = new TextField("", 20);
		textHeuristics.addActionListener(this);
		textHeuristics.addTextListener(this);
		buttonOk = new Button("OK");
		buttonOk.addActionListener(this);
		buttonCancel = new Button("Cancel");
		buttonCancel.addActionListener(this);
		labelError = new Label("");

		p = new Panel();
		p.setLayout(new GridLayout(3, 2));
		p.add(labelNodeName); p.add(textNodeName);
		p.add(labelHeuristics); p.add(textHeuristics);
		p.add(buttonOk); p.add(buttonCancel);

		add(p); add("South", labelError);
	}

	public void open(SearchNode node) {
		cancelled = false;
		selected = node;
		heuristics = new Double(selected.getHeuristics());
		nodeName = selected.getJustLabel();
		// An unlabelled node is offered a default name one past graph.getNextIndex(): if that
		// returns 4, the field shows "Node 5". The name reaches the node only if OK succeeds.
		if (nodeName.equals("")) {
			nodeName = "Node " + (graph.getNextIndex() + 1);
		}
		textNodeName.setText(nodeName);
		textHeuristics.setText(heuristics.toString());

		// pack comes before centerWindow so that getSize returns the packed size used for
		// centring.
		pack();
		centerWindow();
		setVisible(true);
	}

	/**
	 * Puts the dialog's centre on the parent's centre: a parent at (100, 50) sized 800x600 and a
	 * 300x100 dialog give (350, 300). The parent must be on screen, or getLocationOnScreen throws.
	 */
	private void centerWindow() {
		Container parent = getParent();
		int midX = parent.getLocationOnScreen().x + parent.getSize().width/2;
		int midY = parent.getLocationOnScreen().y + parent.getSize().height/2;
		setLocation(midX - getSize().width/2, midY - getSize().height/2);
	}

	/**
	 * The label is passed as typed; only the heuristic must parse as a double, so forms like "2",
	 * "-1.5" or "1e3" pass. On failure the node is unchanged and false tells actionPerformed to
	 * keep the dialog open.
	 */
	public boolean setProperties() {
		try {
			heuristics = Double.valueOf(textHeuristics.getText());
			selected.updateProperties(textNodeName.getText(), heuristics);
			return true;
		} catch (NumberFormatException e) {
			labelError.setText("Error: Heuristics has invalid real number format!");
			return false;
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "OK") {
			if (setProperties())
				setVisible(false);
		} else if(e.getActionCommand() == "Cancel") {
			cancelled = true;
			setVisible(false);
		} else if (e.getSource().equals(textNodeName)) {
			textNodeName.transferFocus();
		} else if (e.getSource().equals(textHeuristics)) {
			textHeuristics.transferFocus();
		}
	}

	public void textValueChanged(TextEvent e) {
		if(e.getSource().equals(textHeuristics)) {
			labelError.setText("");
		}
	}

	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {
		cancelled = true;
		setVisible(false);
	}

	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}

/*
 * Opens a text window in one of two modes, chosen by whether a canvas is given: read-only with OK,
 * or editable with Update and Cancel. The canvas's frameOpened flag is raised on open and lowered
 * in close, which every button and the window's close box go through.
 */
package SelbeRex.search;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows a text with OK. Given a canvas, the text is the graph's and can be edited: Update parses it
 * into the canvas (a parse error shows here and the frame stays open), Cancel drops it. While
 * such a frame is open, the canvas ignores the mouse and loads.
 */
public class ShowResultFrame extends Frame implements ActionListener {
	protected TextArea display;
	protected Label error = new Label();
	protected InlineCanvas canvas;

	public ShowResultFrame(String title, String text, InlineCanvas canvas) {
		super(title);
		this.canvas = canvas;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		Panel p = new Panel();
		String[] labels = canvas == null ? new String[] {"OK"} : new String[] {"Update", "Cancel"};
		for (int i = 0; i < labels.length; i++) {
			Button b = new Button(labels[i]);
			b.addActionListener(this);
			p.add(b);
		}
		p.add(error);
		display = new TextArea(text, 25, 70);
		display.setFont(new Font("Monospaced", Font.PLAIN, 12));
		display.setEditable(canvas != null);
		add("Center", display);
		add("South", p);
		if (canvas != null) canvas.frameOpened = true;
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Update")) {
			try {
				canvas.parse(display.getText());
			} catch (RuntimeException x) {
				// The parse message names the bad line; the frame stays open so the text can be
				// corrected.
				error.setText(x.getMessage());
				// Lays the frame out again so the label grows to fit the message.
				validate();
				return;
			}
			canvas.resetSearch();
			// resetSearch clears the search and greenify creates a fresh one, so the new start
			// nodes show green.
			canvas.greenify();
		}
		close();
	}

	private void close() {
		if (canvas != null) canvas.frameOpened = false;
		dispose();
	}
}

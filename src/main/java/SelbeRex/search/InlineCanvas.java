/*
 * Adapts SearchCanvas for embedding: it sizes itself to its parent, centres the origin, and drops
 * every mouse event before the SearchCanvas handlers see it while frameOpened is true.
 */
package SelbeRex.search;

import SelbeRex.graphToolKit.Entity;
import SelbeRex.graphToolKit.Point;

import java.awt.Container;
import java.awt.event.MouseEvent;

public class InlineCanvas extends SearchCanvas {
	/**
	 * InlineApplet.load also checks this and refuses to load a file while it is true.
	 */
	public boolean frameOpened;

	public InlineCanvas(Container parent, boolean inline) {
		super(parent, inline);
		setSize(parent.getSize());
	    // Read right after setSize, so these are the parent's size at construction; a 600x400
	    // parent puts the origin at (300, 200).
	    WIDTH = getSize().width;
	    HEIGHT = getSize().height;
		origin = new Point(WIDTH/2, HEIGHT/2);
		mode = 2221;
		frameOpened = false;
	}
	
	public void doneAC() {
		repaint();
	}
	
	/**
	 * Empty override, so this call leaves the inline view where it is.
	 */
	public void centerView() {
	}
	
	protected Entity mClicked(MouseEvent e) {
		if (frameOpened) return null;
		return super.mClicked(e);
	}
	
  	protected Entity mPressed(MouseEvent e) { 
		if (frameOpened) return null;
		return super.mPressed(e);
	}
	
	protected void mReleased(MouseEvent e) {
		if (frameOpened) return;
		super.mReleased(e);
	}
	
	public void mDragged(MouseEvent e) {
		if (frameOpened) return;
		super.mDragged(e);
	}
	
	public void mMoved(MouseEvent e) {
		if (frameOpened) return;
		super.mMoved(e);
	}
}

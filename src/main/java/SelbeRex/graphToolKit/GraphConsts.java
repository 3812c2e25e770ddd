/*
 * Shared colours: white for backgrounds and unmarked node fills, black for lines and text.
 */
package SelbeRex.graphToolKit;

import java.awt.Color;

public class GraphConsts {
	public static final Color bg = Color.white;
	public static final Color fg = Color.black;
}

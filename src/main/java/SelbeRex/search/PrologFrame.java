/*
 * Window that renders the search graph as Prolog facts in a read-only text area. The constructor
 * builds the layout, fills the text through setProlog and shows the frame, so a new PrologFrame is
 * visible at once. setProlog makes four passes over the nodes, each under a comment header. They
 * write is_start facts, is_goal facts, one neighbors fact per node listing its outgoing arcs with
 * costs, and one heuristics fact per node. The text reflects the graph at the moment setProlog
 * runs.
 */
package SelbeRex.search;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;

public class PrologFrame extends Frame
    implements ActionListener, WindowListener {
    protected Button ok_button;
    protected TextArea display;
    protected SearchGraph graph;

    public PrologFrame(SearchGraph g) {
	super("Prolog code for the graph");
	graph = g;
	addWindowListener(this);
	Panel p = new Panel();
	ok_button = new Button("OK");
	ok_button.addActionListener(this);
	p.add(ok_button);

	display = new TextArea(40, 100);
	display.setFont(new Font("Monospaced", Font.PLAIN, 12));
	display.setEditable(false);

	add("Center", display);
	add("South", p);
	pack();
	setProlog();
	show();
    }

    public void setProlog() {	
	String tmpString1, tmpString2;
	// The header carries the time the text was generated.
	Calendar now = Calendar.getInstance(); 
	display.setText(new StringBuffer("% Auto-generated on ").append(now.getTime()).append("\n \n").toString());
	display.append("% is_start(N) is true if N is a start node.\n");
	for (int i = 0; i < graph.numNodes(); i++) {
	    SearchNode tmpNode = graph.nodeAt(i);
	    // Backslashes are doubled before quotes are escaped; the other order would double the
	    // backslash just added before each quote. A label it's becomes 'it\'s'.
	    tmpString1 = tmpNode.getJustLabel().replace("\\", "\\\\").replace("'", "\\'");
	    // Unlabelled nodes become 'Node <index>'. Every name is wrapped in single quotes, with its
	    // backslashes and quotes escaped, so it reads as a quoted Prolog atom.
	    if (tmpString1.equals("")) {
		tmpString1 = new StringBuffer("'Node ").append(tmpNode.index).append("'").toString();
	    } else {
		tmpString1 = new StringBuffer("'").append(tmpString1).append("'").toString();
	    }		
	    // node type 1 marks a start node
	    if (tmpNode.getNodeType() == 1) {
		display.append(new StringBuffer("is_start(").append(tmpString1).append(").\n").toString());
	    }
	}
	// The same quoting is repeated in each pass, so a node's name is identical across all four
	// sections.
	display.append("\n% is_goal(N) is true if N is a goal node.\n");			
	for (int i = 0; i < graph.numNodes(); i++) {
	    SearchNode tmpNode = graph.nodeAt(i);
	    tmpString1 = tmpNode.getJustLabel().replace("\\", "\\\\").replace("'", "\\'");
	    if (tmpString1.equals("")) {
		tmpString1 = new StringBuffer("'Node ").append(tmpNode.getIndex()).append("'").toString();
	    } else {
		tmpString1 = new StringBuffer("'").append(tmpString1).append("'").toString();
	    }		
	    // node type 2 marks a goal node
	    if (tmpNode.getNodeType() == 2) {
		display.append(new StringBuffer("is_goal(").append(tmpString1).append(").\n").toString());
	    }
	}

	display.append("\n% neighbors(N1, [arc(N2, C2), arc(N3, C3), ...]) is true if there \n% is a directed edge from N1 to N2, N3, ... with cost C2, C3, ..., respectively.\n");
	for (int i = 0; i < graph.numNodes(); i++) {
	    SearchNode tmpNode = graph.nodeAt(i);
	    tmpString1 = tmpNode.getJustLabel().replace("\\", "\\\\").replace("'", "\\'");
	    if (tmpString1.equals("")) {
		tmpString1 = new StringBuffer("'Node ").append(tmpNode.getIndex()).append("'").toString();
	    } else {
		tmpString1 = new StringBuffer("'").append(tmpString1).append("'").toString();
	    }
	    int count = 0;
	    // Neighbour lookup takes no position argument, so the node itself keeps the cursor:
	    // getFirstNeighbour starts it, getNextNeighbour advances it, and -1 marks the end.
	    int nextNeigh = tmpNode.getFirstNeighbour();
	    display.append(new StringBuffer("neighbors(").append(tmpString1).append(", [").toString());
	    while (nextNeigh != -1) {
		// Neighbour values are node indices, not positions, hence nodeFromIndex rather than
		// nodeAt; the edge is then found by both indices to get its cost.
		SearchNode node = graph.nodeFromIndex(nextNeigh);
		SearchEdge edge = graph.getEdge(tmpNode.getIndex(), node.getIndex());
		tmpString2 = node.getJustLabel().replace("\\", "\\\\").replace("'", "\\'");
		if (tmpString2.equals("")) {
		    tmpString2 = new StringBuffer("'Node ").append(node.getIndex()).append("'").toString();
		} else {
		    tmpString2 = new StringBuffer("'").append(tmpString2).append("'").toString();
		}
		// count puts ", " only between arcs: a node with arcs to B and C yields neighbors('A',
		// [arc('B', c1), arc('C', c2)]), and a node with none yields neighbors('A', []).
		if (count > 0) {
		    display.append(", ");
		}
		display.append(new StringBuffer("arc(").append(tmpString2).append(", ").append(edge.getCost()).append(")").toString());
		nextNeigh = tmpNode.getNextNeighbour();
		count++;
	    }
	    display.append("]).\n");
	}

	display.append("\n% heuristics(N, H) is true is node N has heuristics value H.\n");						
	for (int i = 0; i < graph.numNodes(); i++) {
	    SearchNode tmpNode = graph.nodeAt(i);
	    tmpString1 = tmpNode.getJustLabel().replace("\\", "\\\\").replace("'", "\\'");
	    if (tmpString1.equals("")) {
		tmpString1 = new StringBuffer("'Node ").append(tmpNode.getIndex()).append("'").toString();
	    } else {
		tmpString1 = new StringBuffer("'").append(tmpString1).append("'").toString();
	    }
	    // Written for every node, whatever its type and whether or not it has arcs.
	    display.append(new StringBuffer("heuristics(").append(tmpString1).append(", ").append(tmpNode.getHeuristics()).append(").\n").toString());
	}
    }

    /**
     * OK hides the frame and releases its resources; the close box below does the same.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getActionCommand().equals("OK")) {
	    setVisible(false);
	    dispose();
	}
    }

    public void windowActivated(WindowEvent e) {};
    public void windowClosed(WindowEvent e) {};
    public void windowClosing(WindowEvent e) {
	setVisible(false);
	dispose();
    };
    public void windowDeactivated(WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowIconified(WindowEvent e) {};
    public void windowOpened(WindowEvent e) {};
}

package engine.macro.equation;

import java.util.ArrayList;

/**
 * One node of an equation tree. A leaf holds one character of text. A template holds two slots
 * of child nodes and a layout code: SCRIPT places the second slot above (position 0) or below
 * (position 1) the first, STACK places the first slot over the second, aligned by position
 * (0 left, 1 centre, 2 right).
 */
public class EquationNode {

    public static final int LEAF = 0;
    public static final int SCRIPT = 1;
    public static final int STACK = 2;

    private final int layout;
    private final String text;
    private final int position;
    private final ArrayList[] slots;
    private EquationNode parent;

    EquationNode(String text) {
        this.layout = LEAF;
        this.text = text;
        this.position = 0;
        this.slots = new ArrayList[0];
    }

    EquationNode(int layout, int position, ArrayList first, ArrayList second) {
        this.layout = layout;
        this.text = null;
        this.position = position;
        this.slots = new ArrayList[] {adopt(first), adopt(second)};
    }

    /**
     * Makes this node the parent of every node in the list, taking each out of the slot it sat
     * in before, so one node never stands in two places of the tree.
     */
    ArrayList adopt(ArrayList nodes) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            EquationNode node = (EquationNode) nodes.get(i);
            node.detach();
            node.parent = this;
            list.add(node);
        }
        return list;
    }

    void detach() {
        if (parent != null) {
            parent.removeChild(this);
            parent = null;
        }
    }

    void removeChild(EquationNode node) {
        for (int i = 0; i < slots.length; i++) {
            slots[i].remove(node);
        }
    }

    public int getLayout() {
        return layout;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public EquationNode getParent() {
        return parent;
    }

    public int getSlotCount() {
        return slots.length;
    }

    public ArrayList getSlot(int index) {
        return new ArrayList(slots[index]);
    }

    /**
     * Linear form of the node: a leaf gives its text, a script gives base^{sup} or base_{sub},
     * a stack gives {top}/{bottom} with the alignment code when it is not 0.
     */
    public String toString() {
        if (layout == LEAF) {
            return text;
        }
        String first = join(slots[0]);
        String second = join(slots[1]);
        if (layout == SCRIPT) {
            return first + (position == 1 ? "_{" : "^{") + second + "}";
        }
        return "{" + first + "}/{" + second + "}" + (position == 0 ? "" : "@" + position);
    }

    /** Copies of the nodes, each with copies of the nodes of its slots; they stand in no tree. */
    public static ArrayList copy(ArrayList nodes) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            EquationNode node = (EquationNode) nodes.get(i);
            list.add(node.layout == LEAF ? new EquationNode(node.text)
                    : new EquationNode(node.layout, node.position, copy(node.slots[0]), copy(node.slots[1])));
        }
        return list;
    }

    static String join(ArrayList nodes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {
            sb.append(nodes.get(i));
        }
        return sb.toString();
    }
}

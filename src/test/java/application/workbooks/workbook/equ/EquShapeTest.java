/*
 * Builds equation node trees through the RootNode of an EquShape and compares the text that the
 * model's root node gives from toString. The first test inserts a superscript, a plus sign and a
 * fraction; the second makes a fraction from nodes already in the tree, which moves them.
 * createNodes with two strings and kind 2 returns null.
 */
package application.workbooks.workbook.equ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import engine.macro.shape.EquationShapeModel;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class EquShapeTest {

    @Test
    void buildsTheNodeTreeOfAnEquation() {
        EquationShapeModel model = new EquationShapeModel();
        EquShape shape = new EquShape(model);
        RootNode root = shape.getRootNode();

        // With two strings and kind 0, the second string is the base and the first its exponent,
        // giving x^{2}.
        root.insertNode(root.createNodes("2", "x", 0));
        root.insertNode(root.createNodes("+"));
        // Node lists with kind 1 give the fraction with the second list written first, and the
        // kind is kept as the @1 suffix.
        root.insertNode(shape.getRootNode().createNodes(root.createNodes("b"), root.createNodes("a"), 1));

        assertEquals("x^{2}+{a}/{b}@1", model.getRootNode().toString());
        assertNull(shape.getGroupShapes());
    }

    @Test
    void aNodeMovedIntoATemplateLeavesItsOldPlace() {
        EquationShapeModel model = new EquationShapeModel();
        RootNode root = new EquShape(model).getRootNode();
        ArrayList ab = root.createNodes("ab");
        root.insertNode(ab);
        // The lists are copies of parts of nodes already inserted; the expected text holds no
        // leftover ab, so the moved nodes left their old place.
        root.insertNode(root.createNodes(new ArrayList(ab.subList(1, 2)), new ArrayList(ab.subList(0, 1)), 0));

        assertEquals("{a}/{b}", model.getRootNode().toString());
        assertNull(root.createNodes("a", "b", 2));
    }
}

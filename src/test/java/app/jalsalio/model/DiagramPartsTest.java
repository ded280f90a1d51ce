/*
 * Writes diagrams into a sheet-drawing package and reads them back to check that layout, style,
 * colours and nested node texts survive. Each test inserts diagrams in a window of its own, which
 * it closes in a finally block. write exports a diagram into a new temporary package directory and
 * fills the given graphicData element with the relationship ids. read takes that same element and
 * the reader, so write must run first. texts turns a node tree into nested lists, so two trees
 * compare with one equals check.
 */
package app.jalsalio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.editor2.EditorView;
import app.jalsalio.DiagramWindow;
import app.jalsalio.layout.JalsaLioEditor;
import app.jalsalio.load.JalsaLioBuilder;
import app.model.shape.JalsaLioShape;
import app.office.jalsalio.LoadContext;
import app.office.ooxml.DocumentReader;
import app.ooxml.PartRegistry;
import app.ooxml.excel.ExcelDiagramContext;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class DiagramPartsTest {
    /** The texts of the nodes, null for a node with none, each followed by its children's. */
    static List<Object> texts(ISolidObject[] nodes) {
        // Each node adds its text, or null when it has no data pointer. A node with employees then
        // adds one nested list of theirs; for example, North over n1, n2 and n3 gives ["North",
        // ["n1", "n2", "n3"]].
        List<Object> texts = new ArrayList<>();
        for (ISolidObject node : nodes) {
            texts.add(node.getDataByPointer() == null ? null : ((DataPointer) node.getDataByPointer()).getText());
            if (node.getEmployeeObjects() != null && node.getEmployeeObjects().length > 0) {
                texts.add(texts(node.getEmployeeObjects()));
            }
        }
        return texts;
    }

    /** Writes the diagram's parts into a new package, as a sheet's drawing holds them; gives its reader. */
    static DocumentReader write(DiagramWindow w, JalsaLioShape d, Element graphicData) throws Exception {
        // Each call makes a new temporary directory with xl/drawings inside it, so packages from
        // several writes in one test don't mix.
        File root = Files.createTempDirectory("pkg").toFile();
        File xl = new File(root, "xl");
        new File(xl, "drawings").mkdirs();
        PartRegistry host = new PartRegistry();
        ExcelDiagramContext context = new ExcelDiagramContext(xl.getPath());
        // Constructing the exporter fills the context, the host registry and graphicData. It runs
        // on the window's thread like the editor calls.
        w.window.run(() -> new JalsaLioExporter(context, graphicData, d, host));
        // A minimal drawing part is written so the diagram parts have a drawing part to be related
        // from.
        Files.write(new File(xl, "drawings/drawing1.xml").toPath(), "<wsDr/>".getBytes());
        // The parts are written next to drawing1.xml and are reached from it through relationships
        // recorded in host.
        context.writeParts(new File(xl, "drawings").getPath(), "drawing1.xml", host);
        return new DocumentReader(root);
    }

    static JalsaLioShape read(EditorView page, JalsaLioShape d, Element graphicData, DocumentReader reader) {
        JalsaLioBuilder builder = new JalsaLioBuilder(d.getCellObjectSheet(), 27);
        // The load context is rooted at drawing1.xml, so the relationship ids in graphicData
        // resolve from that part.
        builder.initialize(graphicData, null, new LoadContext(reader, "/xl/drawings/drawing1.xml", page.getEditor()));
        return builder.getJalsaLio();
    }

    @Test
    void theDataPartWrittenIsReadBackToTheSameNodesAndTexts() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "Alpha", "Beta", "Gamma");
            JalsaLioEditor editor = JalsaLioEditor.getInstance(w.app);
            w.window.run(() -> {
                // A fourth node with empty text is added after the third, before style 3 and
                // colour 2 are set.
                editor.addShape(page, d, new ISolidObject[]{d.getDirectChild()[2]}, -1);
                editor.setJalsaLioStyle(page, d, 3);
                editor.setJalsaLioColorType(page, d, 2);
            });
            Element graphicData = DocumentHelper.createElement("graphicData");
            DocumentReader reader = write(w, d, graphicData);
            Element relIds = graphicData.element("relIds");
            // The dm id in relIds names the data part, resolved relative to the drawing.
            String dataPart = reader.resolveTarget("/xl/drawings/drawing1.xml", relIds.attributeValue("dm"), null, 0);
            DiagramData data = new DiagramData(reader.readElement(dataPart));
            List<String> texts = new ArrayList<>();
            for (Object o : data.points) {
                DiagramNode2 p = (DiagramNode2) o;
                // Only points of type 2 are collected, each as its text element's value or null.
                if (p.pointType == 2) {
                    texts.add(p.textElement == null ? null : p.textElement.getStringValue());
                }
            }
            // The added node is written with empty text, after the three typed ones.
            assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", ""), texts);
            // The layout number is taken from the last path segment of the root model id; here it
            // must come back as 1.
            assertEquals(1, LayoutUtil.getLayoutType(data.rootModelId.substring(data.rootModelId.lastIndexOf('/') + 1)));

            // the layout part is a blank placeholder: the diagram is read from the data part
            JalsaLioShape read = read(page, d, graphicData, reader);
            assertNotNull(read);
            assertEquals(1, read.getJalsaLio_Type());
            assertEquals(3, read.getJalsaLio_Style());
            assertEquals(2, read.getJalsaLio_ColorType());
            // The written and the read diagram have the same nested texts.
            assertEquals(texts(d.getEmployeeObjects()), texts(read.getEmployeeObjects()));

            // a hierarchy: the top node North with its children n1, n2 and n3, each with its line
            EditorView page2 = w.newPage();
            JalsaLioShape tree = w.insert(page2, 4, "", "North", "n1", "", "n2", "", "n3");
            Element treeData = DocumentHelper.createElement("graphicData");
            JalsaLioShape treeRead = read(page2, tree, treeData, write(w, tree, treeData));
            // subList(0, 2) checks North and its children's list first, before comparing the whole
            // tree.
            assertEquals(Arrays.asList("North", Arrays.asList("n1", "n2", "n3")), texts(treeRead.getEmployeeObjects()).subList(0, 2));
            assertEquals(texts(tree.getEmployeeObjects()), texts(treeRead.getEmployeeObjects()));
            // The read tree has as many direct children as the written one.
            assertEquals(tree.getDirectChild().length, treeRead.getDirectChild().length);

            // layout 31's rule reads its first node as the assist: the parts placed beside its texts stay out
            EditorView page3 = w.newPage();
            JalsaLioShape list = w.insert(page3, 31, "a", "", "b", "", "c");
            Element listData = DocumentHelper.createElement("graphicData");
            assertNotNull(read(page3, list, listData, write(w, list, listData)));

            // layout 82 holds one centre, its nodes each with a mark: a new one is written and read back whole
            EditorView page4 = w.newPage();
            JalsaLioShape centre = w.insert(page4, 82, null, null, null, null, "", "n1", "n2", "n3", "n4");
            Element centreData = DocumentHelper.createElement("graphicData");
            JalsaLioShape centreRead = read(page4, centre, centreData, write(w, centre, centreData));
            // A mark node has no text data, so texts shows it as a one-element list holding null.
            List<Object> mark = Collections.singletonList(null);
            // Each of n1 to n4 is followed by its mark's list, all under the empty centre text.
            assertEquals(Arrays.asList("", Arrays.asList("n1", mark, "n2", mark, "n3", mark, "n4", mark)), texts(centreRead.getEmployeeObjects()));

            // layout 9: a node's text under its picture is a data point, the picture its presentation
            EditorView page5 = w.newPage();
            JalsaLioShape pictures = w.insert(page5, 9, "p", "q");
            Element picturesData = DocumentHelper.createElement("graphicData");
            // Reading layout 9 back gives the same nested texts as the diagram written.
            assertEquals(texts(pictures.getEmployeeObjects()), texts(read(page5, pictures, picturesData, write(w, pictures, picturesData)).getEmployeeObjects()));
        } finally {
            w.close();
        }
    }

    @Test
    void aLayout16DiagramOfFourNodesIsReadBack() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 16, "a", "b", "c");
            // A fourth top node is added after the third, so the exported diagram has four top
            // nodes.
            w.window.run(() -> JalsaLioEditor.getInstance(w.app).addShape(page, d, new ISolidObject[]{d.getEmployeeObjects()[2]}, -1));
            Element graphicData = DocumentHelper.createElement("graphicData");
            JalsaLioShape read = read(page, d, graphicData, write(w, d, graphicData));
            assertNotNull(read);
            // an even count of top nodes is built: all four of them at least
            assertTrue(read.getDirectChild().length >= 4);
        } finally {
            w.close();
        }
    }

    @Test
    void eachTextOfATwoSidedDiagramHasItsOwnSlotAndEachLinkItsOwnId() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 103, "left", "right");
            Element graphicData = DocumentHelper.createElement("graphicData");
            DocumentReader reader = write(w, d, graphicData);
            // The data part is read as raw XML so point names and link ids can be inspected
            // directly.
            Element data = reader.readElement(reader.resolveTarget("/xl/drawings/drawing1.xml", graphicData.element("relIds").attributeValue("dm"), null, 0));
            List<String> names = new ArrayList<>();
            // Collects the presName of every point that has a prSet naming one.
            for (Element pt : (List<Element>) data.element("ptLst").elements()) {
                if (pt.element("prSet") != null && pt.element("prSet").attributeValue("presName") != null) {
                    names.add(pt.element("prSet").attributeValue("presName"));
                }
            }
            assertEquals(1, Collections.frequency(names, "LeftText"));
            assertEquals(1, Collections.frequency(names, "RightText"));
            List<String> ids = new ArrayList<>();
            for (Element cxn : (List<Element>) data.element("cxnLst").elements()) {
                ids.add(cxn.attributeValue("modelId"));
            }
            // A set of the ids has the list's size only when no modelId repeats.
            assertEquals(ids.size(), new java.util.HashSet<>(ids).size());
        } finally {
            w.close();
        }
    }
}

package app.jalsalio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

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
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class DiagramPartsTest {
    /** The texts of the diagram's nodes, null for a node with none. */
    static List<String> texts(JalsaLioShape d) {
        List<String> texts = new ArrayList<>();
        for (ISolidObject node : d.getEmployeeObjects()) {
            texts.add(node.getDataByPointer() == null ? null : ((DataPointer) node.getDataByPointer()).getText());
        }
        return texts;
    }

    @Test
    void theDataPartWrittenIsReadBackToTheSameNodesAndTexts() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "Alpha", "Beta", "Gamma");
            JalsaLioEditor editor = JalsaLioEditor.getInstance(w.app);
            w.window.run(() -> {
                editor.addShape(page, d, new ISolidObject[]{d.getDirectChild()[2]}, -1);
                editor.setJalsaLioStyle(page, d, 3);
                editor.setJalsaLioColorType(page, d, 2);
            });
            File root = Files.createTempDirectory("pkg").toFile();
            File xl = new File(root, "xl");
            new File(xl, "drawings").mkdirs();
            Element graphicData = DocumentHelper.createElement("graphicData");
            PartRegistry host = new PartRegistry();
            ExcelDiagramContext context = new ExcelDiagramContext(xl.getPath());
            w.window.run(() -> new JalsaLioExporter(context, graphicData, d, host));
            Files.write(new File(xl, "drawings/drawing1.xml").toPath(), "<wsDr/>".getBytes());
            context.writeParts(new File(xl, "drawings").getPath(), "drawing1.xml", host);

            DocumentReader reader = new DocumentReader(root);
            Element relIds = graphicData.element("relIds");
            String dataPart = reader.resolveTarget("/xl/drawings/drawing1.xml", relIds.attributeValue("dm"), null, 0);
            DiagramData data = new DiagramData(reader.readElement(dataPart));
            List<String> texts = new ArrayList<>();
            for (Object o : data.points) {
                DiagramNode2 p = (DiagramNode2) o;
                if (p.pointType == 2) {
                    texts.add(p.textElement == null ? null : p.textElement.getStringValue());
                }
            }
            assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", null), texts);
            assertEquals(1, LayoutUtil.getLayoutType(data.rootModelId.substring(data.rootModelId.lastIndexOf('/') + 1)));

            JalsaLioBuilder builder = new JalsaLioBuilder(d.getCellObjectSheet(), 27);
            builder.initialize(graphicData, null, new LoadContext(reader, "/xl/drawings/drawing1.xml", page.getEditor()));
            // the layout part is a blank placeholder: the diagram is read from the data part
            JalsaLioShape read = builder.getJalsaLio();
            assertNotNull(read);
            assertEquals(1, read.getJalsaLio_Type());
            assertEquals(3, read.getJalsaLio_Style());
            assertEquals(2, read.getJalsaLio_ColorType());
            assertEquals(texts(d), texts(read));
        } finally {
            w.close();
        }
    }
}

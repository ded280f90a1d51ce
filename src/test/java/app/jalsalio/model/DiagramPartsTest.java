package app.jalsalio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import app.editor2.EditorView;
import app.jalsalio.DiagramWindow;
import app.jalsalio.load.JalsaLioBuilder;
import app.model.shape.JalsaLioShape;
import app.office.jalsalio.LoadContext;
import app.office.ooxml.DocumentReader;
import app.ooxml.PartRegistry;
import app.ooxml.excel.ExcelDiagramContext;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class DiagramPartsTest {

    @Test
    void theDataPartWrittenIsReadBackToTheSameNodesAndTexts() throws Exception {
        DiagramWindow w = DiagramWindow.open();
        try {
            EditorView page = w.newPage();
            JalsaLioShape d = w.insert(page, 1, "Alpha", "Beta", "Gamma");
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
                    texts.add(p.textElement.getStringValue());
                }
            }
            assertEquals(List.of("Alpha", "Beta", "Gamma"), texts);
            assertEquals(1, LayoutUtil.getLayoutType(data.rootModelId.substring(data.rootModelId.lastIndexOf('/') + 1)));

            JalsaLioBuilder builder = new JalsaLioBuilder(d.getCellObjectSheet(), 27);
            builder.initialize(graphicData, null, new LoadContext(reader, "/xl/drawings/drawing1.xml", page.getEditor()));
            assertNotNull(builder.getJalsaLio());
            assertEquals(1, builder.getJalsaLio().getJalsaLio_Type());
        } finally {
            w.close();
        }
    }
}

package emo.fc.uof;

import app.document.model.DocumentModel;
import app.editor.UnitConverter;
import app.editor.util.GalleryActions;
import app.editor2.EditorView;
import app.jalsalio.layout.JalsaLioDefaultLayout;
import app.jalsalio.layout.JalsaLioLayout;
import app.jalsalio.load.JalsaLioBuilder;
import app.jalsalio.model.DiagramNode2;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import app.office.jalsalio.DiagramPart;
import app.office.jalsalio.LoadContext;
import app.office.ooxml.DocumentReader;

import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.util.Arrays;

import javax.swing.event.UndoableEditListener;

import org.dom4j.Element;

/**
 * A diagram read from a UOF file: its object's element, which holds the diagram's parts as the
 * diagram writer writes them (relIds and the data part), waits in its place for the page that
 * takes it, on which the diagram builder makes it, its nodes' texts in the page's text.
 */
public final class UofDiagram extends BaseShape {

    private final Element parts;

    UofDiagram(Item item, Element parts) {
        super(item, 1, 1);
        this.parts = parts;
    }

    /** The object's element, written again as it was read while the diagram is not made. */
    Element getParts() {
        return parts;
    }

    /** The diagram made on the page from its parts, at the place and size it was saved with. */
    public ISolidObject build(EditorView page) {
        DiagramPart data = new DiagramPart("data", parts.element("dataModel"), null);
        String dm = parts.element("relIds").attributeValue("dm");
        DocumentReader reader = new DocumentReader(null) {
            public DiagramPart getPart(String name) {
                return "data".equals(name) ? data : null;
            }

            public String resolveTarget(String part, String relId, Object unused, int flags) {
                return dm.equals(relId) ? "data" : null;
            }
        };
        // the nodes' texts put in the page's text are no edit of it: its listeners (the document's
        // modified mark among them) hear nothing of them
        DocumentModel text = page.getEditor().getDocument();
        UndoableEditListener[] listeners = text.getUndoableEditListeners();
        Arrays.stream(listeners).forEach(text::removeUndoableEditListener);
        try {
            JalsaLioBuilder builder = new JalsaLioBuilder(page.getItem(), 27);
            // the nodes' texts go in after the layout (below), as a new diagram's nodes are typed into
            builder.initialize(parts, null, new LoadContext(reader, "", null));
            JalsaLioShape diagram = builder.getJalsaLio();
            String[] place = parts.attributeValue("位置").split(" ");
            diagram.setBounds(Float.parseFloat(place[0]), Float.parseFloat(place[1]), Float.parseFloat(place[2]), Float.parseFloat(place[3]));
            // the data part holds the nodes' texts and places (a:off / a:ext, in EMU on the page)
            // but not their style: the diagram's layout gives them their style, then their places;
            // the top nodes, read with no leader, are linked to the diagram, keyed in the page's sheet
            // (whose key the page keeps), as the editor links them
            diagram.setColumnNumber(page.getItem().storeObject(BaseShape.OBJECT_TABLE, diagram));
            JalsaLioBuilder.linkLeaders(diagram);
            JalsaLioLayout.relayoutJalsaLio(diagram, AppWindow.getInstance(diagram));
            JalsaLioDefaultLayout.getShared().layout(diagram);
            // the layout has given the nodes' empty texts their style, which the texts read take
            if (builder.xmlNodes != null) {
                LoadContext texts = new LoadContext(reader, "", page.getEditor());
                builder.xmlNodes.forEach((node, t) -> {
                    texts.getTextReader().readText((ISolidObject) node, (Element) t, null, null, false, null, false, -1);
                    // a node with a text read is marked as one typed into (as the page's typing marks
                    // it), so that a layout change carries its text into the new layout
                    if (!((Element) t).getStringValue().isEmpty()) {
                        ((ISolidObject) node).setJalsaLioChangeText(true);
                    }
                });
            }
            if (builder.shapeInfos != null) {
                builder.shapeInfos.forEach((node, info) -> {
                    Element xfrm = ((DiagramNode2) info).spPr == null ? null : ((DiagramNode2) info).spPr.element("xfrm");
                    if (xfrm != null) {
                        float x = points(xfrm.element("off"), "x"), y = points(xfrm.element("off"), "y");
                        ((ISolidObject) node).setStartEnd(x, y, x + points(xfrm.element("ext"), "cx"), y + points(xfrm.element("ext"), "cy"), true);
                    }
                });
            }
            return diagram;
        } finally {
            Arrays.stream(listeners).forEach(text::addUndoableEditListener);
        }
    }

    /** The length in EMU of the element's attribute, in the page's units. */
    private static float points(Element e, String name) {
        return e == null ? 0 : GalleryActions.parseInt(e.attributeValue(name), 0) * UnitConverter.pixelRate / 12700f;
    }
}

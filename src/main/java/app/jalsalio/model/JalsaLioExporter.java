package app.jalsalio.model;

import app.ribbon.state.JalsaLioContent;
import app.editor.PropertyAccessor;
import app.editor.MainFrame;
import app.editor.util.GalleryActions;
import app.jalsalio.load.ShapeStyleWriter;
import app.jalsalio.layout.JalsaLioLayout;
import app.jalsalio.layout.JalsaLioLayout2;
import app.model.shape.JalsaLioShape;
import app.model.shape.JalsaLioNode;
import app.drop.line.LineStyleUtil;
import app.document.model.DocumentModel;
import app.text.model.ParagraphElement;
import app.text.model.ErrorValue;
import app.text.model.data.DataPointer;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
import app.ooxml.DiagramContext;
import app.ooxml.PartRegistry;
import app.jalsalio.LayoutTypes;
import app.editor.ColorUtil;
import app.ooxml.word.WordDiagramContext;
import app.ooxml.excel.ExcelDiagramContext;
import app.ooxml.ppt.PptDiagramContext;
import app.xml.XmlUtil;
import emo.system.ErrorReporter;
import app.office.util.TextUtil;
import app.storage.FileStore;
import app.document.io.PartOutput;

import emo.doors.Item;
import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Exports one JalsaLio shape as DrawingML diagram parts for a spreadsheet, word-processing or
 * presentation package. Each point made while building the data model is mapped in objectsByNode
 * to the shape it stands for. The attribute, shape and text writers read that map back by point
 * id.
 */
public class JalsaLioExporter {
   /**
    * Hands out new points through newPoint and owns the root point the whole tree hangs from. Once
    * the tree is filled it builds the data model from it. It is reset once the points are written
    * and again in release.
    */
   private DataModelWriter nodeBuilder;
   /**
    * Maps a point's modelId to the shape it stands for. Several ids can map to one shape:
    * paragraph points share their owner's shape, and the transition points of layouts 88 to 103
    * share their point's shape. Some writers fall back to the node's label, which addPresNode and
    * addPresChildren set to the owner's id.
    */
   protected HashMap objectsByNode = new HashMap();
   /**
    * Set once in buildDiagram from the layout type and its name; a null layout name is passed on
    * as it is.
    */
   public String uniqueId;
   /**
    * Root dgm:dataModel element of the data part. bg, whole and extLst are appended after all
    * points are written, and writePart empties the document holding it once it is saved.
    */
   public Element dataModel;
   /**
    * Registry supplied by the caller; the data and layout relationships are added here, and the
    * ids it returns end up on relIdsElement.
    */
   private PartRegistry partRegistry;
   /**
    * Separate registry for extra parts produced while writing shape styles; writeShapeNode saves
    * it next to the data part whenever it holds any part.
    */
   private PartRegistry diagramParts;
   /**
    * Layout type code read from the shape. It picks the branch in buildNodeTree, the presName in
    * addPresAttributes and the fill target in writeShapeFill.
    */
   public int jalsaLioType;
   /**
    * Name paired with jalsaLioType in the LayoutTypes tables, or null when the code is not listed.
    * It names the bundled layout template and feeds uniqueId.
    */
   private String layoutName;
   /**
    * Category id chosen by layout direction, written as loCatId on the document point.
    */
   private String categoryId;
   /**
    * Target package context. Its docType of 0, 1 or 2 decides the folder, the part type and which
    * text writer receives the point text.
    */
   public DiagramContext context;
   public JalsaLioShape diagramObject;
   /**
    * The dgm:relIds child added under the caller's element. dm and lo receive relationship ids,
    * while cs and qs are left empty.
    */
   public Element relIdsElement;
   /**
    * Diagram namespace used for every dgm element written here, including the data model root and
    * the relIds element.
    */
   public Namespace dgmNamespace = new Namespace("dgm", "http://schemas.openxmlformats.org/drawingml/2006/diagram");

   /**
    * All export work runs inside the constructor. It adds dgm:relIds under element, writes the
    * data and layout parts, and registers their relationships in partRegistry. object must be a
    * JalsaLioShape, since it is cast without a check.
    */
   public JalsaLioExporter(DiagramContext context, Element element, ISolidObject object, PartRegistry partRegistry) {
      this.context = context;
      // The cast happens before anything is added to element, so a shape that is not a
      // JalsaLioShape fails without leaving a partial relIds behind.
      this.diagramObject = (JalsaLioShape) object;
      this.partRegistry = partRegistry;
      this.relIdsElement = element.addElement(new QName("relIds", this.dgmNamespace));
      // A fresh registry for each export, so only this diagram's style parts are collected and
      // written next to its data part.
      this.diagramParts = new PartRegistry();
      // Runs the whole export; on a normal return every public field of the exporter is set.
      this.buildDiagram();
   }

   /**
    * Runs the export steps in a fixed order: read the type and the names, build the point tree,
    * write the points, then save the parts and record their relationship ids.
    */
   private void buildDiagram() {
      // Called before any value is read from the shape, so whatever it sets on the shape is
      // already in place for the tree builder and the writers.
      JalsaLioLayout.assignDisplayFlags(this.diagramObject);
      this.jalsaLioType = this.diagramObject.getJalsaLio_Type();
      // A type code missing from LAYOUT_TYPE_CODES gives a null name here.
      this.layoutName = this.findLayoutName(this.jalsaLioType);
      // The layout direction is used directly as an array index, so it must lie within the bounds
      // of CATEGORY_IDS.
      this.categoryId = LayoutTypes.CATEGORY_IDS[this.diagramObject.getLayoutDirection()];
      this.uniqueId = LayoutUtils.layoutUrn(this.jalsaLioType, this.layoutName);
      Document document = DocumentHelper.createDocument();
      this.dataModel = document.addElement(new QName("dataModel", this.dgmNamespace));
      // Declaring the drawing namespace on the root lets the drawing elements added under the
      // points share that one declaration.
      this.dataModel.add(this.context.drawingNs);
      this.nodeBuilder = new DataModelWriter(this);
      // The tree must be complete before buildDataModel and writeNodes run, because both walk it
      // and the writers read the shape map that this step fills.
      this.buildNodeTree();
      this.nodeBuilder.buildDataModel();
      // Starts at the root with level 0; the root's data children are written at level 1.
      this.writeNodes(this.nodeBuilder.root, 0);
      // Fixed empty elements that close the data model after the point lists.
      this.dataModel.addElement(new QName("bg", this.dgmNamespace));
      this.dataModel.addElement(new QName("whole", this.dgmNamespace));
      this.dataModel.addElement(new QName("extLst", this.dgmNamespace));
      // The point tree is no longer needed once its XML has been written.
      this.nodeBuilder.reset();
      // One id serves both parts. For example, id 3 gives data3.xml and layout3.xml in the same
      // diagrams folder.
      int partId = LayoutUtils.nextId();
      // The data part is written first. writePart empties the document afterwards, which does not
      // affect the layout call because that copies a template instead of using the document.
      String dataRelId = this.writePart(document, "data", partId);
      String layoutRelId = this.writePart(document, "layout", partId);
      this.relIdsElement.addAttribute(new QName("dm", this.context.relNs), dataRelId);
      this.relIdsElement.addAttribute(new QName("lo", this.context.relNs), layoutRelId);
      // No quick-style or color parts are written, so their relationship ids stay empty.
      this.relIdsElement.addAttribute(new QName("cs", this.context.relNs), "");
      this.relIdsElement.addAttribute(new QName("qs", this.context.relNs), "");
   }

   // Builds the point tree of the data model for the layout type and maps each point to its shape.
   private void buildNodeTree() {
      // With no top-level shapes the tree keeps only its root, and the data model gets no content
      // points.
      ISolidObject[] employees = this.diagramObject.getEmployeeObjects();
      if (employees == null) {
         return;
      }

      // Each branch hangs one data point per top-level shape on the root with addChild. It then
      // attaches that shape's parts as data children, as presentation points through addPresNode
      // or addPresChildren, or as transition points, mapping every new point to its shape. Codes
      // without a branch leave the root empty. The order of newPoint calls fixes the order of
      // point ids.
      switch (this.jalsaLioType) {
         case 1: {
            // Each top-level shape gets a point, plus one more for each further paragraph of its
            // text, nested by paragraph level.
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, employees[i]);
               this.addParagraphNodes(employees[i], node, node);
            }
            break;
         }
         case 2:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Only shapes with exactly two parts are expanded. The first part becomes a data
               // child and the second part the sibling transition of the shape's point.
               if (children.length == 2) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(sibNode.modelId, children[1]);
               }
            }
            break;
         case 3:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // A single part is shown as a presentation point of the shape rather than as a data
               // child.
               if (children.length == 1) {
                  this.objectsByNode.put(this.addPresNode(node, this.nodeBuilder.newPoint()).modelId, children[0]);
               }
            }
            break;
         case 5:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Only a shape with exactly one part gets it as a data child; a null part array is
               // accepted here.
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
               }
            }
            break;
         case 6:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
               }
            }
            break;
         case 7:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
               }
            }
            break;
         case 8:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] assists = object.getAssistObjects();
               // Two assists become the shape's pair of presentation points. Each child then gets
               // its own data point, and a child with exactly one part gets that part as its
               // presentation point.
               if (assists != null && assists.length == 2) {
                  DiagramNode first = this.nodeBuilder.newPoint();
                  DiagramNode second = this.nodeBuilder.newPoint();
                  this.addPresChildren(node, new DiagramNode[]{first, second});
                  this.objectsByNode.put(first.modelId, assists[0]);
                  this.objectsByNode.put(second.modelId, assists[1]);
               }
               ISolidObject[] children = object.getEmployeeObjects();
               for (int i = 0; i < children.length; i++) {
                  ISolidObject child = children[i];
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, child);
                  if (child.getEmployeeObjects().length == 1) {
                     this.objectsByNode.put(this.addPresNode(childNode, this.nodeBuilder.newPoint()).modelId, child.getEmployeeObjects()[0]);
                  }
               }
            }
            break;
         case 9:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Handles the same two-part shapes as layout 10 but the other way round. The second
               // part becomes the presentation point and is created first; the first part then
               // becomes the data child.
               if (children.length == 2) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[1]);
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
               }
            }
            break;
         case 10:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // The first part becomes the data child and the second the presentation point, and
               // the ids are allocated in that order.
               if (children.length == 2) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[1]);
               }
            }
            break;
         case 11:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // All parts become data children in order, whatever their count.
               int length = children.length;
               for (int i = 0; i < length; i++) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[i]);
               }
            }
            break;
         case 12:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Needs at least two parts. A third part, if present, becomes the data child before
               // the first two become presentation points. With three parts the ids run data
               // child, first, second; a fourth part and any after it are ignored.
               if (children.length > 1) {
                  if (children.length > 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[2]);
                  }
                  DiagramNode first = this.nodeBuilder.newPoint();
                  DiagramNode second = this.nodeBuilder.newPoint();
                  this.addPresChildren(node, new DiagramNode[]{first, second});
                  this.objectsByNode.put(first.modelId, children[0]);
                  this.objectsByNode.put(second.modelId, children[1]);
               }
            }
            break;
         case 13:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Same handling as layout 12: an optional third part as data child, then the first
               // two parts as a presentation pair.
               if (children.length > 1) {
                  if (children.length > 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[2]);
                  }
                  DiagramNode first = this.nodeBuilder.newPoint();
                  DiagramNode second = this.nodeBuilder.newPoint();
                  this.addPresChildren(node, new DiagramNode[]{first, second});
                  this.objectsByNode.put(first.modelId, children[0]);
                  this.objectsByNode.put(second.modelId, children[1]);
               }
            }
            break;
         case 14:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  // Two parts give a data child from the first and a presentation point from the
                  // second. Any other non-zero count keeps only the first part, which becomes a
                  // presentation point when its node type is 7 and a data child otherwise.
                  if (children.length == 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[0]);
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[1]);
                  } else {
                     DiagramNode childNode;
                     if (children[0].getJalsaLio_NodeType() == 7) {
                        childNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     } else {
                        childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     }
                     this.objectsByNode.put(childNode.modelId, children[0]);
                  }
               }
            }
            break;
         case 15:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  int length = children.length;
                  for (int i = 0; i < length; i++) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[i]);
                  }
               }
            }
            break;
         case 16: {
            // The diagram's own single assist becomes the presentation point of the root, before
            // any shape's point is created.
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 17: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 18:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 19:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 20:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 21:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 22:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  // Two levels of data points; a child with exactly one part of its own gets that
                  // part as its presentation point.
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (grandChildren.length == 1) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, grandChildren[0]);
                     }
                  }
               }
            }
            break;
         case 23:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  ISolidObject child = children[0];
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, child);
               }
            }
            break;
         case 24:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children.length == 1) {
                  ISolidObject child = children[0];
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, child);
               }
            }
            break;
         case 25:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Shapes with seven or more parts use the first seven as presentation points and
               // the eighth, if present, as a data child; further parts are ignored. With six
               // parts or fewer only the shape's own point is made. For example, 9 parts give 7
               // presentation points, 1 data child and 1 unused part.
               if (children.length > 6) {
                  DiagramNode part1 = this.nodeBuilder.newPoint();
                  DiagramNode part2 = this.nodeBuilder.newPoint();
                  DiagramNode part3 = this.nodeBuilder.newPoint();
                  DiagramNode part4 = this.nodeBuilder.newPoint();
                  DiagramNode part5 = this.nodeBuilder.newPoint();
                  DiagramNode part6 = this.nodeBuilder.newPoint();
                  DiagramNode part7 = this.nodeBuilder.newPoint();
                  this.addPresChildren(node, new DiagramNode[]{part1, part2, part3, part4, part5, part6, part7});
                  this.objectsByNode.put(part1.modelId, children[0]);
                  this.objectsByNode.put(part2.modelId, children[1]);
                  this.objectsByNode.put(part3.modelId, children[2]);
                  this.objectsByNode.put(part4.modelId, children[3]);
                  this.objectsByNode.put(part5.modelId, children[4]);
                  this.objectsByNode.put(part6.modelId, children[5]);
                  this.objectsByNode.put(part7.modelId, children[6]);
                  if (children.length > 7) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[7]);
                  }
               }
            }
            break;
         case 26:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // The single part becomes a data child, and its text paragraphs hang below it as
               // further points.
               if (children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         case 27: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, employees[i]);
               this.addParagraphNodes(employees[i], node, node);
            }
            break;
         }
         case 28: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, employees[i]);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         }
         case 29: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            // Every part of every shape becomes a data child with its own paragraph points, after
            // the optional root presentation point.
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, employees[i]);
               ISolidObject[] children = object.getEmployeeObjects();
               int childLength = children.length;
               for (int j = 0; j < childLength; j++) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[j]);
                  this.addParagraphNodes(children[j], childNode, childNode);
               }
            }
            break;
         }
         case 30: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, employees[i]);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null) {
                  int childLength = children.length;
                  for (int j = 0; j < childLength; j++) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[j]);
                     this.addParagraphNodes(children[j], childNode, childNode);
                  }
               }
            }
            break;
         }
         case 31: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 32: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         }
         case 33:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // With two parts the second becomes a data child with paragraphs and the first a
               // presentation point. With one part, that part becomes the presentation point
               // alone.
               if (children != null && children.length == 2) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[1]);
                  this.addParagraphNodes(children[1], childNode, childNode);
               }
               if (children != null && children.length > 0) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 34:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     // A presentation point is added for every child even when no partner is
                     // found, in which case the map stores null. addPresAttributes and
                     // writeShapeNode then fall back to the child's shape through the label, while
                     // writeTextBody writes no text for that point.
                     ISolidObject partner = JalsaLioLayout2.findMatchingChild(this.diagramObject, child, false, false);
                     DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, partner);
                  }
               }
            }
            break;
         case 35:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               ISolidObject[] assists = object.getAssistObjects();
               // Assists are handled before children. A shape without children gives its first
               // assist to the root's presentation point; because addPresNode replaces the root's
               // array each time, only the last such shape keeps one. A shape with children and
               // exactly two assists gets them as its presentation pair.
               if (assists != null) {
                  if (children == null) {
                     DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, assists[0]);
                  } else if (assists.length == 2) {
                     DiagramNode first = this.nodeBuilder.newPoint();
                     DiagramNode second = this.nodeBuilder.newPoint();
                     this.addPresChildren(node, new DiagramNode[]{first, second});
                     this.objectsByNode.put(first.modelId, assists[0]);
                     this.objectsByNode.put(second.modelId, assists[1]);
                  }
               }
               if (children != null) {
                  int length = children.length;
                  for (int i = 0; i < length; i++) {
                     ISolidObject child = children[i];
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     // A child's first assist becomes its presentation point unless the child is
                     // the last one and has no parts of its own. For example, with three children
                     // where the third has none, only the first two can get one.
                     if ((i != length - 1 || child.getEmployeeObjects() != null) && child.getAssist() != null) {
                        ISolidObject[] childAssists = child.getAssistObjects();
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, childAssists[0]);
                     }
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (grandChildren != null) {
                        int grandLength = grandChildren.length;
                        for (int j = 0; j < grandLength; j++) {
                           ISolidObject grandChild = grandChildren[j];
                           DiagramNode grandNode = this.addChild(childNode, this.nodeBuilder.newPoint());
                           this.objectsByNode.put(grandNode.modelId, grandChild);
                           // A grandchild's first assist becomes its presentation point, except
                           // for the very last grandchild of the last child.
                           if ((i != length - 1 || j != grandLength - 1) && grandChild.getAssist() != null) {
                              ISolidObject[] grandAssists = grandChild.getAssistObjects();
                              DiagramNode presNode = this.addPresNode(grandNode, this.nodeBuilder.newPoint());
                              this.objectsByNode.put(presNode.modelId, grandAssists[0]);
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 4:
         case 36:
            // The whole object tree becomes data points, one level per nesting, with no
            // paragraph points; a node's one assist (its line in layout 4) is its presentation point.
            this.addObjectTree(employees, this.nodeBuilder.root);
            break;
         case 37:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 38:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               this.addParagraphNodes(object, node, node);
               if (children != null) {
                  // Two parts become the presentation pair and one part a single presentation
                  // point; any other count adds nothing beyond the shape's paragraphs.
                  if (children.length == 2) {
                     DiagramNode first = this.nodeBuilder.newPoint();
                     DiagramNode second = this.nodeBuilder.newPoint();
                     this.addPresChildren(node, new DiagramNode[]{first, second});
                     this.objectsByNode.put(first.modelId, children[0]);
                     this.objectsByNode.put(second.modelId, children[1]);
                  } else if (children.length == 1) {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                  }
               }
            }
            break;
         case 39: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null) {
                  // With two parts, the first is the presentation point and the second a data
                  // child with paragraphs. With one part, it is a presentation point, except on
                  // the last shape, where it becomes a data child with paragraphs instead.
                  if (children.length == 2) {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[1]);
                     this.addParagraphNodes(children[1], childNode, childNode);
                  } else if (children.length == 1 && i != length - 1) {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                  } else if (children.length == 1 && i == length - 1) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[0]);
                     this.addParagraphNodes(children[0], childNode, childNode);
                  }
               }
            }
            break;
         }
         case 40: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null) {
                  // Objects with two children get the presentation point for the second child (the
                  // line under the object); the first child always becomes the data child.
                  if (children.length == 2) {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[1]);
                  }
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         }
         case 41: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null) {
                  // Two parts on any shape but the last become the presentation pair. Every other
                  // case keeps only the first part as the presentation point, including a last
                  // shape with two parts and any shape with one part.
                  if (children.length == 2 && i != length - 1) {
                     DiagramNode first = this.nodeBuilder.newPoint();
                     DiagramNode second = this.nodeBuilder.newPoint();
                     this.addPresChildren(node, new DiagramNode[]{first, second});
                     this.objectsByNode.put(first.modelId, children[0]);
                     this.objectsByNode.put(second.modelId, children[1]);
                  } else {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                  }
               }
            }
            break;
         }
         case 42: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // Needs at least two parts. The first becomes a presentation point only when there
               // are exactly two and the shape is not the last; the second part always becomes a
               // data child with paragraphs.
               if (children != null && children.length > 1) {
                  if (children.length == 2 && i != length - 1) {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                  }
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[1]);
                  this.addParagraphNodes(children[1], childNode, childNode);
               }
            }
            break;
         }
         case 43: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         }
         case 44:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         case 45: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         }
         case 46:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               // A single part becomes a data child only when it carries text data.
               if (children != null && children.length == 1
                     && children[0].getDataByPointer() != null) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         case 47:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] assists = object.getAssistObjects();
               ISolidObject[] children = object.getEmployeeObjects();
               // A shape's single assist becomes its presentation point. Its children follow as
               // data points, each taking its own single assist as a presentation point and a
               // single text-bearing grandchild as a data child.
               if (assists != null && assists.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, assists[0]);
               }
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     ISolidObject[] childAssists = child.getAssistObjects();
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (childAssists != null && childAssists.length == 1) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, childAssists[0]);
                     }
                     if (grandChildren != null && grandChildren.length == 1
                           && grandChildren[0].getDataByPointer() != null) {
                        DiagramNode grandNode = this.addChild(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(grandNode.modelId, grandChildren[0]);
                        this.addParagraphNodes(grandChildren[0], grandNode, grandNode);
                     }
                  }
               }
            }
            break;
         case 48: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 49:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            break;
         case 50:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         case 51:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                  }
               }
            }
            break;
         case 52: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     // Grandchild counts other than 2 and 4 add nothing. Four grandchildren on any
                     // shape but the last become four presentation points. Two grandchildren, or
                     // four on the last shape, give only the first two as a presentation pair.
                     if (grandChildren != null
                           && (grandChildren.length == 2 || grandChildren.length == 4)) {
                        if (grandChildren.length != 2 && i != length - 1) {
                           if (grandChildren.length == 4) {
                              DiagramNode part1 = this.nodeBuilder.newPoint();
                              DiagramNode part2 = this.nodeBuilder.newPoint();
                              DiagramNode part3 = this.nodeBuilder.newPoint();
                              DiagramNode part4 = this.nodeBuilder.newPoint();
                              this.addPresChildren(childNode, new DiagramNode[]{part1, part2, part3, part4});
                              this.objectsByNode.put(part1.modelId, grandChildren[0]);
                              this.objectsByNode.put(part2.modelId, grandChildren[1]);
                              this.objectsByNode.put(part3.modelId, grandChildren[2]);
                              this.objectsByNode.put(part4.modelId, grandChildren[3]);
                           }
                        } else {
                           DiagramNode first = this.nodeBuilder.newPoint();
                           DiagramNode second = this.nodeBuilder.newPoint();
                           this.addPresChildren(childNode, new DiagramNode[]{first, second});
                           this.objectsByNode.put(first.modelId, grandChildren[0]);
                           this.objectsByNode.put(second.modelId, grandChildren[1]);
                        }
                     }
                  }
               }
            }
            break;
         }
         case 53: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               ISolidObject[] assists = object.getAssistObjects();
               // Two assists become the presentation pair on every shape but the last.
               if (assists != null && assists.length == 2 && i != length - 1) {
                  DiagramNode first = this.nodeBuilder.newPoint();
                  DiagramNode second = this.nodeBuilder.newPoint();
                  this.addPresChildren(node, new DiagramNode[]{first, second});
                  this.objectsByNode.put(first.modelId, assists[0]);
                  this.objectsByNode.put(second.modelId, assists[1]);
               }
               if (children != null && children.length > 0) {
                  // The first shape takes all its children with paragraphs. Its first child's two
                  // grandchildren form a presentation pair, and its second child's single
                  // grandchild becomes a presentation point.
                  if (i == 0) {
                     int childLength = children.length;
                     for (int j = 0; j < childLength; j++) {
                        ISolidObject child = children[j];
                        DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childNode.modelId, child);
                        this.addParagraphNodes(child, childNode, childNode);
                        if (child != null) {
                           ISolidObject[] grandChildren = child.getEmployeeObjects();
                           if (j == 0) {
                              if (grandChildren != null && grandChildren.length == 2) {
                                 DiagramNode first = this.nodeBuilder.newPoint();
                                 DiagramNode second = this.nodeBuilder.newPoint();
                                 this.addPresChildren(childNode, new DiagramNode[]{first, second});
                                 this.objectsByNode.put(first.modelId, grandChildren[0]);
                                 this.objectsByNode.put(second.modelId, grandChildren[1]);
                              }
                           } else if (j == 1 && (grandChildren != null && grandChildren.length == 1)) {
                              DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                              this.objectsByNode.put(presNode.modelId, grandChildren[0]);
                           }
                        }
                     }
                     continue;
                  }
                  // The second shape takes its children as plain data children with paragraphs;
                  // continue skips the later checks.
                  if (i == 1) {
                     for (ISolidObject child : children) {
                        DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childNode.modelId, child);
                        this.addParagraphNodes(child, childNode, childNode);
                     }
                     continue;
                  }
                  // The third shape keeps only a single child; shapes from the fourth one on get
                  // no children.
                  if (i == 2 && children.length == 1) {
                     ISolidObject child = children[0];
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                  }
               }
            }
            break;
         }
         case 54: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               ISolidObject[] assists = object.getAssistObjects();
               // Only the first shape, and only with exactly 18 assists, takes the special path;
               // its assists become 18 presentation points in order.
               if (i == 0 && assists != null && assists.length == 18) {
                  // With a number of top-level shapes other than two, the first child becomes a
                  // data child unless its shape type is 55. The 18 presentation points then
                  // follow.
                  if (length != 2) {
                     if (children != null && children.length > 0
                           && children[0].getShapeType() != 55) {
                        ISolidObject child = children[0];
                        DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childNode.modelId, child);
                        this.addParagraphNodes(child, childNode, childNode);
                     }
                     DiagramNode[] presNodes = new DiagramNode[18];
                     int assistLength = assists.length;
                     for (int j = 0; j < assistLength; j++) {
                        DiagramNode presNode = this.nodeBuilder.newPoint();
                        this.objectsByNode.put(presNode.modelId, assists[j]);
                        presNodes[j] = presNode;
                     }
                     this.addPresChildren(node, presNodes);
                     continue;
                  }
                  // With exactly two top-level shapes, the first shape needs exactly two children.
                  // The first child becomes a data child and the second the root's presentation
                  // point; with any other child count nothing more is added to this shape.
                  if (children != null && children.length == 2) {
                     ISolidObject child = children[0];
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     DiagramNode rootPresNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(rootPresNode.modelId, children[1]);
                     DiagramNode[] presNodes = new DiagramNode[18];
                     int assistLength = assists.length;
                     for (int j = 0; j < assistLength; j++) {
                        DiagramNode presNode = this.nodeBuilder.newPoint();
                        this.objectsByNode.put(presNode.modelId, assists[j]);
                        presNodes[j] = presNode;
                     }
                     this.addPresChildren(node, presNodes);
                  }
               } else if (children != null && children.length > 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[1]);
               }
            }
            break;
         }
         case 55:
         case 56: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               // A single part becomes the presentation point on every shape but the last.
               if (children != null && children.length == 1 && i != length - 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 57:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (grandChildren != null && grandChildren.length == 1) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, grandChildren[0]);
                     }
                  }
               }
            }
            break;
         case 58:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  // With two parts the second becomes a data child with paragraphs; the first part
                  // always becomes the presentation point.
                  if (children.length == 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[1]);
                     this.addParagraphNodes(children[1], childNode, childNode);
                  }
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 59:
         case 60:
         case 61: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1 && i != length - 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 62: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            // More than seven diagram assists all become presentation points of the root, in
            // order; seven or fewer add none.
            if (assists != null && assists.length > 7) {
               int length = assists.length;
               DiagramNode[] presNodes = new DiagramNode[length];
               for (int i = 0; i < length; i++) {
                  DiagramNode presNode = this.nodeBuilder.newPoint();
                  this.objectsByNode.put(presNode.modelId, assists[i]);
                  presNodes[i] = presNode;
               }
               this.addPresChildren(this.nodeBuilder.root, presNodes);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  if (children.length == 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[1]);
                     this.addParagraphNodes(children[1], childNode, childNode);
                  }
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 63: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 64: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               // The first and last shapes never get a presentation point; the shapes between them
               // get one from a single part.
               if (children != null && children.length == 1 && i != 0 && i != length - 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 65:
         case 66:
         case 67: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1 && i != length - 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 68: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            // Exactly three diagram assists form the root's presentation triple, attached before
            // any top-level point.
            if (assists != null && assists.length == 3) {
               DiagramNode first = this.nodeBuilder.newPoint();
               DiagramNode second = this.nodeBuilder.newPoint();
               DiagramNode third = this.nodeBuilder.newPoint();
               this.addPresChildren(this.nodeBuilder.root, new DiagramNode[]{first, second, third});
               this.objectsByNode.put(first.modelId, assists[0]);
               this.objectsByNode.put(second.modelId, assists[1]);
               this.objectsByNode.put(third.modelId, assists[2]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         }
         case 69:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  if (children.length == 2) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, children[0]);
                     this.addParagraphNodes(children[0], childNode, childNode);
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[1]);
                  } else {
                     DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(presNode.modelId, children[0]);
                  }
               }
            }
            break;
         case 70: {
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         }
         case 71:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 72:
         case 73:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         case 74:
         case 75:
         case 76:
         case 77:
         case 79: {
            int length = employees.length;
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               // A diagram with a single top-level shape gets no presentation point at all.
               if (children != null && children.length == 1 && length != 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         }
         case 78: {
            int length = employees.length;
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            // The root presentation point is left out when there is only one top-level shape.
            if (assists != null && assists.length == 1 && length != 1) {
               DiagramNode presNode = this.addPresNode(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(presNode.modelId, assists[0]);
            }
            for (int i = 0; i < length; i++) {
               ISolidObject object = employees[i];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         }
         case 80:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode presNode = this.addPresNode(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(presNode.modelId, children[0]);
               }
            }
            break;
         case 81:
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
            }
            break;
         case 82:
            // Only a diagram with exactly one top-level shape is expanded; any other count leaves
            // the tree empty.
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (grandChildren != null && grandChildren.length == 1) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, grandChildren[0]);
                     }
                  }
               }
            }
            break;
         case 83:
         case 84:
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                     // A presentation point is added only when a partner shape is found for the
                     // child.
                     ISolidObject partner = JalsaLioLayout2.findChildForType(this.diagramObject, child);
                     if (partner != null) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, partner);
                     }
                  }
               }
            }
            break;
         case 85:
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     this.addParagraphNodes(child, childNode, childNode);
                  }
               }
            }
            break;
         case 86: {
            for (ISolidObject object : employees) {
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               this.addParagraphNodes(object, node, node);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length == 1) {
                  DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(childNode.modelId, children[0]);
                  this.addParagraphNodes(children[0], childNode, childNode);
               }
            }
            // The assist pair is attached after all top-level points, so its ids come last.
            ISolidObject[] assists = this.diagramObject.getAssistObjects();
            if (assists != null && assists.length == 2) {
               DiagramNode first = this.nodeBuilder.newPoint();
               DiagramNode second = this.nodeBuilder.newPoint();
               this.addPresChildren(this.nodeBuilder.root, new DiagramNode[]{first, second});
               this.objectsByNode.put(first.modelId, assists[0]);
               this.objectsByNode.put(second.modelId, assists[1]);
            }
            break;
         }
         case 87:
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     ISolidObject partner = JalsaLioLayout2.findChildForType(this.diagramObject, child);
                     if (partner != null) {
                        DiagramNode presNode = this.addPresNode(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(presNode.modelId, partner);
                     }
                     ISolidObject[] grandChildren = child.getEmployeeObjects();
                     if (grandChildren != null && grandChildren.length > 0) {
                        for (ISolidObject grandChild : grandChildren) {
                           DiagramNode grandNode = this.addChild(childNode, this.nodeBuilder.newPoint());
                           this.objectsByNode.put(grandNode.modelId, grandChild);
                           this.addParagraphNodes(grandChild, grandNode, grandNode);
                           ISolidObject grandPartner = JalsaLioLayout2.findChildForType(this.diagramObject, grandChild);
                           if (grandPartner != null) {
                              DiagramNode grandPresNode = this.addPresNode(grandNode, this.nodeBuilder.newPoint());
                              this.objectsByNode.put(grandPresNode.modelId, grandPartner);
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 88:
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               // Every point in this layout gets a sibling transition and a parent transition,
               // both mapped to the same shape as the point itself.
               DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(sibNode.modelId, object);
               DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(parNode.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode point = this.nodeBuilder.newPoint();
                     DiagramNode childNode = this.addChild(node, point);
                     // Parts whose node type is 3 are marked asst on the point itself; addChild
                     // leaves the type unchanged.
                     if (child.getNodeType() == 3) {
                        point.type = "asst";
                     }
                     this.objectsByNode.put(childNode.modelId, child);
                     DiagramNode childSibNode = this.addSibTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childSibNode.modelId, child);
                     DiagramNode childParNode = this.addParTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childParNode.modelId, child);
                  }
               }
            }
            break;
         case 99:
            // Same as layout 88 but with no asst marking of the children.
            if (employees != null && employees.length == 1) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(sibNode.modelId, object);
               DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(parNode.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     DiagramNode childSibNode = this.addSibTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childSibNode.modelId, child);
                     DiagramNode childParNode = this.addParTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childParNode.modelId, child);
                  }
               }
               break;
            }
            // without exactly one top-level object this falls through to the two-object layout
         case 98:
            // Both top-level shapes, each with its children, get points plus sibling and parent
            // transitions; any other count of top-level shapes adds nothing.
            if (employees != null && employees.length == 2) {
               ISolidObject object = employees[0];
               DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(node.modelId, object);
               DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(sibNode.modelId, object);
               DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
               this.objectsByNode.put(parNode.modelId, object);
               ISolidObject[] children = object.getEmployeeObjects();
               if (children != null && children.length > 0) {
                  for (ISolidObject child : children) {
                     DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     DiagramNode childSibNode = this.addSibTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childSibNode.modelId, child);
                     DiagramNode childParNode = this.addParTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childParNode.modelId, child);
                  }
               }
               ISolidObject second = employees[1];
               DiagramNode secondNode = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
               this.objectsByNode.put(secondNode.modelId, second);
               DiagramNode secondSibNode = this.addSibTrans(secondNode, this.nodeBuilder.newPoint());
               this.objectsByNode.put(secondSibNode.modelId, second);
               DiagramNode secondParNode = this.addParTrans(secondNode, this.nodeBuilder.newPoint());
               this.objectsByNode.put(secondParNode.modelId, second);
               ISolidObject[] secondChildren = second.getEmployeeObjects();
               if (secondChildren != null && secondChildren.length > 0) {
                  for (ISolidObject child : secondChildren) {
                     DiagramNode childNode = this.addChild(secondNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childNode.modelId, child);
                     DiagramNode childSibNode = this.addSibTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childSibNode.modelId, child);
                     DiagramNode childParNode = this.addParTrans(childNode, this.nodeBuilder.newPoint());
                     this.objectsByNode.put(childParNode.modelId, child);
                  }
               }
            }
            break;
         case 100:
            // Only top-level shapes get points here, each with both transitions.
            if (employees != null && employees.length > 0) {
               for (ISolidObject object : employees) {
                  DiagramNode point = this.nodeBuilder.newPoint();
                  DiagramNode node = this.addChild(this.nodeBuilder.root, point);
                  this.objectsByNode.put(node.modelId, object);
                  DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(sibNode.modelId, object);
                  DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(parNode.modelId, object);
               }
            }
            break;
         case 101:
         case 102:
            // One level of children below the top-level shapes, with both transitions on every
            // point.
            if (employees != null && employees.length > 0) {
               for (ISolidObject object : employees) {
                  DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(node.modelId, object);
                  DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(sibNode.modelId, object);
                  DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(parNode.modelId, object);
                  ISolidObject[] children = object.getEmployeeObjects();
                  if (children != null && children.length > 0) {
                     for (ISolidObject child : children) {
                        DiagramNode childNode = this.addChild(node, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childNode.modelId, child);
                        DiagramNode childSibNode = this.addSibTrans(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childSibNode.modelId, child);
                        DiagramNode childParNode = this.addParTrans(childNode, this.nodeBuilder.newPoint());
                        this.objectsByNode.put(childParNode.modelId, child);
                     }
                  }
               }
            }
            break;
         case 103:
            if (employees != null && employees.length > 0) {
               for (ISolidObject object : employees) {
                  DiagramNode node = this.addChild(this.nodeBuilder.root, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(node.modelId, object);
                  DiagramNode sibNode = this.addSibTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(sibNode.modelId, object);
                  DiagramNode parNode = this.addParTrans(node, this.nodeBuilder.newPoint());
                  this.objectsByNode.put(parNode.modelId, object);
               }
            }
            break;
         default:
            break;
      }
   }

   // Adds a point for every further paragraph of the shape's text, nested by paragraph level.
   private void addParagraphNodes(ISolidObject object, DiagramNode node, DiagramNode owner) {
      // The shape's data must be a DataPointer or null; without data no paragraph points are made.
      DataPointer pointer = (DataPointer) object.getDataByPointer();
      if (pointer == null) {
         return;
      }
      ErrorValue range = pointer.getRange();
      TextDocument document = pointer.getDocument();
      int startRow = 0;
      // Paragraph count of the shape's text. The first paragraph is represented by node itself, so
      // a text with one paragraph or none adds nothing.
      int endRow = pointer.getDocument().getParagraphCount(pointer.getStartPosition());
      if (endRow - startRow <= 1) {
         return;
      }
      DocumentModel model = document.getDocumentModel();
      int index = 0;
      // The first paragraph's level becomes node's depth; zero and negative levels both give depth
      // 0.
      Object[] row = {model.getParagraph(pointer.getStartPosition(), startRow)};
      if (row != null && row[0] != null) {
         int level = model.getLevel((ParagraphElement) row[0]);
         if (level > 0) {
            node.depth = level;
         } else {
            node.depth = 0;
         }

         // Starts at the text's root element and moves one element forward for each point added.
         long elementId = pointer.getRootId();

         // Paragraphs after the first. Those at level 0 or below get no point.
         for (int i = startRow + 1; i < endRow; i++) {
            Object[] nextRow = {model.getParagraph(pointer.getStartPosition(), i)};
            if (nextRow != null && nextRow[0] != null) {
               int nextLevel = model.getLevel((ParagraphElement) nextRow[0]);
               if (nextLevel > 0) {
                  DiagramNode parent;
                  // A paragraph one level deeper than the current point hangs under it. Otherwise
                  // the parent links are walked up for a point whose depth is one less than the
                  // level. For example, a current depth of 2 and a level of 2 walk one step up to
                  // the depth-1 point, so the new point becomes a sibling.
                  if (node.depth + 1 == nextLevel) {
                     parent = node;
                  } else {
                     parent = this.findNodeAtLevel(node, nextLevel);
                  }

                  // When no fitting ancestor exists, the method stops, so the remaining paragraphs
                  // get no points.
                  if (parent == null) {
                     return;
                  }

                  DiagramNode childNode = this.addChild(parent, this.nodeBuilder.newPoint());
                  // Paragraph points map to the same shape as the point they grew from.
                  this.objectsByNode.put(childNode.modelId, object);
                  childNode.depth = nextLevel;
                  index++;
                  // index numbers the added points 1, 2 and so on in paragraph order.
                  childNode.index = index;
                  childNode.owner = owner;
                  DocElement element = document.getElementById(elementId);
                  elementId = element.getNextPointer(document);
                  // Each point stores the element that follows the previous one. writeTextBody
                  // uses this id instead of the root id when it checks for an empty placeholder.
                  childNode.timestamp = elementId;
                  // The previous point gets row i as its label, and the new point gets row i as
                  // its index. For levels 1, 2 and 3 in rows 0, 1 and 2, the owner gets label 1,
                  // the row-1 point gets index 1 and label 2, and the row-2 point gets index 2.
                  this.addLabelText(node, Integer.toString(i));
                  // Later paragraphs are placed relative to the newest point.
                  node = childNode;
                  this.addLabelIndex(childNode, Integer.toString(i));
               }
            }
         }
      }
   }

   /**
    * Walks up the parent links, which addChild stores in nextSibling, until it reaches a point
    * whose depth plus one equals level. It returns null on reaching a point with no parent.
    */
   private DiagramNode findNodeAtLevel(DiagramNode node, int level) {
      if (node == null) {
         return null;
      }
      DiagramNode parent = node.nextSibling;
      if (parent == null) {
         return null;
      }
      if (parent.depth + 1 == level) {
         return parent;
      }
      return this.findNodeAtLevel(parent, level);
   }

   /**
    * Writes one point's presentation attributes, shape properties and text, then recurses. Linked
    * points (rootNode, the sibling transition's rootNode and the presentation children array) are
    * written at the same level. Data children in childList go one level deeper, so the root's
    * presentation points stay at level 0 and its data children are written at level 1.
    */
   private void writeNodes(DiagramNode node, int level) {
      if (node == null) {
         return;
      }
      // Runs before writeShapeNode and writeTextBody, which add to the same presentation set and
      // to its parent.
      this.addPresAttributes(node.presentationSet, node, level);
      this.writeShapeNode(node);
      this.writeTextBody(node);
      if (node.rootNode != null) {
         this.writeNodes(node.rootNode, level);
      }

      if (node.nextNode != null && node.nextNode.rootNode != null) {
         this.writeNodes(node.nextNode.rootNode, level);
      }

      if (node.children != null && node.children.length > 0) {
         DiagramNode[] children = node.children;
         for (DiagramNode child : children) {
            this.writeNodes(child, level);
         }
      }

      if (node.childList != null && node.childList.size() > 0) {
         Iterator iterator = node.childList.iterator();

         while (iterator.hasNext()) {
            DiagramNode child = (DiagramNode) iterator.next();
            this.writeNodes(child, level + 1);
         }
      }
   }

   /**
    * Points without a presentation set are skipped.
    */
   private void addPresAttributes(Element element, DiagramNode node, int level) {
      if (element == null) {
         return;
      }
      String type = node.type;
      // The document point carries the style and color ids for the whole diagram and nothing else.
      if ("doc".equals(type)) {
         element.addAttribute("loCatId", this.categoryId);
         int style = this.diagramObject.getJalsaLio_Style();
         // Falls back to simple1 when the style code is not listed in STYLE_CODES.
         String styleName = "simple1";
         int styleCount = LayoutTypes.STYLE_CODES.length;

         for (int i = 0; i < styleCount; i++) {
            if (LayoutTypes.STYLE_CODES[i] == style) {
               styleName = LayoutTypes.STYLE_NAMES[i];
               break;
            }
         }

         element.addAttribute("qsTypeId", "urn:microsoft.com/office/officeart/2005/8/quickstyle/" + styleName);
         // The category id is the style name without its last character, so simple1 gives simple.
         element.addAttribute("qsCatId", styleName.substring(0, styleName.length() - 1));
         int colorType = this.diagramObject.getJalsaLio_ColorType();
         // Falls back to accent1_2 for an unlisted color type.
         String colorName = "accent1_2";
         int colorCount = LayoutTypes.COLOR_CODES.length;

         for (int i = 0; i < colorCount; i++) {
            if (LayoutTypes.COLOR_CODES[i] == colorType) {
               colorName = LayoutTypes.COLOR_NAMES[i];
               break;
            }
         }

         element.addAttribute("csTypeId", "urn:microsoft.com/office/officeart/2005/8/colors/" + colorName);
         // Names with an underscore use the part before it as the category, so accent1_2 gives
         // accent1; accent0 names instead map to mainScheme. Names without an underscore get
         // colorful.
         if (colorName.indexOf("_") != -1) {
            if (colorName.startsWith("accent0")) {
               element.addAttribute("csCatId", "mainScheme");
            } else {
               element.addAttribute("csCatId", colorName.substring(0, colorName.indexOf("_")));
            }
         } else {
            element.addAttribute("csCatId", "colorful");
         }

         element.addAttribute("phldr", "1");
         return;
      }
      if ("pres".equals(type)) {
         // Links the presentation point to its owner through the owner's id, set by addPresNode or
         // addPresChildren.
         if (node.label != null) {
            element.addAttribute("presAssocID", node.label);
         }

         // Layouts that do not run left to right reverse the direction on level-0 points that have
         // no presName yet. This check runs before presName is set below.
         if (level == 0 && !this.diagramObject.isLayoutFromLeftToRight() && element.attribute("presName") == null) {
            element.addElement(new QName("presLayoutVars", this.dgmNamespace)).addElement(new QName("dir", this.dgmNamespace)).addAttribute("val", "rev");
         }

         // Layout 1 names level-0 points diagram and deeper points node.
         if (this.jalsaLioType == 1) {
            if (level == 0) {
               element.addAttribute("presName", "diagram");
            } else {
               element.addAttribute("presName", "node");
            }
         } else if (this.jalsaLioType == 2) {
            // Layout 2 picks the name by level. A point whose label equals the id of some
            // top-level point's sibling transition moves two names on, so level 0 gives Childtext1
            // and level 1 gives Accent1Text.
            String[] presNames = {"Name0", "Parent1", "Childtext1", "Accent1Text"};
            if (node.label != null && this.nodeBuilder.root.childList != null && this.nodeBuilder.root.childList.size() > 0) {
               Iterator iterator = this.nodeBuilder.root.childList.iterator();

               while (iterator.hasNext()) {
                  DiagramNode child = (DiagramNode) iterator.next();
                  if (child != null && child.nextNode != null && child.nextNode.modelId.equals(node.label)) {
                     level += 2;
                     break;
                  }
               }
            }

            element.addAttribute("presName", presNames[level]);
         } else if (level == 0) {
            switch (this.jalsaLioType) {
               case 4:
                  element.addAttribute("presName", "vert0");
                  break;
               case 5:
               case 6:
               case 19:
                  element.addAttribute("presName", "linear");
                  break;
               case 8:
               case 22:
                  element.addAttribute("presName", "layout");
                  break;
               case 9:
               case 20:
               case 21:
               case 24:
               case 40:
               case 55:
               case 66:
                  element.addAttribute("presName", "linearFlow");
                  break;
               case 10:
               case 34:
               case 59:
               case 65:
               case 72:
                  element.addAttribute("presName", "diagram");
                  break;
               case 11:
                  element.addAttribute("presName", "list");
                  break;
               case 15:
               case 46:
                  element.addAttribute("presName", "theList");
                  break;
               case 16:
               case 17:
               case 45:
               case 48:
               case 54:
               case 62:
               case 64:
               case 68:
               case 78:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "Name0");
                  }
                  break;
               case 29:
               case 69:
               case 85:
                  element.addAttribute("presName", "composite");
                  break;
               case 32:
               case 70:
               case 71:
               case 80:
               case 81:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "compositeShape");
                  }
                  break;
               case 38:
               case 39:
                  element.addAttribute("presName", "rootnode");
                  break;
               case 43:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "CompostProcess");
                  }
                  break;
               case 56:
                  element.addAttribute("presName", "outerComposite");
                  break;
               case 63:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "arrowDiagram");
                  }
                  break;
               case 73:
               case 74:
               case 75:
               case 76:
               case 77:
               case 83:
                  element.addAttribute("presName", "cycle");
                  break;
               case 86:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "cycleMatrixDiagram");
                  }
                  break;
               case 88:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "hierChild1");
                  }
                  break;
               case 98:
                  if (element.attribute("presName") == null) {
                     element.addAttribute("presName", "outerComposite");
                  }
                  break;
               default:
                  element.addAttribute("presName", "Name0");
                  break;
            }
         }

         // Looks the shape up by the point's own id first and then by its owner's id.
         ISolidObject object = (ISolidObject) this.objectsByNode.get(node.modelId);
         if (object == null) {
            object = (ISolidObject) this.objectsByNode.get(node.label);
         }

         if (object != null) {
            int neighborX = JalsaLioLayout2.getOption3(object);
            // Integer.MAX_VALUE marks an unset factor, which is left out.
            if (neighborX != Integer.MAX_VALUE) {
               element.addAttribute("custLinFactNeighborX", Integer.toString(neighborX));
            }

            int neighborY = JalsaLioLayout2.getOption4(object);
            if (neighborY != Integer.MAX_VALUE) {
               element.addAttribute("custLinFactNeighborY", Integer.toString(neighborY));
            }
         }
      }
   }

   /**
    * Only presentation points that have shape properties get shape output. The mapped object is
    * later cast to JalsaLioNode, so it must be one.
    */
   private void writeShapeNode(DiagramNode node) {
      if (!"pres".equals(node.type)) {
         return;
      }
      // Falls back to the owner's shape through the label when the point itself maps to nothing.
      ISolidObject object = (ISolidObject) this.objectsByNode.get(node.modelId);
      if (object == null) {
         object = (ISolidObject) this.objectsByNode.get(node.label);
      }

      if (object != null && node.shapeProperties != null) {
         boolean horizontalFlip = object.isHorizontalFlip();
         boolean verticalFlip = object.isVerticalFlip();
         if (horizontalFlip) {
            node.presentationSet.addAttribute("custFlipHor", "1");
         }

         if (verticalFlip) {
            node.presentationSet.addAttribute("custFlipVert", "1");
         }

         if (object.hasJalsaLioChangeRotateAngle()) {
            float rotateAngle = object.getRotateAngle();
            // With exactly one flip the angle is mirrored. For example, 30 degrees flipped
            // horizontally becomes 330, written as 19800000 in 60000ths of a degree.
            if (horizontalFlip ^ verticalFlip) {
               rotateAngle = 360.0F - rotateAngle;
            }

            node.presentationSet.addAttribute("custAng", Integer.toString((int) (rotateAngle * 60000.0F)));
         }

         // Preset geometry is written only when the shape type was changed.
         if (object.isChangeShapeTypeSM()) {
            this.writeGeometry(node.shapeProperties, object);
         }

         JalsaLioNode shape = (JalsaLioNode) object;
         boolean[] changeFlags = ((JalsaLioNode) object).changeFlags;
         // Part type 27, 28 or 29 follows the docType, and a new style writer is made for each
         // point.
         int partType = this.getPartType();
         ShapeStyleWriter styleWriter = new ShapeStyleWriter(this.context, partType);
         styleWriter.setParts(this.diagramParts);
         styleWriter.setRelations(this.diagramParts);
         // Points the context at this diagram's own registry, so parts written for the shape land
         // there.
         this.context.currentParts = this.diagramParts;
         // Fill is written only when change flag 5 is set, whereas the line settings are checked
         // for every point.
         if (isFlagSet(changeFlags, 5)) {
            this.writeShapeFill(node, shape, styleWriter);
         }

         this.writeLineStyle(node, shape, styleWriter);
         // The shape writer adds the remaining properties after the fill and line output.
         this.context.getShapeWriter().writeShape(shape, node.shapeProperties);
         // Any parts collected so far are written to the package's diagrams folder, in a file
         // named data plus LayoutUtils.idCounter. Because getPartType returns only 27, 28 or 29, a
         // folder is always chosen.
         Vector parts = this.diagramParts.getParts();
         if (parts != null && parts.size() > 0) {
            String folder = null;
            if (partType == 27) {
               folder = ((ExcelDiagramContext) this.context).getRootPath() + File.separator + "diagrams";
            } else if (partType == 28) {
               folder = this.context.basePath + File.separator + "diagrams";
            } else if (partType == 29) {
               folder = ((PptDiagramContext) this.context).getRootPath() + File.separator + "diagrams";
            }

            this.context.writeParts(folder, "data" + LayoutUtils.idCounter + ".xml", this.diagramParts);
         }
      }
   }

   private void writeShapeFill(DiagramNode node, ISolidObject object, ShapeStyleWriter styleWriter) {
      int paintType = MainFrame.getPaintType(object.getShareAttLib(), object.getFillAttRow(), object.getFillAttLib());
      // Paint types 1 and 3 set suppressGroup only while the fill is written, and the flag is
      // cleared again afterwards.
      if (paintType == 1 || paintType == 3) {
         this.context.suppressGroup = true;
      }

      // In layouts 11 and 2, shapes of type 1 that have a template point write their fill into the
      // template's properties instead of their own.
      if ((this.jalsaLioType == 11 || this.jalsaLioType == 2) && object.getShapeType() == 1 && node.template != null) {
         styleWriter.writeFill(node.template.shapeProperties, object);
      } else {
         styleWriter.writeFill(node.shapeProperties, object);
      }

      if (paintType == 1 || paintType == 3) {
         this.context.suppressGroup = false;
      }
   }

   /**
    * Builds at most one a:ln element per point. It is created by the first setting that needs it
    * and shared by the rest, and settings whose flag is clear add nothing.
    */
   private void writeLineStyle(DiagramNode node, JalsaLioNode shape, ShapeStyleWriter styleWriter) {
      AttributeStore shareAttLib = shape.getShareAttLib();
      int lineOtherLib = shape.getLineOtherLib();
      int fillAttRow = shape.getFillAttRow();
      boolean widthChanged = isFlagSet(shape.changeFlags, 7);
      Element line = null;
      int lineAttLib = shape.getLineAttLib();
      int lineAttRow = shape.getLineAttRow();
      if (widthChanged) {
         // The width in points becomes EMUs at 12700 per point, so 1.5 gives 19050; a zero or
         // negative width adds no line.
         float width = LineStyleUtil.getLineWidth(shareAttLib, lineAttRow, lineAttLib);
         if (width > 0.0F) {
            line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
            line.addAttribute("w", Integer.toString((int) (width * 12700.0F)));
         }
      }

      if (isFlagSet(shape.changeFlags, 0)) {
         int compound = LineStyleUtil.getCompoundType(shareAttLib, lineAttRow, lineAttLib);
         // Compound types outside 0 to 4 fall back to index 0.
         if (compound < 0 || compound > 4) {
            compound = 0;
         }

         if (line == null) {
            line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
         }

         line.addAttribute("cmpd", LayoutTypes.COMPOUND_NAMES[compound]);
      }

      if (isFlagSet(shape.changeFlags, 1)) {
         int dash = LineStyleUtil.getDashType(shareAttLib, lineAttRow, lineAttLib);
         // Dash types outside 0 to 7 fall back to index 0.
         if (dash < 0 || dash > 7) {
            dash = 0;
         }

         if (line == null) {
            line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
         }

         line.addElement(new QName("prstDash", this.context.drawingNs)).addAttribute("val", LayoutTypes.DASH_NAMES[dash]);
      }

      if (isFlagSet(shape.changeFlags, 2)) {
         int cap = LineStyleUtil.getCapType(shareAttLib, lineAttRow, lineAttLib);
         String capName = null;
         // Caps 0, 1 and 2 map to flat, rnd and sq; any other value adds nothing and creates no
         // line.
         if (cap == 2) {
            capName = "sq";
         } else if (cap == 1) {
            capName = "rnd";
         } else if (cap == 0) {
            capName = "flat";
         }

         if (capName != null) {
            if (line == null) {
               line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
            }

            line.addAttribute("cap", capName);
         }
      }

      if (isFlagSet(shape.changeFlags, 3)) {
         int join = LineStyleUtil.getJoinType(shareAttLib, lineAttRow, lineAttLib);
         String joinName = null;
         // Joins 0, 1 and 2 map to miter, round and bevel, each written as an empty child element.
         if (join == 1) {
            joinName = "round";
         } else if (join == 2) {
            joinName = "bevel";
         } else if (join == 0) {
            joinName = "miter";
         }

         if (joinName != null) {
            if (line == null) {
               line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
            }

            line.addElement(new QName(joinName, this.context.drawingNs));
         }
      }

      // Flag 6 always creates the line element. It then writes the line's fill, or noFill when the
      // line is turned off.
      if (isFlagSet(shape.changeFlags, 6)) {
         if (line == null) {
            line = node.shapeProperties.addElement(new QName("ln", this.context.drawingNs));
         }

         if (MainFrame.isEnabled(shareAttLib, fillAttRow, lineOtherLib)) {
            int paintType = MainFrame.getPaintType(shareAttLib, fillAttRow, lineOtherLib);
            // A non-negative style flag forces paint type 0, which hands the line to the shape
            // writer.
            if (MainFrame.getStyleFlag(shareAttLib, fillAttRow, lineOtherLib) >= 0) {
               paintType = 0;
            }

            // Paint type -1 writes a gradient, 2 an alternate fill and 0 the shape writer's line;
            // any other type adds no fill child.
            if (paintType == -1) {
               styleWriter.writeGradientFill(line, shareAttLib, fillAttRow, lineOtherLib, true, false);
            } else if (paintType == 2) {
               styleWriter.writeAltFill(line, shareAttLib, fillAttRow, lineOtherLib);
            } else if (paintType == 2) {
               Color color = MainFrame.getBackColor(shareAttLib, fillAttRow, lineOtherLib);
               line.addElement(new QName("solidFill", this.context.drawingNs)).addElement(new QName("srgbClr", this.context.drawingNs))
                     .addAttribute("val", ColorUtil.toHex(color));
            } else if (paintType == 0) {
               this.context.getShapeWriter().writeLine(shape, line, null, 1);
            }
         } else {
            line.addElement(new QName("noFill", this.context.drawingNs));
         }
      }
   }

   /**
    * Fills bodyPr for node type 4 shapes, or for shapes that need a frame and have text data. Each
    * setting is written only when its change flag is set.
    */
   private void writeTextBodyProps(ISolidObject object, Element element) {
      JalsaLioNode shape = (JalsaLioNode) object;
      DataPointer pointer = (DataPointer) shape.getDataByPointer();
      boolean frameRequired = JalsaLioLayout2.isFrameRequired(this.diagramObject, shape);
      // Reads as node type 4, or frame required together with a present pointer, so a type 4 shape
      // passes even without text data.
      if (shape.getJalsaLio_NodeType() == 4 || frameRequired && pointer != null) {
         AttributeStore shareAttLib = shape.getShareAttLib();
         int textAttRow = shape.getTextAttRow();
         int textAttLib = shape.getTextAttLib();
         if (shape.hasJalsaLioChange(6)) {
            // A set hidden flag writes upright 0, and a clear one writes upright 1.
            if (PropertyAccessor.isHidden(shareAttLib, textAttRow, textAttLib)) {
               element.addAttribute("upright", "0");
            } else {
               element.addAttribute("upright", "1");
            }
         }

         if (shape.hasJalsaLioChange(7)) {
            if (PropertyAccessor.isWrapText(shareAttLib, textAttRow, textAttLib)) {
               element.addAttribute("wrap", LayoutTypes.WRAP_VALUES[1]);
            } else {
               element.addAttribute("wrap", LayoutTypes.WRAP_VALUES[0]);
            }
         }

         if (isFlagSet(shape.changeFlags, 9)) {
            int vertical = PropertyAccessor.getColSpan(shareAttLib, textAttRow, textAttLib);
            // Only values 1 to 5 are written, and 5 maps to index 1, so 5 and 1 give the same vert
            // value.
            if (vertical > 0 && vertical < 6) {
               if (vertical == 5) {
                  vertical = 1;
               }

               element.addAttribute("vert", LayoutTypes.VERT_VALUES[vertical]);
            }
         }

         if (isFlagSet(shape.changeFlags, 4)) {
            int alignment = PropertyAccessor.getItemId(shareAttLib, textAttRow, textAttLib);
            String anchorCenter = "0";
            String anchor;
            // Alignments 2 and 5 use ANCHOR_VALUES[0], 1 and 4 use [1], and 0, 3 and every other
            // value use [4]; anchorCtr is always 0.
            switch (alignment) {
               case 0:
                  anchor = LayoutTypes.ANCHOR_VALUES[4];
                  break;
               case 1:
                  anchor = LayoutTypes.ANCHOR_VALUES[1];
                  break;
               case 2:
                  anchor = LayoutTypes.ANCHOR_VALUES[0];
                  break;
               case 3:
                  anchor = LayoutTypes.ANCHOR_VALUES[4];
                  break;
               case 4:
                  anchor = LayoutTypes.ANCHOR_VALUES[1];
                  break;
               case 5:
                  anchor = LayoutTypes.ANCHOR_VALUES[0];
                  break;
               default:
                  anchor = LayoutTypes.ANCHOR_VALUES[4];
                  break;
            }

            element.addAttribute("anchor", anchor);
            element.addAttribute("anchorCtr", anchorCenter);
         }

         if (isFlagSet(shape.changeFlags, 11)) {
            // Insets in points become EMUs at 12700 per point, so 7.2 gives 91440; the cast
            // truncates any fraction.
            int leftInset = (int) (PropertyAccessor.getLeft(shareAttLib, textAttRow, textAttLib) * 12700.0F);
            int topInset = (int) (PropertyAccessor.getTop(shareAttLib, textAttRow, textAttLib) * 12700.0F);
            int rightInset = (int) (PropertyAccessor.getRight(shareAttLib, textAttRow, textAttLib) * 12700.0F);
            int bottomInset = (int) (PropertyAccessor.getBottom(shareAttLib, textAttRow, textAttLib) * 12700.0F);
            element.addAttribute("lIns", Integer.toString(leftInset));
            element.addAttribute("tIns", Integer.toString(topInset));
            element.addAttribute("rIns", Integer.toString(rightInset));
            element.addAttribute("bIns", Integer.toString(bottomInset));
         }
      }
   }

   /**
    * docType 0 gives 27, 1 gives 28, and any other value gives 29, which writeShapeNode treats as
    * a presentation context.
    */
   private int getPartType() {
      if (this.context.docType == 0) {
         return 27;
      }
      if (this.context.docType == 1) {
         return 28;
      }
      return 29;
   }

   /**
    * Three ranges of shape types index three preset tables with offsets: 0 to 23 directly, 32 to
    * 135 counted from 32 and 176 to 188 counted from 176. For example, 40 reads PRST_NAMES_MID[8].
    * Any other type gets no prstGeom.
    */
   private void writeGeometry(Element element, ISolidObject object) {
      int shapeType = object.getShapeType();
      String preset = null;
      if (shapeType >= 0 && shapeType < 24) {
         preset = LayoutTypes.PRST_NAMES_LOW[shapeType];
      } else if (shapeType >= 32 && shapeType < 136) {
         preset = LayoutTypes.PRST_NAMES_MID[shapeType - 32];
      } else if (shapeType >= 176 && shapeType < 189) {
         preset = LayoutTypes.PRST_NAMES_HIGH[shapeType - 176];
      }

      // A table entry without text writes nothing.
      if (TextUtil.hasText(preset)) {
         element.addElement(new QName("prstGeom", this.context.drawingNs)).addAttribute("prst", preset);
      }
   }

   /**
    * A null array reads as all flags clear; a non-null array must be longer than index.
    */
   private static boolean isFlagSet(boolean[] flags, int index) {
      if (flags == null) {
         return false;
      }
      return flags[index];
   }

   /**
    * Writes a t element only for shapes with text data and node type 4, or shown by a presentation
    * point (a picture, line or accent of its layout); document points and all other shapes are
    * skipped. indexValue and labelValue stay 0 when the point has no stored row
    * number.
    */
   void writeTextBody(DiagramNode node) {
      if ("doc".equals(node.type)) {
         return;
      }
      // Unlike the other writers, this looks up only the point's own id, so points mapped to null
      // get no text.
      ISolidObject object = (ISolidObject) this.objectsByNode.get(node.modelId);
      if (object != null && object.getDataByPointer() != null) {
         if (object.getJalsaLio_NodeType() != 4 && !"pres".equals(node.type)) {
            return;
         }
         int indexValue = 0;
         int labelValue = 0;
         // Rows stored by addParagraphNodes: properties hold this point's own paragraph row, and
         // attributes hold the row of the paragraph point after it.
         if (node.properties != null && node.properties.size() > 0) {
            String value = (String) node.properties.get(node.modelId);
            if (value != null) {
               indexValue = GalleryActions.parseInt(value, 0);
            }
         }

         if (node.attributes != null && node.attributes.size() > 0) {
            String value = (String) node.attributes.get(node.modelId);
            if (value != null) {
               labelValue = GalleryActions.parseInt(value, 0);
            }
         }

         // The t element goes under the same parent as the presentation set, and the placeholder
         // check below looks for prSet under that parent.
         node.textElement = node.presentationSet.getParent().addElement(new QName("t", this.dgmNamespace));
         this.writeTextBodyProps(object, this.context.ensureChild(node.textElement, "bodyPr"));
         Element text = node.textElement;
         // Only content of type 7 gets text; other content leaves the t element with just bodyPr.
         if (object.getDataByPointer().getContentType() == 7) {
            JalsaLioContent content = (JalsaLioContent) object.getDataByPointer();
            boolean hasChangeFontSize = object.hasChangeFontSize();
            if (this.context.placeholderPolicy != null) {
               TextDocument document = content.getDocument();
               long elementId;
               // Paragraph points carry their element id in timestamp; other points use the
               // content's root id.
               if (node.timestamp != 0L) {
                  elementId = node.timestamp;
               } else {
                  elementId = content.getRootId();
               }

               DocElement element = document.getElementById(elementId);
               // If the element is missing, the t element stays without text.
               if (element == null) {
                  return;
               }

               // An empty placeholder marks prSet with a fixed placeholder text and phldr 1; with
               // no placeholderPolicy this check is skipped.
               if (this.context.placeholderPolicy.isEmptyPlaceholder(element) == 1) {
                  Element parent = text.getParent();
                  if (parent != null) {
                     Element prSet = (Element) XmlUtil.findChild(parent, "prSet");
                     if (prSet != null) {
                        prSet.addAttribute("phldrT", "[文本]");
                        prSet.addAttribute("phldr", "1");
                     }
                  }
               }
            }

            // Word text is written from the content's range, Excel text through the context's text
            // writer and any other context's through the presentation context. All three receive
            // the same index, label and font-size flag.
            if (this.context instanceof WordDiagramContext) {
               ((WordDiagramContext) this.context).writeText(text, content.getRange(), indexValue, labelValue, hasChangeFontSize);
            } else if (this.context instanceof ExcelDiagramContext) {
               ((ExcelDiagramContext) this.context).textWriter.writeText(text, content, indexValue, labelValue, hasChangeFontSize);
            } else {
               ((PptDiagramContext) this.context).writeText(text, content, indexValue, labelValue, hasChangeFontSize);
            }
         }
      }
   }

   /**
    * Appends child to the parent's data children and stores the parent in child.nextSibling, the
    * link that findNodeAtLevel walks upward.
    */
   public DiagramNode addChild(DiagramNode parent, DiagramNode child) {
      if (parent.childList == null) {
         parent.childList = new ArrayList();
      }

      parent.childList.add(child);
      child.nextSibling = parent;
      return child;
   }

   /**
    * Keyed by the node's own id, so a later call overwrites an earlier one; writeTextBody reads
    * the value back as labelValue.
    */
   private void addLabelText(DiagramNode node, String value) {
      if (node.attributes == null) {
         node.attributes = new HashMap();
      }

      node.attributes.put(node.modelId, value);
   }

   /**
    * Uses the same keying as addLabelText and is read back as indexValue.
    */
   private void addLabelIndex(DiagramNode node, String value) {
      if (node.properties == null) {
         node.properties = new HashMap();
      }

      node.properties.put(node.modelId, value);
   }

   /**
    * The first transition wins. If the parent already has one, the new point is returned
    * unattached and untyped, although callers still map it.
    */
   public DiagramNode addParTrans(DiagramNode parent, DiagramNode transition) {
      if (parent.firstChild != null) {
         return transition;
      }
      parent.firstChild = transition;
      transition.type = "parTrans";
      transition.nextSibling = parent;
      return transition;
   }

   /**
    * Stored in parent.nextNode, which writeNodes follows and layout 2's presName check compares
    * against. A second call leaves the new point unattached.
    */
   public DiagramNode addSibTrans(DiagramNode parent, DiagramNode transition) {
      if (parent.nextNode != null) {
         return transition;
      }
      parent.nextNode = transition;
      transition.type = "sibTrans";
      transition.nextSibling = parent;
      return transition;
   }

   /**
    * Replaces the owner's presentation array with a one-element array, so an earlier presentation
    * point of the same owner drops out of the tree. The label links the point back to its owner.
    */
   public DiagramNode addPresNode(DiagramNode owner, DiagramNode presNode) {
      owner.children = new DiagramNode[]{presNode};
      presNode.type = "pres";
      presNode.label = owner.modelId;
      return presNode;
   }

   /**
    * Stores the given array itself as the owner's presentation points, in order, with each point's
    * label set to the owner's id.
    */
   public void addPresChildren(DiagramNode owner, DiagramNode[] presNodes) {
      owner.children = presNodes;
      for (DiagramNode presNode : presNodes) {
         presNode.type = "pres";
         presNode.label = owner.modelId;
      }
   }

   /**
    * Recurses once per nesting level of the shape tree. A shape with exactly one assist gets that
    * assist as its presentation point.
    */
   private void addObjectTree(ISolidObject[] objects, DiagramNode parent) {
      for (ISolidObject object : objects) {
         DiagramNode node = this.addChild(parent, this.nodeBuilder.newPoint());
         this.objectsByNode.put(node.modelId, object);
         ISolidObject[] assists = object.getAssistObjects();
         if (assists != null && assists.length == 1) {
            this.objectsByNode.put(this.addPresNode(node, this.nodeBuilder.newPoint()).modelId, assists[0]);
         }
         ISolidObject[] employees = object.getEmployeeObjects();
         if (employees != null) {
            this.addObjectTree(employees, node);
         }
      }
   }

   /**
    * Writes one part file and registers it, returning the relationship id from partRegistry.
    */
   private String writePart(Document document, String kind, int partId) {
      String rootPath = null;
      String packageFolder = null;
      String relativeFolder = null;
      // Spreadsheet and presentation packages are given the relative target ../diagrams, while
      // word-processing packages use diagrams.
      switch (this.context.docType) {
         case 0:
            packageFolder = "/xl/diagrams";
            relativeFolder = "../diagrams";
            rootPath = ((ExcelDiagramContext) this.context).getRootPath();
            break;
         case 1:
            packageFolder = "/word/diagrams";
            relativeFolder = "diagrams";
            rootPath = ((WordDiagramContext) this.context).basePath;
            break;
         case 2:
            packageFolder = "/ppt/diagrams";
            relativeFolder = "../diagrams";
            rootPath = ((PptDiagramContext) this.context).getRootPath();
            break;
         default:
            break;
      }

      String folderPath = rootPath + File.separator + "diagrams";
      File folder = new File(folderPath);
      if (!folder.exists()) {
         // mkdir creates only the last folder, so rootPath must already exist.
         folder.mkdir();
      }

      String fileName = kind + partId + ".xml";
      String filePath = folderPath + File.separator + fileName;
      // The layout part is copied from a bundled template. The data part is serialized from
      // document, which is then emptied.
      if (kind.equals("layout")) {
         this.copyLayoutTemplate(filePath);
      } else {
         this.context.writeXml(filePath, document);
         document.clearContent();
      }

      String contentType = null;
      String relationType = null;
      // The content type and relationship type follow the part kind; quickStyle and color are
      // never requested from here.
      if ("data".equals(kind)) {
         contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
         relationType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
      } else if ("layout".equals(kind)) {
         contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
         relationType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout";
      } else if ("quickStyle".equals(kind)) {
         contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
         relationType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle";
      } else if ("color".equals(kind)) {
         contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
         relationType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors";
      }

      this.context.packageWriter.addOverride(packageFolder + "/" + fileName, contentType);
      return this.partRegistry.addRelationship(relationType, relativeFolder + "/" + fileName, null);
   }

   /**
    * Copies the template named after layoutName into path in 4096-byte chunks.
    */
   private void copyLayoutTemplate(String path) {
      PartOutput output = null;
      InputStream input = null;
      try {
         // The output is opened before the resource is looked up, so a missing template leaves it
         // opened and closed with nothing written.
         output = FileStore.open(path, "rw", false);
         input = this.getClass().getResourceAsStream("/b/l/l/s/f/r/" + this.layoutName + ".xml");
         if (input != null) {
            int total = 0;
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
               output.write(buffer, 0, read);
               total += read;
            }

            return;
         }
      } catch (Exception e) {
         // Failures are reported rather than thrown, so writePart registers the relationship
         // either way.
         ErrorReporter.report(e);
      } finally {
         // Each stream is closed in its own try, so a failure closing one does not stop the other
         // from closing.
         try {
            if (input != null) {
               input.close();
            }
         } catch (Exception e) {
            ErrorReporter.report(e);
         }
         try {
            if (output != null) {
               output.close();
            }
         } catch (Exception e) {
            ErrorReporter.report(e);
         }
      }
   }

   /**
    * The two tables are parallel: the first matching code gives the name at the same index, and no
    * match gives null.
    */
   private String findLayoutName(int type) {
      int length = LayoutTypes.LAYOUT_TYPE_CODES.length;

      for (int i = 0; i < length; i++) {
         if (LayoutTypes.LAYOUT_TYPE_CODES[i] == type) {
            return LayoutTypes.LAYOUT_TYPE_NAMES[i];
         }
      }

      return null;
   }

   /**
    * Drops the builder, the shape map and the context links after export, while uniqueId,
    * dataModel and relIdsElement stay set. The writer methods depend on the cleared fields, so
    * none may run afterwards.
    */
   public void release() {
      if (this.nodeBuilder != null) {
         this.nodeBuilder.reset();
         this.nodeBuilder = null;
      }

      if (this.objectsByNode != null) {
         this.objectsByNode.clear();
         this.objectsByNode = null;
      }

      this.context = null;
      this.diagramObject = null;
      this.diagramParts = null;
   }
}

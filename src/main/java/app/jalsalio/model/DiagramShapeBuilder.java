/*
 * Loads the drawing part linked from a diagram's extension list and collects shapes. loadDrawing
 * looks for an ext element with the diagram-drawing URI, takes its dataModelExt, resolves relId to
 * a part path and reads that part's root. If the root is a drawing element, it hands the root to a
 * JalsaLioLoader along with this builder, while the loader's partOwner temporarily points at the
 * drawing part. createTextShape and registerShape append to the shared shapes list, offsetShapes
 * moves all collected shapes by a fixed amount, and clearShapes drops them. Both loading methods
 * return null on every path.
 */
package app.jalsalio.model;

import app.editor.UnitConverter;
import app.editor.util.GalleryActions;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.system.ErrorReporter;
import app.office.jalsalio.DiagramPart;
import app.office.util.OfficeUtil;
import app.office.io.ShapeInitializer;
import app.office.ooxml.DocumentReader;
import app.office.ooxml.jalsalio.JalsaLioLoader;
import app.office.util.ObjectUtils;
import app.xml.XmlUtil;
import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class DiagramShapeBuilder {
	private JalsaLioShape drawingRelations;
	/**
	 * Created on first add and kept in insertion order. It may hold null entries, because
	 * registerShape adds whatever shape it is given.
	 */
	public ArrayList shapes;
	
	/**
	 * Any exception during the scan or the load is passed to ErrorReporter, and the method then
	 * returns null. Only the first matching ext that has a dataModelExt is followed.
	 */
	public ISolidObject loadDrawing(Element rootElement, DocumentReader reader, DiagramPart desktopWindow, Object targetObject, String nodeName, int nodeIndex) {
		try {
			if (rootElement == null) {
				return null;
			}
			
			List list = rootElement.elements();		
			for (Element child : (List<Element>)list) {
				if (child == null) continue;
				if (child.getName().equals("ext")) {
					String uri = child.attributeValue("uri");
					if (uri.equals("http://schemas.microsoft.com/office/drawing/2008/diagram")) {
						Element dataModelExt  = (Element)XmlUtil.findChild(child, "dataModelExt");
						if (dataModelExt != null) {
							return this.loadDrawingPart(dataModelExt, reader, desktopWindow, targetObject, nodeName);
						}
					}
				}
			}
			return null;
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		return null;
	}
	
	private ISolidObject loadDrawingPart(Element dataModelExt, DocumentReader reader, DiagramPart desktopWindow, Object targetObject, String nodeName) {
		if (targetObject == null) {
			return null;
		}
	
		String relationshipId = dataModelExt.attributeValue("relId");
		if (relationshipId != null) {
			String path = reader.resolveTarget(desktopWindow, relationshipId, null, 0);
			Element drawingRoot = reader.readElement(path);
			if (targetObject != null) {
				// The root name is compared ignoring case. A part that cannot be read or has a
				// different root is skipped.
				if (drawingRoot == null || !drawingRoot.getName().equalsIgnoreCase("drawing")) {
					return null;
				}
				DiagramPart drawingPartOwner = reader.getPart(path);
				if (targetObject instanceof JalsaLioLoader) {
					JalsaLioLoader loader = (JalsaLioLoader)targetObject;
					DiagramPart originalPartOwner = loader.partOwner;
					// partOwner is swapped for the duration of the load and restored in finally,
					// even if loadDrawing throws.
					loader.partOwner = drawingPartOwner;
					try {
						loader.loadDrawing(drawingRoot, 0, null, null, this);
					} finally {
						loader.partOwner = originalPartOwner;
					}
				}
			}
		
		}
		return null;
	}
	
	public ISolidObject createTextShape(Element ele, Item parent, DocumentReader reader ) {
	Element spPr = null;
	Element txXfrm = ele.element("txXfrm");
	if (txXfrm != null) {
		Element off = null;
		Element ext = null;
		List list = txXfrm.elements();
		for (Element child : (List<Element>)list) {
			if ("off".equals(child.getName())) {
				off = child;
			}
			else if ("ext".equals(child.getName())) {
				ext = child;
			}
		}
		// A txXfrm needs both an off and an ext child. If either is missing, or txXfrm itself is
		// absent, no shape is created and null is returned.
		if (off == null || ext == null) {
			// invalid
			return null;
		}
		ISolidObject ssh = new JalsaLioNode(parent, 1, 1, null, null);
		ObjectUtils.bindLayout(ssh, reader.getLayout());
		OfficeUtil.prepareShape(ssh);
		ssh.setFCReadFlag(true);
		ssh.setFcNeedBool(true);
		ssh.setFirstPaint(true);
		ShapeInitializer.applyDefaults(ssh, null);		
		// Values are EMUs, converted to points by dividing by 12700 and then scaled. For example,
		// x="127000" becomes 10 times UnitConverter.scale.
		float x = GalleryActions.parseFloat(off.attributeValue("x"), 0) * UnitConverter.scale / 12700f;
		float y = GalleryActions.parseFloat(off.attributeValue("y"), 0) * UnitConverter.scale / 12700f;
		float dx = GalleryActions.parseFloat(ext.attributeValue("cx"), 0) * UnitConverter.scale / 12700f;
		float dy = GalleryActions.parseFloat(ext.attributeValue("cy"), 0) * UnitConverter.scale / 12700f;
		// The end corner is start plus extent, so the shape's size comes directly from cx and cy.
		ssh.setStartEnd(x, y, x + dx, y + dy, true);
		
		 spPr = ele.element("spPr");
		if (spPr != null) {
			applyTransform(spPr, ssh);
		}
		if (shapes == null) {
			shapes = new ArrayList();
		}
		shapes.add(ssh);
		return ssh; 
	}
	return null;
}
	
	public void registerShape(Element rootElement, ISolidObject shape) {
		// Only elements that carry a modelId are registered. Others are ignored, even when a shape
		// is passed.
		if(rootElement == null)
			return;
		String modelId = rootElement.attributeValue("modelId");
		if(modelId != null) {
			if (shapes == null) {
				shapes = new ArrayList();
			}
			shapes.add(shape);
		}
		
	}
	
	private void applyTransform(Element rootElement, ISolidObject shape) {
		Element xfrm = rootElement.element("xfrm");
	    if (xfrm != null) {
	      // Rotation is stored in 60000ths of a degree. For example, rot="5400000" gives 90.
	      float rot = GalleryActions.parseInt(xfrm.attributeValue("rot"), 0) / 60000f;
	      int flipH = GalleryActions.parseInt(xfrm.attributeValue("flipH"), 0);
	      int flipV = GalleryActions.parseInt(xfrm.attributeValue("flipV"), 0);
	      // A flip counts if its attribute is either "1" or "true". Flags are only ever set here,
	      // never cleared.
	      boolean bHorizontalFlip = flipH == 1 || "true".equals(xfrm.attributeValue("flipH"));
	      boolean bVerticalFlip = flipV == 1 || "true".equals(xfrm.attributeValue("flipV"));
	      if (rot != 0) {
	    	  shape.setRotateAngle(rot);
	      }
	      if (bHorizontalFlip) {
	    	  shape.setHorizontalFlip(true);
	      }
	      if (bVerticalFlip) {
	    	  shape.setVerticalFlip(true);
	      }
	    }
	}
	
	public void offsetShapes(float x, float y) {
		if (shapes == null || shapes.size() <= 0) {
			return;
		}
		for (ISolidObject child : (ArrayList<ISolidObject>)shapes) {
			if (child == null) {
				continue;
			}
			// Both corners move by the same amount, so each shape's size is kept. Null entries are
			// skipped.
			child.setStartEnd(child.getX() + x, child.getY() + y, child.getX2() + x, child.getY2() + y, true);
		}
		
	}
	
	public void clearShapes() {
		if (shapes != null) {
			shapes.clear();
			shapes = null;
		}
	}
}

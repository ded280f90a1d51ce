/*
 * Exports a spreadsheet cell range as an OFD package: ContentBuilder lays the range out into a
 * LayoutCollector, and then the writer fills a temporary directory and zips it to the target path.
 * Inside Doc_0 it writes one Content.xml per page, then PublicRes.xml with the fonts and PNG
 * images gathered while writing the pages, an optional Tag_OfficeDoc.xml, and Document.xml;
 * OFD.xml goes at the package root. A single counter, lastId, hands out every ID for pages,
 * layers, objects, fonts and images. Because of this, pages must be written before the resources
 * and the tags, which read the font maps, image lists and assigned IDs. export must also run init,
 * through writeDocument, before anything else, and clear releases the per-export state afterwards.
 */
package ofd.export;

import app.sheet.rule.CellRange;
import app.editor.UnitConverter;
import office.util.IdMap;
import app.office.util.TextUtil;
import emo.system.ErrorLog;
import base.util.file.TempPaths;
import base.doc.filter.ExportFilter;
import office.layout.build.ContentBuilder;
import office.layout.res.ResourceSet;
import office.layout.res.TagSource;
import office.layout.content.BoundsBox;
import office.layout.content.ContentStream;
import office.layout.content.ContentWrapper;
import office.layout.content.FontSpec;
import office.layout.content.ImageContent;
import office.layout.content.LayoutCollector;
import office.layout.content.LayoutItem;
import office.layout.content.LayoutTree;
import office.layout.content.ObjectRefEntry;
import office.layout.content.PageBoxes;
import office.layout.content.SmartArtObject;
import office.layout.content.StreamWrapper;
import office.layout.content.StrokeSink;
import office.layout.content.TextContent;

import emo.commonkit.image.ImageSaver;
import emo.doors.DocumentContext;
import emo.doors.props.DocumentPropertyAccessor;
import emo.system.AppWindow;
import emo.system.ErrorReporter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4jyz.Namespace;
import org.dom4j.QName;
import org.dom4jyz.io.EXMLWriter;
import org.dom4j.io.OutputFormat;

/**
 * Accepts only mode 1; any other mode makes export return false without touching the disk.
 */
public class OfdWriter implements ExportFilter {

	private int mode = -1;
	private AppWindow exportContext;
	/**
	 * Copy buffer shared by every addToZip call; zipDirectory allocates it, and clear drops it.
	 */
	private byte[] buffer;
	private int bytesRead;
	/**
	 * Path of the zip file to produce, set by init from the value export passes in.
	 */
	private String zipTarget;
	private String fileName;
	/**
	 * Working directory, named as the temp root followed by the destination file name; everything
	 * under it ends up in the zip.
	 */
	private String workDir;
	public  String docDir;
	private String resDir;
	public  Namespace ofdNamespace;
	public  DocumentContext sourceDocument;
	/**
	 * fontMap and resourceMap are parallel: the index of a source font id in fontMap is the index
	 * of its assigned OFD id in resourceMap.
	 */
	private IdMap fontMap;
	private IdMap resourceMap;
	/**
	 * Parallel lists: entry i is an image's resource ID, and the same index in imageFileNames is
	 * its PNG name under Res.
	 */
	private Vector imageResIds;
	private Vector imageFileNames;
	
	/**
	 * The first nextId call returns 1. clear does not reset this counter, so a reused writer keeps
	 * counting from where the last export stopped.
	 */
	private int lastId = 0;

	public OfdWriter(AppWindow exportContext, int mode) {
		this.exportContext = exportContext;
		this.mode = mode;
	}

	/**
	 * Returns true only when Document.xml, OFD.xml and the zip have all been written; any
	 * exception is logged, reported and turned into false.
	 */
	public boolean export(Object source, File destination, String zipTarget) {
		boolean success = false;

		try {
			if (source == null || destination == null || zipTarget == null || mode != 1) {
				return false;
			}

			// A source that is not a CellRange throws ClassCastException here, and the catch below
			// turns it into false.
			CellRange range = (CellRange) source;
			if (range == null || range.getModel() == null || range.getHost() == null) {
				return false;
			}

			success = writeDocument(range, destination, zipTarget);

			// workDir and this.zipTarget are set by init inside writeDocument, so they are null if
			// writeDocument failed before init finished.
			if (success && workDir != null && this.zipTarget != null) {
				writeOfdXml();
				success = zipDirectory(workDir, this.zipTarget);
			} else {
				success = false;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			ErrorReporter.report(e);
			success = false;
		} finally {
			// Runs on every path, so the fields are released even after a failure; mode and lastId
			// are kept.
			clear();
		}

		return success;
	}

	/**
	 * Sets up a fresh directory tree workDir/Doc_0/Res and the maps that the page, resource and
	 * tag writers fill.
	 */
	private void init(CellRange range, File destination, String zipTarget) {
		this.zipTarget = zipTarget;
		fileName = destination.getName();
		sourceDocument = range.getHost().getDocumentContext();

		fontMap = new IdMap();
		resourceMap = new IdMap();
		imageResIds = new Vector();
		imageFileNames = new Vector();

		if (TempPaths.tempRoot == null) {
			TempPaths.tempRoot = TempPaths.createRoot();
		}

		workDir = TempPaths.tempRoot + fileName;
		// Removes what an earlier export under the same file name left behind, so stale pages or
		// images cannot slip into the new zip.
		deleteTree(new File(workDir));
		TempPaths.makeDirs(workDir);

		docDir = workDir + File.separator + "Doc_0";
		TempPaths.makeDirs(docDir);

		resDir = docDir + File.separator + "Res";
		TempPaths.makeDirs(resDir);

		// addChild puts every element it creates in this namespace.
		ofdNamespace = new Namespace("ofd", "http://www.ofdspec.org");
	}

	/**
	 * The steps run in order: pages first, because writeTextObject and writeImageObject fill the
	 * font map and image lists that writeResources reads; tags after pages, because ObjectRef
	 * entries use IDs that are set while the pages are written.
	 */
	public boolean writeDocument(CellRange range, File destination, String zipTarget) {
		try {
			init(range, destination, zipTarget);

			LayoutCollector collector = new LayoutCollector();
			ContentBuilder.build(collector, range);

			ResourceSet resources = collector.getResources();

			Document doc = DocumentHelper.createDocument();
			Element root = doc.addElement(new QName("Document", ofdNamespace));

			Element commonData = addChild(root, "CommonData");
			Element pages = addChild(root, "Pages");

			LayoutItem[] pageArray = collector.getPages();
			int pageCount = pageArray.length;

			for (int i = 0; i < pageCount; i++) {
				writePage(i, pages, pageArray[i], resources);
			}

			writeResources(resources);

			// Takes one more ID after all pages, layers, objects and resources. For example, if
			// IDs 1 to 57 were handed out, MaxUnitID is 58.
			addChild(commonData, "MaxUnitID").addText(Integer.toString(nextId()));
			// The first page's boxes serve as the document's default page area. With zero pages,
			// pageArray[0] throws, and the catch returns false.
			writeBoxes(addChild(commonData, "PageArea"), pageArray[0].getBoxes());
			addChild(commonData, "PublicRes").addText("PublicRes.xml");

			TagSource tagSource = collector.getTagSource();
			if (tagSource != null) {
				SmartArtObject tagRoot = tagSource.getTagRoot();
				if (tagRoot != null) {
					writeTags(tagRoot);

					// The CustomTags entry is added only when the tag file was written, and it
					// names that file relative to Doc_0.
					Element customTags = addChild(root, "CustomTags");
					Element customTag = addChild(customTags, "CustomTag");
					customTag.addAttribute("Schema", "http://www.officedocument.org");
					addChild(customTag, "TagUrl").addText("Tag_OfficeDoc.xml");
				}
			}

			// Saved last, so the MaxUnitID, PageArea and CustomTags children are all present in
			// the file.
			saveXml(docDir + File.separator + "Document.xml", doc);
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	/**
	 * Errors are logged and rethrown, so writeDocument stops and returns false.
	 */
	private void writePage(int pageIndex, Element pages, LayoutItem page, ResourceSet resources) {
		try {
			Element pageElement = addChild(pages, "Page");
			int pageId = nextId();
			// The ID is stored on the LayoutItem so writeTagNode can later write it as PageRef.
			page.setId(pageId);

			pageElement.addAttribute("ID", Integer.toString(pageId));
			// The index is zero-based and the path is relative to Doc_0; for example, the third
			// page gets Page_2/Content.xml.
			pageElement.addAttribute("BaseLoc", "Page_" + pageIndex + "/Content.xml");

			String pageDir = docDir + File.separator + "Page_" + pageIndex;
			TempPaths.makeDirs(pageDir);

			Document doc = DocumentHelper.createDocument();
			Element root = doc.addElement(new QName("Page", ofdNamespace));

			writeBoxes(addChild(root, "Area"), page.getBoxes());

			Element content = addChild(root, "Content");

			LayoutTree[] layers = page.getLayers();
			for (LayoutTree layer : layers) {
				writeLayer(content, layer, resources);
			}

			saveXml(pageDir + File.separator + "Content.xml", doc);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Every layer is written with Type Body; objects that are neither text, path nor image are
	 * skipped.
	 */
	private void writeLayer(Element parent, LayoutTree layer, ResourceSet resources) {
		Element layerElement = addChild(parent, "Layer");
		layerElement.addAttribute("ID", Integer.toString(nextId()));
		layerElement.addAttribute("Type", "Body");

		StrokeSink[] objects = layer.getObjects();
		if (objects == null) {
			return;
		}

		int objectCount = objects.length;
		for (int i = 0; i < objectCount; i++) {
			if (objects[i] instanceof TextContent) {
				writeTextObject(layerElement, (TextContent) objects[i], resources);
			} else if (objects[i] instanceof ContentStream) {
				// Path objects get their element created here, unlike text and image objects,
				// because writePathObject also fills the Path element of a clip.
				writePathObject(addChild(layerElement, "PathObject"), (ContentStream) objects[i]);
			} else if (objects[i] instanceof ImageContent) {
				writeImageObject(layerElement, (ImageContent) objects[i]);
			}
		}
	}

	private void writeGraphicAttributes(Element element, StrokeSink sink) {
		// The ID is stored on the sink so an ObjectRef in the tag file can point at this object.
		int sinkId = nextId();
		sink.setId(sinkId);

		element.addAttribute("ID", Integer.toString(sinkId));

		BoundsBox box = sink.getBoundary();
		if (box != null) {
			// Four space-separated values, x y width height, each passed through toMillimetres.
			String boundary = toMillimetres(box.getX()) + " " + toMillimetres(box.getY()) + " "
					+ toMillimetres(box.getWidth()) + " " + toMillimetres(box.getHeight());
			element.addAttribute("Boundary", boundary);
		}

		String name = sink.getName();
		if (TextUtil.hasText(name)) {
			element.addAttribute("Name", name);
		}

		if (!sink.isVisible()) {
			element.addAttribute("Visible", "false");
		}

		float[] ctm = sink.getCtm();
		if (ctm != null) {
			int ctmLength = ctm.length;
			// Entries 0 to 3 are converted only for images; all others always.
			for (int i = 0; i < ctmLength; i++) {
				if (i < 4) {
					if (sink instanceof ImageContent) {
						ctm[i] = toMillimetres(ctm[i]);
					}
				} else {
					ctm[i] = toMillimetres(ctm[i]);
				}
			}
			element.addAttribute("CTM", joinFloats(ctm));
		}

		float lineWidth = sink.getLineWidth();
		if (lineWidth > 0.0f) {
			element.addAttribute("LineWidth", Float.toString(toMillimetres(lineWidth)));
		}

		int cap = sink.getCap();
		// Integer.MIN_VALUE marks an unset cap, and then no Cap attribute is written. Otherwise 1
		// gives Round, 2 gives Square, and any other value gives Butt.
		if (cap != Integer.MIN_VALUE) {
			if (cap == 1) {
				element.addAttribute("Cap", "Round");
			} else if (cap == 2) {
				element.addAttribute("Cap", "Square");
			} else {
				element.addAttribute("Cap", "Butt");
			}
		}

		int join = sink.getJoin();
		// Same scheme as Cap: MIN_VALUE writes nothing, 1 gives Round, 2 gives Bevel, and any
		// other value gives Miter.
		if (join != Integer.MIN_VALUE) {
			if (join == 1) {
				element.addAttribute("Join", "Round");
			} else if (join == 2) {
				element.addAttribute("Join", "Bevel");
			} else {
				element.addAttribute("Join", "Miter");
			}
		}

		float miterLimit = sink.getMiterLimit();
		if (miterLimit > 0.0f) {
			element.addAttribute("MiterLimit", Float.toString(toMillimetres(miterLimit)));
		}

		float dashOffset = sink.getDashOffset();
		if (dashOffset != Integer.MIN_VALUE) { 
			element.addAttribute("DashOffset", Float.toString(dashOffset));
		}

		float[] dashPattern = sink.getDashPattern();
		if (dashPattern != null) {
			element.addAttribute("DashPattern", joinFloats(dashPattern));
		}

		Color fillColor = sink.getFillColor();
		if (fillColor != null) {
			Element fillElement = addChild(element, "FillColor");
			// Writes the red, green and blue components from 0 to 255, space-separated, with alpha
			// left out; for example, pure red gives "255 0 0".
			String colorValue = fillColor.getRed() + " " + fillColor.getGreen() + " " + fillColor.getBlue();
			fillElement.addAttribute("Value", colorValue);
		}

		Color strokeColor = sink.getStrokeColor();
		if (strokeColor != null) {
			Element strokeElement = addChild(element, "StrokeColor");
			String colorValue = strokeColor.getRed() + " " + strokeColor.getGreen() + " " + strokeColor.getBlue();
			strokeElement.addAttribute("Value", colorValue);
		}

		ContentWrapper clip = sink.getClips();
		if (clip != null) {
			StreamWrapper streamWrapper = clip.getClip();
			if (streamWrapper != null) {
				ContentStream clipPath = streamWrapper.getPath();
				if (clipPath != null) {
					Element clipsElement = addChild(element, "Clips");
					Element clipElement = addChild(clipsElement, "Clip");
					Element areaElement = addChild(clipElement, "Area");
					Element pathElement = addChild(areaElement, "Path");
					// The clip path goes through writePathObject, and so through this method
					// again, which gives it its own ID and attributes inside the Path element.
					writePathObject(pathElement, clipPath);
				}
			}
		}
	}

	private void writeTextObject(Element parent, TextContent text, ResourceSet resources) {
		Element textObject = addChild(parent, "TextObject");
		writeGraphicAttributes(textObject, text);

		int fontId = text.getFontId();
		// Font holds the OFD ID from mapFontId, while the FontSpec lookup below still uses the
		// source id.
		textObject.addAttribute("Font", Integer.toString(mapFontId(fontId)));
		textObject.addAttribute("Size", Float.toString(toMillimetres(text.getFontSize())));

		FontSpec fontSpec = resources.getFont(fontId);
		if (fontSpec != null) {
			if (fontSpec.isBold()) {
				textObject.addAttribute("Weight", Integer.toString(700));
			}
			if (fontSpec.isItalic()) {
				textObject.addAttribute("Italic", "true");
			}
		}

		char[] chars = text.getChars();
		if (chars != null) {
			Element textCode = addChild(textObject, "TextCode");
			textCode.addAttribute("X", Float.toString(toMillimetres(text.getX())));
			textCode.addAttribute("Y", Float.toString(toMillimetres(text.getY())));

			float[] deltaX = text.getDeltaX();
			if (deltaX != null) {
				textCode.addAttribute("DeltaX", joinFloats(deltaX));
			}

			float[] deltaY = text.getDeltaY();
			if (deltaY != null) {
				textCode.addAttribute("DeltaY", joinFloats(deltaY));
			}

			textCode.addText(String.valueOf(chars));
		}
	}

	private void writePathObject(Element parent, ContentStream path) {
		writeGraphicAttributes(parent, path);

		parent.addAttribute("Stroke", Boolean.toString(path.isStroked()));
		if (!path.isStroked()) {
			parent.addAttribute("Fill", Boolean.toString(!path.isStroked()));
		}

		if (path.getFillRule() == 0) {
			parent.addAttribute("Rule", "Even-Odd");
		}

		String data = path.getPathData();
		if (TextUtil.hasText(data)) {
			addChild(parent, "AbbreviatedData").addText(data);
		}
	}

	private void writeImageObject(Element parent, ImageContent image) {
		Element imageObject = addChild(parent, "ImageObject");
		writeGraphicAttributes(imageObject, image);

		BufferedImage bufferedImage = image.getImage();
		if (bufferedImage != null) {
			String resId = Integer.toString(nextId());
			imageObject.addAttribute("ResourceID", resId);

			// The random int and the current millis are added as numbers before ".png" is
			// appended; for example, a random value of 5 and a millis value of 1000 give
			// "1005.png".
			String fileName = ((int) (Math.random() * 1_000_000_000) + System.currentTimeMillis()) + ".png";
			String imagePath = resDir + File.separator + fileName;

			ImageSaver.savePng(bufferedImage, imagePath);

			// Both lists grow by one at the same time, so their indexes stay paired for
			// writeResources.
			imageResIds.addElement(resId);
			imageFileNames.addElement(fileName);
		}
	}

	/**
	 * Each of the four boxes is optional; any box that is present becomes "x y width height" in
	 * toMillimetres units.
	 */
	private void writeBoxes(Element parent, PageBoxes boxes) {
		if (boxes == null) {
			return;
		}

		BoundsBox box = boxes.getPhysicalBox();
		if (box != null) {
			String physicalBox = toMillimetres(box.getX()) + " " + toMillimetres(box.getY()) + " "
					+ toMillimetres(box.getWidth()) + " " + toMillimetres(box.getHeight());
			addChild(parent, "PhysicalBox").addText(physicalBox);
		}

		BoundsBox appBox = boxes.getApplicationBox();
		if (appBox != null) {
			String applicationBox = toMillimetres(appBox.getX()) + " " + toMillimetres(appBox.getY()) + " "
					+ toMillimetres(appBox.getWidth()) + " " + toMillimetres(appBox.getHeight());
			addChild(parent, "ApplicationBox").addText(applicationBox);
		}

		BoundsBox contentBox = boxes.getContentBox();
		if (contentBox != null) {
			String content = toMillimetres(contentBox.getX()) + " " + toMillimetres(contentBox.getY()) + " "
					+ toMillimetres(contentBox.getWidth()) + " " + toMillimetres(contentBox.getHeight());
			addChild(parent, "ContentBox").addText(content);
		}

		BoundsBox bleedBox = boxes.getBleedBox();
		if (bleedBox != null) {
			String bleed = toMillimetres(bleedBox.getX()) + " " + toMillimetres(bleedBox.getY()) + " "
					+ toMillimetres(bleedBox.getWidth()) + " " + toMillimetres(bleedBox.getHeight());
			addChild(parent, "BleedBox").addText(bleed);
		}
	}

	// Gives each source font id one OFD resource id.
	private int mapFontId(int originalId) {
		// On first sight of a font, the id is appended to fontMap and a fresh ID to resourceMap at
		// the same index. Later calls reuse that ID without taking a new one: if font 7 first maps
		// to 12, every later text in font 7 also gets 12.
		if (!fontMap.contains(originalId)) {
			fontMap.add(originalId);

			int mappedId = nextId();
			resourceMap.add(mappedId);
			return mappedId;
		}

		return resourceMap.get(fontMap.indexOf(originalId));
	}

	/**
	 * Uses Float's string form; for example, {1f, 2.5f} gives "1.0 2.5", and an empty array gives
	 * "".
	 */
	public static String joinFloats(float[] array) {
		StringBuffer buffer = new StringBuffer();

		int length = array.length;
		for (int i = 0; i < length; i++) {
			buffer.append(array[i]);
			if (i < length - 1) {
				buffer.append(" ");
			}
		}
		return buffer.toString();
	}

	public static float toMillimetres(float points) {
		// Rounds to two decimals: points * 1000 / resolution is rounded, then divided by 100. For
		// example, with a resolution of 72, 36 gives 500 and then 5.0.
		return Math.round(points * 1000 / UnitConverter.resolution) / 100f;
	}

	public Element addChild(Element parent, String name) {
		return parent.addElement(new QName(name, ofdNamespace));
	}

	/**
	 * Errors are logged and rethrown, so writeDocument stops and returns false.
	 */
	private void writeTags(SmartArtObject root) {
		try {
			Namespace taggedNamespace = new Namespace("od", "http://www.nits.org.cn/eGovDoc/2013");
			Document doc = DocumentHelper.createDocument();

			Element taggedElement = doc.addElement(new QName("\u7535\u5B50\u516C\u6587", taggedNamespace));
			Element rootElement = taggedElement.addElement(new QName(root.getTagName(), taggedNamespace));
			// The attribute takes the file name up to its last dot. A name without a dot is
			// taken whole.
			int dot = fileName.lastIndexOf(".");
			rootElement.addAttribute("\u6587\u79cd", dot >= 0 ? fileName.substring(0, dot) : fileName);

			// The attribute gets a value only when the first property key equals the fixed key
			// name; its value is then the second entry. Otherwise the attribute is written as an
			// empty string.
			Vector properties = root.getProperties();
			String propertyValue = "";

			if (properties != null && properties.size() >= 2) {
				String key = (String) properties.get(0);
				String value = (String) properties.get(1);
				if (key != null && value != null && "\u516C\u6587\u6807\u8BC6".equals(key)) {
					propertyValue = value;
				}
			}

			rootElement.addAttribute("\u516C\u6587\u6807\u8BC6", propertyValue);

			Vector children = root.getChildren();
			int childCount = children == null ? 0 : children.size();
			for (int i = 0; i < childCount; i++) {
				// Each child is expected to be a SmartArtObject; the cast throws on anything else,
				// and writeTags rethrows the error.
				writeTagNode((SmartArtObject) children.get(i), rootElement, taggedNamespace);
			}

			saveXml(docDir + File.separator + "Tag_OfficeDoc.xml", doc);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw new RuntimeException(e);
		}
	}

	private void writeTagNode(SmartArtObject node, Element parent, Namespace namespace) {
		Element nodeElement = parent.addElement(new QName(node.getTagName(), namespace));

		// Nodes with a child list recurse. Only nodes without one write ObjectRef entries, and
		// such a node needs a non-null ref list.
		Vector children = node.getChildren();
		if (children != null) {
			int childCount = children.size();
			for (int i = 0; i < childCount; i++) {
				writeTagNode((SmartArtObject) children.get(i), nodeElement, namespace);
			}
		} else {
			Vector objectRefs = node.getObjectRefs();
			int refCount = objectRefs.size();

			for (int i = 0; i < refCount; i++) {
				ObjectRefEntry entry = (ObjectRefEntry) objectRefs.get(i);

				Element objectRefElement = nodeElement.addElement(new QName("ObjectRef", namespace));
				// PageRef is the page ID and the text is the object ID, both assigned while the
				// pages were written.
				objectRefElement.addAttribute("PageRef", Integer.toString(entry.getPage().getId()));
				objectRefElement.addText(Integer.toString(entry.getObject().getId()));
			}
		}
	}

	private void writeResources(ResourceSet resources) {
		try {
			Document doc = DocumentHelper.createDocument();
			Element res = doc.addElement(new QName("Res", ofdNamespace));
			res.addAttribute("BaseLoc", "Res");

			Element fonts = addChild(res, "Fonts");

			// Fonts come out in first-use order. A font whose spec or name is missing gets no Font
			// element, although its ID was already taken.
			int fontCount = fontMap.size();
			for (int i = 0; i < fontCount; i++) {
				FontSpec fontSpec = resources.getFont(fontMap.get(i));
				if (fontSpec != null) {
					String fontName = fontSpec.getFontName();
					if (TextUtil.hasText(fontName)) {
						Element fontElement = addChild(fonts, "Font");

						fontElement.addAttribute("ID", Integer.toString(resourceMap.get(i)));
						fontElement.addAttribute("FontName", fontName);

						String familyName = fontSpec.getFamilyName();
						if (TextUtil.hasText(familyName)) {
							fontElement.addAttribute("FamilyName", familyName);
						}

						String charset = fontSpec.getCharset();
						if (TextUtil.hasText(charset)) {
							fontElement.addAttribute("Charset", charset);
						}
					}
				}
			}

			int resCount = imageResIds.size();
			if (resCount > 0) {
				Element multiMedias = addChild(res, "MultiMedias");
				for (int i = 0; i < resCount; i++) {
					Element multiMedia = addChild(multiMedias, "MultiMedia");
					multiMedia.addAttribute("ID", (String) imageResIds.get(i));
					multiMedia.addAttribute("Type", "Image");

					addChild(multiMedia, "MediaFile").addText((String) imageFileNames.get(i));
				}
			} else {
				// Only PNGs are written into Res, so with no images the directory is empty and
				// File.delete can remove it.
				new File(resDir).delete();
			}

			saveXml(docDir + File.separator + "PublicRes.xml", doc);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw new RuntimeException(e);
		}
	}

	private void writeOfdXml() {
		try {
			Document doc = DocumentHelper.createDocument();

			Element ofd = doc.addElement(new QName(OfdTags.ofd, ofdNamespace));
			ofd.addAttribute("Version", "1.0");
			ofd.addAttribute("DocType", OfdTags.ofd);

			Element docBody = addChild(ofd, OfdTags.docBody);
			Element docInfo = addChild(docBody, OfdTags.docInfo);

			// A random UUID with its dashes removed, giving 32 hex characters.
			addChild(docInfo, OfdTags.docId).addText(UUID.randomUUID().toString().replaceAll("-", ""));

			String title = DocumentPropertyAccessor.getTitle(sourceDocument);
			if (TextUtil.hasText(title)) {
				addChild(docInfo, "Title").addText(title);
			}

			String author = DocumentPropertyAccessor.getAuthor(sourceDocument);
			if (TextUtil.hasText(author)) {
				addChild(docInfo, "Author").addText(author);
			}

			String subject = DocumentPropertyAccessor.getSubject(sourceDocument);
			if (TextUtil.hasText(subject)) {
				addChild(docInfo, "Subject").addText(subject);
			}

			String abstractText = DocumentPropertyAccessor.getAbstract(sourceDocument);
			if (TextUtil.hasText(abstractText)) {
				addChild(docInfo, OfdTags.abstractText).addText(abstractText);
			}

			long creationTime = DocumentPropertyAccessor.getCreationTime(sourceDocument);
			// Zero or negative times are treated as absent, and a date that fails to format is
			// skipped as well.
			if (creationTime > 0) {
				String formattedDate = formatDate(creationTime);
				if (TextUtil.hasText(formattedDate)) {
					addChild(docInfo, OfdTags.creationDate).addText(formattedDate);
				}
			}

			long modTime = DocumentPropertyAccessor.getModificationTime(sourceDocument);
			if (modTime > 0) {
				String formattedDate = formatDate(modTime);
				if (TextUtil.hasText(formattedDate)) {
					addChild(docInfo, OfdTags.modDate).addText(formattedDate);
				}
			}

			String docUsage = DocumentPropertyAccessor.getDocUsage(sourceDocument);
			if (TextUtil.hasText(docUsage)) {
				// Writes the fixed value Normal whenever any usage text is present, whatever that
				// text says.
				addChild(docInfo, OfdTags.docUsage).addText("Normal");
			}

			String keywords = DocumentPropertyAccessor.getKeywords(sourceDocument);
			if (TextUtil.hasText(keywords)) {
				addChild(addChild(docInfo, "Keywords"), OfdTags.keyword).addText(keywords);
			}

			addChild(docInfo, OfdTags.creator).addText("Sample_Suite");
			addChild(docInfo, OfdTags.creatorVersion).addText("2013");

			String[] customProps = DocumentPropertyAccessor.getCustomPropertyNames(sourceDocument);
			if (customProps != null && customProps.length > 0) {
				Element customDatas = addChild(docInfo, OfdTags.customDatas);

				int propCount = customProps.length;
				for (int i = 0; i < propCount; i++) {
					// Empty values are skipped, so CustomDatas can end up with no children.
					String propValue = DocumentPropertyAccessor.getCustomProperty(sourceDocument, customProps[i])[2];
					if (TextUtil.hasText(propValue)) {
						Element customData = addChild(customDatas, OfdTags.customData);
						customData.addAttribute("Name", customProps[i]);
						customData.addText(propValue);
					}
				}
			}

			addChild(docBody, OfdTags.docRoot).addText("Doc_0/Document.xml");

			saveXml(workDir + File.separator + "OFD.xml", doc);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns a date in yyyy-MM-dd form, or null on failure, which callers filter out with
	 * hasText.
	 */
	public static String formatDate(long timestamp) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes UTF-8 with no added newlines and untrimmed text, so whitespace inside text nodes is
	 * kept. Errors are logged and rethrown to the caller.
	 */
	private void saveXml(String path, Document doc) {
		try {
			// A null path or document is skipped silently, with no file written.
			if (path == null || doc == null) {
				return;
			}

			EXMLWriter writer = new EXMLWriter(new FileOutputStream(new File(path)), "UTF-8");
			try {
				OutputFormat format = writer.getOutputFormat();

				format.setNewlines(false);
				format.setTrimText(false);

				writer.write(doc);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Errors are logged and not rethrown; the result tells whether the zip file was written, and
	 * so the result of export.
	 */
	public boolean zipDirectory(String dirPath, String zipPath) {
		try {
			// Allocated here because addToZip reads the shared buffer field and needs it set
			// first.
			buffer = new byte[512];

			File sourceDir = new File(dirPath);
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));

			try {
				addToZip(sourceDir, dirPath, zos);
			} finally {
				zos.close();
			}
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	/**
	 * The entry name is the file path relative to basePath, with its leading separator removed and
	 * separators turned into "/". For example, base /w/a.xlsx and file /w/a.xlsx/Doc_0/Res/x.png
	 * give "Doc_0/Res/x.png". The base directory itself yields an empty name, so it gets no entry,
	 * and a path outside the base keeps its full string.
	 */
	public void addToZip(File file, String basePath, ZipOutputStream zos) throws IOException {

		String zipPath = file.toString();
		if (zipPath.startsWith(basePath)) {
			zipPath = zipPath.substring(basePath.length());

			if (zipPath.length() > 0) {
				zipPath = zipPath.substring(1).replace(File.separator, "/").replace("\\", "/");
			}
		}

		if (file.isDirectory()) {
			if (zipPath.length() > 0) {
				// A trailing "/" marks the entry as a directory within the zip.
				zos.putNextEntry(new ZipEntry(zipPath + "/"));
				zos.closeEntry();
			}

			File[] files = file.listFiles();
			if (files != null) {
				int fileCount = files.length;
				for (int i = 0; i < fileCount; i++) {
					if (files[i] != null) {
						addToZip(files[i], basePath, zos);
					}
				}
			}
		} else if (file.isFile()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				zos.putNextEntry(new ZipEntry(zipPath));

				// Copies in chunks of the buffer's length; the reads are sequential, so one shared
				// buffer serves the whole recursion.
				while ((bytesRead = fis.read(buffer)) > 0) {
					zos.write(buffer, 0, bytesRead);
				}

				zos.closeEntry();
			} finally {
				fis.close();
			}
		}
	}

	/**
	 * Deletes children before their parent, since File.delete removes a directory only when it is
	 * empty. A missing path has null from listFiles, and its delete simply returns false.
	 */
	private static void deleteTree(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	public void reset() {
	}

	/**
	 * Always returns null; the export's output is the zip file written by zipDirectory.
	 */
	public byte[] getData() {
		return null;
	}

	public void flush() {
	}

	private int nextId() {
		return ++lastId;
	}

	/**
	 * Drops the per-export state, so the next export must run init again. mode and lastId are left
	 * as they are.
	 */
	public void clear() {
		exportContext = null;
		buffer = null;
		zipTarget = null;
		fileName = null;
		workDir = null;
		docDir = null;
		resDir = null;
		sourceDocument = null;

		if (ofdNamespace != null) {
			ofdNamespace.dispose();
			ofdNamespace = null;
		}

		if (fontMap != null) {
			fontMap.clear();
			fontMap = null;
		}

		if (resourceMap != null) {
			resourceMap.clear();
			resourceMap = null;
		}

		if (imageResIds != null) {
			imageResIds.clear();
			imageResIds = null;
		}

		if (imageFileNames != null) {
			imageFileNames.clear();
			imageFileNames = null;
		}
	}
}

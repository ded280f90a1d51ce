/*
 * Collects the XML element and attribute names, plus a few fixed attribute values such as the cap,
 * join and fill-rule keywords, that the OFD export writes. OfdWriter takes the OFD.xml names from
 * here (the root, DocBody, DocInfo and its children, and DocRoot) and spells most other names
 * inline.
 */
package ofd.export;

/**
 * Fields in an interface are implicitly public, static and final, so each name here is a constant
 * read as OfdTags.name.
 */
public interface OfdTags {
	/**
	 * Used both as the root element name of OFD.xml and as the value of its DocType attribute.
	 */
	public static String ofd = "OFD";
	public static String docType = "DocType";
	public static String docBody = "DocBody";
	public static String docInfo = "DocInfo";
	public static String docRoot = "DocRoot";
	public static String docId = "DocID";
	public static String abstractText = "Abstract";
	public static String creationDate = "CreationDate";
	public static String modDate = "ModDate";
	public static String docUsage = "DocUsage";
	public static String keyword = "Keyword";
	public static String creator = "Creator";
	public static String creatorVersion = "CreatorVersion";
	public static String customDatas = "CustomDatas";
	public static String customData = "CustomData";
	public static String document = "Document";
	public static String commonData = "CommonData";
	public static String maxUnitId = "MaxUnitID";
	public static String pageArea = "PageArea";
	public static String physicalBox = "PhysicalBox";
	public static String applicationBox = "ApplicationBox";
	public static String contentBox = "ContentBox";
	public static String bleedBox = "BleedBox";
	public static String publicRes = "PublicRes";
	public static String documentRes = "DocumentRes";
	public static String page = "Page";
	public static String baseLoc = "BaseLoc";
	public static String content = "Content";
	public static String layer = "Layer";
	public static String body = "Body";
	public static String background = "Background";
	public static String foreground = "Foreground";
	public static String textObject = "TextObject";
	public static String pathObject = "PathObject";
	public static String imageObject = "ImageObject";
	public static String boundary = "Boundary";
	public static String ctm = "CTM";
	public static String lineWidth = "LineWidth";
	/**
	 * Cap, Join and the values after them match the strings writeGraphicAttributes emits: Butt,
	 * Round and Square for caps, and Miter, Round and Bevel for joins.
	 */
	public static String cap = "Cap";
	public static String butt = "Butt";
	public static String round = "Round";
	public static String square = "Square";
	public static String join = "Join";
	public static String miter = "Miter";
	public static String bevel = "Bevel";
	public static String miterLimit = "MiterLimit";
	public static String dashOffset = "DashOffset";
	public static String dashPattern = "DashPattern";
	/**
	 * Fill-rule names; the writer adds a Rule attribute only with the Even-Odd value.
	 */
	public static String rule = "Rule";
	public static String nonZero = "NonZero";
	public static String evenOdd = "Even-Odd";
	public static String stroke = "Stroke";
	public static String fill = "Fill";
	public static String resourceId = "ResourceID";
	public static String image = "Image";
	public static String fillColor = "FillColor";
	public static String strokeColor = "StrokeColor";
	/**
	 * TextCode holds a text object's characters, with X and Y as attributes and DeltaX and DeltaY
	 * as space-separated number lists built by joinFloats.
	 */
	public static String textCode = "TextCode";
	public static String xCoord = "X";
	public static String yCoord = "Y";
	public static String deltaX = "DeltaX";
	public static String deltaY = "DeltaY";
	public static String res = "Res";
	public static String colorSpaces = "ColorSpaces";
	public static String fonts = "Fonts";
	public static String familyName = "FamilyName";
	public static String charset = "Charset";
	/**
	 * AbbreviatedData carries a path's drawing data as text, inside either a PathObject or a clip
	 * Path.
	 */
	public static String abbreviatedData = "AbbreviatedData";
	public static String multiMedias = "MultiMedias";
	public static String multiMedia = "MultiMedia";
	public static String mediaFile = "MediaFile";
	public static String customTags = "CustomTags";
	public static String customTag = "CustomTag";
	public static String tagUrl = "TagUrl";
	/**
	 * ObjectRef and PageRef tie a custom tag to a drawn object and its page through the numeric
	 * IDs the writer assigned.
	 */
	public static String objectRef = "ObjectRef";
	public static String pageRef = "PageRef";
	public static String clips = "Clips";
	public static String clip = "Clip";
	public static String area = "Area";
	public static String path = "Path";
}

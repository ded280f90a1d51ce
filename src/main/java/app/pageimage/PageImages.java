/*
 * Manages page images kept on a document's data item and renders layout pages or selected shapes
 * to image files. Page images live in slot 93, and copyPages, clearPages, countPages, getPageImage
 * and getPageImages read or write that slot. The static flags carry state between calls:
 * checkEditable and copyPages set modified, endEdit passes it to the page layout redraw and then
 * resets it, and printDocument holds printing true while its refresh task runs so that
 * isInSpecialMode reports it. The page exporters paint boxes from layout 10 onto a white
 * BufferedImage through the view's TextPainter and write the result with ImageIO.
 * exportSelectedImage asks for a target file and then either copies an unchanged picture's
 * original data or falls through to writeImageFile to render the selection. exportToEmf instead
 * paints one page into an EMF sized to the union of its content bounds.
 */
package app.pageimage;

import emo.system.AppContext;
import app.document.view.DocumentView;
import app.core.view.PreviewPanel;
import app.core.cell.CellMergeUtil;
import app.document.model.SectionRange;
import app.core.edit.ItemEntries;
import app.data.model.ItemContainer;
import emo.doors.AttributeUtil;
import app.editor.ShapeUtil;
import app.editor.TransformUtil;
import app.editor.image.ImageHolder;
import app.io.files.DataFiles;
import app.settings.store.FileUtils;
import app.office.dialog.filter.FormatItem;
import app.office.dialog.export.ExportDialog;
import app.text.model.data.DataPointer;
import app.render.page.frame.EditSession;
import app.document.model.DocumentModel;
import app.core.model.geom.LayoutBox;
import app.render.page.layout.PageLayout;
import app.render.shape.ImageObject;
import app.render.stream.DataStream;
import app.shapes.ShapeData;
import emo.commonkit.font.FontHelper;
import emo.commonkit.font.TextPainter;
import emo.commonkit.image.ImageUtil;
import emo.commonkit.image.plugin.emf.graphics.EmfGraphics;
import emo.doors.Item;
import emo.doors.DocumentContext;
import emo.ebeans.taskpane.ITaskPanel;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public final class PageImages {
  /**
   * Page total above which isUnavailable consults the message-box setting; as a byte it can hold
   * at most 127.
   */
  private static byte pageLimit = 30;
  public static boolean enabled = false;
  
  public static String defaultFormat = "jpg";
  
  /**
   * Set true by checkEditable on every successful path and by copyPages when the target gets a
   * count; endEdit reads it for the layout redraw and then sets it back to false.
   */
  public static boolean modified;
  
  /**
   * True only while printDocument runs its refresh task; isInSpecialMode returns true whenever it
   * is set.
   */
  public static boolean printing;
  
  public static boolean updating;
  
  // Slot 93 holds the page image count at index 0 and the page images from index 1 on.
  public static boolean copyPages(Item sourceItem, Item targetItem) {
    // Returns true once the copy or sync and the refresh finish, and false if any step throws, for
    // example a ClassCastException when a slot 93 entry is not the expected Integer or PageImage.
    try {
      DocumentModel sourceModel = DocumentModel.forItem(sourceItem);
      DocumentModel targetModel = DocumentModel.forItem(targetItem);
      DocumentView mainFrame = sourceModel.getAttributes().getOwner();
      // A missing count entry reads as 0, so the target is synced from the view instead of
      // receiving copies.
      Object object = ItemEntries.getEntry(sourceModel.getDataItem(), 93, 0);
      int imageCount = 0;
      if (object != null)
        imageCount = ((Integer)object).intValue(); 
      if (imageCount > 0) {
        // Only a source of document type 5 has its images cloned; a positive count on any other
        // type also falls back to syncDocument.
        if (sourceModel.getDocumentType() == 5) {
          for (int index = 0; index < imageCount; index++) {
            Object image = ItemEntries.getEntry(sourceModel.getDataItem(), 93, index + 1);
            // Each stored value is a clone, so source and target slots hold distinct PageImage
            // objects; the images go to the target's linked item while the count below goes to its
            // data item.
            ItemEntries.putEntry(targetModel, targetItem.getLinkedItem(), 93, index + 1, ((PageImage)image).clone());
          } 
          // The count is written after the images, so with 3 images slots 1 to 3 are filled first
          // and then slot 0 receives 3.
          ItemEntries.putEntry(targetModel, targetModel.getDataItem(), 93, 0, Integer.valueOf(imageCount));
        } else {
          mainFrame.syncDocument(targetModel);
        } 
      } else {
        mainFrame.syncDocument(targetModel);
      } 
      mainFrame.refresh();
      Item item = targetModel.getDataItem();
      // Checked after the refresh, so a count that reached the target by copying or by
      // syncDocument alike marks the document modified, switches it to type 5 and applies the
      // range filled from attribute 23.
      if (ItemEntries.getEntry(item, 93, 0) != null) {
        modified = true;
        targetModel.setDocumentType(5);
        SectionRange sectionRange = new SectionRange();
        targetModel.getAttributes().fillRange(sectionRange, 23);
        targetModel.applyRange(sectionRange, false);
      } 
      return true;
    } catch (Exception exception) {
      return false;
    } 
  }
  
  /**
   * Returns false for a null view or when isUnavailable holds; otherwise checkEditable runs with
   * no save path, so the edit guard's confirmation decides the case where no page images exist
   * yet.
   */
  public static boolean canEdit(DocumentView view) {
    if (isUnavailable(view))
      return false; 
    return checkEditable(view.getModel(), view, null);
  }
  
  /**
   * Like canEdit, but the path makes checkEditable save the document there instead of asking the
   * edit guard.
   */
  public static boolean canEditWithText(DocumentView view, String path) {
    if (isUnavailable(view))
      return false; 
    return checkEditable(view.getModel(), view, path);
  }
  
  /**
   * Type 5 returns true at once and leaves modified unchanged. Otherwise: existing page images
   * start editing; no active document returns false; an external file whose format is neither 0
   * nor 2 starts editing; a null path asks the edit guard with 2; any other path starts editing
   * and saves the document to it. Each path that reaches the end sets modified.
   */
  private static boolean checkEditable(DocumentModel documentModel, DocumentView frame, String path) {
    if (documentModel.getDocumentType() == 5)
      return true; 
    AppWindow appWindow = frame.getAppWindow();
    if (appWindow == null)
      return false; 
    // Any shape still in edit mode is stopped before the document changes state.
    ShapeView shapeView = appWindow.getShapeMediator().getView();
    if (shapeView != null)
      shapeView.stopEdit(); 
    Item item = documentModel.getDataItem();
    DocumentContext documentContext = appWindow.getDocumentManager().getActiveDocument();
    Object object = ItemEntries.getEntry(documentModel.getDataItem(), 93, 0);
    int i = 0;
    if (object != null)
      i = ((Integer)object).intValue(); 
    if (i > 0) {
      frame.startEditing();
      item.setModified(true);
    } else {
      if (documentContext == null)
        return false; 
      FileUtils fileUtils = documentContext.getFileInfo();
      int j = fileUtils.getFormat();
      // External files in formats other than 0 and 2 start editing directly, without the guard or
      // a save.
      if (fileUtils.external && j != 0 && j != 2) {
        frame.startEditing();
        item.setModified(true);
      } else if (path == null) {
        if (!appWindow.editGuard.confirmEdit(documentContext, 2))
          return false; 
      } else {
        // Editing starts on the active session's view, which need not be frame, before saveAs; an
        // exception from either returns false and modified stays unchanged.
        try {
          ((EditSession)appWindow.getActiveSession()).getDocumentView().startEditing();
          documentContext.saveAs(path);
        } catch (Exception exception) {
          return false;
        } 
      } 
    } 
    modified = true;
    return true;
  }
  
  /**
   * item1 and item2 are the same data item. Without a count entry imageCount is 0 and the loop
   * clears only slot 0.
   */
  public static void clearPages(DocumentView view) {
    DocumentModel documentModel = view.getModel();
    Item item1 = documentModel.getDataItem();
    Item item2 = documentModel.getDataItem();
    Object object = ItemEntries.getEntry(documentModel.getDataItem(), 93, 0);
    int imageCount = 0;
    if (object != null)
      imageCount = ((Integer)object).intValue(); 
    // The index runs to imageCount inclusive, so the count at slot 0 and all imageCount images
    // are cleared. For example, a count of 3 clears slots 0 to 3.
    for (int index = 0; index <= imageCount; index++)
      ItemEntries.putEntry(documentModel, item1, 93, index, null); 
    // Marks the data item modified even when nothing was stored.
    item2.setModified(true);
  }
  
  /**
   * Switches to display mode 23, the mode isPresentationMode tests, redraws layout 7 at scale 1.0
   * with the current modified flag, and then repaints the preview panel if panel 257 is one.
   */
  public static void endEdit(DocumentView view) {
    view.setDisplayMode(23);
    DocumentModel documentModel = view.getModel();
    AppWindow appWindow = view.getAppWindow();
    LayoutBox layoutBox = documentModel.getLayout(7);
    if (layoutBox != null)
      ((PageLayout)layoutBox).redraw(modified, 1.0F); 
    modified = false;
    ITaskPanel iTaskPanel = (ITaskPanel) appWindow.toolbarManager.getPanel(257);
    if (iTaskPanel != null && iTaskPanel instanceof PreviewPanel)
      ((JPanel)iTaskPanel).repaint(); 
  }
  
  /**
   * Display mode 0 leaves mode 23, so isPresentationMode returns false afterwards; unlike endEdit,
   * neither the layout nor the modified flag is touched.
   */
  public static void refreshPanel(DocumentView view) {
    view.setDisplayMode(0);
    AppWindow appWindow = view.getAppWindow();
    ITaskPanel iTaskPanel = (ITaskPanel) appWindow.toolbarManager.getPanel(257);
    if (iTaskPanel != null && iTaskPanel instanceof PreviewPanel)
      ((JPanel)iTaskPanel).repaint(); 
  }
  
  /**
   * Zoom changes only when the new scale differs exactly from the current one; the view and its
   * parent are revalidated so their sizes follow the new zoom. An equal scale or a missing layout
   * 7 does nothing.
   */
  public static void setScale(DocumentView view, float scale) {
    DocumentModel documentModel = view.getModel();
    LayoutBox layoutBox = documentModel.getLayout(7);
    if (layoutBox != null) {
      PageLayout layoutNode = (PageLayout)layoutBox;
      if (layoutNode.getZoom() != scale) {
        layoutNode.setZoom(scale);
        view.revalidate();
        view.getParent().revalidate();
      } 
    } 
  }
  
  /**
   * The refresh task runs with the window's current view mode while printing is true, so
   * isInSpecialMode sees the flag during that run.
   */
  public static void printDocument(DocumentView view) {
    AppWindow appWindow = view.getAppWindow();
    if (appWindow == null)
      return; 
    printing = true;
    (new ActionRefreshTask(appWindow, appWindow.viewMode)).execute();
    printing = false;
  }
  
  /**
   * index is a slot index, so pages start at 1; index 0 holds the Integer count and the cast then
   * throws ClassCastException, and an absent entry leaves pageImage null so getImage throws
   * NullPointerException.
   */
  public static Image getPageImage(AppWindow appWindow, int index) {
    DocumentView documentView = AppContext.getActiveView(appWindow);
    DocumentModel documentModel = documentView.getModel();
    Item item = documentModel.getDataItem();
    PageImage pageImage = (PageImage)ItemEntries.getEntry(item, 93, index);
    return pageImage.getImage();
  }
  
  /**
   * Returns null for no active view, a count that is not an Integer, or a count of 0 or less.
   * Otherwise the array index is the slot index minus 1: a count of 2 reads slots 1 and 2 into
   * images[0] and images[1].
   */
  public static Image[] getPageImages(AppWindow appWindow) {
    DocumentView documentView = AppContext.getActiveView(appWindow);
    if (documentView == null)
      return null; 
    Item item = documentView.getModel().getDataItem();
    Object object = ItemEntries.getEntry(item, 93, 0);
    if (object instanceof Integer) {
      int i = ((Integer)object).intValue();
      if (i > 0) {
        BufferedImage[] images = new BufferedImage[i];
        for (int index = 1; index <= i; index++) {
          PageImage pageImage = (PageImage)ItemEntries.getEntry(item, 93, index);
          images[index - 1] = pageImage.getImage();
        } 
        return images;
      } 
    } 
    return null;
  }
  
  public static int getPageCount(AppWindow appWindow) {
    return countPages(AppContext.getActiveView(appWindow));
  }
  
  /**
   * Returns 0 both for a null view and for a document without a count entry.
   */
  public static int countPages(DocumentView view) {
    if (view == null)
      return 0; 
    Object object = ItemEntries.getEntry(view.getModel().getDataItem(), 93, 0);
    if (object != null)
      return ((Integer)object).intValue(); 
    return 0;
  }
  
  /**
   * With pageLimit 30, a view of 31 pages is unavailable only when setting w51143 equals 1, while
   * a view of 30 pages is never blocked by this check.
   */
  public static boolean isUnavailable(DocumentView view) {
    if (view == null)
      return true; 
    if (view.getPageTotal() > pageLimit) {
      if (MessageBox.getSetting("w51143") == 1)
        return true; 
    } 
    return false;
  }
  
  public static boolean isInSpecialMode(AppWindow appWindow) {
    if (printing || isPresentationMode(appWindow))
      return true; 
    return false;
  }
  
  /**
   * True only when an active view exists and its display mode is 23.
   */
  public static boolean isPresentationMode(AppWindow appWindow) {
    DocumentView documentView = AppContext.getActiveView(appWindow);
    if (documentView != null) {
      if (documentView.getDisplayMode() == 23)
        return true; 
    } 
    return false;
  }
  
  public static boolean hasPages(AppWindow appWindow) {
    int j = getPageCount(appWindow);
    if (j > 0)
      return true; 
    return false;
  }
  
  public static Image[] getPreviewImages(DocumentView view) {
    return null;
  }
  
  public static void saveAsJpeg(BufferedImage image, String path) {
    writeImage(image, path, "jpg");
  }
  
  public static void saveAsPng(BufferedImage image, String path) {
    writeImage(image, path, "png");
  }
  
  /**
   * The stream is closed in the finally block even when write throws. Any IOException from opening
   * or writing is swallowed, and a format with no ImageIO writer leaves an empty file, so callers
   * get no sign of failure.
   */
  public static void writeImage(BufferedImage image, String path, String format) {
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(path);
      try {
        ImageIO.write(image, format, fileOutputStream);
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException iOException) {}
  }
  
  /**
   * Stacks every page of layout 10 vertically in one image that is as wide as the widest page and
   * as tall as all heights plus a 20 gap per page. Pages of 600x800 and 500x800 give 600x1640,
   * with the second page starting at y 820. skipPaint leaves the image null, so nothing is
   * written.
   */
  public static void exportAllPages(DocumentView view, String path, String format, boolean sameOrigin, boolean skipPaint) {
    AppWindow appWindow = view.getAppWindow();
    if (appWindow == null)
      return; 
    DocumentView mainFrame = view;
    DocumentModel documentModel = view.getModel();
    LayoutBox layoutBox = documentModel.getLayout(10);
    LayoutBox page = layoutBox.getFirstChild();
    float maxWidth = 0.0F;
    float totalHeight = 0.0F;
    float gap = 20.0F;
    BufferedImage bufferedImage = null;
    // The EditorHost comes from a refresh task built for mode 1 and is handed to every paintPage
    // call.
    EditorHost editorHost = (new ActionRefreshTask(appWindow, 1)).getHost(1);
    if (!skipPaint) {
      while (page != null) {
        totalHeight += page.getHeight() + gap;
        maxWidth = Math.max(maxWidth, page.getWidth());
        page = page.getNext();
      } 
      // The int casts drop fractions. A layout with no pages leaves both sizes at 0, and
      // BufferedImage then throws IllegalArgumentException.
      bufferedImage = new BufferedImage((int)maxWidth, (int)totalHeight, BufferedImage.TYPE_INT_RGB);
      Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
      // TYPE_INT_RGB pixels start black, so the white fill is what makes the gaps and any area not
      // covered by narrower pages white.
      graphics2D.setColor(Color.white);
      Rectangle rectangle = new Rectangle(0, 0, (int)maxWidth, (int)totalHeight);
      graphics2D.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
      graphics2D.setClip(rectangle);
      // The painter wraps the clipped Graphics2D, so everything painted stays inside the image
      // rectangle.
      TextPainter textPainter = mainFrame.createPainter(graphics2D);
      graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      page = layoutBox.getFirstChild();
      float x = 0.0F;
      float y = 0.0F;
      while (page != null) {
        if (!sameOrigin) {
          // x stays 0, so pages are left-aligned. With sameOrigin every page is painted at (0, 0)
          // and pages draw over one another at the top of the image.
          PageLayout.paintPage(page, textPainter, ((PageLayout)layoutBox).getPageSetup().getPaper(), x, y, 1.0F, editorHost);
        } else {
          PageLayout.paintPage(page, textPainter, ((PageLayout)layoutBox).getPageSetup().getPaper(), 0.0F, 0.0F, 1.0F, editorHost);
        } 
        page.getWidth();
        // y advances by the same height plus gap used in the first pass, so each page starts
        // inside the computed total height.
        y += page.getHeight() + gap;
        page = page.getNext();
      } 
    } 
    if (bufferedImage != null)
      writeImage(bufferedImage, path, format);
  }
  
  /**
   * Renders one page at its own extents, where extent 0 is the width and extent 1 the height, and
   * returns the image rather than writing it. It returns null when the model, layout 10 or the
   * page is missing, when the page has no child boxes, or when the width extent is 0.
   */
  public static BufferedImage renderSection(DocumentView view, int pageIndex, int width, int height) {
    BufferedImage bufferedImage = null;
    DocumentView mainFrame = view;
    DocumentModel documentModel = view.getModel();
    if (documentModel != null) {
      LayoutBox layoutBox = documentModel.getLayout(10);
      if (layoutBox != null) {
        EditorHost editorHost = documentModel.getPrintHost();
        // The print host is created once, stored on the model and reused by later calls.
        if (editorHost == null) {
          editorHost = new EditorHost();
          editorHost.init();
          documentModel.setPrintHost(editorHost);
        } 
        LayoutBox page = PageLayout.findPage(layoutBox, pageIndex);
        if (page != null) {
          float f1 = 0.0F, f2 = 0.0F;
          if (page.getFirstChild() != null) {
            float f3 = 0.0F;
            float f4 = 0.0F;
            int widthIndex = 0;
            int heightIndex = 1;
            float pageWidth = page.getExtent((byte)widthIndex);
            float pageHeight = page.getExtent((byte)heightIndex);
            if (pageWidth == 0.0F)
              return null; 
            bufferedImage = new BufferedImage((int)pageWidth, (int)pageHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
            graphics2D.setColor(Color.white);
            // f3 and f4 are 0, so the rectangle covers the whole image.
            Rectangle rectangle = new Rectangle((int)f3, (int)f4, (int)pageWidth, (int)pageHeight);
            graphics2D.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            graphics2D.setClip(rectangle);
            TextPainter textPainter = mainFrame.createPainter(graphics2D);
            PageLayout.paintPage(page, textPainter, ((PageLayout)layoutBox).getPageSetup().getPaper(), 0.0F, 0.0F, 1.0F, editorHost);
          } 
        } 
      } 
    } 
    return bufferedImage;
  }
  
  /**
   * Writes one page of layout 10 at its truncated width and height, painted at the origin. A
   * missing window returns early, and a missing page or skipPaint leaves the image null so no file
   * is written.
   */
  public static void exportPage(DocumentView view, int pageIndex, String path, String format, boolean sameOrigin, boolean skipPaint) {
    AppWindow appWindow = view.getAppWindow();
    if (appWindow == null)
      return; 
    DocumentView mainFrame = view;
    DocumentModel documentModel = view.getModel();
    LayoutBox layoutBox = documentModel.getLayout(10);
    LayoutBox page = PageLayout.findPage(layoutBox, pageIndex);
    BufferedImage bufferedImage = null;
    EditorHost editorHost = (new ActionRefreshTask(appWindow, 1)).getHost(1);
    if (!skipPaint && 
      page != null) {
      int width = (int)page.getWidth();
      int height = (int)page.getHeight();
      bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
      graphics2D.setColor(Color.white);
      Rectangle rectangle = new Rectangle(0, 0, width, height);
      graphics2D.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
      graphics2D.setClip(rectangle);
      TextPainter textPainter = mainFrame.createPainter(graphics2D);
      graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      if (!sameOrigin) {
        PageLayout.paintPage(page, textPainter, ((PageLayout)layoutBox).getPageSetup().getPaper(), 0.0F, 0.0F, 1.0F, editorHost);
      } else {
        PageLayout.paintPage(page, textPainter, ((PageLayout)layoutBox).getPageSetup().getPaper(), 0.0F, 0.0F, 1.0F, editorHost);
      } 
    } 
    if (bufferedImage != null)
      writeImage(bufferedImage, path, format);
  }
  
  /**
   * Exports the first filtered selected object as an image. When that object's data is a
   * DataPointer, the ImageHolder comes from the first selected object of its host frame's
   * mediator. A false result from ImageUtil.write or an IOException from getCanonicalPath shows
   * w10727 with the absolute path. A null object array returns silently.
   */
  public static void exportSelectionAsImage(AppWindow appWindow, File file) {
    IShapeMediator iShapeMediator = appWindow.getShapeMediator();
    ISolidObject[] objects = TransformUtil.filterObjects(iShapeMediator.getSelectedObjects());
    if (objects == null)
      return; 
    BufferedImage bufferedImage = null;
    try {
      String str = file.getCanonicalPath();
      SolidContentInterface solidContentInterface = objects[0].getDataByPointer();
      ImageHolder imageHolder;
      if (solidContentInterface instanceof DataPointer) {
        imageHolder = (ImageHolder)((DataPointer)solidContentInterface).getHostFrame().getMediator().getSelectedObjects()[0]
            .getDataByPointer();
      } else {
        imageHolder = (ImageHolder)solidContentInterface;
      } 
      bufferedImage = (BufferedImage)imageHolder.getImage();
      if (!ImageUtil.write(bufferedImage, str))
        MessageBox.show("w10727", file.getAbsolutePath(), "");
    } catch (IOException iOException) {
      MessageBox.show("w10727", file.getAbsolutePath(), "");
    }
  }
  
  /**
   * Counts how many leading images of layout 7 it takes for their summed heights to reach height;
   * null entries are counted but add nothing. With heights 100, 100 and 100 and a height of 150,
   * totals grow 100 then 200, so 2 is returned. A height of 0 or less returns 0, and images too
   * short in total return their full length.
   */
  public static int countImagesInHeight(DocumentView view, int height) {
    DocumentModel documentModel = view.getModel();
    LayoutBox layoutBox = documentModel.getLayout(7);
    if (layoutBox != null) {
      PageLayout layoutNode = (PageLayout)layoutBox;
      Image[] images = layoutNode.getImages();
      int length;
      if (images != null && (length = images.length) != 0) {
        int index = 0;
        int total = 0;
        while (height > total && index < length) {
          if (images[index] != null)
            total += images[index].getHeight(null); 
          index++;
        } 
        return index;
      } 
      return 0;
    } 
    return 0;
  }
  
  public static void exportSelectedImage(AppWindow appWindow) {
    IShapeMediator iShapeMediator = appWindow.getShapeMediator();
    if (iShapeMediator != null) {
      // For a view of app type 3 the mediator is replaced by the one returned from call(3, null).
      if (iShapeMediator.getView() != null && iShapeMediator.getView().getAppType() == 3)
        iShapeMediator = (IShapeMediator)iShapeMediator.call(3, null); 
      // With an object selected inside a text box and edit mode 1, the active view's mediator
      // supplies the selection instead.
      if (appWindow.getEditorView().getObjectInfo().isSelectObjectInTextBox() && iShapeMediator.getView().getEditMode() == 1)
        iShapeMediator = AppContext.getActiveView(appWindow).getMediator(); 
    } 
    ISolidObject[] objects = TransformUtil.filterObjects(iShapeMediator.getSelectedObjects());
    ISolidObject iSolidObject = null;
    int count = (objects == null) ? 0 : objects.length;
    ImageHolder desktopWindow = null;
    // With nothing selected in view mode 1 or 3, a picture at the caret is used instead: for box
    // type 25 or 24 a temporary solid object is made for its ImageHolder and sized to it. Only
    // type 25 keeps the holder in desktopWindow so that its link can be cleared later.
    if (count == 0 && (appWindow.viewMode == 1 || appWindow.viewMode == 3)) {
      PageLayout caretBox = PageLayout.getCaretBox(AppContext.getActiveView(appWindow));
      int type = ((LayoutBox)caretBox).getType();
      if (type == 25) {
        desktopWindow = caretBox.getPicture();
        iSolidObject = appWindow.getShapeMediator().getSolidObject(desktopWindow);
        iSolidObject.setSize(desktopWindow.getWidth(), desktopWindow.getHeight());
      } else if (type == 24) {
        ImageHolder editorListener = caretBox.getPicture();
        iSolidObject = appWindow.getShapeMediator().getSolidObject((SolidContentInterface)editorListener);
        iSolidObject.setSize(editorListener.getWidth(), editorListener.getHeight());
      } 
    } 
    // With nothing to export the method returns before a dialog is created.
    if (count == 0 && iSolidObject == null)
      return; 
    // The filters are added as jpg, png, bmp and tiff; the code below picks another filter only
    // for png, bmp and tiff sources.
    ExportDialog exportDialog = new ExportDialog(appWindow, appWindow.getOwnerFrame(), "", 2);
    FormatItem jpgFormat = new FormatItem("jpg", "JPEG 文件交换格式");
    exportDialog.addFilter(jpgFormat);
    FormatItem pngFormat = new FormatItem("png", "可移植网络图形");
    exportDialog.addFilter(pngFormat);
    FormatItem bmpFormat = new FormatItem("bmp", "Windows 位图");
    exportDialog.addFilter(bmpFormat);
    FormatItem tiffFormat = new FormatItem("tiff", "标记图像文件格式");
    exportDialog.addFilter(tiffFormat);
    exportDialog.setTitle("另存为图片");
    String sourceFormat = null;
    // The source format is preselected only for a single picture (object type 0) that meets all of
    // these: no attribute 268435479 in its fill or line library, no crop, brightness and contrast
    // at 50, no recolor, colour mode 0 and its original size. In every other case sourceFormat stays
    // null, which later forces rendering.
    if (count == 1 && objects[0].getObjectType() == 0
        && !AttributeUtil.hasAttribute(objects[0].getShareAttLib(), 268435479, objects[0].getFillAttLib())
        && !AttributeUtil.hasAttribute(objects[0].getShareAttLib(), 268435479, objects[0].getLineOtherLib())) {
      ShapeData shapeData = (ShapeData)objects[0].getDataByPointer();
      // An unchanged picture can be saved by copying its original file data.
      if (shapeData != null && shapeData.getCropLeft() == 0.0F && shapeData.getCropTop() == 0.0F
          && shapeData.getCropRight() == 0.0F && shapeData.getCropBottom() == 0.0F && shapeData.getBrightness() == 50
          && shapeData.getContrast() == 50 && shapeData.getRecolor() == null && shapeData.getColorMode() == 0
          && shapeData.getWidth() == shapeData.getOriginalWidth() && shapeData.getHeight() == shapeData.getOriginalHeight()) {
        String sourcePath = shapeData.getFilePath();
        // The extension is everything after the last dot, lowercased, so "Photo.PNG" gives "png".
        // A path without a dot yields the whole lowercased path, which matches no format and
        // leaves sourceFormat null.
        String extension = (sourcePath == null) ? null : sourcePath.substring(sourcePath.lastIndexOf(".") + 1).toLowerCase();
        if ("png".equals(extension)) {
          exportDialog.selectFilter(pngFormat);
          sourceFormat = "png";
        } else if ("bmp".equals(extension)) {
          exportDialog.selectFilter(bmpFormat);
          sourceFormat = "bmp";
        } else if (!"tiff".equals(extension) && !"tif".equals(extension)) {
          // jpg and jpeg keep the dialog's default filter and only set sourceFormat. Any other
          // unmatched extension leaves sourceFormat null.
          if ("jpg".equals(extension) || "jpeg".equals(extension))
            sourceFormat = "jpg"; 
        } else {
          exportDialog.selectFilter(tiffFormat);
          sourceFormat = "tiff";
        } 
      } 
    } 
    exportDialog.show();
    // A null selected file ends the export.
    File file = exportDialog.getSelectedFile();
    exportDialog.close();
    if (file == null) {
      // Undoes the temporary object made for a caret picture: each valid pointer, meaning at least
      // 0 and not Integer.MAX_VALUE, has its slot 48 or 26 entry cleared, the object is disposed,
      // and a type 25 holder is unlinked. Selected objects are left untouched.
      if (iSolidObject != null) {
        Item item = iSolidObject.getCellObjectSheet();
        int dataPointer = iSolidObject.getDataPointer();
        if (dataPointer >= 0 && dataPointer != Integer.MAX_VALUE)
          item.setEntry(48, dataPointer, null); 
        int shapePointer = iSolidObject.getShapePointer();
        if (shapePointer >= 0 && shapePointer != Integer.MAX_VALUE)
          item.setEntry(26, shapePointer, null); 
        iSolidObject.dispose();
        iSolidObject = null;
        if (desktopWindow != null)
          desktopWindow.setSolidObject(null); 
      } 
      return;
    } 
    RandomAccessFile randomAccessFile = null;
    try {
      // Opening in mode "rw" and closing at once checks that the file can be written, and it
      // creates a missing file, so exists() below is true after this probe. Failure shows w10727
      // and stops.
      randomAccessFile = new RandomAccessFile(file, "rw");
      randomAccessFile.close();
      randomAccessFile = null;
    } catch (Exception exception) {
      randomAccessFile = null;
      MessageBox.show("w10727", file.getAbsolutePath(), "");
      return;
    } 
    String path = file.getAbsolutePath();
    if (file.exists()) {
      // Saving onto the picture's own source file, compared ignoring case, returns before
      // truncation, so the original data is left untouched.
      if (sourceFormat != null && path.equalsIgnoreCase(((ShapeData)objects[0].getDataByPointer()).getFilePath()))
        return; 
      // Other existing files are truncated to zero length first; a failed truncation shows w10851
      // and stops, while a failure to open is ignored and the export goes on.
      try {
        randomAccessFile = new RandomAccessFile(file, "rw");
        try {
          randomAccessFile.setLength(0L);
        } catch (Exception exception) {
          MessageBox.show("w10851", path, "");
          return;
        } finally {
          randomAccessFile.close();
          randomAccessFile = null;
        } 
      } catch (Exception exception) {}
    } 
    // The direct copy needs the chosen path to end with sourceFormat, case-sensitively: with
    // sourceFormat "jpg", both "a.jpeg" and "a.JPG" fall through to rendering.
    if (sourceFormat != null && path.endsWith(sourceFormat)) {
      DataStream dataStream = null;
      try {
        dataStream = DataFiles.open(file, "rw", appWindow.needsRefresh);
        // A true result from writeTo finishes the export; false or an exception continues to
        // rendering, and the stream is closed in both cases.
        if (((ShapeData)objects[0].getDataByPointer()).writeTo(dataStream, 0))
          return; 
      } catch (Exception exception) {
        // falls back to rendering the image
      } finally {
        if (dataStream != null)
          dataStream.close(); 
      } 
    } 
    writeImageFile(appWindow, file, objects, iSolidObject, desktopWindow);
  }
  
  /**
   * Images are written opaque unless the extension is png, gif, tif or tiff, compared ignoring
   * case. Selected objects are rendered together; with none, the temporary caret object is
   * rendered and then its slot 26 and 48 entries and its holder link are cleared. The result of
   * ImageUtil.write is ignored.
   */
  public static void writeImageFile(AppWindow appWindow, File file, ISolidObject[] objects, ISolidObject solidObject, ImageHolder desktopWindow) {
    String absolutePath = file.getAbsolutePath();
    boolean opaque = !absolutePath.toLowerCase().endsWith(".png") && !absolutePath.toLowerCase().endsWith(".gif")
        && !absolutePath.toLowerCase().endsWith(".tif") && !absolutePath.toLowerCase().endsWith(".tiff");
    Image image = null;
    int j = (objects == null) ? 0 : objects.length;
    if (image == null && j != 0) {
      // A single type 3 object is rendered with caret position -1 and editing off, and both values
      // are restored afterwards, so the object keeps its state after the export.
      if (objects.length == 1 && objects[0].getObjectType() == 3) {
        ImageObject imageObject = (ImageObject)objects[0].getDataByPointer();
        boolean editing = imageObject.isEditing();
        int position = imageObject.getCaret().getPosition();
        imageObject.getCaret().setPosition(-1);
        imageObject.setEditing(false);
        image = ShapeUtil.createImage(objects, true, opaque);
        imageObject.getCaret().setPosition(position);
        imageObject.setEditing(editing);
      } else {
        image = ShapeUtil.createImage(objects, true, opaque);
      } 
    } else if (solidObject != null) {
      image = ShapeUtil.createImage(new ISolidObject[] { solidObject }, true, opaque);
      Item item = solidObject.getCellObjectSheet();
      int shapePointer = solidObject.getShapePointer();
      if (shapePointer >= 0 && shapePointer != Integer.MAX_VALUE)
        item.setEntry(26, shapePointer, null); 
      int dataPointer = solidObject.getDataPointer();
      if (dataPointer >= 0 && dataPointer != Integer.MAX_VALUE)
        item.setEntry(48, dataPointer, null); 
      if (desktopWindow != null)
        desktopWindow.setSolidObject(null); 
    } 
    ImageUtil.write(image, absolutePath);
  }
  
  /**
   * Unions the page's nested boxes, each offset by its parent child's position, with the show
   * bounds of the page's solid objects. The EMF is that size plus a 10 margin on each side, and
   * the graphics are translated so the union's corner lands at (10, 10): bounds (50, 80, 200, 100)
   * give a 220x120 file translated by (-60, -90). No boxes or objects means no file.
   */
  public static void exportToEmf(DocumentView view, int pageIndex, String path) {
    if (view.getAppWindow() == null)
      return; 
    DocumentModel documentModel = view.getModel();
    LayoutBox layout = documentModel.getLayout(10);
    LayoutBox page = PageLayout.findPage(layout, pageIndex);
    if (page != null) {
      LayoutBox bounds = null;
      for (LayoutBox child = page.getFirstChild(); child != null; child = child.getNext()) {
        float offsetX = child.getX();
        float offsetY = child.getY();
        for (LayoutBox grandchild = child.getFirstChild(); grandchild != null; grandchild = grandchild.getNext()) {
          LayoutBox shapeBounds = grandchild;
          if (bounds == null) {
            // The first box sets the bounds and later boxes widen them: (10, 10, 20, 20) joined
            // with (25, 5, 10, 10) gives minX 10, minY 5 and a size of 25 by 25.
            bounds = new LayoutBox(shapeBounds.getX() + offsetX, shapeBounds.getY() + offsetY, shapeBounds.getWidth(), shapeBounds.getHeight());
          } else {
            float minX = Math.min(bounds.getX(), shapeBounds.getX() + offsetX);
            float minY = Math.min(bounds.getY(), shapeBounds.getY() + offsetY);
            bounds.set(minX, minY, 
                Math.max(bounds.getX() + bounds.getWidth(), shapeBounds.getX() + offsetX + 
                  shapeBounds.getWidth()) - minX, 
                Math
                .max(bounds.getY() + bounds
                  .getHeight(), shapeBounds.getY() + offsetY + 
                  shapeBounds.getHeight()) - minY);
          } 
        } 
      } 
      ItemContainer itemContainer = (ItemContainer)page;
      List list = itemContainer.getItems();
      if (list != null)
        for (ISolidObject iSolidObject : (List<ISolidObject>)list) {
          Rectangle2D rectangle2D = iSolidObject.getShowBounds();
          if (bounds == null) {
            bounds = new LayoutBox((float)rectangle2D.getX(), (float)rectangle2D.getY(), (float)rectangle2D.getWidth(), (float)rectangle2D.getHeight());
            continue;
          } 
          float minX = (float)Math.min(rectangle2D.getX(), bounds.getX());
          float minY = (float)Math.min(rectangle2D.getY(), bounds.getY());
          float width = (float)Math.max(rectangle2D.getX() + rectangle2D.getWidth(), bounds.getX() + 
              bounds.getWidth()) - minX;
          float height = (float)Math.max(rectangle2D.getY() + rectangle2D.getHeight(), bounds.getY() + 
              bounds.getHeight()) - minY;
          bounds.set(minX, minY, width, height);
        }  
      if (bounds == null)
        return; 
      EmfGraphics emfGraphics = null;
      try {
        int margin = 10;
        emfGraphics = new EmfGraphics(path, (int)bounds.width + margin * 2, (int)bounds.height + margin * 2);
        Graphics2D graphics2D = emfGraphics.getGraphics();
        // Painting happens between begin and end; exceptions are printed, and close is attempted
        // in every case once the EMF object exists.
        emfGraphics.begin();
        graphics2D.translate(-bounds.x - margin, -bounds.y - margin);
        FontHelper fontHelper = new FontHelper();
        fontHelper.setGraphics(graphics2D);
        // The page is painted at the origin at scale 1 with a FontHelper, no paper and no editor
        // host.
        PageLayout.paintPage(page, fontHelper, null, 0.0F, 0.0F, 1.0F, null);
        emfGraphics.end();
      } catch (Exception exception) {
        exception.printStackTrace();
      } finally {
        if (emfGraphics != null) {
          try {
            emfGraphics.close();
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
        } 
      } 
    } 
  }
}

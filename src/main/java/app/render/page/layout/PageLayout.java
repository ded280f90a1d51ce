package app.render.page.layout;

import app.core.cell.CellMergeUtil;
import app.core.model.geom.LayoutBox;
import app.data.model.ItemContainer;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.editor.image.ImageHolder;
import app.pageimage.EditorHost;
import emo.commonkit.font.TextPainter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.Icon;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;

/**
 * The pages of a text view: the root box has one child box per page, each page the height of
 * {@link DocumentView#PAGE_HEIGHT} of the laid out text, stacked down. The layout of a
 * page-image document holds the page pictures instead, shown at a zoom.
 */
public class PageLayout extends LayoutBox implements ItemContainer {
    private final DocumentView view;
    private final PageFormat pageSetup = new PageFormat();
    private float zoom = 1f;
    private Image[] images;
    private ImageHolder picture;

    /** The page layout of a view as it is laid out now. */
    public PageLayout(DocumentView view) {
        this.view = view;
        Dimension size = view.getPreferredSize();
        // as wide as the view lays its lines out (its preferred width is that of the longest unwrapped paragraph)
        int width = view.getWidth() > 0 ? view.getWidth() : size.width;
        int height = Math.max(view.getHeight(), size.height);
        set(0, 0, width, height);
        int pages = Math.max(1, (height + DocumentView.PAGE_HEIGHT - 1) / DocumentView.PAGE_HEIGHT);
        for (int i = 0; i < pages; i++) {
            PageLayout page = new PageLayout(view, 0, i * DocumentView.PAGE_HEIGHT, width, DocumentView.PAGE_HEIGHT);
            page.setType(i);
            add(page);
        }
    }

    private PageLayout(DocumentView view, float x, float y, float width, float height) {
        this.view = view;
        set(x, y, width, height);
    }

    /** The layout of a page-image document: one box per picture, stacked down. */
    public PageLayout(DocumentView view, Image[] images) {
        this.view = view;
        this.images = images;
        layoutImages();
    }

    private void layoutImages() {
        float y = 0;
        float width = 0;
        clear();
        for (Image image : images) {
            float w = image == null ? 0 : image.getWidth(null) * zoom;
            float h = image == null ? 0 : image.getHeight(null) * zoom;
            add(new PageLayout(view, 0, y, w, h));
            y += h;
            width = Math.max(width, w);
        }
        set(0, 0, width, y);
    }

    public PageFormat getPageSetup() {
        return pageSetup;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        if (images != null) {
            layoutImages();
        }
    }

    /** The page pictures of a page-image layout (null for a text layout). */
    public Image[] getImages() {
        return images;
    }

    /** Lays the pictures out again at a scale of the zoom and repaints; changed pictures also resize the view. */
    public void redraw(boolean changed, float scale) {
        setZoom(scale * zoom);
        if (view != null) {
            if (changed) {
                view.revalidate();
            }
            view.repaint();
        }
    }

    /** The drawing objects anchored in the text of this page, in the order they were anchored. */
    @Override
    public List getItems() {
        DocumentModel doc = view.getDocument();
        int start = view.viewToModel2D(new java.awt.Point(0, (int) getY()));
        int end = view.viewToModel2D(new java.awt.Point(Math.max(0, (int) getWidth() - 1), (int) (getY() + getHeight()) - 1));
        return Arrays.asList(CellMergeUtil.getSolidObjects(doc, start, end + 1L));
    }

    /** The picture at the caret when the caret is at one (box type 25), else null. */
    public ImageHolder getPicture() {
        return picture;
    }

    /** The page with an index (0 is the first), or null past the last. */
    public static LayoutBox findPage(LayoutBox root, int index) {
        LayoutBox page = root == null ? null : root.getFirstChild();
        for (int i = 0; page != null && i < index; i++) {
            page = page.getNext();
        }
        return page;
    }

    /**
     * Paints a page of a view at (x, y) of the painter's graphics, scaled; the page's own
     * stretch of the view is all that shows.
     */
    public static void paintPage(LayoutBox page, TextPainter painter, Paper paper, float x, float y, float scale, EditorHost host) {
        if (!(page instanceof PageLayout)) {
            return;
        }
        PageLayout p = (PageLayout) page;
        Graphics2D g = (Graphics2D) painter.getGraphics().create();
        try {
            g.translate(x, y);
            g.scale(scale, scale);
            g.clip(new Rectangle(0, 0, (int) p.getWidth(), (int) p.getHeight()));
            g.translate(-p.getX(), -p.getY());
            DocumentView v = p.view;
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                Dimension d = v.getPreferredSize();
                v.setSize(Math.max(d.width, (int) p.getWidth()), d.height);
                v.doLayout();
            }
            // the page as printed: without the selection and the caret
            boolean caret = v.getCaret().isVisible();
            boolean selection = v.getCaret().isSelectionVisible();
            v.getCaret().setSelectionVisible(false);
            v.getCaret().setVisible(false);
            try {
                v.paint(g);
            } finally {
                v.getCaret().setSelectionVisible(selection);
                v.getCaret().setVisible(caret);
            }
        } finally {
            g.dispose();
        }
    }

    /** The box of the caret of a view: a picture (type 25) when the caret is at one, else text (0). */
    public static PageLayout getCaretBox(DocumentView view) {
        int dot = view.getCaret().getDot();
        Rectangle r;
        try {
            java.awt.geom.Rectangle2D r2 = view.modelToView2D(dot);
            r = r2 == null ? new Rectangle() : r2.getBounds();
        } catch (BadLocationException e) {
            r = new Rectangle();
        }
        PageLayout box = new PageLayout(view, r.x, r.y, r.width, r.height);
        AttributeSet a = view.getDocument().getCharacterElement(dot).getAttributes();
        Icon icon = StyleConstants.getIcon(a);
        if (icon != null) {
            BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                    BufferedImage.TYPE_INT_ARGB);
            icon.paintIcon(view, image.getGraphics(), 0, 0);
            box.picture = new ImageHolder(icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : image);
            box.setType(25);
        }
        return box;
    }
}

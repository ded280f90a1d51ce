/*
 * Lays out the context model's items as a vertical stack, each one centered horizontally, and
 * paints those not hidden. layout must run before getWidth and getHeight return values. It works
 * in unzoomed units by dividing the sizes and spacing by the view's zoom. release disposes every
 * item and frees shared render resources.
 */
package app.graphics;

import app.layout.LayoutContext;
import office.layout.content.LayoutItem;
import app.sheet.core.render.RenderUtil;

import java.awt.Graphics2D;

public class LineLayout {

    private LayoutItem[] items;

    private LayoutContext context;

    private float height;

    private float width;

    public LineLayout(LayoutContext context) {

        this.context = context;

        // The array is fetched once, so items later added to the model are not seen.
        this.items = context.getModel().getItems();

    }

    /**
     * Hidden items are skipped; factor is passed unchanged to each item.
     */
    public void paint(Graphics2D g2d, float factor) {

        for (int i = 0; i < this.items.length; i++) {

            if (!this.items[i].isHidden())

                this.items[i].paint(g2d, factor);

        }

    }

    public void layout(float width, float height) {

        // Non-positive or NaN sizes return early and leave the previous positions and size
        // untouched.
        if (!(width > 0 && height > 0))

            return;

        float zoom = this.context.getView().getZoom();

        width /= zoom;

        height /= zoom;

        float offsetX = 0;

        float blockW = 0;

        for (int i = 0; i < this.items.length; i++) {

            // The first pass finds the widest item and gives each item still at index -1 its array
            // position.
            blockW = Math.max(blockW, this.items[i].getWidth());

            if (this.items[i].getIndex() == -1)

                this.items[i].setIndex(i);

        }

        // Width is never narrower than the widest item, so centering offsets are never negative:
        // width 100 and an item of 60 give x 20.
        this.width = Math.max(blockW, width);

        offsetX = 0;

        // Spacing s goes before the first item and after each one: heights 10 and 20 give y values
        // s and 2s+10 and a total height of 3s+30.
        offsetX += LayoutItem.SPACING / zoom;

        // items are stacked vertically and centered horizontally
        for (int i = 0; i < this.items.length; i++) {

            float offsetH = (this.width - this.items[i].getWidth()) / 2.0f;

            this.items[i].setX(offsetH);

            this.items[i].setY(offsetX);

            offsetX += this.items[i].getHeight() + (LayoutItem.SPACING / zoom);

            // Hidden items are made visible once positioned, so the next paint draws them.
            if (this.items[i].isHidden())

                this.items[i].setHidden(false);

        }

        this.height = offsetX;

    }

    public float getWidth() {

        return this.width;

    }

    public float getHeight() {

        return this.height;

    }

    /**
     * Items are disposed and the array cleared, so a second call skips them;
     * RenderUtil.releaseResources runs on every call.
     */
    public void release() {

        this.context = null;

        if (this.items != null) {

            int len = this.items.length;

            for (int i = 0; i < len; i++) {

                this.items[i].dispose();

                this.items[i] = null;

            }

            this.items = null;

        }

        RenderUtil.releaseResources();

    }

}

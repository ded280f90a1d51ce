package app.editor.input;

import emo.ebeans.EPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * Panel that draws shaded borders around the pending thumbnails
 */
public class ThumbnailBorderPanel extends EPanel {

	private Color darkColor = new Color(132, 132, 132);
	private Color midColor = new Color(188, 188, 188);
	private Color lightColor = new Color(216, 216, 216);
	
	/**
	 * Constructor
	 */
	ThumbnailBorderPanel(LayoutManager layout) {
		super(layout);
	}

	/* (non-Javadoc)
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {

		// Children paint first, so the borders below are drawn over and around the thumbnails.
		super.paint(g);
		// Nothing is drawn while the popup has no pending list or it is empty.
		if (JalsaLioPopup.instance.pendingItems == null) return;
		int count = JalsaLioPopup.instance.pendingItems.size();
		if (count <= 0) return;

		Graphics2D g2D = (Graphics2D) g;

		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Color oldColor = g2D.getColor();
		ThumbnailLabel thumb;
		Rectangle bounds;
		int x,y,width,height,x2,y2;
		
		for (int c=0; c<count; c++) {
			// Each pending item must be a ThumbnailLabel in this panel, because its bounds are
			// used as panel coordinates.
			thumb = (ThumbnailLabel) JalsaLioPopup.instance.pendingItems.get(c);
			bounds = thumb.getBounds();
			x = bounds.x;
			y = bounds.y;
			width = bounds.width;
			height = bounds.height;
			x2 = x+width;
			y2 = y+height;

			// Three shades stack outward to the right and bottom: dark on the edge, mid one pixel
			// out, light two out. For a 52-wide thumb at x 10, x2 is 62 and the right lines sit at
			// 62, 63 and 64.
			g2D.setColor(darkColor);
			g2D.drawLine(x2, y+2, x2, y2-2); //vertical right
			g2D.drawLine(x+2, y2, x2-2, y2); //horizontal bottom
			g2D.drawArc(x2-1, y+1, 3, 3, 0, 90); //top right corner
			g2D.drawArc(x2-3, y2-3, 3, 3, 270, 90); //bottom right corner
			g2D.setColor(midColor);
			g2D.drawLine(x+1, y2, x+1, y2); //bottom left corner
			g2D.drawLine(x2+1, y+2, x2+1, y2-2); //vertical right
			g2D.drawLine(x+2, y2+1, x2-2, y2+1); //horizontal bottom
			g2D.drawArc(x2-2, y, 3, 3, 0, 90); //top right corner
			g2D.drawArc(x2-2, y2-2, 3, 3, 0, -90); //bottom right corner
			
			g2D.setColor(lightColor);
			g2D.drawLine(x, y2, x, y2); //bottom left corner
			g2D.drawLine(x+2, y-1, x2-2, y-1); //horizontal top
			g2D.drawLine(x-1, y+2, x-1, y2-2); //vertical left
			g2D.drawLine(x2+2, y+2, x2+2, y2-2); //vertical right
			g2D.drawLine(x+2, y2+2, x2-2, y2+2); //horizontal bottom
			g2D.drawArc(x-1, y-1, 6, 6, 90, 90); //top left corner
			g2D.drawArc(x-1, y2-6, 8, 8, 180, 90); //bottom left corner
			g2D.drawArc(x2-3, y-1, 5, 5, 0, 90); //top right corner
			g2D.drawArc(x2-3, y2-3, 5, 5, 0, -90); //bottom right corner
		}

	  	// Restores the caller's colour after the loop.
	  	g2D.setColor(oldColor);
	}
}

package app.slide.view;

import base.show.text.TextSource;

import emo.interfaces.graphics.ShapeView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * The view of a presentation: one slide at a time, its text frames drawn in their boxes, at the
 * scale of the page it lies under. It tells its "slide" property's listeners when the slide shown
 * becomes another.
 */
public class SlideEditor extends JComponent {

    private final TextSource slides;

    private int current;

    private TextSource.Slide shown;

    public SlideEditor(TextSource slides) {
        this.slides = slides;
    }

    public TextSource getSlides() {
        return slides;
    }

    public int getCurrentSlide() {
        return current;
    }

    public void setCurrentSlide(int index) {
        TextSource.Slide old = shown;
        current = index;
        shown = getSlide();
        firePropertyChange("slide", old, shown);
        repaint();
    }

    /** The slide shown, or null when there is none at its place. */
    public TextSource.Slide getSlide() {
        return current < slides.getSlideCount() ? slides.getSlide(current) : null;
    }

    protected void paintComponent(Graphics graphics) {
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        TextSource.Slide slide = getSlide();
        if (slide == null) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        double scale = getParent() instanceof ShapeView ? ((ShapeView) getParent()).getViewScale() : 1;
        g.scale(scale, scale);
        g.setColor(Color.black);
        for (int i = 0; i < slide.getFrameCount(); i++) {
            TextSource.Frame f = slide.getFrame(i);
            g.drawRect((int) f.getX(), (int) f.getY(), (int) f.getWidth(), (int) f.getHeight());
            int y = (int) f.getY() + g.getFontMetrics().getAscent();
            for (String p : f.getParagraphs()) {
                g.drawString(p, (int) f.getX() + 4, y);
                y += g.getFontMetrics().getHeight();
            }
        }
        g.dispose();
    }
}

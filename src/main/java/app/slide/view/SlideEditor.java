package app.slide.view;

import base.show.text.TextSource;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The view of a presentation: one slide at a time, its text frames drawn in their boxes.
 */
public class SlideEditor extends JComponent {

    private final TextSource slides;

    private int current;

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
        current = index;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (current >= slides.getSlideCount()) {
            return;
        }
        TextSource.Slide slide = slides.getSlide(current);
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
    }
}

package app.editor.input;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse handler of the text pane of a diagram: the pane's mouse events go on to the pane's
 * popup (the event sink), which turns them into node selections and drags.
 */
public class JalsaLioMouseHandler implements MouseListener, MouseMotionListener {
    private JalsaLioPopup sink;

    public void setEventSink(JalsaLioPopup sink) {
        this.sink = sink;
    }

    public JalsaLioPopup getEventSink() {
        return sink;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (sink != null) {
            sink.mouseClicked(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (sink != null) {
            sink.mousePressed(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (sink != null) {
            sink.mouseReleased(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (sink != null) {
            sink.mouseEntered(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (sink != null) {
            sink.mouseExited(e);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (sink != null) {
            sink.mouseDragged(e);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (sink != null) {
            sink.mouseMoved(e);
        }
    }
}

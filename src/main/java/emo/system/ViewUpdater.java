package emo.system;

/**
 * Repaints the view of the current document on request, unless updates are suspended.
 */
public class ViewUpdater {
    private final AppWindow app;
    private final State state = new State();

    ViewUpdater(AppWindow app) {
        this.app = app;
    }

    public State getState() {
        return state;
    }

    public void update() {
        MenuItemHandle h = app.getCurrentDocument();
        if (h != null && !state.isSuspended()) {
            h.getContentPane().repaint();
        }
    }

    /** Whether view updates are held back (while a long change runs). */
    public static class State {
        private boolean suspended;

        public boolean isSuspended() {
            return suspended;
        }

        public void setSuspended(boolean b) {
            suspended = b;
        }
    }
}

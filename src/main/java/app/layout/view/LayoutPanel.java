package app.layout.view;

import app.util.view.ViewModel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A view model that is also the panel showing its content: the content view is put in once it is
 * loaded.
 */
public abstract class LayoutPanel extends JPanel implements ViewModel {
    private Component contentView;

    protected LayoutPanel() {
        super(new BorderLayout());
    }

    public boolean isLoaded() {
        return contentView != null;
    }

    public Component getContentView() {
        return contentView;
    }

    public void setContentView(Component c) {
        if (contentView != null) {
            remove(contentView);
        }
        contentView = c;
        if (c != null) {
            add(c, BorderLayout.CENTER);
        }
        revalidate();
    }
}

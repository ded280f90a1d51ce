package app.ui.format;

import app.document.view.DocumentView;
import app.sheet.style.AttributeList;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ETabbedPane;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The object format dialog of the selected objects: a colour page (fill colour, effect,
 * transparency) and a layout page (wrap style, horizontal alignment). OK writes the layout to
 * the objects and the colour page to the selection's attributes.
 */
public class EditorWindow extends EDialog implements ActionListener, FormatListener {
    private static final int WIDTH = 364, HEIGHT = 390;
    private static int initState;

    private AppWindow app;
    private ISolidObject[] objects;
    private AttributeList attributes;
    private boolean transparencyDisabled;
    private boolean wrapEnabled = true;
    private ETabbedPane tabs;
    private TextureColorPanel colorPage;
    private FormatPanel layoutPage;

    /**
     * attributes: the colour attributes of the selection, read by the colour page and written
     * back on OK; transparencyDisabled: the objects take no transparency (lines, pictures).
     */
    public EditorWindow(AppWindow app, Frame owner, DocumentView view, ISolidObject[] objects,
            AttributeList attributes, boolean transparencyDisabled) {
        super(owner, true);
        this.app = app;
        this.objects = objects;
        this.attributes = attributes;
        this.transparencyDisabled = transparencyDisabled;
        setTitle("设置对象格式");
        tabs = new ETabbedPane();
        colorPage = new TextureColorPanel(this);
        colorPage.setObjects(objects);
        colorPage.loadSettings(attributes);
        tabs.addTab("颜色与线条", colorPage);
        layoutPage = new FormatPanel(this, view, this, false);
        tabs.addTab("版式", layoutPage);
        tabs.setBounds(0, 0, WIDTH, HEIGHT);
        panel.add(tabs);
        ok = new EButton("确定", panel, WIDTH - 2 * EButton.WIDTH - 8, HEIGHT + 8, this);
        cancel = new EButton("取消", panel, WIDTH - EButton.WIDTH, HEIGHT + 8, this);
        ok.addActionListener(this);
        initState = init(initState, WIDTH, HEIGHT + 8 + EButton.HEIGHT);
    }

    public AppWindow getAppWindow() {
        return app;
    }

    public ISolidObject[] getSelectedObjects() {
        return objects;
    }

    public boolean isTransparencyDisabled() {
        return transparencyDisabled;
    }

    /** The layout page chose a floating wrap style (true) or in line with text (false). */
    public void setWrapEnabled(boolean enabled) {
        wrapEnabled = enabled;
    }

    /** Whether the objects float, as the layout page last chose. */
    public boolean isWrapEnabled() {
        return wrapEnabled;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok) {
            layoutPage.commit();
            colorPage.saveSettings(attributes);
            close();
        }
    }

    protected void extraAction() {
        ok.removeActionListener(this);
        layoutPage.release();
        colorPage.releaseReferences();
        objects = null;
        app = null;
    }
}

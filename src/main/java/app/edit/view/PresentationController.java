package app.edit.view;

import app.common.TextEditors;
import app.core.attrs.AttributeStore;
import app.document.view.DocumentView;
import app.edit.action.EditActions;
import app.edit.clipboard.PasteHandler;
import app.edit.format.FormatPainter;
import app.edit.model.PresentationDocument;
import app.edit.ui.DesktopIconUI;
import app.editor.MainFrame;
import app.editor2.EditorView;
import app.model.shape.JalsaLioShape;
import app.sheet.style.AttributeList;
import app.slide.view.SlideEditor;
import app.ui.format.EditorWindow;

import base.show.text.TextSource;

import emo.doors.AppDocumentContext;
import emo.doors.Item;
import emo.doors.listener.CommandListener;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.CommandRouter;
import emo.system.MenuItemHandle;
import emo.system.ServiceLocator;
import emo.system.link.core.LinkActions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The controller of a presentation's frame. The frame shows the presentation's slides
 * (SlideEditor) under a drawing page (EditorView) that holds the objects of the slide shown, both
 * at the frame's zoom; while the frame is the current one, the window's edit commands go to the
 * presentation's edit actions (EditActions), its undo command takes back the page's last step
 * unless a text is edited, and its format painter command (288) picks up the format of the
 * selected object. The panes, helpers and bars answer with what the document holds.
 */
public class PresentationController implements ServiceLocator {
    /** The commands the edit actions carry out. */
    static final int[] EDIT_COMMANDS = {18, 19, 20, 21, 22, 25, 26, 37, 38, 39, 40, 41, 51, 52, 53, 338, 339};

    private final AppWindow mainControl;
    private final PresentationDocument document;
    private final SlideEditor slides;
    private final EditorView page;
    private final SlideView slideView;
    private final NotesView notesView;
    private final GeometryUtil geometryUtil;
    private final DesktopIconUI desktopIconUI;
    private final PasteHelper pasteHelper = new PasteHelper();
    private final PasteRecorder pasteRecorder = new PasteRecorder();
    private final FormatHelper formatHelper = new FormatHelper();
    private final FrameControl frameControl = new FrameControl();
    private final StatusBar statusBar = new StatusBar();
    private final Toolbar toolbar = new Toolbar();
    private final DeleteListener deleteListener = new DeleteListener();

    public PresentationController(AppWindow window, AppDocumentContext doc) {
        mainControl = window;
        slides = new SlideEditor(doc.getSlides());
        Item sheet = window.getDoorRegistry().getActiveItem();
        if (sheet == null) {
            // the slides' page is a part of the presentation: its item hangs under the document's item
            sheet = new Item("page", 0);
            sheet.setParent(doc.getRange(1).getDataItem());
        }
        page = new EditorView(window, sheet, new DocumentView(doc.getRange(1)), 2);
        page.setBaseView(slides);
        document = new PresentationDocument(doc, page);
        // the page shows the objects of the slide shown: none while no slide is
        slides.addPropertyChangeListener("slide", e -> showSlide());
        showSlide();
        slideView = new SlideView(new SlidePane(document, slides));
        notesView = new NotesView(new SlidePane(document, slides));
        geometryUtil = new GeometryUtil(page);
        desktopIconUI = new DesktopIconUI(page);
        join(window);
    }

    /**
     * Gives the window the presentations' edit actions, once: they take the edit commands while a
     * presentation's frame is the current one.
     */
    private static void join(AppWindow window) {
        if (window.getProperty(EditActions.class) != null) {
            return;
        }
        EditActions actions = new EditActions();
        actions.attach(window);
        window.putService(EditActions.class, actions);
        CommandListener listener = e -> window.getDispatcher() instanceof PresentationController && actions.handle(e);
        for (int command : EDIT_COMMANDS) {
            window.getCommandRouter().addListener(command, listener);
        }
        // asked before the edit actions, whose undo takes back the steps of a text edited
        window.getCommandRouter().addListener(37, e -> window.getDispatcher() instanceof PresentationController
                && TextEditors.getTextEditor(window) == null && ((PresentationController) window.getDispatcher()).page.undo());
        window.getCommandRouter().addListener(FormatPainter.PAINTER, e -> window.getDispatcher() instanceof PresentationController
                && ((PresentationController) window.getDispatcher()).switchPainter());
        // the window's zoom is set in the frame after the listeners are asked: then the slides take it
        window.getCommandRouter().addListener(CommandRouter.ZOOM, e -> {
            if (window.getDispatcher() instanceof PresentationController) {
                SwingUtilities.invokeLater(((PresentationController) window.getDispatcher())::zoom);
            }
            return false;
        });
    }

    private void showSlide() {
        TextSource.Slide slide = slides.getSlide();
        page.setObjects(slide != null ? slide.getShapes() : new ArrayList<ISolidObject>());
        // with no slide the page takes no object, as a read-only page
        page.setReadOnly(slide == null);
    }

    /** The slides and their objects are drawn at their frame's zoom. */
    private void zoom() {
        MenuItemHandle frame = mainControl.getPanelManager().findHandle(document.getDocumentKey(), -1);
        if (frame != null) {
            page.setViewScale(frame.zoom / 100.0);
        }
    }

    /**
     * The format painter: put down when it is on, else it picks up the format of the first selected
     * object (with none selected it stays down).
     */
    private boolean switchPainter() {
        ISolidObject[] objects = page.getSelectedObjects();
        if (mainControl.getCommandState().getState(FormatPainter.PAINTER) || objects == null) {
            FormatPainter.putDown(document, page);
        } else {
            FormatPainter.pickUp(document, page, objects[0]);
        }
        return true;
    }

    /** 1 the component of the frame (the page), 18 the shape mediator (the page). */
    @Override
    public Object query(int id, Object arg) {
        return id == 1 || id == 18 ? page : page.query(id, arg);
    }

    @Override
    public void put(int id, Object value) {
        page.put(id, value);
    }

    @Override
    public Object getService(int id, ServiceLocator from) {
        return query(id, from);
    }

    public AppWindow getMainControl() {
        return mainControl;
    }

    public PresentationDocument getDocument() {
        return document;
    }

    /** The drawing page of the slides. */
    public IShapeMediator getMediator() {
        return page;
    }

    /** The frame's view mode: 0 the slide list, 1 the outline, 2 the slide with its objects. */
    public int getViewMode() {
        return mainControl.getViewMode();
    }

    /** Whether the document is busy (being saved or read): commands wait. */
    public boolean isBusy() {
        return document.isBusy();
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public NotesView getNotesView() {
        return notesView;
    }

    public GeometryUtil getGeometryUtil() {
        return geometryUtil;
    }

    public DesktopIconUI getDesktopIconUI() {
        return desktopIconUI;
    }

    public PasteHelper getPasteHelper() {
        return pasteHelper;
    }

    public PasteRecorder getPasteRecorder() {
        return pasteRecorder;
    }

    public FormatHelper getFormatHelper() {
        return formatHelper;
    }

    public FrameControl getFrameControl() {
        return frameControl;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean hasDeleteListener() {
        return deleteListener != null;
    }

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    /** Pastes the clipboard several times. */
    public class PasteHelper {
        /** Pastes the first item count times. */
        public void pasteRepeated(int count) {
            for (int i = 0; i < count; i++) {
                PasteHandler.getInstance().paste(mainControl, -1, -1, -1);
            }
        }

        /** Pastes the first count items of the clipboard's list, in the list's order. */
        public void pasteSeries(int count) {
            for (int i = 0; i < count; i++) {
                PasteHandler.getInstance().paste(mainControl, -1, i, -1);
            }
        }
    }

    /**
     * The presentation's recording of the steps done while a macro is recorded: the pastes, as the
     * numbers they were done with, and the edit commands MacroRecorder records, as their numbers.
     */
    public class PasteRecorder {
        private final Vector<int[]> recorded = new Vector<int[]>();

        public void recordPaste(int kind, int position, int index, int format) {
            if (mainControl.isRecording()) {
                recorded.add(new int[] {kind, position, index, format});
            }
        }

        public void recordAction(int kind) {
            if (mainControl.isRecording()) {
                recorded.add(new int[] {kind});
            }
        }
    }

    /** The format of the selected objects: its dialog and the page's default. */
    public class FormatHelper {
        /**
         * Shows the object format dialog of the selected objects, read from the first: its fill
         * colour and transparency, the objects' wrap. OK gives the objects what the dialog shows
         * changed, as one undo step; Cancel leaves them as they are.
         */
        public void showDialog() {
            ISolidObject[] objects = page.getSelectedObjects();
            if (objects == null) {
                return;
            }
            ISolidObject first = objects[0];
            AttributeStore store = first.getShareAttLib();
            Color color = MainFrame.getSolidColor(store, first.getFillAttRow(), first.getFillAttLib());
            int transparency = MainFrame.getAlpha(store, first.getFillAttRow(), first.getFillAttLib());
            AttributeList fill = new AttributeList();
            fill.setColor(color);
            fill.setTransparency(transparency);
            FormatPainter.Change change = new FormatPainter.Change(page, objects);
            EditorWindow dialog = new EditorWindow(mainControl, mainControl.getFrame(), page.getEditor(), objects, fill, false);
            dialog.setVisible(true);
            if (!dialog.isOK()) {
                return;
            }
            // no colour chosen for objects without one: the dialog gives scheme 1, the automatic colour
            boolean newColor = fill.getColor() != null && !(color == null && fill.getScheme() == 1)
                    && (color == null || color.getRGB() != fill.getColor().getRGB());
            for (ISolidObject o : objects) {
                int lib = o.getFillAttLib();
                if (newColor) {
                    lib = MainFrame.setSolidColor(o.getShareAttLib(), o.getFillAttRow(), lib, new Color(fill.getColor().getRGB()));
                }
                if (fill.getTransparency() != transparency) {
                    lib = MainFrame.setAlpha(o.getShareAttLib(), o.getFillAttRow(), lib, fill.getTransparency());
                }
                o.setFillAttLib(lib);
            }
            document.fireUndoableEditUpdate(change.end(), null);
        }

        /**
         * Gives the selected objects the page's default format (the attribute sets new objects
         * start with; without any, none of their own), as one undo step.
         */
        public void applyDefault() {
            int[] libs = new int[8];
            Arrays.fill(libs, -1);
            int[] master = page.getActiveMasterLibs();
            if (master != null) {
                System.arraycopy(master, 0, libs, 0, Math.min(master.length, 8));
            }
            FormatPainter.paint(document, page, page.getSelectedObjects(), libs);
        }
    }

    /** The frame's ties to the program: the updater of the document's linked data. */
    public class FrameControl {
        public FrameControl getSystem() {
            return this;
        }

        public LinkUpdater getLinkUpdater() {
            return new LinkUpdater();
        }
    }

    /**
     * Updates and pastes linked data: the links of the document (its LinkManager).
     */
    public class LinkUpdater {
        /** Brings the data of each of the document's links up to date with its source. */
        public void update(PresentationDocument doc) {
            LinkActions.dispatch(mainControl, doc.getDocumentKey().getLinkManager().getLinks(), 41);
        }

        /**
         * Pastes the clipboard's item in the format data gives ({kind, format}); while the paste of
         * linked data is marked (LinkPasteFlag) what it puts on the page becomes a link.
         */
        public void paste(PresentationDocument doc, Vector data) {
            PasteHandler.getInstance().paste(mainControl, -1, -1, (Integer) data.get(1));
        }
    }

    /** The presentation's status bar: it shows the window's states anew when the kind of what is selected changes. */
    public class StatusBar {
        public void setSelectionType(String type) {
            mainControl.getCommandRouter().refreshState(-1);
        }
    }

    /** The presentation's bars: their commands' states follow the selection. */
    public class Toolbar {
        public void refresh(int mask) {
            mainControl.getCommandRouter().refreshState(mask);
        }
    }

    /** Told before objects are deleted: a diagram going away takes its text pane with it. */
    public class DeleteListener {
        public void beforeDelete(ISolidObject[] objects, PresentationController controller) {
            for (ISolidObject object : objects) {
                if (object instanceof JalsaLioShape) {
                    ((JalsaLioShape) object).showJalsaLioMenu(mainControl, false);
                }
            }
        }
    }
}

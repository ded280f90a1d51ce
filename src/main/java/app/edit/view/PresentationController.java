package app.edit.view;

import app.document.view.DocumentView;
import app.edit.action.EditActions;
import app.edit.clipboard.PasteHandler;
import app.edit.model.PresentationDocument;
import app.edit.ui.DesktopIconUI;
import app.editor2.EditorView;
import app.model.shape.JalsaLioShape;
import app.slide.view.SlideEditor;

import emo.doors.AppDocumentContext;
import emo.doors.Item;
import emo.doors.listener.CommandListener;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.ServiceLocator;

import java.util.Vector;

/**
 * Stand-in for the presentation program's controller of a document frame, which this program does
 * not have. The frame shows the presentation's slides (SlideEditor) under a drawing page
 * (EditorView); while the frame is the current one, the window's edit commands go to the
 * presentation's edit actions (EditActions). The panes, helpers and bars of the presentation
 * program answer here with what the document holds; those whose work the program can't do (the
 * format dialog, linked data) leave the document as it is.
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
    private final DesktopIconUI desktopIconUI = new DesktopIconUI();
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
        page = new EditorView(window, sheet, new DocumentView(), 2);
        page.setBaseView(slides);
        document = new PresentationDocument(doc, page);
        slideView = new SlideView(new SlidePane(document, slides));
        notesView = new NotesView(new SlidePane(document, slides));
        geometryUtil = new GeometryUtil(page);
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

    /** Keeps the pastes done while a macro is recorded, as the numbers they were done with. */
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

    /** The presentation program's object format dialog and defaults, which this program lacks. */
    public class FormatHelper {
        /** There is no format dialog of the presentation program to show. */
        public void showDialog() {
        }

        /** There are no default formats of the presentation program to apply. */
        public void applyDefault() {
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
     * Updates and pastes linked data. The program keeps a document's links (its LinkManager) but
     * no data read from their sources, so there is nothing to bring up to date.
     */
    public class LinkUpdater {
        public void update(PresentationDocument doc) {
        }

        public void paste(PresentationDocument doc, Vector data) {
        }
    }

    /** The presentation's status bar: the kind of what is selected. */
    public class StatusBar {
        private String selectionType;

        public void setSelectionType(String type) {
            selectionType = type;
            mainControl.getCommandRouter().refreshState(-1);
        }

        public String getSelectionType() {
            return selectionType;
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

/*
 * Holds one presentation's state and carries out the changes made to it, keeping per-slide data in
 * SlidesModel. SlidesModel calls slidesChanged after each insert, duplicate or removal, which
 * rebuilds the show range and resets the selection to the active slide. Selection changes go
 * through select, which sends an event of type 105 to the listeners, but only once events are
 * enabled, which happens when the first listener is added or setEventEnabled is called. As a
 * Pageable, it prints one landscape page per slide, drawing each slide's fill, frame text and
 * number.
 */
package engine.macro.presentation;

import base.show.text.TextSource;

import engine.app.presentation.event.PresentationChangeEvent;
import engine.app.presentation.event.PresentationChangeListener;
import engine.macro.fill.FillAttributeModel;
import engine.macro.print.PrintModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;

/**
 * Carries out what is done to a presentation: slides, masters, view, show settings, transitions
 * and fills, and tells the listeners about selection changes. Slide and master indexes are
 * 0-based.
 */
public class PresentationController implements Pageable {

    private String name;
    private final int sheetId;
    private final SlidesModel slides;
    /**
     * The slide and title master lists each start with one master, added in the constructor, and
     * only the slide master list can shrink, through removeMaster.
     */
    private final ArrayList slideMasters = new ArrayList();
    private final ArrayList titleMasters = new ArrayList();
    private final MasterModel handoutMaster = new MasterModel("handout");
    private final MasterModel noteMaster = new MasterModel("notes");
    private final SlideShowModel slideShow = new SlideShowModel();
    private final SlideShowWindowModel slideShowWindow = new SlideShowWindowModel();
    private final DesignsModel designs = new DesignsModel();
    private final PageSetupModel pageSetup = new PageSetupModel();
    private final PrintModel print = new PrintModel(this);
    private final ArrayList listeners = new ArrayList();
    private CustomShowListModel customShowLists = new CustomShowListModel();
    private SlideShowSettingModel slideShowSetting;
    /**
     * Starts empty and is replaced by the constructor's first slidesChanged, either directly or
     * through insertSlide.
     */
    private SlideRangeModel selection = new SlideRangeModel(new int[0]);
    private String template;
    private int viewType;
    private int viewZoom = 100;
    /**
     * False until a listener is added, so the selection event raised during construction reaches
     * no one.
     */
    private boolean eventEnabled;
    private boolean viewPaneVisible = true;
    private boolean selectionEnabled = true;
    private boolean active;

    PresentationController(String name, int sheetId, TextSource source) {
        this.name = name;
        this.sheetId = sheetId;
        // The slides field must be assigned before insertSlide or slidesChanged runs, because both
        // read it back through this controller.
        this.slides = new SlidesModel(this, source);
        slideMasters.add(new MasterModel("slide"));
        titleMasters.add(new MasterModel("title"));
        // An empty source gets one slide, and insertSlide calls slidesChanged itself; otherwise
        // slidesChanged is called here so slideShowSetting is never left null.
        if (source.getSlideCount() == 0) {
            slides.insertSlide(0);
        } else {
            slidesChanged();
        }
    }

    public int getSheetId() {
        return sheetId;
    }

    public String getName() {
        return name;
    }

    /**
     * Renames the presentation; an empty name or the same name is refused.
     */
    public boolean rename(String newName) {
        // A null newName throws NullPointerException when length() is called.
        if (newName.length() == 0 || newName.equals(name)) {
            return false;
        }
        name = newName;
        return true;
    }

    public void activate() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public SlidesModel getSlides() {
        return slides;
    }

    /**
     * Called by the slide list after it changed: the show range follows the slide count and the
     * selection falls back to the active slide.
     */
    void slidesChanged() {
        int count = slides.getCount();
        // With 5 slides the show runs from 1 to 5; with none it becomes 0 to 0. A selection of {2}
        // follows when slide 2 is active.
        slideShowSetting = new SlideShowSettingModel(count > 0 ? 1 : 0, count);
        select(count > 0 ? new int[] {slides.getActiveIndex()} : new int[0]);
    }

    public void selectSlide(int index) {
        // When selection is disabled, neither the active slide nor the selection changes and no
        // event is sent.
        if (selectionEnabled) {
            slides.setActiveIndex(index);
            select(new int[] {index});
        }
    }

    /**
     * Shows the slide without selecting it.
     */
    public void gotoSlide(int index) {
        // Leaves the selection alone and sends no event.
        slides.setActiveIndex(index);
    }

    private void select(int[] indexes) {
        // A new range object each time, so earlier results of getSelectedRange are not changed.
        selection = new SlideRangeModel(indexes);
        fire(105);
    }

    public SlideRangeModel getSelectedRange() {
        return selection;
    }

    public void switchView(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public int getViewZoom() {
        return viewZoom;
    }

    public void setViewZoom(int viewZoom) {
        this.viewZoom = viewZoom;
    }

    public CustomShowListModel getCustomShowLists() {
        return customShowLists;
    }

    public void setCustomShowLists(CustomShowListModel customShowLists) {
        this.customShowLists = customShowLists;
    }

    public SlideShowModel getSlideShow() {
        return slideShow;
    }

    public SlideShowWindowModel getSlideShowWindow() {
        return slideShowWindow;
    }

    public SlideShowSettingModel getSlideShowSetting() {
        return slideShowSetting;
    }

    public void setSlideShowSetting(SlideShowSettingModel slideShowSetting) {
        this.slideShowSetting = slideShowSetting;
    }

    public int getSlideMasterCount() {
        return slideMasters.size();
    }

    public MasterModel getSlideMaster(int index) {
        return (MasterModel) slideMasters.get(index);
    }

    public int getTitleMasterCount() {
        return titleMasters.size();
    }

    public MasterModel getTitleMaster(int index) {
        return (MasterModel) titleMasters.get(index);
    }

    public MasterModel getHandoutMaster() {
        return handoutMaster;
    }

    public MasterModel getNoteMaster() {
        return noteMaster;
    }

    /**
     * Appends a master made after the slide master at index.
     */
    public void appendSlideMaster(int index) {
        // The new master copies only the name; an out-of-range index throws from ArrayList.get.
        slideMasters.add(new MasterModel(getSlideMaster(index).getName()));
    }

    public void appendTitleMaster(int index) {
        titleMasters.add(new MasterModel(getTitleMaster(index).getName()));
    }

    public void removeMaster(int index) {
        // Removes by position and touches only the slide masters, never the title masters.
        slideMasters.remove(index);
    }

    /**
     * Applies a colour scheme of the slide at slideIndex to that slide, or to every slide.
     */
    public void applyColorScheme(int slideIndex, int colorSchemeIndex, boolean all) {
        // With all false, only slideIndex is set, and an index outside the slides changes nothing.
        for (int i = 0; i < slides.getCount(); i++) {
            if (all || i == slideIndex) {
                slides.getSlide(i).colorScheme = colorSchemeIndex;
            }
        }
    }

    public SlideTransitionModel getSlideTransition(int index) {
        // Returns the slide's own object, so calling setters on it changes that slide.
        return slides.getSlide(index).transition;
    }

    public void setSlideTransition(int index, SlideTransitionModel transition, boolean all) {
        for (int i = 0; i < slides.getCount(); i++) {
            if (all || i == index) {
                // Each slide gets its own copy, so no two slides share a transition and later
                // edits to the passed object change no slide.
                slides.getSlide(i).transition = transition.copy();
            }
        }
    }

    public FillAttributeModel getFillAttribute(int index) {
        return slides.getSlide(index).fill;
    }

    public void setFillAttribute(int index, FillAttributeModel fill, boolean all) {
        for (int i = 0; i < slides.getCount(); i++) {
            if (all || i == index) {
                // Copied per slide for the same reason as transitions.
                slides.getSlide(i).fill = fill.copy();
            }
        }
    }

    public void applyTemplate(String templateFileName) {
        // A relative name is resolved against the current working directory.
        template = new File(templateFileName).getAbsolutePath();
    }

    public String getTemplate() {
        return template;
    }

    public DesignsModel getDesigns() {
        return designs;
    }

    public PageSetupModel getPageSetup() {
        return pageSetup;
    }

    /**
     * The print settings, with the active slide as the current page.
     */
    public PrintModel getPrint() {
        // Set on each call, so the current page is the slide active at the time of the call.
        print.setCurrentPage(slides.getActiveIndex());
        return print;
    }

    /**
     * One printed page per slide.
     */
    public int getNumberOfPages() {
        return slides.getCount();
    }

    public PageFormat getPageFormat(int pageIndex) {
        // Every page is landscape, whatever pageIndex is.
        PageFormat format = new PageFormat();
        format.setOrientation(PageFormat.LANDSCAPE);
        return format;
    }

    /**
     * Draws the slide on the page: its background fill inside a frame, the text of its text
     * frames and its number.
     */
    public Printable getPrintable(int pageIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                // Uses the page argument, not pageIndex, and reports NO_SUCH_PAGE outside 0 to
                // count-1.
                if (page < 0 || page >= slides.getCount()) {
                    return NO_SUCH_PAGE;
                }
                // The casts truncate the imageable area's fractional coordinates.
                int x = (int) pf.getImageableX();
                int y = (int) pf.getImageableY();
                int w = (int) pf.getImageableWidth();
                int h = (int) pf.getImageableHeight();
                FillAttributeModel fill = slides.getSlide(page).fill;
                // Fill type 0 paints white; any other type paints the fill's colour.
                g.setColor(fill.getFillColorType() == 0 ? Color.WHITE : fill.getColor());
                g.fillRect(x, y, w, h);
                g.setColor(Color.BLACK);
                // Width and height are reduced by one because drawRect covers w+1 by h+1 pixels,
                // which keeps the right and bottom edges inside the area.
                g.drawRect(x, y, w - 1, h - 1);
                TextSource.Slide slide = slides.getSlide(page).getSource();
                for (int f = 0; f < slide.getFrameCount(); f++) {
                    TextSource.Frame frame = slide.getFrame(f);
                    // The line advances before each paragraph, so with a frame at y 40 and a font
                    // height of 15, the baselines fall at 55, then 70, below the imageable top.
                    int line = (int) frame.getY();
                    for (int p = 0; p < frame.getParagraphs().size(); p++) {
                        line += g.getFontMetrics().getHeight();
                        g.drawString(frame.getParagraphs().get(p), x + (int) frame.getX(), y + line);
                    }
                }
                // Prints the 1-based slide number 30 pixels in from the right edge and 10 up from
                // the bottom.
                g.drawString(String.valueOf(page + 1), x + w - 30, y + h - 10);
                return PAGE_EXISTS;
            }
        };
    }

    public void convertToWordProcessor() {
    }

    public void compressPicture(boolean compressImage, boolean compressTextWatermark) {
    }

    public void setViewPaneVisible(boolean viewPaneVisible) {
        this.viewPaneVisible = viewPaneVisible;
    }

    public boolean isViewPaneVisible() {
        return viewPaneVisible;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Adding a listener switches events on.
     */
    public void addListener(PresentationChangeListener listener) {
        listeners.add(listener);
        // Removing listeners later does not switch events off again.
        eventEnabled = true;
    }

    public void removeListener(PresentationChangeListener listener) {
        listeners.remove(listener);
    }

    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    private void fire(int type) {
        // Events raised while disabled are dropped, not queued.
        if (!eventEnabled) {
            return;
        }
        PresentationChangeEvent event = new PresentationChangeEvent(this, type);
        // Iterating over a snapshot lets a listener add or remove listeners during dispatch
        // without a ConcurrentModificationException.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((PresentationChangeListener) all[i]).onPresentationEvent(event);
        }
    }
}

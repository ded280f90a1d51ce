/*
 * Macro-facing wrapper around one presentation model. Most methods validate their arguments,
 * delegate to the model's controller, and wrap any returned engine model in an application object,
 * returning null when the controller returns null. Callers use 1-based slide, master and
 * color-scheme indexes; these are range-checked against live counts and converted to 0-based
 * before delegation, and bad input raises MacroRunException. Each listener is bridged once through
 * PresentationEventBridge, and the bridges are kept in a map so removal finds the same adaptor.
 * Closing is deferred to the Swing event thread via PresentationCloser.
 */
package application.workbooks.workbook.presentations;

import application.IApplication;
import application.event.PresentationListener;
import vba.office.MacroRunException;
import application.util.Utilities;
import application.workbooks.Workbook;
import application.workbooks.workbook.Presentations;
import application.workbooks.workbook.presentations.presentation.Master;
import application.workbooks.workbook.presentations.presentation.PgPageSetup;
import application.workbooks.workbook.presentations.presentation.Slide;
import application.workbooks.workbook.presentations.presentation.SlideRange;
import application.workbooks.workbook.presentations.presentation.Slides;
import application.workbooks.workbook.presentations.presentation.design.Designs;
import application.workbooks.workbook.presentations.presentation.show.CustomShowLists;
import application.workbooks.workbook.presentations.presentation.show.SlideShow;
import application.workbooks.workbook.presentations.presentation.show.SlideShowSetting;
import application.workbooks.workbook.presentations.presentation.show.SlideShowWindow;
import application.workbooks.workbook.presentations.presentation.slide.SlideTransitionSetting;
import application.workbooks.workbook.print.Print;
import application.workbooks.workbook.style.fill.FillAttribute;

import engine.app.presentation.event.PresentationChangeListener;
import engine.macro.fill.FillAttributeModel;
import engine.macro.print.PrintModel;
import engine.macro.presentation.CustomShowListModel;
import engine.macro.presentation.DesignsModel;
import engine.macro.presentation.MasterModel;
import engine.macro.presentation.PageSetupModel;
import engine.macro.presentation.PresentationModel;
import engine.macro.presentation.SlideRangeModel;
import engine.macro.presentation.SlideShowModel;
import engine.macro.presentation.SlideShowSettingModel;
import engine.macro.presentation.SlideShowWindowModel;
import engine.macro.presentation.SlideTransitionModel;
import engine.macro.presentation.SlidesModel;

import java.io.File;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class Presentation {

    private Presentations presentations;
    /**
     * Package-private so PresentationEventBridge can reach the controller; every controller call
     * in this class goes through this model.
     */
    PresentationModel mpresentation;
    /**
     * Maps each caller's PresentationListener to its bridge adaptor. It is created lazily on the
     * first add, so it is null until then.
     */
    private HashMap listenerMap;
    private HashMap slidesMap;
    private SlideShow slideShow;
    
    public IApplication getApplication()
    {
        return getWorkbook().getApplication();
    }

    public Presentation(Presentations presentations, PresentationModel mpresentation) {
        this.mpresentation = mpresentation;
        slidesMap = new HashMap();
        this.presentations = presentations;
    }

    public Workbook getWorkbook(){
        return presentations.getWorkbook();
    }

    public PresentationModel getMPresentation(){
        return mpresentation;
    }

    /**
     * Returns the same controller sheet id as getID.
     */
    public int getSheetID(){//获取pres对应的sheet的id
        return mpresentation.getController().getSheetId();
    }

    /**
     * Rejects 1, 2, 6 and anything outside 0..9, so only 0, 3, 4, 5, 7, 8 and 9 reach the
     * controller; for example 6 throws while 7 is passed on.
     */
    public void switchView(int viewType){//切换视图, viewType 视图类型
        if (viewType == 1 || viewType == 2 || viewType == 6
            || viewType < 0 || viewType > 9){
            throw new MacroRunException("参数越界: " + viewType);
        }
        mpresentation.getController().switchView(viewType);
    }
    public CustomShowLists getCustomShowLists(){
        CustomShowListModel value = mpresentation.getController().getCustomShowLists();
        if (value == null){
            return null;
        }
        return new CustomShowLists(this, value);
    }
    /**
     * Null is refused; otherwise the engine list wrapped by the argument is handed to the
     * controller.
     */
    public void setCustomShowLists(CustomShowLists customShowLists){
        if (customShowLists == null){
            throw new MacroRunException("参数不能为空: CustomShowLists");
        }
        mpresentation.getController().setCustomShowLists(customShowLists.getMCustomShowLists());
    }
    /**
     * The index is 1-based and checked against getSlideCount: index 1 selects controller slide 0,
     * while 0 or count + 1 throws.
     */
    public void selectSlide(int index){//选中幻灯片
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("你指定的幻灯片不存在 : " + index);
        }
        mpresentation.getController().selectSlide(index - 1);
    }
    /**
     * Uses the same bounds as selectSlide, but the error message leaves out the index.
     */
    public void gotoSlide(int index){
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        mpresentation.getController().gotoSlide(index - 1);
    }
    /**
     * A null slide-show model from the controller yields null; otherwise a new SlideShow wrapper
     * is built on each call.
     */
    public SlideShow getSlideShow(){//获取幻灯片放映
        SlideShowModel value = mpresentation.getController().getSlideShow();
        if (value ==null){
            return null;
        }
        return new SlideShow(value, this);
    }
    public SlideShowSetting getSlideShowSetting(){
        SlideShowSettingModel value = mpresentation.getController().getSlideShowSetting();
        if (value == null){
            return null;
        }
        return new SlideShowSetting(this, value);
    }
    /**
     * Start and end are read from the setting itself. An equal start and end passes, while start 5
     * with end 3 throws and reports the start value.
     */
    public void setSlideShowSetting(SlideShowSetting slideShowSetting){
        if (slideShowSetting == null){
            throw new MacroRunException("参数不能为空: SlideShowSetting");
        }
        int showStart = slideShowSetting.getShowStart();
        int showEnd = slideShowSetting.getShowEnd();
        if (showStart > showEnd){
           throw new MacroRunException("参数越界: " + showStart);
        }
        mpresentation.getController().setSlideShowSetting(slideShowSetting.getMSlideShowSetting());
    }
    /**
     * Bounds come from the slide master count, not the slide count. A null model from the
     * controller within bounds yields null rather than an exception.
     */
    public Master getSlideMaster(int index){//获取幻灯片母版
        int count = mpresentation.getController().getSlideMasterCount();
        if (index < 1 || index > count){
            throw new MacroRunException("参数越界: " + index);
        }
        MasterModel mmaster = mpresentation.getController().getSlideMaster(index - 1);
        if (mmaster == null){
            return null;
        }
        return new Master(mmaster);
    }
    public int getSlideMasterCount(){//获取幻灯片母版数目
        return mpresentation.getController().getSlideMasterCount();
    }
    /**
     * Bounded by the title master count, which is separate from the slide master count used by
     * getSlideMaster.
     */
    public Master getTitleMaster(int index){//获取标题母版
        int count = mpresentation.getController().getTitleMasterCount();
        if (index < 1 || index > count){
             throw new MacroRunException("参数越界: " + index);
        }
        MasterModel mmaster = mpresentation.getController().getTitleMaster(index - 1);
        if (mmaster == null){
            return null;
        }
        return new Master(mmaster);
    }
    public int getTitleMasterCount(){//获取标题母版数目
        return mpresentation.getController().getTitleMasterCount();
    }
    public Master getHandoutMaster(){//获取讲义母版
        MasterModel mmaster = mpresentation.getController().getHandoutMaster();
        if (mmaster == null){
            return null;
        }
        return new Master(mmaster);
    }
    public Master getNoteMaster(){//获取演讲者母版
        MasterModel mmaster = mpresentation.getController().getNoteMaster();
        if (mmaster == null){
            return null;
        }
        return new Master(mmaster);
    }
    /**
     * The index must name an existing slide master (1..count), and the controller receives it
     * 0-based.
     */
    public void appendSlideMaster(int index){//添加一个幻灯片母版
        int count = mpresentation.getController().getSlideMasterCount();
        if (index <1 || index > count){
            throw new MacroRunException("参数越界: " + index);
        }
        mpresentation.getController().appendSlideMaster(index - 1);
    }
    /**
     * Same rule as appendSlideMaster, but checked against the title master count.
     */
    public void appendTitleMaster(int index){//添加一个标题母版
        int count = mpresentation.getController().getTitleMasterCount();
        if (index <1 || index > count){
            throw new MacroRunException("参数越界: " + index);
        }
        mpresentation.getController().appendTitleMaster(index - 1);
    }
    /**
     * The index is checked against the slide master count before the controller removes master
     * index - 1.
     */
    public void removeMaster(int index){//删除母版
        int count = mpresentation.getController().getSlideMasterCount();
        if (index <1 || index > count){
            throw new MacroRunException("参数越界: " + index);
        }
        mpresentation.getController().removeMaster(index - 1);
    }
    /**
     * The scheme bound is taken from the target slide's own color schemes, so slideIndex is
     * validated first. The final false is what separates this call from applyAllColorScheme, which
     * passes true.
     */
    public void applyColorScheme(int slideIndex, int colorSchemeIndex){//应用指定的配色方案
        int count = getSlideCount();
        if (slideIndex < 1 || slideIndex > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        int count_ = getSlides().getSlide(slideIndex).getColorSchemes()
            .getColorSchemeCount();
        if (colorSchemeIndex < 1 || colorSchemeIndex > count_){
            throw new MacroRunException("该配色方案不存在");
        }
        mpresentation.getController().applyColorScheme(slideIndex - 1, colorSchemeIndex - 1, false);
    }
    /**
     * Runs the same checks as applyColorScheme; the slide and scheme still choose which scheme is
     * used, but the controller gets the true flag.
     */
    public void applyAllColorScheme(int slideIndex, int colorSchemeIndex){//应用全部配色方案
        int count = getSlideCount();
        if (slideIndex < 1 || slideIndex > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        int count_ = getSlides().getSlide(slideIndex).getColorSchemes()
            .getColorSchemeCount();
        if (colorSchemeIndex < 1 || colorSchemeIndex > count_){
            throw new MacroRunException("该配色方案不存在");
        }
        mpresentation.getController().applyColorScheme(slideIndex - 1, colorSchemeIndex - 1, true);
    }
    /**
     * The index is 1-based against the slide count, and a null transition model yields null.
     */
    public SlideTransitionSetting getSlideTransition(int index){//获取指定幻灯片的动画过渡效果
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        SlideTransitionModel value = mpresentation.getController().getSlideTransition(index - 1);
        if (value == null){
            return null;
        }
        return new SlideTransitionSetting(value);
    }
    /**
     * Slide bounds are checked before the null setting, so a bad index reports the missing slide
     * even when setting is also null.
     */
    public void setSlideTransition(int index , SlideTransitionSetting setting){//设置指定的幻灯片动画过渡效果
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        if (setting == null){
            throw new MacroRunException("参数不能为空: setting");
        }
        mpresentation.getController().setSlideTransition(index - 1,
            setting.getMSlideTransitionSetting(), false);
    }
    /**
     * No slide bounds check is made here; index 0 is always sent together with the true flag.
     */
    public void setAllSlideTransition(SlideTransitionSetting setting){//应用幻灯片动画过渡效果到所有幻灯片
        if (setting == null){
            throw new MacroRunException("参数不能为空: SlideTransitionSetting");
        }
        mpresentation.getController().setSlideTransition
            (0, setting.getMSlideTransitionSetting(), true);
    }
    /**
     * Uses the same 1-based slide check as getSlideTransition, and a null fill model yields null.
     */
    public FillAttribute getFillAttribute(int index){//获取指定幻灯片的背景色属性
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("你指定的幻灯片不存在");
        }
        FillAttributeModel mattr = mpresentation.getController().getFillAttribute(index - 1);
        if (mattr == null){
            return null;
        }
        return new FillAttribute(mattr);
    }
    /**
     * Unlike getFillAttribute, an out-of-range index here reports the index value in the message.
     */
    public void setFillAttribute(int index, FillAttribute setting){//设置指定幻灯片的背景色属性
        int count = getSlideCount();
        if (index < 1 || index > count){
            throw new MacroRunException("参数越界: " + index);
        }
        if (setting == null){
            throw new MacroRunException("参数不能为空: " + setting);
        }
        mpresentation.getController().setFillAttribute(index - 1,
            setting.getFillAttr(), false);
    }
    /**
     * Like setAllSlideTransition, this skips the bounds check and always sends index 0 with the
     * true flag.
     */
    public void setAllFillAttribute(FillAttribute setting){//应用幻灯片背景色属性到所有幻灯片
        if (setting == null){
            throw new MacroRunException("参数不能为空: FillAttribute");
        }
        mpresentation.getController().setFillAttribute(0, setting.getFillAttr(),
            true);
    }
    /**
     * The path must be non-empty and name an existing regular file; a directory fails isFile. The
     * caller's original string, not the File, is passed to the controller.
     */
    public void applyTemplate(String templateFileName){
        if (templateFileName == null || templateFileName.equals("")){
            throw new  MacroRunException("模板文件不存在");
        }
        File file = new File(templateFileName);
        if (file == null || !file.isFile() || !file.exists()){
            throw new  MacroRunException("模板文件不存在");
        }
        mpresentation.getController().applyTemplate(templateFileName);
    }
    public Print getPrint(){
        PrintModel value = mpresentation.getController().getPrint();
        if (value == null){
            return null;
        }
        return new Print(value, 2);
    }
    public String getName(){
        return mpresentation.getController().getName();
    }
    public int getViewType(){
        return mpresentation.getController().getViewType();
    }
    public int getViewZoom(){
        return mpresentation.getController().getViewZoom();
    }
    /**
     * Zoom must be 10 to 200 inclusive: 10 and 200 pass, while 9 and 201 throw.
     */
    public void setViewZoom(int value){
        if (value < 10 || value > 200){
            throw new MacroRunException("参数越界: " + value);
        }
        mpresentation.getController().setViewZoom(value);
    }
    public Designs getDesigns(){
        DesignsModel value = mpresentation.getController().getDesigns();
        if (value == null){
            return null;
        }
        return new Designs(value);
    }
    /**
     * Each call builds a new Slides wrapper over the controller's current slides model.
     */
    public Slides getSlides(){
        SlidesModel value = mpresentation.getController().getSlides();
        if (value == null){
            return null;
        }
        return new Slides(this, value);
    }
    public SlideShowWindow getSlideShowWindow(){
        SlideShowWindowModel slideShowWindow = mpresentation.getController().getSlideShowWindow();
        if (slideShowWindow == null){
            return null;
        }
        return new SlideShowWindow(this, slideShowWindow);
    }
    public PgPageSetup getPageSetup(){
      PageSetupModel mppt  = mpresentation.getController().getPageSetup();
        if (mppt == null){
            return null;
        }
        return new PgPageSetup(mppt);
    }
    public void activate(){
        mpresentation.getController().activate();
    }
    /**
     * Passes the caller's index unchanged to Slides.getSlide.
     */
    public Slide getSlide(int index){
        return getSlides().getSlide(index);
    }
    /**
     * Reads the count straight from the controller's slides model, without the null check that
     * getSlides applies.
     */
    public int getSlideCount(){
        return mpresentation.getController().getSlides().getCount();
    }
    /**
     * Checks run in this order: null or empty, then Utilities.isNameValid with false, then the
     * controller's rename, whose false result becomes an exception. The getName result is
     * discarded.
     */
    public void rename(String newName){
        if (newName == null || newName.equals("")){
            throw new MacroRunException("参数不能为空:  newName");
        }
        if (!Utilities.isNameValid(newName, false)){
            throw new MacroRunException("文件名称不合法，或文件路径不存在");
        }
        getName();
        boolean result = mpresentation.getController().rename(newName);
        if (!result){
            throw new MacroRunException("该名称无效");
        }

    }
    /**
     * Does nothing when the presentation has no slides.
     */
    public void convertToWordProcessor(){
        if (getSlideCount() > 0){
            mpresentation.getController().convertToWordProcessor();
        }
    }
    public SlideRange getSelectedRange(){
        SlideRangeModel mslideRange = mpresentation.getController().getSelectedRange();
        if (mslideRange == null){
            return null;
        }
        return new SlideRange(this, mslideRange);
    }
    public void compressPicture(boolean compressImage,
                                boolean compressTextWatermark){//对全部图像进行压缩
        mpresentation.getController().compressPicture(compressImage, compressTextWatermark);
    }
    /**
     * A null or already registered listener is ignored, so each listener is bridged and registered
     * with the controller at most once.
     */
    public void addPresentationListener(PresentationListener listener){//添加事件响应者
        if (listener == null || (listenerMap != null && listenerMap.containsKey(listener))){
            return;
        }
        PresentationEventBridge adaptor =
                new PresentationEventBridge(this, listener);
        if (listenerMap == null){
            listenerMap = new HashMap();
        }
        listenerMap.put(listener, adaptor);
        mpresentation.getController().addListener(adaptor);
    }
    /**
     * Looks up the adaptor created in addPresentationListener so the controller removes that same
     * object. Once the map is empty, controller events are switched off.
     */
    public void removePresentationListener(PresentationListener listener){//移除事件响应者
        if (listenerMap == null){
            return;
        }
        PresentationChangeListener adaptor = (PresentationChangeListener)listenerMap.get(listener);
        mpresentation.getController().removeListener(adaptor);
        listenerMap.remove(listener);
        if (listenerMap.size() == 0){
            mpresentation.getController().setEventEnabled(false);
        }
    }
    public void setViewPanelVisible(boolean isVisible){//设置是否显示视图面板
        mpresentation.getController().setViewPaneVisible(isVisible);
    }
    public boolean isViewPaneVisible(){//幻灯片视图面板是否可见
        return mpresentation.getController().isViewPaneVisible();
    }
    public void setSelectionEnable(boolean isEnabled){//允许幻灯片被选中
        mpresentation.getController().setSelectionEnabled(isEnabled);
    }
    public boolean isSelectionEnable(){//幻灯片是否可选择
        return mpresentation.getController().isSelectionEnabled();
    }
    /**
     * Duplicates the slide at the active slide's index, as reported by getSlideIndex on that
     * slide.
     */
    public void insertSlideCopy(){
        getSlides().duplicateSlide(getActiveSlide().getSlideIndex());
    }
    public int getSlideIndex(int index){
        return getSlides().getSlideIndex(index);
    }
    public Slide getActiveSlide(){
        return getSlides().getActiveSlide();
    }
    public Slide appendSlide(){
        return getSlides().appendSlide();
    }
    public void insertSlide(int index){
        getSlides().insertSlide(index);
    }
    public void removeSlide(int index){
        getSlides().removeSlide(index);
    }
    /**
     * Returns the same controller sheet id as getSheetID.
     */
    public int getID(){
        return mpresentation.getController().getSheetId();
    }
    /**
     * The name is read now, but closing runs later on the Swing event thread through
     * PresentationCloser, so this method returns before the presentation is closed.
     */
    public void close(){
        String name = getName();
        final Runnable closer = new PresentationCloser(this, name);
        SwingUtilities.invokeLater(closer);
    }
}

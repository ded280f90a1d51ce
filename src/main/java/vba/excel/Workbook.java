/*
 * Lets macros read and change one model book held as a MacroHost. Worksheets, Names and both
 * DocumentProperties sets are created on first request and reused afterwards, while getSheets
 * builds a fresh Worksheets each time. close and saveAs first raise BookEvent events through
 * fireEvent, and a handler that cancels the event stops the save or close. saveAs does its work
 * directly on the Swing event dispatch thread and, from any other thread, hands the work to that
 * thread and waits.
 */
package vba.excel;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.MacroHost;
import emo.ss1.BookEvent;
import emo.system.MessageBox;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import vba.excel.event.WorkbookListener;
import vba.office.CommandBars;
import vba.office.DocumentLibraryVersions;
import vba.office.DocumentProperties;
import vba.office.HTMLProject;
import vba.office.Mailer;
import vba.office.OfficeBaseImpl;
import vba.office.Permission;
import vba.office.RoutingSlip;
import vba.office.SharedWorkspace;
import vba.office.SmartDocument;
import vba.office.Sync;
import vba.office.WebOptions;
import vba.word.Styles;

public class Workbook extends OfficeBaseImpl {
	/**
	 * The model book; close and fireEvent also cast it to DocumentContext, so it has to implement
	 * that type as well.
	 */
	private MacroHost mbook;
	/**
	 * Cached by getWorksheets and null until the first use.
	 */
	private Worksheets sheets;
	/**
	 * Cached by getNames and null until the first use.
	 */
	private Names names;
	/**
	 * Built-in (kind 0) and custom (kind 1) property sets, each created once on first request.
	 */
	private DocumentProperties bulitInPros;
	private DocumentProperties customPros;

	public Workbook(Object application, Object parent, MacroHost mbook) {
		super(application, parent);
		this.mbook = mbook;
	}

	public void AcceptAllChanges(Object When, Object Who, Object Where) {
	}

	public boolean isAcceptLabelsInFormulas() {
		return true;
	}

	public void setAcceptLabelsInFormulas(boolean AcceptLabelsInFormulas) {
	}

	public void activate() {
	}

	/**
	 * 没有实现
	 */
	public Chart getActiveChart() {
		return null;
	}

	/**
	 * Goes through the cached Worksheets collection, so repeated calls share one Worksheets object.
	 */
	public Object getActiveSheet() {
		// The collection's answer is returned as a plain Object; printOut casts it to Worksheet.
		Worksheets sheets = getWorksheets();
		Object sheet = sheets.getActiveSheet();
		return sheet;
	}

	public void addToFavorites() {
	}

	public int getAutoUpdateFrequency() {
		return 0;
	}

	public void setAutoUpdateFrequency(int AutoUpdateFrequency) {
	}

	public boolean isAutoUpdateSaveChanges() {
		return true;
	}

	public void setAutoUpdateSaveChanges(boolean bAutoUpdateSaveChanges) {
	}

	public void breakLink(String Key, int Type) {
	}

	public DocumentProperties getBuiltinDocumentProperties() {
		// Created on the first call and cached, so later calls return the same DocumentProperties.
		if(bulitInPros == null){
			bulitInPros = new DocumentProperties((Application)getApplication(), this, 0);
		}
		return bulitInPros;
	}

	public int getCalculationVersion() {
		return 0;
	}

	public boolean canCheckIn() {
		return true;
	}

	public void changeFileAccess(int actionType, Object password, Object saveChanges) {
	}

	public int getChangeHistoryDuration() {
		return 0;
	}

	public void setChangeHistoryDuration(int ChangeHistoryDuration) {
	}

	public void changeLink(String fileName, String newFileName, int type) {
	}

	/**
	 * 没有实现
	 */
	public Worksheets getCharts() {
		return null;
	}

	public void checkIn(Object saveChanges, Object comments, Object makePublic) {
	}

	public void close(Object saveChanges, Object Filename, Object routeWorkbook) {
		// A handler that cancels BEFORE_CLOSE makes close return with nothing saved or closed.
		if (!fireEvent(BookEvent.BEFORE_CLOSE)) {
			return;
		}
		boolean changed = false;
		// Only a Boolean saveChanges counts; null or any other type is treated as false, so
		// nothing is saved.
		if(saveChanges instanceof Boolean)
			changed = (Boolean)saveChanges;
		if(changed){
			try {
				// A String file name saves to that path; anything else saves in place, when the
				// book has changes to save.
				if(Filename instanceof String){
					mbook.saveAs((String)Filename);
				}else if(((DocumentContext) mbook).isModified()){
					mbook.save();
				}
			} catch (Exception e) {
				// A failed save leaves the book open and is reported to the caller.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		// Reached after a save succeeds or when no save was asked for; the saveChanges flag is
		// passed on to the model's close.
		mbook.close(changed, true);
	}

	public String getCodeName() {
		return null;
	}

	public Object getColors(Object Index) {
		return null;
	}

	public void setColors(Object Index, Object value) {
	}

	public CommandBars getCommandBars() {
		return null;
	}

	public int getConflictResolution() {
		return 0;
	}

	public void setConflictResolution(int ConflictResolution) {
	}

	public Object getContainer() {
		return null;
	}

	public boolean isCreateBackup() {
		return true;
	}

	public Object getCustomDocumentProperties() {
		// Same lazy pattern as the built-in set, with kind 1, and the same instance is returned on
		// later calls.
		if(customPros == null){
			customPros = new DocumentProperties((Application)getApplication(), this, 1);
		}
		return customPros;
	}

	public CustomViews getCustomViews() {
		return null;
	}

	public boolean isDate1904() {
		return true;
	}

	public void setDate1904(boolean date1904) {
	}

	public void deleteNumberFormat(String NumberFormat) {
	}

	public int getDisplayDrawingObjects() {
		return 0;
	}

	public void setDisplayDrawingObjects(int DisplayDrawingObjects) {
	}

	public boolean isDisplayInkComments() {
		return true;
	}

	public void setDisplayInkComments(boolean bDisplayInkComments) {
	}

	public DocumentLibraryVersions getDocumentLibraryVersions() {
		return null;
	}

	public boolean isEnableAutoRecover() {
		return true;
	}

	public void setEnableAutoRecover(boolean bEnableAutoRecover) {
	}

	public void endReview() {
	}

	public boolean isEnvelopeVisible() {
		return true;
	}

	public void setEnvelopeVisible(boolean bEnvelopeVisible) {
	}

	public Worksheets getExcel4IntlMacroSheets() {
		return null;
	}

	public Worksheets getExcel4MacroSheets() {
		return null;
	}

	public boolean exclusiveAccess() {
		return true;
	}

	/**
	 * 没有实现
	 */
	public int getFileFormat() {
		return 0;
	}

	public void followHyperlink(String Address, Object SubAddress, Object newWindow, Object addHistory,
			Object extraInfo, Object method, Object headerInfo) {
	}

	public void forwardMailer() {
	}

	public String getFullName() {
		return null;
	}

	public String getFullNameURLEncoded() {
		return null;
	}

	public boolean hasPassword() {
		return true;
	}

	public boolean hasRoutingSlip() {
		return true;
	}

	public void setHasRoutingSlip(boolean bHasRoutingSlip) {
	}

	public boolean isHighlightChangesOnScreen() {
		return true;
	}

	public void setHighlightChangesOnScreen(boolean bHighlightChangesOnScreen) {
	}

	public void highlightChangesOptions(Object When, Object Who, Object Where) {
	}

	public HTMLProject getHTMLProject() {
		return null;
	}

	public boolean isInactiveListBorderVisible() {
		return true;
	}

	public void setInactiveListBorderVisible(boolean bInactiveListBorderVisible) {
	}

	public boolean isAddin() {
		return true;
	}

	public void setAddin(boolean bIsAddin) {
	}

	public boolean isInplace() {
		return true;
	}

	public boolean isKeepChangeHistory() {
		return true;
	}

	public void setKeepChangeHistory(boolean bKeepChangeHistory) {
	}

	public void linkInfo(String Name, int LinkInfo, int Type, Object EditionRef) {
	}

	public void linkSources(int Type) {
	}

	public boolean isListChangesOnNewSheet() {
		return true;
	}

	public void setListChangesOnNewSheet(boolean bListChangesOnNewSheet) {
	}

	public Mailer getMailer() {
		return null;
	}

	public void mergeWorkbook(String Filename) {
	}

	public boolean isMultiUserEditing() {
		return true;
	}

	public String getName() {
		return mbook.getName();
	}

	public Names getNames() {
		// Built once from the model book's worksheet names and reused on later calls.
		if(names == null)
			names = new Names(getApplication(), this, mbook.getWorksheets().getNames());
		return names;
	}

	public Window newWindow() {
		return null;
	}

	public void openLinks(String Name, Object ReadOnly, int Type) {
	}

	public String getPassword() {
		return null;
	}

	public void setPassword(String password) {
		// The outer if has no braces and governs the whole inner if/else. For a null or empty
		// password the user must confirm: a non-zero answer returns with nothing changed, and zero
		// clears the stored key and verifier. A non-empty password skips the dialog.
		if(password == null || password.length() == 0)
			if(MessageBox.showConfirm("q20383") != 0){
				return;
			}else{
				mbook.setPasswordKey(null);
				mbook.setPasswordVerifier(null);
			}
		// Runs for a non-empty password and after a confirmed clear, and marks the book modified
		// in both cases.
		mbook.setPassword(password);
		mbook.setModified(true);
	}

	public String getPasswordEncryptionAlgorithm() {
		return null;
	}

	public boolean isPasswordEncryptionFileProperties() {
		return true;
	}

	public int getPasswordEncryptionKeyLength() {
		return 0;
	}

	public String getPasswordEncryptionProvider() {
		return null;
	}

	public String getPath() {
		return null;
	}

	public Permission getPermission() {
		return null;
	}

	public boolean isPersonalViewListSettings() {
		return true;
	}

	public void setPersonalViewListSettings(boolean ViewListSettings) {
	}

	public boolean isPersonalViewPrintSettings() {
		return true;
	}

	public void setPersonalViewPrintSettings(boolean ViewPrintSettings) {
	}

	public PivotCaches pivotCaches() {
		return null;
	}

	public void post(Object destName) {
	}

	public boolean isPrecisionAsDisplayed() {
		return true;
	}

	public void setPrecisionAsDisplayed(boolean PrecisionAsDisplayed) {
	}

	/**
	 * 这里打印是将激活的工作表打印出来
	 */
	public void printOut(Object From, Object To, Object Copies, Object Preview, Object ActivePrinter, Object PrintToFile,
			Object Collate, Object PrToFileName) {
		// Prints only the active sheet, which must be a Worksheet because another type fails the
		// cast; a null sheet prints nothing.
		Worksheet sheet = (Worksheet) getActiveSheet();
		if(sheet != null){
			sheet.printOut(From, To, Copies, Preview, ActivePrinter, PrintToFile, Collate, PrToFileName);
		}
	}

	public void printPreview() {
	}

	public void protect(Object password, Object structure, Object windows) {
	}

	public void protectSharing(Object filename, Object password, Object writeResPassword, Object readOnlyRecommended,
			Object createBackup, Object accessMode) {
	}
	public boolean isProtectStructure() {
		return true;
	}

	public boolean isProtectWindows() {
		return true;
	}

	public PublishObjects getPublishObjects() {
		return null;
	}

	public void purgeChangeHistoryNow(int Days, Object SharingPassword) {
	}

	public boolean isReadOnly() {
		return true;
	}

	public boolean isReadOnlyRecommended() {
		return true;
	}

	public void setReadOnlyRecommended(boolean ReadOnlyRecommended) {
	}

	public void recheckSmartTags() {
	}

	public void refreshAll() {
	}

	public void rejectAllChanges(Object When, Object Who, Object Where) {
	}

	public void reloadAs(int Encoding) {
	}

	public boolean isRemovePersonalInformation() {
		return true;
	}

	public void setRemovePersonalInformation(boolean RemovePersonalInformation) {
	}

	public void removeUser(int Index) {
	}

	public void reply() {
	}

	public void replyAll() {
	}

	public void replyWithChanges(Object ShowMessage) {
	}

	public void resetColors() {
	}

	public int getRevisionNumber() {
		return 0;
	}

	public void route() {
	}

	public boolean isRouted() {
		return true;
	}

	public RoutingSlip getRoutingSlip() {
		return null;
	}

	public void runAutoMacros(int Which) {
	}

	public void save() {
	}

	public void saveAs(Object Filename, Object FileFormat, Object Password, Object WriteResPassword,
			Object ReadOnlyRecommended, Object CreateBackup, int AccessMode, int ConflictResolution,
			Object AddToMru, Object TextCodepage, Object TextVisualLayout, Object local) throws base.calc.error.FileSaveException, IOException {
		// On the event dispatch thread the save runs at once. From any other thread the task is
		// queued with invokeAndWait, which blocks until it has run. Only Filename and FileFormat
		// are handed on.
		try {
			if(SwingUtilities.isEventDispatchThread()){		//如果在事件线程中执行
				saveAsOnEventThread(Filename, FileFormat);
			}else{		//如果不在事件线程中执行，就提交到事件线程中执行
				SwingUtilities.invokeAndWait(new WorkbookSaveAsTask(this, Filename, FileFormat));
			}
		} catch (InterruptedException e) {
			// Interruption is printed, not rethrown, so the macro continues as if the save had
			// returned; a failure inside the task reaches the macro.
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// The task's own exception is rethrown inside a RuntimeException, not the
			// InvocationTargetException wrapper.
			throw new RuntimeException(e.getCause());
		}
	}
	
	final void saveAsOnEventThread(Object filename, Object format){
		// A non-String filename does nothing, and BEFORE_SAVE is then not fired because the &&
		// short-circuits; a cancelled event also skips the save.
		if (filename instanceof String && fireEvent(BookEvent.BEFORE_SAVE)) {
			int fmt = 0;
			if (format instanceof Integer) {
				int fmtInteger = (Integer)format;
				// Only format 44 is mapped, to 8; any other Integer, or a format that is not an
				// Integer, leaves 0.
				fmt = fmtInteger == 44 ? 8 : fmt;
			}
			try {
				mbook.saveFile((String)filename, 1, fmt);
			} catch (Exception e) {
				// A failed save is reported to the caller, as on close.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	public void saveAsXMLData(String Filename, XmlMap Map) {
	}

	public void saveCopyAs(String Filename) {
	}

	public boolean isSaved() {
		// Read straight from the model book on each call, as setSaved writes straight to it.
		return mbook.isSaved();
	}

	public void setSaved(boolean Saved) {
		mbook.setSaved(Saved);
	}

	public boolean isSaveLinkValues() {
		return true;
	}

	public void setSaveLinkValues(boolean bSaveLinkValues) {
	}

	public void sendFaxOverInternet(Object recipients, Object subject, Object showMessage) {
	}

	public void sendForReview(Object recipients, Object subject, Object showMessage, Object includeAttachment) {
	}

	public void sendMail(Object recipients, Object subject, Object returnReceipt) {
	}

	public void sendMailer(Object File, int Priority) {
	}

	public void setLinkOnData(String Name, String Value) {
	}

	public void SetPasswordEncryptionOptions(Object PasswordEncryptionProvider, Object PasswordEncryptionAlgorithm,
			Object PasswordEncryptionKeyLength, Object PasswordEncryptionFileProperties) {
	}

	public SharedWorkspace getSharedWorkspace() {
		return null;
	}

	public Worksheets getSheets() {
		// A new Worksheets wrapper is built on every call, while getWorksheets caches one. Both wrap
		// the same book.
		return new Worksheets(getApplication(), this, mbook.getWorksheets());
	}

	public boolean isShowConflictHistory() {
		return true;
	}

	public void setShowConflictHistory(boolean bShowConflictHistory) {
	}

	public boolean isShowPivotTableFieldList() {
		return true;
	}

	public void setShowPivotTableFieldList(boolean bShowPivotTableFieldList) {
	}

	public SmartDocument getSmartDocument() {
		return null;
	}

	public SmartTagOptions getSmartTagOptions() {
		return null;
	}

	public Styles getStyles() {
		return null;
	}

	public Sync getSync() {
		return null;
	}

	public boolean isTemplateRemoveExtData() {
		return true;
	}

	public void setTemplateRemoveExtData(boolean TemplateRemoveExtData) {
	}

	public void toggleFormsDesign() {
	}

	public void unprotect(Object Password) {
	}

	public void unprotectSharing(Object Password) {
	}

	public void updateFromFile() {
	}

	public void updateLink(String Name, int Type) {
	}

	public int getUpdateLinks() {
		return 0;
	}

	public void setUpdateLinks(int updatelinks) {
	}

	public boolean isUpdateRemoteReferences() {
		return true;
	}

	public void setUpdateRemoteReferences(boolean bUpdateRemoteReferences) {
	}

	public Object getUserStatus() {
		return null;
	}

	public boolean isVBASigned() {
		return true;
	}

	public WebOptions getWebOptions() {
		return null;
	}

	public void webPagePreview() {
	}

	/**
	 * 没有实现
	 */
	public Windows getWindows() {
		return null;
	}

	public Worksheets getWorksheets() {
		// Created once and reused, so getActiveSheet and repeated calls share this object.
		if(sheets == null)
			sheets = new Worksheets(getApplication(), this, mbook.getWorksheets());
		return sheets;
	}

	public String getWritePassword() {
		return null;
	}

	public void setWritePassword(String WritePassword) {
	}

	public boolean isWriteReserved() {
		return true;
	}

	public String getWriteReservedBy() {
		return null;
	}

	public int xmlImport(String URL, XmlMap ImportMap, boolean Overwrite, Range Destination) {
		return 0;
	}

	public int xmlImportXml(String Data, XmlMap ImportMap, boolean Overwrite, Range Destination) {
		return 0;
	}

	public XmlMaps getXmlMaps() {
		return null;
	}

	public XmlNamespaces getXmlNamespaces() {
		return null;
	}

	public void addWorkbookListener(WorkbookListener listener) {
	}

	public void removeWorkbookListenerr(WorkbookListener listener) {
	}

	/**
	 * Tells the window's handlers (the application's listeners) of an event of this book, a
	 * BookEvent type; false when one of them cancels it.
	 */
	final boolean fireEvent(int type) {
		// Dispatched through the application's main control, with the book passed as its
		// DocumentContext and null as the last argument.
		return ((Application) getApplication()).getMainControl().dispatchEvent(type, (DocumentContext) mbook, null);
	}

	public MacroHost getMWorkbook() {
		// Returns the same model book given to the constructor.
		return mbook;
	}

}

/*
 * Swing timer that drives periodic history copies of the open documents. fireActionPerformed is
 * overridden, so no action listeners run. Each firing stops the timer and checks that the
 * application is idle. When it is idle, every document's state is stamped with the current history
 * option, a HistorySaveTask thread is started in a shared thread group for each document that
 * qualifies, and the timer restarts after the configured interval; when busy, it retries after 500
 * ms. The tasks share fileLock and call sortByTime when pruning.
 */
package emo.doors;

import app.settings.store.FileUtils;
import core.graphics.state.GraphicsState;
import core.model.text.edit.TextEditState;
import emo.file.print.PrintState;
import emo.interfaces.graphics.ShapeView;
import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.Timer;

public class HistorySaveTimer extends Timer {
    DoorRegistry editor;
    /**
     * A task holds this lock while it copies, so only one history copy is written at a time.
     */
    Lock fileLock = new ReentrantLock();
    /**
     * Created on the first firing; isSaving counts its live threads.
     */
    private ThreadGroup saveGroup;

    public HistorySaveTimer(DoorRegistry editor, int initialDelay) {
        super(initialDelay, null);
        this.editor = editor;
    }

    @Override
    protected void fireActionPerformed(ActionEvent actionEvent) {
        // Batch mode returns before stop(), leaving the timer's schedule unchanged.
        if (AppWindow.batchMode) {
            return;
        }
        // Each firing stops the timer and later restarts it, so the initial delay set before
        // start() is what spaces the runs.
        stop();
        if (this.saveGroup == null) {
            this.saveGroup = new ThreadGroup("save history file pool");
        }
        ShapeView shapeView = null;
        AppWindow app = this.editor.getAppWindow();
        if (app.focusManager == null) {
            // This return comes after stop() and skips the restart, so the timer stays stopped.
            return;
        }
        if (app.getShapeMediator() != null) {
            shapeView = app.getShapeMediator().getView();
        }
        // Only save when the application is idle (no dialog, edit, print or chart operation in progress)
        if (!(app.focusManager.isInDialog() || (app.getShellHandler() != null && app.getShellHandler().isRunning()) || app.getViewManager().checkState(34) != 0 || app.getDocumentState().pendingCount != 0 || shapeView != null && shapeView.getEditMode() == 1 || TextEditState.isEditing() || GraphicsState.isBusy() || (app.getShapeMode() & 1) != 0 || (shapeView != null && ((shapeView.getAppType() == 0 && app.getDoorHandler().getEditorMode() == 2) || shapeView.getAppType() == 2) && shapeView.getMediator().getMainControl().getEditingCount() > 0) || PrintState.printing || emo.chart.control.ChartControl.isEditing() || (app.focusManager.dialogState & 32) != 0)) {
            Vector allContexts = this.editor.getDocuments();
            app.setPumpEnabled(true);
            FileUtils state = null;
            // The history option: while it is on, copies are made of the documents whatever their
            // format; while it is off, none.
            boolean history = app.getDoorHandler().isHistoryEnabled(app.getContext());
            try {
                for (int i = allContexts.size() - 1; i >= 0; i--) {
                    DocumentContext documentContext = (DocumentContext) allContexts.get(i);
                    state = documentContext != null ? documentContext.getState() : null;
                    if (state != null) {
                        // Every state is stamped, including those of skipped documents;
                        // HistorySaveTask reads the flag to decide whether to copy.
                        state.historyEnabled = history;
                    }
                    // Closing, unopened or disposed documents get no copy, and neither does any
                    // document while the option is off.
                    if (!history || documentContext == null || state != null && (state.isClosing() || !state.isOpened() || state.isDisposed())) {
                        continue;
                    } else if (documentContext == null || documentContext.isModified() || documentContext.getPageNumber(1) != 0) {
                        // Starts the copy thread and returns at once; the task sets and clears the
                        // busy flag on its own thread.
                        saveInBackground(documentContext);
                        state.setHistoryBusy(false);
                    }
                }
            } catch (Throwable th) {
                ErrorLog.log(th);
                th.printStackTrace();
            } finally {
                if (state != null) {
                    state.setHistoryBusy(false);
                }
                // Minutes to milliseconds: an interval of 10 gives 10 * 60 * 1000 = 600,000 ms
                // before the next run.
                setInitialDelay((app.getDoorHandler().getHistoryInterval(this.editor) * 60) * 1000);
                start();
                app.setPumpEnabled(false);

            }
            return;
        }
        // The application is busy, so the check runs again in half a second.
        setInitialDelay(500);
        start();
    }

    private void saveInBackground(DocumentContext context) throws IOException {
        new Thread(this.saveGroup, new HistorySaveTask(this, context)).start();
    }

    public boolean isSaving() {
        if (this.saveGroup != null) {
            // ThreadGroup.activeCount is an estimate, so the result can briefly lag the threads'
            // real state.
            return this.saveGroup.activeCount() > 0;
        }
        return false;
    }

    // Insertion sort of the files by ascending timestamp; both arrays are reordered in place
    static ArrayList sortByTime(ArrayList fileList, Long[] timestamps) {
        if (fileList == null || fileList.size() <= 0) {
            return fileList;
        }
        Object current;
        long time;
        int size = fileList.size();
        long lastTime = 0;
        for (int i = 1; i < size; i++) {
            current = (File) fileList.get(i);
            int j = i;
            time = timestamps[i].longValue();
            while (j > 0) {
                if (timestamps[j - 1].longValue() <= time) {
                    break;
                }
                timestamps[j] = timestamps[j - 1];
                fileList.set(j, (File) fileList.get(j - 1));
                j--;
            }
            timestamps[j] = Long.valueOf(time);
            fileList.set(j, current);
        }
        return fileList;
    }

    /**
     * Starts one copy for the document at once, outside the schedule and its idle check; pumping
     * is enabled only while the thread is being started.
     */
    public void saveNow(DocumentContext documentContext) {
        documentContext.getApp().setPumpEnabled(true);
        try {
            saveInBackground(documentContext);
        } catch (Throwable th) {
            ErrorLog.log(th);
            th.printStackTrace();
        } finally {
            documentContext.getApp().setPumpEnabled(false);
        }

    }

    /**
     * Prints each file-system root's free, usable and total space in megabytes.
     */
    public static void main(String[] args) {
        for (File file : File.listRoots()) {
            System.out.println(String.valueOf(file.getPath()) + " 信息如下：");
            System.out.println("空间未使用：" + ((file.getFreeSpace() / 1024) / 1024) + " MB");
            System.out.println("可用空间使用：" + ((file.getUsableSpace() / 1024) / 1024) + " MB");
            System.out.println("总容量：" + ((file.getTotalSpace() / 1024) / 1024) + " MB");
        }
    }
}

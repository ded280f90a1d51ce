/*
 * Copies one document's file into a history directory and prunes that directory, on a background
 * thread started by HistorySaveTimer. It marks the file state history-busy, resolves the
 * directory, then scans it. A file whose name has an underscore is kept only while its millisecond
 * suffix parses and is younger than the configured number of days, and the sizes of the kept files
 * are summed. Under the timer's shared fileLock it copies the file to <base>_<now><ext>, then
 * releases the lock and the busy flag. When the summed size exceeds the configured megabytes, the
 * oldest copies are deleted first.
 */
package emo.doors;

import app.settings.store.FileUtils;
import emo.enative.ENativeMethods;
import emo.system.SystemPaths;

import java.io.File;
import java.util.ArrayList;

final class HistorySaveTask implements Runnable {
        final HistorySaveTimer owner;
        private final DocumentContext document;

        HistorySaveTask(HistorySaveTimer timer, DocumentContext context) {
            this.owner = timer;
            this.document = context;
        }

        public void run() {
            if (this.document == null) {
                return;
            }
            FileUtils state = this.document.getState();
            // A missing or disposed state means the document is gone, so nothing is marked busy or
            // copied.
            if (state == null || state.isDisposed()) {
                return;
            }
            state.setHistoryBusy(true);
            String path = this.document.getApp().getDoorHandler().getHistoryDirectory();
            if (path == null || path.length() < 1) {
                path = String.valueOf(SystemPaths.getPath(6)) + File.separatorChar + "History";
            }
            File history = new File(path);
            int days = this.owner.editor.mainApp.getDoorHandler().getHistoryDays();
            // Megabytes to bytes: a setting of 50 gives 50 * 1024 * 1024 = 52,428,800.
            long lengthLimit = this.owner.editor.mainApp.getDoorHandler().getHistorySizeMb() * 1024 * 1024;
            if (!history.exists()) {
                history.mkdir();
            }
            File[] files = history.listFiles();
            int length = files != null ? files.length : 0;
            // Whole days since the epoch. Ages are compared as day numbers, not elapsed hours, so
            // a file made late yesterday already counts as one day old.
            long today = System.currentTimeMillis() / 3600000 / 24;
            long timestamp = 0;
            long lastTime = -1;
            long totalSize = 0;
            ArrayList historyFiles = new ArrayList();
            ArrayList fileTimes = new ArrayList();
            long fileLength = 0;
            // History files are named <base>_<millis>[.ext]; expired or unparsable ones are deleted
            for (int i = 0; i < length; i++) {
                File file = files[i];
                if (file.exists()) {
                    String name = file.getName();
                    int underscore = name.lastIndexOf("_");
                    int dot = name.lastIndexOf(".");
                    // Names with no underscore, or ending in one, are left alone and not counted
                    // toward the size limit.
                    if (underscore >= 0 && underscore + 1 < name.length()) {
                        try {
                            timestamp = Long.valueOf(name.substring(underscore + 1, dot != -1 ? dot : name.length()));
                        } catch (Exception e) {
                            file.delete();
                            continue;
                        }
                        // Example: with days = 3, a file stamped on day 100 is deleted on day 103
                        // (103 - 100 >= 3) but kept on day 102.
                        if (today - (timestamp / 3600000) / 24 >= days) {
                            file.delete();
                        } else {
                            fileLength = file.length();
                            historyFiles.add(file);
                            fileTimes.add(timestamp);
                            totalSize += fileLength;
                        }
                    }
                }
            }
            // Every task of the same timer shares this lock, so copies from several threads are
            // written one at a time.
            this.owner.fileLock.lock();
            long now = System.currentTimeMillis();
            String fileName = this.document.getFileName();
            // The copy is skipped only when both hold: history is off for this state and the name
            // has none of the listed extensions. With history on, any name goes ahead.
            if ((state == null || !state.historyEnabled) && (fileName == null || (!fileName.endsWith(".xls") && !fileName.endsWith(".doc") && !fileName.endsWith(".ppt") && !fileName.endsWith(".pps") && !fileName.endsWith(".xlsx") && !fileName.endsWith(".docx") && !fileName.endsWith(".pptx") && !fileName.endsWith(".ppsx")))) {
                // This return comes before the try, so it must release the lock and the busy flag
                // itself.
                this.owner.fileLock.unlock();
                state.setHistoryBusy(false);
                return;
            }
            try {
            int dot = fileName.lastIndexOf(".");
            String historyPath = "";
            if (dot > 0) {
                historyPath = String.valueOf(path) + File.separator + this.document.getBaseName() + "_" + now + fileName.substring(dot);
            } else {
                historyPath = String.valueOf(path) + File.separator + this.document.getBaseName() + "_" + now;
            }
                // Checked again because the document may have been closed while the directory was
                // scanned.
                FileUtils currentState = this.document.getState();
                if (currentState == null || currentState.isDisposed()) {
                    return;
                }
                boolean copied = false;
                File source = new File(this.document.getFilePath());
                if (source != null && source.exists()) {
                    // The native copy is tried first, and the stream copy is used when it reports
                    // failure.
                    copied = ENativeMethods.copyFile(this.document.getFilePath(), historyPath);
                    if (!copied) {
                        copied = FileUtils.copyFileContents(source, new File(historyPath), 0, -1);
                    }
                }
                if (copied) {
                    File copy = new File(historyPath);
                    if (copy.exists()) {
                        // The new copy joins the lists so it counts toward the size limit and can
                        // itself be pruned.
                        historyFiles.add(copy);
                        fileTimes.add(Long.valueOf(now));
                        totalSize += copy.length();
                    }
                }
            } catch (Exception e2) {
                // A failure ends the task without pruning; the finally block still unlocks and
                // clears the busy flag.
                return;
            } finally {
                this.owner.fileLock.unlock();
                state.setHistoryBusy(false);
            }
            if (totalSize <= lengthLimit) {
                return;
            }
            // Delete the oldest history files until the total size is below the limit
            HistorySaveTimer.sortByTime(historyFiles, (Long[]) fileTimes.toArray(new Long[historyFiles.size()]));
            int size = historyFiles.size();
            for (int i = 0; i < size; i++) {
                File oldest = (File) historyFiles.get(i);
                if (oldest.exists()) {
                    long oldestLength = oldest.length();
                    if (oldest.delete()) {
                        totalSize -= oldestLength;
                    }
                }
                // Stops as soon as the total falls under the limit, so newer copies survive. A
                // file that can't be deleted is passed over without lowering the total.
                if (totalSize < lengthLimit) {
                    return;
                }
            }
        }
    }

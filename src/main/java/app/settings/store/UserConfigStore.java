/*
 * Keeps one record file under UserConfig. The file starts with a fixed long marker, then objects
 * read back in order: cell records that restore values into registered items, and path-list
 * records holding remembered file names. init picks the file and decides once whether it is
 * writable, and load replays it into the window's item registry. saveValue and saveFileNames
 * append one record each, while saveAll rewrites the whole file through a temporary copy. Errors
 * are logged, and several error paths delete the file.
 */
package app.settings.store;

import app.office.frame.settings.DocumentFactory;
import emo.doors.Item;
import emo.doors.ItemRegistry;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;
import emo.system.ErrorLog;
import emo.system.SystemPaths;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

/**
 * User configuration store - persists stored item values and the list of file names
 * in the UserConfig directory
 */
public class UserConfigStore {
    /**
     * Starts empty so getExistingFileNames works before load; only load replaces it.
     */
    private String[] fileNames = new String[0];
    private File file;
    /**
     * Fixed by init; when false, saveAll, saveValue and saveFileNames return without touching the
     * disk.
     */
    private boolean writable;
    /**
     * Last path list loaded or appended; saveAll writes it back after the cell records.
     */
    private PathListRecord pathList;

    public UserConfigStore(AppWindow window) {
        init(window);
    }

    public void init(AppWindow window) {
        String configDir = configDirectory();
        File dir = new File(configDir);
        
        // Handle file/directory conflict
        if (dir.isFile()) {
            // A plain file sitting at the directory's path is renamed with "backup" appended, so
            // the directory can be created in its place.
            dir.renameTo(new File(dir.getPath().concat("backup")));
            dir = new File(configDir);
        }

        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        // The bit with value 2 in UIConstants.systemConfig chooses between two base names; the
        // window's suffix is appended when it is non-null.
        String systemType = (UIConstants.systemConfig & 2) == 0 ? "system" : "system_applet";
        String ext = window.getConfigSuffix();
        
        this.file = new File(ext == null ? 
            configDir.concat(systemType) : 
            configDir.concat(systemType).concat(ext));

        // Check if writable
        this.writable = isWritableDir(dir) && (!this.file.exists() || this.file.canWrite());
    }

    /**
     * Probes with $app_test.tst, moving on to $app_test1.tst, $app_test2.tst and so on while a
     * name is taken, then deletes the probe. Any IOException makes the result false.
     */
    private static boolean isWritableDir(File dir) {
        if (dir == null) {
            return false;
        }

        int counter = 0;
        String baseName = "$app_test";
        File testFile = null;

        try {
            testFile = new File(dir, baseName.concat(".tst"));

            while (testFile.exists()) {
                testFile = new File(dir, baseName + ++counter + ".tst");
            }

            testFile.createNewFile();

            if (testFile != null) {
                testFile.delete();
            }

            return true;

        } catch (IOException e) {
            if (testFile != null) {
                testFile.delete();
            }
            return false;
        }
    }

    public static String configDirectory() {
        String appDir = String.valueOf(SystemPaths.getPath(4));
        // The result ends with a separator, so file names can be concatenated straight onto it.
        return appDir + File.separator + "UserConfig" + File.separator;
    }

    /**
     * Does nothing when the file is missing, and a wrong leading marker deletes the file. Records
     * are applied in file order until the pointer reaches the length, so a cell appended later
     * overwrites an earlier value for the same cell.
     */
    public void load(AppWindow window) {
        ItemRegistry context = window.getDoorRegistry().getItemRegistry();

        if (!this.file.exists()) {
            return;
        }

        RecordFile raf = null;

        try {
            raf = new RecordFile(this.file, "r");

            if (raf.readLong() != -282578783371266L) {
                raf.close();
                this.file.delete();
                return;
            }

            raf.attach(window);

            long currentPos = raf.getFilePointer();
            long fileLength = this.file.length();

            while (currentPos < fileLength) {
                Object record = null;

                try {
                    // A failed read is logged and leaves record null, which ends the load without
                    // deleting the file.
                    record = raf.readObject();
                } catch (Throwable t) {
                    ErrorLog.log(t);
                }

                if (record instanceof CellRecord) {
                    CellRecord rec = (CellRecord) record;
                    Item sheet = context.findItem(rec.itemId);

                    // Values are applied only for items found in the registry and for rows and
                    // columns in 0..1048575; other records are skipped.
                    if (sheet != null && rec.rowIndex >= 0 && rec.columnIndex >= 0 && rec.rowIndex <= 1048575 && rec.columnIndex <= 1048575) {
                        sheet.setValue(rec.rowIndex, rec.columnIndex, rec.cellValue);
                    }
                } else if (record instanceof PathListRecord) {
                    this.pathList = (PathListRecord) record;
                    this.fileNames = this.pathList.getPaths();
                } else {
                    // An object of any other type ends the load and deletes the file.
                    if (record != null) {
                        raf.close();
                        this.file.delete();
                    }
                    return;
                }

                currentPos = raf.getFilePointer();
            }

        } catch (FileNotFoundException e) {
            ErrorLog.log(e);
        } catch (IOException e) {
            ErrorLog.log(e);
            if (!(e instanceof EOFException)) {
                this.file.delete();
            }
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                    raf = null;
                } catch (IOException e) {
                    ErrorLog.log(e);
                }
            }
        }
    }

    /**
     * Keeps, in order, the non-null names that resolve to a file FileUtils does not mark invalid,
     * then trims the array to the number kept.
     */
    public String[] getExistingFileNames(AppWindow window) {
        String[] validFiles = new String[this.fileNames.length];
        int count = 0;

        for (int i = 0; i < this.fileNames.length; i++) {
            if (this.fileNames[i] != null) {
                int docType = DocumentFactory.typeOf(this.fileNames[i]);
                File file = FileUtils.resolveFile(window, docType, this.fileNames[i]);

                if (file != null && !FileUtils.isInvalid(file)) {
                    validFiles[count++] = this.fileNames[i];
                }
            }
        }

        String[] result = new String[count];
        System.arraycopy(validFiles, 0, result, 0, count);
        return result;
    }

    /**
     * Type 1 makes writeFile append a path-list record built from fileNames; a null array writes
     * nothing.
     */
    public void saveFileNames(String[] fileNames) {
        this.writeFile(null, -1, -1, -1, fileNames, 1);
    }

    /**
     * Rebuilds the file from scratch. It writes the marker and every non-null value of every item
     * into a $-prefixed temp file in the same directory, then copies that over the real file.
     * Items of exactly one row and one column are skipped.
     */
    public void saveAll(AppWindow window) {
        if (!this.writable) {
            return;
        }

        this.ensureParentDir();

        File tempFile = new File(
            new StringBuilder(String.valueOf(this.file.getParent())).append(File.separatorChar)
                .append("$").append(this.file.getName()).toString());

        RecordFile raf = null;

        try {
            raf = new RecordFile(tempFile, "rw");
            raf.attach(window);

            CellRecord record = new CellRecord(window);
            // Truncating first drops any leftover temp content before the marker is written.
            raf.setLength(0L);
            raf.writeLong(-282578783371266L);

            ItemRegistry context = window.getDoorRegistry().getItemRegistry();

            for (Item sheet : (Collection<Item>) context.getItemMap().values()) {
                int rows = sheet.getRowCount();
                int cols = sheet.getColumnCount();

                if (rows == 1 && cols == 1) {
                    continue;
                }

                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        Object value = sheet.getValue(row, col);

                        if (value != null) {
                            record.set(sheet.getId(), row, col, value);
                            raf.writeObject(record, (byte) 4);
                        }
                    }
                }
            }

            // The list of file names stays: the last one loaded or written.
            if (this.pathList != null) {
                raf.writeObject(this.pathList, (byte) 6);
            }

            raf.flush();
            raf.close();
            raf = null;

            // The temp file is removed either way; a failed copy also deletes the real file, so
            // the next load starts empty.
            boolean success = FileUtils.copyFile(tempFile, this.file, 0, -1L);

            if (success) {
                tempFile.delete();
            } else {
                if (!success) {
                    tempFile.delete();
                    this.file.delete();
                }
            }

        } catch (FileNotFoundException e) {
            ErrorLog.log(e);
        } catch (IOException e) {
            ErrorLog.log(e);
            closeQuietly(raf);
            tempFile.delete();
            this.file.delete();
        }
    }

    public void saveValue(AppWindow window, int row, int col, int length, Object value) {
        this.writeFile(window, row, col, length, value, 0);
    }

    /**
     * Appends one record at the end of the existing file, writing the marker first when the file
     * is empty. A null value or a read-only store writes nothing. Type 1 stores value as the new
     * path list; any other type builds a cell record from the four values.
     */
    private void writeFile(AppWindow window, int row, int col, int length, Object value, int type) {
        if (!this.writable) {
            return;
        }

        if (value == null) {
            return;
        }

        this.ensureParentDir();

        RecordFile raf = null;

        try {
            raf = new RecordFile(this.file, "rw");
            long fileLength = this.file.length();
            raf.seek(fileLength);

            if (fileLength == 0L) {
                raf.writeLong(-282578783371266L);
            }

            if (type == 1) {
                this.pathList = new PathListRecord((String[]) value);
                raf.writeObject(this.pathList, (byte) 6);
            } else {
                CellRecord record = new CellRecord(window);
                record.set(row, col, length, value);
                raf.writeObject(record, (byte) 4);
            }

            raf.flush();
            raf.close();
            raf = null;

        } catch (IOException e) {
            ErrorLog.log(e);
            closeQuietly(raf);
        }
    }

    /**
     * Close errors are logged rather than thrown, so the caller's cleanup continues.
     */
    private static void closeQuietly(RecordFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
                ErrorLog.log(e);
            }
        }
    }

    /**
     * Recreates the config directory if it has been removed since init.
     */
    private void ensureParentDir() {
        File parent = this.file.getParentFile();

        if (!parent.exists()) {
            parent.mkdirs();
        }
    }
}

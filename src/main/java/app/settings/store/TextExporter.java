/*
 * Writes a sheet's used cells as tab-separated text, one line per row. The output is either
 * single-byte text in the platform default charset, or UTF-16LE with a leading bom, chosen by
 * whether sheetName starts with 'U'. exportToFile adds confirmation prompts and owns the file
 * stream. exportToBytes and exportToStream write without prompting, and run calls exportToFile so
 * the export can go on its own thread. After a successful write the sheet is renamed after the
 * file name, and the host view is refreshed whether or not the write succeeded.
 */
package app.settings.store;

import app.editor.EditorUtils;
import app.editor.TextMatcher;
import app.view.page.DocPage;
import app.core.model.FormulaValue;
import app.sheet.calc.formula.FormulaPrinter;
import emo.system.MessageBox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextExporter extends Thread {
   private DocPage sheet;
   private File file;
   private String sheetName;
   /**
    * tab, crlf and quote serve writeAnsi; tabBytes, crlfPadded and quoteBytes are the forms padded
    * for UTF-16LE that writeUnicode uses, so each pair must change together.
    */
   private static final byte[] bom = new byte[]{-1, -2};
   private static final byte[] tab = new byte[]{9};
   private static final byte[] tabBytes = new byte[]{9, 0};
   private static final byte[] crlf = new byte[]{13, 10};
   private static final byte[] crlfPadded = new byte[]{13, 0, 10, 0};
   private static final byte[] quote = new byte[]{34};
   private static final byte[] quoteBytes = new byte[]{34, 0};
   private static final String UNICODE_ENCODING = "UTF-16LE";

   /**
    * Only stores the arguments; nothing is written until the thread runs.
    */
   public TextExporter(DocPage sheet, File file, String sheetName) {
      this.sheet = sheet;
      this.file = file;
      this.sheetName = sheetName;
   }

   public void run() {
      exportToFile(this.sheet, this.file, this.sheetName);
   }

   public static final int exportToFile(DocPage sheet, File file, String sheetName) {
      int confirm = 0;

      // The first prompt appears only when the workbook has more than one sheet. Answer 2 cancels
      // with 0, and 0 is also returned when the file cannot be opened or written. Otherwise 2 is
      // returned.
      if (sheet.getHost().getSheetCount() > 1) {
         confirm = MessageBox.show("w20045");
      }

      if (confirm == 2) {
         return 0;
      } else {
         // The mode comes from the first character of sheetName, so an empty sheetName throws
         // StringIndexOutOfBoundsException.
         boolean unicode = sheetName.charAt(0) == 'U';
         String fileName = file.getName();
         String message = unicode ? "C50539" : "c50046";
         // This prompt does not stop the export; its answer only decides whether the host editor
         // is activated afterwards.
         confirm = MessageBox.showWithArgs(message, fileName, "");
         FileOutputStream fileOut = null;
         byte status;

         try {
            fileOut = new FileOutputStream(file);
         } catch (FileNotFoundException e) {
            return 0;
         }

         // The stream is closed in finally even if writeContent throws, and close errors are
         // swallowed.
         try {
            status = writeContent(sheet, (OutputStream) fileOut, fileName, sheetName);
         } finally {
            try {
               fileOut.close();
            } catch (Exception e) {
            }
         }

         if (confirm != 0) {
            EditorUtils.activate(sheet.getHost());
         }

         // writeContent gives 0 on success and -1 on an IOException, which map to 2 and 0.
         return status == 0 ? 2 : 0;
      }
   }

   /**
    * The status is ignored, so a failed write still returns whatever bytes were produced; the
    * rename in writeContent also applies here.
    */
   public static final byte[] exportToBytes(DocPage sheet, String fileName, String sheetName) {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      writeContent(sheet, byteOut, fileName, sheetName);
      return byteOut.toByteArray();
   }

   private static final byte writeContent(DocPage sheet, OutputStream out, String fileName, String sheetName) {
      boolean unicode = sheetName.charAt(0) == 'U';
      byte status;

      if (unicode) {
         status = writeUnicode(sheet, out);
      } else {
         status = writeAnsi(sheet, out);
      }

      if (status == 0 && sheet.getName() != null) {
         // Drops the last four characters of fileName, so "data.txt" becomes "data"; a name
         // shorter than four characters throws.
         TextMatcher.applyName(sheet, fileName.substring(0, fileName.length() - 4), false);
      }

      sheet.getHost().refreshView();
      return status;
   }

   /**
    * Does the same work as writeContent but writes straight to a file, with no prompts and no
    * status returned.
    */
   public static final void exportToStream(DocPage sheet, File file, String sheetName) {
      boolean unicode = sheetName.charAt(0) == 'U';
      String fileName = file.getName();
      FileOutputStream fileOut = null;

      try {
         fileOut = new FileOutputStream(file);
      } catch (FileNotFoundException e) {
         return;
      }

      try {
         byte status;

         if (unicode) {
            status = writeUnicode(sheet, fileOut);
         } else {
            status = writeAnsi(sheet, fileOut);
         }

         if (status == 0 && sheet.getName() != null) {
            TextMatcher.applyName(sheet, fileName.substring(0, fileName.length() - 4), false);
         }

         sheet.getHost().refreshView();
      } finally {
         try {
            fileOut.close();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Rows from range[0] are written from column range[1]-1 up to the row's last column, with a tab
    * after each cell and a line end after the last one. A row whose last column is below range[1]
    * gets only a line end. Example: range[1] = 2 and a row whose last column is 4 writes cells 1,
    * 2 and 3 as cell, tab, cell, tab, cell, line end. Null cells still get their separator.
    */
   public static final byte writeAnsi(DocPage sheet, OutputStream out) {
      int[] range = getUsedRange(sheet);
      int lastRow = range[2];
      boolean exportFormula = sheet.showsFormulas();
      int lastColIndex;

      try {
         for (int row = range[0]; row < lastRow; row++) {
            lastColIndex = sheet.getLastColumn(row);

            if (lastColIndex >= range[1]) {
               for (int col = range[1] - 1; col < lastColIndex; col++) {
                  Object value = sheet.getCellValue(row, col);
                  String text;

                  if (value != null) {
                     // Formula cells are written as formula text only while the sheet shows
                     // formulas; otherwise the displayed text is used.
                     if (exportFormula && value instanceof FormulaValue) {
                        text = FormulaPrinter.print((FormulaValue) value, sheet, row, col);
                     } else {
                        text = TextMatcher.getCellText(sheet, row, col);
                     }

                     // Only text containing a newline is quoted.
                     boolean hasNewline = text.indexOf(10) >= 0;

                     if (hasNewline) {
                        out.write(quote);
                     }

                     // getBytes without a charset uses the platform default encoding.
                     out.write(text.getBytes());

                     if (hasNewline) {
                        out.write(quote);
                     }
                  }

                  if (col == lastColIndex - 1) {
                     out.write(crlf);
                  } else {
                     out.write(tab);
                  }
               }
            } else {
               out.write(crlf);
            }
         }

         // An IOException stops the write mid-row and gives -1.
         return 0;
      } catch (IOException e) {
         return -1;
      }
   }

   /**
    * Same layout as writeAnsi, but the bom is written first, the text is encoded as UTF-16LE and
    * the padded separators are used.
    */
   public static final byte writeUnicode(DocPage sheet, OutputStream out) {
      int[] range = getUsedRange(sheet);
      int lastRow = range[2];
      boolean exportFormula = sheet.showsFormulas();
      int lastColIndex;

      try {
         out.write(bom);

         for (int row = range[0]; row < lastRow; row++) {
            lastColIndex = sheet.getLastColumn(row);

            if (lastColIndex >= range[1]) {
               for (int col = range[1] - 1; col < lastColIndex; col++) {
                  Object value = sheet.getCellValue(row, col);
                  String text;

                  if (value != null) {
                     if (exportFormula && value instanceof FormulaValue) {
                        text = FormulaPrinter.print((FormulaValue) value, sheet, row, col);
                     } else {
                        text = TextMatcher.getCellText(sheet, row, col);
                     }

                     boolean hasNewline = text.indexOf(10) >= 0;

                     if (hasNewline) {
                        out.write(quoteBytes);
                     }

                     out.write(text.getBytes("UTF-16LE"));

                     if (hasNewline) {
                        out.write(quoteBytes);
                     }
                  }

                  if (col == lastColIndex - 1) {
                     out.write(crlfPadded);
                  } else {
                     out.write(tabBytes);
                  }
               }
            } else {
               out.write(crlfPadded);
            }
         }

         return 0;
      } catch (IOException e) {
         return -1;
      }
   }

   /**
    * Returns {first row with content, smallest positive first column over the rows from there on,
    * row count}. Leading rows whose last column is 0 are counted into firstRow. Example: rows 0
    * and 1 empty, row 2 starting at column 3 and row 4 at column 2 give {2, 2, rowCount}. An empty
    * sheet gives {rowCount, -1, rowCount}, so the writers emit no rows.
    */
   private static final int[] getUsedRange(DocPage sheet) {
      int lastRowIndex = sheet.getRowCount();
      int firstRow = 0;
      int lastCol = -1;
      boolean foundContent = false;

      for (int row = 0; row < lastRowIndex; row++) {
         int colCount;

         if (!foundContent && sheet.getLastColumn(row) == 0) {
            firstRow++;
         } else {
            if (lastCol == -1) {
               colCount = sheet.getFirstColumn(firstRow);
               // The first content row seeds lastCol, raised to at least 1; later rows can only
               // lower it to a smaller positive value.
               lastCol = Math.max(colCount, 1);
            }

            foundContent = true;
            colCount = sheet.getFirstColumn(row);

            if (colCount < lastCol && colCount > 0) {
               lastCol = colCount;
            }
         }
      }

      return new int[]{firstRow, lastCol, lastRowIndex};
   }
}

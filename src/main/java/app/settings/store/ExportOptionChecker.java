/*
 * Decides whether an export may proceed by checking the options' format flag, version and
 * protection flags, then verifying the key data against a shared OptionCache. Refusals show a
 * message through promptOrFail when interactive is set. Some paths continue only if the user
 * answers 0; without interaction promptOrFail yields -1, so those paths fail. After a passed key
 * check, the cache takes the keys and its permissions, restrictions and options are copied onto
 * the FileUtils argument.
 */
package app.settings.store;

import app.format.access.rules.AllowedFlags;
import emo.doors.OptionCache;
import emo.system.MessageBox;

public class ExportOptionChecker {
   /**
    * Static, so keys accepted by one check are seen by later checks from any instance.
    */
   private static OptionCache cache = new OptionCache();

   protected ExportOptionChecker() {
   }

   /**
    * Returns true to allow the export. The flag checks run first and may return early. Key
    * verification runs only when both key data and key values are non-null; otherwise the method
    * returns true after the flag checks.
    */
   public boolean check(FileUtils options, ExportOptions exportOptions, boolean interactive) {
      long flag = exportOptions.getFormatFlag();
      long version = exportOptions.getVersion();
      long[] protect = exportOptions.getKeyValues();
      byte[] authorzone = exportOptions.getKeyData();
      int[] rowHeight = exportOptions.getKeyIndexes();
      int result;
      // Flag 0 needs only the modified check, and the next flag is allowed only with version
      // exactly 8201. The third flag fails only below version 8201. Any other flag goes straight
      // to key verification.
      if (flag == 0L) {
         if (!this.checkDirty(exportOptions, interactive)) {
            return false;
         }
      } else if (flag == 864691128455135232L) {
         if (version != 8201L) {
            this.promptOrFail("w11025", interactive);
            return false;
         }
      } else if (flag == 288230376151711744L) {
         if (!this.checkProtection(exportOptions, interactive)) {
            return false;
         }

         if (!this.checkDirty(exportOptions, interactive)) {
            return false;
         }
      } else if (flag == 576460752303423488L && version < 8201L) {
         this.promptOrFail("w11027", interactive);
         return false;
      }

      if (authorzone != null && protect != null) {
         result = cache.verify(authorzone, protect, rowHeight);
         // Results 0, 1, 6, 7 and 9 lead to acceptance, where 1, 6, 7 and 9 need the user to
         // answer 0 first. Results 2 to 5 and 8 show a message and fail, and any other result
         // fails without a message.
         switch(result) {
         case 0:
            // applyDefaults reads the cache's values after accept has run with these keys.
            cache.accept(authorzone, protect, rowHeight);
            this.applyDefaults(options);
            break;
         case 1:
            result = this.promptOrFail("c50709", interactive);
            if (result != 0) {
               return false;
            }

            cache.accept(authorzone, protect, rowHeight);
            this.applyDefaults(options);
            break;
         case 2:
            this.promptOrFail("w11025", interactive);
            return false;
         case 3:
            this.promptOrFail("w11026", interactive);
            return false;
         case 4:
            this.promptOrFail("w11027", interactive);
            return false;
         case 5:
            this.promptOrFail("w11105", interactive);
            return false;
         case 6:
            result = this.promptOrFail("w21109", interactive);
            if (result != 0) {
               return false;
            }

            cache.accept(authorzone, protect, rowHeight);
            this.applyDefaults(options);
            break;
         case 7:
            result = this.promptOrFail("w21110", interactive);
            if (result != 0) {
               return false;
            }

            cache.accept(authorzone, protect, rowHeight);
            this.applyDefaults(options);
            break;
         case 8:
            this.promptOrFail("w11135", interactive);
            return false;
         case 9:
            result = this.promptOrFail("c51136", interactive);
            if (result != 0) {
               return false;
            }

            cache.accept(authorzone, protect, rowHeight);
            this.applyDefaults(options);
            break;
         default:
            return false;
         }
      }

      return true;
   }

   /**
    * Versions up to 8201 pass outright. Above that, only an interactive call on modified options
    * prompts, and any answer other than 0 fails; non-interactive calls pass.
    */
   private boolean checkDirty(ExportOptions exportOptions, boolean interactive) {
      if (exportOptions.getVersion() <= 8201L) {
         return true;
      } else if (interactive && exportOptions.isModified()) {
         if (interactive && MessageBox.show("c50709") != 0) {
            return false;
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Each protection flag may use only bits set in the mask at the same position, and flags past
    * the end of the masks must be zero. Example: flag 0b0110 with mask 0b0100 gives 0b0100, which
    * differs from the flag, so the check fails. A null or empty list passes.
    */
   private boolean checkProtection(ExportOptions exportOptions, boolean interactive) {
      long[] protectList = exportOptions.getProtectionFlags();
      long[] allowed = AllowedFlags.masks;
      if (protectList != null && protectList.length != 0) {
         int max = allowed.length;

         for(int i = 0; i < protectList.length; ++i) {
            if (i < max) {
               if ((protectList[i] & allowed[i]) != protectList[i]) {
                  this.promptOrFail("w11026", interactive);
                  return false;
               }
            } else if (protectList[i] != 0L) {
               this.promptOrFail("w11026", interactive);
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   private void applyDefaults(FileUtils options) {
      options.setPermissions(cache.getPermissions());
      options.setRestrictions(cache.getRestrictions());
      options.setOptions(cache.getOptions());
   }

   /**
    * Callers that test the result against 0 treat -1 as a refusal.
    */
   private int promptOrFail(String key, boolean interactive) {
      return interactive ? MessageBox.show(key) : -1;
   }
}

/*
 * Declares a single callback that receives an old and a new ApplicationHost with a start and end
 * index.
 */
package emo.doors;

import app.core.model.ApplicationHost;

public interface AdjustListener {
    void adjust(ApplicationHost oldFormat, ApplicationHost newFormat, int start, int end);
}

/*
 * Replacement for the processor factory interface of the XML library fork the program was built
 * with (outside code).
 */
package org.html.sax;

import emo.system.AppWindow;

public interface IProcessorFactory {

    IProcessor createProcessor(AppWindow aw, int parsingFileType);
}

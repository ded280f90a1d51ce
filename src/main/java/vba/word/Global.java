/*
 * Exposes the Application object model under the name Global and adds nothing to it.
 */
package vba.word;

import emo.system.AppWindow;

public class Global extends Application
{
    public Global(AppWindow MainControl)
    {
        super(MainControl);
    }
}

/*
 * Adds nothing to Application beyond building one from an AppWindow.
 */
package vba.excel;

import emo.system.AppWindow;

public class Global extends Application {

	public Global(AppWindow app) {
		super(app);
	}

	
}

/*
 * For the two application types it recognises, hides the window tab bar and the "menu bar" command
 * bar, and disables actions 0, 1 and 4 and task panes 2, 3 and 7. Any other object is ignored.
 */
package vba.office;

import vba.excel.Application;

final class OfficeUiHider implements Runnable {

	private final Object application;
	
	OfficeUiHider(Object application) {
		super();
		this.application = application;
	}

	@Override
	public void run() {
		if ((!(application instanceof Application)) && (!(application instanceof vba.word.Application))) {
			return;
		}
		IApplication app = (IApplication) application;
		
		app.setWindowTabVisible(false);
		app.getCommandBars().item("menu bar").setVisible(false);

		// 禁用部分操作及任务窗格
		app.setActionEanbled(0, false);
		app.setActionEanbled(1, false);
		app.setActionEanbled(4, false);

		app.setTaskPaneEnabled(2, false);
		app.setTaskPaneEnabled(3, false);
		app.setTaskPaneEnabled(7, false);
	}

}

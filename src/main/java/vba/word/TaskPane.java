/*
 * Represents one task pane by an internal id and reads or sets its visibility through the
 * application window's task pane manager.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

/**
 * 任务窗格对象
 * 
 */
public class TaskPane extends OfficeBaseImpl {
	/** 常量 */
	private int paneID;

	/**
	 * paneID is the internal id produced by TaskPanes.item, not the macro constant.
	 */
	public TaskPane(Application application, Object parent, int paneID) {
		super(application, parent);
		this.paneID = paneID;
	}

	/**
	 * 窗格是显示还是隐藏。
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return ((Application) getApplication()).getMainControl().getWindow()
				.getTaskPaneManager().isPaneVisible(paneID);
	}

	/**
	 * 设置窗格显示还是隐藏。
	 */
	public void setVisible(boolean visible) {	
		 ((Application) getApplication()).getMainControl().getWindow()
				.getTaskPaneManager().setPaneVisible(paneID,visible);
	}
}

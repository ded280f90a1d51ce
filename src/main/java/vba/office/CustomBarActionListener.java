/*
 * Adapts AWT action events to a CustomBarListener. Each click is wrapped in a CustomBarEvent,
 * passed to the listener, and turned into a thrown NullPointerException when the listener cancels
 * it.
 */
package vba.office;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vba.office.event.CustomBarEvent;
import vba.office.event.CustomBarListener;

/**
 * 自定义菜单点击动作监听器.
 *
 */
final class CustomBarActionListener implements ActionListener {
    /**
     * 应用
     */
    final AbstractApplication application;
    /**
     * 菜单点击监听器
     */
    private final CustomBarListener listener;

    /**
     * Creates a new instance of <code>CustomBarActionListener</code>.
     *
     * @param application
     * @param customBarListener
     */
    CustomBarActionListener(AbstractApplication application, CustomBarListener customBarListener) {
        super();

        this.application = application;
        this.listener = customBarListener;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        // Only the source and event ID are carried over; the action command, modifiers and
        // timestamp of the AWT event are not passed on.
        CustomBarEvent customBarEvent = new CustomBarEvent(evt.getSource(), evt.getID());

        // The listener runs synchronously on this thread, so any cancel flag it sets is visible to
        // the check below.
        this.listener.menuClicked(customBarEvent);

        // 事件被取消时抛出异常以中断后续处理.
        if (customBarEvent.isCancel()) {
            throw new NullPointerException();
        }

    }
}

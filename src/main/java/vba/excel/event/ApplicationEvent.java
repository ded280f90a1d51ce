/*
 * An event object that carries its source plus a cancel flag. Listeners set the flag through
 * setCancel, and whoever fires the event reads it back through isCancel.
 */
package vba.excel.event;

import java.util.EventObject;

/**
 * 应用程序级的相关事件
 */
public class ApplicationEvent extends EventObject {

    private static final long serialVersionUID = -9221154557477184936L;
    private boolean cancel;

    public ApplicationEvent(Object source) {
        super(source);
    }

    /**
     * 把事件处理为可取消，则设置该属性值为true
     *
     * @param cancel
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * 注册的事件是否可取消
     *
     * @return true可取消事件
     */
    public boolean isCancel() {
        return this.cancel;
    }
}

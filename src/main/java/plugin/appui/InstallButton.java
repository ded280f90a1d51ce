/*
 * Shows and acts on one application's install state. setApp reads the state from AppInfo and
 * enables or disables the button, and getText derives the label from that state rather than from
 * stored text. A click with a parent page calls applyApp or upgradeApp on that page with this
 * button. Later notifications through onEvent or register re-read the state before passing the
 * event on to the listener. Painting goes through ButtonUI.
 */
package plugin.appui;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import app.plugin.PluginProvider;

import emo.ebeans.EButton;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import viewer.plugin.AppInfo;
import y8.plugin.callback.CommandCallback;
import y8.plugin.search.AppPage;

/**
 * 应用程序的安装按钮
 */
public class InstallButton extends EButton implements CommandCallback, PluginProvider {
    /**
     * 父容器
     */
    AppPage pageRef;
    /**
     * 当前应用信息
     */
    AppInfo app;
    /**
     * 当前安装状态
     */
    public int state;
    /**
     * 按钮尺寸
     */
    Dimension size = new Dimension(74, 22);
    /**
     * 监听器
     */
    CommandCallback listener;
    private PluginAdapter uiResources;

    /**
     * 不带父容器的构造函数
     */
    public InstallButton(PluginAdapter uiResources) {
        this(null, null, null, uiResources);
    }

    /**
     * 构造函数
     *
     * @param pageRef  父容器
     * @param app      当前应用信息
     * @param listener 监听器
     */
    public InstallButton(AppPage pageRef, AppInfo app, CommandCallback listener, PluginAdapter uiResources) {
        // Text is passed as null because getText computes the label from state.
        super((String) null);
        this.pageRef = pageRef;
        this.listener = listener;
        this.uiResources = uiResources;
        // The UI installed by the super constructor had no colours yet.
        updateUI();
        //设置应用信息
        setApp(app);
        //重设鼠标图片
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * 设置应用程序并刷新一下它的安装状态
     *
     * @param app 应用程序
     */
    public void setApp(AppInfo app) {
        AppInfo old = this.app;
        this.app = app;
        // Downloading (-1) takes precedence over the stored state. The button is enabled for 0, 1
        // and any value above 2, and disabled while downloading or in state 2.
        byte curState = app == null ? (byte) 0 : app.isDownloading() ? (byte) -1 : app.getState();
        // Nothing happens when the state is unchanged. This includes the first call with an app in
        // state 0, which leaves the default enabled button.
        if (curState != state) {
            state = curState;
            //如果处于下载中或者已应用则无法点击按钮
            setEnabled(curState >= 0 && curState != 2);
            //保证在刷新的情况才调用
            if (old != null) {
                revalidate();
                repaint();
            }
        }
    }

    /**
     * 立即刷新当前已经选定应用程序的安装状态
     */
    public void refreshState() {
        if (null != app) {
            setApp(app);
        }
    }

    /**
     * 获取按钮文字
     *
     * @return 按钮显示的文字
     */
    @Override
    public String getText() {
        switch (state) {
            case -1:
                return "\u4e0b\u8f7d\u4e2d";
            //已应用
            case 2:
                return "\u5df2\u5e94\u7528";
            //升级
            case 1:
                return "\u5347\u7ea7";
            default:
                return "\u5e94\u7528";
        }
    }

    /**
     * 获取按钮的尺寸
     *
     * @return 尺寸
     */
    public Dimension getPreferredSize() {
        // Returns the size field itself, 74 by 22, so every caller shares that one instance.
        return size;
    }

    /**
     * 重写处理事件，响应点击按钮
     *
     * @param evt 事件对象
     */
    public void fireActionPerformed(ActionEvent evt) {
        //先处理点击事件
        if (null != pageRef) {
            // With a parent page, only states 0 and 1 act, and normal action listeners are not
            // notified. Without a parent page, the event goes through the standard EButton
            // dispatch.
            if (state == 0) {
                pageRef.applyApp(app, this);
            } else if (state == 1) {
                pageRef.upgradeApp(app, this);
            }
        } else {
            super.fireActionPerformed(evt);
        }
    }

    /**
     * 收到消息
     */
    public void onEvent(int type, Object src) {
        //先处理再通知监听器
        refreshState();
        if (listener != null) {
            listener.onEvent(type, src);
        }
    }

    /**
     * 接口方法
     */
    public boolean isPending() {
        return false;
    }

    /**
     * 接口方法
     */
    public void clearPending() {
    }

    /**
     * 固定接口方法
     */
    public void register(PluginEvent e) {
        //先处理再通知监听器
        refreshState();
        if (listener != null) {
            // Forwarded as type 24 with the event value wrapped in a one-element array. An
            // AppMarketPage listener reacts to 24 by refreshing every install button under it.
            listener.onEvent(24, new Object[]{e.getValue()});
        }
    }

    /**
     * 获取应用信息
     *
     * @return 应用
     */
    public AppInfo getDescriptor() {
        return app;
    }

    /**
     * 更新为带有状态颜色的Ui
     */
    public void updateUI() {
        // setUI replaces the current UI with a new ButtonUI bound to uiResources.
        setUI(new ButtonUI(uiResources));
    }

}

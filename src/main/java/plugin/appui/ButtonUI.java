/*
 * Paints market buttons flat: a one-pixel standard border, a fill chosen from the button model's
 * rollover and pressed state, and text placed by EBeanUtilities from the button's alignment
 * settings. The rollover and pressed colours come from the theme reached through the PluginAdapter
 * given to the constructor, so each instance is tied to that adapter.
 */
package plugin.appui;

import app.plugin.PluginAdapter;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.RUIConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class ButtonUI extends BasicButtonUI {

    /**
     * 禁用按钮文字颜色
     */
    private static Color disabledTextColor = new Color(0xB0, 0xAD, 0xB0);
    private PluginAdapter uiResources;

    /**
     * 构造函数
     *
     * @param uiResources 提供颜色方案的对象
     */
    public ButtonUI(PluginAdapter uiResources) {
        this.uiResources = uiResources;
    }

    /**
     * 重写绘制方法
     *
     * @param g 画笔
     * @param c 按钮
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        //EButton
        EButton button = (EButton) c;
        // The component must be an EButton; any other button class fails the cast above.
        ButtonModel model = button.getModel();
        int width = c.getWidth();
        int height = c.getHeight();
        //绘制默认的边框
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawRect(0, 0, width - 1, height - 1);
        //鼠标悬停时绘制滑过效果
        //绘制背景颜色
        if (model.isRollover()) {
            //处于按下状态绘制强调背景颜色
            if (model.isPressed() && model.isArmed()) {
                // The pressed colour needs the button both pressed and armed while rolled over.
                // Without rollover the fill stays white whatever the pressed state is.
                g.setColor(uiResources.app.theme.pressedColor);
            } else {
                g.setColor(uiResources.app.theme.rolloverColor);
            }
        } else {
            //默认颜色
            g.setColor(Color.white);
        }
        g.fillRect(1, 1, width - 2, height - 2);
        //绘制文字
        String text = button.getText();
        // Layout gets no icon, so only the text rectangle is used. Text is painted only when
        // layoutCompoundLabel returns non-null, in the foreground colour or, when the button is
        // disabled, a fixed grey.
        Rectangle paint = new Rectangle(0, 0, 0, 0);
        Rectangle icon = (Rectangle) paint.clone();
        //计算文字的绘制区域
        if (EBeanUtilities.layoutCompoundLabel(button, button.getFont(), text, null, button.getVerticalAlignment(), button.getHorizontalAlignment(),
                button.getVerticalTextPosition(), button.getHorizontalTextPosition(), 0, null, icon, paint, button.getIconTextGap()) != null) {
            g.setColor(model.isEnabled() ? button.getForeground() : disabledTextColor);
            EBeanUtilities.paintText(g, text, paint.x, paint.y, g.getFont(), 0);
        }
    }

}

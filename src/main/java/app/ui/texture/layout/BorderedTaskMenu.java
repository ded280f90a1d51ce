/*
 * Task pane menu that paints its own outline, in the border color when enabled and the
 * disabled-text color otherwise, and adds an inner focus frame.
 */
package app.ui.texture.layout;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EBorder;
import emo.ebeans.UIConstants;
import emo.ebeans.taskpane.ETPMenu;

import java.awt.Graphics;

/** 绘制自身边框的任务窗格菜单 */
public class BorderedTaskMenu extends ETPMenu
{
    public BorderedTaskMenu( Object userObject, int layout, int mask, int menuStyle )
    {
        super( userObject, layout, mask, menuStyle );
    }

    @Override
    protected void paintBorder( Graphics g )
    {
        int width = getWidth();
        int height = getHeight();

        EBeanUtilities.drawBorder( g, 0, 0, width, height,
                isEnabled() ? UIConstants.MENU_BORDER_COLOR : UIConstants.DISABLED_TEXT_COLOR );

        // The frame is drawn only with focus and with mask bit 8 clear, inset 2 pixels: a 100 by
        // 30 menu gets a frame at (2,2) sized 96 by 26.
        if( hasFocus() && (masks & 8) == 0 ) {
            //绘制焦点选中框
            EBorder.SELECT_BORDER.paintBorder( this, g, 2, 2, width - 4, height - 4 );
        }
    }
}

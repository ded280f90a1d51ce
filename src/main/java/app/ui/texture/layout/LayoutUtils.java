/*
 * Static helpers for laying out text and icons: the widest string width with a lower bound, and a
 * smoothly scaled copy of an icon.
 */
package app.ui.texture.layout;

import java.awt.FontMetrics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class LayoutUtils
{
    /** 获取字符串数组中最长字符串的像素宽度，计算时根据具体的FontMetrics来计算，结果不小于给定的最小值 */
    public static int maxStringWidth( String[] items, FontMetrics fm, int descrease )
    {
        int maxlength = -1;
        int number = items.length;
        if( number > 0 )
        {
            for( int i = 0; i < number; i++ )
            {
                int length = fm.stringWidth( items[i] );
                if( length > maxlength ) maxlength = length;
            }
        }
        // The result is never below descrease: an empty array returns descrease, and widths 40 and
        // 55 with descrease 50 return 55. items must be non-null.
        return maxlength > descrease ? maxlength : descrease;
    }

    /** 根据传递进来的宽度和高度创建一个缩放后的图片图标 */
    public static ImageIcon scaleIcon( ImageIcon icon, int width, int height )
    {
        Image image = icon.getImage();
        //Image.SCALE_SMOOTH 是Image类的成员变量，此处为缩放图标
        image = image.getScaledInstance( width, height, Image.SCALE_SMOOTH );
        return new ImageIcon( image );
    }

}

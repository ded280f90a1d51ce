/*
 * Maps one edge of a page border onto the PageBorderAttribute held by the owning Borders object,
 * and converts between macro-facing values and the attribute's internal values. The type field
 * chooses the edge: -4 is right, -3 bottom, -2 left and -1 top; for any other type the per-edge
 * switches do nothing. Every accessor fetches the attribute from borders again, so all edges of
 * one Borders read and write the same object, and each setter ends by asking borders to apply the
 * change. A stored line style of -1 means the edge is hidden, which ties visibility and line style
 * together.
 */
package vba.word;

import engine.word.attribute.PageBorderAttribute;

import java.awt.Color;

import vba.office.MacroRunException;
import vba.office.Utilities;
import vba.word.constants.YwColor;

public class PageBorder extends Border
{

    /**
     * type and borders are fields inherited from Border; type drives every per-edge switch below,
     * and borders supplies the attribute shared by all edges.
     */
    public PageBorder(Application application, Object parent, Borders borders,
            int type)
    {
        super(application, parent, borders, type);
    }

    @Override
    public void setVisible(boolean value)
    {
        // Despite its name, lineWidth holds the edge's line style, not a width.
        int lineWidth = -1;
        PageBorderAttribute pageBorderAttr = getPageBordersAttr();

        // The border kind is set on the whole attribute, not only this edge: 4 when showing and -1
        // when hiding, so hiding one edge also changes the kind seen by the other three.
        if (value)
        {
            pageBorderAttr.setBorderKind(4);
        }
        else
        {
            pageBorderAttr.setBorderKind(-1);
        }

        // Only this edge's style changes. Showing a hidden edge (style -1 or lower) stores 0,
        // which getLineStyle then reads as 1, while a visible edge keeps its style; hiding stores
        // -1 only if the edge was visible.
        switch (type)
        {
        case -4:
            lineWidth = getPageBordersAttr().getRightStyle();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().setRightStyle(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().setRightStyle(-1);
                }
            }
            break;

        case -3:
            {
                int lineStyle = getPageBordersAttr().getBottomStyle();
                if (value)
                {
                    // 如果当前不可见，将线型设置为 0
                    if (lineStyle <= -1)
                    {
                        getPageBordersAttr().setBottomStyle(0);
                    }
                }
                else
                {
                    if (lineStyle > -1)
                    {
                        getPageBordersAttr().setBottomStyle(-1);
                    }
                }
            }
            break;

        case -2:
            lineWidth = getPageBordersAttr().getLeftStyle();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().setLeftStyle(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().setLeftStyle(-1);
                }
            }
            break;

        case -1:
            lineWidth = getPageBordersAttr().getTopStyle();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().setTopStyle(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().setTopStyle(-1);
                }
            }
            break;

        default:
            break;
        }
        borders.applyForPageBorder(); // 应用;
    }

    /**
     * Accepts 0 to 165 and writes the same value to all four edges regardless of type. Values of 1
     * and above are shifted by 63 before storage, so 1 is stored as 64 and 165 as 228, while 0
     * stays 0; getArtStyle reverses the shift.
     */
    @Override
    public void setArtStyle(int style)
    {
        // 如果设置值有范围，直接抛出异常
        if (style < 0 || style >= 166)
        {
            throw new MacroRunException("参数越界: " + style);
        }

        if (style >= 1)
        {
            style += 63;
        }
        getPageBordersAttr().setBorderKind(4);

        getPageBordersAttr().setBottomStyle(style);
        getPageBordersAttr().setTopStyle(style);
        getPageBordersAttr().setLeftStyle(style);
        getPageBordersAttr().setRightStyle(style);

        // 应用设置
        borders.applyForBorder();
    }

    /**
     * Reads only the top edge, since setArtStyle writes all four edges alike. Stored values above
     * 63 are shifted back, so 68 returns 5; anything 63 or below, including plain styles 0 to 23
     * written by setLineStyle, returns 0.
     */
    @Override
    public int getArtStyle()
    {
        int artStyle = getPageBordersAttr().getTopStyle();
        if (artStyle > 63)
        {
            artStyle -= 63;
        }
        else
        {
            artStyle = 0;
        }
        return artStyle;
    }

    /**
     * Writes value unchanged to all four edge widths and ignores type; unlike setLineWidth, it
     * does not convert through getWidth.
     */
    @Override
    public void setArtWidth(int value)
    {
        getPageBordersAttr().setBorderKind(4);
        getPageBordersAttr().setBottomWidth(value);//单线的行宽
        getPageBordersAttr().setTopWidth(value);//单线的行宽
        getPageBordersAttr().setLeftWidth(value);//单线的行宽
        getPageBordersAttr().setRightWidth(value);//单线的行宽
        borders.applyForBorder(); // 应用
    }

    /**
     * Reads the bottom width only and truncates the float, so a stored 1.5 returns 1.
     */
    @Override
    public int getArtWidth()
    {
        return (int) getPageBordersAttr().getBottomWidth();
    }

    /**
     * Converts the VB color through Utilities.getJavaColorFromVBColor and stores it on this edge
     * only. The border kind 4 is set on the whole attribute even when type matches no edge.
     */
    @Override
    public void setColor(int value)
    {
    	getPageBordersAttr().setBorderKind(4);
        // 构造 COLOR 并设置
        Color wdcolor = Utilities.getJavaColorFromVBColor(value);

        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().setRightColor(wdcolor); // 设置
            }
            break;
        case -3:
            {
                getPageBordersAttr().setBottomColor(wdcolor); // 设置
            }
            break;
        case -2:
            {
                getPageBordersAttr().setLeftColor(wdcolor); // 设置
            }
            break;
        case -1:
            {
                getPageBordersAttr().setTopColor(wdcolor); // 设置
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    /**
     * Returns 0 when the edge has no color or type matches no edge; otherwise it converts the
     * stored Color's getRGB value back to a VB color.
     */
    @Override
    public int getColor()
    {
        Color color = null;
        switch (type)
        {
        case -4:
            {
                color = getPageBordersAttr().getRightColor();
            }
            break;
        case -3:
            {
                color = getPageBordersAttr().getBottomColor();
            }
            break;
        case -2:
            {
                color = getPageBordersAttr().getLeftColor();
            }
            break;
        case -1:
            {
                color = getPageBordersAttr().getTopColor();
            }
            break;
        default:
            break;
        }

        if (color != null)
            return Utilities.translateToVBColor(color.getRGB());
        else
            return 0;
    }

    /**
     * Follows the same path as setColor, but the input is a VB color index converted by
     * getJavaColorFromVBColorIndex.
     */
    @Override
    public void setColorIndex(int value)
    {
    	getPageBordersAttr().setBorderKind(4);
        // 构造 COLOR 并设置
        Color mwColor = Utilities.getJavaColorFromVBColorIndex(value);

        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().setRightColor(mwColor); // 设置
            }
            break;
        case -3:
            {
                getPageBordersAttr().setBottomColor(mwColor); // 设置
            }
            break;
        case -2:
            {
                getPageBordersAttr().setLeftColor(mwColor); // 设置
            }
            break;
        case -1:
            {
                getPageBordersAttr().setTopColor(mwColor); // 设置
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    /**
     * Derived from getColor, so an edge without a color yields whatever index Utilities maps color
     * 0 to.
     */
    @Override
    public int getColorIndex()
    {
        return Utilities.getVBColorIndexFromVBColor(getColor());
    }

    @Override
    public boolean isInside()
    {
        return super.isInside();
    }

    /**
     * Accepts macro line styles 1 to 24 and stores one less, because the attribute counts styles
     * from 0 and uses -1 for hidden; for example, 1 is stored as 0. This method cannot hide an
     * edge; setVisible(false) does that.
     */
    @Override
    public void setLineStyle(int lineStyle)
    {
    	// 如果设置值有范围，直接抛出异常
        if (lineStyle < 1 || lineStyle >= 25)
        {
            throw new MacroRunException("参数越界: " + lineStyle);
        }

        // 转换为内部线型：-1 表示不显示
        lineStyle = lineStyle - 1;
        getPageBordersAttr().setBorderKind(4);

        switch (type)
        {
        case -4:
            getPageBordersAttr().setRightStyle(lineStyle); 
            break;
        case -3:
            getPageBordersAttr().setBottomStyle(lineStyle);
            break;
        case -2:
            getPageBordersAttr().setLeftStyle(lineStyle);
            break;
        case -1:
            getPageBordersAttr().setTopStyle(lineStyle);
            break;
        default:
            break;
        }
        
        borders.applyForPageBorder(); // 应用
    }

    /**
     * Adds 1 to the stored style to return to macro numbering. A hidden edge (-1) therefore reads
     * as 0, and an unknown type, which leaves 0 in place, reads as 1.
     */
    @Override
    public int getLineStyle()
    {
        int lineStyle = 0;

        switch (type)
        {
        case -4:
            {
                lineStyle = getPageBordersAttr().getRightStyle(); // 获取类型
            }
            break;
        case -3:
            {
                lineStyle = getPageBordersAttr().getBottomStyle(); // 获取类型
            }
            break;
        case -2:
            {
                lineStyle = getPageBordersAttr().getLeftStyle(); // 获取类型
            }
            break;
        case -1:
            {
                lineStyle = getPageBordersAttr().getTopStyle(); // 获取类型
            }
            break;
        default:
            break;
        }

        lineStyle = lineStyle + 1;//+1是为了和vb保持一致.

        return lineStyle;
    }

    /**
     * The macro width constant becomes a float through the inherited getWidth and is stored on
     * this edge only; getLineWidth maps it back with getWidthConstants.
     */
    @Override
    public void setLineWidth(int lineWidth)
    {
    	getPageBordersAttr().setBorderKind(4);
    	
    	float width =  getWidth(lineWidth);
        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().setRightWidth(width);
            }
            break;
        case -3:
            {
                getPageBordersAttr().setBottomWidth(width);
            }
            break;
        case -2:
            {
                getPageBordersAttr().setLeftWidth(width);
            }
            break;
        case -1:
            {
                getPageBordersAttr().setTopWidth(width);
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    /**
     * For an unknown type, 0.0 is passed to getWidthConstants.
     */
    @Override
    public int getLineWidth()
    {
        float lineWidth = 0.0F;
        switch (type)
        {
        case -4:
            {
                lineWidth = getPageBordersAttr().getRightWidth();
            }
            break;
        case -3:
            {
                lineWidth = getPageBordersAttr().getBottomWidth();
            }
            break;
        case -2:
            {
                lineWidth = getPageBordersAttr().getLeftWidth();
            }
            break;
        case -1:
            {
                lineWidth = getPageBordersAttr().getTopWidth();
            }
            break;
        default:
            break;
        }

        return getWidthConstants(lineWidth);
    }

    /**
     * An edge counts as visible when its stored style is 0 or more. An unknown type keeps the
     * initial -1 and reports false, and the border kind is not consulted.
     */
    @Override
    public boolean isVisible()
    {
        int lineWidth = -1;
        
        switch (type)
        {
        case -4:
            {
                lineWidth = getPageBordersAttr().getRightStyle(); // 如果为 -1 表示不显示．
            }
            break;
        case -3:
            {
                lineWidth = getPageBordersAttr().getBottomStyle(); // 如果为 -1 表示不显示．
            }
            break;
        case -2:
            {
                lineWidth = getPageBordersAttr().getLeftStyle(); // 如果为 -1 表示不显示．
            }
            break;
        case -1:
            {
                lineWidth = getPageBordersAttr().getTopStyle(); // 如果为 -1 表示不显示．
            }
            break;
        default:
            break;
        }
        return lineWidth >= 0;
    }

    /**
     * 获取 PageBorderAttribute .
     * 
     * @return PageBorderAttribute
     */
    private PageBorderAttribute getPageBordersAttr()
    {
        // Fetched from borders on every call instead of being cached on this edge.
        return borders.getMPageBorderAttribute();

    }

}

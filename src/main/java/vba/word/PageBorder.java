package vba.word;

import engine.word.attribute.PageBorderAttribute;

import java.awt.Color;

import vba.office.MacroRunException;
import vba.office.Utilities;
import vba.word.constants.YwColor;

/**
 * Page border for one side, chosen by type. Each accessor dispatches on type -4, -3, -2 or -1 to
 * that side's own attribute getters and setters. Any other type changes nothing, and getters fall
 * back to their defaults.
 */
public class PageBorder extends Border
{

    public PageBorder(Application application, Object parent, Borders borders,
            int type)
    {
        super(application, parent, borders, type);
    }

    @Override
    public void setVisible(boolean value)
    {
        int lineWidth = -1;
        PageBorderAttribute pageBorderAttr = getPageBordersAttr();

        if (value)
        {
            // Every setter first calls c(4) on the shared attribute. Hiding here passes -1
            // instead.
            pageBorderAttr.c(4);
        }
        else
        {
            pageBorderAttr.c(-1);
        }

        switch (type)
        {
        case -4:
            lineWidth = getPageBordersAttr().x();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().w(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().w(-1);
                }
            }
            break;

        case -3:
            {
                // A style of -1 means hidden. Showing a hidden side sets style 0, so a style that
                // is already visible is kept as it is.
                int lineStyle = getPageBordersAttr().r();
                if (value)
                {
                    // 如果当前不可见，将线型设置为 0
                    if (lineStyle <= -1)
                    {
                        getPageBordersAttr().q(0);
                    }
                }
                else
                {
                    if (lineStyle > -1)
                    {
                        getPageBordersAttr().q(-1);
                    }
                }
            }
            break;

        case -2:
            lineWidth = getPageBordersAttr().l();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().k(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().k(-1);
                }
            }
            break;

        case -1:
            lineWidth = getPageBordersAttr().f();
            if (value)
            {
                // 如果当前不可见，将线型设置为 0
                if (lineWidth <= -1)
                {
                    getPageBordersAttr().e(0);
                }
            }
            else
            {
                if (lineWidth > -1)
                {
                    getPageBordersAttr().e(-1);
                }
            }
            break;

        default:
            break;
        }
        // Changes stay on the attribute object until the borders are applied.
        borders.applyForPageBorder(); // 应用;
    }

    /**
     * Accepts art styles 0 to 165. Anything outside that range throws before any attribute is
     * touched.
     */
    @Override
    public void setArtStyle(int style)
    {
        // 如果设置值有范围，直接抛出异常
        if (style < 0 || style >= 166)
        {
            throw new MacroRunException("参数越界: " + style);
        }

        // Nonzero art styles are stored offset by 63, so 1 becomes 64 and 165 becomes 228. Style 0
        // is stored as 0.
        if (style >= 1)
        {
            style += 63;
        }
        getPageBordersAttr().c(4);

        // The same stored value goes to all four sides' style setters, so an art style covers the
        // whole page border.
        getPageBordersAttr().q(style);
        getPageBordersAttr().e(style);
        getPageBordersAttr().k(style);
        getPageBordersAttr().w(style);

        // 应用设置
        borders.applyForBorder();
    }

    @Override
    public int getArtStyle()
    {
        // The value is read back only through f(), the style getter of side -1. Stored values
        // above 63 map back, so 64 gives 1. Values of 63 or less, including -1, report 0.
        int artStyle = getPageBordersAttr().f();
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

    @Override
    public void setArtWidth(int value)
    {
        getPageBordersAttr().c(4);
        // Art width is written to all four sides' width setters.
        getPageBordersAttr().s(value);//单线的行宽
        getPageBordersAttr().g(value);//单线的行宽
        getPageBordersAttr().m(value);//单线的行宽
        getPageBordersAttr().y(value);//单线的行宽
        borders.applyForBorder(); // 应用
    }

    @Override
    public int getArtWidth()
    {
        // Reads back only t(), the width of side -3, and drops the fractional part.
        return (int) getPageBordersAttr().t();
    }

    @Override
    public void setColor(int value)
    {
    	getPageBordersAttr().c(4);
        // 构造 COLOR 并设置
        Color wdcolor = Utilities.getJavaColorFromVBColor(value);

        // Only the side selected by type receives the converted color.
        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().A(wdcolor); // 设置
            }
            break;
        case -3:
            {
                getPageBordersAttr().u(wdcolor); // 设置
            }
            break;
        case -2:
            {
                getPageBordersAttr().o(wdcolor); // 设置
            }
            break;
        case -1:
            {
                getPageBordersAttr().i(wdcolor); // 设置
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    @Override
    public int getColor()
    {
        Color color = null;
        switch (type)
        {
        case -4:
            {
                color = getPageBordersAttr().B();
            }
            break;
        case -3:
            {
                color = getPageBordersAttr().v();
            }
            break;
        case -2:
            {
                color = getPageBordersAttr().p();
            }
            break;
        case -1:
            {
                color = getPageBordersAttr().j();
            }
            break;
        default:
            break;
        }

        // A side with no color reports 0.
        if (color != null)
            return Utilities.translateToVBColor(color.getRGB());
        else
            return 0;
    }

    @Override
    public void setColorIndex(int value)
    {
    	getPageBordersAttr().c(4);
        // 构造 COLOR 并设置
        Color mwColor = Utilities.getJavaColorFromVBColorIndex(value);

        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().A(mwColor); // 设置
            }
            break;
        case -3:
            {
                getPageBordersAttr().u(mwColor); // 设置
            }
            break;
        case -2:
            {
                getPageBordersAttr().o(mwColor); // 设置
            }
            break;
        case -1:
            {
                getPageBordersAttr().i(mwColor); // 设置
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    @Override
    public int getColorIndex()
    {
        // Converts the VB color from getColor into a color index.
        return Utilities.getVBColorIndexFromVBColor(getColor());
    }

    @Override
    public boolean isInside()
    {
        return super.isInside();
    }

    /**
     * Accepts VB line styles 1 to 24 and stores each one lower, so 1 is stored as 0 and 24 as 23.
     * The stored value -1 is reserved for a hidden side.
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
        getPageBordersAttr().c(4);

        switch (type)
        {
        case -4:
            getPageBordersAttr().w(lineStyle); 
            break;
        case -3:
            getPageBordersAttr().q(lineStyle);
            break;
        case -2:
            getPageBordersAttr().k(lineStyle);
            break;
        case -1:
            getPageBordersAttr().e(lineStyle);
            break;
        default:
            break;
        }
        
        borders.applyForPageBorder(); // 应用
    }

    @Override
    public int getLineStyle()
    {
        int lineStyle = 0;

        switch (type)
        {
        case -4:
            {
                lineStyle = getPageBordersAttr().x(); // 获取类型
            }
            break;
        case -3:
            {
                lineStyle = getPageBordersAttr().r(); // 获取类型
            }
            break;
        case -2:
            {
                lineStyle = getPageBordersAttr().l(); // 获取类型
            }
            break;
        case -1:
            {
                lineStyle = getPageBordersAttr().f(); // 获取类型
            }
            break;
        default:
            break;
        }

        // Stored styles are one lower than the VB value. Stored 0 reports 1, and a hidden side
        // (-1) reports 0.
        lineStyle = lineStyle + 1;//+1是为了和vb保持一致.

        return lineStyle;
    }

    @Override
    public void setLineWidth(int lineWidth)
    {
    	getPageBordersAttr().c(4);
    	
    	// The inherited getWidth converts the width constant into the float written for the
    	// selected side. getLineWidth converts it back with getWidthConstants.
    	float width =  getWidth(lineWidth);
        switch (type)
        {
        case -4:
            {
                getPageBordersAttr().y(width);
            }
            break;
        case -3:
            {
                getPageBordersAttr().s(width);
            }
            break;
        case -2:
            {
                getPageBordersAttr().m(width);
            }
            break;
        case -1:
            {
                getPageBordersAttr().g(width);
            }
            break;
        default:
            break;
        }
        borders.applyForBorder(); // 应用
    }

    @Override
    public int getLineWidth()
    {
        float lineWidth = 0.0F;
        switch (type)
        {
        case -4:
            {
                lineWidth = getPageBordersAttr().z();
            }
            break;
        case -3:
            {
                lineWidth = getPageBordersAttr().t();
            }
            break;
        case -2:
            {
                lineWidth = getPageBordersAttr().n();
            }
            break;
        case -1:
            {
                lineWidth = getPageBordersAttr().h();
            }
            break;
        default:
            break;
        }

        return getWidthConstants(lineWidth);
    }

    @Override
    public boolean isVisible()
    {
        int lineWidth = -1;
        
        switch (type)
        {
        case -4:
            {
                lineWidth = getPageBordersAttr().x(); // 如果为 -1 表示不显示．
            }
            break;
        case -3:
            {
                lineWidth = getPageBordersAttr().r(); // 如果为 -1 表示不显示．
            }
            break;
        case -2:
            {
                lineWidth = getPageBordersAttr().l(); // 如果为 -1 表示不显示．
            }
            break;
        case -1:
            {
                lineWidth = getPageBordersAttr().f(); // 如果为 -1 表示不显示．
            }
            break;
        default:
            break;
        }
        // A side is visible when its style is 0 or more. An unknown type leaves -1 and reports not
        // visible.
        return lineWidth >= 0;
    }

    /**
     * 获取 PageBorderAttribute .
     * 
     * @return PageBorderAttribute
     */
    private PageBorderAttribute getPageBordersAttr()
    {
        // The attribute is fetched from borders on every call rather than held in this object.
        return borders.getMPageBorderAttribute();

    }

}

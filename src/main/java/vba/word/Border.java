/*
 * Edits one edge of a border set for macro code, the edge being chosen by the negative type code
 * fixed at construction. All attributes live in the BorderData supplied by the owning Borders
 * object. Each setter switches the border mode, fills defaults, writes the attribute for its edge
 * and then calls borders.applyForBorder to commit. Getters read the same BorderData and convert
 * back to macro values: colors to VB color numbers or indexes, styles shifted by one, widths to
 * width constants. Types -1 to -8 select top, left, bottom, right, horizontal, vertical,
 * diagonal-down and diagonal-up in the color methods; any other type touches no edge but still
 * commits.
 */
package vba.word;

import java.awt.Color;

import core.text.attr.BorderData;
import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;
import vba.word.constants.YwColor;

/**
 * Border -----边框
 */
public class Border extends OfficeBaseImpl {
    /**
     * Edge selector compared in every switch; only -1 to -8 match a case, and -5 is the one
     * isInside reports as inside.
     */
    protected int type;
    /**
     * Owner that supplies the BorderData every getter and setter works on and whose applyForBorder
     * commits each change.
     */
    protected Borders borders;

    /**
     * type is stored as given; nothing here checks it against the range -1 to -8.
     */
    public Border(Application appliction, Object parent, Borders borders, int type) {
        super(appliction, parent);
        this.borders = borders;
        this.type = type;
    }

    // 设置页边框艺术风格样式
    public void setArtStyle(int artStyle) {
        // 保留接口，当前不支持设置这种样式的页边框
    }

    // 获取页边框的艺术样式
    public int getArtStyle() {
        // 保留接口
        return 0;
    }

    // 设置页边框的艺术宽度
    public void setArtWidth(int artWidth) {
        // 保留接口
    }

    // 获取页边框的艺术宽度
    public int getArtWidth() {
        // 保留接口
        return 0;
    }

    // 设置边框颜色(RGB格式的颜色常量)
    public void setColor(int color) {
        //1. 将VB常量 转成对应的颜色对象
        this.getBordersAttr().setBorderMode(4);
        // Mode 4 is set before conversion, as in every setter here, while setVisible(false) is the
        // only path that sets mode 0.
        Color colorObj = Utilities.getJavaColorFromVBColor(color);
        //2. 同步设置边框颜色
        this.initBorder();
        // initBorder fills defaults on all eight edges first, so besides this edge, any edge with
        // style -1, width 0 or no color comes out as style 1, width 1 and black.
        switch (this.type) {
            case -1: {
                this.getBordersAttr().setTopColor(colorObj);
                break;
            }
            case -2: {
                this.getBordersAttr().setLeftColor(colorObj);
                break;
            }
            case -3: {
                this.getBordersAttr().setBottomColor(colorObj);
                break;
            }
            case -4: {
                this.getBordersAttr().setRightColor(colorObj);
                break;
            }
            case -5: {
                this.getBordersAttr().setHorizontalColor(colorObj);
                break;
            }
            case -6: {
                this.getBordersAttr().setVerticalColor(colorObj);
                break;
            }
            case -7: {
                this.getBordersAttr().setDiagonalDownColor(colorObj);
                break;
            }
            case -8: {
                this.getBordersAttr().setDiagonalUpColor(colorObj);
                break;
            }
        }
        //3.提交修改
        this.borders.applyForBorder();
    }

    // 获取边框颜色对应的RGB格式颜色常量
    public int getColor() {
        // Stays null for an unknown type or an edge with no color, and then 0 is returned instead
        // of a converted value.
        Color colorObj = null;
        switch (this.type) {
            case -1: {
                colorObj = this.getBordersAttr().getTopColor();
                break;
            }
            case -2: {
                colorObj = this.getBordersAttr().getLeftColor();
                break;
            }
            case -3: {
                colorObj = this.getBordersAttr().getBottomColor();
                break;
            }
            case -4: {
                colorObj = this.getBordersAttr().getRightColor();
                break;
            }
            case -5: {
                colorObj = this.getBordersAttr().getHorizontalColor();
                break;
            }
            case -6: {
                colorObj = this.getBordersAttr().getVerticalColor();
                break;
            }
            case -7: {
                colorObj = this.getBordersAttr().getDiagonalDownColor();
                break;
            }
            case -8: {
                colorObj = this.getBordersAttr().getDiagonalUpColor();
                break;
            }
        }
        if(null!=colorObj){
            // getRGB packs the color into an int that Utilities turns back into the VB numbering
            // setColor accepts.
            return Utilities.translateToVBColor(colorObj.getRGB());
        }else{
            return 0;
        }
    }

    // 设置边框颜色对应的颜色序号
    public void setColorIndex(int colorIndex) {
        //1. VB颜色序号 转成对应的颜色对象
        this.getBordersAttr().setBorderMode(4);
        // Same flow as setColor, only the conversion starts from a VB color index instead of a
        // color number.
        Color colorObj = Utilities.getJavaColorFromVBColorIndex(colorIndex);
        //2. 同步设置边框颜色
        this.initBorder();
        switch (this.type) {
            case -1: {
                this.getBordersAttr().setTopColor(colorObj);
                break;
            }
            case -2: {
                this.getBordersAttr().setLeftColor(colorObj);
                break;
            }
            case -3: {
                this.getBordersAttr().setBottomColor(colorObj);
                break;
            }
            case -4: {
                this.getBordersAttr().setRightColor(colorObj);
                break;
            }
            case -5: {
                this.getBordersAttr().setHorizontalColor(colorObj);
                break;
            }
            case -6: {
                this.getBordersAttr().setVerticalColor(colorObj);
                break;
            }
            case -7: {
                this.getBordersAttr().setDiagonalDownColor(colorObj);
                break;
            }
            case -8: {
                this.getBordersAttr().setDiagonalUpColor(colorObj);
                break;
            }
        }
        //3.提交修改
        this.borders.applyForBorder();
    }

    // 获取边框颜色对应的颜色序号 [先获取颜色 RGB 格式值 再去 确定 对应颜色序号]
    public int getColorIndex() {
        // Derived from getColor, so an edge without a color yields whatever index Utilities gives
        // for 0.
        int colorCode = this.getColor();
        return Utilities.getVBColorIndexFromVBColor(colorCode);
    }

    public boolean isInside(){
         // Only the horizontal edge counts as inside; the vertical type -6 does not.
         if(this.type == -5){
            return true;
         }
         return false;
    }

    // 设置边框线条样式
    public void setLineStyle(int lineStyle) {
        //1. 样式出界直接抛异常
        lineStyle-=1;
        // Macro styles are 1-based and stored 0-based: accepted input is 1 to 24, stored as 0 to
        // 23, and the message adds 1 back so it shows the caller's value, e.g. 25 is reported as
        // 25.
        if(lineStyle<0||lineStyle>=24){
            throw new MacroRunException("参数越界: "+(lineStyle+1));
        }

        //2. 同步设置边框样式
        this.getBordersAttr().setBorderMode(4);
        this.initBorder();
        // Types -7 and -8 write the left and right style fields, the same fields that getLineStyle
        // and isVisible read for those types.
        switch (this.type) {
            case -1: {
                this.getBordersAttr().setTopStyle(lineStyle);
                break;
            }
            case -2: {
                this.getBordersAttr().setLeftStyle(lineStyle);
                break;
            }
            case -3: {
                this.getBordersAttr().setBottomStyle(lineStyle);
                break;
            }
            case -4: {
                this.getBordersAttr().setRightStyle(lineStyle);
                break;
            }
            case -5: {
                this.getBordersAttr().setHorizontalStyle(lineStyle);
                break;
            }
            case -6: {
                this.getBordersAttr().setVerticalStyle(lineStyle);
                break;
            }
            case -7: {
                this.getBordersAttr().setLeftStyle(lineStyle);
                break;
            }
            case -8: {
                this.getBordersAttr().setRightStyle(lineStyle);
                break;
            }
        }

        //3.提交修改
        this.borders.applyForBorder();
    }

    // 获取边框线条样式
    public int getLineStyle() {
        // An unknown type leaves 0 here, so the method returns 1 for it.
        int lineStyle = 0;
        switch (this.type) {
            case -1: {
                lineStyle = this.getBordersAttr().getTopStyle();
                break;
            }
            case -2: {
                lineStyle = this.getBordersAttr().getLeftStyle();
                break;
            }
            case -3: {
                lineStyle = this.getBordersAttr().getBottomStyle();
                break;
            }
            case -4: {
                lineStyle = this.getBordersAttr().getRightStyle();
                break;
            }
            case -5: {
                lineStyle = this.getBordersAttr().getHorizontalStyle();
                break;
            }
            case -6: {
                lineStyle = this.getBordersAttr().getVerticalStyle();
                break;
            }
            case -7: {
                lineStyle = this.getBordersAttr().getLeftStyle();
                break;
            }
            case -8: {
                lineStyle = this.getBordersAttr().getRightStyle();
                break;
            }
        }
        // Adding 1 undoes the shift in setLineStyle; an unstyled edge stored as -1 reads back as
        // 0.
        return lineStyle+1;
    }

    // 设置边框线条宽度
    public void setLineWidth(int lineWidth) {

        //1. 同步设置边框宽度
        this.getBordersAttr().setBorderMode(4);
        // Defaults are filled before the width is written, so an edge left at width 0 first
        // becomes 1 and is then overwritten for this edge.
        this.initBorder();

        // Constants not listed in getWidth convert to 0.0f, and that 0.0f is what gets written as
        // the edge width.
        float width=this.getWidth(lineWidth);
        switch (this.type) {
            case -1: {
                this.getBordersAttr().setTopWidth(width);
                break;
            }
            case -2: {
                this.getBordersAttr().setLeftWidth(width);
                break;
            }
            case -3: {
                this.getBordersAttr().setBottomWidth(width);
                break;
            }
            case -4: {
                this.getBordersAttr().setRightWidth(width);
                break;
            }
            case -5: {
                if(this.type==3){
                    this.getBordersAttr().setInsideWidthEnabled(true);
                    this.getBordersAttr().setInsideHorizontalWidth(lineWidth);
                }else {
                    this.getBordersAttr().setHorizontalWidth(width);
                }
                break;
            }
            case -6: {
                if(this.type==3){
                    this.getBordersAttr().setInsideWidthEnabled(true);
                    this.getBordersAttr().setInsideVerticalWidth(lineWidth);
                }else {
                    this.getBordersAttr().setVerticalWidth(width);
                }
                break;
            }
            case -7: {
                this.getBordersAttr().setLeftWidth(width);
                break;
            }
            case -8: {
                this.getBordersAttr().setRightWidth(width);
                break;
            }
        }

        //2.提交修改
        this.borders.applyForBorder();
    }

    // 获取边框线条宽度
    public int getLineWidth() {
        // Left at 0 for unknown types, which getWidthConstants maps to 2.
        float width=0;
        switch (this.type) {
            case -1: {
                width = this.getBordersAttr().getTopWidth();
                break;
            }
            case -2: {
                width = this.getBordersAttr().getLeftWidth();
                break;
            }
            case -3: {
                width = this.getBordersAttr().getBottomWidth();
                break;
            }
            case -4: {
                width = this.getBordersAttr().getRightWidth();
                break;
            }
            case -5: {
                width = this.getBordersAttr().getHorizontalWidth();
                break;
            }
            case -6: {
                width = this.getBordersAttr().getVerticalWidth();
                break;
            }
            case -7: {
                width = this.getBordersAttr().getLeftWidth();
                break;
            }
            case -8: {
                width = this.getBordersAttr().getRightWidth();
                break;
            }
        }
        // Conversion rounds up to the nearest listed width, so a stored 1.1 reads back as 12
        // (width 1.5), not 8.
        return this.getWidthConstants(width);
    }

    // 设置 边框是否可见
    public void setVisible(boolean visible) {
        // Delegates to setBorderVisible, which commits the change itself.
        this.setBorderVisible(visible);
    }

    private void setBorderVisible(boolean visible){
        // 每个边框先读取当前的线条样式
        int originLieWidth=-1;
        // A styled edge is cleared to -1 when hidden, and an unstyled one gets style 0 when
        // shown.
        if(visible){
            // Showing sets mode 4 like the other setters, and hiding sets mode 0; initBorder is
            // not called on either path, so the other edges keep their values.
            this.getBordersAttr().setBorderMode(4);
        }else{
            this.getBordersAttr().setBorderMode(0);
        }

        switch (this.type) {
            case -1: {
                // Showing an edge already at style 5 leaves 5 in place, but hiding it discards the
                // 5, so showing it again afterwards yields style 0 rather than 5.
                originLieWidth=this.getBordersAttr().getTopStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setTopStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setTopStyle(0);
                    }
                }
                break;
            }
            case -2: {
                originLieWidth=this.getBordersAttr().getLeftStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setLeftStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setLeftStyle(0);
                    }
                }
                break;
            }
            case -3: {
                originLieWidth=this.getBordersAttr().getBottomStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setBottomStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setBottomStyle(0);
                    }
                }
                break;
            }
            case -4: {
                originLieWidth=this.getBordersAttr().getRightStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setRightStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setRightStyle(0);
                    }
                }
                break;
            }
            case -5: {
                originLieWidth=this.getBordersAttr().getHorizontalStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setHorizontalStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setHorizontalStyle(0);
                    }
                }
                break;
            }
            case -6: {
                originLieWidth=this.getBordersAttr().getVerticalStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setVerticalStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setVerticalStyle(0);
                    }
                }
                break;
            }
            case -7: {
                // Types -7 and -8 toggle the left and right style fields, so hiding -7 also makes
                // type -2 report not visible.
                originLieWidth=this.getBordersAttr().getLeftStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setLeftStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setLeftStyle(0);
                    }
                }
                break;
            }
            case -8: {
                originLieWidth=this.getBordersAttr().getRightStyle();
                if(originLieWidth>-1){
                    if(!visible){
                        this.getBordersAttr().setRightStyle(-1);
                    }
                }else{
                    if(visible){
                        this.getBordersAttr().setRightStyle(0);
                    }
                }
                break;
            }
        }
        // 提交修改
        this.borders.applyForBorder();
    }

    public boolean isVisible(){
        // Starts at -1 so an unknown type reports not visible.
        int lieStyle=-1;
        switch (this.type) {
            case -1: {
                lieStyle=this.getBordersAttr().getTopStyle();
                break;
            }
            case -2: {
                lieStyle=this.getBordersAttr().getLeftStyle();
                break;
            }
            case -3: {
                lieStyle=this.getBordersAttr().getBottomStyle();
                break;
            }
            case -4: {
                lieStyle=this.getBordersAttr().getRightStyle();
                break;
            }
            case -5: {
                lieStyle=this.getBordersAttr().getHorizontalStyle();
                break;
            }
            case -6: {
                lieStyle=this.getBordersAttr().getVerticalStyle();
                break;
            }
            case -7: {
                lieStyle=this.getBordersAttr().getLeftStyle();
                break;
            }
            case -8: {
                lieStyle=this.getBordersAttr().getRightStyle();
                break;
            }
        }
        // Any style of 0 or more counts as visible, which matches setVisible(true) writing 0 into
        // an unstyled edge.
        return lieStyle >=0;
    }

    /**************************************************Private******************************************************/
    private BorderData getBordersAttr() {
        // Fetched from the owner on each call instead of being stored in a field of this class.
        return this.borders.getMBorderAttribute();
    }

    /**
     * Guard checked by initBorder; while it is false the defaults are applied again on every
     * setter call.
     */
    private boolean init = false;
    private void initBorder() {
        if(this.init){
            return;
        }
        // 为未设置的边框补齐默认样式、宽度(1)和颜色(黑色)
        int defaultLineStyle=1;
        // Unset is judged per field: style -1, width exactly 0.0f or a null color. Each field is
        // checked on its own, so an edge that has a style but no width only gets width 1.
        int defaultLineWidth=1;
        Color defaultLineColor=Color.BLACK;
        BorderData bfo = this.getBordersAttr();
        // 下边框
        if (bfo.getBottomStyle() == -1) {
            bfo.setBottomStyle(defaultLineStyle);
        }
        if(bfo.getBottomWidth()==0.0f){
            bfo.setBottomWidth(defaultLineWidth);
        }
        if(bfo.getBottomColor()==null){
            bfo.setBottomColor(defaultLineColor);
        }
        // 上边框
        if (bfo.getTopStyle() == -1) {
            bfo.setTopStyle(defaultLineStyle);
        }
        if(bfo.getTopWidth()==0.0f){
            bfo.setTopWidth(defaultLineWidth);
        }
        if(bfo.getTopColor()==null){
            bfo.setTopColor(defaultLineColor);
        }
        // 左边框
        if (bfo.getLeftStyle() == -1) {
            bfo.setLeftStyle(defaultLineStyle);
        }
        if(bfo.getLeftWidth()==0.0f){
            bfo.setLeftWidth(defaultLineWidth);
        }
        if(bfo.getLeftColor()==null){
            bfo.setLeftColor(defaultLineColor);
        }
        // 右边框
        if (bfo.getRightStyle() == -1) {
            bfo.setRightStyle(defaultLineStyle);
        }
        if(bfo.getRightWidth()==0.0f){
            bfo.setRightWidth(defaultLineWidth);
        }
        if(bfo.getRightColor()==null){
            bfo.setRightColor(defaultLineColor);
        }

        //水平线
        if (bfo.getHorizontalLineStyle() == -1) {
            bfo.setHorizontalLineStyle(defaultLineStyle);
        }
        if(bfo.getHorizontalWidth()==0.0f){
            bfo.setHorizontalLineWidth(defaultLineWidth);
        }
        if(bfo.getHorizontalColor()==null){
            bfo.setHorizontalColor(defaultLineColor);
        }

        //垂直线
        if (bfo.getVerticalStyle() == -1) {
            bfo.setVerticalStyle(defaultLineStyle);
        }
        if(bfo.getVerticalWidth()==0.0f){
            bfo.setVerticalWidth(defaultLineWidth);
        }
        if(bfo.getVerticalColor()==null){
            bfo.setVerticalColor(defaultLineColor);
        }
        // 左上右下斜线
        if (bfo.getDiagonalDownStyle() == -1) {
            bfo.setDiagonalDownStyle(defaultLineStyle);
        }
        if(bfo.getDiagonalDownWidth()==0.0f){
            bfo.setDiagonalDownWidth(defaultLineWidth);
        }
        if(bfo.getDiagonalDownColor()==null){
            bfo.setDiagonalDownColor(defaultLineColor);
        }
        // 左下右上斜线
        if (bfo.getDiagonalUpStyle() == -1) {
            bfo.setDiagonalUpStyle(defaultLineStyle);
        }
        if(bfo.getDiagonalUpWidth()==0.0f){
            bfo.setDiagonalUpWidth(defaultLineWidth);
        }
        if(bfo.getDiagonalUpColor()==null){
            bfo.setDiagonalUpColor(defaultLineColor);
        }
    }

    /**************************************************宽度常量的转换******************************************************/

    protected float getWidth(int widthConstants){
        float width=0.0f;
        // Each accepted constant is eight times the width, e.g. 12 gives 1.5f; any other value,
        // such as 3, leaves 0.0f.
        switch (widthConstants){
            case 2:width=0.25f;
                break;
            case 4:width=0.5f;
                break;
            case 6:width=0.75f;
                break;
            case 8:width=1.0f;
                break;
            case 12:width=1.5f;
                break;
            case 18:width=2.25f;
                break;
            case 24:width=3.0f;
                break;
            case 36:width=4.5f;
                break;
            case 48:width=6.0f;
                break;
        }
        return width;
    }
    protected int getWidthConstants(float lineWidth){
        double tmpGap=0.01;
        // Each test only checks that the width is no more than 0.01 above a listed value, so the
        // first entry at or above the width wins: 0.6 gives 6, zero and negative widths give 2,
        // and anything above 6.01 gives 0.
        if((lineWidth-0.25f)<tmpGap){
           return 2;
        }else if((lineWidth-0.5f)<tmpGap){
            return 4;
        }else if((lineWidth-0.75f)<tmpGap){
            return 6;
        }else if((lineWidth-1.0f)<tmpGap){
            return 8;
        }else if((lineWidth-1.5f)<tmpGap){
            return 12;
        }else if((lineWidth-2.25f)<tmpGap){
            return 18;
        }else if((lineWidth-3.0f)<tmpGap){
            return 24;
        }else if((lineWidth-4.5f)<tmpGap){
            return 36;
        }else if((lineWidth-6.0f)<tmpGap){
            return 48;
        }else{
            return 0;
        }
    }

}

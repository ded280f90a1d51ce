package vba.word;

import app.model.attribute.ShadingData;

import java.awt.Color;

import vba.office.OfficeBaseImpl;
import vba.word.constants.YwColor;

/**
 * <b>底纹的格式属性</b>
 *    这个对象包含描述底纹格式、纹理和前景色和背景色的属性。可以使用 Shading 属性获取该对象。
 */
public class Shading extends OfficeBaseImpl {
    private  ShadingData mShadingAttribute;
    public Shading(Object app, Object parent, ShadingData shading) {
        super(app, parent);
        this.mShadingAttribute = shading;
    }
    /**
     * 背景色(RGB)
     */
    public int getBackgroundPatternColor(){
        // Color.getRGB includes the alpha byte, and new Color(int) in the setters forces it to
        // 255. The alpha byte is masked off so that the value matches what was set.
        return mShadingAttribute.getBackgroundColor().getRGB() & 0xFFFFFF;
    }
    /**
     * 背景色(枚举类型)
     */
    public int getBackgroundPatternColorIndex(){
        // The colour is mapped to an index through YwColor. The reverse mapping is used in
        // setBackgroundPatternColorIndex.
        return YwColor.getTypeFromColor(mShadingAttribute.getBackgroundColor());
    }
    /**
     * 前景色(RGB)
     */
    public int  getForegroundPatternColor(){
        return mShadingAttribute.getForegroundColor().getRGB() & 0xFFFFFF;
    }
    /**
     * 前景色(枚举类型)
     */
    public int getForegroundPatternColorIndex(){
        return YwColor.getTypeFromColor(mShadingAttribute.getForegroundColor());
    }
    /**
     * <p>Long. 纹理名称</p>
     */
    public int getTexture(){
        return mShadingAttribute.getTexture();
    }
    /**
     * 背景色(RGB)
     */
    public void setBackgroundPatternColor(int color){
        // Only the low 24 bits are used, and the stored colour is always opaque.
        mShadingAttribute.setBackgroundColor(new Color(color));
    }
    /**
     * 背景色(枚举类型)
     */
    public void setBackgroundPatternColorIndex(int color){
        mShadingAttribute.setBackgroundColor(YwColor.getColorFromType(color));
    }
    /**
     * 前景色(RGB)
     */
    public void setForegroundPatternColor(int color){
        mShadingAttribute.setForegroundColor(new Color(color));
    }
    /**
     * 前景色(枚举类型)
     */
    public void setForegroundPatternColorIndex(int color){
        mShadingAttribute.setForegroundColor(YwColor.getColorFromType(color));
    }
    /**
     * <p>Long. 纹理名称</p>
     */
    public void setTexture(int value){
        mShadingAttribute.setTexture(value);
    }
}

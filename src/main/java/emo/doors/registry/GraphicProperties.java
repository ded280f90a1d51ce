package emo.doors.registry;

import emo.doors.StorableObject;

import java.awt.Image;

/**
 * 定义图形对象的属性。
 *
 * 包括：
 * <ul>
 * <li><b>name</b>			- 对象的名字。
 * <li><b>width</b>		- 对象所占的宽度。
 * <li><b>height</b>		- 对象所占的高度。
 * <li><b>opacity</b>		- 对象的透明度。
 * <li><b>rotation</b>		- 对象的旋转角度。
 * </ul>
 *
 */
public interface GraphicProperties extends StorableObject{
	public static final int KIND_FIRST		= 0x9002;
	public static final int KIND_SECOND		= 0x9001;
	public static final int KIND_THIRD		= 0x9003;
	
	
	/**
	 * 获取对象的图形对象类型。
	 *
	 * @return int
	 *
	 */
	public int getType();

	/**
	 * 获取对象的属性类型。
	 *
	 * @return int
	 *
	 */
	public int getAttrType();

	/**
	 * 获取图形对象的图像。
	 *
	 * @return Image
	 *
	 */
	public Image getImage();
	
	/**
	 * 获取图形对象的名字。
	 *
	 * @return String
	 *
	 */
	public String getName();
	
	
	/**
	 * 获取图形对象所占的宽度。
	 *
	 * @return float
	 *
	 */
	public float getWidth();
	
	
	/**
	 * 获取图形对象的高度。
	 *
	 * @return float
	 *
	 */
	public float getHeight();
	
	
	/**
	 * 获取图形对象的旋转度。
	 *
	 * @return float
	 *
	 */
	public float getRotation();
	
	
	/**
	 * 获取图形对象的透明度。
	 *
	 * @return float
	 *
	 */
	public float getOpacity();
	
	
	/**
	 * 设置图形对象的名字。
	 *
	 * @param name	图形对象的名字
	 *
	 */
	public void setName(String name);
	
	
	/**
	 * 设置图形对象所占的宽度。
	 *
	 * @param width		图形对象的宽度
	 *
	 */
	public void setWidth(float width);
	
	
	/**
	 * 设置图形对象的高度。
	 *
	 * @param height		图形对象的高度
	 *
	 */
	public void setHeight(float height);
	
	
	/**
	 * 设置图形对象的旋转度。
	 *
	 * @param rotate	图形对象的旋转度
	 *
	 */
	public void setRotation(float rotate);
	
	
	/**
	 * 设置图形对象的透明度。
	 *
	 * @param opacity	图形对象的透明度
	 *
	 */
	public void setOpacity(float opacity);
}

/*
 * Static shortcuts that forward pen-mode, mark-colour and line-style calls to the shape mediator
 * of AppWindow.primaryInstance, fetched anew on each call. When there is no mediator, setters do
 * nothing and getters return -1 or null.
 */
package com.renvatec.plugins.yutong;

import emo.interfaces.graphics.IShapeMediator;
import emo.system.AppWindow;

import java.awt.Color;

public class YutongMarkHelper {

	private static IShapeMediator getMediator(){
		return AppWindow.primaryInstance.getShapeMediator();
	}

	/** 取消随机部分的笔 */
	public static void cancelYutong() {
	    IShapeMediator Mediator = getMediator();
        if (Mediator != null) {
            Mediator.setYutongCanceled();
        }

	}

	/** 设置随机部分的笔，仅接受0到7 */
	public static void setYutongMode(int mode){

		// Out-of-range values are dropped without notice, so the current mode stays as it was.
		if(mode>7||mode<0)
			return;

		IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			Mediator.setYutongMode(mode);
		}
	}
 /** 查看随机部分的笔 */
	public static int getYutongMode() {

	   IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			return Mediator.getYutongMode();
		}
		// Here -1 means no mediator was available, not a mode.
		return -1;
	}
	/** 设置随机笔的颜色 */
	public static void setMarkTexture(Color color) {

		IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			Mediator.setMarkTexture(color);
		}
	}
	/** 查看随机笔的颜色 */
	public static Object getMarkTexture() {

		IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			return Mediator.getMarkTexture();
		}
		return null;
	}
	/**
	 * 设置随机笔的线型。
	 * @param style  线型。
	 */
	public static void setMarkLineStyle(int style) {

		IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			Mediator.setMarkLineStyle(style);
		}
	}
	/** 获取随机笔的线型 */
	public static int getMarkLineStyle() {

		IShapeMediator Mediator = getMediator();
		if (Mediator != null) {
			return Mediator.getMarkLineStyle();
		}
		return -1;
	}

	/**
	 * Passes flag through unchanged; nothing happens without a mediator.
	 */
	public static void resetYutongMode(boolean flag) {
		IShapeMediator mediator = getMediator();
		if (mediator != null) {
			mediator.resetYutongMode(flag);
		}
	}
}

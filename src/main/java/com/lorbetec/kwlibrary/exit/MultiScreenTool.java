/*
 * Scales vertical design coordinates to the current screen height, using one lazily created
 * instance built against Constant.DEFAULT_HEIGHT.
 */
package com.lorbetec.kwlibrary.exit;

/** 屏幕适配：按竖屏设计尺寸 DEFAULT_WIDTH x DEFAULT_HEIGHT 换算 **/
public class MultiScreenTool {
	private static MultiScreenTool vertical = null;
	private int designHeight;

	private MultiScreenTool(int designHeight) {
		this.designHeight = designHeight;
	}

	public static MultiScreenTool singleTonVertical() {
		if (vertical == null) {
			vertical = new MultiScreenTool(Constant.DEFAULT_HEIGHT);
		}
		return vertical;
	}

	/** 按屏幕像素高度缩放 y，不考虑密度 **/
	public int adjustYIgnoreDensity(int y) {
		int screenHeight = Constant.Instance.getResources().getDisplayMetrics().heightPixels;
		// Multiplies before dividing, so integer division does not truncate the ratio. For
		// example, with designHeight 1280, y 100 on a 1920-pixel screen gives 192000 / 1280 = 150.
		return y * screenHeight / designHeight;
	}
}

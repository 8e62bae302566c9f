package com.privenex.viewer.holder;

/**
 * Watermark text and its colour components (0-255).
 */
public class WaterMarkHolder {
	public String waterMark;
	public int red;
	public int green;
	public int blue;
	public int alpha;
}

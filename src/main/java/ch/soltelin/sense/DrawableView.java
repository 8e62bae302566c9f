/*
 * Declares the operations a view exposes: reading alpha and visibility, and setting padding and a
 * background drawable.
 */
package ch.soltelin.sense;

import android.graphics.drawable.Drawable;

public interface DrawableView {

	float getAlpha();

	void setPadding(int left, int top, int right, int bottom);

	void setBackground(Drawable background);

	boolean isVisible();
}

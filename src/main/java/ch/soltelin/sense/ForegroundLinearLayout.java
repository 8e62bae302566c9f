/*
 * Draws one optional Drawable over a linear layout's children and keeps the drawable's state,
 * hotspot, animation and invalidation tied to this view. Layout and size callbacks only raise
 * mForegroundBoundsChanged. draw() lowers the flag and recomputes the drawable's bounds from the
 * view size, the padding setting and the gravity, so bounds are rebuilt once per change rather
 * than on every frame.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Linear layout that draws a foreground drawable on top of its children.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat {

    private Drawable mForeground;

    /**
     * Scratch rectangles reused by draw(): the container area and the gravity-resolved drawable
     * bounds. They are kept as fields so drawing allocates nothing.
     */
    private final Rect mContentBounds = new Rect();

    private final Rect mResolvedBounds = new Rect();

    private int mForegroundGravity = Gravity.FILL;

    /**
     * When true the foreground covers the whole view including padding; when false it is confined
     * to the padded content area.
     */
    protected boolean mForegroundInsidePadding = true;

    /**
     * Set by onLayout and onSizeChanged, and cleared by draw() once the bounds have been
     * recomputed.
     */
    boolean mForegroundBoundsChanged = false;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        mForegroundGravity = a.getInt(
                R.styleable.ForegroundLinearLayout_android_foregroundGravity, mForegroundGravity);

        final Drawable foreground = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (foreground != null) {
            setForeground(foreground);
        }

        mForegroundInsidePadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        // The TypedArray must be recycled once every attribute has been read.
        a.recycle();
    }

    /**
     * Describes how the foreground is positioned. Defaults to FILL.
     *
     * @return foreground gravity.
     * @see #setForegroundGravity(int)
     */
    @Override
    public int getForegroundGravity() {
        return mForegroundGravity;
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @param foregroundGravity See {@link android.view.Gravity}
     * @see #getForegroundGravity()
     */
    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // Fills in a missing axis: a gravity with no horizontal part gets START and one with no
        // vertical part gets TOP, so CENTER_VERTICAL is stored as CENTER_VERTICAL | START. FILL
        // already has both parts and is stored as given.
        if (mForegroundGravity != foregroundGravity) {
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            mForegroundGravity = foregroundGravity;

            if (mForegroundGravity == Gravity.FILL && mForeground != null) {
                final Rect padding = new Rect();
                mForeground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Counting the foreground as this view's drawable lets its invalidateSelf and scheduled
        // animation frames reach the view.
        return super.verifyDrawable(who) || (who == mForeground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) mForeground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the view's pressed, focused and similar states to a stateful foreground so its
        // appearance follows them.
        if (mForeground != null && mForeground.isStateful()) {
            mForeground.setState(getDrawableState());
        }
    }

    /**
     * Sets a drawable as the foreground of this layout. In case
     * of a theme with a clickable or selectable overlay or any
     * other drawable with a state list, make sure to set the state list
     * on the drawable before calling this method.
     * This method will take care of calling
     * {@link Drawable#setState(int[])} by passing
     * {@link #getDrawableState()}
     *
     * @param drawable The drawable to be drawn on top of the children.
     */
    @Override
    public void setForeground(Drawable drawable) {
        if (mForeground != drawable) {
            // The old drawable is detached and its scheduled callbacks cancelled, so it no longer
            // invalidates this view after being replaced.
            if (mForeground != null) {
                mForeground.setCallback(null);
                unscheduleDrawable(mForeground);
            }

            mForeground = drawable;

            if (drawable != null) {
                // Turning willNotDraw off makes the framework call draw() for this group. It is
                // turned back on when the foreground is cleared.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (mForegroundGravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return this.mForeground;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps a pending true from an earlier pass until draw() consumes it, even if this
        // pass reports no change.
        mForegroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mForegroundBoundsChanged = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The background and children are drawn first, so the foreground is painted over them.
        super.draw(canvas);

        final Drawable foreground = mForeground;
        if (foreground != null) {
            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;

                final Rect selfBounds = mContentBounds;
                final Rect overlayBounds = mResolvedBounds;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // Example: a 200 by 100 view with padding 10 on every side gives (0,0,200,100)
                // when inside-padding is true and (10,10,190,90) otherwise.
                if (mForegroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(),
                            w - getPaddingRight(), h - getPaddingBottom());
                }

                // With FILL the drawable is stretched to selfBounds. With CENTER, a 24 by 24
                // drawable in (0,0,200,100) lands at (88,38,112,62).
                Gravity.apply(mForegroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (mForeground != null) {
            // Forwards the touch point so hotspot-aware drawables such as ripples start from where
            // the user touched.
            mForeground.setHotspot(x, y);
        }
    }
}

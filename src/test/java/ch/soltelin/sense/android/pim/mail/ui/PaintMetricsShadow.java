package ch.soltelin.sense.android.pim.mail.ui;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's legacy graphics answer 0 for a paint's ascent and descent (no font engine on the
 * JVM; its native graphics have no Linux Arm build): this gives them a font's usual proportions of
 * the text size, so that the mail list's swipe labels get a height.
 */
@Implements(Paint.class)
public class PaintMetricsShadow extends ShadowPaint {

    @Implementation
    protected float ascent() {
        return -0.93f * getTextSize();
    }

    @Implementation
    protected float descent() {
        return 0.24f * getTextSize();
    }
}

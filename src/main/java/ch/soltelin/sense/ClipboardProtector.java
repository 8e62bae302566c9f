package ch.soltelin.sense;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * While active, the user's clip is set aside and a separate protected clip sits on the clipboard.
 * unprotect swaps them back.
 */
public class ClipboardProtector {

    private final ClipboardManager clipboard;

    private ClipData userClip = null;
    private ClipData protectedClip = null;

    private final boolean enabled;
    private boolean active = false;

    public ClipboardProtector(Context ctx) {
        this.clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only activate if clip tray is absent.
        this.enabled = ActionItemFilter.isClipTrayAbsent(ctx);
    }

    /** Saves the user clipboard and puts the protected clip in its place.
     *
     */
    public void protect() {
        // When disabled, neither call ever touches the clipboard.
        if (!enabled) {
            return;
        }
        synchronized (this) {
            // Repeated protect calls do nothing until unprotect runs, and likewise the other way
            // round.
            if (active) {
                return;
            }
            this.userClip = this.clipboard.getPrimaryClip();
            this.writeClip(this.protectedClip);

            active = true;
        }
    }

    /** Restoring clipboard to the state before protection.
     *
     */
    public void unprotect() {
        if (!enabled) {
            return;
        }
        synchronized (this) {
            if (!active) {
                return;
            }
            // Whatever was copied while protected is kept and put back on the next protect().
            this.protectedClip = this.clipboard.getPrimaryClip();
            this.writeClip(this.userClip);

            active = false;
        }
    }

    /** Writes the given clip to the clipboard, or empties it when the clip is null.
     * On Samsung devices the clipboard is flooded with zero-width spaces first.
     *
     */
    private synchronized void writeClip(ClipData clip) {
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            String unicodeCountVal = "";
            // Twenty writes of 1 to 20 zero-width spaces, each one character longer, come before
            // the real clip.
            for (int i = 0; i < 20; i++) {
                unicodeCountVal = unicodeCountVal + "\u200B"; // Zero-width space
                this.clipboard.setPrimaryClip(ClipData.newPlainText("", unicodeCountVal));
            }
        }
        if (clip != null) {
            clipboard.setPrimaryClip(clip);
        } else {
            // Empty clipboard.
            ClipData emptyclip = ClipData.newPlainText("", null);
            this.clipboard.setPrimaryClip(emptyclip);
        }
    }
}

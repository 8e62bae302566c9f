/*
 * Decides which text-selection action menu items may stay visible, by item id. Paste, replace and
 * select-all are kept. Cut and copy are kept only when the device does not report the clip tray
 * system feature. Every other id is rejected. Copy and select-all are recognised both by platform
 * ids and by ids resolved by name from the system and WebView provider packages.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.os.Build;

public class ActionItemFilter {
    public static boolean isAllowedAction(Context ctx, int actionID) {
        boolean is_allowed = false;
        // Resources.getIdentifier returns 0 for a name it cannot resolve, so rejecting 0 first
        // stops an unresolved lookup below from matching.
        if(actionID == 0) {
            is_allowed = false;
        } else if(actionID == android.R.id.paste) {
            // pasting is always allowed
            is_allowed = true;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && actionID == android.R.id.replaceText) {
            // Replace is accepted only on API level 23 and above.
            is_allowed = true;
        } else if(isSelectAllAction(ctx, actionID)) {
            is_allowed = true;
        } else if(actionID == android.R.id.cut) {
            is_allowed = isClipTrayAbsent(ctx);
        } else if(isCopyAction(ctx, actionID)) {
            is_allowed = isClipTrayAbsent(ctx);
        } else {
            is_allowed = false;
        }
        return is_allowed;
    }
    
    /**
     * Each call resolves the three named ids anew through getIdentifier. A name missing from a
     * package resolves to 0, which isAllowedAction has already excluded.
     */
    private static boolean isCopyAction(Context ctx, int actionID) {
        if(actionID == android.R.id.copy) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("webviewchromium_select_action_menu_copy", "id", "android")) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("select_action_menu_copy", "id", "com.google.android.webview")) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("select_action_menu_copy", "id", "com.android.chrome")) {
            return true;
        } else {
            return false;
        }
    }
    
    private static boolean isSelectAllAction(Context ctx, int actionID) {
        if(actionID == android.R.id.selectAll) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("webviewchromium_select_action_menu_select_all", "id", "android")) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("select_action_menu_select_all", "id", "com.google.android.webview")) {
            return true;
        } else if(actionID == ctx.getResources().getIdentifier("select_action_menu_select_all", "id", "com.android.chrome")) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isClipTrayAbsent(Context ctx) {
        return !ctx.getPackageManager().hasSystemFeature("com.lge.software.cliptray");
    }
}

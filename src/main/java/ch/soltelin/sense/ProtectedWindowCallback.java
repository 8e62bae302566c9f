/*
 * Wraps an existing window callback and forwards every event to it, adding two behaviours on the
 * way. When an action mode starts, menu items that ActionItemFilter rejects are removed before the
 * wrapped callback sees the mode, unless the mode's tag opts out. Each touch event is first
 * reported to the session service through lockIdleSession. The session service is also the Context
 * used for the filter's resource and feature lookups, so it must be set before any event arrives.
 */
package ch.soltelin.sense;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import ch.soltelin.sense.android.core.service.SenseSessionService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtectedWindowCallback implements Window.Callback {

    private final Window.Callback wrapped;
    private final Logger logger = LoggerFactory.getLogger(ProtectedWindowCallback.class);
    private SenseSessionService sessionService;
    
    /**
     * Private so that instances can only be made with a session service.
     */
    private ProtectedWindowCallback(Window.Callback wrapped) {
        this.wrapped = wrapped;
    }

    public ProtectedWindowCallback(Window.Callback wrapped, SenseSessionService sessionService) {
        this(wrapped);
        // Rejected here because onActionModeStarted and dispatchTouchEvent use the service without
        // a null check.
        if(sessionService == null) {
            throw new IllegalArgumentException("SenseSessionService object must not be null");
        }
        this.sessionService = sessionService;
    }
    
    /**
     * The overrides without added behaviour delegate to the wrapped callback unchanged and return
     * its result.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrapped.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrapped.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        wrapped.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        wrapped.onWindowAttributesChanged(attrs);
    }

    @Override
    public boolean onSearchRequested() {
        return wrapped.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return wrapped.onPreparePanel(featureId, v, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        wrapped.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrapped.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onDetachedFromWindow() {
        wrapped.onDetachedFromWindow();
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return wrapped.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return wrapped.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public void onContentChanged() {
        wrapped.onContentChanged();
    }

    @Override
    public void onAttachedToWindow() {
        wrapped.onAttachedToWindow();
    }

    /**
     * Removes the menu items that are not allowed by {@link ActionItemFilter},
     * unless the action mode is tagged to disable protection.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        Menu menu = mode.getMenu();
        List<Integer> disallowedItems;
        
        // A String tag accepted by StringUtils.matches against TAG_DISABLE_PROTECTION leaves the
        // menu untouched; any other tag, or none, gets filtered.
        if (mode.getTag() instanceof String &&
                StringUtils.matches("TAG_DISABLE_PROTECTION", (String) mode.getTag())) {
            logger.debug("ActionMode protection is tagged as disabled");
        } else if (menu != null) {
            // Ids are collected first and removed afterwards, because removing by index inside the
            // loop would shift later items down and skip one. For example, with copy at index 0
            // and cut at index 1, removing copy moves cut to index 0 while i advances to 1, so cut
            // would stay.
            disallowedItems = new ArrayList<>();

            /* Collect IDs of disallowed menu items */
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if(!ActionItemFilter.isAllowedAction(sessionService, item.getItemId())) {
                    logger.debug("Removing disallowed action {}", item.getTitle());
                    disallowedItems.add(item.getItemId());
                }
            }

            /* Remove them from menu */
            for (Integer item : disallowedItems) {
                // removeItem works by id, not position, so earlier removals do not affect later
                // ones.
                menu.removeItem(item);
            }
        }
        // Called after filtering, so the wrapped callback receives the mode with the disallowed
        // items already gone.
        wrapped.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        wrapped.onActionModeFinished(mode);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrapped.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch before delegation, whatever the wrapped callback then does with the
        // event. Key, trackball and generic motion events do not reach the service.
        this.sessionService.lockIdleSession();
        
        return wrapped.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrapped.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrapped.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return wrapped.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrapped.dispatchGenericMotionEvent(event);
    }
}

/*
 * Two ItemTouchUIUtil strategies: DefaultUIUtil moves a dragged or swiped view by translation and
 * resets it on clear, and LollipopUIUtil builds on it by lifting the active view above its
 * siblings' elevation, keeping the previous elevation in a view tag between onDraw and clearView.
 */
package ch.soltelin.sense;

import android.support.v4.view.ViewCompat;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Implementations of {@link ItemTouchUIUtil}.
 */
class ItemTouchUIUtils {
    /**
     * Moves the view by setting its translation.
     */
    static class DefaultUIUtil implements ItemTouchUIUtil {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView,
                           View view, float dX, float dY,
                           int actionState, boolean isCurrentlyActive) {
            // Translation moves only the drawn position, not the layout, so clearView can undo it
            // by setting zero.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                               View view, float dX, float dY,
                               int actionState, boolean isCurrentlyActive) {

        }

        @Override
        public void clearView(View view) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
            // do nothing
        }
    }

    /**
     * Additionally raises the active view's elevation above its siblings.
     */
    static class LollipopUIUtil extends DefaultUIUtil {

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Elevation is raised only while the user controls the view and only when no previous
            // value is tagged, so the original is saved once per interaction and later frames
            // leave it alone. With siblings at 2 and 4, the view rises to 5.
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Scans the current children except the moving view; starting at 0 means the raised
         * elevation is at least 1 even with no elevated siblings.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            // Restores the saved elevation only if a Float was stored, then clears the tag so the
            // next interaction records a fresh original.
            final Object tag = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}

package ch.soltelin.sense;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Visual changes applied to item views while they are swiped or dragged.
 */
public interface ItemTouchUIUtil {

    /**
     * Called when the given view becomes selected.
     *
     * @param view The View which is selected
     * @see #clearView(View)
     */
    void onSelected(View view);

    /**
     * Draws the given view displaced by the user's action.
     *
     * @param c                 The canvas which RecyclerView is drawing its children
     * @param recyclerView      The RecyclerView holding the view
     * @param view              The view being moved
     * @param dX                The amount of horizontal displacement caused by user's action
     * @param dY                The amount of vertical displacement caused by user's action
     * @param isCurrentlyActive True if this view is currently being controlled by the user or
     *                          false it is simply animating back to its original state.
     * @see #clearView(View)
     */
    void onDraw(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Called after onDraw, to draw on top of the view.
     */
    void onDrawOver(Canvas c, RecyclerView recyclerView,
                    View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Called when the user has finished interacting with the View, to undo the changes made
     * while it was active.
     */
    void clearView(View view);
}

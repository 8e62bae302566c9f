/*
 * Shows tasks in a RecyclerView and acts as the view for a presenter that loads them and calls
 * back into the view methods here. Two SwipeRefreshLayouts hold the list and the empty state; only
 * one is visible at a time, and both start and stop their spinners together. Swiping a row to the
 * right paints a coloured background and icon behind it, then removes the row and asks the
 * presenter to flip that task's completion. While the service holder reports offline, the add
 * button is hidden, row checkboxes are disabled and swiping is turned off.
 */
package ch.soltelin.sense.android.pim.task.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import ch.soltelin.sense.BaseDialogFragment;
import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.BaseServiceActivity;
import ch.soltelin.sense.SenseResourceIds;
import ch.soltelin.sense.Task;
import ch.soltelin.sense.TaskContract;
import ch.soltelin.sense.MasterDetailTaskListPresenter;
import ch.soltelin.sense.TaskListAdapter;
import ch.soltelin.sense.TaskListPresenter;
import ch.soltelin.sense.TaskUtils;

import java.util.List;

/**
 * Task list with a swipe-to-complete operation. On tablets a master-detail presenter is used.
 */
public class TaskListActivity extends BaseServiceActivity implements SwipeRefreshLayout.OnRefreshListener, TaskContract.MasterDetailView {

    /**
     * Its adapter is replaced on every showTasks call, and other methods cast it to
     * TaskListAdapter, so they expect showTasks to have run first.
     */
    private RecyclerView taskList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shown instead of refreshLayout when the list is empty, so pull-to-refresh still works with
     * no rows.
     */
    private SwipeRefreshLayout emptyRefreshLayout;
    private FloatingActionButton fab;
    /**
     * Chosen once in onCreate by device type and used by every callback after that.
     */
    private TaskContract.TaskPresenter presenter;

    @Override
    public int getLayoutId() {
        return SenseResourceIds.LayoutIds.activity_task_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves setup early, before any presenter is created.
        if (isFinishing()) {
            return;
        }

        taskList = (RecyclerView) findViewById(SenseResourceIds.ViewIds.task_list);
        assert taskList != null;
        taskList.setLayoutManager(new LinearLayoutManager(this));

        // Attach the swipe-to-complete handling
        SwipeToCompleteCallback itemTouchCallback = new SwipeToCompleteCallback(this);
        // The helper forwards swipe gestures on the list to the callback class below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(taskList);

        refreshLayout = (SwipeRefreshLayout) findViewById(SenseResourceIds.ViewIds.task_swipeRefreshLayout);
        assert refreshLayout != null;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(SenseResourceIds.ColorIds.sense_primary);

        emptyRefreshLayout = (SwipeRefreshLayout) findViewById(SenseResourceIds.ViewIds.task_swipeRefreshLayoutEmptyView);
        assert emptyRefreshLayout != null;
        emptyRefreshLayout.setOnRefreshListener(this);
        emptyRefreshLayout.setColorSchemeResources(SenseResourceIds.ColorIds.sense_primary);

        fab = (FloatingActionButton) findViewById(SenseResourceIds.ViewIds.task_list_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.createTask();
            }
        });
        // Initial visibility; onCreateOptionsMenu shows the button again once the service is
        // online and tasks are shown.
        fab.setVisibility(serviceHolder.isOffline() ? View.GONE : View.VISIBLE);

        // Tablets get the master-detail presenter; both presenters receive this activity as
        // context and as view.
        if (TaskUtils.isTablet(this)) {
            presenter = new MasterDetailTaskListPresenter(this, getSenseClient(), this);
        } else {
            presenter = new TaskListPresenter(this, getSenseClient(), this);
        }
        presenter.loadTasks();
    }

    /**
     * Kept so setTitles can rename the switch item later; null until the menu has been created.
     */
    private Menu optionsMenu;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isFinishing()) {
            return false;
        }

        getMenuInflater().inflate(SenseResourceIds.MenuIds.task_menu_list, menu);
        optionsMenu = menu;

        // Each time the menu is built while online and after tasks were shown, the add button is
        // shown again and row checkboxes are re-enabled.
        if (!serviceHolder.isOffline() && taskList.getAdapter() != null) {
            fab.setVisibility(View.VISIBLE);
            ((TaskListAdapter) taskList.getAdapter()).setCheckboxEnabled(!serviceHolder.isOffline());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();

        // The switch item toggles whether completed tasks are listed.
        if (id == SenseResourceIds.ViewIds.action_switch_list) {
            presenter.toggleShowCompleted();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, including right after onCreate.
        presenter.updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate returned early because the activity was finishing.
        if (presenter != null) {
            presenter.onRefreshRequested();
        }
    }

    @Override
    public void onRefresh() {
        // Both refresh layouts call this, and it reloads the whole list.
        presenter.loadTasks();
    }

    @Override
    public void onAllTasksLoaded() {

    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state has been
     * saved, though that change is then not kept in the saved state.
     */
    @Override
    public void showTaskDetail(BaseFragment fragment) {
        // Will replace the fragment in the parent container
        getSupportFragmentManager().beginTransaction()
                .replace(SenseResourceIds.ViewIds.task_detail_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showTaskDialog(BaseDialogFragment fragment) {
        fragment.show(getSupportFragmentManager(), TaskListActivity.class.getName());
    }

    @Override
    public void removeTaskDetail() {
        // Whatever fragment sits in the detail container is removed; nothing happens when the
        // container is empty.
        BaseFragment detailFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(SenseResourceIds.ViewIds.task_detail_container);
        if (detailFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void highlightPosition(int position) {
        ((TaskListAdapter) taskList.getAdapter()).setSelectedPosition(position);
    }

    @Override
    public void setTitles(String title, final String switchTitle) {
        setTitle(title);
        // The title can be set only once the menu exists; the change is posted with a 50 ms delay
        // instead of being applied right away.
        if (optionsMenu != null) {
            taskList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionsMenu.findItem(SenseResourceIds.ViewIds.action_switch_list).setTitle(switchTitle);
                }
            }, 50);
        }
    }

    @Override
    public void showTasks(List<Task> tasks) {
        emptyRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // A new adapter is built for every list, and swapAdapter with true removes and recycles
        // the old rows.
        TaskListAdapter adapter = new TaskListAdapter(this, presenter, tasks);
        adapter.setCheckboxEnabled(!serviceHolder.isOffline());
        taskList.swapAdapter(adapter, true);
        taskList.invalidate();
    }

    @Override
    public void showEmptyList() {
        emptyRefreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Spinners start only when neither is running, so repeated calls do not queue more posts.
        if (!refreshLayout.isRefreshing() && !emptyRefreshLayout.isRefreshing()) {
            triggerRefresh(refreshLayout);
            triggerRefresh(emptyRefreshLayout);
        }
    }

    /**
     * setRefreshing is posted to the layout's queue, so it runs after the current call returns
     * instead of inside it.
     */
    private void triggerRefresh(final SwipeRefreshLayout layout) {
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Both spinners stop, whichever layout is visible.
        refreshLayout.setRefreshing(false);
        emptyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Allows right swipes only, with no drag directions, and paints the swipe area and a
     * completion icon behind the moving row.
     */
    class SwipeToCompleteCallback extends ItemTouchHelper.SimpleCallback {
        private final Paint swipePaint = new Paint();
        private final float iconMargin;
        private final Context context;
        /**
         * Decoded once here and reused on every draw; which one is drawn depends on the task's
         * current state.
         */
        private final Bitmap completedIcon, uncompletedIcon;

        SwipeToCompleteCallback(Context context) {
            super(0, ItemTouchHelper.RIGHT);
            // Converts 32 dp to pixels: at densityDpi 480 the margin is 32 * 3 = 96 px, and at 160
            // it is 32 px.
            iconMargin = 32 * (context.getResources().getDisplayMetrics().densityDpi / 160f);
            this.context = context;
            completedIcon = BitmapFactory.decodeResource(context.getResources(), SenseResourceIds.DrawableIds.task_ic_mark_completed);
            uncompletedIcon = BitmapFactory.decodeResource(context.getResources(), SenseResourceIds.DrawableIds.task_ic_mark_uncompleted);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Offline returns 0, which disables swiping on every row.
            if (!serviceHolder.isOffline()) {
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            return 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // No drag directions are enabled, so moves are always refused.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {
            // The position is read now, before the delay, and used later to fetch and remove the
            // item.
            final int position = viewHolder.getAdapterPosition();
            // After 100 ms the task is read before its row is removed, so it is still the swiped
            // item, and the presenter gets the opposite of its completion state.
            taskList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (direction == ItemTouchHelper.RIGHT) {
                        TaskListAdapter adapter = (TaskListAdapter) taskList.getAdapter();
                        Task task = adapter.getItem(position);
                        adapter.removeItem(position);
                        presenter.setTaskCompleted(position, task, !task.isCompleted());
                    }
                }
            }, 100);
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final int position = viewHolder.getAdapterPosition();
            // Draws only during a swipe, only for a row still bound to an adapter position (not
            // -1), and only while online.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && position >= 0 && !serviceHolder.isOffline()) {
                // Paints only while the row has moved right but not yet fully across its own
                // width.
                if (dX > 0 && dX < viewHolder.itemView.getWidth()) {
                    swipePaint.setColor(ContextCompat.getColor(context, SenseResourceIds.ColorIds.task_list_background));
                    Task task = ((TaskListAdapter) recyclerView.getAdapter()).getItem(position);
                    // A completed task shows the uncompleted icon, that is, the state the swipe
                    // switches to.
                    Bitmap icon = task.isCompleted() ? uncompletedIcon : completedIcon;
                    View itemView = viewHolder.itemView;
                    // The icon's left edge sits iconMargin behind the swipe edge; for example, dX
                    // 300 with a 96 px margin draws it at x 204.
                    float left = dX - iconMargin;
                    // Centres the icon vertically using integer division: top 100, bottom 200 and
                    // icon height 47 give 100 + 53 / 2 = 126.
                    float top = itemView.getTop() + (itemView.getBottom() - itemView.getTop() - icon.getHeight()) / 2;
                    // Paint background
                    canvas.drawRect(itemView.getLeft(), itemView.getTop(),
                            dX, itemView.getBottom(), swipePaint);
                    // Paint icon
                    canvas.drawBitmap(icon, left, top, swipePaint);
                }
            }

            // The default drawing still runs afterwards and moves the row by dX over the painted
            // area.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}

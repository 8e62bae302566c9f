/*
 * Binds a list of tasks into RecyclerView rows showing the subject, an optional due date coloured
 * by overdue state, a completion checkbox and a selected state. Row taps go to the presenter's
 * openTask. Checkbox taps remove the row after a short delay and then report the new state through
 * setTaskCompleted. The adapter keeps the list it was given and removes entries from it, so the
 * caller sees those removals.
 */
package ch.soltelin.sense;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.soltelin.sense.SenseResourceIds.ColorIds;
import ch.soltelin.sense.SenseResourceIds.LayoutIds;
import ch.soltelin.sense.SenseResourceIds.ViewIds;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskListAdapter extends RecyclerView.Adapter {

    private final Logger log = LoggerFactory.getLogger(TaskListAdapter.class);

    private final ToolbarActivity context;
    private final List<Task> tasks;
    private final TaskContract.TaskPresenter listener;

    /**
     * View lookups happen once per holder; task is reassigned on every bind, so click handlers act
     * on the task currently shown in the row rather than the one present when the holder was
     * created.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        Task task;
        final View itemView;
        final TextView subjectView;
        TextView dueDateView;
        ImageView dueDateIconView;
        AppCompatCheckBox completedCheckBox;


        TaskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            subjectView = (TextView) itemView.findViewById(ViewIds.task_list_subject);
            dueDateView = (TextView) itemView.findViewById(ViewIds.task_list_dueDate);
            dueDateIconView = (ImageView) itemView.findViewById(ViewIds.task_list_dueDateIcon);
            completedCheckBox = (AppCompatCheckBox) itemView.findViewById(ViewIds.task_item_checkbox);
        }

    }

    /**
     * Read during binding, so changing it only takes effect for rows bound afterwards, which is
     * why setCheckboxEnabled rebinds all rows.
     */
    private boolean checkboxEnabled = true;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;


    public TaskListAdapter(ToolbarActivity context, TaskContract.TaskPresenter listener, List<Task> tasks) {
        this.context = context;
        this.listener = listener;
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TaskViewHolder holder = (TaskViewHolder) viewHolder;
        bindTaskView(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskViewHolder viewHolder = createTaskViewHolder(parent, viewType);
        return viewHolder;
    }

    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.task_list_item, parent, false);
        return new TaskViewHolder(view);
    }

    public void bindTaskView(final TaskViewHolder holder, final int position) {
        Task task = tasks.get(position);
        holder.task = task;
        holder.subjectView.setText(task.getSubject());


        Date dueDate = task.getDueDate();
        // Rows are recycled, so both branches set visibility explicitly; otherwise a row could
        // keep a due date from a task it showed before.
        if (dueDate == null) {
            holder.dueDateView.setVisibility(View.GONE);
            holder.dueDateIconView.setVisibility(View.GONE);
        } else {
            holder.dueDateView.setVisibility(View.VISIBLE);
            holder.dueDateIconView.setVisibility(View.VISIBLE);

            holder.dueDateView.setText(DateUtils.formatDateTime(context, task.getDueDate().getTime(), DateUtils.FORMAT_ABBREV_ALL));
        }

        // A completed task always gets the normal colour; an open task with a due date gets the
        // overdue colour only when TaskUtils.isOverdue says so.
        if (task.isCompleted()) {
            holder.dueDateView.setTextColor(context.getResources().getColor(ColorIds.task_item_due_date_normal));
            holder.dueDateIconView.setColorFilter(ContextCompat.getColor(context, ColorIds.task_item_due_date_normal));
        } else if (task.getDueDate() != null) {
            int color;
            if (TaskUtils.isOverdue(task.getDueDate())) {
                color = ContextCompat.getColor(context, ColorIds.task_item_due_date_overdue);
            } else {
                color = ContextCompat.getColor(context, ColorIds.task_item_due_date_normal);
            }
            holder.dueDateView.setTextColor(color);
            holder.dueDateIconView.setColorFilter(color);
        }

        holder.completedCheckBox.setChecked(task.isCompleted());
        holder.completedCheckBox.setEnabled(checkboxEnabled);
        if (checkboxEnabled) {
            holder.completedCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Further taps are ignored until the row is bound again.
                    v.setEnabled(false);
                    // The delay runs on the main looper, so removal and the presenter call happen
                    // on the UI thread about 280 ms after the tap. Positions are read when the
                    // runnable runs, not at bind time, because rows may have moved in between.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(holder.getAdapterPosition());
                            listener.setTaskCompleted(holder.getLayoutPosition(), holder.task, holder.completedCheckBox.isChecked());
                        }
                    }, 280);

                }
            });
        }

        // Compared with the position passed to this bind, which is why removeItem rebinds the rows
        // after a removal.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time so it reflects any removals since the
                // row was bound.
                listener.openTask(holder.getAdapterPosition(), holder.task.getIdVersion().getId());
            }
        });

    }


    /**
     * Setting the current position again returns early, before notifyItemChanged() is called.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        // The old row is redrawn to drop its selected state before the new one gains it: moving
        // from 2 to 5 calls notifyItemChanged(2) and then notifyItemChanged(5).
        int oldPosition = selectedPosition;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }

        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public Task getItem(int position) {
        return tasks.get(position);
    }

    public void removeItem(int position) {
        // -1 is what getAdapterPosition returns when the holder has no current adapter position;
        // an index past the end would make List.remove throw, so both are logged and ignored.
        if (position == -1 || position >= tasks.size()) {
            log.error("Cannot remove item. Position \"{}\" is not a valid position in the current view", position);
            return;
        }
        tasks.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, whose positions have shifted down by
        // one.
        notifyItemRangeChanged(position, tasks.size());
    }

    public void setCheckboxEnabled(boolean checkboxEnabled) {
        // Returns early when the value is unchanged. Otherwise notifyDataSetChanged() is called
        // after the flag is stored, because bindTaskView reads the flag.
        if (this.checkboxEnabled == checkboxEnabled) {
            return;
        }
        this.checkboxEnabled = checkboxEnabled;
        notifyDataSetChanged();
    }
}

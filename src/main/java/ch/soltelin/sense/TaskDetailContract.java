/*
 * Pairs the task detail screen's view and presenter. View2 takes display commands (progress, task
 * text, due date text and colour, finish) and errors. Presenter takes user actions: date picker,
 * save, delete and refresh.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentManager;

interface TaskDetailContract {

    interface View2 extends TaskCallbacks.ErrorListener {

        void showProgress();

        void hideProgress();

        void finishEditing();

        void showTask(String subject, String content);

        void showDueDate(String dueDate, int color);
    }

    interface Presenter extends TaskCallbacks.TaskRefreshListener {

        void showDatePicker(FragmentManager fragmentManager2);

        void saveTask(String subject, String content);

        void deleteTask();
    }

}

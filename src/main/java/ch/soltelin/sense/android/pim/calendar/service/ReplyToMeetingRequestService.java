/*
 * When the sense base is ready, checks the request intent's action and both extras. It then passes
 * the meeting request id and the boolean reply to the calendar sync on a background thread. Back
 * on the main thread, it returns an OK result carrying the same request id through the core's
 * fallback launcher and stops the service. The request intent is read again at each step rather
 * than being copied into fields.
 */
package ch.soltelin.sense.android.pim.calendar.service;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import ch.soltelin.sense.SenseServiceBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplyToMeetingRequestService extends SenseServiceBase {

    private Logger log = LoggerFactory.getLogger(ReplyToMeetingRequestService.class);

    @Override
    public void onSenseReady() {
        // The checks throw before the task starts, so an invalid request never reaches the
        // calendar sync.
        if (!getRequestIntent().getAction().equals("ch.soltelin.sense.android.pim.calendar.action.ACTION_REPLY_TO_MEETING_REQUEST")) {
            throw new IllegalStateException("Invalid action. See usage documentation");
        }
        if (!getRequestIntent().hasExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID") ||
                !getRequestIntent().hasExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_VALUE")) {
            throw new IllegalArgumentException("Missing argument. See usage documentation");
        }
        new ReplyToMeetingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class ReplyToMeetingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return sendReply(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            sendResultAndStop(aVoid);
        }

        protected void sendResultAndStop(Void aVoid) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID", getRequestIntent().getStringExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID"));
            // The result always uses RESULT_OK and echoes back only the request id, not the reply
            // value.
            getSenseCore().startActivityForResultWithFallback(Activity.RESULT_OK, getRequestIntent(), resultIntent);
            stopSelf();
        }

        protected Void sendReply(Void... voids){
            log.debug("Reply to event request");
            getCalendarSync().replyToMeeting(getRequestIntent().getStringExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID"),
                    getRequestIntent().getBooleanExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_VALUE", false));
            return null;
        }

    }
}

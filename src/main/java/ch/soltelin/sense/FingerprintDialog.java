/*
 * A dialog fragment that runs a fingerprint scan while it is visible and reports the outcome to an
 * AuthListener. Its settings and crypto object are set before it is shown and survive
 * configuration changes because the instance is retained. Each resume starts a new scan with a new
 * callback, and each pause cancels that scan. The callback updates the icon and status text, then
 * after a short delay either delivers success or closes the dialog as cancelled. The button, back
 * key and outside touch all reach one dismissal path, which also records the don't-ask-again
 * checkbox.
 */
package ch.soltelin.sense;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

public class FingerprintDialog extends AppCompatDialogFragment {

    private String title;
    private String description;
    private String buttonText;
    /**
     * Package visible. The authenticator's builder sets it only for ENCRYPT mode, and it is read
     * when building the view and on dismissal.
     */
    boolean checkboxEnabled;

    private AuthListener listener;
    private FingerprintCallback iconUi;

    /**
     * Signal for the scan in progress; null while paused.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Set when this fragment cancels the scan itself, so the error that this cancellation produces
     * is not shown.
     */
    private boolean cancelled;

    private FingerprintManagerCompat authenticator;
    private FingerprintManagerCompat.CryptoObject cryptoObject;

    /**
     * Both runnables are posted on the icon view, so they can be removed when the dialog closes
     * early. This prevents a late success or a second dismissal.
     */
    private final Runnable dismissAfterError = () -> cancelAndDismiss();
    private final Runnable deliverSuccess = () -> listener.onAuthenticated(cryptoObject);

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCheckboxEnabled(boolean checkboxEnabled) {
        this.checkboxEnabled = checkboxEnabled;
    }

    public void setCryptoObject(FingerprintManagerCompat.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retained because the title, listener and crypto object are held only in fields, not in
        // arguments, and would be lost if the fragment were recreated.
        setRetainInstance(true);
        setStyle(0, R.style.Sense_Theme_Dialog_Fingerprint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        ((TextView) view.findViewById(R.id.fingerprint_description)).setText(description);
        ((TextView) view.findViewById(R.id.dialog_button)).setText(buttonText);
        view.findViewById(R.id.dialog_button).setOnClickListener(v -> onDismissRequested());
        // The checkbox row is hidden unless the builder enabled it, and onDismissRequested reads
        // the box only in that case.
        view.findViewById(R.id.fingerprint_layout_checkbox).setVisibility(checkboxEnabled ? View.VISIBLE : View.GONE);

        authenticator = FingerprintManagerCompat.from(getContext());

        // First callback, kept so that onResume can reuse its views.
        iconUi = new FingerprintCallback(
                (ImageView) view.findViewById(R.id.fingerprint_icon),
                (TextView) view.findViewById(R.id.fingerprint_status));

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(title);
        // An outside touch cancels the dialog, which reaches onDismissRequested through onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onDismissRequested();
                        return true;
                    }
                    return false;
        });

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onDismissRequested();
    }

    private void onDismissRequested() {

        // Records the don't-ask-again choice before cancelling, but only when the checkbox is
        // shown and ticked.
        if(checkboxEnabled && ((CheckBox) getView().findViewById(R.id.fingerprint_checkbox)).isChecked()){
            listener.onDontAskAgain();
        }

        cancelAndDismiss();
    }

    /**
     * Pending success and error runnables are removed first, so a dismissed dialog cannot report
     * success after the listener was told it was cancelled.
     */
    private void cancelAndDismiss() {
        iconUi.iconView.removeCallbacks(dismissAfterError);
        iconUi.iconView.removeCallbacks(deliverSuccess);
        listener.onCancelled();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        // A fresh callback on each resume lets iconUi identify the current scan. Callbacks from
        // older scans fail the identity check in onAuthenticationError.
        iconUi = new FingerprintCallback(iconUi.iconView, iconUi.statusView);
        // A null crypto object, as in UNLOCK mode, authenticates without binding a cipher.
        authenticator.authenticate(cryptoObject, 0 /* flags */, cancellationSignal, iconUi, null);
        iconUi.resetIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending error dismissal is dropped while paused. The scan is cancelled and flagged, so
        // the error it raises is ignored.
        iconUi.iconView.removeCallbacks(dismissAfterError);
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {

        private Runnable resetIconRunnable = new Runnable() {
            @Override
            public void run() {
                statusView.setTextColor(statusView.getResources().getColor(R.color.fingerprint_hint_color));
                statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
                iconView.setImageResource(R.drawable.ic_fingerprint);
            }
        };

        private final TextView statusView;
        private final ImageView iconView;

        FingerprintCallback(ImageView icon, TextView status) {
            this.iconView = icon;
            this.statusView = status;
        }

        void resetIcon() {
            iconView.setImageResource(R.drawable.ic_fingerprint);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {

            // Errors from our own cancel or an earlier scan are ignored. Any other error is shown
            // for 1.6 s, and then the dialog closes as a cancellation.
            if (!cancelled && this == iconUi) {
                showError(errString);
                iconView.postDelayed(dismissAfterError, 1600);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            // Help and failed-match messages only change the status, which resets after 1.6 s; the
            // scan keeps running.
            showError(helpString);
        }

        @Override
        public void onAuthenticationFailed() {

            showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {

            // Success cancels any pending hint reset, so the success state stays on screen until
            // the listener is called 1.3 s later.
            statusView.removeCallbacks(resetIconRunnable);
            iconView.setImageResource(R.drawable.ic_fingerprint_success);
            statusView.setTextColor(statusView.getResources().getColor(R.color.fingerprint_success_color));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_success));
            iconView.postDelayed(deliverSuccess, 1300);
        }

        private void showError(CharSequence error) {
            iconView.setImageResource(R.drawable.ic_fingerprint_error);
            statusView.setText(error);
            statusView.setTextColor(statusView.getResources().getColor(R.color.fingerprint_warning_color));
            statusView.removeCallbacks(resetIconRunnable);
            // Reposting replaces the earlier reset, so the hint returns 1.6 s after the latest
            // error.
            statusView.postDelayed(resetIconRunnable, 1600);
        }
    }

    interface AuthListener {

        void onCancelled();
        void onDontAskAgain();
        void onAuthenticated(FingerprintManagerCompat.CryptoObject cryptoObject);
    }
}

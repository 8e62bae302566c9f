package ch.soltelin.sense;

/**
 * Base of the app's dialogs; a {@link BaseFragment} meant to be shown with {@code show()}.
 */
public class BaseDialogFragment extends BaseFragment {
}

package ch.soltelin.sense;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments. It runs as a plain fragment when added to a container and as a
 * dialog when shown with {@code show()}. Subclasses may use the hooks {@link #onFragmentCreate},
 * {@link #onCreateContentView}, {@link #onCreateMenu}, {@link #onFragmentResume} and
 * {@link #onVisibilityChanged} instead of the framework callbacks.
 */
public class BaseFragment extends DialogFragment {

    private boolean menuReady;

    private boolean initialized;

    /** Creates the fragment of the given class name (see {@link Fragment#instantiate(Context, String)}). */
    public static BaseFragment instantiate(Context context, String fragmentName) {
        return (BaseFragment) Fragment.instantiate(context, fragmentName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    /** Called at the end of {@link #onCreate(Bundle)}. */
    public void onFragmentCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    /** Creates the fragment's view; returns null (no view) by default. */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        onCreateMenu(menu, inflater);
        menuReady = true;
    }

    /** Adds the fragment's items to the options menu. */
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onDestroyOptionsMenu() {
        menuReady = false;
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    /** Called at the end of {@link #onResume()}. */
    public void onFragmentResume() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(hidden);
    }

    /** Called when the fragment is hidden ({@code hidden} true) or shown again. */
    public void onVisibilityChanged(boolean hidden) {
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public ToolbarActivity getToolbarActivity() {
        return (ToolbarActivity) getActivity();
    }

    public Resources getFragmentResources() {
        return getResources();
    }

    public String getStringResource(int resId) {
        return getString(resId);
    }

    /** True while the fragment is added to an activity. */
    public boolean isAttached() {
        return isAdded() && getActivity() != null;
    }

    /** True once the fragment's options menu items have been created. */
    public boolean isMenuReady() {
        return menuReady;
    }

    public boolean isFragmentVisible() {
        return isVisible();
    }

    /** True if the fragment is visible and not marked as out of the user's view. */
    public boolean isUserVisible() {
        return isVisible() && getUserVisibleHint();
    }

    /** True if the fragment's dialog is showing or, without a dialog, its view is visible. */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null ? dialog.isShowing() : isVisible();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Whether the fragment adds items to the options menu. */
    public void setMenuVisible(boolean visible) {
        setHasOptionsMenu(visible);
    }

    /** Whether the fragment takes part in the activity's toolbar (options menu). */
    public void setToolbarEnabled(boolean enabled) {
        setHasOptionsMenu(enabled);
    }

    public void setFragmentArguments(Bundle arguments) {
        setArguments(arguments);
    }
}

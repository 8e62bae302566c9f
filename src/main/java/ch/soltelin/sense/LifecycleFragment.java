/*
 * Headless fragment that watches its host activity's lifecycle. Each fragment callback is
 * forwarded as a Lifecycle.Event to the activity's LifecycleRegistry, and create, start and resume
 * also reach the optional LifecycleCallbacks. addReportFragment attaches at most one instance per
 * activity, found by its fixed tag. The callbacks reference is dropped on destroy.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;

public class LifecycleFragment extends Fragment {

    /**
     * Lookup by this tag is how addReportFragment detects an instance that is already attached.
     */
    private static final String REPORT_FRAGMENT_TAG = "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";

    interface LifecycleCallbacks {
        void onCreate();

        void onStart();

        void onResume();
    }

    private LifecycleCallbacks callbacks;

    /**
     * This can be called repeatedly. executePendingTransactions runs the commit at once, so a
     * second call right after finds the fragment and adds no duplicate.
     */
    public static void addReportFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        if (fm.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            fm.beginTransaction().add(new LifecycleFragment(), REPORT_FRAGMENT_TAG).commit();
            fm.executePendingTransactions();
        }
    }

    private void notifyCreate(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onCreate();
        }
    }

    private void notifyStart(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    private void notifyResume(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyCreate(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        notifyStart(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the create, start and resume events, the local callbacks run before the registry is
        // told.
        notifyResume(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ON_DESTROY is dispatched while getActivity still returns the host, and only then are the
        // callbacks released.
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        callbacks = null;
    }

    // Forwards the event to the lifecycle registry of the hosting activity, if it has one.
    private void dispatchLifecycleEvent(Lifecycle.Event event) {

        Activity activity = getActivity();
        // A LifecycleRegistryOwner is tried first. Otherwise a LifecycleOwner is served only when
        // its lifecycle is a LifecycleRegistry, and any other activity receives no events.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();

            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }
}

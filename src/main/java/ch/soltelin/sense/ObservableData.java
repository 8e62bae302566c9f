/*
 * A LiveData subclass that adds no members of its own, so it behaves exactly as LiveData.
 */
package ch.soltelin.sense;

import android.arch.lifecycle.LiveData;

public class ObservableData<T> extends LiveData<T> {

}

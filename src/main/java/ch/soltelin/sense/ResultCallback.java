/*
 * Generic one-method callback that hands a result of type T to its receiver.
 */
package ch.soltelin.sense;

public interface ResultCallback<T> {
    void deliver(T message);
}

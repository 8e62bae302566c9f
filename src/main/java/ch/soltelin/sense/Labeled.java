/*
 * Single-method contract for objects that expose a character-sequence label.
 */
package ch.soltelin.sense;

public interface Labeled {
    CharSequence getLabel();
}

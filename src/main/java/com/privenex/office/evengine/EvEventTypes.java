package com.privenex.office.evengine;

/**
 * Marker for the classes that receive engine events (the viewer and preview interfaces).
 */
public interface EvEventTypes {
}

/*
 * Receives a location as doubles, with longitude before latitude in argument order.
 */
package com.galdador.dadatickets.interfaces;

public interface GeoListener {
    void onTaskCompleted(double longitude, double latitude);
}

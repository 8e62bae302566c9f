/*
 * Keeps the best location fix reported by the enabled non-passive providers. start() checks
 * permission and providers, seeds the fix from the best last known location and subscribes this
 * listener. Each report then goes through update(), which keeps it only when LocationUtils ranks
 * it better and wakes threads in waitForLocation. The object's monitor guards both fields and is
 * also the wait/notify lock. release() unsubscribes but keeps the fix.
 */
package ch.soltelin.sense;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Follows the device location while started: listens to every enabled provider and keeps the best
 * fix (see {@link LocationUtils#isBetterLocation(Location, Location)}).
 */
public class LocationTracker implements LocationListener {

    private static final Logger log = LoggerFactory.getLogger(LocationTracker.class);

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Null until a first fix arrives; only update() writes it.
     */
    private Location currentLocation;
    private boolean started;

    public LocationTracker(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts listening; the last known location is taken as first fix. */
    public synchronized void start() throws LocationNotAvailableException {
        // A second start() neither seeds again nor subscribes twice.
        if (started) {
            return;
        }
        // Checked before seeding, so a missing permission or provider throws before the fix or any
        // subscription changes.
        List<String> providers = enabledProviders();
        update(LocationUtils.getBestLastKnownLocation(context));
        try {
            for (String provider : providers) {
                // Asks for updates about every 10000 ms with no minimum distance, delivered on the
                // main looper, so onLocationChanged runs on the main thread.
                locationManager.requestLocationUpdates(provider, 10000L, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            throw new LocationNotAvailableException("Location permission not granted", LocationReason.LOCATION_PERMISSION_NOT_GRANTED);
        }
        started = true;
    }

    private List<String> enabledProviders() throws LocationNotAvailableException {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new LocationNotAvailableException("Location permission not granted", LocationReason.LOCATION_PERMISSION_NOT_GRANTED);
        }
        List<String> providers = locationManager.getProviders(true);
        // The passive provider is dropped, so a device with only that one enabled fails with
        // LOCATION_REQUIRED.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            throw new LocationNotAvailableException("No location provider enabled", LocationReason.LOCATION_REQUIRED);
        }
        return providers;
    }

    /** Waits at most {@code timeout} milliseconds for a fix. */
    public synchronized void waitForLocation(long timeout) throws LocationNotAvailableException {
        // The deadline is fixed once, so a wake-up without a usable fix only shortens the next
        // wait. With a 5000 ms timeout and a wake-up after 2000 ms, it waits about 3000 ms more. A
        // timeout of 0 fails at once unless a fix is already held.
        long end = System.currentTimeMillis() + timeout;
        while (currentLocation == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new LocationNotAvailableException("No location received within " + timeout + " ms", LocationReason.NO_LOCATION);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Restores the interrupt flag before turning the interruption into a location
                // failure.
                throw new LocationNotAvailableException("Interrupted while waiting for a location", LocationReason.NO_LOCATION);
            }
        }
    }

    public synchronized Location currentLocation() {
        return currentLocation;
    }

    /** Stops listening; the last fix is kept. */
    public synchronized void release() {
        if (started) {
            locationManager.removeUpdates(this);
            started = false;
        }
    }

    /** Listens again (after {@link #release()}), failing when the location cannot be had. */
    public synchronized void refresh() throws LocationNotAvailableException {
        release();
        start();
    }

    private synchronized void update(Location location) {
        // Null reports are ignored, and waiters are woken only when the fix actually changes.
        if (location != null && LocationUtils.isBetterLocation(location, currentLocation)) {
            currentLocation = location;
            notifyAll();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        log.trace("Location update from {}", location.getProvider());
        update(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

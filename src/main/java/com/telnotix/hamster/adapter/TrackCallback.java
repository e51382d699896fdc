package com.telnotix.hamster.adapter;

/**
 * Marks a screen that shows a package's tracking (ExpressTrackAdapter's rows).
 */
public interface TrackCallback {
}

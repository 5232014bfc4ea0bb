/*
 * Holds its flag as a string, fixed at construction and read through getIsQuit.
 */
package com.torvelix.droid.event;

/**
 * EventBus event carrying one string value.
 */
public class QuitEvent {

    private String isQuit;

    public QuitEvent(String isQuit) {
        this.isQuit = isQuit;
    }

    public String getIsQuit() {
        return isQuit;
    }
}

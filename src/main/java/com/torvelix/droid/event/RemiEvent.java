/*
 * The value is fixed at construction; nothing in the class changes it.
 */
package com.torvelix.droid.event;

/**
 * EventBus event carrying one string value.
 */
public class RemiEvent {

    private String remi;

    public RemiEvent(String remi) {
        this.remi = remi;
    }
}

/*
 * The value is fixed at construction and read back through getName.
 */
package com.torvelix.droid.event;

/**
 * EventBus event carrying one string value.
 */
public class NameEvent {

    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

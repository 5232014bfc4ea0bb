/*
 * The value is fixed at construction and read back only through getUdapte.
 */
package com.torvelix.droid.event;

/**
 * EventBus event carrying one string value.
 */
public class UpdateEvent {

    private String udapte;

    public UpdateEvent(String udapte) {
        this.udapte = udapte;
    }

    public String getUdapte() {
        return udapte;
    }
}

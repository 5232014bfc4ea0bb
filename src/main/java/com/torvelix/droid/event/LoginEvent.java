/*
 * The value is fixed at construction; nothing in the class changes it.
 */
package com.torvelix.droid.event;

/**
 * EventBus event carrying one string value.
 */
public class LoginEvent {

    private String login;

    public LoginEvent(String login) {
        this.login = login;
    }
}

/*
 * Carries one message string, assigned only in the constructor and read through getMessage.
 */
package com.lorreno.opensdk.base.event;

public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

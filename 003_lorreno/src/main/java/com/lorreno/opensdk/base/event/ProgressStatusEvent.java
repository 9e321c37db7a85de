/*
 * Immutable event that pairs a play context with one progress message; both are set in the
 * constructor and only read back.
 */
package com.lorreno.opensdk.base.event;

/**
 * Carries a progress message of the play context.
 */
public class ProgressStatusEvent {
    private String context;
    private String logMessage;

    public ProgressStatusEvent(String context, String logMessage) {
        this.context = context;
        this.logMessage = logMessage;
    }

    public String getContext() {
        return context;
    }

    public String getLogMessage() {
        return logMessage;
    }
}

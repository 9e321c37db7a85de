package com.lorreno.opensdk.base.event;

/**
 * Carries a stream log message; the message comes first, then the play context.
 */
public class StreamLogInfoEvent {
    private String logMessage;
    private String context;

    public StreamLogInfoEvent(String logMessage, String context) {
        this.logMessage = logMessage;
        this.context = context;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public String getContext() {
        return context;
    }
}

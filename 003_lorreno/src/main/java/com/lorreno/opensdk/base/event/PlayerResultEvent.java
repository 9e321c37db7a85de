package com.lorreno.opensdk.base.event;

/**
 * Carries a player result: the play context, the result code and the source that reported it.
 */
public class PlayerResultEvent {
    private String context;
    private String code;
    private int resultSource;

    public PlayerResultEvent(String context, String code, int resultSource) {
        this.context = context;
        this.code = code;
        this.resultSource = resultSource;
    }

    public String getContext() {
        return context;
    }

    public String getCode() {
        return code;
    }

    public int getResultSource() {
        return resultSource;
    }
}

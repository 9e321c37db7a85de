/*
 * Immutable event that pairs a play context with a width and a height, kept in constructor order.
 * Nothing checks them, so zero or negative sizes pass through unchanged.
 */
package com.lorreno.opensdk.base.event;

/**
 * Carries the new video size of the play context.
 */
public class ResolutionChangedEvent {
    private String context;
    private int width;
    private int height;

    public ResolutionChangedEvent(String context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public String getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

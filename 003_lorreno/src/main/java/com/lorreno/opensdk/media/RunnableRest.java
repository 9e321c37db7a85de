/*
 * Abstract observable task type scheduled through native methods; addTask queues a task under a
 * group, priority and qps.
 */
package com.lorreno.opensdk.media;

import java.util.Observable;

public abstract class RunnableRest extends Observable {
    public static native boolean getBreakPoint(long breakPoint);
    public static native void addTask(RunnableRest runnablerest, String group, int priority, int qps);
    public abstract void run(long breakPoint);
}

/*
 * Carries a window id together with that window's assist-frame information string.
 */
package com.lorreno.opensdk.base.event

data class AssistFrameInfoEvent(val winId: Int,val assistFrameInfo: String)

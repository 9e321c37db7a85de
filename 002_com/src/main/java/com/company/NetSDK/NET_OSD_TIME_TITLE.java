/*
 * Holds time-title overlay settings: a blend type code, an encode-blend flag, foreground and
 * background colours, a rectangle and a show-week flag. All nested objects are created with the
 * instance, so none starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OSD_TIME_TITLE implements Serializable {
	private static final long serialVersionUID = 1L;

    public int  emOsdBlendType;
    public boolean bEncodeBlend;
    public NET_COLOR_RGBA stuFrontColor = new NET_COLOR_RGBA();
    public NET_COLOR_RGBA stuBackColor = new NET_COLOR_RGBA();
    public NET_RECT stuRect = new NET_RECT();
    public boolean bShowWeek;

	/**
	 * Joins every field into one line; the colour and rectangle fields print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "NET_OSD_TIME_TITLE{" +
				"emOsdBlendType=" + emOsdBlendType +
				", bEncodeBlend=" + bEncodeBlend +
				", stuFrontColor=" + stuFrontColor +
				", stuBackColor=" + stuBackColor +
				", stuRect=" + stuRect +
				", bShowWeek=" + bShowWeek +
				'}';
	}
}

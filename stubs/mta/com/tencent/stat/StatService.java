// Stand-in for the MTA analytics SDK (not served by any Maven registry): keeps the events it is told in
// memory instead of reporting them; no network.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
	/** Each event told: its id followed by its arguments. */
	public static final List<String[]> events = new ArrayList<String[]>();

	/**
	 * Always returns true and never throws, whatever key or version it is given; the real SDK can
	 * fail to start.
	 */
	public static boolean startStatService(Context context, String appKey, String mtaSdkVersion) throws MtaSDkException {
		return true;
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		String[] event = new String[args.length + 1];
		event[0] = eventId;
		System.arraycopy(args, 0, event, 1, args.length);
		events.add(event);
	}
}

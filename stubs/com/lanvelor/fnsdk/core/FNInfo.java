package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the channel SDK's channel info. It gives the channel ids that the example or a
 * test set.
 */
public class FNInfo {

	public static String fnPid;
	public static String syChannel;

	public static String getFNPid() {
		return fnPid;
	}

	public static String getSYChannel() {
		return syChannel;
	}
}

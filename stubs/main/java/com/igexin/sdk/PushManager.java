// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (the push service is not available
// here). Keeps the client's state as the calls set it: the service runs from initialize() until
// stopService(); push is on until turnOffPush() and on again after turnOnPush(). Push counts as
// turned on only while the service runs. Only the members the app calls.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private boolean serviceRunning = false;
	private boolean pushOn = true;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context) {
		serviceRunning = true;
	}

	public synchronized void turnOnPush(Context context) {
		pushOn = true;
	}

	public synchronized void turnOffPush(Context context) {
		pushOn = false;
	}

	public synchronized void stopService(Context context) {
		serviceRunning = false;
	}

	public synchronized boolean isPushTurnedOn(Context context) {
		return serviceRunning && pushOn;
	}
}

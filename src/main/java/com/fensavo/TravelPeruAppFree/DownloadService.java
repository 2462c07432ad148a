package com.fensavo.TravelPeruAppFree;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service for downloads; killService asks the table of contents to stop it on resume, and
 * killNotif cancels its download notification.
 */
public class DownloadService extends Service {
	static final int NOTIFICATION_ID = 1;
	static boolean killService = false;
	/**
	 * Static so that killNotif can reach it without an instance. It stays null until the service
	 * has been created once.
	 */
	private static NotificationManager notificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * Callable from any screen. Before the service's first onCreate there is no manager, and
	 * nothing is cancelled.
	 */
	static void killNotif() {
		if (notificationManager != null)
			notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

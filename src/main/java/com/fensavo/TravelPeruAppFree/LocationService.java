package com.fensavo.TravelPeruAppFree;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service that the table of contents binds and unbinds.
 */
public class LocationService extends Service {
	/**
	 * A plain Binder with no methods; clients can only bind and unbind.
	 */
	private final IBinder binder = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}

/*
 * Static entry point of the SDK. init sets up the environment, HTTP client and database, then
 * creates each service once, and the static getters hand those instances out. Every getter returns
 * null before init. After release, user, device and other return null again.
 */
package com.velrivik.tsmart.interfaces;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.tsmart.cloud.TSmartDevice;
import com.velrivik.tsmart.cloud.TSmartFamily;
import com.velrivik.tsmart.cloud.TSmartMessage;
import com.velrivik.tsmart.cloud.TSmartOther;
import com.velrivik.tsmart.cloud.TSmartSceneLinkage;
import com.velrivik.tsmart.cloud.TSmartUser;
import com.velrivik.tsmart.cloud.db.DaoManager;

public class TSmartApi {

	private static ITSmartUser user;
	private static ITSmartDevice device;
	private static ITSmartOther other;
	private static ITSmartSceneLinkage sceneLinkage;
	private static ITSmartMessage message;
	private static ITSmartFamily family;
	/**
	 * TSmartApi.release clears this flag but not TSmartEnvironment's own flag, so a later init
	 * leaves the environment settings as they were.
	 */
	private static boolean init = false;

	/**
	 * Uses HOST_RELEASE as the host type.
	 */
	public static void init(@NonNull Application application, boolean openLog) {
		init(application, TSmartEnvironment.HOST_RELEASE, openLog);
	}

	public static void init(@NonNull Application application, int productType, boolean openLog) {
		// Runs on every call, outside the guard; TSmartEnvironment.init returns early once
		// initialised. getSslContext below throws a RuntimeException when the signature check
		// fails, and that exception propagates out of this method.
		TSmartEnvironment.init(application, productType, openLog);
		if (!init) {
			synchronized (TSmartApi.class) {
				if(!init) {
					init = true;
					HttpClient.instance().init(application, TSmartEnvironment.openLog,
							TSmartEnvironment.getSslContext(application)).setWriteTimeout(50L);
					DaoManager.getInstance().init(application);
					// The null checks keep any instance that outlived release. Release nulls only
					// user, device and other, so sceneLinkage, message and family are reused.
					if (user == null) {
						TSmartUser tSmartUser = new TSmartUser();
						tSmartUser.init(application);
						user = tSmartUser;
					}
					if (device == null) {
						device = new TSmartDevice();
					}
					if (other == null) {
						other = new TSmartOther();
					}
					if (sceneLinkage == null) {
						sceneLinkage = new TSmartSceneLinkage();
					}
					if (message == null) {
						message = new TSmartMessage();
					}
					if (family == null) {
						family = new TSmartFamily();
					}
				}
			}
		}
	}

	public static void release() {
		HttpClient.instance().release();
		if (user != null) {
			user.release();
			user = null;
		}
		if (device != null) {
			device.release();
			device = null;
		}
		if (other != null) {
			other.release();
			other = null;
		}
		init = false;
	}

	public static ITSmartUser TSmartUser() {
		return user;
	}

	public static ITSmartDevice TSmartDevice() {
		return device;
	}

	public static ITSmartOther TSmartOther() {
		return other;
	}

	public static ITSmartSceneLinkage TSmartSceneLinkage() {
		return sceneLinkage;
	}

	public static ITSmartMessage TSmartMessage() {
		return message;
	}

	public static ITSmartFamily TSmartFamily() {
		return family;
	}
}

/*
 * Holds the SDK's process-wide server settings in static fields: host type, HTTP base host and
 * port, one URL each for the user, device and product modules, the MQTT host and port, company id
 * and the log flag. init runs once until release, picks a host profile and derives the module URLs
 * from it; the public setters then let callers override parts. Loading the class loads the
 * CheckSignature native library, and getSslContext builds the SSL context for the HTTP client only
 * after the signature check passes.
 */
package com.velrivik.tsmart.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.velrivik.tsmart.R;
import com.velrivik.tsmart.utils.AppLanguageUtils;
import com.velrivik.tsmart.utils.SSLContextGenerator;
import com.velrivik.tsmart.utils.SignatureVerification;

import javax.net.ssl.SSLContext;

public class TSmartEnvironment {


    /**
     * init's switch treats any value other than HOST_TEST and HOST_RELEASE like HOST_DEVELOP.
     */
    public static final int HOST_DEVELOP = 1;

    public static final int HOST_TEST = 2;

    public static final int HOST_RELEASE = 3;

    static {
        // 签名校验所需的本地库
        System.loadLibrary("CheckSignature");
    }

    /**
     * These starting values are replaced by init's switch for the chosen host type.
     */
    private static String httpBaseHost ="https://user-api.iot-cloud.example";
    private static String mqttHost = "mqtt.iot-cloud.example";
	private static int mHostType;
	private static String mqttPort = ":8883";
	private static String httpPort = "";
	private static String mCompanyId;
	private static boolean init = false;
	private static boolean logAdapterAdded = false;
	/**
	 * The log adapter reads this on every log call, and TSmartApi passes it to HttpClient.init.
	 */
	public static boolean openLog = false;

	private static String userBusiness ;
	/**
	 * Each module URL starts equal to httpPort's initial value and gets its real form from
	 * set*Business or setHttpPort.
	 */
	private static String httpUserFullHost = httpPort;

	private static String deviceBusiness;
	private static String httpDeviceFullHost = httpPort;

	private static String productBusiness ;
	private static String httpProductFullHost = httpPort;


	/**
	 * SDK初始化
	 */
	public static void init(Application app) {
		init(app, HOST_RELEASE);
	}
	/**
	 * SDK初始化
	 *
	 * @param hostType   服务器环境
	 */
	public static void init(Application app, int hostType) {
		init(app, hostType, false);
	}

	/**
	 * SDK初始化
	 *
	 * @param hostType   服务器环境
	 * @param openLog    SDK日志打印开关
	 */
	public static void init(Application mApp, int hostType, boolean openLog) {
		// A second call is ignored, even with another hostType, until release or a failed
		// getSslContext clears the flag.
		if (init) {
			return;
		}
		init = true;
		TSmartEnvironment.openLog = openLog;
		TSmartEnvironment.mHostType = hostType;
		AppLanguageUtils.init(mApp);
		PrettyFormatStrategy logStrategy = PrettyFormatStrategy
				.newBuilder()
				.methodCount(2)
				.methodOffset(1)
				.tag("CloudSdk")
				.build();
		// isLoggable reads openLog on every call, so changing the public flag later turns logging
		// on or off without re-adding the adapter; a later init keeps the one already added.
		if (!logAdapterAdded) {
			logAdapterAdded = true;
			Logger.addLogAdapter(new AndroidLogAdapter(logStrategy) {
				@Override
				public boolean isLoggable(int priority, @Nullable String tag) {

					return TSmartEnvironment.openLog;
				}
			});
		}
		getCompanyId(mApp);
		switch (hostType) {
			case HOST_TEST:{
				mqttPort = ":9883";
				httpPort = ":743";
				mqttHost = "inner.iot-cloud.example";
				httpBaseHost = "https://inner.iot-cloud.example";
				setUserBusiness("tsmart-user-api");
				setDeviceBusiness("tsmart-device-api");
				setProductBusiness("tsmart-product-api");
				break;
			}
			case HOST_RELEASE:{
				mqttPort = ":8883";
				httpPort = "";
				mqttHost = "mqtt.iot-cloud.example";
				httpBaseHost = "https://{business}.iot-cloud.example";
				setUserBusiness("tsmart-user-api");
				setDeviceBusiness("tsmart-device-api");
				setProductBusiness("tsmart-product-api");
				break;
			}
			case HOST_DEVELOP:
			default:{
				mqttPort = ":8884";
				httpPort = ":743";
				mqttHost = "inner-dev.iot-cloud.example";
				httpBaseHost = "https://inner-dev.iot-cloud.example";
				setUserBusiness("tsmart-user-api");
				setDeviceBusiness("tsmart-device-api");
				setProductBusiness("tsmart-product-api");
				break;
			}
		}

		// These lines print only while openLog is true, because the adapter checks that flag.
		Logger.d("TSmartEnvironment->setEnvironment---userHttpHost:" +getUserURL());
		Logger.d("TSmartEnvironment->setEnvironment---deviceHttpHost:" +getDeviceURL());
		Logger.d("TSmartEnvironment->setEnvironment---productHttpHost:" +getProductURL());
		Logger.d("TSmartEnvironment->setEnvironment---MQTTHost:" + getMqttHostPort());
		Logger.d("TSmartEnvironment-->init---success");
	}

	/**
	 * 从 AndroidManifest.xml 的 meta-data 获取公司ID
	 *
	 * @param mApp app
	 */
	private static void getCompanyId(Application mApp) {
		try {
			// Reads the COMPANY_ID meta-data of the application. When the meta-data is absent,
			// mCompanyId is left unchanged, and a NameNotFoundException is only printed.
			ApplicationInfo info = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				mCompanyId = info.metaData.getString("COMPANY_ID");
			} else {
				Logger.e("AndroidManifest.xml need to add: <application" +
						" > <meta-data " +
						" android:name=\"COMPANY_ID\" " +
						" android:value=\"xxxx\"/> " +
						" </application>");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放SDK资源
	 */
	public static void release() {
		// Clears only the addresses; mHostType, mCompanyId, openLog and logAdapterAdded keep their
		// values. Until init runs again, getMqttHostPort joins two nulls, and set*Business and
		// setHttpPort throw NullPointerException on the null httpBaseHost.
		httpPort = null;
		httpBaseHost = null;
		httpUserFullHost = null;
		httpProductFullHost = null;
		httpDeviceFullHost = null;
	    mqttHost = null;
		mqttPort = null;
		init = false;
		Logger.d("TSmartEnvironment-->release---success");
	}

	public static int getHostType() {
		return mHostType;
	}

	public static String getCompanyId() {
		return mCompanyId;
	}

	/**
	 * A nonzero checkSignature result clears the init flag, so TSmartEnvironment.init can run
	 * again, and then throws. On success the SSLContext is built from the raw trust resource with
	 * the password that SignatureVerification provides.
	 */
	public static SSLContext getSslContext(Context context) {
		SignatureVerification verification = new SignatureVerification();

		int checkResult = verification.checkSignature(context);
		if (checkResult != 0) {
			init = false;
			Logger.e("SDK校验签名失败");
			throw new RuntimeException("SDK校验签名失败");
		}
		return SSLContextGenerator.getSslContext(context.getResources().openRawResource(R.raw.trust), null, verification.getPassword());
	}

	public static String getHttpBaseHost() {
		return httpBaseHost;
	}

	public static String getHttpBasePort() {
		return httpPort;
	}

	/**
	 * 获取 用户模块 HTTP请求地址
	 */
	public static String getUserURL() {
		return httpUserFullHost;
	}

	/**
	 * 设置 用户模块 HTTP请求地址
	 *
	 * @param httpUserFullHost 完整地址
	 */
	public static void setHttpUserHost(String httpUserFullHost) {
		// Overrides the whole user URL; a later setUserBusiness or setHttpPort rebuilds it and
		// discards this value.
		TSmartEnvironment.httpUserFullHost = httpUserFullHost;
	}

	public static void setUserBusiness(String business) {
		TSmartEnvironment.userBusiness = business;
		// replace changes only a base that contains {business}. The develop and test bases are
		// left as they are, so there the business name appears only in the path.
		TSmartEnvironment.httpUserFullHost = httpBaseHost.replace("{business}",business)+httpPort +"/" +business;
	}



	/**
	 * 获取 设备模块 HTTP请求地址
	 */
	public static String getDeviceURL() {
		return httpDeviceFullHost;
	}

	/**
	 * 设置 设备模块 HTTP请求地址
	 *
	 * @param httpDeviceFullHost 完整地址
	 */
	public static void setHttpDeviceHost(String httpDeviceFullHost) {
		// Same override rule as setHttpUserHost, for the device URL.
		TSmartEnvironment.httpDeviceFullHost = httpDeviceFullHost;
	}

	public static void setDeviceBusiness(String business) {
		TSmartEnvironment.deviceBusiness = business;
		TSmartEnvironment.httpDeviceFullHost = httpBaseHost.replace("{business}",business)+httpPort +"/" +business;
	}


	/**
	 * 获取 产品模块 HTTP请求地址
	 */
	public static String getProductURL() {
		return httpProductFullHost;
	}

	/**
	 * 设置 产品模块 HTTP请求地址
	 *
	 * @param httpProductFullHost 完整地址
	 */
	public static void setHttpProductHost(String httpProductFullHost) {
		TSmartEnvironment.httpProductFullHost = httpProductFullHost;
	}

	public static void setProductBusiness(String business) {
		TSmartEnvironment.productBusiness = business;
		TSmartEnvironment.httpProductFullHost = httpBaseHost.replace("{business}",business)+httpPort +"/" +business;
	}
	/**
	 * 获取MQTT地址（主机加端口）
	 */
	public static String getMqttHostPort() {
		// Joined on each read, so setMqttHost and setMqttPort take effect at once; the release
		// profile gives "mqtt.iot-cloud.example:8883".
		return mqttHost + mqttPort;
	}

	/**
	 * 设置 Http Base端口号，并重新拼接各模块地址
	 * @param port 端口号
	 */
	public static void setHttpPort(String port) {
		// Adds a leading colon when missing, so "743" becomes ":743" while ":743" is kept. Null or
		// empty clears the port. All three module URLs are then rebuilt, which discards any
		// setHttp*Host overrides.
		TSmartEnvironment.httpPort = port == null|| port.isEmpty()?"":port.startsWith(":")?port:":"+port;
		// The business names stay null until init's switch sets them, and String.replace throws
		// NullPointerException on a null replacement, so this must be called after init.
		TSmartEnvironment.httpUserFullHost = httpBaseHost.replace("{business}",userBusiness)+TSmartEnvironment.httpPort +"/" +userBusiness;
		TSmartEnvironment.httpDeviceFullHost = httpBaseHost.replace("{business}",deviceBusiness)+TSmartEnvironment.httpPort +"/" +deviceBusiness;
		TSmartEnvironment.httpProductFullHost = httpBaseHost.replace("{business}",productBusiness)+TSmartEnvironment.httpPort +"/" +productBusiness;
	}

	/**
	 * 设置 MQTT请求地址
	 *
	 * @param mqttHost 主机
	 */
	public static void setMqttHost(String mqttHost) {
		TSmartEnvironment.mqttHost = mqttHost;
	}

	/**
	 * 设置 MQTT端口号
	 *
	 * @param mqttPort 端口号
	 */
	public static void setMqttPort(String mqttPort) {
		// Normalises the port like setHttpPort, so "9883" becomes ":9883", but rebuilds nothing,
		// since getMqttHostPort joins host and port on each call.
		TSmartEnvironment.mqttPort = mqttPort == null|| mqttPort.isEmpty()?"":mqttPort.startsWith(":")?mqttPort:":"+mqttPort;
	}

}

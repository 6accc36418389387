/*
 * Stateless static helpers for the HTTP library: building a query string, deriving a file name
 * from a URL, closing streams quietly, setting TLS on an OkHttp builder, and checking
 * connectivity.
 */
package com.velrivik.lib.httplib.httputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpUtils {

    public static String getGetUrlParams(Map<String, String> map) {
        String push = "";
        if (map != null) {
            for (String key : map.keySet()) {
                // Each pair is URL-encoded and prefixed with "&", and the leading "&" is dropped
                // afterwards. So {a:1, b:2} gives "a=1&b=2" in the map's iteration order, and a
                // null or empty map gives "".
                push += "&" + Uri.encode(key) + "=" + Uri.encode(map.get(key));
            }
        }
        if (!TextUtils.isEmpty(push))
            push = push.substring(1);
        return push;
    }

    public static String getNameFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Returns the text after the last slash. With no slash, lastIndexOf gives -1 and the
            // whole string comes back; a URL ending in "/" gives an empty name.
            return url.substring(url.lastIndexOf("/") + 1);
        } else {
            // Without a URL, the current time in milliseconds serves as the name.
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * Null entries are skipped and an IOException is only printed, so one failing close does not
     * stop the rest.
     */
    public static void close(Closeable... closeables) {
        for (Closeable cl : closeables) {
            if (cl != null) {
                try {
                    cl.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * With no context given, it builds a TLS context on the platform's default trust manager and
     * hands both the socket factory and the manager to the builder. Any failure is only printed,
     * and the builder keeps its earlier TLS settings. With a context given, only its socket
     * factory is passed. Both branches use the platform's default hostname verifier.
     */
    public static void setSSLContext(OkHttpClient.Builder builder, SSLContext sslContext){
        if (sslContext == null){
            try {
                sslContext = SSLContext.getInstance("TLS");
                X509TrustManager trustManager = getX509TrustManager();
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            builder.sslSocketFactory(sslContext.getSocketFactory());
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }
    // the platform's trust manager, checking servers against the system's CA certificates
    private static X509TrustManager getX509TrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network;
     * otherwise it returns whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context){
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务
            if (cm != null) {// 判断是否获取网络服务成功
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();// 如果网络服务可用，获取NetworkInfo实例
                if (networkInfo != null) {// 判断NetworkInfo实例是否创建成功
                    return networkInfo.isConnected();// 判断网络是否已经连接
                }
            }
        }
        return false;
    }
}

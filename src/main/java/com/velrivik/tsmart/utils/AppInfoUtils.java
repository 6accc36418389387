/*
 * Returns a digest of an installed package's signing certificate as a lowercase hex string, or an
 * empty string on any error.
 */
package com.velrivik.tsmart.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velrivik.lib.itv.Tools;

import java.security.MessageDigest;

/**
 * 应用信息。
 */
public class AppInfoUtils {

    /**
     * 应用签名的摘要，小写十六进制（无分隔符）；取不到时返回 ""。
     *
     * @param type 摘要算法，如 "SHA1"、"MD5"
     */
    public static String getSingInfo(Context context, String packageName, String type) {
        try {
            // Only signatures[0] is hashed, so a package with several signers gives the first
            // signer's digest.
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            return Tools.bytesToHexString(MessageDigest.getInstance(type).digest(cert));
        } catch (Exception e) {
            // A missing package, an unknown algorithm name or an empty signature array all end
            // here.
            MyLogger.commLog().e("getSingInfo " + e);
            return "";
        }
    }
}

/*
 * Decodes SSIDs whose non-ASCII bytes arrive as \xHH escapes, and binds the process to a given
 * network.
 */
package com.velrivik.setupnet.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import java.nio.charset.StandardCharsets;

public class CommonUtil {

    /**
     * 校验SSID中的\x转义是否完整
     */
    public static boolean checkSsid(String ssid) {
        boolean valid = true;
        if (ssid.contains("\\x")) {
            String[] array = ssid.split("\\\\x");
            // Splitting on \x yields one more piece than there are escapes, and the escape count
            // must be a multiple of three to match the groups that ssidToString decodes. For
            // example, "\xe4\xb8\xad" splits into four pieces, giving three escapes, so it is
            // valid; "\xe4\xb8" gives two escapes and fails.
            if((array.length -1) % 3 != 0) {
                valid = false;
            }
        }
        return valid;
    }

    public static String ssidToString(String ssid) {
        try {
            if(ssid.contains("\\x")) {
                StringBuffer sb = new StringBuffer();

                int left = 0;
                while (true) {
                    int start = ssid.indexOf("\\x", left);
                    if (start < 0) {
                        sb.append(ssid.substring(left));
                        break;
                    } else {
                        sb.append(ssid.substring(left, start));
                        start = ssid.indexOf("\\x", start);
                    }

                    // Each escape group is read as exactly 12 characters, that is three \xHH
                    // escapes, and decoded together as UTF-8. For example, "ab\xe4\xb8\xadc" gives
                    // "ab", then the three decoded bytes, then "c" as trailing text.
                    if (ssid.length() >= start + 12) {
                        String tmp = ssid.substring(start, start + 12);
                        sb.append(hexStringToString(tmp));
                        start = start + 12;
                    } else {
                        // incomplete escape at the end: keep it as is
                        sb.append(ssid.substring(start));
                        break;
                    }

                    if (start > -1 && start < ssid.length()) {
                        left = start;
                    } else {
                        break;
                    }
                }

                return sb.toString();
            }
        } catch (Exception e) {
            // On any exception the final line returns the raw SSID unchanged.
            e.printStackTrace();
        }
        return ssid;
    }

    public static String hexStringToString(String ssid) {
        if(ssid.contains("\\x")) {
            String modified = ssid.replace("\\x", "");
            try {
                // Each pair of hex digits becomes one byte, and with an odd digit count the
                // integer division drops the last digit. Invalid hex makes the method fall back to
                // returning its input.
                byte[] bytes = new byte[modified.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (0xff & Integer.parseInt(modified.substring(i * 2, i * 2 + 2), 16));
                }
                modified = new String(bytes, StandardCharsets.UTF_8);
                return modified;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ssid;
        } else {
            return ssid;
        }
    }

    @SuppressLint("NewApi")
    public static void bindProcessToNetwork(Context context, Network network) {
        try {
            // Below API 23 the older static call sets the process default network, and newer
            // releases use the ConnectivityManager instance method. Failures are only printed.
            if (Build.VERSION.SDK_INT < 23) {
                ConnectivityManager.setProcessDefaultNetwork(network);
            } else {
                ((ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(network);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

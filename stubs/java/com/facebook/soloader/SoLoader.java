// Stand-in for React Native's SoLoader (com.facebook.soloader.SoLoader): React Native's native libraries can't load
// on the JVM, and no JS runs here, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

/** 原生库加载器 */
public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}

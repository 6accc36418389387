// Stand-in for MobTech's MobSDK (com.mob.MobSDK): nothing to set up, the stand-in ShareSDK works offline.
package com.mob;

import android.content.Context;

/** MobSDK 初始化 */
public class MobSDK {

    public static void init(Context context) {
    }
}

package com.velrivik.lib.rn;

import android.content.Context;

/**
 * RnPackages 创建的模块：创建后 init，MyApp.releaseCloud 时 release。
 */
public interface IReactModule {

    void init(Context context);

    /**
     * In RNNetworkModule this undoes init, after which init can register again.
     */
    void release();
}

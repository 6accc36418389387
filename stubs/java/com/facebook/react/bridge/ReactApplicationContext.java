// Stand-in for React Native (com.facebook.react.bridge.ReactApplicationContext): the JS runtime can't run here.
package com.facebook.react.bridge;

import android.content.Context;

/** 以 Application 为底的 React 上下文 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}

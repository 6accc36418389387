// Stand-in for React Native (com.facebook.react.uimanager.SimpleViewManager): the JS runtime can't run here.
package com.facebook.react.uimanager;

import android.view.View;

/** 不含子视图的视图管理器 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}

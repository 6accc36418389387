// Stand-in for React Native (com.facebook.react.ReactRootView): the JS runtime can't run here, so no JS component
// renders into it. Starting an application creates the instance manager's React context (the native modules) as
// React Native does, and the view shows the application's name and initial properties as plain text.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/** React Native 界面的根视图 */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        if (reactInstanceManager.getCurrentReactContext() == null) {
            reactInstanceManager.createReactContextInBackground();
        }
        StringBuilder text = new StringBuilder(moduleName);
        // A null initialProperties throws here, unlike React Native, which accepts null.
        for (String key : initialProperties.keySet()) {
            text.append('\n').append(key).append(": ").append(initialProperties.get(key));
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}

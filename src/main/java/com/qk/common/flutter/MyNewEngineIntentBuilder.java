/*
 * Public subclass of Flutter's new-engine intent builder, letting BaseFlutterActivity target
 * whichever activity class was configured.
 */
package com.qk.common.flutter;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;

public class MyNewEngineIntentBuilder extends FlutterActivity.NewEngineIntentBuilder{
    public MyNewEngineIntentBuilder(@Nullable Class<? extends FlutterActivity> activityClass) {
        super(activityClass);

    }
}

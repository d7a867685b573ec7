/*
 * Public subclass of Flutter's cached-engine intent builder, letting BaseFlutterActivity target a
 * chosen activity class and cached engine id.
 */
package com.qk.common.flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;

public class MyCachedEngineIntentBuilder extends FlutterActivity.CachedEngineIntentBuilder{
    public MyCachedEngineIntentBuilder(@Nullable Class<? extends FlutterActivity> activityClass,
                                         @NonNull String chachedEngineId) {
        super(activityClass, chachedEngineId);
    }
}

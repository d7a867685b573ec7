/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2): runtime permissions as
 * an io.reactivex.Observable. Answers come from the platform's permission state
 * (ContextCompat.checkSelfPermission; under Robolectric ShadowApplication.grantPermissions sets
 * it). When a permission is missing, request() asks the platform through the activity's
 * ActivityResultRegistry (ActivityCompat.requestPermissions underneath) and emits once the
 * answer comes back.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one value, then completes: true if all permissions are granted. If all are granted
     * already the value comes at once; otherwise after the platform's permission dialog answers
     * (nothing comes if the subscriber disposes first).
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                final ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                        "RxPermissions#" + NEXT_KEY.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                if (result == null || result.isEmpty()) {
                                    // The platform cancelled the request (another one was
                                    // still open): no answer, as with the real library.
                                    return;
                                }
                                // Read the state again: the answer may be partial.
                                emitter.onNext(allGranted(permissions));
                                emitter.onComplete();
                            }
                        });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        launcher.unregister();
                    }
                });
                launcher.launch(permissions);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) {
                return false;
            }
        }
        return true;
    }
}

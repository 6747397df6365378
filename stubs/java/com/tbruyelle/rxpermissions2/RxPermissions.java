// Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2.RxPermissions, androidx API).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks the system for runtime permissions on behalf of an activity and reports the answer as one
 * boolean.
 */
public class RxPermissions {

    private static final AtomicInteger nextRequestNumber = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe, asks the system for the permissions not yet granted, then emits true only if
     * every permission is granted (at once when none is missing), and completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                            && !missing.contains(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                return askSystem(missing);
            }
        });
    }

    private Observable<Boolean> askSystem(final List<String> missing) {
        final AsyncSubject<Boolean> answer = AsyncSubject.create();
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        // The request goes through the activity's ActivityResultRegistry under a fresh key, which
        // is unregistered once the answer arrives. RxPermissions instead asks through a headless
        // fragment that it adds to the activity.
        launcher.add(activity.getActivityResultRegistry().register(
                "RxPermissions#" + nextRequestNumber.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        // A cancelled request comes back empty, which counts as denied.
                        boolean granted = true;
                        for (String permission : missing) {
                            granted &= Boolean.TRUE.equals(result.get(permission));
                        }
                        answer.onNext(granted);
                        answer.onComplete();
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
        return answer;
    }
}

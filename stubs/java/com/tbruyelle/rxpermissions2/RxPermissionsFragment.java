/*
 * Part of the stand-in for com.tbruyelle.rxpermissions2 (RxPermissions 0.9.x, not served by any
 * registry): the headless fragment that asks the system for permissions and gets the answer.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.ObservableEmitter;

/** A fragment without a view. Each request gets its own request code and emitter. */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // FragmentActivity routes a fragment's result back only for request codes of 16 bits or less.
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xff + 1;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Boolean> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}

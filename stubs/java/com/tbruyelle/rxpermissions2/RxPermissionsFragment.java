// Replacement for RxPermissions' headless fragment (outside library not served here): requests permissions and reports the result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {
    interface Callback {
        void onResult(boolean granted);
    }

    private final SparseArray<Callback> mPending = new SparseArray<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        int code = mNextCode;
        // Codes cycle from 1 to 200 (200 % 200 + 1 = 1), while the library uses one fixed request
        // code and tracks results by permission name.
        mNextCode = mNextCode % 200 + 1;
        mPending.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = mPending.get(requestCode);
        if (callback == null) return;
        mPending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        callback.onResult(granted);
    }
}

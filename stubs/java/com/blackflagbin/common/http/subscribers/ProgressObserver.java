// Replacement for the outside MVP library (not served here): request observer that also shows a progress dialog while the request runs.
package com.blackflagbin.common.http.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.blackflagbin.common.base.IBaseView;

public class ProgressObserver<T> extends NoProgressObserver<T> {
    private ProgressDialog mDialog;

    public ProgressObserver(boolean isCache, boolean isLoadMore, String url, IBaseView<?> view,
                            ObserverCallBack<T> callBack) {
        super(isCache, isLoadMore, url, view, callBack);
    }

    @Override
    protected void onStart() {
        Activity activity = mView instanceof Activity ? (Activity) mView
                : mView instanceof Fragment ? ((Fragment) mView).getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage("请稍候...");
        mDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and drops the request.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dispose();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onEnd() {
        ProgressDialog dialog = mDialog;
        mDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                // Dialog.dismiss posts to the dialog's thread when called from another one.
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
    }
}

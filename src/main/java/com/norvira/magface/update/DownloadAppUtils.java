/*
 * Downloads an update package, checks it and hands it to the system installer, reporting progress
 * through an UpdateProgressDialog. downloadApp() stores the AppInfo and, unless sureupdate is "1",
 * fetches its URL into magface.apk under AppConfig.getSaveAppPath() via XUtil. The callback shows
 * the dialog and feeds it percentages. On success it installs the file only if its package name
 * and signatures match the running app, and deletes it otherwise. Failures send empty message 0 to
 * the constructor's handler when that handler is not null. The dialog's retry button comes back
 * through updateAgain, which reruns downloadApp() with the stored AppInfo.
 */
package com.norvira.magface.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.megvii.landmarklib.util.AppManager;
import com.norvira.magface.R;
import com.norvira.magface.constant.AppConfig;
import com.norvira.magface.utils.TDeviceUtil;
import com.norvira.magface.utils.XUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.xutils.common.Callback;

public class DownloadAppUtils {
    private UpdateProgressDialog updateProgressDialog;
    private Context context ;
    private Handler handler ;
    private AppInfo infoEntity ;
    /**
     * The progress dialog is built right away, and it casts the context to Activity, so the
     * context passed here must be an Activity.
     */
    DownloadAppUtils(Context context , Handler handler) {
        this.handler = handler ;
        this.context = context ;
        updateProgressDialog = new UpdateProgressDialog(context , updateAgain , handler) ;
    }


    /**
     * The retry path reads the infoEntity field set by the last downloadApp() call, so it relies
     * on downloadApp() having run once.
     */
    private UpdateAgain updateAgain = new UpdateAgain() {
        @Override
        public void againUpdate(boolean isupdate) {
            if (isupdate) {
                // For sureupdate "0", the dialog is switched back to its "updating" look, with the
                // cancel button shown, before the download restarts.
                if (DownloadAppUtils.this.infoEntity.getSureupdate() != null && DownloadAppUtils.this.infoEntity.getSureupdate().equals("0")) {
                    updateProgressDialog.showCancelBtn();
                    updateProgressDialog.setUpdateStatus();
                }
                downloadApp(DownloadAppUtils.this.infoEntity) ;
            }
        }
        @Override
        public void cancel(boolean isupdate) {

        }
    };


    public void downloadApp(final AppInfo infoEntity) {
        DownloadAppUtils.this.infoEntity = infoEntity ;
        // When sureupdate is "1", nothing is downloaded: the handler is signalled and the dialog's
        // back key and cancel controls are turned off.
        if (infoEntity.getSureupdate() != null &&  infoEntity.getSureupdate().equals("1")) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            updateProgressDialog.setProgressCancel();
        } else {
            final String url = infoEntity.getAppdownurl();
            Log.e("ceshi--" , "url---------" + url) ;
            final String savePath =  AppConfig.getSaveAppPath() ;
            // delete() rebuilds this path by plain concatenation, so the two paths match only when
            // getSaveAppPath() ends with a separator.
            final File file = new File(savePath, "magface.apk");
            // Creates an empty file in advance. An IOException is only logged, and the download is
            // still started with the same path.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ceshi--" , "e---------" + e) ;
                }
            }

            Log.e("ceshi--" , "getPath---------" + file.getPath() + "      exists" + file.exists()) ;

            XUtil.DownLoadFile(url, file.getPath() , new MyProgressCallBack<File>() {

                @Override
                public void onWaiting() {
                    super.onWaiting();
                }

                @Override
                public void onStarted() {
                    super.onStarted();
                    // The dialog is shown here rather than in downloadApp(), and this also brings
                    // it back after the retry button dismissed it.
                    if (updateProgressDialog != null && !updateProgressDialog.isShowing()) {
                        updateProgressDialog.show();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    super.onLoading(total, current, isDownloading);
                    if (updateProgressDialog != null) {
                        // 100.0 keeps the division in floating point. With long division,
                        // 3,000,000 / 12,000,000 would give 0 before scaling; here it gives 25.
                        updateProgressDialog.setProgress((int) (100.0 * current / total));
                    }
                }

                @Override
                public void onSuccess(File result) {
                    super.onSuccess(result);
                    // Installation happens only while the dialog is still showing. If the dialog
                    // was closed during the download, the file is deleted and the handler is
                    // signalled instead.
                    if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                        if (isSignedLikeThisApp(file.getPath())) {
                            updateProgressDialog.dismiss();
                            install(file.getPath());
                            updateProgressDialog.setTvNotice(context.getString(R.string.updatecomplete));
                            // AppManager.finishAllActivity() is called only after install() has
                            // started the installer intent.
                            AppManager.finishAllActivity();
                        } else {
                            // A package whose name or signatures differ from the running app is
                            // not installed: the file is removed and the dialog shows the failure.
                            delete();
                            updateProgressDialog.setFailStatus();
                            if (handler != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } else {
                        delete();
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    Log.e("ceshi--", "onError---------" + ex.toString());
                    updateProgressDialog.setFailStatus();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }


    /**
     * Returns true only when the archive parses, carries signatures, has this app's package name
     * and has a signature array equal to the installed one. A missing installed package gives
     * false.
     */
    private boolean isSignedLikeThisApp(String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both the number and the order
            // of signatures must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void install(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, TDeviceUtil.getPackageName());
        intent.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void delete() {
        String path =  AppConfig.getSaveAppPath() +  "magface.apk";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}

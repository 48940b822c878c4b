/*
 * Checks a JSON-RPC endpoint for a newer app build and carries the update from the server reply
 * through to installation. checkUpdate posts the version data, stores the reply in updateInfo and
 * opens an update dialog whose confirm button calls downloadApk. downloadApk installs an APK
 * already present in FileUtil.apkDir, or downloads it behind a horizontal progress dialog, renames
 * it and installs it. Instances come from fromActivity or fromContext; checkUpdate and
 * showActivityUpdateDialog use the activity field, which only the Activity constructor sets.
 */
package com.pririvo.bitcoinnew.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.entity.UpdateInfoEntity;
import com.pririvo.bitcoinnew.widget.CustomDialog;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.RequestBody;

public class AppUpdater {
    /**
     * Last reply received by checkUpdate; each successful response overwrites it.
     */
    private UpdateInfoEntity updateInfo;
    /**
     * Created anew for each download and shared with the download callback, which updates and
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by the Activity constructor; the Context constructor leaves it null.
     */
    private Activity activity;
    private Context context;

    private AppUpdater(Context context) {
        this.context = context;
    }

    private AppUpdater(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The Activity form fills both activity and context, so either dialog method can be used with
     * it.
     */
    public static AppUpdater fromActivity(Activity activity) {
        return new AppUpdater(activity);
    }

    public static AppUpdater fromContext(Context context) {
        return new AppUpdater(context);
    }

    /**
     * Goes through the Context overload of DialogUtils.showUpdateDialog, so back presses are not
     * intercepted even when forced; a null info shows nothing.
     */
    public void showUpdateDialog(UpdateInfoEntity info, boolean forceUpdate) {
        if (info != null) {
            DialogUtils.showUpdateDialog(context, "版本更新", info.getMessage(), forceUpdate, new CustomDialog.EnterListener() {
                @Override
                public void onEnterClicked(Dialog dialog) {
                    downloadApk(info.getUrl(), info.getVersion());
                }
            });
        }
    }

    /**
     * Because activity is typed Activity, this resolves to the Activity overload, which in forced
     * mode also finishes the activity when back is pressed.
     */
    public void showActivityUpdateDialog(UpdateInfoEntity info, boolean forceUpdate) {
        if (info != null) {
            DialogUtils.showUpdateDialog(activity, "版本更新", info.getMessage(), forceUpdate, new CustomDialog.EnterListener() {
                @Override
                public void onEnterClicked(Dialog dialog) {
                    downloadApk(info.getUrl(), info.getVersion());
                }
            });
        }
    }

    /**
     * Sends system, version name, version code and channel as the appMessage call; the subscriber
     * below handles the reply.
     */
    public void checkUpdate(String versionName, int versionCode) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("system", "android");
        params.put("version", versionName);
        params.put("ver_num", versionCode);
        params.put("channel", AppInfoUtils.getChannel());
        RequestBody body = jsonRpcRequest.buildRequest(params, "appMessage");

        ProgressSubscriber<UpdateInfoEntity> subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<UpdateInfoEntity>() {
            @Override
            public void onNext(UpdateInfoEntity entity) {
                updateInfo = entity;
                // is_update picks the dialog mode: "1" makes it forced, any other non-empty value
                // makes it optional, and null or empty only logs and shows no dialog.
                if (!TextUtils.isEmpty(updateInfo.getIs_update())) {
                    if (TextUtils.equals(updateInfo.getIs_update(), "1")) {
                        showActivityUpdateDialog(updateInfo, true);
                    } else {
                        showActivityUpdateDialog(updateInfo, false);
                    }
                } else {
                    LogUtils.log("获取更新信息错误！");
                }
            }

            @Override
            public void onError(ResponeThrowable e) {
            }
        }, activity, false);
        // Points the shared Retrofit client at the feed host before building ApiService, then
        // applies DefaultTransformer before subscribing.
        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.coinfeed.example/")
                .builder(ApiService.class)
                .postAppUpdateInfo(body)
                .compose(new DefaultTransformer<UpdateInfoEntity>())
                .subscribe(subscriber);
    }

    /**
     * The download is written as bitcoin_<version>.apk and then renamed to bitcoin-<version>.apk,
     * so an interrupted download left under the first name is not found by the exists check on the
     * second.
     */
    private void downloadApk(String url, String version) {
        String apkName = "bitcoin_" + version + ".apk";
        String apkPath = "bitcoin-" + version + ".apk";

        // version comes from the server reply, so both names must resolve inside the APK
        // directory; a version of "/../../x" would resolve above it and show the download error
        // instead.
        if (!isInsideApkDir(apkName) || !isInsideApkDir(apkPath)) {
            ToastHelper.showShort(context.getString(R.string.base_down_error_text));
            return;
        }

        final File file = new File(FileUtil.apkDir, apkPath);
        // An APK already saved under the final name is installed without downloading it again.
        if (file.exists()) {
            AppInfoUtils.installApk(file.getAbsolutePath());
        } else {
            // Made non-cancelable so the user cannot leave it while the file is being written;
            // only onAfter dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getString(R.string.downing_text));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            progressDialog.show();

            // Tagged with this updater and given a 50 000 ms connection timeout; the file callback
            // writes into FileUtil.apkDir under apkName.
            OkHttpUtils.get()
                    .url(url)
                    .tag(this)
                    .build()
                    .connTimeOut(50000)
                    .execute(new FileCallBack(FileUtil.apkDir, apkName) {
                        @Override
                        public void onResponse(File response, int id) {
                            // On success the downloaded file is moved to the final name, and the
                            // installer is given that final path.
                            if (response != null) {
                                response.renameTo(file);//下载完成后重名名
                                AppInfoUtils.installApk(file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // progress is a fraction scaled to the dialog's default 0–100 range,
                            // so 0.42 becomes 42.
                            progressDialog.setProgress((int) (100 * progress));
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastHelper.showShort(context.getString(R.string.base_down_error_text));
                            LogUtils.logError(e.getMessage());
                        }

                        @Override
                        public void onAfter(int i) {
                            // Runs once the request finishes, so the progress dialog closes after
                            // success and after error.
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Resolves both paths canonically, which collapses .. and links, and accepts the name only if
     * the result lies strictly below the directory. Appending the separator rejects the directory
     * itself and any sibling that shares its prefix, such as apk2 next to apk. Any IOException
     * counts as outside.
     */
    private static boolean isInsideApkDir(String name) {
        try {
            String base = new File(FileUtil.apkDir).getCanonicalPath();
            String target = new File(FileUtil.apkDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

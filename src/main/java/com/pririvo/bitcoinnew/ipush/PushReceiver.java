/*
 * Handles broadcasts from a push SDK. Pass-through messages and command results are only written
 * to the log. A notification tap turns the message JSON into an IPushBean and opens a screen. For
 * a tap, escaped line breaks in the payload are first swapped for a placeholder token, and an
 * extra object that arrives as a string is unwrapped. The token is turned back into CRLF before
 * the final parse. When HomeActivity is not running, the raw payload is saved in preferences and
 * HomeActivity is launched.
 */
package com.pririvo.bitcoinnew.ipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pririvo.bitcoinnew.HomeActivity;
import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.contract.IntentKeys;
import com.pririvo.bitcoinnew.contract.PrefKeys;
import com.pririvo.bitcoinnew.base.BitApplication;
import com.pririvo.bitcoinnew.entity.IPushBean;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.utils.ActivityUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.google.gson.JsonObject;

public class PushReceiver extends BroadcastReceiver implements AppPrefs, IntentKeys, PrefKeys{

    public static final String logTag = "iPushTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only these three actions are acted on; any other action falls through with nothing done.
        if (action.equals("com.ixintui.action.MESSAGE")) {
            String msg = intent.getStringExtra("com.ixintui.MESSAGE");
            String additional = intent.getStringExtra("com.ixintui.ADDITION");
            Log.d(logTag,"透传推送--- msg is: "+msg+ "extra: "+additional);
        } else if (action.equals("com.ixintui.action.RESULT")) {
            String command = intent.getStringExtra("com.ixintui.COMMAND");
            // A missing code extra defaults to 0 and is reported as success; any non-zero code
            // adds the SDK's error text to the log line.
            int code = intent.getIntExtra("com.ixintui.CODE", 0);
            String errMsg = "command is: "+command;
            if (code != 0) {
                errMsg += " result error: "+ intent.getStringExtra("com.ixintui.ERROR");
                Log.d(logTag,errMsg);
            } else {
                errMsg += "result OK";
                Log.d(logTag,errMsg);
            }
            String additional = intent.getStringExtra("com.ixintui.ADDITION");
            if (additional != null) {
                Log.d(logTag,"result extra: "+additional);
            }
        } else if (action.equals("com.ixintui.action.notification.CLICK")){
            String extraData = intent.getStringExtra("com.ixintui.MESSAGE");
                    if (!StringUtils.isBlank(extraData)) {
                        // The doubled-backslash sequence is replaced first so its inner pieces are
                        // not split. Payload text a\\r\\nb becomes a*-*-*b, and a\nb written as
                        // two literal characters also becomes a*-*-*b.
                        extraData = extraData.replace("\\\\r\\\\n", "*-*-*")
                                .replace("\\n", "*-*-*")
                                .replace("\\r", "*-*-*");
                        // A backslash that is still present means the text holds escapes, such as
                        // a quoted nested object, so it is parsed as a JSON tree. Before that, a
                        // backslash sitting right before a placeholder (left over from a doubled
                        // escape) is dropped.
                        if (extraData.contains("\\")){
                            JsonObject message = GSON.fromJson(extraData.replace("\\*-*-*", "*-*-*"), JsonObject.class);
                            // When extra is a JSON string rather than an object, its text is
                            // parsed and put back as an object so IPushBean can map it through
                            // getExtra(); the rebuilt tree is then written out as compact JSON.
                            if (message.get("extra").isJsonPrimitive())
                                message.add("extra", GSON.fromJson(message.get("extra").getAsString(), JsonObject.class));
                            extraData = message.toString();
                        }
                        // Placeholders become CRLF only after the optional tree rebuild, so
                        // message.toString() never re-escapes them.
                        if (extraData.contains("*-*-*"))
                            extraData = extraData.replace("*-*-*", "\r\n");
                        IPushBean iPushBean = GSON.fromJson(extraData, IPushBean.class);

                        // With HomeActivity already running, extra type 1 goes through
                        // HomeActivity via the saved payload and type 2 opens the article page
                        // directly; other types open nothing.
                        if (ActivityUtils.isActivityRunning(BitApplication.getAppContext(), HomeActivity.class)) {
                            if (iPushBean.getExtra().getType() == 1) {
                                AppPrefs.PREFS.edit().putString("pushNotificationExtraData", extraData).apply();
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context, not from an Activity.
                                BitApplication.getAppContext().startActivity(new Intent(BitApplication.getAppContext(), HomeActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else if (iPushBean.getExtra().getType()==2) {
                                String url = iPushBean.getExtra().getArticle_url();
                                String id = iPushBean.getExtra().getId();
                                // The article page takes its id, URL, share title and share
                                // content from the payload, while its visible title is a fixed
                                // string.
                                BitApplication.getAppContext().startActivity(new Intent(BitApplication.getAppContext(), InfoWebViewActivity.class)
                                        .putExtra("id",id)
                                        .putExtra("web_url", url)
                                        .putExtra("share_title", iPushBean.getTitle())
                                        .putExtra("title", "文章详情")
                                        .putExtra("share_content", iPushBean.getContent())
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            // Without a running HomeActivity, every tap stores the payload under
                            // pushNotificationExtraData before launching HomeActivity, whatever
                            // its extra type.
                            AppPrefs.PREFS.edit().putString("pushNotificationExtraData", extraData).apply();
                            BitApplication.getAppContext().startActivity(new Intent(BitApplication.getAppContext(), HomeActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
        }
    }
}

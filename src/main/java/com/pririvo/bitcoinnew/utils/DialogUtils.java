/*
 * Static helpers that build, size and show the app's dialogs: CustomDialog content and title
 * dialogs, loading indicators, bottom sheets, update prompts, sign-in and guide panels, a review
 * editor, and a phone-call shortcut. Most builders inflate a layout, wire click listeners that
 * dismiss the Dialog, and size its window from ScreenshotUtils.getScreenWidth through
 * setupDialogWindow or showBottomDialog. The only shared state is lastClickTime, which isFastClick
 * reads and writes and the review editor uses to throttle submissions. Results come back through
 * the nested callback interfaces or CustomDialog listeners, and some methods return the dialog so
 * callers can dismiss it.
 */
package com.pririvo.bitcoinnew.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.BitApplication;
import com.pririvo.bitcoinnew.widget.CustomDialog;
import com.wang.avi.AVLoadingIndicatorView;

public class DialogUtils {
    /**双击检测 间隔500ms*/
    private static final long DOUBLE_CLICK_TIME = 500;
    /**
     * Time in ms of the last click isFastClick accepted; one value shared by every caller, not
     * kept per view.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true when less than 500 ms have passed since the last accepted click and leaves the
     * timestamp alone, so rejected taps do not extend the window. Example: a click accepted at
     * 1000 and a call at 1300 give 300 < 500, so true; a call at 1600 gives 600, so false, and
     * 1600 is stored. synchronized keeps the read and the write of the static field together.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Two-button content dialog with caller-supplied cancel and enter labels, the cancel text
     * tinted color_313131; it is shown at once and returned for later dismissal.
     */
    public static CustomDialog showContentDialog(final Context context, String content, String cancel,
                                                 String enter, CustomDialog.ButtonListener listener) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setType(CustomDialog.Type.CONTENT);
        customDialog.setMessage(content);
        customDialog.setEnterText(enter);
        customDialog.setCancelText(cancel);
        customDialog.setCancelTextColor(R.color.color_313131);
        customDialog.setOnButtonListener(listener);
        customDialog.show();
        return customDialog;
    }

    /**
     * Same CONTENT type, but the button labels stay at CustomDialog's defaults.
     */
    public static CustomDialog showSimpleDialog(final Context context, String content, CustomDialog.ButtonListener listener) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setType(CustomDialog.Type.CONTENT);
        customDialog.setMessage(content);
        customDialog.setOnButtonListener(listener);
        customDialog.show();
        return customDialog;
    }

    /**
     * Passes null as the label, so showNoTitleDialog keeps the default enter text.
     */
    public static void showSingleButtonDialog(final Context context, String content, CustomDialog.EnterListener enterListener) {
        showNoTitleDialog(context, content, null, enterListener);
    }

    public static void showNoTitleDialog(final Context context, String content, String enterText,
                                         CustomDialog.EnterListener enterListener) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setType(CustomDialog.Type.SINGLENOTITLE);
        customDialog.setMessage(content);
        // A null or empty label skips setEnterText and leaves CustomDialog's own default.
        if (!TextUtils.isEmpty(enterText)) {
            customDialog.setEnterText(enterText);
        }
        customDialog.setOnEnterListener(enterListener);
        customDialog.show();
    }

    /**
     * Titled two-button dialog; cancel is gray and enter uses the theme color.
     */
    public static CustomDialog showTitleDialog(final Context context, String title, String content,
                                               String cancel, String enter, CustomDialog.ButtonListener listener) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setType(CustomDialog.Type.TITLE);
        customDialog.setTitle(title);
        customDialog.setMessage(content);
        customDialog.setEnterText(enter);

        customDialog.setCancelText(cancel);
        customDialog.setCancelTextColor(R.color.gray_999999);

        customDialog.setEnterTextColor(R.color.base_theme_color);
        customDialog.setOnButtonListener(listener);
        customDialog.show();
        return customDialog;
    }

    /**
     * Returns the dialog unshown, so the caller must call show. The window is a third of the
     * screen wide, e.g. 1080 px gives 360, and its height wraps the card.
     */
    public static Dialog createLoadingDialog(Context context) {
        final Dialog loadingDialog = new Dialog(context, R.style.base_loading_style);
        loadingDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CardView view = (CardView) inflater.inflate(R.layout.base_progress_dialog_layout, null);
        AVLoadingIndicatorView loadingView = view.findViewById(R.id.loading_view);
        // The indicator starts here and the dismiss listener stops it, so it does not keep
        // animating after the dialog closes.
        loadingView.show();

        int screenWidth = ScreenshotUtils.getScreenWidth(context);
        Window dialogWindow = loadingDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout((screenWidth / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(view);
        }
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingView.hide();
            }
        });
        return loadingDialog;
    }

    /**
     * Same window sizing as createLoadingDialog, but with the gif layout and no indicator to start
     * or stop; it is also returned unshown.
     */
    public static Dialog createGifLoadingDialog(Context context) {
        final Dialog loadingDialog = new Dialog(context, R.style.base_loading_style);
        loadingDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.base_gif_dialog_layout, null);

        int screenWidth = ScreenshotUtils.getScreenWidth(context);
        Window dialogWindow = loadingDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout((screenWidth / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(view);
        }
        return loadingDialog;
    }

    /**
     * Bottom sheet with two choices and a cancel row; each choice passes its own label back to the
     * callback.
     */
    public static void showSelectPopup(Context context, final String one, final String two, final SelectCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.select_popup_layout, null);
        TextView tvOne = dialogView.findViewById(R.id.one);
        tvOne.setText(one);
        TextView tvTwo = dialogView.findViewById(R.id.two);
        tvTwo.setText(two);
        TextView tvCancel = dialogView.findViewById(R.id.cancel);

        final Dialog dialog = new Dialog(context, R.style.base_custom_dialog_style);

        // showBottomDialog already shows the dialog, so the listeners below are attached to a
        // visible sheet.
        showBottomDialog(context, dialog, dialogView);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal sits inside the null check, so with a null callback the choice rows do
                // nothing and only cancel closes the sheet.
                if (callback != null) {
                    callback.onFirstSelected(one);
                    dialog.dismiss();
                }
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSecondSelected(two);
                    dialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Update prompt for a plain Context. forceUpdate stops back and outside touches from closing
     * it and hides the close icon; INVISIBLE keeps the icon's space in the layout. The update
     * button never dismisses the dialog itself and hands it to the listener instead.
     */
    public static void showUpdateDialog(Context context, String versionStr, String updateMsg, boolean forceUpdate, CustomDialog.EnterListener listener) {
        final View updateView = LayoutInflater.from(context).inflate(R.layout.update_version_layout, null);
        final ImageView updateImg = updateView.findViewById(R.id.update_close_img);
        TextView version = updateView.findViewById(R.id.update_version_tv);
        version.setText(versionStr);

        TextView updateMessage = updateView.findViewById(R.id.update_version_content);
        updateMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateMessage.setText(updateMsg);
        Button updateBtn = updateView.findViewById(R.id.update_btn);
        final Dialog dialog = new Dialog(context, R.style.base_custom_dialog_style);
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        setupDialogWindow(context, dialog, updateView);
        dialog.show();

        if (forceUpdate) {
            updateImg.setVisibility(View.INVISIBLE);
        } else {
            updateImg.setVisibility(View.VISIBLE);
        }

        updateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnterClicked(dialog);
                }
            }
        });
    }

    /**
     * Activity variant of the update prompt, chosen by overload resolution when the argument is
     * typed Activity. It has the same layout and rules as the Context version, plus a key listener
     * in forced mode.
     */
    public static void showUpdateDialog(final Activity activity, String versionStr, String updateMsg, boolean forceUpdate, CustomDialog.EnterListener listener) {
        final View updateView = LayoutInflater.from(activity).inflate(R.layout.update_version_layout, null);
        final ImageView updateImg = updateView.findViewById(R.id.update_close_img);
        TextView version = updateView.findViewById(R.id.update_version_tv);
        version.setText(versionStr);

        TextView updateMessage = updateView.findViewById(R.id.update_version_content);
        updateMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateMessage.setText(updateMsg);
        Button updateBtn = updateView.findViewById(R.id.update_btn);
        final Dialog dialog = new Dialog(activity, R.style.base_custom_dialog_style);
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        setupDialogWindow(activity, dialog, updateView);
        dialog.show();

        if (forceUpdate) {
            // In forced mode back cannot close the dialog, so pressing back finishes the activity
            // instead; returning false leaves the event unconsumed.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.finish();
                    }
                    return false;
                }
            });

        }


        if (forceUpdate) {
            updateImg.setVisibility(View.INVISIBLE);
        } else {
            updateImg.setVisibility(View.VISIBLE);
        }

        updateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnterClicked(dialog);
                }
            }
        });
    }

    /**
     * On Android 6.0 and later the CALL_PHONE runtime permission is checked. If it is missing, a
     * request is made with code 0 and no call is placed, so the caller has to call again after the
     * grant. On that path context must be an Activity for the cast.
     */
    public static void callPhone(Context context, String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                dial(context, phone);
            }
        } else {
            dial(context, phone);
        }
    }

    private static void dial(Context context, String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is needed; the number is appended to tel: unchanged.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Sizes a dialog to three quarters of the screen width with wrapped height and zero decor
     * padding, and does not show it. The division comes first: 1080 / 4 = 270, times 3 = 810, and
     * 1083 also gives 810.
     */
    public static void setupDialogWindow(Context context, Dialog dialog, View dialogView) {
        int screenWidth = ScreenshotUtils.getScreenWidth(context);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setLayout(((screenWidth / 4) * 3), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(dialogView);
        }
    }

    /**
     * Full-width sheet pinned to the bottom with the input-method slide animation; unlike
     * setupDialogWindow, it also shows the dialog.
     */
    public static void showBottomDialog(Context context, Dialog dialog, View dialogView) {
        int screenWidth = ScreenshotUtils.getScreenWidth(context);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
            dialogWindow.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(dialogView);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * 显示签到弹窗
     */
    public static void showSignInDialog(Context context, String giveScore) {
        // The layout is inflated from the application context, while the dialog itself uses the
        // given context.
        View view = View.inflate(BitApplication.getAppContext(), R.layout.dialog_home_sgin, null);
        final Dialog signDialog = new Dialog(context, R.style.MyDialogStyle);

        TextView mTvTipsDialog = view.findViewById(R.id.tv_tips_dialog);
        TextView mTvSginSuccess = view.findViewById(R.id.tv_sgin_success);
        ImageView mIvCloseDialog = view.findViewById(R.id.iv_close_dialog);
        mTvSginSuccess.setText("签到成功");
        // giveScore is inserted into the reward message exactly as given.
        mTvTipsDialog.setText("完成签到，即可获得" + giveScore + "新币");
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });
        signDialog.setContentView(view);
        // Back and outside touches are ignored, so the close icon is the only way to close it.
        signDialog.setCancelable(false);
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.show();
    }

    /**
     * Called when the guide's enter button is tapped, just before the guide closes.
     */
    public interface GuideCallback {
        void onEnter();
    }

    /**
     * Top-aligned guide overlay that cannot be cancelled. It closes only through the enter button,
     * and only when a callback is given, because dismissal sits inside the null check.
     */
    public static void showTrendGuideDialog(Context context, final GuideCallback callback) {
        View mView;
        mView = View.inflate(BitApplication.getAppContext(), R.layout.trend_guide_layout, null);
        final Dialog mDialog = new Dialog(context, R.style.MyDialogStyle);
        TextView mDialogBtnEnter = mView.findViewById(R.id.btn_enter);
        mDialogBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEnter();
                    mDialog.dismiss();
                }
            }
        });
        Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Only the gravity changes; the attributes object is read and written back as it was.
        mWindow.setGravity(Gravity.TOP);
        mWindow.setAttributes(mParams);
        mDialog.setContentView(mView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Receives the still-open dialog and the text field, so the implementation reads the text and
     * decides when to dismiss.
     */
    public interface ReviewCallback {
        void onSubmit(Dialog dialog, EditText editText);
    }

    /**
     * Bottom comment editor with a live count out of 300. The issue button is throttled by
     * isFastClick: an accepted tap passes the dialog and the field to the callback, and a rejected
     * one shows a toast and closes the editor. Back on the field, cancel and outside touches all
     * dismiss it.
     */
    @SuppressLint("SetTextI18n")
    public static Dialog showAddReviewDialog(final Context context, final ReviewCallback callback, String hint) {
        View layout = View.inflate(BitApplication.getAppContext(), R.layout.add_review_layout, null);
        final Dialog editCommentDialog = new Dialog(context, R.style.base_custom_dialog_style);
        // Shows the sheet before the listeners are wired; the later setContentView and show calls
        // apply the same layout to the same dialog again.
        showBottomDialog(context, editCommentDialog, layout);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);
        final TextView btnIssue = layout.findViewById(R.id.btn_issue);
        final EditText addReviewEdit = layout.findViewById(R.id.add_review_edit);
        final TextView mUpdateNumVerify = layout.findViewById(R.id.m_update_sign_tv);
        addReviewEdit.setHint(hint);
        addReviewEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean isConsumed = true;
                // Back is consumed and closes the editor; any other key returns false so typing
                // still reaches the field.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    editCommentDialog.dismiss();
                } else {
                    isConsumed = false;
                }
                return isConsumed;
            }
        });
        mUpdateNumVerify.setText("0/300");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCommentDialog.dismiss();
            }
        });
        btnIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    if (callback != null) {
                        callback.onSubmit(editCommentDialog, addReviewEdit);
                    }
                } else {
                    ToastHelper.showShort("操作太频繁啦，休息一下");
                    editCommentDialog.dismiss();
                }
            }
        });
        addReviewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed text, so input of only spaces counts as 0 and keeps
                // the button disabled; for example "  hi " shows 2/300.
                String addreviewstr = addReviewEdit.getText().toString().trim();
                mUpdateNumVerify.setText(addreviewstr.length() + "/300");
                if (addreviewstr.length() == 0) {
                    btnIssue.setClickable(false);
                    btnIssue.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
                } else {
                    btnIssue.setClickable(true);
                    btnIssue.setTextColor(ContextCompat.getColor(context, R.color.color_D39641));
                    // The toast fires only when the trimmed length is exactly 300; the counter
                    // itself does not cap the input.
                    if (addreviewstr.length() == 300) {
                        ToastHelper.showShort(context.getString(R.string.tv_max_limit_input));
                    }
                }

            }
        });

        Window mWindow = editCommentDialog.getWindow();
        // Asks for the keyboard to open together with the editor, so typing can begin at once.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setAttributes(mParams);

        editCommentDialog.setContentView(layout);
        editCommentDialog.setCancelable(true);
        editCommentDialog.setCanceledOnTouchOutside(true);
        editCommentDialog.show();

        return editCommentDialog;
    }

    /**
     * Callbacks for showSelectPopup; each one receives the label of the row that was tapped.
     */
    public interface SelectCallback {
        void onFirstSelected(String one);

        void onSecondSelected(String two);
    }
}

/*
 * Shows one news item (its text, its creation time followed by a weekday, and a star image for its
 * recommend index) and shares a picture of it. initContent reads the item from one of two intent
 * extras: a JSON string under "ipush_data", parsed with Gson into IPushBean, or otherwise a
 * serialized GlobalSearchEntity under "information_data". Both branches fill the same views and
 * set contentId. The click handler closes the screen, or captures shareScrollView as a bitmap,
 * hands it to ShareHelper, and then reports the share for contentId with channel 1 or 2.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.entity.IPushBean;
import com.pririvo.bitcoinnew.utils.DateFormatter;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.ScreenshotUtils;
import com.pririvo.bitcoinnew.utils.ShareHelper;

import java.io.File;

public class ShareActivity extends WindowActivity {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.img_recommend_num)
    ImageView imgRecommendNum;
    @BindView(R.id.share_scrollView)
    ScrollView shareScrollView;
    /**
     * Id of the shown item, set only in initContent and sent with every shareInformation call; it
     * stays 0 until initContent has run.
     */
    private int contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_layout;
    }

    @Override
    protected void initContent() {
        String pushData = getIntent().getStringExtra("ipush_data");
        // A non-empty push JSON takes priority, so the serialized entity is read only when
        // "ipush_data" is absent or empty.
        if (!TextUtils.isEmpty(pushData)) {
            IPushBean iPushBean = AppPrefs.GSON.fromJson(pushData, IPushBean.class);
            mTvContent.setText(iPushBean.getExtra().getContent());
            // Integer.parseInt throws NumberFormatException if the id is not a plain decimal int,
            // and that stops the screen from being filled.
            contentId = Integer.parseInt(iPushBean.getExtra().getId());
            // Only the part before the first space of the creation time is passed to getWeekday,
            // while the full time string is still shown on the next line.
            String weekday = DateFormatter.getWeekday(extractDate(iPushBean.getExtra().getCreate_time()));
            // A tab separates the full creation time from the weekday in the single date label.
            mTvDate.setText(iPushBean.getExtra().getCreate_time() + "\t" + weekday);
            int starsDrawable = getStarsDrawable(iPushBean.getExtra().getRecommend_index());
            ImageUtil.loadResource(imgRecommendNum, starsDrawable);
        } else {
            // This branch needs "information_data" to be present; a missing extra gives null here,
            // and the next line then throws.
            GlobalSearchEntity informationData = (GlobalSearchEntity) getIntent().getSerializableExtra("information_data");
            mTvContent.setText(informationData.getContent());
            contentId = Integer.parseInt(informationData.getId());
            String weekday = DateFormatter.getWeekday(extractDate(informationData.getCreate_time()));
            mTvDate.setText(informationData.getCreate_time() + "\t" + weekday);
            int starsDrawable = getStarsDrawable(informationData.getRecommend_index());
            ImageUtil.loadResource(imgRecommendNum, starsDrawable);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick({R.id.btnBack, R.id.weChat, R.id.weChatCircle})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.weChat://微信好友
                // The bitmap is taken at click time from the scroll view, so it shows the content
                // as it is currently laid out.
                Bitmap capture = ScreenshotUtils.capture(shareScrollView);
                ShareHelper shareHelper = ShareHelper.getInstance();
                // The four empty strings go out alongside the bitmap, so the share carries only
                // the picture.
                shareHelper.shareToWeixin(this, "", "",
                        "", "", capture);
                // The share is reported after the bitmap is handed to ShareHelper; channel 1 marks
                // this button, and the other button uses 2.
                shareHelper.shareInformation(appContext, contentId, 1);
                break;
            case R.id.weChatCircle://微信朋友圈
                Bitmap capture1 = ScreenshotUtils.capture(shareScrollView);
                ShareHelper shareHelper2 = ShareHelper.getInstance();
                shareHelper2.shareToWeixinCircle(this, "", "",
                        "", "", capture1);
                // Same flow as the other share button, but with shareToWeixinCircle and channel 2.
                shareHelper2.shareInformation(appContext, contentId, 2);
                break;
        }
    }

    //获取存储目录路径
    private String getShareDirectory(Context context) {
        //获取SD卡状态
        String state = Environment.getExternalStorageState();
        // Every branch below assigns dirPath exactly once, so the method always returns a non-null
        // path string.
        String dirPath;
        //判断SD卡是否准备好
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            //外部目录不可用时用内部存储
            if (file == null) {
                dirPath = context.getFilesDir().getAbsolutePath();
            } else {
                dirPath = file.getAbsolutePath();
            }
        } else {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "／bitcoin/";
        }
        return dirPath;
    }

    /**
     * Maps the index strings "1" to "5" to the matching star drawable; any other string, such as
     * "0", "6" or "", keeps stars_0. A null argument throws NullPointerException, because a switch
     * on a String dereferences it.
     */
    private int getStarsDrawable(String s) {
        int starsDrawable = R.drawable.flash_content_stars_0;
        switch (s) {
            case "1":
                starsDrawable = R.drawable.flash_content_stars_1;
                break;
            case "2":
                starsDrawable = R.drawable.flash_content_stars_2;
                break;
            case "3":
                starsDrawable = R.drawable.flash_content_stars_3;
                break;
            case "4":
                starsDrawable = R.drawable.flash_content_stars_4;
                break;
            case "5":
                starsDrawable = R.drawable.flash_content_stars_5;
                break;
            default:
                break;
        }
        return starsDrawable;
    }

    /**
     * Returns the text before the first space, e.g. "a b" gives "a". A string with no space is
     * returned whole, and null or empty gives "".
     */
    private String extractDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String[] split = date.split(" ");
        return split[0];
    }
}

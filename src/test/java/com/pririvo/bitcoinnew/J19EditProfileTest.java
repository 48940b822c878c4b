/*
 * Edits the signed-in profile's nickname, signature and sex from the user info screen. Each change
 * must show on that screen, be stored in the account profile, and appear on Mine. A freshly opened
 * info screen must still show it. The edit helper carries each editor's result back by hand,
 * because Robolectric does not deliver an activity result to the caller on its own.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pririvo.bitcoinnew.ui.activity.UserInfoActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J19EditProfileTest extends AppTestBase {

    /** Opens the editor from the row, saves the text and hands the result back. */
    private static void edit(Activity info, int row, int field, String text) {
        click(info, row);
        // The request is peeked before the editor is followed, because receiveResult matches the
        // result against that started intent.
        Intent request = shadowOf(info).peekNextStartedActivity();
        Activity modify = followStartedActivity(info);
        type(modify, field, text);
        click(modify, R.id.rightItem);
        waitFor("the save", modify::isFinishing);
        shadowOf(info).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    }

    @Test
    public void nicknameSignatureAndSexAreSaved() {
        signIn("13800000002");
        HomeActivity home = openMine();
        click(home, R.id.m_change_profile);
        Activity info = followStartedActivity(home);
        waitFor("the profile", () -> shows(info, "币圈小李") && shows(info, "未填写") && shows(info, "女"));

        click(info, R.id.m_info_nickname_layout);
        Activity modify = followStartedActivity(info);
        type(modify, R.id.m_update_nickname_edit, "小李");
        click(modify, R.id.rightItem);
        // Two characters fall under the four-character minimum, so the save is refused with a
        // toast; the edit helper below then opens its own editor.
        assertEquals("提交信息长度不少于四个字", lastToast());

        edit(info, R.id.m_info_nickname_layout, R.id.m_update_nickname_edit, "币圈小李子");
        edit(info, R.id.m_info_introduce_layout, R.id.m_update_sign_edit, "只看长期价值");
        click(info, R.id.m_info_sex_layout);
        // The first option in the sex dialog changes the shown value from 女 to 男.
        ShadowDialog.getLatestDialog().findViewById(R.id.one).performClick();
        waitFor("the sex", () -> shows(info, "男"));
        assertTrue(shows(info, "币圈小李子") && shows(info, "只看长期价值"));
        assertEquals("币圈小李子", AccountUtils.getProfile().getNickname());
        waitFor("the new name on Mine", () -> shows(home, "币圈小李子"));

        // A freshly launched info screen must show all three saved values, so they cannot come
        // only from the views that were edited.
        Activity again = launch(UserInfoActivity.class);
        waitFor("the saved profile", () -> shows(again, "币圈小李子") && shows(again, "只看长期价值") && shows(again, "男"));
    }
}

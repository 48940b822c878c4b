/*
 * Tests the update dialog. The first test checks that the start-up check shows nothing at first,
 * shows the notes and a close button for one server setting, and for another hides the close
 * button and, on update, downloads the apk and starts the package installer on it. The second test
 * parses an UpdateInfoEntity and shows each AppUpdater dialog directly.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.UpdateInfoEntity;
import com.pririvo.bitcoinnew.utils.AppUpdater;
import com.pririvo.bitcoinnew.utils.FileUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class J04UpdateCheckTest extends AppTestBase {

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownload() {
        launchApp();
        settle();
        // Before the server's version is changed, the start-up check must show no dialog at all.
        assertNull("no dialog for the same version", ShadowDialog.getLatestDialog());

        // Only the third number differs between this setting and the one below, and that
        // difference alone turns the close button from visible to invisible.
        server.setLatestVersion("2.1.0", 20100, 20000);
        Dialog offer = updateDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("1. 修复已知问题\n2. 优化行情页面"));
        View close = offer.findViewById(R.id.update_close_img);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(offer.isShowing());

        server.setLatestVersion("2.1.0", 20100, 20050);
        // updateDialog launches the app again so the start-up check runs against the new setting.
        Dialog forced = updateDialog();
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.update_close_img).getVisibility());
        forced.findViewById(R.id.update_btn).performClick();
        // waitFor keeps idling the main looper until an install intent is recorded; peek leaves it
        // in place for getNextStartedActivity below.
        waitFor("the install intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The apk is expected under FileUtil.apkDir, named after the version, and it must not be
        // empty.
        File apk = new File(FileUtil.apkDir, "bitcoin-2.1.0.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void dialogsCalledWithInfoShowItAndDownloadFromEitherUpdater() {
        HomeActivity home = launchApp();
        settle();
        // The JSON is written with single quotes, and replace turns them into double quotes so the
        // Java string needs no escaping.
        UpdateInfoEntity info = AppPrefs.GSON.fromJson(("{'message':'新版本','version':'2.2.0','url':'"
                + server.url() + "/download/bitcoin-2.2.0.apk'}").replace('\'', '"'), UpdateInfoEntity.class);
        // Both AppUpdater factories and both dialog methods are exercised; only the last dialog,
        // made from a plain context and passed true, is used to download.
        AppUpdater.fromActivity(home).showActivityUpdateDialog(info, false);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本"));
        AppUpdater.fromActivity(home).showUpdateDialog(info, false);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本"));
        AppUpdater.fromContext(home).showUpdateDialog(info, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_btn).performClick();
        waitFor("the install intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(new File(FileUtil.apkDir, "bitcoin-2.2.0.apk").getAbsolutePath(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
    }

    /** Starts the app and waits for a new update dialog. */
    private static Dialog updateDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        launchApp();
        // A dialog that differs from the one seen before the launch and holds update_btn marks a
        // new update dialog, not an earlier or unrelated one.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null);
        return ShadowDialog.getLatestDialog();
    }
}

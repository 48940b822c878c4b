package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Runs each test class against its own server stand-in, reached through the app.server.url
 * setting, and gives the tests the user's moves: start a screen, tap, type, wait for the
 * server's answers on the main looper, sign in with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("app.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearPrefs() {
        // The app's preferences object outlives one test's application, so each test starts clean.
        AppPrefs.PREFS.edit().clear().commit();
    }

    @After
    public void waitForToastTimers() throws InterruptedException {
        // ToastHelper.showCustomToast shows its toast again from java.util.Timer threads until its
        // time is up; they end here, so none of them shows a toast during the next test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                thread.join(5000);
            }
        }
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests in flight come back. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /** The activity the screen under test started last, created as the system would. */
    protected static Activity followStartedActivity(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", started != null);
        try {
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app as its launcher icon does: the manifest's MAIN/LAUNCHER activity. */
    protected static HomeActivity launchApp() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertTrue("no launcher activity", intent != null);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (HomeActivity) launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and taps Mine, tab 3 of the tab menu. */
    protected static HomeActivity openMine() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.tabMenu).findViewWithTag(3).performClick();
        settle();
        return home;
    }

    /** The screen started the article page for the article with this id. */
    protected static void assertOpenedArticle(Activity from, String id) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(InfoWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("id"));
        assertTrue(started.getStringExtra("web_url").endsWith("/article/" + id + ".html"));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view to click", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts of the shown TextViews below the view, in drawing order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Signs in on the login screen with the code the SMS gateway stand-in sent. */
    protected static void signIn(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_login_phonenumber, phone);
        click(login, R.id.tv_send);
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        settle();
        type(login, R.id.edt_login_identcode, server.lastSmsCode(phone));
        click(login, R.id.tv_login);
        waitFor("the login", AccountUtils::isLoggedIn);
    }

    /** A finger drawn down the view from its top, as a pull-to-refresh. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float[] ys = {10, 100, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0));
        }
    }

    /**
     * Scrolls the list to its end while the server is offline, waits for the failed footer, then,
     * back online, taps the footer to ask for the page again.
     */
    protected static void failNextPageThenRetry(RecyclerView list) {
        server.setOffline(true);
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor("the failed footer", () -> texts(list).contains("加载失败，点击重试"));
        } finally {
            server.setOffline(false);
        }
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    /** Taps the Flash tab and waits for its two pages. */
    protected static ViewPager openFlashPages(HomeActivity home) {
        home.findViewById(R.id.tabMenu).findViewWithTag(1).performClick();
        waitFor("the flash tab", () -> home.findViewById(R.id.flash_viewPager) != null);
        ViewPager pages = home.findViewById(R.id.flash_viewPager);
        waitFor("the flash pages", () -> pages.getChildCount() == 2);
        return pages;
    }
}

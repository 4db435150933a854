/*
 * Robolectric tests of the rules behind the main app's screens: sex filtering and paging of the
 * user and offer lists, the hour window of a banner entry, screens closed while work is pending, a
 * denied location permission, service answers that hold no users, and login and upload with no
 * server reachable. Each test starts from MainAppTest.prepare and ends with MainAppTest.cleanup,
 * and it logs in, opens screens and waits on the looper through the helpers of MainAppTest and
 * AppTestSupport.
 */
package com.belnevio.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.belnevio.chat.service.UpdateDataService;
import com.belnevio.chat.ui.activity.GuideActivity;
import com.belnevio.chat.ui.activity.LoadingActivity;
import com.belnevio.chat.ui.activity.LoginActivity;
import com.belnevio.chat.ui.activity.MainActivity;
import com.belnevio.chat.ui.activity.PillowActivity;
import com.belnevio.chat.ui.fragment.FireListFragment;
import com.belnevio.chat.ui.fragment.HiChatFragment;
import com.belnevio.chat.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import static com.belnevio.chat.AppTestSupport.answer;
import static com.belnevio.chat.AppTestSupport.assertStarted;
import static com.belnevio.chat.AppTestSupport.field;
import static com.belnevio.chat.AppTestSupport.idle;
import static com.belnevio.chat.AppTestSupport.server;
import static com.belnevio.chat.AppTestSupport.waitFor;
import static com.belnevio.chat.MainAppTest.APP;
import static com.belnevio.chat.MainAppTest.assertNothingStarted;
import static com.belnevio.chat.MainAppTest.cleanup;
import static com.belnevio.chat.MainAppTest.fragment;
import static com.belnevio.chat.MainAppTest.login;
import static com.belnevio.chat.MainAppTest.next;
import static com.belnevio.chat.MainAppTest.open;
import static com.belnevio.chat.MainAppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths that the main app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainAppRulesTest {
    @Before
    public void reset() throws Exception {
        // Delegates to MainAppTest so this class starts from the same server and application state
        // as that one.
        MainAppTest.prepare();
    }

    @After
    public void clear() {
        // Only screens opened through MainAppTest.open are destroyed here; a screen built directly
        // with Robolectric, as in hiChatClosedWhileItsFirstPageWaitsTouchesNothing, is destroyed
        // by its own test.
        MainAppTest.cleanup();
    }

    static HiChatFragment hiChat(MainActivity main) throws Exception {
        HiChatFragment hi = fragment(main, HiChatFragment.class);
        // The list's first two rows are the banner and the filter row, so a count above 2 means
        // the first page of users has arrived.
        waitFor(() -> ((RecyclerView) hi.getView().findViewById(R.id.id_rv_home_user)).getAdapter().getItemCount() > 2);
        return hi;
    }

    /** Picks a row of the filter row's menu: 0 限男性, 1 限女性, 2 不限. */
    static void filter(RecyclerView list, int choice) {
        // Row 1 holds the filter button; the popup it shows is then found as the application's
        // latest popup window.
        row(list, 1).findViewById(R.id.id_ll_choose).performClick();
        PopupWindow menu = shadowOf(APP).getLatestPopupWindow();
        // row() lays out the popup's list first, so the chosen position has a bound view to click.
        row((RecyclerView) menu.getContentView().findViewById(R.id.rv_popup_menu), choice).performClick();
    }

    @Test
    public void listsFilterBySexAndPageUpToTheLastPage() throws Exception {
        login("r1");
        // Ten offers from user 1 on top of the four already there give 14, which pages as 10 and
        // then 4.
        for (int i = 0; i < 10; i++) {
            assertEquals("success", server("/cgi/api.ashx/publishYueHui?userId=1&price=10&contents=a" + i));
        }
        MainActivity main = open(MainActivity.class, null);
        HiChatFragment hi = hiChat(main);
        RecyclerView list = hi.getView().findViewById(R.id.id_rv_home_user);
        SmartRefreshLayout refresh = hi.getView().findViewById(R.id.id_sf_refresh);
        // Filtered to men the list holds 5 users after its two header rows, which fits in one
        // page, so a further load more leaves the count at 2 + 5.
        filter(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 5);
        hi.onLoadMore(refresh);
        // Runs the looper on a second so that any answer would have arrived; an unchanged count
        // shows the last page was already reached.
        idle(1);
        assertEquals(2 + 5, list.getAdapter().getItemCount());
        // Unfiltered there are 13 users, which page as 10 and then 3; a third load adds nothing.
        filter(list, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 10);
        hi.onLoadMore(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 13);
        hi.onLoadMore(refresh);
        idle(1);
        assertEquals(2 + 13, list.getAdapter().getItemCount());

        main.findViewById(R.id.id_tv_tab_fire).performClick();
        FireListFragment fire = fragment(main, FireListFragment.class);
        RecyclerView offers = fire.getView().findViewById(R.id.id_rv_mate);
        // First page of the 14 offers: 10, then load more adds the last 4.
        waitFor(() -> offers.getAdapter().getItemCount() == 10);
        fire.onLoadMore((SmartRefreshLayout) fire.getView().findViewById(R.id.id_sf_fire_me));
        waitFor(() -> offers.getAdapter().getItemCount() == 14);
        fire.onLoadMore((SmartRefreshLayout) fire.getView().findViewById(R.id.id_sf_fire_me));
        idle(1);
        assertEquals(14, offers.getAdapter().getItemCount());
    }

    @Test
    public void hiChatClosedWhileItsFirstPageWaitsTouchesNothing() throws Exception {
        login("r6");
        ShadowChoreographer.setPaused(true); // frames don't run the clock on past the 500 ms wait
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Handler handler = field(fragment(main.get(), HiChatFragment.class), "handler");
        waitFor(() -> handler.hasMessages(103)); // the first page, shown 500 ms after it came
        // The screen is destroyed while message 103 is still pending, and running the looper on
        // afterwards must throw nothing.
        main.destroy();
        idle(1);
    }

    /** Sets the default time zone so that the clock reads the given hour now. */
    static void clockAt(int hour) {
        // The current UTC hour; the hour wanted is reached by choosing a whole-hour GMT offset
        // from it.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: UTC hour 14 and wanted hour 2 give (2 - 14 + 24) % 24 = 12, so GMT+12:00 reads
        // 2; only offsets from +00 to +23 are produced.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (hour - utc + 24) % 24)));
    }

    @Test
    public void pillowTalkOpensOnlyFrom20To4() throws Exception {
        login("r3");
        // clockAt changes the default zone for the whole JVM, so it is saved here and restored in
        // finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            MainActivity main = open(MainActivity.class, null);
            View banner = row((RecyclerView) hiChat(main).getView().findViewById(R.id.id_rv_home_user), 0);
            // 12 lies outside the window; 21 and 2 lie inside it on either side of midnight.
            clockAt(12);
            banner.findViewById(R.id.id_rl_pillow_talk).performClick();
            assertEquals("暂未到开放时间", ShadowToast.getTextOfLatestToast());
            assertNothingStarted();
            clockAt(21);
            banner.findViewById(R.id.id_rl_pillow_talk).performClick();
            assertStarted(PillowActivity.class);
            clockAt(2);
            banner.findViewById(R.id.id_rl_pillow_talk).performClick();
            assertStarted(PillowActivity.class);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void splashGoesOnWhenLocationIsDeniedAndNotOnceLeft() {
        // left within its 3 s, the splash opens nothing
        open(LoadingActivity.class, null);
        // The splash is destroyed before its 3 s timer fires, so running the clock on afterwards
        // starts nothing.
        cleanup();
        idle(3);
        assertNothingStarted();

        LoadingActivity splash = open(LoadingActivity.class, null);
        idle(3);
        // No location permission is granted in this test, so after 3 s the splash asks for coarse
        // location.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // Drops whatever the splash started before the answer, so next() below sees only the
        // screen started after the denial.
        shadowOf(APP).clearNextStartedActivities();
        // A denial makes the splash show a toast and finish, yet it still moves on to the guide.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要定位权限...", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        next(GuideActivity.class);
    }

    @Test
    public void serviceSkipsRandomUsersItCannotRead() throws Exception {
        login("r7");
        // The random-user call answers an empty list and the robot call an error object, so
        // neither gives the service a user to use.
        answer("getRondUserInfo", "{\"data\":[]}");
        answer("randomTenRobot", "{\"error\":\"busy\"}");
        ServiceController<UpdateDataService> service = Robolectric.buildService(UpdateDataService.class).create();
        for (int i = 0; i < 2; i++) { // the incoming caller at once, the day's visitors after 60 s
            waitFor(AppTestSupport::noCallRunning);
            idle(60);
        }
        // spf_last_time stays at 0, so the step that stores it never completed with these answers.
        assertEquals(0L, (long) SpUtil.getInstance().get("spf_last_time", 0L));
        service.destroy();
    }

    @Test
    public void withoutAServerAnswerLoginAndUploadFail() throws Exception {
        String user = login("r5");
        String port = System.getProperty("http.proxyPort");
        // With the proxy port set to 1, requests through the proxy fail to connect; evictAll drops
        // pooled connections that would still reach the old proxy.
        System.setProperty("http.proxyPort", "1");
        OkHttpUtils.getInstance().client.connectionPool().evictAll();
        try {
            LoginActivity login = open(LoginActivity.class, null);
            login.findViewById(R.id.id_ll_wx).performClick();
            // On a failed login the screen stays open, its dialog is closed and the stored user is
            // left unchanged.
            waitFor(() -> "登录失败!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(user, SpUtil.getInstance().getString("real_user_info", ""));

            MainAppTest.chooseHead();
            // The head upload fails the same way and also leaves the stored user unchanged.
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(user, SpUtil.getInstance().getString("real_user_info", ""));
        } finally {
            // Restored in finally so that later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
    }
}

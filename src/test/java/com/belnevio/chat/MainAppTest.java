/*
 * Robolectric tests that drive the main app's screens as a user does: splash and guide, social
 * login, the main screen's three lists, date offers, the lucky bag and recharge payments, profile
 * editing, head upload, settings and the background service. Static helpers, which
 * MainAppRulesTest uses too, open screens and keep their controllers in OPENED, store a logged-in
 * user through the test server, take the next started activity and lay out list rows. prepare has
 * to run before each test to reset the server and APP, and cleanup after it. Time moves on only
 * through AppTestSupport.idle and waitFor.
 */
package com.belnevio.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.bean.UserSqlBean;
import com.belnevio.chat.constant.UserDbHelper;
import com.belnevio.chat.newpay.SMPayActivity;
import com.belnevio.chat.service.UpdateDataService;
import com.belnevio.chat.ui.activity.AboutUsActivity;
import com.belnevio.chat.ui.activity.BigPhotoActivity;
import com.belnevio.chat.ui.activity.ClassRoomActivity;
import com.belnevio.chat.ui.activity.EditPersonInfoActivity;
import com.belnevio.chat.ui.activity.FireMeActivity;
import com.belnevio.chat.ui.activity.GuideActivity;
import com.belnevio.chat.ui.activity.LiveActivity;
import com.belnevio.chat.ui.activity.LoadingActivity;
import com.belnevio.chat.ui.activity.LoginActivity;
import com.belnevio.chat.ui.activity.LuckyBagActivity;
import com.belnevio.chat.ui.activity.MainActivity;
import com.belnevio.chat.ui.activity.MateActivity;
import com.belnevio.chat.ui.activity.ReceivePhoneActivity;
import com.belnevio.chat.ui.activity.SameCityMatchActivity;
import com.belnevio.chat.ui.activity.ServiceActivity;
import com.belnevio.chat.ui.activity.SetHeadImgActivity;
import com.belnevio.chat.ui.activity.SettingActivity;
import com.belnevio.chat.ui.activity.TransparentActivity;
import com.belnevio.chat.ui.activity.UseClasuseActivity;
import com.belnevio.chat.ui.fragment.FireListFragment;
import com.belnevio.chat.ui.fragment.HiChatFragment;
import com.belnevio.chat.ui.fragment.NewHiChatFragment;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.LoadingDialog;
import com.belnevio.chat.weight.OpenSelfDialog;
import com.belnevio.chat.weight.RechargeDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.belnevio.chat.AppTestSupport.assertStarted;
import static com.belnevio.chat.AppTestSupport.idle;
import static com.belnevio.chat.AppTestSupport.installPayApp;
import static com.belnevio.chat.AppTestSupport.server;
import static com.belnevio.chat.AppTestSupport.text;
import static com.belnevio.chat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main app's jobs, each run from its start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    /**
     * Reassigned in prepare because Robolectric creates a new application for each test.
     */
    static Application APP;

    @Before
    public void reset() throws Exception {
        prepare();
    }

    static void prepare() throws Exception {
        APP = RuntimeEnvironment.getApplication();
        // Resetting the server makes counts such as ten users on a first page hold in any test
        // order.
        server("/__test/reset");
        AppTestSupport.takeTaps();
    }

    @After
    public void clear() {
        cleanup();
    }

    /**
     * Controllers of screens opened through open(), in opening order; cleanup empties it.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen as Android does (null: with a plain intent); it is closed after the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume until it is visible; with a
        // null intent Robolectric builds a plain one for the class.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Closes the screens, so that no timer of theirs runs on into the next test. */
    static void cleanup() {
        for (ActivityController<?> screen : OPENED) {
            // A test may already have destroyed a screen itself, so only screens still alive are
            // destroyed.
            if (!screen.get().isDestroyed()) screen.destroy();
        }
        OPENED.clear();
        // splashLocatesThenRoutesToLoginOrMain sets location.city; clearing it keeps later tests
        // from seeing that city.
        System.clearProperty("location.city");
    }

    /** Stores a user that the server knows, as LoginActivity does; returns its JSON. */
    static String login(String openId) throws Exception {
        // A distinct openId per test gives each test its own account; the JSON is stored under
        // real_user_info, the key that UserManager's user is read from in the tests below.
        String user = server("/cgi/api.ashx/member_register?platform=weixin&nickName=Tester&sex=M&openId=" + openId);
        SpUtil.getInstance().putString("real_user_info", user);
        return user;
    }

    /** Opens the screen the app started last, as Android would; it must be of the given class. */
    static <T extends Activity> T next(Class<T> type) {
        // Takes the oldest started intent off the application's queue; if nothing was started it
        // is null and getComponent throws.
        Intent intent = shadowOf(APP).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void assertNothingStarted() {
        assertNull(shadowOf(APP).getNextStartedActivity());
    }

    /** The manifest's launcher entry for the screen, as the home screen starts it. */
    static Intent launcher(Class<? extends Activity> type) {
        // The same query a home screen makes: MAIN and LAUNCHER activities of this package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP.getPackageName());
        for (ResolveInfo info : APP.getPackageManager().queryIntentActivities(main, 0)) {
            // setClassName changes and returns main itself, so the returned intent keeps the
            // action and category.
            if (info.activityInfo.name.equals(type.getName())) return main.setClassName(APP, info.activityInfo.name);
        }
        throw new AssertionError(type + " is no launcher");
    }

    @Test
    public void splashLocatesThenRoutesToLoginOrMain() throws Exception {
        // The splash stores this city without its last character, as 广州 in spf_city; granting the
        // permission keeps the splash from asking for it.
        System.setProperty("location.city", "广州市");
        shadowOf(APP).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open(LoadingActivity.class, launcher(LoadingActivity.class));
        // At 2 s nothing has started yet, at 3 s the next screen has: the guide on the first
        // start, login on the second, main once a user is stored.
        idle(2);
        assertNothingStarted();
        idle(1);
        next(GuideActivity.class); // the first start only
        assertEquals("广州", SpUtil.getInstance().getString("spf_city", ""));
        open(LoadingActivity.class, launcher(LoadingActivity.class));
        idle(3);
        next(LoginActivity.class);

        login("m1");
        open(LoadingActivity.class, launcher(LoadingActivity.class));
        idle(3);
        next(MainActivity.class);
    }

    static void tap(View view, float x) {
        // Down and up at (x, 5) with the same time make a tap at x.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void guideOnTheFirstStartPagesThenLogin() throws Exception {
        shadowOf(APP).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open(LoadingActivity.class, launcher(LoadingActivity.class));
        idle(3);
        GuideActivity guide = next(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.id_vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // a tap on the third of the three dots (10 dp apart, 8 dp between) turns to the last page
        View dots = ((ViewGroup) guide.findViewById(R.id.magic_indicator1)).getChildAt(0);
        // Worked out: dots 10 dp wide with 8 dp gaps have centers 18 dp apart, so 18 dp right of
        // the middle dot's center, at width / 2, lands on the third dot, index 2.
        tap(dots, dots.getWidth() / 2f + 18 * guide.getResources().getDisplayMetrics().density);
        assertEquals(2, pager.getCurrentItem());
        idle(1);
        // The start button sits on the last page, which the tap above turned to.
        pager.findViewById(R.id.id_tv_startmain).performClick();
        assertTrue(guide.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void socialLoginStoresUserAndOpensMain() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.id_tv_use_clause).performClick();
        next(UseClasuseActivity.class);
        // each platform signs in its own account, named after the platform's profile
        Set<Integer> accounts = new HashSet<>();
        for (int platform : new int[]{R.id.id_ll_wx, R.id.id_ll_qq, R.id.id_ll_weibo}) {
            LoginActivity screen = open(LoginActivity.class, null);
            screen.findViewById(platform).performClick();
            // The screen finishing shows that the platform's sign-in has answered.
            waitFor(() -> screen.isFinishing());
            next(MainActivity.class);
            // Each account is named after the device user's name.
            assertEquals(System.getProperty("user.name"), UserManager.getUserDetail().getUser().getNickName());
            accounts.add(UserManager.getUserId());
        }
        // Three distinct ids show that each platform signed in a separate account.
        assertEquals(3, accounts.size());
    }

    @Test
    public void mainHostsTheListsStartsTheServiceAndOwnsTheTimer() throws Exception {
        login("m4");
        // Built directly rather than through open(), as the test destroys it itself and then
        // checks MainActivity.instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Creating the main screen starts UpdateDataService.
        assertEquals(UpdateDataService.class.getName(), shadowOf(APP).getNextStartedService().getComponent().getClassName());
        assertSame(main, MainActivity.instance);
        assertFalse(fragment(main, HiChatFragment.class).isHidden());
        assertTrue(fragment(main, FireListFragment.class).isHidden());
        main.findViewById(R.id.id_tv_tab_nearby).performClick();
        // The nearby fragment is added only on its first tap; idle(0) then runs the pending
        // transaction that shows it and hides the others.
        waitFor(() -> fragment(main, NewHiChatFragment.class) != null);
        idle(0);
        assertFalse(fragment(main, NewHiChatFragment.class).isHidden());
        assertTrue(fragment(main, HiChatFragment.class).isHidden());
        main.findViewById(R.id.id_tv_tab_fire).performClick();
        idle(0);
        assertTrue(fragment(main, NewHiChatFragment.class).isHidden());
        assertFalse(fragment(main, FireListFragment.class).isHidden());
        controller.destroy();
        // Destroying the screen clears the static instance it set on create.
        assertNull(MainActivity.instance);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type, or null when none has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Lays the list out tall enough for all its rows and gives the row at the position. */
    static View row(RecyclerView list, int position) {
        // A 480 by 20000 px layout lets the list bind every row; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String nickName(int id) throws Exception {
        return GsonUtils.fromJson(server("/cgi/api.ashx/UserInfo?userId=" + id), UserDetailBean.class).getUser().getNickName();
    }

    @Test
    public void hiChatListsUsersAndOpensItsEntries() throws Exception {
        login("m5");
        SpUtil.getInstance().putString("spf_city", "广州");
        MainActivity main = open(MainActivity.class, null);
        HiChatFragment hi = fragment(main, HiChatFragment.class);
        RecyclerView list = hi.getView().findViewById(R.id.id_rv_home_user);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // 2 + 10: the banner, the filter row and a first page of ten users.
        assertEquals(2 + 10, list.getAdapter().getItemCount());
        // The banner shows the stored city followed by 速配.
        assertEquals("广州速配", text(row(list, 0), R.id.id_tv_quick_city));
        assertNotNull(row(list, 1).findViewById(R.id.id_ll_choose));
        assertEquals(nickName(1), text(row(list, 2), R.id.id_tv_nickname));
        assertEquals("广州", text(row(list, 2), R.id.id_tv_city));
        row(list, 2).performClick();
        // A user row starts a screen with that user's id in arg_id; user 1 is the first user row.
        assertEquals(1, shadowOf(APP).getNextStartedActivity().getIntExtra("arg_id", 0));
        // load more appends the second page (the other two seed users and the logged-in one)
        hi.onLoadMore((SmartRefreshLayout) hi.getView().findViewById(R.id.id_sf_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 13);
        // Refresh replaces the list with the first page again, so row 2 is user 1 once more.
        hi.onRefresh((SmartRefreshLayout) hi.getView().findViewById(R.id.id_sf_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 10);
        assertEquals(nickName(1), text(row(list, 2), R.id.id_tv_nickname));
        // the banner, bound again, keeps six avatars in a strip
        assertEquals(6, ((ViewGroup) row(list, 0).findViewById(R.id.rl_banner1)).getChildCount());

        row(list, 2).findViewById(R.id.id_iv_video_chat).performClick();
        // The video-call icon on a user row shows a dialog titled 视频通话.
        assertEquals("视频通话", text(ShadowDialog.getLatestDialog(), R.id.id_tv_title));
        ShadowDialog.getLatestDialog().dismiss();
        hi.getView().findViewById(R.id.id_iv_luckbag).performClick();
        assertStarted(LuckyBagActivity.class);
        hi.getView().findViewById(R.id.id_iv_go_live).performClick();
        assertStarted(LiveActivity.class);
        View banner = row(list, 0);
        banner.findViewById(R.id.id_rl_one_meet).performClick();
        assertStarted(MateActivity.class);
        banner.findViewById(R.id.id_rl_quick_meet).performClick();
        assertStarted(SameCityMatchActivity.class);
        banner.findViewById(R.id.id_rl_self_area).performClick();
        assertStarted(ClassRoomActivity.class);
        banner.findViewById(R.id.id_rl_sex).performClick();
        // The dialog can come after an answer, so this waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenSelfDialog);
    }

    @Test
    public void nearbyGridShowsUsersWithDistances() throws Exception {
        login("m6");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.id_tv_tab_nearby).performClick();
        waitFor(() -> fragment(main, NewHiChatFragment.class) != null);
        idle(0);
        NewHiChatFragment nearby = fragment(main, NewHiChatFragment.class);
        SmartRefreshLayout refresh = nearby.getView().findViewById(R.id.id_sf_refresh);
        RecyclerView grid = nearby.getView().findViewById(R.id.id_rv_home_user);
        // 1 + 10: one header row and ten users.
        assertEquals(1 + 10, grid.getAdapter().getItemCount());
        assertEquals(nickName(1), text(row(grid, 1), R.id.id_tv_nickname));
        // Distances on the first page have one decimal; after the refresh below they are whole
        // kilometres.
        assertTrue(text(row(grid, 1), R.id.id_tv_km).matches("\\d\\.\\dkm"));
        nearby.onLoadMore(refresh);
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 13);
        assertTrue(text(row(grid, 13), R.id.id_tv_km).matches("\\d\\.\\dkm"));
        nearby.onRefresh(refresh);
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 10);
        assertTrue(text(row(grid, 1), R.id.id_tv_km).matches("\\dkm"));
        row(grid, 2).performClick();
        // Row 2 holds the second user, id 2.
        assertEquals(2, shadowOf(APP).getNextStartedActivity().getIntExtra("arg_id", 0));
    }

    @Test
    public void dateOffersBrowseBookAndPublish() throws Exception {
        login("m7");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.id_tv_tab_fire).performClick();
        FireListFragment fire = fragment(main, FireListFragment.class);
        RecyclerView list = fire.getView().findViewById(R.id.id_rv_mate);
        // Four offers before anything is published.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // the newest offer first; its photos open in the viewer at the tapped one
        row(list, 0).findViewById(R.id.id_iv_img1).performClick();
        Intent photos = shadowOf(APP).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // img1 is index 0 of the offer's three photos.
        assertEquals(0, photos.getIntExtra("arg_index", -1));
        assertEquals(3, photos.getStringArrayListExtra("arg_imgurls").size());
        assertEquals("约她", text(row(list, 0), R.id.id_tv_state));
        row(list, 0).findViewById(R.id.id_ll_mate_he).performClick();
        // Confirming the booking sends it; the row then shows the waiting state, and a second tap
        // only shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_book_confirm).performClick();
        waitFor(() -> "约会已发出，请等待对方回应".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待回应", text(row(list, 0), R.id.id_tv_state));
        row(list, 0).findViewById(R.id.id_ll_mate_he).performClick();
        assertEquals("请等待对方回应", ShadowToast.getTextOfLatestToast());

        fire.getView().findViewById(R.id.id_iv_fire_me).performClick();
        Intent publish = shadowOf(APP).getNextStartedActivity();
        // The publish intent is opened as its own screen, and its result is handed back to main by
        // hand below, since the two screens were built separately.
        FireMeActivity fireMe = open(FireMeActivity.class, publish);
        ((TextView) fireMe.findViewById(R.id.id_et_fire_price)).setText("88");
        ((TextView) fireMe.findViewById(R.id.id_et_fire_contents)).setText("看电影;内容不限");
        fireMe.findViewById(R.id.id_tv_fire_publish).performClick();
        waitFor(() -> fireMe.isFinishing());
        shadowOf(main).receiveResult(publish, shadowOf(fireMe).getResultCode(), shadowOf(fireMe).getResultIntent());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new offer comes first, with price 88 and its distance hidden, and booking one's own
        // offer is refused.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("88", text(row(list, 0), R.id.id_tv_price));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.id_ll_km).getVisibility());
        row(list, 0).findViewById(R.id.id_ll_mate_he).performClick();
        assertEquals("不可以约自己哦", ShadowToast.getTextOfLatestToast());
    }

    /** The pay page gets no answer from the pay app (unpaid): after 20 s it gives up, then the
     *  caller polls the order for 100 s and asks the user, whose 联系客服 opens ServiceActivity. */
    static void payStaysUnpaid() {
        SMPayActivity pay = next(SMPayActivity.class);
        // Twenty seconds without a reply from the pay app close the pay screen.
        idle(20);
        assertTrue(pay.isFinishing());
        MaterialDialog polling = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在查询订单结果，请您耐心稍等片刻...", polling.getContentView().getText().toString());
        // Saved so the normal frame delay is restored after the 100 s of polling.
        Duration frame = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1)); // the screen's animations need not draw 60 frames a second
        idle(100);
        ShadowChoreographer.setFrameDelay(frame);
        assertFalse(polling.isShowing());
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("经过查询您的上笔订单未付款，请问您对此订单是否有疑问？", result.getContentView().getText().toString());
        // The negative button is the one that opens ServiceActivity.
        result.getActionButton(DialogAction.NEGATIVE).performClick();
        idle(0);
        assertStarted(ServiceActivity.class);
    }

    @Test
    public void luckyBagChecksThePhoneAndStaysUnpaid() throws Exception {
        login("m8");
        installPayApp("com.eg.android.AlipayGphone");
        LuckyBagActivity bag = open(LuckyBagActivity.class, null);
        RecyclerView gifts = bag.findViewById(R.id.id_rv_gift);
        idle(1);
        // After a second the gift strip has scrolled on by itself.
        assertTrue(gifts.computeHorizontalScrollOffset() > 0);
        ListView records = bag.findViewById(R.id.id_lv_record);
        assertTrue(records.getAdapter().getCount() >= 6); // the six buyers of assets/names.json, rotated
        bag.findViewById(R.id.id_ct_buy_lucky).performClick();
        // An empty phone number is refused before any payment starts.
        assertEquals("请输入正确的手机号码...", ShadowToast.getTextOfLatestToast());
        ((TextView) bag.findViewById(R.id.id_et_mobile)).setText("13800138000");
        bag.findViewById(R.id.id_ct_buy_lucky).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_first).performClick();
        payStaysUnpaid();
    }

    /** Picks the wheel's first option of the row's picker. */
    static void pick(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // idle(0) lets the picker dialog show before its finish button is clicked.
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** Opens a row of MainActivity's 我的 menu: 0 编辑资料, 1 更换头像, 2 设置. */
    static <T extends Activity> T mine(int choice, Class<T> type) {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.id_tv_tab_mine).performClick();
        PopupWindow menu = shadowOf(APP).getLatestPopupWindow();
        // The 我的 tab shows a popup menu; the chosen row closes it and starts the screen for that
        // row.
        row((RecyclerView) menu.getContentView().findViewById(R.id.rv_popup_menu), choice).performClick();
        assertFalse(menu.isShowing());
        return next(type);
    }

    @Test
    public void editProfileSavesOnServerAndLocally() throws Exception {
        login("m9");
        int id = UserManager.getUserDetail().getUser().getId();
        // a user whose sex is not set yet
        server("/cgi/api.ashx/EditUserInfo?userId=" + id + "&sex=");
        SpUtil.getInstance().putString("real_user_info", server("/cgi/api.ashx/UserInfo?userId=" + id));
        EditPersonInfoActivity edit = mine(0, EditPersonInfoActivity.class);
        assertEquals("请选择性别", text(edit, R.id.id_tv_sex));
        assertEquals("请选择年龄", text(edit, R.id.id_tv_age));
        // The first wheel options are age 1 and constellation 白羊座, as the asserts below check.
        pick(edit, R.id.id_rl_age);
        pick(edit, R.id.id_rl_sexhobby);
        pick(edit, R.id.id_rl_star);
        ((TextView) edit.findViewById(R.id.id_et_hobby)).setText("爬山");
        ((TextView) edit.findViewById(R.id.id_tv_sign)).setText("你好");
        edit.findViewById(R.id.id_tv_save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        UserDetailBean.UserBean saved = UserManager.getUserDetail().getUser();
        assertEquals(1, saved.getAge());
        assertEquals("白羊座", saved.getConstellation());
        assertEquals("爬山", saved.getHobby());
        assertEquals("你好", saved.getStateMassage());
        // The stored user matches the server's copy once the save succeeds.
        assertEquals(server("/cgi/api.ashx/UserInfo?userId=" + saved.getId()), SpUtil.getInstance().getString("real_user_info", ""));
        // the sex stays unset, and can be set once: a save that sets it ends that
        assertEquals("", saved.getSex());
        // The first option of the sex wheel is M.
        pick(edit, R.id.id_rl_sex);
        edit.findViewById(R.id.id_tv_save).performClick();
        waitFor(() -> "M".equals(UserManager.getUserDetail().getUser().getSex()));
        edit.findViewById(R.id.id_rl_sex).performClick();
        idle(0);
        assertEquals("性别只能修改一次！", ShadowToast.getTextOfLatestToast());
    }

    /** The image picker's screen: the device's chooser answers with a photo, the user taps 完成. */
    static Intent pickPhoto(Intent picker) throws Exception {
        ImageGridActivity grid = open(ImageGridActivity.class, picker);
        // A 64 by 64 PNG in the cache directory is the photo handed back to the picker.
        File photo = new File(APP.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker asks the device's chooser for a photo; the reply carries the file's Uri.
        Intent chooser = shadowOf(grid).getNextStartedActivityForResult().intent;
        shadowOf(grid).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The 完成 button is the second child of the second child of the content view's first child.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("完成", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        // The picker's own result, which chooseHead delivers back to SetHeadImgActivity.
        return shadowOf(grid).getResultIntent();
    }

    /** SetHeadImgActivity opened from 我的, with a photo chosen in the picker. */
    static SetHeadImgActivity chooseHead() throws Exception {
        SetHeadImgActivity screen = mine(1, SetHeadImgActivity.class);
        screen.findViewById(R.id.id_ct_choose).performClick();
        Intent picker = shadowOf(APP).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, 1004, pickPhoto(picker));
        return screen;
    }

    @Test
    public void newHeadIsUploadedAndShown() throws Exception {
        login("m10");
        SetHeadImgActivity screen = chooseHead();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = UserManager.getUserDetail().getUser().getHeadShow();
        assertTrue(head.contains("/upload/"));
        // The server serves the uploaded file at the stored path.
        assertTrue(server(head.substring(head.indexOf("/upload/"))).length() > 0);
        // the other button opens the picker on the camera
        screen.findViewById(R.id.id_ct_take_photo).performClick();
        assertTrue(shadowOf(APP).getNextStartedActivity().getBooleanExtra("TAKE", false));
        // a screen left during the upload still stores the new head
        chooseHead();
        // Destroying the screen mid-upload must still change the stored head.
        cleanup();
        waitFor(() -> !head.equals(UserManager.getUserDetail().getUser().getHeadShow()));
    }

    /** CommonDialog confirms the clearing. */
    @Test
    public void settingsClearCacheAfterCommonDialogCheckUpdateAbout() throws Exception {
        // A 4096-byte file in the cache, so the size shown is Formatter.formatFileSize of 4096.
        try (FileOutputStream out = new FileOutputStream(new File(APP.getCacheDir(), "cached"))) {
            out.write(new byte[4096]);
        }
        login("m11");
        SettingActivity setting = mine(2, SettingActivity.class);
        assertEquals(Formatter.formatFileSize(APP, 4096), text(setting, R.id.id_tv_cache));
        setting.findViewById(R.id.id_rl_clear_cache).performClick();
        idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", text(confirm, R.id.commondialog_tv));
        confirm.findViewById(R.id.commondialog_openvip).performClick();
        assertFalse(confirm.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // After the confirmation a loading dialog shows until the size reads 0 and it is closed.
        waitFor(() -> Formatter.formatFileSize(APP, 0).equals(text(setting, R.id.id_tv_cache)) && !loading.isShowing());
        setting.findViewById(R.id.id_rl_check_update).performClick();
        idle(1);
        assertEquals("已经是最新版本...", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.id_rl_about_us).performClick();
        assertStarted(AboutUsActivity.class);
    }

    @Test
    public void rechargeScreenPaysUnpaidAndCloses() throws Exception {
        login("m12");
        installPayApp("com.eg.android.AlipayGphone");
        open(MainActivity.class, null); // the payment stops and restarts its timer
        // TransparentActivity shows a recharge dialog whose title follows text_type, here the
        // video call type.
        Intent intent = new Intent(APP, TransparentActivity.class).putExtra("arg_payContent", "video")
                .putExtra("text_type", RechargeDialog.TYPE_VIDEO_CALL);
        TransparentActivity screen = open(TransparentActivity.class, intent);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("视频通话", text(recharge, R.id.id_tv_title));
        // The 59 option is chosen before paying.
        recharge.findViewById(R.id.id_ll_59).performClick();
        recharge.findViewById(R.id.id_ct_pay).performClick();
        payStaysUnpaid();
        assertTrue(screen.isFinishing());

        // Opened without extras the screen still shows a dialog, and its close icon finishes the
        // screen.
        screen = open(TransparentActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_close).performClick();
        assertTrue(screen.isFinishing());
    }

    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Actions of every broadcast sent so far, in order.
        for (Intent intent : shadowOf(APP).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }

    @Test
    public void serviceAddsVisitorsSendsTheFirstMessageRemindsAndCalls() throws Exception {
        login("m13");
        ServiceController<UpdateDataService> controller = Robolectric.buildService(UpdateDataService.class);
        // the incoming-call timer runs on the main looper's clock, like the service's other timers
        controller.get().scheduler = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long delay, long period, TimeUnit unit) {
                // Only the first run is posted, after its delay; the period is not repeated, so
                // the test sees a single incoming call.
                new Handler(Looper.getMainLooper()).postDelayed(task, unit.toMillis(delay));
                return null;
            }
        };
        // The scheduler is replaced before create(), so timers started on create use it.
        controller.create();
        waitFor(AppTestSupport::noCallRunning);
        // Sixty seconds on, the incoming-call screen has started with the caller's id and the
        // matching name.
        idle(60);
        Intent call = shadowOf(APP).getNextStartedActivity();
        assertEquals(ReceivePhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(nickName(call.getIntExtra("arg_id", 0)), call.getStringExtra("arg_name"));
        waitFor(() -> SpUtil.getInstance().get("spf_last_time", 0L) > 0);
        List<Integer> visitors = new ArrayList<>();
        new UserDbHelper().queryAll(users -> {
            for (UserSqlBean user : users) visitors.add(user.getUserId());
        });
        // Four to six visitors are added, and their count is stored too.
        assertTrue(visitors.size() >= 4 && visitors.size() <= 6);
        assertEquals(visitors.size(), (int) SpUtil.getInstance().get("sdf_vistor_num", 0));
        assertTrue(SpUtil.getInstance().get("spf_fans_num", 0) >= 1);
        assertTrue(SpUtil.getInstance().getBoolean("spf_me_img_visiable", false));
        // The first broadcast refreshes the counts; 60 s later one asks to show the visitor
        // dialog.
        assertEquals(Arrays.asList("com.refresh.num"), broadcasts());
        idle(60);
        assertEquals(Arrays.asList("com.refresh.num", "com.show.lookme.dialog"), broadcasts());
        idle(60);
        // After a further 60 s the first message has been sent, which clears spf_first_message;
        // 120 s more bring the image refresh.
        waitFor(() -> !SpUtil.getInstance().get("spf_first_message", true));
        idle(120);
        assertTrue(broadcasts().contains("com.refresh.img"));
        controller.destroy();
        // once destroyed it broadcasts no more
        List<String> sent = broadcasts();
        idle(120);
        assertEquals(sent, broadcasts());
    }
}

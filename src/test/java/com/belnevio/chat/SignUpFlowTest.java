/*
 * Robolectric tests that walk the sign-up screens in order, from the splash screen through the
 * home tabs and the profile steps to the VIP purchase. Each test opens one screen, either with
 * start or, when the previous screen's intent matters, with next. It seeds the stored profile JSON
 * through profile, taps with click, and checks toasts, dialogs, stored preferences and which
 * screen comes next. All tests share the SpUtil singleton, so screens started with start read
 * whatever a test stored before starting them. The shared AppTestSupport setup runs before every
 * test.
 */
package com.belnevio.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.newpay.SMPayActivity;
import com.belnevio.chat.ui.activity.*;
import com.belnevio.chat.utils.SpUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.belnevio.chat.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up flow's jobs, each from the screen that starts it, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    /**
     * One shared preferences instance. Tests seed screen input through it and read back what the
     * screens saved.
     */
    static final SpUtil SP = SpUtil.getInstance();

    /**
     * The Robolectric application for the running test. It is used for string resources and for
     * granting permissions.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen that from has just started, opened as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once and a later call returns the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on, and setup runs the screen
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        // The screen is built with a default intent and no extras, so any input it needs must
        // already be in SP.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps a view; idling lets ButterKnife take the next tap. */
    static void click(Activity activity, int id) {
        // performClick returns true only when a click listener is attached, so the assert also
        // fails on a view without a handler.
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void takeTaps() throws Exception {
        // Runs the shared per-test setup from AppTestSupport before each test.
        AppTestSupport.takeTaps();
    }

    static void profile(String json) {
        // Replaces the whole stored profile under the key the sign-up screens read and write. Call
        // it before start so onCreate sees the value.
        SP.putString("spf_sm_user_info", json);
    }

    /** The splash screen asks for location after 3 s; the user answers the system's question. */
    static SmLoadingActivity splash(int answer) {
        SmLoadingActivity splash = start(SmLoadingActivity.class);
        idle(3);
        // The request must be exactly coarse location; any other permission list fails the assert.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        // This intent is consumed here so that a later next on the splash screen finds the screen
        // it opens, not the permission prompt.
        shadowOf(splash).getNextStartedActivity(); // the system's question
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted on the application before the callback runs, so checks made
            // inside the handler see it. A denied answer grants nothing.
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        }
        // The callback is invoked directly with the request's own code and permissions and a
        // single result.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        idle(0);
        return splash;
    }

    @Test
    public void splashStoresCityAndOpensHome() {
        // The city reaches the splash screen through this system property. The stored value drops
        // the trailing 市: 广州市 becomes 广州. The finally block clears the property so no later test
        // sees it.
        System.setProperty("location.city", "广州市");
        try {
            SmLoadingActivity splash = splash(PackageManager.PERMISSION_GRANTED);
            assertTrue(splash.isFinishing());
            next(splash, SmHomeActivity.class);
            assertEquals("广州", SP.getString("spf_city", ""));
        } finally {
            System.clearProperty("location.city");
        }
    }

    @Test
    public void homeShowsTabsAndStoresServerSettings() throws Exception {
        SmHomeActivity home = start(SmHomeActivity.class);
        // The pager's first page title is the register tab.
        assertEquals("注册", ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getAdapter().getPageTitle(0));
        // The settings arrive asynchronously, so the test waits until three of the keys are
        // filled. The seven-day price is only read after the wait.
        AppTestSupport.waitFor(() -> !SP.getString("spf_qq", "").isEmpty()
                && !SP.getString("SPF_SM_THIRTY_VIP", "").isEmpty() && SP.get("btn_wechat", null) != null);
        assertEquals("客服QQ：800100200", SP.getString("spf_qq", ""));
        assertEquals("29", SP.getString("SPF_SM_SEVEN_VIP", ""));
        assertEquals("59", SP.getString("SPF_SM_THIRTY_VIP", ""));
        // Both flags default to false, so a missing key fails this check.
        assertTrue(SP.getBoolean("btn_alipay", false) && SP.getBoolean("btn_wechat", false));
    }

    @Test
    public void registerCardSavesSexAndOpensCharacters() {
        SmHomeActivity home = start(SmHomeActivity.class);
        click(home, R.id.id_cd_female);
        // This is a substring match on the serialized JSON, so it depends on the exact form
        // "sex":2, with no space.
        assertTrue(SP.getString("spf_sm_user_info", "").contains("\"sex\":2"));
        next(home, SexCharacterActivity.class);
    }

    @Test
    public void loginTabChecksFieldsAndRefusesTheAccount() {
        SmHomeActivity home = start(SmHomeActivity.class);
        click(home, R.id.id_ct_login);
        // With both fields empty the screen only shows a toast and starts no request.
        assertEquals("邮箱或密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.id_et_email)).setText("a@b.example");
        ((EditText) home.findViewById(R.id.id_et_pwd)).setText("secret");
        click(home, R.id.id_ct_login);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After the wait the loading dialog is dismissed, the refusal toast is shown, and no
        // screen is opened.
        idle(3);
        assertFalse(loading.isShowing());
        assertEquals("账号密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void characterCardSavesTheCharacter() {
        profile("{\"sex\":2}");
        SexCharacterActivity screen = start(SexCharacterActivity.class);
        // A stored sex of 2 is shown as the female string resource.
        assertEquals(app().getString(R.string.female), text(screen, R.id.id_tv_sex));
        String second = app().getString(R.string.cgvs);
        // The saved character is the label's text, here the cgvs string, stored as a JSON string.
        assertEquals(second, text(screen, R.id.id_second_character));
        click(screen, R.id.id_cd_secondcharacter);
        assertTrue(SP.getString("spf_sm_user_info", "").contains("\"character\":\"" + second + "\""));
        next(screen, SmAttentionSexActivity.class);
        // Going back finishes this screen; the screen already taken by next is a separate object.
        click(screen, R.id.id_iv_goback);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void attentionSexSavesLikeSex() {
        profile("{\"sex\":1,\"character\":\"阳光\"}");
        SmAttentionSexActivity screen = start(SmAttentionSexActivity.class);
        // A stored sex of 1 shows as the male string, and the character is shown as stored.
        assertEquals(app().getString(R.string.male), text(screen, R.id.id_tv_sex));
        assertEquals("阳光", text(screen, R.id.id_tv_character));
        click(screen, R.id.id_cd_all);
        // The all card stores likeSex 3.
        assertTrue(SP.getString("spf_sm_user_info", "").contains("\"likeSex\":3"));
        next(screen, SmInputEmailActivity.class);
    }

    @Test
    public void emailIsRequired() {
        profile("{\"sex\":2,\"character\":\"温柔\",\"likeSex\":1}");
        SmInputEmailActivity screen = start(SmInputEmailActivity.class);
        assertEquals(app().getString(R.string.female), text(screen, R.id.id_tv_sex));
        assertEquals("温柔", text(screen, R.id.id_tv_character));
        // A likeSex of 1 is shown with the male string, the same mapping used for sex.
        assertEquals(app().getString(R.string.male), text(screen, R.id.id_tv_likesex));
        click(screen, R.id.id_ct_register);
        // An empty email only shows a toast; the second tap with an address filled in moves on.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.id_et_email)).setText("a@b.example");
        click(screen, R.id.id_ct_register);
        next(screen, SmChoosePhotoActivity.class);
    }

    @Test
    public void nicknameAndPhotoAreRequired() throws Exception {
        SmChoosePhotoActivity screen = start(SmChoosePhotoActivity.class);
        // The nickname is checked before the photo, so the photo toast appears only once a name is
        // set.
        click(screen, R.id.id_ct_next_step);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.id_tv_name)).setText("小雨");
        click(screen, R.id.id_ct_next_step);
        assertEquals("需上传头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.id_rl_choose_photo);
        Dialog source = ShadowDialog.getLatestDialog();
        assertEquals("从手机相册选择", text(source, R.id.tv_pay_second));
        source.findViewById(R.id.tv_pay_second).performClick();
        // The album choice starts ImageGridActivity for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        photo.path = "/sdcard/DCIM/head.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(photo);
        // The result is delivered with ImagePicker's result code and a single item. After that the
        // head image is visible and the next step is allowed.
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_ci_headimg).getVisibility());
        click(screen, R.id.id_ct_next_step);
        next(screen, SmTwoActivity.class);
    }

    @Test
    public void optionIsSelectedAndLeadsOn() {
        SmTwoActivity screen = start(SmTwoActivity.class);
        // Tapping three after one moves the selection, so only one option stays selected.
        click(screen, R.id.id_tv_one);
        click(screen, R.id.id_tv_three);
        assertTrue(screen.findViewById(R.id.id_tv_three).isSelected());
        assertFalse(screen.findViewById(R.id.id_tv_one).isSelected());
        next(screen, SmThreeActivity.class);
    }

    @Test
    public void birthdayAndResidenceArePicked() throws Exception {
        SmThreeActivity screen = start(SmThreeActivity.class);
        click(screen, R.id.id_rl_birthday);
        confirm(ShadowDialog.getLatestDialog());
        // Confirming the picker without scrolling gives today's date in the screen's MM月dd，yyyy
        // format.
        assertEquals(new SimpleDateFormat("MM月dd，yyyy").format(new Date()), text(screen, R.id.id_tv_time));
        // The address data is loaded on the thread held in the private field addressThread.
        // Joining it and idling the main looper makes sure the address picker has its data before
        // it opens.
        AppTestSupport.<Thread>field(screen, "addressThread").join();
        ShadowLooper.idleMainLooper();
        click(screen, R.id.id_rl_address);
        confirm(ShadowDialog.getLatestDialog());
        // The address picker's default selection is 北京市，北京市.
        assertEquals("北京市，北京市", text(screen, R.id.id_tv_address));
        click(screen, R.id.id_ct_next_step);
        next(screen, SmFourActivity.class);
    }

    /** Taps the picker's 确定. */
    static void confirm(Dialog picker) {
        assertTrue(picker.isShowing());
        // The button is found by its label, and the result of performClick is not checked.
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    static View find(View view, String label) {
        // The search is depth-first and returns the first TextView, buttons included, whose text
        // equals label. contentEquals also matches styled text. It returns null when nothing
        // matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bodyTypeAndEthnicityArePicked() {
        profile("{\"sex\":2}");
        SmFourActivity screen = start(SmFourActivity.class);
        click(screen, R.id.id_rl_weight);
        // Finishing without moving the wheel keeps the first option: 瘦小 for weight and 黄种人 for
        // ethnicity. The ethnicity is also shown as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("瘦小", text(screen, R.id.id_tv_weight));
        click(screen, R.id.id_rl_zz);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("黄种人", text(screen, R.id.id_tv_zz));
        assertEquals("黄种人", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.id_ct_next_step);
        next(screen, SmFiveActivity.class);
    }

    @Test
    public void profileChoicesArePicked() {
        SmFiveActivity screen = start(SmFiveActivity.class);
        ExpandableListView list = screen.findViewById(R.id.expandable_list);
        // These are flat list positions. Position 0 is group 0's header, and tapping it expands
        // the group.
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        // With group 0 expanded, position 2 is its second child (position 1 is the first child).
        // Choosing it collapses the group.
        list.performItemClick(null, 2, 1);
        assertFalse(list.isGroupExpanded(0));
        // A fresh group view is built from the adapter, so it shows the stored choice rather than
        // the old on-screen row.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("技术学院", text(group, R.id.tv_profile_choice));
        click(screen, R.id.id_ct_next_step);
        next(screen, SmSixActivity.class);
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        SP.put("SPF_SM_THIRTY_VIP", "59");
        // The price is stored and com.tencent.mm is marked as installed before the screen starts,
        // so the screen reads both on creation.
        installPayApp("com.tencent.mm");
        SmSixActivity screen = start(SmSixActivity.class);
        assertEquals("59", text(screen, R.id.id_tv_thirty));
        click(screen, R.id.id_ll_thirty);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_second).performClick();
        SMPayActivity pay = next(screen, SMPayActivity.class);
        // The payment screen is left to time out, after which it finishes with the 支付失败 toast.
        idle(20);
        assertTrue(pay.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否已完成付款？", asked.getContentView().getText().toString());
        // Answering yes to the paid question starts a polling dialog. Once the wait ends it is
        // replaced by a result dialog saying 未付款.
        asked.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog polling = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(polling.isShowing());
        idle(100);
        assertFalse(polling.isShowing());
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.getContentView().getText().toString().contains("未付款"));
        result.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button on the result opens ServiceActivity, and the VIP flag stays false.
        next(screen, ServiceActivity.class);
        assertFalse(SP.getBoolean("SPF_SM_VIP", false));
    }
}

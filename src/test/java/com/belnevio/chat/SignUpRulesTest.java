package com.belnevio.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.newpay.SMPayActivity;
import com.belnevio.chat.ui.activity.LoginActivity;
import com.belnevio.chat.ui.activity.MainActivity;
import com.belnevio.chat.ui.activity.SmHomeActivity;
import com.belnevio.chat.ui.activity.SmLoadingActivity;
import com.belnevio.chat.ui.activity.SmSixActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belnevio.chat.AppTestSupport.*;
import static com.belnevio.chat.SignUpFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of the sign-up flow: location, the VIP routing, the payment app and the order. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {
    @Before
    public void takeTaps() throws Exception {
        new SignUpFlowTest().takeTaps();
    }

    @Test
    public void splashGoesOnWithoutACityAndNotOnceLeft() {
        // a denied location, or a fix that finds no city, and the sign-up goes on without a city
        SmLoadingActivity splash = splash(PackageManager.PERMISSION_DENIED);
        assertEquals("需要定位权限...", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals(SmHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash = splash(PackageManager.PERMISSION_GRANTED);
        assertEquals(SmHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SP.getString("spf_city", ""));

        // left within its 3 s, the splash opens nothing
        ActivityController<SmLoadingActivity> left = Robolectric.buildActivity(SmLoadingActivity.class).setup();
        left.destroy();
        idle(3);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void unreadableServerAnswersKeepBothPayButtonsAndTheStoredPrices() throws Exception {
        try {
            // an empty answer and one that is not JSON both leave Alipay and WeChat offered and
            // the stored prices; a service answer without a QQ leaves the stored one
            answer("/new_json/service.json", "{\"mobile\":[\"1\"],\"qq\":[]}");
            for (String body : new String[]{"", "oops"}) {
                answer("version/info.json", body);
                answer("/new_json/sm_price.json", body);
                SP.put("btn_alipay", "unset");
                SP.put("btn_wechat", "unset");
                SP.put("SPF_SM_SEVEN_VIP", "29");
                start(SmHomeActivity.class);
                AppTestSupport.waitFor(() -> SP.get("btn_wechat", null) instanceof Boolean
                        && noCallRunning());
                idle(0);
                assertTrue(SP.getBoolean("btn_alipay", false) && SP.getBoolean("btn_wechat", false));
                assertEquals("29", SP.getString("SPF_SM_SEVEN_VIP", ""));
                assertEquals("", SP.getString("spf_qq", ""));
            }
        } finally {
            AppTestSupport.server("/__test/reset");
        }
    }

    /** Picks WeChat for the 7-day VIP; the pay page sends the user to WeChat, who comes back. */
    static ActivityController<SMPayActivity> payInWeChat(SmSixActivity six) throws Exception {
        click(six, R.id.id_ll_seven);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_second).performClick();
        Intent intent = shadowOf(six).getNextStartedActivity();
        assertEquals(SMPayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SMPayActivity> pay = Robolectric.buildActivity(SMPayActivity.class, intent).setup();
        WebView page = field(pay.get(), "webView");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&orderamt=2900&paytype=weixin"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin", shadowOf(pay.get()).getNextStartedActivity().getData().getScheme());
        pay.pause().stop().restart().start().resume();
        return pay;
    }

    @Test
    public void vipNeedsWeChatAndAPaidOrder() throws Exception {
        AppTestSupport.server("/__test/reset");
        SP.put("SPF_SM_SEVEN_VIP", "29");
        SmSixActivity six = start(SmSixActivity.class);
        click(six, R.id.id_ll_seven);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_second).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(six).getNextStartedActivity());

        // back from WeChat unpaid: the order is asked for and the purchase fails
        installPayApp("com.tencent.mm");
        final ActivityController<SMPayActivity> unpaid = payInWeChat(six);
        idle(5);
        AppTestSupport.waitFor(() -> unpaid.get().isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(SP.getString("spf_key_order_no", "").startsWith("SF095_"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(SP.getBoolean("SPF_SM_VIP", false));

        // an order that the test pays makes the user VIP and leads to login
        final ActivityController<SMPayActivity> paid = payInWeChat(six);
        String url = shadowOf((WebView) field(paid.get(), "webView")).getLastLoadedUrl();
        AppTestSupport.server("/__test/paid?orderno=" + url.replaceAll(".*orderno=([^&]+).*", "$1"));
        idle(5);
        AppTestSupport.waitFor(() -> paid.get().isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(six).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SP.getBoolean("SPF_SM_VIP", false));

        // the splash then sends the VIP to login without asking for a stored city again
        SP.putString("spf_city", "北京");
        SmLoadingActivity splash = start(SmLoadingActivity.class);
        idle(3);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // and, with a stored user, to the main screen
        SP.putString("real_user_info", "{\"user\":{\"id\":1}}");
        splash = start(SmLoadingActivity.class);
        idle(3);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

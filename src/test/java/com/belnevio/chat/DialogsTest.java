/*
 * Robolectric tests that open the app's dialogs, popup and adapters and click through them as a
 * user would, against the test HTTP server. Each test first resets the server and signs in a fresh
 * user with a chosen coin balance through login. It then opens a dialog, either directly on a
 * throwaway host activity or from a real screen. After clicking, it runs the main looper until
 * network answers arrive, then checks the dialog, the toast, the locally stored coins and the
 * server's own count.
 */
package com.belnevio.chat;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevio.chat.adapter.TagAdapter;
import com.belnevio.chat.bean.BuyCoinUserBean;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.newpay.SMPayActivity;
import com.belnevio.chat.ui.activity.AboutUsActivity;
import com.belnevio.chat.ui.activity.LoginActivity;
import com.belnevio.chat.ui.activity.LuckyBagActivity;
import com.belnevio.chat.ui.activity.MainActivity;
import com.belnevio.chat.ui.activity.RechargeCoinActivity;
import com.belnevio.chat.ui.activity.SelfAreaActivity;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.BookDialog;
import com.belnevio.chat.weight.CallQualityDialog;
import com.belnevio.chat.weight.ChatTypeDialog;
import com.belnevio.chat.weight.ClaimGiftDialog;
import com.belnevio.chat.weight.FlowerReminderDialog;
import com.belnevio.chat.weight.FreeCoinDialog;
import com.belnevio.chat.weight.GiftDialog;
import com.belnevio.chat.weight.LuckyBagSuccessDialog;
import com.belnevio.chat.weight.MenuPopup;
import com.belnevio.chat.weight.NoCoinDialog;
import com.belnevio.chat.weight.OpenSelfDialog;
import com.belnevio.chat.weight.RechargeDialog;
import com.belnevio.chat.weight.SignInDialog;
import com.belnevio.chat.weight.SprayDialog;
import com.belnevio.chat.weight.SuperVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.belnevio.chat.AppTestSupport.assertStarted;
import static com.belnevio.chat.AppTestSupport.field;
import static com.belnevio.chat.AppTestSupport.idle;
import static com.belnevio.chat.AppTestSupport.installPayApp;
import static com.belnevio.chat.AppTestSupport.server;
import static com.belnevio.chat.AppTestSupport.text;
import static com.belnevio.chat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs, popup and adapters, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * ButterKnife's debounce flag is shared by all clicks. A previous test can end with it still
     * off, which would drop this test's first click, so it is switched back on before each test.
     */
    @Before
    public void takeTaps() throws Exception {
        AppTestSupport.takeTaps();
    }

    /** Signs in with QQ on LoginActivity, which stores the server's user with its coins. */
    static void signIn() throws Exception {
        // The sign-in click goes to the network. Finishing the screen is the sign that the answer
        // was handled, so waitFor runs the looper until then.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.id_ll_qq).performClick();
        waitFor(screen::isFinishing);
        // Cleared so that later assertStarted calls only see screens started by the test itself,
        // not the one the login screen opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A new user who bought the given coins (an order the test pays); the app sees them on its next sign-in. */
    static int login(int gold) throws Exception {
        // The reset comes first so that each test starts from the server's initial data, whatever
        // earlier tests did.
        server("/__test/reset");
        signIn();
        int id = UserManager.getUserId();
        // The user id is only known after the first sign-in. The paid call needs it to credit the
        // coins to the right account.
        server("/__test/paid?orderno=seed&userId=" + id + "&gold=" + gold);
        signIn();
        return id;
    }

    /**
     * This reads the user detail the app keeps locally, which can lag the server. Tests compare it
     * with serverGold to see that the app updated its copy.
     */
    static int gold() {
        return UserManager.getUserDetail().getUser().getGoldQty();
    }

    static int serverGold(int id) throws Exception {
        return GsonUtils.fromJson(server("/cgi/api.ashx/UserInfo?userId=" + id), UserDetailBean.class).getUser().getGoldQty();
    }

    /**
     * This returns whichever dialog was shown last. After a click that opens another dialog, it
     * returns the new one, not the one clicked.
     */
    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Any set-up activity can hold a window for a dialog. AboutUsActivity serves here only as that
     * host for dialogs built directly.
     */
    static Activity host() {
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.id_rv_home_user);
        // The tests click the children at indexes 0, 1 and 2. The wait therefore needs more than
        // two items both in the adapter and laid out as children.
        waitFor(() -> list.getAdapter().getItemCount() > 2 && list.getChildCount() > 2);
        return main;
    }
    /**
     * Starting from 1000 coins, the quality choice takes 150, leaving 850 locally and on the
     * server. The wait also covers the dialog closing once the answer is in.
     */
    @Test
    public void callQualityDialogFromTheHomeListTakesTheCoinsAndCloses() throws Exception {
        int id = login(1000);
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.id_rv_home_user);
        list.getChildAt(2).findViewById(R.id.id_iv_video_chat).performClick();
        Dialog quality = latest();
        assertTrue(quality instanceof CallQualityDialog);
        quality.findViewById(R.id.linear_quality).performClick();
        waitFor(() -> gold() == 850 && !quality.isShowing());
        assertEquals(850, serverGold(id));
    }

    /**
     * With 120 coins the video choice opens a recharge dialog titled with the call type. The voice
     * path's quality choice starts RechargeCoinActivity and closes. Both refusals are asserted
     * without waiting, so neither depends on a network answer.
     */
    @Test
    public void callsWithTooFewCoinsLeadToRecharge() throws Exception {
        login(120);
        Activity host = host();
        ChatTypeDialog type = new ChatTypeDialog(host);
        type.show();
        type.findViewById(R.id.img_shipin).performClick();
        assertTrue(latest() instanceof RechargeDialog);
        assertEquals("视频通话", text(latest(), R.id.id_tv_title));
        new ChatTypeDialog(host).show();
        latest().findViewById(R.id.img_yuyibn).performClick();
        Dialog quality = latest();
        quality.findViewById(R.id.linear_quality).performClick();
        assertStarted(RechargeCoinActivity.class);
        assertFalse(quality.isShowing());
    }

    /**
     * setUserId gives the call a peer. With 1000 coins the type dialog closes and the quality
     * dialog follows at once.
     */
    @Test
    public void chatTypeDialogStartsTheCall() throws Exception {
        login(1000);
        ChatTypeDialog dialog = new ChatTypeDialog(host());
        dialog.setUserId(1);
        dialog.show();
        dialog.findViewById(R.id.img_shipin).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(latest() instanceof CallQualityDialog);
    }

    /**
     * The wait holds until the gift pager, the claim text and the coin label have all been filled
     * from the network. Sending the gift at position 2 takes 1000 down to 970, checked both
     * locally and on the server.
     */
    @Test
    public void claimGiftDialogSendsTheChosenGift() throws Exception {
        int id = login(1000);
        final ClaimGiftDialog dialog = new ClaimGiftDialog(host());
        dialog.show();
        final ViewPager pager = dialog.findViewById(R.id.vp_giftsfrag);
        waitFor(() -> pager.getAdapter() != null && text(dialog, R.id.claim_gift_text).endsWith("向你索取礼物")
                && text(dialog, R.id.tv_coin_num).equals("金币：1000"));
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.linear_dots)).getChildCount());
        GridView page = (GridView) pager.getChildAt(0);
        // performItemClick picks the third gift on the first page without a real touch. The null
        // view is acceptable for the item listener here.
        page.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.img_send).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(toast().endsWith("赠送了么么哒"));
        assertEquals(970, gold());
        assertEquals(970, serverGold(id));
    }

    /**
     * With 5 coins, send opens FreeCoinDialog instead of sending. Claiming adds 100, and the
     * still-open claim dialog's label then reads 105, so it refreshes after the claim.
     */
    @Test
    public void claimGiftWithTooFewCoinsOffersFreeCoins() throws Exception {
        login(5);
        final ClaimGiftDialog dialog = new ClaimGiftDialog(host());
        dialog.show();
        final ViewPager pager = dialog.findViewById(R.id.vp_giftsfrag);
        waitFor(() -> pager.getAdapter() != null);
        dialog.findViewById(R.id.img_send).performClick();
        final Dialog free = latest();
        assertTrue(free instanceof FreeCoinDialog);
        free.findViewById(R.id.id_iv_get).performClick();
        waitFor(() -> !free.isShowing());
        assertEquals("金币：105", text(dialog, R.id.tv_coin_num));
    }

    /**
     * The name arguments feed the reminder text checked below, and the dialog closes when it hands
     * over to GiftDialog.
     */
    @Test
    public void flowerReminderDialogOpensTheGifts() throws Exception {
        login(1000);
        FlowerReminderDialog dialog = new FlowerReminderDialog(host(), "1", "小雨", "小雨");
        dialog.show();
        assertEquals("送小雨一朵鲜花！", text(dialog, R.id.reminder_text));
        dialog.findViewById(R.id.reminder_flowergift).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(latest() instanceof GiftDialog);
    }

    /**
     * This opens GiftDialog the way the app does, through the flower reminder. It waits until the
     * pager and the balance label are filled, so callers can click gifts and read the balance at
     * once.
     */
    static GiftDialog gifts(Activity host) throws Exception {
        new FlowerReminderDialog(host, "1", "小雨", "小雨").show();
        latest().findViewById(R.id.reminder_flowergift).performClick();
        final GiftDialog gifts = (GiftDialog) latest();
        final ViewPager pager = gifts.findViewById(R.id.vp_giftsfrag);
        waitFor(() -> pager.getAdapter() != null && !text(gifts, R.id.toolbox_tv_num).isEmpty());
        return gifts;
    }

    /**
     * Gift 1 at a count of 3 costs 60 coins, taking 1000 to 940. The bubble text and all three
     * balances are checked once the send answer is in. Recharge then closes the dialog and starts
     * RechargeCoinActivity.
     */
    @Test
    public void giftDialogSendsGiftsWithABubble() throws Exception {
        int id = login(1000);
        Activity host = host();
        final GiftDialog gifts = gifts(host);
        assertEquals(2, ((LinearLayout) gifts.findViewById(R.id.linear_dots)).getChildCount());
        ((GridView) ((ViewPager) gifts.findViewById(R.id.vp_giftsfrag)).getChildAt(0)).performItemClick(null, 1, 1);
        ((EditText) gifts.findViewById(R.id.toolbox_tv_gift_num)).setText("3");
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        final LinearLayout bubbles = gifts.findViewById(R.id.llgiftcontent);
        waitFor(() -> bubbles.getChildCount() == 1 && gold() == 940);
        assertEquals("你送给小雨棒棒糖", text(bubbles.getChildAt(0), R.id.tv_name_gift));
        assertEquals(940, serverGold(id));
        assertEquals("940", text(gifts, R.id.toolbox_tv_num));
        gifts.findViewById(R.id.toolbox_tv_recharge).performClick();
        assertFalse(gifts.isShowing());
        assertStarted(RechargeCoinActivity.class);
    }

    /**
     * This covers an empty count, rejected with a toast before any send, and the default gift. It
     * also covers a bubble that removes itself after a time, a bubble added by a dialog that was
     * dismissed and shown again, and a send that fails after a server reset.
     */
    @Test
    public void giftRulesEmptyCountFailedSendAndBubbleReuse() throws Exception {
        login(1000);
        final GiftDialog gifts = gifts(host());
        EditText count = gifts.findViewById(R.id.toolbox_tv_gift_num);
        count.setText("");
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        assertEquals("请输入赠送数量", toast());
        count.setText("1");
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        final LinearLayout bubbles = gifts.findViewById(R.id.llgiftcontent);
        waitFor(() -> bubbles.getChildCount() == 1);
        // The second wait lasts until the first bubble has gone on its own, so the next bubble is
        // again counted from zero.
        waitFor(() -> bubbles.getChildCount() == 0);
        ((GridView) ((ViewPager) gifts.findViewById(R.id.vp_giftsfrag)).getChildAt(0)).performItemClick(null, 3, 3);
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        waitFor(() -> bubbles.getChildCount() == 1);
        assertEquals("你送给小雨巧克力", text(bubbles.getChildAt(0), R.id.tv_name_gift));
        // closed and shown again, the dialog shows the next gift beside the bubble still shown
        gifts.dismiss();
        gifts.show();
        ((GridView) ((ViewPager) gifts.findViewById(R.id.vp_giftsfrag)).getChildAt(0)).performItemClick(null, 0, 0);
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        waitFor(() -> bubbles.getChildCount() == 2);
        assertEquals("你送给小雨玫瑰", text(bubbles.getChildAt(1), R.id.tv_name_gift));
        // Resetting the server in the middle of the test makes the next send fail, which the
        // failure toast confirms.
        server("/__test/reset");
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        waitFor(() -> "赠送失败".equals(toast()));
    }

    /**
     * From 0 coins, one claim gives 100 and runs the listener before the dialog closes. A second
     * FreeCoinDialog for the same user closes with the failure toast and leaves 100, so the claim
     * is allowed once per user.
     */
    @Test
    public void freeCoinDialogClaimsOnce() throws Exception {
        int id = login(0);
        Activity host = host();
        final FreeCoinDialog dialog = new FreeCoinDialog(host);
        final boolean[] claimed = {false};
        dialog.setListener(() -> claimed[0] = true);
        dialog.show();
        dialog.findViewById(R.id.id_iv_get).performClick();
        waitFor(() -> claimed[0] && !dialog.isShowing());
        assertEquals(100, gold());
        assertEquals(100, serverGold(id));
        final FreeCoinDialog again = new FreeCoinDialog(host);
        again.show();
        again.findViewById(R.id.id_iv_get).performClick();
        waitFor(() -> !again.isShowing());
        assertEquals("领取失败", toast());
        assertEquals(100, gold());
    }

    /**
     * This buys a lucky bag through the pay web page. The order number is cut from the loaded URL
     * between orderno= and the first &, so there must be no & before orderno=. The order is marked
     * paid on the server, and the pay app's URL is handed to the WebView client. Pause and resume,
     * plus five idle seconds, then let the screen check the order.
     */
    @Test
    public void luckyBagSuccessDialogShowsTheBagsValue() throws Exception {
        int id = login(0);
        installPayApp("com.eg.android.AlipayGphone");
        LuckyBagActivity bag = Robolectric.buildActivity(LuckyBagActivity.class).setup().get();
        ((EditText) bag.findViewById(R.id.id_et_mobile)).setText("13800138000");
        bag.findViewById(R.id.id_ct_buy_lucky).performClick();
        latest().findViewById(R.id.tv_pay_first).performClick();
        ActivityController<SMPayActivity> pay = Robolectric.buildActivity(SMPayActivity.class, shadowOf(bag).getNextStartedActivity()).setup();
        WebView web = field(pay.get(), "webView");
        String url = shadowOf(web).getLastLoadedUrl();
        String orderNo = url.substring(url.indexOf("orderno=") + 8, url.indexOf('&'));
        server("/__test/paid?orderno=" + orderNo + "&userId=" + id);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?orderno=" + orderNo);
        pay.pause().resume();
        idle(5);
        waitFor(() -> latest() instanceof LuckyBagSuccessDialog);
        // The expected label follows the coins the server credited. 30000 coins read as the higher
        // value, and any other amount as the lower one.
        String value = serverGold(id) == 30000 ? "价值199元" : "价值99元";
        Dialog success = latest();
        assertEquals(value, text(success, R.id.id_tv_info));
        success.findViewById(R.id.id_fl_finish).performClick();
        assertFalse(success.isShowing());
    }

    /**
     * Row 1 of the home list holds the filter button. Its popup dims the window to alpha 0.5 while
     * shown and restores 1 on dismiss, also when shown again. Choosing the second menu item
     * reloads the list to 10 rows.
     */
    @Test
    public void menuPopupFiltersTheHomeListBySex() throws Exception {
        login(0);
        MainActivity main = main();
        final RecyclerView list = main.findViewById(R.id.id_rv_home_user);
        list.getChildAt(1).findViewById(R.id.id_ll_choose).performClick();
        // idle(0) runs the main looper's pending tasks so the popup shown by the click is showing
        // before it is looked up.
        idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView menu = popup.getContentView().findViewById(R.id.rv_popup_menu);
        assertEquals("限女性", text(menu.getChildAt(1), R.id.tv_menu_item));
        menu.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        // shown again after its dismiss, it dims the screen again
        ((MenuPopup) popup).showBelow(list.getChildAt(1), 10);
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        popup.dismiss();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * With 5 coins, sending the default gift closes the gift dialog and opens NoCoinDialog
     * instead. Both NoCoinDialog and SprayDialog close and start RechargeCoinActivity.
     */
    @Test
    public void noCoinAndSprayDialogsGoToRecharge() throws Exception {
        login(5);
        Activity host = host();
        GiftDialog gifts = gifts(host);
        gifts.findViewById(R.id.toolbox_iv_face).performClick();
        assertFalse(gifts.isShowing());
        Dialog noCoin = latest();
        assertTrue(noCoin instanceof NoCoinDialog);
        noCoin.findViewById(R.id.gotocoin).performClick();
        assertFalse(noCoin.isShowing());
        assertStarted(RechargeCoinActivity.class);
        SprayDialog spray = new SprayDialog(host);
        spray.show();
        spray.findViewById(R.id.spray_tv_exit).performClick();
        assertFalse(spray.isShowing());
        assertStarted(RechargeCoinActivity.class);
    }

    /**
     * Row 0's tap opens OpenSelfDialog only after a network answer, which is why latest() is
     * waited on rather than read at once.
     */
    static OpenSelfDialog openSelf(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.id_rv_home_user);
        list.getChildAt(0).findViewById(R.id.id_rl_sex).performClick();
        waitFor(() -> latest() instanceof OpenSelfDialog);
        return (OpenSelfDialog) latest();
    }

    /**
     * 700 coins minus the 600 unlock leaves 100 on the server. The stored flag
     * spf_is_open_self_area then makes the same tap start SelfAreaActivity instead of the dialog.
     */
    @Test
    public void openSelfDialogUnlocksTheSelfArea() throws Exception {
        int id = login(700);
        MainActivity main = main();
        final OpenSelfDialog dialog = openSelf(main);
        dialog.findViewById(R.id.id_tv_open).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("开通成功", toast());
        assertTrue(SpUtil.getInstance().getBoolean("spf_is_open_self_area", false));
        assertEquals(100, serverGold(id));
        ((RecyclerView) main.findViewById(R.id.id_rv_home_user)).getChildAt(0).findViewById(R.id.id_rl_sex).performClick();
        assertStarted(SelfAreaActivity.class);
    }

    /**
     * 100 coins are too few, so the unlock shows a recharge dialog at once. Then 800 more are
     * credited and fetched by sign-in, while 500 are taken on the server afterwards. The app
     * therefore passes its local check but the server refuses: the toast shows failure, a recharge
     * dialog follows and the flag stays false.
     */
    @Test
    public void openSelfAreaWithTooFewCoinsOffersRecharge() throws Exception {
        int id = login(100);
        MainActivity main = main();
        openSelf(main).findViewById(R.id.id_tv_open).performClick();
        assertEquals("私密视频专区", text(latest(), R.id.id_tv_title));
        latest().dismiss();
        // coins bought since reach the app on its next sign-in, but are spent elsewhere before the unlock
        server("/__test/paid?orderno=more&userId=" + id + "&gold=800");
        signIn();
        server("/cgi/api.ashx/cutDownGold?userId=" + id + "&qty=500");
        final OpenSelfDialog dialog = openSelf(main);
        dialog.findViewById(R.id.id_tv_open).performClick();
        waitFor(() -> latest() instanceof RechargeDialog);
        assertEquals("开通失败", toast());
        assertFalse(SpUtil.getInstance().getBoolean("spf_is_open_self_area", false));
    }

    /**
     * Starting from 0 coins and day 0, one sign-in shows day 1 and adds 10 coins, both locally and
     * on the server.
     */
    @Test
    public void signInDialogCountsTheDayAndCoins() throws Exception {
        int id = login(0);
        final SignInDialog dialog = new SignInDialog(host(), 0);
        dialog.show();
        dialog.findViewById(R.id.id_ct_getcoin).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("签到成功", toast());
        assertEquals("1", text(dialog, R.id.id_tv_days));
        assertEquals(10, gold());
        assertEquals(10, serverGold(id));
    }

    @Test
    public void signInFailsForAnUnknownUser() throws Exception {
        login(0);
        // Replacing the stored user with id 999 makes the request name a user the server does not
        // have, so the answer is the failure toast.
        SpUtil.getInstance().putString("real_user_info", "{\"user\":{\"id\":999}}");
        SignInDialog dialog = new SignInDialog(host(), 0);
        dialog.show();
        dialog.findViewById(R.id.id_ct_getcoin).performClick();
        waitFor(() -> "签到失败".equals(toast()));
    }

    /**
     * This buys the super VIP offer through BookDialog at the shown price and the first pay
     * option, but never marks the order paid. After 20 seconds of looper time the dialog's
     * payFailed callback must have run.
     */
    @Test
    public void superVipDialogBuysThroughBookDialogUnpaid() throws Exception {
        login(0);
        installPayApp("com.eg.android.AlipayGphone");
        Activity host = host();
        SuperVipDialog dialog = new SuperVipDialog(host);
        final boolean[] failed = {false};
        dialog.setPayCallback(new SuperVipDialog.PayCallback() {
            @Override
            public void paySuccess() {
            }

            @Override
            public void payFailed() {
                failed[0] = true;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.black_yes).performClick();
        assertFalse(dialog.isShowing());
        Dialog book = latest();
        assertTrue(book instanceof BookDialog);
        assertEquals("¥168", text(book, R.id.tv_book_price));
        book.findViewById(R.id.tv_book_confirm).performClick();
        latest().findViewById(R.id.tv_pay_first).performClick();
        Robolectric.buildActivity(SMPayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // This advances the main looper's clock by 20 seconds without real waiting, so any timed
        // check the pay flow schedules on it gets to run.
        idle(20);
        assertTrue(failed[0]);
    }

    /**
     * Each record row must name the buyer with one of five amounts and a time of 1 to 5 minutes
     * ago. The list adapter's TagAdapter, not the flow-layout one, renders the tag at each
     * position and highlights position 0 but not 1.
     */
    @Test
    public void buyCoinAndTagAdapterRows() throws Exception {
        login(0);
        LuckyBagActivity bag = Robolectric.buildActivity(LuckyBagActivity.class).setup().get();
        ListView records = bag.findViewById(R.id.id_lv_record);
        assertTrue(records.getAdapter().getCount() > 0);
        View row = records.getAdapter().getView(0, null, records);
        String bought = text(row, R.id.tv_name_item);
        // The buyer's name is used as the start of a regular expression, so the match assumes the
        // name holds no regex special characters.
        assertTrue(bought, bought.matches(((BuyCoinUserBean) records.getAdapter().getItem(0)).getName() + " 充值了(9|29|59|99|199)元"));
        assertTrue(text(row, R.id.tv_item).matches("[1-5]分钟前"));
        TagAdapter<String> tags = new TagAdapter<>(bag);
        tags.setTags(Arrays.asList("旅行", "美食"));
        ViewGroup parent = new LinearLayout(bag);
        assertEquals("美食", text(tags.getView(1, null, parent), R.id.id_tv_tag));
        assertTrue(tags.isHighlighted(0));
        assertFalse(tags.isHighlighted(1));
    }
}

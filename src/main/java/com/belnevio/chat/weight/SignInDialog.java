/*
 * Shows a seven-day sign-in dialog. The day count passed to the constructor decides how many day
 * cells are highlighted and which number is shown. Tapping the sign-in button calls
 * ApiClient.signIn for the current user, parses the response body as the new count, redraws it and
 * then fetches the user detail again. Whether that fetch succeeds or fails, the dialog shows the
 * success toast, dismisses and notifies the optional OnSignInListener; only a successful fetch
 * also caches the refreshed user as JSON under "real_user_info". A signIn error only shows the
 * failure toast and leaves the dialog open.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;

/**
 * Description:签到提示弹框
 */
public class SignInDialog extends Dialog {

    private Context context;
    private RelativeLayout dayOneLayout, dayTwoLayout, dayThreeLayout, dayFourLayout, dayFiveLayout, daySixLayout, daySevenLayout;
    private ImageView dayOneIcon, dayTwoIcon, dayThreeIcon, dayFourIcon, dayFiveIcon, daySixIcon, daySevenIcon;
    private ImageView closeIcon;
    private TextView daysText;
    /**
     * The CustomTextView from this package acts as the sign-in button.
     */
    private CustomTextView signInButton;
    /**
     * Created in onCreate rather than the constructor, and used only by the sign-in click.
     */
    private ApiClient signInApi;
    /**
     * Read once in onCreate by updateDisplay; nothing here changes it after construction.
     */
    private int day = 1; // 显示的签到天数
    private OnSignInListener listener;

    public SignInDialog(@NonNull Context context, int day) {
        super(context);
        this.context = context;
        // Expected to be 0 to 7; any other value leaves every cell as the layout draws it, while
        // the number is still shown.
        this.day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_perday);
        // The transparent background and the scaledialogstyle window animation are set before the
        // views are wired.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.scaledialogstyle);
        signInApi = new ApiClient();
        // findViews must run before bindClicks and updateDisplay, because both use the fields it
        // fills.
        findViews();
        bindClicks();
        updateDisplay();
    }

    /**
     * For example, day 3 marks cells one to three and shows "3".
     */
    private void updateDisplay() {
            highlightDays(day);
        daysText.setText(day + "");
    }

    /**
     * Highlighting is cumulative: case n gives cells one through n the selected background and
     * icon, e.g. 4 marks the first four. Cells above n are not cleared, so a lower count after a
     * higher one leaves the extra cells marked. Values outside 0 to 7 change nothing. Call this
     * only after onCreate, since it uses views found there.
     */
    public void highlightDays(int days) {
        switch (days) {
            // 0 is the only case that unmarks cells, setting all seven back to unselected through
            // resetDays.
            case 0: // 未签到
                resetDays();
                break;
            case 1:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 2:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 3:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 4:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFourLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFourIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 5:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFourLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFiveLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFourIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFiveIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 6:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFourLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFiveLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                daySixLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFourIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFiveIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                daySixIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
            case 7:
                dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFourLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayFiveLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                daySixLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                daySevenLayout.setBackgroundResource(R.drawable.dialog_sign_item_selected_bg);
                dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFourIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                dayFiveIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                daySixIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                daySevenIcon.setBackgroundResource(R.drawable.dialog_sign_item_selected);
                break;
        }
    }

    private void bindClicks() {
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is sent as a decimal string from UserManager.getUserId(); the
                // refresh below takes its id from the cached user detail instead.
                signInApi.signIn(UserManager.getUserId()+"", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // On a request error the dialog stays open, so the user can tap again.
                        ToastUtils.show("签到失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response,id);
                    }

                    // The body must be a bare integer, e.g. "5" marks cells one to five. A
                    // non-numeric body makes parseInt throw before the text, the cache or the
                    // listener is touched.
                    public void  handleResponse(String response, int id) {
                        // 更新UI
                       highlightDays(Integer.parseInt(response));
                       // Shows the raw response text, which equals the parsed count when the body
                       // is a bare number.
                       daysText.setText(response);

                        // Refreshes the cached user after sign-in; both outcomes dismiss and
                        // notify the listener, so the refresh cannot block completion.
                        signInApi.getUserDetail(UserManager.getUserDetail().getUser().getId()+"", new HttpCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // HttpCallback delivers an Object, which is cast to UserDetailBean
                                // here.
                                handleUserDetail((UserDetailBean) result);
                            }

                            public void handleUserDetail(UserDetailBean userDetailBean) {
                                // Stored as Gson JSON under the same key that CallQualityDialog
                                // writes its decrypted response to.
                                SpUtil.getInstance().put("real_user_info", GsonUtils.getGson().toJson(userDetailBean));
                                ToastUtils.show("签到成功");
                                // The dialog is dismissed before the listener runs, so a listener
                                // that opens another dialog finds this one already closed.
                                dismiss();
                                if (listener != null) {
                                    listener.onSignedIn();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // the sign-in itself succeeded; only the refreshed user is missing
                                ToastUtils.show("签到成功");
                                // Same closing steps as the success branch, but the cached user
                                // info is left as it was.
                                dismiss();
                                if (listener != null) {
                                    listener.onSignedIn();
                                }
                            }
                        });
                    }
                });
            }
        });
        // Closing does not call the listener.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Read only when the refresh finishes, so it can be set at any point before that.
     */
    public void setOnSignInListener(OnSignInListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called once per successful sign-in, after dismiss, whatever the outcome of the refresh.
     */
    public interface OnSignInListener {
        void onSignedIn();
    }

    /**
     * Must run after setContentView; id_ct_getcoin is the sign-in button and id_tv_days the count
     * text.
     */
    private void findViews() {
        signInButton = findViewById(R.id.id_ct_getcoin);
        dayOneLayout = findViewById(R.id.id_rl_one_day);
        dayTwoLayout = findViewById(R.id.id_rl_two_day);
        dayThreeLayout = findViewById(R.id.id_rl_three_day);
        dayFourLayout = findViewById(R.id.id_rl_four_day);
        dayFiveLayout = findViewById(R.id.id_rl_five_day);
        daySixLayout = findViewById(R.id.id_rl_six_day);
        daySevenLayout = findViewById(R.id.id_rl_seven_day);
        daysText = findViewById(R.id.id_tv_days);
        dayOneIcon = findViewById(R.id.id_iv_one);
        dayTwoIcon = findViewById(R.id.id_iv_two);
        dayThreeIcon = findViewById(R.id.id_iv_three);
        dayFourIcon = findViewById(R.id.id_iv_four);
        dayFiveIcon = findViewById(R.id.id_iv_five);
        daySixIcon = findViewById(R.id.id_iv_six);
        daySevenIcon = findViewById(R.id.id_iv_seven);
        closeIcon = findViewById(R.id.id_iv_close);
    }

    /**
     * Sets all seven cells and icons back to the unselected drawables; it is called only from
     * highlightDays(0).
     */
    private void resetDays() {
        dayOneLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        dayTwoLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        dayThreeLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        dayFourLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        dayFiveLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        daySixLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        daySevenLayout.setBackgroundResource(R.drawable.dialog_sign_item_unselected_bg);
        dayOneIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        dayTwoIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        dayThreeIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        dayFourIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        dayFiveIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        daySixIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
        daySevenIcon.setBackgroundResource(R.drawable.dialog_sign_item_unselected);
    }
}

/*
 * Lets the current user view and edit their profile: sex, age, sexual orientation, star sign,
 * hobby and signature. loadData fills each row from UserManager's user detail and turns empty or
 * zero values into prompt texts; the picker rows and delete icons then change only what is on
 * screen. On save, onClick reads that text back, maps prompts to empty strings and sex labels to
 * codes, and sends one update request. Its callback posts a delayed message to mHandler, which
 * closes the loading dialog and shows the result toast. mSexText and the stored "EditUserInfo"
 * flag together limit sex to a single change.
 */
package com.belnevio.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.KeyboardUtils;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.LoadingDialog;
import com.belnevio.chat.weight.OptionPickerDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class EditPersonInfoActivity extends BaseActivity {

    private static final String TAG = "EditPersonInfoActivity";

    @BindView(R.id.id_rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.id_tv_save)
    TextView mTvSave;
    @BindView(R.id.id_rl_age)
    RelativeLayout mRlAge;
    @BindView(R.id.id_tv_age)
    TextView mTvAge;
    @BindView(R.id.id_rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.id_tv_sex)
    TextView mTvSex;
    @BindView(R.id.id_rl_sexhobby)
    RelativeLayout mRlSexOrientation;
    @BindView(R.id.id_tv_sexaul)
    TextView mTvSexOrientation;
    @BindView(R.id.id_rl_star)
    RelativeLayout mRlStar;
    @BindView(R.id.id_tv_star)
    TextView mTvStar;
    @BindView(R.id.id_et_hobby)
    EditText mEtHobby;
    @BindView(R.id.id_hobby_delete)
    ImageView mIvHobbyDelete;
    @BindView(R.id.id_tv_sign)
    EditText mEtSign;
    @BindView(R.id.id_sign_delete)
    ImageView mIvSignDelete;

    private ApiClient apiClient;

    /**
     * Created anew on each save tap and dismissed by mHandler; it stays null until the first save.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Sex label shown when the screen loaded ("男", "女" or the prompt); handleResponse compares it
     * with the label that was sent to decide whether the one-time sex change was used.
     */
    private String mSexText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    protected void initData() {
        apiClient = new ApiClient();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void loadData() {
        UserDetailBean.UserBean user = UserManager.getUserDetail().getUser();
        // Any non-empty sex other than "F" falls to the last branch and shows as "男"; the same
        // label is kept in mSexText for the comparison after saving.
        if (TextUtils.isEmpty(user.getSex())) {
            mTvSex.setText("请选择性别");
            mSexText = "请选择性别";
        } else if (user.getSex().equals("F")) {
            mTvSex.setText("女");
            mSexText = "女";
        } else {
            mTvSex.setText("男");
            mSexText = "男";
        }
        // An age of 0 counts as unset; other ages get the 岁 suffix, e.g. 25 becomes "25岁", the
        // same form the age picker produces and the save path splits apart.
        if (user.getAge() == 0) {
            mTvAge.setText("请选择年龄");
        } else {
            mTvAge.setText(user.getAge() + "岁");
        }
        if (TextUtils.isEmpty(user.getSexOrientation())) {
            mTvSexOrientation.setText("请选择性取向");
        } else {
            mTvSexOrientation.setText(user.getSexOrientation());
        }
        if (TextUtils.isEmpty(user.getConstellation())) {
            mTvStar.setText("请选择星座");
        } else {
            mTvStar.setText(user.getConstellation());
        }
        // Hobby and signature are free-text fields, so an empty value clears them rather than
        // showing a prompt.
        if (TextUtils.isEmpty(user.getHobby())) {
            mEtHobby.setText("");
        } else {
            mEtHobby.setText(user.getHobby());
        }
        if (TextUtils.isEmpty(user.getStateMassage())) {
            mEtSign.setText("");
        } else {
            mEtSign.setText(user.getStateMassage());
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar).init();
    }

    @OnClick({R.id.id_rl_back, R.id.id_tv_save, R.id.id_rl_sex,
            R.id.id_rl_age, R.id.id_rl_sexhobby, R.id.id_rl_star,
            R.id.id_hobby_delete, R.id.id_sign_delete})
    @Override
    public void onClick(View view) {
        // The base class sees the click first; the @OnClick id list decides which views reach this
        // switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_rl_back:
                finish();
                break;
            case R.id.id_tv_save:
                // The keyboard is hidden for both edit fields because either one may hold focus
                // when save is tapped.
                KeyboardUtils.hideSoftInput(mEtHobby);
                KeyboardUtils.hideSoftInput(mEtSign);
                String sex;
                // "男" maps to "M", "女" to "F" and the sex prompt to an empty sex.
                String sexText = mTvSex.getText().toString();
                if (sexText.equals("男")) {
                    sex = "M";
                } else if (sexText.equals("女")) {
                    sex = "F";
                } else {
                    sex = "";
                }
                String age;
                String ageText = mTvAge.getText().toString();
                // The age text is either the prompt or "<n>岁" from loadData or the picker;
                // splitting on 岁 keeps the number, e.g. "25岁" gives "25", and the prompt becomes
                // an empty age.
                if (ageText.equals("请选择年龄")) {
                    age = "";
                } else {
                    age = ageText.split("岁")[0];
                }
                // Orientation and star sign are sent as their displayed labels, with the prompt
                // text sent as empty.
                String sexOrientation = mTvSexOrientation.getText().toString();
                if (sexOrientation.equals("请选择性取向")) {
                    sexOrientation = "";
                }
                String star = mTvStar.getText().toString();
                if (star.equals("请选择星座")) {
                    star = "";
                }
                String hobby = mEtHobby.getText().toString();
                String sign = mEtSign.getText().toString();
                LogUtils.logError(TAG, "sex--->" + sex);
                LogUtils.logError(TAG, "age--->" + age);
                LogUtils.logError(TAG, "sexorention--->" + sexOrientation);
                LogUtils.logError(TAG, "star--->" + star);
                LogUtils.logError(TAG, "hobby--->" + hobby);
                LogUtils.logError(TAG, "sign--->" + sign);
                // A new dialog on each tap; the earlier reference is replaced, so mHandler
                // dismisses only the latest one.
                mLoadingDialog = new LoadingDialog(this, "编辑中...");
                mLoadingDialog.show();
                // All seven values are sent as strings; the user id becomes a string by appending
                // it to "".
                apiClient.updateUserInfo(sex, age, UserManager.getUserDetail().getUser().getId() + "",
                        sexOrientation, hobby, sign, star, new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                e.printStackTrace();
                                // The 500 ms delay keeps the loading dialog up briefly before
                                // message 1 closes it and shows the failure toast.
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            }

                            public void handleResponse(String response, int id) {
                                LogUtils.logError(TAG, "response=" + response);
                                // The raw response body replaces the cached "real_user_info"
                                // string, the key that GuideActivity and LoadingActivity test for
                                // emptiness to choose between login and the main screen.
                                SpUtil.getInstance().put("real_user_info", response);
                                // Message 2 closes the dialog and shows the success toast after
                                // the same 500 ms delay as the error path.
                                mHandler.sendEmptyMessageDelayed(2, 500);
                                // Cleared after a save that changed the sex. From then on the sex
                                // row only shows the "once only" toast.
                                if (!sexText.equals(mSexText)) {
                                    SpUtil.getInstance().put("EditUserInfo", false);
                                }
                            }
                        });
                break;
            case R.id.id_rl_sex:
                // the sex may only be changed once
                if (SpUtil.getInstance().getBoolean("EditUserInfo", true)) {
                    OptionPickerDialog sexDialog = new OptionPickerDialog(this,
                            getSexList(), "选择性别");
                    sexDialog.show();
                    sexDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelected(String item) {
                            // Only the label changes here; nothing is sent until save is tapped.
                            mTvSex.setText(item);
                        }
                    });
                } else {
                    ToastUtils.show("性别只能修改一次！");
                }
                break;
            case R.id.id_rl_age:
                // Items run from "1岁" to "100岁", so the chosen text always has the form the save
                // path splits on 岁.
                OptionPickerDialog ageDialog = new OptionPickerDialog(this, getAgeList(), "选择年龄");
                ageDialog.show();
                ageDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(String item) {
                        mTvAge.setText(item);
                    }
                });
                break;
            case R.id.id_rl_sexhobby:
                OptionPickerDialog sexOriDialog = new OptionPickerDialog(this, getSexOrientationList(), "选择性取向");
                sexOriDialog.show();
                sexOriDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(String item) {
                        mTvSexOrientation.setText(item);
                    }
                });
                break;
            case R.id.id_rl_star:
                OptionPickerDialog starDialog = new OptionPickerDialog(this, getConstellationList(), "选择星座");
                starDialog.show();
                starDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(String item) {
                        mTvStar.setText(item);
                    }
                });
                break;
            case R.id.id_hobby_delete:
                mEtHobby.setText("");
                break;
            case R.id.id_sign_delete:
                mEtSign.setText("");
                break;
        }
    }

    /**
     * Message 1 is a failed save and 2 a successful one; both dismiss the dialog if one exists.
     * Built in a field initializer, the handler uses the looper of the thread that creates the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Null only if no save has started, since the dialog is created just before
                    // the request.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtils.show("保存失败");
                    break;
                case 2:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtils.show("保存成功");
                    break;
            }
        }
    };

    /**
     * The intent carries no extras because loadData reads everything from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditPersonInfoActivity.class);
        context.startActivity(intent);
    }

    private List<String> getSexList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    /**
     * Builds 100 labels, "1岁" through "100岁", for i from 1 while below 101.
     */
    private List<String> getAgeList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            list.add(i + "岁");
        }
        return list;
    }

    /**
     * Orientation choices are male, female and "保密" (undisclosed); the label itself is what gets
     * saved.
     */
    private List<String> getSexOrientationList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        list.add("保密");
        return list;
    }

    /**
     * The twelve star signs in order from Aries to Pisces; the label itself is what gets saved.
     */
    private List<String> getConstellationList() {
        List<String> list = new ArrayList<>();
        list.add("白羊座");
        list.add("金牛座");
        list.add("双子座");
        list.add("巨蟹座");
        list.add("狮子座");
        list.add("处女座");
        list.add("天秤座");
        list.add("天蝎座");
        list.add("射手座");
        list.add("摩羯座");
        list.add("水瓶座");
        list.add("双鱼座");
        return list;
    }

}

/*
 * Login screen that checks only that the email and password fields are non-empty, then shows a
 * loading dialog for 3 seconds. When the delayed message arrives, the handler dismisses the dialog
 * and shows an error toast. isEmailValid is a separate regex check on an email string.
 */
package com.belnevio.chat.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.LoadingDialog;

public class SmLoginFragment extends BaseFragment {

    private Activity activity;
    @BindView(R.id.id_et_email)
    EditText mEtEmail;
    @BindView(R.id.id_et_pwd)
    EditText mEtPwd;
    @BindView(R.id.id_ct_login)
    CustomTextView mCtLogin;
    private LoadingDialog loadingDialog;

    public static SmLoginFragment newInstance() {
        return new SmLoginFragment();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_sm_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mCtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEtEmail.getText().toString();
                String pwd = mEtPwd.getText().toString();
                // Both fields must be non-empty; otherwise a toast asks for them and nothing is
                // scheduled.
                if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd))
                {
                    loadingDialog = new LoadingDialog(activity, "登陆中...");
                    loadingDialog.show();

                    // The handler ignores msg.what, so the 1 only tags the message.
                    handler.sendEmptyMessageDelayed(1, 3000);

                }
                else{
                    ToastUtils.show("邮箱或密码不能为空");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so the toast and dismissal don't run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(loadingDialog !=null)
            {
                loadingDialog.dismiss();
            }

            ToastUtils.show("账号密码错误");

        }
    };

    /**
     * 验证邮箱是否有效
     */
    public static boolean isEmailValid(String email) {
        String regex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if(TextUtils.isEmpty(regex)) return false;
        return email.matches(regex);
    }
}

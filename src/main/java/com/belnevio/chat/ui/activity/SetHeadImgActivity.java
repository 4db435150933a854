/*
 * Lets the user replace their head image: it reads the user bean passed by start, shows the
 * current head image, and opens the ImagePicker grid either for choosing a picture or straight
 * into the camera, with one rectangular cropped image allowed. The picked file is posted as a
 * multipart form to the upload endpoint with the user's id, on OkHttp's background threads. The
 * network callback never touches views; it posts MSG_UPLOAD_SUCCESS or MSG_UPLOAD_FAILURE to
 * uploadHandler, which runs on the main thread, saves the reply JSON, reloads the user and redraws
 * the image. progressDialog is shared by the upload start, the handler and onDestroy.
 */
package com.belnevio.chat.ui.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.ImageLoaderAdapter;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 选择并上传头像
 */

public class SetHeadImgActivity extends BaseActivity {

    public static final String TAG = "SetHeadImgActivity";
    @BindView(R.id.id_rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.id_iv_hedimg)
    ImageView mIvHeadImg;
    @BindView(R.id.id_ct_take_photo)
    CustomTextView mCtTakePhoto;
    @BindView(R.id.id_ct_choose)
    CustomTextView mCtChoose;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    /**
     * Request codes go to startActivityForResult and the MSG codes to uploadHandler as message
     * what values, so the two groups never meet even though their numbers run on.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 100;
    private static final int REQUEST_TAKE_PHOTO = 101;
    private static final int MSG_UPLOAD_SUCCESS = 102;
    private static final int MSG_UPLOAD_FAILURE = 103;
    /**
     * Handed to ImagePicker in configImagePicker and again before each launch, so at most one
     * image comes back and onActivityResult uploads item 0.
     */
    private int selectLimit = 1;
    ArrayList<ImageItem> selectedImages = null;
    /**
     * Filled from the "userBean" extra written by start and replaced after a successful upload;
     * loadData and the upload both read it.
     */
    private UserDetailBean.UserBean user;
    LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_headimg;
    }

    @Override
    protected void initData() {
        user = (UserDetailBean.UserBean) getIntent().getSerializableExtra("userBean");
        // The picker is reached through getInstance, so its crop and loader settings are applied
        // once here and the clicks only reset the select limit.
        configImagePicker();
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
        Glide.
                with(SetHeadImgActivity.this).
                load(user.getHeadShow()).
                into(mIvHeadImg);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar)
                .init();
    }

    @OnClick({R.id.id_rl_back, R.id.id_ct_choose, R.id.id_ct_take_photo})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_rl_back:
                finish();
                break;
            case R.id.id_ct_choose:
                // The shared picker instance may have been changed elsewhere, so the limit is set
                // again right before each launch.
                ImagePicker.getInstance().setSelectLimit(selectLimit);
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CHOOSE_IMAGE);
                break;
            case R.id.id_ct_take_photo:
                ImagePicker.getInstance().setSelectLimit(selectLimit);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Opens the camera at once, yet the result still comes back under
                // REQUEST_CHOOSE_IMAGE, so onActivityResult handles both buttons the same way.
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
                break;
            default:
                break;

        }
    }


    /**
     * 启动当前Activity
     */
    public static void start(Context context, UserDetailBean.UserBean user) {
        Intent intent = new Intent(context, SetHeadImgActivity.class);
        intent.putExtra("userBean", user);
        context.startActivity(intent);
    }

    /**
     * 选择图片的相关配置
     */
    private void configImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoaderAdapter());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(selectLimit);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800 by 800 pixels on screen and the saved file 1000 by 1000, so the
        // uploaded head image is always square.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        // Single mode together with a limit of 1 means the result list holds one item.
        imagePicker.setMultiMode(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS carries picked images; a cancelled pick or any other result code
        // leaves the screen as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CHOOSE_IMAGE) {
                // The picker returns its list under "extra_result_items"; with the limit of 1,
                // item 0 is the one picked and its path names the file to send.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    // The numeric id is turned into text for the query string, for example 42
                    // becomes "42".
                    uploadHeadImg(selectedImages.get(0).path, "" + user.getId());
                }
            }
        }
    }


    /**
     * Shows a loading dialog, then sends the file as form field "img" with the fixed file name
     * "app_logo.png" whatever the picked file is called; enqueue returns at once and the result
     * arrives in the callback.
     */
    private void uploadHeadImg(String path, String userId) {
        progressDialog = new LoadingDialog(this, "上传中...");
        progressDialog.show();
        OkHttpClient okHttpClient = new OkHttpClient();
        File file = new File(path);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", "app_logo.png", RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // The user id travels as a query parameter, not as a form field.
        String url = "http://api.chatapp.example/cgi/api.ashx/uploadHeadShow?userId=" + userId;
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody).build();
        Call call = okHttpClient.newCall(request);

        // OkHttp runs these callbacks off the main thread, so they only post messages; each
        // outcome is posted 500 ms late, so the dialog stays up half a second after the reply.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILURE, 500);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success; any other code, even 201, is closed and
                // reported as a failure.
                if (response.code() == 200) {
                    Message message = new Message();
                    message.what = MSG_UPLOAD_SUCCESS;
                    // the body is read here, off the main thread
                    try {
                        // string() reads the whole body and closes it; a read error turns the
                        // message into a failure before it is sent.
                        message.obj = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        message.what = MSG_UPLOAD_FAILURE;
                    }
                    uploadHandler.sendMessageDelayed(message, 500);
                } else {
                    response.close();
                    uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILURE, 500);
                }

            }
        });
    }


    /**
     * Dismisses a loading dialog that is still showing when the screen closes during an upload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages are handled on the main looper; msg.obj carries the reply text only for success.
     */
    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPLOAD_SUCCESS:
                    String jsonStr = (String) msg.obj;
                    // The reply JSON is saved first, then the user is taken from
                    // UserManager.getUserDetail(), and the redraw below uses that user's
                    // getHeadShow().
                    SpUtil.getInstance().putString("real_user_info", jsonStr);
                    UserDetailBean userDetailBean = UserManager.getUserDetail();
                    user = userDetailBean.getUser();
                    // a screen left during the upload shows no new head
                    if (!isDestroyed()) {
                        Glide.
                                with(SetHeadImgActivity.this).
                                load(user.getHeadShow()).
                                into(mIvHeadImg);
                    }
                    // The toast and dismissal run even when the screen has already been destroyed.
                    ToastUtils.show("上传成功");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                // A network error, a non-200 status and an unreadable body all end here.
                case MSG_UPLOAD_FAILURE:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show("上传失败");
                    break;
                default:
                    break;
            }
        }
    };
}

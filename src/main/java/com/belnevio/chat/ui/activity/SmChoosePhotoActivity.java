/*
 * Shows a profile step where the user types a nickname and picks an avatar image before going on
 * to SmTwoActivity. Tapping the choose area opens a two-item dialog whose callbacks launch the
 * shared image picker for the camera or the album. onActivityResult loads the first returned path
 * into the round avatar view and hides the choose area. The next-step button requires a non-empty
 * name and a visible avatar, while the say-later text skips both checks; neither the name nor the
 * image is passed to SmTwoActivity.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnevio.chat.R;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.ImageLoaderAdapter;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.weight.CircleImageView;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.PayTypeDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class SmChoosePhotoActivity extends BaseActivity {
    private static final String TAG = "SmChoosePhotoActivity";
    /**
     * Matched in onActivityResult, so results from any other request are ignored.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.id_ct_next_step)
    CustomTextView mCtNextStep;
    @BindView(R.id.id_iv_nomal_photo)
    ImageView mIvNormalPhoto;
    @BindView(R.id.id_rl_choose_photo)
    RelativeLayout mRlChoosePhoto;
    @BindView(R.id.id_ci_headimg)
    CircleImageView mCiHeadImg;
    @BindView(R.id.id_tv_say_later)
    TextView mTvSayLater;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_tv_name)
    EditText mEtName;
    /**
     * Null until the picker returns a result, then replaced by the latest returned list.
     */
    ArrayList<ImageItem> selectedImages = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_choose_photo;
    }

    @Override
    protected void initData() {

        // The shared picker is configured once here. Each dialog choice below only reapplies
        // selectLimit before launching.
        initImagePicker();
    }

    @Override
    protected void initListener() {

    }

    @Override
    @OnClick({R.id.id_tv_say_later, R.id.id_rl_choose_photo, R.id.id_ct_next_step})
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Goes on to SmTwoActivity with no name or avatar checks.
            case R.id.id_tv_say_later: //稍后再说
                SmTwoActivity.start(this);
                break;
            case R.id.id_rl_choose_photo:  //选择头像
                // A new dialog is built on each tap; both callbacks dismiss it before starting the
                // picker.
                final PayTypeDialog dialog = new PayTypeDialog(this);
                dialog.show();

                dialog.setFirstItem("拍照");
                dialog.setSecondItem("从手机相册选择");
                dialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                    @Override
                    public void onCamera() {
                        dialog.dismiss();
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setSelectLimit(selectLimit);
                        Intent intent = new Intent(SmChoosePhotoActivity.this, ImageGridActivity.class);
                        // This extra is the only difference from the album path in onAlbum.
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void onAlbum() {
                        dialog.dismiss();
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setSelectLimit(selectLimit);
                        Intent intent = new Intent(SmChoosePhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                });
                break;
            case R.id.id_ct_next_step:  //下一步
                // TextUtils.isEmpty only rejects an empty string, so a name made only of spaces,
                // such as two blanks, passes this check.
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("昵称不能为空");
                } else {
                    // Whether an avatar was chosen is judged only by mCiHeadImg being visible,
                    // which onActivityResult sets after a successful pick.
                    if (mCiHeadImg.getVisibility() == View.GONE) {
                        ToastUtils.show("需上传头像");
                    } else {
                        SmTwoActivity.start(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS with a non-null intent for REQUEST_CODE is handled. Any other
        // result leaves the current image and layout unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE) {
            // Unchecked cast of the picker's serialized result list stored under the
            // extra_result_items key.
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            // An empty list changes nothing; otherwise only the first image is used, which matches
            // the select limit of 1.
            if (selectedImages.size() > 0) {
                LogUtils.debug(TAG, "images=" + selectedImages.get(0).path);
                Glide.with(SmChoosePhotoActivity.this).load(selectedImages.get(0).path).into(mCiHeadImg);
                mCiHeadImg.setVisibility(View.VISIBLE);
                // Hiding the choose area also removes the only view that opens the dialog, so the
                // avatar cannot be picked again on this screen.
                mRlChoosePhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passed to the picker at setup and again before each launch; with multi mode off at most one
     * image is chosen.
     */
    private int selectLimit = 1;

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // mImmersionBar comes from the base class; titleBar keeps mToolbar clear of the status
        // bar.
        mImmersionBar.titleBar(mToolbar).init();

    }


    /**
     * Configures the shared picker instance. Later launches reuse these settings and only reset
     * selectLimit.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoaderAdapter());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(selectLimit);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop frame is 800 by 800 and the saved crop is scaled to 1000 by 1000 pixels, a
        // square in the rectangle style.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
    }

    @Override
    protected void initImmersionBar() {
        // Asks for dark status-bar text; 0.2f is the alpha ImmersionBar darkens the bar with where
        // dark text is unsupported.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public static void start(Context context) {
        // No extras are sent, so the screen starts from its layout state.
        Intent intent = new Intent(context, SmChoosePhotoActivity.class);
        context.startActivity(intent);
    }

}

/*
 * Collects the user's birthday and home region during a step-by-step sign-up flow, then moves on
 * to SmFourActivity. Starting the screen posts a load request to the handler, which starts one
 * worker thread that reads an asset JSON file, parses it into provinces and fills three
 * index-aligned lists (provinces, their cities, and each city's areas). The worker then posts a
 * ready message back, which sets addressLoaded, and only after that does tapping the address row
 * open the three-level picker. The birthday picker is built once in initData and is only shown on
 * click.
 */
package com.belnevio.chat.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.JsonBean;
import com.belnevio.chat.weight.CustomTextView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * 设置你的生日和地址
 */
public class SmThreeActivity extends BaseActivity {

    /**
     * Message codes for handler: the load request starts the parsing worker, and the ready message
     * marks the address lists as usable.
     */
    private static final int MSG_LOAD_ADDRESS = 0x0001;
    private static final int MSG_ADDRESS_READY = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    @BindView(R.id.id_rl_birthday)
    RelativeLayout mRlBirthDay;
    @BindView(R.id.id_rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.id_ct_next_step)
    CustomTextView mNextStep;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_say_later)
    TextView mTvSayLater;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    /**
     * Stays null until the first load request; the null check in handler means a repeated request
     * never starts a second parser.
     */
    private Thread addressThread;
    private TimePickerView timePicker, lunarPicker;

    /**
     * These three lists are kept aligned by index: provinces[i] has city names cityNames[i], and
     * areaNames[i][c] holds the areas of city c. For example, cityNames.get(2).get(0) and
     * areaNames.get(2).get(0) both refer to the first city of the third province.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Written only from handler once the worker has finished filling all three lists; onClick
     * reads it to decide whether the address picker may open.
     */
    private boolean addressLoaded = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ADDRESS:
                    if (addressThread == null) {//如果已创建就不再重新创建子线程了

                        addressThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                loadAddressData();
                            }
                        });
                        addressThread.start();
                    }
                    break;
                case MSG_ADDRESS_READY://数据准备就绪......
                    addressLoaded = true;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_three;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initData() {

        // The load request goes out before the time picker is built, so parsing runs alongside the
        // rest of setup.
        handler.sendEmptyMessage(MSG_LOAD_ADDRESS);
        initTimePicker();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar).init();
    }

    /**
     * Both "later" and "next step" open SmFourActivity, and neither one requires a birthday or
     * address to be chosen first.
     */
    @OnClick({R.id.id_rl_birthday, R.id.id_rl_address, R.id.id_ct_next_step, R.id.id_tv_say_later})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_tv_say_later://稍后吧
                SmFourActivity.startSmFour(SmThreeActivity.this);
                break;
            case R.id.id_ct_next_step://下一步
                SmFourActivity.startSmFour(SmThreeActivity.this);
                break;
            case R.id.id_rl_birthday://出生日期
                // timePicker is built in initData, so this relies on initData having run before
                // any click.
                timePicker.show(v);
                break;
            case R.id.id_rl_address://居住地址
                // the picker reads the lists only once the worker has filled them
                if (addressLoaded) {
                    showAddressPicker();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示阳历选择器
     */
    private void initTimePicker() {


        // The boolean array turns on the year, month and day wheels and turns off hour, minute and
        // second, so only the calendar date is picked.
        timePicker = new TimePickerBuilder
                (this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回......
                mTvTime.setText(formatTime(date));
                mTvTime.setVisibility(View.VISIBLE);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // isDialog(true) puts the picker in a dialog; when that dialog exists, its content is
        // stretched to full width at the bottom and given a slide animation.
        Dialog dialog = timePicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // With zero side margins the picker spans the whole screen width.
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
    }


    /**
     * 显示阴历选择器
     */
    private void showLunarPicker() {

        //当前时间
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar.set changes only the date and keeps the current time of day, so the allowed
        // range runs from this start date to the end date set on the next line.
        startDate.set(1949, Calendar.FEBRUARY, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2014, Calendar.MARCH, 28);

        //时间选择器
        lunarPicker =
                new TimePickerBuilder(SmThreeActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        mTvTime.setText(formatTime(date));
                        mTvTime.setVisibility(View.VISIBLE);

                    }
                })
                        .setDate(now)
                        .setRangDate(startDate, endDate)

                        .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                                TextView tvCancel = v.findViewById(R.id.iv_cancel);

                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData hands the current wheel selection to
                                        // onTimeSelect before the dialog closes, so the label
                                        // updates; cancel only dismisses, so the label keeps its
                                        // old value.
                                        lunarPicker.returnData();
                                        lunarPicker.dismiss();
                                    }
                                });

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        lunarPicker.dismiss();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.RED)
                        .build();

    }

    /**
     * Opens this screen from any Context through a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, SmThreeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Creates a new formatter on each call, using the default locale and time zone, and gives
     * month, then day, then year. The Log.d call only records the epoch milliseconds of the chosen
     * date.
     */
    private String formatTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat(
                "MM月dd，yyyy");
        return format.format(date);
    }

    /**
     * 弹出地址选择框
     */
    private void showAddressPicker() {
        // Each call builds a new picker and passes it the three aligned lists, so the wheels for
        // province, city and area move together.
        OptionsPickerView pvOptions =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String addressText = cityNames.get(options1).get(options2)
                                + "，"
                                + provinces.get(options1).getPickerViewText();
                        mTvAddress.setText(addressText);
                        mTvAddress.setVisibility(View.VISIBLE);
                    }
                })
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();

        //三级联动
        pvOptions.setPicker(provinces, cityNames, areaNames);
        pvOptions.show();
    }


    /**
     * Runs on addressThread. The lists are filled off the main thread, and readiness is only
     * announced at the end.
     */
    private void loadAddressData() {

        String jsonData = readAssetFile(SmThreeActivity.this, "province.json");
        //获取json数据
        ArrayList<JsonBean> provinceList = parseAddressJson(jsonData);
        // provinces is replaced here, but cityNames and areaNames are only appended to, so their
        // indices match provinces only for this single run.
        provinces = provinceList;

        // Each province adds exactly one entry to cityNames and one to areaNames, and this keeps
        // the index alignment that the picker relies on.
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）

            //该省下城市区域
            ArrayList<ArrayList<String>> provinceAreas = new ArrayList<>();

            for (int c = 0; c < provinceList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = provinceList.get(i).getCityList().get(c).getName();
                //添加城市
                cityList.add(cityName);

                //该城市下区域列表
                ArrayList<String> cityAreas = new ArrayList<>();

                //如果无地区相关数据则添加一个空类别
                if (provinceList.get(i).getCityList().get(c).getArea() == null
                        || provinceList.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets one empty string, so the third
                    // wheel still has an entry for each city.
                    cityAreas.add("");
                } else {
                    cityAreas.addAll(provinceList.get(i).getCityList().get(c).getArea());
                }
                provinceAreas.add(cityAreas);
            }

            //cityNames是cityName内容，内容与JsonBean同步
            cityNames.add(cityList);
            //区域集合
            areaNames.add(provinceAreas);
        }
        // The ready message is sent even when parsing gave an empty list; the picker would then
        // open with no entries.
        handler.sendEmptyMessage(MSG_ADDRESS_READY);
    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. Any exception, including a
     * malformed or empty input string, stops parsing and returns the entries read up to that
     * point, which may be none. An element that is not an object makes optJSONObject return null,
     * and the exception that follows ends the loop the same way.
     */
    public ArrayList<JsonBean> parseAddressJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads the named asset line by line and joins the lines with no separators, which does not
     * change JSON meaning. An IOException is printed, and the text read up to that point is
     * returned, which is empty if opening the asset failed.
     */
    public String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A plain screen: a bar with a back button and the screen's label (from the manifest), then an
 * image, a text and a list, each shown only by the screens that fill it.
 */
public abstract class PageActivity extends BaseActivity {

    protected ImageView mIvImg;
    protected TextView mTvText;
    protected ListView mLvList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.id_tv_page_title)).setText(getTitle());
        findViewById(R.id.id_tv_page_back).setOnClickListener(this);
        mIvImg = findViewById(R.id.id_iv_page_img);
        mTvText = findViewById(R.id.id_tv_page_text);
        mLvList = findViewById(R.id.id_lv_page_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_tv_page_back) {
            finish();
        }
    }

    /**
     * Shows the JSON array that url answers, one row per item: its "name", and its "price" if any.
     */
    protected void loadList(String url) {
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                List<String> rows = new ArrayList<>();
                for (JsonElement element : new JsonParser().parse(response).getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    rows.add(item.get("name").getAsString() + (item.has("price") ? "  ¥" + item.get("price").getAsString() : ""));
                }
                mLvList.setAdapter(new ArrayAdapter<>(PageActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("加载失败");
            }
        });
    }

    protected static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}

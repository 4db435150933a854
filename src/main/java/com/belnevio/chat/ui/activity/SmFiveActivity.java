/*
 * Presents a profile step with three expandable groups of choices, for education, marital status
 * and a wealth figure, in that order, passed to GroupExpandableAdapter together with
 * Constants.PROFILE_CATEGORIES. Picking a child clears the other marks in its group, marks the
 * pick, copies its name onto the group's first item, refreshes the adapter and collapses every
 * group. Both buttons lead to SmSixActivity; the choices live only in groups and are not passed
 * on.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.belnevio.chat.adapter.GroupExpandableAdapter;
import com.belnevio.chat.constant.Constants;
import com.belnevio.chat.bean.GroupChildBean;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.NestedExpandaleListView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SmFiveActivity extends BaseActivity {

    @BindView(R.id.expandable_list)
    NestedExpandaleListView mExpandableListView;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_ct_next_step)
    CustomTextView mCtNextStep;
    @BindView(R.id.id_tv_say_later)
    TextView mTvSayLater;

    /**
     * The listeners' groupPosition indexes this list. It holds the three groups added
     * in initData, in that order.
     */
    private List<GroupChildBean> groups = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_five;
    }

    @Override
    protected void initData() {

        // Every option starts unselected with an empty third argument; the order of adding is the
        // child index the listeners use.
        List<GroupChildBean.DataBean> educationOptions = new ArrayList<>();
        educationOptions.add(new GroupChildBean.DataBean("高中", false, ""));
        educationOptions.add(new GroupChildBean.DataBean("技术学院", false, ""));
        educationOptions.add(new GroupChildBean.DataBean("专科学位", false, ""));
        educationOptions.add(new GroupChildBean.DataBean("学士学位", false, ""));
        educationOptions.add(new GroupChildBean.DataBean("研究生学位", false, ""));
        educationOptions.add(new GroupChildBean.DataBean("博士/博士后", false, ""));

        List<GroupChildBean.DataBean> maritalOptions = new ArrayList<>();
        maritalOptions.add(new GroupChildBean.DataBean("单身", false, ""));
        maritalOptions.add(new GroupChildBean.DataBean("未婚", false, ""));
        maritalOptions.add(new GroupChildBean.DataBean("已婚", false, ""));
        maritalOptions.add(new GroupChildBean.DataBean("保密", false, ""));

        List<GroupChildBean.DataBean> wealthOptions = new ArrayList<>();
        wealthOptions.add(new GroupChildBean.DataBean("1000万", false, ""));
        wealthOptions.add(new GroupChildBean.DataBean("500万", false, ""));
        wealthOptions.add(new GroupChildBean.DataBean("100万", false, ""));
        wealthOptions.add(new GroupChildBean.DataBean("50万", false, ""));
        wealthOptions.add(new GroupChildBean.DataBean("10万", false, ""));

        groups.add(new GroupChildBean(educationOptions));
        groups.add(new GroupChildBean(maritalOptions));
        groups.add(new GroupChildBean(wealthOptions));

        // Declared final so the anonymous listeners below can call it.
        final GroupExpandableAdapter adapter = new GroupExpandableAdapter(Constants.PROFILE_CATEGORIES, groups);
        mExpandableListView.setAdapter(adapter);
        // Null removes the default expand indicator drawn beside each group.
        mExpandableListView.setGroupIndicator(null);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

                // The listener runs before the list toggles the group, so the adapter gets the
                // state from before the click; returning false then lets the default expand or
                // collapse happen.
                boolean isExpanded = expandableListView.isGroupExpanded(groupPosition);
                adapter.setGroupExpanded(groupPosition, isExpanded);
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Clearing first keeps at most one marked item per group.
                clearChildClicks(groupPosition);
                groups.get(groupPosition).getDataBeanList().get(childPosition).setClick(true);
                // Item 0's name is overwritten by the pick's item name: picking child 3 of group 0
                // puts 学士学位 there, and picking child 0 gives it its own item name.
                groups.get(groupPosition).getDataBeanList().get(0).setName(groups.get(groupPosition).getDataBeanList().get(childPosition).getItemName());
                adapter.notifyDataSetChanged();

                // Every expanded group is collapsed after a choice, not only the one clicked.
                for (int j = 0; j < groups.size(); j++) {
                    if (mExpandableListView.isGroupExpanded(j)) {
                        mExpandableListView.collapseGroup(j);
                    }
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 清除选中状态
     *
     * @param groupPosition
     */
    private void clearChildClicks(int groupPosition) {
        // Resets every item of the given group. groupPosition must be a valid index into groups.
        for (int i = 0; i < groups.get(groupPosition).getDataBeanList().size(); i++) {
            groups.get(groupPosition).getDataBeanList().get(i).setClick(false);
        }
    }

    @Override
    @OnClick({R.id.id_tv_say_later, R.id.id_ct_next_step})
    public void onClick(View view) {
        super.onClick(view);
        // Both ids lead to SmSixActivity, with nothing passed on.
        switch (view.getId()) {
            case R.id.id_tv_say_later: //稍后再说
                SmSixActivity.start(this);
                break;
            case R.id.id_ct_next_step: //下一步
                SmSixActivity.start(this);
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // titleBar keeps mToolbar below the status bar; mImmersionBar comes from the base class.
        mImmersionBar.titleBar(mToolbar).init();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    public static void start(Context context) {
        // On each launch initData builds the choices again, all unselected.
        Intent intent = new Intent(context, SmFiveActivity.class);
        context.startActivity(intent);
    }
}

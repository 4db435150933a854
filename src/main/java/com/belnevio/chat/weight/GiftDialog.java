/*
 * Bottom-sheet dialog that lets the current user pick a gift from a paged grid, enter a quantity
 * and send it to another user, then shows an animated bubble for the sent gift. The gift list and
 * the send request both go through HTTP callbacks. The list callback and grid clicks write the
 * selection state (giftId, giftName, giftUrl, giftPrice), and the send click reads it. Sent gifts
 * appear as bubbles in giftContainer, found by gift name through the view tag, with their last
 * update time and running count held as tags on child views. A timer started in onCreate expires
 * stale bubbles and is cancelled on dismiss, and bubble views that leave the container are pooled
 * for reuse.
 */
package com.belnevio.chat.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevio.chat.R;
import com.belnevio.chat.adapter.GiftGridAdapter;
import com.belnevio.chat.adapter.PageAdapter;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.bean.GiftBean;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.DensityUtil;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.KeyboardUtils;
import com.belnevio.chat.utils.ScreenUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.ui.activity.RechargeCoinActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the root, recharge, quantity, add and send views registered in
 * initViews.
 */
public class GiftDialog extends Dialog implements View.OnClickListener {
  private Activity activity;
  private TextView rechargeText;
  /**
   * Pool of bubble views that left giftContainer with no parent; createGiftView takes from it
   * before inflating a new one.
   */
  private List<View> recycledViews = new ArrayList<>();
  private TextView goldText;
  /**
   * One GridView per page, in page order, handed to PageAdapter.
   */
  private List<View> pageViews = new ArrayList<>();
  private List<GiftBean> gifts = new ArrayList<>();
  private int pageCount;
  private ViewPager giftPager;
  /**
   * Gifts per page, used to work out pageCount.
   */
  private int perPage = 8;
  private int currentPage = 0;
  private LinearLayout dotsLayout;
  private TextView sendText;
  private EditText giftNumInput;
  private LinearLayout addLayout;
  /**
   * Quantity parsed from giftNumInput on each send click.
   */
  private long giftCount = 1;
  /**
   * Price and id of the selected gift, set from the first gift when the list loads and from grid
   * clicks.
   */
  private long giftPrice = 0;
  private int giftId = 0;
  private int toUserId = 0;
  private int fromUserId;
  private String giftName, giftUrl;
  /**
   * Created by startTimer during onCreate and cancelled by the dismiss listener.
   */
  private Timer timer;
  private BounceAnimator bounceHelper;
  private TranslateAnimation inAnimation;
  private LinearLayout giftContainer;
  private ApiClient apiClient = new ApiClient();
  private GiftSentListener sentListener;
  private String toName;
  private RelativeLayout giftRoot;
  /**
   * Default value, replaced by setSource only with a non-empty string.
   */
  private String source = "usdetail_gift";

  public GiftDialog(@NonNull Activity context, int toUserId, String toName) {
    super(context, R.style.give_gift_dialogstyle);
    activity = context;
    this.toUserId = toUserId;
    this.toName = toName;
    // The sender id is read once, at construction.
    fromUserId = UserManager.getUserDetail().getUser().getId();
    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Stops the bubble-expiry task after the dialog closes; the timer is created in onCreate,
        // so it exists only once the dialog has been shown.
        timer.cancel();
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_gifts);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Full screen width, a transparent window background and bottom gravity make the layout sit as
    // a panel along the bottom of the screen.
    lp.width = ScreenUtils.getScreenWidth();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setAttributes(lp);
    window.setGravity(Gravity.BOTTOM);
    setCanceledOnTouchOutside(true);
    initViews();
  }

  @Override protected void onStart() {
    // Fetches the current user's details; on success the JSON is stored under "real_user_info" and
    // the gold label is updated, while a failed fetch leaves the value set below.
    apiClient.getUserDetail(UserManager.getUserDetail().getUser().getId() + "", new HttpCallback() {
      @Override public void onSuccess(Object data) {
        handleUserDetail((UserDetailBean) data);
      }

      @Override public void onError(Exception e) {

      }

      public void handleUserDetail(UserDetailBean userDetail) {
        SpUtil.getInstance().putString("real_user_info", GsonUtils.getGson().toJson(userDetail));
        goldText.setText(userDetail.getUser().getGoldQty() + "");
      }
    });
    // Shows the locally held gold amount at once, before the request above answers.
    goldText.setText(UserManager.getUserDetail().getUser().getGoldQty() + "");
    super.onStart();
  }

  private void initViews() {
    goldText = findViewById(R.id.toolbox_tv_num);
    rechargeText = findViewById(R.id.toolbox_tv_recharge);
    rechargeText.setOnClickListener(this);
    giftContainer = findViewById(R.id.llgiftcontent);

    dotsLayout = findViewById(R.id.linear_dots);
    giftPager = findViewById(R.id.vp_giftsfrag);
    giftRoot = findViewById(R.id.relative_gifts);
    // A click on the root layout dismisses the dialog.
    giftRoot.setOnClickListener(this);
    giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Highlights the dot whose index matches the selected page; loadGifts adds one dot per page.
      @Override public void onPageSelected(int position) {
        int childCount = dotsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
          ImageView dot = (ImageView) dotsLayout.getChildAt(i);
          if (i == position) {
            dot.setImageResource(R.drawable.shape_selected_dot);
          } else {
            dot.setImageResource(R.drawable.shape_unselected_dot);
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    sendText = findViewById(R.id.toolbox_iv_face);

    giftNumInput = findViewById(R.id.toolbox_tv_gift_num);
    // Puts the cursor at the end of the text; the cursor stays hidden until the field is clicked.
    giftNumInput.setSelection(giftNumInput.getText().toString().trim().length());
    giftNumInput.setCursorVisible(false);
    giftNumInput.setOnClickListener(this);

    sendText.setOnClickListener(this);
    addLayout = findViewById(R.id.giftLayoutadd);
    addLayout.setOnClickListener(this);

    loadGifts();

    // One shared in-animation is used for every new bubble in showGiftBubble.
    inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.gift_in);

    bounceHelper = new BounceAnimator();
    startTimer();
  }

  /**
   * A null or empty source keeps the current value.
   */
  public void setSource(String source) {
    if (!TextUtils.isEmpty(source)) {
      this.source = source;
    }
  }

  /**
   * Fetches the gift list, selects the first gift by default and builds one dot and one GridView
   * per page, then gives the grids to the pager; on failure only a toast is shown.
   */
  private void loadGifts() {
    com.zhy.http.okhttp.OkHttpUtils.get().url("http://api.chatapp.example/cgi/api.ashx/PresentList").build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
      @Override public void onResponse(String response, int id) {
        handleGiftList(response, id);
      }

      @Override public void onError(okhttp3.Call call, Exception e, int id) {
        ToastUtils.show("加载失败");
      }

      public void handleGiftList(String response, int id) {
        if (!TextUtils.isEmpty(response)) {
          gifts = GsonUtils.fromJson(response, new TypeToken<List<GiftBean>>() {
          });
          // A null or empty list leaves the pager and dots empty and giftName null, which blocks
          // sending in onClick.
          if (gifts != null && !gifts.isEmpty()) {
            GiftBean firstGift = gifts.get(0);
            firstGift.setCheck(true);
            giftId = firstGift.getId();
            giftName = firstGift.getName();
            giftUrl = firstGift.getUrl();
            giftPrice = firstGift.getPrice();
            // Example: 17 gifts with perPage 8 give ceil(2.125) = 3 pages.
            pageCount = (int) Math.ceil(gifts.size() * 1.0 / perPage);
            for (int i = 0; i < pageCount; i++) {
              ImageView dotImage = new ImageView(activity);
              if (i == 0) {
                dotImage.setImageResource(R.drawable.shape_selected_dot);
              } else {
                dotImage.setImageResource(R.drawable.shape_unselected_dot);
              }
              LinearLayout.LayoutParams params =
                  new LinearLayout.LayoutParams(DensityUtil.dp2px(6.0F), DensityUtil.dp2px(6.0F));
              // Each dot is 6dp square with 2dp on both sides; the first starts selected to match
              // page 0.
              params.leftMargin = params.rightMargin = DensityUtil.dp2px(2.0F);
              dotImage.setLayoutParams(params);
              dotsLayout.addView(dotImage);
              GridView gridView = (GridView) LayoutInflater.from(activity)
                  .inflate(R.layout.gift_grid_view, giftPager, false);
              // Every page adapter gets the full list plus its page index.
              final GiftGridAdapter adapter = new GiftGridAdapter(activity, gifts, i);
              gridView.setAdapter(adapter);
              gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                  // Checks the gift whose list index equals the row id GiftGridAdapter reports and
                  // unchecks all others, so only one gift stays checked across pages; clicking the
                  // gift that is already checked leaves the selection fields as they are.
                  for (int j = 0; j < gifts.size(); j++) {
                    GiftBean gift = gifts.get(j);
                    if (j == id) {
                      if (!gift.isCheck()) {

                        gift.setCheck(true);
                        giftId = gift.getId();
                        giftName = gift.getName();
                        giftUrl = gift.getUrl();
                        giftPrice = gift.getPrice();
                      }
                    } else {
                      gift.setCheck(false);
                    }
                  }
                  // Only this page's adapter is refreshed.
                  adapter.notifyDataSetChanged();
                }
              });
              pageViews.add(gridView);
            }
            giftPager.setAdapter(new PageAdapter(pageViews));
          }
        }
      }
    });
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.relative_gifts:
        dismiss();
        break;
      case R.id.toolbox_tv_recharge:
        dismiss();
        // Dismisses first, then opens the recharge screen.
        RechargeCoinActivity.start(activity);
        break;
      case R.id.toolbox_tv_gift_num:
        giftNumInput.setCursorVisible(true);
        break;
      case R.id.toolbox_iv_face:
        KeyboardUtils.hideSoftInput(sendText);
        // Example: quantity 3 at price 100 costs 300; with 250 gold the dialog closes and
        // NoCoinDialog opens instead.
        String giftCountStr = giftNumInput.getText().toString().trim();
        if (!TextUtils.isEmpty(giftCountStr)) {
          giftCount = Long.valueOf(giftCountStr);
          if (giftCount * giftPrice <= UserManager.getUserDetail().getUser().getGoldQty()) {
            // A zero quantity, or no loaded gift (giftName still null), sends nothing.
            if (giftCount > 0 && !TextUtils.isEmpty(giftName)) {
              sendGift(giftId, giftCount);
            }
          } else {
            dismiss();
            NoCoinDialog goldNotEnoughDialog = new NoCoinDialog(activity);
            goldNotEnoughDialog.show();
          }
        } else {
          // An empty quantity field only shows a toast.
          ToastUtils.show("请输入赠送数量");
        }
        break;
    }
  }

  /**
   * Returns a pooled bubble when recycledViews has any, else inflates one with a 10px top margin,
   * the default image when giftPic is empty, and the name built from toName and the giftName
   * field; reused views get the caller's name and image.
   */
  private View createGiftView(String giftPic, String name) {
    View v;
    if (recycledViews.size() <= 0) {
      v = LayoutInflater.from(activity).inflate(R.layout.item_gift, null);
      TextView nameText = v.findViewById(R.id.tv_name_gift);
      nameText.setText("你送给" + this.toName + this.giftName);
      ImageView giftImage = v.findViewById(R.id.img_gift);
      if (!TextUtils.isEmpty(giftPic)) {
        Glide.with(activity).load(giftPic).into(giftImage);
      } else {
        Glide.with(activity).load(R.drawable.meili).into(giftImage);
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = 10;
      v.setLayoutParams(params);
      // Registered once per view, at inflation, so a bubble can re-enter the pool each time it is
      // removed.
      v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {

        }

        @Override public void onViewDetachedFromWindow(View v) {
          // Closing the dialog detaches the bubbles still shown too; only one taken out is free.
          if (v.getParent() == null) {
            recycledViews.add(v);
          }
        }
      });
    } else {
      v = recycledViews.get(0);
      recycledViews.remove(v);
      ((TextView) v.findViewById(R.id.tv_name_gift)).setText(name);
      Glide.with(activity).load(giftPic).into((ImageView) v.findViewById(R.id.img_gift));
    }
    return v;
  }

  /**
   * Looks up the view when called, fades it out with gift_out and removes it from giftContainer
   * only when the animation ends, so the child count stays the same while it fades.
   */
  private void removeGiftItem(final int index) {
    final View v = giftContainer.getChildAt(index);
    // One animation per removal, so that overlapping removals each end with their own bubble.
    final Animation out = AnimationUtils.loadAnimation(activity, R.anim.gift_out);
    out.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        giftContainer.removeView(v);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    // Posts the animation start to the UI thread.
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        v.startAnimation(out);
      }
    });
  }

  /**
   * Sends the gift with sender, receiver, gift id and quantity as query parameters.
   */
  private void sendGift(int giftId, final long giftCount) {
    com.zhy.http.okhttp.OkHttpUtils.get().url("http://api.chatapp.example/cgi/api.ashx/ToPresent")
        .addParams("formId", fromUserId + "")
        .addParams("toId", toUserId + "")
        .addParams("presentId", giftId + "")
        .addParams("presentQty", giftCount + "")
        .build()
        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
          @Override public void onResponse(String response, int id) {
            handleSendResult(response, id);
          }

          @Override public void onError(okhttp3.Call call, Exception e, int id) {
            ToastUtils.show("赠送失败");
          }

          public void handleSendResult(String response, int id) {
            // Any non-empty response counts as success: the bubble shows the currently selected
            // gift name with this request's count, the response is stored as "real_user_info", the
            // gold label is refreshed from UserManager and the listener is told.
            if (!TextUtils.isEmpty(response)) {
              Log.d("tttt", "onResponse: " + response);
              showGiftBubble(giftName, giftCount);
              SpUtil.getInstance().putString("real_user_info", response);
              goldText.setText(UserManager.getUserDetail().getUser().getGoldQty() + "");
              if (sentListener != null) {
                sentListener.onGiftSent();
              }
            }
          }
        });
  }

  /**
   * Adds a bubble for a gift name not yet shown, or adds giftCount to the bubble already showing
   * that name. The name TextView's tag holds the last update time in ms and the giftNum layout's
   * tag holds the running count; the timer and this method both read them.
   */
  private void showGiftBubble(String giftName, long giftCount) {
    View giftView = giftContainer.findViewWithTag(giftName);
    if (giftView == null) {
      // With three or more bubbles, the older of the first two goes: a larger timestamp is newer,
      // so tags 5000 and 4000 remove index 1. The removal is animated, so the new bubble is added
      // while the old one is still fading.
      if (giftContainer.getChildCount() > 2) {
        long firstShownAt = (Long) giftContainer.getChildAt(0).findViewById(R.id.tv_name_gift).getTag();
        long secondShownAt = (Long) giftContainer.getChildAt(1).findViewById(R.id.tv_name_gift).getTag();
        if (firstShownAt > secondShownAt) {
          removeGiftItem(1);
        } else {
          removeGiftItem(0);
        }
      }
      View bubble = createGiftView(giftUrl, "你送给" + this.toName + giftName);
      bubble.setTag(giftName);
      TextView nameText = bubble.findViewById(R.id.tv_name_gift);
      LinearLayout countLayout = bubble.findViewById(R.id.giftNum);
      LinearLayout digitsLayout = bubble.findViewById(R.id.linear_nums);

      // The count is drawn as one image per digit: 25 becomes sending_flowers2 then
      // sending_flowers5.
      String countStr = String.valueOf(giftCount);
      int len = countStr.length();
      digitsLayout.removeAllViews();
      for (int i = 0; i < len; i++) {
        ImageView numImg = new ImageView(getContext());
        numImg.setLayoutParams(
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDigitImage(numImg, Integer.valueOf(countStr.substring(i, i + 1)));
        digitsLayout.addView(numImg);
      }

      // Both tags are set before the bubble is added, since the timer reads the timestamp of every
      // child.
      nameText.setTag(System.currentTimeMillis());
      countLayout.setTag(giftCount);
      giftContainer.addView(bubble);
      giftContainer.invalidate();

      // The listener is set on the shared animation after starting it; the animation holds one
      // listener, so a later bubble replaces this one and the bounce plays on the latest bubble's
      // count.
      bubble.startAnimation(inAnimation);
      inAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
          bounceHelper.playBounce(countLayout);
        }

        @Override public void onAnimationRepeat(Animation animation) {

        }
      });
    } else {
      TextView nameText = giftView.findViewById(R.id.tv_name_gift);
      LinearLayout countLayout = giftView.findViewById(R.id.giftNum);
      LinearLayout digitsLayout = giftView.findViewById(R.id.linear_nums);

      // Example: a stored count of 3 plus a new send of 2 redraws the digits as 5 and stores 5.
      long newCount = (Long) countLayout.getTag() + giftCount;
      String countStr = String.valueOf(newCount);
      int len = countStr.length();
      digitsLayout.removeAllViews();
      for (int i = 0; i < len; i++) {
        ImageView numImg = new ImageView(getContext());
        numImg.setLayoutParams(
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDigitImage(numImg, Integer.valueOf(countStr.substring(i, i + 1)));
        digitsLayout.addView(numImg);
      }
      countLayout.setTag(newCount);
      // A fresh timestamp keeps the bubble from expiring for at least another three seconds.
      nameText.setTag(System.currentTimeMillis());
      bounceHelper.playBounce(countLayout);
    }
  }

  /**
   * Maps a single digit 0–9 to its image; other values leave the image unchanged.
   */
  private void setDigitImage(ImageView numImg, int digit) {
    switch (digit) {
      case 0:
        numImg.setImageResource(R.drawable.sending_flowers0);
        break;
      case 1:
        numImg.setImageResource(R.drawable.sending_flowers1);
        break;
      case 2:
        numImg.setImageResource(R.drawable.sending_flowers2);
        break;
      case 3:
        numImg.setImageResource(R.drawable.sending_flowers3);
        break;
      case 4:
        numImg.setImageResource(R.drawable.sending_flowers4);
        break;
      case 5:
        numImg.setImageResource(R.drawable.sending_flowers5);
        break;
      case 6:
        numImg.setImageResource(R.drawable.sending_flowers6);
        break;
      case 7:
        numImg.setImageResource(R.drawable.sending_flowers7);
        break;
      case 8:
        numImg.setImageResource(R.drawable.sending_flowers8);
        break;
      case 9:
        numImg.setImageResource(R.drawable.sending_flowers9);
        break;
    }
  }

  // Removes the first gift bubble that has not been updated for three seconds.
  private void startTimer() {
    TimerTask task = new TimerTask() {
      @Override public void run() {
        // The bubbles are read and removed on the UI thread, where they are added.
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            int childCount = giftContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
              TextView nameText = giftContainer.getChildAt(i).findViewById(R.id.tv_name_gift);
              // A bubble is due when its timestamp is at least 3000 ms old; each tick removes at
              // most one bubble, the first due in child order.
              if ((System.currentTimeMillis() - (Long) nameText.getTag()) >= 3 * 1000) {
                removeGiftItem(i);
                break;
              }
            }
          }
        });
      }
    };
    timer = new Timer();
    // The first run is immediate, then every 3000 ms.
    timer.schedule(task, 0, 3000);
  }

  /**
   * Plays a scale pop on a count layout, keeping at most one such animation running at a time.
   */
  private class BounceAnimator {
    private Animator currentAnimator = null;

    public void playBounce(View target) {
      // Ending the previous set without its listeners snaps its view to the final scale of 1.0
      // before the new animation starts.
      if (currentAnimator != null) {
        currentAnimator.removeAllListeners();
        currentAnimator.end();
        currentAnimator.cancel();
      }
      // Scales from 1.5 down to 1.0 over 300 ms; the overshoot interpolator dips below 1.0 before
      // settling.
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1.0f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1.0f);
      AnimatorSet animatorSet = new AnimatorSet();
      currentAnimator = animatorSet;
      animatorSet.setDuration(300);
      animatorSet.setInterpolator(new OvershootInterpolator());
      animatorSet.playTogether(scaleX, scaleY);
      animatorSet.start();
    }
  }

  /**
   * Called after each send that the server answers with a non-empty response.
   */
  public void setGiftSentListener(GiftSentListener sentListener) {
    this.sentListener = sentListener;
  }

  public interface GiftSentListener {
    void onGiftSent();
  }

  /**
   * Needs onCreate to have run, since goldText is bound there.
   */
  public void refreshGold() {
    goldText.setText(UserManager.getUserDetail().getUser().getGoldQty() + "");
  }
}

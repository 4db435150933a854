/*
 * Overlays state screens on an existing view without touching its layout file. The constructor
 * swaps the target out of its parent for a FrameLayout at the same index with the same params. It
 * then puts the target back inside, filling it, and stacks a white overlay with a spinner and a
 * message on top. showLoading and showError turn the overlay on with one of the two. showContent
 * hides it and, when showEmpty is set, posts a check that shows the empty text if the first
 * RecyclerView under the target has no items.
 */
package com.belnevio.chat.weight.pagestate;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading, error or empty state over a view: the view is wrapped in a FrameLayout in its
 * parent, with the state view on top. A tap on the error or empty state runs the retry action.
 */
public class PageStateManager {
    private final View target;
    private final String emptyText;
    private final boolean showEmpty;
    private final FrameLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;

    private PageStateManager(View target, String emptyText, boolean showEmpty, final Runnable retry) {
        this.target = target;
        this.emptyText = emptyText;
        this.showEmpty = showEmpty;
        // The target must already be attached to a ViewGroup parent, so create can only run after
        // the layout containing it is in place.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(target.getContext());
        // Reusing the old index and params keeps the wrapper exactly where the target was, with
        // the same size rules, such as a weight in a LinearLayout.
        parent.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        stateView = new FrameLayout(target.getContext());
        stateView.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(target.getContext());
        stateView.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(target.getContext());
        messageView.setTextColor(Color.GRAY);
        stateView.addView(messageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a visible message, error or empty, runs retry. While loading, the clickable
                // overlay swallows taps without effect.
                if (messageView.getVisibility() == View.VISIBLE) {
                    retry.run();
                }
            }
        });
        // The overlay starts hidden, so the content shows until the first show call.
        stateView.setVisibility(View.GONE);
    }

    /**
     * @param showEmpty whether showContent shows emptyText when the list inside target has no rows
     */
    public static PageStateManager create(View target, String emptyText, boolean showEmpty, Runnable retry) {
        return new PageStateManager(target, emptyText, showEmpty, retry);
    }

    private void show(boolean loading, String message) {
        stateView.setVisibility(View.VISIBLE);
        // The spinner and the message are exclusive: loading shows only the spinner, and any
        // message shows without it.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    public void showLoading() {
        show(true, null);
    }

    public void showError() {
        show(false, "加载失败，点击重试");
    }

    public void showContent() {
        stateView.setVisibility(View.GONE);
        if (showEmpty) {
            // checked after the caller has filled the list in this same callback
            stateView.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView list = findList(target);
                    // The GONE check skips the empty state if showLoading or showError ran between
                    // the post and this run. A missing list or a list with no adapter never counts
                    // as empty.
                    if (stateView.getVisibility() == View.GONE && list != null && list.getAdapter() != null
                            && list.getAdapter().getItemCount() == 0) {
                        show(false, emptyText);
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        // This is a depth-first search that returns the first RecyclerView met, which may be the
        // target itself. It returns null when there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}

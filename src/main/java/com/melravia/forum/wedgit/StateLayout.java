/*
 * Every show call goes through one private show method. It sets the text, the picture, the
 * background and the failed flag together and then makes the view visible, so each state fully
 * replaces the one before. The click listener is set once in the constructor and forwards taps
 * only while failed is true, so the loading and empty states ignore taps.
 */
package com.melravia.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravia.forum.R;

/**
 * The state view laid over a page: loading, empty (with an optional picture) or failed, whose tap
 * runs the failed-click listener. opaque hides the page behind it; dismissing it shows the page.
 */
public class StateLayout extends LinearLayout {
    private final ImageView image;
    private final TextView text;
    /**
     * Set by each show call; only the showFailed overloads set it to true.
     */
    private boolean failed;
    private View.OnClickListener onFailedClickListener;

    public StateLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text = new TextView(context);
        text.setTextColor(context.getColor(R.color.text_secondary));
        text.setPadding(0, 24, 0, 0);
        addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && onFailedClickListener != null) {
                    onFailedClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Behaves exactly like showLoading.
     */
    public void showInitialLoading(boolean opaque) {
        showLoading(opaque);
    }

    public void showLoading(boolean opaque) {
        show(opaque, 0, getContext().getString(R.string.state_loading), false);
    }

    public void showEmpty(boolean opaque) {
        showEmpty(0, getContext().getString(R.string.state_empty), opaque);
    }

    public void showEmpty(int imageRes, String text, boolean opaque) {
        show(opaque, imageRes, text, false);
    }

    /**
     * Through this overload the failed state is always opaque.
     */
    public void showFailed(int errCode) {
        showFailed(true, errCode);
    }

    public void showFailed(boolean opaque, int errCode) {
        // errCode is the format argument of the state_failed string.
        show(opaque, 0, getContext().getString(R.string.state_failed, errCode), true);
    }

    public void setOnFailedClickListener(View.OnClickListener listener) {
        onFailedClickListener = listener;
    }

    public void dismissLoadingView() {
        // Only hides the view; failed and the listener stay until the next show call overwrites
        // the state.
        setVisibility(GONE);
    }

    public void dismissLoading() {
        dismissLoadingView();
    }

    private void show(boolean opaque, int imageRes, String text, boolean failed) {
        this.failed = failed;
        this.text.setText(text);
        image.setImageResource(imageRes);
        // Resource 0 clears the picture and hides the ImageView, so the loading, failed and
        // default empty states show text only.
        image.setVisibility(imageRes == 0 ? GONE : VISIBLE);
        // A transparent background leaves the page visible behind the state text.
        setBackgroundColor(opaque ? Color.WHITE : Color.TRANSPARENT);
        setVisibility(VISIBLE);
    }
}

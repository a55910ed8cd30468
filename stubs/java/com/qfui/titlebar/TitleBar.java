package com.qfui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the qfui title bar widget, which no registry serves: a white bar with a centred
 * title and a right image (the system's share icon, hidden until shown).
 */
public class TitleBar extends FrameLayout {
    private final TextView centerTitle;
    private final ImageView ivRightImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        centerTitle = new TextView(context);
        centerTitle.setTextColor(Color.BLACK);
        centerTitle.setTextSize(18);
        centerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ivRightImage = new ImageView(context);
        ivRightImage.setImageResource(android.R.drawable.ic_menu_share);
        ivRightImage.setColorFilter(0xFF1E88E5);
        ivRightImage.setVisibility(View.INVISIBLE);
        addView(ivRightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public ImageView getIvRightImage() {
        return ivRightImage;
    }

    public void setOnRightImageClickListener(View.OnClickListener listener) {
        ivRightImage.setOnClickListener(listener);
    }
}

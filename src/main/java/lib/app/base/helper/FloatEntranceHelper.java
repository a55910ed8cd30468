package lib.app.base.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * The float entrance: a labelled button in the bottom corner over a page.
 */
public class FloatEntranceHelper {

    /** The entrance that a column's float_btn asks for, or null when it has nothing to show. */
    public static FloatEntrance parse(FloatEntrance floatBtn, Context context) {
        // A null entrance or an empty title both mean nothing to show; context is not used.
        return floatBtn == null || TextUtils.isEmpty(floatBtn.getTitle()) ? null : floatBtn;
    }

    /** Shows the entrance over the activity's content, or hides it there when entrance is null. */
    public static void show(FloatEntrance entrance, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view is found again by its class tag, so repeated calls reuse one view instead of
        // stacking new ones.
        TextView view = content.findViewWithTag(FloatEntranceHelper.class);
        if (view == null) {
            // Created hidden; only showFloatEntrance makes it visible.
            view = createView(content);
        }
        if (entrance != null) {
            showFloatEntrance(entrance, view);
        } else {
            hideFloatEntrance(view);
        }
    }

    public static void showFloatEntrance(FloatEntrance entrance, TextView view) {
        view.setText(entrance.getTitle());
        view.setVisibility(View.VISIBLE);
    }

    public static void hideFloatEntrance(TextView view) {
        view.setVisibility(View.GONE);
    }

    /** Adds a hidden entrance view to the bottom end corner of a FrameLayout. */
    public static TextView createView(ViewGroup frame) {
        TextView view = new TextView(frame.getContext());
        view.setTag(FloatEntranceHelper.class);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFFF7043);
        // Padding and margins are raw pixels, not dp, so they look smaller on denser screens.
        view.setPadding(36, 24, 36, 24);
        view.setVisibility(View.GONE);
        // Bottom-end gravity relies on frame being a FrameLayout, as the content view is.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, 48, 48);
        frame.addView(view, params);
        return view;
    }
}

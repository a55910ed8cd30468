package com.melravia.forum.wedgit.vpbs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that ViewPagerBottomSheetDialogFragment shows, in the fragment's theme.
 */
public class ViewPagerBottomSheetDialog extends BottomSheetDialog {
    /**
     * theme goes straight to BottomSheetDialog, which styles the sheet with it.
     */
    public ViewPagerBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }
}

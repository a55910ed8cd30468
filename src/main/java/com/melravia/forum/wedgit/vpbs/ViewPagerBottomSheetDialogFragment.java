/*
 * Makes a bottom-sheet dialog fragment that shows a ViewPagerBottomSheetDialog instead of the
 * default bottom-sheet dialog.
 */
package com.melravia.forum.wedgit.vpbs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing getTheme() keeps any style set on the fragment for the dialog.
        return new ViewPagerBottomSheetDialog(getContext(), getTheme());
    }
}

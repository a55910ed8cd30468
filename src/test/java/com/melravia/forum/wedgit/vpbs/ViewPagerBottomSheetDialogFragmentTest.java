/*
 * Shows a ViewPagerBottomSheetDialogFragment over the activity ForumHost launches, then checks
 * that its dialog is a ViewPagerBottomSheetDialog, is showing and uses the fragment's theme, and
 * that it hides once dismissed.
 */
package com.melravia.forum.wedgit.vpbs;

import static com.melravia.forum.ForumHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.R;
import com.melravia.forum.ForumHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerBottomSheetDialogFragmentTest {

    @Test
    public void showsItsBottomSheetDialogInTheFragmentsThemeAndDismisses() throws Exception {
        ViewPagerBottomSheetDialogFragment sheet = new ViewPagerBottomSheetDialogFragment();
        // setStyle only takes effect if it is called before the dialog is created, so it comes
        // before show.
        sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog);
        sheet.show(ForumHost.launch("0").get().getSupportFragmentManager(), "sheet");
        // show commits a fragment transaction that runs later, so settle comes before the dialog
        // is read.
        settle();

        Dialog dialog = sheet.getDialog();
        assertTrue(dialog instanceof ViewPagerBottomSheetDialog);
        assertTrue(dialog.isShowing());
        assertEquals(R.style.Theme_Design_Light_BottomSheetDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());

        sheet.dismiss();
        settle();
        // The dialog reference taken before dismissing is the one checked here, because dismissal
        // also finishes only after settle.
        assertFalse(dialog.isShowing());
    }
}

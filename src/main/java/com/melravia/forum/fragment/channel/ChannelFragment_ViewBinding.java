/*
 * Binds the channel fragment's view fields to views of its inflated layout by resource id, and
 * clears them again on unbind. The constructor fills all nine fields at once, and unbind sets the
 * same nine back to null and may run only once.
 */
package com.melravia.forum.fragment.channel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qfui.titlebar.TitleBar;
import com.melravia.forum.R;
import com.melravia.forum.wedgit.CustomRecyclerView;
import com.melravia.forum.wedgit.NoHScrollFixedViewPager;
import com.melravia.forum.wedgit.PagerSlidingTabStrip;
import com.melravia.forum.wedgit.QFSwipeRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  public ChannelFragment target;

  /**
   * Butterknife's required-view lookups throw if an id is absent from source or the view has
   * another type; the quoted field name appears in that error.
   */
  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", CustomRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoHScrollFixedViewPager.class);
    // The two dividers are plain View fields, so they are looked up without a type check.
    target.dividerTab = Utils.findRequiredView(source, R.id.divider_tab, "field 'dividerTab'");
    target.dividerTitle = Utils.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.srfRefresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srfRefresh'", QFSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so a second unbind call hits
    // the exception above.
    this.target = null;

    target.titlebar = null;
    target.llContent = null;
    target.rvContent = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.dividerTab = null;
    target.dividerTitle = null;
    target.appBar = null;
    target.srfRefresh = null;
  }
}

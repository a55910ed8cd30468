/*
 * Supplies a channel's tab pages to a ViewPager, where each supported tab becomes a column
 * fragment built by ColumnFragmentFactory and cached by its column id. Tabs pass through
 * filterTabs both in the constructor and in setTabs. Every count, title and item lookup goes
 * through the filtered list. When the pager asks for positions after a tab change, fragments no
 * longer matched by a tab are dropped from the cache and reported as gone.
 */
package com.melravia.forum.fragment.channel;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melravia.forum.base.BaseColumnFragment;
import com.melravia.forum.base.BaseHomeFragment;
import com.melravia.forum.entity.ChannelModuleEntity.ExtBean.TabsBean;
import com.melravia.forum.wedgit.FragmentItemIdStatePagerAdapter;

import common.app.forum.util.ColumnFragmentFactory;
import lib.utils.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentItemIdStatePagerAdapter {

    /**
     * Copy of the last list passed to setTabs; the constructor leaves it empty.
     */
    public List<TabsBean> tabs = new ArrayList<>();

    /**
     * Column fragments keyed by column id, so tabs sharing one id share one fragment.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * The caller's own list after filtering, or null when that list was null or empty.
     */
    public List<TabsBean> validTabs;

    /**
     * Passed to every column fragment the factory creates.
     */
    public int channelId;

    public ChannelPagerAdapter(@NonNull FragmentManager fm, List<TabsBean> tabs, int channelId) {
        super(fm);
        this.channelId = channelId;
        this.validTabs = filterTabs(tabs);
    }

    /**
     * Calls onStopLoad on the cached fragment of every current tab; fragments cached for tabs no
     * longer present are skipped, and any exception is printed and ignored.
     */
    public void releaseFragments(){
        try {
            if(this.fragments != null){
                for(int i = 0; validTabs != null && i < validTabs.size(); i ++){
                    if(validTabs.get(i) != null){
                        int colId = validTabs.get(i).getCol_id();
                        if(fragments.get(colId) != null && fragments.get(colId) instanceof BaseColumnFragment){
                            ((BaseColumnFragment) fragments.get(colId)).onStopLoad();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        validTabs = filterTabs(tabs);
        // Makes the pager ask getItemPosition again for each fragment it holds.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Exceptions thrown while the base class finishes its fragment transaction are printed
            // and swallowed.
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return validTabs == null ? 0 : validTabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        int colId = validTabs.get(position).getCol_id();
        if (fragments.get(colId) != null) {
            // With column ids [5, 8], position 0 first creates the fragment for 5, and later calls
            // return that same instance.
            return fragments.get(colId);
        } else {
            TabsBean bean = validTabs.get(position);
            // The column type, id and name go to the factory together with the channel id; the
            // other arguments are fixed here.
            BaseHomeFragment fragment =  ColumnFragmentFactory.create(bean.getCol_type(),bean.getCol_id(), bean.getCol_name(), "", this.channelId, true);
            this.fragments.put(colId, fragment);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment still owned by a current tab keeps that tab's position; each getItem call in
        // this loop creates any fragment not yet cached.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(fragment)) {
                return i;
            }
        }
        // Otherwise its cache entry is removed, so a later tab with that column id gets a new
        // fragment, and POSITION_NONE lets the pager discard it.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.valueAt(i).equals(fragment)) {
                fragments.removeAt(i);
                break;
            }
        }
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty or null tab list gives an empty title.
        String title = validTabs != null && validTabs.size() > 0 ? validTabs.get(position).getCol_name() : "";

        LogUtil.debug(ChannelPagerAdapter.class.getSimpleName(), title);

        return title;
    }

    // Removes tabs whose column type is not supported; the given list is changed in place.
    public final List<TabsBean> filterTabs(List<TabsBean> tabsBeans) {
        if (tabsBeans == null || tabsBeans.size() == 0) {
            // Returning null for a null or empty list makes getCount report zero pages.
            return null;
        } else {
            // Stepping i back after a removal rechecks the element that slid into slot i: types
            // [10, 12, 3] drop 10 and 12 and keep 3.
            for (int i = 0; i < tabsBeans.size(); i++) {
                if (!isValidColType(tabsBeans.get(i).getCol_type())) {
                    tabsBeans.remove(tabsBeans.get(i));
                    i--;
                }
            }
            return tabsBeans;
        }
    }

    // Supported column types are 1 to 9 and 11.
    public final boolean isValidColType(int colType) {
        boolean isValid = false;
        // Anything outside the checked values is rejected, so 0, 10, 12 and negative types all
        // give false.
        for (int i = 1; i < 10; i++) {
            if (colType == i) {
                isValid = true;
                break;
            }
        }

        if (colType == 11) {
            isValid = true;
        }

        return isValid;
    }
}

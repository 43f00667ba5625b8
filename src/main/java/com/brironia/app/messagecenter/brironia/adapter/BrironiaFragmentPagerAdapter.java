/*
 * Keeps an ordered list of fragments, each with a title, and serves them to a ViewPager by index.
 * The adapter only learns its ViewPager when startUpdate runs with a ViewPager container. From
 * then on it resets the offscreen page limit whenever fragments are added or the preload flag
 * changes: the full page count when preloading, otherwise one. setPrimaryItem records the page
 * currently shown so callers can read it back through getPrimaryFragment.
 */
package com.brironia.app.messagecenter.brironia.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BrironiaFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * fragments and titles stay index-aligned because every add appends to both, so
     * getPageTitle(i) belongs to getItem(i); a missing title is stored as null.
     */
    private final List<F> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    /**
     * True by default, so once the pager is attached every page is kept alive off screen.
     */
    private boolean preloadAll = true;

    private F primaryFragment;
    private ViewPager viewPager;

    public BrironiaFragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BrironiaFragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BrironiaFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Does nothing until startUpdate has captured the pager; with preloadAll and 4 fragments the
     * limit becomes 4, otherwise 1.
     */
    private void updateOffscreenPageLimit() {
        if (viewPager == null) return;
        if (preloadAll) {
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    public void addFragment(F fragment) {
        addFragmentWithTitle(fragment, null);
    }

    public void addFragmentWithTitle(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        // Before the pager is known, adding only grows the lists; the limit is applied later when
        // startUpdate captures the pager.
        if (viewPager != null) {
            notifyDataSetChanged();
            if (preloadAll) {
                viewPager.setOffscreenPageLimit(getCount());
            } else {
                viewPager.setOffscreenPageLimit(1);
            }
        }
    }

    /**
     * Matches on the exact class name, so a subclass of cls does not count and the first match
     * wins; null or no match gives -1.
     */
    public int findFragmentIndex(Class<? extends Fragment> cls){
        if(cls == null){
            return -1;
        }
        for(int i = 0; i < fragments.size(); i ++){
            if(cls.getName().equals(fragments.get(i).getClass().getName())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Null until the pager has called setPrimaryItem.
     */
    public F getPrimaryFragment(){
        return primaryFragment;
    }


    public void setPreloadAll(boolean preloadAll) {
        this.preloadAll = preloadAll;
        updateOffscreenPageLimit();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A page is identified by its fragment's hash code rather than by its position.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Only reassigns when the shown page changes; the cast to F is unchecked.
        if(getPrimaryFragment() != object){
            primaryFragment = (F)object;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);

        // Each start of an update re-captures the container if it is a ViewPager and reapplies the
        // limit.
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            updateOffscreenPageLimit();
        }
    }

}

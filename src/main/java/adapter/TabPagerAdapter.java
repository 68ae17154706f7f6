/*
 * Serves pager pages straight from a fragment list: getItem reads it by position and getCount
 * gives its size, so a changed list needs notifyDataSetChanged before the pager sees it.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the given list, in list order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the visible page's fragment is resumed; its neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

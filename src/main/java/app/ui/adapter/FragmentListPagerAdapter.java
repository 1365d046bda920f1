/*
 * Pager adapter that serves pages straight from a caller-supplied fragment list, so the page count
 * and order follow that list. It saves no page state.
 */
package app.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Viewpager 轉換Adapter
 */
public class FragmentListPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    public List<T> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);

        // The list is kept by reference, so later edits to it change what the pager shows.
        this.fragments = fragments;
    }

    // 頁數
    @Override
    public int getCount() {
        return fragments.size();
    }

    // 取得指定頁的Fragment
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // 不保存頁面狀態
    @Override
    public Parcelable saveState() {
        // Returning null means the pages' saved states are not kept when the adapter's state is
        // saved.
        return null;
    }
}

/*
 * Supplies the offer wall tab fragments to a ViewPager and manages their lifecycle through one
 * FragmentTransaction. instantiateItem and destroyItem both add to a transaction opened on first
 * need, and finishUpdate commits it and runs it at once, so a whole pager update becomes a single
 * commit. Fragments are found by a tag built from the page index. That tag lets instantiateItem
 * reattach a detached page and lets getFragment return a live page to callers. setPrimaryItem
 * keeps only the current page's menu and user-visible hint switched on.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter for the three offer wall tabs (recommend, games, apps). Each page
 * is a fragment kept in the fragment manager under its own tag and detached when
 * the page is destroyed.
 */
public final class OfferWallPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    /**
     * Page whose menu and user-visible hint are on; instantiateItem and setPrimaryItem compare it
     * by identity.
     */
    private Fragment currentPrimary = null;
    private int pid;

    public OfferWallPagerAdapter(Context context, FragmentManager fm, int pid) {
        super(fm);
        this.context = context;
        fragmentManager = fm;
        this.pid = pid;
    }

    @Override
    public final Fragment getItem(int position) {
        int pos;
        OfferWallFragment newFragment;
        Bundle args;
        // Any index other than 0 or 1 gets the Apps page, which matches a count of 3.
        switch (position) {
        case 0:// Recommend
            newFragment = new RecommendFragment();
            pos = 0;
            break;
        case 1:// Games
            newFragment = new GamesFragment();
            pos = 1;
            break;
        default:// Apps
            newFragment = new AppsFragment();
            pos = 2;
            break;
        }

        args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("pid", pid);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
        case 0:
            return context.getString(R.string.duapps_ad_offer_wall_tab_recommend);

        case 1:
            return context.getString(R.string.duapps_ad_offer_wall_tab_games);

        default:
            return context.getString(R.string.duapps_ad_offer_wall_tab_apps);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        String name = makeFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A page found here was only detached by destroyItem, so attaching it restores it without
        // a new instance.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentTag(position));
        }
        // New or reattached pages start hidden until setPrimaryItem picks them.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detaches rather than removes, so the fragment keeps its tag in the manager and can be
        // reused.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Running the pending work right away makes the fragment views exist before the pager
            // calls isViewFromObject.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentTag(int position) {
        // The same index always gives the same tag, so instantiateItem, getFragment and the
        // fragment manager all find one page per index.
        return "android:switcher:dianxin:long" + position;
    }

    public final OfferWallFragment getFragment(int position) {
        String name = makeFragmentTag(position);
        final FragmentManager fm = fragmentManager;
        // Returns null if the page for this index has not been instantiated yet.
        return (OfferWallFragment) fm.findFragmentByTag(name);
    }
}

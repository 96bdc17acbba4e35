package com.duapps.ad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * The offer wall of a slot (extra "pid"): its Recommend, Games and Apps pages under tabs. Opening it is an entry
 * into the SDK, which it starts if the app has not.
 */
public class OfferWallActivity extends FragmentActivity implements OfferWallFragment.Host {
    private OfferWallPagerAdapter pagerAdapter;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pid = getIntent().getIntExtra("pid", 0);
        ConfigManager.getInstance().init(getApplicationContext(), pid);
        setContentView(R.layout.duapps_ad_offer_wall_layout2);
        pagerAdapter = new OfferWallPagerAdapter(this, getSupportFragmentManager(), pid);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(currentPosition, false);
                currentPosition = position;
                showPage(position, true);
            }
        });
    }

    private void showPage(int position, boolean visible) {
        OfferWallFragment fragment = pagerAdapter.getFragment(position);
        if (fragment != null) {
            fragment.onVisibilityChanged(visible);
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }
}

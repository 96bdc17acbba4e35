/*
 * Base for offer wall tab pages that turns pause and resume into onVisibilityChanged calls, made
 * only while the hosting activity's current position equals this page's position.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class OfferWallFragment extends Fragment {
    protected int position = -1;
    protected Host host;
    protected Context appContext;
    protected int pid;
    boolean visible = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
        // The activity must implement Host; pid and pos are read from the arguments Bundle that
        // OfferWallPagerAdapter.getItem fills.
        host = (Host) activity;
        pid = getArguments().getInt("pid");
        position = getArguments().getInt("pos");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (host.getCurrentPosition() == position) {
            // This is current Fragment now, make it hide.
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (host.getCurrentPosition() == position) {
            // This is current Fragment now, make it show.
            onVisibilityChanged(true);
        }
    }

    /**
     * Hook for subclasses; the default ignores the change.
     */
    public void onVisibilityChanged(boolean visible) {
        // default do nothing
    }

    public interface Host {
        int getCurrentPosition();
    }
}

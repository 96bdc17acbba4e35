package com.quaravia.ui.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.example.permission.R;

/**
 * Animated hint: the list scrolls up, a finger moves to the toggle, the switch flips on, and the
 * cycle replays until dismissed is set.
 */
public class GuidePanel extends FrameLayout {
    private ImageView fingerImage;
    private ImageView switchCirclePoint;
    private float fingerTravelX;
    private View listItems;
    private ScrollView scrollView;
    private View switchAnimView;


    private float density;

    public GuidePanel(Context context) {
        this(context, null);
    }

    public GuidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.guide_list_items_view, this, true);
        setClipChildren(false);
        // System density converts the dp offsets below, e.g. 40 dp is 120 px at density 3.0.
        density = Resources.getSystem().getDisplayMetrics().density;
        listItems = findViewById(R.id.guide_list_items);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        fingerImage = findViewById(R.id.guide_finger_image);
        switchAnimView = findViewById(R.id.switch_on_anim_view);
        switchCirclePoint = switchAnimView.findViewById(R.id.switch_anim_circle_point);
        fingerImage.bringToFront();

    }

    public GuidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Set by the hosting activity and checked before each replay.
     */
    public  boolean dismissed = false;

    Handler handler = new Handler();
    public final void playGuideAnimation() {
        // Distance the list must move to show its last row: list height minus viewport height,
        // e.g. 1200 - 900 = 300 px.
        float margin = listItems.getMeasuredHeight() - scrollView.getMeasuredHeight();

        // Computed once and cached because getX() includes translationX, which the animation
        // changes. E.g. width 1080, finger X 200, density 3: 1080 - 200 - 120 = 760 px.
        if (fingerTravelX == 0) {
            fingerTravelX = (getWidth() - fingerImage.getX() - 40 * density);
        }

        ObjectAnimator guideListTranslationYAnimator = ObjectAnimator.ofFloat(listItems, "translationY", 0, -margin);

        ObjectAnimator fingerTranslationYAnimator1 = ObjectAnimator.ofFloat(fingerImage, "translationY", 0, -(margin));
        ObjectAnimator fingerTranslationXAnimator = ObjectAnimator.ofFloat(fingerImage, "translationX", 0, fingerTravelX);
        ObjectAnimator fingerTranslationYAnimator2 = ObjectAnimator.ofFloat(fingerImage, "translationY", -(margin), 15 * density);
        AnimatorSet animatorSet = new AnimatorSet();
        // The list scroll and the first finger lift run together. The finger then moves down to 15
        // dp and right at the same time. Each step lasts 800 ms after an 800 ms start delay.
        animatorSet.playTogether(guideListTranslationYAnimator, fingerTranslationYAnimator1);
        animatorSet.play(fingerTranslationYAnimator2).after(guideListTranslationYAnimator);
        animatorSet.playTogether(fingerTranslationYAnimator2, fingerTranslationXAnimator);
        animatorSet.setStartDelay(800);
        animatorSet.setDuration(800);
        animatorSet.start();
        // Each cycle starts by resetting every translation, the scroll position and the switch
        // image to off, so replays begin from the same state.
        guideListTranslationYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fingerImage.setTranslationX(0);
                fingerImage.setTranslationY(0);
                listItems.setTranslationY(0);
                scrollView.scrollTo(0, 0);

                switchCirclePoint.setTranslationX(0);
                switchAnimView.setTranslationX(0);

                switchCirclePoint.setBackgroundResource(R.drawable.guide_switch_off);

            }
        });
        fingerTranslationYAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (switchCirclePoint != null) {
                    // The thumb slides 17.5 dp, e.g. 52.5 px at density 3.
                    float transfer = 17.5f * density;
                    switchCirclePoint.setBackgroundResource(R.drawable.guide_switch_on);
                    ObjectAnimator switchCircleTranslationXAnimator = ObjectAnimator.ofFloat(switchCirclePoint, "translationX", 0, transfer);
                    switchCircleTranslationXAnimator.setDuration(500);
                    switchCircleTranslationXAnimator.setStartDelay(200);
                    switchCircleTranslationXAnimator.start();
                    switchCircleTranslationXAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the switch settles, the loop waits 800 ms, then replays unless
                            // dismissed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dismissed) {
                                        return;
                                    }
                                    dismissed = false;
                                    playGuideAnimation();
                                }
                            }, 800);
                        }
                    });
                }
            }
        });
    }
}

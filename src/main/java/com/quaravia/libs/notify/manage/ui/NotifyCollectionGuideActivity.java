/*
 * Introduction screen for the notification center. If PermissionHelper already reports the center
 * enabled, onCreate forwards straight to NotificationManageActivity and finishes without inflating
 * a layout. Otherwise it shows four cards, four icons and a title, then plays three animator sets:
 * the cards fade and rise one after another, the icons pop in one after another, and the title
 * swaps its text while fading out and back in. The enable button turns AppFilter on and then opens
 * either the manage screen or the permission guide.
 */
package com.quaravia.libs.notify.manage.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.ui.lib.util.DisplayUtils;
import com.quaravia.ui.guide.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class NotifyCollectionGuideActivity extends Activity implements View.OnClickListener {

    /**
     * Both lists hold their views in layout order, card_one to card_four and icon1 to icon4, at
     * indexes 0 to 3, and the animators below address them by index.
     */
    private List<ImageView> cardViews = new ArrayList<ImageView>();
    private List<View> iconViews = new ArrayList<>();

    /**
     * 30 dp converted to pixels; the cards and the title move by this distance.
     */
    private int slideDistance;
    TextView titleView;

    /**
     * AppFilter is enabled only when it is off. If the center is already enabled, the manage
     * screen opens and this guide finishes. Otherwise the permission guide is shown with the
     * manage screen as its intent, and this screen stays open.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_enable_notify) {
            AppFilter.getInstance(NotifyCollectionGuideActivity.this);
            if(!AppFilter.isEnabled()){
                AppFilter.getInstance(this);
                AppFilter.enable();
            }
            if (PermissionHelper.isNotificationCenterEnabled(this)) {
                Intent toNotifyCenter = new Intent(this, NotificationManageActivity.class);

                DeviceUtil.startActivitySafely(this, toNotifyCenter);
                finish();
            } else {
                Intent referIntent = new Intent(this, NotificationManageActivity.class);
                PermissionHelper.showNotifyPermissionGuide(this, referIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The forward check runs before setContentView, so on that path none of the views or
        // animations below are created.
        if (PermissionHelper.isNotificationCenterEnabled(this)) {
            Intent referIntent = new Intent(this, NotificationManageActivity.class);
            DeviceUtil.startActivitySafely(this, referIntent);
            finish();
        } else {
            setContentView(R.layout.notification_manage_guide_activity);
            ImageView card_one = (ImageView) findViewById(R.id.card_one);
            ImageView card_two = (ImageView) findViewById(R.id.card_two);
            ImageView card_three = (ImageView) findViewById(R.id.card_three);
            ImageView card_four = (ImageView) findViewById(R.id.card_four);

            View icon1 = findViewById(R.id.iv_icon1);
            View icon2 = findViewById(R.id.iv_icon2);
            View icon3 = findViewById(R.id.iv_icon3);
            View icon4 = findViewById(R.id.iv_icon4);

            iconViews.add(icon1);
            iconViews.add(icon2);
            iconViews.add(icon3);
            iconViews.add(icon4);

            // Each card gets a GuideCardDrawable indexed 0 to 3 in layout order.
            card_one.setImageDrawable(new GuideCardDrawable(0));
            card_two.setImageDrawable(new GuideCardDrawable(1));
            card_three.setImageDrawable(new GuideCardDrawable(2));
            card_four.setImageDrawable(new GuideCardDrawable(3));

            cardViews.add(card_one);
            cardViews.add(card_two);
            cardViews.add(card_three);
            cardViews.add(card_four);

            slideDistance = (int) DisplayUtils.dpToPx(30);
            titleView = (TextView) findViewById(R.id.title);
            findViewById(R.id.button_enable_notify).setOnClickListener(this);
            // On KitKat and later the status bar is made translucent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The cards leave in reverse order: card four fades and rises first, then three, two
            // and one, each starting when the previous fade ends. The set's 350 ms duration
            // applies to every child, so after the 800 ms delay card four runs 800–1150 ms, card
            // three 1150–1500, card two 1500–1850 and card one 1850–2200.
            AnimatorSet cardViewAnimations = new AnimatorSet();
            ObjectAnimator card4FadeOut = ObjectAnimator.ofFloat(cardViews.get(3), "alpha", 1.0f, 0.0f);
            ObjectAnimator card4SlideUp = ObjectAnimator.ofFloat(cardViews.get(3), "translationY", 0, -slideDistance);
            ObjectAnimator card3FadeOut = ObjectAnimator.ofFloat(cardViews.get(2), "alpha", 1.0f, 0.0f);
            ObjectAnimator card3SlideUp = ObjectAnimator.ofFloat(cardViews.get(2), "translationY", 0, -slideDistance);
            ObjectAnimator card2FadeOut = ObjectAnimator.ofFloat(cardViews.get(1), "alpha", 1.0f, 0.0f);
            ObjectAnimator card2SlideUp = ObjectAnimator.ofFloat(cardViews.get(1), "translationY", 0, -slideDistance);
            ObjectAnimator card1FadeOut = ObjectAnimator.ofFloat(cardViews.get(0), "alpha", 1.0f, 0.0f);
            ObjectAnimator card1SlideUp = ObjectAnimator.ofFloat(cardViews.get(0), "translationY", 0, -slideDistance);
            // playTogether pairs each fade with its slide, and play().after() chains each fade to
            // the end of the previous card's fade; both kinds of call build one timeline in the
            // same set.
            cardViewAnimations.playTogether(card4FadeOut, card4SlideUp);
            cardViewAnimations.play(card3FadeOut).after(card4FadeOut);
            cardViewAnimations.playTogether(card3FadeOut, card3SlideUp);
            cardViewAnimations.play(card2FadeOut).after(card3FadeOut);
            cardViewAnimations.playTogether(card2FadeOut, card2SlideUp);
            cardViewAnimations.play(card1FadeOut).after(card2FadeOut);
            cardViewAnimations.playTogether(card1FadeOut, card1SlideUp);
            cardViewAnimations.setDuration(350);
            cardViewAnimations.setStartDelay(800);
            cardViewAnimations.start();

            // The icons appear in forward order, one to four, each fading in and scaling from 0 to
            // full size on both axes. With 350 ms per child and a 900 ms delay, icon one runs
            // 900–1250 ms, icon two 1250–1600, icon three 1600–1950 and icon four 1950–2300.
            AnimatorSet iconViewAnimations = new AnimatorSet();
            ObjectAnimator icon1ShowIn = ObjectAnimator.ofFloat(iconViews.get(0), "alpha", 0f, 1.0f);
            ObjectAnimator icon1ScaleIn = ObjectAnimator.ofFloat(iconViews.get(0), "scaleX", 0f, 1.0f);
            ObjectAnimator icon1ScaleInY = ObjectAnimator.ofFloat(iconViews.get(0), "scaleY", 0f, 1.0f);

            ObjectAnimator icon2ShowIn = ObjectAnimator.ofFloat(iconViews.get(1), "alpha", 0f, 1.0f);
            ObjectAnimator icon2ScaleIn = ObjectAnimator.ofFloat(iconViews.get(1), "scaleX", 0f, 1.0f);
            ObjectAnimator icon2ScaleInY = ObjectAnimator.ofFloat(iconViews.get(1), "scaleY", 0f, 1.0f);

            ObjectAnimator icon3ShowIn = ObjectAnimator.ofFloat(iconViews.get(2), "alpha", 0f, 1.0f);
            ObjectAnimator icon3ScaleIn = ObjectAnimator.ofFloat(iconViews.get(2), "scaleX", 0f, 1.0f);
            ObjectAnimator icon3ScaleInY = ObjectAnimator.ofFloat(iconViews.get(2), "scaleY", 0f, 1.0f);

            ObjectAnimator icon4ShowIn = ObjectAnimator.ofFloat(iconViews.get(3), "alpha", 0f, 1.0f);
            ObjectAnimator icon4ScaleIn = ObjectAnimator.ofFloat(iconViews.get(3), "scaleX", 0f, 1.0f);
            ObjectAnimator icon4ScaleInY = ObjectAnimator.ofFloat(iconViews.get(3), "scaleY", 0f, 1.0f);

            iconViewAnimations.playTogether(icon1ShowIn, icon1ScaleIn, icon1ScaleInY);
            iconViewAnimations.play(icon2ShowIn).after(icon1ShowIn);
            iconViewAnimations.playTogether(icon2ShowIn, icon2ScaleIn, icon2ScaleInY);
            iconViewAnimations.play(icon3ShowIn).after(icon2ShowIn);
            iconViewAnimations.playTogether(icon3ShowIn, icon3ScaleIn, icon3ScaleInY);
            iconViewAnimations.play(icon4ShowIn).after(icon3ShowIn);
            iconViewAnimations.playTogether(icon4ShowIn, icon4ScaleIn, icon4ScaleInY);
            iconViewAnimations.setDuration(350);
            iconViewAnimations.setStartDelay(900);
            iconViewAnimations.start();
            // The title fades out while rising by slideDistance, then fades in while sliding up
            // from slideDistance below to its place. Every part lasts 300 ms under the set's 1500
            // ms delay, and the fade-out also carries its own 800 ms start delay.
            AnimatorSet textViewAnimator = new AnimatorSet();
            ObjectAnimator textFadeOut = ObjectAnimator.ofFloat(titleView, "alpha", 1.0f, 0.0f);
            ObjectAnimator textSlideUp = ObjectAnimator.ofFloat(titleView, "translationY", 0, -slideDistance);
            textFadeOut.setStartDelay(800);
            // The new text is set only when the fade-out ends, when the title's alpha has reached
            // 0.
            textFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    titleView.setText(R.string.notification_box_guide_title_change);
                }
            });

            ObjectAnimator textFadeIn = ObjectAnimator.ofFloat(titleView, "alpha", 0.0f, 1.0f);
            ObjectAnimator textSlideIn = ObjectAnimator.ofFloat(titleView, "translationY", slideDistance, 0);
            textViewAnimator.play(textFadeOut);
            textViewAnimator.playTogether(textFadeOut, textSlideUp);
            textViewAnimator.playTogether(textFadeIn, textSlideIn);
            // textFadeIn starts when textFadeOut ends, and textSlideIn starts together with
            // textFadeIn.
            textViewAnimator.play(textFadeIn).after(textFadeOut);
            textViewAnimator.setDuration(300);
            textViewAnimator.setStartDelay(1500);
            textViewAnimator.start();
        }
    }

}

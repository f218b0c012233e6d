/*
 * Lays a full-screen guide image over an activity until the user dismisses it once. addGuideImage
 * finds a view by id in the decor view, checks MyPreferences for the activity's class name, and
 * adds the image to that view's FrameLayout parent. Tapping the image removes it after one second
 * and marks the activity as guided. setGuideResId must be called first, since with id 0 nothing is
 * added.
 */
package com.dr.utils;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class CustomGuide {
    /**
     * Static and shared by every activity; 0 means no image has been set.
     */
    private static int guideResourceId = 0;

    public static void setGuideResId(int id) {
        guideResourceId = id;
    }

    public static void addGuideImage(final WeakReference<AppCompatActivity> context, int activityId) {
        View rootView = context.get().getWindow().getDecorView();
        View view = rootView.findViewById(activityId);
        if(view!=null) {
            // The key is the activity's fully-qualified class name, so each activity class shows
            // its guide only until it is dismissed once.
            if (!MyPreferences.activityIsGuided(context.get(), context.get().getClass().getName())) {
                ViewParent viewParent = view.getParent();
                // Only a FrameLayout parent is used, because it stacks the MATCH_PARENT image over
                // its existing children.
                if (viewParent instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout)viewParent;
                    if (guideResourceId != 0) {
                        final ImageView guideImage = new ImageView(context.get());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        guideImage.setLayoutParams(params);
                        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        try {
                            // A failed resource load is swallowed, and the image is still added
                            // with no picture.
                            guideImage.setImageResource(guideResourceId);
                        } catch (Exception e) {

                        }
                        guideImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        frameLayout.removeView(guideImage);
                                        // The activity is marked as guided only after the delayed
                                        // removal runs, not at the moment of the tap.
                                        MyPreferences.setIsGuided(context.get(), context.get().getClass().getName());
                                    }
                                }, 1000);
                            }
                        });

                        // Added last, so it is drawn above the frame's other children.
                        frameLayout.addView(guideImage);

                    }
                }
            }
        }
    }
}

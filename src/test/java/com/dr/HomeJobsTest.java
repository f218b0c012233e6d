package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dr.fragment.IntroduceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherShowsTheHomePage() {
        ActivityController<IntroducerActivity> controller = Robolectric.buildActivity(IntroducerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final IntroducerActivity activity = controller.get();
        assertTrue(activity.currentFragment instanceof IntroduceFragment);
        final IntroduceFragment home = (IntroduceFragment) activity.currentFragment;
        Wait.until(() -> {
            ViewPager grid = (ViewPager) activity.findViewById(R.id.vp_top_introdutor);
            return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        Wait.until(() -> home.mFragments.get(0).mRecyclerView != null
                && home.mFragments.get(0).mRecyclerView.getAdapter() != null);
        RecyclerView news = home.mFragments.get(0).mRecyclerView;
        assertEquals(20, news.getAdapter().getItemCount());
    }
}

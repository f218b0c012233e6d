package com.dr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dr.fragment.IntroduceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Starts the app as a user does, under Robolectric (the host): the backend stand-in up and the
 * proxy setting on, the launcher intent to IntroducerActivity, the main looper run until the
 * start-up requests are answered. Prints what the home screen shows and saves target/home.png.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start().useAsProxy();
        IntroducerActivity activity = Robolectric.buildActivity(IntroducerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        IntroduceFragment home = (IntroduceFragment) activity.currentFragment;
        View root = activity.getWindow().getDecorView();
        System.out.println("城市: " + text(root, R.id.city));
        System.out.println("温度: " + text(root, R.id.tv_temperature) + "  " + text(root, R.id.tv_level));
        List<String> sites = new ArrayList<>();
        collect(root.findViewById(R.id.vp_top_introdutor), R.id.tv_top_item, sites);
        System.out.println("网址: " + sites);
        TabLayout tabs = (TabLayout) root.findViewById(R.id.id_uc_news_tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("新闻频道: " + names);
        List<String> titles = new ArrayList<>();
        RecyclerView news = home.mFragments.get(0).mRecyclerView;
        if (news != null) {
            collect(news, 0, titles);
        }
        System.out.println("新闻: " + titles);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("截图: " + png.getAbsolutePath());
        backend.stop();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The texts of the views with this id below view, or of every TextView when id is 0. */
    private static void collect(View view, int id, List<String> out) {
        if (view instanceof TextView && (id == 0 ? view.isShown() : view.getId() == id)) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}

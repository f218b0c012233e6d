/*
 * Checks rules of the custom widgets: SwitchButton listener calls, TagFlowLayout click positions,
 * the news header behavior's close and open animation, and the bookmark adapter's name colour.
 * Widgets are built directly on the application context where no activity is needed; only the
 * header test calls launch(). Listener effects are caught in one-element arrays or a StringBuilder
 * because lambdas and anonymous classes can only capture effectively final locals.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dr.behavior.uc.UcNewsHeaderPagerBehavior;
import com.dr.fragment.IntroduceFragment;
import com.dr.view.SwitchButton;
import com.dr.view.flowlayout.FlowLayout;
import com.dr.view.flowlayout.TagAdapter;
import com.dr.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class WidgetRulesTest extends AppTest {

    @Test
    public void switchTellsItsListenerOnlyOfTaps() {
        SwitchButton toggle = new SwitchButton(RuntimeEnvironment.getApplication(), null);
        final int[] changes = new int[1];
        toggle.setOnSwitchListener(() -> changes[0]++);
        toggle.openButton();
        toggle.closeButton();
        assertEquals(0, changes[0]);
        toggle.performClick();
        assertEquals(1, changes[0]);
        assertEquals(1, toggle.getCurrentStatus());
    }

    @Test
    public void tagTapReportsItsPosition() {
        // Setting the adapter adds one child per item straight away, so child 2 exists without any
        // layout and its tap reports position 2.
        TagFlowLayout tags = new TagFlowLayout(RuntimeEnvironment.getApplication(), null);
        tags.setAdapter(new TagAdapter<String>(new String[]{"一", "二", "三"}) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tag = new TextView(parent.getContext());
                tag.setText(s);
                return tag;
            }
        });
        final int[] tapped = {-1};
        tags.setOnTagClickListener((view, position, parent) -> {
            tapped[0] = position;
            return true;
        });
        tags.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
    }

    @Test
    public void headerClosesAndOpensAndTellsItsListener() {
        IntroducerActivity home = launch();
        UcNewsHeaderPagerBehavior header = ((IntroduceFragment) home.currentFragment).mPagerBehavior;
        final StringBuilder heard = new StringBuilder();
        header.setPagerStateListener(new UcNewsHeaderPagerBehavior.OnPagerStateListener() {
            @Override
            public void onPagerClosed() {
                heard.append("closed ");
            }

            @Override
            public void onPagerOpened() {
                heard.append("opened");
            }
        });
        View pager = home.findViewById(R.id.id_uc_news_header_pager);
        View news = (View) home.findViewById(R.id.id_uc_news_content).getParent();
        header.closePager();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(header.isClosed());
        assertEquals(-pager.getHeight(), pager.getTranslationY(), 0.5f);
        assertEquals(pager.getTranslationY(), news.getTranslationY(), 0.5f);
        header.openPager();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getTranslationY(), 0.5f);
        assertEquals("closed opened", heard.toString());
    }

    @Test
    public void bookmarkNameIsGreyOnlyOnTheRowWhoseSiteIsOnTheGrid() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.dr.bean.TopIntroducerBean site = new com.dr.bean.TopIntroducerBean();
        site.setName("格子里的");
        new com.dr.db.TopIntroducerSQLiteDao(new com.dr.db.BaseOpenHelper(new java.lang.ref.WeakReference<>(app))).addtop(site);
        java.util.List<com.dr.bean.ShouCangBean> marks = new java.util.ArrayList<>();
        for (String name : new String[]{"别处的", "格子里的"}) {
            com.dr.bean.ShouCangBean mark = new com.dr.bean.ShouCangBean();
            mark.setName(name);
            marks.add(mark);
        }
        android.support.v7.widget.RecyclerView.Adapter adapter = new com.dr.adapter.AddBookmarkRecyclerViewAdapter(marks, app);
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(app), 0);
        TextView name = (TextView) row.itemView.findViewById(R.id.item_tv_histroy_name);
        adapter.bindViewHolder(row, 0);
        assertEquals(0xFF999999, name.getCurrentTextColor());
        adapter.bindViewHolder(row, 1);
        assertEquals(0xFF212121, name.getCurrentTextColor());
    }
}

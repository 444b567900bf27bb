/*
 * Robolectric tests of the home screen's three pages and their WebView links. A share link on the
 * video page opens the system share chooser with title, video and picture taken from its query; a
 * "go" link on the column page opens ZhuanLanTiaoActivity, which shows and shares that column. The
 * video page's back key steps back through page history.
 */
package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.velvovio.wei.activity.FirstMainActivity;
import com.velvovio.wei.activity.ZhuanLanTiaoActivity;
import com.velvovio.wei.fragment.WeiShiFragment;
import com.velvovio.wei.fragment.WoFragment;
import com.velvovio.wei.fragment.ZhuanLanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Base address of the pages loaded into the home screen's web views.
     */
    private static final String PAGE = "http://www.h5site.example/H5/";
    private final FirstMainActivity main = Robolectric.setupActivity(FirstMainActivity.class);

    /**
     * Checks that the last started intent is a chooser wrapping ACTION_SEND, with the title as
     * subject, the text, and the picture as a stream Uri.
     */
    private void assertShared(Activity activity, String title, String text, String picture) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bottomBarSwitchesAmongThePages() {
        ViewPager vp = main.findViewById(R.id.vp);
        HomeViewAdapter adapter = (HomeViewAdapter) vp.getAdapter();
        // Page order is fixed: 0 is WeiShiFragment, 1 ZhuanLanFragment, 2 WoFragment.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof WeiShiFragment);
        assertTrue(adapter.getItem(1) instanceof ZhuanLanFragment);
        assertTrue(adapter.getItem(2) instanceof WoFragment);

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Each bottom tab selects its page: notifications gives 2, dashboard 1, home 0.
        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(2, vp.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(1, vp.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, vp.getCurrentItem());
    }

    @Test
    public void videoLinkOpensTheShareSheetAndBackStepsBack() {
        WebView web = main.findViewById(R.id.weishi_web);
        assertEquals(PAGE + "index.html", shadowOf(web).getLastLoadedUrl());
        // The share values travel URL-encoded in the query and come out decoded, as the assertion
        // below shows.
        String link = PAGE + "share?video=http%3A%2F%2Fv.example%2F1.mp4&pic=http%3A%2F%2Fv.example%2F1.jpg&title=%E5%A5%BD";
        // true means the client handled the link itself, so the page does not load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertShared(main, "好", "http://v.example/1.mp4", "http://v.example/1.jpg");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history to go back to, the back key is left to the system.
        assertFalse(web.getWebViewClient().shouldOverrideKeyEvent(web, back));
        shadowOf(web).pushEntryToHistory(PAGE + "index.html");
        // Two history entries give the view somewhere to go back to.
        shadowOf(web).pushEntryToHistory(PAGE + "list.html");
        // Typing goes to the page; only the back key's press steps back.
        assertFalse(web.getWebViewClient().shouldOverrideKeyEvent(web, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(web.getWebViewClient().shouldOverrideKeyEvent(web, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // Now the back press is consumed and goBack runs exactly once.
        assertTrue(web.getWebViewClient().shouldOverrideKeyEvent(web, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // A link that is not a share link opens in the page.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "list.html"));
    }

    @Test
    public void columnLinkOpensTheDetailWhichSharesIt() {
        WebView web = main.findViewById(R.id.zhuanlan_web);
        assertEquals(PAGE + "column.html", shadowOf(web).getLastLoadedUrl());
        String link = PAGE + "go?ur=http%3A%2F%2Fc.example%2F7.html&shaPic=http%3A%2F%2Fc.example%2F7.jpg&title=%E4%B8%93%E6%A0%8F";
        // A link to another page of the column list loads in place.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "column.html?page=2"));
        // The "go" link carries ur, shaPic and title, which become the detail screen's extras.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhuanLanTiaoActivity.class.getName(), open.getComponent().getClassName());

        ZhuanLanTiaoActivity detail = Robolectric.buildActivity(ZhuanLanTiaoActivity.class, open).setup().get();
        // The detail's title comes from the link's title parameter.
        assertEquals("专栏", detail.getTitle().toString());
        assertEquals("http://c.example/7.html", shadowOf((WebView) detail.findViewById(R.id.zhuanlan_tiao_web)).getLastLoadedUrl());
        // The detail screen enables the up arrow.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(detail).clickMenuItem(R.id.share);
        assertShared(detail, "专栏", "http://c.example/7.html", "http://c.example/7.jpg");
    }
}

package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.velvovio.wei.activity.FirstMainActivity;
import com.velvovio.wei.fragment.WeiShiFragment;
import com.velvovio.wei.fragment.WoFragment;
import com.velvovio.wei.fragment.ZhuanLanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void bottomBarSwitchesAmongThePages() {
        FirstMainActivity activity = Robolectric.setupActivity(FirstMainActivity.class);
        ViewPager vp = activity.findViewById(R.id.vp);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        HomeViewAdapter adapter = (HomeViewAdapter) vp.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof WeiShiFragment);
        assertTrue(adapter.getItem(1) instanceof ZhuanLanFragment);
        assertTrue(adapter.getItem(2) instanceof WoFragment);

        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(2, vp.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(1, vp.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, vp.getCurrentItem());
    }
}

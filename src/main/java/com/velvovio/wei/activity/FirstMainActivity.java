/*
 * Hosts the app's three-tab main screen: a ViewPager of three fragments, switched by a bottom
 * navigation bar. The overridden initView sets the layout and finds the pager and bar, initData
 * fills the pager, and click does nothing. initData reads vp, so it depends on initView having set
 * it first.
 */
package com.velvovio.wei.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.velvovio.wei.HomeViewAdapter;
import com.velvovio.wei.R;
import com.velvovio.wei.fragment.WeiShiFragment;
import com.velvovio.wei.fragment.WoFragment;
import com.velvovio.wei.fragment.ZhuanLanFragment;
import com.velvovio.wei.utils.GetKey;

import java.util.ArrayList;
import java.util.List;

public class FirstMainActivity extends BaseActivity {
    private TextView mTextMessage;
    private ViewPager vp;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Maps each menu item to a page index that matches the order in which initData adds fragments:
     * home 0, dashboard 1, notifications 2. The false argument switches page without the scroll
     * animation. Returning true marks the item as selected, while returning false for any other
     * item leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    vp.setCurrentItem(0, false);
                    return true;
                case R.id.navigation_dashboard:
                    vp.setCurrentItem(1, false);
                    return true;
                case R.id.navigation_notifications:
                    vp.setCurrentItem(2, false);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void initView() {
        // Hides the action bar, leaving the bottom bar as this screen's navigation.
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_first_main);

        vp = findViewById(R.id.vp);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }

    @Override
    protected void initData() {
        fragmentList.add(new WeiShiFragment());
        fragmentList.add(new ZhuanLanFragment());
        fragmentList.add(new WoFragment());
        // The adapter gets the list after all three fragments are added, so its pages follow that
        // order.
        HomeViewAdapter adapter = new HomeViewAdapter(getSupportFragmentManager());
        adapter.setListFragment(fragmentList);
        vp.setAdapter(adapter);

        // Key exchange with the server when the launcher opens.
        new GetKey().getPublicKeySer(this);
    }

    @Override
    protected void click() {}
}

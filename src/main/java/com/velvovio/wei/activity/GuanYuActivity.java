/*
 * Shows the about layout with "版本 " followed by the version name from WeiShi.getVerName, e.g. "版本
 * 1.0", and lets the action bar's up arrow leave the screen.
 */
package com.velvovio.wei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.velvovio.wei.R;
import com.velvovio.wei.app.WeiShi;

/**
 * About screen: the app's name and its version name.
 */
public class GuanYuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_guan_yu);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + WeiShi.getVerName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it acts as the back key, and the
        // call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            //返回键退出
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

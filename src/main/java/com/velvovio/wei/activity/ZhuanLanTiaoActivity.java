/*
 * Opens a page whose address, share picture and title arrive as the extras "ur", "shaPic" and
 * "title", shows the title in the action bar, and loads the address in a WebView with JavaScript
 * on. The share menu item hands the same values to OnekeyShare; the up arrow acts as back.
 */
package com.velvovio.wei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velvovio.wei.R;

/**
 * Column detail: shows the column's page under its title; the share action shares it.
 */
public class ZhuanLanTiaoActivity extends AppCompatActivity {
    private WebView zhuanlan_tiao_web;
    private String ur;
    private String shaPic;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_zhuan_lan_tiao);
        Intent intent = getIntent();
        ur = intent.getStringExtra("ur");
        shaPic = intent.getStringExtra("shaPic");
        title = intent.getStringExtra("title");
        setTitle(title);

        zhuanlan_tiao_web = findViewById(R.id.zhuanlan_tiao_web);
        zhuanlan_tiao_web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load in this view instead of going to
        // a browser.
        zhuanlan_tiao_web.setWebViewClient(new WebViewClient());
        zhuanlan_tiao_web.loadUrl(ur);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //返回键退出
                this.onBackPressed();
                break;
            // R.id.share is the item from R.menu.share, inflated in onCreateOptionsMenu.
            case R.id.share:
                showShare();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(ur);
        // The address serves as the share text as well as the title link and the target link.
        oks.setText(ur);
        oks.setImageUrl(shaPic);
        oks.setUrl(ur);
        oks.show(this);
    }
}

package com.velvovio.wei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen: onCreate sets up the views, then the data, then the click listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        click();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void click();
}

/*
 * Shows a column page in a WebView and opens each column link in ZhuanLanTiaoActivity. initView
 * must run before initData, which turns on JavaScript, loads the page and installs a client. That
 * client decodes each link, takes three values from it and passes them on as the "ur", "shaPic"
 * and "title" extras. Links that don't parse load in the WebView as usual.
 */
package com.velvovio.wei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovio.wei.R;
import com.velvovio.wei.activity.ZhuanLanTiaoActivity;

import java.net.URLDecoder;

public class ZhuanLanFragment extends Fragment {
    private WebView zhuanlan_web;
    private String decode;
    private String tt;
    private String ur;
    final  String mimeType ="text/html";
    final  String encoding ="utf-8";
    private View inflate;
    private String encode;
    private String shaPic;
    private String title;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = View.inflate(getContext(), R.layout.zhuanlan, null);

        initView();
        initData();
        click();
        return inflate;
    }

    private void click() {

    }

    private void initData() {
        zhuanlan_web.getSettings().setJavaScriptEnabled(true);
        zhuanlan_web.requestFocus();
        // Character set used for pages that don't declare one.
        zhuanlan_web.getSettings().setDefaultTextEncodingName("UTF-8");
        zhuanlan_web.loadUrl("http://www.h5site.example/H5/column.html");
        zhuanlan_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    decode = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parses the same way as the share links: for a decoded link like
                // page?u=U&p=P&t=T, ur is U, shaPic is P and title is T. Each value is taken from
                // between the first and second = of its part.
                String[] split1 = decode.split("&");
                // A link without three key=value parts is not a column link: the page opens it.
                try {
                    String u1 = split1[0];
                    String u2 = split1[1];
                    String u3 = split1[2];
                    String[] split = u1.split("=");
                    ur = split[1];
                    String[] split2 = u2.split("=");
                    shaPic = split2[1];
                    String[] split3 = u3.split("=");
                    title=split3[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    return false;
                }
                // The values travel as extras, so the started screen depends on these three key
                // names.
                Intent intent = new Intent(getContext(),ZhuanLanTiaoActivity.class);
                intent.putExtra("ur",ur);
                intent.putExtra("shaPic",shaPic);
                intent.putExtra("title",title);
                startActivity(intent);
                // True stops the WebView from loading the link, because the new screen handles it.
                return true;
            }
            private String s;
        });

    }


    private void initView() {
      zhuanlan_web = inflate.findViewById (R.id.zhuanlan_web );
    }


}

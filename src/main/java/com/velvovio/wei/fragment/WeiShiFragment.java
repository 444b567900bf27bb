/*
 * Shows a web page whose links can open a share dialog. onCreateView finds the WebView first,
 * because configuring and loading both need weishi_web set. Every link the page opens goes through
 * shouldOverrideUrlLoading, which decodes the link and copies three values into the video, pic and
 * title fields. It then calls showShare, which reads those same fields to fill the share sheet.
 * Links that don't parse load as usual, and Back steps through the page history.
 */
package com.velvovio.wei.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velvovio.wei.R;

import java.net.URLDecoder;

public class WeiShiFragment extends Fragment {
    private WebView weishi_web;

    private String decode;
    /**
     * Set by each parsed share link and read by showShare, so they always hold the values of the
     * most recent link.
     */
    private String video;
    private String pic;
    private String title;
    private View inflate;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = View.inflate(getContext(), R.layout.weishi, null);

        initView();
        initWebView();
        netWork();
        return inflate;
    }

    private void initWebView() {
        // The share SDK is set up here so that showShare can open its dialog later.
        ShareSDK.initSDK(getContext());

        weishi_web.getSettings().setJavaScriptEnabled(true);
        weishi_web.requestFocus();
        weishi_web.getSettings().setBlockNetworkImage(false);
        weishi_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                boolean handled = false;
                // Back on key-down goes one page back while there is history. Returning false
                // otherwise leaves the key to normal handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && weishi_web.canGoBack()) {
                    weishi_web.goBack();
                    handled = true;
                }
                return handled;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    decode = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a decoded link of the form page?v=V&p=P&t=T splits into three parts,
                // giving video V, pic P and title T. Each value is the text between the first and
                // second = of its part, and parts after the third are ignored.
                String[] split = decode.split("&");
                // A link without three key=value parts is not a share link: the page opens it.
                try {
                    String shipin = split[0];
                    String tupian = split[1];
                    String biaoti = split[2];
                    String[] split1 = shipin.split("=");
                    video = split1[1];
                    String[] split2 = tupian.split("=");
                    pic = split2[1];
                    String[] split3 = biaoti.split("=");
                    title = split3[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    return false;
                }

                showShare();
                // True keeps the WebView from loading the link itself.
                return true;

            }
        });
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle( title );
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl( video );
        // text是分享文本，所有平台都需要这个字段
        oks.setText( video );

        oks.setImageUrl( pic);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("CESHICESHI");
        oks.setSite ( "WEISHI" );
        oks.setSiteUrl ( video );
        // 启动分享GUI
        oks.show( getContext () );
    }
    private void netWork() {
        weishi_web.loadUrl("http://www.h5site.example/H5/index.html");
    }

    private void initView() {
        weishi_web = inflate.findViewById (R.id.weishi_web );
    }


}

/*
 * Account screen that switches between a sign-in button and a profile block with avatar, nickname
 * and sign-out. On creation it reads the token, nickname and icon from the "datap" store through
 * SharedUtils, and it shows the profile when a token is present. When LoginActivity returns result
 * code 10, the profile is filled from the returned extras instead. Signing out calls clear() on
 * that store and brings back the signed-out views.
 */
package com.velvovio.wei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovio.wei.R;
import com.velvovio.wei.activity.GuanYuActivity;
import com.velvovio.wei.activity.LoginActivity;
import com.velvovio.wei.cons.Url;
import com.velvovio.wei.utils.SharedUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class WoFragment extends Fragment {
    private RelativeLayout rl_per;
    private TextView btn_denglu_and_zhuce;
    private View mView;
    private TextView tv_name;
    private RoundedImageView ri_pic;
    private TextView ceshi;
    private TextView tuchu_tv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.wo_layout, null);
        // initView has to run first, because both the token check and click() use the views it
        // finds.
        initView();
        String access_token = new SharedUtils("datap",getActivity()).getString("access_token",false);
        String nickname = new SharedUtils("datap",getActivity()).getString("Nickname",false);
        String icon = new SharedUtils("datap",getActivity()).getString("icon",false);
        // Without a token, the views keep their layout defaults.
        if(access_token!=null){
            btn_denglu_and_zhuce.setVisibility(View.GONE);
            rl_per.setVisibility(View.VISIBLE);
            // The avatar is loaded through the PICTURE2 thumbnail service at 145 by 145, with the
            // stored icon value as src.
            Picasso.with(getContext()).load(Url.PICTURE2+"?w=145&h=145&src="+icon).into(ri_pic);
            tv_name.setText(nickname);
            tuchu_tv.setVisibility(View.VISIBLE);
        }
        click();
        return mView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 updates the screen, and the request code is not checked. The name
        // and icon extras are shown but not stored here.
        if (resultCode == 10) {
            String name = data.getStringExtra("name");
            String icon = data.getStringExtra("icon");
            String state = data.getStringExtra("state");

            btn_denglu_and_zhuce.setVisibility(View.GONE);
            rl_per.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(Url.PICTURE2+"?w=145&h=145&src="+icon).into(ri_pic);
            tv_name.setText(name);
            tuchu_tv.setVisibility(View.VISIBLE);


        }
    }

    private void initView() {
        btn_denglu_and_zhuce = mView.findViewById(R.id.btn_denglu_and_zhuce);
        rl_per = mView.findViewById(R.id.rl_per);
        tv_name = mView.findViewById(R.id.tv_name);
        ri_pic = mView.findViewById(R.id.ri_pic);
        tuchu_tv = mView.findViewById(R.id.tuchu_tv);
        ceshi = mView.findViewById(R.id.ceshi);
    }

    private void click() {
        // Sign-in opens LoginActivity with request code 1, and its reply arrives in
        // onActivityResult.
        btn_denglu_and_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //登录注册
                startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
            }
        });
        //退出
        tuchu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the store that onCreateView reads, then restores the signed-out views.
                new SharedUtils("datap",getActivity()).clear();
                btn_denglu_and_zhuce.setVisibility(View.VISIBLE);
                rl_per.setVisibility(View.GONE);
                tuchu_tv.setVisibility(View.GONE);

            }
        });
        ceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens GuanYuActivity without waiting for a result.
                startActivity(new Intent(getContext(),GuanYuActivity.class));
            }
        });
    }
}

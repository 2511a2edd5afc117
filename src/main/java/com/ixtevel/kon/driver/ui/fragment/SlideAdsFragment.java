/*
 * Displays one advertisement page as an image and opens the page's target when the image is
 * tapped. newInstance stores the page as a serializable argument, and onCreate reads it back.
 * onCreateView then binds the image view and calls initValues, which loads the image with Glide
 * and attaches the click handler. The page must therefore be read in onCreate before the view is
 * built.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

public class SlideAdsFragment extends Fragment {
    @Bind(R.id.iv_ads) ImageView ivAds;

    private ConfigApp.User.BigAds.Content.Page page;
    public static SlideAdsFragment newInstance(ConfigApp.User.BigAds.Content.Page page) {
        SlideAdsFragment slideAdsFragment = new SlideAdsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_info", page);
        slideAdsFragment.setArguments(bundle);
        return slideAdsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the argument set by newInstance; a fragment created any other way has null
        // arguments and fails here.
        page = (ConfigApp.User.BigAds.Content.Page)getArguments().getSerializable("page_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_slide_ads, container, false);
        ButterKnife.bind(this, view);
        initValues();
        return view;
    }

    private void initValues() {
        // home_ad_3 is shown while the image loads and also if loading fails.
        Glide.with(this)
                .load(page.getStyle().getImage())
                .placeholder(R.drawable.home_ad_3)
                .error(R.drawable.home_ad_3)
                .into(ivAds);

        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank of 1 opens the target outside the app through ACTION_VIEW; any other
                // value opens it in ActionActivity under the "url" extra. In both cases the
                // "{SOURCE}" placeholder is replaced by the same fixed value.
                if(1 == page.getBlank()) { // 0 内彈, 1 外彈
                    // startActivity throws when no app can handle the URI; the exception is
                    // swallowed, so the tap then does nothing.
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getTarget().replace("{SOURCE}", "010632")));
                        getActivity().startActivity(intent);
                    }catch (Exception ignored) {

                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", page.getTarget().replace("{SOURCE}", "010632"));
                    StartActivityUtil.start(getActivity(), ActionActivity.class, intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ivAds once the view is destroyed; the fragment and its page argument stay.
        ButterKnife.unbind(this);
    }
}

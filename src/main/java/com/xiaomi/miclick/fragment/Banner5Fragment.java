/*
 * Fifth banner page: the same inflate-and-tap pattern as the other banner fragments, with its own
 * image, thread address and labels. A tap opens the thread through a view intent, logs an
 * analytics event and increments two UserConfiguration counters. Those counters use the context of
 * the view stored during onCreateView.
 */
package com.xiaomi.miclick.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;

public class Banner5Fragment extends Fragment implements View.OnClickListener{

    private ViewGroup bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters do not apply; a root that
        // is not a ViewGroup would fail this cast.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.main_top_image, null);

        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.main_top_img);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.top_banner5_round_angle);
            }
            // Stored so onClick can reach a context for the counters.
            bannerView = view;
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        String url = "http://forum.example/thread-11012179-1-1.html";
        if (url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        AnalyticsHelper.trackEvent("banner_click", "banner5");
        UserConfiguration.getInstance().increaseMiClickCount(bannerView.getContext(), "banner5");
        // The second counter's label differs from the banner name used by the first, so each
        // counter is keyed independently.
        UserConfiguration.getInstance().increaseTopBannerClickCount(bannerView.getContext(),
                "search");
    }
}

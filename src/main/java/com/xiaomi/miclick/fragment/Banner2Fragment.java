/*
 * Second banner page: inflates the shared banner layout, swaps in its own rounded-corner image and
 * makes the whole view tappable. A tap opens a fixed forum thread via a view intent, logs the
 * click to analytics and increments two UserConfiguration counters. The view saved during creation
 * provides the context for the counters.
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

public class Banner2Fragment extends Fragment implements View.OnClickListener{

    private ViewGroup bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null parent means the root's XML layout parameters are discarded; the layout root
        // has to be a ViewGroup for this cast.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.main_top_image, null);

        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.main_top_img);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.top_banner2_round_angle);
            }
            // Needed later only for its context in onClick.
            bannerView = view;
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        String url = "http://forum.example/thread-10694840-1-1.html";
        if (url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        AnalyticsHelper.trackEvent("banner_click", "banner2");
        UserConfiguration.getInstance().increaseMiClickCount(bannerView.getContext(), "banner2");
        // Separate label for the second counter, independent of the banner name used in the first.
        UserConfiguration.getInstance().increaseTopBannerClickCount(bannerView.getContext(),
                "handbook");
    }
}

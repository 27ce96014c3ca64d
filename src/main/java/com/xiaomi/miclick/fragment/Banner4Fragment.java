/*
 * Fourth banner page: shows its own rounded-corner image and, on a tap, opens a fixed forum thread
 * with a view intent. The tap is then logged to analytics and added to two UserConfiguration
 * counters. The banner view saved in onCreateView supplies the context for those counters, so a
 * tap can only be handled after the view has been created.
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

public class Banner4Fragment extends Fragment implements View.OnClickListener{

    private ViewGroup bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent the root's XML layout parameters are ignored; the cast assumes the
        // layout root is a ViewGroup.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.main_top_image, null);

        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.main_top_img);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.top_banner4_round_angle);
            }
            bannerView = view;
            // The whole banner, not just the image, takes the tap.
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        String url = "http://forum.example/thread-10811611-1-1.html";
        if (url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        AnalyticsHelper.trackEvent("banner_click", "banner4");
        UserConfiguration.getInstance().increaseMiClickCount(bannerView.getContext(), "banner4");
        // The second counter uses its own label, distinct from the banner name passed to the
        // first.
        UserConfiguration.getInstance().increaseTopBannerClickCount(bannerView.getContext(),
                "acc-press-protected");
    }
}

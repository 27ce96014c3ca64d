/*
 * Shows one rounded-corner banner image and, when tapped, opens a fixed forum thread through
 * whatever app handles a view intent. The tap is also logged to analytics and counted twice in
 * UserConfiguration. onCreateView must run before any tap, because it stores the view whose
 * context the counters use.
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

public class Banner3Fragment extends Fragment implements View.OnClickListener{

    private ViewGroup bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's XML layout parameters are dropped; the
        // cast needs that root to be a ViewGroup.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.main_top_image, null);

        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.main_top_img);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.top_banner3_round_angle);
            }
            // Kept only to supply a context to the counters in onClick.
            bannerView = view;
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        String url = "http://forum.example/thread-10849087-1-1.html";
        if (url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        AnalyticsHelper.trackEvent("banner_click", "banner3");
        UserConfiguration.getInstance().increaseMiClickCount(bannerView.getContext(), "banner3");
        // The first counter is keyed by the banner name, the second by a separate label string, so
        // the two tallies are stored independently.
        UserConfiguration.getInstance().increaseTopBannerClickCount(bannerView.getContext(),
                "wallpaper");
    }
}

/*
 * Shows one banner image inside a pager. newInstance saves the banner id in the fragment
 * arguments, and onCreateView reads it back to build the download URL that Glide loads into the
 * image view.
 */
package com.velvitor.prepins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velvitor.prepins.apiservices.RestClientJSON;
import com.velvitor.prepins.R;

public class BannerViewPagerFragment extends Fragment implements View.OnClickListener {

    Bundle bundle;

    ImageView picIV;


    /**
     * The id is passed through setArguments, so it is restored when the system recreates the
     * fragment.
     */
    public static BannerViewPagerFragment newInstance(String imageId) {
        BannerViewPagerFragment fragment = new BannerViewPagerFragment();
        Bundle args = new Bundle();
        args.putString("bannerId", imageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_banner_view_pager, container, false);

        // Keeps the soft keyboard hidden while this page is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bundle = getArguments();
        picIV = rootView.findViewById(R.id.pic_iv);

        // For an id of "42" the request goes to RestClientJSON.BASE_URL followed by
        // "downloadFile/42". centerCrop fills the view and trims the edges that do not fit.
        Glide.with(getActivity())
                .load(RestClientJSON.BASE_URL + "downloadFile/"+bundle.getString("bannerId"))
                .centerCrop()
                .into(picIV);
        picIV.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    public interface BannerCallbackListener {
        void bannerCallbackListener(String type, String bannerId);
    }
}

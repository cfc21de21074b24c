package com.evvinor.tebakartisindo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the tutorial: its picture, filling the page. Each page is a subclass that names its
 * picture.
 */
public class TutorFragment extends Fragment {
    private final int image;

    TutorFragment(int image) {
        this.image = image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(image);
        return view;
    }
}

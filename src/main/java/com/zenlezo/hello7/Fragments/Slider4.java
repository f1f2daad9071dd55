/*
 * Supplies the fourth intro page as a fragment that only inflates slider4 without attaching it,
 * since the fragment manager attaches the returned view itself.
 */
package com.zenlezo.hello7.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlezo.hello7.R;

/**
 * Page 4 of the intro Slider.
 */
public class Slider4 extends Fragment {

    public static Slider4 newInstance() {
        return new Slider4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slider4, container, false);
    }
}

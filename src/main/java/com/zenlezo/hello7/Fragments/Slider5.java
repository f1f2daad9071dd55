/*
 * Supplies the last intro page: it inflates slider5 and wires its start button to open Home and
 * then finish the intro activity held in the static Slider.instance, so going back from Home does
 * not return to the slides.
 */
package com.zenlezo.hello7.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlezo.hello7.Home;
import com.zenlezo.hello7.R;
import com.zenlezo.hello7.Slider;

/**
 * Page 5 of the intro Slider.
 */
public class Slider5 extends Fragment {

    public static Slider5 newInstance() {
        return new Slider5();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider5, container, false);
        view.findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Home.class));
                // Depends on Slider having set instance; a null there would throw here.
                Slider.instance.finish();
            }
        });
        return view;
    }
}

/*
 * Hosts a four-page ViewPager of introductory fragments and keeps a dot indicator image in step
 * with the selected page. onCreate records the activity in the static instance, initializes the
 * mobile ads SDK, then attaches MyPagerAdapter and a page-change listener. The listener swaps
 * dot_iv to one of four dot drawables by position, and the adapter maps the same positions 0 to 3
 * to fragments, matching NUM_ITEMS.
 */
package com.zenlezo.hello7;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.zenlezo.hello7.Fragments.Slider1;
import com.zenlezo.hello7.Fragments.Slider2;
import com.zenlezo.hello7.Fragments.Slider4;
import com.zenlezo.hello7.Fragments.Slider5;

public class Slider extends AppCompatActivity {

    /**
     * Public static reference to the most recently created Slider, reassigned on every onCreate.
     */
    public static Slider instance;
    FragmentPagerAdapter adapterViewPager;
    /**
     * Static, so it is shared by all instances and points at the view of the latest onCreate.
     */
    static ImageView dot_iv;
    ViewPager viewPager;



    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        // Ads are initialized with the app id string before the layout is inflated.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        setContentView(R.layout.slider);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dot_iv = (ImageView) findViewById(R.id.dot_iv);



        // The fragments are support-library ones, hence the support fragment manager.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 3 leave the image unchanged; with four pages none occur.
                switch (position) {
                case 0:
                      dot_iv.setImageResource(R.drawable.slider_dots_1);
                    break;
                case 1:
                    dot_iv.setImageResource(R.drawable.slider_dots_2);
                    break;
               case 2:
                    dot_iv.setImageResource(R.drawable.slider_dots_3);
                    break;
               case 3:
                    dot_iv.setImageResource(R.drawable.slider_dots_4);
                    break;


}

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


}

    private static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of cases in getItem, otherwise the pager would receive null for
         * the extra positions.
         */
        private static int NUM_ITEMS = 4;

        private MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Page order is Slider1, Slider2, Slider4, Slider5; there is no Slider3 page.
            switch (position) {
                case 0:
                    return Slider1.newInstance();
                case 1:
                    return Slider2.newInstance();
                case 2:
                    return Slider4.newInstance();
                case 3:
                    return Slider5.newInstance();

                default:
                    return null;
            }
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Gives titles such as "Tab 0" for the first page.
            return "Tab " + position;
        }

    }




}

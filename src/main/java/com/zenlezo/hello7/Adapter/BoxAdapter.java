/*
 * Shows a list of boxes, one row per BoxModel, filling in the word count, name and photo, a type
 * icon and a lock icon. A new box_item row is inflated on every call, with a fresh BoxViewHolder
 * that is never stored as a view tag. That holder only carries measured sizes from the row's two
 * pre-draw listeners to its two delayed runnables. At 200 ms the runnable sets the image height to
 * 40% of its measured width. At 500 ms the other sizes the container to that height plus the
 * name's height and then shows it, so both depend on a layout pass having run by then.
 */
package com.zenlezo.hello7.Adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlezo.hello7.Model.BoxModel;
import com.zenlezo.hello7.R;

import java.util.List;

public class BoxAdapter extends BaseAdapter {

    Context context;
    List<BoxModel> boxModels;
    public BoxAdapter(Context c, List<BoxModel> boxModels) {
        this.boxModels = boxModels;
        this.context = c;
    }

    @Override
    public int getCount() {
        return boxModels.size();
    }

    @Override
    public Object getItem(int position) {
        return boxModels.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position must be within boxModels; getItem does no bounds check and the cast assumes
        // every element is a BoxModel.
        final BoxModel boxModel = (BoxModel) getItem(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call builds a new view tree and a new holder.
        // Inflating with a null root means the root's XML layout params are not applied.
        View rowView = inflater.inflate(R.layout.box_item, null);
        final BoxViewHolder holder = new BoxViewHolder();

        holder.word_count = (TextView) rowView.findViewById(R.id.word_count_tv);
        holder.box_name = (TextView) rowView.findViewById(R.id.box_name_tv);
        holder.box_iv = (ImageView) rowView.findViewById(R.id.box_iv);
        holder.situation = (ImageView) rowView.findViewById(R.id.situation);
        holder.box_layout = (RelativeLayout) rowView.findViewById(R.id.box_layout);
        holder.lock = (ImageView) rowView.findViewById(R.id.lock_iv);

        holder.word_count.setText(boxModel.getKelime_count());
        holder.box_name.setText(boxModel.getName());

        // If the photo cannot be loaded, Glide shows the null_p drawable in its place.
        Glide.with(context).load(boxModel.getPhoto()).error(R.drawable.null_p).into(holder.box_iv);

        ViewTreeObserver vto = holder.box_iv.getViewTreeObserver();
        // The listener removes itself on its first pre-draw, so the size is recorded only once per
        // row. Returning true lets that frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.box_iv.getViewTreeObserver().removeOnPreDrawListener(this);
                holder.finalHeight = holder.box_iv.getMeasuredHeight();
                holder.finalWidth = holder.box_iv.getMeasuredWidth();

                return true;
            }
        });

        ViewTreeObserver vto2 = holder.box_name.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.box_name.getViewTreeObserver().removeOnPreDrawListener(this);
                holder.finalHeight2 = holder.box_name.getMeasuredHeight();
                holder.finalWidth2 = holder.box_name.getMeasuredWidth();
                return true;
            }
        });

        // Example: a measured image width of 500 gives lp2.height = 500 * 4 / 10 = 200. If no
        // pre-draw has run yet, finalWidth is still 0 and the height becomes 0.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams lp2 = ((RelativeLayout.LayoutParams) holder.box_iv.getLayoutParams());
                System.out.println("finalHeight" + holder.finalWidth);
                lp2.height = (holder.finalWidth * 4) / 10;
                System.out.println("lp2.height" + lp2.height);
                holder.box_iv.setLayoutParams(lp2);

            }
        }, 200);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams lp3 = ((RelativeLayout.LayoutParams) holder.box_layout.getLayoutParams());
                // Example: an image width of 500 and a name height of 60 give 200 + 60 = 260, so
                // the container fits the resized image plus the name label.
                lp3.height = holder.finalWidth * 4 / 10 + holder.finalHeight2;
                System.out.println("lp3.height" + lp3.height);
                holder.box_layout.setLayoutParams(lp3);

                // setClipToOutline exists only from API 21 (Lollipop) on. Older devices skip
                // clipping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.box_layout.setClipToOutline(true);
                }
                // The container is shown only after its height has been set, so the row appears at
                // its final size.
                holder.box_layout.setVisibility(View.VISIBLE);
            }
        }, 500);

        // Only the exact string "flashcard" gets the card icon; any other type gets the article
        // icon, and a null type throws.
        if (boxModel.getType().equals("flashcard")) {
            holder.situation.setImageResource(R.drawable.card_icon);
        } else {
            holder.situation.setImageResource(R.drawable.article_icon);
        }

        // "1" marks a free box and hides the lock. INVISIBLE keeps the icon's space, so the layout
        // does not shift.
        if(boxModel.getFree().equals("1")){
            holder.lock.setVisibility(View.INVISIBLE);
        }else {
            holder.lock.setVisibility(View.VISIBLE);
        }

        return rowView;
    }

    private static class BoxViewHolder {
        TextView word_count, box_name;
        ImageView box_iv, situation, lock;
        RelativeLayout box_layout;
        /**
         * Written by this row's pre-draw listeners and read by its delayed runnables.
         */
        int finalHeight, finalHeight2;
        int finalWidth, finalWidth2;
    }

    /**
     * Parses the string as an int, so non-numeric input throws NumberFormatException. Values fall
     * into seven bands of 14: below 15 is oval 1, 15–28 is oval 2, and so on, with 85 and up as
     * oval 7. For example 50 lands in 43–56, which is oval 4. Negative values fall into the first
     * band.
     */
    private void setProgress(String type, ImageView iv) {

        int progress = Integer.parseInt(type);
        if (progress < 15) {
            iv.setImageResource(R.drawable.progress_oval_1);
        } else if (progress > 14 && progress < 29) {
            iv.setImageResource(R.drawable.progress_oval_2);
        } else if (progress > 28 && progress < 43) {
            iv.setImageResource(R.drawable.progress_oval_3);

        } else if (progress > 42 && progress < 57) {
            iv.setImageResource(R.drawable.progress_oval_4);
        } else if (progress > 56 && progress < 71) {
            iv.setImageResource(R.drawable.progress_oval_5);
        } else if (progress > 70 && progress < 85) {
            iv.setImageResource(R.drawable.progress_oval_6);
        } else if (progress > 84) {
            iv.setImageResource(R.drawable.progress_oval_7);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list changes.
        return position;
    }
}

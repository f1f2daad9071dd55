/*
 * Shows flashcards with a word and its meaning, reusing row views through ViewHolder tags. Tapping
 * a row's speaker icon bounces it and reads the word aloud. The adapter creates a single
 * TextToSpeech engine lazily on the first bind and keeps it in its tts field.
 */
package com.zenlezo.hello7.Adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zenlezo.hello7.Model.CardModel;
import com.zenlezo.hello7.R;

import java.util.Locale;

public class CardAdapter extends ArrayAdapter<CardModel> {

    TextToSpeech tts;

    public CardAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Uses the ViewHolder pattern to reuse row views.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated only when none is recycled. Otherwise its holder comes back from the
        // tag set here.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.flashcard_item, parent, false);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final CardModel card = getItem(position);
        viewHolder.word.setText(card.word);
        viewHolder.meaning.setText(card.meaning);

        // One TextToSpeech engine, created on the first bind, serves every row. onInit sets US
        // English whatever the status is.
        if (tts == null) {
            // The engine is built from the application context obtained through FacebookSdk rather
            // than from the adapter's context.
            tts = new TextToSpeech(FacebookSdk.getApplicationContext(), new TextToSpeech.OnInitListener(){

                @Override
                public void onInit(int status) {
                    tts.setLanguage(Locale.US);
                }
            });
        }

        final ViewHolder finalViewHolder = viewHolder;
        // The listener is replaced on each bind, so a recycled row speaks the card it now shows
        // rather than the card it held before.
        viewHolder.ses_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation bounce_ses = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_ses);
                finalViewHolder.ses_iv.startAnimation(bounce_ses);
                // 0.77 is slower than the normal rate of 1.0. QUEUE_FLUSH drops any speech still
                // playing, so the newest tap is heard at once.
                tts.setSpeechRate(0.77f);
                tts.speak(card.word, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        return contentView;
    }

    private static class ViewHolder {
        public TextView word;
        public ImageView ses_iv;
        public TextView meaning;


        public ViewHolder(View view) {
            word = (TextView) view.findViewById(R.id.word_tv);
            meaning = (TextView) view.findViewById(R.id.meaning_tv);
            ses_iv = (ImageView) view.findViewById(R.id.ses_iv);

        }
    }
}

/*
 * Shows flash cards for the game named by the "gameid" extra in a swipeable card stack, fetched by
 * a POST that also sends the stored gcode. Each response's cards are appended to cardModels and,
 * once the adapter exists, to the adapter as well. The adapter is built one second after onCreate
 * from whatever cards have arrived by then. Each swipe advances a one-based counter that wraps to
 * 1 after total, and reaching five cards before the adapter's end queues another fetch. An
 * interstitial ad starts loading in onCreate and is shown when loaded, unless a response's
 * "purchased" field is "devam".
 */
package com.zenlezo.hello7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlezo.hello7.Adapter.CardAdapter;
import com.zenlezo.hello7.Model.CardModel;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashCard extends AppCompatActivity {

    String _gcode;
    SharedPreferences sP;
    TextView card_name_tv, current_count_tv, total_count_tv;
    ImageView back_iv;
    private InterstitialAd mInterstitialAd;
    /**
     * Number of cards in the most recent response; each fetch overwrites it, so after pagination
     * it counts only the last batch.
     */
    int total;
    String gameid;

    /**
     * One-based position shown in current_count_tv; it starts at 1 for the first visible card.
     */
    int count = 1;

    /**
     * Collects every card received and is read only when createCardAdapter builds the adapter.
     */
    private List<CardModel> cardModels = new ArrayList<>();
    private CardAdapter adapter;
    private CardStackView cardStackView;

    private static final String url_hello7_games_flashcards = "https://langapp.example/games_flashcards/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_card);

        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);
        _gcode = sP.getString(getString(R.string.sP_gcode), null);

        cardStackView = (CardStackView) findViewById(R.id.card_card);
        card_name_tv = (TextView) findViewById(R.id.card_name_tv);
        current_count_tv = (TextView) findViewById(R.id.current_count_tv);
        total_count_tv = (TextView) findViewById(R.id.total_count_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Interstitial Ad
        AdRequest ad = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(ad);

        gameid = getIntent().getStringExtra("gameid");
        card_name_tv.setText(getIntent().getStringExtra("boxname"));

        // The total label comes from the "count" extra, not from the response, so it can differ
        // from the total field that drives the wrap-around.
        total_count_tv.setText(" / " + getIntent().getStringExtra("count"));
        current_count_tv.setText(String.valueOf(count));

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request is asynchronous; reload() waits one second before building the adapter from
        // the cards that arrived by then, and later cards are added to it as they arrive.
        getFlashCard();
        // The stack stays GONE until reload sets the adapter, so the swipe handler's use of
        // adapter runs only once it exists.
        setup();
        reload();

    }

    private void setup() {
        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {
                Log.d("CardStackView", "onCardDragging");
            }

            @Override
            public void onCardSwiped(SwipeDirection direction) {
                System.out.println("total: " + total);
                // Example: with total 10, a swipe at count 10 resets it to 1 and any lower count
                // goes up by one. While total is 0, the count never wraps.
                if (count == total) {
                    count = 1;
                } else {
                    count += 1;
                }
                current_count_tv.setText(String.valueOf(count));

                Log.d("CardStackView", "topIndex: " + cardStackView.getTopIndex());
                // Example: with 20 cards in the adapter a fetch is queued when the top index
                // becomes exactly 15. The equality test fires once per arrival at that index, and
                // the threshold moves as cards are added.
                if (cardStackView.getTopIndex() == adapter.getCount() - 5) {
                    Log.d("CardStackView", "Paginate: " + cardStackView.getTopIndex());
                    paginate();
                }
            }

            @Override
            public void onCardReversed() {
                Log.d("CardStackView", "onCardReversed");
            }

            @Override
            public void onCardMovedToOrigin() {
                Log.d("CardStackView", "onCardMovedToOrigin");
            }

            @Override
            public void onCardClicked(int index) {
                Log.d("CardStackView", "onCardClicked: " + index);
            }
        });
    }

    private void paginate() {
        cardStackView.setPaginationReserved();
        // getFlashCard() only queues a request; its response adds the fetched cards to the adapter.
        getFlashCard();
        adapter.notifyDataSetChanged();
    }

    private void reload() {
        // The stack is hidden while the first response may still be in flight, so no empty stack
        // is shown or swiped.
        cardStackView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no response has arrived within the second, the adapter starts empty and is
                // filled later through adapter.add in onResponse.
                adapter = createCardAdapter();
                cardStackView.setAdapter(adapter);
                cardStackView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    private CardAdapter createCardAdapter() {
        CardAdapter adapter = new CardAdapter(getApplicationContext());
        adapter.addAll(cardModels);
        return adapter;
    }

    private void getFlashCard() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_hello7_games_flashcards, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("cards");
                    // This is read before the card loop, so a response without "purchased" throws
                    // into the outer catch and adds none of its cards.
                    final String purchased = object.getString("purchased");

                    if (!purchased.equals("devam")) {
                        // The listener is set on each qualifying response and replaces the
                        // previous one; it shows the ad only when a load completes after it is
                        // set.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                        });
                    }

                    // Sets the wrap-around point used by onCardSwiped to this batch's size.
                    total = jsonArray.length();

                    for (int i = 0; i < total; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String mean = jsonObject.getString("meaning");
                            // A card missing "meaning" or "english" is skipped with a stack trace,
                            // and the rest of the batch is still added.
                            String english = jsonObject.getString("english");

                            // The English text is passed first and the meaning second, in the
                            // order CardModel takes them.
                            CardModel item = new CardModel(english, mean);

                            // Cards go to cardModels for the adapter built in reload, and straight
                            // to the adapter once it exists, so cards arriving after the
                            // one-second delay still reach the stack.
                            cardModels.add(item);
                            if (adapter != null) {
                                adapter.add(item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Throwable tx) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both values are read when Volley builds the body, from fields set in onCreate.
                params.put("gcode", _gcode);
                params.put("gameid", gameid);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(strReq, getBaseContext().getString(R.string.tag_json_obj));

    }

}

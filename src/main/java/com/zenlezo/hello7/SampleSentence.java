/*
 * Fetches the sample sentences for one word and shows them in a ListView. onCreate reads the
 * kelimeid extra and calls getSentences, which POSTs it as a form field through the shared queue.
 * The reply is expected as an object with a sentences array whose items carry metin and meaning;
 * each item becomes a WordModel before WordAdapter is set on the list.
 */
package com.zenlezo.hello7;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenlezo.hello7.Adapter.WordAdapter;
import com.zenlezo.hello7.Model.WordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the sample sentences of the word given as "kelimeid".
 */
public class SampleSentence extends AppCompatActivity {

    ListView sentence_list;
    String kelimeid;
    /**
     * Filled only by the response listener; the adapter is created from it after the loop.
     */
    List<WordModel> wordModels = new ArrayList<WordModel>();

    private static final String url_hello7_sample_sentence = "https://www.vocab-server.example/hello7_sample_sentence/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_sentence);
        sentence_list = (ListView) findViewById(R.id.sentence_list);
        kelimeid = getIntent().getStringExtra("kelimeid");
        getSentences();
    }

    private void getSentences() {
        StringRequest request = new StringRequest(Request.Method.POST, url_hello7_sample_sentence, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    // A missing sentences key or item field throws and lands in the catch, which
                    // only logs. Items added before the failure stay in the list, but no adapter
                    // is set, so the screen stays empty.
                    JSONArray sentences = new JSONObject(response).getJSONArray("sentences");
                    for (int i = 0; i < sentences.length(); i++) {
                        JSONObject sentence = sentences.getJSONObject(i);
                        wordModels.add(new WordModel(sentence.getString("metin"), sentence.getString("meaning")));
                    }
                    sentence_list.setAdapter(new WordAdapter(SampleSentence.this, wordModels));
                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are only printed; the list stays empty and no message is shown.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("kelimeid", kelimeid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, getString(R.string.tag_json_obj));
    }
}

/*
 * Shows a word list, inflating a new word_list_row for every call and filling it with a
 * WordModel's text and its meaning. A holder groups the two lookups but is never stored as a tag,
 * so recycled views are not reused.
 */
package com.zenlezo.hello7.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlezo.hello7.Model.WordModel;
import com.zenlezo.hello7.R;

import java.util.List;

public class WordAdapter extends BaseAdapter {

    Context context;
    List<WordModel> wordModelList;

    public WordAdapter(Context c, List<WordModel> wordModelList){
        this.wordModelList =wordModelList;
        this.context =  c;

    }

    @Override
    public int getCount() {
        return wordModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return wordModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root ignores the root's XML layout params and uses the list's
        // defaults.
        View rowView = inflater.inflate(R.layout.word_list_row, null);

        final WordModel wordModel = (WordModel)getItem(position);

        final WordAdapter.WordViewHolder holder = new WordAdapter.WordViewHolder();

        holder.mean_tv = (TextView)rowView.findViewById(R.id.meaning_tv);
        holder.word_tv = (TextView)rowView.findViewById(R.id.word_tv);


        holder.mean_tv.setText(wordModel.getMeaning());
        // getMetin goes into word_tv and getMeaning into meaning_tv.
        holder.word_tv.setText(wordModel.getMetin());


        return rowView;
    }

    private static class WordViewHolder {
        TextView  mean_tv, word_tv;
    }

}

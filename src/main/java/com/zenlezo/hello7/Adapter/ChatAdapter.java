/*
 * Shows chat messages, picking the receiver row layout for "him" and the sender layout for "me",
 * then filling in the text and time. add appends a message to the list given to the constructor
 * and notifies the list view so it redraws.
 */
package com.zenlezo.hello7.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlezo.hello7.Model.ChatModel;
import com.zenlezo.hello7.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    Context messageContext;
    List<ChatModel> messageList;

    public ChatAdapter(Context c, List<ChatModel> messageList){
        this.messageList=messageList;
        this.messageContext =  c;

    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChatModel messageModel = (ChatModel)getItem(position);

        LayoutInflater inflater = (LayoutInflater) messageContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // When who is neither "him" nor "me", the passed convertView is refilled as it is. If that
        // is null, findViewById throws, and a null who throws at the first comparison.
        View rowView = convertView;
        if(messageModel.getWho().equals("him")){
            rowView = inflater.inflate(R.layout.message_receiver_row, null);
        } else if(messageModel.getWho().equals("me")){
            rowView = inflater.inflate(R.layout.message_sender_row, null);
        }

        // A new holder is made on every call and never stored as a tag. It only groups the two
        // lookups.
        final ChatAdapter.MessageViewHolder holder = new ChatAdapter.MessageViewHolder();

        holder.message_text = (TextView) rowView.findViewById(R.id.message_text_textview);
        holder.message_date = (TextView) rowView.findViewById(R.id.message_time_textview);

        holder.message_text.setText(messageModel.getMessage_text());
        holder.message_date.setText(messageModel.getMessage_time());

        return rowView;
    }

    /**
     * This changes the same list object the caller passed in. notifyDataSetChanged makes the list
     * view ask again for counts and rows, and it must run on the main thread.
     */
    public void add(ChatModel object) {
        messageList.add(object);
        notifyDataSetChanged();

    }

    private static class MessageViewHolder {
        public TextView message_text, message_date;

    }


}

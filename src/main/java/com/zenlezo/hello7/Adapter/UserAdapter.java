/*
 * Shows users, one row each, with a name, word count, profile photo and a country flag. The type
 * string given at construction picks the row layout for the whole list: "sentence" uses
 * user_list_row and any other value uses candidate_list_row. Every call inflates a new row and
 * fills it directly.
 */
package com.zenlezo.hello7.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlezo.hello7.Model.UserModel;
import com.zenlezo.hello7.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserAdapter extends BaseAdapter{

    Context context;
    List<UserModel> userModelList;
    /**
     * Fixed at construction. A null type throws on the first getView.
     */
    String type;
    public UserAdapter(Context c, List<UserModel> userModelList, String type){
        this.userModelList=userModelList;
        this.context =  c;
        this.type=type;

    }

    @Override
    public int getCount() {
        return userModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return userModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // convertView is never reused. Both layouts must contain every id looked up below, or
        // setText fails on a null view.
        View rowView = null;

          if(type.equals("sentence")){
              rowView = inflater.inflate(R.layout.user_list_row, null);
              }else{
              rowView = inflater.inflate(R.layout.candidate_list_row, null);
          }



        final UserModel userModel = (UserModel)getItem(position);

        final UserAdapter.UserViewHolder holder = new UserAdapter.UserViewHolder();

        holder.profile_iv = (CircleImageView)rowView.findViewById(R.id.profile_iv);
        holder.name_tv = (TextView)rowView.findViewById(R.id.name_tv);
        holder.word_count_tv = (TextView)rowView.findViewById(R.id.word_count_tv);
        holder.lang_iv = (ImageView)rowView.findViewById(R.id.lang_iv);


        holder.name_tv.setText(userModel.getName());
        holder.word_count_tv.setText(userModel.getWord_count());
        // If the photo cannot be loaded, null_p is shown in its place.
        Glide.with(context).load(userModel.getProfile_photo()).error(R.drawable.null_p).into(holder.profile_iv);


        SharedPreferences sP=context.getSharedPreferences(context.getString(R.string.sPName), Context.MODE_PRIVATE);
        sP.getString("fblogin",null);



            String country=userModel.getCountry();
            // The codes "tr", "de", "rus" and "sp_sp" each get their own flag. Any other value,
            // for example "fr", gets the Latin American Spanish flag, and a null country throws.
            if(country.equals("tr")){
                holder.lang_iv.setImageResource(R.drawable.select_tr);
            }else if(country.equals("de")){
                holder.lang_iv.setImageResource(R.drawable.select_de);
            }else if(country.equals("rus")){
                holder.lang_iv.setImageResource(R.drawable.select_ru);
            }else if(country.equals("sp_sp")){
                holder.lang_iv.setImageResource(R.drawable.select_sp_sp);
            }else {
                holder.lang_iv.setImageResource(R.drawable.select_sp_latam);
            }






        return rowView;
    }

    private static class UserViewHolder {
        public TextView word_count_tv, name_tv;
        public CircleImageView profile_iv;
        public ImageView  lang_iv ;


    }

}

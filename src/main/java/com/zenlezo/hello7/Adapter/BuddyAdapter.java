/*
 * Shows users in swipeable rows with a name, word count, profile photo and a "new" marker, plus
 * report and block icons. generateView inflates a row and attaches the icon click handlers once.
 * fillValues binds a position, storing that user both as the tag on both icons and in the shared
 * userModel field. A click copies the tag into userModel and opens a dialog that captures the
 * user's uid when it opens. Confirming sends a Volley POST with the stored _gcode and that uid to
 * the ban or report endpoint. _gcode is loaded only in generateView, so it is set once any row has
 * been generated.
 */
package com.zenlezo.hello7.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.zenlezo.hello7.AppController;
import com.zenlezo.hello7.Model.UserModel;
import com.zenlezo.hello7.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BuddyAdapter extends BaseSwipeAdapter {

    private SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);
    private Context context;
    private List<UserModel> userModels;
    /**
     * Hold the most recently opened dialogs and their buttons. Each call to showBlockDialog or
     * showReportDialog replaces them.
     */
    Dialog report_dialog, block_dialog;
    Button cancel, report, block, cancel2;
    ImageView global;
    int position;
    private SharedPreferences sP;
    /**
     * Loaded from SharedPreferences in generateView. It is null when no value has been stored
     * under that key.
     */
    private String _gcode, durum;
    /**
     * Both endpoints receive form-encoded POST requests built in blockUser and reportUser.
     */
    private String url_hello7_ban_user="https://app.example/ban_user/";

    private String url_hello7_report_user="https://app.example/report_user/";

    public BuddyAdapter(Context context, List<UserModel> userModels) {
        this.context = context;
        this.userModels = userModels;
    }

    @Override
    public int getCount() {
        return userModels.size();
    }

    @Override
    public Object getItem(int position) {
        return userModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view yet.
        View v = LayoutInflater.from(context).inflate(R.layout.buddy_list_row, parent, false);
        SwipeLayout sL=(SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // Read again for each generated view, so the shared _gcode always reflects the latest
        // stored value.
        sP = context.getSharedPreferences(context.getString(R.string.sPName), Context.MODE_PRIVATE);
        _gcode = sP.getString(context.getString(R.string.sP_gcode), null);


        sL.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        sL.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {

            }
        });

        // The row's user is read from the view tag set in fillValues, because one generated view
        // is refilled for different positions. Each dialog acts on the user held when it opens.
        v.findViewById(R.id.report_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // act on the user bound to this row
                if (v.getTag() != null) {
                    // If the icon has no tag yet, userModel keeps whatever user fillValues bound
                    // most recently.
                    userModel = (UserModel) v.getTag();
                }
                showReportDialog();
            }
        });

        v.findViewById(R.id.block_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the report icon. Without a tag, the dialog acts on the last bound
                // user.
                if (v.getTag() != null) {
                    userModel = (UserModel) v.getTag();
                }
                showBlockDialog();
            }
        });
        return v;
    }

    /**
     * Shared between fillValues and the click handlers; fillValues overwrites it for every row it
     * binds, so the dialogs read it once, when they open.
     */
    UserModel userModel;
    @Override
    public void fillValues(int position, View convertView) {

        CircleImageView profile_iv=(CircleImageView)convertView.findViewById(R.id.profile_iv);
        ImageView lang_iv=(ImageView)convertView.findViewById(R.id.lang_iv);
        TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
        TextView word_count_tv=(TextView)convertView.findViewById(R.id.word_count_tv);
        TextView new_tv=(TextView)convertView.findViewById(R.id.new_tv);

         // The tags must be set here, not in generateView, because a reused view is refilled for a
         // different position and its icons must carry the current user.
         userModel = userModels.get(position);
        convertView.findViewById(R.id.report_iv).setTag(userModel);
        convertView.findViewById(R.id.block_iv).setTag(userModel);

        name_tv.setText(userModel.getName());

        word_count_tv.setText(userModel.getWord_count());
        Glide.with(context).load(userModel.getProfile_photo()).into(profile_iv);

        // Only the exact value "new" shows the marker. GONE removes its space, and a null value
        // throws.
        if(userModel.getAccept_waiting().equals("new")){
            new_tv.setVisibility(View.VISIBLE);
        }else{
            new_tv.setVisibility(View.GONE);
        }




    }



    /**
     * Builds a new dialog on each call. Confirming blocks the user held in userModel when the
     * dialog opened.
     */
    private void showBlockDialog() {
        // Copying the uid into a final local makes the later button click act on this user, even
        // if fillValues overwrites userModel while the dialog is open.
        final String uid = userModel.getUid();
        block_dialog = new Dialog(context, R.style.DialogSlideAnim);
        block_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        block_dialog.setContentView(R.layout.dialog_block);

        // A transparent window background leaves only what the dialog_block layout draws visible.
        block_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        block = (Button) block_dialog.findViewById(R.id.engelle);
        cancel = (Button) block_dialog.findViewById(R.id.cancel);
        block_dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                block_dialog.cancel();
            }
        });

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               blockUser(uid);
                // The dialog closes as soon as the request is queued; the server's reply is not
                // awaited.
                block_dialog.cancel();
            }
        });
    }

    /**
     * Same flow as showBlockDialog but with the dialog_report layout and reportUser. The confirm
     * button has the engelle id in both layouts.
     */
    private void showReportDialog() {
        final String uid = userModel.getUid();
        report_dialog = new Dialog(context, R.style.DialogSlideAnim);
        report_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        report_dialog.setContentView(R.layout.dialog_report);

        report_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        report = (Button) report_dialog.findViewById(R.id.engelle);
        cancel2 = (Button) report_dialog.findViewById(R.id.cancel);
        report_dialog.show();

        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                report_dialog.cancel();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUser(uid);
                report_dialog.cancel();
            }
        });
    }



    /**
     * The response is printed and parsed as JSON only to check its form. The parsed object is not
     * read, and a parse failure is just logged.
     */
    private void blockUser(final String user){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_hello7_ban_user, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);

                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only printed; the user sees no feedback.
                System.out.println(error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to url
                Map<String, String> params = new HashMap<String, String>();
                // Volley builds the form body from this map when the request is sent, so the
                // current _gcode value at that moment is used.
                params.put("gcode", _gcode);
                params.put("uid2", user);

                return params;
            }

        };

        // Adds the request to the app-wide Volley queue under the tag_json_obj tag, so it can be
        // cancelled together with other requests that share the tag.
        AppController.getInstance().addToRequestQueue(strReq, context.getString(R.string.tag_json_obj));

    }



    /**
     * Same request as blockUser but to the report endpoint, with an extra neden field.
     */
    private void reportUser(final String user){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_hello7_report_user, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);

                } catch (Throwable t) {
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
            protected Map<String, String> getParams() {
                // Posting parameters to url
                Map<String, String> params = new HashMap<String, String>();
                params.put("gcode", _gcode);
                params.put("uid2", user);
                // neden is always sent as the fixed value "android".
                params.put("neden", "android");

                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq, context.getString(R.string.tag_json_obj));

    }
}

/*
 * Shows the user's stored referral code and offers two ways to share an invite message that
 * contains it: a general Android share chooser and one aimed at WhatsApp. Each click handler first
 * logs a share event to Crashlytics Answers with the stored user id. It then builds a plain-text
 * ACTION_SEND intent whose text combines a fixed greeting, the referral code and a store link, and
 * launches it through a chooser.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

public class Invite  extends Fragment{

    View myview;
    Context mContext;
    TextView referal_code;
    ImageView whatsapp,share;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview=inflater.inflate(R.layout.invite_page,container,false);
        mContext=getActivity();

   referal_code=myview.findViewById(R.id.referal_code);
        whatsapp=myview.findViewById(R.id.whatsapp);
        share=myview.findViewById(R.id.share);

        // The code is read once, when the view is built, so a code saved later shows only after
        // the view is recreated.
        referal_code.setText(SaveSharedPreferences.GetPreString(mContext,"referal_code",
                "0"));




        share.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         // Logging and sending sit in one try block, so if
                                         // logShare throws, the intent is never started, and the
                                         // empty catch leaves the tap with no visible effect.
                                         try {
                                             Answers.getInstance().logShare(new ShareEvent()
                                                     .putMethod("Share")
                                                     .putContentType("Global")
                                                     .putCustomAttribute("user_id",
                                                             SaveSharedPreferences.GetPreString(mContext,"user_id",
                                                                     "0")));


                                             // Inside this handler the local Intent named share
                                             // hides the ImageView field of the same name.
                                             Intent share = new Intent(Intent.ACTION_SEND);
                                             share.setType("text/plain");
                                             share.putExtra(Intent.EXTRA_SUBJECT,
                                                     mContext.getResources().getString(R.string.app_name));
                                             // The referral code is read again at tap time, so the
                                             // message carries whatever code is stored at that
                                             // moment.
                                             String share_message = "Hi Friend,\nI found a great learning app. I'm using this and I'm very happy.\n\nYou should try it too!\n\nHey! To get 50% off, you should try this code.\n\nInvite code : "+SaveSharedPreferences.GetPreString(mContext,"referal_code", "");

                                             share.putExtra(
                                                     Intent.EXTRA_TEXT,
                                                     share_message + "\n\nYou can download the app from the link below. \n\nhttps"
                                                             + "://play.google.com/store/apps/details?id=com.example.studyapp" + "\n");

                                             // createChooser makes the user pick the target app on
                                             // each tap rather than using a remembered default.
                                             startActivity(Intent.createChooser(share, mContext.getResources().getString(R.string.app_name)));
                                         } catch (Exception e) {
                                         }


                                     }
                                 });


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Same logging as the general share button, but the content type "whatsapp"
                    // tells the two buttons apart in the analytics.
                    Answers.getInstance().logShare(new ShareEvent()
                            .putMethod("Share")
                            .putContentType("whatsapp")
                            .putCustomAttribute("user_id", SaveSharedPreferences.GetPreString(mContext,"user_id", "0")));

                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // setPackage limits the intent to the app with this package name, so only
                    // WhatsApp can receive it.
                    whatsappIntent.setPackage("com.whatsapp");
                    // The subject here is a fixed string, unlike the general share, which uses the
                    // app name resource.
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");


                    String sAux = "Hi Friend,\nI found a great learning app. I'm using this and I'm very happy.\n\nYou should try it too!\n\nHey! To get 50% off, you should try this code.\n\nInvite code : "+SaveSharedPreferences.GetPreString(mContext,"referal_code", "");
                    // The store link is appended after the greeting and referral code, with blank
                    // lines between them.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, sAux+"\n\nAnd download the app from the link below. \n\nhttps://play.google.com/store/apps/details?id=com.example.studyapp"+"\n");
                    startActivity(Intent.createChooser(whatsappIntent, "studyapp"));
                } catch(Exception e) {

                }

            }
        });

        return myview;
    }
}

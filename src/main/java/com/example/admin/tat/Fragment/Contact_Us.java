/*
 * Shows the school's phone number, email address and contact hours from values cached in shared
 * preferences, without any network request. The preference keys are the ones the Contact fragment
 * fills from its server response, so this screen shows whatever was last saved there. The call and
 * email buttons open the dialer or a mail app with the shown text, unless it is still a
 * placeholder.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

public class Contact_Us extends Fragment {
    TextView tv_number,tv_email,contact_time;
    Button btn_call,btn_email;
    View myview;
    Context mcContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview=inflater.inflate(R.layout.contact_us,container,false);
        mcContext=getActivity();
        tv_number=(TextView)myview.findViewById(R.id.tv_number);
        btn_call=(Button)myview.findViewById(R.id.btn_call);
        tv_email=(TextView)myview.findViewById(R.id.tv_email);
        contact_time=(TextView)myview.findViewById(R.id.contact_time);
        btn_email=(Button)myview.findViewById(R.id.btn_email);
        // The click handlers compare against these exact placeholder strings, so they must match.
        tv_number.setText("000 0000 000");
        tv_email.setText("contact@school.example");
        // A cached value replaces the placeholder only when it is neither empty nor the text
        // "null"; a missing key gives the "" default and keeps the placeholder.
        if (!SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_contact","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("null"))
        {
            tv_number.setText(SaveSharedPreferences.GetPreString(mcContext,"school_contact",""));
        }
        if (!SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_email","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("null"))
        {
            tv_email.setText(SaveSharedPreferences.GetPreString(mcContext,"school_email",""));
        }
        if (!SaveSharedPreferences.GetPreString(mcContext,"contact_time","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"contact_time","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"contact_time","").equals("null"))
        {
            // A stored "9-5" is shown as "(9-5)".
            contact_time.setText("("+SaveSharedPreferences.GetPreString(mcContext,"contact_time","")+")");
        }
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or "null" number, or the placeholder, shows a toast rather than opening
                // the dialer.
                if (!tv_number.getText().toString().equals("null") && !tv_number.getText().toString().isEmpty() && !tv_number.getText().toString().equals("000 0000 000")){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tv_number.getText().toString()));
                startActivity(intent);}
                else
                {
                    Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
                }
            }

        });
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailId = tv_email.getText().toString();
                // The placeholder address means no email is stored.
                if (mailId.equals("contact@school.example")) {
                    Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The address goes in the mailto: data, with an empty subject extra.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.setData(Uri.parse("mailto:" + mailId));
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(email);
            }
        });

        // Preferences are read once, when the view is created, so later changes to them appear
        // only after the view is recreated.
        return myview;
    }
}

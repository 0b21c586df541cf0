package com.example.admin.tat.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.tat.R;

/**
 * Sign-in screen and the app's launcher: contact number and password.
 */
public class Login extends Activity {

    Button btn_login;
    EditText user_contact, user_password;
    TextView title, error, forgot_password;
    Context mContext;
    private String TAG = Login.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login);

        mContext = this;

        user_contact = (EditText) findViewById(R.id.user_contact);
        user_password = (EditText) findViewById(R.id.user_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        error = (TextView) findViewById(R.id.error);
        title = (TextView) findViewById(R.id.title);
        forgot_password = (TextView) findViewById(R.id.forgot_password);
    }
}

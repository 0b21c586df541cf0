// A stand-in for the PayU payment screen (com.example.admin.tat.payu.MainActivity), written for this project.
package com.example.admin.tat.payu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The payment gateway can't be had here, so no payment is ever made: the screen answers at once
 * that the payment for the given amount was not completed (RESULT_CANCELED, extra "message").
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra("status", "failure");
        answer.putExtra("message", "Payment of Rs. " + getIntent().getStringExtra("amount") + " not completed");
        setResult(RESULT_CANCELED, answer);
        finish();
    }
}

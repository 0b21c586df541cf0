/*
 * Hosts the app's main navigation: a toolbar with a drawer toggle, a navigation drawer whose
 * header shows plan text, and a content frame that shows one fragment at a time. On first creation
 * WelcomeScreen fills the frame. Each drawer pick then replaces the frame's fragment, except the
 * report card and chart entries, which start separate activities and leave the frame as it is.
 * Every pick closes the drawer, and Back closes an open drawer before it leaves the screen.
 */
package com.example.admin.tat.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.admin.tat.Fragment.Contact;
import com.example.admin.tat.Fragment.Invite;
import com.example.admin.tat.Fragment.LiveClasses;
import com.example.admin.tat.Fragment.MyProfile;
import com.example.admin.tat.Fragment.MySubscription;
import com.example.admin.tat.Fragment.Setting;
import com.example.admin.tat.Fragment.SubjectEnglish;
import com.example.admin.tat.Fragment.SubjectGujrati;
import com.example.admin.tat.Fragment.SubjectMaths;
import com.example.admin.tat.Fragment.SubjectPhysics;
import com.example.admin.tat.Fragment.SubjectScience;
import com.example.admin.tat.Fragment.Wallet;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.R;

/**
 * The main screen: a navigation drawer and the content_frame that holds WelcomeScreen and every
 * screen the drawer opens. The drawer header shows the plan (plan_name, plan_desc).
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the drawer header's plan text can be set without a Home reference; they point at
     * the views of the most recently created Home.
     */
    public static TextView plan_name, plan_desc;
    DrawerLayout drawer;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.home);
        mContext = Home.this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header views live in the header layout, not in the activity's own layout, so they
        // are found through getHeaderView(0).
        View header = navigationView.getHeaderView(0);
        plan_name = (TextView) header.findViewById(R.id.plan_name);
        plan_desc = (TextView) header.findViewById(R.id.plan_desc);

        // On recreation the fragment manager restores the fragment that was shown; adding
        // WelcomeScreen again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WelcomeScreen()).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Stays null for the two activity entries and for any item id not listed, so the frame is
        // replaced only when a fragment was built.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                fragment = new WelcomeScreen();
                break;
            case R.id.nav_english:
                fragment = new SubjectEnglish();
                break;
            case R.id.nav_gujarati:
                fragment = new SubjectGujrati();
                break;
            case R.id.nav_maths:
                fragment = new SubjectMaths();
                break;
            case R.id.nav_physics:
                fragment = new SubjectPhysics();
                break;
            case R.id.nav_science:
                fragment = new SubjectScience();
                break;
            case R.id.nav_my_videos:
                fragment = new MyVideoScreen();
                break;
            case R.id.nav_live_classes:
                fragment = new LiveClasses();
                break;
            case R.id.nav_report_card:
                // Starts an activity and leaves fragment null, so the content frame keeps its
                // current screen.
                startActivity(new Intent(mContext, ChartScreen.class));
                break;
            case R.id.nav_chart:
                startActivity(new Intent(mContext, ChartFragment.class));
                break;
            case R.id.nav_subscription:
                fragment = new MySubscription();
                break;
            case R.id.nav_wallet:
                fragment = new Wallet();
                break;
            case R.id.nav_invite:
                fragment = new Invite();
                break;
            case R.id.nav_profile:
                fragment = new MyProfile();
                break;
            case R.id.nav_contact:
                fragment = new Contact();
                break;
            case R.id.nav_setting:
                fragment = new Setting();
                break;
        }
        if (fragment != null) {
            // The fragment is not added to the back stack, so Back never steps through earlier
            // drawer picks; it closes the drawer or leaves Home.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the picked item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second Back reaches the default handling,
        // which finishes Home.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

package com.example.admin.tat.Model;

/**
 * The user's plan from homeList's user_subscription, filled by Gson (the field names are the JSON keys).
 */
public class subscriptionmodel {

    public String subscription_id, subscription_name, subscription_end_at, board_name, school_name;

    public String getSubscription_id() {
        return subscription_id;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public String getSubscription_end_at() {
        return subscription_end_at;
    }

    public String getBoard_name() {
        return board_name;
    }

    public String getSchool_name() {
        return school_name;
    }
}

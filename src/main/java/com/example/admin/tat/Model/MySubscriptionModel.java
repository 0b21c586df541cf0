/*
 * Wraps a single plane_name string behind a getter and setter; it starts null.
 */
package com.example.admin.tat.Model;

public class MySubscriptionModel {

    String  plane_name;

    public String getPlane_name() {
        return plane_name;
    }

    public void setPlane_name(String plane_name) {
        this.plane_name = plane_name;
    }
}

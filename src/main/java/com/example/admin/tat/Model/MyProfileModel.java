package com.example.admin.tat.Model;

/**
 * Element type of MyProfile.ProfileList; the profile itself is read field by field from the JSON.
 */
public class MyProfileModel {
}

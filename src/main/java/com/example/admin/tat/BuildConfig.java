package com.example.admin.tat;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.adaptive.ems_academy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ems_academy";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.24";
  public static final String FACEBOOK_URL = "https://m.facebook.com/example-page/";
  public static final String FACEBOOK_PAGE_ID = "YourPageName";
  public static final String BASE_BACKEND_URL = "https://partners.example/api/";
  public static final String BASE_BACKEND_URL_IMAGE = "https://partners.example/assets/images/question/";
  public static final String app = "ems_academy";
  public static final boolean isb2b = true;
  public static final boolean isinvite = true;
  public static final boolean isintro = false;
  public static final boolean iswallet = false;
  public static final boolean ispay = false;
  public static final boolean subscription = false;
  public static final boolean signup = false;
  public static final boolean isexam = true;
  public static final String instagram = "https://www.instagram.com/example_account";
  public static final String email = "contact@academy.example";
  public static final String youtube = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
  public static final String webiste = "NA";
  public static final String contact_no = "000 0000 000";
  public static final String privacy = "https://partners.example/privacy.html";
}

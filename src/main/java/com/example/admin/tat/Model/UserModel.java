package com.example.admin.tat.Model;

/**
 * The user data that ForgetPassword hands on to ForgetPasswordVerify as JSON.
 */
public class UserModel {
}

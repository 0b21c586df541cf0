package com.example.admin.tat.Model;

/**
 * A passed exam in a report card's pass_array, filled by Gson. No member is read.
 */
public class PostiveAnswer {
}

/*
 * Carries one subject's chart figures: percentage, exam totals and counts, average percentage, and
 * the subject's id, name, image and logo, all as strings with matching getters and setters.
 */
package com.example.admin.tat.Model;

public class ChartModel {

    public String percentage,subject_id;
    /**
     * Starts as "-" rather than null, so reading it before setSubject_name returns a dash.
     */
    public String subject_name="-";
    /**
     * Exam counts and percentages are strings; a value such as "75" must be parsed before it can
     * be compared or summed.
     */
    public String total_exam;
    public String attempted_exam;
    public String avg_percentage;

    /**
     * subject_image and subject_logo are separate fields with separate accessors; setting one does
     * not fill the other.
     */
    public String subject_image,subject_logo;

    public String getSubject_image() {
        return subject_image;
    }

    public void setSubject_image(String subject_image) {
        this.subject_image = subject_image;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    public void setSubject_logo(String subject_logo) {
        this.subject_logo = subject_logo;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getTotal_exam() {
        return total_exam;
    }

    public void setTotal_exam(String total_exam) {
        this.total_exam = total_exam;
    }

    public String getAttempted_exam() {
        return attempted_exam;
    }

    public void setAttempted_exam(String attempted_exam) {
        this.attempted_exam = attempted_exam;
    }

    public String getAvg_percentage() {
        return avg_percentage;
    }

    public void setAvg_percentage(String avg_percentage) {
        this.avg_percentage = avg_percentage;
    }
}

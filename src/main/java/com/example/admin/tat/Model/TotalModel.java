/*
 * Holds attempt, pass and fail figures as strings; pass_status starts as "-" while attempt_exam
 * and fail_status start null.
 */
package com.example.admin.tat.Model;

public class TotalModel {

    /**
     * Because the values are strings, a count such as "3" must be parsed before it is used in
     * arithmetic.
     */
    public String attempt_exam,pass_status="-",fail_status;

    public String getAttempt_exam() {
        return attempt_exam;
    }

    public void setAttempt_exam(String attempt_exam) {
        this.attempt_exam = attempt_exam;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getFail_status() {
        return fail_status;
    }

    public void setFail_status(String fail_status) {
        this.fail_status = fail_status;
    }
}

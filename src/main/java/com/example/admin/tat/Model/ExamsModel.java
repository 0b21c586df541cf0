/*
 * Adds to ExamModel the subject's name and logo, the active flag, the created, updated and deleted
 * record fields, and group and user ids, each a plain string with a getter and setter. It also
 * adds one boolean selection flag.
 */
package com.example.admin.tat.Model;

/**
 * An exam as examList returns it: ExamModel's fields plus the subject it belongs to and its record
 * fields. isselected is client state: the subject chosen in the exams strip.
 */
public class ExamsModel extends ExamModel {

    /**
     * Kept as strings; nothing here parses the ids or the *_at times.
     */
    String subject_name, subject_logo, is_active, created_by, updated_by, updated_at, created_at, deleted_at,
            group_id, user_id;

    /**
     * Starts false on each new object and is read through isIsselected.
     */
    boolean isselected;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    public void setSubject_logo(String subject_logo) {
        this.subject_logo = subject_logo;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isIsselected() {
        return isselected;
    }
}

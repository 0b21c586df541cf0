/*
 * Carries the same note fields and colour defaults as NoteDataModel, plus a selection flag and a
 * nested list of NoteDataModel items that starts empty. Being Serializable and holding only
 * strings, a boolean and an ArrayList of Serializable NoteDataModel objects, an instance can be
 * written whole by Java serialization.
 */
package com.example.admin.tat.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteModel implements Serializable{

    String subject_name,subject_logo,notes_name,notes_id,note_link,group_id,user_id;

    /**
     * Starts false; setIsselected changes it, and isIsselected is the only accessor that reads it.
     */
    boolean isselected=false;

    /**
     * Starts as an empty list, so getNoteModels returns a non-null list unless setNoteModels is
     * given null; the getter returns the list itself, so adding to it changes this object.
     */
    ArrayList<NoteDataModel> noteModels=new ArrayList<>();

    /**
     * Same defaults as NoteDataModel, but setting the colours here does not change those of the
     * nested items.
     */
    String primary_color="#F53844";
    String secondery_color="#42378F";

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getPrimary_color() {
        return primary_color;
    }

    public void setPrimary_color(String primary_color) {
        this.primary_color = primary_color;
    }

    public String getSecondery_color() {
        return secondery_color;
    }

    public void setSecondery_color(String secondery_color) {
        this.secondery_color = secondery_color;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    public void setSubject_logo(String subject_logo) {
        this.subject_logo = subject_logo;
    }

    public ArrayList<NoteDataModel> getNoteModels() {
        return noteModels;
    }

    public void setNoteModels(ArrayList<NoteDataModel> noteModels) {
        this.noteModels = noteModels;
    }

    public String getNotes_name() {
        return notes_name;
    }

    public void setNotes_name(String notes_name) {
        this.notes_name = notes_name;
    }

    public String getNotes_id() {
        return notes_id;
    }

    public void setNotes_id(String notes_id) {
        this.notes_id = notes_id;
    }

    public String getNote_link() {
        return note_link;
    }

    public void setNote_link(String note_link) {
        this.note_link = note_link;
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

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}

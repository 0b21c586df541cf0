/*
 * Holds one board's id, full name, short name and display flag, all as strings, each set through
 * its own setter.
 */
package com.example.admin.tat.Model;

/**
 * A board from listBoard, filled by hand from the reply.
 */
public class BoardListModel {

    /**
     * Each field stays null until its setter is called.
     */
    String board_id,board_name,board_short_name,is_display;

    public String getBoard_id() {
        return board_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getBoard_short_name() {
        return board_short_name;
    }

    public void setBoard_short_name(String board_short_name) {
        this.board_short_name = board_short_name;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }
}

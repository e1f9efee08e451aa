/*
 * Holds one message-list row: a nickname, avatar, age, education and domicile values and a
 * creation time, all strings, plus msg_count as an int, exposed through getters only.
 */
package com.solvovik.bean;

public class MessageBeans {
    private String nickname;
    private String head_img;
    private String age;
    private String edu_value;
    private String domicile_value;
    private String create_time;
    private int msg_count;

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getAge() {
        return age;
    }

    public String getEdu_value() {
        return edu_value;
    }

    public String getDomicile_value() {
        return domicile_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMsg_count() {
        return msg_count;
    }
}

/*
 * Serializable value object for one calendar reminder: its row id, owning event id, lead minutes
 * and method code. It is filled either field by field through setters or in one step from a
 * database Cursor row.
 */
package com.dranonix.art.generator.bean;

import android.database.Cursor;

import java.io.Serializable;

public class CalendarReminder implements Serializable {

    /**
     * 主键
     */
    private long reminderId;

    /**
     * 事件主键
     */
    private long reminderEventID;

    /**
     * 提前时间
     */
    private int reminderMinute;

    /**
     * 提醒方式
     */
    private int reminderMethod;

    public static final String TAG = "CalendarReminder_TAG";

    public CalendarReminder() {

    }

    /**
     * The cursor must already sit on a row. Columns are looked up by name. If one is missing, the
     * lookup yields -1 and the getter throws. The exception is then printed, fields read before
     * the failure keep their values, and the rest stay 0.
     */
    public CalendarReminder(Cursor cursor) {
        try {
            setReminderId(cursor.getLong(cursor.getColumnIndex("_id")));
            setReminderEventID(cursor.getLong(cursor.getColumnIndex("event_id")));
            setReminderMinute(cursor.getInt(cursor.getColumnIndex("minutes")));
            setReminderMethod(cursor.getInt(cursor.getColumnIndex("method")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getReminderEventID() {
        return reminderEventID;
    }

    public long getReminderId() {
        return reminderId;
    }

    public int getReminderMethod() {
        return reminderMethod;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public void setReminderEventID(long reminderEventID) {
        this.reminderEventID = reminderEventID;
    }

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public void setReminderMethod(int reminderMethod) {
        this.reminderMethod = reminderMethod;
    }

    public void setReminderMinute(int reminderMinute) {
        this.reminderMinute = reminderMinute;
    }

    @Override
    public String toString() {
        // The text starts with "EventReminders", not the class name, which matters when searching
        // logs.
        return "EventReminders{" +
                "reminderId=" + reminderId +
                ", reminderEventID=" + reminderEventID +
                ", reminderMinute=" + reminderMinute +
                ", reminderMethod=" + reminderMethod +
                '}';
    }

}

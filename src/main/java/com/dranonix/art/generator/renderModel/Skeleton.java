package com.dranonix.art.generator.renderModel;

import preference.PreferenceHelper;

/**
 * One body of a pose: the 18 OpenPose key points (nose, neck, shoulders, elbows, wrists, hips,
 * knees, ankles, eyes, ears), the rotation the editor shows it with and the viewport size its
 * points were laid out for. Ids are unique; the next id is kept in the preferences
 * (loadConfig/saveConfig).
 */
public class Skeleton {
    public static final int POINT_COUNT = 18;
    private static final String KEY_NEXT_ID = "skeleton_next_id";
    private static long nextId = 1L;

    private long id;
    private Point[] points = new Point[POINT_COUNT];
    private float rotation;
    private int portW;
    private int portH;

    public Skeleton() {
        id = newId();
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
        }
    }

    /** A copy with the same id and its own points. */
    public Skeleton(Skeleton other) {
        set(other);
    }

    public static synchronized long newId() {
        return nextId++;
    }

    public static synchronized void loadConfig() {
        nextId = Math.max(nextId, PreferenceHelper.getInstance().getLong(KEY_NEXT_ID, 1L));
    }

    public static synchronized void saveConfig() {
        PreferenceHelper.getInstance().putLong(KEY_NEXT_ID, nextId);
    }

    public void set(Skeleton other) {
        id = other.id;
        rotation = other.rotation;
        portW = other.portW;
        portH = other.portH;
        points = new Point[other.points.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = other.points[i] == null ? null : new Point(other.points[i]);
        }
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getPortW() {
        return portW;
    }

    public void setPortW(int portW) {
        this.portW = portW;
    }

    public int getPortH() {
        return portH;
    }

    public void setPortH(int portH) {
        this.portH = portH;
    }
}

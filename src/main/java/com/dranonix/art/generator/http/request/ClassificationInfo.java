package com.dranonix.art.generator.http.request;

/** The face attributes sent with a task (gender 1 male, 0 other). */
public class ClassificationInfo {
    public int age;
    public int gender;
    public int race;
}

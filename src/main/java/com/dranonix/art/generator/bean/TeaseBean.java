package com.dranonix.art.generator.bean;

/**
 * What a user who would not rate the app tells why: the numbers of the chosen answers
 * (comma-separated), their own words and how to reach them.
 */
public class TeaseBean {
    public String selectQuestions;
    public String other;
    public String contact;
}

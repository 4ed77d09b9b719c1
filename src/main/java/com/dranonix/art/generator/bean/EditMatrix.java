package com.dranonix.art.generator.bean;

/**
 * One edit matrix held by MatrixPool: its id and the edit round it belongs to.
 */
public class EditMatrix {
    public int id;
    public int roundId;
}

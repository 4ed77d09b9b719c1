/*
 * Plain response carrying one async dream task's key, seed, pos and sec values plus a ProCardInfo.
 */
package com.dranonix.art.generator.http.response;

import com.dranonix.art.generator.bean.procard.ProCardInfo;

public class AsyncAIDreamResponse {
    public String key;
    public int seed;
    public int pos;
    public int sec;
    public ProCardInfo procards;
}

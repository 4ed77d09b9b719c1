/*
 * Same shape as QueryDreamResultRequest, but only vt is filled at construction; uuid and key stay
 * null until set.
 */
package com.dranonix.art.generator.http.request;

import nj.AppUser;

public class QueryDreamStateRequest {
    public String uuid;

    public int pf = 2;
    public int vt = AppUser.Holder.instance.getVipType();
    public int ver = 1;
    public String key;
}

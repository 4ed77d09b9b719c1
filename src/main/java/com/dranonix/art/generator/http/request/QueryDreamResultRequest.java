/*
 * Request body for fetching a dream result. pf defaults to 2 and ver to 1, while key stays null
 * until the caller sets it.
 */
package com.dranonix.art.generator.http.request;

import nj.AppUser;

public class QueryDreamResultRequest {

    public String uuid;
    public int pf = 2;
    public int vt;
    public int ver = 1;
    public String key;

    /**
     * Copies the current user's uid into uuid and the user's VIP type into vt, so both reflect the
     * user at construction time.
     */
    public QueryDreamResultRequest() {
        AppUser appuser = AppUser.Holder.instance;
        this.uuid = appuser.getUid();
        this.vt = appuser.getVipType();
    }

    @Override
    public String toString() {
        // Prints every field and quotes the strings, so an unset key shows as 'null'.
        return "QueryDreamResultRequest{" +
                "uuid='" + uuid + '\'' +
                ", pf=" + pf +
                ", vt=" + vt +
                ", key='" + key + '\'' +
                ", ver=" + ver +
                '}';
    }
}

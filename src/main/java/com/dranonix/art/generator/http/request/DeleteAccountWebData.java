package com.dranonix.art.generator.http.request;

import nj.AppUser;

/** What the delete-account web page is handed about this install: platform and user id. */
public class DeleteAccountWebData {
    public int pf = 2;
    public String uuid = AppUser.Holder.instance.getUid();
}

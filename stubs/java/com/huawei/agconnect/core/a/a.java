package com.huawei.agconnect.core.a;

import com.huawei.agconnect.AGCInitFinishManager;

/**
 * Stand-in for Huawei AGConnect's init-finish manager (agconnect-core is not served here; the
 * library's own name for this class is "a"): the one AGCInitFinishManager the app keeps; it
 * connects to no Huawei service.
 */
public class a extends AGCInitFinishManager {
}

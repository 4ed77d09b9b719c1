package com.huawei.agconnect.core.a;

import app.region.AgConnectHolder;

/**
 * Stand-in for Huawei AGConnect's instance (agconnect-core is not served here): the one
 * AgConnectHolder the app keeps; it connects to no Huawei service.
 */
public class a_2 extends AgConnectHolder {
}

package com.dranonix.art.generator.bean.ailab;

import java.io.Serializable;

/**
 * An AI lab entry of the home page config: the entrance key of the function it opens
 * (AILabFuncBean.entrance).
 */
public class HomeAILabBean implements Serializable {
    public String entrance;
}

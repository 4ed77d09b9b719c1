package com.dranonix.art.generator.bean.aiprofile;

import java.io.Serializable;

/**
 * The "twin" picture of an AI profile project: the face picture its portraits are drawn from.
 */
public class AiProfileTwins implements Serializable {
    public long projectId;
    public String twinsPath;
}

package com.dranonix.art.generator.http.request;

import java.io.Serializable;

/**
 * One extra parameter of an art photography task, kept with the draft (ArtPhotographyExtraData).
 * Nothing reads its content yet.
 */
public class Params2 implements Serializable {
}

/*
 * Int project kinds; saveProject posts PROJECT_TYPE_GENERATIVE.
 */
package com.dranonix.art.generator.bean.project;

public @interface ProjectType {
    int PROJECT_TYPE_GENERATIVE = 0;
    int PROJECT_TYPE_DREAM = 1;
    int PROJECT_TYPE_ABSTRACT = 2;
    int PROJECT_TYPE_AI_PHOTO = 3;
}

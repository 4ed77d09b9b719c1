/*
 * Annotation type whose constants are width and height ratio strings such as "{16, 9}".
 */
package com.dranonix.art.generator.renderModel;

public @interface WhRatio {
    String _16_9 = "{16, 9}";
    String _9_16 = "{9, 16}";
    String _1_1 = "{1, 1}";
    String _3_4 = "{3, 4}";
    String _4_3 = "{4, 3}";
}

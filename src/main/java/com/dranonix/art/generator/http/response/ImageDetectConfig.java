/*
 * Holds an appId, apiKey and secretKey triple, and its toString prints all three values verbatim.
 */
package com.dranonix.art.generator.http.response;

public class ImageDetectConfig {
    public String appId;
    public String apiKey;
    public String secretKey;

    @Override
    public String toString() {
        return "ImageDetectConfig{" +
                "appId='" + appId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                '}';
    }
}

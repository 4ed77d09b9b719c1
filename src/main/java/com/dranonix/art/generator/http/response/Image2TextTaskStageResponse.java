/*
 * Response carrying int state, pos and sec values, with a toString that prints all three fields.
 */
package com.dranonix.art.generator.http.response;

public class Image2TextTaskStageResponse {
    public int state;
    public int pos;
    public int sec;

    @Override
    public String toString() {
        return "Image2TextTaskStageResponse{" +
                "state=" + state +
                ", pos=" + pos +
                ", sec=" + sec +
                '}';
    }
}

/*
 * Holds two string lists of upload buckets, split into cn and other.
 */
package com.dranonix.art.generator.http.response;

import java.util.List;

public class UploadDomainResponse {
    /**
     * 国内上传Bucke
     */
    public List<String> cn;

    /**
     * 跨境上传Bucke
     */
    public List<String> other;
}

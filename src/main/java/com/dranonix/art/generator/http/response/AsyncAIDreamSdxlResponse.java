/*
 * Response grouping several AsyncAIDreamResponse task entries under a single top-level
 * ProCardInfo.
 */
package com.dranonix.art.generator.http.response;

import com.dranonix.art.generator.bean.procard.ProCardInfo;

import java.util.List;

public class AsyncAIDreamSdxlResponse {
    public List<AsyncAIDreamResponse> taskInfos;
    public ProCardInfo procards;
}

package com.dranonix.art.generator.http.response;

import com.dranonix.art.generator.bean.procard.ProCardInfo;

import java.util.List;

/** The tasks of an expand job, one per picture, and the cards left. */
public class AsyncAIExpandMultiResponse {
    public List<AsyncAIDreamResponse> taskInfos;
    public ProCardInfo procards;
}

package com.dranonix.art.generator.bean.procard;

/**
 * The user's cards as the server keeps them (QueryProCardResponse's fields) and the server's time;
 * a new instance is the state of nobody signed in: no cards.
 */
public class QueryProCardResponseV2 extends QueryProCardResponse {
    public long serverTime;

    public QueryProCardResponseV2() {
        setProCardInfo(new ProCardInfo());
    }
}

/*
 * Holds two concurrent maps, one from topic name to the set of subscribed Cids and one from Cid to
 * its WebSocketClient. Both getters return the live maps, so callers add and remove entries
 * directly.
 */
package com.elnolor.ngiot.model;

import com.elnolor.async.http.WebSocketClient;
import com.elnolor.ngiot.techbase.bean.Cid;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry {
    /**
     * Keys are topic strings; the Set values are whatever callers put in.
     */
    private final Map<String, Set<Cid>> _topic2Cids = new ConcurrentHashMap<>();     //主题订阅
    private final Map<Cid, WebSocketClient> cid2Connection =  new ConcurrentHashMap<>();      //连接

    public Map<String, Set<Cid>> getTopicSubscribers() {
        return _topic2Cids;
    }

    public Map<Cid, WebSocketClient> getSessions() {
        return cid2Connection;
    }

}

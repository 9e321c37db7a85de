/*
 * REST task whose only working method logs in to every stream server address in a set; run does
 * nothing.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.util.HashSet;
import java.util.Iterator;

public class ModifyLoginStream extends RunnableRest{
    private static final String TAG = "ModifyLoginStream";

    @Override
    public void run(long userData) {
    }

    // 对每个流服务地址发起登录
    public void actionLoginStream(HashSet<String> streamAddrs, String usrData) {
        LCLogger.d(TAG, "actionLoginStream streamAddrs" + streamAddrs);
        // A null or empty set returns before any login. Otherwise each address becomes its own
        // server parameter and login call, in the set's iteration order, which a HashSet leaves
        // unspecified.
        if (streamAddrs == null || streamAddrs.size() == 0) {
            return;
        }

        Iterator<String> iter = streamAddrs.iterator();
        while (iter.hasNext()) {
            String hostAddrs = iter.next();
            loginStream(createServerParam(hostAddrs), usrData);
        }
    }
}

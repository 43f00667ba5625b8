/*
 * The same Gson type capture; handleRPTResponse uses it for subscribe replies.
 */
package com.elnolor.ngiot.local;

import com.elnolor.ngiot.local.bean.RptRespBody;
import com.elnolor.ngiot.local.bean.WSConnPayload;
import com.google.gson.reflect.TypeToken;

class ReportRespTypeTokenAlt extends
        TypeToken<WSConnPayload<RptRespBody>> {
}

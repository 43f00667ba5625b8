/*
 * Fluent builder for one report: set an event name, add string parameters, then call send, which
 * hands them to the shared BigDataReporter.
 */
package com.obrinex.bigdata;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

public class ReportBuilderFactory {
	public static ReportBuilder newBuilder(Context context) {
		return new ReportBuilder(context);
	}

	public static class ReportBuilder {
		private ArrayMap<String, String> params;

		private Context context;

		private String eventName;

		public ReportBuilder(Context context) {
			this.context = context;
		}

		private void ensureParams() {
			if (params == null) {
				params = new ArrayMap<>();
			}
		}

		public ReportBuilder setEventName(String eventName) {
			this.eventName = eventName;
			return this;
		}

		public void send() {
			// Sending is skipped without notice when no context was given or the event name is
			// null or empty. params stays null if addParam was never called, giving a report with
			// only the event id.
			if (context == null || TextUtils.isEmpty(eventName)) {
				return;
			}
			BigDataReporter.getInstance().onReportEvent(eventName, params);
		}

		public ReportBuilder addParam(String paramName, String paramValue) {
			ensureParams();
			params.put(paramName, paramValue);
			return this;
		}
	}
}

/*
 * Carries the server's boolean report outcome; getDemo returns one set to true.
 */
package com.brivazo.channel.comment;

public class ReportResult {
	boolean data;

	public boolean getResult() {
		return data;
	}

	public static ReportResult getDemo(){
		ReportResult result = new ReportResult();
		result.data = true;
		return result;
	}
}

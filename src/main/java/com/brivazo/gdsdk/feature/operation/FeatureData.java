/*
 * Serializable holder for one pending toggle request: its operation type, target id, the extra
 * fields passed on to statistics and replay, and the desired on or off state.
 */
package com.brivazo.gdsdk.feature.operation;

import java.io.Serializable;

public class FeatureData implements Serializable {
	public GDFeatureAssistant.OperationType mType;
	public String mObjectId;
	public boolean mOperationState;
	public String brandId;
	public String rcm;
	public String source;

	public FeatureData(GDFeatureAssistant.OperationType type, String objectId,
			String brandId, String rcm, String source, boolean operationState) {
		mType = type;
		mObjectId = objectId;
		this.brandId = brandId;
		this.rcm = rcm;
		this.source = source;
		mOperationState = operationState;
	}

	/**
	 * Nulls the reference fields but leaves mOperationState unchanged.
	 */
	public void clear() {
		mObjectId = null;
		mType = null;
		brandId = null;
		rcm = null;
		source = null;
	}
}

/*
 * Wraps one UpdateInfo object, passed to the constructor and exposed as a public field.
 */
package com.calmeria.qwsh.entity;

import com.calmeria.qwsh.network.bean.UpdateInfo;

/**
 * 版本更新
 */
public class VersionUpdateEvent {

	public UpdateInfo updateInfo;

	public VersionUpdateEvent(UpdateInfo versionInfo) {
		this.updateInfo = versionInfo;
	}
}

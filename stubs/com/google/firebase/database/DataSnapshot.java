// Small working replacement for the Firebase Realtime Database (a server that can't be had
// here): the value stored at a path when it was read.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
	private final String json;

	DataSnapshot(String json) {
		this.json = json;
	}

	public <T> T getValue(Class<T> valueType) {
		return json == null ? null : new Gson().fromJson(json, valueType);
	}
}

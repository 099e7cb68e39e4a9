// Small working replacement for the Firebase Realtime Database (a server that can't be had
// here): one database per process, holding each path's value as JSON in memory.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	final Map<String, String> values = new HashMap<String, String>();

	public static FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
}

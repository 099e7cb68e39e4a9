// Small working replacement for the Firebase Realtime Database (a server that can't be had
// here): a path in the database. Values are mapped to and from JSON by Gson, and listeners are
// answered on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = new DataSnapshot(database.values.get(path));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	public void setValue(Object value) {
		// A null value removes the node, as in the real database.
		if (value == null) {
			database.values.remove(path);
		} else {
			database.values.put(path, new Gson().toJson(value));
		}
	}
}

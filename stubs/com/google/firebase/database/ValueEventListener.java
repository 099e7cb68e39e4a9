// Small working replacement for the Firebase Realtime Database (a server that can't be had
// here): what a read tells its caller.
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}

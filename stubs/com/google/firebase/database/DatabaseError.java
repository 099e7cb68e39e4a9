// Small working replacement for the Firebase Realtime Database (a server that can't be had
// here): a failed read. The in-memory database never fails a read, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
}

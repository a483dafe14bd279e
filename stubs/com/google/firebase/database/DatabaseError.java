// Stand-in for the realtime database client: a failed read. The in-memory database never fails.
package com.google.firebase.database;

public class DatabaseError {
}

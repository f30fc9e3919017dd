/*
 * Hosts the Flutter UI with FlutterActivity's default behaviour.
 */
package com.example.dramerel

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity() {
}

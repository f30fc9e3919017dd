/*
 * Android launch activity hosting Flutter with FlutterActivity's default behaviour.
 */
package com.dramerel.dramerel_mobile

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()

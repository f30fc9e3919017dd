/*
 * Groups static one-line methods that each pass their arguments to a single Android, Flutter or
 * JDK constructor or getter and return the result, apart from two empty methods; no state is
 * shared, so calls may come in any order.
 */
package com.google.firebase

import android.media.ImageReader
import android.window.OnBackInvokedDispatcher
import dalvik.system.DelegateLastClassLoader
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView
import java.util.Comparator
import java.util.PriorityQueue

/** Outlined calls to platform APIs that are only available on newer API levels. */
object TimestampExternalSyntheticApiModelOutline0 {
    /** Empty outlined stub. */
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun setImportantForAutofill(layer: FlutterView, importantForAutofill: Int) {
        // The value should be one of the View IMPORTANT_FOR_AUTOFILL constants; it is passed
        // through unchecked.
        layer.setImportantForAutofill(importantForAutofill)
    }

    @JvmStatic
    fun newImageReaderBuilder(width: Int, height: Int): ImageReader.Builder {
        // Gives a new builder on each call; callers still have to call build() to get an
        // ImageReader.
        return ImageReader.Builder(width, height)
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(delegate: FlutterActivity): OnBackInvokedDispatcher {
        return delegate.onBackInvokedDispatcher
    }

    @JvmStatic
    fun newDelegateLastClassLoader(dexPath: String?, parent: ClassLoader?): DelegateLastClassLoader {
        // The new loader looks in dexPath before asking parent, reversing the usual parent-first
        // lookup.
        return DelegateLastClassLoader(dexPath, parent)
    }

    @JvmStatic
    fun <T> newPriorityQueue(comparator: Comparator<in T>): PriorityQueue<T> {
        // poll() returns the least element by comparator, with the JDK default starting capacity.
        return PriorityQueue(comparator)
    }

    /** Empty outlined stub. */
    @JvmStatic
    fun noOpSecond() {
    }
}

/*
 * Gathers static forwarding methods: three build JDK or Android value objects from their
 * arguments, six read the isDone flag of an RxJava stage subscriber or observer, and five do
 * nothing. The isDone overloads differ only in parameter type, so the static type of the argument
 * picks one. No state is kept and calls can come in any order.
 */
package kotlin.io.path

import android.app.ActivityManager
import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver
import java.nio.file.FileSystemException
import java.util.Locale

/** Outlined calls to platform APIs that are only available on newer API levels. */
object LinkFollowingExternalSyntheticApiModelOutline0 {
    /** Empty outlined stub. */
    @JvmStatic
    fun noOp() {
    }

    /** Empty outlined stub. */
    @JvmStatic
    fun noOpSecond() {
    }

    @JvmStatic
    fun newFileSystemException(file: String?): FileSystemException {
        // Other file and reason stay null, so getMessage() returns just file.
        return FileSystemException(file)
    }

    @JvmStatic
    fun newLanguageRange(tag: String?): Locale.LanguageRange {
        // The range gets the maximum weight 1.0; a null tag throws NullPointerException, a
        // malformed one IllegalArgumentException.
        return Locale.LanguageRange(tag)
    }

    @JvmStatic
    fun newTaskDescription(label: String?, iconRes: Int, colorPrimary: Int): ActivityManager.TaskDescription {
        // iconRes is a drawable resource id; colorPrimary is a packed color int.
        return ActivityManager.TaskDescription(label, iconRes, colorPrimary)
    }

    /**
     * isDone turns true once the stage completes with a value, an error or a cancellation, and
     * never blocks.
     */
    @JvmStatic
    fun isDone(subscriber: FlowableFirstStageSubscriber<*>): Boolean {
        return subscriber.isDone
    }

    @JvmStatic
    fun isDone(subscriber: FlowableLastStageSubscriber<*>): Boolean {
        return subscriber.isDone
    }

    @JvmStatic
    fun isDone(subscriber: FlowableSingleStageSubscriber<*>): Boolean {
        return subscriber.isDone
    }

    /**
     * Same check as the Flowable overloads, for the Observable stage types.
     */
    @JvmStatic
    fun isDone(observer: ObservableFirstStageObserver<*>): Boolean {
        return observer.isDone
    }

    @JvmStatic
    fun isDone(observer: ObservableLastStageObserver<*>): Boolean {
        return observer.isDone
    }

    @JvmStatic
    fun isDone(observer: ObservableSingleStageObserver<*>): Boolean {
        return observer.isDone
    }

    /** Empty outlined stub. */
    @JvmStatic
    fun noOpThird() {
    }

    /** Empty outlined stub. */
    @JvmStatic
    fun noOpFourth() {
    }

    /** Empty outlined stub. */
    @JvmStatic
    fun noOpFifth() {
    }
}

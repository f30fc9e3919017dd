/*
 * Messages a watch can raise after MSG_INVALID: media control, find phone, camera, answering or
 * rejecting a call, and the MSG_CURRENCY_INTO/EXIT pair.
 */
package com.dradanor.oplayerlib.enumerate;

public enum WatchMessages {
    MSG_INVALID,
    MSG_MEDIA_PLAY,
    MSG_MEDIA_PAUSE,
    MSG_MEDIA_PREVIOUS,
    MSG_MEDIA_NEXT,
    MSG_MEDIA_VOLUME_UP,
    MSG_MEDIA_VOLUME_DOWN,
    MSG_FIND_PHONE,
    MSG_CAMARA_WAKE_UP,
    MSG_CAMERA_TAKE_PHOTO,
    MSG_CAMERA_EXIT,

    MSG_ANSWER_CALL,
    MSG_REJECT_CALL,
    MSG_CURRENCY_INTO,
    MSG_CURRENCY_EXIT
}

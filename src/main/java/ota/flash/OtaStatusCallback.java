/*
 * Declares progress, completion and error callbacks for an OTA transfer.
 */
package ota.flash;

public interface  OtaStatusCallback {
    public void onProgress(float progress);
    public void onComplete();
    public void onError(String error);
}

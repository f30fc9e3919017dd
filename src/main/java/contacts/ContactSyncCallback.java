package contacts;

/**
 * 通讯录同步到手表的结果回调
 */
public interface ContactSyncCallback {
    /**
     * @param isSum true when the watch reports the packet saved (status byte 0x00)
     */
    void onSyncResult(boolean isSum);
}

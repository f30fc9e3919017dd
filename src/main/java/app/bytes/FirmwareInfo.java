/*
 * Holds one shared set of firmware bytes, label, revision, GATT UUID strings and pacing values
 * that OtaController reads through getInstance() during an update. Setters only store; getLabel
 * normalises the label in place, computeChecksum sums the image, and the UUID getters convert the
 * raw strings on each call.
 */
package app.bytes;

import android.util.Log;

import java.util.UUID;

/** Cached firmware metadata used by OtaController. */
public class FirmwareInfo {

	public final String tag = "";

	public static final FirmwareInfo instance = new FirmwareInfo();

	public String serviceUuidRaw;
	public String characteristicUuidRaw;

	public byte[] firmwareData;
	public int dataOffset;
	public int revision;
	public String label;
	public String fileVersion;
	/**
	 * OtaController.waitWriteAck sleeps this many milliseconds per poll while versionCheckEnabled
	 * is false.
	 */
	public int blockCount;
	/**
	 * OtaController.writeChunks sleeps this many milliseconds after each chunk.
	 */
	public int chunkSize;
	public boolean verified;
	public boolean versionOk;

	public static FirmwareInfo getInstance() {
		return instance;
	}

	public FirmwareInfo() {
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	public void setBlockCount(int blockCount) {
		this.blockCount = blockCount;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	/**
	 * Rewrites the field itself: null becomes "", and anything over 10 characters is cut, so
	 * "ABCDEFGHIJKL" is stored and returned as "ABCDEFGHIJ".
	 */
	public String getLabel() {
		if (label == null) {
			this.label = "";
		} else if (label.length() > 10) {
			this.label = label.substring(0, 10);
		}
		return label;
	}

	public int getRevision() {
		return revision;
	}

	public int getDataOffset() {
		return dataOffset;
	}

	public byte[] getFirmwareData() {
		return firmwareData;
	}

	/**
	 * Sum of unsigned bytes kept to 16 bits: 0xFF and 0x02 give 255 + 2 = 257, and totals past
	 * 65535 wrap.
	 */
	public int computeChecksum() {
		int crc = 0;
		int value;
		for (int i = 0; i < firmwareData.length; i++) {
			value = firmwareData[i] & 0xFF;
			crc = (crc + value) & 0xFFFF;
		}
		Log.d(tag, "" + crc);
		return crc;
	}

	public int getFirmwareLength() {
		return firmwareData.length;
	}

	public int getBlockCount() {
		return blockCount;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public boolean isVerified() {
		return verified;
	}

	public boolean isVersionOk() {
		return versionOk;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public void setVersionOk(boolean versionOk) {
		this.versionOk = versionOk;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFileVersion() {
		return fileVersion;
	}

	public void setCharacteristicUuidRaw(String characteristicUuidRaw) {
		this.characteristicUuidRaw = characteristicUuidRaw;
	}

	public void setDataOffset(int dataOffset) {
		this.dataOffset = dataOffset;
	}

	/**
	 * UUID.fromString throws IllegalArgumentException if ByteUtil.toBluetoothUuid does not yield a
	 * valid UUID string.
	 */
	public UUID getCharacteristicUuid() {
		return UUID.fromString(ByteUtil.toBluetoothUuid(characteristicUuidRaw));
	}

	public void setServiceUuidRaw(String serviceUuidRaw) {
		this.serviceUuidRaw = serviceUuidRaw;
	}

	public void setFirmwareData(byte[] firmwareData) {
		this.firmwareData = firmwareData;
	}

	public UUID getServiceUuid() {
		return UUID.fromString(ByteUtil.toBluetoothUuid(serviceUuidRaw));
	}
}

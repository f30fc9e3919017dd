// Stand-in for the Realtek SDK's Throughput (Realtek DFU SDK, not served by any registry): a type
// only; the stand-in passes null where the SDK passes one.
package com.realsil.sdk.dfu.model;

public class Throughput {
}

// Stand-in for the Realtek SDK's BinFactory (Realtek DFU SDK, not served by any registry). It does
// not parse the image format; it only checks that the image file is there.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.DfuException;

import java.io.File;

public class BinFactory {
    public static void loadImageBinInfo(LoadParams params) throws DfuException {
        if (!new File(params.getFilePath()).isFile()) {
            throw new DfuException("image file not found: " + params.getFilePath());
        }
    }
}

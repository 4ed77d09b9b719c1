package com.dranonix.art.generator.utils.download;

/** State of one download as reported to its listeners: ING while bytes arrive, then SUCCESS or FAIL. */
public enum DownloadStatus {
    SUCCESS, FAIL, ING
}

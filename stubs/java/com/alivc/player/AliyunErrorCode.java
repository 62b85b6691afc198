// Stand-in for the AliVc player SDK's com.alivc.player.AliyunErrorCode (not served by any registry).
// Own code, written from the app's callers: the error kinds AliVcMediaPlayer reports, with codes of
// this stand-in's own numbering.
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_UNKNOWN(1),
    ALIVC_ERR_INVALID_PARAM(2),
    ALIVC_ERR_INVALID_INPUTFILE(3),
    ALIVC_ERROR_NO_INPUTFILE(4),
    ALIVC_ERR_NO_NETWORK(5),
    ALIVC_ERR_LOADING_FAILED(6),
    ALIVC_ERROR_LOADING_TIMEOUT(7),
    ALIVC_ERROR_REQUEST_DATA_ERROR(8),
    ALIVC_ERR_READ_DATA_FAILED(9),
    ALIVC_ERROR_DECODE_FAILED(10),
    ALIVC_ERR_MEDIA_UNSUPPORTED(11),
    ALIVC_ERR_NO_SUPPORT_CODEC(12);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

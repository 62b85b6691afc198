/*
 * Stand-in for the AliVc player SDK's error codes (not served by a registry): the codes the app tells apart.
 */
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(4001),
    ALIVC_ERROR_NO_INPUTFILE(4002),
    ALIVC_ERR_INVALID_PARAM(4003),
    ALIVC_ERR_LOADING_FAILED(4004),
    ALIVC_ERROR_LOADING_TIMEOUT(4005),
    ALIVC_ERR_NO_NETWORK(4006),
    ALIVC_ERROR_REQUEST_DATA_ERROR(4007),
    ALIVC_ERR_READ_DATA_FAILED(4008),
    ALIVC_ERROR_DECODE_FAILED(4009),
    ALIVC_ERR_MEDIA_UNSUPPORTED(4010),
    ALIVC_ERR_NO_SUPPORT_CODEC(4011),
    ALIVC_ERR_UNKNOWN(4400);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

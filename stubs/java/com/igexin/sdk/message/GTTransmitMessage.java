// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (library not served by
// any registry). Own code, written from the app's callers: one pass-through message, its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTTransmitMessage): a pushed message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private String taskId, messageId;
    private byte[] payload;

    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public byte[] getPayload() { return payload; }
}

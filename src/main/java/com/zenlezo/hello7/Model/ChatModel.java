package com.zenlezo.hello7.Model;

/**
 * One chat message; who is "him" for a received and "me" for a sent message.
 */
public class ChatModel {

    private String who, message_text, message_time;

    /**
     * who selects the row layout in ChatAdapter. message_time is shown as given and never parsed.
     */
    public ChatModel(String who, String message_text, String message_time) {
        this.who = who;
        this.message_text = message_text;
        this.message_time = message_time;
    }

    public String getWho() {
        return who;
    }

    public String getMessage_text() {
        return message_text;
    }

    public String getMessage_time() {
        return message_time;
    }
}

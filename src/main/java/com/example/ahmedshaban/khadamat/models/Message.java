package com.example.ahmedshaban.khadamat.models;

/**
 * One chat message as stored under "Chat" in the database; read back with getValue(Message.class),
 * so it keeps a no-argument constructor and a setter per key.
 */
public class Message {
    String to, from, body, time;

    public Message() {}

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

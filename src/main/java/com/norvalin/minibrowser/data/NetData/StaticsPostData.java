/*
 * Mutable record of seven string fields (channel, device id, device type, version, tag, content
 * and action) with a getter and setter for each. clone copies every field into a new instance, so
 * a caller can call setters on the copy without changing the source.
 */
package com.norvalin.minibrowser.data.NetData;

public class StaticsPostData{
    private String channel;
    private String device_id;
    private String device_type;
    private String version;
    private String tag;
    private String content;
    private String action;

    public String getAction() {
        return action;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public StaticsPostData clone(){
        StaticsPostData clone = new StaticsPostData();
        clone.channel = channel;
        clone.device_id = device_id;
        clone.device_type = device_type;
        clone.version = version;
        clone.tag = tag;
        clone.content = content;
        clone.action = action;
        return clone;
    }
}

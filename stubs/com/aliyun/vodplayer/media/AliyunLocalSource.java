/*
 * Stand-in for the Aliyun VOD SDK's AliyunLocalSource: a play source given by its URL or path,
 * made with AliyunLocalSourceBuilder.
 */
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public static class AliyunLocalSourceBuilder {

        private String source;

        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}

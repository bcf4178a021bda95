// Stand-in for EasyBarrage's Barrage: the text of one barrage.
package com.kd.easybarrage;

public class Barrage {

    private final String content;

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

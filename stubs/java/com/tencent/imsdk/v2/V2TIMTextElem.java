// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMTextElem.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    public V2TIMTextElem() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

// Stand-in for the TopOn ad error: its text.
package com.anythink.core.b;

public class m {
    private final String mText;

    public m(String text) {
        mText = text;
    }

    public String f() {
        return mText;
    }
}

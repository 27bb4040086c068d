/*
 * Describes one immutable key of the pay-password pad: all fields are final and are set once in
 * the constructor.
 */
package com.evroro.kc.bean;

/**
 * One key of the pay password pad. type 1 is a special key: image 0 blank, image 1 delete.
 */
public class PayPwdKeyboardItem {
    /**
     * For a type 1 key, image rather than text tells what the key does.
     */
    private final String text;
    private final int image;
    private final int type;

    public PayPwdKeyboardItem(String text, int image, int type) {
        this.text = text;
        this.image = image;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}

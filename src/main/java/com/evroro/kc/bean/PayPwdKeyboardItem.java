package com.evroro.kc.bean;

/**
 * One key of the pay password pad. type 1 is a special key: image 0 blank, image 1 delete.
 */
public class PayPwdKeyboardItem {
    private String text;
    private int image;
    private int type;

    public PayPwdKeyboardItem(String text, int image, int type) {
        this.text = text;
        this.image = image;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

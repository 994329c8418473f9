// Part of the stand-in for the customdialog library: a title, a message and one button.
package com.sjapps.library.customdialog;

public class MessageDialog extends TemelDialog<MessageDialog> {

    public MessageDialog setButtonText(String text) {
        sagButon = text;
        return this;
    }
}

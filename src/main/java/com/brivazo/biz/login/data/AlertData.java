/*
 * Holds a dialog's title, message, confirm token and its buttons, each button pairing a label with
 * an int action code. All text defaults to empty.
 */
package com.brivazo.biz.login.data;

import java.io.Serializable;

public class AlertData implements Serializable {
    public String title = "";
    public String message = "";
    public String confirmToken = "";
    private Button[] buttons;

    /**
     * Never returns null: an unset array yields a fresh empty one, so callers can loop over it
     * without a check.
     */
    public Button[] getButtons() {
        return buttons == null ? new Button[0] : buttons;
    }

    public void setButtons(Button[] buttons) {
        this.buttons = buttons;
    }

    public static class Button implements Serializable {
        public String text = "";
        public int action;
    }
}

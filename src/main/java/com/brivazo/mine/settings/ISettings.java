/*
 * Contract for loading a feature status and letting the view hide an element.
 */
package com.brivazo.mine.settings;

public interface ISettings {
    interface Presenter {
        void getInviteFunctionStatus();
    }

    interface View {
        void setGone(boolean target);
    }
}

/*
 * A control mode's number and name, such as mode 1 "keyboard" in GamePadServiceTest.
 */
package com.draletro.play.gamepad;

/**
 * A virtual control mode. GamePadServiceImpl hands out the loaded entity wrapped as this type.
 */
public interface ProvideVirtualControlEntity {
    int getMode();

    String getName();
}

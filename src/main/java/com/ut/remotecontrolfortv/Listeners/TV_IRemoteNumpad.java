/*
 * Supplies one String for each numpad digit, zero through nine, each through its own getter.
 */
package com.ut.remotecontrolfortv.Listeners;

public interface TV_IRemoteNumpad {
    String getOne();

    String getTwo();

    String getThree();

    String getFour();

    String getFive();

    String getSix();

    String getSeven();

    String getEight();

    String getNine();

    String getZero();
}

/*
 * Raw-typed ArrayList adding back, which removes the next-to-last element.
 */
package com.ut.remotecontrolfortv.Models;

import java.util.ArrayList;

public class TV_MList<E> extends ArrayList {
    public void back() {
        this.remove(this.size() - 2);
    }
}

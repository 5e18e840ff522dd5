/*
 * Two-value enum that tells a Download apart from an Update.
 */
package com.ut.remotecontrolfortv.Models;

public enum TV_From {
    Download,
    Update,
}

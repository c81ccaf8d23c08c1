package com.garlaza.garlaza.event;

/**
 * Posted when one album item was deleted elsewhere; pos indexes the album's list, header rows
 * included.
 */
public class MultiMediaDeleteEvent {
    private final int pos;

    public MultiMediaDeleteEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}

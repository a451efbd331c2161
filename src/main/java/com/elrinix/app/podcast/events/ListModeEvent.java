package com.elrinix.app.podcast.events;

/** The selection of the downloads list in remove mode changed. */
public class ListModeEvent {
    private final boolean allSelected;

    public ListModeEvent(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public boolean isAllSelected() {
        return allSelected;
    }
}
